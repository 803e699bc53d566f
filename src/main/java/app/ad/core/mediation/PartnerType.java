package app.ad.core.mediation;

import com.greedygame.core.network.model.responses.Partner;

/**
 * The partner networks an ad can be mediated through, by the name the ad server gives them.
 */
public enum PartnerType {
    ADMOB("admob"),
    ADMOB_BANNER("admob_banner"),
    ADMOB_INTERSTITIAL("admob_interstitial"),
    ADMOB_REWARDED("admob_rewarded"),
    ADMOB_REWARDED_INTERSTITIAL("admob_rewarded_interstitial"),
    ADMOB_APP_OPEN("admob_app_open"),
    FACEBOOK("facebook"),
    FACEBOOK_BANNER("facebook_banner"),
    FACEBOOK_INTERSTITIAL("facebook_interstitial"),
    FACEBOOK_REWARDED("facebook_rewarded"),
    MOPUB("mopub"),
    S2S("s2s");

    public final String value;

    PartnerType(String value) {
        this.value = value;
    }

    /** The type named by the partner; S2S when there is no partner network (or an unknown one). */
    public static PartnerType fromPartner(Partner partner) {
        if (partner != null && partner.name != null) {
            for (PartnerType type : values()) {
                if (type.value.equals(partner.name)) {
                    return type;
                }
            }
        }
        return S2S;
    }
}
