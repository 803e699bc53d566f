/*
 * Lists the two mediation sources, each holding the lowercase string that toString returns.
 */
package app.ad.init;

public enum AdMediationSource {
    UII("uii"),
    EXTERNAL("external");

    public final String value;

    AdMediationSource(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
