/*
 * Reacts to the outcome of the detail request sent by the fragment's delete button: a model whose
 * status is true finishes the hosting activity, while load start, other results and errors do
 * nothing.
 */
package app.fourk.detail;

import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.IModelBase;

import app.executor.ApiRequest;
import app.executor.WebServiceError;

public class DeleteCallback implements ApiRequest.ApiCallback {
    /**
     * Kept only to reach the fragment's activity when the result arrives.
     */
    public final FourKDetailFragment fragment;

    public DeleteCallback(FourKDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onResult(IModel model, int i) {
        IModelBase modelBase = (IModelBase) model;
        // A null model or a false status leaves the screen open; any exception is only printed.
        if (modelBase != null) {
            try {
                if (modelBase.getStatus()) {
                    this.fragment.wallpaper.getImgId();
                    this.fragment.wallpaper.getImg1();
                    this.fragment.getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(WebServiceError webServiceError) {
    }
}
