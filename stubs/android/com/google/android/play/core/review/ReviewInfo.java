// Stand-in for Play Core in-app review (com.google.android.play:core 1.x, not served by Maven Central): only what this app calls.
package com.google.android.play.core.review;

/** A ticket for one review flow, from {@link ReviewManager#requestReviewFlow()}. */
public abstract class ReviewInfo {
}
