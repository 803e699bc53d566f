/*
 * Sends an AdInvalidSignal as a signal request with an optional listener; the timeout timer passes
 * null.
 */
package app.ad.init;

import com.greedygame.core.network.model.responses.SignalResponse;
import com.greedygame.core.signals.AdInvalidSignal;

import app.core.signals.SignalModel;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidSignalRequest extends BaseSignal {

    public final AdInvalidSignal signal;

    public InvalidSignalRequest(AdInvalidSignal signalModel, SignalListener<SignalModel, SignalResponse> listener) {
        super(signalModel, listener);
        Intrinsics.checkNotNullParameter(signalModel, "signalModel");

        this.signal = signalModel;
    }

    @Override
    public SignalWrapper<SignalModel> createWrapper() {
        return new SignalWrapper<>(signal, AdInvalidSignal.class);
    }

}
