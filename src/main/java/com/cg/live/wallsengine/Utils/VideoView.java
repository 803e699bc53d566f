/*
 * SurfaceView that ties one MediaPlayer to its own surface. It registers itself as the holder
 * callback, then attaches or detaches the player as the surface is created and destroyed.
 */
package com.cg.live.wallsengine.Utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface that shows its own MediaPlayer. isPlaying is kept by the code that starts and stops the
 * player.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Created with the view. The surface callbacks only attach and detach it; they never prepare
     * or start it.
     */
    public MediaPlayer player = new MediaPlayer();
    public boolean isPlaying;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching before the surface is gone keeps the player from drawing into a released
        // surface.
        player.setDisplay(null);
    }
}
