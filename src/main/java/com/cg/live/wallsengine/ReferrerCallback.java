/*
 * Finishes the install referrer handshake. On success it reads the referrer through the
 * application's client and saves it. In every case it then closes the client and signals the next
 * startup step.
 */
package com.cg.live.wallsengine;

import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import event.dispatch.DispatcherRegistry;
import wallpaper.storage.AppPrefs;

/**
 * Install referrer connection listener started by the splash screen. A referrer that could be read
 * is stored for AppPrefs.getReferrer() and REFERER_SEND is set; every outcome ends the connection
 * and posts event 8 on dispatcher 3, which runs the user check.
 */
public class ReferrerCallback implements InstallReferrerStateListener {

    public final ForeverPicApplication application;

    public ReferrerCallback(ForeverPicApplication application) {
        this.application = application;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                // The catch below means a throw here or in the saving steps still reaches the
                // closing and dispatch steps.
                ReferrerDetails details = application.appOpenAdsLoader.getInstallReferrer();
                String referrer = details.getInstallReferrer();
                AppPrefs prefs = AppPrefs.getInstance(application);
                prefs.setReferrer(referrer == null ? "" : referrer);
                // commit writes synchronously, so the flag is on disk before the event is
                // dispatched.
                prefs.prefs.edit().putBoolean("REFERER_SEND", true).commit();
            } else {
                Log.i("ReferrerCallback", "Install referrer response: " + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The client is released before the user check is triggered.
        endConnection();
        DispatcherRegistry.getInstance().getDispatcher(3).dispatch(8, null);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // A lost service counts as a finished setup without a referrer: nothing is stored, but
        // startup still moves on to the user check.
        endConnection();
        DispatcherRegistry.getInstance().getDispatcher(3).dispatch(8, null);
    }

    public final void endConnection() {
        try {
            // The null check and the catch let this run whether or not the client exists or is
            // still connected.
            if (application.appOpenAdsLoader != null) {
                application.appOpenAdsLoader.endConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
