/*
 * Robolectric tests of edge lighting opened from Home's drawer. The settings screen stores changes
 * under "_temp" keys and redraws its preview. A picked picture is cropped, saved as bg.png and
 * shown in the preview. Going through the live wallpaper picker commits the settings, and the
 * wallpaper service's engine draws them. FrameHolder records each posted canvas together with the
 * nanoTime it was locked at. nextFrame pumps the main looper until a frame locked after the
 * grow-in arrives, and border reads the stroke paint from that frame's recorded draw calls.
 */
package BeldeVia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import testutil.HomeScreen;
import testutil.StandIn;
import testutil.WallpaperHost;
import wallpaper.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class EdgeLightTest {

    /** Canvases posted to a surface, as the compositor would receive them, and the System.nanoTime() each was locked at. */
    final List<Canvas> frames = new ArrayList<>();
    /**
     * Kept index-aligned with frames by FrameHolder.posted: entry i is the lock time of frame i.
     */
    final List<Long> lockTimes = new ArrayList<>();
    /**
     * One holder serves both the preview view and the wallpaper engine, so their frames land in
     * the same two lists.
     */
    final SurfaceHolder holder = new FrameHolder();

    @Before
    public void freshProcess() {
        AppPrefs.instance = null; // the app's prefs singleton would otherwise outlive the test's app
    }

    /**
     * Goes through getInstance so the test reads the same "AppPrefs" SharedPreferences the app
     * writes.
     */
    SharedPreferences prefs() {
        return AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs;
    }

    /** Splash -> Home -> drawer "Edge Lighting": the settings screen with Home's defaults in place. */
    EdgeLightSettingsActivity openSettings() {
        StandIn.reset("show_intro_page=0");
        HomeActivity home = HomeScreen.start();
        // Home writes the edge light defaults into the "_temp" keys. A bordersize_temp of 50 shows
        // they are in place before the settings screen opens, and 50 is the baseline the tests
        // compare against.
        assertTrue(StandIn.await(() -> prefs().getInt("bordersize_temp", 0) == 50, 10000));
        // The drawer item's Intent is what Home started; it is built into a real activity with
        // setup(), which takes it through create, start and resume.
        Intent edge = HomeScreen.fromDrawer(home, R.id.llEdgeLighting, EdgeLightSettingsActivity.class);
        return Robolectric.buildActivity(EdgeLightSettingsActivity.class, edge).setup().get();
    }

    /**
     * Runs the main looper until a frame begun after the grow-in is posted: the border grows in over
     * 300 ms + 1 s of System.nanoTime() from shownAt (when the view or engine was shown).
     */
    Canvas nextFrame(long shownAt) throws InterruptedException {
        // A 20 s wall-clock limit. The grow-in needs only 1.3 s of nanoTime, so the rest is slack
        // for slow runs.
        long end = System.currentTimeMillis() + 20000;
        do {
            // Cleared each pass so only frames drawn in this round are looked at.
            frames.clear();
            lockTimes.clear();
            // Up to 200 looper tasks per pass, stopping at the first posted frame. An empty list
            // after that means drawing stopped, and the test fails at once.
            for (int i = 0; i < 200 && frames.isEmpty(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
            assertFalse("a frame was drawn", frames.isEmpty());
            // 1_300_000_000 ns is the 300 ms delay plus the 1 s grow-in. With shownAt 0, a frame
            // locked at 1_200_000_000 is still growing, so it is dropped, the loop sleeps 20 ms
            // and pumps again.
            if (lockTimes.get(0) - shownAt >= 1_300_000_000L) return frames.get(0);
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no frame drawn after the grow-in");
    }

    static Paint border(Canvas frame) {
        ShadowLegacyCanvas c = (ShadowLegacyCanvas) shadowOf(frame);
        // Each frame draws two paths, the border stroke and a mask. The stroke comes first, so
        // index 0 carries the width and shader the tests check.
        assertEquals("border stroke + mask", 2, c.getPathPaintHistoryCount());
        return c.getDrawnPathPaint(0);
    }

    @Test
    public void settingIsStoredAndPreviewRedrawsWithIt() throws Exception {
        EdgeLightSettingsActivity activity = openSettings();
        EdgeLightPreviewView preview = activity.findViewById(R.id.edgeLightPreview);
        // Created and sized to 320 x 470, the same size FrameHolder's canvases and getSurfaceFrame
        // report.
        preview.surfaceCreated(holder);
        preview.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
        // shown before its surface existed: the surface's arrival starts the drawing
        assertEquals(50f, border(nextFrame(preview.animationStartTime)).getStrokeWidth(), 0.01f);
        // The frame after showing the view again is timed from animationStartTime as read after
        // the change, so it too must pass the grow-in and still be 50 wide.
        preview.setVisibility(View.INVISIBLE);
        preview.setVisibility(View.VISIBLE);
        assertEquals(50f, border(nextFrame(preview.animationStartTime)).getStrokeWidth(), 0.01f);

        ((SeekBar) activity.findViewById(R.id.seekBarBorderSize)).setProgress(30);

        // The seek bar writes only the "_temp" preview key. The committed bordersize keeps Home's
        // 50 until the wallpaper is applied.
        assertEquals(30, prefs().getInt("bordersize_temp", 0));
        assertEquals(50, prefs().getInt("bordersize", 0));
        assertEquals(30f, border(nextFrame(preview.animationStartTime)).getStrokeWidth(), 0.01f);

        // Kept to compare by identity: a colour pick must give the border a different Shader
        // object.
        Shader colours = preview.sweepShader;
        ((RecyclerView) activity.findViewById(R.id.rv_color_list)).getChildAt(2).findViewById(R.id.imv_color).performClick();
        // The third colour row (child 2) is stored as index 2.
        assertEquals(2, prefs().getInt("selected_color_temp", 0));
        assertNotSame("a sweep of the picked colours", colours, border(nextFrame(preview.animationStartTime)).getShader());
    }

    @Test
    public void pickedImageIsCroppedSavedAndShownInPreview() throws Exception {
        EdgeLightSettingsActivity activity = openSettings();
        EdgeLightPreviewView preview = activity.findViewById(R.id.edgeLightPreview);
        preview.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
        // No background image before a picture has been picked.
        assertNull(preview.backgroundImage);
        // a wide picture: green | red | blue thirds; the screen-shaped frame fits inside the red third
        Bitmap picture = Bitmap.createBitmap(900, 400, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.GREEN);
        // Green everywhere first, then x 300 to 599 red and x 600 to 899 blue, leaving x 0 to 299
        // green. A crop lying wholly in x 300 to 599 reads red at both corners checked below.
        for (int x = 300; x < 900; x++) for (int y = 0; y < 400; y++) picture.setPixel(x, y, x < 600 ? Color.RED : Color.BLUE);
        // Written as a PNG into the cache dir so its file Uri can come back as the chooser's
        // result.
        File source = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.setBgImage).performClick();
        // The button starts a chooser for a result. The test answers it with the file's Uri as a
        // picked image.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        // That result starts the image editor, which is built here from the same Intent.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        ActivityImageEdit editor = Robolectric.buildActivity(ActivityImageEdit.class, edit).setup().get();
        // Done is pressed only once the crop view has a cropped image to save.
        assertTrue(StandIn.await(() -> editor.cropView.getCroppedImage() != null, 10000));
        editor.findViewById(R.id.ivDone).performClick();
        assertTrue(StandIn.await(editor::isFinishing, 10000));

        // Done writes the crop to files/bg.png, sized imageWidth by imageHeight.
        Bitmap saved = BitmapFactory.decodeFile(new File(activity.getFilesDir(), "bg.png").getPath());
        assertEquals(editor.imageWidth, saved.getWidth());
        assertEquals(editor.imageHeight, saved.getHeight());
        // Red at the top-left and bottom-right corners shows the crop came from the red third.
        assertEquals(Color.RED, saved.getPixel(0, 0));
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1));
        assertTrue(prefs().getBoolean("enableimage_temp", false));
        assertNotNull("preview reloads the new background", preview.backgroundImage);
        assertEquals(saved.getWidth(), preview.backgroundImage.getWidth());
        // The read defaults to true yet must give false, so the key exists and was set false after
        // the preview reloaded the image.
        assertFalse(prefs().getBoolean("hasnewimage_temp", true));
    }

    @Test
    public void setMakesEdgeServiceTheLiveWallpaperAndItsEngineDrawsStoredSettings() throws Exception {
        EdgeLightSettingsActivity activity = openSettings();
        ((SeekBar) activity.findViewById(R.id.seekBarBorderSize)).setProgress(30);
        activity.findViewById(R.id.btn_apply).performClick();
        // Answers yes to what Apply asks. With no, the last test shows the live wallpaper changer
        // is not opened.
        StandIn.answer(true);

        // The picker chooses EdgeLightWallService, so the pending 30 becomes the committed
        // bordersize checked below.
        WallpaperHost.pick(activity, EdgeLightWallService.class);
        WallpaperManager manager = WallpaperManager.getInstance(activity);

        assertEquals(EdgeLightWallService.class.getName(), manager.getWallpaperInfo().getServiceName());
        assertEquals(30, prefs().getInt("bordersize", 0));

        EdgeLightWallService service = Robolectric.buildService(EdgeLightWallService.class).create().get();
        EdgeLightWallService.EdgeLightEngine engine =
                StandIn.attach(service, (EdgeLightWallService.EdgeLightEngine) service.onCreateEngine(), false);
        // Lifecycle calls in the order a wallpaper host makes them: create, surface created,
        // sized, then visible. showTime is read after visibility, so nextFrame waits from that
        // point.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
        engine.onVisibilityChanged(true);
        Paint stroke = border(nextFrame(engine.showTime));
        // The engine draws the committed bordersize of 30, not Home's default of 50.
        assertEquals(30f, stroke.getStrokeWidth(), 0.01f);
        assertEquals(Paint.Style.STROKE, stroke.getStyle());
        assertNotNull("rotating colour sweep", stroke.getShader());
        engine.onVisibilityChanged(false);
    }

    @Test
    public void imageNeedsAPictureFirstAndACancelledPreviewAppliesNothing() {
        EdgeLightSettingsActivity activity = openSettings();
        // With no stored picture, the image switch opens the chooser instead.
        activity.findViewById(R.id.switchImage).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Read with a default of true, so false here means the switch wrote false.
        assertFalse("no picture yet: image stays off", prefs().getBoolean("enableimage_temp", true));

        ((SeekBar) activity.findViewById(R.id.seekBarBorderSize)).setProgress(30);
        activity.findViewById(R.id.btn_apply).performClick();
        StandIn.answer(false);
        ShadowActivity.IntentForResult opened = shadowOf(activity).peekNextStartedActivityForResult();
        // After no, either nothing was started or what started is not the live wallpaper changer.
        assertTrue("no: nothing opens", opened == null || !WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(opened.intent.getAction()));
        activity.findViewById(R.id.btn_apply).performClick();
        StandIn.answer(true);
        // Picker cancelled with no live wallpaper set: bordersize keeps 50 and WallpaperManager
        // reports none.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(50, prefs().getInt("bordersize", 0));
        assertNull(WallpaperManager.getInstance(activity).getWallpaperInfo());

        // a picker that reports cancelled after all setting edge light, with no live wallpaper before
        activity.findViewById(R.id.btn_apply).performClick();
        StandIn.answer(true);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The host reports edge light as the live wallpaper before the cancelled result arrives,
        // and the settings are committed anyway (30). This shows the wallpaper actually in place
        // decides, not the result code.
        WallpaperHost.setLiveWallpaper(new ComponentName(activity, EdgeLightWallService.class));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(30, prefs().getInt("bordersize", 0));
    }

    /** The host's surface: each locked canvas draws into a bitmap and is recorded when posted. */
    class FrameHolder implements SurfaceHolder {
        /**
         * nanoTime of the latest lock. posted pairs it with the canvas being posted, so each lock
         * must be posted before the next lock.
         */
        long lockedAt;
        final Surface surface = new Surface() {
            @Override
            public Canvas lockHardwareCanvas() {
                lockedAt = System.nanoTime();
                // A fresh 320 x 470 bitmap per frame, so every recorded canvas keeps its own draw
                // history.
                return new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                // Posting through the Surface or through the holder lands in the same lists.
                posted(canvas);
            }
        };

        void posted(Canvas canvas) {
            frames.add(canvas);
            lockTimes.add(lockedAt);
        }

        @Override public Surface getSurface() { return surface; }
        /**
         * Routed through the surface so lockedAt is set whichever lock path the drawing code uses.
         */
        @Override public Canvas lockCanvas() { return surface.lockHardwareCanvas(); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { posted(canvas); }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, 320, 470); }
        /**
         * Callbacks are ignored: the tests call the surface lifecycle methods directly.
         */
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
    }
}
