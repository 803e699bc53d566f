/*
 * Runs when the splash timer expires, unless the activity is finishing. It reads the user info's
 * flag for showing ads after a splash timeout. When that flag is false, it forces skipRequested
 * and proceeds to the next screen. When the flag is true, it does nothing.
 */
package app.splash;

import android.util.Log;

import com.cg.live.wallsengine.PkgModel.UserInfoModel;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

import app.service.purchase.UserCheckManager;

public class TimeoutRedirectTask implements Runnable {

    public final SplashScreenActivity activity;

    public TimeoutRedirectTask(SplashScreenActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("Application", "SDKx Splash redirectToHomePage From Timer");
        if (activity.isFinishing()) {
            return;
        }

        boolean needToShowAdsAfterTimeOutOnSplash = false;

        // A missing manager, user info or extra throws inside the try. The flag then stays false,
        // so the splash proceeds.
        try {
            UserCheckManager userCheckManager = UserCheckManager.getInstance(activity.getApplication());
            UserInfoModel userInfo = userCheckManager.userInfo;
            needToShowAdsAfterTimeOutOnSplash = userCheckManager.userInfo.getExtra().needToShowAdsAfterTimeOutOnSplash();
        } catch (Exception ignored) {
        }

        if (!needToShowAdsAfterTimeOutOnSplash){
            activity.skipRequested = true;
            activity.proceedToNextScreen();
        }
    }
}
