/*
 * Runnable that dispatches a drawer click by comparing the clicked view's id with the menu item
 * ids. Some items pass an Intent to ForeverPicApplication.showInterstitial. Others start the
 * activity directly or call a WallpaperUtils or HomeActivity helper. An id not listed does
 * nothing, and exceptions thrown while launching are swallowed.
 */
package app.home.ui;

import android.content.Intent;
import android.view.View;

import app.util.Analytics;
import app.util.WallpaperUtils;
import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.DoubleWall.DoubleWallActivity;
import com.cg.live.wallsengine.UiModule.Home.HomeActivity;
import com.cg.live.wallsengine.UiModule.IntroModule.MainIntroActivity;
import com.cg.live.wallsengine.UiModule.Profile.AboutUsActivity;
import com.cg.live.wallsengine.UiModule.Profile.FavoriteActivity;
import com.cg.live.wallsengine.UiModule.Profile.Termsactivity;
import com.cg.live.wallsengine.UiModule.WallChanger.SelleDorSettingActivity;

/**
 * Handles clicks on the drawer menu items by view id.
 */
public class MenuClickHandler implements Runnable {
    public final HomeActivity activity;
    /**
     * Only its id is read; the view itself is left unchanged.
     */
    public final View view;

    public MenuClickHandler(HomeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            int id = view.getId();
            Intent it;
            if (id == R.id.llMyFavorite) {
                // Favorites and downloads log an analytics event before opening their screen.
                Analytics.logEvent("Home_Screen", "Fav_age", "Fav_Page_Click");
                it = new Intent(activity, FavoriteActivity.class);
                // Favorites, double wallpaper and the auto wallpaper changer send their Intent
                // through showInterstitial with false; the other screens are opened with
                // startActivity directly.
                ForeverPicApplication.showInterstitial(activity, it, false);
            } else if (id == R.id.llDoubleWallpaper) {
                it = new Intent(activity, DoubleWallActivity.class);
                ForeverPicApplication.showInterstitial(activity, it, false);
            } else if (id == R.id.llEdgeLighting) {
                HomeActivity.launchEdgeLight(activity);
            } else if (id == R.id.llShareApp) {
                WallpaperUtils.shareApp(activity);
            } else if (id == R.id.llAppTour) {
                it = new Intent(activity, MainIntroActivity.class);
                activity.startActivity(it);
            } else if (id == R.id.llMyDownloads) {
                // Downloads reuses FavoriteActivity, told apart by the isDownload extra set to
                // true.
                Analytics.logEvent("Home_Screen", "Download_Page", "Download_Page_Click");
                it = new Intent(activity, FavoriteActivity.class);
                it.putExtra("isDownload", true);
                activity.startActivity(it);
            } else if (id == R.id.llRateUs) {
                WallpaperUtils.showRatingDialog(activity, true);
            } else if (id == R.id.llAboutUs) {
                it = new Intent(activity, AboutUsActivity.class);
                activity.startActivity(it);
            } else if (id == R.id.llAutoWallpaperChanger) {
                it = new Intent(activity, SelleDorSettingActivity.class);
                ForeverPicApplication.showInterstitial(activity, it, false);
            } else if (id == R.id.llPrivacyPolicy) {
                it = new Intent(activity, Termsactivity.class);
                // The terms screen is opened with the privacy extra set to true.
                it.putExtra("privacy", true);
                activity.startActivity(it);
            }
        } catch (Exception ignored) {
        }
    }
}
