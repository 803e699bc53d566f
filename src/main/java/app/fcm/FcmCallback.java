/*
 * Handles the reply to a latest-wallpaper request made for FCMService. On a missing or
 * unsuccessful reply, it reloads the service's current wall if one exists. A successful reply for
 * API id 116 starts loading the first returned wallpaper with the reply's thumbnail folder path.
 * Network errors and any exception while handling the reply end in the static notification.
 */
package app.fcm;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.Services.FCMService;

import app.executor.ApiRequest;
import app.executor.WebServiceError;

public class FcmCallback implements ApiRequest.ApiCallback {

    public final FCMService service;

    public FcmCallback(FCMService service) {
        this.service = service;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onResult(IModel model, int apiID) {
        try {
            // A model of another type throws ClassCastException here, and the catch turns it into
            // the static notification.
            HDWallInfoModel fetchLatestNewLiveWallpaperResonse = (HDWallInfoModel) model;
            // A null reply while the service has no wall satisfies neither branch, so nothing is
            // shown.
            if (fetchLatestNewLiveWallpaperResonse == null || !fetchLatestNewLiveWallpaperResonse.getStatus()) {
                if (service.wall != null) {
                    service.loadWallImage(service.wall, "");
                } else if (fetchLatestNewLiveWallpaperResonse != null && !fetchLatestNewLiveWallpaperResonse.getStatus()) {
                    service.showStaticNotification();
                }

                return;
            }

            // Expects at least one item. An empty list throws here and is caught below.
            HDWall hdWall = fetchLatestNewLiveWallpaperResonse.getData().get(0);
            // Other API ids are ignored after a successful reply.
            switch (apiID) {
                case 116:
                    FCMService.startImageLoad(service, hdWall, fetchLatestNewLiveWallpaperResonse.getThumbFolderPath());
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            service.showStaticNotification();
        }

    }

    @Override
    public void onError(WebServiceError error) {
        service.showStaticNotification();
    }
}
