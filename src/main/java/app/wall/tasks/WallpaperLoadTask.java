package app.wall.tasks;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.UiModule.DoubleWall.DoubleWallActivity;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

import app.util.WallpaperUtils;
import k.c.a.h_2;
import k.c.a.m.u.r_2;
import k.c.a.q.f_2;
import k.c.a.q.g_2;
import k.c.a.q.j.i_2;

public class WallpaperLoadTask implements Runnable {

    public final DoubleWallActivity activity;

    public WallpaperLoadTask(DoubleWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Double mode is set before updateUi runs and before either image starts loading.
        activity.isSingleMode = false;
        activity.updateUi();
        m.a.a.e.c(activity, "Please wait...", 0, null, false).show();
        activity.downloadStage = 0;

        g_2 requestOptions = new g_2();
        ForeverPicApplication app = ForeverPicApplication.instance;
        // Without the application instance, or with fit-to-screen off, requestOptions keeps its
        // defaults and no size is applied.
        if (app != null && app.isFitToScreenEnabled()) {
            DisplayMetrics dMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
            int width = dMetrics.widthPixels;
            int height = SplashScreenActivity.getRealScreenHeight(activity);
            // If the real height is unavailable, it is estimated as display height plus navigation
            // bar, e.g. 2220 + 120 = 2340.
            if (height <= 0) {
                height = WallpaperUtils.getNavigationBarHeight(activity.getApplicationContext()) + dMetrics.heightPixels;
            }
            // The size is applied only to a portrait screen; a landscape or square screen keeps
            // the defaults.
            if (width > 0 && height > 0 && height > width) {
                requestOptions = new g_2().h(width, height);
            }
        }

        // The two images load independently and may finish in either order, so showWallpaperPair
        // can run while the other bitmap is still null.
        h_2<Bitmap> singleTask = k.c.a.b.f(activity).d();
        singleTask.A("file://" + activity.img1Path);
        h_2 firstRequest = (h_2) singleTask.a(requestOptions).b();
        f_2 firstListener = new f_2() {

            @Override
            public boolean d(r_2 pojo,
                             Object obj,
                             i_2 byteTarget,
                             boolean b) {
                DoubleWallActivity.refreshPages(activity);
                return false;
            }

            @Override
            public boolean f(Object obj,
                                Object obj2,
                                i_2 byteTarget,
                                k.c.a.m.a dataSource,
                                boolean b) {
                Bitmap byteArray = (Bitmap) obj;
                // Error is caught as well as Exception, so anything thrown by showWallpaperPair
                // falls back to refreshPages.
                try {
                    activity.bitmap1 = byteArray;
                    DoubleWallActivity.showWallpaperPair(activity);
                } catch (Exception e) {
                    DoubleWallActivity.refreshPages(activity);
                    e.printStackTrace();
                } catch (Error error) {
                    DoubleWallActivity.refreshPages(activity);
                    error.printStackTrace();
                }
                return false;
            }
        };
        // Clear previous listeners so only this one is attached
        firstRequest.J = null;
        firstRequest.s(firstListener);
        firstRequest.C();

        singleTask = k.c.a.b.f(activity).d();
        singleTask.A("file://" + activity.img2Path);
        // The same requestOptions is reused, so both images get the same target size.
        h_2 secondRequest = (h_2) singleTask.a(requestOptions).b();
        f_2 secondListener = new f_2() {
            @Override
            public boolean d(r_2 pojo,
                             Object obj,
                             i_2 byteTarget,
                             boolean b) {
                DoubleWallActivity.refreshPages(activity);
                return false;
            }

            @Override
            public boolean f(Object obj,
                                Object obj2,
                                i_2 byteTarget,
                                k.c.a.m.a dataSource,
                                boolean b) {
                Bitmap byteArray = (Bitmap) obj;
                try {
                    activity.bitmap2 = byteArray;
                    DoubleWallActivity.showWallpaperPair(activity);
                } catch(Exception e) {
                    e.printStackTrace();
                    DoubleWallActivity.refreshPages(activity);
                } catch (Error error) {
                    error.printStackTrace();
                    DoubleWallActivity.refreshPages(activity);
                }
                return false;
            }
        };
        // Clear previous listeners so only this one is attached
        secondRequest.J = null;
        secondRequest.s(secondListener);
        secondRequest.C();
    }
}
