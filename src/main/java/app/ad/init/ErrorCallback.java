/*
 * Connects ErrorReporter results to an AdProcessor. Completion publishes the processor's current
 * ad. A non-empty error list is joined with newlines into one message for notifyError, for example
 * ["a","b"] becomes "a\nb". An empty list is ignored.
 */
package app.ad.init;

import android.text.TextUtils;

import java.util.List;

import app.ad.sdk.util.errors.ErrorReporter;

public final class ErrorCallback implements ErrorReporter.Listener {
    public final AdProcessor owner;

    public ErrorCallback(AdProcessor owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.notifyAdAvailable(owner.getAd());
    }

    @Override
    public void onError(List<String> errors) {
        if (errors.isEmpty())
            return;

        String errorString = TextUtils.join("\n", errors);
        owner.notifyError(errorString);
    }
}
