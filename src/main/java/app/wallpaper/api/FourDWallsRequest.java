/*
 * Requests a page of items by index and limit, skipping the given item ids, and maps the reply to
 * FourDWallsInfoModel with Gson. Unlike the category, event and pre-notification requests it keeps
 * no context and caches nothing, so parseResponse depends only on its argument.
 */
package app.wallpaper.api;

import android.content.Context;

import app.executor.ApiListener;
import app.executor.ApiRequest;
import com.cg.live.wallsengine.PkgModel.FourDWallsInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.google.gson.Gson;
import java.util.Observable;

public class FourDWallsRequest extends ApiRequest {
    public FourDWallsRequest(Context context, String url, String index, String limit, String avoidItemIds, ApiListener apiListener) {
        super(context, url, apiListener);
        try {
            this.params.put("index", index);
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
        FourDWallsInfoModel fourDWallsInfoModel = new FourDWallsInfoModel();
        try {
            // Falls back to the empty model only when Gson throws; a null or empty reply yields
            // null.
            return new Gson().fromJson(response, FourDWallsInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return fourDWallsInfoModel;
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
