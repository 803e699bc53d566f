/*
 * Wraps another SurfaceHolder and forwards most calls to it unchanged, but changes how sizing,
 * surface type and the screen-on flag behave.
 */
package app.livevideo.detail;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class SurfaceHolderDelegate implements SurfaceHolder {

    public SurfaceHolder holder;

    public SurfaceHolderDelegate(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void addCallback(Callback callback) {
        this.holder.addCallback(callback);
    }

    public Surface getSurface() {
        return this.holder.getSurface();
    }

    public Rect getSurfaceFrame() {
        return this.holder.getSurfaceFrame();
    }

    public boolean isCreating() {
        return this.holder.isCreating();
    }

    public Canvas lockCanvas(Rect rect) {
        return this.holder.lockCanvas(rect);
    }

    public void removeCallback(Callback callback) {
        this.holder.removeCallback(callback);
    }

    /**
     * After forwarding the fixed size it immediately calls setSizeFromLayout on the wrapped
     * holder, so the surface follows its view's layout size again instead of keeping the requested
     * width and height.
     */
    public void setFixedSize(int width, int height) {
        this.holder.setFixedSize(width, height);
        this.holder.setSizeFromLayout();
    }

    public void setFormat(int format) {
        this.holder.setFormat(format);
    }

    /**
     * Does nothing, so the keep-screen-on setting of the wrapped holder is never changed through
     * this wrapper.
     */
    public void setKeepScreenOn(boolean keepScreenOn) {
    }

    public void setSizeFromLayout() {
        this.holder.setSizeFromLayout();
    }

    public void setType(int type) {
        // The requested type is ignored and the wrapped holder always receives the fixed value 3.
        this.holder.setType(3);
    }

    public void unlockCanvasAndPost(Canvas canvas) {
        this.holder.unlockCanvasAndPost(canvas);
    }

    public Canvas lockCanvas() {
        return this.holder.lockCanvas();
    }


}
