/*
 * Login screen that signs a user in by username or email, phone and password, SMS code, email and
 * password, email passcode, local gateway password, or a third-party provider. init builds views,
 * reads feature flags from preferences, restores the last login type, wires listeners and
 * pre-fills a masked saved account, in that order. The login button runs checkLogin, then
 * loginWithAccount, the SDK login, onLoginInfoReceived and onLoginSucceeded. onLoginSucceeded may
 * move to a server domain named by the response and log in again through saveIpServer. loginType
 * decides which fields are read and which preference keys are written. accountAutoFilled makes the
 * saved account, not the masked field text, the value that gets sent.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.DefaultActivityAnalyzer;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil.CommonCallback;
import com.huawei.netopen.common.contract.LoginProvider;
import com.huawei.netopen.common.contract.TrustDialogListener;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.delegate.LocalLoginDelegate;
import com.huawei.netopen.common.entity.AreaEntity;
import com.huawei.netopen.common.entity.MultiFactorAuthentication;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.ExperienceSpan;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.BadgeUtil;
import com.huawei.netopen.common.utils.app.BitmapUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.Languages;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.TransformBindAccountUtils;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessagePushUtil;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.entry.LoginTypeItem;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.module.login.activity.LoginDoubleCheckActivity;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;
import com.huawei.netopen.module.mysetting.activity.FindPasswordActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ClickAction;
import unnamed.DataHolder;
import unnamed.LoginTypeAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PrivacyStatementSpan;
import unnamed.StarFlashHelper;
import unnamed.CustomToastUtils;
import unnamed.KeyboardStateObserver;
import unnamed.UserAgreementSpan;

/**
 * When a remote login fails with an untrusted-certificate error, the user's choice in the trust
 * dialog comes back through trustCallBack or untrustCallBack.
 */
public class LoginActivityV6 extends SecureBaseActivity implements TrustDialogListener {

    /**
     * request code for choosing the region and area
     */
    public static final int REQUEST_CODE_CHOOSE_AREA = 1001;

    /**
     * result code set when this activity finishes
     */
    public static final int RESULT_CODE_FINISH = 1002;

    private static final int MAX_PHONE_LENGTH = 11;

    private static final int SMALL_TEXT_SIZE = 12;

    /**
     * request code for the double check login
     */
    private static final int REQUEST_CODE_DOUBLE_CHECK = 21;

    /**
     * Passed to setMarginEnd, so it is taken in pixels. Only used by adjustSmsLayout for the
     * countdown label.
     */
    private static final int COUNTDOWN_MARGIN_END = 30;

    /**
     * A countdown starting here shows 58 on its first tick at 0 s and 0 at 58 s. It re-enables the
     * resend label on the tick at 59 s.
     */
    private static final int COUNTDOWN_SECONDS = 59;

    private static final int COUNTDOWN_PERIOD = 1;

    private static final int THREAD_POOL_SIZE = 1;

    /**
     * Package-visible so GatewaySearchCallback logs under the same tag.
     */
    static final String TAG = LoginActivityV6.class.getName();

    // 用户名
    private LinearLayout llUserName;

    // 手机号
    private LinearLayout llPhone;

    // 手机号输入
    private EditTextWithClear etPhone;

    // 密码
    private LinearLayout llPassword;

    // 验证码
    private LinearLayout llVerifyCode;

    // 验证码输入
    private EditTextWithClear etVerifyCode;

    // 验证码倒计时
    private TextView tvCountdown;

    // verify session id
    private String sessionId;

    /**
     * Ticks from the countdown executor read and change this only inside runOnUiThread. The final
     * tick resets it to COUNTDOWN_SECONDS for the next send.
     */
    private int countdownSeconds = COUNTDOWN_SECONDS;

    /**
     * Replaced on every startCountdown, nulled by the last tick, and stopped in onDestroy.
     */
    private ScheduledExecutorService countdownExecutor;

    /**
     * Stays null until restoreLastLoginType runs in setupInputFields. Most methods compare against
     * it and refreshLoginTypeList switches on it, so that call must come first.
     */
    private RestUtil.LoginType loginType;

    private TextView tvForgetPassword;

    private EditTextWithClear etUserName;

    // 密码输入框
    private EditTextWithClear etPassword;

    /**
     * Set when the SDK login fails with "Untrusted Certificates". trustCallBack then reruns
     * checkLogin once and clears it, and untrustCallBack only clears it.
     */
    private boolean untrustedCertificate;

    // 选择区域
    private TextView tvArea;

    // 选择地区码
    private TextView tvAreaId;

    // 本地登录入口控件
    private LinearLayout llLocalPwd;

    // 是否启动服务器切换
    private boolean ipServerSwitching;

    /**
     * Captured from the current user's account type when a server switch starts. saveIpServer uses
     * it to choose between retrying through the third-party provider and retrying with checkLogin.
     */
    private boolean microMsgAccount;

    // 登录
    private Button btnLogin;

    private LinearLayout llConnectHome;

    private ImageView ivPreviewRemotePw;

    private RelativeLayout rlAreaAndCarrier;

    // 微信登录控件
    private LoginProvider weChatProvider;

    private LoginTypeAdapter loginTypeAdapter;

    private RecyclerView rvOtherLoginType;

    /**
     * Filled from the first searched gateway. It chooses the device word in the local-login
     * password hint.
     */
    private String gatewayModel;

    private LinearLayout rootLayout;

    /**
     * Loaded from preferences in setupInputFields and when the area chooser returns without
     * RESULT_OK. querySmsStatusAndRefresh also refreshes it.
     */
    private boolean smsLoginSupported;

    private boolean smsRegisterSupported;

    private boolean emailPasscodeSupported;

    private CheckBox cbAgreePrivacy;

    private LinearLayout llAgreePrivacy;

    private TextView tvCannotFindLocalPwd;

    private EditTextWithClear etLocalPwd;

    /**
     * The server in use before a domain switch. It is restored through saveIpServer if the switch
     * or the retried login fails.
     */
    private String oldServerIp;

    /**
     * Local preview pw
     */
    private ImageView ivPreviewPw;

    private View lineBelowUsername;

    private View lineBelowArea;

    /**
     * Owns the local gateway login, the token refresh and the go-to-local dialog. onResume resets
     * its error count.
     */
    private final LocalLoginDelegate localLoginDelegate = new LocalLoginDelegate();

    /**
     * Written by KeyboardStateObserver and read by the login button's touch listener.
     */
    private boolean unsafeTouch = false;

    // the account input holds the saved account in masked form
    private boolean accountAutoFilled;

    /**
     * Maps loginType to its layout. Any value other than the four tested, including LOCAL or null,
     * gets the email-passcode layout. From setupInputFields that else branch means EMAIL_PASSCODE,
     * because restoreLastLoginType never picks LOCAL.
     */
    private void showLoginTypeView() {
        if (RestUtil.LoginType.MOBILE.equals(loginType)) {
            setMobileUi();
        } else if (RestUtil.LoginType.ACCOUNT.equals(loginType)) {
            setAccountLoginUi();
        } else if (RestUtil.LoginType.SMS.equals(loginType)) {
            setSmsUi();
        } else if (RestUtil.LoginType.EMAIL.equals(loginType)) {
            setEmailUi();
        } else {
            setEmailPasscodeUi();
        }
    }

