/*
 * Turns a text into a hex MD5 name, so the same text always maps to the same file name.
 */
package app.ad.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stable file names for remote files: the MD5 of a text, in hex.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatter prints a Byte unsigned, so -1 gives "ff"; the 16 digest bytes make 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the name falls back to the string hash, at most 8 hex characters.
            return Integer.toHexString(text.hashCode());
        }
    }
}
