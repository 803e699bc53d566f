/*
 * Fetches the wallpapers tied to one user id and maps the reply to a wallpaper list model with
 * Gson, falling back to an empty model when parsing throws. It keeps no context and caches
 * nothing.
 */
package app.wallpaper.api;

import android.content.Context;

import app.executor.ApiListener;
import app.executor.ApiRequest;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.google.gson.Gson;
import java.util.Observable;

public class UserWallRequest extends ApiRequest {

    public UserWallRequest(Context context, String url, String userId, ApiListener apiListener) {
        super(context, url, apiListener);
        try {
            this.params.put("user_id", userId);
        } catch (Exception ignored) {
        }
    }

    @Override
    public IModel parseResponse(String response) {
        HDWallInfoModel model = new HDWallInfoModel();
        try {
            // The empty model is returned only when Gson throws; a null or empty reply gives null.
            return new Gson().fromJson(response, HDWallInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return model;
        }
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