    /**
     * Builds the "read and accept" line with clickable spans. Spans are placed by indexOf on the
     * combined text, so each linked title must occur in it. The agreeUsage span is added only in
     * the two branches that append agreeUsage.
     */
    private void setupPrivacyStatement() {
        String privacy = getString(com.huawei.netopen.common.R.string.privacy_statement_v3);
        String agreePrivacyText = String.format(Locale.ROOT,
                getString(com.huawei.netopen.common.R.string.read_and_accept), privacy);
        String agreeUsage = getString(com.huawei.netopen.common.R.string.user_experience_service_suffix);
        String protocol = "";
        boolean isChinaSaas = CommonServerIpUtil.isChinaSaas();
        if (isChinaSaas){
            protocol = String.format(Locale.ENGLISH,
                    getString(com.huawei.netopen.common.R.string.agree_user_experience_project), agreeUsage);
            agreePrivacyText = agreePrivacyText + protocol;
        } else if (AppIdUtil.isUnicomHebei()) {
            protocol = getString(com.huawei.netopen.module.mysetting.R.string.and);
            agreeUsage = getString(com.huawei.netopen.module.mysetting.R.string.user_agreement);
            agreePrivacyText = agreePrivacyText + protocol + agreeUsage;
        }
        TextView tvPrivacy = findViewById(R.id.tv_privacy_statement);
        SpannableString clickableSpannable = new SpannableString(agreePrivacyText);
        clickableSpannable.setSpan(new PrivacyStatementSpan(this, false), agreePrivacyText.indexOf(privacy),
                agreePrivacyText.indexOf(privacy) + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int protocolIndex = agreePrivacyText.indexOf(agreeUsage);
        int protocolEndIndex = protocolIndex + agreeUsage.length();
        if (isChinaSaas) {
            clickableSpannable.setSpan(new ExperienceSpan(this, true), protocolIndex, protocolEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (AppIdUtil.isUnicomHebei()) {
            clickableSpannable.setSpan(new UserAgreementSpan(this), protocolIndex, protocolEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is what lets the ClickableSpan regions receive taps. The transparent
        // highlight removes the colored flash on tap. Rebuilt on every resume.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);
        tvPrivacy.setText(clickableSpannable);
        tvPrivacy.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the remote-login inputs and gives them the same white60 text and hint colors, white
     * clear icon and single-line mode.
     */
    private void bindViews() {
        llUserName = findViewById(R.id.ll_et_user_name);
        llPhone = findViewById(R.id.ll_et_phone);
        etPhone = findViewById(R.id.et_phone);
        llPassword = findViewById(R.id.ll_et_pass_word);
        llVerifyCode = findViewById(R.id.ll_et_code);
        etVerifyCode = findViewById(R.id.et_code);
        etVerifyCode.setSingleLine(true);
        tvCountdown = findViewById(R.id.modify_txtTime);
        etPhone.setTextColor(getColor(R.color.white60));
        etPhone.setHintTextColor(getColor(R.color.white60));
        etPhone.setImageSrc(R.drawable.icon_clear_white);
        etPhone.setSingleLine(true);

        etUserName = findViewById(R.id.et_user_name);
        etUserName.setTextColor(getColor(R.color.white60));
        etUserName.setHintTextColor(getColor(R.color.white60));
        etUserName.setImageSrc(R.drawable.icon_clear_white);
        etUserName.setSingleLine(true);

        etPassword = findViewById(R.id.et_pass_word);
        etPassword.setTextColor(getColor(R.color.white60));
        etPassword.setHintTextColor(getColor(R.color.white60));
        etPassword.setSingleLine(true);
        etVerifyCode.setTextColor(getColor(R.color.white60));
        etVerifyCode.setHintTextColor(getColor(R.color.white60));
        etPassword.setImageSrc(R.drawable.icon_clear_white);

        tvAreaId = findViewById(R.id.tv_area_id);
        tvArea = findViewById(R.id.tv_area);
        rootLayout = findViewById(R.id.root_view);
    }

    /**
     * All three must hold: the stored "supportWeChatLogin" flag, a non-null provider module, and a
     * server in the China region.
     */
    private boolean isWeChatLoginEnabled(LoginProvider provider) {
        return AppSharedPreferences.isBoolean("supportWeChatLogin")
                && provider != null
                && CommonServerIpUtil.isChinaRegion();
    }

    /**
     * Package-visible because GatewaySearchCallback calls it as its retry. The privacy box must be
     * ticked except in the consumer-app variant that hides it. switchToLocal sets loginType to
     * LOCAL only once the delegate answers, inside the callback.
     */
    final void localLogin(boolean switchToLocal) {
        if (!cbAgreePrivacy.isChecked() && !AppIdUtil.isPldtConsumerApp()) {
            ToastUtil.show(this, getString(R.string.check_privacy_tip));
            return;
        }
        Logger.info(TAG, "agree to privacy, local login");
        showWaitingScreen();

        ActivityUtil.localLogin(this, new CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean checkNetWork) {
                if (switchToLocal) {
                    loginType = RestUtil.LoginType.LOCAL;
                }
                // A false result means local login was not completed directly. The gateway search
                // that follows keeps the waiting screen up, and loginWithLocalToken or
                // fallbackToLocalLogin finishes the flow.
                if (!checkNetWork) {
                    searchGatewayForLocal();
                    return;
                }
                StarFlashHelper.onLogin(new LoginInfo());
                if (cbAgreePrivacy.isChecked()) {
                    PrivacyManager.getInstance()
                            .signPrivacyStatement(TextUtils.isEmpty(AppSharedPreferences.getString("download_en_url")), new CommonCallback<>());
                }
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Remote login for every type except LOCAL and third-party. LAST_LOGIN_TYPE is stored before
     * the request, so a failed attempt still restores this type next time. EMAIL_PASSCODE and SMS
     * send sessionId from the last verify-code request, so a code must have been sent first. The
     * other types send the password.
     */
    private void loginWithAccount(final String account, final char[] password, final String verifyCode) {
        DefaultActivityAnalyzer.getInstance().init(this);
        AppSharedPreferences.setString("LAST_LOGIN_TYPE", loginType.getValue());
        // Read once here so the MFA screen and the saved login info use the area code that was on
        // screen when the request started.
        final String areaId = tvAreaId.getText().toString();
        LoginParam loginParam;
        if (RestUtil.LoginType.EMAIL_PASSCODE.equals(loginType)) {
            loginParam = LoginUtilsV3.getEmailLoginParams(account, verifyCode, sessionId, emailPasscodeSupported);
        } else if (RestUtil.LoginType.SMS.equals(loginType)) {
            loginParam = LoginUtilsV3.getSmsLoginParams(areaId, account, verifyCode, sessionId, smsRegisterSupported);
        } else {
            loginParam = LoginUtilsV3.getLoginParams(areaId, account, password, loginType);
        }
        showWaitingScreen(true);
        recordLoginEvent();

        ModuleFactory.getSDKService().login(loginParam, new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo loginInfo) {
                StarFlashHelper.onLogin(loginInfo);
                saveLoginAccount(account);
                AppSharedPreferences.setString("accountRemainTime", loginInfo.getAccountRemainTime());
                AppSharedPreferences.setBoolean("isThirdPartyLogin", false);
                AppSharedPreferences.setString("bindAccount",
                        TransformBindAccountUtils.transformEncryptString(loginInfo.getAccountBindInfo()));
                AppSharedPreferences.setBoolean(AppSharedPreferences.getAccountKey("hasNoPassword"), loginInfo.isAccountNoPassword());
                MultiFactorAuthentication multiFactorAuth = loginInfo.getMultiFactorAuthentication();
                // With multi-factor authentication enabled (case-insensitive "enable"), login
                // continues in LoginDoubleCheckActivity. Its LoginInfo returns through
                // onActivityResult under REQUEST_CODE_DOUBLE_CHECK.
                if (multiFactorAuth != null && "enable".equalsIgnoreCase(multiFactorAuth.getEnable())) {
                    dismissWaitingScreen();
                    showMultiFactorAuth(multiFactorAuth, areaId);
                } else {
                    onLoginInfoReceived(loginInfo);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Login exception : ", e);
                // A certificate failure does not clear the password. trustCallBack reruns
                // checkLogin with the same field contents once the user trusts the certificate.
                if ("Untrusted Certificates".equals(e.getErrorCode())) {
                    untrustedCertificate = true;
                    Logger.error(TAG, "Untrusted Certificates");
                    dismissWaitingScreen();
                } else {
                    etPassword.setText("");
                    handleLoginException(e);
                }
                // Runs on every failure path, including the certificate case.
                AppSharedPreferences.setString("userAccount", account);
            }
        });
    }

    /**
     * Lays out username and password entry and sets loginType to ACCOUNT. The list gets only the
     * other ways in: phone password, SMS if supported, and the third-party provider if enabled.
     * The caller appends local login.
     */
    private void setAccountLoginView(final List<LoginTypeItem> loginTypeList, final LoginProvider loginProvider) {
        llPhone.setVisibility(View.GONE);
        int accountHintId = AppSharedPreferences.isBoolean("supportEmailLogin")
                ? com.huawei.netopen.module.login.R.string.username_and_email
                : com.huawei.netopen.common.R.string.logo_username;
        etUserName.setHint(getString(accountHintId));
        llUserName.setVisibility(View.VISIBLE);
        llPassword.setVisibility(View.VISIBLE);
        tvForgetPassword.setVisibility(View.VISIBLE);
        lineBelowUsername.setVisibility(View.VISIBLE);
        rlAreaAndCarrier.setVisibility(AppIdUtil.isHideRegionSelectEntry() ? View.INVISIBLE : View.VISIBLE);
        lineBelowArea.setVisibility(AppIdUtil.isHideRegionSelectEntry() ? View.INVISIBLE : View.VISIBLE);
        tvCannotFindLocalPwd.setVisibility(View.GONE);
        llLocalPwd.setVisibility(View.GONE);
        loginType = RestUtil.LoginType.ACCOUNT;

        addPhonePasswordType(loginTypeList);
        addSmsTypeIfEnabled(loginTypeList);
        if (isWeChatLoginEnabled(loginProvider)) {
            loginTypeList.add(new LoginTypeItem(getString(com.huawei.netopen.module.mysetting.R.string.wechat_login),
                    LoginTypeItem.LoginType.WECHAT));
        }
    }

    /**
     * Alternatives while email passcode is active: email and password, plus local login. The
     * caller adds nothing further for this type.
     */
    private void addEmailPasscodeTypes(List<LoginTypeItem> loginTypeList) {
        loginTypeList.add(new LoginTypeItem(getString(R.string.email_password), LoginTypeItem.LoginType.EMAIL));
        addLocalLoginType(loginTypeList);
        loginType = RestUtil.LoginType.EMAIL_PASSCODE;
    }

    /**
     * The passcode option is offered only when both the passcode flag and the email-login flag are
     * set.
     */
    private void addEmailTypes(List<LoginTypeItem> loginTypeList) {
        if (emailPasscodeSupported && AppSharedPreferences.isBoolean("supportEmailLogin")) {
            loginTypeList.add(new LoginTypeItem(getString(R.string.email_verification_code), LoginTypeItem.LoginType.EMAIL_PASSCODE));
        }
        addLocalLoginType(loginTypeList);
        loginType = RestUtil.LoginType.EMAIL;
    }

    /**
     * Hides every remote-login input and shows only the local gateway password and the help link.
     * LOCAL itself is not listed, and refreshLoginTypeList adds nothing more for this case.
     */
    private void setLocalLoginView(final List<LoginTypeItem> loginTypeList, final LoginProvider loginProvider) {
        addAccountAndWeChatTypes(loginTypeList, loginProvider);
        addPhonePasswordType(loginTypeList);

        llUserName.setVisibility(View.GONE);
        llPhone.setVisibility(View.GONE);
        llPassword.setVisibility(View.GONE);
        tvForgetPassword.setVisibility(View.GONE);
        lineBelowUsername.setVisibility(View.GONE);
        rlAreaAndCarrier.setVisibility(View.INVISIBLE);
        lineBelowArea.setVisibility(View.GONE);
        tvCannotFindLocalPwd.setVisibility(View.VISIBLE);
        llLocalPwd.setVisibility(View.VISIBLE);
        loginType = RestUtil.LoginType.LOCAL;
    }

    private void setMobileLoginView(final List<LoginTypeItem> loginTypeList, final LoginProvider loginProvider) {
        addAccountAndWeChatTypes(loginTypeList, loginProvider);

        llPhone.setVisibility(View.VISIBLE);
        llUserName.setVisibility(View.GONE);
        llPassword.setVisibility(View.VISIBLE);
        tvForgetPassword.setVisibility(View.VISIBLE);
        lineBelowUsername.setVisibility(View.VISIBLE);
        rlAreaAndCarrier.setVisibility(AppIdUtil.isHideRegionSelectEntry() ? View.INVISIBLE : View.VISIBLE);
        lineBelowArea.setVisibility(AppIdUtil.isHideRegionSelectEntry() ? View.INVISIBLE : View.VISIBLE);
        tvCannotFindLocalPwd.setVisibility(View.GONE);
        llLocalPwd.setVisibility(View.GONE);
        loginType = RestUtil.LoginType.MOBILE;
    }

    /**
     * Rebuilds the row of other login types for the current loginType and hands it to the adapter.
     * The set*View helpers also change visibility and may reassign loginType to the same value.
     * Every selection and resume refresh ends up here.
     */
    private void refreshLoginTypeList(final LoginProvider loginProvider) {
        List<LoginTypeItem> loginTypeList = new ArrayList<>();

        switch (loginType) {
            case MOBILE:
                setMobileLoginView(loginTypeList, loginProvider);
                addLocalLoginType(loginTypeList);
                break;
            case ACCOUNT:
                setAccountLoginView(loginTypeList, loginProvider);
                addLocalLoginType(loginTypeList);
                break;
            case SMS:
                addSmsTypes(loginTypeList);
                addLocalLoginType(loginTypeList);
                break;
            case LOCAL:
                // The hint's placeholder is filled with the FTTR string when DeviceUtil classes
                // gatewayModel as an FTTR ONT, otherwise with the generic gateway string.
                EditTextWithClear etLocalLoginPassword = findViewById(R.id.et_local_pwd);
                String phone = String.format(Locale.ROOT, getString(R.string.local_login_hint), getString(DeviceUtil.isFttrOnt(gatewayModel)
                    ? R.string.fttr : R.string.gateway));
                etLocalLoginPassword.setHint(phone);
                setLocalLoginView(loginTypeList, loginProvider);
                break;
            case EMAIL:
                addEmailTypes(loginTypeList);
                break;
            case EMAIL_PASSCODE:
                addEmailPasscodeTypes(loginTypeList);
                break;
            default:
                break;
        }
        // Overrides whatever the helpers set for forget-password. In the listed variant it depends
        // only on SMS or email support. Otherwise phone or email support is also needed, and the
        // type must be EMAIL, ACCOUNT or MOBILE. For example, SMS always hides it there.
        if (AppIdUtil.isMozambiqueKayaNet()) {
            tvForgetPassword.setVisibility(smsLoginSupported || BaseApplication.getInstance().isAppSupportEmail() ? View.VISIBLE : View.GONE);
        } else {
            tvForgetPassword.setVisibility((BuildConfigHelper.isSupportPhone() || BaseApplication.getInstance().isAppSupportEmail())
                && (loginType == RestUtil.LoginType.EMAIL || loginType == RestUtil.LoginType.ACCOUNT || loginType == RestUtil.LoginType.MOBILE)
                    ? View.VISIBLE
                    : View.GONE);
        }

        loginTypeAdapter.setData(loginTypeList);
    }

    /**
     * Alternatives while SMS is active: phone password, account if registration is supported, and
     * the third-party provider if enabled. The caller appends local login.
     */
    private void addSmsTypes(List<LoginTypeItem> loginTypeList) {
        addPhonePasswordType(loginTypeList);
        if (BuildConfigHelper.isSupportAccountRegister()) {
            int accountStringId = AppSharedPreferences.isBoolean("supportEmailLogin")
                    ? R.string.username_email_login
                    : R.string.username_login;
            loginTypeList.add(new LoginTypeItem(getString(accountStringId), LoginTypeItem.LoginType.USERNAME_EMAIL));
        }
        if (isWeChatLoginEnabled(weChatProvider)) {
            loginTypeList.add(new LoginTypeItem(getString(com.huawei.netopen.module.mysetting.R.string.wechat_login),
                    LoginTypeItem.LoginType.WECHAT));
        }
        loginType = RestUtil.LoginType.SMS;
    }

    /**
     * Before "isGuided" is set, which onLoginSuccess does after a first successful login, the
     * cloud query is skipped and the list is rebuilt from the stored flags.
     */
    private void querySmsStatusAndRefresh() {
        if (!AppSharedPreferences.isBoolean("isGuided")) {
            Logger.info(TAG, "not agree privacy statement");
            refreshLoginTypeList(weChatProvider);
            return;
        }
        CloudFeatureUtil.querySmsEnableStatus(new Callback<Boolean>() {
            @Override
            public void handle(Boolean enabled) {
                Logger.info(TAG, "sms status: %s", enabled);
                smsLoginSupported = AppSharedPreferences.isBoolean("isSupportSmsLogin");
                refreshLoginTypeList(weChatProvider);
            }

            @Override
            public void exception(ActionException e) {
                refreshLoginTypeList(weChatProvider);
                Logger.error(TAG, "querySmsStatus failed", e);
            }
        });
    }

    private void recordLoginEvent() {
        Bundle bundle = new Bundle();
        // A null loginType is reported as ACCOUNT.
        bundle.putString("LoginType", (loginType == null ? RestUtil.LoginType.ACCOUNT : loginType).name());
        BaseApplication.getInstance().recordEvent("Login", bundle);
    }

    /**
     * Called with the first searched gateway's MAC. If the delegate cannot refresh a local token
     * from it, the screen drops to the local-password form.
     */
    private void loginWithLocalToken(String localToken) {
        localLoginDelegate.refreshLocalToken(localToken, this, new CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean refreshed) {
                dismissWaitingScreen();
                if (!refreshed) {
                    fallbackToLocalLogin();
                    return;
                }
                StarFlashHelper.onLogin(new LoginInfo());
                if (cbAgreePrivacy.isChecked()) {
                    PrivacyManager.getInstance()
                            .signPrivacyStatement(TextUtils.isEmpty(AppSharedPreferences.getString("download_en_url")), new CommonCallback<>());
                }
            }
        });
    }

    /**
     * The touch listener passes the latest keyboard flag to isUnSafeTouch. An OnTouchListener that
     * returns true consumes the event, so a true result keeps the click action from running.
     */
    private void bindLoginButton() {
        btnLogin.setOnTouchListener((v, ev) -> isUnSafeTouch(unsafeTouch, v, ev));
        btnLogin.setOnClickListener(new ClickAction(v -> {
            // Local login sends only the gateway admin password. The char array is cleared right
            // after it is copied into the param string.
            if (loginType == RestUtil.LoginType.LOCAL) {
                char[] localPwd = etLocalPwd.getInputText().toCharArray();
                if (SafeCleanPwdUtil.isEmpty(localPwd)) {
                    ToastUtil.show(this, com.huawei.netopen.common.R.string.pw_cannot_empty);
                    return;
                }
                showWaitingScreen();
                LoginGatewayParam params = new LoginGatewayParam();
                params.setGatewayAdminPassword(String.valueOf(localPwd));
                SafeCleanPwdUtil.clearPwdChars(localPwd);
                localLoginDelegate.localLogin(this, params, true, "");
                return;
            }
            // Common builds must have an area chosen before a remote login. Without one, the user
            // is sent to the chooser and nothing is submitted.
            if (BuildConfigHelper.isCommon() && !AppSharedPreferences.isBoolean("isSelectedArea")) {
                ToastUtil.show(this, getString(R.string.choose_area_and_vendor_tip));
                Intent intent = new Intent(this, ChooseRegionAreaActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_AREA);
                return;
            }
            // Resets the application-wide navigation flags so a remote login doesn't carry over a
            // pending local-login or register jump. The trust dialog is allowed to show.
            BaseApplication.getInstance().setGoLocalLogin(false);
            BaseApplication.getInstance().setGoRegister(false);
            BaseApplication.getInstance().setShowTrustDialog(true);
            checkLogin();
        }));
        new KeyboardStateObserver().setOnKeyboardStateListener(isUnsafe -> {
            unsafeTouch = isUnsafe;
        }).observe(btnLogin);
    }

    /**
     * Picks the initial loginType from LAST_LOGIN_TYPE and the feature flags. Example: nothing
     * stored, no special variant, SMS supported gives SMS. A stored SMS value with SMS now
     * unsupported gives ACCOUNT, because that value is not MOBILE. The consumer-app variant only
     * ever picks EMAIL_PASSCODE or EMAIL.
     */
    private void restoreLastLoginType() {
        String lastLoginType = AppSharedPreferences.getString("LAST_LOGIN_TYPE");
        if (AppIdUtil.isPldtConsumerApp()) {
            if (TextUtils.isEmpty(lastLoginType)) {
                loginType = emailPasscodeSupported ? RestUtil.LoginType.EMAIL_PASSCODE : RestUtil.LoginType.EMAIL;
                return;
            }
            loginType = RestUtil.LoginType.EMAIL_PASSCODE.getValue().equals(lastLoginType) && emailPasscodeSupported ?
                    RestUtil.LoginType.EMAIL_PASSCODE : RestUtil.LoginType.EMAIL;
            return;
        }
        if (TextUtils.isEmpty(lastLoginType)) {
            loginType = (BuildConfigHelper.isMexicoTelmexApp() || AppIdUtil.isMozambiqueKayaNet()
                || BuildConfigHelper.isAccountDefaultForRegister()) ? RestUtil.LoginType.ACCOUNT
                    : (smsLoginSupported ? RestUtil.LoginType.SMS : RestUtil.LoginType.MOBILE);
            return;
        }
        if (RestUtil.LoginType.SMS.getValue().equals(lastLoginType) && smsLoginSupported) {
            loginType = RestUtil.LoginType.SMS;
        } else {
            loginType = RestUtil.LoginType.MOBILE.getValue().equals(lastLoginType)
                    ? RestUtil.LoginType.MOBILE
                    : RestUtil.LoginType.ACCOUNT;
        }
    }

    // the first edit of an auto-filled masked account replaces it with the typed text
    private void addPasteWatcher(final EditText editText) {
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Acts only on the first change while focused. accountAutoFilled is cleared before
                // the setText calls, because setText fires this listener again. Example: the
                // masked phone has 11 characters and the user types "5" at the end (start 11,
                // count 1). The field becomes "5" with the cursor after it. A deletion (count 0)
                // leaves it empty.
                if (accountAutoFilled && editText.isFocused()) {
                    accountAutoFilled = false;
                    editText.setText("");
                    if (count != 0) {
                        editText.setText(sequence.subSequence(start, start + count));
                        editText.setSelection(count);
                    }
                }
            }
        });
    }

    /**
     * Area label precedence is the stored server name, then the area name, then "unknown". It is
     * only touched once an area was selected. The area code is replaced only by a non-empty stored
     * value.
     */
    private void updateAreaInfo() {
        if (AppSharedPreferences.isBoolean("isSelectedArea")) {
            String serverName = AppSharedPreferences.getString("SERVER_NAME");
            String areaName = AppSharedPreferences.getString("AREA_NAME");
            tvArea.setText(StringUtils.isEmpty(serverName)
                    ? (StringUtils.isEmpty(areaName) ? getString(com.huawei.netopen.common.R.string.str_unknown) : areaName)
                    : serverName);
        }
        String phoneAreaId = AppSharedPreferences.getString("phone_area_id");
        if (!StringUtils.isEmpty(phoneAreaId)) {
            tvAreaId.setText(phoneAreaId);
        }
    }

    /**
     * EMAIL and ACCOUNT type into the username field. Every other type, EMAIL_PASSCODE included,
     * uses the phone field.
     */
    private void clearAccountInput() {
        if (RestUtil.LoginType.EMAIL.equals(loginType) || RestUtil.LoginType.ACCOUNT.equals(loginType)) {
            etUserName.setText("");
        } else {
            etPhone.setText("");
        }
    }

    private void showGoToLocalLoginDialog() {
        localLoginDelegate.showGoToLocalLoginDialog(this, new CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean cancelled) {
                if (!cancelled) {
                    IntentUtil.goLocalLoginActivity(LoginActivityV6.this, true, false);
                }
            }
        });
    }

