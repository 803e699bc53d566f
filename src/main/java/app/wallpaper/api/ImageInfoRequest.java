/*
 * Sends one image id and maps the reply straight to the base status model with Gson. No catch
 * surrounds the parse, so a malformed reply reaches the caller as an exception instead of a
 * default model.
 */
package app.wallpaper.api;

import android.content.Context;

import app.executor.ApiListener;
import app.executor.ApiRequest;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.IModelBase;
import java.util.Observable;

public class ImageInfoRequest extends ApiRequest {

    public ImageInfoRequest(Context context, String imgId, ApiListener apiListener) {
        super(context, "", apiListener);
        try {
            this.params.put("img_id", imgId);
        } catch (Exception ignored) {
        }
    }

    @Override
    public IModel parseResponse(String response) {
        // toString on a String returns that same string, and a null response throws
        // NullPointerException at this call.
        return (IModelBase) new com.google.gson.Gson().fromJson(response.toString(), IModelBase.class);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Observable getObservable() {
        return null;
    }

    @Override
    public void onProgress(int i) {
    }
}
