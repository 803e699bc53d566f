// Stand-in for material-intro (not served by Maven Central): only what this app calls.
package com.heinrichreimersoftware.materialintro.slide;

import androidx.fragment.app.Fragment;

/** One page of the intro: its fragment and its colours (colour resource ids). */
public interface Slide {
    Fragment getFragment();

    int getBackground();

    int getBackgroundDark();
}
