/*
 * Hosts the video preview fragment in a full-screen activity. It reuses the restored fragment on
 * recreation and otherwise adds a new one built from the intent extras.
 */
package com.cg.live.wallsengine.UiModule.LiveVideo;

import android.os.Bundle;
import android.view.View;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.R;

import app.wallpaper.BaseActivity2;
import app.livevideo.detail.VideoPreviewFragment;
import app.util.WallpaperUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class LiveVideoPreviewScreen extends BaseActivity2 {

    public VideoPreviewFragment previewFragment;
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, because Android window features must be
        // requested before any content is set.
        WallpaperUtils.requestFullscreenFeature(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper_detail);
        fragmentManager = getSupportFragmentManager();

        // On recreation the fragment manager restores the fragment, so looking it up stops a
        // duplicate from being added on top.
        if (savedInstanceState != null) {
            previewFragment = (VideoPreviewFragment) fragmentManager.findFragmentById(R.id.frame_layout);
        }
        if (previewFragment == null) {
        previewFragment = new VideoPreviewFragment();
        previewFragment.setArguments(this.getIntent().getExtras());

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame_layout, previewFragment);
        transaction.disallowAddToBackStack();
        transaction.commit();
        }
        ForeverPicApplication.instance.incrementResumeCount();
        // The back icon uses the default back handling, with no ad step.
        findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

}
