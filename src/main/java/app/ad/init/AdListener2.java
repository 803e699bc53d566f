package app.ad.init;

import app.ad.base.event.AdEvent;

/**
 * The publisher's listener: hears what happens to the ads shown (shown, dismissed, impression...).
 */
public interface AdListener2 {
    void onAdEvent(AdEvent event);
}
