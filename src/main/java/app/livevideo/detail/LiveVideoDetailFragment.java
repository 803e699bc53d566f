/*
 * Runs a live video wallpaper detail page. It downloads the wallpaper's MP4 into the videos
 * directory, or reuses a file already there, then plays it muted and looping in a VideoView and
 * lets the user favorite, preview or apply it as the system live wallpaper. onViewCreated sizes
 * the layout and starts the download. Pump callbacks send success to playVideo and send failures
 * back through onDownloadFailed into startDownload, with retryCount limiting the retries.
 * videoReady and videoPath are shared by the download, playback and cleanup paths, and onDestroy
 * deletes the file unless the stored wallpaper path names it.
 */
package app.livevideo.detail;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.LiveVideo.LiveVideoDetailScreen;
import com.cg.live.wallsengine.UiModule.LiveVideo.LiveVideoPreviewScreen;
import com.cg.live.wallsengine.UiModule.LiveVideo.VideoWallpaperService;
import com.cg.live.wallsengine.Utils.CircleProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import java.io.File;

import app.ads.CustomAdsHelper;
import app.service.purchase.PurchaseService;
import app.service.purchase.UserCheckManager;
import app.util.Analytics;
import app.util.AppConstants;
import app.util.WallpaperUtils;
import app.wallpaper.BaseActivity2;
import wallpaper.storage.AppPrefs;

