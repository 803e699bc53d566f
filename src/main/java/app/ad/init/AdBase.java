package app.ad.init;

import android.content.Context;

import com.greedygame.core.AppConfig;
import com.greedygame.core.network.model.responses.Partner;

import app.core.units.config.UnitConfig;

/**
 * A mediation base set up from its builder: the ad, its partner and who hears about it.
 */
public abstract class AdBase extends MediationBase {
    public final Context context;
    public final AdContainer adContainer;
    public final Partner partner;
    public final AppConfig appConfig;
    public final AdListener2 listener;
    public final UnitConfig unitConfig;

    public AdBase(MediationBase.Builder builder) {
        super(builder);
        this.context = builder.context;
        this.adContainer = builder.adContainer;
        this.partner = builder.partner;
        this.appConfig = builder.appConfig;
        this.listener = builder.listener;
        this.unitConfig = builder.unitConfig;
    }
}
