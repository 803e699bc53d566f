package app.ads;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.live.wallsengine.PkgModel.CustomAds;
import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.Utils.VideoView;

import app.util.WallpaperUtils;

/**
 * Row of the app's own server ad (PkgModel.CustomAds): title, image, call-to-action and, where the
 * layout has one, a muted looping video. Used by the category list and the category carousel; a
 * view missing from the inflated layout leaves its field null.
 */
public class AdBannerHolder extends RecyclerView.ViewHolder {

    public View adRoot;
    public View adContainer;
    public ImageView adImage;
    public TextView adTitle;
    public Button ctaButton;
    public VideoView videoView;
    /**
     * Plays the ad's video in videoView; null when the layout has no video.
     */
    public VideoItem adItem;

    public AdBannerHolder(View view) {
        super(view);
        adRoot = view;
        adContainer = view.findViewById(R.id.adContainer);
        adImage = view.findViewById(R.id.adImage);
        adTitle = view.findViewById(R.id.adTitle);
        ctaButton = view.findViewById(R.id.ctaButton);
        videoView = view.findViewById(R.id.adVideo);
        if (videoView != null) {
            adItem = new VideoItem(videoView);
        }
    }

    /**
     * Plays an ad's video (the stored copy when there is one, else its URL) muted and looping;
     * videoCallback hears when it starts or fails.
     */
    public static class VideoItem {
        public final VideoView videoView;
        public AdVideoCallback videoCallback;

        public VideoItem(VideoView videoView) {
            this.videoView = videoView;
        }

        public void setVideo(CustomAds ads) {
            String url = ads.getAd_Play_Url();
            if (WallpaperUtils.isEmptyString(url)) {
                return;
            }
            final MediaPlayer player = videoView.player;
            try {
                videoView.isPlaying = false;
                player.reset();
                player.setDataSource(url);
                player.setLooping(true);
                player.setVolume(0f, 0f);
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        videoView.isPlaying = true;
                        if (videoCallback != null) {
                            videoCallback.onVideoStarted();
                        }
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        videoView.isPlaying = false;
                        if (videoCallback != null) {
                            videoCallback.onVideoFailed();
                        }
                        return true;
                    }
                });
                player.prepareAsync();
            } catch (Exception e) {
                Log.i("AdBannerHolder", "ad video not playable: " + e.getMessage());
                videoView.isPlaying = false;
                if (videoCallback != null) {
                    videoCallback.onVideoFailed();
                }
            }
        }
    }
}
