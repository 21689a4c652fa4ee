/*
 * Ends a user session. logOut first sends a function-usage report; once that finishes either way,
 * it asks the SDK to log out and clears stored login data. Everything after the report call runs
 * at once without waiting for it: logOut resets the user state and the SDK message handlers, then
 * does build-specific cleanup. Non-maintenance builds clear the 5G index and flag an update check,
 * while maintenance builds clear chat and repair-task data, log out of the MSAL module and
 * navigate away. Every path ends by stopping the websocket service and all services and hiding the
 * float window.
 */
package com.huawei.netopen.common.utils.app;

import android.content.Context;
import android.content.Intent;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.UpgradeProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.FloatWindowManager;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;
import com.huawei.netopen.support.ModuleManager;

import unnamed.MsalLoginModule;
import unnamed.ServiceUtil;

public final class LogoutUtil {

    private static final String TAG = LogoutUtil.class.getName();

    private static final LogoutUtil INSTANCE = new LogoutUtil();

    private LogoutUtil() {
    }

    /**
     * 获取单例
     *
     * @return LogoutUtil
     */
    public static LogoutUtil getInstance() {
        return INSTANCE;
    }

    /**
     * With showLogin the login screen opens as a single task. Otherwise the privacy activity opens
     * with NEW_TASK and CLEAR_TASK, which drops the existing back stack.
     */
    private static void handleResult(boolean showLogin, Context context) {
        if (showLogin) {
            IntentUtil.startLoginActivitySingleTask(context);
        } else {
            Intent intent = new Intent(context, IntentUtil.getPrivacyActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Picks the maintenance or regular SDK logout. clearLogin runs in both the success and
     * exception callbacks, so local login data is cleared even when the server call fails.
     */
    private static void logoutRemoveUserData() {
        if (AppIdUtil.isMaintenance()) {
            ModuleFactory.getSDKService().maintanenceLogout(new Callback<LogoutResult>() {
                @Override
                public void handle(LogoutResult logoutResult) {
                    Logger.info(TAG, "maintanenceLogout result: %s", logoutResult.isSuccess());
                    AppSharedPreferences.clearLogin();
                }

                @Override
                public void exception(ActionException actionException) {
                    Logger.error(TAG, "maintanenceLogout exception: %s", actionException.toString());
                    AppSharedPreferences.clearLogin();
                }
            });
        } else {
            ModuleFactory.getSDKService().logout(new Callback<LogoutResult>() {
                @Override
                public void handle(LogoutResult logoutResult) {
                    Logger.info(TAG, "logout result: %s", logoutResult.isSuccess());
                    AppSharedPreferences.clearLogin();
                }

                @Override
                public void exception(ActionException actionException) {
                    Logger.error(TAG, "logout exception: %s", actionException.toString());
                    AppSharedPreferences.clearLogin();
                }
            });
        }
    }

    private void reportBeforeLogout() {
        // Logout is chained from both callbacks, so the SDK logout always follows the report
        // attempt, whatever its result.
        ReportAppFunctionUtil.reportAppUsedFunction(new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                Logger.info(TAG, "reportBeforeLogout result: %s", result);
                logoutRemoveUserData();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "reportBeforeLogout failed", e);
                logoutRemoveUserData();
            }
        });
    }

    private static void stopService(Context context) {
        // Stops the websocket service by its full class-name string.
        ServiceUtil.stopServiceByName(context, "com.huawei.netopen.homenetwork.common.service.WEBSOCKETSERVICE");
    }

    /**
     * 退出登录
     *
     * @param context 需要logOut调用的actiivty
     * @param showLogin true:点击退出后跳转到登录主界面 false:点击退出后跳转到隐私引导界面
     */
    public void logOut(Context context, boolean showLogin) {
        Logger.info(TAG, "logOut, set USER_UNLOGIN");
        // Returns before the report or the SDK logout completes, so the steps below run while the
        // session is still being closed.
        reportBeforeLogout();
        LoginUtil.getInstance().setUserState(LoginUtil.USER_UNLOGIN);
        // Replaces the message handler with an empty callback and clears the error handler, so no
        // server pushes reach the old session's handlers.
        ModuleFactory.getSDKService().unregisterMessageHandle(new CommonCallbackUtil.CommonCallback<>());
        ModuleFactory.getSDKService().registerErrorMessageHandle(null);
        if (!AppIdUtil.isMaintenance()) {
            WifiUtil.setOnt5gIndex(null);
            UpgradeProvider upgradeProvider = (UpgradeProvider) ModuleManager.getInstance().getProvider("upgrade");
            if (upgradeProvider != null) {
                // Marks the next start as needing an update check.
                upgradeProvider.setNeedCheckUpdate(true);
            }
        } else { // 运维版本退登后清除会话数据
            ModuleFactory.getPluginModule().deleteCopilotChatHistory();
            // Maintenance builds reset the repair-task flag and count and mark the cache not
            // ready.
            AppSharedPreferences.setBoolean("hbb_handle_repair_task", false);
            AppSharedPreferences.setInt("hbb_repair_task_count", 0);
            MaintainBaseApplication.getInstance().setCacheReady(false);
            MsalLoginModule msalLoginModule = ModuleFactory.getMsalLoginModule();
            if (msalLoginModule != null) {
                // Navigation happens in both MSAL callbacks. Without an MSAL module, the login
                // screen opens directly and showLogin is ignored.
                msalLoginModule.logout(new Callback<Boolean>() {
                    @Override
                    public void handle(Boolean aBoolean) {
                        handleResult(showLogin, context);
                    }

                    @Override
                    public void exception(ActionException e) {
                        handleResult(showLogin, context);
                    }
                });
            } else {
                IntentUtil.startLoginActivitySingleTask(context);
            }
            // Runs right after the MSAL logout request, without waiting for its callback.
            ModuleFactory.getOntModule().clearLogCollectTask();
        }
        // Reached by both build types, after the build-specific branch.
        stopService(context);
        ServiceUtil.stopAllServices();
        FloatWindowManager.getInstance().hideFloatWindow();
    }

    public void logOut(Context context) {
        logOut(context, true);
    }

    /**
     * 退出并清除上一次登录的账号
     *
     * @param context
     */
    public void logOutWithClearUserAccount(Context context) {
        // When the last login was by mobile, the remembered phone number is blanked; otherwise the
        // remembered user name is. The method then logs out to the login screen.
        if (RestUtil.LoginType.MOBILE.getValue()
                .equals(AppSharedPreferences.getString("LAST_LOGIN_TYPE"))) {
            AppSharedPreferences.setString("loginPhoneNum", "");
        } else {
            AppSharedPreferences.setString("loginUserName", "");
        }
        logOut(context);
    }
}
