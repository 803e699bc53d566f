/*
 * Writes a mediated ad's native texts into the presenter's activity. The constructor takes the
 * activity from the presenter and the asset from the ad view. setupView() then finds three views
 * by id, sets their text and wires the call-to-action tap.
 */
package app.ad.init;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cg.live.wallsengine.R;
import com.greedygame.core.models.core.NativeMediatedAsset;

import app.core.mediation.MediatedAdView;
import app.core.mediation.MediationPresenter;

/**
 * The screen a mediated ad leads to: after a subclass has set the layout, setupView() fills in the
 * ad's title, description and call to action, which opens the ad's click URL.
 */
public abstract class BaseEngagementWindow extends ActivityHost {
    public final MediationPresenter mediationPresenter;
    public final MediatedAdView<?> adView;
    public final NativeMediatedAsset nativeAsset;

    public BaseEngagementWindow(MediationPresenter mediationPresenter, MediatedAdView<?> adView) {
        this.mediationPresenter = mediationPresenter;
        this.adView = adView;
        // This field comes from ActivityHost. It must be set before setupView(), because every
        // view lookup and the click intent go through it.
        this.activity = mediationPresenter.activity;
        this.nativeAsset = adView.nativeAsset;
    }

    public void setupView() {
        ((TextView) activity.findViewById(R.id.engagement_title)).setText(nativeAsset.title);
        ((TextView) activity.findViewById(R.id.engagement_description)).setText(nativeAsset.description);
        TextView cta = activity.findViewById(R.id.engagement_cta);
        cta.setText(nativeAsset.cta);
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty click URL leaves the tap doing nothing instead of starting a
                // view intent for an empty Uri.
                if (!TextUtils.isEmpty(nativeAsset.clickUrl)) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(nativeAsset.clickUrl)));
                }
            }
        });
    }
}
