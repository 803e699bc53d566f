/*
 * Detail screen for one 4K wallpaper: attaches its detail fragment and lets the back button close
 * the screen.
 */
package com.cg.live.wallsengine.UiModule.FourKWalls;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.cg.live.wallsengine.R;

import app.fourk.detail.FourKDetailFragment;
import app.wallpaper.BaseActivity2;

/**
 * Hosts FourKDetailFragment, which gets the launch extras ("post", "wallpaperFolderPath",
 * "thumbimagepath", "videoFolderPath") as arguments.
 */
public class FourKDetailActivity extends BaseActivity2 {

    public FourKDetailFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while this activity is visible, so the wallpaper preview is not
        // interrupted by timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wallpaper_detail);
        // Skipped after recreation, because the fragment manager restores the earlier fragment
        // itself and adding again would make a duplicate. In that case the field stays null.
        if (savedInstanceState == null) {
            detailFragment = new FourKDetailFragment();
            detailFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, detailFragment).commit();
        }
        findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
