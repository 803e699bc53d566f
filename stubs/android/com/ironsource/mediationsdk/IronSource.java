// Stand-in for IronSource Mediation SDK (not served by Maven Central): only what this app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * SDK entry point. No ad network is reachable in this build: no interstitial is ever ready, each
 * loadInterstitial ends in onInterstitialAdLoadFailed of the listener set when it was called,
 * posted to the main looper, and showInterstitial shows nothing (onInterstitialAdShowFailed).
 */
public class IronSource {
    private static InterstitialListener interstitialListener;

    public enum AD_UNIT {
        INTERSTITIAL
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i("IronSource", "init: no ad network in this build, every load fails");
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void removeInterstitialListener() {
        interstitialListener = null;
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void loadInterstitial() {
        final InterstitialListener listener = interstitialListener;
        if (listener == null) {
            Log.w("IronSource", "loadInterstitial with no InterstitialListener: its failure reaches no one");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show: no ad network in this build"));
            }
        });
    }

    public static void showInterstitial() {
        final InterstitialListener listener = interstitialListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
            }
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
