/*
 * Robolectric tests for live video wallpapers: a card in the NEWLY_LIVE tab opens
 * LiveVideoDetailScreen, which downloads the video into cache/Videos and shows it in a VideoView
 * preview. tapInLiveTab only produces the detail intent, and each test builds the screen from it,
 * so one test can change the intent first. The tests cover the preview and applying
 * VideoWallpaperService, removal of an unapplied video when the screen is destroyed, and the toast
 * and finish after a failed download.
 */
package app.livevideo.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.LiveVideo.LiveVideoDetailScreen;
import com.cg.live.wallsengine.UiModule.LiveVideo.VideoWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import app.category.adapter.WallAdapter;
import testutil.HomeScreen;
import testutil.StandIn;
import testutil.WallpaperHost;
import wallpaper.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoWallpaperTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.reset("show_intro_page=0");
        // Robolectric's media player plays any file it is given: 1 s, prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Taps the live wallpaper with the given id in the home screen's Live tab; returns the detail screen's intent. */
    static Intent tapInLiveTab(String id) {
        HomeActivity home = HomeScreen.start();
        RecyclerView list = HomeScreen.openTab(home, "NEWLY_LIVE");
        WallAdapter adapter = (WallAdapter) list.getAdapter();
        // Items are matched by image id, and an id the tab does not list ends in the
        // AssertionError below.
        for (int i = 0; i < adapter.walls.size(); i++) {
            if (id.equals(adapter.walls.get(i).getImgId())) {
                ((WallAdapter.WallHolder) list.findViewHolderForAdapterPosition(i)).cardView.performClick();
                Intent intent = StandIn.nextStarted(home, 5000);
                assertEquals(LiveVideoDetailScreen.class.getName(), intent.getComponent().getClassName());
                return intent;
            }
        }
        throw new AssertionError("no live item " + id);
    }

    @Test
    public void openDownloadsVideoAndPlaysPreview_setAppliesVideoService() throws Exception {
        ActivityController<LiveVideoDetailScreen> controller = Robolectric.buildActivity(LiveVideoDetailScreen.class, tapInLiveTab("29")).setup();
        LiveVideoDetailScreen screen = controller.get();
        LiveVideoDetailFragment detail = screen.detailFragment;
        // videoReady is the signal that the download has finished, and videoPath is only read
        // after it.
        assertTrue(StandIn.await(() -> detail.videoReady, 15000));
        File video = new File(detail.videoPath);
        assertTrue(video.getPath().endsWith("/cache/Videos/29.mp4"));
        // The cached file must have the same length as the file served from
        // stubs/server/data/files.
        assertEquals(new File("stubs/server/data/files/29.mp4").length(), video.length());
        ShadowVideoView preview = shadowOf(detail.videoView);
        assertEquals(video.getPath(), preview.getVideoURIString());
        // The preview holds the cached path and is in the START state.
        assertEquals(ShadowVideoView.START, preview.getCurrentVideoState());
        // The player reports prepared: the progress overlay goes.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        preview.getOnPreparedListener().onPrepared(player);
        // Hiding rl_progress depends on that prepared callback having run.
        assertTrue(StandIn.await(() -> screen.findViewById(R.id.rl_progress).getVisibility() == View.GONE, 10000));

        screen.findViewById(R.id.fab_set_wallpaper).performClick();
        StandIn.answer(true);
        WallpaperHost.pick((Activity) screen, VideoWallpaperService.class);
        // After the picker chooses the video service, getWallpaperPath must hold the cached video
        // path.
        assertEquals(video.getPath(), AppPrefs.getInstance(app).getWallpaperPath());
        controller.pause().stop().destroy();
        assertTrue(video.exists()); // the applied video is kept

        VideoWallpaperService.VideoEngine engine = WallpaperHost.attach(VideoWallpaperService.class);
        // The engine plays that same path, and its player is already playing right after attach.
        assertEquals(video.getPath(), engine.playingPath);
        assertTrue(engine.player.isPlaying());
    }

    @Test
    public void leavingDeletesAVideoThatIsNotApplied() {
        ActivityController<LiveVideoDetailScreen> controller = Robolectric.buildActivity(LiveVideoDetailScreen.class, tapInLiveTab("31")).setup();
        // Wallpaper 31 is downloaded but never set, so destroying the screen must delete the file.
        assertTrue(StandIn.await(() -> controller.get().detailFragment.videoReady, 15000));
        File video = new File(controller.get().detailFragment.videoPath);
        assertTrue(video.exists());
        controller.pause().stop().destroy();
        assertFalse(video.exists());
    }

    @Test
    public void failedDownloadShowsErrorAndCloses() {
        Intent intent = tapInLiveTab("30");
        HDWall wall = (HDWall) intent.getSerializableExtra("post");
        wall.setVideoPath(wall.getVideoPath().replace("30.mp4", "missing.mp4")); // the stand-in answers 404
        // The altered wallpaper is put back under post so the screen reads the changed path.
        intent.putExtra("post", wall);
        LiveVideoDetailScreen screen = Robolectric.buildActivity(LiveVideoDetailScreen.class, intent).setup().get();
        // The screen has to finish itself within the 20000 ms budget after the download fails.
        assertTrue(StandIn.await(screen::isFinishing, 20000));
        assertEquals("Error in downloading Live Wallpaper", ShadowToast.getTextOfLatestToast());
        // videoReady stays false, so the video was never marked ready.
        assertFalse(screen.detailFragment.videoReady);
    }
}
