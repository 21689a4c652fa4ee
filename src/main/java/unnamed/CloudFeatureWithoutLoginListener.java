/*
 * Receives the reply of the feature query that XcSystemService sends without a login, with mac,
 * tenant and account as request parameters. On success it uses the same handleCloudFeatureResponse
 * path as the logged-in query. On failure it logs under its own label and passes the exception to
 * the callback.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;

class CloudFeatureWithoutLoginListener implements Response.Listener<JSONObject> {
    final XcSystemService service;

    final Callback callback;

    CloudFeatureWithoutLoginListener(final XcSystemService service, final Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JSONObject data) {
        service.handleCloudFeatureResponse(data, callback);
    }

    @Override
    public void onError(final ActionException e) {
        SensitiveLogger.errorWithThrowable(XcSystemService.TAG, "getCloudFeatureWithoutLogin", e);
        callback.exception(e);
    }
}
