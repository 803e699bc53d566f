package app.executor;

import com.cg.live.wallsengine.PkgModel.IModel;

/**
 * Listener an ApiRequest reports to: onLoadStart before the call, then onResult with the parsed model
 * or onError. It is the same callback as ApiRequest.ApiCallback, fixed to IModel.
 */
public interface ApiListener extends ApiRequest.ApiCallback<IModel> {
}
