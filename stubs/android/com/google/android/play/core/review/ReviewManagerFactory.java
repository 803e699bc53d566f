// Stand-in for Play Core in-app review (com.google.android.play:core 1.x, not served by Maven Central): only what this app calls.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskSource;

/**
 * There is no Play Store review service here: a review flow request fails (posted to the main
 * thread) and no review is shown. Launching a flow completes, as Play's own does, without telling
 * whether a review happened.
 */
public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                TaskSource<ReviewInfo> source = new TaskSource<>();
                source.setException(new IllegalStateException("The Play Store review service is not available"));
                return source.getTask();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                TaskSource<Void> source = new TaskSource<>();
                source.setResult(null);
                return source.getTask();
            }
        };
    }
}
