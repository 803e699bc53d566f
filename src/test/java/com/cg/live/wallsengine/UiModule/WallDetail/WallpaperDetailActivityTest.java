package com.cg.live.wallsengine.UiModule.WallDetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.category.adapter.WallAdapter;
import app.service.purchase.UserCheckManager;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailActivityTest {
    static final String API = "https://wallpapers.example/wallpaper/api/v1/";

    @Before
    public void setUp() {
        StandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        checkUser();
    }

    /** The "blue" search result of the stand-in, as the app's model. */
    static List<HDWall> walls(String endpoint) {
        return new Gson().fromJson(StandIn.get(API + endpoint), HDWallInfoModel.class).getData();
    }

    /** Opens the detail screen the way a wallpaper list does: a click on the list item. */
    static WallpaperDetailActivity open(HDWall wall) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<HDWall> list = new ArrayList<>();
        list.add(wall);
        WallAdapter adapter = new WallAdapter(host, list);
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        WallAdapter.WallHolder holder = (WallAdapter.WallHolder) adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.cardView.performClick();
        Intent intent = StandIn.nextStarted(host, 5000);
        assertEquals(WallpaperDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
    }

    static void checkUser() {
        UserCheckManager users = UserCheckManager.getInstance(RuntimeEnvironment.getApplication());
        users.userInfo = null;
        users.checkUser();
        assertTrue(StandIn.await(() -> users.userInfo != null, 10000));
    }

    @Test
    public void openShowsTheImage() {
        WallpaperDetailActivity detail = open(walls("search_wallpaper.php?text=blue").get(0));
        assertTrue(StandIn.await(() -> detail.bitmap != null, 10000));
        assertEquals(View.GONE, detail.loadingLayout.getVisibility());
        assertNotNull(detail.mainImage.getDrawable());
    }

    @Test
    public void downloadSavesTheFile() {
        HDWall wall = walls("search_wallpaper.php?text=blue").get(0);
        WallpaperDetailActivity detail = open(wall);
        detail.findViewById(R.id.fab_download).performClick();
        File file = new File(detail.getUhdFilePath());
        assertTrue(StandIn.await(() -> file.length() > 0 && detail.blurryDialog != null, 10000));
    }
}
