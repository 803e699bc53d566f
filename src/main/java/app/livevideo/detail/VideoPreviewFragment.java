/*
 * Shows a preview of one live wallpaper video. onViewCreated fills in the header widgets, then
 * downloadVideo either plays a cached copy or downloads the video with Pump, showing progress in
 * the circular bar. Download callbacks go through the static onDownloadFailed and
 * onDownloadSuccess helpers, which either retry by calling downloadVideo again or start playback;
 * retryCount is shared between them, and the activity is finished once it reaches 2. playVideo
 * sets up a muted, looping VideoView scaled to fill the view, and its prepared callback fades the
 * progress overlay out through hideProgress and ProgressHideListener.
 */
package app.livevideo.detail;

import android.app.DownloadManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.service.purchase.UserCheckManager;
import wallpaper.storage.AppPrefs;
import app.util.AppConstants;
import app.util.WallpaperUtils;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.Utils.CircleProgressBar;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import java.io.File;

public class VideoPreviewFragment extends Fragment {
    public static final String TAG = VideoPreviewFragment.class.getSimpleName();

    public AppPrefs prefs;
    public HDWall wall;
    public VideoView videoView;
    public View loadingLayout, rootView;
    public CircleProgressBar progressBar;
    public TextView titleView;
    public ImageView favoriteButton;
    public ImageView bannerView;
    public String videoPath;
    public WallpaperInfo wallpaperInfo;

    /**
     * Counts failed download attempts; both downloadVideo and the onFailed callback stop at 2 and
     * finish the activity with an error toast.
     */
    public int retryCount = 0;

