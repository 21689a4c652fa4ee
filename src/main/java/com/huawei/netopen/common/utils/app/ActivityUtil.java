/*
 * Gathers static UI helpers and the local gateway login flow. Login runs from a localLogin
 * overload to bindNetwork, which binds the phone to the network; then newLocalLogin searches for a
 * gateway, and isLocalLogin asks the SDK to log in to it. Each outcome comes back through a
 * DualCallback, whose onSuccess or onResult the localLogin overloads turn into navigation or a
 * Boolean. On success the gateway MAC is stored in shared preferences under "mac", which the
 * two-argument isConnectOntWifi reads back later. Other helpers toggle password visibility, change
 * system bars and window layout, debounce clicks with one shared static timestamp, and start the
 * main, login or gateway-binding screens.
 */
package com.huawei.netopen.common.utils.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.common.entity.FamilyItem;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.dialog.TrustServerCertificationDialogActivity;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

/**
 * 通用界面工具类
 */
public final class ActivityUtil {
    public static final String TRANSLATE_MAC = "translate_mac";
    public static final String START_INTENT_EXTRA = "netManageList";
    private static final String TAG = ActivityUtil.class.getName();

    /**
     * Time in milliseconds of the last accepted click, shared by every caller of
     * isFastDoubleClick; it starts at 0, so the first call passes.
     */
    private static long sLastClickTime;

    private ActivityUtil() {
    }

    /**
     * 主动绑定网络后进行本地登录
     */
    private static void bindNetwork(UIActivity activity, final CommonCallbackUtil.DualCallback dualCallback) {
        // The gateway search starts only from the bind callback, so discovery runs after the phone
        // has been bound to the network.
        NetWorkChangeService.getInstance().bindToNetwork(activity, () -> {
            newLocalLogin(activity, dualCallback);
        });
    }

