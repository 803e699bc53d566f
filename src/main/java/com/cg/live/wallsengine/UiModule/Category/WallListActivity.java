/*
 * Shows a list of wallpapers under a header whose title and background image come from the extras
 * that started the activity. onCreate reads the extras and passes the same extras to a
 * WallListFragment, which it adds only on a fresh start. It then shows an interstitial and
 * increments the app's resume count. showFilterMenu builds a three-entry dropdown. A choice in
 * that dropdown re-sorts a copy of the fragment's wallpapers, inserts native ads, pushes the
 * result into the fragment's adapter and rebuilds the menu. The chosen entry is kept in
 * selectedFilter, and interstitial pause and resume follow the activity lifecycle.
 */
package com.cg.live.wallsengine.UiModule.Category;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.MenuBaseAdapter;
import com.skydoves.powermenu.MenuListAdapter;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.ads.interstitial.InterstitialManager;
import ads.nativeads.NativeAdManager;
import app.wallpaper.BaseActivity2;
import app.ui.category.list.DownloadCountComparator;
import app.ui.category.list.WallIdComparator;
import app.ui.category.list.WallListFragment;
import app.util.WallpaperUtils;

public class WallListActivity extends BaseActivity2
{
	/**
	 * onCreate assigns this only when there is no saved state; onDestroy removes and nulls it, and
	 * showFilterMenu does nothing while it is null.
	 */
	public WallListFragment listFragment;
	public FragmentManager fragmentManager;
	public PowerMenu powerMenu;
	
	public boolean newlyAdded = false;
	public boolean isNormalCat = false;
	
	/**
	 * Index of the checked filter entry: 0 Random, 1 Most Downloaded, 2 Newly Added. It starts at
	 * 0, so choosing Random first is ignored as a repeat.
	 */
	public int selectedFilter = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		WallpaperUtils.requestFullscreenFeature(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_listing);
		WallpaperUtils.applyImmersiveMode(this);
		String title = null;
		String thumbnail = "";
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// The extras are checked in priority order: a "you may like" list wins over a category
			// name, and newly_added is read only when neither is present; is_normal_cat is read in
			// every case.
			if (extras.containsKey("you_may_like_list"))
			{
				title = getResources().getString(R.string.txt_you_may_like);
				List<HDWall> list = (List<HDWall>) extras.getSerializable("you_may_like_list");
				try
				{
					int size = list.size();
					Random r = new Random();
					// Picks an index from 1 to size-1 and never 0; for size 5, nextInt(4) gives
					// 0..3, so 1..4. A one-item list makes nextInt(0) throw, and the catch leaves
					// thumbnail empty.
					int i1 = r.nextInt(size - 1) + 1;
					thumbnail = list.get(i1).getImgPathThumbnail();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			} else if (extras.containsKey("category_name"))
			{
				if (extras.containsKey("category_name"))
				{
					title = extras.getString("category_name");
				}
				try
				{
					if (extras.containsKey("category"))
					{
						Cat category = (Cat) extras.getSerializable("category");
						try
						{
							// The thumbnail is the category folder path joined directly to its
							// first image name; an empty image list is caught and leaves no header
							// image.
							thumbnail = category.getFolderPath() + category.getImages().get(0);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				} catch (Exception ignored)
				{
				}
				
			} else
			{
				
				if (extras.containsKey("newly_added"))
				{
					if (extras.containsKey("newly_added"))
					{
						newlyAdded = extras.getBoolean("newly_added", false);
					}
				}
			}
			
			// is_normal_cat
			if (extras.containsKey("is_normal_cat"))
			{
				isNormalCat = extras.getBoolean("is_normal_cat", false);
			}
		}
		ImageView ivTop = (ImageView) findViewById(R.id.ivTop);
		try
		{
			// An empty thumbnail skips loading, so ivTop keeps whatever the layout gives it.
			if (!WallpaperUtils.isEmptyString(thumbnail))
			{
				WallpaperUtils.loadImageInto(WallListActivity.this, -1, thumbnail, ivTop);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		((TextView) findViewById(R.id.tvTitle)).setText(newlyAdded ? "Newly Added" : (TextUtils.isEmpty(title) ? getResources().getString(R.string.splash_title_name) : WallpaperUtils.toTitleCase(title)));
		findViewById(R.id.rlTitle).setVisibility(View.VISIBLE);
		
		findViewById(R.id.ivBackArrow).setVisibility(View.VISIBLE);
		findViewById(R.id.ivBackArrow).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
				
			}
		});
		
		fragmentManager = getSupportFragmentManager();
		findViewById(R.id.statusBarView).setVisibility(View.VISIBLE);
		
		// On recreation the fragment manager restores the earlier fragment itself, so adding one
		// here would stack two lists; listFragment then stays unassigned.
		if (savedInstanceState == null)
		{
			listFragment = new WallListFragment();
			// The fragment gets the same extras the activity read, so it sees the same list,
			// category or newly_added flag.
			listFragment.setArguments(getIntent().getExtras());
			
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.frame_layout, listFragment);
			transaction.disallowAddToBackStack();
			transaction.commit();
			
		}
		showInterstitialAdToAppLaunch(WallListActivity.this);
		// increaseResumeCount
		ForeverPicApplication.instance.incrementResumeCount();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			// This runs after super.onDestroy; any exception from building or committing the
			// removal is caught and printed, so teardown still finishes.
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(listFragment);
			transaction.commit();
			
