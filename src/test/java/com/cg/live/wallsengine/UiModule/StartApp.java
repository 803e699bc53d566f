package com.cg.live.wallsengine.UiModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import testutil.StandIn;

/**
 * The README's start command (not in the default test run): starts the app from its manifest as a first-time user
 * does, through the intro to Home and prints what the screen shows. With -Drobolectric.graphicsMode=NATIVE (whose
 * library Robolectric ships for Linux x86_64, not Arm) it also saves a PNG of the window in target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {

    @After
    public void destroyActivities() {
        new SplashScreenActivityTest().destroyActivities();
    }

    @Test
    public void start() throws Exception {
        StandIn.reset();
        HomeActivity home = SplashScreenActivityTest.startToHome();
        StandIn.await(() -> false, 3000);

        List<String> tabs = SplashScreenActivityTest.tabTitles(home);
        int wallpapers = SplashScreenActivityTest.wallpaperRows(home);
        String dialog = SplashScreenActivityTest.dialogText();
        boolean drawn = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
        File png = new File("target/screenshots/home.png");
        if (drawn) {
            saveWindow(home, png);
        }

        System.out.println("\n===== Walls Engine, started under Robolectric =====");
        System.out.println("screens:    " + String.join(" -> ", SplashScreenActivityTest.path));
        System.out.println("activity:   " + home.getClass().getName() + (home.isFinishing() ? " (finishing)" : ""));
        System.out.println("tabs:       " + String.join(", ", tabs));
        System.out.println("first tab:  " + wallpapers + " wallpapers");
        System.out.println("dialog:     " + (dialog == null ? "none" : dialog));
        System.out.println("screenshot: " + (drawn ? png.getAbsolutePath() : "none (graphics mode " + ConfigurationRegistry.get(GraphicsMode.Mode.class) + ")"));
        System.out.println("===================================================\n");

        assertEquals("HomeActivity", SplashScreenActivityTest.path.get(SplashScreenActivityTest.path.size() - 1));
        assertFalse(tabs.isEmpty());
        assertTrue(wallpapers > 0);
        assertTrue(!drawn || png.length() > 0);
    }

    static void saveWindow(HomeActivity home, File png) throws Exception {
        View window = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Glide's cross-fades start at their first draw: draw, let them run, then draw the picture that is saved.
        window.draw(new Canvas(bitmap));
        StandIn.await(() -> false, 1000);
        window.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
