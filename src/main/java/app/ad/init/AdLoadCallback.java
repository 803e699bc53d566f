/*
 * Relays the outcome of one ad load to a prefetch listener, tagged with the request that started
 * it. Success and failure both clear the holder's pending request first; the other ad events are
 * ignored.
 */
package app.ad.init;

import app.ad.base.listener.AdEventListener;
import com.greedygame.core.models.general.AdErrors;
import app.ad.sdk.model.common.AdRequestInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AdLoadCallback implements AdEventListener {
  public final AdHolder loader;
  public final AdPrefetcher.AdLoadListener listener;
  public final AdRequestInfo request;

  public AdLoadCallback(AdHolder loader, AdPrefetcher.AdLoadListener listener, AdRequestInfo request) {
    this.loader = loader;
    this.listener = listener;
    this.request = request;
  }

  @Override
  public void onAdOpened() {}

  @Override
  public void onAdClicked() {}

  @Override
  public void onAdFailedToLoad(AdErrors error) {
    Intrinsics.checkNotNullParameter(error, "cause");
    // The pending request is cleared before notifying, so the holder no longer shows one by the
    // time the listener runs.
    loader.pendingRequest = null;
    listener.onAdPrefetchFailed(request, error);
  }

  @Override
  public void onAdLoaded() {
    loader.pendingRequest = null;
    listener.onAdPrefetched(request);
  }

  @Override
  public void onAdLeftApplication() {}

  @Override
  public void onAdClosed() {}
}
