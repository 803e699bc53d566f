/*
 * Same uninstall flow as UninstallFirstClickListener, for a different fixed package. The dialog is
 * not dismissed here, the pressed button is not read, and a failure to start the intent is
 * swallowed.
 */
package app.home.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

/**
 * Opens the system uninstall screen for the cg.hd.live.walls.foreverwalls package.
 */
public class UninstallSecondClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public UninstallSecondClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
            intent.setData(Uri.parse("package:cg.hd.live.walls.foreverwalls"));
            activity.startActivity(intent);
        } catch (Exception ignored) {}
    }
}
