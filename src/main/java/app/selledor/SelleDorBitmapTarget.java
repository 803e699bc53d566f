/*
 * Receives a decoded wallpaper bitmap for a running wallpaper engine, writes it as a WEBP file in
 * the auto-wall directory and stores that file's path in the engine's preferences. It then makes
 * the bitmap the only entry in the engine's bitmap list, resets the index to 0 and draws a frame.
 * Preview engines record a temp path and notify the preview; other engines record the auto path
 * and the change time.
 */
package app.selledor;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cg.live.wallsengine.UiModule.WallChanger.SelleDorService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.util.AppConstants;
import app.util.WallpaperUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class SelleDorBitmapTarget extends SimpleTarget {
    public final SelleDorService.WallpaperEngine service;

    public SelleDorBitmapTarget(SelleDorService.WallpaperEngine selleDorService, int screenWidth, int screenHeight) {
        super(screenWidth, screenHeight);
        this.service = selleDorService;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        if (service.bitmaps == null) {
            service.bitmaps = new ArrayList<>();
        }
        if (service.bitmaps != null) {
            service.bitmaps.clear();
        }

        String path = null;
        // The file name is fixed, so each new wallpaper replaces the last one; the old file is
        // deleted before the stream opens.
        String filePath = WallpaperUtils.getAutoDir() + "/" + AppConstants.AUTO_FILE_NAME;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, stream);
            stream.flush();
            stream.close();
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // path stays null when writing fails, so the stored paths keep their old value, yet the
        // bitmap below is still shown.
        if (!TextUtils.isEmpty(path)) {
            if (service.isPreview()) {
                service.getPrefs().setTempWallpaperPath(path);
            } else {
                service.getPrefs().setAutoWallpaperPath(path);
            }
        }
        service.currentIndex = 0;

        if (service.bitmaps != null) {
            service.bitmaps.clear();
        }
        service.bitmaps.add(bitmap);
        service.drawFrame();
        if (service.isPreview()) {
            service.getPrefs().notifyPreviewUpdated();
        } else {
            service.getPrefs().saveLastChangeTime();
        }

        // Both values are reset after every delivered bitmap, whether or not the file was saved.
        service.selleDorService.lastChangeTime = 0l;
        service.shouldChange = false;
    }
}
