/*
 * Shows either the user's downloaded wallpapers or their favorites on one screen, chosen by the
 * boolean extra "isDownload" read in onCreate. Download mode hosts a HomeFragment and hides the
 * category spinner. Favorites mode hosts a WallpaperListFragment and wires the spinner to filter
 * that fragment's list in place. The filter reads and replaces the fragment's public wallpapers,
 * allWallpapers and adapter fields directly. It takes its unfiltered snapshot from whatever the
 * fragment holds the first time a filter runs while allWallpapers is empty. onDestroy removes
 * whichever fragment was added and drops the references.
 */
package com.cg.live.wallsengine.UiModule.Profile;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import app.wallpaper.BaseActivity2;
import app.category.adapter.WallAdapter;
import app.service.purchase.UserCheckManager;
import wallpaper.home.HomeFragment;
import app.home.ui.WallpaperListFragment;
import app.util.AppConstants;
import app.util.WallpaperUtils;

public class FavoriteActivity extends BaseActivity2 {

    /**
     * Only one of these two fragments is set, depending on downloadMode; onDestroy decides which
     * one to remove by whether favoriteFragment is null.
     */
    public HomeFragment downloadFragment;
    public WallpaperListFragment favoriteFragment;
    public FragmentManager fragmentManager;
    public boolean downloadMode;
    /**
     * Starts at 0, so the spinner's initial callback for position 0 changes nothing and the list
     * shows unfiltered; filtering only runs when the position actually changes.
     */
    public int selectedPosition = 0;
    public Spinner durationSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorite);
        WallpaperUtils.applyImmersiveMode(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing extras leave downloadMode false, so favorites is the default mode.
            downloadMode = extras.getBoolean("isDownload");
        }
        UserCheckManager.getInstance(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (downloadMode)
            getSupportActionBar().setTitle("My Download");
        else
            getSupportActionBar().setTitle("My Favorite");
        fragmentManager = getSupportFragmentManager();

        durationSpinner = findViewById(R.id.spinner_frame_duration);

        if (downloadMode) {
            findViewById(R.id.ivDropDown).setVisibility(View.GONE);
            durationSpinner.setVisibility(View.GONE);
            // After a configuration change the FragmentManager restores the fragment it already
            // holds, so that one is reused instead of adding a second fragment into frame_layout.
            downloadFragment = (HomeFragment) fragmentManager.findFragmentById(R.id.frame_layout);
            if (downloadFragment == null) {
                downloadFragment = new HomeFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.frame_layout, downloadFragment);
                transaction.disallowAddToBackStack();
                transaction.commit();
            }
        } else {
            favoriteFragment = (WallpaperListFragment) fragmentManager.findFragmentById(R.id.frame_layout);
            if (favoriteFragment == null) {
                favoriteFragment = new WallpaperListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFavScreen", true);
                // Arguments are attached before the fragment is added, so the fragment can read
                // isFavScreen when it is created.
                favoriteFragment.setArguments(bundle);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.frame_layout, favoriteFragment);
                transaction.disallowAddToBackStack();
                transaction.commit();
            }

            durationSpinner.setVisibility(View.VISIBLE);
            durationSpinner = findViewById(R.id.spinner_frame_duration);
            // Spinner entries come from CATEGORY_NAMES, and the listener indexes SORT_IDS by the
            // same position, so SORT_IDS needs an entry for every spinner position.
            ArrayAdapter<String> langAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_fav, AppConstants.CATEGORY_NAMES);
            durationSpinner.setAdapter(langAdapter);
            durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int _position, long id) {
                    if (selectedPosition != _position) {
                        selectedPosition = _position;
                        WallpaperListFragment fragment = favoriteFragment;
                        String categoryName = null;
                        // The sort id picks the filter: "0" keeps everything, including ads. "1"
                        // keeps non-ad items with no video path whose catId is not "-5". "2" keeps
                        // non-ad items with a video path. "4" keeps non-ad items whose catId is
                        // "-5". Any other id yields an empty list.
                        String sortId = AppConstants.SORT_IDS[_position] + "";
                        if (fragment.favoriteScreen) {
                            // keep the unfiltered list so every filter starts from all items
                            if (fragment.allWallpapers.size() == 0) {
                                // The snapshot is taken only while allWallpapers is empty, so a
                                // later filter never replaces it with an already filtered list.
                                fragment.allWallpapers = new ArrayList<>(fragment.wallpapers);
                            }
                            ArrayList<HDWall> filtered = new ArrayList<>();
                            if (!WallpaperUtils.isEmptyString(sortId) && sortId.equals("0")) {
                                filtered = new ArrayList<>(fragment.allWallpapers);
                            } else {
                                // Example: with A (has a video), B (catId "-5", no video) and C
                                // (no video, another category), id "1" keeps C, "2" keeps A and
                                // "4" keeps B.
                                for (int index = 0; index < fragment.allWallpapers.size(); index++) {
                                    HDWall wall = fragment.allWallpapers.get(index);
                                    if (!WallpaperUtils.isEmptyString(sortId) && !wall.isAds) {
                                        String catId = wall.getCatId();
                                        String videoPath = wall.getVideoPath();
                                        wall.getImgId();
                                        if (sortId.equals("4") && catId.equals("-5")) {
                                            filtered.add(wall);
                                        } else if (sortId.equals("2") && !WallpaperUtils.isEmptyString(videoPath)) {
                                            filtered.add(wall);
                                        } else if (sortId.equals("1") && WallpaperUtils.isEmptyString(videoPath) && !catId.equals("-5")) {
                                            filtered.add(wall);
                                        }
                                    }
                                }
                            }
                            // Clearing the old list does not touch the snapshot, because
                            // allWallpapers was built as a separate list above.
                            fragment.wallpapers.clear();
                            ArrayList<HDWall> filteredList = new ArrayList<>(filtered);
                            fragment.wallpapers = filteredList;
                            WallAdapter adapter = fragment.adapter;
                            // With no adapter yet, the fragment's list is still replaced, but
                            // nothing is redrawn and no empty-result toast is shown.
                            if (adapter != null) {
                                adapter.setWalls(filteredList);
                                if (fragment.wallpapers.size() == 0) {
                                    try {
                                        // The lookup sits in a try block, so an out-of-range
                                        // position falls through to the generic message below.
                                        categoryName = AppConstants.CATEGORY_NAMES[_position];
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!WallpaperUtils.isEmptyString(categoryName)) {
                                        WallpaperUtils.showToast(fragment.activity, "Data not available for " + categoryName);
                                    } else {
                                        WallpaperUtils.showToast(fragment.activity, "Data not available for your selection.");
                                    }
                                }
                            }
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }


        ForeverPicApplication.instance.incrementResumeCount();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // In download mode favoriteFragment is null, so the else branch removes
            // downloadFragment; any exception from the transaction is caught and logged.
            if (favoriteFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(favoriteFragment);
                transaction.commit();
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(downloadFragment);
                transaction.commit();
            }
            favoriteFragment = null;
            fragmentManager = null;
            downloadFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes this screen directly instead of going through the
            // default handling.
            finish(); // close this activity
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
