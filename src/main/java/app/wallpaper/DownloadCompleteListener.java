package app.wallpaper;

import com.cg.live.wallsengine.SavePreNotificationService;
import com.huxq17.download.core.DownloadListener;

/**
 * Removes a target path from the service's pending set when its download
 * finishes, whether it succeeded or failed.
 */
public class DownloadCompleteListener extends DownloadListener {

    public final SavePreNotificationService service;

    public DownloadCompleteListener(SavePreNotificationService service) {
        this.service = service;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailed() {
        // Failure and success both release the path, so a wall that cannot be downloaded never
        // stays pending.
        String targetPath = getDownloadInfo().getFilePath();
        SavePreNotificationService.removePendingPath(service, targetPath);
    }

    @Override
    public void onSuccess() {
        String targetPath = getDownloadInfo().getFilePath();
        SavePreNotificationService.removePendingPath(service, targetPath);
    }
}
