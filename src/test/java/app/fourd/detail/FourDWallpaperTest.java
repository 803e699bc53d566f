/*
 * Robolectric tests that follow a 4D wallpaper from the home screen's NEWLY_PARALLAX tab into
 * FourD_DetailActivity, then check the layer files, the preview, the applied wallpaper service and
 * the locked-item path. setUp resets StandIn with ads enabled and the intro page off, and adds a
 * rotation-vector sensor, before any screen starts. cardInFourDTab finds a card by its image id,
 * openFromTab clicks it and follows the started intent, and openDetail builds the detail screen
 * and keeps its controller in screen so tests can destroy it later and check cleanup. Every detail
 * check waits for the fragment's renderer to be set first.
 */
package app.fourd.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.FourDWalls.FourDWallpaperService;
import com.cg.live.wallsengine.UiModule.FourDWalls.FourD_DetailActivity;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ui.dialog.AdDialog;
import testutil.HomeScreen;
import testutil.StandIn;
import testutil.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
public class FourDWallpaperTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.reset("ad_disable=0", "show_intro_page=0");
        // The sensor is registered before any activity is built, so code that asks SensorManager
        // for a rotation-vector sensor finds one under Robolectric.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
    }

    /** Opens the home screen's 4D tab and returns the card of the wallpaper with the given id. */
    static HomeFragment.WallpaperAdapter.WallpaperViewHolder cardInFourDTab(HomeActivity home, String id) {
        // Items are matched by image id rather than by position, so a different server order does
        // not break the tests; if no item matches, the AssertionError names the id that was asked
        // for.
        RecyclerView list = HomeScreen.openTab(home, "NEWLY_PARALLAX");
        HomeFragment.WallpaperAdapter adapter = (HomeFragment.WallpaperAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (id.equals(adapter.wallpapers.get(i).getImgId())) {
                // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
                // the wanted item has to be among the rows already bound on screen.
                return (HomeFragment.WallpaperAdapter.WallpaperViewHolder) list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no 4D item " + id);
    }

    ActivityController<FourD_DetailActivity> screen;

    /**
     * Checks that the intent targets the 4D detail screen before building it; setup() takes the
     * activity through create, start and resume, so detailFragment is readable at once, and the
     * controller is kept in the field for teardown.
     */
    FourDDetailFragment openDetail(Intent intent) {
        assertEquals(FourD_DetailActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(FourD_DetailActivity.class, intent).setup();
        FourDDetailFragment detail = screen.get().detailFragment;
        // renderer is only set once loading has finished, so waiting on it is how the test knows
        // the layers are ready to inspect.
        assertTrue(StandIn.await(() -> detail.renderer != null, 15000));
        return detail;
    }

    FourDDetailFragment openFromTab(String id) {
        HomeActivity home = HomeScreen.start();
        cardInFourDTab(home, id).cardView.performClick();
        // The intent that the card click started from Home is handed to openDetail, with 5000 ms
        // passed as the budget for it to appear.
        return openDetail(StandIn.nextStarted(home, 5000));
    }

    @Test
    public void openingDownloadsLayersAndPreviewRendersThem() {
        FourDDetailFragment detail = openFromTab("33");
        File[] layers = new File[3];
        for (int i = 0; i < 3; i++) {
            layers[i] = new File(detail.renderer.files[i]);
            // Each layer is expected at cache/4D/<id>/<id>_l<n>.png with n from 1 to 3; for
            // example, the second layer of wallpaper 33 ends in /cache/4D/33/33_l2.png.
            assertTrue(layers[i].getPath().endsWith("/cache/4D/33/33_l" + (i + 1) + ".png"));
            assertTrue(layers[i].length() > 0);
        }
        // The GL surface has to be a direct child of rl_photos, which places the preview inside
        // the photo area.
        assertSame(detail.rootView.findViewById(R.id.rl_photos), detail.glView.getParent());
        assertEquals(View.VISIBLE, detail.rootView.findViewById(R.id.fab_set_wallpaper).getVisibility());
        // Leaving without applying it removes the layers.
        screen.pause().stop().destroy();
        for (File layer : layers) assertFalse(layer.exists());
    }

    @Test
    public void setAppliesTheFourDServiceWhoseEngineDraws() throws Exception {
        FourDDetailFragment detail = openFromTab("34");
        Activity activity = detail.getActivity();
        activity.findViewById(R.id.fab_set_wallpaper).performClick();
        // StandIn.answer(true) is called right after the set click and before the wallpaper picker
        // step.
        StandIn.answer(true);
        WallpaperHost.pick(activity, FourDWallpaperService.class);
        // The system's current wallpaper component shows that the 4D service itself was applied.
        assertEquals(new ComponentName(app, FourDWallpaperService.class), WallpaperManager.getInstance(app).getWallpaperInfo().getComponent());
        // The paths are copied before the screen is destroyed so they can be compared with what
        // the engine's own renderer loads.
        String[] layers = detail.renderer.files.clone();
        screen.pause().stop().destroy(); // the applied wallpaper keeps its layers

        FourDWallpaperService.FourDEngine engine = WallpaperHost.attach(FourDWallpaperService.class);
        WallpaperRenderer renderer = engine.renderer;
        // The engine's renderer has to hold exactly the three layer paths the preview used, in the
        // same order.
        assertArrayEquals(layers, renderer.files);
        assertTrue(engine.isVisible() && engine.hasSurface && engine.glView != null);
        // Robolectric has no EGL, so the frames the GL thread would draw are drawn here.
        Thread glThread = new Thread(() -> {
            // The callbacks run in the order a GL thread uses them: surface created, size set to
            // 1080x1920, then one frame, with null passed for every GL object.
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, 1080, 1920);
            renderer.onDrawFrame(null);
        });
        glThread.start();
        // join waits at most 20000 ms, so a hung render leaves the assertions below to fail
        // instead of blocking the run.
        glThread.join(20000);
        // One texture per layer, with defaultWallpaper left false, shows the downloaded layers
        // were the ones drawn.
        for (int i = 0; i < 3; i++) assertNotNull(renderer.texs[i]);
        assertFalse(renderer.defaultWallpaper);
    }

    @Test
    public void lockedWallpaperOpensAfterRewardedAdFailsToLoad() {
        HomeActivity home = HomeScreen.start();
        HomeFragment.WallpaperAdapter.WallpaperViewHolder card = cardInFourDTab(home, "36");
        // Wallpaper 36 shows its lock, so the click must raise the ad dialog and start no activity
        // yet.
        assertEquals(View.VISIBLE, card.lockView.getVisibility());
        card.cardView.performClick();
        AdDialog dialog = home.fourDFragment.adDialog;
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        // With ad_disable=0 from setUp the watch-ad button is live; the detail screen is still
        // expected to open after the ad fails to load, with a toast.
        dialog.findViewById(R.id.btn_watch_ad).performClick();
        FourDDetailFragment detail = openDetail(StandIn.nextStarted(home, 10000));
        assertEquals("36", detail.wallpaper.getImgId());
        assertEquals("Fail to load Ads", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The card is looked up again after the list rebinds, and its lock must now be GONE.
        assertEquals(View.GONE, cardInFourDTab(home, "36").lockView.getVisibility());
    }
}
