// Stand-in for material-intro (not served by Maven Central): only what this app calls.
package com.heinrichreimersoftware.materialintro.slide;

import androidx.fragment.app.Fragment;

/** A slide that shows a given fragment on a given background colour. */
public class FragmentSlide implements Slide {

    private final Fragment fragment;
    private final int background;
    private final int backgroundDark;

    protected FragmentSlide(Builder builder) {
        this.fragment = builder.fragment;
        this.background = builder.background;
        this.backgroundDark = builder.backgroundDark;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public int getBackground() {
        return background;
    }

    @Override
    public int getBackgroundDark() {
        return backgroundDark;
    }

    public static class Builder {
        private Fragment fragment;
        private int background;
        private int backgroundDark;

        /** @param background a colour resource id */
        public Builder background(int background) {
            this.background = background;
            return this;
        }

        /** @param backgroundDark a colour resource id, used for the status bar */
        public Builder backgroundDark(int backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public Builder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public FragmentSlide build() {
            if (fragment == null) {
                throw new IllegalArgumentException("You must set a fragment");
            }
            if (background == 0) {
                throw new IllegalArgumentException("You must set a background");
            }
            return new FragmentSlide(this);
        }
    }
}
