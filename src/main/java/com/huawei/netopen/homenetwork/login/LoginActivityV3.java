/*
 * Drives the login screen: it reads a phone or account name and password, checks them, sends them
 * through the SDK login call, and then routes a successful reply through an optional second-factor
 * screen, a password-expiry warning and a possible server switch before saving the result and
 * navigating on. When the reply carries a domain other than the current or previously stored
 * server, the activity sets isServerSwitching, stores the new server in preferences, authenticates
 * there and repeats the same login (WeChat or credentials), so the login runs twice in that case.
 * isServerSwitching, isWeChatAccount and oldServerIp are shared by proceedLogin,
 * authenticateDomain, handleLoginError and revertServerSwitch so a failed switch can be undone.
 * Cloud feature flags are fetched on start, on resume and after region changes, and they decide
 * the username/email hints and whether the WeChat entry is shown.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.module.mysetting.activity.FindPasswordActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.entity.MultiFactorAuthentication;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.main.GatewayInfoManager;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.module.core.utils.AreaTypes;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil.ResultCallback;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RestUtil;

import java.util.Map;

import unnamed.AccountBindInfoJson;
import unnamed.ActivityStateHelper;
import unnamed.AppModeHelper;
import unnamed.LoadingCallback;
import unnamed.LoginKickHelper;
import unnamed.LoginRequestHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.support.ModuleManager;
import unnamed.PreferenceStore;
import unnamed.RegionConfirmHelper;
import unnamed.WeChatPlatform;

/**
 * This activity is for app login
 *
 */

public class LoginActivityV3 extends BaseLoginActivity implements View.OnClickListener, LoadingCallback {
    /**
     * Key in the cloud feature map whose value is scanned for the characters "2" (username/email)
     * and "4" (WeChat) in loadCloudFeatures.
     */
    public static final String REGISTER_TYPE_KEY = "registerType";

    public static final int OTHER_REQUEST_CODE = 22;

    /**
     * Request code for the area selection screen; its result reloads the area id, resets the SDK
     * session and refetches features.
     */
    private static final int LOCATION_REQUEST_CODE = 20;

    /**
     * Request code for LoginDoubleCheckActivity; an OK result carries the LoginInfo that continues
     * the normal login path.
     */
    private static final int DOUBLE_CHECK_REQUEST_CODE = 21;

    private static final String LOG_TAG = LoginActivityV3.class.getName();

    /**
     * True from the moment proceedLogin sees a new domain until the repeated login there finishes
     * or fails; it changes how auth callbacks and login errors are handled.
     */
    private boolean isServerSwitching;

    /**
     * Area id for phone login, taken from area selection results; it decides whether the phone
     * number format check in attemptLogin applies.
     */
    private String phoneAreaId;

    /**
     * Set when login fails with an untrusted certificate error; onResumeCheck then retries
     * attemptLogin once and onUntrustCallback clears it.
     */
    private boolean untrustedCertificate;

    /**
     * Remembers whether the account that triggered a server switch is a WeChat account, so the
     * repeated login after authenticateDomain takes the same route.
     */
    private boolean isWeChatAccount;

    /**
     * Server domain in use before a switch; used to re-authenticate and to restore SERVERIP when
     * the switch fails.
     */
    private String oldServerIp;

    private void updateLocationText() {
        if (AreaUtil.isLocationEnabled()) {
            locationChangeTextView.setText(AreaUtil.getAreaName(this));
        }
    }

