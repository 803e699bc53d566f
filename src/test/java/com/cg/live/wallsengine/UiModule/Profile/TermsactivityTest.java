package com.cg.live.wallsengine.UiModule.Profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cg.live.wallsengine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class TermsactivityTest {
    @Test
    public void privacyShowsThePolicyPage() {
        // the drawer's "privacy policy" item opens the screen with privacy=true
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Termsactivity.class);
        intent.putExtra("privacy", true);
        Termsactivity activity = Robolectric.buildActivity(Termsactivity.class, intent).setup().get();
        assertEquals("Privacy Policy", activity.getSupportActionBar().getTitle());
        ShadowWebView web = shadowOf(activity.webView);
        String url = web.getLastLoadedUrl();
        assertTrue(url, StandIn.get(url).contains("Privacy policy"));
        // The overlay stays visible until onPageFinished is called, since the shadow WebView never
        // finishes a page by itself.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_progress).getVisibility());
        web.getWebViewClient().onPageFinished(activity.webView, url);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_progress).getVisibility());
    }
}
