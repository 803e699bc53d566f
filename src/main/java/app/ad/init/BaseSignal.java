package app.ad.init;

import android.net.Uri;

import com.greedygame.core.network.model.responses.SignalResponse;

import app.core.network.http.request.NetworkRequest;
import app.core.signals.SignalModel;

/**
 * A signal sent to the ad server: its JSON comes from createWrapper(), its address from
 * getTrackingUri() (the signal endpoint unless a signal says otherwise).
 */
public abstract class BaseSignal extends NetworkRequest<SignalModel, SignalResponse> {
    protected BaseSignal(SignalModel model, SignalListener<SignalModel, SignalResponse> listener) {
        super(model, listener);
    }

    public abstract SignalWrapper<SignalModel> createWrapper();

    @Override
    public Uri getTrackingUri() {
        return Uri.parse(Endpoints.SIGNAL_URL);
    }

    @Override
    protected String getBody() {
        return createWrapper().json;
    }

    @Override
    protected Class<SignalResponse> getResponseType() {
        return SignalResponse.class;
    }
}
