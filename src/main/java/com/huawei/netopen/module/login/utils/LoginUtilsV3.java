/*
 * Holds the shared login flow for the login screens: building login parameters, checking a login
 * result, moving to another server when the result names a different domain, saving account data
 * to shared preferences, and then going on to privacy statement signing, gesture setup or the home
 * page. Most entry points cast their UIActivity to LogActivityContract, so callers must pass an
 * activity that implements it. A server switch is tracked across calls by the contract's isDiff
 * flag together with the SERVERIP and OLD_SERVERIP preferences. Asynchronous SDK calls report
 * through anonymous callbacks and through this package's callback classes, which call back into
 * the package-private methods here.
 */
package com.huawei.netopen.module.login.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.DefaultActivityAnalyzer;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.TransformBindAccountUtils;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicIpAddressInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.TenantType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.LoginResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.PrivacyVersionInfo;
import com.huawei.netopen.module.login.R;
import com.huawei.netopen.module.login.activity.LoginActivityV3;
import com.huawei.netopen.module.login.activity.LoginSettingGestureActivity;
import com.huawei.netopen.module.login.contract.LogActivityContract;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;
import com.huawei.netopen.module.login.dialog.ConfirmPrivacyStatementDialog;
import com.huawei.netopen.support.ModuleManager;

import java.text.DecimalFormat;
import java.util.Locale;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.DataHolder;
import unnamed.MessagePushProvider;
import androidx.annotation.NonNull;

/**
 login的公共方法类
 * 
 */
public final class LoginUtilsV3 {
    /**
     * 距上次跳过手势设置超过2天时，登录后跳转到手势设置
    */
    private static final long MIN_JUMP_INTERVAL_TIME = 172800000L;

    /**
     * Prefix removed from a lock error message to reach the remaining lock time; see
     * showLockAccountTip.
     */
    private static final String LOCK_ACCOUNT_KEYWORD = "remainLocktime::";

    /**
     * Lower bound for the remaining lock time shown with one decimal, so a very short remaining
     * time is shown as 0.1 and not 0.0.
     */
    private static final float MIN_LOCKED = 0.1f;

    /**
     * Log tag, also used by the callback classes in this package.
     */
    static final String TAG = LoginUtilsV3.class.getSimpleName();

    /**
     * Builds the privacy policy dialog with refuse and agree buttons; the message is the
     * read-and-continue template with the policy title filled in, formatted with the English
     * locale.
     */
    @NonNull
    private static ShowDialogParameter getShowDialogParameter(final UIActivity activity) {
        final ShowDialogParameter showDialogParameter = new ShowDialogParameter();
        showDialogParameter.setTitle(activity.getString(R.string.privacy_policy));
        showDialogParameter.setStrNo(activity.getString(com.huawei.netopen.common.R.string.refuse));
        showDialogParameter.setStrYes(activity.getString(com.huawei.netopen.common.R.string.agree));
        showDialogParameter.setMsg(
                String.format(Locale.ENGLISH, activity.getString(R.string.read_personal_and_continue),
                        activity.getString(R.string.privacy_policy)));
        return showDialogParameter;
    }

    /**
     * Static helpers only; no instances are made.
     */
    private LoginUtilsV3() {}