    /**
     * The icon's selected state means the text is shown. When selected, the field goes back to
     * masked and the icon is deselected; otherwise the mask is removed and the icon is selected.
     * The cursor is then put at the end of the text.
     */
    public static void clickPwVisible(ImageView imageView, EditText editText) {
        boolean isSelected = imageView.isSelected();
        editText.setTransformationMethod((isSelected
                ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance()));
        imageView.setSelected(!isSelected);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Builds a dialog with only a confirm button, whose body is four error-tip strings joined by
     * the platform line separator. It returns the dialog without showing it, so the caller decides
     * when to show it, as showLocalLoginExceptionDialog does.
     */
    public static AppCommonDialog getLocalLoginExceptionDialog(Activity activity, AppCommonDialog.OnClickResultCallback result) {
        String content = activity.getString(R.string.local_login_error_tip) + System.lineSeparator()
                + activity.getString(R.string.local_login_error_tip1) + System.lineSeparator()
                + activity.getString(R.string.local_login_error_tip2) + System.lineSeparator()
                + activity.getString(R.string.local_login_error_tip3);
        return DialogUtil.getDialogWithoutNegative(activity, activity.getString(R.string.network_fail), content, activity.getString(R.string.confirm), result);
    }

    /**
     * 获取当前运行的Activity名称
     *
     * @return java.lang.String
     */
    public static String getRunningActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task gives at most the foreground task, whose top activity name the
        // checks below compare against fixed class names; a null or empty list yields "", which
        // matches none of them.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        if (runningTaskInfo == null || runningTaskInfo.isEmpty()) {
            Logger.error(TAG, "running task is null or empty");
            return "";
        }
        return runningTaskInfo.get(0).topActivity.getClassName();
    }

    /**
     * Does nothing when the login or welcome screen is already on top, so repeated calls do not
     * stack another login screen.
     */
    public static void gotoLoginActivity(Context context) {
        if (isCurrentActivityLogin(context)) {
            return;
        }
        IntentUtil.startLoginActivitySingleTask(context);
    }

    public static void gotoMainActivity(Activity activity) {
        // Clears the local-login flag that isLocalLogin sets, before navigating.
        LoginUtil.setLocalLoginFlag(false);
        Intent intent = IntentUtil.goHomeOrMain(activity);
        // setFlags replaces any flags that goHomeOrMain put on the intent with only
        // FLAG_ACTIVITY_CLEAR_TOP. The calling activity is then finished so it is not left under
        // the main screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Unlike gotoMainActivity, this leaves the local-login flag and the caller as they are and
     * only adds the expiry-tip extras; availableTime is passed through as the days value.
     */
    public static void gotoMainActivityWithExpired(Context context, String availableTime, boolean isGestureLogin) {
        Intent intent = IntentUtil.goHomeOrMain(context);
        intent.putExtra("INTENT_SHOW_EXPIRED_TIP", true);
        intent.putExtra("INTENT_EXPIRED_DAYS", availableTime);
        intent.putExtra("INTENT_GESTURE_LOGIN", isGestureLogin);
        context.startActivity(intent);
    }

    public static void hideNavigationBar(@NonNull Activity activity) {
        // ORs the new flags into the current visibility so flags already set are kept; the sticky
        // immersive flag lets bars that were swiped in hide again by themselves.
        activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Same as hideNavigationBar, but the fullscreen flag also hides the status bar.
     */
    public static void hideNavigationBarAndStatusBar(@NonNull Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private static boolean isCurrentActivityLogin(Context context) {
        // Matches only the exact fully qualified names of the login and welcome activities,
        // reading the running task once per comparison.
        return "com.huawei.netopen.homenetwork.login.LoginActivity".equals(getRunningActivityName(context)) || "com.huawei.netopen.homenetwork.login.WelcomeActivity".equals(getRunningActivityName(context));
    }

    /**
     * 距上次记录的点击超过1秒时返回true并记录本次时间
     */
    public static boolean isFastDoubleClick() {
        // Calls rejected within 1000 ms do not refresh the timestamp, so a burst of clicks gets
        // one true per second. With the last accepted click at 5000 ms, a call at 5800 returns
        // false, and a call at 6000 returns true because 1000 is not below 1000.
        if (System.currentTimeMillis() - sLastClickTime < 1000L) {
            return false;
        }
        sLastClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * True only when the dialog activity with this fixed class name is on top of the running task.
     */
    public static boolean isKickDialogActivity(Context context) {
        return "com.huawei.netopen.homenetwork.main.DialogActivity".equals(getRunningActivityName(context));
    }

    /**
     * Shows the waiting screen, then asks the SDK to log in locally to the gateway with this MAC;
     * the waiting screen is dismissed on every outcome. On a null or failed result, or on an
     * exception, dualCallback.onResult gets isOnlyPwdAuth with false for the init-config flag.
     */
    public static void isLocalLogin(UIActivity activity, final String mac, final boolean isOnlyPwdAuth, final CommonCallbackUtil.DualCallback dualCallback) {
        activity.showWaitingScreen();
        ModuleFactory.getSDKService().isLocalLogin(mac, new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult result) {
                if (result != null && result.isSuccess()) {
                    ModuleFactory.getSDKService().getPluginManager().onLoginSuccess();
                    // On success the MAC is stored under three preference keys. The local MAC is
                    // then set from the result's device ID, the local-login flag is raised, user
                    // state is set to 0 and feature capability is fetched, all before
                    // dualCallback.onSuccess runs.
                    AppSharedPreferences.setString("mac", mac);
                    AppSharedPreferences.setString("last_cloud_mac", mac);
                    AppSharedPreferences.setString("LOCAL_ONT_MAC", mac);
                    CoreApplication.getInstance().setLocalMac(result.getDeviceId());
                    WifiUtil.setOnt5gIndex(mac);
                    LoginUtil.setLocalLoginFlag(true);
                    LoginUtil.getInstance().setUserState(0);
                    FeatureCapability.getInstance().obtainFeatureCapability(new CommonCallbackUtil.CommonCallback<>());
                    dualCallback.onSuccess();
                } else {
                    dualCallback.onResult(isOnlyPwdAuth, false);
                }
                // On this path the waiting screen is dismissed after the callback has run, while
                // the exception path dismisses it first.
                activity.dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "isLocalLogin is exception :%s", e.toString());
                activity.dismissWaitingScreen();
                dualCallback.onResult(isOnlyPwdAuth, false);
            }
        });
    }

    /**
     * Uses only the first gateway found. If its init config status is "Pending", login is skipped
     * and onResult gets true for the init-config flag; otherwise isLocalLogin runs with the
     * gateway's MAC. A null list invokes no callback.
     */
    private static void newLocalLogin(UIActivity activity, final CommonCallbackUtil.DualCallback callback) {
        NetWorkChangeService.getInstance().searchGateway(activity, new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gateways) {
                if (gateways != null) {
                    SearchedUserGateway gateway = gateways.get(0);
                    // Saves the gateway model as the ONT type before either branch.
                    DeviceUtil.saveOntType(gateway.getModel());
                    boolean isOnlyPwdAuth = gateway.isOnlyPwdAuth();
                    if ("Pending".equals(gateway.getInitConfigStatus())) {
                        callback.onResult(isOnlyPwdAuth, true);
                    } else {
                        isLocalLogin(activity, gateway.getDeviceMac(), isOnlyPwdAuth, callback);
                    }
                }
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "searchGateway is exception %s", ex.toString());
                // Errors here never reach the callback. Code "-1" with the no-SSL message is
                // dropped silently, code "-6" opens the local login error dialog, and any other
                // code shows its mapped message as a toast.
                if ("-1".equals(ex.getErrorCode()) && "This ONT not support SSL".equals(ex.getErrorMessage())) {
                    return;
                }
                if (TextUtils.equals("-6", ex.getErrorCode())) {
                    showLocalLoginExceptionDialog(activity, null);
                    return;
                }
                ToastUtil.show(activity, ErrorCode.getErrorMsg(ex.getErrorCode()));
            }
        });
    }

    /**
     * Makes the window full width, as tall as its content and pinned to the bottom, with no decor
     * padding, and clears the navigation bar color.
     */
    public static void setWindowNoPadding(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void showLocalLoginExceptionDialog(Activity activity, AppCommonDialog.OnClickResultCallback result) {
        getLocalLoginExceptionDialog(activity, result).show();
    }

    /**
     * Searches for gateways only on Wi-Fi; on other networks the bind screen opens at once with no
     * list.
     */
    public static void startBindOntActivity(final UIActivity activity, final boolean isReplaceOnt, final String deviceId) {
        if (BaseNetworkUtils.isWifiNetwork(activity)) {
            activity.showWaitingScreen();
            ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
                @Override
                public void handle(List<SearchedUserGateway> result) {
                    activity.dismissWaitingScreen();
                    startChangeOntActivity(activity, isReplaceOnt, deviceId, result);
                    Logger.error(TAG, "searchGateway all getDeviceMac isEmpty");
                }

                @Override
                public void exception(ActionException e) {
                    activity.dismissWaitingScreen();
                    Logger.error(TAG, "searchGateway searchGateway= %s ", e.toString());

                    // If the last activity is the certificate trust dialog, the bind screen is not
                    // opened, so it does not cover that dialog.
                    Activity lastActivity = UIActivity.getLastActivity();
                    if (lastActivity instanceof TrustServerCertificationDialogActivity) {
                        return;
                    }
                    startChangeOntActivity(activity, isReplaceOnt, deviceId, null);
                }
            });
        } else {
            startChangeOntActivity(activity, isReplaceOnt, deviceId, null);
        }
    }

    /**
     * The gateway list is attached only when it is not empty, and the cast needs it to be an
     * ArrayList whose elements are Parcelable. The replace flag and device ID are added only when
     * isReplaceOnt is true.
     */
    private static void startChangeOntActivity(UIActivity activity, boolean isReplaceOnt, String deviceId, List<SearchedUserGateway> result) {
        Intent intent = new Intent(activity, ModuleFactory.getHomeModule().getOntBindActivityClass());
        if (result == null || result.isEmpty()) {
            Logger.error(TAG, "searchGateway isEmpty");
        } else {
            intent.putParcelableArrayListExtra("searchGatewayList", (ArrayList<? extends Parcelable>) result);
        }
        if (isReplaceOnt) {
            intent.putExtra("isReplaceOnt", true);
            intent.putExtra("deviceId", deviceId);
        }
        activity.startActivity(intent);
    }

    /**
     * 判断当前连接的是否为已保存MAC对应网关的wifi
     *
     * @param activity 当前UIActivity实例
     */
    public static void isConnectOntWifi(UIActivity activity, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        // Uses the MAC saved under "mac", which isLocalLogin writes after a successful local
        // login.
        isConnectOntWifi(activity, AppSharedPreferences.getString("mac"), callback);
    }

    /**
     * 判断当前连接的是否为指定MAC对应网关的wifi
     *
     * @param activity 当前UIActivity实例
     */
    public static void isConnectOntWifi(UIActivity activity, String mac, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        // Only the first gateway found is compared, with a case-sensitive String.equals; a null or
        // empty list, or any search exception, reports false.
        NetWorkChangeService.getInstance().searchGateway(activity, new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gatewaysModels) {
                if (gatewaysModels == null || gatewaysModels.isEmpty() || !gatewaysModels.get(0).getDeviceMac().equals(mac)) {
                    callback.handle(false);
                } else {
                    callback.handle(true);
                }
            }

            @Override
            public void exception(ActionException ex) {
                callback.handle(false);
            }
        });
    }

    /**
     * 判断当前连接的是否为指定MAC对应网关的wifi，异常时回调exception
     *
     * @param activity 当前UIActivity实例
     */
    public static void isConnectOntWifi(UIActivity activity, String mac, Callback<Boolean> callback) {
        // Same check as the CommonCallback overload, but a search exception is passed to
        // callback.exception instead of being turned into false.
        NetWorkChangeService.getInstance().searchGateway(activity, new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gatewaysModels) {
                if (gatewaysModels == null || gatewaysModels.isEmpty() || !gatewaysModels.get(0).getDeviceMac().equals(mac)) {
                    callback.handle(false);
                } else {
                    callback.handle(true);
                }
            }

            @Override
            public void exception(ActionException ex) {
                callback.exception(ex);
            }
        });
    }

    /**
     * On login success, opens the local main screen. On failure or a pending gateway, opens the
     * local login screen with the auth and init-config flags.
     */
    public static void localLogin(final UIActivity activity) {
        bindNetwork(activity, new CommonCallbackUtil.DualCallback() {
            @Override
            public void onSuccess() {
                IntentUtil.goLocalMainActivity(activity);
            }

            @Override
            public void onResult(boolean isOnlyPwdAuth, boolean isGoInitConfigStatus) {
                IntentUtil.goLocalLoginActivity(activity, isOnlyPwdAuth, isGoInitConfigStatus);
            }
        });
    }

    /**
     * Same as the one-argument overload, but updates the family data with familyItem before
     * opening the local main screen.
     */
    public static void localLogin(final UIActivity activity, final FamilyItem familyItem) {
        bindNetwork(activity, new CommonCallbackUtil.DualCallback() {
            @Override
            public void onSuccess() {
                LoginUtil.updateFamilyData(familyItem);
                IntentUtil.goLocalMainActivity(activity);
            }

            @Override
            public void onResult(boolean isOnlyPwdAuth, boolean isGoInitConfigStatus) {
                IntentUtil.goLocalLoginActivity(activity, isOnlyPwdAuth, isGoInitConfigStatus);
            }
        });
    }

    /**
     * Reports the outcome as a Boolean instead of opening the login screen. On success it gives
     * true and then opens the login module's local main screen; on failure or a pending gateway it
     * gives false and does not navigate.
     */
    public static void localLogin(final UIActivity activity, final Callback<Boolean> callback) {
        bindNetwork(activity, new CommonCallbackUtil.DualCallback() {
            @Override
            public void onSuccess() {
                callback.handle(true);
                ModuleFactory.getLoginModule().goLocalMainActivity(activity);
            }

            @Override
            public void onResult(boolean isOnlyPwdAuth, boolean isGoInitConfigStatus) {
                callback.handle(false);
            }
        });
    }
}
