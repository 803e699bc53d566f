/*
 * Detail screen for one 4D wallpaper: attaches the detail fragment and wires the back button.
 */
package com.cg.live.wallsengine.UiModule.FourDWalls;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.cg.live.wallsengine.R;

import app.fourd.detail.FourDDetailFragment;
import app.wallpaper.BaseActivity2;

/**
 * Hosts FourDDetailFragment, which gets the launch extras ("post", "is_locked") as arguments.
 */
public class FourD_DetailActivity extends BaseActivity2 {

    public FourDDetailFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this screen is in front, so the preview is not cut off by
        // the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wallpaper_detail);
        // Only on a fresh start: after recreation the fragment manager restores the earlier
        // fragment, and adding another would stack a second copy. In that case detailFragment
        // stays null.
        if (savedInstanceState == null) {
            detailFragment = new FourDDetailFragment();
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
