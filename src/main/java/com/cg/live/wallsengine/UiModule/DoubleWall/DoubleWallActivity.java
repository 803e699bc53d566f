/*
 * Shows pairs of wallpapers in a paging view and downloads both images of a pair on demand.
 * onCreate shows a loading view and posts requestWallList, whose response arrives in onResult.
 * onResult fills allWalls and calls applyFilter, which uses the sort choice stored in preferences
 * under SELECTED_FILTER_TYPE_DOUBLE to build wallList and a new pager. downloadWallPair and
 * downloadImage form a two-stage chain that shares downloadStage, currentWallIndex and the two
 * path fields. The chain reports combined progress and ends with a WallpaperLoadTask on the UI
 * thread. Selecting a page stops every page's pulse animation and restarts the selected page's
 * animation after one second.
 */
package com.cg.live.wallsengine.UiModule.DoubleWall;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.R;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.wallpaper.BaseActivity2;
import app.executor.ApiRequest;
import app.executor.WebServiceError;
import app.service.purchase.PurchaseService;
import wallpaper.storage.AppPrefs;
import app.wall.tasks.DoubleWallIdComparator;
import app.wall.tasks.RefreshWallTask;
import app.wallpaper.engine.core.ui.doublewall.WallPageFragment;
import app.wall.tasks.WallpaperErrorTask;
import app.wall.tasks.WallpaperLoadTask;
import app.wall.tasks.WallpaperSetTask;
import app.util.Analytics;
import app.util.WallpaperUtils;

public class DoubleWallActivity extends BaseActivity2 implements ApiRequest.ApiCallback
{
	//Bitmap
	public Bitmap bitmap1, bitmap2;
	/**
	 * Local file paths of the first and second image of the pair, set by downloadWallPair before
	 * each existence check or download.
	 */
	public String img1Path, img2Path;
	/**
	 * Combined progress for both images of the pair, from 0 to 100.
	 */
	public int downloadProgress;
	/**
	 * 0 while the first image is fetched and 1 for the second; it is only ever incremented here,
	 * so it must be back at 0 before downloadWallPair starts a new pair.
	 */
	public int downloadStage;
	public int currentWallIndex;
	public boolean isLoaded = false;
	//Spinner
	public Spinner filterSpinner;
	// WallpaperList
	public ViewPager viewPager;
	public WallPagerAdapter pagerAdapter;
	/**
	 * wallList is the ordered list the pager shows; allWalls keeps the server order and is the
	 * source that each filter pass copies.
	 */
	public List<HDWall> wallList = new ArrayList<>();
	public List<HDWall> allWalls = new ArrayList<>();
	public AppPrefs preferences;
	
	public Handler handler = new Handler();
	/**
	 * The delayed pulse restart for the latest page selection, kept so the next selection or
	 * onDestroy can cancel it.
	 */
	public Runnable pendingPageRunnable;
	
	// extras
	public boolean newlyAddedOnly = false;
	
