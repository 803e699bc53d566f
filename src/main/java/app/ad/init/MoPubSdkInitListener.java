/*
 * Holds a MoPubNativeLoader for the MoPub SDK initialization callback, which takes no action when
 * initialization finishes.
 */
package app.ad.init;

import com.mopub.common.SdkInitializationListener;

public final class MoPubSdkInitListener implements SdkInitializationListener {
  public final MoPubNativeLoader loader;

  public MoPubSdkInitListener(MoPubNativeLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onInitializationFinished() {
  }
}
