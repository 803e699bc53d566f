package wallpaper.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cg.live.wallsengine.PkgModel.FourDWalls;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The app's one preference store (file "AppPrefs"), shared by every screen and service through
 * getInstance. Keys are read under the name they are written; the id lists are quoted ids joined
 * by commas ("'3','12'"), the path lists are joined by "#".
 */
public class AppPrefs {

    public static AppPrefs instance;

    public SharedPreferences prefs;

    /**
     * Key names callers use directly on prefs.
     */
    public String userIdKey = "USER_ID";
    public String keyTokenSent = "TOKEN_SENT";
    public String pendingMessageKey = "DEL_FAV_IDS";
    public String previewFilesKey = "AUTO_WALLPAPER_PATH_TEMP";
    public String spinnerKey = "AUTO_DURATION_TEMP";
    public String durationKey = "AUTO_DURATION";
    public String autoEnabledKey = "AUTO_ENABLED";

    public String referrerKey = "REFERRER";
    public String advertisingIdKey = "ADVERTISE_ID";
    public String fcmTokenKey = "fcm_update";
    public String usedNotiImgIdsKey = "USED_NOTI_IMG_IDS";
    public String downloadedIdsKey = "DOWNLOADED_IDS";
    public String downloadedPathsKey = "DOWNLOADED_PATHS";
    public String catViewIdsKey = "CAT_VIEW_IDS";
    public String imgViewIdsKey = "IMG_VIEW_IDS";
    public String favoriteIdsKey = "FAVORITE_IDS";
    public String downloadIdsKey = "DOWNLOAD_IDS";
    public String appliedCatIdsKey = "APPLIED_CAT_IDS";
    public String videoWallpaperKey = "video_wallpaper";
    public String fourKWallpaperKey = "four_k_wallpaper_path";
    public String fourDWallpaperKey = "four_d_wallpaper_path";
    public String autoFilesKey = "AUTO_WALLPAPER_PATH";
    public String autoCategoryKey = "AUTO_CATEGORY";
    public String autoCategoryTempKey = "AUTO_CATEGORY_TEMP";
    public String lastChangeTimeKey = "Last_Auto_Change_Time";
    public String lastChangeTimeTempKey = "Last_Auto_Change_Time_Temp";

