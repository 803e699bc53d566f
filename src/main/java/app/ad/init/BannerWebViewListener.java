package app.ad.init;

/**
 * Ends a server-side HTML banner the way NativeWebViewListener ends a native ad: its page loaded
 * makes the ad available, a page error fails it.
 */
public final class BannerWebViewListener extends NativeWebViewListener {

    public BannerWebViewListener(AdProcessor adProcessor) {
        super(adProcessor);
    }
}