    /**
     * Common continuation for every successful login (credentials, WeChat, second factor): it
     * picks the user name, stores contact details, and continues either at once or after the
     * password-expiry warning is answered.
     */
    private void handleLoginInfo(LoginInfo info) {

        // The name comes from the phone field for MOBILE login and from the account field
        // otherwise; an auto-filled form uses the stored name instead of the field text.
        String username = (RestUtil.LoginType.MOBILE.equals(loginType) ? phoneEditText : accountEditText).getText().toString().trim();

        if (isAutoFilled) {
            username = PreferenceStore.getString(RestUtil.LoginType.ACCOUNT.equals(loginType) ? "loginUserName" : "loginPhoneNum");
        }

        PreferenceStore.putString("phone", info.getPhone());
        PreferenceStore.putString("email", info.getEmail());

        // Read now so the deferred callback below uses the area code shown at this moment.
        final String areaCode = areaNumTextView.getText().toString();

        String pwdRemainValidDays = info.getWarnBeforePwdInvalidDays();
        int pwdInvalidDay = info.getPwdRemainValidDays();
        // warn before the password becomes invalid
        if (!TextUtils.isEmpty(pwdRemainValidDays) && pwdInvalidDay <= StringUtils.stringToInt(pwdRemainValidDays)) {
            // Copied to a final local because username is reassigned above and the anonymous
            // callback can only capture effectively final variables.
            final String name = username;
            LoginRequestHelper.showPasswordExpireWarning(this, pwdInvalidDay, new ResultCallback<Boolean>() {
                @Override
                public void handle(Boolean result) {
                    proceedLogin(info, name, areaCode);
                }
            });
            // The login continues only from the dialog callback, so returning here keeps
            // proceedLogin from running twice.
            return;
        }
        proceedLogin(info, username, areaCode);
    }

    // 执行用户登录
    @SuppressWarnings("squid:S134")
    private void attemptLogin() {
        // Reads the account name and password, or the phone fields for MOBILE login; auto-filled
        // forms take the stored name. The password is kept as a char array so it can be wiped
        // after the request is built.
        String loginName = accountEditText.getText().toString().trim();

        if (isAutoFilled) {
            loginName = PreferenceStore.getString("loginUserName");
        }

        char[] password = accountPasswordEditText.getText().toString().toCharArray();

        if (RestUtil.LoginType.MOBILE.equals(loginType)) {
            loginName = phoneEditText.getText().toString().trim();

            if (isAutoFilled) {
                loginName = PreferenceStore.getString("loginPhoneNum");
            }

            password = phonePasswordEditText.getText().toString().toCharArray();
        }

        // Each failed check shows a message, hides the waiting screen and empties both password
        // fields before returning.
        if (loginName.isEmpty()) {
            ToastUtil.show(this, R.string.error_007);
            dismissWaitingScreen();
            clearInputs();
            return;
        }

        if (SafeCleanPwdUtil.isEmpty(password)) {
            ToastUtil.show(this, R.string.pw_cannot_empty);
            dismissWaitingScreen();
            clearInputs();
            return;
        }

        // 部分区域需要校验手机号格式
        if (RestUtil.LoginType.MOBILE.equals(loginType) && RegionDataUtil.areaIdIs973(phoneAreaId)
                && !RegionDataUtil.isPhoneNuber973(loginName)) {
            ToastUtil.show(this, R.string.phone_check_invalid);
            dismissWaitingScreen();
            clearInputs();
            return;
        }
        // The cached user data is cleared and the local login status set to false before the new
        // credentials are sent.
        clearUserCache();
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLoginStatus(false);
        loginWithCredentials(loginName, password);
        // Wipes the password chars after loginWithCredentials returns, by which point the
        // LoginParam has already been built from them.
        SafeCleanPwdUtil.clearPwdChars(password);
    }

    /**
     * Empties only the two password fields; the name fields are kept.
     */
    private void clearInputs() {
        phonePasswordEditText.setText("");
        accountPasswordEditText.setText("");
    }

    /**
     * Looks up the optional WeChat provider and does nothing if it is absent; on authorization the
     * returned code goes to loginWithWeChatCode.
     */
    private void startWeChatLogin() {
        WeChatPlatform wechatPlatform = (WeChatPlatform) ModuleManager.getInstance().getProvider("weixin");
        if (wechatPlatform == null) {
            return;
        }

        wechatPlatform.authorize(this, this::loginWithWeChatCode);
    }

