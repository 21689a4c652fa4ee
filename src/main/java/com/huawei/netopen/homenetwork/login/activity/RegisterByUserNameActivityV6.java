/*
 * Registers a new account in one of two ways: a user name with a password and an image
 * verification code, or a phone number with an SMS code. A WeChat option is added when it is
 * available. In account mode, leaving the user-name field fetches an image code, and its session
 * id is sent with the register request; a successful register then logs in through onLoginSuccess.
 * In SMS mode, the countdown link requests an SMS code and keeps its session id, and submitting
 * logs in by phone through loginWithPhone and onSmsLoginSuccess. The loginType field is set from
 * build config and stored feature flags. It decides which form shows, what submit does and which
 * alternatives the horizontal list offers. When the image-code request fails because the gateway
 * cannot be reached and the phone is on Wi-Fi, a local gateway search stores status fields that
 * pick a follow-up dialog.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.DefaultActivityAnalyzer;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.LoginProvider;
import com.huawei.netopen.common.contract.TrustDialogListener;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SearchGatewayDelegate;
import com.huawei.netopen.common.entity.AreaEntity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.ExperienceSpan;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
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
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessagePushUtil;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.entry.LoginTypeItem;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;
import com.huawei.netopen.module.registeredusers.utils.RegisterLoginUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ClickAction;
import unnamed.LoginTypeAdapter;
import unnamed.PrivacyStatementSpan;
import unnamed.StarFlashHelper;
import unnamed.KeyboardStateObserver;
import unnamed.UserAgreementSpan;

/**
 * Implements TrustDialogListener so that a certificate trust decision can resume or cancel an SMS
 * login that failed with an untrusted certificate.
 */
public class RegisterByUserNameActivityV6 extends SecureBaseActivity implements TrustDialogListener
{
    private static final String logTag = RegisterByUserNameActivityV6.class.getSimpleName();

    /**
     * Exclusive lower bound for phone length in isValidPhone, so a number needs at least two
     * characters.
     */
    private static final int minPhoneLength = 1;

    /**
     * Inclusive upper bound for phone length in isValidPhone.
     */
    private static final int maxPhoneLength = 11;

    /**
     * Register error code that highlights the user-name field instead of showing a toast.
     */
    private static final String usernameErrorCode = "001";

    private static final int defaultFlag = 1;

    /**
     * Starting value of the SMS countdown, restored whenever a countdown reaches zero.
     */
    private static final int verifyCodeWaitSeconds = 59;

    /**
     * Compared with platConnStatus in handleGatewayStatus to choose the timeout dialog.
     */
    private static final String connectedStatus = "Connected";

    private EditTextWithClear usernameInput;

    private TextView usernameRuleText;

    private EditTextWithClear passwordInput;

    private EditTextWithClear passwordAgainInput;

    private TextView passwordRuleText;

    private TextView verifyRuleText;

    private EditTextWithClear verifyCodeInput;

    private Button nextButton;

    private ImageView verifyCodeImage;

    private ImageView getVerifyCodeButton;

    private LinearLayout usernameLayout;

    private LinearLayout passwordLayout;

    private ScrollView scrollView;

    private TextView usernameTipText;

    private TextView passwordTipText;

    /**
     * Session id of the last image verification code, sent in RegisterParam; it stays null until a
     * getVerifyCodeForRegister call succeeds.
     */
    private String sessionId;

    private ImageView previewPasswordButton;

    private ImageView previewPasswordAgainButton;

    /**
     * Set when an SMS login fails with an untrusted certificate, so that trustCallBack knows to
     * retry checkLogin.
     */
    private boolean untrustedCertificate;

    /**
     * Kept in fields so clearPsdEditText can detach these watchers and attach them again around
     * clearing the text.
     */
    private TextUtil.CommonTextWatcher passwordWatcher;

    private TextUtil.CommonTextWatcher passwordAgainWatcher;

    private boolean supportSmsLogin;

    private boolean supportPhoneSmsRegistration;

    /**
     * Area prefix such as "+86", taken from stored preferences or from the area picker, and
     * checked by isValidPhone.
     */
    private String areaId;

    private TextView areaNumText;

    private EditText phoneInput;

    private EditText smsCodeInput;

    private LinearLayout smsRegisterLayout;

    private LinearLayout accountRegisterLayout;

    private RecyclerView otherRegisterList;

    private LinearLayout otherRegisterLayout;

    private LoginTypeAdapter loginTypeAdapter;

    private CheckBox privacyCheckBox;

    /**
     * Current register mode; onSubmitClicked switches on it and the alternative-type list is built
     * from it.
     */
    private RestUtil.LoginType loginType;

    /**
     * Preference key set after a successful account register; it is true only when the stored
     * platModel is "SaaS".
     */
    public static final String saasFirstBindKey = "saasRenantRegisterFirstBind";

    private TextView countdownText;

    /**
     * Counts down once per second while the SMS link is disabled and is reset to
     * verifyCodeWaitSeconds at zero.
     */
    private int countdownSeconds = verifyCodeWaitSeconds;

    private ScheduledExecutorService countdownExecutor;

    private ImageView clearSmsCodeButton;

    private ImageView clearPhoneButton;

    private LinearLayout areaLayout;

    /**
     * User name whose image code was last fetched successfully, passed to
     * RegisterLoginUtil.isValidUsernameInput on focus loss.
     */
    private String verifiedUsername;

    /**
     * Session id returned when an SMS code is sent, needed by the phone login parameters.
     */
    private String smsSessionId;

    /**
     * Filled only by a successful local gateway search; read by handleGatewayStatus.
     */
    private String initConfigStatus;

    private String platConnStatus;

    /**
     * Only KeyboardStateObserver updates this, and it is attached only when other register methods
     * exist; otherwise it stays false.
     */
    private boolean unsafeTouchEnabled = false;

    /**
     * Shows a toast and returns false on the first failed rule. Example: "1" fails because its
     * length is not above 1, and a 12-digit number fails because it is above 11.
     */
    private boolean isValidPhone(String phone, String areaId)
    {
        if (StringUtils.isEmpty(phone))
        {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_input_tip);
            return false;
        }

