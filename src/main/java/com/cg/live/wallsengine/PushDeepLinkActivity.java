/*
 * Routes a notification deep link: it goes to HomeActivity when that screen is running, reusing it
 * with clear-top and single-top, or otherwise to the splash screen. It copies the entries of the
 * nested "bundle" extra into the new intent, then finishes itself.
 */
package com.cg.live.wallsengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

public class PushDeepLinkActivity extends Activity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent initialIntent = null;
        if (ForeverPicApplication.isHomeRunning) {
            initialIntent = new Intent(PushDeepLinkActivity.this,HomeActivity.class);
            initialIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            initialIntent = new Intent(PushDeepLinkActivity.this,SplashScreenActivity.class);
            initialIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        try {
            // Only the nested bundle's entries are forwarded; the outer extras are not.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("bundle")) {
                initialIntent.putExtras(getIntent().getBundleExtra("bundle"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        startActivity(initialIntent);
        finish();
    }
}
