package app.util;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the app, sent to Flurry (initialised by ForeverPicApplication). Each event
 * is named by its category and carries the action and the label as parameters.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(String category, String action, String label) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action == null ? "" : action);
        params.put("label", label == null ? "" : label);
        try {
            FlurryAgent.logEvent(category, params);
        } catch (Exception | Error e) {
            Log.w("Analytics", "event not logged: " + category, e);
        }
    }
}
