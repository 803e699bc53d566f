package app.ad.init;

import app.ad.base.listener.AdEventListener;
import app.ad.base.request.AdErrorInfo;
import app.ad.base.request.AdRequest;

import p.q.c.h_2;

/**
 * Reports the outcome of one request. Open, click, leave-application and close events are ignored.
 */
public final class AdLoadCallback implements AdEventListener {
  public final AdHolder loader;
  public final AdLoader.AdLoadListener listener;
  public final AdRequest request;

  public AdLoadCallback(AdHolder loader, AdLoader.AdLoadListener listener, AdRequest request) {
    this.loader = loader;
    this.listener = listener;
    this.request = request;
  }

  @Override
  public void onAdOpened() {}

  @Override
  public void onAdClicked() {}

  @Override
  public void onAdFailedToLoad(AdErrorInfo error) {
    h_2.e(error, "cause");
    // Cleared before the listener runs, on failure and on success alike, so the listener already
    // sees no pending request.
    loader.pendingRequest = null;
    listener.onLoadFailed(request, error);
  }

  @Override
  public void onAdLoaded() {
    loader.pendingRequest = null;
    listener.onLoadSucceeded(request);
  }

  @Override
  public void onAdLeftApplication() {}

  @Override
  public void onAdClosed() {}
}
