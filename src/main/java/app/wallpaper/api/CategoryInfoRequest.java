/*
 * Fetches category information, parses it into a category model with Gson and keeps the raw reply
 * in app preferences. parseResponse opens preferences through the context stored by the full
 * constructor, so that constructor must be the one used before a reply arrives. parseCatInfo gives
 * the same parsing with no caching, for a JSON string the caller already holds.
 */
package app.wallpaper.api;

import android.content.Context;

import app.executor.ApiListener;
import app.executor.ApiRequest;
import com.cg.live.wallsengine.PkgModel.CatInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.google.gson.Gson;
import java.util.Observable;
import wallpaper.storage.AppPrefs;

public class CategoryInfoRequest extends ApiRequest {
    public Context context;

    public CategoryInfoRequest(Context context, String url, ApiListener apiListener) {
        super(context, url, apiListener);
        this.context = context;
        AppPrefs.getInstance(context);
    }

    /**
     * Same Gson mapping as parseResponse but static and without touching preferences; a malformed
     * string yields the empty model.
     */
    public static CatInfoModel parseCatInfo(String json) {
        CatInfoModel catInfoModel = new CatInfoModel();
        try {
            return new Gson().fromJson(json, CatInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return catInfoModel;
        }
    }

    @Override
    public IModel parseResponse(String response) {
        AppPrefs appPrefs = AppPrefs.getInstance(this.context);
        CatInfoModel catInfoModel = new CatInfoModel();
        try {
            CatInfoModel parsedModel = new Gson().fromJson(response, CatInfoModel.class);
            // Cache the raw category response
            appPrefs.prefs.edit().putString("104", response).commit();
            return parsedModel;
        } catch (Exception e) {
            e.printStackTrace();
            return catInfoModel;
        }
    }

    /**
     * Leaves context unset, and parseResponse reads context to open preferences.
     */
    public CategoryInfoRequest() {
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
