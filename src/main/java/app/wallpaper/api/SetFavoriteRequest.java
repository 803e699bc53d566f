/*
 * Marks an image as a favorite for a user on the favorite endpoint and reads back a status and
 * message. The constructor sends the image id, category, type and both image paths, with value
 * fixed at "1". parseResponse parses the reply by hand with org.json. Invalid JSON is rethrown
 * unchecked through sneakyThrow instead of yielding a default model.
 */
package app.wallpaper.api;

import android.content.Context;

import app.executor.ApiListener;
import app.executor.ApiRequest;
import app.util.WallpaperUtils;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.IModelBase;
import java.util.Observable;
import org.json.JSONObject;

public class SetFavoriteRequest extends ApiRequest {
    public SetFavoriteRequest(Context context, String userId, String imgId, String catId, String type, String imgFullPath, String imgThumbPath, ApiListener apiListener) {
        super(context, apiUrl("set_favorite.php"), apiListener);
        try {
            this.params.put("user_id", userId);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("type", type);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("img_id", imgId);
        } catch (Exception ignored) {
        }
        try {
            // The constructor takes no argument for this key, so this request only ever sends "1".
            this.params.put("value", "1");
        } catch (Exception ignored) {
        }
        try {
            this.params.put("img_thump_path", imgThumbPath);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("cat_id", catId);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("img_full_path", imgFullPath);
        } catch (Exception ignored) {
        }
    }

    // Builds the full endpoint URL; the base URL lookup runs first as in the original flow.
    private static String apiUrl(String path) {
        WallpaperUtils.getApiBaseUrl();
        // The prefix already ends in a slash, so "set_favorite.php" is appended with no separator.
        return "https://wallpaper-api.example/wallpaper/api/v1/" + path;
    }

    @Override
    public IModel parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            IModelBase modelBase = new IModelBase();
            // optBoolean gives false for a missing "result" and optString gives "" for a missing
            // "msg", so an object without those keys reads as a failed status with an empty
            // message.
            modelBase.setStatus(jsonObject.optBoolean("result"));
            modelBase.setMsg(jsonObject.optString("msg"));
            return modelBase;
        } catch (Throwable throwable) {
            // A JSONException from a malformed reply leaves here unchecked; sneakyThrow never
            // returns normally, so this throw only ends the path.
            throw sneakyThrow(throwable);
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

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
