/*
 * Counts down the publisher timeout for a unit's bid request and logs the time left on each tick.
 * When it finishes first, it cancels and clears the handler's active request, sends an invalid-ad
 * signal, and advances the handler's ad queue the same way a failed preparation does.
 */
package app.ad.init;

import android.os.CountDownTimer;

import com.greedygame.core.signals.AdInvalidSignal;

import app.base.util.Logger;
import app.core.network.http.request.NetworkRequest;

import kotlin.jvm.internal.Intrinsics;

public final class InitTimeoutTimer extends CountDownTimer {

    public final AdInitHandler initHandler;

    public InitTimeoutTimer(AdInitHandler initHandler, long pubTimeoutMillis) {
        // Ticks every 1000 ms for the whole timeout.
        super(pubTimeoutMillis, 1000);
        this.initHandler = initHandler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger.debug(initHandler.logTag, Intrinsics.stringPlus("network request timeout pending time ", millisUntilFinished));
    }

    @Override
    public void onFinish() {
        final AdInitHandler handler = initHandler;
        Logger.warn(handler.logTag, Intrinsics.stringPlus("Ad Request timed out as per setting.Cancelling request for ",
                handler.unitConfig.unitId));

        NetworkRequest<?, ?> activeRequest = handler.activeRequest;
        if (activeRequest != null) activeRequest.cancel();
        handler.activeRequest = null;

        // no campaign or session: only the reason is given
        new InvalidSignalRequest(new AdInvalidSignal(
                null, null, "Request Timed out wrt pub config"), null).send();
        if (handler != null) {
            String error = "Request Timed out wrt pub config";
            Intrinsics.checkNotNullParameter(error, "error");
            // Moves on to the next queued ad, or completes the unit when none remain.
            handler.prepareNextAd();
            Logger.debug(handler.logTag, Intrinsics.stringPlus("Ad Prep Failed ", "Request Timed out wrt pub config"));
        } else {
            throw null;
        }
    }
}