    private void fallbackToLocalLogin() {
        // Posted to the UI thread so the view changes in refreshLoginTypeList run there whichever
        // thread the search or token callback uses.
        runOnUiThread(() -> {
            loginType = RestUtil.LoginType.LOCAL;
            refreshLoginTypeList(weChatProvider);
        });
    }

    /**
     * Starts a one-second ticker for the resend label. Each tick is posted to the UI thread, where
     * the counter and the views are changed.
     */
    private void startCountdown() {
        // Sending again while a countdown runs stops the old ticker and restarts from
        // COUNTDOWN_SECONDS. Otherwise the final tick has already reset the counter.
        if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
            countdownExecutor.shutdownNow();
            countdownSeconds = COUNTDOWN_SECONDS;
        }
        countdownExecutor = Executors.newScheduledThreadPool(1);
        countdownExecutor.scheduleAtFixedRate(() -> {
            runOnUiThread(() -> {
                if (countdownSeconds <= 0) {
                    tvCountdown.setText(com.huawei.netopen.common.R.string.receiveVerify);
                    countdownSeconds = COUNTDOWN_SECONDS;
                    tvCountdown.setEnabled(true);
                    tvCountdown.setTextColor(getColor(R.color.button_text_orange));
                    // The last tick stops its own executor and drops the reference, so the next
                    // send creates a fresh one.
                    if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
                        countdownExecutor.shutdown();
                        countdownExecutor = null;
                    }
                    return;
                }
                countdownSeconds--;
                String brackets = "(" + countdownSeconds
                        + getResources().getString(com.huawei.netopen.common.R.string.second) + ")";
                tvCountdown.setText(getString(com.huawei.netopen.common.R.string.receiveVerify) + brackets);
                tvCountdown.setEnabled(false);
                tvCountdown.setTextColor(getColor(R.color.enable_false_orange));
            });
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Unlike localLogin, the privacy box is required here in every variant. Confirming the dialog
     * continues in WeChatLoginConfirmCallback.
     */
    private void showWeChatLoginDialog(final LoginProvider loginProvider) {
        if (!cbAgreePrivacy.isChecked()) {
            ToastUtil.show(this, getString(R.string.check_privacy_tip));
            return;
        }
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice, R.string.jump_wechat_tips,
                new WeChatLoginConfirmCallback(this, loginProvider));
    }

