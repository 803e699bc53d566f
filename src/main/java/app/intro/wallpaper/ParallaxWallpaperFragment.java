/*
 * Shows a three-layer parallax intro page, drawn with OpenGL ES 2, that shifts as the device
 * rotates. onViewCreated builds a FourDWalls description of the layers and creates a GLSurfaceView
 * that WallpaperRenderer renders on demand. It then writes fixed display settings to the default
 * preferences, reads them back into the renderer and starts SensorHelper. Sensor readings flow
 * through onSensorChanged into renderer offsets, and the renderer calls onRedraw to request each
 * frame. A help overlay is shown on creation. startHelpAnimation plays it once and hides it after
 * two seconds, and the lifecycle methods resume, pause and release the GL view and renderer
 * updates.
 */
package app.intro.wallpaper;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import app.fourd.detail.WallpaperRenderer;
import com.cg.live.wallsengine.PkgModel.FourDWalls;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.FourDWalls.FourDWallpaperService;
import com.cg.live.wallsengine.UiModule.IntroModule.MainIntroActivity;
import parallax.sensor.SensorHelper;

public class ParallaxWallpaperFragment extends Fragment implements SensorHelper.SensorListener, WallpaperRenderer.RedrawListener {
    public View helpView;
    public GLSurfaceView glView;
    public WallpaperRenderer renderer;
    public SensorHelper sensorHelper;
    /**
     * Set after the first startHelpAnimation call even if playing failed; it keeps the help from
     * replaying and lets hideHelp act.
     */
    public boolean animationStarted = false;

    @Override
    public void onRedraw() {
        if (glView != null) {
            glView.requestRender();
        }
    }

    @Override
    public void onSensorChanged(float[] rotationVector) {
        // Axes are mapped per orientation: landscape passes rotation components 1 and 2 unchanged,
        // and portrait passes negated component 2 and then component 1.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            renderer.setTargetOffset(rotationVector[1], rotationVector[2]);
        } else {
            renderer.setTargetOffset(-rotationVector[2], rotationVector[1]);
        }
    }

    /**
     * Starts or cancels renderer updates; it does nothing until onViewCreated has created
     * sensorHelper.
     */
    public void setSensorActive(boolean active) {
        if (sensorHelper == null) return;
        if (active) {
            renderer.start();
        } else {
            renderer.cancelUpdate();
        }
    }

    public void startHelpAnimation() {
        if (animationStarted) return;
        try {
            LottieAnimationView lottieAnimationView = getView().findViewById(R.id.animationView);
            lottieAnimationView.playAnimation();
            // new Handler() binds to the calling thread's looper, so hideHelp runs on that thread
            // two seconds later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideHelp();
                }
            }, 2000);
        } catch (Exception ignored) {

        }
        animationStarted = true;
    }

    public void hideHelp() {
        try {
            // Hides only after startHelpAnimation has run, so the overlay made visible in
            // onViewCreated stays up until then.
            if (animationStarted) {
                try {
                    LottieAnimationView lottieAnimationView = getView().findViewById(R.id.animationView);
                    if (lottieAnimationView.isAnimating()) {
                        lottieAnimationView.cancelAnimation();
                    }
                } catch (Exception ignored) {
                }
                helpView.setVisibility(View.GONE);

            }
        } catch (Exception ignored) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_parallax_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainIntroActivity.bindDetailView(getActivity(), getView(), getResources().getString(R.string.intro_parallax_title), getResources().getString(R.string.intro_parallax_desc));
        try {

            FourDWalls wallPaper = new FourDWalls();
            // The movement and speed strings each hold three comma-separated values, one per layer
            // name.
            wallPaper.setLayers(new String[]{"intro_2131230928", "intro_2131230929", "intro_2131230930"});
            wallPaper.setMovements("1,1,1");
            wallPaper.setSpeed_division("-0.4,5,0.8");
            glView = new GLSurfaceView(getActivity().getApplicationContext());
            glView.setEGLContextClientVersion(2);
            // Asks EGL for 8 bits each of red, green and blue, and no alpha, depth or stencil
            // buffer.
            int bpp = 8;
            int r = bpp;
            int g = bpp;
            int b = bpp;
            int a = 0;
            int depth = 0;
            int stencil = 0;
            glView.setEGLConfigChooser(r, g, b, a, depth, stencil);
            renderer = new WallpaperRenderer(getActivity().getApplicationContext(), wallPaper, this, true);
            glView.setRenderer(renderer);
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            sensorHelper = new SensorHelper(getActivity().getApplicationContext(), this, 60);
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = mPrefs.edit();
            // Fixed values are written and then read back right away; apply updates memory at
            // once, so the getter defaults below do not apply.
            editor.putBoolean("power_saver", false);
            editor.putInt("default_picture", 1);
            int defaultRangeConfig = FourDWallpaperService.defaultRange;
            editor.putInt("range", 15);
            int delayConfig = FourDWallpaperService.maxDelay;
            editor.putInt("delay", 9);
            editor.putBoolean("scroll", false);
            editor.apply();
            // Range 15 becomes the zoom. The stored delay 9 is reversed below into a frame delay
            // of 10 - 9 = 1.
            renderer.setZoom(mPrefs.getInt("range", 10));
            int delayLimit = FourDWallpaperService.maxDelay;
            //reversed
            renderer.setFrameDelay(10 - mPrefs.getInt("delay", 10));
            // scroll was stored as false, so speed is disabled. default_picture is 1, so the
            // default-wallpaper flag below is false.
            renderer.setSpeedEnabled(mPrefs.getBoolean("scroll", true));
            renderer.setDefaultWallpaper(mPrefs.getInt("default_picture", 0) == 0);
            RelativeLayout relativeLayout = getView().findViewById(R.id.rl_photos);
            // The GL view is added to the rl_photos container at run time; onDestroyView removes
            // it from whatever parent holds it.
            relativeLayout.addView(glView);
            sensorHelper.start();
            setSensorActive(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The help overlay sits outside the try, so it is shown even when the GL setup above
        // failed.
        helpView = getView().findViewById(R.id.rlFourkHelp);
        helpView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (glView != null) {
            glView.onResume();
        }
        // Restarts the renderer updates that onPause cancelled.
        setSensorActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (glView != null) {
            glView.onPause();
        }
        setSensorActive(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Stops the sensor and releases the renderer before detaching the GL view. The fields
            // are nulled afterward, so onRedraw stops requesting renders.
            sensorHelper.stop();
            if (renderer != null) {
                renderer.release();
            }
            if (glView != null && glView.getParent() instanceof ViewGroup) {
                ((ViewGroup) glView.getParent()).removeView(glView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        glView = null;
        renderer = null;

    }


}
