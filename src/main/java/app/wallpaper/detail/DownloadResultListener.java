/*
 * Download callbacks for the detail fragment. Progress updates the host activity's progress bar
 * and percentage text, and failure hides the progress dialog and shows a toast. Success scans the
 * saved file into the media store, hides the dialog, then shares the file or applies it as
 * wallpaper, depending on the host's shareMode. Each callback wraps its work in try/catch.
 */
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
    private final WallpaperDetailFragment host;

    public DownloadResultListener(WallpaperDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onFailed() {
        // Assumes the host's activity is a BaseActivity2; a wrong type or a detached fragment
        // throws here, and the catch only prints the trace.
        try {
            ((BaseActivity2) host.getActivity()).hideProgressDialog();
            Toast.makeText(host.getActivity(), "Unable to download", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int i) {
        try {
            // The bar can be null when no progress dialog has been built, so progress is skipped
            // rather than throwing.
            if (((BaseActivity2) host.getActivity()).progressBar != null) {
                ((BaseActivity2) host.getActivity()).progressBar.setProgress(i);
                ((BaseActivity2) host.getActivity()).progressText.setText(i + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        try {
            if (host.getActivity() != null) {
                // With no saved path there is nothing to scan, share or apply, so the handler
                // returns.
                if (TextUtils.isEmpty(host.imagePath)) {
                    return;
                }

                WallpaperUtils.scanMediaFile(host.getActivity().
                        getApplicationContext(), host.imagePath);
                ((BaseActivity2) host.getActivity()).hideProgressDialog();
                if (host.shareMode) {
                    WallpaperUtils.shareMedia(host.getActivity(), "", host.imagePath, "", true);
                } else {
                    host.setAsWallpaper();
                    // The flag is reset once the wallpaper call returns; on an exception the catch
                    // below resets it too.
                    host.setWallpaperMode = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            host.setWallpaperMode = false;
            if (host.getActivity() != null) {
                Toast.makeText(host.getActivity(), "Unable to complete action", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
