#!/usr/bin/env bash
# Starts the web API stand-in (ApiServer.java) on port 443 of the address in stubs/server/hosts, in the background, once.
# The app's *.example hosts reach it through stubs/server/hosts (-Djdk.net.hosts.file) and trust its
# certificate through target/stub-server/truststore.p12 (-Djavax.net.ssl.trustStore): both set in pom.xml.
set -e
D=$(cd "$(dirname "$0")" && pwd)
W="$D/../../target/stub-server"
mkdir -p "$W"
if [ ! -f "$W/server.p12" ]; then
  san=$(awk '$2 != "localhost" {printf "dns:%s,", $2}' "$D/hosts")ip:127.0.0.1
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=wallpapers.example -ext "SAN=$san" \
    -keystore "$W/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -rfc -alias stub -keystore "$W/server.p12" -storepass changeit -file "$W/server.cer" >/dev/null 2>&1
  rm -f "$W/truststore.p12"
  keytool -importcert -noprompt -alias stub -file "$W/server.cer" -keystore "$W/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
ip=$(awk '$2 == "wallpapers.example" {print $1}' "$D/hosts")
ping() { curl -s --cacert "$W/server.cer" --resolve wallpapers.example:443:$ip https://wallpapers.example/_stub/ping >/dev/null 2>&1; }
if ping; then echo "API stand-in already running"; exit 0; fi
nohup java "$D/ApiServer.java" "$D/data" "$W/server.p12" 443 "$ip" > "$W/server.log" 2>&1 &
echo $! > "$W/server.pid"
for i in $(seq 1 60); do
  if ping; then echo "API stand-in running (pid $(cat "$W/server.pid"), log $W/server.log)"; exit 0; fi
  sleep 0.5
done
echo "API stand-in did not start:"; cat "$W/server.log"; exit 1