public class LiveVideoDetailFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = LiveVideoDetailFragment.class.getSimpleName();
    public View rootView, loadingView;
    public AppPrefs prefs;
    public ImageView favoriteButton, bannerView;
    public TextView titleView;
    public HDWall wallpaper;
    public VideoView videoView;
    public String videoPath, folderPath;
    public CircleProgressBar progressBar;
    /**
     * Counts failed downloads for this fragment; startDownload and onFailed both stop at 2, so a
     * download gets exactly one retry after its first failure.
     */
    public int retryCount = 0;

    /**
     * Set by playVideo. While it is false, onDownloadFailed and onDestroy treat the file at
     * videoPath as partial and delete it, and taps on rl_photos are ignored.
     */
    public boolean videoReady;
    /**
     * The system live wallpaper captured in onCreate, only when AUTO_ENABLED, before the user can
     * change it; later compared to tell whether VideoWallpaperService is already applied.
     */
    public WallpaperInfo currentWallpaper;

    /**
     * Called from the player's onPrepared, so the progress overlay stays until the video is ready;
     * errors are swallowed because rootView can already be null.
     */
    public static void hideProgress(final LiveVideoDetailFragment fragment) {
        try {
            fragment.rootView.findViewById(R.id.rl_progress).animate().setDuration(500).alpha(0).setListener(new HideProgressListener(fragment));
        } catch (Exception | Error e) {
        }
    }

    public static void onDownloadSuccess(LiveVideoDetailFragment fragment) {
        fragment.playVideo();
    }

    /**
     * Runs when a failed download still has a retry left. Without a network it finishes the
     * activity instead of retrying; otherwise it removes the Pump task "live" and any partial
     * file, then calls startDownload again. If this throws, the exception is logged and the retry
     * still runs.
     */
    public static void onDownloadFailed(LiveVideoDetailFragment fragment) {
        try {
            if (!WallpaperUtils.isNetworkAvailable(fragment.getActivity())) {
                Toast.makeText(fragment.getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                fragment.getActivity().finish();
                return;
            } else {
                // Drop the partial download before retrying
                if (!fragment.videoReady) {
                    Pump.deleteById("live");
                    File file = new File(fragment.videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.startDownload();
    }

    /**
     * Builds videoPath as videos dir + "/" + imgId + ".mp4" and plays the file at once if it
     * exists; otherwise it shows rl_progress and downloads the video to that path. Once retryCount
     * has reached 2, it finishes the activity instead.
     */
    public void startDownload() {
        if (retryCount >= 2) {
            WallpaperUtils.showErrorToast(getActivity(), "Error in downloading Live Wallpaper");
            getActivity().finish();
            return;
        }
        videoPath = WallpaperUtils.getVideosDir() + "/" + wallpaper.getImgId() + ".mp4";
        try {
            File file = new File(videoPath);
            if (file.exists()) {
                playVideo();
            } else {
                rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
                // A video path that starts with "http" is used as a full URL; any other value is
                // appended to folderPath, so folderPath "F/" and "a.mp4" give "F/a.mp4".
                String url = folderPath + wallpaper.getVideoPath();
                if (wallpaper.getVideoPath().startsWith("http")) {
                    url = wallpaper.getVideoPath();
                }
                DownloadConfig.newBuilder()
                        .setMaxRunningTaskNum(2)
                        .setMinUsableStorageSpace(10 * 1024L)
                        .build();

                // The id "live" is the one deleteById removes in onDownloadFailed and onDestroy;
                // Pump's own retry setting (3, 200) applies inside each attempt and is separate
                // from retryCount.
                Pump.newRequest(url, videoPath)
                        .listener(new DownloadListener() {
                            @Override
                            public void onSuccess() {
                                try {
                                    // The callback can arrive after the fragment has detached, and
                                    // a null activity then skips playback.
                                    if (getActivity() != null) {
                                        onDownloadSuccess(LiveVideoDetailFragment.this);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onProgress(int progress) {

                                try {
                                    // progressBar is set to null in onDestroy, so a late progress
                                    // callback throws here and the exception is logged.
                                    progressBar.setProgress(progress);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed() {
                                try {
                                    // Example: the first failure makes retryCount 1 and retries
                                    // through onDownloadFailed; the second makes it 2 and finishes
                                    // the activity with an error toast.
                                    retryCount++;
                                    if (retryCount >= 2) {
                                        WallpaperUtils.showErrorToast(getActivity(), "Error in downloading Live Wallpaper");
                                        getActivity().finish();
                                    } else {
                                        onDownloadFailed(LiveVideoDetailFragment.this);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }).setId("live").forceReDownload(true).threadNum(3).setRetry(3, 200).submit();

            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Toast.makeText(getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Switches the UI from downloading to playback and plays the local file in videoView.
     * videoReady is set first, so the cleanup paths keep the file even if a later step throws.
     * onResume calls this again whenever videoView exists, which sets the URI and listener again.
     */
    public final void playVideo() {
        videoReady = true;
        try {
            rootView.findViewById(R.id.img_download).setVisibility(View.GONE);
            rootView.findViewById(R.id.llButtons).setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
            videoView = (VideoView) rootView.findViewById(R.id.videoView1);
            videoView.setVisibility(View.VISIBLE);
            // Falls back to the same path that startDownload builds when videoPath is empty.
            if (TextUtils.isEmpty(videoPath)) {
                videoPath = WallpaperUtils.getVideosDir() + "/" + wallpaper.getImgId() + ".mp4";
            }
            Uri video = Uri.parse(videoPath);
            videoView.setVideoURI(video);
            videoView.requestFocus();
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and above, playback requests no audio focus, so the muted video does
                // not interrupt other audio.
                videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(0, 0);
                    mp.setLooping(true);
                    try {
                        // Scale the view so the video fills it without distortion
                        if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                            // Example: a 1080x1920 video (0.5625) in a 540x1080 view (0.5) gives a
                            // scale of 1.125, so X is stretched by 1.125; a 0.5 video in a 0.5625
                            // view gives 0.889, so Y is stretched by 1/0.889 = 1.125.
                            float videoProportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                            float screenProportion = (float) videoView.getWidth() / (float) videoView.getHeight();
                            float scale = videoProportion / screenProportion;

                            if (scale >= 1.0f) {
                                videoView.setScaleX(scale);
                            } else {
                                videoView.setScaleY(1.0f / scale);
                            }

                        }
                    } catch (Exception | Error e) {
                    }
                    hideProgress(LiveVideoDetailFragment.this);
                }
            });
            videoView.start();
            // Stores the playing path under "video_wallpaper_temp"; commit() writes it
            // synchronously before playVideo returns.
            prefs.prefs.edit().putString("video_wallpaper_temp", videoPath).commit();
        } catch (Exception e11) {
            e11.printStackTrace();
        }
    }

    /**
     * Receives the result of the live wallpaper chooser started with request code 200, without
     * checking requestCode. On RESULT_OK it records the category, stores videoPath as the
     * wallpaper path and adds the image id to the application's block list.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            Activity activity = getActivity();
            // Category ids are kept as a comma-separated list of quoted ids: an empty list becomes
            // "'5'", and adding 7 then gives "'5','7'". The quotes make the contains check exact,
            // so '1' does not match inside '12'.
            if (prefs.getCatIds().equalsIgnoreCase("")) {
                prefs.setCatIds("'" + wallpaper.getCatId() + "'");
            } else if (!prefs.getCatIds().contains("'" + wallpaper.getCatId() + "'")) {
                String ids = prefs.getCatIds();
                ids += ",'" + wallpaper.getCatId() + "'";
                prefs.setCatIds(ids);
            }
            prefs.setWallpaperPath(videoPath);
            ForeverPicApplication.addPackageToBlockList(activity, wallpaper.getImgId());

        } else {
            try {
                // A cancel is still checked when AUTO_ENABLED. With no live wallpaper set, nothing
                // is recorded. If one was captured in onCreate, this returns when the class name
                // is unchanged or the new wallpaper is not VideoWallpaperService. With none
                // captured, the path is recorded for any live wallpaper.
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (AppConstants.AUTO_ENABLED) {
                        boolean isVidLiveWallpaper = false;
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
                        if (info == null) {
                            return;
                        }
                        String old = "";
                        if (currentWallpaper != null) {
                            old = currentWallpaper.getComponent().getClassName();
                        }
                        String newData = info.getComponent().getClassName();
                        if (currentWallpaper != null) {
                            isVidLiveWallpaper = currentWallpaper.getComponent().getClassName().equals(info.getComponent().getClassName());
                            boolean isLiveVideoWallpaper = info.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName());
                            if (isVidLiveWallpaper || !isLiveVideoWallpaper) {
                                return;
                            }
                        }
                        prefs.setWallpaperPath(videoPath);
                        ForeverPicApplication.addPackageToBlockList(getActivity(), wallpaper.getImgId());
                    }
                }
            } catch (Exception e) {
            }


        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fab_delete:
                PurchaseService purchaseService = new PurchaseService(getActivity());
                // DeleteCallback finishes the activity when the response status is true.
                purchaseService.requestDetail(wallpaper.getImgId(), new DeleteCallback(this));
                break;
            case R.id.fab_favorite:
                UserCheckManager userManager = UserCheckManager.getInstance(getActivity().getApplicationContext());
                boolean isLiked = WallpaperUtils.isLiked(userManager, wallpaper.getImgId());

                // Only adds a like, so tapping an already liked wallpaper does nothing. The like
                // is saved locally and in the user-check manager before the server request is
                // sent, and NoOpFavoriteCallback ignores its response.
                if (!isLiked) {
                    WallpaperUtils.saveDownloadedWallId(prefs, wallpaper);
                    userManager.addLike(wallpaper);
                    favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
                    PurchaseService favoriteService = new PurchaseService(getActivity());
                    favoriteService.requestVerification(prefs.getUserId(), wallpaper.getImgId(), "", "2", "", "", new NoOpFavoriteCallback(this));
                }
                break;
            case R.id.fab_preview:
                WallpaperUtils.showToast(getActivity(), "Showing Preview");
                Intent previewIntent = new Intent(getActivity(), LiveVideoPreviewScreen.class);
                // The preview receives the wallpaper object but empty folder and thumbnail paths.
                previewIntent.putExtra("post", wallpaper);
                previewIntent.putExtra("wallpaperFolderPath", "");
                previewIntent.putExtra("thumbimagepath", "");
                previewIntent.putExtra("videoFolderPath", "");
                startActivity(previewIntent);
                break;
            case R.id.fab_set_wallpaper:
                // Ignores the tap once the activity is gone or finishing, because the confirm
                // callback below uses getActivity().
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (getActivity() instanceof LiveVideoDetailScreen) {
                    LiveVideoDetailScreen screen = (LiveVideoDetailScreen) getActivity();

                    // The screen's confirm step runs the action below through onConfirm.
                    screen.requestConfirm(new BaseActivity2.ConfirmListener() {
                        @Override
                        public void onConfirm(boolean isConfirm) {
                            Analytics.logEvent("Live_Wallpaper_Screen", "Set_Live_Wallpaper", "Set");
                            boolean isVidLiveWallpaper = currentWallpaper != null
                                    && currentWallpaper.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName());
                            // If VideoWallpaperService was already the live wallpaper when
                            // onCreate ran, applying only updates the stored path after a yes/no
                            // dialog; otherwise the system chooser opens and its result reaches
                            // onActivityResult.
                            if (AppConstants.AUTO_ENABLED && isVidLiveWallpaper) {
                                WallpaperUtils.showYesNoDialog(getActivity(), "Info", "Are you sure want to change Live Wallpaper?", new WallpaperUtils.ConfirmAction() {
                                    @Override
                                    public void onConfirmed() {
                                        prefs.setWallpaperPath(videoPath);
                                        ForeverPicApplication.addPackageToBlockList(getActivity(), wallpaper.getImgId());
                                        WallpaperUtils.showSuccessToast(getActivity(), "Wallpaper Updated.", Toast.LENGTH_SHORT);
                                    }
                                });
                            } else {
                                try {
                                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getActivity(), VideoWallpaperService.class));
                                    startActivityForResult(intent, 200);
                                    CustomAdsHelper.increaseClick();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
                break;
            // Opens the system chooser directly, with no confirm step, and also passes videoPath
            // as a "path" extra.
            case R.id.img_download:
                try {
                    Analytics.logEvent("Live_Wallpaper_Screen", "Set_Live_Wallpaper", "Set");
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra("path", videoPath);
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getActivity(), VideoWallpaperService.class));
                    CustomAdsHelper.increaseClick();
                    startActivityForResult(intent, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rl_photos:
                // Taps are ignored until playback has started. img_download ends up hidden in both
                // branches, and the buttons row is hidden only when img_download was visible.
                if (!videoReady) {
                    return;
                }
                if (rootView.findViewById(R.id.img_download).getVisibility() == View.VISIBLE) {
                    rootView.findViewById(R.id.img_download).setVisibility(View.GONE);
                    rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.img_download).setVisibility(View.GONE);
                    rootView.findViewById(R.id.llButtons).setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here; the "post" HDWall it carries is checked for null
        // in onViewCreated.
        String videoFolderPath = getArguments().getString("videoFolderPath");
        String thumbimagepath = getArguments().getString("thumbimagepath");
        wallpaper = (HDWall) getArguments().getSerializable("post");
        folderPath = getArguments().getString("wallpaperFolderPath");
        prefs = AppPrefs.getInstance(getActivity().getApplicationContext());
        if (AppConstants.AUTO_ENABLED) {
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                // Captured before the user can change the wallpaper, so it serves as the baseline
                // for onActivityResult and the set-wallpaper click.
                currentWallpaper = wallpaperManager.getWallpaperInfo();
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_detail, container, false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Order matters: the stored-path check reads prefs before prefs is set to null, and the
        // unfinished-download check reads videoPath before it is cleared.
        super.onDestroy();
        if (prefs != null) {
            try {
                WallpaperUtils.noOp(ForeverPicApplication.instance);
                String wallpaperPath = prefs.getWallpaperPath();
                if (wallpaper != null) {
                    String videoFileName = "/" + wallpaper.getImgId() + ".mp4";
                    // Keep the file only while it is the applied wallpaper
                    if (WallpaperUtils.isEmptyString(wallpaperPath) || !wallpaperPath.contains(videoFileName)) {
                        String videoPath = WallpaperUtils.getVideosDir() + "/" + wallpaper.getImgId() + ".mp4";
                        File file = new File(videoPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception | Error e) {
            }
        }
        favoriteButton = null;
        bannerView = null;
        progressBar = null;
        prefs = null;
        rootView = null;
        try {
            // If playback never started, this cancels the "live" task and removes the partial
            // file; any exception is logged.
            if (!videoReady) {
                Pump.deleteById("live");
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoPath = null;
        try {
            if (videoView != null) {
                // Stops the player and clears its URI so it no longer holds the file.
                videoView.stopPlayback();
                videoView.setVideoURI(null);
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        currentWallpaper= null;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                // Only pauses playback; onResume restarts it through playVideo.
                videoView.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (videoView != null) {
                playVideo();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views and click handlers, sizes the preview frame, loads a blurred thumbnail
     * background and starts the download. Finishes the activity if no wallpaper was passed in.
     */
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bannerView = (ImageView) rootView.findViewById(R.id.img_banner);
        loadingView = rootView.findViewById(R.id.layout_loading);
        titleView = (TextView) rootView.findViewById(R.id.title);
        progressBar = rootView.findViewById(R.id.pBar);
        rootView.findViewById(R.id.fab_delete).setVisibility(View.GONE);
        favoriteButton = (ImageView) rootView.findViewById(R.id.fab_favorite);
        favoriteButton.setOnClickListener(this);
        rootView.findViewById(R.id.fab_preview).setOnClickListener(this);


        // The buttons row stays hidden until playVideo shows it.
        rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
        if (wallpaper == null) {
            getActivity().finish();
            return;
        }

        UserCheckManager userManager = UserCheckManager.getInstance(getActivity().getApplicationContext());
        boolean isLiked = WallpaperUtils.isLiked(userManager, wallpaper.getImgId());
        if (isLiked) {
            favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
        } else {
            favoriteButton.setImageResource(R.mipmap.ic_fav_normal);
        }

        RelativeLayout detailLayout = (RelativeLayout) rootView.findViewById(R.id.rlDetailMain);

        // The preview frame is 60% of the screen width with a 1:2.4 ratio, minus the status bar
        // height. Example: a width of 1080 gives 1080 - 432 = 648 wide and 1555 tall, or 1492 with
        // a 63 px status bar.
        int width = WallpaperUtils.getScreenWidth(getActivity());
        if (width > 0) {
            width = (int) (width - ((double) width / 2.5d));
            int height = (int) (width * 2.4d);
            int statusBarHeight = WallpaperUtils.getStatusBarHeight(getActivity());
            height -= statusBarHeight;

            detailLayout.getLayoutParams().width = width;
            detailLayout.getLayoutParams().height = height;
        }

        try {
            TextView textView = (TextView) rootView.findViewById(R.id.tvBetteryPercentage);
            BatteryManager bm = (BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE);
            int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // Only a positive level is shown; any failure leaves the text as it was laid out.
            if (batLevel > 0) {
                textView.setText(batLevel + "%");
            }
        } catch (Exception ignored) {
        }

        rootView.findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        if (getActivity() != null) {
            // The cast assumes the host is LiveVideoDetailScreen, and the blur target is looked up
            // in the activity's layout, not in rootView.
            LiveVideoDetailScreen screen = (LiveVideoDetailScreen) getActivity();
            HDWall wallpaper = this.wallpaper;

            if (!TextUtils.isEmpty(wallpaper.getImgPathThumbnail())) {

                ImageView imageView = (ImageView) screen.findViewById(R.id.img_blurre);
                String imageUrl = wallpaper.getImgPathThumbnail();

                RequestBuilder<Bitmap> requestBuilder = Glide.with(screen.getApplicationContext()).asBitmap();
                requestBuilder = requestBuilder.load(imageUrl);
                BlurImageListener blurListener = new BlurImageListener(screen, imageView);
                // listener(null) clears any listener set so far, which leaves blurListener as the
                // only one. submit() loads the bitmap without a view target, so the listener alone
                // draws the result.
                requestBuilder = requestBuilder.listener(null);
                requestBuilder = requestBuilder.addListener(blurListener);
                requestBuilder.submit();
            }
        }

        rootView.findViewById(R.id.img_download).setOnClickListener(this);
        rootView.findViewById(R.id.rl_photos).setOnClickListener(this);
        ForeverPicApplication.addPackageToAllowList(getActivity(), wallpaper.getImgId());
        if (wallpaper == null) {
            getActivity().finish();
            return;
        } else if (!TextUtils.isEmpty(wallpaper.getImgId())) {
            startDownload();
        }
    }

}