    /**
     * 第3方登录，根据appID，oauth等参数与第三方应用获取登入信息并且登入
     * 
    */
    public static void thirdPartLogin(final UIActivity activity, final String authorizationCode,
            final String thirdPlatformAppType, final CommonCallbackUtil.CommonCallback<LoginInfo> callback) {
        // Builds the third-party auth request from the authorization code, the signed privacy
        // version and the app version name; the language is English and the app id is fixed.
        final ThirdAuthParam param = ModuleFactory.getSDKService().createThirdAuthParam();
        param.setCode(authorizationCode);
        param.setLang(ThirdAuthParam.Lang.ENGLISH);
        param.setSignedVersion(PrivacyManager.getInstance().getSingedPrivacyVersion());
        param.setAppId("com.huawei.linkhome");
        param.setAppVersion(VersionUtil.getVersionName());
        param.setThirdPlatformAppType(thirdPlatformAppType);
        // This method dismisses the waiting screen only on failure; on success the screen is still
        // showing when callback receives the login info.
        activity.showWaitingScreen();
        ModuleFactory.getUserSDKService().thirdPartyAuth(param, new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo loginInfo) {
                // The head image URL is stored encrypted and the bind info is stored through a
                // transform before the login info is handed on.
                AppSharedPreferences.setEncryptString("headImageUrl", loginInfo.getHeadImgUrl());
                AppSharedPreferences.setString("bindAccount",
                        TransformBindAccountUtils.transformEncryptString(loginInfo.getAccountBindInfo()));
                // 标记当前是否是第三方登录的,防止第三方登录之后走无网络登录的一系列逻辑
                AppSharedPreferences.setBoolean("isThirdPartyLogin", true);
                callback.handle(loginInfo);
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, "thirdPartAuth %s", e.toString());
                // Untrusted certificate failures are only logged; no toast is shown.
                if ("Untrusted Certificates".equals(e.getErrorCode())) {
                    return;
                }
                // Any other failure is mapped to a message by its error code.
                ToastUtil.show(activity, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * Sets up logging and the cache, and downloads the privacy statement except in maintenance
     * builds.
     */
    public static void initLogin() {
        BaseApplication.getInstance().initLog();
        BaseApplication.getInstance().initCache();
        if (!AppIdUtil.isMaintenance()) {
            PrivacyManager.getInstance().downloadPrivacyStatement();
        }
    }

    /**
     * Returns true only when the result has no usable domain (blank or the text null) and no
     * default password; every other case returns false after switching server, showing a
     * wrong-category error, or prompting a password change.
     */
    public static boolean isCheckLogin(final UIActivity activity, final LoginResult loginResult) {
        final LogActivityContract loginActivityContract = (LogActivityContract) activity;
        String domain = loginResult.getDomain();
        String serverIp = AppSharedPreferences.getString("SERVERIP");
        String oldServerIp = AppSharedPreferences.getString("OLD_SERVERIP");

        // 如果服务地址不同，做跳转处理
        if (!StringUtils.isBlank(domain) && !"null".equalsIgnoreCase(domain) && !domain.equals(serverIp)
                && !domain.equals(oldServerIp)) {
            // A domain that is neither the current nor the previous server: a login request is
            // flagged on the contract and the domain is stored and saved as the server, so this
            // result must not be used further.
            loginActivityContract.setIsLoginReq(true);
            AppSharedPreferences.setString("SERVERIP", domain);
            loginActivityContract.saveIpServer(domain);
            return false;
        }
        else if (!(StringUtils.isBlank(domain) || "null".equalsIgnoreCase(domain)) && (domain.equals(serverIp) || domain.equals(
                oldServerIp))) {
            // A domain equal to the current or previous server counts as an error: the old server
            // is restored, the waiting screen closed and the password field cleared.
            ToastUtil.show(activity, activity.getString(R.string.logo_catogory_error));
            AppSharedPreferences.setString("SERVERIP", oldServerIp);
            activity.dismissWaitingScreen();
            // clear login/loginGesture passwordEditText
            loginActivityContract.clearPsdEditText();
            return false;
        }
        if (loginResult.isDefaultPassword()) {
            Logger.debug(TAG, "isDefaultPw is true");
            // The account is saved and remote_account_change_pwd is set to false before the
            // change-password dialog opens.
            AppSharedPreferences.setString("userAccount", loginActivityContract.getAccountName());
            // 弹出提示修改手机登录名右按钮对话框
            AppSharedPreferences.setBoolean("remote_account_change_pwd", false);
            showModifyPwdDialog(activity);
            activity.dismissWaitingScreen();
            loginActivityContract.clearPsdEditText();
            return false;
        }
        Logger.debug(TAG, "isDefaultPw is false");
        return true;
    }

    /**
     * 登录校验通过后，确定登录账号并处理密码即将过期的提示
     */
    public static void afterCheckLogin(final UIActivity activity, final LoginInfo loginInfo) {
        final LogActivityContract loginActivityContract = (LogActivityContract) activity;
        String userAccount;
        // Mobile logins use the phone number as the account and other types use the account name;
        // when isSafeShowUserName is set, the stored loginUserName (account login) or
        // loginPhoneNum (other types) replaces it.
        if (TextUtils.equals(loginActivityContract.getLoginTypeValue(), RestUtil.LoginType.MOBILE.getValue())) {
            userAccount = loginActivityContract.getPhoneNum();
        }
        else {
            userAccount = loginActivityContract.getAccountName();
        }
        if (AppSharedPreferences.getBoolean("isSafeShowUserName", false)) {
            if (RestUtil.LoginType.ACCOUNT.getValue().equals(loginActivityContract.getLoginTypeValue())) {
                userAccount = AppSharedPreferences.getString("loginUserName");
            }
            else {
                userAccount = AppSharedPreferences.getString("loginPhoneNum");
            }
        }
        AppSharedPreferences.setString("phone", loginInfo.getPhone());
        AppSharedPreferences.setString("email", loginInfo.getEmail());
        String warnBeforePwdInvalidDays = loginInfo.getWarnBeforePwdInvalidDays();
        int pwdRemainValidDays = loginInfo.getPwdRemainValidDays();
        // The expiry dialog appears when the remaining valid days are at or below the warning
        // threshold, e.g. threshold 7 with 5 days left; with 8 days left, or with an empty
        // threshold, login goes on at once.
        if (!TextUtils.isEmpty(warnBeforePwdInvalidDays)
                && pwdRemainValidDays <= StringUtils.stringToInt(warnBeforePwdInvalidDays)) {
            // Copied to a final local so the anonymous callback can use it.
            final String account = userAccount;
            showPasswordExpirationDialog(activity, String.valueOf(pwdRemainValidDays),
                    new CommonCallbackUtil.CommonCallback<Boolean>() {
                        @Override
                        public void handle(Boolean value) {
                            // Login continues only when the dialog's cancel path reports back; its
                            // confirm path opens the password change page instead.
                            handleLogin(activity, loginInfo, account, loginActivityContract.getAreaId());
                        }
                    });
            return;
        }
        handleLogin(activity, loginInfo, userAccount, loginActivityContract.getAreaId());
    }

    /**
     * 检查隐私声明是否需要签署
     */
    public static void checkPrivateStatement(final UIActivity activity, final Callback<Boolean> callback) {
        // The answer reaches callback through CloudFeatureCallback and possibly
        // PrivacyVersionCallback; query failures along that path pass true so login is not
        // blocked, while a refusal in the dialog reports an exception.
        CloudFeatureUtil.callbackCommonCloudFeature(new CloudFeatureCallback(callback, activity));
    }

    /**
     * 检查WeFTTR隐私声明是否需要签署
     */
    public static void checkWeFTTRPrivacy(final UIActivity activity, final Callback<Boolean> callback) {
        // The statement is checked only when the stored supportPrivacy value is 1; otherwise login
        // continues at once.
        if (!"1".equals(AppSharedPreferences.getString("supportPrivacy"))) {
            Logger.error(TAG, "not support privacy");
            callback.handle(true);
            return;
        }
        String versionCode = String.valueOf(VersionUtil.getVersionCode());
        ModuleFactory.getUserSDKService().getPrivacyStatement(versionCode, new Callback<SignedPrivacyStatementInfo>() {
            @Override
            public void handle(SignedPrivacyStatementInfo statementInfo) {
                // Signing is needed when no record comes back or the record is over time;
                // otherwise the local statement version is compared with the signed one, and a
                // result of zero or less (local version not newer) lets login continue without a
                // dialog.
                boolean needSign = statementInfo == null || PrivacyManager.getInstance().isSignOverTime(statementInfo);
                // With no record the signed version is empty for the comparison, but needSign is
                // already true in that case, so the dialog is shown anyway.
                String signedVersion = statementInfo != null ? statementInfo.getSignedRecord().getSignedVersion() : "";
                if (!needSign && VersionCompareUtil.compareAppVersion(PrivacyManager.getInstance()
                        .readLocalVersionFromJs(), signedVersion) <= 0) {
                    callback.handle(true);
                    return;
                }
                final ShowDialogParameter showDialogParameter = getShowDialogParameter(activity);
                ConfirmPrivacyStatementDialog.showMessageDialog(activity, showDialogParameter,
                        new AppCommonDialog.OnClickResultCallback() {
                            @Override
                            public void cancel() {
                                // Refusing closes the waiting screen and reports an
                                // ActionException with code -1.
                                activity.dismissWaitingScreen();
                                callback.exception(new ActionException("-1"));
                            }

                            @Override
                            public void confirm() {
                                // Agreeing sets need_sign_privacy, which showLoginDialog and
                                // PrivacyVersionCallback later read to sign the statement.
                                AppSharedPreferences.setBoolean("need_sign_privacy", true);
                                AppSharedPreferences.setBoolean("agree_to_privacy_statement", true);
                                callback.handle(true);
                            }
                        });
            }

            @Override
            public void exception(ActionException exception) {
                // A failed statement query is logged and login goes on.
                callback.handle(true);
                Logger.error(TAG, "isNeedPrivacySign exception: %s", exception);
            }
        });
    }

    /**
     * During a server switch, any error except an untrusted certificate resets the login count and
     * returns to the old server; otherwise the error is turned into a message by dealRealError.
     */
    public static void dealException(final UIActivity activity, final ActionException exception,
            final boolean isGesture) {
        final LogActivityContract loginActivityContract = (LogActivityContract) activity;
        if (loginActivityContract.isDiff() && !"Untrusted Certificates".equals(exception.getErrorCode())) {
            loginActivityContract.setLogTimes(0);
            restoreOldServer(activity);
            return;
        }
        dealRealError(activity, exception, isGesture);
    }

    /**
     * Ends a switch to a redirected server: the flag is cleared, the error shown, and OLD_SERVERIP
     * stored and saved as the server again.
     */
    public static void restoreOldServer(final UIActivity activity) {
        // Clearing isDiff first ends the switch, so later failures are no longer routed back here.
        final LogActivityContract loginActivityContract = (LogActivityContract) activity;
        loginActivityContract.setIsDiff(false);
        ToastUtil.show(activity, activity.getString(R.string.logo_catogory_error));
        String oldServerIp = AppSharedPreferences.getString("OLD_SERVERIP");
        AppSharedPreferences.setString("SERVERIP", oldServerIp);
        loginActivityContract.saveIpServer(oldServerIp);
        activity.dismissWaitingScreen();
    }

    private static void dealRealError(final UIActivity activity, final ActionException exception,
            final boolean isGesture) {
        final LogActivityContract loginActivityContract = (LogActivityContract) activity;

        // Error 1018 stores the account name and opens the password change page, marked as coming
        // from login.
        if ("1018".equals(exception.getErrorCode())) {
            AppSharedPreferences.setString("loginUserName", loginActivityContract.getAccountName());
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromLogin", true);
            ModuleFactory.getMySettingModule().goToModifyPasswordActivity(activity, bundle, false);
        }
        else if ("framwork.remote.Paramerror".equals(exception.getErrorCode())) {
            ToastUtil.show(activity, isGesture ? R.string.gesture_login_fail_tip
                    : com.huawei.netopen.common.R.string.error_272);
        }
        else if (exception.getErrorCode().contains("framwork.remote.SystemError") || exception.getErrorCode().contains(
                "aaa.pwd.or.name.err")) {
            ToastUtil.show(activity, isGesture ? R.string.gesture_login_fail_tip
                    : com.huawei.netopen.common.R.string.error_013);
        }
        else if (exception.getErrorCode().contains("aaa.account.lock.with.time")
                || "105".equals(exception.getErrorCode())
                || "user.user.policy_violation_lock".equals(exception.getErrorCode())
                || "user.login.user_or_value_invalid_lock".equals(exception.getErrorCode())) {
            ToastUtil.show(activity, com.huawei.netopen.common.R.string.account_locked);
        }
        else if (exception.getErrorCode().equals("013") && exception.getErrorMessage()
                .equals("user.login.touch_online_limit")) {
            ToastUtil.show(activity, com.huawei.netopen.common.R.string.error_107);
        }
        else if ("Untrusted Certificates".equals(exception.getErrorCode())) {
            loginActivityContract.setIsLoginReq(true);
            Logger.error(TAG, "Untrusted Certificates");
        }
        else if (exception.getErrorCode().equals("013")) {
            ToastUtil.show(activity, isGesture ? R.string.gesture_login_fail_tip
                    : com.huawei.netopen.common.R.string.error_013);
        }
        else if (isGesture && "211".equals(exception.getErrorCode())) {
            ToastUtil.show(activity, R.string.gesture_error_login_tip_outtime);
            AppSharedPreferences.setBoolean("supportGestureStatus", false);
            AppSharedPreferences.setString("supportGestureAccount", null);
            loginActivityContract.disableLoginType();
            loginActivityContract.setIsGestureLogin(false);
            loginActivityContract.adjustLoginTypeUi();
        }
        else {
            ToastUtil.show(activity, ErrorCode.getErrorMsg(exception.getErrorCode()));
        }
        // The waiting screen is dismissed after every branch.
        activity.dismissWaitingScreen();
    }

    /**
     * 获取邮箱登录参数
     */
    public static LoginParam getEmailLoginParams(String email, String password, String sessionId,
            boolean registerMark) {
        // Uses the business role for WeFTTR builds and the family role otherwise; the password
        // goes in as a security code together with the session id, and registerMark sets the
        // emailRegisterLogin type.
        LoginParam param = new LoginParam();
        param.setAccount(email);
        param.setAcctRole(
                AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        param.setSecurityCode(password);
        param.setSessionId(sessionId);
        param.setAppVersion(VersionUtil.getVersionName());
        if (registerMark) {
            param.setLoginType("emailRegisterLogin");
        }
        return param;
    }

    /**
     * 获取登录参数
     *
     * @return rest登录参数
     */
    public static LoginParam getLoginParams(String areaId, String loginName, char[] password,
            RestUtil.LoginType loginType) {
        LoginParam loginParam = new LoginParam();
        // The area code is combined into the account only for mobile logins and only when area
        // adding is on; account logins keep the bare name.
        if (AreaUtil.isAddArea() && RestUtil.LoginType.MOBILE.equals(loginType)) {
            loginParam.setAccount(AreaUtil.combineArea(areaId, loginName));
        }
        else {
            loginParam.setAccount(loginName);
        }
        loginParam.setAcctRole(AppIdUtil.isWefttrApp() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        // The char array is turned into a String here for the request.
        loginParam.setPassword(String.valueOf(password));
        loginParam.setAppVersion(VersionUtil.getVersionName());
        return loginParam;
    }

    /**
     * true shows the password text; false masks it.
     */
    public static TransformationMethod getTransformationMethod(boolean isVisiblePassWord) {
        return isVisiblePassWord ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance();
    }

    /**
     * During a server switch, any error ends the switch and saves again the temporary address that
     * handleLogin stored before switching, if there is one; other codes lead to a network check,
     * the lock tip, or licence, role or generic messages.
     */
    public static void handleLoginException(final UIActivity activity, final ActionException e) {
        final LogActivityContract loginActivityContract = (LogActivityContract) activity;
        if (loginActivityContract.isDiff()) {
            loginActivityContract.setIsDiff(false);
            if (!StringUtils.isEmpty(loginActivityContract.getTempIpAddress())) {
                loginActivityContract.saveIpServer(loginActivityContract.getTempIpAddress());
            }
            ToastUtil.show(activity, activity.getString(R.string.logo_catogory_error));
        }
        else if ("-2".equals(e.getErrorCode()) || "-3".equals(e.getErrorCode())) {
            ModuleFactory.getMySettingModule().checkNetworkConnect(activity);
        }
        else if ("105".equals(e.getErrorCode())) {
            showLockAccountTip(activity, e);
        }
        else if ("HomeGatewayService.licence.expire".equals(e.getErrorCode())) {
            ToastUtil.show(activity, com.huawei.netopen.common.R.string.error_licence_expire);
        }
        else if ("LHConsumerService.login.accountRoleMismatch".equals(e.getErrorCode())) {
            ToastUtil.show(activity, com.huawei.netopen.common.R.string.error_013);
        }
        else {
            ToastUtil.show(activity, ErrorCode.getErrorMsg(e.getErrorCode()));
        }
        activity.dismissWaitingScreen();
    }

    /**
     * 获取短信登录参数
     */
    public static LoginParam getSmsLoginParams(String areaId, String phoneNumber, String password, String sessionId,
            boolean registerMark) {
        // Unlike getLoginParams, the area is combined whenever area adding is on, with no check of
        // the login type; registerMark sets the registerLogin type.
        LoginParam param = new LoginParam();
        param.setAccount(AreaUtil.isAddArea() ? AreaUtil.combineArea(areaId, phoneNumber) : phoneNumber);
        param.setAcctRole(AppIdUtil.isWefttrApp() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        param.setSecurityCode(password);
        param.setSessionId(sessionId);
        param.setAppVersion(VersionUtil.getVersionName());
        if (registerMark) {
            param.setLoginType("registerLogin");
        }
        return param;
    }

    public static void handleLoginWithExpired(UIActivity activity, LoginResult loginResult, String account, boolean
            isAutoLogin) {
        LogActivityContract contract = (LogActivityContract) (activity);
        // Passes the result to the contract's setBlackPrivilege before anything else happens.
        contract.setBlackPrivilege(loginResult);

        // Ends a pending server switch by recording the server now in use as the old one.
        if (contract.isDiff()) {
            contract.setIsDiff(false);
            AppSharedPreferences.setString("OLD_SERVERIP", AppSharedPreferences.getString(
                    "SERVERIP"));
        }

        // Gesture setup is offered only when the build enables it, the login is not automatic, and
        // more than 172800000 ms (two days) have passed since the stored skip time; e.g. a skip
        // three days ago gives 259200000, which passes, while one a day ago does not.
        if (BuildConfigHelper.isLoginJumpSettingGesture() && !isAutoLogin
                && (System.currentTimeMillis() - AppSharedPreferences.getLong(
                "SKIP_SETTING_GESTURE_TIME") > MIN_JUMP_INTERVAL_TIME)) {
            checkGestureStatus(activity, loginResult, account);
        }
        else {
            // Otherwise login finishes with the gesture step skipped, and the activity queries the
            // gesture status itself.
            handleLogin(activity, loginResult, account, true, true);
            contract.queryGestureStatus();
        }
    }

    private static void handleLogin(final UIActivity context, final LoginInfo loginInfo,
            final String userAccount, final String areaId) {
        String domain = loginInfo.getDomain();
        String ipServer = CommonServerIpUtil.getUsingServerIp();
        String oldServerIp = AppSharedPreferences.getString("OLD_SERVERIP");
        final LogActivityContract loginActivityV3 = (LogActivityContract) context;
        // Only a real domain (not blank and not the text null) can start or refuse a server
        // switch.
        if (!(StringUtils.isBlank(domain) || "null".equalsIgnoreCase(domain))) {
            // A domain equal to the server in use or the old server is refused with the
            // wrong-category error, and the old server is stored again.
            if (domain.equals(ipServer) || domain.equals(oldServerIp)) {
                ToastUtil.show(context, context.getString(R.string.logo_catogory_error));
                AppSharedPreferences.setString("SERVERIP", oldServerIp);
                context.dismissWaitingScreen();
                // clear login/loginGesture passwordEditText
                loginActivityV3.clearPsdEditText();
                return;
            }
            else {
                // First time a new domain appears: the server in use is kept as the temporary and
                // old address, the domain becomes the server, and the method returns without
                // saving anything, so the login is then repeated against the new server.
                if (!loginActivityV3.isDiff()) {
                    loginActivityV3.setThirdLogin(AccountType.MICRO_MSG.equals(
                            DataHolder.getInstance().getAccountInfo().getAccountType()));
                    loginActivityV3.setTempIpAddress(ipServer);
                    loginActivityV3.setIsDiff(true);
                    AppSharedPreferences.setString("OLD_SERVERIP", ipServer);
                    AppSharedPreferences.setString("SERVERIP", domain);
                    loginActivityV3.saveIpServer(domain);
                    return;
                }
            }
        }
        // Reached with no domain, or with a new domain while a switch is already running; the
        // switch ends and the server now in use is recorded as the old one.
        if (loginActivityV3.isDiff()) {
            loginActivityV3.setThirdLogin(false);
            loginActivityV3.setIsDiff(false);
            AppSharedPreferences.setString("OLD_SERVERIP", ipServer);
        }

        Logger.debug(TAG, "gatewayList size = %s ", String.valueOf(loginInfo.getGatewayInfoList().size()));
        // Account id, area and login data are saved before the privacy and home steps in
        // showLoginDialog run.
        saveLoginInfo(loginInfo, userAccount, areaId);
        LoginUtilsV3.showLoginDialog(context, loginInfo, loginActivityV3, userAccount);
    }

    private static void showLoginDialog(final UIActivity context, final LoginInfo loginInfo,
            final LogActivityContract loginActivity, final String userAccount) {

        // A default password stops the flow here at the change-password dialog.
        if (loginInfo.isDefaultPassword()) {
            context.dismissWaitingScreen();
            // 弹出提示修改手机登录名右按钮对话框
            showModifyPwdDialog(context);
            return;
        }
        LoginUtil.setLocalLoginFlag(false);
        // The gateway list is stored as a JSON string under bindFamilyList.
        AppSharedPreferences.setString("bindFamilyList",
                JSON.toJSONString(loginInfo.getGatewayInfoList()));
        loginActivity.saveLoginAccount(userAccount);
        String supportPrivacy = AppSharedPreferences.getString("supportPrivacy");
        // isSupportPrivacyUpdate：是否支持隐私声明更新
        if (AppIdUtil.isSupportPrivacyUpdate()) {
            if (AppSharedPreferences.isBoolean("need_sign_privacy")) {
                signPrivacy(context, loginInfo);
                AppSharedPreferences.setBoolean("need_sign_privacy", false);
            }
            else if ("1".equals(supportPrivacy) && BuildConfigHelper.isCommon()) {
                PrivacyManager.getInstance().isNeedPersonalPrivacySign(context, loginInfo);
            }
            else {
                PrivacyManager.getInstance().isNeedPrivacySign(context, loginInfo);
            }
        }
        else {
            // Without update support the statement is signed without waiting for the result, and
            // the home page opens right away; the first argument is true when no download_en_url
            // is stored.
            PrivacyManager.getInstance().signPrivacyStatement(
                    TextUtils.isEmpty(AppSharedPreferences.getString("download_en_url")),
                    new CommonCallbackUtil.CommonCallback<SignedStatementResult>());
            LoginUtil.getInstance().refreshOntCacheData(loginInfo);
            LoginJumpUtils.jumpHomeActivity(context, false);
        }
        // Offline message push starts after any of the branches above, when the cloud feature
        // allows it.
        if (CloudFeatureUtil.isSupportOfflineMessagePush()) {
            MessagePushProvider messagePushModule = (MessagePushProvider) ModuleManager.getInstance()
                    .getProvider(ModuleName.MESSAGE_PUSH.getModuleName());
            messagePushModule.startOfflineMessagePush();
        }
    }

    private static void signPrivacy(final UIActivity context, final LoginInfo loginInfo) {
        // Unlike the no-update branch in showLoginDialog, the cache refresh and the home page wait
        // for the handle of the signing callback.
        PrivacyManager.getInstance()
                .signPrivacyStatement(TextUtils.isEmpty(AppSharedPreferences.getString("download_en_url")),
                        new CommonCallbackUtil.CommonCallback<SignedStatementResult>() {
                            @Override
                            public void handle(final SignedStatementResult value) {
                                LoginUtil.getInstance().refreshOntCacheData(loginInfo);
                                LoginJumpUtils.jumpHomeActivity(context, false);
                            }
                        });
    }

    /**
     * 密码过期提示框
     *
     * @param activity
     */
    public static void showPasswordExpirationDialog(Activity activity, String oldPasswordTate,
            final Callback<Boolean> callback) {
        // The remaining days are put into the expiry message template.
        String message = activity.getString(com.huawei.netopen.common.R.string.pw_expired_need_change_tip,
                String.valueOf(oldPasswordTate));
        DialogUtil.showCommonDialog(activity, activity.getString(com.huawei.netopen.common.R.string.coziest_tip),
                message,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        // Cancelling continues the login; confirming opens the password change
                        // page and does not call back.
                        callback.handle(true);
                    }

                    @Override
                    public void confirm() {
                        Bundle bundle = new Bundle();
                        ModuleFactory.getMySettingModule().goToModifyPasswordActivity(activity, bundle, true);
                    }
                });
    }

    public static void handleLogin(UIActivity activity, LoginResult loginResult, String userAccount,
            boolean isSkipGesture, boolean isShowGuide) {
        // Clears the local-login state in both the SDK token manager and LoginUtil.
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
        LoginUtil.setLocalLoginFlag(false);
        AppSharedPreferences.setString("userAccount", userAccount);
        AppSharedPreferences.setString("loginUserName", userAccount);
        String serverIp = AppSharedPreferences.getString("SERVERIP");
        // HomeInsight is true only when a server is stored and CommonServerIpUtil.isOpenLifeUrl
        // accepts it.
        AppSharedPreferences.setBoolean("HomeInsight",
                serverIp != null && CommonServerIpUtil.isOpenLifeUrl(serverIp));
        // 保存租户信息
        if (null != loginResult.getTenantInfo()) {
            // The tenant info is stored as JSON text only when the result has one; an earlier
            // value is left in place otherwise.
            AppSharedPreferences.setString("KEY_TENANT_INFO", loginResult.getTenantInfo().toJSONObject().toString());
        }
        AppSharedPreferences.setBoolean("isFromTrial", false);
        BaseApplication.getInstance().setUserState(0);
        // 保存登录用户的租户类型
        TenantType tenantType = loginResult.getTenantType();
        // Only ISP tenants are sent to the main page here, and only when isShowGuide is true;
        // isSkipGesture is used only on the expired-days path.
        if (tenantType == TenantType.ISP) {
            if (isShowGuide) {
                final String days = loginResult.getExpireDays();
                // No expire days (empty, or the text null) opens the plain main page; otherwise
                // the days go to the expired variant.
                if ("null".equals(days) || days.isEmpty()) {
                    ActivityUtil.gotoMainActivity(activity);
                }
                else {
                    ActivityUtil.gotoMainActivityWithExpired(activity, days, isSkipGesture);
                }
            }
            // ISP tenants are stored with an empty tenant id and name.
            AppSharedPreferences.setString("tenantId", "");
            AppSharedPreferences.setString("tenantName", "");
        }
        // The tenant type is stored as its value, or as an empty string when there is none.
        AppSharedPreferences.setString("tenantType", tenantType != null ? tenantType.getValue() : "");
        BaseApplication.getInstance().setTenantType(loginResult.getTenantType());

        AppSharedPreferences.setBoolean("agree_to_privacy_statement", true);
        AppSharedPreferences.setBoolean("isGuided", true);

        // 默认上次修改账号密码成功
        AppSharedPreferences.setBoolean("remote_account_change_pwd", true);
        AppSharedPreferences.setString("DOMAIN", loginResult.getDomain());
        DefaultActivityAnalyzer.getInstance().init(activity);
        // Started last and not awaited; the address is stored whenever the reply arrives.
        queryHomePublicIpAddr();
    }

    /**
     * 查询IP地址
     */
    private static void queryHomePublicIpAddr() {
        ModuleFactory.getMaintenanceSDKService().getPublicIpAddress(new Callback<PublicIpAddressInfo>() {
            @Override
            public void handle(PublicIpAddressInfo publicIpAddressInfo) {
                String ontPlatAddressIpv4 = publicIpAddressInfo.getOntPlatAddressIpv4();
                // Uses the ONT platform IPv4 address, and falls back to the stored server address
                // when that is empty or the query fails.
                String address = TextUtils.isEmpty(ontPlatAddressIpv4) ? AppSharedPreferences.getString(
                        "SERVERIP") : ontPlatAddressIpv4;
                AppSharedPreferences.setString("home_public_ip_addr", address);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryHomePublicIpAddr is exception: %s", e.toString());
                String address = AppSharedPreferences.getString("SERVERIP");
                AppSharedPreferences.setString("home_public_ip_addr", address);
            }
        });

    }

    /**
     * 显示锁账号的提示
     */
    public static void showLockAccountTip(final Activity activity, final ActionException e) {

        // The lock time is the first space-separated token left after removing the keyword; e.g. a
        // message remainLocktime::90 x gives 90.
        String errMsg = e.getErrorMessage();
        // 获取 锁时间
        String time = errMsg.replace(LOCK_ACCOUNT_KEYWORD, "").split(" ")[0];
        // For one specific application id the time is divided by 60, raised to at least MIN_LOCKED
        // and shown with one decimal: 90 gives 1.5, and 3 gives 0.05, which is raised to 0.1.
        // Other builds put the raw token into the lock message.
        if (TextUtils.equals("com.batelco.smartwifi", BuildConfigHelper.getApplicationId())) {
            float remainTime = Math.max(MIN_LOCKED,
                    StringUtils.stringToInt(time.replace(" ", "")) / (float) 60);
            ToastUtil.show(activity, ErrorCode.getErrorMsg(e.getErrorCode()) + String.format(Locale.ROOT,
                    activity.getString(R.string.remain_lock_times), new DecimalFormat("0.0").format(remainTime)));
        }
        else {
            String remainTime = String.format(Locale.ROOT,
                    activity.getString(com.huawei.netopen.common.R.string.logo_lockErrorTime), time);
            ToastUtil.show(activity, remainTime);
        }
    }

    /**
     * 默认密码提示修改对话框
     */
    public static void showModifyPwdDialog(final Activity activity) {
        // Only the confirm path is overridden here; it opens the password change page.
        new AppMessageDialog.Builder(activity).setMessage(activity.getString(R.string.you_password_is_auto_create))
                .setTitle(com.huawei.netopen.common.R.string.coziest_tip)
                .setPositive(com.huawei.netopen.common.R.string.modify_password)
                .setNegative(com.huawei.netopen.common.R.string.exit)
                .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        ModuleFactory.getMySettingModule().goToModifyPasswordActivity(activity, null, true);
                    }
                }).build().show();
    }

