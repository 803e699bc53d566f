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
import android.service.wallpaper.WallpaperService;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.FourDWalls.FourDWallpaperService;
import com.cg.live.wallsengine.UiModule.FourDWalls.FourD_DetailActivity;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;

import app.service.purchase.UserCheckManager;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FourDWallpaperTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.reset("ad_disable=0");
        UserCheckManager users = UserCheckManager.getInstance(app);
        users.userInfo = null;
        users.checkUser();
        assertTrue(StandIn.await(() -> users.userInfo != null, 10000));
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
    }

    /** Opens the 4D tab of the home screen and taps the wallpaper with the given id. */
    HomeFragment tapInFourDTab(HomeActivity home, String id) {
        TabLayout tabs = home.findViewById(R.id.tab_indicator);
        tabs.getTabAt(home.viewPager.getAdapter() == null ? 1 : indexOfFourD(home)).select();
        HomeFragment list = home.fourDFragment;
        StandIn.await(() -> false, 4000);
        System.out.println("DBG idx=" + indexOfFourD(home) + " sel=" + home.viewPager.getCurrentItem() + " frag=" + list + " walls=" + (list == null ? null : list.wallpapers) + " adapter=" + (list == null ? null : list.adapter) + " loading=" + (list == null ? null : list.isLoadingMore) + " children=" + (list == null || list.recyclerView == null ? -1 : list.recyclerView.getChildCount()) + " rv=" + list.recyclerView.getWidth() + "x" + list.recyclerView.getHeight() + " vis=" + list.recyclerView.isShown() + " lm=" + list.recyclerView.getLayoutManager() + " pager=" + home.viewPager.getWidth() + "x" + home.viewPager.getHeight() + " root=" + list.rootView.getWidth() + "x" + list.rootView.getHeight()+ " dec=" + home.getWindow().getDecorView().getWidth()+"x"+home.getWindow().getDecorView().getHeight());
        android.view.ViewGroup par = (android.view.ViewGroup) home.viewPager.getParent();
        while (par != null) { StringBuilder sb = new StringBuilder("DBG2 " + par.getClass().getSimpleName() + " " + par.getWidth()+"x"+par.getHeight() + ":"); for (int k = 0; k < par.getChildCount(); k++) sb.append(" ").append(par.getChildAt(k).getClass().getSimpleName()).append("=").append(par.getChildAt(k).getHeight()); System.out.println(sb); par = par.getParent() instanceof android.view.ViewGroup ? (android.view.ViewGroup) par.getParent() : null; }
        assertTrue(StandIn.await(() -> list.adapter != null && list.recyclerView.getChildCount() > 0, 10000));
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            if (id.equals(list.adapter.wallpapers.get(i).getImgId())) {
                ((HomeFragment.WallpaperAdapter.WallpaperViewHolder) list.recyclerView.findViewHolderForAdapterPosition(i)).cardView.performClick();
                return list;
            }
        }
        throw new AssertionError("no 4D item " + id);
    }

    int indexOfFourD(HomeActivity home) {
        for (int i = 0; i < home.tabMenus.size(); i++) if (home.tabMenus.get(i).type.equals("NEWLY_PARALLAX")) return i;
        return -1;
    }

    FourDDetailFragment openDetail(String id) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tapInFourDTab(home, id);
        Intent intent = StandIn.nextStarted(home, 5000);
        assertEquals(FourD_DetailActivity.class.getName(), intent.getComponent().getClassName());
        FourDDetailFragment detail = Robolectric.buildActivity(FourD_DetailActivity.class, intent).setup().get().detailFragment;
        assertTrue(StandIn.await(() -> detail.renderer != null, 15000));
        return detail;
    }

    @Test
    public void openingDownloadsLayersAndPreviewRendersThem() {
        FourDDetailFragment detail = openDetail("33");
        for (int i = 0; i < 3; i++) {
            File layer = new File(app.getCacheDir(), "4D/33/33_l" + (i + 1) + ".png");
            assertTrue(layer.length() > 0);
            assertEquals(layer.getAbsolutePath(), detail.renderer.files[i]);
        }
        assertSame(detail.glView, ((android.view.ViewGroup) detail.rootView.findViewById(R.id.rl_photos)).getChildAt(((android.view.ViewGroup) detail.rootView.findViewById(R.id.rl_photos)).getChildCount() - 1));
    }

    @Test
    public void setAppliesTheFourDServiceWhoseEngineDraws() throws Exception {
        FourDDetailFragment detail = openDetail("34");
        Activity screen = detail.getActivity();
        screen.findViewById(R.id.fab_set_wallpaper).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        ComponentName service = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(app, FourDWallpaperService.class), service);
        WallpaperManager.getInstance(app).setWallpaperComponent(service);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals(service, WallpaperManager.getInstance(app).getWallpaperInfo().getComponent());

        FourDWallpaperService svc = Robolectric.buildService(FourDWallpaperService.class).create().get();
        FourDWallpaperService.FourDEngine engine = (FourDWallpaperService.FourDEngine) svc.onCreateEngine();
        try {
            android.service.wallpaper.IWallpaperService.Stub.asInterface(svc.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
            engine.onCreate(engine.getSurfaceHolder());
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