    private void addLocalLoginType(List<LoginTypeItem> loginTypeList) {
        // One build flavour checked by BuildConfigHelper never lists local login.
        if (!BuildConfigHelper.isClaro()) {
            loginTypeList.add(new LoginTypeItem(getString(com.huawei.netopen.common.R.string.local_login),
                    LoginTypeItem.LoginType.LOCAL));
        }
    }

    /**
     * Account entry is offered only when account registration is supported. Its label mentions
     * email when email login is enabled. SMS and the third-party provider follow their own flags.
     */
    private void addAccountAndWeChatTypes(List<LoginTypeItem> loginTypeList, LoginProvider loginProvider) {
        if (BuildConfigHelper.isSupportAccountRegister()) {
            int accountStringId = AppSharedPreferences.isBoolean("supportEmailLogin") ? R.string.username_email_login : R.string.username_login;
            loginTypeList.add(new LoginTypeItem(getString(accountStringId), LoginTypeItem.LoginType.USERNAME_EMAIL));
        }
        addSmsTypeIfEnabled(loginTypeList);
        if (isWeChatLoginEnabled(loginProvider)) {
            loginTypeList.add(new LoginTypeItem(getString(com.huawei.netopen.module.mysetting.R.string.wechat_login),
                    LoginTypeItem.LoginType.WECHAT));
        }
    }

