/*
 * Builds the request for the automatic wallpaper endpoint and turns its reply into a wallpaper
 * list model. The constructor fills params with the category ids, the item ids to skip and a
 * festival flag read from app preferences, and the ApiRequest base carries them to the server.
 * parseResponse maps the JSON reply with Gson and falls back to an empty model when parsing
 * throws.
 */
package app.wallpaper.api;

import android.content.Context;

import app.executor.ApiListener;
import app.executor.ApiRequest;
import app.util.WallpaperUtils;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.google.gson.Gson;
import java.util.Observable;
import wallpaper.storage.AppPrefs;

public class AutoWallpaperRequest extends ApiRequest {

    public AutoWallpaperRequest(Context context, String catIds, String avoidItemIds, ApiListener apiListener) {
        super(context, apiUrl("get_auto_wallpaper_img.php"), apiListener);
        // The preference defaults to true, so when no value has been stored the request sends
        // festival_enable "1"; only a stored false sends "0".
        boolean enable = AppPrefs.getInstance(context).prefs.getBoolean("auot_festival_enable", true);
        try {
            this.params.put("cat_ids", catIds);
        } catch (Exception ignored) {
        }

        try {
            this.params.put("avoid_item_ids", avoidItemIds);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("festival_enable", enable ? "1" : "0");
        } catch (Exception ignored) {
        }
    }

    // Builds the full endpoint URL; the base URL lookup runs first as in the original flow.
    private static String apiUrl(String path) {
        WallpaperUtils.getApiBaseUrl();
        // The prefix already ends in a slash and the path is appended as-is, so callers pass a
        // bare file name such as "get_auto_wallpaper_img.php" with no leading slash.
        return "https://wallpaper-api.example/wallpaper/api/v1/" + path;
    }

    @Override
    public IModel parseResponse(String response) {
        HDWallInfoModel model = new HDWallInfoModel();
        try {
            // Gson returns null rather than throwing for a null or empty reply, so the empty model
            // above is returned only when parsing throws, for example on malformed JSON.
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
