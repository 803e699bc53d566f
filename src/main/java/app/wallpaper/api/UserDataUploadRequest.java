/*
 * Uploads the user's collected ids, meaning category views, image views, favorites added and
 * removed, and downloads, to the user-data endpoint, and maps the reply to the base status model
 * with Gson. Each id list arrives as one string and is sent unchanged, so any joining or
 * formatting is done by the caller.
 */
package app.wallpaper.api;

import android.content.Context;

import app.executor.ApiListener;
import app.executor.ApiRequest;
import app.util.WallpaperUtils;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.IModelBase;
import com.google.gson.Gson;
import java.util.Observable;
import com.google.gson.JsonSyntaxException;

public class UserDataUploadRequest extends ApiRequest {
    // Builds the full endpoint URL; the base URL lookup runs first as in the original flow.
    private static String apiUrl(String path) {
        WallpaperUtils.getApiBaseUrl();
        // The prefix already ends in a slash, so "send_user_data.php" is appended with no
        // separator.
        return "https://wallpaper-api.example/wallpaper/api/v1/" + path;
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

    /**
     * The argument order (userId, catViewIds, imgViewIds, favoriteIds, delFavIds, downloadIds)
     * differs from the order of the puts below, but each argument still goes to its own key, for
     * example delFavIds to del_fav_ids.
     */
    public UserDataUploadRequest(Context context, String userId, String catViewIds, String imgViewIds, String favoriteIds, String delFavIds, String downloadIds, ApiListener apiListener) {
        super(context, apiUrl("send_user_data.php"), apiListener);
        try {
            this.params.put("img_view_ids", imgViewIds);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("download_ids", downloadIds);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("user_id", userId);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("del_fav_ids", delFavIds);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("favorite_ids", favoriteIds);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("cat_view_ids", catViewIds);
        } catch (Exception ignored) {
        }
    }

    @Override
    public IModel parseResponse(String response) {
        // Only JsonSyntaxException is caught, and then null is returned. Callers must handle a null model, and any
        // other exception propagates.
        try {
            // A null or empty reply also yields null, through Gson itself rather than through the
            // catch.
            return new Gson().fromJson(response, IModelBase.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
