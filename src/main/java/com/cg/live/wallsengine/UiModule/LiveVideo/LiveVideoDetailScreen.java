/*
 * Hosts the live video detail fragment in a full-screen activity with a banner ad and a back icon.
 * onCreate adds the fragment, passing the intent extras as its arguments, and reuses the restored
 * fragment when the activity is recreated. Back, whether from the system or the icon, is routed
 * through the application's download-ad-and-finish call. onDestroy removes the fragment and clears
 * both fields.
 */
package com.cg.live.wallsengine.UiModule.LiveVideo;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.R;

import app.wallpaper.BaseActivity2;
import app.livevideo.detail.LiveVideoDetailFragment;
import app.util.WallpaperUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class LiveVideoDetailScreen extends BaseActivity2 {


    public LiveVideoDetailFragment detailFragment;
    public FragmentManager fragmentManager;

    @Override
    public void onBackPressed() {
        ForeverPicApplication.showDownloadAdAndFinish(LiveVideoDetailScreen.this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the video plays. Any failure is ignored and the screen is
        // left without the flag.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ignored) {
        }

        setContentView(R.layout.activity_wallpaper_detail_live);
        WallpaperUtils.adjustBottomBar(LiveVideoDetailScreen.this);
        fragmentManager = getSupportFragmentManager();

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up instead of a second copy being added.
        if (savedInstanceState != null) {
            detailFragment = (LiveVideoDetailFragment) fragmentManager.findFragmentById(R.id.frame_layout);
        }
        if (detailFragment == null) {
        detailFragment = new LiveVideoDetailFragment();
        detailFragment.setArguments(this.getIntent().getExtras());

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame_layout, detailFragment);
        transaction.disallowAddToBackStack();
        transaction.commit();
        }


        findViewById(R.id.AdContainer1).setVisibility(View.VISIBLE);
        // Posting defers the ad load until after the container, just made visible, has gone
        // through its pending layout.
        findViewById(R.id.AdContainer1).post(new Runnable() {
            @Override
            public void run() {
                showBannerAd(LiveVideoDetailScreen.this);
            }
        });


        findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ForeverPicApplication.instance.incrementResumeCount();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The catch covers a failing transaction, such as a commit made after state has been
        // saved, which throws IllegalStateException.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(detailFragment);
            transaction.commit();

            detailFragment = null;
            fragmentManager = null;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

}
