package app.fourk.detail;

import android.content.Context;

import com.cg.live.wallsengine.PkgModel.FourDWalls;

import app.fourd.detail.WallpaperRenderer;

/**
 * Renders 4K images with the 4D parallax renderer: each path is one layer, panned by the device
 * tilt. The 4K screen and its live wallpaper pass a single image.
 */
public class GlRenderer extends WallpaperRenderer {

    /**
     * Layer movement: 0 makes the image follow the tilt (see WallpaperRenderer.setTargetOffset).
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Layer speed division: 1 pans the image over the whole range.
     */
    public static final int DEFAULT_OPTIONS = 1;

    public interface RendererListener {
        void requestRender();
    }

    public GlRenderer(Context context, int mode, String[] paths, int options, final RendererListener listener, boolean isPreview) {
        super(context, toWall(paths, mode, options), new RedrawListener() {
            @Override
            public void onRedraw() {
                listener.requestRender();
            }
        }, isPreview);
        // The base constructor puts the 4D folder in front of layer names; these are full paths.
        this.files = paths.clone();
    }

    public static FourDWalls toWall(String[] paths, int mode, int options) {
        StringBuilder movements = new StringBuilder();
        StringBuilder divisions = new StringBuilder();
        for (int i = 0; i < paths.length; i++) {
            if (i > 0) {
                movements.append(',');
                divisions.append(',');
            }
            movements.append(mode);
            divisions.append(options);
        }
        FourDWalls wall = new FourDWalls();
        wall.setLayers(paths.clone());
        wall.setMovements(movements.toString());
        wall.setSpeed_division(divisions.toString());
        return wall;
    }

    public void setOffset(float x, float y) {
        setTargetOffset(x, y);
    }

    public void stop() {
        cancelUpdate();
    }

    public void setDefaultPicture(boolean isDefault) {
        setDefaultWallpaper(isDefault);
    }

    public void setRange(int range) {
        setZoom(range);
    }

    public void setScrollEnabled(boolean enabled) {
        setSpeedEnabled(enabled);
    }

    public void setDelay(int delay) {
        setFrameDelay(delay);
    }
}
