/*
 * A single Robolectric test that follows a 4K wallpaper from the NEWLY_FOURK tab into
 * FourKDetailActivity, checks the cached image and its renderer, marks it favourite, toggles the
 * set button by tapping the photo, and applies FourKLiveWallpaperService. The steps share one
 * detail screen and have to run in this order, since setting needs the downloaded image and the
 * engine is checked last. tap sends a down and up pair and then idles the main looper so click
 * handling runs before visibility is checked.
 */
package app.fourk.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.FourKWalls.FourKDetailActivity;
import com.cg.live.wallsengine.UiModule.FourKWalls.FourKLiveWallpaperService;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;

import app.category.adapter.WallAdapter;
import testutil.HomeScreen;
import testutil.StandIn;
import testutil.WallpaperHost;
import wallpaper.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class FourKWallpaperTest {
    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void openDownloadAndSetFromFourKTab() throws Exception {
        StandIn.reset("show_intro_page=0");
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        HomeActivity home = HomeScreen.start();
        RecyclerView list = HomeScreen.openTab(home, "NEWLY_FOURK");
        WallAdapter adapter = (WallAdapter) list.getAdapter();
        int position = 0;
        while (!adapter.walls.get(position).getImgId().equals("27")) position++;
        ((WallAdapter.WallHolder) list.findViewHolderForAdapterPosition(position)).cardView.performClick();
        Intent intent = StandIn.nextStarted(home, 5000);
        assertEquals(FourKDetailActivity.class.getName(), intent.getComponent().getClassName());

        FourKDetailActivity screen = Robolectric.buildActivity(FourKDetailActivity.class, intent).setup().get();
        FourKDetailFragment detail = screen.detailFragment;
        assertTrue(StandIn.await(() -> detail.renderer != null, 15000));
        File image = new File(detail.imagePath);
        // Unlike the 4D layers, the 4K image is one file named only by its id, with no extension,
        // at cache/4K/27.
        assertTrue(image.getPath().endsWith("/cache/4K/27") && image.length() > 0);
        // The renderer gets a one-element array holding that same path.
        assertArrayEquals(new String[]{image.getPath()}, detail.renderer.files);
        assertSame(screen.findViewById(R.id.rl_photos), detail.glView.getParent());
        screen.findViewById(R.id.fab_favorite).performClick();
        assertTrue(StandIn.await(() -> StandIn.hook("state").contains("[27]"), 10000)); // favourite stored by the server

        // a tap on the photo hides the set button, a second tap shows it
        View set = screen.findViewById(R.id.fab_set_wallpaper);
        // The first tap hides the set button, and the second one brings it back.
        tap(screen.findViewById(R.id.rl_photos));
        assertEquals(View.GONE, set.getVisibility());
        tap(screen.findViewById(R.id.rl_photos));
        assertEquals(View.VISIBLE, set.getVisibility());

        set.performClick();
        StandIn.answer(true);
        WallpaperHost.pick(screen, FourKLiveWallpaperService.class);
        // Once the picker has chosen the 4K service, getFourKWallpaperPath must hold the cached
        // image path.
        assertEquals(image.getPath(), AppPrefs.getInstance(app).getFourKWallpaperPath());

        FourKLiveWallpaperService.FourKEngine engine = WallpaperHost.attach(FourKLiveWallpaperService.class);
        // The engine's renderer is built with the same single path the preview used.
        assertArrayEquals(new String[]{image.getPath()}, engine.renderer.files);
        assertTrue(engine.isVisible() && engine.hasSurface && engine.glView != null);
    }

    /**
     * The up event comes 50 ms after the down at the same point (10,10), so the pair reads as a
     * tap; the looper is idled so posted click work runs before the caller checks visibility.
     */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
