/*
 * Adapts an HTTP response listener to a gateway lookup. A successful JSON body goes back to the
 * owning FindService for parsing and delivery to the callback. An error goes straight to the
 * callback's exception path.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;

class FindGatewayListener implements Response.Listener<JSONObject> {
    final FindService findService;

    final Callback callback;

    FindGatewayListener(final FindService findService, final Callback callback) {
        this.findService = findService;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        findService.callbackFindGateway(result, callback);
    }

    @Override
    public void onError(ActionException exception) {
        callback.exception(exception);
    }
}
