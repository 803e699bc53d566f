/*
 * Sends an ad-available signal to the ad server. The base class posts the JSON that
 * createWrapper() builds.
 */
package app.ad.init;

import com.greedygame.core.network.model.responses.SignalResponse;
import com.greedygame.core.signals.AdAvailableSignal;

import app.core.signals.SignalModel;

/**
 * Signal request carrying an AdAvailableSignal: an ad is ready to show.
 */
public final class AvailableSignalRequest extends BaseSignal {
    public final AdAvailableSignal signal;

    public AvailableSignalRequest(AdAvailableSignal signalModel, SignalListener<SignalModel, SignalResponse> listener) {
        super(signalModel, listener);
        this.signal = signalModel;
    }

    @Override
    public SignalWrapper<SignalModel> createWrapper() {
        // Passing AdAvailableSignal.class pairs the signal with its concrete type. The base
        // getBody() sends this wrapper's json.
        return new SignalWrapper<>(signal, AdAvailableSignal.class);
    }
}
