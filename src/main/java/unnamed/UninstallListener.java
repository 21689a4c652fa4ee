/*
 * Finishes an uninstall after the server reply to the request that unInstallApp sends. On success,
 * a matched module with native type "1" also has its local files removed by an UninstallTask on a
 * worker thread; any other case reports success right away. Errors go to the callback and are
 * logged.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;

class UninstallListener implements Response.Listener<JSONObject> {
    final MaintenanceApplicationService service;

    final Callback callback;

    UninstallListener(final MaintenanceApplicationService service,
                      final Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Reads the module stored by the latest unInstallApp call at the moment the reply arrives.
        if (service.uninstallModule != null && "1".equals(service.uninstallModule.getNativeType())) {
            service.threadUtils.execute(service.new UninstallTask(callback, service.uninstallModule));
        } else {
            UnInstallAppResult unInstallAppResult = new UnInstallAppResult();
            unInstallAppResult.setSuccess(true);
            callback.handle(unInstallAppResult);
        }
    }

    @Override
    public void onError(ActionException exception) {
        callback.exception(exception);
        SensitiveLogger.error(MaintenanceApplicationService.TAG, "unInstallApp failed");
    }
}