	/**
	 * When set, showWallpaperPair runs RefreshWallTask instead of waiting for both bitmaps.
	 */
	public boolean isSingleMode = false;
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		WallpaperUtils.requestFullscreenFeature(this);
		super.onCreate(savedInstanceState);
		isLoaded = false;
		setContentView(R.layout.activity_double_wallpaper_pager);
		WallpaperUtils.applyImmersiveMode(this);
		preferences = AppPrefs.getInstance(this);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			if (extras.containsKey("newly_added"))
			{
				newlyAddedOnly = extras.getBoolean("newly_added", false);
			}
		}
		
		findViewById(R.id.layout_loading).setVisibility(View.VISIBLE);
		
		// A local handler, separate from the field; posting defers the request until the current
		// main-thread work, including the rest of onCreate, has finished.
		Handler handler = new Handler();
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				requestWallList(DoubleWallActivity.this);
			}
		});
		
		((ImageView) findViewById(R.id.ivBackArrow)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		String category = "Double_Wallpaper";
		String action = "Open";
		Analytics.logEvent("Double_Wallpaper_Screen",
				category, action);
		
		// increaseResumeCount
		ForeverPicApplication.instance.resumeCount++;
		
		filterSpinner = findViewById(R.id.powerSpinnerView);
		
		String[] subjects = new String[]{"Random", "Newest First"};
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.item_filter_spinner_dropdown_item1, subjects);
		spinnerArrayAdapter.setDropDownViewResource(R.layout.item_filter_spinner_dropdown_item);
		filterSpinner.setAdapter(spinnerArrayAdapter);
		
		filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// -1 is the default when no filter has been stored yet; if the reported position
				// equals the stored one, nothing is re-sorted.
				int selectedFilter = preferences.prefs.getInt("SELECTED_FILTER_TYPE_DOUBLE", -1);
				if (selectedFilter == position)
				{
					return;
				}
				// The choice is stored before applyFilter because applyFilter reads the filter
				// back from preferences, not from this position.
				preferences.prefs.edit().putInt("SELECTED_FILTER_TYPE_DOUBLE", position).commit();
				applyFilter(DoubleWallActivity.this, true);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (pagerAdapter != null)
		{
			pagerAdapter.fragments.clear();
			pagerAdapter = null;
		}
		bitmap2 = null;
		bitmap1 = null;
		if (wallList != null)
		{
			wallList.clear();
		}
		if (allWalls != null)
		{
			allWalls.clear();
		}
		try
		{
			// Cancels a pending pulse restart so it cannot run after the activity is destroyed.
			if ((handler != null) && (pendingPageRunnable != null))
			{
				handler.removeCallbacks(pendingPageRunnable);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		pendingPageRunnable = null;
		handler = null;
		viewPager = null;
	}
	
	/**
	 * Any stored value other than 0 or 1, such as the -1 default, keeps the server order of
	 * allWalls. Each UI update replaces wallList and builds a fresh pager adapter, because an
	 * adapter's page count is fixed when it is created.
	 */
	public static void applyFilter(DoubleWallActivity activity, boolean needUiUpdate)
	{
		if (!activity.isFinishing())
		{
			int selectedFilter = activity.preferences.prefs.getInt("SELECTED_FILTER_TYPE_DOUBLE", -1);
			List<HDWall> list = new ArrayList<>(activity.allWalls);
			if (selectedFilter == 0)
			{
				Collections.shuffle(list);
			} else if (selectedFilter == 1)
			{
				Collections.sort(list, new DoubleWallIdComparator(activity));
			}
			
			if (needUiUpdate)
			{
				if (!activity.isFinishing())
				{
					activity.wallList.clear();
					activity.wallList.addAll(list);
					activity.setupViewPager();
				}
			}
		}
	}
	
	@Override
	public void onLoadStart()
	{
	
	}
	
	@Override
	public void onResult(IModel response, int id)
	{
		if (isFinishing())
		{
			return;
		}
		// The response is handled on the UI thread, and isFinishing is checked again because the
		// activity may finish between posting and running.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (isFinishing())
				{
					return;
				}
				
				try
				{
					findViewById(R.id.layout_loading).setVisibility(View.GONE);
					HDWallInfoModel model = (HDWallInfoModel) response;
					if (model != null && model.getStatus())
					{
						// The data is appended to both lists, but applyFilter then replaces
						// wallList, so only allWalls keeps this raw order.
						wallList.addAll(new ArrayList<>(model.getData()));
						allWalls.addAll(new ArrayList<>(model.getData()));
						
						if (newlyAddedOnly)
						{
							// Newly-added mode forces filter 1, newest first. It is stored before
							// setSelection, so when the spinner reports position 1 its listener
							// finds the value equal and returns, and the filter is applied only
							// once below.
							preferences.prefs.edit().putInt("SELECTED_FILTER_TYPE_DOUBLE", 1).commit();
							
							filterSpinner.setSelection(1);
							applyFilter(DoubleWallActivity.this, true);
						} else
						{
							applyFilter(DoubleWallActivity.this, true);
						}
						showInterstitialAdToAppLaunch(DoubleWallActivity.this);
					} else if (model != null)
					{
						model.getStatus().booleanValue();
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
	}
	
	@Override
	public void onError(WebServiceError error)
	{
		// Only hides the loading view; nothing is retried.
		findViewById(R.id.layout_loading).setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed()
	{
		ForeverPicApplication.showDownloadAdAndFinish(this);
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
	
	/*
	 * Request the double wallpaper list from the server
	 */
	
	public static void requestWallList(DoubleWallActivity activity)
	{
		PurchaseService process = new PurchaseService(activity);
		WallpaperUtils.getApiBaseUrl();
		String url = "https://api.example/wallpaper/api/v1/" + "get_double_wallpaper.php"; // Api
		
		{
			String category_id = "";
			// Asks for the first page of ten records with no category or keyword filter; the
			// activity is passed as the last argument.
			String pageNo = "1";
			String noOfRecords = "10";
			String keyword = "";
			String categoryIds = "";
			
			process.requestOrderPayment(url, category_id, pageNo, noOfRecords, keyword,
					categoryIds, activity);
		}
	}
	
	// Setup Wallpaper ViewPager:
	public void setupViewPager()
	{
		// Set Wallpaper Pager Adapter
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setClipToPadding(false);
		// The page gap is 20 dp converted to pixels: at density 2.0 that is 40 px.
		int pageMargin = (int) Math.round(getResources().getDisplayMetrics().density * 20);
		viewPager.setPageMargin(pageMargin);
		// A new adapter on each call, sized from wallList as it is at that moment.
		pagerAdapter = new WallPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			public void onPageScrollStateChanged(int position)
			{
			}
			
			public void onPageSelected(final int position)
			{
				WallPageFragment.currentPosition = position;
				// Stop the animation on every page, the new one restarts after a delay
				for (int i = 0; i < pagerAdapter.fragments.size(); i++)
				{
					try
					{
						WallPageFragment item = (WallPageFragment) pagerAdapter.fragments.get(i);
						if (item != null)
						{
							if (item.pulseAnimator != null)
							{
								item.pulseAnimator.end();
							}
						}
					} catch (Exception ignored)
					{
					} catch (Error ignored)
					{
					}
				}
				
				if (handler != null && pendingPageRunnable != null)
				{
					handler.removeCallbacks(pendingPageRunnable);
				}
				
				// The runnable checks currentPosition again when it runs, so a page the user has
				// already left during the one-second delay is not animated.
				handler.postDelayed(pendingPageRunnable = new Runnable()
				{
					@Override
					public void run()
					{
						WallPageFragment fragment;
						try
						{
							if (WallPageFragment.currentPosition != position || pagerAdapter == null)
							{
								return;
							}
							
							fragment = (WallPageFragment) pagerAdapter.fragments.get(position);
						} catch (Exception e)
						{
							e.printStackTrace();
							return;
						}
						try
						{
							if (fragment.pulseAnimator != null)
							{
								fragment.pulseAnimator.start();
							}
						} catch (Exception ignored)
						{
						}
					}
				}, 1000);
			}
			
			public void onPageScrolled(int position, float v, int i2)
			{
			
			}
		});
		
	}
	
	// downloadImage:
	public final void downloadImage(String filePath, String downloadUrl)
	{
		DownloadConfig config = DownloadConfig.newBuilder()
				.setMaxRunningTaskNum(2)
				.setMinUsableStorageSpace(2 * 5 * 1024)
				.build();
		
		// Each request forces a fresh download on three threads with three retries 200 apart.
		Pump.newRequest(downloadUrl, filePath).listener(new DownloadListener()
		{
			@Override
			public void onSuccess()
			{
				try
				{
					// When the first image succeeds, the stage moves to 1 and downloadWallPair
					// starts the second image; when the second succeeds, WallpaperLoadTask runs on
					// the UI thread.
					if (downloadStage == 0)
					{
						downloadStage++;
						downloadWallPair(currentWallIndex); // Download Next Image
					} else
					{
						runOnUiThread(new WallpaperLoadTask(DoubleWallActivity.this));
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailed()
			{
				try
				{
					// Failure
					hideProgressDialog();
					Toast.makeText(DoubleWallActivity.this, "Unable to download", Toast.LENGTH_SHORT).show();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			public void onProgress(int progress)
			{
				try
				{
					// First image fills 0-50%, second image 50-100%
					downloadProgress = progress / 2;
					// Example: the second image at 80% gives 80 / 2 = 40, plus 50 = 90; integer
					// division turns 99% into 49.
					if (downloadStage == 1)
					{
						downloadProgress = downloadProgress + 50;
					}
					int tempProg = downloadProgress;
					
					// progressBar comes from the base class; the display is skipped while it is
					// null.
					if (progressBar != null)
					{
						progressBar.setProgress(downloadProgress);
						progressText.setText(downloadProgress + "%");
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).forceReDownload(true).threadNum(3) // multi-thread download
				.setRetry(3, 200).submit();
	}
	
	// downloadImage Pair
	public void downloadWallPair(int wallIndex)
	{
		currentWallIndex = wallIndex;
		// Get Wallpaper:
		if (downloadStage == 0)
		{
			showProgressDialog("Downloading...");
			progressText.setText("0%");
		}
		HDWall wall = wallList.get(wallIndex); // Wall
		String imageUrl;
		String imageName;
		HDWall data = wall;
		if (downloadStage == 0)
		{
			WallpaperUtils.getApiUrl();
			imageUrl = "https://api.example/wallpaper/api/v1/double_hd/" + data.getImg1();
			imageName = data.getImg1();
			// A value starting with http is used as the full address, and its file name is taken
			// after the last slash, so a value ending in "/b.jpg" is saved as "b.jpg"; any other
			// value is appended to the fixed base path.
			if(data.getImg1().startsWith("http"))
			{
				imageUrl = data.getImg1();
				imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
			}
			img1Path = WallpaperUtils.getDoubleDir() + "/" + imageName;
			
			// check for image exists
			File file = new File(img1Path);
			// A cached first image skips the download: the stage advances and the method calls
			// itself to go straight to the second image.
			if (file.exists())
			{
				downloadStage++;
				downloadWallPair(currentWallIndex); // Download Next Image
			} else
			{
				downloadImage(img1Path, imageUrl);
			}
		} else
		{
			WallpaperUtils.getApiUrl();
			imageUrl = "https://api.example/wallpaper/api/v1/double_hd/" + data.getImg2();
			imageName = data.getImg2();
			if(data.getImg2().startsWith("http"))
			{
				imageUrl = data.getImg2();
				imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
			}
			img2Path = WallpaperUtils.getDoubleDir() + "/" + imageName;
			
			// check for image exists
			File file = new File(img2Path);
			// When both files are cached, the bitmaps are loaded without any network request.
			if (file.exists())
			{
				runOnUiThread(new WallpaperLoadTask(this));
			} else
			{
				downloadImage(img2Path, imageUrl);
			}
		}
	}
	
	// refreshPages:
	public static void refreshPages(DoubleWallActivity activity)
	{
		activity.runOnUiThread(new WallpaperErrorTask(activity));
	}
	
	// Show Wallpaper Pair
	public static void showWallpaperPair(DoubleWallActivity activity)
	{
		if (activity.isSingleMode)
		{
			activity.runOnUiThread(new RefreshWallTask(activity));
			return;
		}
		
		// In pair mode nothing happens until both bitmaps are loaded.
		if ((activity.bitmap1 != null && activity.bitmap2 != null))
		{
			activity.runOnUiThread(new WallpaperSetTask(activity));
		}
	}
	
	// WallpaperPageAdapter
	public class WallPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * The constructor overwrites the initial 3 with the size of wallList, and the count stays
		 * fixed after that.
		 */
		public int pageCount = 3; // Get pages count
		/**
		 * Pages cached by position; the page-change listener and the pulse restart read them, and
		 * onDestroy clears them.
		 */
		public SparseArray<Fragment> fragments = null;
		
		// Constructor
		public WallPagerAdapter(FragmentManager fm)
		{
			super(fm);
			fragments = new SparseArray<Fragment>();
			pageCount = wallList.size();
		}
		
		@Override
		public int getCount()
		{
			return pageCount;
		}
		
		@Override
		public Fragment getItem(int position)
		{
			// A cached page is returned, so a position asked for again keeps the same instance
			// that the animation code holds.
			if (fragments.get(position) != null)
			{
				return fragments.get(position);
			}
			
			// HDWall
			HDWall data = wallList.get(position);
			Fragment fragment = new WallPageFragment();
			Bundle args = new Bundle();
			args.putInt("pos", position); // Pos Parameter
			args.putSerializable("post", data);
			fragment.setArguments(args);
			
			// Add Fragment
			fragments.put(position, fragment);
			
			// Return New
			return fragment;
		}
		
		// Page Title:
		@Override
		public CharSequence getPageTitle(int position)
		{
			return "Page " + position;
		}
		
		@Override
		public float getPageWidth(int position)
		{
			// Every position gets 0.93 of the pager width, which leaves a strip of the next page
			// visible.
			float pageMargin = 0.93f;
			if (position == 0)
			{
				return pageMargin;
			}
			if (position == pageCount - 1)
			{
				return pageMargin;
			}
			return pageMargin;
		}
		
	}
	
}
