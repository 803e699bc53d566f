package app.ad.init;

import com.greedygame.core.network.model.responses.Partner;

/**
 * How an ad is filled, from its partner's fill type: server-side native, one of the partner
 * networks' formats, server-side HTML or banner. The constants are declared in the order the
 * handler's cases number them (ordinal + 1); INVALID for anything else.
 */
public enum FillType {
    S2S_NATIVE("s2s"),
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
    S2S_HTML("s2s_html"),
    S2S_BANNER("s2s_banner"),
    INVALID("invalid");

    public static final Companion Companion = new Companion();

    public final String value;

    FillType(String value) {
        this.value = value;
    }

    public static final class Companion {
        private Companion() {
        }

        public FillType from(Partner partner) {
            if (partner != null && partner.fillType != null) {
                for (FillType type : values()) {
                    if (type.value.equals(partner.fillType)) {
                        return type;
                    }
                }
            }
            return INVALID;
        }
    }
}
