package com.huawei.netopen.common.delegate;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.network.LocalDeliveryQueue;

import unnamed.JsonParser;
import unnamed.ParamUtils;
import unnamed.RequestBuilder;

/**
 * Changes the admin password on the gateway before the app is logged in to it (the forced change
 * some gateways demand after a failed local login): the gateway's MODIFY_PASSWD_PARAM command,
 * which carries the old password instead of a token, sent over the SDK's local channel to the
 * gateway at the Wi-Fi's gateway address.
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
        if (TextUtils.isEmpty(gatewayIp) || TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            report(callback, "-5");
            return;
        }
        DaggerComponentRegister.CommonComponent sdk = DaggerComponentRegister.getRegisteredComponent().getCommonComponent();
        String packet = RequestBuilder.buildModifyPassword(oldPassword, newPassword).toString();
        sdk.getThreadUtils().execute(() -> {
            // The reply's decoded return_Parameter, or "" when the gateway did not answer.
            String reply = sdk.getNetWorkUtils().sendMessageWithRetry(gatewayIp, packet, true,
                LocalDeliveryQueue.DEFAULT_PORT, 1);
            String reason;
            try {
                JSONObject result = JsonParser.parseObject(reply);
                String status = ParamUtils.getStringOrEmpty(result, "Status");
                reason = "0".equals(status) ? null
                    : TextUtils.isEmpty(status) ? "-6" : ParamUtils.getStringOrEmpty(result, "FailReason");
            } catch (RuntimeException e) {
                reason = "-6";
            }
            Logger.info(TAG, "changePassword done");
            report(callback, reason);
        });
    }

    /**
     * The outcome goes to the callback on the main thread; a null reason is success.
     */
    private static void report(PasswordChangeCallback callback, String reason) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (reason == null) {
                callback.onSuccess();
            } else {
                callback.onFailure(reason);
            }
        });
    }

    /**
     * The outcome of a password change.
     */
    public interface PasswordChangeCallback {
        void onSuccess();

        void onFailure(String reason);
    }
}
