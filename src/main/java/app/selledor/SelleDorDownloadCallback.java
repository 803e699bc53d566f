package app.selledor;

import android.text.TextUtils;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.UiModule.WallChanger.SelleDorService;

import app.executor.ApiRequest;
import app.executor.WebServiceError;
import app.wallpaper.BaseActivity2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Handles the reply to an automatic wallpaper fetch for a running engine. It clears imageLoading
 * once the worker thread has started the load, when the reply is missing or has a false status,
 * when an exception is thrown, and in onError.
 */
public class SelleDorDownloadCallback implements ApiRequest.ApiCallback {
    public final SelleDorService.WallpaperEngine service;

    public SelleDorDownloadCallback(SelleDorService.WallpaperEngine service) {
        this.service = service;
    }

    @Override
    public void onResult(final IModel result, int flag) {
        try {
            final HDWallInfoModel model = (HDWallInfoModel) result;
            if (model != null && model.getStatus()) {
                // Only the first entry of the data list is used. An empty list throws, and the
                // outer catch then clears imageLoading.
                final HDWall hdWall = (HDWall) model.getData().get(0);
                // Recording the view and starting the image request both happen on this new
                // thread, not on the callback's thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        BaseActivity2.recordImageView(service.selleDorService.getApplicationContext(), hdWall.getImgId());
                        try {
                            String imgPathFullWebP = hdWall.getImgPathFullWebP();
                            // Only a non-empty path starting with "http" is requested. Any other
                            // value becomes an empty URL.
                            String url = !TextUtils.isEmpty(imgPathFullWebP) && imgPathFullWebP.startsWith("http")
                                    ? imgPathFullWebP : "";
                            BaseRequestOptions<RequestOptions> options = new RequestOptions();
                            options.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
                            options.centerCrop();
                            RequestBuilder request = Glide.with(service.selleDorService.getApplicationContext().getApplicationContext()).asBitmap();
                            request.load(url);
                            request.apply(options).into(new SelleDorBitmapTarget(service, service.getScreenWidth(), service.getScreenHeight()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This runs as soon as the request has been issued. It does not wait for
                        // the bitmap to arrive in SelleDorBitmapTarget.
                        service.selleDorService.imageLoading = false;
                    }
                }.start();
            } else {
                service.selleDorService.imageLoading = false;
            }
        } catch (Exception e) {
            service.selleDorService.imageLoading = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onError(WebServiceError serviceError) {
        service.selleDorService.imageLoading = false;
    }

    @Override
    public void onLoadStart() {

    }
}
