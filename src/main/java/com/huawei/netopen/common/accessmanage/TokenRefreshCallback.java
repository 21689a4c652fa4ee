/*
 * Receives the result of the token refresh started by BaseAccess.registerErrorMessage. It holds
 * the access object, the caller's callback and the original error message. Every outcome removes
 * the waiting screen from the top UIActivity. The stored error is forwarded to the callback only
 * when the refresh returns false.
 */
package com.huawei.netopen.common.accessmanage;

import android.app.Activity;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;

class TokenRefreshCallback implements Callback<Boolean> {
    final BaseAccess access;

    /**
     * This is a raw type. It receives the stored NotificationMessage.
     */
    final CommonCallbackUtil.CommonCallback callback;

    final NotificationMessage message;

    TokenRefreshCallback(final BaseAccess access, final CommonCallbackUtil.CommonCallback callback,
        final NotificationMessage message) {
        this.access = access;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void handle(Boolean response) {
        Activity activity = UIActivity.getLastActivity();
        if (activity instanceof UIActivity) {
            ((UIActivity) activity).dismissWaitingScreen();
        }
        // True means the refresh and re-login succeeded, so the error is swallowed. False replays
        // the original message to the caller.
        if (!response) {
            callback.handle(message);
        }
    }

    /**
     * On failure only the waiting screen is removed. The callback is not told, unlike a false
     * result.
     */
    @Override
    public void exception(ActionException e) {
        Logger.error(BaseAccess.TAG, "refreshTokenAndLogin failed", e);
        Activity activity = UIActivity.getLastActivity();
        if (activity instanceof UIActivity) {
            ((UIActivity) activity).dismissWaitingScreen();
        }
    }
}
