/*
 * Asks the bid endpoint for the ads of one unit by posting the unit's BidModel as JSON, and has
 * the answer read into a BidResponse that goes to the listener.
 */
package app.core.network.http.request;

import android.net.Uri;

import com.greedygame.core.models.core.BidModel;
import com.greedygame.core.network.model.responses.BidResponse;
import com.squareup.moshi.Moshi;

import app.ad.init.Endpoints;
import app.ad.init.SignalListener;

/**
 * Asks the ad server for the ads of one unit.
 */
public final class BidRequest extends NetworkRequest<BidModel, BidResponse> {
    public BidRequest(BidModel model, SignalListener<BidModel, BidResponse> listener) {
        super(model, listener);
    }

    @Override
    public Uri getTrackingUri() {
        return Uri.parse(Endpoints.BID_URL);
    }

    @Override
    protected String getBody() {
        // Serializes the model held by the base class with a new Moshi built on each call; getBody
        // runs inside send's try block, so an adapter error is reported as a failure.
        return new Moshi.Builder().build().adapter(BidModel.class).toJson(model);
    }

    @Override
    protected Class<BidResponse> getResponseType() {
        return BidResponse.class;
    }
}
