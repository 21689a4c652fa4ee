package com.huawei.netopen.common.delegate;

import com.huawei.netopen.common.utils.tools.Logger;

/**
 * Changes the admin password on the gateway's own web management before the app is logged in to
 * it (the forced change some gateways demand after a failed local login). This build has no
 * client for the gateways' web management, so every change is reported as failed and the login
 * ends as with a wrong password.
 */
public final class GatewayPasswordService {
    private static final String TAG = GatewayPasswordService.class.getSimpleName();

    private static final GatewayPasswordService INSTANCE = new GatewayPasswordService();

    private GatewayPasswordService() {
    }

    public static GatewayPasswordService getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the gateway at gatewayIp to replace oldPassword with newPassword; the outcome reaches
     * the callback.
     */
    public void changePassword(String gatewayIp, String oldPassword, String newPassword,
            PasswordChangeCallback callback) {
        Logger.error(TAG, "no web management client for the gateway, password not changed");
        if (callback != null) {
            callback.onFailure("web management not supported");
        }
    }

    /**
     * The outcome of a password change.
     */
    public interface PasswordChangeCallback {
        void onSuccess();

        void onFailure(String reason);
    }
}
