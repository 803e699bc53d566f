/*
 * Runs a GLSurfaceView that is never attached to a window on the wallpaper engine's own surface.
 * The surface callbacks record whether a surface exists and its last format and size, so
 * setRenderer can give a surface that already exists to a view it has just built. Visibility
 * changes pause and resume the view's render thread. releaseView and onDestroy detach the view
 * from the holder and release it. setRenderer may be called before or after the surface is
 * created.
 */
package app.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Live wallpaper whose engine draws with a GLSurfaceView.Renderer on the wallpaper surface (an
 * OpenGL ES 2 context, RGB888, rendered on request like the preview screens).
 */
public abstract class GlWallpaperService extends WallpaperService {

    public class GlEngine extends Engine {

        /**
         * A GLSurfaceView that is never laid out: it renders on the engine's surface.
         */
        public class WallpaperGlSurfaceView extends GLSurfaceView {
            public WallpaperGlSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                // GLSurfaceView registers itself on, and draws into, whatever getHolder returns,
                // so this override points it at the wallpaper's surface instead of a view surface.
                return getSurfaceHolder();
            }

            public void release() {
                // The view never joins a window, so its detach path is called directly to end its
                // render thread.
                super.onDetachedFromWindow();
            }
        }

        public WallpaperGlSurfaceView glView;
        public boolean hasSurface;
        public int surfaceFormat;
        public int surfaceWidth;
        public int surfaceHeight;

        /**
         * Starts drawing with the renderer, replacing the one in use. A surface that already exists
         * is handed to the new view at once.
         */
        public void setRenderer(GLSurfaceView.Renderer renderer) {
            releaseView();
            glView = new WallpaperGlSurfaceView(GlWallpaperService.this);
            glView.setEGLContextClientVersion(2);
            // This asks for 8 bits each of red, green and blue, with no alpha, depth or stencil
            // bits.
            glView.setEGLConfigChooser(8, 8, 8, 0, 0, 0);
            glView.setRenderer(renderer);
            // Frames are drawn only when requestRender is called, for example from a renderer's
            // redraw callback.
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            // A view built after the surface appeared missed those callbacks, so they are replayed
            // with the stored format and size.
            if (hasSurface) {
                SurfaceHolder holder = getSurfaceHolder();
                glView.surfaceCreated(holder);
                glView.surfaceChanged(holder, surfaceFormat, surfaceWidth, surfaceHeight);
            }
            // A view created while the wallpaper is hidden starts paused until onVisibilityChanged
            // resumes it.
            if (!isVisible()) {
                glView.onPause();
            }
        }

        public void requestRender() {
            if (glView != null) {
                glView.requestRender();
            }
        }

        public void releaseView() {
            if (glView != null) {
                // The view added itself as a holder callback when it was built, so it is removed
                // here and gets no surface events after release.
                getSurfaceHolder().removeCallback(glView);
                glView.release();
                glView = null;
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            hasSurface = true;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surfaceFormat = format;
            surfaceWidth = width;
            surfaceHeight = height;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Once this flag is cleared, a later setRenderer does not hand a destroyed surface to
            // a new view.
            hasSurface = false;
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (glView != null) {
                if (visible) {
                    glView.onResume();
                } else {
                    glView.onPause();
                }
            }
        }

        @Override
        public void onDestroy() {
            // The GL view is released before the engine itself is torn down.
            releaseView();
            super.onDestroy();
        }
    }
}
