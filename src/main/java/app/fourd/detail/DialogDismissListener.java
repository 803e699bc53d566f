/*
 * Clears the host fragment's adDialog reference when the dialog is dismissed, so the fragment no
 * longer points at a closed dialog.
 */
package app.fourd.detail;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final HomeFragment host;

    public DialogDismissListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.adDialog = null;
    }
}
