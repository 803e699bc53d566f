/*
 * Shows a wallpaper preview with the current time and date. onCreate reads the position and HDWall
 * from the arguments and formats the clock text. onViewCreated binds the views, builds the
 * slide-and-fade animation for the first layout and starts a Glide bitmap load of the thumbnail.
 * BitmapLoadListener puts the bitmap in the second image and, only at position 1, blurs a
 * downscaled copy with RenderScript for the first image, posting each view update as a Runnable to
 * the UI thread. onDestroy nulls the views, and the tasks and animator listeners check for null
 * before touching them.
 */
package app.home.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.util.AppConstants;
import app.wallpaper.detail.MediaPlaybackStarter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;

public class WallpaperPreviewFragment extends Fragment {
    public ImageView firstImage, secondImage;
    /**
     * Read from the "pos" argument. A value of 1 sends the loaded bitmap through the blur path;
     * any other value posts a BitmapUpdater instead.
     */
    public int position = 0;
    public HDWall wallpaper;
    /**
     * Slides and fades firstLayout out. Its PreviewAnimatorListener brings the layout back and
     * replays the set.
     */
    public AnimatorSet animatorSet;
    public RelativeLayout firstLayout;
    public TextView timeText, dateText, secondDateText;
    public String timeString, dateString;
    public boolean initialized;
    public View loadingView;
    public RelativeLayout secondLayout, photosLayout;
    public View rootView;
    /**
     * Reset to zero whenever a view is created, and raised by BitmapLoadListener when a bitmap
     * arrives.
     */
    public int loadCount = 0;

    /**
     * Glide callback for the thumbnail load. Both callbacks return false, so Glide still passes
     * the result on to its target. Every view change goes through a runOnUiThread task.
     */
    public static class  BitmapLoadListener implements RequestListener{
        public final WallpaperPreviewFragment fragment;

