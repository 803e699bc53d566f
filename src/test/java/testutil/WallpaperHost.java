package testutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.hardware.display.DisplayManagerGlobal;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Test helper: binds a live wallpaper service and attaches an engine the way the system's wallpaper host does. */
public final class WallpaperHost {
    private WallpaperHost() {
    }

    /**
     * The system's live-wallpaper picker that the activity opened: it must offer the given service; the user sets it
     * and the picker answers OK.
     */
    public static void pick(Activity activity, Class<? extends WallpaperService> service) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        ComponentName offered = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(activity, service), offered);
        setLiveWallpaper(offered);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
    }

    /** What the system picker does when the user sets a live wallpaper. */
    public static void setLiveWallpaper(ComponentName component) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setWallpaperComponent(component);
    }

    /** Creates the service, attaches a visible home-screen engine (1080x1920) and returns it. */
    public static <E extends WallpaperService.Engine> E attach(Class<? extends WallpaperService> service) throws Exception {
        // The screen is on: Robolectric's display never commits a state, and the engine is shown only on an ON display.
        DisplayManagerGlobal displays = DisplayManagerGlobal.getInstance();
        DisplayInfo display = displays.getDisplayInfo(Display.DEFAULT_DISPLAY);
        display.committedState = Display.STATE_ON;
        ReflectionHelpers.callInstanceMethod(Shadow.extract(displays), "changeDisplay", ClassParameter.from(int.class, Display.DEFAULT_DISPLAY), ClassParameter.from(DisplayInfo.class, display));
        WallpaperService svc = Robolectric.buildService(service).create().get();
        IWallpaperEngine[] attached = new IWallpaperEngine[1];
        IWallpaperService.Stub.asInterface(svc.onBind(new Intent(WallpaperService.SERVICE_INTERFACE))).attach(new IWallpaperConnection.Stub() {
            public void attachEngine(IWallpaperEngine engine, int displayId) {
                attached[0] = engine;
            }
            public void engineShown(IWallpaperEngine engine) {
            }
            public ParcelFileDescriptor setWallpaper(String name) {
                return null;
            }
            public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {
            }
            public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {
            }
        }, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false, 1080, 1920, new Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        if (!StandIn.await(() -> attached[0] != null, 10000)) throw new AssertionError("engine not attached");
        attached[0].setVisibility(true);
        if (!StandIn.await(() -> ReflectionHelpers.<WallpaperService.Engine>getField(attached[0], "mEngine").isVisible(), 10000)) throw new AssertionError("engine not shown");
        return ReflectionHelpers.getField(attached[0], "mEngine");
    }
}
