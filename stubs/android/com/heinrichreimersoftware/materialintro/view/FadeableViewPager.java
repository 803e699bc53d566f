// Stand-in for material-intro (not served by Maven Central): only what this app calls.
package com.heinrichreimersoftware.materialintro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The intro's pager. The library fades slides while swiping; here it pages like a ViewPager. */
public class FadeableViewPager extends ViewPager {

    public FadeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
