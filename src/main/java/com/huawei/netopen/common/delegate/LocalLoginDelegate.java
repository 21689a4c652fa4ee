/*
 * Drives local login to a gateway through the SDK and handles what follows: storing the gateway
 * identity on success, turning failures into toasts, and offering fallbacks. A failed local login
 * can take one detour before localLogin runs again: a location-permission check, then a gateway
 * password change (LocationPermissionCallback, ChangePasswordCallback). loginGatewayTimes limits
 * that detour to a single retry. The searchGateway paths chain LocalLoginRetryCallback,
 * LocalTokenRefreshCallback and LoginActivityFallbackCallback, so a failed ActivityUtil.localLogin
 * leads to refreshLocalToken and, for goToLocalLogin, to the local login screen. mErrorCount
 * carries across attempts on one instance until a non-input error or resetErrCount clears it.
 */
package com.huawei.netopen.common.delegate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RefreshAccessTokenResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;
import unnamed.StarFlashHelper;

/**
 * 本地登录逻辑处理类
 *
 */
public class LocalLoginDelegate {
    /**
     * Counts as an input error, and in the exception path it is the only code that allows the
     * forced password change retry.
     */
    public static final String ERROR_ONT_FAILED_CODE = "1";
    private static final String ERROR_ONT_FAILED = "-1";
    private static final String ERROR_INVALID_PARAMETER = "-5";
    /**
     * Only a consecutive input-error count exactly equal to this value shows the error_105
     * message.
     */
    private static final int MAX_ERROR_TIMES = 4;
    static final String TAG = LocalLoginDelegate.class.getName();

    /**
     * Consecutive input-error failures, incremented only in handleLoginTimesException and cleared
     * by other error codes or resetErrCount.
     */
    private int mErrorCount;
    /**
     * Built once and then reused, so later calls only re-show it with the deviceMac, activity and
     * callback captured on first creation.
     */
    private CustomViewDialog dialog;

    /**
     * Attempts in the current login sequence, package-visible so the permission and
     * password-change callbacks can reset it; each localLogin call adds one, and a failure while
     * it is at most 1 may start the forced password change retry.
     */
    int loginGatewayTimes = 0;

    /**
     * Example: the first call sets loginGatewayTimes to 1 and its failure qualifies for the retry,
     * so the call made after the password change raises it to 2; a second failure then takes the
     * error branch and resets it to 0.
     */
    public void localLogin(@NonNull UIActivity activity, LoginGatewayParam param, boolean isOnlyPwdAuth,
            String mainActivityClassName) {
        activity.showWaitingScreen();
        loginGatewayTimes++;
        ModuleFactory.getSDKService()
                .loginGateway(param, new Callback<LoginGatewayResult>() {
                    @Override
                    public void handle(LoginGatewayResult result) {
                        if (result.isSuccess()) {
                            loginGatewayTimes = 0;
                            loginSuccess(activity, result, mainActivityClassName);
                        } else {
                            // Here any unsuccessful result qualifies in the matching build, while
                            // the exception path also requires error code 1 and password-only
                            // auth.
                            if(BuildConfigHelper.isMexicoTelmexApp() && loginGatewayTimes <= 1){
                                localLoginByForcePwChange(activity, param, isOnlyPwdAuth, mainActivityClassName);
                            }else{
                                loginGatewayTimes = 0;
                                Logger.error(TAG, "Local login failed, isSuccess=false");
                                activity.dismissWaitingScreen();
                                ToastUtil.show(activity, R.string.wrong_pw);
                            }
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "Local login failed, exception ", e);
                        if(BuildConfigHelper.isMexicoTelmexApp() && TextUtils.equals(e.getErrorCode(), ERROR_ONT_FAILED_CODE) && isOnlyPwdAuth && loginGatewayTimes <= 1 ){
                            localLoginByForcePwChange(activity, param, isOnlyPwdAuth, mainActivityClassName);
                        }else{
                            loginGatewayTimes = 0;
                            activity.dismissWaitingScreen();
                            handleLoginTimesException(activity, isOnlyPwdAuth, e);
                        }
                    }
                });
    }

