/*
 * Translates the full-screen callbacks of an AdMob app open ad into calls on its AppOpenAdLoader,
 * each after the superclass handler runs.
 */
package app.ad.init;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ad.base.event.AdEvent;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenContentCallback extends FullScreenContentCallback {
  public final AppOpenAdLoader appOpenAd2;

  public AppOpenContentCallback(AppOpenAdLoader appOpenAd) {
    this.appOpenAd2 = appOpenAd;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    super.onAdDismissedFullScreenContent();
    // The shown ad is dropped so the loader does not keep a dismissed ad, and only then is the
    // dismissal reported.
    appOpenAd2.appOpenAd = null;
    appOpenAd2.onAdDismissed(AdEvent.Type.APP_OPEN);
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    super.onAdFailedToShowFullScreenContent(adError);
    AppOpenAdLoader appOpenAdLoader = appOpenAd2;
    Object object = adError;
    String str = "Admob app open ad show failed reason - ";
    String string = str;
    // The error object is appended through its string form, so a null error yields a message
    // ending in "null".
    appOpenAdLoader.onAdShowFailed(Intrinsics.stringPlus(string, object));
  }

  @Override
  public void onAdImpression() {
    super.onAdImpression();
    appOpenAd2.onImpression();
    // The impression is reported first, then its completion.
    appOpenAd2.onImpressionComplete();
  }

  @Override
  public void onAdShowedFullScreenContent() {
    super.onAdShowedFullScreenContent();
    appOpenAd2.onAdShown(AdEvent.Type.APP_OPEN);
  }
}
