/*
 * Shows the privacy policy or the terms page in a WebView, chosen by the boolean "privacy" extra,
 * and sets the toolbar title to match. TermsWebClient keeps followed links inside the WebView and
 * toggles the rl_progress overlay as each page starts and finishes. Back presses step through the
 * WebView's history before leaving the activity.
 */
package com.cg.live.wallsengine.UiModule.Profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.cg.live.wallsengine.R;

import app.wallpaper.BaseActivity2;
import app.util.WallpaperUtils;

public class Termsactivity extends BaseActivity2 {

    public boolean privacyMode;
    public WebView webView;

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the WebView; the activity closes only when
        // the WebView has no history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_termsactivity);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, privacyMode stays false and the Terms of Use title is used.
            privacyMode = extras.getBoolean("privacy");
        }

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Privacy Policy!");
        if (privacyMode)
            getSupportActionBar().setTitle("Privacy Policy");
        else
            getSupportActionBar().setTitle("Terms of Use");


        webView = findViewById(R.id.wvTerms);
        // The overlay is shown before loading starts; TermsWebClient hides it again in
        // onPageFinished.
        findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new TermsWebClient());
        // The page address is the host from WallpaperUtils.getHostUrl with the page file name
        // appended.
        if (privacyMode)
            webView.loadUrl(WallpaperUtils.getHostUrl(Termsactivity.this) + "privacy_policy.html");
        else
            webView.loadUrl(WallpaperUtils.getHostUrl(Termsactivity.this) + "privacy_policy.html");
        webView.requestFocus();

        LinearLayout adContainer = findViewById(R.id.AdContainer1);

    }

    public class TermsWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps link navigation inside
            // this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every new page, including followed links, brings the overlay back until it finishes
            // loading.
            findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            findViewById(R.id.rl_progress).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