    /**
     * Uses the first searched gateway's MAC for the dialog; a null or empty list or a search
     * exception shows the service exception toast instead, and the callback is not called on those
     * paths.
     */
    public void showGoToLocalLoginDialog(UIActivity activity, Callback<Boolean> callback) {
        NetWorkChangeService.getInstance().searchGateway(activity, new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gateways) {
                activity.dismissWaitingScreen();
                if (gateways != null && !gateways.isEmpty()) {
                    SearchedUserGateway gateway = gateways.get(0);
                    showGoToLocalLoginDialog(gateway.getDeviceMac(), activity, callback);
                } else {
                    ToastUtil.show(activity, R.string.service_exception_tip);
                    Logger.info(TAG, "searchGateway isEmpty");
                }
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                ToastUtil.show(activity, R.string.service_exception_tip);
                Logger.error(TAG, "searchGateway failed", e);
            }
        });
    }

    /**
     * The positive choice tries ActivityUtil.localLogin with LocalTokenRefreshCallback, so a
     * failed login falls back to refreshLocalToken with the caller's callback.
     */
    private void showGoToLocalLoginDialog(String deviceMac, UIActivity activity, Callback<Boolean> callback) {
        if (null == dialog) {
            dialog = new CustomViewDialog.Builder(activity).setCancelable(false)
                    .setGravity(Gravity.BOTTOM)
                    .setNegativeText(R.string.cancel)
                    .setPositiveText(R.string.local_login)
                    .setTitle(R.string.notice)
                    .setTitleGravity(Gravity.START)
                    .setMessage(R.string.service_exception_tip)
                    .setPositiveClinkListener(() -> ActivityUtil.localLogin(activity,
                            new LocalTokenRefreshCallback(this, deviceMac, activity, callback)))
                    .setNegativeClinkListener(() -> {
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            dialog.show();
        } else {
            // Reusing the instance avoids stacking a second dialog, and the isShowing check skips
            // a redundant show.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * First step of the goToLocalLogin chain: a false result makes LocalLoginRetryCallback try
     * refreshLocalToken, and a failed refresh opens the local login screen through
     * LoginActivityFallbackCallback.
     */
    private void localLogin(UIActivity activity, String deviceMac, boolean onlyPwdAuth, boolean isPendingInit) {
        ActivityUtil.localLogin(activity,
                new LocalLoginRetryCallback(this, deviceMac, activity, onlyPwdAuth, isPendingInit));
    }

    /**
     * Input errors (codes 1, -1, -5) increment mErrorCount: counts 1 to 3 show a wrong-password
     * toast worded by isOnlyPwdAuth, count 4 shows error_105, and because nothing resets the count
     * here, count 5 and later show the wrong-password toast again. Code -97 formats the exception
     * message into logo_lockErrorTime, and any other code goes through ErrorCode.getErrorMsg; both
     * of these reset the count.
     */
    private void handleLoginTimesException(Activity activity, boolean isOnlyPwdAuth, ActionException e) {
        if (isInputParaErrorCode(e)) {
            mErrorCount++;
            if (MAX_ERROR_TIMES == mErrorCount) {
                ToastUtil.show(activity, activity.getString(R.string.error_105));
            } else {
                if (isOnlyPwdAuth) {
                    ToastUtil.show(activity, activity.getString(R.string.wrong_pw));
                } else {
                    ToastUtil.show(activity, activity.getString(R.string.account_pw_wrong));
                }
            }
        } else if (TextUtils.equals("-97", e.getErrorCode())) {
            mErrorCount = 0;
            ToastUtil.show(activity,
                    String.format(Locale.ROOT, activity.getResources().getString(R.string.logo_lockErrorTime),
                            e.getErrorMessage()));
        } else {
            mErrorCount = 0;
            ToastUtil.show(activity, ErrorCode.getErrorMsg(e.getErrorCode()));
        }
    }

    private boolean isInputParaErrorCode(ActionException e) {
        return TextUtils.equals(ERROR_ONT_FAILED_CODE, e.getErrorCode()) || TextUtils
                .equals(ERROR_ONT_FAILED, e.getErrorCode()) || TextUtils.equals(ERROR_INVALID_PARAMETER,
                e.getErrorCode());
    }

    /**
     * The device id is written to three preference keys, the application's local MAC and the 5G
     * index, and the local-login flag and user state 0 are set before navigating. Maintenance apps
     * finish this activity and start the main activity directly; other apps go through the login
     * module.
     */
    private void loginSuccess(UIActivity activity, LoginGatewayResult result, String mainActivityClassName) {
        activity.dismissWaitingScreen();
        ModuleFactory.getSDKService().getPluginManager().onLoginSuccess();
        AppSharedPreferences.setString("mac", result.getDeviceId());
        AppSharedPreferences.setString("last_cloud_mac", result.getDeviceId());
        AppSharedPreferences.setString("LOCAL_ONT_MAC", result.getDeviceId());
        CoreApplication.getInstance().setLocalMac(result.getDeviceId());
        WifiUtil.setOnt5gIndex(result.getDeviceId());
        LoginUtil.setLocalLoginFlag(true);
        LoginUtil.getInstance().setUserState(0);
        if (AppIdUtil.isMaintenance()) {
            activity.finish();
            startNextActivity(activity, mainActivityClassName);
        } else {
            ModuleFactory.getLoginModule().goLocalMainActivity(activity);
        }
        FeatureCapability.getInstance().obtainFeatureCapability(new CommonCallbackUtil.CommonCallback<>());
        StarFlashHelper.onLogin(new LoginInfo());
    }

    /**
     * Targets mainActivityClassName inside this app's package, or the home module's main activity
     * when the name is null or empty, and tags the intent with main_type 1.
     */
    private void startNextActivity(Activity activity, String mainActivityClassName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(),
                TextUtils.isEmpty(mainActivityClassName) ? ModuleFactory.getHomeModule()
                        .getMainActivityClass()
                        .getName() : mainActivityClassName));
        intent.putExtra("main_type", 1);
        LoginUtil.setLocalLoginFlag(true);
        activity.startActivity(intent);
    }

    /**
     * Proceeds only when the first searched gateway's MAC equals the one stored under mac. A null
     * or empty list, a null first entry, a different MAC or a search exception all show the
     * connect-Wi-Fi dialog instead.
     */
    public void goToLocalLogin(UIActivity activity) {
        NetWorkChangeService.getInstance().searchGateway(activity, new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gateways) {
                if (gateways == null || gateways.isEmpty() || gateways.get(0) == null || !TextUtils.equals(
                        gateways.get(0).getDeviceMac(), AppSharedPreferences.getString("mac"))) {
                    LoginJumpUtils.showConnectWifiDialog(activity);
                    return;
                }

                SearchedUserGateway gateway = gateways.get(0);
                // Only the exact status string Pending sets isPendingInit, which is carried
                // through to the fallback login screen.
                boolean isPendingInit = "Pending".equals(gateway.getInitConfigStatus()) ? true : false;
                localLogin(activity, gateway.getDeviceMac(), gateway.isOnlyPwdAuth(), isPendingInit);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "search gateway failed", e);
                LoginJumpUtils.showConnectWifiDialog(activity);
            }
        });
    }

    /**
     * 本地登录失败后先检查定位权限，再修改网关密码并重新登录
     */
    public void localLoginByForcePwChange(@NonNull UIActivity activity, LoginGatewayParam param,
            boolean isOnlyPwdAuth, String mainActivityClassName) {
        Logger.info(TAG, "localLoginByForcePwChange start");
        // The waiting screen is hidden during the permission check;
        // LocationPermissionCallback.accept shows it again before changing the password.
        activity.dismissWaitingScreen();
        PermissionPresenter.getInstance()
                .checkLocationPermission(activity, new LocationPermissionCallback(this, activity, param, isOnlyPwdAuth,
                        mainActivityClassName));
    }

    /**
     * On a successful refresh the same callback goes to ActivityUtil.localLogin and so receives
     * that login's result. An unsuccessful refresh or an exception gives it false directly.
     */
    public void refreshLocalToken(String deviceMac, UIActivity activity, Callback<Boolean> callback) {
        ModuleFactory.getSDKService()
                .refreshAccessToken(deviceMac, new Callback<RefreshAccessTokenResult>() {
                    @Override
                    public void handle(RefreshAccessTokenResult result) {
                        Logger.info(TAG, "refresh local token %s", result.isSuccess());
                        if (result.isSuccess()) {
                            ActivityUtil.localLogin(activity, callback);
                            return;
                        }
                        callback.handle(false);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "refresh local token failed", e);
                        callback.handle(false);
                    }
                });
    }

    /**
     * Public so callers can restart the input-error count from zero.
     */
    public void resetErrCount() {
        mErrorCount = 0;
    }
}