    /**
     * Decides from the domain in the login reply whether the user belongs on another server. A
     * blank or "null" domain, or the second pass of a switch, falls through to saving the result;
     * a domain equal to the current or previous server is refused; any other domain starts a
     * switch and returns, leaving entry to the repeated login.
     */
    private void proceedLogin(LoginInfo info, String username, String areaCode) {
        String oldDomain = AreaTypes.getServerDomain();
        String previousFromOldDomain = PreferenceStore.getString("OLD_SERVERIP");

        if (StringUtils.isBlank(info.getDomain()) || "null".equalsIgnoreCase(info.getDomain())) {
            // do nothing
        } else if (info.getDomain().equals(oldDomain) || info.getDomain().equals(previousFromOldDomain)) {
            // The reply points back to the current or previous server, so the login is refused and
            // SERVERIP is set back to the previous value instead of switching again.
            ToastUtil.show(LoginActivityV3.this, getString(R.string.logo_catogory_error));
            PreferenceStore.putString("SERVERIP", previousFromOldDomain);
            dismissWaitingScreen();

            clearInputs();
            return;
        } else if (!isServerSwitching) {
            // The account type is recorded before authenticating elsewhere so authenticateDomain
            // can repeat the login the same way.
            isWeChatAccount = AccountType.MICRO_MSG.equals(MobileSDKInitalCache.getInstance().getLoginBean().getAccountType());
            isServerSwitching = true;
            oldServerIp = oldDomain;

            // Both servers are persisted before authenticating; authenticateDomain's failure
            // branch puts SERVERIP back to oldServerIp.
            PreferenceStore.putString("OLD_SERVERIP", oldDomain);
            PreferenceStore.putString("SERVERIP", info.getDomain());
            authenticateDomain(info.getDomain());
            return;
        }

        // Reaching here with the flag set means this is the repeated login on the new server, so
        // the switch state is closed.
        if (isServerSwitching) {
            isWeChatAccount = false;
            isServerSwitching = false;

            PreferenceStore.putString("OLD_SERVERIP", oldDomain);
        }

        Logger.debug(LOG_TAG, "gatewayList size = %s ", String.valueOf(info.getGatewayInfoList().size()));

        // Saved before the default-password check, so the result is stored even when the user must
        // change the password first.
        LoginRequestHelper.saveLoginResult(info, username, areaCode);

        // A default password stops the flow at a change-password prompt; navigation happens only
        // in the other branch.
        if (info.isDefaultPassword()) {
            dismissWaitingScreen();
            LoginRequestHelper.showModifyDefaultPassword(this);
        } else {
            AppModeHelper.setLocalMode(false);

            PreferenceStore.putString("bindFamilyList",
                    JSON.toJSONString(info.getGatewayInfoList()));

            saveLoginName(username);
            String hasPrivacy = PreferenceStore.getString("supportPrivacy");

            // When the privacy check applies, a pending sign request (need_sign_privacy) is
            // handled first; otherwise a supportPrivacy value of "1" selects the privacy
            // navigation path.
            if (GatewayInfoManager.isPrivacyCheckRequired()) {
                if (PreferenceStore.getBoolean("need_sign_privacy")) {
                    signPrivacyThenEnter(info);
                    // Cleared right after signing starts, so the next login does not ask to sign
                    // again.
                    PreferenceStore.putBoolean("need_sign_privacy", false);
                    return;
                }

                if ("1".equals(hasPrivacy)) {
                    GatewayInfoManager.getInstance().navigateWithSupportPrivacy(this, info);
                } else {
                    GatewayInfoManager.getInstance().navigateWithoutPrivacy(this, info);
                }
            } else {
                // Without the privacy check the login info is saved and home opens directly.
                AppModeHelper.getInstance().saveLoginInfo(info);
                HomeNavigator.navigateHome(this, false);
            }
        }
    }

