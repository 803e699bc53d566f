/*
 * Receives the response to the request sent by the favorite button; all three callbacks are empty
 * and the fragment passed in is not kept, so neither success nor error changes the screen.
 */
package app.fourk.detail;

import com.cg.live.wallsengine.PkgModel.IModel;

import app.executor.ApiRequest;
import app.executor.WebServiceError;

public class FavoriteCallback implements ApiRequest.ApiCallback {

    public FavoriteCallback(FourKDetailFragment fragment) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onResult(IModel model, int i) {
    }

    @Override
    public void onError(WebServiceError webServiceError) {
    }
}
