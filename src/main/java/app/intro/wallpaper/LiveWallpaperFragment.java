/*
 * Plays a silent, looping video from an app resource as the live-wallpaper intro page, scaled to
 * fill its VideoView. startVideo looks up the view and sets the resource URI, and on Android O and
 * later it asks for no audio focus. The prepared callback mutes the player, loops it and scales
 * the view. onViewCreated starts playback. onResume runs startVideo again once videoView is set,
 * onPause pauses playback, and onDestroyView stops playback and clears the reference.
 */
package app.intro.wallpaper;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cg.live.wallsengine.R;
import com.cg.live.wallsengine.UiModule.IntroModule.MainIntroActivity;

public class LiveWallpaperFragment extends Fragment {
    public VideoView videoView;


    public final void startVideo() {
        try {
            videoView = getView().findViewById(R.id.videoView1);
            videoView.setVisibility(View.VISIBLE);
            // The android.resource scheme addresses the raw resource by its numeric id under this
            // app's package, so VideoView can open it like any URI.
            Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131755008");
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // AUDIOFOCUS_NONE keeps this muted video from taking audio focus from other
                // playback.
                videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.setVolume(0.0f, 0.0f);
                    player.setLooping(true);
                    try {
                        // Scale the view so the video fills it without distortion
                        if (player.getVideoWidth() > 0 && player.getVideoHeight() > 0) {
                            // For example, a 1920x1080 video (ratio 1.78) in a 1080x1920 view
                            // (ratio 0.5625) gives scaleX of about 3.16, so the view is widened by
                            // that factor. When the video is narrower than the view, scaleX is
                            // below 1 and the view is stretched vertically by 1/scaleX instead.
                            float videoProportion = ((float) player.getVideoWidth()) / ((float) player.getVideoHeight());
                            float screenProportion = ((float) videoView.getWidth()) / ((float) videoView.getHeight());
                            float scaleX = videoProportion / screenProportion;
                            if (scaleX >= 1.0f) {
                                videoView.setScaleX(scaleX);
                            } else {
                                videoView.setScaleY(1.0f / scaleX);
                            }
                        }
                    } catch (Exception | Error ignored) {
                    }
                }
            });
            videoView.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_live_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainIntroActivity.bindDetailView(getActivity(), getView(), getResources().getString(R.string.intro_live_title), getResources().getString(R.string.intro_live_desc));
        startVideo();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (videoView != null) {
                // videoView is set from onViewCreated onward, so this also runs on the first
                // resume and sets the URI and starts playback again.
                startVideo();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                this.videoView.pause();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (videoView != null) {
                // After the reference is nulled, onResume and onPause skip the destroyed view.
                videoView.stopPlayback();
                videoView.setVideoURI(null);
                this.videoView = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }
}
