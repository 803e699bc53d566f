package com.cg.live.wallsengine.UiModule.LiveVideo;

import android.os.Bundle;
import android.view.View;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.R;

import app.wallpaper.BaseActivity2;
import app.livevideo.detail.VideoPreviewFragment;
import app.util.WallpaperUtils;

import j.n.d.b0;
import j.n.d.l0;

public class LiveVideoPreviewScreen extends BaseActivity2 {

    public VideoPreviewFragment previewFragment;
    public b0 fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features cannot be
        // requested after content is set.
        WallpaperUtils.requestFullscreenFeature(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper_detail);
        fragmentManager = p();

        previewFragment = new VideoPreviewFragment();
        // The fragment gets the launch intent extras, which are null if none were passed.
        previewFragment.setArguments(this.getIntent().getExtras());

        l0 transaction = new j.n.d.a(fragmentManager);
        transaction.b(R.id.frame_layout, previewFragment);
        transaction.i();
        transaction.e();
        ForeverPicApplication.instance.onScreenOpened();
        // The on-screen back button takes the same path as system back.
        findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

}
