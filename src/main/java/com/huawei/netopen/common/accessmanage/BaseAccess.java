/*
 * Defines the operations the app needs in both local and remote login modes, and implements one of
 * them itself: routing SDK error notifications. registerErrorMessage installs a handler with the
 * SDK service. Each error is logged, dropped if its function name is listed, passed to
 * LanDeviceManager, and dropped again for a logged-out user outside maintenance apps. For one
 * maintenance app variant the handler first runs a token refresh through TokenRefreshCallback,
 * which decides whether the caller's callback sees the error. Otherwise the message goes straight
 * to the callback.
 */
package com.huawei.netopen.common.accessmanage;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.RefreshStatus;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.MsalLoginModule;

public abstract class BaseAccess {

    /**
     * Package-visible so TokenRefreshCallback logs under the same tag.
     */
    static final String TAG = BaseAccess.class.getSimpleName();

    /**
     * Matching uses List.contains on the message's function name, so it is exact and
     * case-sensitive. A listed function's error reaches neither LanDeviceManager nor the callback.
     */
    private static final List<String> IGNORE_403_FUNC_LIST = Collections.unmodifiableList(
            Arrays.asList("sangan", "QUERY_SYSTEM_INFO", "NOTIFY_STUN_INFO", "START_NAS"));

    /**
     * 添加升级消息
     *
     * @param context  上下文
     * @param callback boolean
     */
    public abstract void addUpgradeMessage(Context context, CommonCallbackUtil.CommonCallback<Boolean> callback);

    /**
     * 查询是否支持新控制功能
     *
     * @param context  context
     * @param isForce  是否再次拉取
     * @param callback 回调
     */
    public abstract void isSupportNewControl(Context context, boolean isForce,
        CommonCallbackUtil.CommonCallback<Boolean> callback);

    /**
     * 网络状态变化处理
     *
     * @param context context
     * @param status 刷新状态
     * @param handler 发送消息
     */
    public abstract void onNetworkChange(Context context, RefreshStatus status,
        BaseHandler<BaseHandler.BaseHandlerCallBack> handler);

    /**
     * 查询平台消息
     *
     * @param callback 回调
     */
    public abstract void queryPlatformMessage(CommonCallbackUtil.CommonCallback<Boolean> callback);

    /**
     * 刷新未读数量
     *
     * @param callback 回调
     */
    public abstract void refreshNotReadCount(CommonCallbackUtil.CommonCallback<Integer> callback);

    /**
     * 注册异常消息
     *
     * @param callback 回调
     */
    public void registerErrorMessage(final CommonCallbackUtil.CommonCallback<NotificationMessage> callback) {
        ModuleFactory.getSDKService().registerErrorMessageHandle(message -> {
            Logger.error(TAG, "registerErrorMessageHandle handleMessage: %s---%s---%s", message.getErrorCode(),
                message.getErrorMessage(), message.getFunc());
            // Logs the current call stack, showing which path delivered the error.
            Logger.error(TAG, "registerErrorMessageHandle %s", Log.getStackTraceString(new Throwable()));
            if (IGNORE_403_FUNC_LIST.contains(message.getFunc())) {
                return;
            }
            // This runs before the login-state check, so the device manager also sees errors that
            // are later dropped for a logged-out user.
            LanDeviceManager.getInstance().handleRegisterError(message);
            int userState = LoginUtil.getInstance().getUserState();

            /* 未登录且非运维应用时不上报错误信息 */
            if (1 == userState && !AppIdUtil.isMaintenance()) {
                Logger.error(TAG, "registerErrorMessage USER_UNLOGIN");
                return;
            }
            // The waiting screen is shown only if the top activity is a UIActivity.
            // TokenRefreshCallback removes it again when the refresh finishes.
            if (AppIdUtil.isGreekOteMaintenance()) {
                Activity activity = UIActivity.getLastActivity();
                if (activity instanceof UIActivity) {
                    ((UIActivity) activity).showWaitingScreen();
                }
                MsalLoginModule msalLoginModule = ModuleFactory.getMsalLoginModule();
                // With no module, no refresh can be made: the waiting screen goes and the callback
                // gets the error, as after a refresh that returns false.
                if (msalLoginModule != null) {
                    // The error reaches the callback only if the refresh reports false. On
                    // success, or on an exception, the waiting screen is simply dismissed.
                    msalLoginModule.refreshTokenAndLogin(new TokenRefreshCallback(this, callback, message));
                } else {
                    new TokenRefreshCallback(this, callback, message).handle(false);
                }
                return;
            }
            // Every other error goes to the caller unchanged. The callback must be non-null here
            // because it is dereferenced.
            callback.handle(message);
        });
    }

    /**
     * 注册远程消息
     *
     * @param msgCallback 消息回调
     * @param handler 消息回调
     */
    public abstract void registerMessage(CommonCallbackUtil.CommonCallback<MessageData> msgCallback,
        BaseHandler<BaseHandler.BaseHandlerCallBack> handler);

}
