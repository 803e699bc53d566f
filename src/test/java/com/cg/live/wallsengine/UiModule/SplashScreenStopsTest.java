/*
 * Drives the start into each stop before Home and checks what the user sees and what each dialog
 * button does. It reuses the launch, startToHome and dialogText helpers of
 * SplashScreenActivityTest. Each test first sets StandIn's values with reset, then launches and
 * waits, up to a timeout, for the dialog or started activity it expects. The shared static lists
 * are cleared after every test through that class's destroyActivities.
 */
package com.cg.live.wallsengine.UiModule;

import static com.cg.live.wallsengine.UiModule.SplashScreenActivityTest.dialogText;
import static com.cg.live.wallsengine.UiModule.SplashScreenActivityTest.launch;
import static com.cg.live.wallsengine.UiModule.SplashScreenActivityTest.startToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.IntroModule.MainIntroActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

import app.util.ForceUpdateDialog;
import testutil.StandIn;
import wallpaper.storage.AppPrefs;

/** Where the start stops on its way to Home: forced update, maintenance, no network, an intro left early. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenStopsTest {

    @After
    public void destroyActivities() {
        // built and path are static, so a new instance clears the same lists that the helpers
        // filled.
        new SplashScreenActivityTest().destroyActivities();
    }

    @Test
    public void forcedUpdateShowsUpdateDialogWhoseButtonOpensTheLink() throws Exception {
        // The message is given with + for spaces, and the dialog is expected to show it as "Please
        // update now".
        StandIn.reset("force_update_on_splash=1", "needToForceUpdate=1", "version_code=999",
                "force_update_msg=Please+update+now", "update_redirect_link=https://wallsapp.example/update");
        Activity splash = launch();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog, 15000);

        ForceUpdateDialog dialog = (ForceUpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialogText(), dialogText().contains("Please update now"));
        dialog.updateNowButton.performClick();
        // The first activity started after the tap is the one the update button opened, identified
        // by its data URI.
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals("https://wallsapp.example/update", opened.getDataString());
        assertTrue(splash.isFinishing());
        // After the link opens, the splash finishes and starts nothing more, so the start never
        // goes past a forced update.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void maintenanceModeShowsItsMessageAndOkCloses() throws Exception {
        // With show_intro_page=0, startToHome skips the intro, and the maintenance message is
        // checked once Home is built.
        StandIn.reset("show_intro_page=0", "under_maintenance=Down+for+maintenance");
        HomeActivity home = startToHome();

        assertTrue(String.valueOf(dialogText()), String.valueOf(dialogText()).contains("Down for maintenance"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // The dialog's positive button must finish Home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutNetworkTheSplashShowsRetryDialogThatRestartsIt() throws Exception {
        StandIn.reset();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network info is cleared and every registered callback is told of a lost
        // network before the launch. This way no connection shows through either route.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        Activity splash = launch();
        StandIn.await(() -> String.valueOf(dialogText()).contains("Internet error"), 15000);

        assertTrue(String.valueOf(dialogText()), String.valueOf(dialogText()).contains("Internet error"));
        // While offline no user is registered, so StandIn's state still counts zero users.
        assertTrue(StandIn.hook("state").contains("\"users\":0"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry starts the splash again as a new activity and finishes the current one.
        assertEquals(SplashScreenActivity.class.getName(), StandIn.nextStarted(splash, 10000).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheIntroEarlyAsksToContinueAndYesGoesHome() throws Exception {
        StandIn.reset();
        Activity splash = launch();
        Intent intro = StandIn.nextStarted(splash, 15000);
        assertEquals(MainIntroActivity.class.getName(), intro.getComponent().getClassName());

        // A RESULT_CANCELED with no data plays the user leaving the intro before its last page.
        shadowOf(splash).receiveResult(intro, Activity.RESULT_CANCELED, null);
        StandIn.await(() -> String.valueOf(dialogText()).contains("Almost There"), 15000);
        assertTrue(String.valueOf(dialogText()), String.valueOf(dialogText()).contains("Almost There"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(HomeActivity.class.getName(), StandIn.nextStarted(splash, 10000).getComponent().getClassName());
        // Confirming stores "1" under intro_page_shown, so the intro counts as shown.
        assertEquals("1", AppPrefs.getInstance(splash).getString("intro_page_shown"));
    }
}
