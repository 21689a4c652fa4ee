/*
 * Handles the app-info reply requested by XcSystemService.getLatestAppVersion. On success it hands
 * the JSON and the caller's callback to the service's parseLatestAppVersion, which builds the
 * result. On failure the exception goes straight to the callback, with no logging.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;

class ForceUpdateListener implements Response.Listener<JSONObject> {
    final XcSystemService service;

    final Callback callback;

    ForceUpdateListener(final XcSystemService service, final Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JSONObject data) {
        service.parseLatestAppVersion(data, callback);
    }

    @Override
    public void onError(final ActionException e) {
        callback.exception(e);
    }
}
