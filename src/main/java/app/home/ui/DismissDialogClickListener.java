/*
 * Button listener for a dialog: whichever button is pressed, onClick only dismisses the dialog
 * that delivered the click.
 */
package app.home.ui;

import android.content.DialogInterface;

import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

/**
 * Dismisses the dialog.
 */
public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public DismissDialogClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
