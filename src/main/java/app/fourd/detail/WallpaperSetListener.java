/*
 * Handles a confirmed set-wallpaper action for FourDDetailFragment, reading and writing that
 * fragment's fields directly. If the 4D live wallpaper service was active when the screen opened,
 * it only stores the new wallpaper after a yes/no dialog. Otherwise it stages the wallpaper as
 * JSON in preferences and opens the system live wallpaper picker. The picker's result returns to
 * the fragment's onActivityResult.
 */
package app.fourd.detail;

import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import app.util.AppConstants;
import app.util.WallpaperUtils;
import app.wallpaper.BaseActivity2;
import wallpaper.storage.AppPrefs;
import com.cg.live.wallsengine.PkgModel.FourDWalls;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.FourDWalls.FourDWallpaperService;

import util.json.WallpaperSerializer;
import app.common.AppUtils;

public class WallpaperSetListener implements BaseActivity2.ConfirmListener {
    public final FourDDetailFragment fragment;

    public WallpaperSetListener(FourDDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean result) {
        WallpaperInfo wallpaperInfo = this.fragment.currentWallpaperInfo;
        // Uses the snapshot taken in the fragment's onCreate, not a fresh query.
        boolean isFourDActive = wallpaperInfo != null && wallpaperInfo.getComponent().getClassName().equals(FourDWallpaperService.class.getCanonicalName());
        if (AppConstants.AUTO_ENABLED && isFourDActive) {
            // The 4D wallpaper service is already running: only swap the wallpaper it shows.
            WallpaperUtils.showYesNoDialog(this.fragment.getActivity(), "Info", "Are you sure want to change 4D Wallpaper?", new WallpaperUtils.ConfirmAction() {
                @Override
                public void onConfirmed() {

                    WallpaperSetListener.this.fragment.wallpaperRepository.saveFourDWallpaper(WallpaperSetListener.this.fragment.wallpaper);
                    WallpaperUtils.showSuccessToast(fragment.getActivity(), "Wallpaper Updated.", Toast.LENGTH_SHORT);
                }
            });

            return;
        }
        AppPrefs prefs = this.fragment.wallpaperRepository;
        FourDWalls wallpaper = this.fragment.wallpaper;
        if (prefs == null) {
            // throw null raises a NullPointerException, so nothing is staged without a repository.
            throw null;
        }


        // The JSON staged under four_d_wallpaper_path_temp is written before the picker opens.
        AppUtils.putString(prefs.prefs, "four_d_wallpaper_path_temp", WallpaperSerializer.getInstance().toJson(wallpaper));


        try {
            // Preselects FourDWallpaperService. If that launch throws, the generic chooser is
            // tried, and a toast is shown if that fails too.
            this.fragment.startActivityForResult(new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER").putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this.fragment.getActivity(), FourDWallpaperService.class)), 200);
        } catch (Exception e) {
            try {
                FourDDetailFragment fragment = this.fragment;
                fragment.startActivityForResult(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"), 200);
            } catch (Exception unused2) {
                Toast.makeText(this.fragment.getActivity(), R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
            }
        }


    }
}
