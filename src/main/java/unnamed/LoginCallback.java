/*
 * Completes or undoes a local login started by isLocalLogin, depending on whether the CPU query it
 * is attached to succeeds. It holds the service, the MAC, the stored entity and the caller's
 * callback, and it writes the service's token manager and shared preferences.
 */
package unnamed;

import com.huawei.netopen.common.entity.LocalInfoEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;

class LoginCallback implements Callback<CpuInfo> {
    final LocalGatewayControllerService service;
    final String deviceId;
    final LocalInfoEntity entity;
    final Callback callback;

    LoginCallback(final LocalGatewayControllerService service, final String deviceId, final LocalInfoEntity entity,
                  final Callback callback) {
        this.service = service;
        this.deviceId = deviceId;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void handle(CpuInfo cpu) {
        // Commits the login by saving the local info, recording the MAC under two preference keys
        // and storing the account name, with an empty string when that name is null. It then
        // reports success with the MAC as the device id. The CpuInfo argument is never read.
        service.localTokenManager.saveLocalInfo(deviceId);
        service.baseSharedPreferences.setString("mac", deviceId);
        service.baseSharedPreferences.setString("LINK_ONT_MAC", deviceId);
        service.baseSharedPreferences.setString("LOCAL_USER_NAME", entity.getLocalAccount() == null ? "" : entity.getLocalAccount());
        LoginGatewayResult loginGatewayResult = new LoginGatewayResult();
        loginGatewayResult.setSuccess(true);
        loginGatewayResult.setDeviceId(deviceId);
        callback.handle(loginGatewayResult);
    }

    @Override
    public void exception(ActionException e) {
        // Rolls back the state isLocalLogin set before the query, then passes the original
        // exception on unchanged.
        service.localTokenManager.removeLocalInfo(deviceId);
        service.localTokenManager.setLocalLogin(false);
        service.baseSharedPreferences.remove("local_token");
        callback.exception(e);
    }
}
