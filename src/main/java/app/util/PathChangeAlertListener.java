/*
 * Dialog button handler that writes "1" under the key path_change_alert_displayed in AppPrefs,
 * then dismisses the dialog.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import wallpaper.storage.AppPrefs;

public final class PathChangeAlertListener implements DialogInterface.OnClickListener {
    private final Context context;

    public PathChangeAlertListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        // The value is written before dismiss, so the flag is stored even if nothing else runs
        // afterwards.
        appPrefs.putString("path_change_alert_displayed", "1");
        dialog.dismiss();
    }
}
