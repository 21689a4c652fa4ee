/*
 * Runs the login screen. It wires the account, phone and gesture inputs, checks what the user
 * entered, and sends a login request through the SDK service. The request is kept in one stored
 * LoginParam so that follow-up requests can reuse it. Results go through the callback built by
 * getLoginCallBack: outside maintenance mode they are handed straight to the custom login
 * provider, while in maintenance mode they may lead to a privacy-statement check or to choosing an
 * NCE region and a second login. Much of the shared state lives in AppSharedPreferences: one
 * method writes gesture support, saved account names and privilege flags, and another reads them.
 * Flags such as isLoginReq and isDiff let the trust and server-switch callbacks resume a login the
 * user started earlier.
 */
package com.huawei.netopen.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.netopen.common.DefaultActivityAnalyzer;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.MySettingProvider;
import com.huawei.netopen.common.contract.TrustDialogListener;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.adapter.GestureLockLayout;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.BadgeUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.view.HwLockView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.LoginResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.NceSystemInfo;
import com.huawei.netopen.module.login.R;
import com.huawei.netopen.module.login.contract.LogActivityContract;
import com.huawei.netopen.module.login.dialog.InputIpSheetDialog;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;
import com.huawei.netopen.support.ModuleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BackKeyHelper;
import unnamed.KeyboardStateObserver;

/**
 * Also serves as its own click listener and trust-dialog listener, so onClick, trustCallBack and
 * untrustCallBack all run on this instance and share its fields.
 */
public class LoginActivityV3 extends BaseLoginActivity implements LogActivityContract, View.OnClickListener, TrustDialogListener {

    private static final String TAG = LoginActivityV3.class.getName();

    /**
     * Used as the initial checked index of the NCE region list; -1 matches no item.
     */
    private static final int DEFAULT_UNCHECK = -1;

    /**
     * Marks the region-list result in onActivityResult; results with any other request code are
     * forwarded to the custom login provider instead.
     */
    private static final int REQUEST_CODE_MODIFY_LOCATION = 20;

    public static final String REGISTER_TYPE = "registerType";

    /**
     * Holds the value last passed to setAreaId. checkLogin uses it for the phone-number rule,
     * whereas getAreaId reads the on-screen text instead.
     */
    private String mAreaId;

    /**
     * Set through setIsDiff. saveIpServer resumes a login after a successful auth init, or
     * restores the old server after a failure, only while this is true.
     */
    private boolean isDiff;

    /**
     * Flipped by the login-type switch and set to true at start-up when the stored
     * supportGestureStatus flag is on; adjustLoginTypeUi shows the layout that matches it.
     */
    private boolean isGestureLogin;

    /**
     * Kept current by the keyboard observer registered in setListener and passed to isUnSafeTouch
     * on every touch of the login button.
     */
    private boolean isShowKeyBoard = false;

    /**
     * Set when the login button is pressed; trustCallBack consumes it to run checkLogin once, and
     * untrustCallBack drops it.
     */
    private boolean isLoginReq;

    private boolean thirdLogin;

    /**
     * Only stored and returned through setTempIpAddress and getTempIpAddress; nothing else in this
     * class reads it.
     */
    private String tempIpAddress;

    /**
     * Only stored and returned through setLogTimes and getLoginTimes.
     */
    private int times;

    /**
     * The last request built by loginWithSdk. It is kept so that the region dialog can resend it
     * with a system id and getProofForGesture can read its password; it is null until the first
     * login attempt.
     */
    private LoginParam loginParam;

