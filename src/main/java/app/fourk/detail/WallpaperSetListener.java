/*
 * Carries out the set-wallpaper action once the detail activity's confirmation returns. If
 * AUTO_ENABLED and the live wallpaper captured at fragment creation is already the 4K service, a
 * yes/no dialog simply replaces the saved 4K image path. Otherwise the path is stored under a
 * temporary key and the system live wallpaper preview for the 4K service opens; the fragment's
 * onActivityResult then saves the path.
 */
package app.fourk.detail;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.FourKWalls.FourKLiveWallpaperService;

import app.wallpaper.BaseActivity2;
import wallpaper.storage.AppPrefs;
import app.util.AppConstants;
import app.util.WallpaperUtils;

public class WallpaperSetListener implements BaseActivity2.ConfirmListener {
    public final FourKDetailFragment fragment;

    public WallpaperSetListener(FourKDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean allowed) {
        boolean isCurrentWallpaper = false;
        // wallpaperInfo is captured only when AUTO_ENABLED, so in every other case this stays
        // false.
        if (fragment.wallpaperInfo != null) {
            isCurrentWallpaper = fragment.wallpaperInfo.getComponent().getClassName().equals(FourKLiveWallpaperService.class.getCanonicalName());
        }
        if (AppConstants.AUTO_ENABLED && isCurrentWallpaper) {
            // Our live wallpaper is already active: only swap the image after confirmation
            WallpaperUtils.showYesNoDialog(fragment.getActivity(), "Info", "Are you sure want to change 4K Wallpaper?",
                    new WallpaperUtils.ConfirmAction() {
                @Override
                public void onConfirmed() {
                    fragment.settings.setFourKWallpaperPath(fragment.imagePath);
                    WallpaperUtils.showSuccessToast(fragment.getActivity(), "Wallpaper Updated.", Toast.LENGTH_SHORT);
                }
            });
        } else {
            AppPrefs settings = fragment.settings;
            String imagePath = fragment.imagePath;
            settings.prefs.edit().putString("four_k_wallpaper_path_temp", imagePath).apply();
            try {
                // Request code 200 sends the picker's result back to the fragment's
                // onActivityResult.
                Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(fragment.getActivity(), FourKLiveWallpaperService.class));
                fragment.startActivityForResult(intent, 200);
            } catch (ActivityNotFoundException unused) {
                // If no app handles the direct preview, the generic live wallpaper chooser is
                // tried; if that is missing too, a long toast reports the failure.
                try {
                    Intent intent2 = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                    fragment.startActivityForResult(intent2, 200);
                } catch (ActivityNotFoundException unused2) {
                    Toast.makeText(fragment.getActivity(), R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
