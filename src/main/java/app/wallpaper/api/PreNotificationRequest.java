/*
 * Requests a page of wallpapers ahead of a notification and parses the reply into a wallpaper list
 * model. The constructor stores context and index, adds paging and source params and, when
 * allowed, a pre-download flag. parseResponse uses the stored fields to cache a first page under
 * the key shared with CategoryWallRequest and EventWallRequest.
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

public class PreNotificationRequest extends ApiRequest {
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

    public PreNotificationRequest(Context context, String url, String index, String limit, String isFromPreNotification, String avoidItemIds, boolean preDownload, ApiListener apiListener) {
        super(context, url, apiListener);
        this.context = context;
        this.index = index;
        try {
            this.params.put("is_from_pre_notification", isFromPreNotification);
        } catch (Exception ignored) {
        }
        // Both the preference, which is true when never set, and the preDownload argument must
        // hold. For example, preDownload true with the preference stored as false adds nothing,
        // and noti_pre_download is never sent as "0"; the key is simply absent.
        if (AppPrefs.getInstance(context).prefs.getBoolean("pre_noti_download_enable", true) && preDownload) {
            try {
                this.params.put("noti_pre_download", "1");
            } catch (Exception ignored) {
            }
        }
        try {
            this.params.put("limit", limit);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("index", index);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("avoid_item_ids", avoidItemIds);
        } catch (Exception ignored) {
        }
    }

    @Override
    public IModel parseResponse(String response) {
        // Cache the first page of results
        if (!TextUtils.isEmpty(this.index) && this.index.equalsIgnoreCase("1")) {
            // Cached before parsing, so a malformed first page still replaces the stored copy; any
            // index other than "1" in any case skips this write.
            app.common.AppUtils.putString(AppPrefs.getInstance(this.context).prefs, "103", response);
        }
        HDWallInfoModel model = new HDWallInfoModel();
        try {
            // The empty model is returned only when Gson throws; a null or empty reply gives null.
            return new Gson().fromJson(response, HDWallInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return model;
        }
    }
}
