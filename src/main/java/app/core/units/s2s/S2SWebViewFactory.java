package app.core.units.s2s;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.network.model.responses.Ad;

/**
 * Makes the web view that shows a server-side (HTML) ad and tells the listener when its page has
 * loaded or failed. Returns null while the SDK has no instance (no context to make a view with).
 */
public final class S2SWebViewFactory {
    public static final S2SWebViewFactory INSTANCE = new S2SWebViewFactory();

    private S2SWebViewFactory() {
    }

    public interface Listener {
        void onPageLoaded(WebView webView);

        void onPageError(String error);
    }

    public WebView createWebView(Ad ad, final Listener listener) {
        GreedyGameAds ads = GreedyGameAds.Companion.getINSTANCE$com_greedygame_sdkx_core();
        if (ads == null) {
            return null;
        }
        Context context = ads.getAppConfig().context;
        final WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageLoaded(view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onPageError(description);
            }
        });
        webView.loadDataWithBaseURL(null, ad.nativeMediatedAsset.html, "text/html", "UTF-8", null);
        return webView;
    }
}
