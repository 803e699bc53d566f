/*
 * Marks the splash categories as loaded and asks the activity to proceed, whether the request
 * succeeded or failed. The model, API id and error are never read. A failed request therefore
 * never holds up the splash flow.
 */
package app.splash;

import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;

import app.executor.ApiRequest;
import app.executor.WebServiceError;

public class ServiceCallback implements ApiRequest.ApiCallback {

    public final SplashScreenActivity activity;

    public ServiceCallback(SplashScreenActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onResult(IModel model, int apiID) {
        activity.categoriesLoaded = true;
        activity.proceedToNextScreen();
    }

    @Override
    public void onError(WebServiceError error) {
        activity.categoriesLoaded = true;
        activity.proceedToNextScreen();
    }
}
