/*
 * Response listener for the omuser list query. A JSON reply goes, with the stored callback, to
 * MessageServiceImpl.handleOmuserListResponse, and a failure goes straight to the callback's
 * exception method.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;

class OmuserListListener implements Response.Listener<JSONObject> {
    final MessageServiceImpl service;
    final Callback callback;

    OmuserListListener(final MessageServiceImpl service, final Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data) {
        service.handleOmuserListResponse(data, callback);
    }

    @Override
    public void onError(ActionException exceptionCallback) {
        callback.exception(exceptionCallback);
    }
}
