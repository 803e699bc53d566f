/*
 * Chooses the engagement window layout for a server-to-server ad from the screen orientation, then
 * runs the base class setup. In portrait the divider is shown only when the native asset has a
 * subtitle.
 */
package app.ad.init;

import android.view.View;

import app.base.util.DisplayUtils;
import com.cg.live.wallsengine.R;
import app.core.mediation.MediatedAdView;
import app.core.mediation.MediationPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class EngagementWindowView extends BaseEngagementWindow {

    public EngagementWindowView(MediationPresenter mediationPresenter, MediatedAdView<?> adView) {
        super(mediationPresenter, adView);
        Intrinsics.checkNotNullParameter(mediationPresenter, "mediationPresenter");
        Intrinsics.checkNotNullParameter(adView, "adView");
    }

    @Override
    public void setupView() {
        DisplayUtils helper = DisplayUtils.INSTANCE;
        if (DisplayUtils.isLandscape(activity)) {
            activity.setContentView(R.layout.engagement_window_landscape_s2s);
        } else {
            activity.setContentView(R.layout.engagement_window_wrap_s2s);
            View divider = activity.findViewById(R.id.divider);
            String text = nativeAsset.subtitle;
            boolean hasText = false;
            if (text != null && text.length() > 0) {
                hasText = true;
            }
            divider.setVisibility(hasText ? View.VISIBLE : View.GONE);
        }
        // Runs last, after the layout and the divider state are set.
        super.setupView();
    }
}
