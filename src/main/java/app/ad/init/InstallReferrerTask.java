/*
 * Wraps an install referrer signal as a BaseSignal aimed at the install tracker endpoint. The
 * model goes to the base class together with the listener. It is also kept in a field so that
 * createWrapper can pair it with InstallReferrerSignal.class.
 */
package app.ad.init;

import android.net.Uri;

import com.greedygame.core.network.model.responses.SignalResponse;
import com.greedygame.core.signals.InstallReferrerSignal;

import app.core.signals.SignalModel;

public final class InstallReferrerTask extends BaseSignal {

    public final InstallReferrerSignal signal;

    @Override
    public Uri getTrackingUri() {
        Uri uri = Uri.parse(Endpoints.INSTALL_TRACKER_URL);
        return uri;
    }

    @Override
    public SignalWrapper<SignalModel> createWrapper() {
        return new SignalWrapper<>(signal, InstallReferrerSignal.class);
    }

    public InstallReferrerTask(InstallReferrerSignal model,
                               SignalListener<SignalModel, SignalResponse> callback) {
        super(model, callback);
        signal = model;
    }
}
