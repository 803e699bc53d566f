/*
 * Runnable that serializes one wallpaper model to JSON and stores it in AppPrefs under
 * noti_pre_downloaded, replacing any earlier value.
 */
package app.util;

import android.content.Context;

import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;

import util.json.WallpaperSerializer;

import wallpaper.storage.AppPrefs;

public final class PreDownloadNotifier implements Runnable {
    private final HDWallInfoModel model;
    private final Context context;

    public PreDownloadNotifier(HDWallInfoModel model, Context context) {
        this.model = model;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String jsonString = WallpaperSerializer.getInstance().toJson(model);
            AppPrefs appPref = AppPrefs.getInstance(context);
            appPref.putString("noti_pre_downloaded", jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
