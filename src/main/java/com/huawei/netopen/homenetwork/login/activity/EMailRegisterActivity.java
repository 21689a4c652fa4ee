/*
 * Runs a two-stage sign-up screen: the user enters an email, requests a verification code and
 * signs in with that code, and if the resulting account has no password the same screen switches
 * to a set-password stage. The emailStage flag decides which layout is visible and whether the
 * shared next button starts the code login or submits the new password. Text watchers and the
 * privacy checkbox recompute whether that button is enabled, and on the password stage three tip
 * rows show length, complexity and match status. A successful login stores account data in
 * AppSharedPreferences and then opens either the home screen or the password stage. An
 * untrusted-certificate failure is remembered so that trustCallBack can retry the login, and a
 * one-thread scheduler drives the resend countdown on the code button.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.TrustDialogListener;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.TransformBindAccountUtils;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import androidx.activity.OnBackPressedCallback;
import unnamed.CustomToastUtils;
import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.PrivacyStatementSpan;

/**
 * Activity that hosts both stages in one layout and swaps their visibility instead of starting a
 * second screen. It also receives the certificate trust decision through TrustDialogListener,
 * which is how a login that failed on an untrusted certificate gets retried.
 */
public class EMailRegisterActivity extends SecureBaseActivity implements TrustDialogListener {
    private static final String LOG_TAG = "EMailRegisterActivity";

    /**
     * Passed to LoginUtil.setUserState when cached login data is cleared before a new login.
     */
    private static final int DEFAULT_STATE = 1;
    /**
     * Countdown start for the resend button. resendCountdown is reset to this value each time a
     * countdown finishes, so the next request starts from the same value.
     */
    private static final int RESEND_INTERVAL_SECONDS = 59;

    private ImageView topBackButton;
    /**
     * True while the email and code page is shown. It becomes false only in showSetPasswordStage,
     * and it routes the next button, the exit dialog and the button-state updates.
     */
    private boolean emailStage = true;
    /**
     * Set when login fails with the untrusted-certificate error code. trustCallBack consumes it to
     * retry the login once, and untrustCallBack clears it.
     */
    private boolean untrustedCertPending;
    private Button nextButton;
    /**
     * Non-null only while a resend countdown is running. It is cleared when the countdown reaches
     * zero or when the activity is destroyed.
     */
    private ScheduledExecutorService resendScheduler;
    private int resendCountdown = RESEND_INTERVAL_SECONDS;
    /**
     * Session id returned by the verification-code request and passed into the login parameters.
     * It stays null if the user logs in without first requesting a code on this screen.
     */
    private String emailSessionId;
    /**
     * Read once in init from preferences and forwarded to LoginUtilsV3 when the email login
     * parameters are built.
     */
    private boolean supportsPasscodeLogin;

    // Email page views
    private ConstraintLayout emailRegisterLayout;
    private ConstraintLayout emailInputLayout;
    private TextView emailErrorTip;
    private EditTextWithClear emailInput;
    private EditTextWithClear verifyCodeInput;
    private TextView getVerifyCodeView;
    private CheckBox privacyCheckBox;

    // Password page views
    private ConstraintLayout setPasswordLayout;
    private EditTextWithClear passwordOnceInput;
    private CheckBox passwordOnceCheckBox;
    private EditTextWithClear passwordTwiceInput;
    private CheckBox passwordTwiceCheckBox;
    private ImageView tipOneIcon;
    private TextView tipOneText;
    private ImageView tipTwoIcon;
    private TextView tipTwoText;
    private ConstraintLayout tipThreeLayout;
    private ImageView tipThreeIcon;
    private TextView tipThreeText;

