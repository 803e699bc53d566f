/*
 * Fetches the current user's profile from a check_user endpoint and caches it in a lazily created
 * singleton. checkUser() sends the saved user id and referrer with this object as listener.
 * onResult() keeps a successful response, saves its user id to preferences and dispatches it to
 * event listeners, and addLike() edits the cached like list.
 */
package app.service.purchase;

import android.content.Context;
import android.text.TextUtils;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.UserInfoModel;

import java.util.ArrayList;

import app.common.AppUtils;
import app.wallpaper.api.UserInfoRequest;
import event.dispatch.DispatcherRegistry;
import app.executor.ApiRequest;
import app.executor.ApiListener;
import app.executor.WebServiceError;
import wallpaper.storage.AppPrefs;

public class UserCheckManager implements ApiListener {

    public static UserCheckManager instance;
    public static Context appContext;

    public UserInfoModel userInfo;

    /**
     * The context is stored only when the instance is first created; contexts passed in later
     * calls are ignored.
     */
    public static UserCheckManager getInstance(Context context){
        if (instance==null){
            instance = new UserCheckManager();
            appContext = context;
        }
        return instance;
    }

    @Override
    public void onResult(IModel result, int resultCode) {
        UserInfoModel body = (UserInfoModel) result;
        try {
            String msg = ""+body.getResult();
            // A false result flag leaves the cached profile and the stored id unchanged. A failure
            // in these steps is caught and printed.
            if(body.getResult()){

                this.userInfo = body;
                userInfo.updateDataLike();

                AppPrefs prefs = AppPrefs.getInstance(appContext);
                prefs.prefs.edit().putString(prefs.userIdKey, body.getUId()).commit();

                // notify listeners about the refreshed user info
                DispatcherRegistry.getInstance().getDispatcher(3).dispatch(3, result);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(WebServiceError error) {

    }

    @Override
    public void onLoadStart() {

    }

    public void addLike(HDWall wall) {
        // Until a successful response arrives, userInfo is null and likes are not recorded.
        if(userInfo==null) return;
        if(userInfo.getLike()==null) userInfo.setLike(new ArrayList<>());
        // The contains() check keeps each image id in the list at most once.
        if(userInfo.getLike()!=null && !userInfo.getLike().contains(wall.getImgId())){
            userInfo.getLike().add(wall.getImgId());
        }
    }

    public void checkUser() {
        AppPrefs prefs = AppPrefs.getInstance(appContext);

        String uid = prefs.getUserId();
        // A null id is sent as an empty string.
        if (TextUtils.isEmpty(uid)) uid="";

        String baseUrl = AppUtils.concat("https://wallpapers.example/wallpaper/api/v1/", "check_user.php");
        ApiRequest api = new UserInfoRequest(appContext,baseUrl,uid,prefs.getReferrer(),this);
        api.requestCode = 112;
        api.execute();
    }

}
