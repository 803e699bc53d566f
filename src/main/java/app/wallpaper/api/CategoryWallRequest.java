/*
 * Requests one page of wallpapers for a category and parses the reply into a wallpaper list model.
 * Both constructors go through putParams, which stores context and index for parseResponse and
 * adds the paging and filter params; the longer constructor also adds a time range. When the page
 * index is "1", parseResponse caches the raw reply under the same preference key that
 * EventWallRequest and PreNotificationRequest use, so the most recent first page from any of the
 * three is what stays stored.
 */
package app.wallpaper.api;

import android.content.Context;
import android.text.TextUtils;

import app.executor.ApiListener;
import app.executor.ApiRequest;
import app.util.WallpaperUtils;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.google.gson.Gson;
import java.util.Observable;
import wallpaper.storage.AppPrefs;

public class CategoryWallRequest extends ApiRequest {
    public Context context;
    /**
     * Page index exactly as sent; parseResponse compares it with "1" to decide whether to cache.
     */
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

    public CategoryWallRequest(Context context, String url, String catId, String index, String limit, String avoidItemIds, ApiListener apiListener) {
        super(context, url, apiListener);
        putParams(context, catId, index, limit, avoidItemIds);
    }

    @Override
    public IModel parseResponse(String response) {
        // Cache the first page of results
        if (!TextUtils.isEmpty(this.index) && this.index.equalsIgnoreCase("1")) {
            // Written before parsing, so even a malformed first page replaces the stored copy;
            // TextUtils.isEmpty runs first so a null index never reaches equalsIgnoreCase, and
            // values such as "2" or "01" skip the cache.
            app.common.AppUtils.putString(AppPrefs.getInstance(this.context).prefs, "103", response);
        }
        HDWallInfoModel model = new HDWallInfoModel();
        try {
            return new Gson().fromJson(response, HDWallInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return model;
        }
    }

    /**
     * Final so a subclass cannot override it while the constructors are still running it; it must
     * run before any parseResponse call because it sets the context and index that method reads.
     */
    public final void putParams(Context context, String catId, String index, String limit, String avoidItemIds) {
        this.context = context;
        this.index = index;
        try {
            this.params.put("index", index);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("cat_id", catId);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("avoid_item_ids", avoidItemIds);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("limit", limit);
        } catch (Exception ignored) {
        }
    }

    public CategoryWallRequest(Context context, String url, String catId, String index, String limit, String avoidItemIds, String fromToTime, ApiListener apiListener) {
        super(context, url, apiListener);
        putParams(context, catId, index, limit, avoidItemIds);
        // from_to_time is added only when WallpaperUtils.isEmptyString says the value is not
        // empty, so otherwise the key is absent rather than blank.
        if (!WallpaperUtils.isEmptyString(fromToTime)) {
            try {
                this.params.put("from_to_time", fromToTime);
            } catch (Exception ignored) {
            }
        }
    }
}
