/*
 * Sends a search text with a result limit and item ids to skip, then maps the reply to a wallpaper
 * list model with Gson. It caches nothing and keeps no context, so parseResponse depends only on
 * its argument.
 */
package app.wallpaper.api;

import android.content.Context;

import app.executor.ApiListener;
import app.executor.ApiRequest;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.google.gson.Gson;
import java.util.Observable;

public class SearchWallRequest extends ApiRequest {
    public SearchWallRequest(Context context, String url, String text, String limit, String avoidItemIds, ApiListener apiListener) {
        super(context, url, apiListener);
        try {
            this.params.put("text", text);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("limit", limit);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("avoid_item_ids", avoidItemIds);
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
