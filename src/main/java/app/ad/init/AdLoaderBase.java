package app.ad.init;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.greedygame.core.network.model.responses.Partner;

import app.ad.base.event.AdEvent;
import app.ad.sdk.result.AdResult;

/**
 * A mediation base that loads one ad of a format from its partner (setUpMediation), reports the
 * load to the mediation listeners and what happens on screen to the publisher's listener.
 */
public abstract class AdLoaderBase extends AdBase {
    public final AdEvent.Type format;

    public AdLoaderBase(MediationBase.Builder builder, AdEvent.Type format) {
        super(builder);
        this.format = format;
    }

    public abstract AdResult<?> getAdResult();

    public abstract void setUpMediation();

    @Override
    public void load() {
        setUpMediation();
    }

    /** Extras for the partner's adapter: which campaign and session the request is for. */
    public Bundle buildExtras() {
        Bundle extras = new Bundle();
        extras.putString("campaign_id", adContainer.ad.campaignId);
        extras.putString("session_id", adContainer.ad.sessionId);
        return extras;
    }

    /** An AdMob request that carries {@link #buildExtras()} to the AdMob adapter. */
    public com.google.android.gms.ads.AdRequest admobRequest() {
        return new com.google.android.gms.ads.AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, buildExtras()).build();
    }

    public void onLoaded(Partner partner) {
        for (MediationListener mediationListener : listeners) {
            mediationListener.onAdLoaded(getAdResult().nativeMediatedAsset);
        }
    }

    public void onLoadFailed(String reason) {
        for (MediationListener mediationListener : listeners) {
            mediationListener.onAdLoadFailed(reason);
        }
    }

    public void onAdShown(AdEvent.Type type) {
        adContainer.shown = true;
        report(new AdEvent(type, "shown", null));
    }

    public void onAdDismissed(AdEvent.Type type) {
        report(new AdEvent(type, "dismissed", null));
    }

    public void onAdShowFailed(String reason) {
        report(new AdEvent(format, "show_failed", reason));
    }

    public void onImpression() {
        report(new AdEvent(format, "impression", null));
    }

    public void onImpressionComplete() {
        adContainer.impressionReported = true;
    }

    private void report(AdEvent event) {
        if (listener != null) {
            listener.onAdEvent(event);
        }
    }
}