    /**
     * Maps login failures to the UI. Outside a switch, codes "-2" and "-3" go to LoginKickHelper,
     * "105" opens an error dialog, licence expiry and role mismatch show fixed messages, and
     * anything else shows the text from ErrorMessageUtil. During a switch every failure reverts to
     * the old server and shows the category error.
     */
    private void handleLoginError(ActionException e, String loginName) {
        String errorInfo;
        if (!isServerSwitching) {
            if ("-2".equals(e.getErrorCode()) || "-3".equals(e.getErrorCode())) {
                LoginKickHelper.getInstance().kick(this);
                return;
            } else if ("105".equals(e.getErrorCode())) {
                dismissWaitingScreen();
                LoginRequestHelper.showLoginErrorDialog(this, e);
                return;
            } else if ("HomeGatewayService.licence.expire".equals(e.getErrorCode())) {
                dismissWaitingScreen();
                ToastUtil.show(this, R.string.error_licence_expire);
                return;
            } else if ("LHConsumerService.login.accountRoleMismatch".equals(e.getErrorCode())) {
                dismissWaitingScreen();
                ToastUtil.show(this, R.string.operate_failed);
                return;
            } else {
                dismissWaitingScreen();
                errorInfo = ErrorMessageUtil.getErrorMessage(e.getErrorCode());
            }
        } else {
            revertServerSwitch();
            errorInfo = getString(R.string.logo_catogory_error);
        }
        ToastUtil.show(this, errorInfo);
    }

    /**
     * Clears the switch flag first so the auth callback for the old server starts no new login,
     * then re-authenticates on oldServerIp if one was stored.
     */
    private void revertServerSwitch() {
        isServerSwitching = false;
        if (!StringUtils.isEmpty(oldServerIp)) {
            authenticateDomain(oldServerIp);
        }
        dismissWaitingScreen();
    }

    /**
     * WeChat is offered only when the provider module is present and the area supports it.
     */
    private static boolean isWeChatAvailable() {
        return ModuleManager.getInstance().getProvider("weixin") != null
                && AreaTypes.isWeChatSupported();
    }

    // 微信登录
    private void loginWithWeChatCode(final String code) {
        // Third-party login with type "4", the same value that marks WeChat in the register type
        // features; success joins the common handleLoginInfo path.
        LoginRequestHelper.loginWithThirdParty(this, code, "4",
                new ResultCallback<LoginInfo>() {
                    @Override
                    public void handle(LoginInfo info) {
                        handleLoginInfo(info);
                    }
                });
    }

    /**
     * Called after an area change: re-initialises the SDK, resets the session and clears gateway
     * data.
     */
    private void resetAppState() {
        BaseApplication.getInstance().initSdk();
        BaseApplication.getInstance().resetSession();

        GatewayInfoManager.getInstance().clear();
    }

    /**
     * Long-pressing the logo opens the region confirmation; returning false leaves the long click
     * unconsumed.
     */
    private boolean onLogoLongClick(View v) {
        showRegionConfirm();
        return false;
    }

