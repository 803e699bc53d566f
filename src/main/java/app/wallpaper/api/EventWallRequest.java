/*
 * Requests a page of event wallpapers by type and parses the reply into a wallpaper list model.
 * The constructor keeps context and index in fields and adds the filter and paging params;
 * parseResponse reads those fields to decide whether to cache the reply. First-page replies share
 * the preference key used by CategoryWallRequest and PreNotificationRequest, so each overwrites
 * the others' cached first page.
 */
package app.wallpaper.api;

import android.content.Context;
import android.text.TextUtils;

import app.executor.ApiListener;
import app.executor.ApiRequest;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.google.gson.Gson;
import java.util.Observable;
import wallpaper.storage.AppPrefs;

public class EventWallRequest extends ApiRequest {
    public Context context;
    public String index;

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

    public EventWallRequest(Context context, String url, String type, String index, String limit, String avoidItemIds, String eventItemsCount, ApiListener apiListener) {
        super(context, url, apiListener);
        this.context = context;
        this.index = index;
        try {
            this.params.put("avoid_item_ids", avoidItemIds);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("limit", limit);
        } catch (Exception ignored) {
        }
        try {
            // Passed through unchanged as a string; its value is not checked here.
            this.params.put("event_items_count", eventItemsCount);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("type", type);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("index", index);
        } catch (Exception ignored) {
        }
    }

    @Override
    public IModel parseResponse(String response) {
        // Cache the first page of results
        if (!TextUtils.isEmpty(this.index) && this.index.equalsIgnoreCase("1")) {
            // Stored before parsing, so even a reply Gson rejects replaces the cached first page;
            // only index "1" in any case stores, while null, empty or "2" do not.
            app.common.AppUtils.putString(AppPrefs.getInstance(this.context).prefs, "103", response);
        }
        HDWallInfoModel model = new HDWallInfoModel();
        try {
            // The empty model comes back only when Gson throws; a null or empty reply makes Gson
            // return null instead.
            return new Gson().fromJson(response, HDWallInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return model;
        }
    }
}
