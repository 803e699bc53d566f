package app.ad.init;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The one registry of the mediation bases in use, by ad session id.
 */
public final class AdManager {
    public static final AdManager instance = new AdManager();

    public final ConcurrentHashMap<String, MediationBase> mediationBases = new ConcurrentHashMap<>();

    private AdManager() {
    }
}