    public AppPrefs(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = appContext.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    /**
     * The stored string, or "" when the key is unset.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Resets what the app keeps for the day. Kept, with their "_temp" previews: the user's identity
     * and token, what the live wallpapers, the auto changer (every AUTO_* key) and the edge light
     * run on, and the downloads record.
     */
    public void clear() {
        List<String> kept = Arrays.asList(userIdKey, referrerKey, "REFERER_SEND", fcmTokenKey, keyTokenSent,
                videoWallpaperKey, fourKWallpaperKey, fourDWallpaperKey, lastChangeTimeKey, lastChangeTimeTempKey, "auot_festival_enable",
                downloadedIdsKey, downloadedPathsKey, "bordersize", "bordersizelockscreen", "cyclespeed", "enableimage",
                "enablenotch", "hasnewimage", "imagedesaturationlocked", "imagedesaturationunlocked",
                "imagevisibilitylocked", "imagevisibilityunlocked", "notchfullnessbottom", "notchheight",
                "notchradiusbottom", "notchradiustop", "notchwidth", "radiusbottom", "radiustop", "selected_color");
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            String name = key.endsWith("_temp") ? key.substring(0, key.length() - 5) : key;
            if (!key.startsWith("AUTO_") && !kept.contains(name)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    // User and device

    public String getUserId() {
        return getString(userIdKey);
    }

    public String getReferrer() {
        return getString(referrerKey);
    }

    public void setReferrer(String referrer) {
        putString(referrerKey, referrer);
    }

    /**
     * The Google advertising id WallpaperUtils.getAdvertisingId stored.
     */
    public String getAdvertisingId() {
        return getString(advertisingIdKey);
    }

    /**
     * The FCM token FCMService stored when it got a new one.
     */
    public String getFcmToken() {
        return getString(fcmTokenKey);
    }

    public String getUsedNotiImgIds() {
        return getString(usedNotiImgIdsKey);
    }

    // Id lists uploaded by ForeverPicApplication.syncUserData (send_user_data.php)

    /**
     * Viewed image ids (img_view_ids).
     */
    public String getAllowList() {
        return getString(imgViewIdsKey);
    }

    public void setAllowList(String ids) {
        putString(imgViewIdsKey, ids);
    }

    /**
     * Downloaded or applied image ids (download_ids).
     */
    public String getBlockList() {
        return getString(downloadIdsKey);
    }

    public void setBlockList(String ids) {
        putString(downloadIdsKey, ids);
    }

    /**
     * Viewed category ids (cat_view_ids).
     */
    public String getDeviceToken() {
        return getString(catViewIdsKey);
    }

    public void setDeviceToken(String ids) {
        putString(catViewIdsKey, ids);
    }

    /**
     * Liked category ids (favorite_ids).
     */
    public String getEmail() {
        return getString(favoriteIdsKey);
    }

    public void setEmail(String ids) {
        putString(favoriteIdsKey, ids);
    }

    // Downloads and favourites kept on the device

    public String getDownloadedIds() {
        return getString(downloadedIdsKey);
    }

    public void setDownloadedIds(String ids) {
        putString(downloadedIdsKey, ids);
    }

    public String getDownloadedPaths() {
        return getString(downloadedPathsKey);
    }

    /**
     * Stores the whole "#"-joined path list; callers append the new path before passing it.
     */
    public void appendDownloadedPath(String paths) {
        putString(downloadedPathsKey, paths);
    }

    // Live wallpapers

    /**
     * Category ids of the applied live wallpapers.
     */
    public String getCatIds() {
        return getString(appliedCatIdsKey);
    }

    public void setCatIds(String ids) {
        putString(appliedCatIdsKey, ids);
    }

    /**
     * The applied live video file (preview: "video_wallpaper_temp").
     */
    public String getWallpaperPath() {
        return getString(videoWallpaperKey);
    }

    public void setWallpaperPath(String path) {
        putString(videoWallpaperKey, path);
    }

    /**
     * The applied 4K image (preview: "four_k_wallpaper_path_temp").
     */
    public String getFourKWallpaperPath() {
        return getString(fourKWallpaperKey);
    }

    public void setFourKWallpaperPath(String path) {
        putString(fourKWallpaperKey, path);
    }

    /**
     * The applied 4D wallpaper, as JSON (preview: "four_d_wallpaper_path_temp").
     */
    public void saveFourDWallpaper(FourDWalls wallpaper) {
        putString(fourDWallpaperKey, wallpaper == null ? "" : new Gson().toJson(wallpaper));
    }

    /**
     * The applied 4D wallpaper, or null when none is stored or it cannot be read.
     */
    public FourDWalls getCurrentWallpaper() {
        String json = getString(fourDWallpaperKey);
        if (json.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, FourDWalls.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Auto wallpaper changer: the settings screen writes the *_TEMP values, and they become the
    // real ones once the wallpaper is applied.

    public String getRequestKey() {
        // Ids of the images already shown, so the server sends a new one.
        return getAllowList();
    }

    /**
     * Committed interval index into AppConstants.CACHE_DURATIONS_MS.
     */
    public int getIntervalIndex() {
        return prefs.getInt(durationKey, 0);
    }

    public int getSpinnerPosition() {
        return prefs.getInt(durationKey, 0);
    }

    /**
     * Interval index chosen on the settings screen, not yet committed.
     */
    public int getPreviewIntervalIndex() {
        return prefs.getInt(spinnerKey, 0);
    }

    public int getCurrentSelection() {
        return prefs.getInt(spinnerKey, 0);
    }

    /**
     * Categories chosen on the settings screen, not yet committed.
     */
    public String getCategoryString() {
        return getString(autoCategoryTempKey);
    }

    public String getPreviewCategory() {
        return getString(autoCategoryTempKey);
    }

    /**
     * Commits the categories the changer service asks for.
     */
    public void setCategoryString(String categories) {
        putString(autoCategoryKey, categories);
    }

    public String getAutoFilePaths() {
        return getString(autoFilesKey);
    }

    public void setAutoWallpaperPath(String paths) {
        putString(autoFilesKey, paths);
    }

    public void setTempWallpaperPath(String paths) {
        putString(previewFilesKey, paths);
    }

    /**
     * Marks now as the last change of the applied auto wallpaper.
     */
    public void saveLastChangeTime() {
        prefs.edit().putLong(lastChangeTimeKey, Calendar.getInstance().getTimeInMillis()).commit();
    }

    /**
     * Marks now as the last change of the previewed auto wallpaper.
     */
    public void notifyPreviewUpdated() {
        prefs.edit().putLong(lastChangeTimeTempKey, Calendar.getInstance().getTimeInMillis()).commit();
    }
}
