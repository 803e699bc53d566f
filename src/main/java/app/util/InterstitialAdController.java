package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage-permission helper (the name is historic): checks and requests the permission the app
 * needs to save wallpapers and read saved ones. The activity's onRequestPermissionsResult gets the
 * answer.
 */
public class InterstitialAdController {

    public static final int REQUEST_CODE_STORAGE = 101;

    public final Activity activity;

    public InterstitialAdController(Activity activity) {
        this.activity = activity;
    }

    public static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /** True when every storage permission for this API level is granted. */
    public boolean isPermissionGranted() {
        if (activity == null) {
            return false;
        }
        for (String permission : storagePermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityCompat.requestPermissions(activity, storagePermissions(), REQUEST_CODE_STORAGE);
    }
}
