package app.ad.init;

import android.webkit.WebView;

import app.core.units.s2s.S2SWebViewFactory;

/**
 * Ends a server-side HTML native ad: its page loaded makes the ad available, a page error fails it.
 */
public class NativeWebViewListener implements S2SWebViewFactory.Listener {
    public final AdProcessor adProcessor;

    public NativeWebViewListener(AdProcessor adProcessor) {
        this.adProcessor = adProcessor;
    }

    @Override
    public void onPageLoaded(WebView webView) {
        adProcessor.notifyAdAvailable(adProcessor.getAd());
    }

    @Override
    public void onPageError(String error) {
        adProcessor.notifyError(error);
    }
}
