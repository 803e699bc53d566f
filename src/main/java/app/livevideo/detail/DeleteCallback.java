/*
 * Handles the response to the request sent from the delete button in LiveVideoDetailFragment, and
 * closes the hosting activity when the server reports success.
 */
package app.livevideo.detail;

import android.app.Activity;

import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.IModelBase;

import app.executor.ApiRequest;
import app.executor.WebServiceError;

public class DeleteCallback implements ApiRequest.ApiCallback {

    public final LiveVideoDetailFragment fragment;

    public DeleteCallback(LiveVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onResult(IModel response, int requestCode) {
        IModelBase modelBase = (IModelBase) response;
        try {

            // A null response or a false status leaves the screen open; any exception, such as a
            // null activity after the fragment detaches, is logged.
            if (modelBase != null && modelBase.getStatus()) {
                String postId = fragment.wallpaper.getImgId();
                String wallpaperPath = fragment.wallpaper.getImg1();
                Activity activity = fragment.getActivity();
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(WebServiceError error) {

    }
}
