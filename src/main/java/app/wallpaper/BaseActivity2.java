package app.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.R;

import app.ads.CustomAdsHelper;
import app.util.WallpaperUtils;
import wallpaper.storage.AppPrefs;

/**
 * Base of the app's full screens: a download progress dialog, a confirmation step before a
 * wallpaper is applied, the status bar look, and the usage lists (viewed categories, liked
 * categories, viewed images) that are sent to the server by ForeverPicApplication.syncUserData.
 */
public class BaseActivity2 extends BaseActivity {

    /** Progress of a running download, updated by the download listeners (0..100). */
    public ProgressBar progressBar;
    /** The percentage shown beside {@link #progressBar}. */
    public TextView progressText;
    public Dialog progressDialog;

    /** Told whether the user went on with applying a wallpaper. */
    public interface ConfirmListener {
        void onConfirm(boolean confirmed);
    }

    /**
     * Shows the non-cancelable download dialog with the given message and resets its progress to
     * 0. A dialog already showing is reused.
     */
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_download_progress);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressBar = progressDialog.findViewById(R.id.progress_download);
            progressText = progressDialog.findViewById(R.id.txt_progress);
        }
        ((TextView) progressDialog.findViewById(R.id.txt_msg)).setText(message);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressText.setText("0%");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirm dialog before a wallpaper is applied: the listener runs on yes, nothing on no.
     * Nothing is shown while the screen is closing.
     */
    public void requestConfirm(final ConfirmListener listener) {
        if (listener == null || isFinishing()) {
            return;
        }
        WallpaperUtils.showYesNoDialog(this, "Info", "Are you sure want to set this wallpaper?", new WallpaperUtils.ConfirmAction() {
            @Override
            public void onConfirmed() {
                listener.onConfirm(true);
            }
        });
    }

    /**
     * Draws the status bar in the app's light look (white bar, dark icons) when {@code light} is
     * true, else a black bar with light icons.
     */
    public void applyStatusBar(Activity activity, boolean light) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(light ? Color.WHITE : Color.BLACK);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Shows the interstitial when one is ready, else starts loading one for the next screen.
     * CustomAdsHelper applies its own gates (store install, daily/session caps, back-off).
     */
    public void showInterstitialAdToAppLaunch(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CustomAdsHelper adsHelper = CustomAdsHelper.getInstance(activity.getApplicationContext());
        if (adsHelper.isAdLoaded()) {
            adsHelper.showAd(activity);
        } else {
            adsHelper.loadAds(activity);
        }
    }

    /**
     * The banner slot (AdContainer1). The app carries no banner view of its own, so the slot is
     * collapsed rather than left as an empty bar.
     */
    public static void showBannerAd(Activity activity) {
        View container = activity.findViewById(R.id.AdContainer1);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Records a category the user opened (sent as cat_view_ids); a like also records it among the
     * liked categories (favorite_ids). Lists are quoted, comma-separated ids without repeats.
     */
    public static void trackCategory(Context context, String catId, boolean liked) {
        if (WallpaperUtils.isEmptyString(catId)) {
            return;
        }
        try {
            AppPrefs prefs = AppPrefs.getInstance(context);
            String entry = "'" + catId + "'";
            prefs.setDeviceToken(withEntry(prefs.getDeviceToken(), entry));
            if (liked) {
                prefs.setEmail(withEntry(prefs.getEmail(), entry));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The quoted, comma-separated id list with the entry added once. */
    private static String withEntry(String list, String entry) {
        if (list.isEmpty()) {
            return entry;
        }
        return list.contains(entry) ? list : list + "," + entry;
    }

    /** Records an image the user viewed or applied (sent as img_view_ids). */
    public static void recordImageView(Context context, String imgId) {
        ForeverPicApplication.addPackageToAllowList(context, imgId);
    }

    /** Opens the link with any app that can view it; false when there is none or no link. */
    public static boolean openLink(Activity activity, String url) {
        if (activity == null || WallpaperUtils.isEmptyString(url)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
