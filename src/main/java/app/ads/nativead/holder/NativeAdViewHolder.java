/*
 * Holds the views of one Facebook native ad row and fills them from a NativeAd. The constructor
 * looks up each child view once. bindAd clears the ad choices container, sets the texts, adds an
 * AdOptionsView and registers the icon, media and call-to-action views for clicks. Any Exception
 * or Error during binding is printed and swallowed, which can leave the row partly filled.
 */
package app.ads.nativead.holder;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.R;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public NativeAdLayout adLayout;
    public MediaView mediaView;
    public TextView titleView;
    public TextView bodyView;
    public TextView socialContextView;
    public TextView sponsoredLabelView;
    public Button callToActionButton;
    public MediaView iconView;
    public LinearLayout choicesContainer;

    public NativeAdViewHolder(View view) {
        super(view);

        // The row's root view must itself be a NativeAdLayout, or this cast throws
        // ClassCastException.
        adLayout = (NativeAdLayout) view;
        mediaView = view.findViewById(R.id.native_ad_media);
        titleView = view.findViewById(R.id.native_ad_title);
        bodyView = view.findViewById(R.id.native_ad_body);
        socialContextView = view.findViewById(R.id.native_ad_social_context);
        sponsoredLabelView = view.findViewById(R.id.native_ad_sponsored_label);
        callToActionButton = view.findViewById(R.id.native_ad_call_to_action);
        iconView = view.findViewById(R.id.native_ad_icon);
        choicesContainer = view.findViewById(R.id.ad_choices_container);
    }

    public void bindAd(NativeAd ad, Activity context) {
        try {
            // The container is cleared first so a recycled row does not stack a second options
            // view; with a null ad it stays empty.
            choicesContainer.removeAllViews();

            // Render only when an ad is present
            if (ad != null) {

                // Setting the Text
                titleView.setText(ad.getAdvertiserName());
                bodyView.setText(ad.getAdBodyText());
                socialContextView.setText(ad.getAdSocialContext());
                // The sponsored label comes from a string resource, not from the ad.
                sponsoredLabelView.setText(R.string.sponsored);
                callToActionButton.setText(ad.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift between ads.
                callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                // Create the AdOptionsView
                AdOptionsView adOptionsView = new AdOptionsView(context, ad, adLayout);
                choicesContainer.addView(adOptionsView, 0);

                // Register the icon, media and call-to-action views as clickable
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(iconView);
                clickableViews.add(mediaView);
                clickableViews.add(callToActionButton);

                // The SDK tracks clicks only on the three views in clickableViews; the title and
                // body texts are not in the list.
                ad.registerViewForInteraction(
                        adLayout,
                        mediaView,
                        iconView,
                        clickableViews);
            }
        } catch (Exception e) {
            // Errors are printed and not rethrown, so they do not reach the adapter.
            e.printStackTrace();
        } catch (Error e1) {
            e1.printStackTrace();
        }
    }
}
