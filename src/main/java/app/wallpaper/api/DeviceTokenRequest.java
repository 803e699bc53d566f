/*
 * Sends the user's device token with the advertising id and referrer to the device-token endpoint
 * and reads back a status and message. The constructor gathers the ids from the preferences
 * singleton and puts each into params. parseResponse reads the JSON reply by hand with org.json
 * instead of Gson. A reply that is not valid JSON is rethrown unchecked through sneakyThrow rather
 * than turned into a default model.
 */
package app.wallpaper.api;

import android.content.Context;
import android.text.TextUtils;

import app.executor.ApiListener;
import app.executor.ApiRequest;
import app.util.WallpaperUtils;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.IModelBase;
import java.util.Observable;
import org.json.JSONObject;
import wallpaper.storage.AppPrefs;

public class DeviceTokenRequest extends ApiRequest {
    // Builds the full endpoint URL; the base URL lookup runs first as in the original flow.
    private static String apiUrl(String path) {
        WallpaperUtils.getApiBaseUrl();
        // The prefix already ends in a slash, so the path is appended with no separator, as in the
        // other requests of this package.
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

    public DeviceTokenRequest(Context context, String userId, String deviceToken, ApiListener apiListener) {
        super(context, apiUrl("update_device_token.php"), apiListener);
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        // A null or empty advertising id becomes "", so google_aid carries a string rather than
        // null.
        String googleAid = TextUtils.isEmpty(appPrefs.getAdvertisingId()) ? "" : appPrefs.getAdvertisingId();
        // Each put sits in its own try so that one key failing to go in does not stop the later
        // keys from being added.
        try {
            this.params.put("user_id", userId);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("u_device_token", deviceToken);
        } catch (Exception ignored) {
        }
        if (WallpaperUtils.isEmptyString(googleAid)) {
            googleAid = "";
        }
        try {
            this.params.put("google_aid", googleAid);
        } catch (Exception ignored) {
        }
        // Referrer is sent as stored, without the empty-value handling given to the advertising
        // id.
        String referrer = AppPrefs.getInstance(context).getReferrer();
        try {
            this.params.put("referrer", referrer);
        } catch (Exception ignored) {
        }
    }

    @Override
    public IModel parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            IModelBase modelBase = new IModelBase();
            // optBoolean gives false when "result" is missing, and optString gives "" when "msg"
            // is missing, so a valid JSON object without those keys reads as a failed status with
            // an empty message.
            modelBase.setStatus(jsonObject.optBoolean("result"));
            modelBase.setMsg(jsonObject.optString("msg"));
            return modelBase;
        } catch (Throwable throwable) {
            // The JSONException from a malformed reply leaves this method unchecked; sneakyThrow
            // never returns normally, and the throw keyword only marks this path as ending here.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