    private void loginWithCredentials(String loginName, char[] password) {
        // The login type is stored before the request, so it is kept even when the login fails.
        PreferenceStore.putString("LAST_LOGIN_TYPE", loginType.getValue());
        LoginParam loginParam = LoginRequestHelper.buildLoginParam(areaNumTextView.getText()
                .toString(), loginName, password, loginType);

        showWaitingScreen();
        ModuleFactory.getSDKService().login(loginParam, new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo info) {
                // Account details are stored on every successful reply, before the second-factor
                // check.
                PreferenceStore.putString("accountRemainTime", info.getAccountRemainTime());
                PreferenceStore.putBoolean("isThirdPartyLogin", false);
                PreferenceStore.putString("bindAccount", AccountBindInfoJson.toJson(info.getAccountBindInfo()));
                MultiFactorAuthentication multiFactorAuthentication = info.getMultiFactorAuthentication();
                // When multi-factor authentication is enabled, the code screen opens with the
                // value from the reply and its result returns under DOUBLE_CHECK_REQUEST_CODE;
                // otherwise the reply goes straight to handleLoginInfo.
                if (multiFactorAuthentication != null && "enable".equalsIgnoreCase(multiFactorAuthentication.getEnable())) {
                    dismissWaitingScreen();

                    Intent intent = new Intent(LoginActivityV3.this, LoginDoubleCheckActivity.class);
                    intent.putExtra(LoginDoubleCheckActivity.EXTRA_PHONE_NUM, multiFactorAuthentication.getValue());
                    startActivityForResult(intent, DOUBLE_CHECK_REQUEST_CODE);
                } else {
                    handleLoginInfo(info);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "Login exception : %s", e.toString());
                // An untrusted certificate only sets the flag and hides the waiting screen without
                // clearing inputs; onResumeCheck retries the login later.
                if ("Untrusted Certificates".equals(e.getErrorCode())) {
                    untrustedCertificate = true;
                    Logger.error(LOG_TAG, "Untrusted Certificates");
                    dismissWaitingScreen();
                } else {
                    clearInputs();
                    handleLoginError(e, loginName);
                }
                // The attempted name is stored on every failure, certificate errors included.
                PreferenceStore.putString("userAccount", loginName);
            }
        });
    }

    private void onWeChatLoginClick(View view) {
        startWeChatLogin();
    }

    // Authenticate on the new server, then log in again there
    private void authenticateDomain(String domain) {
        // Success continues only while a switch is in progress, repeating the login as WeChat or
        // credentials as recorded; after revertServerSwitch the flag is false, so
        // re-authenticating on the old server starts nothing.
        AppModeHelper.authenticate(domain, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                if (isServerSwitching) {
                    if (isWeChatAccount) {
                        startWeChatLogin();
                    } else {
                        attemptLogin();
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, e.toString());
                clearInputs();
                // A failed switch restores SERVERIP, reverts and shows the category error; outside
                // a switch only the inputs are cleared.
                if (isServerSwitching) {
                    PreferenceStore.putString("SERVERIP", oldServerIp);
                    revertServerSwitch();
                    ToastUtil.show(LoginActivityV3.this, getString(R.string.logo_catogory_error));
                }
            }
        });
    }

    /**
     * Stores the name under the key for the current login type, the same keys attemptLogin reads
     * for auto-filled forms.
     */
    private void saveLoginName(String loginName) {
        PreferenceStore.putString(RestUtil.LoginType.MOBILE.equals(loginType) ? "loginPhoneNum" : "loginUserName", loginName);
    }

    private void showRegionConfirm() {
        RegionConfirmHelper.showConfirmDialog(this, new ResultCallback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                // After the region dialog, refreshes the area label when location is on and
                // reloads the cloud features for that region.
                if (AreaUtil.isLocationEnabled()) {
                    BaseLoginActivity activity = LoginActivityV3.this;
                    activity.locationChangeTextView.setText(AreaUtil.getAreaName(activity));
                }
                loadCloudFeatures();
            }
        });
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        locationChangeTextView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        logoImage.setOnLongClickListener(this::onLogoLongClick);

        // WeChat Login Button
        findViewById(R.id.weixin_login_btn).setOnClickListener(this::onWeChatLoginClick);
    }

    @Override
    public void onUntrustCallback() {
        Logger.info(LOG_TAG, "untrust callback");
        untrustedCertificate = false;
        clearInputs();
    }

    @Override
    public void onResumeCheck() {
        loadCloudFeatures();
        if (untrustedCertificate) {
            untrustedCertificate = false;
            attemptLogin();
        }
    }

    // Load cloud features and determine registration type
    public void loadCloudFeatures() {
        fetchCloudFeatures(new ResultCallback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> map) {
                // The register type is checked with contains, so a value such as "2,4" enables
                // username/email and, if isWeChatAvailable, WeChat, while "2" enables only
                // username/email. A missing map or key disables both.
                if (null != map && map.get(REGISTER_TYPE_KEY) != null) {
                    boolean supportUsernameEmail = map.get(REGISTER_TYPE_KEY).contains("2");
                    boolean supportWeChat = map.get(REGISTER_TYPE_KEY).contains("4") && isWeChatAvailable();
                    applyRegisterType(supportUsernameEmail, supportWeChat);
                } else {
                    applyRegisterType(false, false);
                    Logger.debug(LOG_TAG,
                            "getCloudFeatureWithoutLogin support type %s",
                            (map != null) ? map.get(REGISTER_TYPE_KEY) : "map is null");
                }
            }
        });
    }

    /**
     * Stores email support app-wide, adjusts the account hint or the phone-mode switch label, and
     * shows the easy-login area only when WeChat is supported.
     */
    private void applyRegisterType(final boolean supportUsernameEmail, final boolean supportWeChat) {
        BaseApplication.getInstance().setPlatformSupportEmail(supportUsernameEmail);

        if (RestUtil.LoginType.ACCOUNT.equals(loginType)) {
            accountEditText.setHint(supportUsernameEmail ? R.string.username_and_email : R.string.logo_username);
        } else {
            loginTypeSwitchTextView
                    .setText(supportUsernameEmail ? R.string.login_with_username_email : R.string.login_with_username);
        }

        PreferenceStore.putBoolean("isSupportThirdPartyLogin", supportWeChat);
        easyLoginView.setVisibility(supportWeChat ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        loadCloudFeatures();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                // Area selection stored its choice in preferences; the app state is reset and
                // features refetched for the new area.
                phoneAreaId = PreferenceStore.getString("phone_area_id");
                areaNumTextView.setText(phoneAreaId);
                updateLocationText();
                resetAppState();
                loadCloudFeatures();
                break;
            // For request code 49, an OK result with an AreaEntity under selected_area_result
            // becomes the phone area id, is persisted, and cloud features are fetched with no
            // callback.
            case 49:
                if (resultCode == Activity.RESULT_OK) {
                    AreaEntity data1 = data.getParcelableExtra("selected_area_result");
                    if (data1 != null) {
                        areaNumTextView.setText(data1.getAreaCode());
                        phoneAreaId = data1.getAreaCode();
                        PreferenceStore.putString("phone_area_id", data1.getAreaCode());
                        fetchCloudFeatures(null);
                    }
                }
                break;
            case DOUBLE_CHECK_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The waiting screen shows again because handleLoginInfo continues the login
                    // that the double-check screen paused.
                    showWaitingScreen();
                    LoginInfo doubleCheckLoginInfo = data.getParcelableExtra(LoginDoubleCheckActivity.EXTRA_LOGIN_INFO);
                    if (doubleCheckLoginInfo != null) {
                        handleLoginInfo(doubleCheckLoginInfo);
                    }
                }
                break;
            default:
        }
    }

    /**
     * Signs the privacy statement, with a dialog only when no download URL is stored, then saves
     * the login and opens home in the callback.
     */
    private void signPrivacyThenEnter(final LoginInfo info) {
        String downloadUrl = PreferenceStore.getString("download_en_url");

        boolean showDialog = TextUtils.isEmpty(downloadUrl);
        GatewayInfoManager.getInstance().signStatement(showDialog, new ResultCallback<SignedStatementResult>() {
            @Override
            public void handle(SignedStatementResult result) {

                AppModeHelper.getInstance().saveLoginInfo(info);
                HomeNavigator.navigateHome(LoginActivityV3.this, false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_button) {
            // A button login resets these app flags before starting.
            BaseApplication.getInstance().setMobileMode(false);
            BaseApplication.getInstance().setBound(false);
            BaseApplication.getInstance().setAutoLogin(true);
            attemptLogin();
        } else if (id == R.id.forgetPassword_button) {
            Intent intent = new Intent(this, FindPasswordActivity.class);
            intent.putExtra("SupportEmail", BaseApplication.getInstance().isPlatformSupportEmail());
            startActivity(intent);
        } else if (id == R.id.location_change) {
            startActivityForResult(new Intent(this, NavigationUtil.getAreaSelectActivity()), LOCATION_REQUEST_CODE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to BackKeyHandler; super is not called and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BackKeyHandler.handleBack(this);
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passwords are wiped whenever the screen leaves view.
        clearInputs();
        ActivityStateHelper.updateState(getApplicationContext(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view holds focus, touches on the activity itself are consumed and nothing else
        // happens.
        if (getCurrentFocus() != null) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
