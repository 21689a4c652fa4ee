/*
 * Handles the app-info reply requested by XcSystemService.queryLatestAppVersion. On success it
 * hands the JSON to parseLatestAppVersion, the same handler that ForceUpdateListener uses. On
 * failure the exception goes to the callback unlogged.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;

class LatestAppVersionListener implements Response.Listener<JSONObject> {
    final XcSystemService service;

    final Callback callback;

    LatestAppVersionListener(final XcSystemService service, final Callback callback) {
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