    /**
     * Application-wide handler, used here only to delay the gesture reset in clearFirstGesture.
     */
    private final Handler mHandler = BaseApplication.getInstance()
            .getHandler();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // In maintenance mode the capability query is skipped, and getLoginTypeValue then reports
        // ACCOUNT.
        if (!AppIdUtil.isMaintenance()) {
            callbackLoginTypeCapability();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        mTvAreaName.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        // The listener returns whatever isUnSafeTouch decides; on Android, returning true consumes
        // the touch, so the click on the login button does not fire.
        mLoginBtn.setOnTouchListener(
                (view, event) -> isUnSafeTouch(isShowKeyBoard, view, event)
        );
        mForgetPsdBtn.setOnClickListener(this);
        // Returning false reports the long press as not consumed.
        mLogoImg.setOnLongClickListener(v -> {
            showAddWebPopup();
            return false;
        });
        findViewById(R.id.weixin_login_btn).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("LoginType", "WeChat");
            BaseApplication.getInstance().recordEvent("Login", bundle);
            ModuleFactory.getCustomLoginProvider().easyWeChatLogin(this);
        });
        tvLoginType.setOnClickListener(
                v -> {
                    isGestureLogin = !isGestureLogin;
                    adjustLoginTypeUi();
                }
        );
        // The stored flag is written by queryGestureStatus, so gesture login only becomes the
        // default after an earlier gesture-config query reported it as enabled.
        if (AppSharedPreferences.getBoolean("supportGestureStatus", false)) {
            tvLoginType.setVisibility(View.VISIBLE);
            isGestureLogin = true;
        }
        // Runs whatever the flag is, so the visible layout matches isGestureLogin from the start.
        adjustLoginTypeUi();

        KeyboardStateObserver keyboardUtil = new KeyboardStateObserver();
        keyboardUtil.setOnKeyboardStateListener(
                keyboardVisible -> isShowKeyBoard = keyboardVisible
        )
                .observe(mLoginBtn);
    }

    private void showAddWebPopup() {
        InputIpSheetDialog.showAddWebPopup(this, new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                // The Boolean result is not read; after the popup reports back, the area name
                // (common builds only) and the login-type capability are refreshed again.
                if (BuildConfigHelper.isCommon()) {
                    mTvAreaName.setText(AreaUtil.getAreaName(LoginActivityV3.this));
                }
                if (!AppIdUtil.isMaintenance()) {
                    callbackLoginTypeCapability();
                }
            }
        });
    }

    /**
     * Reads the account and password for the current login type, stops with a toast at the first
     * failed check (empty account, empty password, bad phone number), and otherwise records an
     * analytics event, clears the cache, marks the login as not local and sends it through
     * loginWithSdk. Every early exit dismisses the waiting screen and clears both password fields.
     */
    private void checkLogin() {
        String account = mLoginAccount.getText()
                .toString()
                .trim();
        // When isSafeShowUserName is set, the account comes from the value saveLoginAccount stored
        // rather than from the text field.
        if (isSafeShowUserName) {
            account = AppSharedPreferences.getString("loginUserName");
        }
        char[] password = mLoginAccountPsd.getText()
                .toString()
                .toCharArray();
        // Mobile login replaces both the account and the password read above with the phone fields
        // and the phone-number preference.
        if (RestUtil.LoginType.MOBILE.equals(mLoginType)) {
            account = mLoginPhone.getText()
                    .toString()
                    .trim();
            if (isSafeShowUserName) {
                account = AppSharedPreferences.getString("loginPhoneNum");
            }
            password = mLoginPhonePsd.getText()
                    .toString()
                    .toCharArray();
        }
        if (account.isEmpty()) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_007);
            dismissWaitingScreen();
            clearPsdEditText();
            // An empty account also clears the matching account field; the empty-password branch
            // below leaves the account untouched.
            if (RestUtil.LoginType.MOBILE.equals(mLoginType)) {
                mLoginPhone.setText("");
            } else {
                mLoginAccount.setText("");
            }
            return;
        }
        if (SafeCleanPwdUtil.isEmpty(password)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.pw_cannot_empty);
            dismissWaitingScreen();
            clearPsdEditText();
            return;
        }
        // The phone format rule applies only outside maintenance mode, for mobile login, when
        // mAreaId passes the 973 area check.
        if (!AppIdUtil.isMaintenance() && RestUtil.LoginType.MOBILE.equals(mLoginType) && RegionDataUtil
                .areaIdIs973(mAreaId) && !RegionDataUtil.isPhoneNuber973(account)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            dismissWaitingScreen();
            clearPsdEditText();
            return;
        }
        Bundle bundle = new Bundle();
        // A null login type is recorded as ACCOUNT here.
        bundle.putString("LoginType", mLoginType == null ? RestUtil.LoginType.ACCOUNT.name() : mLoginType.name());
        BaseApplication.getInstance().recordEvent(
                "Login", bundle);

        clearCache();

        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
        loginWithSdk(account, password, false);
        // The local char array is wiped after the request has been issued, and the request itself
        // completes asynchronously.
        SafeCleanPwdUtil.clearPwdChars(password);
    }

    private static boolean isSupportThirdPartyLogin() {
        // Third-party login needs both the WEI_XIN module to be registered and the server to be in
        // the China region; if either is missing, the result is false.
        return ModuleManager.getInstance()
                .getProvider(ModuleName.WEI_XIN.getModuleName()) != null && CommonServerIpUtil.isChinaRegion();
    }

    /**
     * Stores the last login type, builds loginParam from the on-screen area number and the
     * credentials, flags whether this is a gesture login, then shows the waiting screen and calls
     * the SDK login with this activity's callback.
     */
    private void loginWithSdk(String account, char[] password, boolean isGesture) {
        DefaultActivityAnalyzer.getInstance()
                .init(this);
        AppSharedPreferences.setString("LAST_LOGIN_TYPE", mLoginType.getValue());
        loginParam = LoginUtilsV3.getLoginParams(
                mTvAreaNum.getText()
                        .toString(), account, password, mLoginType);
        loginParam.setGestureLogin(isGesture);
        showWaitingScreen();
        ModuleFactory.getSDKService().login(loginParam, this.getLoginCallBack(this));
    }

    @Override
    public Callback<LoginInfo> getLoginCallBack(final UIActivity activity) {
        return new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo info) {
                // Outside maintenance mode, every successful result is handed to the custom login
                // provider without the checks below.
                if (!AppIdUtil.isMaintenance()) {
                    ModuleFactory.getCustomLoginProvider()
                            .loginHandler(activity, info);
                    return;
                }
                // In maintenance mode, a saved token or client id leads to the privacy-statement
                // check, and the provider only receives the result when the check answers true.
                if (!StringUtils.isEmpty(AppSharedPreferences.getString("token")) || !StringUtils
                        .isEmpty(AppSharedPreferences.getString("clientId"))) {
                    LoginUtilsV3.checkPrivateStatement(
                            LoginActivityV3.this,
                            new CommonCallbackUtil.CommonCallback<Boolean>() {
                                @Override
                                public void handle(Boolean flag) {
                                    if (flag) {
                                        ModuleFactory.getCustomLoginProvider()
                                                .loginHandler(activity, info);
                                    }
                                }

                                @Override
                                public void exception(ActionException actionException) {
                                    // If the statement check fails, the drawn gesture is reset and
                                    // the session is logged out.
                                    mGestureLockLayout.resetGesture();
                                    LogoutUtil.getInstance()
                                            .logOut(activity);
                                }
                            }
                    );
                } else {
                    dismissWaitingScreen();
                    // With neither a token nor a client id saved, the result is cast to
                    // LoginResult and its NCE system list is offered for selection.
                    LoginResult loginResult = (LoginResult) info;
                    Logger.info(TAG, "globalStatus is %d", loginResult.getGlobalStatus());
                    showChooseNceRegionDialog(loginResult.getNceSystemInfoList());
                }
            }

            @Override
            public void exception(ActionException actionException) {
                ModuleFactory.getCustomLoginProvider()
                        .loginHandlerError(activity, actionException);
                // Reset the device privilege flags after a failed login
                AppSharedPreferences.setBoolean("common", "rebootDevice", false);
                AppSharedPreferences.setBoolean("common", "wifiSetting", false);
            }
        };
    }

    /**
     * Builds two parallel lists, ids and names, from the NCE systems, so the index the user picks
     * in the name list selects the id at that same index. An empty or null list only shows an
     * operate-failed toast.
     */
    private void showChooseNceRegionDialog(List<NceSystemInfo> nceSystemInfoList) {
        if (nceSystemInfoList == null || nceSystemInfoList.isEmpty()) {
            Logger.info(TAG, "nceSystemInfoList is empty or null");
            ToastUtil.show(this, com.huawei.netopen.common.R.string.operate_failed);
            return;
        }
        final List<String> systemIds = new ArrayList<>();
        List<String> systemNames = new ArrayList<>();
        for (NceSystemInfo nceSystemInfo : nceSystemInfoList) {
            systemIds.add(nceSystemInfo.getSystemId());
            systemNames.add(nceSystemInfo.getSystemName());
        }

        String[] items = systemNames.toArray(new String[0]);
        DialogUtil.showUncancelableCheckListDialog(
                this,
                getString(R.string.select_nce_region),
                items,
                DEFAULT_UNCHECK,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        // Resends the stored loginParam with the chosen system id through the same
                        // callback, so the second response goes through getLoginCallBack's
                        // branches again.
                        loginParam.setSystemId(systemIds.get(which));
                        showWaitingScreen();
                        ModuleFactory.getSDKService().login(loginParam, getLoginCallBack(LoginActivityV3.this));
                    }
                }
        );
    }

    @Override
    public void setIsDiff(boolean isDiffAccount) {
        isDiff = isDiffAccount;
    }

    @Override
    public void setIsLoginReq(boolean isLoginReq) {
        this.isLoginReq = isLoginReq;
    }

    @Override
    public void setBlackPrivilege(LoginResult loginInfo) {
        String blackPrivilege = loginInfo.getBlackPrivilege();
        // Each privilege stays enabled unless its name appears anywhere in the black-privilege
        // string (a substring match). For example, "rebootDevice" stores rebootDevice=false and
        // wifiSetting=true.
        AppSharedPreferences.setBoolean("common", "rebootDevice", !blackPrivilege.contains("rebootDevice"));
        AppSharedPreferences.setBoolean("common", "wifiSetting", !blackPrivilege.contains("wifiSetting"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are passed to BackKeyHelper, and the method returns false for every key,
        // including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BackKeyHelper.handleBack(this);
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearPsdEditText();
        // Password fields are emptied whenever the screen stops, and the app badge count is reset
        // to zero.
        BadgeUtil.setBadgeCount(getApplicationContext(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view holds focus, the touch is consumed here and the base class never sees it.
        if (getCurrentFocus() != null) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.login_button) {
            // Sets isLoginReq before checkLogin so that, if a trust dialog interrupts,
            // trustCallBack can resume this same login.
            isLoginReq = true;
            BaseApplication.getInstance()
                    .setGoLocalLogin(false);
            BaseApplication.getInstance()
                    .setGoRegister(false);
            BaseApplication.getInstance()
                    .setShowTrustDialog(true);
            checkLogin();
        } else if (viewId == R.id.forgetPassword_button) {
            MySettingProvider module = ModuleFactory.getMySettingModule();
            Bundle bundle = new Bundle();
            bundle.putBoolean("SupportEmail", BaseApplication.getInstance()
                    .isAppSupportEmail());
            module.goToFindPasswordActivity(this, bundle);
        } else if (viewId == R.id.location_change) {
            startActivityForResult(new Intent(this, IntentUtil.getRegionListActivity()), REQUEST_CODE_MODIFY_LOCATION);
        }
    }

    @Override
    public void clearPsdEditText() {
        mLoginPhonePsd.setText("");
        mLoginAccountPsd.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the region list refreshes the area name and reinitialises the login view.
        if (requestCode == REQUEST_CODE_MODIFY_LOCATION) {
            refreshAreaName();
            initLogin();
        } else {
            ModuleFactory.getCustomLoginProvider()
                    .onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void refreshAreaName() {
        if (BuildConfigHelper.isCommon()) {
            mTvAreaName.setText(AreaUtil.getAreaName(this));
        }
    }

    /**
     * Re-queries the login-type capability outside maintenance mode and, if a login was pending,
     * clears the flag before calling checkLogin, so each button press is retried at most once.
     */
    @Override
    public void trustCallBack() {
        if (!AppIdUtil.isMaintenance()) {
            callbackLoginTypeCapability();
        }
        if (isLoginReq) {
            isLoginReq = false;
            checkLogin();
        }
    }

    @Override
    public void untrustCallBack() {
        Logger.info(TAG, "untrust callback");
        isLoginReq = false;
        clearPsdEditText();
    }

    @Override
    public void queryGestureStatus() {
        // On success, stores whether gesture login is enabled together with the current
        // userAccount; setListener and the gesture completion handler later read these. On
        // failure, only the enabled flag is set to false.
        ModuleFactory.getMaintenanceSDKService().queryGestureConfig(
                new Callback<GestureStatusData>() {
                    @Override
                    public void handle(GestureStatusData data) {
                        String account = AppSharedPreferences.getString("userAccount");
                        AppSharedPreferences.setBoolean("supportGestureStatus", data.isEnabled());
                        AppSharedPreferences.setString("supportGestureAccount", account);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "queryGestureStatus exception: %s", e);
                        AppSharedPreferences.setBoolean("supportGestureStatus", false);
                    }
                });
    }

    @Override
    public void clearFirstGesture() {
        // The gesture is reset 500 ms later on the shared handler rather than immediately.
        mHandler.postDelayed(
                () -> mGestureLockLayout.resetGesture(), 500);
    }

    @Override
    protected void initGestureViews() {
        // Each lock point is drawn by a new HwLockView created through this factory.
        mGestureLockLayout.setLockView(() -> new HwLockView(this));

        mGestureLockLayout.setMode(0);
        mGestureLockLayout.setOnLockResetListener(new GestureLockLayout.OnLockResetListener() {
            @Override
            public void onLockComplete(List<Integer> lst) {
                // Each gesture point index is mapped to a password character starting at '1'
                char[] password = new char[lst.size()];
                // For example, the points [0, 4, 8] become the characters '1', '5', '9', giving
                // the password "159".
                for (int i = 0; i < lst.size(); i++) {
                    password[i] = (char) (lst.get(i) + 49);
                }

                Bundle bundle = new Bundle();
                bundle.putString("LoginType", "Gesture");
                BaseApplication.getInstance().recordEvent("Login", bundle);
                // The username comes from the account stored by queryGestureStatus, not from any
                // text field.
                String gestureLoginUsername = AppSharedPreferences.getString("supportGestureAccount");
                loginWithSdk(gestureLoginUsername, password, true);
            }

            @Override
            public void onLockChecked(boolean only, List<Integer> lst) {
            }

            @Override
            public void onLockStateChanged(int id, int err) {
            }
        });
    }

    @Override
    public void saveIpServer(String ip) {
        // Re-initialises HwAuth against the given server address. When isDiff is false, success
        // does nothing further.
        LoginUtil.initWithHwAuth(
                ip, new Callback<HwAuthResult>() {
                    @Override
                    public void handle(HwAuthResult authResult) {
                        if (isDiff) {
                            // After a successful switch, the login resumes by the path that
                            // started it: WeChat when the third-login flag is set, otherwise the
                            // account or phone check.
                            if (isThirdLogin()) {
                                ModuleFactory.getCustomLoginProvider().easyWeChatLogin(LoginActivityV3.this);
                            } else {
                                checkLogin();
                            }
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, exception.toString());
                        clearPsdEditText();
                        // A failed switch goes back to the old server, as a failed login there does.
                        if (isDiff) {
                            LoginUtilsV3.restoreOldServer(LoginActivityV3.this);
                        }
                    }
                }
        );
    }

    @Override
    public void callbackLoginTypeCapability() {
        callbackCloudFeature(new CommonCallbackUtil.CommonCallback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> map) {
                // For example, a registerType of "2,4" enables email support and also enables
                // third-party login, provided isSupportThirdPartyLogin is true. A missing map or
                // key disables both.
                if (map != null && map.get(LoginActivityV3.REGISTER_TYPE) != null) {
                    refreshLoginTypeResult(
                            map.get(LoginActivityV3.REGISTER_TYPE).contains("2"),
                            map.get(LoginActivityV3.REGISTER_TYPE).contains("4")
                                    && LoginActivityV3.isSupportThirdPartyLogin()
                    );
                } else {
                    refreshLoginTypeResult(false, false);
                    Logger.debug(TAG, "getCloudFeatureWithoutLogin support type %s", map != null ? map.get(
                            LoginActivityV3.REGISTER_TYPE) : "map is null");
                }
            }
        });
    }

    private void refreshLoginTypeResult(boolean isSupportEmail, boolean isSupportThirdPartyLogin) {
        BaseApplication.getInstance().setPlatformSupportEmail(isSupportEmail);
        // For account login the email support changes the account hint; for other types it changes
        // the label of the login-type switch.
        if (RestUtil.LoginType.ACCOUNT.equals(mLoginType)){
            mLoginAccount.setHint(isSupportEmail
                    ? R.string.username_and_email
                    : com.huawei.netopen.common.R.string.logo_username);
        } else {
            mTvLoginTypeSwitch.setText(isSupportEmail
                    ? R.string.login_with_username_email
                    : R.string.login_with_username);
        }
        // The third-party flag is saved in preferences as well as deciding whether the easy-login
        // row is shown.
        AppSharedPreferences.setBoolean("isSupportThirdPartyLogin", isSupportThirdPartyLogin);
        mRlEasyLoginLayout.setVisibility(isSupportThirdPartyLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void callbackNceCloudFeature() {
        // Calls the inherited query with a null callback, so refreshLoginTypeResult does not run
        // from this path.
        super.callbackCloudFeature(null);
    }

    @Override
    public void refreshAreaNameInfo() {
        // Calls the base-class refreshAreaName directly, bypassing this class's common-build
        // check.
        super.refreshAreaName();
    }

    @Override
    public void adjustLoginTypeUi() {
        // The switch label names the other mode: in gesture mode it offers account and password
        // login, and in account mode it offers gesture login.
        if (isGestureLogin) {
            findViewById(R.id.ll_account_login).setVisibility(View.GONE);
            findViewById(R.id.ll_gesture_login).setVisibility(View.VISIBLE);
            tvLoginType.setText(R.string.account_pwd_login_type);
        } else {
            findViewById(R.id.ll_account_login).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_gesture_login).setVisibility(View.GONE);
            tvLoginType.setText(R.string.gesture_login_type);
        }
    }

    @Override
    public void disableLoginType() {
        tvLoginType.setVisibility(View.GONE);
    }

    @Override
    public void saveLoginAccount(String account) {
        // Saves under the key that checkLogin reads back when isSafeShowUserName is set:
        // loginPhoneNum for mobile login, loginUserName otherwise.
        if (RestUtil.LoginType.MOBILE.equals(mLoginType)) {
            AppSharedPreferences.setString("loginPhoneNum", account);
        } else {
            AppSharedPreferences.setString("loginUserName", account);
        }
    }

    @Override
    public boolean getIsGestureLogin() {
        return isGestureLogin;
    }

    @Override
    public void setIsGestureLogin(boolean isGesture) {
        isGestureLogin = isGesture;
    }

    @Override
    public String getTempIpAddress() {
        return tempIpAddress;
    }

    @Override
    public void setTempIpAddress(String address) {
        tempIpAddress = address;
    }

    @Override
    public boolean isDiff() {
        return isDiff;
    }

    @Override
    public String getAccountName() {
        return mLoginAccount.getText()
                .toString()
                .trim();
    }

    @Override
    public char[] getLoginPwd() {
        return new char[0];
    }

    @Override
    public int getLoginTimes() {
        return times;
    }

    @Override
    public void setLogTimes(int logTimes) {
        times = logTimes;
    }

    @Override
    public void setThirdLogin(boolean isThirdLogin) {
        thirdLogin = isThirdLogin;
    }

    @Override
    public boolean isThirdLogin() {
        return thirdLogin;
    }

    @Override
    public String getLoginTypeValue() {
        // In maintenance mode this returns ACCOUNT whatever mLoginType holds.
        return AppIdUtil.isMaintenance() ? RestUtil.LoginType.ACCOUNT.getValue() : mLoginType.getValue();
    }

    @Override
    public String getAreaId() {
        // Reads the visible area number, which can differ from mAreaId if the text was changed
        // without setAreaId.
        return mTvAreaNum.getText()
                .toString()
                .trim();
    }

    @Override
    public void setAreaId(String areaId) {
        // Updates both the field used by the phone check and the text that getAreaId and
        // loginWithSdk read.
        mAreaId = areaId;
        mTvAreaNum.setText(areaId);
    }

    @Override
    public String getPhoneNum() {
        return mLoginPhone.getText()
                .toString()
                .trim();
    }

    /**
     * 获取手势密码校验证
     *
     * @param callback 解锁回调
     */
    public void getProofForGesture(final Callback<String> callback) {
        // Sends the password from the last stored login request, or an empty string before any
        // login has been made, for gesture credential verification, and passes the returned proof
        // or the error straight to the caller's callback.
        ModuleFactory.getMaintenanceSDKService().gestureVerifiedCredential(loginParam == null ? "" : loginParam.getPassword(),
                new Callback<GestureStatusData>() {
                    @Override
                    public void handle(GestureStatusData data) {
                        callback.handle(data.getProof());
                    }

                    @Override
                    public void exception(ActionException exception) {
                        callback.exception(exception);
                    }
                });

    }
}
