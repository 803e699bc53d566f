package app.ad.init;

import android.content.Context;

import com.greedygame.core.AppConfig;
import com.greedygame.core.network.model.responses.Ad;
import com.greedygame.core.network.model.responses.Partner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.core.CoreConfig;
import app.core.units.config.UnitConfig;

/**
 * Loads one ad through a partner network and tells its listeners how it went. One base exists per
 * ad (instances, by keyFor); later callers for the same ad are added as listeners.
 */
public abstract class MediationBase {
    public static final ConcurrentHashMap<String, MediationBase> instances = new ConcurrentHashMap<>();

    public List<MediationListener> listeners;

    protected MediationBase(Builder builder) {
        this.listeners = new CopyOnWriteArrayList<>(Collections.singletonList(builder.mediationListener));
    }

    public static String keyFor(Ad ad) {
        return ad.campaignId + "_" + ad.sessionId;
    }

    public abstract void load();

    public static final class Builder {
        public final Context context;
        public AdContainer adContainer;
        public Partner partner;
        public AppConfig appConfig;
        public CoreConfig coreConfig;
        public String basePath;
        public AssetDownloader assetManager;
        public MediationListener mediationListener;
        public AdListener2 listener;
        public UnitConfig unitConfig;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
