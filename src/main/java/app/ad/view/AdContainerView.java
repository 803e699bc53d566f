package app.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The view an ad is shown in: it holds the native ad view (its first child) and the ad's dominant
 * colour.
 */
public class AdContainerView extends FrameLayout {
    private int dominantColor = Color.BLACK;

    public AdContainerView(Context context) {
        super(context);
    }

    /** The native ad view put in this container, or null while there is none. */
    public ViewGroup getNativeAdView() {
        return getChildCount() > 0 && getChildAt(0) instanceof ViewGroup ? (ViewGroup) getChildAt(0) : null;
    }

    public int getDominantColor() {
        return dominantColor;
    }

    public void setDominantColor(int dominantColor) {
        this.dominantColor = dominantColor;
    }
}
