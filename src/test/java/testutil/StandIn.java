package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.shadows.ShadowLooper;

import app.executor.ApiListener;
import app.executor.WebServiceError;
import com.cg.live.wallsengine.PkgModel.IModel;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

/** Test helper: talks to the API stand-in (stubs/server) and runs the main looper while the app's threads work. */
public final class StandIn {
    private StandIn() {
    }

    /** Calls a stand-in hook such as "reset" or "extra?ad_disable=0"; returns the body. */
    public static String hook(String pathAndQuery) {
        return get("https://wallpapers.example/_stub/" + pathAndQuery);
    }

    /** Restores the stand-in's data and settings; sets the given "key=value" settings of check_user's extra. */
    public static void reset(String... extras) {
        hook("reset");
        if (extras.length > 0) hook("extra?" + String.join("&", extras));
    }

    public static String get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError("stand-in not reachable (bash stubs/server/start.sh): " + e, e);
        }
    }

    /** Runs the main looper (and waits for background threads) until the condition holds or timeoutMs passes. */
    public static boolean await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /**
     * Attaches a live-wallpaper engine made by onCreateEngine() to the service as the wallpaper host
     * does (so isPreview() answers), without a window: the test then delivers onCreate, the surface
     * callbacks and visibility itself.
     */
    public static <E extends android.service.wallpaper.WallpaperService.Engine> E attach(
            android.service.wallpaper.WallpaperService service, E engine, boolean preview) {
        try {
            Object wrapper = null;
            for (java.lang.reflect.Constructor<?> c : Class.forName(
                    "android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper").getDeclaredConstructors()) {
                if (c.getParameterCount() != 12) continue;
                c.setAccessible(true);
                wrapper = c.newInstance(service, service, null, null, 0, preview, 0, 0, new android.graphics.Rect(), 0, 1, null);
            }
            org.robolectric.util.ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
            // the host's own attach message (it would make a second engine) is not wanted here
            Object caller = org.robolectric.util.ReflectionHelpers.getField(wrapper, "mCaller");
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(caller, "removeMessages",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 10));
            return engine;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts an app request (its API classes) with a listener; returns the parsed model; an onError fails the test. */
    @SuppressWarnings("unchecked")
    public static <T extends IModel> T call(Consumer<ApiListener> request) {
        Object[] got = new Object[1];
        request.accept(new ApiListener() {
            public void onLoadStart() { }
            public void onResult(IModel model, int requestCode) { got[0] = model; }
            public void onError(WebServiceError error) { got[0] = error; }
        });
        if (!await(() -> got[0] != null, 15000) || got[0] instanceof WebServiceError) throw new AssertionError("no reply: " + got[0]);
        return (T) got[0];
    }

    /** Waits for the activity to start the given screen and returns its intent; fails if it doesn't (other intents, e.g. permission requests, are passed over). */
    public static Intent nextScreen(Activity activity, Class<? extends Activity> screen, long timeoutMs) {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) next[0] = i;
            return next[0] != null;
        }, timeoutMs);
        org.junit.Assert.assertNotNull("started " + screen.getSimpleName(), next[0]);
        return next[0];
    }

    /** Registers this install with the stand-in as the splash screen does, and waits for the answer (and its settings). */
    public static void checkUser() {
        app.service.purchase.UserCheckManager users = app.service.purchase.UserCheckManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        users.userInfo = null;
        users.checkUser();
        if (!await(() -> users.userInfo != null, 10000)) throw new AssertionError("check_user.php did not answer");
    }

    /** Answers the app's yes/no dialog (WallpaperUtils.showYesNoDialog), which must be showing. */
    public static void answer(boolean yes) {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        org.junit.Assert.assertTrue("a yes/no dialog asks", dialog != null && dialog.isShowing());
        dialog.getButton(yes ? android.content.DialogInterface.BUTTON_POSITIVE : android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to start another one and returns that intent, or null. */
    public static Intent nextStarted(Activity activity, long timeoutMs) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }
}
