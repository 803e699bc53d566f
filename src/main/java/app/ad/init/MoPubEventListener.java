/*
 * Receives MoPub native click and impression callbacks; both take no action on the view they get.
 */
package app.ad.init;

import android.view.View;

import com.mopub.nativeads.NativeAd;

public final class MoPubEventListener implements NativeAd.MoPubNativeEventListener {
  @Override
  public void onClick(View view) {
  }

  @Override
  public void onImpression(View view) {
  }
}
