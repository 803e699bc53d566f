package app.util;

import android.content.DialogInterface;

/**
 * The OK button of the "sensor not available" alert: it only closes the alert.
 */
public class SensorDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
