/*
 * Receives the JSON reply of the logged-in cloud feature query that
 * XcSystemService.doGetCloudFeature sends. On success the whole object goes to
 * handleCloudFeatureResponse, which turns it into a string map for the caller. On failure the
 * error is logged under the service's tag and passed to the callback as is.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;

class CloudFeatureListener implements Response.Listener<JSONObject> {
    final XcSystemService service;

    final Callback callback;

    CloudFeatureListener(final XcSystemService service, final Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JSONObject data) {
        service.handleCloudFeatureResponse(data, callback);
    }

    @Override
    public void onError(final ActionException e) {
        SensitiveLogger.errorWithThrowable(XcSystemService.TAG, "getCloudFeature", e);
        callback.exception(e);
    }
}