    // Password state
    private int minPasswordLength;
    private int maxPasswordLength;
    private String passwordComplexityLevel;
    /**
     * Results of the latest validation on the password stage. updateSetPasswordButtonState enables
     * the confirm button only when all three are true.
     */
    private boolean lengthValid;
    private boolean complexityValid;
    private boolean passwordsMatch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_register;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The flag is read before any view or listener is set up, so it is already fixed when a
        // login is started.
        supportsPasscodeLogin = AppSharedPreferences.isBoolean("supportEmailPasscodeLogin");
        // Views are bound before listeners are attached and before the complexity query starts,
        // because both of those dereference the view fields.
        initView();
        initListener();
        loadPasswordComplexity();
    }

    @Override
    protected void onDestroy() {
        // Shutting the scheduler down stops further ticks from posting UI updates to an activity
        // that has already been destroyed.
        super.onDestroy();
        if (resendScheduler != null) {
            resendScheduler.shutdown();
            resendScheduler = null;
        }
    }

    private void initView() {
        TextView pageTitle = findViewById(R.id.iv_top_title);
        pageTitle.setText(com.huawei.netopen.module.registeredusers.R.string.register_account);

        topBackButton = findViewById(R.id.iv_top_left);

        emailRegisterLayout = findViewById(R.id.layout_email_register);
        // The screen always opens on the email stage, with the password layout hidden until a
        // login reports an account with no password.
        emailRegisterLayout.setVisibility(View.VISIBLE);
        setPasswordLayout = findViewById(R.id.layout_set_password);
        setPasswordLayout.setVisibility(View.GONE);

        nextButton = findViewById(R.id.button_next);
        nextButton.setText(com.huawei.netopen.common.R.string.next);
        // The next button starts disabled; updateNextButtonState enables it once the privacy box
        // is checked and both the email and code fields are non-blank.
        nextButton.setEnabled(false);

        bindEmailViews();
        bindPasswordViews();
    }

    private void bindEmailViews() {
        emailInputLayout = findViewById(R.id.cl_input_email);
        emailErrorTip = findViewById(R.id.tv_error_tip);
        emailInput = findViewById(R.id.et_email);
        verifyCodeInput = findViewById(R.id.et_verify_code);
        getVerifyCodeView = findViewById(R.id.tv_get_verify_code);
        getVerifyCodeView.setText(com.huawei.netopen.common.R.string.change_pwd_get_verify_code);
        privacyCheckBox = findViewById(R.id.cb_agree_privacy);

        // Apply security to the inner EditTexts
        SecurityViewHelper.applySecurityEditText(emailInput.getEdtInput());
        SecurityViewHelper.applySecurityEditText(verifyCodeInput.getEdtInput());

        // Link to privacy statement
        String privacyString = String.format(Locale.ROOT, getString(com.huawei.netopen.common.R.string.read_and_accept),
                getString(com.huawei.netopen.common.R.string.privacy_statement_v3));
        SpannableString privacyLink = new SpannableString(privacyString);
        // The span runs from the first occurrence of the phrase to that index plus the phrase
        // length. For example, if the phrase starts at index 20 and is 17 characters long, the
        // span covers indices 20 to 37.
        privacyLink.setSpan(
                new PrivacyStatementSpan(this, false),
                privacyString.indexOf(getString(com.huawei.netopen.common.R.string.privacy_statement_v3)),
                privacyString.indexOf(getString(com.huawei.netopen.common.R.string.privacy_statement_v3))
                        + getString(com.huawei.netopen.common.R.string.privacy_statement_v3).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView privacyTextView = findViewById(R.id.tv_privacy_statement);
        // LinkMovementMethod is what routes taps on the text view to the clickable span. A
        // highlight colour of 0 is transparent, so tapping leaves no coloured background behind.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTextView.setHighlightColor(0);
        privacyTextView.setText(privacyLink);
        privacyTextView.setVisibility(View.VISIBLE);
    }

    private void bindPasswordViews() {
        passwordOnceInput = findViewById(R.id.et_password_once);
        passwordOnceCheckBox = findViewById(R.id.cb_password_once);
        passwordTwiceInput = findViewById(R.id.et_password_twice);
        passwordTwiceCheckBox = findViewById(R.id.cb_password_twice);

        tipOneIcon = findViewById(R.id.iv_tip_one);
        // All three tips start as neutral icons with grey text. They turn green or red only after
        // the password watchers evaluate input.
        tipOneIcon.setImageResource(R.drawable.icon_condition);
        tipOneText = findViewById(R.id.tv_tip_one);
        tipOneText.setTextColor(getColor(R.color.tip_gray));

        tipTwoIcon = findViewById(R.id.iv_tip_two);
        tipTwoIcon.setImageResource(R.drawable.icon_condition);
        tipTwoText = findViewById(R.id.tv_tip_two);
        tipTwoText.setTextColor(getColor(R.color.tip_gray));

        tipThreeLayout = findViewById(R.id.cl_tip_three);
        // The mismatch tip stays hidden until checkPasswordsMatch finds two non-empty entries that
        // differ.
        tipThreeLayout.setVisibility(View.GONE);
        tipThreeIcon = findViewById(R.id.iv_tip_three);
        tipThreeIcon.setImageResource(R.drawable.icon_condition);
        tipThreeText = findViewById(R.id.tv_tip_three);
        tipThreeText.setTextColor(getColor(R.color.tip_gray));

        // Both password fields start masked. bindPasswordVisibilityToggle later switches the
        // transformation when its checkbox changes.
        passwordOnceInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordOnceInput.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(passwordOnceInput.getEdtInput());

        passwordTwiceInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordTwiceInput.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(passwordTwiceInput.getEdtInput());
    }

    private void initListener() {
        // A system back press and the top-left back icon both go through confirmExit, so the two
        // exits follow the same confirmation rules.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmExit();
            }
        });
        topBackButton.setOnClickListener(v -> confirmExit());
        // One button serves both stages, so the click is dispatched on emailStage: the code login
        // on the email page, and password validation after the switch.
        nextButton.setOnClickListener(v -> {
            if (emailStage) {
                checkLogin();
            } else {
                validateAndSetPassword();
            }
        });
        setEmailListeners();
        setPasswordListeners();
    }

    private void setEmailListeners() {
        privacyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The emailStage guard keeps these email-page listeners from changing the shared
            // button after it has been given to the password stage.
            if (emailStage) {
                updateNextButtonState();
            }
        });

        // The code request is wrapped in OnClickListenerDelegate rather than calling
        // requestVerifyCode directly.
        getVerifyCodeView.setOnClickListener(
                new OnClickListenerDelegate(v -> requestVerifyCode()));

        emailInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputValue = s.toString();
                // Spaces are stripped and written back into the field. setText fires this watcher
                // again with the cleaned text, which then contains no space, so the rewrite
                // happens only once per edit.
                if (inputValue.contains(" ")) {
                    inputValue = inputValue.replaceAll(" ", "");
                    emailInput.setText(inputValue);
                    emailInput.setSelection(start);
                }
                if (emailStage) {
                    updateNextButtonState();
                }
                if (inputValue.matches("^([a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6})?$")) {
                    emailErrorTip.setVisibility(View.GONE);
                    emailInputLayout.setBackground(AppCompatResources.getDrawable(
                            EMailRegisterActivity.this, com.huawei.netopen.common.R.drawable.bg_card_v2));
                } else {
                    emailErrorTip.setText(R.string.email_wrong_format);
                    emailErrorTip.setVisibility(View.VISIBLE);
                    emailInputLayout.setBackground(AppCompatResources.getDrawable(
                            EMailRegisterActivity.this, R.drawable.bg_card_error));
                }
            }
        });

        verifyCodeInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (emailStage) {
                    updateNextButtonState();
                }
            }
        });
    }

    private void setPasswordListeners() {
        bindPasswordVisibilityToggle(passwordOnceCheckBox, passwordOnceInput);
        bindPasswordVisibilityToggle(passwordTwiceCheckBox, passwordTwiceInput);

        // Each watcher is attached only while its field has focus and is detached when focus
        // leaves. As a result, text set on an unfocused field does not run validation.
        TextWatcher passwordWatcher = createPasswordOnceWatcher();
        passwordOnceInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                passwordOnceInput.addTextChangedListener(passwordWatcher);
            } else {
                passwordOnceInput.removeTextChangedListener(passwordWatcher);
            }
        });

        TextWatcher confirmPasswordWatcher = createPasswordTwiceWatcher();
        passwordTwiceInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                passwordTwiceInput.addTextChangedListener(confirmPasswordWatcher);
            } else {
                passwordTwiceInput.removeTextChangedListener(confirmPasswordWatcher);
            }
        });
    }

    private void confirmExit() {
        // Leaving directly is allowed only on the email stage with a blank email. Every other
        // case, including the password stage after a successful login, first asks for
        // confirmation.
        boolean canExitFromEmail = emailStage && TextUtils.isEmpty(emailInput.getInputText().trim());
        if (canExitFromEmail) {
            finish();
        } else {
            DialogUtil.showCommonDialogWithoutTitle(
                    EMailRegisterActivity.this,
                    getString(com.huawei.netopen.common.R.string.exit),
                    getString(R.string.register_back),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            // On the password stage the user is already logged in, so confirming
                            // the exit logs the session out before the activity closes.
                            if (!emailStage) {
                                LogoutUtil.getInstance().logOut(EMailRegisterActivity.this);
                            }
                            finish();
                        }
                    });
        }
    }

    private void requestVerifyCode() {
        String emailAddress = emailInput.getInputText().trim();
        // A blank email stops the request with a hint toast, and no network call or waiting screen
        // is started.
        if (TextUtils.isEmpty(emailAddress)) {
            CustomToastUtils.showToast(this, getString(com.huawei.netopen.common.R.string.hintEmailName));
            return;
        }
        GetVerifyCodeParam verifyCodeParam = new GetVerifyCodeParam();
        verifyCodeParam.setAccount(emailAddress);
        // The code request carries the plugin language value alongside the account.
        verifyCodeParam.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());

        showWaitingScreen();
        ModuleFactory.getUserSDKService().sendVerifyCodeForEmailLogin(verifyCodeParam,
                new Callback<TransferAdminRightsParam>() {
                    @Override
                    public void handle(TransferAdminRightsParam data) {
                        dismissWaitingScreen();
                        CustomToastUtils.showToast(EMailRegisterActivity.this,
                                getString(R.string.verify_code_already_sent));
                        startResendCountdown();
                        emailSessionId = data.getSessionId();
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(LOG_TAG, "sendVerifyCodeForEmailLogin failed", e);
                        CustomToastUtils.showToast(EMailRegisterActivity.this,
                                TextUtils.equals("165", e.getErrorCode())
                                        ? getString(com.huawei.netopen.common.R.string.error_176)
                                        : ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                });
    }

    private void checkLogin() {
        String emailAddress = emailInput.getInputText().trim();
        String verifyCode = verifyCodeInput.getInputText().trim();
        // Email is checked before the code, so with both fields empty only the email prompt is
        // shown.
        if (emailAddress.isEmpty()) {
            ToastUtil.show(EMailRegisterActivity.this, com.huawei.netopen.module.mysetting.R.string.email_input_tip);
            return;
        } else if (verifyCode.isEmpty()) {
            ToastUtil.show(EMailRegisterActivity.this, com.huawei.netopen.common.R.string.change_pwd_enter_verify_code);
            return;
        }
        // Cached login data is cleared and local-login mode is switched off before the new email
        // login is attempted.
        clearCache();
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
        loginWithEmail(emailAddress, verifyCode);
    }

    /**
     * Drops the saved login, resets the user state to DEFAULT_STATE and clears the stored 5G
     * index.
     */
    private void clearCache() {
        Logger.info(LOG_TAG, "clearCache");
        AppSharedPreferences.clearLogin();
        LoginUtil.getInstance().setUserState(DEFAULT_STATE);
        WifiUtil.setOnt5gIndex(null);
    }

    private void loginWithEmail(String emailAddress, String verifyCode) {
        // The login type is recorded before the request is sent, so it is saved whether the login
        // succeeds or fails.
        AppSharedPreferences.setString("LAST_LOGIN_TYPE", RestUtil.LoginType.EMAIL_PASSCODE.getValue());
        // The parameters combine the email, the code, the session id from the code request and the
        // passcode-login flag read in init.
        LoginParam loginParam = LoginUtilsV3.getEmailLoginParams(emailAddress, verifyCode, emailSessionId, supportsPasscodeLogin);
        showWaitingScreen();
        ModuleFactory.getSDKService().login(loginParam, new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo info) {
                dismissWaitingScreen();
                CustomToastUtils.showToast(EMailRegisterActivity.this, getString(R.string.verify_success));
                // Account details from the login result are written to preferences before
                // onLoginSucceeded decides which screen comes next. This includes the no-password
                // flag stored under the account-scoped key.
                AppSharedPreferences.setString("LOGIN_EMAIL_ACCOUNT", emailAddress);
                AppSharedPreferences.setString("accountRemainTime", info.getAccountRemainTime());
                AppSharedPreferences.setBoolean("isThirdPartyLogin", false);
                AppSharedPreferences.setString("bindAccount",
                        TransformBindAccountUtils.transformEncryptString(info.getAccountBindInfo()));
                AppSharedPreferences.setBoolean(AppSharedPreferences.getAccountKey("hasNoPassword"),
                        info.isAccountNoPassword());
                onLoginSucceeded(info);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "Login failed", e);
                dismissWaitingScreen();
                // An untrusted-certificate error shows no toast here and only marks the login as
                // pending; trustCallBack runs checkLogin again once the certificate is trusted.
                // Error "105" goes to the account-lock tip, and any other code shows a translated
                // message.
                if ("Untrusted Certificates".equals(e.getErrorCode())) {
                    untrustedCertPending = true;
                } else if ("105".equals(e.getErrorCode())) {
                    LoginUtilsV3.showLockAccountTip(EMailRegisterActivity.this, e);
                } else {
                    ToastUtil.show(EMailRegisterActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
                // The entered email is stored as userAccount on every failure path.
                AppSharedPreferences.setString("userAccount", emailAddress);
            }
        });
    }

    private void onLoginSucceeded(LoginInfo info) {
        // The email is read again from the input field rather than taken from the login result,
        // and it is saved together with the login info.
        String emailAddress = emailInput.getInputText().trim();
        AppSharedPreferences.setString("email", info.getEmail());
        AppSharedPreferences.setString("bindFamilyList",
                JSON.toJSONString(info.getGatewayInfoList()));
        AppSharedPreferences.setBoolean("isGuided", true);
        LoginUtilsV3.saveLoginInfo(info, emailAddress, "");
        LoginUtil.setLocalLoginFlag(false);
        // The privacy statement is signed with a no-op callback, so the outcome of signing does
        // not affect which screen follows.
        PrivacyManager.getInstance().signPrivacyStatement(true, new CommonCallbackUtil.CommonCallback());
        LoginUtil.getInstance().refreshOntCacheData(info);
        // An account without a password stays on this screen for the password stage; otherwise the
        // home screen opens directly.
        if (info.isAccountNoPassword()) {
            showSetPasswordStage();
        } else {
            ModuleFactory.getLoginModule().jumpHomeActivity(EMailRegisterActivity.this, false);
        }
    }

    private void showSetPasswordStage() {
        emailRegisterLayout.setVisibility(View.GONE);
        setPasswordLayout.setVisibility(View.VISIBLE);
        nextButton.setText(com.huawei.netopen.common.R.string.confirm);
        nextButton.setEnabled(false);
        // Flipping emailStage last makes the next click call validateAndSetPassword. The button
        // stays disabled until the password watchers set all three validity flags.
        emailStage = false;
    }

    private void updateNextButtonState() {
        boolean enabled = privacyCheckBox.isChecked()
                && !TextUtils.isEmpty(verifyCodeInput.getInputText().trim())
                && !TextUtils.isEmpty(emailInput.getInputText().trim());
        nextButton.setEnabled(enabled);
    }

    private void validateAndSetPassword() {
        // The stored account is used to reject a password that equals the account text or its
        // reverse. For example, with account "abc", both "abc" and "cba" are refused.
        String account = AppSharedPreferences.getString("userAccount");
        char[] enteredPassword = passwordTwiceInput.getInputText().trim().toCharArray();

        if (!StringUtils.isBlank(account)) {
            char[] accountDirect = account.toCharArray();
            char[] accountReversed = new StringBuilder(account).reverse().toString().toCharArray();

            if (Arrays.equals(enteredPassword, accountDirect) || Arrays.equals(enteredPassword, accountReversed)) {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.register_pwd_contains_account);
                // The entered characters are wiped before returning on rejection.
                SafeCleanPwdUtil.clearPwdChars(enteredPassword);
                return;
            }
        }

        String confirmPassword = passwordTwiceInput.getInputText().trim();
        // The trimmed confirm entry is compared with the first entry as the field returns it, and
        // a mismatch stops the request with a toast.
        if (!TextUtils.equals(confirmPassword, passwordOnceInput.getInputText())) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_twopw);
            return;
        }
        // setPassword copies the chars into a String before the array is wiped on the next line,
        // so the wipe does not affect the request.
        setPassword(enteredPassword);
        SafeCleanPwdUtil.clearPwdChars(enteredPassword);
    }

    private void setPassword(char[] chars) {
        showWaitingScreen();
        ModifyPasswordParam param = new ModifyPasswordParam();
        param.setPassword(String.valueOf(chars));

        ModuleFactory.getSDKService().setPassword(param, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult basic) {
                dismissWaitingScreen();
                // After success the no-password flag is cleared under the account-scoped key, so
                // the account no longer reports as passwordless.
                AppSharedPreferences.setBoolean(AppSharedPreferences.getAccountKey("hasNoPassword"), false);
                CustomToastUtils.showToast(EMailRegisterActivity.this, getString(R.string.register_account_success));
                ModuleFactory.getLoginModule().jumpHomeActivity(EMailRegisterActivity.this, false);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "setPassword failed", e);
                // Failures are logged and handed to ErrorCode.modifyFailed, and the user stays on
                // the password stage to try again.
                ErrorCode.modifyFailed(EMailRegisterActivity.this, e);
            }
        });
    }

    private void bindPasswordVisibilityToggle(CheckBox toggleCheckBox, EditTextWithClear target) {
        toggleCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked shows the plain text and unchecked masks it again.
            if (isChecked) {
                target.getMyEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                target.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method can reset the cursor, so it is moved back to the
            // end and focus is returned to the field.
            target.getMyEditText().setSelection(target.getInputText().length());
            target.requestFocus();
            // The checkbox's selected state is set to match its checked state.
            toggleCheckBox.setSelected(isChecked);
        });
    }

    private void startResendCountdown() {
        // A new one-thread scheduler is created for each successful code request and stored in
        // resendScheduler.
        resendScheduler = Executors.newScheduledThreadPool(1);
        // The first tick runs at once and later ticks run one second after the previous one. Each
        // tick posts to the UI thread, so resendCountdown and the view are only touched there.
        resendScheduler.scheduleWithFixedDelay(() -> {
            runOnUiThread(() -> {
                // Trace with 59: the first tick shows 58 and locks the button. After 58 ticks the
                // count is 0, and the next tick restores the label, re-enables the button, resets
                // the count to 59 and shuts the scheduler down.
                if (resendCountdown <= 0) {
                    getVerifyCodeView.setText(com.huawei.netopen.common.R.string.receiveVerify);
                    resendCountdown = RESEND_INTERVAL_SECONDS;
                    getVerifyCodeView.setEnabled(true);
                    getVerifyCodeView.setTextColor(getColor(R.color.button_text_orange));
                    if (resendScheduler != null && !resendScheduler.isShutdown()) {
                        resendScheduler.shutdown();
                        resendScheduler = null;
                    }
                } else {
                    resendCountdown--;
                    // The remaining seconds are shown as the number followed by the localized
                    // seconds suffix.
                    String countdownText = resendCountdown + getResources().getString(com.huawei.netopen.common.R.string.second);
                    getVerifyCodeView.setText(countdownText);
                    getVerifyCodeView.setEnabled(false);
                    getVerifyCodeView.setTextColor(getColor(R.color.enable_false_orange));
                }
            });
        }, 0L, 1L, TimeUnit.SECONDS);
    }

    private void loadPasswordComplexity() {
        // The callback stores the limits used by the password watcher and rewrites the first two
        // tip texts to match them.
        PasswordComplexCheck.queryConsumerPwdComplexity((minLen, maxLen, complexity) -> {
            minPasswordLength = minLen;
            maxPasswordLength = maxLen;
            passwordComplexityLevel = complexity;

            // When the minimum equals the maximum, a single-number message is used. For example, 6
            // and 6 produce the "equal" text with 6, while 8 and 32 produce the range text with
            // both values.
            boolean equalLimit = maxLen == minLen;
            tipOneText.setText(equalLimit
                    ? String.format(Locale.ROOT, getString(R.string.password_length_equal_limit), maxLen)
                    : String.format(Locale.ROOT, getString(R.string.password_length_limit), minLen, maxLen));

            // Level "OFF" hides the complexity tip, "NORMAL" shows the normal text, and any other
            // value, including null, shows the strong text.
            if (TextUtils.equals("OFF", complexity)) {
                tipTwoText.setText(R.string.password_complexity_off);
                tipTwoText.setVisibility(View.GONE);
            } else if (TextUtils.equals("NORMAL", complexity)) {
                tipTwoText.setText(R.string.password_complexity_normal);
                tipTwoText.setVisibility(View.VISIBLE);
            } else {
                tipTwoText.setText(R.string.password_complexity_strong);
                tipTwoText.setVisibility(View.VISIBLE);
            }
        });
    }

    private TextWatcher createPasswordOnceWatcher() {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputValue = s.toString();
                if (inputValue.contains(" ")) {
                    inputValue = inputValue.replaceAll(" ", "");
                    passwordOnceInput.setText(inputValue);
                    passwordOnceInput.setSelection(start);
                }

                // An empty first entry resets the length and complexity tips to neutral and marks
                // length invalid, then returns before the match check and the button update.
                if (inputValue.isEmpty()) {
                    lengthValid = false;
                    resetTipState(tipOneIcon, tipOneText);
                    resetTipState(tipTwoIcon, tipTwoText);
                    return;
                }

                char[] newPchar = inputValue.trim().toCharArray();
                char[] confirmPchar = passwordTwiceInput.getInputText().trim().toCharArray();

                // Update match tip
                checkPasswordsMatch(newPchar, confirmPchar);

                // Validate length
                if (minPasswordLength == maxPasswordLength) {
                    lengthValid = newPchar.length == minPasswordLength;
                } else {
                    lengthValid = newPchar.length >= minPasswordLength && newPchar.length <= maxPasswordLength;
                }
                updateTipState(tipOneIcon, tipOneText, lengthValid);

                // Validate complexity
                complexityValid = PasswordComplexCheck.checkPasswordComplexValid(newPchar, passwordComplexityLevel);
                updateTipState(tipTwoIcon, tipTwoText, complexityValid);

                // Both char copies are wiped once validation has finished with them, before the
                // button state is recomputed.
                SafeCleanPwdUtil.clearPwdChars(newPchar);
                SafeCleanPwdUtil.clearPwdChars(confirmPchar);
                updateSetPasswordButtonState();
            }
        };
    }

    private TextWatcher createPasswordTwiceWatcher() {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputValue = s.toString();
                if (inputValue.contains(" ")) {
                    inputValue = inputValue.replaceAll(" ", "");
                    passwordTwiceInput.setText(inputValue);
                    passwordTwiceInput.setSelection(start);
                }

                // Clearing the confirm field marks the entries as not matching and hides the
                // mismatch tip.
                if (inputValue.isEmpty()) {
                    passwordsMatch = false;
                    tipThreeLayout.setVisibility(View.GONE);
                    return;
                }

                char[] confirmPchar = inputValue.trim().toCharArray();
                char[] newPchar = passwordOnceInput.getInputText().trim().toCharArray();

                checkPasswordsMatch(newPchar, confirmPchar);

                SafeCleanPwdUtil.clearPwdChars(newPchar);
                SafeCleanPwdUtil.clearPwdChars(confirmPchar);
                updateSetPasswordButtonState();
            }
        };
    }

    private void updateSetPasswordButtonState() {
        // This has an effect only on the password stage, so validation cannot enable the button
        // while the email page owns it.
        if (!emailStage) {
            boolean enabled = lengthValid && complexityValid && passwordsMatch;
            nextButton.setEnabled(enabled);
        }
    }

    private void checkPasswordsMatch(char[] pwOne, char[] pwTwo) {
        // If either entry is empty, nothing changes, and passwordsMatch keeps its previous value.
        if (pwOne.length == 0 || pwTwo.length == 0) {
            return;
        }
        // A mismatch shows the red tip with the mismatch text, and a match hides the tip row
        // completely rather than showing a green state.
        if (!Arrays.equals(pwOne, pwTwo)) {
            passwordsMatch = false;
            tipThreeText.setText(com.huawei.netopen.common.R.string.error_twopw);
            tipThreeText.setTextColor(getColor(R.color.tip_red));
            tipThreeIcon.setImageResource(R.drawable.icon_condition_no);
            tipThreeLayout.setVisibility(View.VISIBLE);
            return;
        }
        passwordsMatch = true;
        tipThreeLayout.setVisibility(View.GONE);
    }

    /**
     * Returns a tip row to its initial neutral icon and grey text, the same look set when the
     * views are bound.
     */
    private void resetTipState(ImageView icon, TextView text) {
        icon.setImageResource(R.drawable.icon_condition);
        text.setTextColor(getColor(R.color.tip_gray));
    }

    /**
     * A satisfied rule shows the yes icon and green text; an unmet rule shows the no icon and red
     * text.
     */
    private void updateTipState(ImageView icon, TextView text, boolean isSatisfied) {
        icon.setImageResource(isSatisfied ? R.drawable.icon_condition_yes : R.drawable.icon_condition_no);
        text.setTextColor(getColor(isSatisfied ? R.color.tip_green : R.color.tip_red));
    }

    @Override
    public void trustCallBack() {
        // The cloud feature request runs on every trust confirmation, whether or not a login is
        // pending.
        CloudFeatureUtil.callbackFeatureWithoutLogin(new GetCloudFeatureParam(),
                new CommonCallbackUtil.CommonCallback<>());
        // The flag is cleared before retrying, so this trust confirmation triggers checkLogin only
        // once, using the values currently in the inputs.
        if (untrustedCertPending) {
            untrustedCertPending = false;
            checkLogin();
        }
    }

    @Override
    public void untrustCallBack() {
        Logger.info(LOG_TAG, "untrust callback");
        // Declining trust drops the pending retry, and the user stays on the email stage.
        untrustedCertPending = false;
    }
}