        public BitmapLoadListener(WallpaperPreviewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onResourceReady(Object bitmap, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            final Bitmap b = (Bitmap) bitmap;
            // A null resource is ignored and nothing is posted.
            if(b == null){
                return false;
            }

            try {
                this.fragment.loadCount = this.fragment.loadCount + 1;
                this.fragment.loadCount = this.fragment.loadCount + 1;

                // The second image gets the unblurred bitmap at every position.
                fragment.getActivity().runOnUiThread(new SetSecondImageTask(this,b));
                // Only position 1 goes on to the blur below. Any other position posts a
                // BitmapUpdater and returns here.
                if(fragment.position != 1){
                    fragment.getActivity().runOnUiThread(new BitmapUpdater(this, b));
                    return false;
                }

                try {
                    Bitmap doubleBlurry_base;
                    Bitmap videoBitmap;
                    // blur a downscaled copy; a radius outside (0, 25) falls back to 25
                    Context context = fragment.getActivity().getApplicationContext();
                    // For example, a radius of 30 or of 0 becomes 25, while 10 is kept.
                    // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
                    float radius = AppConstants.PAGE_SIZE;
                    if(!(radius < 25.0F) || !(radius > 0.0F)){
                        radius = 25.0F;
                    }

                    // Scaling to 30 percent before blurring shrinks a 1080x1920 bitmap to 324x576.
                    // The blur then runs on fewer pixels and covers more of the image for the same
                    // radius.
                    videoBitmap = Bitmap.createScaledBitmap(b, Math.round((float)b.getWidth() * 0.3F), Math.round((float)b.getHeight() * 0.3F), false);
                    doubleBlurry_base = Bitmap.createBitmap(videoBitmap);
                    // The result is copied back into doubleBlurry_base. The RenderScript objects
                    // are destroyed once it is read, before the second pass creates its own.
                    RenderScript rs = RenderScript.create(context);
                    ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    Allocation tmpIn = Allocation.createFromBitmap(rs, videoBitmap);
                    Allocation tmpOut = Allocation.createFromBitmap(rs, doubleBlurry_base);
                    theIntrinsic.setRadius(radius);
                    theIntrinsic.setInput(tmpIn);
                    theIntrinsic.forEach(tmpOut);
                    tmpOut.copyTo(doubleBlurry_base);
                    tmpIn.destroy();
                    tmpOut.destroy();
                    theIntrinsic.destroy();
                    rs.destroy();

                    // optional second pass; if it fails the single-blurred bitmap is kept
                    try {
                        // The second pass needs the application instance with double blur enabled
                        // and a non-empty first result. It shrinks the image again, for example
                        // from 324x576 to 97x173, and blurs it with the PAGE_SIZE_SMALL radius,
                        // clamped the same way.
                        if(ForeverPicApplication.instance != null && ForeverPicApplication.instance.isDoubleBlurryEnabled()
                                && doubleBlurry_base != null && doubleBlurry_base.getWidth() > 0) {
                            context = fragment.getActivity().getApplicationContext();
                            radius = AppConstants.PAGE_SIZE_SMALL;
                            if(!(radius < 25.0F) || !(radius > 0.0F)){
                                radius = 25.0F;
                            }

                            videoBitmap = Bitmap.createScaledBitmap(doubleBlurry_base, Math.round((float)doubleBlurry_base.getWidth() * 0.3F), Math.round((float)doubleBlurry_base.getHeight() * 0.3F), false);
                            Bitmap doubleBlurry = Bitmap.createBitmap(videoBitmap);
                            rs = RenderScript.create(context);
                            theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                            tmpIn = Allocation.createFromBitmap(rs, videoBitmap);
                            tmpOut = Allocation.createFromBitmap(rs, doubleBlurry);
                            theIntrinsic.setRadius(radius);
                            theIntrinsic.setInput(tmpIn);
                            theIntrinsic.forEach(tmpOut);
                            tmpOut.copyTo(doubleBlurry);
                            tmpIn.destroy();
                            tmpOut.destroy();
                            theIntrinsic.destroy();
                            rs.destroy();
                            doubleBlurry_base = doubleBlurry;
                        }
                    } catch (Exception | Error ignored) {
                    }

                    // This is reached only when the first blur completes. SetFirstImageTask may
                    // then trigger scheduleDetailStart.
                    fragment.getActivity().runOnUiThread(new SetFirstImageTask(this,doubleBlurry_base));
                } catch (Exception ex) {
                    // show the unblurred bitmap instead
                    try {
                        fragment.getActivity().runOnUiThread(new SetFirstImageSafeTask(this,b));
                        ex.printStackTrace();
                    } catch (Exception ew) {
                        ew.printStackTrace();
                    } catch (Error e4){
                        e4.printStackTrace();
                    }
                }catch(Error eex){
                    // An Error from the blur path, such as running out of memory, is only printed.
                    // The first image stays unset and scheduleDetailStart is not reached.
                    eex.printStackTrace();
                }

            } catch (Exception loadError) {
                // Catches, among other failures, the exception thrown when getActivity() returns
                // null after the fragment detaches. The loaded bitmap is then dropped.
                loadError.printStackTrace();
            }catch(Error eex){
                eex.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            // Returning false lets Glide pass the failure on to its target. Nothing is shown here.
            return false;
        }
    }

    /**
     * Puts the unblurred bitmap into secondImage. It does nothing once onDestroy has nulled that
     * view.
     */
    public static  class SetSecondImageTask implements Runnable{
        public final BitmapLoadListener listener;

        public final Bitmap bitmap;

        public SetSecondImageTask(BitmapLoadListener listener, Bitmap b) {
            this.listener = listener;
            bitmap = b;
        }

        @Override
        public void run(){
            if(listener.fragment.secondImage == null) {
                return;
            }
            listener.fragment.secondImage.setImageBitmap(bitmap);
        }

    }

    /**
     * Sets the blurred bitmap on firstImage and then calls scheduleDetailStart. Exceptions are
     * printed rather than thrown on the UI thread.
     */
    public static class  SetFirstImageTask implements Runnable{
        public final BitmapLoadListener listener;

        public final Bitmap bitmap;

        public SetFirstImageTask(BitmapLoadListener listener, Bitmap b) {
            this.listener = listener;
            bitmap = b;
        }

        @Override
        public void run() {
            try {
                if(listener.fragment.firstImage == null) {
                    return;
                }
                listener.fragment.firstImage.setImageBitmap(bitmap);
                scheduleDetailStart(listener.fragment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Posts a MediaPlaybackStarter 500 ms later on the detail activity's handler. It does so only
     * when the host is a WallpaperDetailActivity that is not finishing and whose blurryDialog
     * exists and is initialized. Any other host, or a detached fragment, makes this a no-op.
     */
    public static void scheduleDetailStart(WallpaperPreviewFragment fragment) {
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if(!(fragment.getActivity() instanceof WallpaperDetailActivity)) {
            return;
        }
        WallpaperDetailActivity activity = (WallpaperDetailActivity) fragment.getActivity();
        if(activity.isFinishing() || activity.blurryDialog == null || !activity.blurryDialog.initialized) {
            return;
        }
        activity.handler.postDelayed(new MediaPlaybackStarter(activity), 500L);
    }

    /**
     * Fallback used when blurring throws an Exception. It sets the original bitmap, skips a null
     * one and swallows every exception, so a failure here does not propagate.
     */
    public static  class SetFirstImageSafeTask implements Runnable{
        public final BitmapLoadListener listener;

        public final Bitmap bitmap;

        public SetFirstImageSafeTask(BitmapLoadListener listener, Bitmap b) {
            this.listener = listener;
            bitmap = b;
        }

        @Override
        public void run() {
            try {
                if(listener.fragment.firstImage == null) {
                    return;
                }
                if(bitmap == null) {
                    return;
                }
                listener.fragment.firstImage.setImageBitmap(bitmap);
                scheduleDetailStart(listener.fragment);
            } catch (Exception ignored) {
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments must be present: a missing Bundle or a missing "pos" throws, because the
        // Integer is unboxed.
        this.position = (Integer) getArguments().get("pos");
        this.wallpaper = (HDWall) getArguments().get("post");
        this.initialized =  true;

        // The time and date are captured once here, so the preview shows the moment the fragment
        // was created and is never refreshed. "HH:mm" gives 24-hour time, and "E, MMM dd" gives an
        // abbreviated weekday and month with a two-digit day in the default locale.
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        timeString = sdf.format(cal.getTime());
        sdf = new SimpleDateFormat("E, MMM dd", Locale.getDefault());
        dateString = sdf.format(cal.getTime());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_set_wallpaper_new, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // end() sits inside a try so that a failing animator cannot stop the views from being
            // released below.
            if (this.animatorSet != null) {
                this.animatorSet.end();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nulling these views is what stops late work. The image tasks check firstImage or
        // secondImage, and PreviewAnimatorListener checks firstLayout, before using them.
        firstImage = null;
        this.secondImage = null;
        this.firstLayout = null;
        this.timeText = null;
        this.dateText = null;
        secondDateText = null;
        this.loadingView = null;
        this.animatorSet = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // Restarts at zero for each new view, before the load started at the end of this method.
        this.loadCount = 0;
        this.loadingView = view.findViewById(R.id.layout_loading);
        this.secondLayout = view.findViewById(R.id.ll_img2);
        this.photosLayout = view.findViewById(R.id.rl_photos);
        this.firstLayout = view.findViewById(R.id.ll_img1);
        this.timeText = view.findViewById(R.id.txt_time);
        this.dateText = view.findViewById(R.id.txt_date);
        this.loadingView.setVisibility(View.VISIBLE);
        this.firstImage = view.findViewById(R.id.img_1);
        this.secondImage = view.findViewById(R.id.img_2);
        this.secondDateText = view.findViewById(R.id.txt_date2);

        final String thumbnailPath = this.wallpaper.getImgPathThumbnail();
        this.wallpaper.getImgPathThumbnail();

        secondDateText.setText(this.dateString);
        this.timeText.setText(this.timeString);
        this.dateText.setText(this.dateString);


        this.loadingView.setVisibility(View.GONE);

        // The layout moves up by the animation_hight dimension while fading to transparent, both
        // over 2000 ms. playTogether runs the two animations in parallel.
        float heightFrameLayout = this.getResources().getDimension(R.dimen.animation_hight);
        ObjectAnimator translateOut = ObjectAnimator.ofFloat(this.firstLayout, View.TRANSLATION_Y, new float[]{0.0f, -heightFrameLayout}).setDuration(2000);
        ObjectAnimator alphaOut =  ObjectAnimator.ofFloat(this.firstLayout, View.ALPHA, new float[]{1.0f, 0.0f}).setDuration(2000);

        this.animatorSet = new AnimatorSet();

        this.animatorSet.playTogether(translateOut,alphaOut);
        // This listener and the RestartAnimatorListener it creates form the loop: slide out, fade
        // back in, then replay after a delay.
        this.animatorSet.addListener(new PreviewAnimatorListener(this));

        // With the application context, Glide ties the request to the application's lifecycle
        // rather than to this fragment's. Results arrive only through the listener.
        RequestBuilder gb = Glide.with(this.getActivity().getApplicationContext()).asBitmap();
        gb.load(thumbnailPath);
        BitmapLoadListener bitmapLoadListener = (BitmapLoadListener) new BitmapLoadListener(this);
        // listener(null) clears any listener set earlier on the builder, which leaves
        // BitmapLoadListener as the only one. submit() then starts the load without a view target.
        gb.listener(null);
        gb.addListener(bitmapLoadListener);
        gb.submit();
    }
}
