/*
 * Shows a bottom sheet with two wallpaper previews and buttons that set the wallpaper from a
 * WallpaperDetailActivity. onViewCreated() resolves the arguments, switches between preview mode
 * and button mode, and sizes the preview area from a stored height. It then attaches two
 * WallpaperPreviewFragment children that differ only in their "pos" argument, and wires the
 * buttons. The initialized flag becomes true only once that setup finishes, and every lifecycle
 * exit clears it; the dismiss and cancel paths also ask the host activity to resync its dialog
 * state.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import wallpaper.storage.AppPrefs;
import app.wallpaper.detail.WallpaperDetailFragment;
import app.wallpaper.detail.WallpaperLoadListener;
import app.home.ui.WallpaperPreviewFragment;
import app.util.WallpaperUtils;

public class BlurrySetWallpaperDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public Activity activity;

    public WallpaperPreviewFragment firstPage,secondPage;

    public Bundle savedArguments;
    /**
     * Set at the end of a successful onViewCreated() and reset in onCancel, onDismiss,
     * onDestroyView and onDestroy.
     */
    public boolean initialized=false;

    public static BlurrySetWallpaperDialog newInstance(Bundle args) {
        BlurrySetWallpaperDialog ret = new BlurrySetWallpaperDialog();
        ret.setArguments(args);
        return ret;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        initialized=false;
        // The activity is called back only while it is not finishing and only when it is a
        // WallpaperDetailActivity; other hosts get no notification.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if(getActivity() instanceof WallpaperDetailActivity) {
                ((WallpaperDetailActivity)getActivity()).syncDialogState();
            }
        }

        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        // Style 0 is DialogFragment.STYLE_NORMAL; the SheetDialog theme styles the sheet.
        setStyle(0, R.style.SheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_set_wallpaper_blurry_option, container, false);
    }

    /**
     * Lifecycle Handling
     */

    @Override
    public void onDestroy() {
        // Child preview references are cleared here; the child manager destroys the previews.
        // Exceptions are swallowed so that super.onDestroy() always runs.
        this.initialized=false;

        try {
            if(this.firstPage!=null) {
                this.firstPage=null;
            }
        } catch (Exception ignored) {}

        try {
            if(this.secondPage!=null) {
                this.secondPage=null;
            }
        } catch (Exception ignored) {}

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        initialized=false;

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        initialized=false;

        // Cancelling a dialog also dismisses it, so a cancel reaches syncDialogState() from both
        // onCancel and onDismiss.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if(getActivity() instanceof WallpaperDetailActivity) {
                ((WallpaperDetailActivity)getActivity()).syncDialogState();
            }
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The listener is never removed, so every layout pass forces the sheet back to state 3
        // (STATE_EXPANDED) with peek height 0, keeping it fully open with no collapsed peek.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getDialog() is cast to BottomSheetDialog; design_bottom_sheet is the container
                // view that this dialog creates around the content.
                com.google.android.material.bottomsheet.BottomSheetDialog d = (com.google.android.material.bottomsheet.BottomSheetDialog) getDialog();
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(d.findViewById(R.id.design_bottom_sheet));
                bottomSheetBehavior.setState(3);
                bottomSheetBehavior.setPeekHeight(0);
            }
        });

        Bundle _args = null;
        try {
            _args = getArguments();
        } catch (Exception ignored) {}

        // Arguments are fixed on the first view creation and reused if the view is created again.
        // The fallback order is the fragment's own arguments, then the static
        // WallpaperDetailFragment.sharedArgs.
        if(this.savedArguments==null) {
            if(_args!=null) this.savedArguments=_args;
            else {
                if(WallpaperDetailFragment.sharedArgs!=null) this.savedArguments = WallpaperDetailFragment.sharedArgs;
            }
        }

        if(this.savedArguments!=null) {
            // A missing key reads as false, which shows the set-wallpaper buttons.
            boolean isPreview = this.savedArguments.containsKey("is_preview")?this.savedArguments.getBoolean("is_preview",false):false;

            if(isPreview) {
                v.findViewById(R.id.llSetWallpaperBtns).setVisibility(View.GONE);
                v.findViewById(R.id.tvLblPreview).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.llSetWallpaperBtns).setVisibility(View.VISIBLE);
                v.findViewById(R.id.tvLblPreview).setVisibility(View.GONE);
            }

            // -1 marks an unset height. Only a positive stored value overrides the layout height,
            // changing the existing params object in place.
            int ph = AppPrefs.getInstance(getActivity()).prefs.getInt("PREVIEW_HEIGHT", -1);
            if(ph>0) {
                LinearLayout llPreview = v.findViewById(R.id.llPreview);
                ViewGroup.LayoutParams lp = llPreview.getLayoutParams();
                lp.height = ph;
            }

            // Each preview gets its own copy of the arguments, so the "pos" value written into it
            // does not reach savedArguments or the other preview.
            Bundle previewArgs2 = new Bundle();
            previewArgs2.putAll(savedArguments);

            WallpaperPreviewFragment preview2 = new WallpaperPreviewFragment();
            previewArgs2.putInt("pos",2);
            preview2.setArguments(previewArgs2);
            this.secondPage = preview2;

            FragmentManager f2 = getChildFragmentManager();
            // If the child fragment manager already holds a preview in this frame, for example
            // after the fragment was recreated, that instance is kept. The one just built is
            // dropped, so no second preview is stacked in the frame.
            if (f2.findFragmentById(R.id.frame_layout2) instanceof WallpaperPreviewFragment) {
                this.secondPage = (WallpaperPreviewFragment) f2.findFragmentById(R.id.frame_layout2);
            } else {
                FragmentTransaction t2 = f2.beginTransaction();
                t2.add(R.id.frame_layout2, this.secondPage);

                t2.disallowAddToBackStack();
                // commit() runs later on the main thread, so the added fragment cannot yet be
                // found by findFragmentById right after this call.
                t2.commit();
            }

            Bundle previewArgs1 = new Bundle();
            previewArgs1.putAll(savedArguments);

            WallpaperPreviewFragment preview1 = new WallpaperPreviewFragment();
            previewArgs1.putInt("pos", 1);
            preview1.setArguments(previewArgs1);
            this.firstPage = preview1;

            FragmentManager f = getChildFragmentManager();
            if (f.findFragmentById(R.id.frame_layout1) instanceof WallpaperPreviewFragment) {
                this.firstPage = (WallpaperPreviewFragment) f.findFragmentById(R.id.frame_layout1);
            } else {
                FragmentTransaction t = f.beginTransaction();
                t.add(R.id.frame_layout1, this.firstPage);

                t.disallowAddToBackStack();
                t.commit();
            }

            // Tapping rlMainSetWallpaper closes the dialog; dismissAllowingStateLoss() avoids an
            // exception when the state was already saved.
            v.findViewById(R.id.rlMainSetWallpaper).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAllowingStateLoss();
                }
            });

            View btnCfm1 = v.findViewById(R.id.btn_confirm1);
            btnCfm1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if(getActivity() != null && !getActivity().isFinishing()) {
                        if(getActivity() instanceof WallpaperDetailActivity) {
                            WallpaperDetailActivity ctx = (WallpaperDetailActivity) getActivity();
                            try {
                                // The activity's own blurryDialog reference is dismissed before
                                // the load starts, with any failure ignored.
                                ctx.blurryDialog.dismissAllowingStateLoss();
                            } catch (Exception | Error ignored) {}

                            // size the bitmap to the full screen when the application asks for it
                            RequestOptions options = new RequestOptions();
                            ForeverPicApplication app = ForeverPicApplication.instance;
                            // With screen sizing enabled, the target size is width by real height;
                            // if the real height is not positive, it falls back to heightPixels
                            // plus the navigation bar height. Example: width 1080, heightPixels
                            // 2200 and a navigation bar of 140 give 1080 x 2340, taller than wide,
                            // so override(1080, 2340) is used. A landscape 2340 x 1080 fails
                            // height > width and keeps the default options.
                            if (app != null && app.isWallSetScreenSizeEnabled()) {
                                DisplayMetrics metrics = ctx.getApplicationContext().getResources().getDisplayMetrics();
                                int width = metrics.widthPixels;
                                int height = SplashScreenActivity.getRealScreenHeight(ctx);
                                if (height <= 0) {
                                    int heightPixels = metrics.heightPixels;
                                    height = WallpaperUtils.getNavigationBarHeight(ctx.getApplicationContext()) + heightPixels;
                                }
                                if (width > 0 && height > 0 && height > width) {
                                    options = new RequestOptions().override(width, height);
                                }
                            }
                            WallpaperUtils.showToast(ctx, "Setting Wallpaper...");
                            // The application context is used so the load is not tied to the
                            // activity lifecycle.
                            RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(ctx.getApplicationContext()).asBitmap();
                            request.load(ctx.getUhdFilePath());
                            RequestBuilder builder = (RequestBuilder) request.apply(options).centerCrop();
                            WallpaperLoadListener listener = new WallpaperLoadListener(ctx);
                            // listener(null) clears any listener set earlier on the builder, so
                            // WallpaperLoadListener is the only one that receives the result.
                            builder.listener(null);
                            builder.addListener(listener);
                            // submit() starts the load in the background without a target view;
                            // the bitmap is delivered through the listener.
                            builder.submit();
                        }
                    }
                }
            });

            View btnCfm2 = v.findViewById(R.id.btn_confirm2);
            btnCfm2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if(getActivity() != null && !getActivity().isFinishing()) {
                        if(getActivity() instanceof WallpaperDetailActivity) {
                            WallpaperDetailActivity ctx = (WallpaperDetailActivity) getActivity();
                            // Unlike the first button, this one does not dismiss the sheet itself.
                            ctx.applyWallpaper();
                        }
                    }
                }
            });

            this.initialized = true;
        } else {
            // With no arguments there is nothing to preview, so the sheet closes at once and
            // initialized stays false.
            this.dismiss();
        }

    }

}
