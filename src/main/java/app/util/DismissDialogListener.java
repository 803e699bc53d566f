/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package app.util;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
