/*
 * Sends purchase-related web requests and relays their outcome to a caller. Each request method
 * stores the caller's callback, builds an ApiRequest subclass with this service as its listener,
 * sets a request code and executes it. The ApiListener methods then forward load-start, result and
 * error events to the stored callback. All request methods share the one callback field, so it
 * holds whichever callback was passed most recently.
 */
package app.service.purchase;

import android.content.Context;

import com.cg.live.wallsengine.PkgModel.IModel;

import app.wallpaper.api.CategoryWallRequest;
import app.wallpaper.api.EventWallRequest;
import app.wallpaper.api.ImageInfoRequest;
import app.wallpaper.api.PreNotificationRequest;
import app.wallpaper.api.SetFavoriteRequest;
import app.executor.ApiRequest;
import app.executor.ApiListener;
import app.executor.WebServiceError;

public class PurchaseService implements ApiListener{

    public Context context;
    /**
     * Every request method replaces this. A result for an earlier request that arrives after a
     * later request has started goes to the later caller's callback.
     */
    public ApiRequest.ApiCallback<IModel> callback;

    public PurchaseService(Context context) {
        this.context=context;
    }

    public void requestPayment(String aid,String image,String name,String email,String imgId, ApiRequest.ApiCallback aCallback) {
        callback=aCallback;
        ApiRequest api = new CategoryWallRequest(context,aid,image,name,email,imgId,this);
        api.requestCode = 103;
        api.execute();
    }

    public void requestOrderPayment(String aid,String image,String name,String email,String imgId, String pkg, ApiRequest.ApiCallback aCallback) {
        callback=aCallback;
        ApiRequest api = new EventWallRequest(context,aid,image,name,email,imgId,pkg,this);
        api.requestCode = 106;
        api.execute();
    }

    public void requestVerification(String image,String name,String email,String imgId,String pkg,String isRent,ApiRequest.ApiCallback aCallback) {
        callback=aCallback;
        ApiRequest api = new SetFavoriteRequest(context,image,name,email,imgId,pkg,isRent,this);
        api.requestCode = 117;
        api.execute();
    }

    public void requestDetail(String imgId,ApiRequest.ApiCallback aCallback) {
        callback=aCallback;
        ApiRequest api = new ImageInfoRequest(context,imgId,this);
        api.requestCode = 118;
        api.execute();
    }

    /**
     * The constructor takes subType before isAutoRenew, the reverse of this method's parameter
     * order.
     */
    public void requestSubscription(String email,String imgId,String pkgId,String isRent,boolean isAutoRenew,String subType, ApiRequest.ApiCallback aCallback) {
        callback=aCallback;
        ApiRequest api = new PreNotificationRequest(context,email,imgId,pkgId,isRent,subType,isAutoRenew,this);
        api.requestCode = 115;
        api.execute();
    }



    @Override
    public void onResult(IModel result, int resultCode) {
        // If no callback is set, the event is dropped silently.
        if (callback != null) {
            callback.onResult(result, resultCode);
        }
    }

    @Override
    public void onError(WebServiceError error) {
        String msg = "PurchaseWebService: on error : " + error;
        if(callback!=null) callback.onError(error);
    }

    @Override
    public void onLoadStart() {
        if(callback!=null) callback.onLoadStart();
    }
}