    /**
     * Gathers credentials for the current type and validates them in order: account, then password
     * (skipped for SMS and email passcode), then verify code (SMS and email passcode only). With
     * an auto-filled account, the real saved value for that type is sent instead of the masked
     * text.
     */
    private void checkLogin() {
        String account = accountAutoFilled ? AppSharedPreferences.getString("loginUserName") : etUserName.getText().toString().trim();
        char[] password = etPassword.getText().toString().toCharArray();
        String verifyCode = etVerifyCode.getText().toString().trim();
        if (RestUtil.LoginType.MOBILE.equals(loginType)) {
            account = accountAutoFilled ? AppSharedPreferences.getString("loginPhoneNum") : etPhone.getText().toString().trim();
            password = etPassword.getText().toString().toCharArray();
        }
        if (RestUtil.LoginType.SMS.equals(loginType)) {
            account = accountAutoFilled ? AppSharedPreferences.getString("loginPhoneNum") : etPhone.getText().toString().trim();
            verifyCode = etVerifyCode.getText().toString().trim();
        }
        if (RestUtil.LoginType.EMAIL.equals(loginType)) {
            account = accountAutoFilled ? AppSharedPreferences.getString("LOGIN_EMAIL_ACCOUNT") : etUserName.getText().toString().trim();
        }
        if (RestUtil.LoginType.EMAIL_PASSCODE.equals(loginType)) {
            // Email passcode reads the phone field, because setEmailPasscodeUi turns that field
            // into the email input.
            account = accountAutoFilled ? AppSharedPreferences.getString("LOGIN_EMAIL_ACCOUNT") : etPhone.getText().toString().trim();
            verifyCode = etVerifyCode.getText().toString().trim();
        }

        if (account.isEmpty()) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_007);
            dismissWaitingScreen();
            etPassword.setText("");
            clearAccountInput();
            return;
        }
        if (SafeCleanPwdUtil.isEmpty(password) && !RestUtil.LoginType.SMS.equals(loginType)
                && !RestUtil.LoginType.EMAIL_PASSCODE.equals(loginType)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.pw_cannot_empty);
            dismissWaitingScreen();
            etPassword.setText("");
            return;
        }
        if (verifyCode.isEmpty() && (RestUtil.LoginType.SMS.equals(loginType)
                || RestUtil.LoginType.EMAIL_PASSCODE.equals(loginType))) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.change_pwd_enter_verify_code);
            dismissWaitingScreen();
            etVerifyCode.setText("");
            return;
        }

        // Stored login state is wiped and the SDK is told this is not a local login before the
        // remote request starts.
        clearCache();
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
        loginWithAccount(account, password, verifyCode);
        // Runs once loginWithAccount has built the request and handed it to the SDK.
        SafeCleanPwdUtil.clearPwdChars(password);
    }

    /**
     * Clears the stored login, sets the user state to 1 and resets the cached 5G index before a
     * new remote login.
     */
    private void clearCache() {
        Logger.info(TAG, "clearCache, set USER_UNLOGIN");
        AppSharedPreferences.clearLogin();
        LoginUtil.getInstance().setUserState(1);
        WifiUtil.setOnt5gIndex(null);
    }

    private void addPhonePasswordType(List<LoginTypeItem> loginTypeList) {
        loginTypeList.add(new LoginTypeItem(getString(R.string.phone_login), LoginTypeItem.LoginType.PHONE_PASSWORD));
    }

    private void addSmsTypeIfEnabled(List<LoginTypeItem> loginTypeList) {
        if (smsLoginSupported) {
            // The SMS entry's label mentions registering only when SMS registration is supported.
            int smsStringId = smsRegisterSupported ? com.huawei.netopen.common.R.string.sms_register_or_login
                    : R.string.login_sms_type;
            loginTypeList.add(new LoginTypeItem(getString(smsStringId), LoginTypeItem.LoginType.SMS));
        }
    }

    /**
     * Package-visible: it is reached from the SDK login, the double-check result and
     * ThirdPartyLoginCallback. A password-expiry warning is shown when the remaining days are not
     * above the warning threshold. Example: threshold "7" and 10 days left goes straight on. With
     * 5 days left the dialog appears, and login continues from its callback whatever the answer.
     * An empty threshold skips the check.
     */
    final void onLoginInfoReceived(LoginInfo loginInfo) {
        String account = RestUtil.LoginType.MOBILE.equals(loginType)
                || RestUtil.LoginType.SMS.equals(loginType)
                || RestUtil.LoginType.EMAIL_PASSCODE.equals(loginType)
            ? etPhone.getText().toString().trim()
            : etUserName.getText().toString().trim();

        // The field holds masked text when the account was auto-filled, so the stored account for
        // this type is used instead.
        if (accountAutoFilled) {
            account = currentAccountName();
        }

        AppSharedPreferences.setString("phone", loginInfo.getPhone());
        AppSharedPreferences.setString("email", loginInfo.getEmail());

        String areaId = tvAreaId.getText().toString();
        String expirationDays = loginInfo.getWarnBeforePwdInvalidDays();
        int remainingDays = loginInfo.getPwdRemainValidDays();

        if (TextUtils.isEmpty(expirationDays)
                || remainingDays > StringUtils.stringToInt(expirationDays)) {
            onLoginSucceeded(loginInfo, account, areaId);
        } else {
            String confirmedAccount = account;
            LoginUtilsV3.showPasswordExpirationDialog(this, String.valueOf(remainingDays), new CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean confirmed) {
                    onLoginSucceeded(loginInfo, confirmedAccount, areaId);
                }
            });
        }
    }

    private void setAccountLoginUi() {
        btnLogin.setText(com.huawei.netopen.common.R.string.login);
        llPhone.setVisibility(View.GONE);
        llUserName.setVisibility(View.VISIBLE);
        llVerifyCode.setVisibility(View.GONE);
        llLocalPwd.setVisibility(View.GONE);
        tvForgetPassword.setVisibility(View.VISIBLE);
        llPassword.setVisibility(View.VISIBLE);
    }

    /**
     * Email passcode reuses the phone field for the email address. It switches that field to text
     * input, caps it at 32 and hides the area code. setMobileUi and setSmsUi switch it back.
     */
    private void setEmailPasscodeUi() {
        btnLogin.setText(com.huawei.netopen.common.R.string.login_or_register);
        tvForgetPassword.setVisibility(View.GONE);
        llPassword.setVisibility(View.GONE);
        llVerifyCode.setVisibility(View.VISIBLE);
        llPhone.setVisibility(View.VISIBLE);
        llUserName.setVisibility(View.GONE);
        tvAreaId.setVisibility(View.GONE);
        etVerifyCode.setHint(R.string.email_verification_code);
        etPhone.setHint(com.huawei.netopen.common.R.string.email);
        etPhone.setInputType(InputType.TYPE_CLASS_TEXT);
        etPhone.setLength(32);
    }

    private void setEmailUi() {
        btnLogin.setText(com.huawei.netopen.common.R.string.login);
        llPhone.setVisibility(View.GONE);
        llUserName.setVisibility(View.VISIBLE);
        llVerifyCode.setVisibility(View.GONE);
        tvForgetPassword.setVisibility(View.VISIBLE);
        llPassword.setVisibility(View.VISIBLE);
        int hintStringId = AppSharedPreferences.isBoolean("supportEmailLogin")
                ? com.huawei.netopen.common.R.string.email : com.huawei.netopen.common.R.string.logo_username;
        etUserName.setHint(hintStringId);
    }

    /**
     * Pre-fills the account field for the restored type. Only auto-filled values are masked and
     * flagged. A username counts as auto-filled only when it has '@' past position 0, so a plain
     * username is shown as is and read from the field. Email goes into both fields because the two
     * email layouts use different inputs. A phone that already contains '*' is not masked again.
     */
    private void initData() {
        String phone = AppSharedPreferences.getString("loginPhoneNum");
        String userName = AppSharedPreferences.getString("loginUserName");
        String email = AppSharedPreferences.getString("LOGIN_EMAIL_ACCOUNT");

        if (RestUtil.LoginType.ACCOUNT.equals(loginType)) {
            if (!TextUtils.isEmpty(userName) && userName.indexOf('@') > 0) {
                accountAutoFilled = true;
                userName = SecurityUtils.safeEmail(userName);
            }
            etUserName.setText(userName);
        } else if (RestUtil.LoginType.EMAIL.equals(loginType) || RestUtil.LoginType.EMAIL_PASSCODE.equals(loginType)) {
            if (!TextUtils.isEmpty(email)) {
                accountAutoFilled = true;
                email = SecurityUtils.safeEmail(email);
            }
            etUserName.setText(email);
            etPhone.setText(email);
        } else {
            if (!TextUtils.isEmpty(phone)) {
                accountAutoFilled = true;
                if (!phone.contains("*")) {
                    phone = SecurityUtils.safePhone(phone);
                }
            }
            etPhone.setText(phone);
        }
    }

    /**
     * Must run after setupInputFields, which sets loginType, because it calls
     * refreshLoginTypeList. The alternatives appear in a horizontal list, and tapping one goes to
     * onLoginTypeSelected.
     */
    private void initListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOtherLoginType = findViewById(R.id.rv_other_login_type);
        rvOtherLoginType.setLayoutManager(layoutManager);
        loginTypeAdapter = new LoginTypeAdapter(this);
        rvOtherLoginType.setAdapter(loginTypeAdapter);
        weChatProvider = ModuleFactory.getWeiXinLogModule();
        refreshLoginTypeList(weChatProvider);
        loginTypeAdapter.setOnItemClickListener(loginTypeItem -> onLoginTypeSelected(weChatProvider, loginTypeItem));

        tvAreaId.setOnClickListener(v -> IntentUtil.goAreaListActivity(this, tvAreaId.getText().toString()));
        bindLoginButton();
        findViewById(R.id.iv_top_left).setOnClickListener(new ClickAction(v -> finish()));
        tvForgetPassword.setOnClickListener(new ClickAction(v -> {
            Intent toFindPassword = new Intent(this, FindPasswordActivity.class);
            toFindPassword.putExtra("SupportEmail", BaseApplication.getInstance().isAppSupportEmail());
            startActivity(toFindPassword);
        }));

        findViewById(R.id.ll_select_area).setOnClickListener(new ClickAction(v -> {
            Intent intent = new Intent(this, ChooseRegionAreaActivity.class);
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_AREA);
        }));

        // The same resend label sends an email code in email-passcode mode and an SMS code in
        // every other mode.
        tvCountdown.setOnClickListener(new ClickAction(v -> {
            if (RestUtil.LoginType.EMAIL_PASSCODE == loginType) {
                sendEmailVerifyCode();
            } else {
                sendPhoneVerifyCode();
            }
        }));

        tvCannotFindLocalPwd.setOnClickListener(new ClickAction(view -> startActivity(new Intent(this, BindGatewayHelpActivity.class))));

        // The long press that opens the server-IP setting screen works only in debug builds, since
        // the view is otherwise disabled.
        llConnectHome.setEnabled(BuildConfigHelper.isDebug());
        llConnectHome.setOnLongClickListener(v -> {
            startActivity(new Intent(this, LinkHomeSettingServerIpActivity.class));
            return false;
        });

        // The checkbox gates the login button. In the consumer-app variant the row is hidden and
        // the button is enabled from the start, so ticking is ignored.
        cbAgreePrivacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!AppIdUtil.isPldtConsumerApp()) {
                btnLogin.setEnabled(isChecked);
            }
        });
    }

    /**
     * Must run first in init: every later step uses the views found here. The root background is
     * replaced by a blurred copy when it can be turned into a bitmap.
     */
    private void initViews() {
        bindViews();
        Drawable originalDrawable = rootLayout.getBackground();
        Bitmap originalBitmap = BitmapUtil.getBitmapFromDrawable(originalDrawable);
        if (originalBitmap != null) {
            Bitmap bitmap = BitmapUtil.blur(this, originalBitmap);
            rootLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
        tvCannotFindLocalPwd = findViewById(R.id.tv_cannot_find_local_pwd);
        llLocalPwd = findViewById(R.id.ll_local_pwd);
        lineBelowUsername = findViewById(R.id.view_line_below_username);
        lineBelowArea = findViewById(R.id.view_line_below_area);
        llConnectHome = findViewById(R.id.ll_connect_home);
        rlAreaAndCarrier = findViewById(R.id.rl_area_and_carrier);
        etLocalPwd = findViewById(R.id.et_local_pwd);
        etLocalPwd.setTextColor(getColor(R.color.white60));
        etLocalPwd.setHintTextColor(getColor(R.color.white60));
        etLocalPwd.setSingleLine(true);
        etLocalPwd.setImageSrc(R.drawable.icon_clear_white);
        ivPreviewPw = findViewById(R.id.iv_preview_pw);
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        ivPreviewRemotePw = findViewById(R.id.iv_preview_remote_pw);
        rlAreaAndCarrier.setVisibility(AppIdUtil.isHideRegionSelectEntry() ? View.INVISIBLE : View.VISIBLE);
        btnLogin = findViewById(R.id.button_login);
        btnLogin.setEnabled(AppIdUtil.isPldtConsumerApp());
        cbAgreePrivacy = findViewById(R.id.cb_agree_privacy);
        llAgreePrivacy = findViewById(R.id.ll_agree_privacy);
        llAgreePrivacy.setVisibility(AppIdUtil.isPldtConsumerApp() ? View.GONE : View.VISIBLE);

        setupPrivacyStatement();

        // Non-common builds hide the area row and its divider, overriding the earlier visibility
        // choice.
        if (!BuildConfigHelper.isCommon()) {
            rlAreaAndCarrier.setVisibility(View.INVISIBLE);
            lineBelowArea.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies a tapped alternative. Password, forget-password and verify-code visibility are reset
     * first, then the chosen layout overrides them. Third-party and local choices leave loginType
     * unchanged here. localLogin(true) sets LOCAL only once its callback runs, so the
     * LAST_LOGIN_TYPE written below is still the previous type for those two.
     */
    private void onLoginTypeSelected(final LoginProvider lp, final LoginTypeItem item) {
        llPassword.setVisibility(View.VISIBLE);
        tvForgetPassword.setVisibility(View.VISIBLE);
        llVerifyCode.setVisibility(View.GONE);

        switch (item.getType()) {
            case USERNAME_EMAIL:
                setAccountLoginUi();
                loginType = RestUtil.LoginType.ACCOUNT;
                refreshLoginTypeList(lp);
                break;
            case PHONE_PASSWORD:
                setMobileUi();
                loginType = RestUtil.LoginType.MOBILE;
                refreshLoginTypeList(lp);
                break;
            case WECHAT:
                showWeChatLoginDialog(lp);
                break;
            case SMS:
                setSmsUi();
                loginType = RestUtil.LoginType.SMS;
                refreshLoginTypeList(lp);
                break;
            case LOCAL:
                btnLogin.setText(com.huawei.netopen.common.R.string.login);
                localLogin(true);
                break;
            case EMAIL:
                setEmailUi();
                loginType = RestUtil.LoginType.EMAIL;
                refreshLoginTypeList(lp);
                break;
            case EMAIL_PASSCODE:
                setEmailPasscodeUi();
                loginType = RestUtil.LoginType.EMAIL_PASSCODE;
                refreshLoginTypeList(lp);
                break;
            default:
                break;
        }
        AppSharedPreferences.setString("LAST_LOGIN_TYPE", loginType.getValue());
        adjustSmsLayout();
    }

    private void setMobileUi() {
        btnLogin.setText(com.huawei.netopen.common.R.string.login);
        llPhone.setVisibility(View.VISIBLE);
        llUserName.setVisibility(View.GONE);
        llVerifyCode.setVisibility(View.GONE);
        tvForgetPassword.setVisibility(View.VISIBLE);
        llPassword.setVisibility(View.VISIBLE);
        tvAreaId.setVisibility(View.VISIBLE);
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.setLength(20);
    }

    private void setSmsUi() {
        // The button reads "login or register" only when SMS login and SMS registration are both
        // supported.
        int loginButtonTextId = smsLoginSupported && smsRegisterSupported
                ? com.huawei.netopen.common.R.string.login_or_register : com.huawei.netopen.common.R.string.login;
        btnLogin.setText(loginButtonTextId);
        tvForgetPassword.setVisibility(View.GONE);
        llPassword.setVisibility(View.GONE);
        llVerifyCode.setVisibility(View.VISIBLE);
        llPhone.setVisibility(View.VISIBLE);
        llUserName.setVisibility(View.GONE);
        tvAreaId.setVisibility(View.VISIBLE);
        etVerifyCode.setHint(R.string.sms_verification_code);
        etPhone.setHint(com.huawei.netopen.common.R.string.phone_number);
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.setLength(20);
    }

    private boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.hintEmailName);
            return false;
        }
        if (!email.matches("^([a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6})?$")) {
            ToastUtil.show(this, com.huawei.netopen.module.mysetting.R.string.enter_the_correct_email);
            return false;
        }
        return true;
    }

    /**
     * Used after specific login error codes. The waiting screen stays up until
     * GatewaySearchCallback dismisses it.
     */
    private void searchGatewayAndRetry() {
        NetWorkChangeService.getInstance().searchGateway(this, new GatewaySearchCallback(this));
    }

    /**
     * Checks run in order and stop at the first failure: empty input, the area-specific rule from
     * RegionDataUtil, then length. Length must be 2 to 11 characters, so "5" and a 12-digit number
     * both fail.
     */
    private boolean isValidPhone(String phone, String areaId) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_input_tip);
            return false;
        }
        if (RegionDataUtil.areaIdIs973(areaId) && !RegionDataUtil.isPhoneNuber973(phone)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return false;
        }
        if (phone.length() > 11 || phone.length() <= 1) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return false;
        }
        return true;
    }

    /**
     * Fetches the provider module again, and does nothing if none is registered.
     */
    private void startWeChatLoginIfReady() {
        LoginProvider loginModule = ModuleFactory.getWeiXinLogModule();
        if (loginModule != null) {
            showWeChatLoginDialog(loginModule);
        }
    }

    /**
     * Final remote-login step. It stores the gateway list as JSON and sets "isGuided", which
     * enables the SMS status query on later resumes. Common builds sign the privacy statement
     * through PrivacyManager with the login info. Other builds sign only if the box is ticked,
     * refresh the ONT cache and open the home screen themselves.
     */
    private void onLoginSuccess(LoginInfo loginInfo) {
        LoginUtil.setLocalLoginFlag(false);
        AppSharedPreferences.setString("bindFamilyList", com.alibaba.fastjson2.JSON.toJSONString(loginInfo.getGatewayInfoList()));
        AppSharedPreferences.setBoolean("isGuided", true);
        String supportPrivacy = AppSharedPreferences.getString("supportPrivacy");
        if (BuildConfigHelper.isCommon()) {
            PrivacyManager.getInstance().signPrivacyStatement(this, loginInfo, supportPrivacy);
            AppSharedPreferences.setBoolean("need_sign_privacy", false);
        } else {
            if (cbAgreePrivacy.isChecked()) {
                PrivacyManager.getInstance().signPrivacyStatement(true, new CommonCallback<>());
            }
            LoginUtil.getInstance().refreshOntCacheData(loginInfo);
            ModuleFactory.getLoginModule().jumpHomeActivity(this, false);
        }
        MessagePushUtil.getInstance().initSdk();
    }

    private void adjustSmsLayout() {
        // Only for SMS mode in a non-Chinese locale. The code field and countdown share the row
        // 3:2 by weight (width 0). The countdown may wrap onto several lines. Margins are in
        // pixels.
        if (!Languages.isChineseLocal() && RestUtil.LoginType.SMS.equals(loginType)) {
            tvCountdown.setTextSize(12f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3f);
            params.setMarginStart(12);
            etVerifyCode.setLayoutParams(params);
            LinearLayout.LayoutParams paramsCountdown = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f);
            paramsCountdown.setMarginEnd(COUNTDOWN_MARGIN_END);
            tvCountdown.setLayoutParams(paramsCountdown);
            tvCountdown.setSingleLine(false);
        }
    }

    /**
     * Reads the same per-type keys that saveLoginAccount writes.
     */
    private String currentAccountName() {
        if (RestUtil.LoginType.ACCOUNT.equals(loginType)) {
            return AppSharedPreferences.getString("loginUserName");
        }
        if (RestUtil.LoginType.EMAIL.equals(loginType) || RestUtil.LoginType.EMAIL_PASSCODE.equals(loginType)) {
            return AppSharedPreferences.getString("LOGIN_EMAIL_ACCOUNT");
        }
        return AppSharedPreferences.getString("loginPhoneNum");
    }

    /**
     * Points the SDK at a server. During a domain switch, success retries the login against the
     * new server. On failure the switch flags are cleared first, so the nested call that restores
     * oldServerIp can't start another switch.
     */
    private void saveIpServer(String ipServer) {
        LoginUtil.initWithHwAuth(ipServer, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                if (ipServerSwitching) {
                    if (microMsgAccount) {
                        startWeChatLoginIfReady();
                    } else {
                        checkLogin();
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, e.toString());
                etPassword.setText("");
                if (ipServerSwitching) {
                    ipServerSwitching = false;
                    microMsgAccount = false;
                    if (!StringUtils.isEmpty(oldServerIp)) {
                        AppSharedPreferences.setString("SERVERIP", oldServerIp);
                        saveIpServer(oldServerIp);
                    }
                }
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Phone-based types store under "loginPhoneNum", the email types under "LOGIN_EMAIL_ACCOUNT",
     * and everything else under "loginUserName". initData and currentAccountName read the same
     * keys.
     */
    private void saveLoginAccount(String account) {
        if (RestUtil.LoginType.MOBILE.equals(loginType) || RestUtil.LoginType.SMS.equals(loginType)) {
            AppSharedPreferences.setString("loginPhoneNum", account);
        } else if (RestUtil.LoginType.EMAIL.equals(loginType) || RestUtil.LoginType.EMAIL_PASSCODE.equals(loginType)) {
            AppSharedPreferences.setString("LOGIN_EMAIL_ACCOUNT", account);
        } else {
            AppSharedPreferences.setString("loginUserName", account);
        }
    }

    /**
     * The address comes from the phone field, which the email-passcode layout repurposes. It comes
     * from the stored email when auto-filled. The returned session id is kept for the
     * email-passcode login.
     */
    private void sendEmailVerifyCode() {
        String account = etPhone.getInputText().trim();
        if (accountAutoFilled) {
            account = AppSharedPreferences.getString("LOGIN_EMAIL_ACCOUNT");
        }
        if (!isValidEmail(account)) {
            return;
        }
        GetVerifyCodeParam params = new GetVerifyCodeParam();
        params.setAccount(account);
        params.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        showWaitingScreen();
        ModuleFactory.getUserSDKService().sendVerifyCodeForEmailLogin(params, new Callback<TransferAdminRightsParam>() {
            @Override
            public void handle(TransferAdminRightsParam resultParam) {
                dismissWaitingScreen();
                startCountdown();
                sessionId = resultParam.getSessionId();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "sendVerifyCodeForEmailLogin failed", e);
                String errorCode = e.getErrorCode();
                int emailRegisterVerifyCodeNumWrongResultCode = 165;
                // Error code 165 gets a specific message. Any other code goes through
                // ErrorCode.getErrorMsg.
                String errorMsg = TextUtils.equals(errorCode, String.valueOf(emailRegisterVerifyCodeNumWrongResultCode))
                        ? getString(com.huawei.netopen.common.R.string.error_176) : ErrorCode.getErrorMsg(errorCode);
                CustomToastUtils.showToast(LoginActivityV6.this, errorMsg);
            }
        });
    }

    /**
     * The account sent is the area code combined with the number, through AreaUtil. With an
     * auto-filled number, the stored unmasked value is used.
     */
    private void sendPhoneVerifyCode() {
        GetVerifyCodeParam params = new GetVerifyCodeParam();
        String areaId = tvAreaId.getText().toString();
        String phoneNumber = etPhone.getText().toString();
        if (accountAutoFilled) {
            phoneNumber = AppSharedPreferences.getString("loginPhoneNum");
        }
        if (!isValidPhone(phoneNumber, areaId)) {
            return;
        }
        params.setAccount(AreaUtil.combineArea(areaId, phoneNumber));
        params.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        showWaitingScreen();
        ModuleFactory.getUserSDKService().sendVerifyCodeForLogin(smsRegisterSupported, params, new Callback<TransferAdminRightsParam>() {
            @Override
            public void handle(TransferAdminRightsParam resultParam) {
                dismissWaitingScreen();
                sessionId = resultParam.getSessionId();
                startCountdown();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "sendVerifyCodeForLogin failed, exception = %s", e.toString());
                dismissWaitingScreen();
                ToastUtil.show(getApplicationContext(), ErrorCode.getVerifyCodeErrorMsg(e));
            }
        });
    }

    /**
     * Part of localLogin when the delegate reports false. The first found gateway supplies the
     * model for the hint and its MAC for the local-token login. An empty result or an error falls
     * back to the local-password form.
     */
    private void searchGatewayForLocal() {
        NetWorkChangeService.getInstance().searchGateway(this, new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> result) {
                if (result == null || result.isEmpty()) {
                    dismissWaitingScreen();
                    fallbackToLocalLogin();
                    Logger.info(TAG, "search gateway empty");
                    return;
                }
                SearchedUserGateway gateway = result.get(0);
                gatewayModel = gateway.getModel();
                loginWithLocalToken(gateway.getDeviceMac());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "searchGateway failed", e);
                dismissWaitingScreen();
                fallbackToLocalLogin();
            }
        });
    }

    /**
     * The MFA value is passed under both the phone and the account-name extras, together with the
     * login type and area code.
     */
    private void showMultiFactorAuth(MultiFactorAuthentication multiFactorAuth, String areaId) {
        Intent intent = new Intent(this, LoginDoubleCheckActivity.class);
        intent.putExtra("phoneNum", multiFactorAuth.getValue());
        intent.putExtra("accountName", multiFactorAuth.getValue());
        intent.putExtra("loginType", loginType.getValue());
        intent.putExtra("areaId", areaId);
        startActivityForResult(intent, REQUEST_CODE_DOUBLE_CHECK);
    }

    /**
     * Follows a server redirect in the login response. A blank domain or "null" completes
     * normally. A domain equal to the current or previously stored server is rejected with an
     * error, and SERVERIP is restored. Any other domain on a first attempt saves the current
     * server as old, switches and returns, and saveIpServer reruns the login. Example: on server A
     * with domain B, the app switches to B and logs in again. A redirect in that second response
     * is not followed.
     */
    private void onLoginSucceeded(LoginInfo loginInfo, String account, String areaId) {
        String currentServerIp = CommonServerIpUtil.getUsingServerIp();
        String storedOldServerIp = AppSharedPreferences.getString("OLD_SERVERIP");
        String domain = loginInfo.getDomain();
        if (!StringUtils.isBlank(domain) && !"null".equalsIgnoreCase(domain)) {
            if (domain.equals(currentServerIp) || domain.equals(storedOldServerIp)) {
                ToastUtil.show(this, getString(com.huawei.netopen.module.login.R.string.logo_catogory_error));
                AppSharedPreferences.setString("SERVERIP", storedOldServerIp);
                dismissWaitingScreen();
                etPassword.setText("");
                return;
            }
            if (!ipServerSwitching) {
                microMsgAccount = AccountType.MICRO_MSG.equals(DataHolder.getInstance().getCurrentUser().getAccountType());
                ipServerSwitching = true;
                oldServerIp = currentServerIp;
                AppSharedPreferences.setString("OLD_SERVERIP", currentServerIp);
                AppSharedPreferences.setString("SERVERIP", domain);
                saveIpServer(domain);
                return;
            }
        }
        // Reached after a redirected login succeeds. The switch flags are cleared and the server
        // now in use is recorded as OLD_SERVERIP.
        if (ipServerSwitching) {
            microMsgAccount = false;
            ipServerSwitching = false;
            AppSharedPreferences.setString("OLD_SERVERIP", currentServerIp);
        }
        Logger.debug(TAG, "gatewayList size = %s ", String.valueOf(loginInfo.getGatewayInfoList().size()));
        LoginUtilsV3.saveLoginInfo(loginInfo, account, areaId);
        // Accounts still on a default password get the change-password dialog instead of entering
        // the app.
        if (loginInfo.isDefaultPassword()) {
            dismissWaitingScreen();
            LoginUtilsV3.showModifyPwdDialog(this);
        } else {
            onLoginSuccess(loginInfo);
        }
    }

    /**
     * Maps a login failure to feedback. A failure during a server switch is checked before any
     * error code: the old server is restored and a category error is shown. Codes "-2" and "-3"
     * start a gateway search with the waiting screen kept up. Listed codes get their own toasts.
     * Anything unmatched offers to switch to local login.
     */
    private void handleLoginException(ActionException e) {
        if (ipServerSwitching) {
            ipServerSwitching = false;
            if (!StringUtils.isEmpty(oldServerIp)) {
                saveIpServer(oldServerIp);
            }
            dismissWaitingScreen();
            ToastUtil.show(this, getString(com.huawei.netopen.module.login.R.string.logo_catogory_error));
        } else if ("-2".equals(e.getErrorCode()) || "-3".equals(e.getErrorCode())) {
            showWaitingScreen();
            searchGatewayAndRetry();
        } else if ("105".equals(e.getErrorCode())) {
            dismissWaitingScreen();
            LoginUtilsV3.showLockAccountTip(this, e);
        } else if ("HomeGatewayService.licence.expire".equals(e.getErrorCode())) {
            dismissWaitingScreen();
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_licence_expire);
        } else if ("013".equals(e.getErrorCode()) || "LHConsumerService.login.accountRoleMismatch".equals(e.getErrorCode())) {
            dismissWaitingScreen();
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_013);
        } else if ("010".equals(e.getErrorCode())) {
            dismissWaitingScreen();
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_010);
        } else if (TextUtils.equals("256", e.getErrorCode())) {
            dismissWaitingScreen();
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_256);
        } else if (TextUtils.equals("104", e.getErrorCode())) {
            dismissWaitingScreen();
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_104);
        } else {
            dismissWaitingScreen();
            showGoToLocalLoginDialog();
        }
    }

    /**
     * Runs from init and again on every resume except in local mode. The three feature flags must
     * be read before restoreLastLoginType, which depends on them. The restored type then chooses
     * the layout and the SMS sizing.
     */
    private void setupInputFields() {
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(etPassword);
        ivPreviewRemotePw.setOnClickListener(view -> ActivityUtil.clickPwVisible(ivPreviewRemotePw, etPassword));

        etLocalPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(etLocalPwd);
        ivPreviewPw.setOnClickListener(view -> ActivityUtil.clickPwVisible(ivPreviewPw, etLocalPwd));

        updateAreaInfo();

        if (AppSharedPreferences.isBoolean("supportEmailLogin")) {
            etUserName.setHint(getString(com.huawei.netopen.module.login.R.string.username_and_email));
        }

        smsLoginSupported = AppSharedPreferences.getBoolean("isSupportSmsLogin", false);
        smsRegisterSupported = AppSharedPreferences.isBoolean("supportPhoneSmsRegistrationV2");
        emailPasscodeSupported = AppSharedPreferences.isBoolean("supportEmailPasscodeLogin");

        restoreLastLoginType();
        showLoginTypeView();
        adjustSmsLayout();
        addPasteWatcher(etPhone);
        addPasteWatcher(etUserName);
    }

    /**
     * Every exit reports RESULT_CODE_FINISH to the caller, whatever the outcome, and slides out
     * with the action-sheet animation.
     */
    @Override
    public void finish() {
        setResult(RESULT_CODE_FINISH, new Intent());
        super.finish();
        super.overridePendingTransition(com.huawei.netopen.common.R.anim.actionsheet_dialog_in,
                com.huawei.netopen.common.R.anim.actionsheet_dialog_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_v6;
    }

    /**
     * Stops the countdown so no more ticks are posted to this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countdownExecutor != null) {
            countdownExecutor.shutdownNow();
            countdownExecutor = null;
        }
        super.onDestroy();
    }

    /**
     * The order matters. Views must exist before fields are set up, loginType must be set before
     * listeners build the type list, and initData needs loginType to pick which account to
     * pre-fill.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        ActivityUtil.hideNavigationBar(this);
        initViews();
        setupInputFields();
        initListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. Any RESULT_OK with data is read as an area selection.
        // A data-bearing result without RESULT_OK re-reads the feature flags for the area chooser,
        // or delivers the double-check LoginInfo.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                AreaEntity areaEntity = data.getParcelableExtra("selected_area_result");
                if (areaEntity != null) {
                    tvAreaId.setText(areaEntity.getAreaId());
                }
            } else if (requestCode == REQUEST_CODE_CHOOSE_AREA) {
                smsLoginSupported = AppSharedPreferences.getBoolean("isSupportSmsLogin", false);
                smsRegisterSupported = AppSharedPreferences.isBoolean("supportPhoneSmsRegistrationV2");
                emailPasscodeSupported = AppSharedPreferences.isBoolean("supportEmailPasscodeLogin");
            } else if (requestCode == REQUEST_CODE_DOUBLE_CHECK) {
                onLoginInfoReceived((LoginInfo) data.getParcelableExtra("double_check_login_info"));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    /**
     * Skips setupInputFields while in local mode, so returning to the screen does not swap the
     * local-password form for the restored remote type. The type list, area label and privacy text
     * are refreshed each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loginType == null || loginType != RestUtil.LoginType.LOCAL) {
            setupInputFields();
        }
        updateAreaInfo();
        ActivityUtil.hideNavigationBar(this);
        querySmsStatusAndRefresh();
        localLoginDelegate.resetErrCount();
        BadgeUtil.setBadgeCount(this, 0);
        setupPrivacyStatement();
    }

    /**
     * Ignores the requested values and always asks for a transparent bar with light text, without
     * fitting system windows.
     */
    @Override
    protected void setStatusBar(int color, boolean blackFont, boolean fitsSystemWindows) {
        super.setStatusBar(R.color.transparent, false, false);
    }

    /**
     * Cloud features are queried again. A login that stopped on an untrusted certificate is
     * retried once with the current field contents.
     */
    @Override
    public void trustCallBack() {
        CloudFeatureUtil.callbackFeatureWithoutLogin(new GetCloudFeatureParam(), new CommonCallback<>());
        if (untrustedCertificate) {
            untrustedCertificate = false;
            checkLogin();
        }
    }

    /**
     * The pending retry is dropped and the typed password is cleared.
     */
    @Override
    public void untrustCallBack() {
        Logger.info(TAG, "untrust callback");
        untrustedCertificate = false;
        etPassword.setText("");
    }
}
