/*
 * Wraps a mediation loaded signal as a BaseSignal. The model is kept in a field so that
 * createWrapper can pair it with MediationLoadedSignal.class. Unlike InstallReferrerTask, this
 * class does not override the tracking URI.
 */
package app.ad.init;

import com.greedygame.core.network.model.responses.SignalResponse;
import com.greedygame.core.signals.MediationLoadedSignal;

import app.core.signals.SignalModel;

public final class MediationLoadedSignalTask extends BaseSignal {

    public final MediationLoadedSignal signal;

    public MediationLoadedSignalTask(MediationLoadedSignal mediationLoadedSignal, SignalListener<SignalModel, SignalResponse> callback) {
        // The callback is not forwarded to the base signal.
        super(mediationLoadedSignal, null);
        signal = mediationLoadedSignal;
    }

    @Override
    public SignalWrapper<SignalModel> createWrapper() {
        return new SignalWrapper<>(signal, MediationLoadedSignal.class);
    }
}