        // For the area that areaIdIs973 matches, the number must also pass isPhoneNuber973, and it
        // is then still subject to the length check below.
        if (RegionDataUtil.areaIdIs973(areaId))
        {
            if (!RegionDataUtil.isPhoneNuber973(phone))
            {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
                return false;
            }
        }
        if (phone.length() > maxPhoneLength || phone.length() <= minPhoneLength)
        {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_register_by_username_v6;
    }

    /**
     * Views must be bound before listeners are attached, because initListener reads loginType and
     * the layouts assigned in initViews. The password rules then load into the bound text views.
     */
    @Override
    protected void init(Bundle savedInstanceState)
    {
        ActivityUtil.hideNavigationBar(this);
        setSwipeBackEnable(false);
        // Clears the application-wide go-register flag when this screen opens.
        BaseApplication.getInstance().setGoRegister(false);

        initViews();
        initListener();
        loadPasswordRules();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 49 and a non-null intent is used; any other
        // result leaves the area unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 49 && data != null)
        {
            AreaEntity area = data.getParcelableExtra("selected_area_result");
            if (area != null)
            {
                areaId = area.getAreaId();
                // Keeps the label in the "name id" shape, which loginWithPhone and
                // onSmsLoginSuccess split at "+" to recover the area prefix.
                areaNumText.setText(area.getAreaName() + " " + areaId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back skips super.onKeyDown, so navigation goes through goBack and the usual back
        // handling does not run here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ActivityUtil.hideNavigationBar(this);
    }

    @Override
    protected void onDestroy()
    {
        // Stops the countdown executor so no further ticks post UI updates after destruction.
        if (countdownExecutor != null)
        {
            countdownExecutor.shutdownNow();
            countdownExecutor = null;
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar(int color, boolean hasTitle, boolean isLightMode)
    {
        // Ignores the passed values and always applies the gray status bar with a title in light
        // mode.
        super.setStatusBar(R.color.bg_gray, true, true);
    }

    private void loadPasswordRules()
    {
        GetCloudFeatureParam param = new GetCloudFeatureParam();
        // The callback's first string fills the password rule text and its second fills the
        // verify-code rule text.
        PasswordComplexCheck.queryCloudFeatureWithoutLogin(this, param, (s, s2) ->
        {
            passwordRuleText.setText(s);
            verifyRuleText.setText(s2);
        });

    }

    private void setupPrivacyText()
    {
        String privacy = getString(com.huawei.netopen.common.R.string.privacy_statement_v3);
        String privacyPage = String.format(Locale.ROOT, getString(com.huawei.netopen.common.R.string.read_and_accept), privacy);
        String userExperience = getString(com.huawei.netopen.common.R.string.user_experience_service_suffix);
        // The extra clause is appended only for the first matching branch; with neither branch,
        // only the privacy link is made clickable.
        boolean supportUserExperience = CommonServerIpUtil.isChinaSaas();

        if (supportUserExperience)
        {
            privacyPage += String.format(Locale.ENGLISH, getString(com.huawei.netopen.common.R.string.agree_user_experience_project), userExperience);
        }
        else if (AppIdUtil.isUnicomHebei())
        {
            privacyPage += getString(com.huawei.netopen.module.mysetting.R.string.and);
            userExperience = getString(com.huawei.netopen.module.mysetting.R.string.user_agreement);
            privacyPage += userExperience;
        }
        TextView privacyText = findViewById(R.id.tv_privacy_statement);
        SpannableString privacyPageString = new SpannableString(privacyPage);

        // Span ranges come from indexOf, so each span covers the first occurrence of its inserted
        // text in the built sentence.
        privacyPageString.setSpan(new PrivacyStatementSpan(this, false),
                privacyPage.indexOf(privacy), privacyPage.indexOf(privacy) + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In the second app-id branch, userExperience is switched to the user-agreement text, so
        // this range then marks that appended agreement.
        int start = privacyPage.indexOf(userExperience);
        int end = start + userExperience.length();
        if (supportUserExperience)
        {
            privacyPageString.setSpan(new ExperienceSpan(this, true),
                    privacyPage.indexOf(userExperience), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else if (AppIdUtil.isUnicomHebei())
        {
            privacyPageString.setSpan(new UserAgreementSpan(this),
                    privacyPage.indexOf(userExperience), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod makes the spans clickable, and the transparent highlight stops a
        // colored box from showing while a link is pressed.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setHighlightColor(Color.TRANSPARENT);
        privacyText.setText(privacyPageString);
        privacyText.setVisibility(View.VISIBLE);
    }

    private void initViews()
    {
        // Both flags come from stored preferences and feed isSmsRegisterEnabled, which chooses the
        // first mode and the alternatives.
        supportSmsLogin = AppSharedPreferences.isBoolean("isSupportSmsLogin");
        supportPhoneSmsRegistration = AppSharedPreferences.isBoolean("supportPhoneSmsRegistrationV2");
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.iv_top_title)).setText(com.huawei.netopen.module.registeredusers.R.string.register_account);

        usernameInput = findViewById(R.id.et_user_name);
        usernameRuleText = findViewById(R.id.tv_username_rule);
        passwordInput = findViewById(R.id.et_pw);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(passwordInput);
        passwordAgainInput = findViewById(R.id.et_pw_again);
        passwordAgainInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(passwordAgainInput);
        passwordRuleText = findViewById(R.id.pw_rule_content);
        verifyRuleText = findViewById(R.id.verify_rule_content);

        verifyCodeInput = findViewById(R.id.et_verify_code);
        nextButton = findViewById(R.id.tv_next);
        verifyCodeImage = findViewById(R.id.iv_verifi_code);
        getVerifyCodeButton = findViewById(R.id.btn_get_verify_code);
        previewPasswordButton = findViewById(R.id.iv_preview_pw);
        previewPasswordAgainButton = findViewById(R.id.iv_preview_pw_again);
        // The image-code view stays hidden until a code image arrives; until then the get-code
        // button is shown.
        getVerifyCodeButton.setVisibility(View.VISIBLE);
        verifyCodeImage.setVisibility(View.GONE);

        usernameTipText = findViewById(R.id.tv_username_tip);
        passwordTipText = findViewById(R.id.tv_password_tip);

        usernameLayout = findViewById(R.id.ll_user_name);
        passwordLayout = findViewById(R.id.ll_password);

        otherRegisterList = findViewById(R.id.rv_other_register_type);
        privacyCheckBox = findViewById(R.id.cb_agree_privacy);
        accountRegisterLayout = findViewById(R.id.account_register);
        scrollView = findViewById(R.id.scroll_view);

        // Must run before the mode switch below, because it assigns smsRegisterLayout, whose
        // visibility is set next.
        initAreaViews();
        // Account mode is forced by build config; otherwise SMS is used when all three SMS
        // conditions hold, for example all true gives SMS and any false gives ACCOUNT.
        if (BuildConfigHelper.isAccountDefaultForRegister())
        {
            loginType = RestUtil.LoginType.ACCOUNT;
        }
        else
        {
            loginType = isSmsRegisterEnabled() ? RestUtil.LoginType.SMS : RestUtil.LoginType.ACCOUNT;
        }
        // Only the form that matches loginType is visible.
        accountRegisterLayout.setVisibility(TextUtils.equals(loginType.getValue(), RestUtil.LoginType.ACCOUNT.getValue()) ? View.VISIBLE : View.GONE);
        smsRegisterLayout.setVisibility(TextUtils.equals(loginType.getValue(), RestUtil.LoginType.SMS.getValue()) ? View.VISIBLE : View.GONE);
        setupPrivacyText();
    }

    private boolean isSmsRegisterEnabled()
    {
        // SMS registration needs the stored registration flag, the stored SMS-login flag and build
        // support for phone, all three together.
        return supportPhoneSmsRegistration && supportSmsLogin && BuildConfigHelper.isSupportPhone();
    }

    /**
     * Colors the rule text red unless the first password passes the complexity check and both
     * fields match; both char copies are wiped after the check.
     */
    private void updatePasswordHint()
    {
        boolean isRight = true;
        char[] password = passwordInput.getText().toString().toCharArray();
        char[] passwordAgain = passwordAgainInput.getText().toString().toCharArray();
        if (!PasswordComplexCheck.checkPsdComplexValid(password) || !Arrays.equals(password, passwordAgain))
        {
            isRight = false;
        }

        passwordRuleText.setTextColor(isRight ? getColor(R.color.text_gray_v3) : Color.RED);
        SafeCleanPwdUtil.clearPwdChars(password);
        SafeCleanPwdUtil.clearPwdChars(passwordAgain);
    }

    /**
     * The trimmed name must be 6 to 20 characters. Example: "abcde" turns red, while "abcdef"
     * restores the gray rule color.
     */
    private void updateUsernameHint()
    {
        String username = usernameInput.getText().toString().trim();
        if (TextUtils.isEmpty(username) || username.length() < 6 || username.length() > 20)
        {
            usernameRuleText.setTextColor(Color.RED);
            return;
        }

        usernameRuleText.setTextColor(getColor(R.color.text_gray_v3));
    }

    /**
     * Builds the account register request from the last image-code session and the typed code.
     */
    private RegisterParam buildRegisterParam(String username, char[] password)
    {
        RegisterParam param = new RegisterParam();
        param.setSessionId(sessionId);
        param.setAccountType(AccountType.ACCOUNT);
        // The business role is used when the AppIdUtil check passes; the family role otherwise.
        AcctRole role = AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY;
        param.setAcctRole(role);
        param.setAccount(username);
        param.setPassword(String.valueOf(password));
        // Wipes the caller's password array after it is copied into the request, so callers must
        // not read it afterwards.
        SafeCleanPwdUtil.clearPwdChars(password);
        param.setSecurityCode(verifyCodeInput.getText().toString());
        return param;
    }

    /**
     * Validates the phone, sends the SMS code for the area-prefixed account and starts the
     * countdown only on success.
     */
    private void requestSmsVerifyCode()
    {
        GetVerifyCodeParam param = new GetVerifyCodeParam();

        String phone = phoneInput.getText().toString();

        if (!isValidPhone(phone, areaId))
        {
            return;
        }
        // AreaUtil.combineArea builds the account from the area prefix and the phone, so a change
        // of area changes the account the code is sent to.
        String account = AreaUtil.combineArea(areaId, phone);
        param.setAccount(account);
        param.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        showWaitingScreen();

        ModuleFactory.getUserSDKService().sendVerifyCodeForLogin(supportPhoneSmsRegistration, param, new Callback<TransferAdminRightsParam>()
        {
            @Override
            public void handle(TransferAdminRightsParam transferAdminRightsParam)
            {
                dismissWaitingScreen();
                // The session id is kept for loginWithPhone; the countdown starts only after a
                // successful send.
                smsSessionId = transferAdminRightsParam.getSessionId();
                startCountdown();
            }

            @Override
            public void exception(ActionException actionException)
            {
                Logger.error(logTag, "sendVerifyCodeForLogin failed, exception = %s", actionException.toString());
                dismissWaitingScreen();
                String errorMsg = ErrorCode.getVerifyCodeErrorMsg(actionException);
                ToastUtil.show(getApplicationContext(), errorMsg);
            }
        });
    }

    /**
     * isRefresh is true for button and image taps and after a failed register, and false when the
     * name field loses focus. It decides whether a waiting screen shows and how failures are
     * reported.
     */
    private void requestRegisterVerifyCode(boolean isRefresh)
    {
        // Enables the trust dialog before the request, so a certificate prompt can appear for this
        // call.
        BaseApplication.getInstance().setShowTrustDialog(true);

        String username = usernameInput.getText().toString().trim();
        if (RegisterLoginUtil.isInvalidUsernameInput(this, username))
        {
            return;
        }
        if (isRefresh)
        {
            showWaitingScreen(true);
        }
        // Clears any typed code, because the code must match the new image and session id.
        verifyCodeInput.setText("");

        GetVerifyCodeParam param = buildVerifyCodeParam(username);
        ModuleFactory.getUserSDKService().getVerifyCodeForRegister(param, new Callback<VerifyCode>()
        {
            @Override
            public void handle(VerifyCode verifyCode)
            {
                // Storing the name lets a later focus change compare it through
                // isValidUsernameInput.
                verifiedUsername = username;
                usernameRuleText.setTextColor(Color.BLACK);
                dismissWaitingScreen();
                sessionId = verifyCode.getSessionId();
                Bitmap image = verifyCode.getImage();
                // With no image, the get-code button stays visible and only the session id is
                // updated.
                if (image != null)
                {
                    getVerifyCodeButton.setVisibility(View.GONE);
                    verifyCodeImage.setVisibility(View.VISIBLE);
                    verifyCodeImage.setImageBitmap(image);
                }
            }

            @Override
            public void exception(ActionException e)
            {
                // On failure, the get-code button comes back so the user can retry.
                getVerifyCodeButton.setVisibility(View.VISIBLE);
                verifyCodeImage.setVisibility(View.GONE);
                // On focus loss, a lost gateway on Wi-Fi only triggers a background search that
                // records status without dialogs; other errors show a centered toast.
                if (!isRefresh)
                {
                    if (NetworkUtils.isDisconnectOnt(e.getErrorCode()))
                    {
                        if (BaseNetworkUtils.isWifiNetwork(RegisterByUserNameActivityV6.this))
                        {
                            searchLocalGateway(false);
                        }
                    }
                    else
                    {
                        ToastUtil.showCenter(RegisterByUserNameActivityV6.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                        Logger.error(logTag, e.toString());
                    }
                }
                else
                {
                    // In refresh mode, a lost gateway goes to handleNetworkFailure, which can open
                    // status dialogs; other errors show a long toast and close the waiting screen.
                    if (NetworkUtils.isDisconnectOnt(e.getErrorCode()))
                    {
                        handleNetworkFailure();
                    }
                    else
                    {
                        ToastUtil.showLong(RegisterByUserNameActivityV6.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                        Logger.error(logTag, e.toString());
                        dismissWaitingScreen();
                    }
                }
            }
        });
    }

    private GetVerifyCodeParam buildVerifyCodeParam(String username)
    {
        GetVerifyCodeParam param = new GetVerifyCodeParam();
        param.setAccountType(AccountType.ACCOUNT);
        param.setAccount(username);
        param.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        return param;
    }

    /**
     * Account mode validates all four inputs through RegisterLoginUtil before registering; SMS
     * mode delegates to checkLogin.
     */
    private void onSubmitClicked()
    {
        String username;
        char[] password;
        String verifyCode;
        switch (loginType)
        {
            case ACCOUNT:
                username = usernameInput.getText().toString();
                password = passwordInput.getText().toString().toCharArray();
                char[] passwordAgain = passwordAgainInput.getText().toString().toCharArray();
                verifyCode = verifyCodeInput.getText().toString();
                // The password array is handed to registerAccount, whose request builder wipes it.
                if (RegisterLoginUtil.isCheckInputValue(this, username, password, passwordAgain, verifyCode))
                {
                    registerAccount(username, password);
                }
                break;
            case SMS:
                checkLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a waiting screen, registers, and on success logs straight in with the returned
     * LoginInfo.
     */
    private void registerAccount(String username, char[] password)
    {
        showWaitingScreen(true);
        ModuleFactory.getUserSDKService().register(buildRegisterParam(username, password), new Callback<RegisterResult>()
        {
            @Override
            public void handle(RegisterResult registerResult)
            {
                dismissWaitingScreen();
                LoginInfo loginInfo = registerResult.getLoginInfo();
                onLoginSuccess(loginInfo, false);
                // The fields are cleared only after onLoginSuccess has saved the login data and
                // started navigation.
                BaseApplication.getInstance().recordEvent("Register", null);
                clearPsdEditText();
                // Records whether the stored platform model is "SaaS", for use on the next screens
                // under saasFirstBindKey.
                AppSharedPreferences.setBoolean(saasFirstBindKey, "SaaS".equals(AppSharedPreferences.getString("platModel")));
            }

            @Override
            public void exception(ActionException e)
            {
                dismissWaitingScreen();
                int errorColor = R.drawable.bg_tab_white_in_red;
                // A weak-password error highlights the password box, the user-name error code
                // highlights the name box, and any other code shows a toast.
                if ("LHConsumerService.weakvalue.error".equals(e.getErrorCode()))
                {
                    passwordTipText.setVisibility(View.VISIBLE);
                    passwordLayout.setBackground(AppCompatResources.getDrawable(RegisterByUserNameActivityV6.this, errorColor));
                }
                else if (usernameErrorCode.equals(e.getErrorCode()))
                {
                    usernameTipText.setVisibility(View.VISIBLE);
                    usernameLayout.setBackground(AppCompatResources.getDrawable(RegisterByUserNameActivityV6.this, errorColor));
                }
                else
                {
                    ToastUtil.show(RegisterByUserNameActivityV6.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
                // After any failure a new image code is fetched in refresh mode, which replaces
                // sessionId and clears the typed code.
                requestRegisterVerifyCode(true);
                Logger.error(logTag, e.toString());
            }
        });
    }

    private void clearPsdEditText()
    {
        // Detaching the watcher first keeps the clear from running its tip hiding, background
        // reset and hint update; it is attached again for later typing.
        passwordInput.removeTextChangedListener(passwordWatcher);
        passwordInput.setText("");
        passwordInput.addTextChangedListener(passwordWatcher);

        passwordAgainInput.removeTextChangedListener(passwordAgainWatcher);
        passwordAgainInput.setText("");
        passwordAgainInput.addTextChangedListener(passwordAgainWatcher);
    }

    /**
     * Logs in by area, phone and SMS code with the stored SMS session id; success stores account
     * flags and goes on to onSmsLoginSuccess.
     */
    private void loginWithPhone(String phoneText, String verifyCode)
    {
        // The analyzer is started only if the user has agreed to the experience program.
        if (AppSharedPreferences.isBoolean("isAgreeWithUserExp"))
        {
            DefaultActivityAnalyzer.getInstance().init(this);
        }
        AppSharedPreferences.setString("LAST_LOGIN_TYPE", loginType.getValue());
        String selectAreaId = areaNumText.getText().toString();
        // Cuts the label at "+" to recover the area prefix. Example: "Name +44" gives "+44".
        LoginParam param = LoginUtilsV3.getSmsLoginParams(selectAreaId.substring(selectAreaId.indexOf("+")), phoneText, verifyCode, smsSessionId, supportPhoneSmsRegistration);
        showWaitingScreen();
        ModuleFactory.getSDKService().login(param, new Callback<LoginInfo>()
        {
            @Override
            public void handle(LoginInfo loginInfo)
            {
                StarFlashHelper.onLogin(loginInfo);
                AppSharedPreferences.setString("loginPhoneNum", phoneText);
                AppSharedPreferences.setString("accountRemainTime", loginInfo.getAccountRemainTime());
                AppSharedPreferences.setBoolean("isThirdPartyLogin", false);
                AppSharedPreferences.setString("bindAccount", TransformBindAccountUtils.transformEncryptString(loginInfo.getAccountBindInfo()));
                AppSharedPreferences.setBoolean(AppSharedPreferences.getAccountKey("hasNoPassword"), loginInfo.isAccountNoPassword());
                onSmsLoginSuccess(loginInfo);
            }

            @Override
            public void exception(ActionException e)
            {
                Logger.error(logTag, "Login exception : ", e);
                // An untrusted certificate only sets the flag, and the retry happens in
                // trustCallBack. The lock-account case hands the error to
                // LoginUtilsV3.showLockAccountTip.
                if ("Untrusted Certificates".equals(e.getErrorCode()))
                {
                    untrustedCertificate = true;
                    Logger.error(logTag, "Untrusted Certificates");
                    dismissWaitingScreen();
                }
                else if ("105".equals(e.getErrorCode()))
                {
                    LoginUtilsV3.showLockAccountTip(RegisterByUserNameActivityV6.this, e);
                }
                else
                {
                    dismissWaitingScreen();
                    ToastUtil.show(RegisterByUserNameActivityV6.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
                // Runs for every failure, storing the phone as the last tried account.
                AppSharedPreferences.setString("userAccount", phoneText);
            }
        });
    }

    /**
     * Saves the phone login data, then either signs privacy and goes home directly, or lets
     * PrivacyManager handle signing on common builds.
     */
    private void onSmsLoginSuccess(LoginInfo loginInfo)
    {
        String phone = phoneInput.getText().toString().trim();
        String selectAreaId = areaNumText.getText().toString();
        // Same "+" split as loginWithPhone, which recovers the prefix from the area label.
        String areaNum = selectAreaId.substring(selectAreaId.indexOf("+"));
        AppSharedPreferences.setString("phone", loginInfo.getPhone());
        AppSharedPreferences.setString("email", loginInfo.getEmail());
        LoginUtilsV3.saveLoginInfo(loginInfo, phone, areaNum);
        LoginUtil.setLocalLoginFlag(false);

        // 保存APP绑定的终端信息
        AppSharedPreferences.setString("bindFamilyList", JSON.toJSONString(loginInfo.getGatewayInfoList()));
        AppSharedPreferences.setBoolean("isGuided", true);
        String needCloudProtocol = AppSharedPreferences.getString("supportPrivacy");
        // On non-common builds, privacy is signed in the background with an empty callback, the
        // gateway cache is refreshed and the home screen opens. Common builds pass the stored
        // supportPrivacy value to PrivacyManager and clear need_sign_privacy.
        if (!BuildConfigHelper.isCommon())
        {
            PrivacyManager.getInstance().signPrivacyStatement(true, new CommonCallbackUtil.CommonCallback());
            LoginUtil.getInstance().refreshOntCacheData(loginInfo);
            ModuleFactory.getLoginModule().jumpHomeActivity(this, false);
        }
        else
        {
            PrivacyManager.getInstance().signPrivacyStatement(this, loginInfo, needCloudProtocol);
            AppSharedPreferences.setBoolean("need_sign_privacy", false);
        }
    }

    /**
     * Binds the SMS form and sets the starting area from preferences.
     */
    private void initAreaViews()
    {
        areaLayout = findViewById(R.id.ll_area);
        areaNumText = findViewById(R.id.modify_txtAreaNum);
        phoneInput = findViewById(R.id.et_phone_number);
        clearPhoneButton = findViewById(R.id.modify_imgClear);
        smsCodeInput = findViewById(R.id.modify_edtVerifyCode);
        clearSmsCodeButton = findViewById(R.id.iv_verify_code_del);
        countdownText = findViewById(R.id.modify_txtTime);
        smsRegisterLayout = findViewById(R.id.sms_register);
        areaId = AppSharedPreferences.getString("phone_area_id");
        // A missing value, or one without "+", falls back to "+86". Otherwise the text is cut to
        // start at "+"; for example "xx+44" becomes "+44".
        if (TextUtils.isEmpty(areaId) || !areaId.contains("+"))
        {
            areaId = "+86";
        }
        else
        {
            areaId = areaId.substring(areaId.indexOf("+"));
        }
        areaNumText.setText(AreaUtil.getArea(areaId) + " " + areaId);
    }

    /**
     * Also the retry target of trustCallBack, so it reads the inputs again each time. Empty phone
     * or empty code stops with a toast before any login state is cleared.
     */
    private void checkLogin()
    {
        String phone = phoneInput.getText().toString().trim();
        String smsCode = smsCodeInput.getText().toString().trim();
        if (phone.isEmpty())
        {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_input_tip);
            dismissWaitingScreen();
            return;
        }
        if (smsCode.isEmpty())
        {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.change_pwd_enter_verify_code);
            dismissWaitingScreen();
            return;
        }
        // Clears stored login state and marks the login as not local before the cloud SMS login
        // starts.
        clearCache();
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
        loginWithPhone(phone, smsCode);
    }

    /**
     * Clears stored login data, sets the user state and resets the value held by
     * WifiUtil.setOnt5gIndex.
     */
    private void clearCache()
    {
        Logger.info(logTag, "clearCache, set USER_UNLOGIN");
        AppSharedPreferences.clearLogin();
        LoginUtil.getInstance().setUserState(1);
        WifiUtil.setOnt5gIndex(null);
    }

    /**
     * Ticks on a single-thread scheduler, and each tick runs on the UI thread, so countdownSeconds
     * is only changed there. From 59, the first tick shows 58 at once, the label reaches 0 after
     * 58 more ticks, and the next tick re-enables the link and shuts the executor down.
     */
    private void startCountdown()
    {
        countdownExecutor = Executors.newScheduledThreadPool(1);
        countdownExecutor.scheduleAtFixedRate(() -> runOnUiThread(() ->
        {
            // At zero, the plain label is restored, the counter reset and the link enabled again.
            if (countdownSeconds <= 0)
            {
                countdownText.setText(com.huawei.netopen.common.R.string.receiveVerify);
                countdownSeconds = verifyCodeWaitSeconds;
                countdownText.setEnabled(true);
                countdownText.setTextColor(getColor(R.color.button_text_orange));
                if (countdownExecutor != null && !countdownExecutor.isShutdown())
                {
                    countdownExecutor.shutdown();
                    countdownExecutor = null;
                }
            }
            else
            {
                // Decrements before displaying, so the first shown value is one below the start.
                countdownSeconds--;

                String countdown = "(" + countdownSeconds + getResources().getString(com.huawei.netopen.common.R.string.second) + ")";
                countdownText.setText(getString(com.huawei.netopen.common.R.string.receiveVerify) + countdown);
                countdownText.setEnabled(false);
                countdownText.setTextColor(getColor(R.color.enable_false_orange));
            }
        }), 0, 1, TimeUnit.SECONDS);

    }

    /**
     * The selected state of the button records whether the password is shown; each tap flips both
     * the state and the transformation.
     */
    private void clickPwVisible(ImageView previewButton, EditText passwordInput)
    {
        boolean selected = previewButton.isSelected();
        if (selected)
        {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else
        {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        previewButton.setSelected(!selected);
        // Moves the cursor to the end after changing the transformation.
        passwordInput.setSelection(passwordInput.getText().length());
    }

    /**
     * Package-private so WeChatLoginDialogCallback can start the provider login; it may be null,
     * which isWeChatLoginAvailable checks.
     */
    LoginProvider weChatLoginProvider;

    // Saves the login data and enters the app; the user name is only saved for account registration
    final void onLoginSuccess(LoginInfo loginInfo, boolean isWeChatLogin){
        // Shared by account register and WeChat login. The user name is stored only when
        // isWeChatLogin is false, while the last login type is always recorded as ACCOUNT.
        RegisterLoginUtil.saveRegisterLoginInfo(loginInfo, isWeChatLogin);
        if (!isWeChatLogin){
            AppSharedPreferences.setString("loginUserName", loginInfo.getUserAccount());
        }
        AppSharedPreferences.setString("LAST_LOGIN_TYPE", RestUtil.LoginType.ACCOUNT.getValue());
        AppSharedPreferences.setString("accountRemainTime", loginInfo.getAccountRemainTime());
        // Triggers the common cloud feature query with a null callback before the login state is
        // finalized.
        CloudFeatureUtil.callbackCommonCloudFeature(null);
        LoginUtil.setLocalLoginFlag(false);
        LoginUtil.getInstance().refreshOntCacheData(loginInfo);
        LoginUtil.setLocalLoginFlag(false);
        AppSharedPreferences.setBoolean("isGuided", true);
        String needCloudProtocol = AppSharedPreferences.getString("supportPrivacy");
        // Same split as onSmsLoginSuccess: non-common builds sign in the background and go home,
        // and common builds leave signing to PrivacyManager.
        if (!BuildConfigHelper.isCommon()){
            PrivacyManager.getInstance().signPrivacyStatement(true, new CommonCallbackUtil.CommonCallback());
            ModuleFactory.getLoginModule().jumpHomeActivity(this,false);
        }else{
            PrivacyManager.getInstance().signPrivacyStatement(this, loginInfo, needCloudProtocol);
            AppSharedPreferences.setBoolean("need_sign_privacy", false);
        }
        // Push messaging is started last, after the login data is stored.
        MessagePushUtil.getInstance().initSdk();
    }

    private void addAccountRegisterType(List<LoginTypeItem> items)
    {
        // Account register is offered when the build supports it, unless first-login binding is
        // forced while SMS is enabled. Example: forced binding with SMS on hides it, but forced
        // binding with SMS off still shows it.
        if (BuildConfigHelper.isSupportAccountRegister() && (!AppSharedPreferences.getBoolean("forceBindingOnFirstLogin", false)
                || !isSmsRegisterEnabled()))
        {
            items.add(new LoginTypeItem(getString(com.huawei.netopen.common.R.string.account_register), LoginTypeItem.LoginType.USERNAME_EMAIL));
        }
    }

    private void addSmsLoginType(List<LoginTypeItem> items)
    {
        if (isSmsRegisterEnabled())
        {
            items.add(new LoginTypeItem(getString(com.huawei.netopen.common.R.string.sms_verifycode), LoginTypeItem.LoginType.SMS));
        }
    }

    private void addWeChatLoginType(List<LoginTypeItem> items)
    {
        if (isWeChatLoginAvailable(weChatLoginProvider))
        {
            items.add(new LoginTypeItem(getString(com.huawei.netopen.module.mysetting.R.string.bind_app_weixin), LoginTypeItem.LoginType.WECHAT));
        }
    }

    /**
     * The privacy box must be checked first; then a notice dialog is shown whose confirm starts
     * the WeChat login.
     */
    private void onWeChatLoginClicked()
    {
        if (!privacyCheckBox.isChecked())
        {
            ToastUtil.show(this, getString(R.string.check_privacy_tip));
        }
        else
        {
            DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice, R.string.jump_wechat_tips, new WeChatLoginDialogCallback(this));
        }
    }

    /**
     * Choosing account or SMS swaps the visible form, updates loginType and rebuilds the list so
     * the current mode is left out.
     */
    private void setupLoginTypeListener()
    {
        loginTypeAdapter.setOnItemClickListener(loginTypeItem ->
        {
            switch (loginTypeItem.getType())
            {
                case USERNAME_EMAIL:
                    accountRegisterLayout.setVisibility(View.VISIBLE);
                    smsRegisterLayout.setVisibility(View.GONE);
                    loginType = RestUtil.LoginType.ACCOUNT;
                    updateLoginTypeList();
                    break;
                case SMS:
                    smsRegisterLayout.setVisibility(View.VISIBLE);
                    accountRegisterLayout.setVisibility(View.GONE);
                    loginType = RestUtil.LoginType.SMS;
                    updateLoginTypeList();
                    break;
                case WECHAT:
                    onWeChatLoginClicked();
                    break;
                default:
                    break;
            }
        });
    }

    private void setupClearButtons()
    {
        clearSmsCodeButton.setOnClickListener(v -> smsCodeInput.setText(""));
        clearPhoneButton.setOnClickListener(v -> phoneInput.setText(""));
        // Opens the area picker with the current label; its result returns through
        // onActivityResult.
        areaLayout.setOnClickListener(v -> IntentUtil.goAreaListActivityWithTwoPara(this, areaNumText.getText().toString()));
        smsCodeInput.addTextChangedListener(clearButtonWatcher(clearSmsCodeButton));
        phoneInput.addTextChangedListener(clearButtonWatcher(clearPhoneButton));
        // The countdown text doubles as the send-SMS link; it is disabled during a countdown.
        countdownText.setOnClickListener(new ClickAction(v -> requestSmsVerifyCode()));
    }

    /**
     * Shows the given clear button only while its field has text.
     */
    private TextWatcher clearButtonWatcher(ImageView clearButton)
    {
        TextWatcher watcher = new TextUtil.CommonTextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        };
        return watcher;
    }

    /**
     * Builds the horizontal list of alternatives, which leaves out the current mode. SMS mode
     * lists account and WeChat, and any other mode lists SMS and WeChat; the row hides when
     * nothing qualifies.
     */
    private void setupOtherRegisterTypes()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        otherRegisterList.setLayoutManager(layoutManager);
        loginTypeAdapter = new LoginTypeAdapter(this);
        loginTypeAdapter.setDarkTheme(true);
        otherRegisterList.setAdapter(loginTypeAdapter);
        otherRegisterLayout = findViewById(R.id.ll_other_register_type);
        otherRegisterList.setVisibility(View.VISIBLE);

        List<LoginTypeItem> items = new ArrayList<>();
        if (loginType == RestUtil.LoginType.SMS)
        {
            addAccountRegisterType(items);
            addWeChatLoginType(items);
        }
        else
        {
            addSmsLoginType(items);
            addWeChatLoginType(items);
        }
        loginTypeAdapter.setData(items);
        otherRegisterLayout.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        setupLoginTypeListener();
    }

    /**
     * Rebuilds the alternatives after a mode switch with the same rules as
     * setupOtherRegisterTypes.
     */
    private void updateLoginTypeList()
    {
        List<LoginTypeItem> items = new ArrayList<>();
        switch (loginType)
        {
            case ACCOUNT:
                addSmsLoginType(items);
                addWeChatLoginType(items);
                break;
            case SMS:
                addAccountRegisterType(items);
                addWeChatLoginType(items);
                break;
            default:
                break;
        }
        loginTypeAdapter.setData(items);
        otherRegisterLayout.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Needs the stored WeChat flag, a non-null provider and isChinaRegion all at once.
     */
    private boolean isWeChatLoginAvailable(LoginProvider provider)
    {
        return AppSharedPreferences.isBoolean("supportWeChatLogin")
                && provider != null && CommonServerIpUtil.isChinaRegion();
    }

    /**
     * Both watchers strip spaces and refresh the shared rule color; only the first one also clears
     * the server-side password error.
     */
    private void setupPasswordWatchers()
    {

        passwordWatcher = new TextUtil.CommonTextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                passwordTipText.setVisibility(View.GONE);
                passwordLayout.setBackground(AppCompatResources.getDrawable(RegisterByUserNameActivityV6.this, R.drawable.bg_tab_white));
                // Setting the text again re-enters this watcher, but the second pass finds no
                // spaces, so it stops. Example: typing a space after "ab" gives start 2, and the
                // cursor stays at 2, the end of "ab".
                if (s.toString().contains(" "))
                {
                    String temp = s.toString().replaceAll(" ", "");
                    passwordInput.setText(temp);
                    passwordInput.setSelection(start);
                }
                // Runs on every edit of either field, so a match between the two is re-checked
                // whichever field changes.
                updatePasswordHint();
            }
        };
        passwordInput.addTextChangedListener(passwordWatcher);

        passwordAgainWatcher = new TextUtil.CommonTextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s.toString().contains(" "))
                {
                    String temp = s.toString().replaceAll(" ", "");
                    passwordAgainInput.setText(temp);
                    passwordAgainInput.setSelection(start);
                }
                updatePasswordHint();
            }
        };
        passwordAgainInput.addTextChangedListener(passwordAgainWatcher);
    }

    /**
     * Fetches an image code in silent mode only when RegisterLoginUtil accepts the name against
     * the last verified one.
     */
    private void validateUsername()
    {
        String username = usernameInput.getText().toString().trim();
        if (RegisterLoginUtil.isValidUsernameInput(this, username, verifiedUsername))
        {
            requestRegisterVerifyCode(false);
        }
    }

    private void initListener()
    {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> goBack());

        // Both the button and a shown image fetch a fresh code in refresh mode.
        getVerifyCodeButton.setOnClickListener(v -> requestRegisterVerifyCode(true));
        verifyCodeImage.setOnClickListener(v -> requestRegisterVerifyCode(true));
        // The touch check reads the flag set by KeyboardStateObserver. Without that helper the flag
        // stays false.
        nextButton.setOnTouchListener((v, event) -> isUnSafeTouch(unsafeTouchEnabled, v, event));
        // ClickAction wraps the submit action; the trust dialog flag is set before any network
        // call.
        nextButton.setOnClickListener(new ClickAction(v ->
        {
            BaseApplication.getInstance().setShowTrustDialog(true);
            onSubmitClicked();
        }));
        previewPasswordButton.setOnClickListener(v -> clickPwVisible(previewPasswordButton, passwordInput));
        previewPasswordAgainButton.setOnClickListener(v -> clickPwVisible(previewPasswordAgainButton, passwordAgainInput));

        // Losing focus on the name field is what triggers the first image-code fetch.
        usernameInput.setOnFocusChangeListener((v, hasFocus) ->
        {
            if (!hasFocus)
            {
                validateUsername();
            }
        });

        // Any edit clears the server-side name error and updates the length hint.
        usernameInput.addTextChangedListener(new TextUtil.CommonTextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                usernameTipText.setVisibility(View.GONE);
                usernameLayout.setBackground(AppCompatResources.getDrawable(RegisterByUserNameActivityV6.this, R.drawable.bg_tab_white));
                updateUsernameHint();
            }
        });

        setupPasswordWatchers();
        setupClearButtons();
        // Submit is enabled only while the privacy box is checked.
        privacyCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> nextButton.setEnabled(checked));

        // The provider is read before the availability check, which needs it to be non-null.
        weChatLoginProvider = ModuleFactory.getWeiXinLogModule();
        // With no alternatives, the list is never set up and KeyboardStateObserver is not
        // attached, so unsafeTouchEnabled stays false; the scroll view's margins are then zeroed
        // instead.
        boolean hasOtherRegisterMethod = isWeChatLoginAvailable(weChatLoginProvider) || isSmsRegisterEnabled();
        if (hasOtherRegisterMethod)
        {
            setupOtherRegisterTypes();
            new KeyboardStateObserver()
                    .setOnKeyboardStateListener(isUnSafeTouch -> unsafeTouchEnabled = isUnSafeTouch)
                    .observe(nextButton);
        }
        else
        {
            ConstraintLayout.LayoutParams scrollParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
            scrollParams.setMargins(0, 0, 0, 0);
            scrollView.setLayoutParams(scrollParams);
        }
    }

    /**
     * Returns to the entry screen as a fresh task, clearing this screen and the rest of the task.
     */
    private void goBack()
    {
        Intent intent = new Intent(this, ApplicationEntryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * isRefresh decides whether the results reach the user: only in refresh mode does an empty
     * result toast or a found gateway lead to handleGatewayStatus.
     */
    private void searchLocalGateway(boolean isRefresh)
    {
        SearchGatewayDelegate.getInstance().searchGateway(this, new Callback<SearchedUserGateway>()
        {
            @Override
            public void handle(SearchedUserGateway searchedUserGateway)
            {
                dismissWaitingScreen();
                // A null result stores nothing; a result with a blank MAC is ignored entirely.
                if (searchedUserGateway == null)
                {
                    Logger.error(logTag, "searchGateway isEmpty");
                    if (isRefresh)
                    {
                        ToastUtil.show(RegisterByUserNameActivityV6.this, com.huawei.netopen.common.R.string.net_conn_failed);
                    }
                }
                else if (!StringUtils.isBlank(searchedUserGateway.getDeviceMac()))
                {
                    // Stores the found MAC and both statuses, even in silent mode, for later use.
                    AppSharedPreferences.setString("LOCAL_ONT_MAC", searchedUserGateway.getDeviceMac());
                    AppSharedPreferences.setString("last_cloud_mac", searchedUserGateway.getDeviceMac());
                    initConfigStatus = searchedUserGateway.getInitConfigStatus();
                    platConnStatus = searchedUserGateway.getPlatConnStatus();
                    if (isRefresh)
                    {
                        handleGatewayStatus();
                    }
                }
            }

            @Override
            public void exception(ActionException e)
            {
                dismissWaitingScreen();
                ToastUtil.show(RegisterByUserNameActivityV6.this, com.huawei.netopen.common.R.string.net_conn_failed);
                Logger.error(logTag, "searchGateway, %s", e.toString());
            }
        });
    }

    /**
     * Only Wi-Fi can reach a local gateway, so other networks end with a failure toast.
     */
    private void handleNetworkFailure()
    {
        if (BaseNetworkUtils.isWifiNetwork(this))
        {
            searchLocalGateway(true);
        }
        else
        {
            dismissWaitingScreen();
            ToastUtil.show(this, com.huawei.netopen.common.R.string.net_conn_failed);
        }
    }

    /**
     * Checks run in order. Pending gives the local-login or change-Wi-Fi dialog; any other
     * non-empty status except Done gives a toast; Done or empty with a connected platform gives
     * the timeout dialog; anything else gives the second dialog. Example: "Done" and "Connected"
     * lead to the timeout dialog.
     */
    private void handleGatewayStatus()
    {
        if ("Pending".equals(initConfigStatus))
        {
            String[] items = {getString(com.huawei.netopen.common.R.string.search_gateway_local_login), getString(com.huawei.netopen.common.R.string.search_gateway_change_wifi)};
            showGatewayStatusDialog(com.huawei.netopen.common.R.string.search_gateway_satatus_pending, items);
        }
        else if (!TextUtils.isEmpty(initConfigStatus) && !"Done".equals(initConfigStatus))
        {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.net_conn_failed);
        }
        else if (connectedStatus.equals(platConnStatus))
        {
            showTimeoutDialog();
        }
        else
        {
            String[] items = {getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_check), getString(com.huawei.netopen.common.R.string.search_gateway_change_wifi)};
            showGatewayStatusDialog(com.huawei.netopen.common.R.string.search_gateway_satatus_done_or_disconnect, items);
        }
    }

    private void showTimeoutDialog()
    {
        String[] items = {getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_manager), getString(com.huawei.netopen.common.R.string.search_gateway_register)};
        DialogUtil.showSingleChoiceDialog(this, getString(com.huawei.netopen.common.R.string.search_gateway_satatus_timeout),
                items, new AppCommonDialog.OnChoiceClickCallback()
                {
                    @Override
                    public void confirm(int which)
                    {
                        // Only the first choice acts here, starting local login; the second choice
                        // has no action in this handler.
                        if (which == 0)
                        {
                            ActivityUtil.localLogin(RegisterByUserNameActivityV6.this);
                        }
                    }
                });
    }

    /**
     * Choice 0 starts local login and choice 1 opens Wi-Fi settings.
     */
    private void showGatewayStatusDialog(int status, String[] items)
    {
        DialogUtil.showSingleChoiceDialog(this, getString(status), items, new AppCommonDialog.OnChoiceClickCallback()
        {
            @Override
            public void confirm(int which)
            {
                if (which == 0)
                {
                    ActivityUtil.localLogin(RegisterByUserNameActivityV6.this);
                }
                else if (which == 1)
                {
                    openWifiSettings();
                }
            }
        });
    }

    private void openWifiSettings()
    {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // The exception is thrown when nothing handles the Wi-Fi settings intent; it is only
        // logged.
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Logger.error(logTag, "ActivityNotFoundException ");
        }
    }

    @Override
    public void trustCallBack()
    {
        CloudFeatureUtil.callbackFeatureWithoutLogin(new GetCloudFeatureParam(), new CommonCallbackUtil.CommonCallback<>());
        // Retries only the SMS login that failed with an untrusted certificate, clearing the flag
        // first so the retry runs once per failure.
        if (untrustedCertificate)
        {
            untrustedCertificate = false;
            checkLogin();
        }
    }

    @Override
    public void untrustCallBack()
    {
        Logger.info(logTag, "untrust callback");
        // Clearing the flag stops a later trust decision from retrying the earlier login.
        untrustedCertificate = false;
    }

}