    /**
     * Checks retryCount first, so a retry started from onDownloadFailed after the limit closes the
     * screen instead of starting another download.
     */
    public void downloadVideo() {


        if (retryCount >= 2) {
            WallpaperUtils.showErrorToast(getActivity(), "Error in downloading Live Wallpaper");
            getActivity().finish();
            return;
        }

        // The local file name is built from the image id, so the same wall always maps to the same
        // cached file, and a later visit plays it without downloading.
        videoPath = WallpaperUtils.getVideosDir() + "/" + wall.getImgId() + ".mp4";


        try {
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {

                playVideo();
            } else {

                // The overlay is shown only on the download branch; the cached branch goes
                // straight to playVideo, whose prepared callback fades the overlay out.
                rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
                String videoUrl = wall.getVideoPath();

                // Builds a DownloadConfig with at most two running tasks and a minimum usable
                // storage figure of 10 * 1024; the built object is not kept here.
                DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(10 * 1024).build();

                // The fixed id "live" is the same id that onDownloadFailed passes to
                // Pump.deleteById to drop a partial task. Forced re-download, three threads and a
                // retry setting of 3 and 200 are applied before submit.
                Pump.newRequest(videoUrl, videoPath).listener(new DownloadListener() {
                    @Override
                    public void onFailed() {
                        try {

                            // Example: the first failure raises retryCount to 1 and hands off to
                            // onDownloadFailed, which calls downloadVideo again; a second failure
                            // raises it to 2 and finishes the activity here.
                            retryCount++;

                            if (retryCount >= 2) {
                                WallpaperUtils.showErrorToast(getActivity(), "Error in downloading Live Wallpaper");
                                getActivity().finish();
                                return;
                            }

                            onDownloadFailed(VideoPreviewFragment.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        try {
                            progressBar.setProgress(progress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        try {
                            // Skips playback when the fragment is no longer attached, because
                            // playVideo and its views need the activity.
                            if (getActivity() != null) {
                                onDownloadSuccess(VideoPreviewFragment.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).setId("live").forceReDownload(true).threadNum(3).setRetry(3, 200).submit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Toast.makeText(getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Set as soon as playVideo runs; onDownloadFailed checks it so that the file is deleted only
     * before playback has started.
     */
    public boolean videoReady;

    /**
     * Called for a cached file, after a successful download, and from onResume whenever a
     * VideoView exists; each call sets the URI again and restarts playback.
     */
    public final void playVideo() {

        videoReady = true;

        try {

            // Hides the download button, banner and button row so the video fills the preview.
            View downloadButton = rootView.findViewById(R.id.img_download);
            downloadButton.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);

            videoView = rootView.findViewById(R.id.videoView1);
            videoView.setVisibility(View.VISIBLE);


            // When the path is empty it is rebuilt from the image id with the same rule
            // downloadVideo uses.
            if (TextUtils.isEmpty(videoPath))
                videoPath = WallpaperUtils.getVideosDir() + "/" + wall.getImgId() + ".mp4";

            Uri videoUri = Uri.parse(videoPath);
            videoView.setVideoURI(videoUri);
            videoView.requestFocus();
            // On API 26 and above, AUDIOFOCUS_NONE keeps the VideoView from requesting audio
            // focus, so other audio keeps playing; the player is muted in onPrepared as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            videoView.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Muted and looped so the preview repeats silently.
                            mp.setVolume(0, 0);
                            mp.setLooping(true);

                            try {
                                // Scales the view to fill without bars by dividing the video
                                // aspect ratio by the view's. Example: a 1080x1920 video (0.5625)
                                // in a 1080x1800 view (0.6) gives 0.9375, which is below 1, so
                                // scaleY becomes 0.6/0.5625 ≈ 1.067; a wider video gets scaleX
                                // above 1 instead. A zero video width or height skips scaling.
                                if ((mp.getVideoWidth() > 0) && (mp.getVideoHeight() > 0)) {
                                    float mWidthHeightRatio = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();

                                    float mSurfaceRatio = (float) videoView.getWidth() / (float) videoView.getHeight();

                                    if (mWidthHeightRatio / mSurfaceRatio >= 1.0f) {
                                        videoView.setScaleX(mWidthHeightRatio / mSurfaceRatio);
                                    } else {
                                        videoView.setScaleY(mSurfaceRatio / mWidthHeightRatio);
                                    }
                                }
                            } catch (Exception | Error e) {
                            }

                            // The overlay fades only once the player is prepared, so it covers the
                            // view until the video can show.
                            hideProgress(VideoPreviewFragment.this);
                        }
                    });
            videoView.start();

            // Saves the played path under "video_wallpaper_temp" with commit, so it is written
            // synchronously before this method returns.
            prefs.prefs.edit().putString("video_wallpaper_temp", videoPath).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Finishes the activity when no network is available. Otherwise, if playback has not started,
     * it drops the Pump task "live" and any partial file, then calls downloadVideo again; the
     * retry runs even if the cleanup threw.
     */
    public static void onDownloadFailed(VideoPreviewFragment fragment) {

        try {
            if (!WallpaperUtils.isNetworkAvailable(fragment.getActivity())) {
                Toast.makeText(fragment.getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                fragment.getActivity().finish();
                return;
            }
            if (!fragment.videoReady) {
                Pump.deleteById("live");
                File videoFile = new File(fragment.videoPath);
                if (videoFile.exists())
                    videoFile.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.downloadVideo();
    }

    public static void onDownloadSuccess(VideoPreviewFragment fragment) {
        fragment.playVideo();
    }

    /**
     * Fades the progress overlay to alpha 0 over 500 ms, and ProgressHideListener sets it to GONE
     * at the end; failures, for example when rootView is already null, are swallowed.
     */
    public static void hideProgress(VideoPreviewFragment fragment) {

        try {
            fragment.rootView.findViewById(R.id.rl_progress).animate().setDuration(500).alpha(0).setListener(new ProgressHideListener(fragment));
        } catch (Exception | Error e) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserCheckManager.getInstance(getActivity().getApplicationContext());


        // The wall passed under "post" drives every later step; onViewCreated finishes the
        // activity if it is null.
        wall = (HDWall) getArguments().getSerializable("post");

        getArguments().getString("wallpaperFolderPath");
        getArguments().getString("thumbimagepath");
        getArguments().getString("videoFolderPath");
        prefs = AppPrefs.getInstance(getActivity().getApplicationContext());

        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);


        // Reads the current live wallpaper info only when AppConstants.AUTO_ENABLED is set; a
        // failure leaves wallpaperInfo null.
        if (AppConstants.AUTO_ENABLED) {
            try {
                wallpaperInfo = WallpaperManager.getInstance(getActivity()).getWallpaperInfo();
            } catch (Exception e) {
            }
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_detail_preview, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Clears the view and preference references after destroy; download callbacks that run
        // later catch the exceptions this can cause.
        progressBar = null;
        prefs = null;
        favoriteButton = null;
        rootView = null;
        bannerView = null;
        videoPath = null;


        try {
            // Stops the player and clears its URI before dropping the reference, so decoding does
            // not go on after the fragment is gone.
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.setVideoURI(null);
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                videoView.pause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // videoView is set only by playVideo, so a resume restarts playback only after
            // playVideo has run at least once.
            if (videoView != null) {
                playVideo();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        bannerView = (ImageView) rootView.findViewById(R.id.img_banner);
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        titleView = (TextView) rootView.findViewById(R.id.title);
        progressBar = (CircleProgressBar) rootView.findViewById(R.id.pBar);

        rootView.findViewById(R.id.fab_delete).setVisibility(View.GONE);


        favoriteButton = rootView.findViewById(R.id.fab_favorite);

        rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
        // The favourite icon shows whether this image id is liked according to UserCheckManager; a
        // null wall gets the normal icon.
        if (wall != null && WallpaperUtils.isLiked(UserCheckManager.getInstance(getActivity().getApplicationContext()), wall.getImgId())) {
            favoriteButton.setImageResource(R.mipmap.ic_fav_selected);

        } else {
            favoriteButton.setImageResource(R.mipmap.ic_fav_normal);

        }


        try {
            TextView textView = (TextView) rootView.findViewById(R.id.tvBetteryPercentage);

            // The battery capacity is shown as a percentage only when it is positive; any failure
            // leaves the text unchanged.
            BatteryManager bm = (BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE);
            int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (batLevel > 0) {
                textView.setText(batLevel + "%");
            }
        } catch (Exception e) {

        }


        // This null check comes after the header setup, which already handles a null wall.
        if (wall == null) {
            getActivity().finish();
            return;
        }


        // A wall with an empty image id never starts a download or playback.
        if (!TextUtils.isEmpty(wall.getImgId())) {
            downloadVideo();
        }

    }
}
