package app.wallpaper.detail;

import android.text.TextUtils;
import android.widget.Toast;

import app.util.WallpaperUtils;
import app.wallpaper.BaseActivity2;

import com.huxq17.download.core.DownloadListener;

/**
 * 下载监听器，处理下载结果并处理壁纸设置或分享。
 */
public class DownloadResultListener extends DownloadListener {
    /**
     * Callbacks read the fragment's activity and fields at call time.
     */
    private final WallpaperDetailFragment host;

    public DownloadResultListener(WallpaperDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onFailed() {
        // A detached fragment or a non-BaseActivity2 activity throws here; the error is printed
        // and no toast appears.
        try {
            ((BaseActivity2) host.getLifecycleActivity()).hideProgressDialog();
            Toast.makeText(host.getLifecycleActivity(), "Unable to download", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int i) {
        try {
            // Only progressBar is checked; a value of 42 shows as "42%".
            if (((BaseActivity2) host.getLifecycleActivity()).progressBar != null) {
                ((BaseActivity2) host.getLifecycleActivity()).progressBar.setProgress(i);
                ((BaseActivity2) host.getLifecycleActivity()).progressText.setText(i + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        try {
            // With no activity or an empty imagePath, the progress dialog stays as it is.
            if (host.getLifecycleActivity() != null) {
                if (TextUtils.isEmpty(host.imagePath)) {
                    return;
                }

                WallpaperUtils.scanMediaFile(host.getLifecycleActivity().
                        getApplicationContext(), host.imagePath);
                ((BaseActivity2) host.getLifecycleActivity()).hideProgressDialog();
                // Only the wallpaper path clears setWallpaperMode, after setAsWallpaper returns.
                if (host.shareMode) {
                    WallpaperUtils.shareMedia(host.getLifecycleActivity(), "", host.imagePath, "", true);
                } else {
                    host.setAsWallpaper();
                    host.setWallpaperMode = false;
                }
            }
        } catch (Exception e) {
        }
    }
}
