// Stand-in for Google Mobile Ads SDK (not served by Maven Central): only what this app calls.
package com.google.android.gms.ads;

/** An error reported by the SDK: a code, a message and the domain it came from. */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
}
