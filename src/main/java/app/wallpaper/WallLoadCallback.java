/*
 * Turns the pre-notification wall response into local downloads and a notification pass. Each
 * wall's remote thumbnail URL is read, replaced by a path in the notification directory, and
 * handed to the service for download. The rewritten model then goes to PreDownloadNotifier on a
 * new thread. A failed status, an API error or an exception stops the service, and so does a
 * non-empty list when pre-notifications are not allowed.
 */
package app.wallpaper;

import android.content.Context;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.SavePreNotificationService;

import java.util.ArrayList;
import java.util.List;

import app.executor.ApiRequest;
import app.executor.WebServiceError;
import app.util.AppConstants;
import app.util.PreDownloadNotifier;
import app.util.WallpaperUtils;

/**
 * Reacts to the result of the pre-notification wall API call: points each
 * wall's thumbnail at a local file, starts its download and then hands the
 * model to {@link PreDownloadNotifier} on a new thread. Stops the service on
 * failure.
 */
public class WallLoadCallback implements ApiRequest.ApiCallback {

    public final SavePreNotificationService service;
    public final Context context;

    public WallLoadCallback(SavePreNotificationService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onResult(IModel iModel, int api) {
        try {
            HDWallInfoModel hdWallInfoModel = (HDWallInfoModel) iModel;
            // A response of another type throws ClassCastException, which the outer catch turns
            // into stopping the service.
            if (hdWallInfoModel == null || !hdWallInfoModel.getStatus()) {
                service.stopSelf();
                return;
            }

            boolean trusted = WallpaperUtils.canShowPreNotification(context);
            if (trusted) {
                WallpaperUtils.clearPreNotifications(context);
            }

            hdWallInfoModel.getEventMsg();
            // Null data returns without stopping the service, unlike a failed status.
            if (hdWallInfoModel.getData() == null) {
                return;
            }

            List<HDWall> objList = hdWallInfoModel.getData();
            if (objList != null && objList.size() > 0) {
                // The model's list is emptied so the loop refills it with rewritten walls; objList
                // still holds the originals.
                hdWallInfoModel.setData(new ArrayList<>());
            }

            // When not trusted, the first iteration stops the service; an empty list skips the
            // loop and returns below without stopping it.
            for (int i = 0; i < objList.size(); i++) {
                if (!trusted) {
                    service.stopSelf();
                    break;
                }
                HDWall hdWallModel = objList.get(i);
                String imagePath = hdWallModel.getImgPathThumbnail();

                // For an imgId of 42 the file becomes notification dir + "/" + PRE_DOWNLOAD_SUFFIX
                // + "42".
                String imgPath = AppConstants.PRE_DOWNLOAD_SUFFIX + hdWallModel.getImgId();
                String pathFile = WallpaperUtils.getNotificationDir() + "/" + imgPath;
                hdWallModel.setImgPathThumbnail(pathFile);
                hdWallInfoModel.getData().add(hdWallModel);

                // imagePath was read before setImgPathThumbnail overwrote it, so this downloads
                // the remote thumbnail into the local file.
                service.downloadWallpaper(pathFile, imagePath);
            }

            if (!trusted) {
                return;
            }

            try {
                new Thread(new PreDownloadNotifier(hdWallInfoModel, context)).start();
            } catch (Exception | Error e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            service.stopSelf();
        }
    }

    @Override
    public void onError(WebServiceError errorResponse) {
        service.stopSelf();
    }
}