    /**
     * 保存登录信息
     */
    public static void saveLoginInfo(LoginInfo loginInfo, String userName, String areaId) {
        LoginUtil.setLocalLoginFlag(false);
        // The stored account id must be read before it is overwritten below; when it differs from
        // the new one, both show-all flags on the application are reset to true.
        String newAccountID = DataHolder.getInstance().getAccountInfo().getAccountID();
        String oldAccountID = AppSharedPreferences.getString("accountID");
        if (!newAccountID.equals(oldAccountID)) {
            BaseApplication.getInstance().setShowAllForbidden(true);
            BaseApplication.getInstance().setShowAllAllow(true);
        }
        AppSharedPreferences.setString("accountID", newAccountID);
        // The same area id is stored under two keys.
        AppSharedPreferences.setString("area_id", areaId);
        AppSharedPreferences.setString("phone_area_id", areaId);
        LoginUtil.saveData(loginInfo);
    }

    /**
     * 保存隐私声明版本号
     * @param privacyVersionInfo
     * @param callback
     */
    static void signPrivateStatement(final UIActivity activity, final PrivacyVersionInfo privacyVersionInfo,
            final Callback<Boolean> callback) {
        // Stamps the local statement version and the current time on the info before sending it.
        privacyVersionInfo.setSignedVersion(PrivacyManager.getInstance().readLocalVersionFromJs());
        privacyVersionInfo.setSignedTime(System.currentTimeMillis());
        activity.showWaitingScreen();
        ModuleFactory.getMaintenanceSDKService().signOMPrivateStatement(privacyVersionInfo, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                activity.dismissWaitingScreen();
                // The callback receives true whether signing succeeds or fails, so a failed
                // signing does not block login.
                callback.handle(true);
            }

            @Override
            public void exception(ActionException exception) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, "signOMPrivateStatement failed", exception);
                callback.handle(true);
            }
        });
    }

    /**
     * 隐私声明
     */
    static void showAgreePrivateStatement(final UIActivity activity, final PrivacyVersionInfo privacyVersionInfo,
            final Callback<Boolean> callback) {
        // Refusing reports exception -1; agreeing sets both flags and signs at once, and the
        // signing outcome goes to callback.
        final ShowDialogParameter showDialogParameter = getShowDialogParameter(activity);
        ConfirmPrivacyStatementDialog.showMessageDialog(activity, showDialogParameter,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        activity.dismissWaitingScreen();
                        callback.exception(new ActionException("-1"));
                    }

                    @Override
                    public void confirm() {
                        AppSharedPreferences.setBoolean("need_sign_privacy", true);
                        AppSharedPreferences.setBoolean("agree_to_privacy_statement", true);
                        signPrivateStatement(activity, privacyVersionInfo, callback);
                    }
                });
    }

    /**
     * 检查手势状态
     */
    private static void checkGestureStatus(final UIActivity activity, final LoginResult loginResult,
            final String account) {
        ModuleFactory.getMaintenanceSDKService().queryGestureConfig(new Callback<GestureStatusData>() {
            @Override
            public void handle(GestureStatusData gestureStatusData) {
                // Stores whether gestures are enabled, together with the account they belong to.
                AppSharedPreferences.setBoolean("supportGestureStatus", gestureStatusData.isEnabled());
                AppSharedPreferences.setString("supportGestureAccount", account);
                if (gestureStatusData.isEnabled()) {
                    handleLogin(activity, loginResult, account, false, true);
                }
                else {
                    // With gestures disabled, login is recorded first without opening the main
                    // page; then the setup page is prepared when the login screen is the current
                    // activity or the one just below it, and otherwise login is completed again
                    // with the guide shown.
                    handleLogin(activity, loginResult, account, false, false);
                    if (activity instanceof LoginActivityV3) {
                        prepareForSettingGesturePage(activity, loginResult, account);
                    }
                    else {
                        Activity lastActivity = UIActivity.getLastSecondActivity();
                        if (lastActivity instanceof LoginActivityV3) {
                            prepareForSettingGesturePage(activity, loginResult, account);
                        }
                        else {
                            handleLogin(activity, loginResult, account, false, true);
                        }
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryGestureStatus exception: %s", e);
                // A failed query counts as gestures being disabled, and login completes with the
                // guide shown.
                AppSharedPreferences.setBoolean("supportGestureStatus", false);
                handleLogin(activity, loginResult, account, false, true);
            }
        });
    }

    /**
     * 去手势设置界面
     */
    static void jumpToSettingGesture(final UIActivity activity, final String proof, final int strategyMinLength,
            final LoginResult loginResult, final String account) {
        Intent intent = new Intent(activity, LoginSettingGestureActivity.class);
        intent.putExtra("PROOF_STR", proof);
        intent.putExtra("MIN_LENGTH", strategyMinLength);
        // The login result is passed to the setting page as a JSON string, next to the proof and
        // the minimum length.
        intent.putExtra("loginResult", JSON.toJSONString(loginResult));
        intent.putExtra("username", account);
        activity.startActivity(intent);
    }

    private static void prepareForSettingGesturePage(final UIActivity activity, final LoginResult loginResult,
            final String account) {
        LoginActivityV3 loginActivity;
        // The proof must come from the login activity, either the current one or the one just
        // below it; with neither, the step is logged and dropped and nothing else happens.
        if (activity instanceof LoginActivityV3) {
            loginActivity = (LoginActivityV3) activity;
        }
        else {
            Activity lastActivity = UIActivity.getLastSecondActivity();
            if (lastActivity instanceof LoginActivityV3) {
                loginActivity = (LoginActivityV3) lastActivity;
            }
            else {
                Logger.error(TAG, "failed to prepareForSettingGesturePage, activity does not match");
                return;
            }
        }
        // GestureProofCallback goes on to the strategy query and then to the setting page.
        loginActivity.getProofForGesture(new GestureProofCallback(activity, loginResult, account));
    }

    private static void handlePrivacySign(LoginInfo loginInfo, UIActivity activity, boolean needLogout) {
        // needLogout logs the user out and starts the login activity as a single task; otherwise
        // the cache is refreshed, the home page opens and offline push may start.
        if (needLogout) {
            LogoutUtil.getInstance().logOut(activity);
            IntentUtil.startLoginActivitySingleTask(activity);
            return;
        }
        Logger.info(TAG, "gatewayList size = %d ",
                loginInfo.getGatewayInfoList().size());
        LoginUtil.getInstance().refreshOntCacheData(loginInfo);
        LoginJumpUtils.jumpHomeActivity(activity, false);
        if (CloudFeatureUtil.isSupportOfflineMessagePush()) {
            MessagePushProvider messagePushModule = (MessagePushProvider) ModuleManager.getInstance()
                    .getProvider(
                            ModuleName.MESSAGE_PUSH.getModuleName());
            messagePushModule.startOfflineMessagePush();
        }
    }

    public static void handleLogin(LoginInfo loginInfo, final UIActivity activity) {
        Logger.info(TAG, "LoginUtil handleLogin");
        String domain = loginInfo.getDomain();
        String ipServer = CommonServerIpUtil.getUsingServerIp();
        // A real domain that differs from the server in use restarts the login activity; unlike
        // the private handleLogin, the old server is not consulted here.
        if (!(StringUtils.isBlank(domain) || "null".equalsIgnoreCase(domain)) && !domain.equals(ipServer)) {
            IntentUtil.startLoginActivityWithFinish(activity);
            return;
        }
        // The newer check, which also receives the login info, runs when supportPrivacy is 1;
        // otherwise the older check runs.
        if ("1".equals(AppSharedPreferences.getString("supportPrivacy"))) {
            isNeedPrivacySignNew(loginInfo, activity);
        }
        else {
           isNeedPrivacySignOld(loginInfo, activity);
        }
    }

    private static void isNeedPrivacySignOld(LoginInfo loginInfo, UIActivity activity) {
       // Both variants end in handlePrivacySign with the needLogout result.
       PrivacyManager.getInstance()
                .isNeedPrivacySign(needLogout -> handlePrivacySign(loginInfo, activity, needLogout));
    }

    private static void isNeedPrivacySignNew(LoginInfo loginInfo, UIActivity activity) {
      PrivacyManager.getInstance()
                .isNeedPrivacySign(loginInfo, needLogout -> handlePrivacySign(loginInfo, activity, needLogout));
    }

}
