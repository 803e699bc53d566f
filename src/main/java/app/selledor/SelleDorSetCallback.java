/*
 * Handles the reply to a wallpaper fetch started from SelleDorSettingActivity. On a valid reply it
 * records a view of the first wallpaper, downloads it on a worker thread through
 * SelleDorSettingActivity.downloadWallpaper and continues on the UI thread. In festival mode it
 * commits the temporary settings, signals the running changer through dispatcher 5, writes the
 * festival flag, duration and category under the live keys and logs analytics. Otherwise it saves
 * the change time and opens the system live wallpaper picker. The progress dialog is closed at the
 * end of the UI step and in each error branch.
 */
package app.selledor;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.UiModule.WallChanger.SelleDorService;
import com.cg.live.wallsengine.UiModule.WallChanger.SelleDorSettingActivity;

import java.io.File;

import app.executor.ApiRequest;
import app.executor.WebServiceError;
import app.util.Analytics;
import app.util.WallpaperUtils;
import app.wallpaper.BaseActivity2;
import event.dispatch.DispatcherRegistry;

public class SelleDorSetCallback implements ApiRequest.ApiCallback {
    public final SelleDorSettingActivity activity;
    public final boolean festivalMode;

    public SelleDorSetCallback(SelleDorSettingActivity activity, boolean festivalMode) {
        this.activity = activity;
        this.festivalMode = festivalMode;
    }

    @Override
    public void onResult(final IModel result, int flag) {
        try {
            final HDWallInfoModel model = (HDWallInfoModel) result;
            if (model != null && model.getStatus()) {
                // Only the first item of the reply is used; an empty data list throws here and
                // reaches the outer catch, which shows the error toast.
                final HDWall hdWall = (HDWall) model.getData().get(0);
                BaseActivity2.recordImageView(activity.getApplicationContext(), hdWall.getImgId());
                // The download runs off the UI thread; every view change after it is posted back
                // with runOnUiThread.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            final String imagePath = SelleDorSettingActivity.downloadWallpaper(activity, hdWall);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty path from downloadWallpaper counts as a failed
                                    // download and only shows the error toast.
                                    if (!WallpaperUtils.isEmptyString(imagePath)) {
                                        if (festivalMode) {
                                            // These three values are read before
                                            // commitTempWallpaper runs, the temp festival flag
                                            // defaulting to true, and written back under the live
                                            // keys after it, so they end up as read here whatever
                                            // the commit does to them.
                                            boolean festivalEnable = activity.settingsManager.prefs.getBoolean("auot_festival_enable_temp", true);
                                            int selectedIndex = activity.settingsManager.getCurrentSelection();
                                            String selectedPath = activity.settingsManager.getCategoryString();
                                            activity.commitTempWallpaper();
                                            // The running changer shows the new file at once.
                                            DispatcherRegistry.getInstance().getDispatcher(5).dispatch(10, null);
                                            activity.settingsManager.prefs.edit().putBoolean("auot_festival_enable", festivalEnable).commit();
                                            activity.settingsManager.prefs.edit().putInt(activity.settingsManager.durationKey, selectedIndex).commit();
                                            activity.settingsManager.setCategoryString(selectedPath);
                                            Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Set", "Set Auto");
                                            // Logs the festival switch's current state as the text
                                            // "true" or "false".
                                            Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Festival", "" + activity.festivalSwitch.isChecked());
                                            // The try keeps a failure here, such as a spinner with
                                            // no selected item, from skipping the toast and the
                                            // dialog close.
                                            try {
                                                Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Duration", activity.frameDurationSpinner.getSelectedItem().toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            WallpaperUtils.showWarningToast(activity, "Wallpaper Updated.", Toast.LENGTH_SHORT);
                                        } else {
                                            // Outside festival mode the change time is saved
                                            // before the picker is offered.
                                            activity.settingsManager.saveLastChangeTime();
                                            try {
                                                // The auto-wall directory must exist before
                                                // SelleDorService is offered as the live wallpaper.
                                                new File(WallpaperUtils.getAutoDir()).mkdirs();
                                                // Asks the system picker to preselect
                                                // SelleDorService. The result comes back to the
                                                // activity with request code 2000.
                                                Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                                                        new ComponentName(activity, SelleDorService.class));
                                                activity.startActivityForResult(intent, 2000);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        WallpaperUtils.showErrorToast(activity, "Error in downloading wallpapers. Please try again.");
                                    }
                                    SelleDorSettingActivity.closeProgressDialog(activity);
                                }
                            });
                        } catch (Exception e) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SelleDorSettingActivity.closeProgressDialog(activity);
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                // A missing or false-status reply is turned into an exception so that it takes the
                // same path as a malformed one: error toast, then the dialog is closed.
                throw new IllegalStateException("Invalid wallpaper response");
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WallpaperUtils.showErrorToast(activity, "Error in downloading wallpapers. Please try again.");
                    SelleDorSettingActivity.closeProgressDialog(activity);
                }
            });
        }
    }

    @Override
    public void onError(WebServiceError serviceError) {
        // Handled like a bad reply: error toast, then the dialog is closed, both on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WallpaperUtils.showErrorToast(activity, "Error in downloading wallpapers. Please try again.");
                SelleDorSettingActivity.closeProgressDialog(activity);
            }
        });
    }

    @Override
    public void onLoadStart() {

    }
}