			fragmentManager = null;
			listFragment = null;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		
		switch (item.getItemId())
		{
			
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void showFilterMenu()
	{
		// Only normal categories get a filter; for any other category this method never makes
		// ivFilter visible.
		if (!isNormalCat)
		{
			return;
		}
		if (isFinishing())
		{
			return;
		}
		
		if (listFragment == null)
		{
			return;
		}
		
		PowerMenu.Builder object = new PowerMenu.Builder(this);
		object.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT);
		
		object.setMenuRadius(10);
		object.setMenuShadow(10);
		
		object.setTextColor(getResources().getColor(R.color.bottom_tab_selection_color));
		object.setSelectedTextColor(Color.WHITE);
		
		object.setMenuColor(Color.WHITE);
		object.setSelectedMenuColor(getResources().getColor(R.color.bottom_tab_selection_color));
		
		object.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>()
		{
			
			@Override
			public void onItemClick(int position, PowerMenuItem item)
			{
				PowerMenuItem powerMenuItem = (PowerMenuItem) item;
				powerMenu.dismiss();
				
				if (listFragment != null)
				{
					// Choosing the entry that is already checked does nothing; the menu has
					// already been dismissed above.
					if (position == selectedFilter)
					{
						return;
					}
					
					selectedFilter = position;
					// The filter works on a copy of shuffledWallpapers, so that list keeps its
					// order and every filter starts from the same set.
					List<HDWall> list = new ArrayList<>(listFragment.shuffledWallpapers);

					if (position == 0)
					{
						Collections.shuffle(list);
					} else if (position == 1)
					{
						Collections.sort(list, new DownloadCountComparator(listFragment));
					} else
					{
						Collections.sort(list, new WallIdComparator(listFragment));
					}
					
					// Ads are inserted after sorting, so they land at the set interval in the
					// final order and the sort does not move them.
					int adsInterval = NativeAdManager.getFrequencyCount();
					listFragment.getActivity();
					list = NativeAdManager.insertCatAds(adsInterval, list);
					
					// An empty result leaves the shown list as it is instead of clearing it.
					if (list.size() > 0)
					{
						listFragment.wallpapers.clear();
						listFragment.wallpapers.addAll(list);
						listFragment.adapter.setWalls(listFragment.wallpapers);
					}
					// Rebuild the menu so the checked entry follows the new selection
					showFilterMenu();
				}
			}
		});
		
		// The menu is built before any items are added, because addMenuItem writes into this
		// menu's adapter and needs powerMenu assigned first.
		powerMenu = object.build();
		
		// Each entry's checked flag compares against selectedFilter, so the rebuild after a choice
		// marks the new entry.
		addMenuItem(new PowerMenuItem("Random", selectedFilter == 0));
		
		addMenuItem(new PowerMenuItem("Most Downloaded", selectedFilter == 1));
		
		addMenuItem(new PowerMenuItem("Newly Added", selectedFilter == 2));
		
		View view = findViewById(R.id.ivFilter);
		view.setVisibility(View.VISIBLE);
		// The click listener is replaced on each rebuild, so the filter button always opens the
		// latest menu.
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				powerMenu.showAsDropDown(v);
			}
		});
	}
	
	private void addMenuItem(PowerMenuItem menuItem)
	{
		// Items are appended straight into the adapter's own list, and then the list is redrawn;
		// if the menu has no adapter the item is dropped.
		MenuBaseAdapter<PowerMenuItem> menuAdapter = powerMenu.getAdapter();
		if (menuAdapter != null)
		{
			MenuListAdapter itemAdapter = (MenuListAdapter) menuAdapter;
			itemAdapter.getItemList().add(menuItem);
			itemAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		InterstitialManager.onPause(WallListActivity.this);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		InterstitialManager.onResume(WallListActivity.this);
	}
	
}
