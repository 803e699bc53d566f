/*
 * Accepts the favorite request's callbacks and ignores all three, so the server response never
 * changes the UI.
 */
package app.livevideo.detail;

import com.cg.live.wallsengine.PkgModel.IModel;

import app.executor.ApiRequest;
import app.executor.WebServiceError;

public class NoOpFavoriteCallback implements ApiRequest.ApiCallback {

    /**
     * The fragment argument is not stored.
     */
    public NoOpFavoriteCallback(LiveVideoDetailFragment fragment) {

    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onResult(IModel response, int requestCode) {
    }

    @Override
    public void onError(WebServiceError error) {
    }
}
