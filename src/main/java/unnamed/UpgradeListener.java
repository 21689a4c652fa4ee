/*
 * Finishes an upgrade after the server reply to the request that upgradeApp sends. On success, a
 * matched module with native type "1" is upgraded locally through upgradeNativeApp, which
 * uninstalls and then downloads it; any other case reports success right away. Errors go to the
 * callback and are logged.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;

class UpgradeListener implements Response.Listener<JSONObject> {
    final MaintenanceApplicationService service;

    final Callback callback;

    UpgradeListener(final MaintenanceApplicationService service,
                    final Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Reads the module stored by the latest upgradeApp call at the moment the reply arrives.
        if (service.upgradeModule != null && "1".equals(service.upgradeModule.getNativeType())) {
            service.upgradeNativeApp(callback, service.upgradeModule);
        } else {
            UpgradeAppResult upgradeAppResult = new UpgradeAppResult();
            upgradeAppResult.setSuccess(true);
            callback.handle(upgradeAppResult);
        }
    }

    @Override
    public void onError(ActionException exception) {
        callback.exception(exception);
        SensitiveLogger.error(MaintenanceApplicationService.TAG, "upgradeApp failed");
    }
}
