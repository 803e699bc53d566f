package app.ad.init;

import app.ad.base.event.AdEvent;

/**
 * The configuration of each mediated ad format: the format its events are reported as.
 */
public final class MediationConfigs {
    private MediationConfigs() {
    }

    public static final class AppOpen {
        public static final AppOpen INSTANCE = new AppOpen();
        public static final AdEvent.Type config = AdEvent.Type.APP_OPEN;

        private AppOpen() {
        }
    }
}
