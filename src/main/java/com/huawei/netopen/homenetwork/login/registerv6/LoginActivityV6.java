/*
 * Runs a login screen where the user signs in in one of four ways: by user name or email with a
 * password, by phone number with a password, by phone number with an SMS code, or with a WeChat
 * authorization code. init looks up the views, restores the last login type and saved identifiers,
 * then wires the click handlers. submitLogin gathers and checks the input and doLogin sends it to
 * the SDK; proceedLogin and handleLoginInfo then finish the session and navigate on. When a reply
 * names another domain, handleLoginInfo changes the stored server, verifyServerAddress authorizes
 * there and the login is sent again. The fields loginType, isInputAutoFilled and isSwitchingServer
 * carry state across these steps and their asynchronous callbacks.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import com.huawei.netopen.homenetwork.login.activity.ChooseRegionAreaActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.entity.MultiFactorAuthentication;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.BitmapUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.module.mysetting.activity.FindPasswordActivity;
import com.huawei.netopen.homenetwork.login.LoginDoubleCheckActivity;
import com.huawei.netopen.homenetwork.login.registerv6.data.entity.LoginTypeItem;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.homenetwork.main.GatewayInfoManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.AreaTypes;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.LoginRequestHelper;
import unnamed.AccountBindInfoJson;
import unnamed.LoadingCallback;
import unnamed.PreferenceStore;
import unnamed.AppModeHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.support.ModuleManager;
import unnamed.LoginTypeAdapter;
import unnamed.LoginKickHelper;
import unnamed.WeChatPlatform;

public class LoginActivityV6 extends SecureBaseActivity implements LoadingCallback {
    /**
     * Request code for the region picker. A RESULT_OK reply sets the dialing code; any other reply
     * makes the screen read SMS login support again.
     */
    public static final int REQUEST_CODE_CHOOSE_AREA = 1001;

    /**
     * Result code that every call to finish reports, including the one from the back button.
     */
    public static final int RESULT_CODE_EXIT = 1002;

    /**
     * Request code for the multi-factor check screen; onActivityResult resumes the login with the
     * LoginInfo that screen returns.
     */
    public static final int REQUEST_CODE_DOUBLE_CHECK = 21;

    /**
     * Upper bound for a phone number in validateAccountInput. Together with PHONE_MIN_LENGTH, the
     * accepted lengths run from 2 to 11 characters.
     */
    private static final int PHONE_MAX_LENGTH = 11;

    private static final int FIELD_MAX_LENGTH = 12;

    private static final int MARGIN_END_DP = 30;

    /**
     * Start value of the resend countdown; updateCountdown counts down from it and restores it
     * when the count reaches zero.
     */
    private static final int COUNTDOWN_SECONDS = 59;

    private static final int PHONE_MIN_LENGTH = 1;

    private static final int ACCOUNT_MIN_LENGTH = 1;

    private static final String TAG = LoginActivityV6.class.getName();

    /**
     * Session id returned by sendVerifyCodeForLogin and passed into the SMS login parameters. It
     * stays null until a code has been requested in this activity.
     */
    private String sessionId;

    /**
     * Single-thread scheduler that drives the resend countdown; it is null whenever no countdown
     * is running.
     */
    private ScheduledExecutorService countdownExecutor;

    /**
     * Current login mode. It decides which input rows are shown, which saved key supplies the
     * account, and whether a password or an SMS code is sent.
     */
    private RestUtil.LoginType loginType;

    /**
     * Recorded when a server switch starts, so that verifyServerAddress repeats the WeChat
     * authorization instead of resubmitting the typed credentials.
     */
    private boolean isWeChatAccount;

    private RecyclerView loginTypeRecyclerView;

    private LoginTypeAdapter loginTypeAdapter;

    private WeChatPlatform weChatPlatform;

    /**
     * Server address in use before a domain switch. verifyServerAddress restores it on failure and
     * handleLoginError verifies it again.
     */
    private String previousServerIp;

    /**
     * True while the phone or user name field shows a masked value restored from preferences;
     * readers then take the unmasked value from PreferenceStore. Both fields share this one flag.
     */
    private boolean isInputAutoFilled;

    private LinearLayout rootLayout;

    private LinearLayout userNameLayout;

    private LinearLayout phoneLayout;

    private LinearLayout passwordLayout;

    private LinearLayout verifyCodeLayout;

    private EditTextWithClear userNameEdit;

    private EditTextWithClear passwordEdit;

    private EditTextWithClear verifyCodeEdit;

    private EditTextWithClear phoneEdit;

    private TextView areaIdView;

    private TextView areaNameView;

    private TextView sendCodeView;

    /**
     * Set when a login fails on an untrusted certificate; onCertificateAccepted resubmits the
     * login only while it is set.
     */
    private boolean untrustedCertificate;

    /**
     * True from a redirect to the account's home domain until the retried login ends. It blocks a
     * second switch and changes how errors are reported.
     */
    private boolean isSwitchingServer;

    private boolean isSmsLoginSupported;

    /**
     * Seconds left before a new code can be requested.
     */
    private int countdownSeconds = COUNTDOWN_SECONDS;

    /**
     * Requests an SMS login code for the dialing code joined with the phone number. On success the
     * returned session id is kept for doLogin and the resend countdown starts; on failure the
     * error code is mapped to a toast.
     */
    private void requestVerifyCode() {
        GetVerifyCodeParam param = new GetVerifyCodeParam();
        String areaCode = areaIdView.getText().toString();
        String phoneNum = phoneEdit.getText().toString();
        // The field shows a masked number, so the stored full number is sent instead.
        if (isInputAutoFilled) {
            phoneNum = PreferenceStore.getString("loginPhoneNum");
        }
        // The validation shows its own toast, so this returns before the waiting screen appears.
        if (!validateAccountInput(phoneNum, areaCode)) {
            return;
        }
        param.setAccount(AreaUtil.combineArea(areaCode, phoneNum));
        showWaitingScreen();
        ModuleFactory.getUserSDKService().sendVerifyCodeForLogin(param, new Callback<TransferAdminRightsParam>() {
            @Override
            public void handle(TransferAdminRightsParam param) {
                dismissWaitingScreen();
                sessionId = param.getSessionId();
                startCountdown();
            }

            @Override
            public void exception(ActionException error) {
                Logger.error(TAG, "sendVerifyCodeForLogin failed, exception = %s", error.toString());
                dismissWaitingScreen();
                ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(error.getErrorCode()));
            }
        });
    }

    /**
     * Finishes a successful login. A non-blank domain other than the literal "null" means the
     * account is served elsewhere. If that domain is the current or the old server the login is
     * rejected; otherwise the first such reply starts a switch. With no redirect, the result is
     * saved and the user moves on to the default password dialog, the privacy flow or home.
     */
    private void handleLoginInfo(LoginInfo info, String loginName, String areaId) {
        String currentServerIp = AreaTypes.getServerIp();
        String oldServerIp = PreferenceStore.getString("OLD_SERVERIP");
        if (!StringUtils.isBlank(info.getDomain()) && !"null".equalsIgnoreCase(info.getDomain())) {
            // A redirect to the server in use, or to the one just left, would loop. So the stored
            // address goes back to the old server and the login ends with an error.
            if (info.getDomain().equals(currentServerIp) || info.getDomain().equals(oldServerIp)) {
                ToastUtil.show(this, getString(R.string.logo_catogory_error));
                PreferenceStore.putString("SERVERIP", oldServerIp);
                dismissWaitingScreen();
                passwordEdit.setText("");
                return;
            }
            // The account lives on another server: switch to it and log in again there
            if (!isSwitchingServer) {
                // The account type is read before switching so that the retry knows whether to
                // repeat the WeChat authorization.
                isWeChatAccount = AccountType.MICRO_MSG.equals(MobileSDKInitalCache.getInstance().getLoginBean().getAccountType());
                isSwitchingServer = true;
                previousServerIp = currentServerIp;
                // Saving the current address as OLD_SERVERIP lets the check above refuse a
                // redirect straight back to it.
                PreferenceStore.putString("OLD_SERVERIP", currentServerIp);
                PreferenceStore.putString("SERVERIP", info.getDomain());
                // Returns without navigating; verifyServerAddress sends the login again once the
                // new server answers.
                verifyServerAddress(info.getDomain());
                return;
            }
        }
        // Reached when the retried login completes. The switch state is reset and the server now
        // in use is recorded as OLD_SERVERIP.
        if (isSwitchingServer) {
            isWeChatAccount = false;
            isSwitchingServer = false;
            PreferenceStore.putString("OLD_SERVERIP", currentServerIp);
        }
        Logger.debug(TAG, "gatewayList size = %s ", String.valueOf(info.getGatewayInfoList().size()));
        LoginRequestHelper.saveLoginResult(info, loginName, areaId);
        // A default password stops here at a dialog, with the waiting screen dismissed and no
        // navigation.
        if (info.isDefaultPassword()) {
            dismissWaitingScreen();
            LoginRequestHelper.showDefaultPasswordDialog(this);
        } else {
            AppModeHelper.setMobileMode(false);
            PreferenceStore.putString("bindFamilyList", JSON.toJSONString(info.getGatewayInfoList()));
            String supportPrivacy = PreferenceStore.getString("supportPrivacy");
            // When privacy is required, the pending-signature flag takes priority over
            // supportPrivacy. The flag is cleared right after the statement check starts, so this
            // branch fires once.
            if (GatewayInfoManager.isPrivacyRequired()) {
                if (PreferenceStore.getBoolean("need_sign_privacy")) {
                    showPrivacyStatement(info);
                    PreferenceStore.putBoolean("need_sign_privacy", false);
                    return;
                }
                // A value of "1" in supportPrivacy picks the navigation that includes the privacy
                // step.
                if ("1".equals(supportPrivacy)) {
                    GatewayInfoManager.getInstance().navigateWithPrivacy(this, info);
                } else {
                    GatewayInfoManager.getInstance().navigateWithoutPrivacy(this, info);
                }
            } else {
                AppModeHelper.getInstance().saveGatewayInfo(info);
                HomeNavigator.navigateHome(this, false);
            }
        }
    }

    /**
     * Turns a failed login into feedback for the user. Outside a server switch, codes -2 and -3 go
     * to the kick helper and 105 to a dialog. An expired licence and a role mismatch get fixed
     * toasts, and any other code gets its mapped message. During a switch, the previous server is
     * verified again and a generic category error is shown, whatever the code.
     */
    private void handleLoginError(ActionException error, String account) {
        String message;
        if (!isSwitchingServer) {
            if ("-2".equals(error.getErrorCode()) || "-3".equals(error.getErrorCode())) {
                LoginKickHelper.getInstance().kick(this);
                return;
            }
            if ("105".equals(error.getErrorCode())) {
                dismissWaitingScreen();
                LoginRequestHelper.showLoginError(this, error);
                return;
            }
            if ("HomeGatewayService.licence.expire".equals(error.getErrorCode())) {
                dismissWaitingScreen();
                ToastUtil.show(this, R.string.error_licence_expire);
                return;
            }
            boolean equals = "LHConsumerService.login.accountRoleMismatch".equals(error.getErrorCode());
            dismissWaitingScreen();
            if (equals) {
                ToastUtil.show(this, R.string.operate_failed);
                return;
            }
            message = ErrorMessageUtil.getErrorMessage(error.getErrorCode());
        } else {
            // Clearing the flag first means the verification callback for the previous server does
            // not resubmit the login.
            isSwitchingServer = false;
            if (!StringUtils.isEmpty(previousServerIp)) {
                verifyServerAddress(previousServerIp);
            }
            dismissWaitingScreen();
            message = getString(R.string.logo_catogory_error);
        }
        ToastUtil.show(this, message);
    }

    /**
     * Sets up the horizontal list of other login types and the click handlers. It must run after
     * findViews, which sets areaIdView and sendCodeView, and after restoreLastLoginState, because
     * refreshLoginTypes switches on loginType.
     */
    private void bindListeners() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        loginTypeRecyclerView = findViewById(R.id.rv_other_login_type);
        loginTypeRecyclerView.setLayoutManager(manager);
        loginTypeAdapter = new LoginTypeAdapter(this);
        loginTypeRecyclerView.setAdapter(loginTypeAdapter);
        // The WeChat provider may be absent; isWeChatLoginAvailable then leaves the WeChat entry
        // out of the list.
        weChatPlatform = (WeChatPlatform) ModuleManager.getInstance().getProvider("weixin");
        refreshLoginTypes(weChatPlatform);
        loginTypeAdapter.setOnItemClickListener(item -> onLoginTypeItemClick(item));
        areaIdView.setOnClickListener(view -> onAreaIdClick(view));
        // Buttons are wrapped in OnClickListenerDelegate, while the area code view and the adapter
        // items take their lambdas directly.
        findViewById(R.id.button_login).setOnClickListener(new OnClickListenerDelegate(view -> onLoginClick(view)));
        findViewById(R.id.iv_top_left).setOnClickListener(new OnClickListenerDelegate(view -> onBackClick(view)));
        findViewById(R.id.tv_forget_password).setOnClickListener(new OnClickListenerDelegate(view -> onForgetPasswordClick(view)));
        findViewById(R.id.ll_select_area).setOnClickListener(new OnClickListenerDelegate(view -> onSelectAreaClick(view)));
        sendCodeView.setOnClickListener(new OnClickListenerDelegate(view -> onSendCodeClick(view)));
    }

    /**
     * Restores the login mode and identifier from preferences. SMS is chosen only if it was the
     * last type and SMS login is supported. ACCOUNT is chosen if it was the last type, and MOBILE
     * in every other case, including a first launch. For example, a last type of SMS with SMS
     * unsupported falls to MOBILE, because the SMS value does not match ACCOUNT.
     */
    private void restoreLastLoginState() {
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(passwordEdit);
        restoreSavedArea();
        if (PreferenceStore.getBoolean("supportEmailLogin")) {
            userNameEdit.setHint(getString(R.string.username_and_email));
        }
        isSmsLoginSupported = PreferenceStore.getBoolean("isSupportSmsLogin", false);
        String lastLoginType = PreferenceStore.getString("LAST_LOGIN_TYPE");
        RestUtil.LoginType type = RestUtil.LoginType.SMS;
        if (!type.getValue().equals(lastLoginType) || !isSmsLoginSupported) {
            type = RestUtil.LoginType.ACCOUNT;
            if (!type.getValue().equals(lastLoginType)) {
                type = RestUtil.LoginType.MOBILE;
            }
        }
        loginType = type;
        String savedUserName = PreferenceStore.getString("loginUserName");
        String savedPhone = PreferenceStore.getString("loginPhoneNum");
        if (RestUtil.LoginType.MOBILE.equals(loginType)) {
            phoneLayout.setVisibility(View.VISIBLE);
            userNameLayout.setVisibility(View.GONE);
            // A stored phone number is shown masked and flagged, so later steps read the full
            // number from preferences.
            if (!TextUtils.isEmpty(savedPhone)) {
                isInputAutoFilled = true;
                savedPhone = SecurityUtils.safePhone(savedPhone);
            }
            phoneEdit.setText(savedPhone);
        } else if (RestUtil.LoginType.ACCOUNT.equals(loginType)) {
            phoneLayout.setVisibility(View.GONE);
            userNameLayout.setVisibility(View.VISIBLE);
            // Only an email-like name, with an '@' after the first character, is masked. A plain
            // user name is shown as stored and is not flagged.
            if (!TextUtils.isEmpty(savedUserName) && savedUserName.indexOf('@') > 0) {
                isInputAutoFilled = true;
                savedUserName = SecurityUtils.safeEmail(savedUserName);
            }
            userNameEdit.setText(savedUserName);
        } else {
            // SMS mode hides the password row and shows the code row instead.
            passwordLayout.setVisibility(View.GONE);
            verifyCodeLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            userNameLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(savedPhone)) {
                isInputAutoFilled = true;
                savedPhone = SecurityUtils.safePhone(savedPhone);
            }
            phoneEdit.setText(savedPhone);
        }
        adjustSmsLayout();
        // The watchers are attached after the text is set, so restoring the value does not trip
        // them and clear the auto-filled flag.
        watchAutoFilledInput(phoneEdit);
        watchAutoFilledInput(userNameEdit);
    }

    /**
     * Looks up every view field and applies the white-on-dark text style. It then replaces the
     * root background with a blurred copy when the background can be turned into a bitmap;
     * otherwise the background is kept as is.
     */
    private void findViews() {
        userNameLayout = findViewById(R.id.ll_et_user_name);
        phoneLayout = findViewById(R.id.ll_et_phone);
        phoneEdit = findViewById(R.id.et_phone);
        passwordLayout = findViewById(R.id.ll_et_pass_word);
        verifyCodeLayout = findViewById(R.id.ll_et_code);
        verifyCodeEdit = findViewById(R.id.et_code);
        verifyCodeEdit.setSingleLine(true);
        sendCodeView = findViewById(R.id.modify_txtTime);
        phoneEdit.setTextColor(getColor(R.color.white60));
        phoneEdit.setHintTextColor(getColor(R.color.white60));
        phoneEdit.setImageSrc(R.drawable.icon_clear_white);
        phoneEdit.setSingleLine(true);
        userNameEdit = findViewById(R.id.et_user_name);
        userNameEdit.setTextColor(getColor(R.color.white60));
        userNameEdit.setHintTextColor(getColor(R.color.white60));
        userNameEdit.setImageSrc(R.drawable.icon_clear_white);
        userNameEdit.setSingleLine(true);
        passwordEdit = findViewById(R.id.et_pass_word);
        passwordEdit.setTextColor(getColor(R.color.white60));
        passwordEdit.setHintTextColor(getColor(R.color.white60));
        passwordEdit.setSingleLine(true);
        verifyCodeEdit.setTextColor(getColor(R.color.white60));
        verifyCodeEdit.setHintTextColor(getColor(R.color.white60));
        passwordEdit.setImageSrc(R.drawable.icon_clear_white);
        areaIdView = findViewById(R.id.tv_area_id);
        areaNameView = findViewById(R.id.tv_area);
        rootLayout = findViewById(R.id.root_view);
        Drawable drawable = rootLayout.getBackground();
        Bitmap bitmap = BitmapUtil.getBitmapFromDrawable(drawable);
        if (bitmap != null) {
            bitmap = BitmapUtil.blur(this, bitmap);
            BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), bitmap);
            rootLayout.setBackground(bgDrawable);
        }
    }

    /**
     * WeChat is offered only when three things all hold: the preference allows it, the provider
     * module exists, and the selected area is domestic.
     */
    private boolean isWeChatLoginAvailable(WeChatPlatform platform) {
        return PreferenceStore.getBoolean("supportWeChatLogin") && platform != null &&
                AreaTypes.isDomesticArea();
    }

    private void onLoginTypeItemClick(LoginTypeItem item) {
        switchLoginType(weChatPlatform, item);
    }

    private void onAreaIdClick(View view) {
        NavigationUtil.openAreaPicker(this, areaIdView.getText().toString());
    }

    /**
     * A login needs a selected area first. Without one, the region picker opens and nothing is
     * submitted.
     */
    private void onLoginClick(View view) {
        if (!PreferenceStore.getBoolean("isSelectedArea")) {
            ToastUtil.show(this, getString(R.string.choose_area_and_vendor_tip));
            startActivityForResult(new Intent(this, ChooseRegionAreaActivity.class), REQUEST_CODE_CHOOSE_AREA);
            return;
        }
        BaseApplication.getInstance().setMobileMode(false);
        BaseApplication.getInstance().setBound(false);
        BaseApplication.getInstance().setAutoLogin(true);
        submitLogin();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onForgetPasswordClick(View view) {
        Intent intent = new Intent(this, FindPasswordActivity.class);
        intent.putExtra("SupportEmail", BaseApplication.getInstance().getSupportEmail());
        startActivity(intent);
    }

    private void onSelectAreaClick(View view) {
        startActivityForResult(new Intent(this, ChooseRegionAreaActivity.class), REQUEST_CODE_CHOOSE_AREA);
    }

    private void onSendCodeClick(View view) {
        requestVerifyCode();
    }

    /**
     * Runs once per tick on the UI thread. Above zero it decrements and shows the remaining
     * seconds on the disabled button; at zero it re-enables the button, resets the count to 59 and
     * shuts the scheduler down. Starting at 59, the first tick shows 58 and the tick at 1 shows 0;
     * the next tick restores the button.
     */
    private void updateCountdown() {
        if (countdownSeconds <= 0) {
            sendCodeView.setText(R.string.receiveVerify);
            countdownSeconds = COUNTDOWN_SECONDS;
            sendCodeView.setEnabled(true);
            sendCodeView.setTextColor(getColor(R.color.button_text_orange));
            if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
                countdownExecutor.shutdown();
                countdownExecutor = null;
            }
            return;
        }
        countdownSeconds--;
        String countdownText = "(" + countdownSeconds + getResources().getString(R.string.second) + ")";
        sendCodeView.setText(getString(R.string.receiveVerify) + countdownText);
        sendCodeView.setEnabled(false);
        sendCodeView.setTextColor(getColor(R.color.enable_false_orange));
    }

    private void postCountdownTick() {
        // The scheduler ticks on its worker thread, so each tick is moved to the UI thread before
        // any view is touched.
        runOnUiThread(() -> updateCountdown());
    }

    /**
     * Exchanges a WeChat authorization code for login info and continues through proceedLogin.
     * This path does not pass the input checks in submitLogin.
     */
    private void loginByWeChatCode(String code) {
        LoginRequestHelper.requestLoginInfo(this, code, "4", new CallbackUtil.ResultCallback<LoginInfo>() {
            @Override
            public void handle(LoginInfo info) {
                proceedLogin(info);
            }
        });
    }

    /**
     * Builds the SMS or the password login parameters, sends them and handles the reply. The login
     * type is saved before sending, so it is kept even when the login fails. A reply with
     * multi-factor authentication enabled opens the double-check screen and the login resumes in
     * onActivityResult; any other reply goes straight to proceedLogin.
     */
    private void doLogin(String account, char[] password, String verifyCode) {
        PreferenceStore.putString("LAST_LOGIN_TYPE", loginType.getValue());
        String areaCode = areaIdView.getText().toString();
        LoginParam param = RestUtil.LoginType.SMS.equals(loginType)
                ? LoginRequestHelper.buildSmsLoginParam(areaCode, account, verifyCode, sessionId)
                : LoginRequestHelper.buildAccountLoginParam(areaCode, account, password, loginType);
        showWaitingScreen(true);
        ModuleFactory.getSDKService().login(param, new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo info) {
                saveLoginName(account);
                PreferenceStore.putString("accountRemainTime", info.getAccountRemainTime());
                PreferenceStore.putBoolean("isThirdPartyLogin", false);
                PreferenceStore.putString("bindAccount", AccountBindInfoJson.toJson(info.getAccountBindInfo()));
                MultiFactorAuthentication multiFactorAuthentication = info.getMultiFactorAuthentication();
                if (multiFactorAuthentication != null
                        && "enable".equalsIgnoreCase(multiFactorAuthentication.getEnable())) {
                    dismissWaitingScreen();
                    Intent intent = new Intent(LoginActivityV6.this, LoginDoubleCheckActivity.class);
                    intent.putExtra("phoneNum", multiFactorAuthentication.getValue());
                    startActivityForResult(intent, REQUEST_CODE_DOUBLE_CHECK);
                } else {
                    proceedLogin(info);
                }
            }

            @Override
            public void exception(ActionException error) {
                Logger.error(TAG, "Login exception : %s", error.toString());
                // An untrusted certificate leaves the password field as it is and sets the flag,
                // so onCertificateAccepted can resubmit the same input.
                if ("Untrusted Certificates".equals(error.getErrorCode())) {
                    untrustedCertificate = true;
                    Logger.error(TAG, "Untrusted Certificates");
                    dismissWaitingScreen();
                } else {
                    passwordEdit.setText("");
                    handleLoginError(error, account);
                }
                // The attempted account is stored on both failure paths.
                PreferenceStore.putString("userAccount", account);
            }
        });
    }

    /**
     * For ACCOUNT mode, shows the user name row and lists the other choices: phone with password,
     * then SMS and WeChat when available. With SMS supported and WeChat available, the list reads
     * phone, SMS, WeChat.
     */
    private void fillAccountLoginTypes(List<LoginTypeItem> list, WeChatPlatform platform, boolean smsEnabled) {
        phoneLayout.setVisibility(View.GONE);
        userNameEdit.setHint(getString(PreferenceStore.getBoolean("supportEmailLogin")
                ? R.string.username_and_email : R.string.logo_username));
        userNameLayout.setVisibility(View.VISIBLE);
        loginType = RestUtil.LoginType.ACCOUNT;
        list.add(new LoginTypeItem(getString(R.string.phone_login), LoginTypeItem.LoginType.PHONE_PASSWORD));
        if (smsEnabled) {
            list.add(new LoginTypeItem(getString(R.string.login_sms_type), LoginTypeItem.LoginType.SMS));
        }
        if (isWeChatLoginAvailable(platform)) {
            list.add(new LoginTypeItem(getString(R.string.wechat_login), LoginTypeItem.LoginType.WECHAT));
        }
    }

    /**
     * For MOBILE mode, lists user name or email, then SMS and WeChat when available, and shows the
     * phone row in place of the user name row.
     */
    private void fillMobileLoginTypes(List<LoginTypeItem> list, WeChatPlatform platform, boolean smsEnabled) {
        list.add(new LoginTypeItem(getString(PreferenceStore.getBoolean("supportEmailLogin")
                ? R.string.username_email_login : R.string.username_login), LoginTypeItem.LoginType.USERNAME_EMAIL));
        if (smsEnabled) {
            list.add(new LoginTypeItem(getString(R.string.login_sms_type), LoginTypeItem.LoginType.SMS));
        }
        if (isWeChatLoginAvailable(platform)) {
            list.add(new LoginTypeItem(getString(R.string.wechat_login), LoginTypeItem.LoginType.WECHAT));
        }
        phoneLayout.setVisibility(View.VISIBLE);
        userNameLayout.setVisibility(View.GONE);
        loginType = RestUtil.LoginType.MOBILE;
    }

    /**
     * Rebuilds the adapter list so that it offers the alternatives to the current mode, never the
     * current one itself. Each branch sets loginType again, and the MOBILE and ACCOUNT branches
     * also set the row visibility.
     */
    private void refreshLoginTypes(WeChatPlatform platform) {
        List<LoginTypeItem> list = new ArrayList<>();
        switch (loginType) {
            case MOBILE:
                fillMobileLoginTypes(list, platform, isSmsLoginSupported);
                break;
            case ACCOUNT:
                fillAccountLoginTypes(list, platform, isSmsLoginSupported);
                break;
            case SMS:
                list.add(new LoginTypeItem(getString(R.string.phone_login), LoginTypeItem.LoginType.PHONE_PASSWORD));
                list.add(new LoginTypeItem(getString(PreferenceStore.getBoolean("supportEmailLogin")
                        ? R.string.username_email_login : R.string.username_login), LoginTypeItem.LoginType.USERNAME_EMAIL));
                if (isWeChatLoginAvailable(platform)) {
                    list.add(new LoginTypeItem(getString(R.string.wechat_login), LoginTypeItem.LoginType.WECHAT));
                }
                loginType = RestUtil.LoginType.SMS;
                break;
            default:
                break;
        }
        loginTypeAdapter.setData(list);
    }

    /**
     * Fetches authorization from the given server. On success during a switch, the login is
     * repeated there, through WeChat or submitLogin depending on isWeChatAccount; outside a switch
     * nothing more happens. On failure during a switch, the switch is dropped and SERVERIP goes
     * back to previousServerIp.
     */
    private void verifyServerAddress(String serverIp) {
        AppModeHelper.fetchHwAuth(serverIp, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                if (isSwitchingServer) {
                    if (isWeChatAccount) {
                        resumeWeChatLogin();
                    } else {
                        submitLogin();
                    }
                }
            }

            @Override
            public void exception(ActionException error) {
                Logger.error(TAG, error.toString());
                if (isSwitchingServer) {
                    isSwitchingServer = false;
                    isWeChatAccount = false;
                    PreferenceStore.putString("SERVERIP", previousServerIp);
                }
                dismissWaitingScreen();
                passwordEdit.setText("");
            }
        });
    }

    /**
     * ACCOUNT stores under loginUserName. Every other type, SMS included, stores under
     * loginPhoneNum.
     */
    private void saveLoginName(String name) {
        PreferenceStore.putString(RestUtil.LoginType.ACCOUNT.equals(loginType) ? "loginUserName"
                : "loginPhoneNum", name);
    }

    // The first edit of a masked, auto-filled value replaces it with what was typed
    private void watchAutoFilledInput(EditText editText) {
        if (editText == null) {
            return;
        }

        editText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (!isInputAutoFilled) {
                    return;
                }

                // Clearing the flag before setText makes the nested change events return at the
                // first check. Only the inserted characters are kept. Typing 9 at the end of a
                // masked number gives start equal to its old length and count 1, so the field
                // becomes 9 with the cursor after it. A deletion has count 0 and leaves the field
                // empty.
                isInputAutoFilled = false;
                editText.setText("");
                if (count != 0) {
                    editText.setText(sequence.subSequence(start, start + count));
                    editText.setSelection(count);
                }
            }
        });
    }

    /**
     * Shows the selected area name, falling back from SERVER_NAME to AREA_NAME to an unknown
     * label. It also shows the stored dialing code when there is one; an empty code leaves the
     * layout default in place.
     */
    private void restoreSavedArea() {
        if (PreferenceStore.getBoolean("isSelectedArea")) {
            String serverName = PreferenceStore.getString("SERVER_NAME");
            String areaName = PreferenceStore.getString("AREA_NAME");
            TextView areaNameTextView = areaNameView;
            if (StringUtils.isEmpty(serverName)) {
                if (StringUtils.isEmpty(areaName)) {
                    serverName = getString(R.string.str_unknown);
                } else {
                    serverName = areaName;
                }
            }
            areaNameTextView.setText(serverName);
        }
        String phoneAreaId = PreferenceStore.getString("phone_area_id");
        if (!StringUtils.isEmpty(phoneAreaId)) {
            areaIdView.setText(phoneAreaId);
        }
    }

    /**
     * Checks the signed privacy statement, passing whether the download_en_url preference is
     * empty. When the check calls back, it saves the gateway info and goes home.
     */
    private void showPrivacyStatement(LoginInfo info) {
        GatewayInfoManager.getInstance().checkSignedStatement(
                TextUtils.isEmpty(PreferenceStore.getString("download_en_url")),
                new CallbackUtil.ResultCallback<SignedStatementResult>() {
                    @Override
                    public void handle(SignedStatementResult result) {
                        AppModeHelper.getInstance().saveGatewayInfo(info);
                        HomeNavigator.navigateHome(LoginActivityV6.this, false);
                    }
                });
    }

    /**
     * Replaces any running countdown: a live scheduler is stopped and the count reset to 59, then
     * a new one ticks at once and every second after. A scheduler that reached zero on its own was
     * already reset and set to null by updateCountdown.
     */
    private void startCountdown() {
        if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
            countdownExecutor.shutdownNow();
            countdownSeconds = COUNTDOWN_SECONDS;
        }
        countdownExecutor = Executors.newScheduledThreadPool(1);
        countdownExecutor.scheduleAtFixedRate(() -> postCountdownTick(), 0, 1, TimeUnit.SECONDS);
    }

    private void startWeChatLogin(WeChatPlatform platform) {
        platform.startLogin(this, code -> loginByWeChatCode(code));
    }

    /**
     * Takes the login name from the field that matches loginType, or from preferences when it was
     * auto-filled, stores phone and email, and checks password expiry. When the remaining days are
     * at or below the warning threshold, as with 5 days left against a threshold of 7, a dialog is
     * shown. handleLoginInfo then runs from the dialog's callback whatever was chosen; otherwise
     * it runs directly.
     */
    private void proceedLogin(LoginInfo info) {
        String loginName = (RestUtil.LoginType.ACCOUNT.equals(loginType)
                ? userNameEdit : phoneEdit).getText().toString().trim();
        if (isInputAutoFilled) {
            loginName = PreferenceStore.getString(RestUtil.LoginType.ACCOUNT.equals(loginType)
                    ? "loginUserName" : "loginPhoneNum");
        }
        PreferenceStore.putString("phone", info.getPhone());
        PreferenceStore.putString("email", info.getEmail());
        String areaId = areaIdView.getText().toString();
        String warnBeforePwdInvalidDays = info.getWarnBeforePwdInvalidDays();
        int pwdRemainValidDays = info.getPwdRemainValidDays();
        if (!TextUtils.isEmpty(warnBeforePwdInvalidDays)
                && pwdRemainValidDays <= StringUtils.stringToInt(warnBeforePwdInvalidDays)) {
            // loginName is reassigned above, so the anonymous callback needs an effectively final
            // copy.
            String loginNameCopy = loginName;
            LoginRequestHelper.showPwdExpireDialog(this, pwdRemainValidDays, new CallbackUtil.ResultCallback<Boolean>() {
                @Override
                public void handle(Boolean confirmed) {
                    handleLoginInfo(info, loginNameCopy, areaId);
                }
            });
        } else {
            handleLoginInfo(info, loginName, areaId);
        }
    }

    /**
     * Applies the picked type. The password row is shown first and only the SMS branch swaps it
     * for the code row. The WeChat and local entries leave loginType unchanged and start their own
     * flows; the other branches set the mode and refresh the list.
     */
    private void switchLoginType(WeChatPlatform platform, LoginTypeItem item) {
        passwordLayout.setVisibility(View.VISIBLE);
        verifyCodeLayout.setVisibility(View.GONE);
        switch (item.getLoginType()) {
            case USERNAME_EMAIL:
                phoneLayout.setVisibility(View.GONE);
                userNameLayout.setVisibility(View.VISIBLE);
                loginType = RestUtil.LoginType.ACCOUNT;
                refreshLoginTypes(platform);
                break;
            case PHONE_PASSWORD:
                phoneLayout.setVisibility(View.VISIBLE);
                userNameLayout.setVisibility(View.GONE);
                loginType = RestUtil.LoginType.MOBILE;
                refreshLoginTypes(platform);
                break;
            case WECHAT:
                startWeChatLogin(platform);
                break;
            case SMS:
                passwordLayout.setVisibility(View.GONE);
                verifyCodeLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                userNameLayout.setVisibility(View.GONE);
                loginType = RestUtil.LoginType.SMS;
                refreshLoginTypes(platform);
                break;
            case LOCAL:
                AppUiHelper.showLocalLogin(this);
                break;
            default:
                break;
        }
        adjustSmsLayout();
    }

    /**
     * Reads the account, password and code for the current mode and checks them in order: account,
     * then password unless SMS, then code for SMS. Each failure shows a toast, dismisses the
     * waiting screen and clears the matching field. verifyServerAddress and onCertificateAccepted
     * also call this to resend the current input.
     */
    private void submitLogin() {
        String account = userNameEdit.getText().toString().trim();
        // The account starts as the user name; the MOBILE and SMS branches replace it with the
        // phone number below.
        if (isInputAutoFilled) {
            account = PreferenceStore.getString("loginUserName");
        }
        char[] password = passwordEdit.getText().toString().toCharArray();
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        if (RestUtil.LoginType.MOBILE.equals(loginType)) {
            account = phoneEdit.getText().toString().trim();
            if (isInputAutoFilled) {
                account = PreferenceStore.getString("loginPhoneNum");
            }
            password = passwordEdit.getText().toString().toCharArray();
        }
        if (RestUtil.LoginType.SMS.equals(loginType)) {
            account = phoneEdit.getText().toString().trim();
            if (isInputAutoFilled) {
                account = PreferenceStore.getString("loginPhoneNum");
            }
            verifyCode = verifyCodeEdit.getText().toString().trim();
        }
        if (account.isEmpty()) {
            ToastUtil.show(this, R.string.error_007);
            dismissWaitingScreen();
            passwordEdit.setText("");
            return;
        }
        if (SafeCleanPwdUtil.isEmpty(password) && !RestUtil.LoginType.SMS.equals(loginType)) {
            ToastUtil.show(this, R.string.pw_cannot_empty);
            dismissWaitingScreen();
            passwordEdit.setText("");
            return;
        }
        if (verifyCode.isEmpty() && RestUtil.LoginType.SMS.equals(loginType)) {
            ToastUtil.show(this, R.string.change_pwd_enter_verify_code);
            dismissWaitingScreen();
            verifyCodeEdit.setText("");
            return;
        }
        // Cached login data is cleared only after validation passes, so rejected input leaves
        // stored state alone.
        clearLoginCache();
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLoginStatus(false);
        doLogin(account, password, verifyCode);
        // The password characters are wiped once doLogin has built the request parameters; the
        // callbacks do not use this array.
        SafeCleanPwdUtil.clearPwdChars(password);
    }

    /**
     * Returns true for a usable phone number and otherwise shows a toast with the reason. An empty
     * number gets the input prompt. A number fails as invalid if it fails the 973 check while that
     * area is chosen, is longer than 11, or has a length of 1 or less. Because && binds tighter
     * than ||, the length limits apply to every area.
     */
    private boolean validateAccountInput(String phoneNumber, String areaCode) {
        int tipResId;
        if (StringUtils.isEmpty(phoneNumber)) {
            tipResId = R.string.phone_input_tip;
        } else {
            if (RegionDataUtil.areaIdIs973(areaCode) && !RegionDataUtil.isPhoneNuber973(phoneNumber)
                    || phoneNumber.length() > PHONE_MAX_LENGTH || phoneNumber.length() <= PHONE_MIN_LENGTH) {
                tipResId = R.string.phone_check_invalid;
            } else {
                return true;
            }
        }
        ToastUtil.show(this, tipResId);
        return false;
    }

    /**
     * Fetches the provider again instead of using weChatPlatform. With no provider, the switched
     * login is not resumed.
     */
    private void resumeWeChatLogin() {
        WeChatPlatform platform = (WeChatPlatform) ModuleManager.getInstance().getProvider("weixin");
        if (platform == null) {
            return;
        }
        startWeChatLogin(platform);
    }

    private void clearLoginCache() {
        Logger.info(TAG, "clearCache, set USER_UNLOGIN");
        PreferenceStore.clear();
        AppModeHelper.getInstance().setUserStatus(1);
        AppSharedPreferences.setString("mac", "");
    }

    /**
     * On phones in SMS mode, splits the code row 3:2 between the code field and the send button
     * and lets the button wrap its text. On tablets or in other modes nothing changes.
     */
    private void adjustSmsLayout() {
        if (!DeviceUtil.isPadDevice() && RestUtil.LoginType.SMS.equals(loginType)) {
            sendCodeView.setTextSize(12);
            LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3);
            codeParams.setMarginStart(FIELD_MAX_LENGTH);
            verifyCodeEdit.setLayoutParams(codeParams);
            LinearLayout.LayoutParams sendCodeParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
            sendCodeParams.setMarginEnd(MARGIN_END_DP);
            sendCodeView.setLayoutParams(sendCodeParams);
            sendCodeView.setSingleLine(false);
        }
    }

    @Override
    public void onCertificateRejected() {
        // Declining the certificate drops the pending retry and clears the password.
        Logger.info(TAG, "untrust callback");
        untrustedCertificate = false;
        passwordEdit.setText("");
    }

    @Override
    public void onCertificateAccepted() {
        // Accepting the certificate fetches cloud features without a login, then resubmits only if
        // a login had stopped on the certificate.
        CloudFeatureUtil.fetchCloudFeatureWithoutLogin(new GetCloudFeatureParam(), new CallbackUtil.ResultCallback<>());
        if (untrustedCertificate) {
            untrustedCertificate = false;
            submitLogin();
        }
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_CODE_EXIT with an empty intent, then plays the action sheet
        // animations.
        setResult(RESULT_CODE_EXIT, new Intent());
        super.finish();
        super.overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_v6;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no further ticks are scheduled after the activity is
        // destroyed.
        if (countdownExecutor != null) {
            countdownExecutor.shutdownNow();
            countdownExecutor = null;
        }
        super.onDestroy();
    }

    @Override
    protected void init(Bundle bundle) {
        // Order matters here: the views must exist before state is restored, and loginType must be
        // restored before bindListeners builds the type list. The orientation follows the activity
        // below, except on API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }
        setSwipeBackEnable(false);
        AppUiHelper.initStatusBar(this);
        findViews();
        restoreLastLoginState();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results without data are ignored. Any RESULT_OK is read as an area choice. A region
        // picker result that is not RESULT_OK reads SMS support again. A double-check result that
        // is not RESULT_OK continues the login with the LoginInfo it carries.
        if (intent == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            AreaEntity parcelableExtra = intent.getParcelableExtra("selected_area_result");
            if (parcelableExtra != null) {
                areaIdView.setText(parcelableExtra.getAreaCode());
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_AREA) {
            isSmsLoginSupported = PreferenceStore.getBoolean("isSupportSmsLogin", false);
        } else if (requestCode == REQUEST_CODE_DOUBLE_CHECK) {
            proceedLogin((LoginInfo) intent.getParcelableExtra("double_check_login_info"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the area labels each time the screen returns, which covers changes made in the
        // region picker. The type list is rebuilt only when the WeChat provider exists.
        restoreSavedArea();
        AppUiHelper.initStatusBar(this);
        if (weChatPlatform != null) {
            refreshLoginTypes(weChatPlatform);
        }
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isDark, boolean isTranslucent) {
        // The arguments are ignored; the call always passes transparent and false for both flags.
        super.setStatusBar(R.color.transparent, false, false);
    }
}
