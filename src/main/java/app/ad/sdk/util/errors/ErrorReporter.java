package app.ad.sdk.util.errors;

import java.util.List;

/**
 * Collects the errors of a multi-step check.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /** Hears the end of a check: complete, or the errors found. */
    public interface Listener {
        void onComplete();

        void onError(List<String> errors);
    }
}
