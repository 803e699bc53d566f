/*
 * Lists ad unit kinds; toString returns each constant's stored lowercase value.
 */
package app.ad.init;

public enum AdUnitType {
    UNIT("unit"), UII("uii");

    public final String value;

    AdUnitType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
