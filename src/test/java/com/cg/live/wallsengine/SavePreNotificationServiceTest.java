/*
 * Starts SavePreNotificationService and waits until it has stopped itself and written its list to
 * the "noti_pre_downloaded" preference, then reads that list back with Gson as an HDWallInfoModel.
 * At least two walls must be saved, and each thumbnail path must name a non-empty file directly
 * inside the notification directory.
 */
package com.cg.live.wallsengine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.util.WallpaperUtils;
import testutil.StandIn;
import wallpaper.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SavePreNotificationServiceTest {

    @Test
    public void savesTheServersThumbnailsAndStops() {
        StandIn.reset();
        Context app = RuntimeEnvironment.getApplication();
        SavePreNotificationService service = Robolectric.buildService(SavePreNotificationService.class).create().get();
        // Polls for up to 20 seconds until both hold: the service has stopped itself and the
        // preference is non-empty.
        assertTrue(StandIn.await(() -> shadowOf(service).isStoppedBySelf()
                && !AppPrefs.getInstance(app).getString("noti_pre_downloaded").isEmpty(), 20000));

        List<HDWall> saved = new Gson().fromJson(AppPrefs.getInstance(app).getString("noti_pre_downloaded"), HDWallInfoModel.class).getData();
        assertTrue(saved.size() >= 2);
        for (HDWall wall : saved) {
            File thumb = new File(wall.getImgPathThumbnail());
            // getParent compares the directory path as a string, so a file in a subfolder of the
            // notification directory fails.
            assertTrue(thumb + " saved", thumb.getParent().equals(WallpaperUtils.getNotificationDir()) && thumb.length() > 0);
        }
    }
}
