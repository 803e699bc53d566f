/*
 * Download listener that logs failures, ignores progress, and on success reads the file path
 * without using it.
 */
package app.util;

import android.util.Log;

import com.huxq17.download.core.DownloadListener;

public final class LoggingDownloadListener extends DownloadListener {
    @Override
    public void onFailed() {
        Log.i("onFailed", "onFailed");
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onSuccess() {
        this.getDownloadInfo().getFilePath();
    }
}
