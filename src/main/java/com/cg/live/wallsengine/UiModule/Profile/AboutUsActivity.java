/*
 * About screen with an up-navigating toolbar, the app name and the installed version name
 * formatted into a string resource.
 */
package com.cg.live.wallsengine.UiModule.Profile;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cg.live.wallsengine.R;

import app.wallpaper.BaseActivity2;

/**
 * About screen opened from the drawer: shows the app name and the installed version.
 */
public class AboutUsActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Toolbar toolbar = findViewById(R.id.app_bar);
        // The toolbar must be set as the action bar before getSupportActionBar, or the calls below
        // would have no action bar to work on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.txt_about_us));

        ((TextView) findViewById(R.id.tvAppName)).setText(getResources().getString(R.string.app_name));
        // The version name comes from the installed package; it stays empty if it cannot be read.
        String versionName = "";
        try {
            // Flag 0 asks for no extra package data; only versionName is read from the result.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tvVersion)).setText(getResources().getString(R.string.txt_version, versionName));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home. Finishing returns to whichever
        // screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
