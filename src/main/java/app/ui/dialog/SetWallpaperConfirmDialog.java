/*
 * Bottom sheet that asks whether to apply the wallpaper of a WallpaperDetailActivity.
 * onViewCreated() keeps the sheet expanded and wires three taps: the root area and the cancel
 * button close the sheet, and the set button calls the activity's applyWallpaper() before closing.
 * On cancel or dismiss, the activity is asked to resync its dialog state when it is a
 * WallpaperDetailActivity that is not finishing.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.WallDetail.WallpaperDetailActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SetWallpaperConfirmDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public Activity activity;

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling also dismisses, so a cancel runs syncDialogState() from here and again from
        // onDismiss().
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

        // STYLE_NORMAL with the SheetDialog theme.
        setStyle(0, R.style.SheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_set_wallpaper_confirm, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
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

        // This runs again on every layout pass and forces the sheet to state 3 (STATE_EXPANDED)
        // with no peek height, so it opens fully instead of at a collapsed height.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                com.google.android.material.bottomsheet.BottomSheetDialog d = (com.google.android.material.bottomsheet.BottomSheetDialog) getDialog();
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(d.findViewById(R.id.design_bottom_sheet));
                bottomSheetBehavior.setState(3);
                bottomSheetBehavior.setPeekHeight(0);
            }
        });

        v.findViewById(R.id.rlMainSetWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        View btnSetWall = v.findViewById(R.id.btn_set_wallpaper);
        btnSetWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if(getActivity() != null && !getActivity().isFinishing()) {
                    if(getActivity() instanceof WallpaperDetailActivity) {
                        WallpaperDetailActivity ctx = (WallpaperDetailActivity) getActivity();
                        // applyWallpaper() runs before the dismissal, so it is called while the
                        // dialog still exists. If the host activity is finishing or is not a
                        // WallpaperDetailActivity, the tap does nothing.
                        ctx.applyWallpaper();
                        dismissAllowingStateLoss();
                    }
                };
            }
        });

        View btnCancel = v.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // dismissAllowingStateLoss() lets the tap close the sheet even after the activity
                // has saved its state, where dismiss() would throw.
                dismissAllowingStateLoss();
            }
        });
    }

}
