/*
 * Drives the last step of password recovery. The screen receives an email or a phone number plus a
 * session id from the previous screen, shows which contact the code went to, and runs a 60-second
 * resend countdown. init wires the views, then reads the contact info, then queries the cloud
 * password rules; that order matters because the query reads areaId and the countdown posts
 * through the handler, both set up in initContactInfo. A background executor posts a tick each
 * second to the handler, whose callBack updates the resend label on the UI thread. Submitting
 * checks the code and password, builds a request for the phone or email account, and returns to
 * login on success.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.module.mysetting.activity.FindPasswordActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeInfo;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.PreferenceStore;

public class ResetPasswordActivity extends SecureBaseActivity
        implements View.OnClickListener, BaseHandler.BaseHandlerCallBack {
    private static final String TAG = ResetPasswordActivity.class.getName();

    /**
     * Replaced on every countdown start, and shut down when the countdown reaches zero or the
     * activity is destroyed.
     */
    private ScheduledExecutorService executorService;

    private EditTextWithClear passwordInput;

    private EditTextWithClear verifyCodeInput;

    private TextView currentPhoneView;

    private TextView resendView;

    private CheckBox hidePasswordCheckBox;

    private HwButton confirmButton;

    private TextView passwordTipsView;

    private EditTextWithClear confirmPasswordInput;

    private ImageView previewPasswordIcon;

    /**
     * A non-empty email selects email mode in every request this class builds; otherwise phone
     * together with areaId is used.
     */
    private String email;

    private String phone;

    private String areaId;

    /**
     * Read from the intent at start and replaced by each successful resend; the latest value goes
     * into the reset request.
     */
    private String sessionId;

    private Handler handler;

    /**
     * Seconds left on the resend countdown. It is decremented before it is shown, so the first
     * tick displays 59, and it is set back to 60 when it reaches zero.
     */
    private int time = 60;

    private static final int RESEND_INTERVAL_SECONDS = 60;

    private static final int MSG_COUNTDOWN_TICK = 0;

    @Override
    protected int getLayoutId() {
        // The layout variant depends on RoleUtil.isV6Style(), so both layouts need every view id
        // that initViews looks up.
        return RoleUtil.isV6Style() ?
                R.layout.activity_reset_password_v6 : R.layout.activity_reset_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        setupInputs();
        initContactInfo();
        requestCloudFeatureInfo();
    }

    @Override
    protected void setStatusBar(int resId, boolean darkTheme, boolean fullScreen) {
        // Ignores the requested resId and always uses the gray background color.
        super.setStatusBar(R.color.gray_background_v3, darkTheme, fullScreen);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        resendView = findViewById(R.id.tv_resend);
        hidePasswordCheckBox = findViewById(R.id.cb_hide_pw);
        confirmButton = findViewById(R.id.btn_confirm);
        passwordTipsView = findViewById(R.id.tv_password_tips);
        passwordInput = findViewById(R.id.etwc_password);
        currentPhoneView = findViewById(R.id.tv_current_phone);
        verifyCodeInput = findViewById(R.id.etwc_verify_code);
        TextView tvTopTitle = findViewById(R.id.iv_top_title);
        tvTopTitle.setText(getResources().getString(R.string.reset_password));
        confirmPasswordInput = findViewById(R.id.et_pw_confirm);
        previewPasswordIcon = findViewById(R.id.iv_preview_pw_again);
        // The confirm field gets the same masking setup that setupInputs gives the main password
        // field: password input type and a custom selection action mode.
        confirmPasswordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        previewPasswordIcon.setOnClickListener(this::onPreviewClicked);
    }

    private void setupInputs() {
        resendView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());
        hidePasswordCheckBox.setOnCheckedChangeListener(this::onHidePasswordChanged);
        // One watcher serves both fields, so the tips color follows whichever field changed last:
        // gray when its text passes the complexity check, red when it does not.
        TextUtil.CommonTextWatcher watcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean validPassword =
                        PasswordComplexCheck.checkPsdComplexValid(s.toString().toCharArray());
                @ColorInt int color = validPassword ?
                        getColor(R.color.text_gray_v3) : Color.RED;
                passwordTipsView.setTextColor(color);
            }
        };
        passwordInput.addTextChangedListener(watcher);
        confirmPasswordInput.addTextChangedListener(watcher);
        SecurityViewHelper.applySecurityEditText(confirmPasswordInput);
    }

    private void initContactInfo() {
        handler = new BaseHandler<>(this);
        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        phone = intent.getStringExtra("phone");
        sessionId = intent.getStringExtra("sessionId");
        // Starts at once because the previous screen has already sent a code; resend stays
        // disabled for 60 seconds.
        startCountdown();
        // In phone mode the area id comes from the intent, then from the stored preference, and
        // "+86" is the last fallback.
        if (TextUtils.isEmpty(email)) {
            areaId = intent.getStringExtra("area_id");
            if (TextUtils.isEmpty(areaId)) {
                areaId = PreferenceStore.getString("area_id");
            }
            if (TextUtils.isEmpty(areaId)) {
                areaId = "+86";
            }
            // The tip is formatted with Locale.ENGLISH, so the number is inserted with fixed
            // formatting rules whatever the device locale is.
            currentPhoneView.setText(
                    String.format(Locale.ENGLISH,
                            getString(R.string.find_password_phone_tips), AreaUtil.combineArea(areaId,
                                    phone)));
        } else {
            currentPhoneView.setText(
                    LocaleUtils.formatForLocale(getString(R.string.widget_text_verify_new_email) + email));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_resend) {
            requestVerifyCode();
        } else if (id == R.id.btn_confirm) {
            submitResetPassword();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onHidePasswordChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means the password is shown in plain text. The cursor is then moved to the end
        // so that the swap leaves it after the last character.
        passwordInput.setTransformationMethod(
                isChecked ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
        passwordInput.setSelection(passwordInput.getInputText().length());
    }

    private void onPreviewClicked(View view) {
        togglePasswordVisibility(previewPasswordIcon, confirmPasswordInput);
    }

    /**
     * Used as the failure callback of the cloud feature query. The message is written into the
     * tips line and the waiting screen opened by requestCloudFeatureInfo is closed.
     */
    private void showResetError(String errorMessage, String errorCode) {
        passwordTipsView.setText(errorMessage);
        dismissWaitingScreen();
    }

    /**
     * Runs on an executor thread; the empty message hands the tick to the handler, so the view
     * updates happen on the UI thread.
     */
    private void sendCountdownTick() {
        handler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
    }

    private void requestCloudFeatureInfo() {
        showWaitingScreen();
        GetCloudFeatureParam getCloudFeatureParam = new GetCloudFeatureParam();
        // In phone mode the account is the area id with spaces removed, then one space, then the
        // number; for example area "+86" and phone "123" give "+86 123".
        getCloudFeatureParam
                .setAccount(TextUtils.isEmpty(email) ? areaId.replace(" ", "") + " " + phone :
                        email);
        PasswordComplexCheck.queryCloudFeatureWithoutLogin(this, getCloudFeatureParam,
                this::showResetError);
    }

    private void requestVerifyCode() {
        VerifyCodeForFindpwdParam verifyCodeParam = new VerifyCodeForFindpwdParam();
        SendType sendType;
        if (TextUtils.isEmpty(email)) {
            // The area prefix is added only when AreaUtil.isAddArea() is true; otherwise the bare
            // number is sent.
            verifyCodeParam.setAccount(
                    AreaUtil.isAddArea() ? AreaUtil.combineArea(areaId, phone) :
                            phone);
            verifyCodeParam.setFindType(FindType.PHONE);
            sendType = SendType.PHONE;
        } else {
            verifyCodeParam.setAccount(email);
            verifyCodeParam.setFindType(FindType.EMAIL);
            sendType = SendType.EMAIL;
        }
        verifyCodeParam.setSendType(sendType);
        verifyCodeParam.setAcctRole(
                RoleUtil.isBusinessRole() ? AcctRole.ACCT_ROLE_BUSINESS :
                        AcctRole.ACCT_ROLE_FAMILY);
        // On success the new session id replaces the old one and the countdown restarts. On
        // failure a toast is shown and resend is enabled again so the user can retry.
        ModuleFactory.getUserSDKService().getVerifyCodeForFindpwd(verifyCodeParam,
                new Callback<VerifyCodeInfo>() {
                    @Override
                    public void handle(VerifyCodeInfo verifyCodeInfo) {
                        sessionId = verifyCodeInfo.getSessionId();
                        startCountdown();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getVerifyCodeForFindPw failed, exception = %s",
                                e.toString());
                        ToastUtil.show(getApplicationContext(),
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        resendView.setClickable(true);
                    }
                });
    }

    private void submitResetPassword() {
        // Hides the soft keyboard before validating, so that toasts and the waiting screen are not
        // covered.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View localView = getCurrentFocus();
        if (localView != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(),
                    InputMethodManager.SHOW_FORCED);
        }
        String verifyCode = verifyCodeInput.getInputText();
        char[] passwordChars = passwordInput.getInputText().toCharArray();
        // Fails on an empty code or a password that fails the complexity check, and the copied
        // password characters are wiped before returning.
        if (!validateVerifyCode(verifyCode, passwordChars)) {
            SafeCleanPwdUtil.clearPwdChars(passwordChars);
            return;
        }
        // Both fields are compared as plain strings; any difference blocks the request and shows a
        // mismatch toast.
        if (!TextUtils.equals(passwordInput.getInputText(),
                confirmPasswordInput.getInputText())) {
            ToastUtil.show(this, R.string.error_twopw);
            return;
        }
        FindPwdParam findPwdParam = new FindPwdParam();
        FindType findType;
        if (TextUtils.isEmpty(email)) {
            findPwdParam.setAccount(
                    AreaUtil.isAddArea() ? AreaUtil.combineArea(areaId, phone) :
                            phone);
            findType = FindType.PHONE;
        } else {
            findPwdParam.setAccount(email);
            findType = FindType.EMAIL;
        }
        findPwdParam.setFindType(findType);
        findPwdParam.setSessionId(sessionId);
        // The request needs a String, so one is built from the chars, and the char copy is wiped
        // right after.
        findPwdParam.setNewPassword(String.valueOf(passwordChars));
        SafeCleanPwdUtil.clearPwdChars(passwordChars);
        findPwdParam.setSecurityCode(verifyCode);
        findPwdParam.setAcctRole(
                RoleUtil.isBusinessRole() ? AcctRole.ACCT_ROLE_BUSINESS :
                        AcctRole.ACCT_ROLE_FAMILY);
        // Both callbacks close this waiting screen, whether the request succeeds or fails.
        showWaitingScreen();
        ModuleFactory.getUserSDKService().findPassword(findPwdParam,
                new Callback<FindPasswordResult>() {
                    @Override
                    public void handle(FindPasswordResult findPasswordResult) {
                        // On success the user is sent to login and FindPasswordActivity is removed
                        // through UIActivity. A result that reports failure without an exception
                        // shows a generic failure toast.
                        if (findPasswordResult.isSuccess()) {
                            ToastUtil.show(ResetPasswordActivity.this,
                                    R.string.reset_pwd_succeed);
                            NavigationUtil.goToLogin(
                                    ResetPasswordActivity.this);
                            UIActivity.removeActivity(
                                    FindPasswordActivity.class.getName());
                        } else {
                            ToastUtil.show(ResetPasswordActivity.this,
                                    R.string.operate_failed);
                        }
                        dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "findPw failed, ", e);
                        // This one error code gets its own message; every other code goes through
                        // ErrorMessageUtil.
                        if ("LHConsumerService.weakvalue.error".equals(
                                e.getErrorCode())) {
                            ToastUtil.show(ResetPasswordActivity.this,
                                    R.string.LHConsumerService_weakvalue_error);
                        } else {
                            ToastUtil.show(ResetPasswordActivity.this,
                                    ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        }
                        dismissWaitingScreen();
                    }
                });
    }

    private void startCountdown() {
        // Resend stays disabled until callBack counts down to zero.
        resendView.setClickable(false);
        // A new executor is created on each call; any earlier one is shut down here first.
        if (executorService != null) {
            executorService.shutdownNow();
        }
        // The first tick comes one second after the start and then one every second.
        executorService = new ScheduledThreadPoolExecutor(4);
        executorService.scheduleAtFixedRate(
                this::sendCountdownTick,
                1, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy() {
        // Stopping the executor and removing queued tick messages prevents callBack from touching
        // views after destroy.
        if (executorService != null) {
            executorService.shutdownNow();
        }
        if (handler != null) {
            handler.removeMessages(MSG_COUNTDOWN_TICK);
        }
        super.onDestroy();
    }

    // Updates the resend countdown once per second and re-enables resending when it ends.
    @Override
    public void callBack(Message msg) {
        if (msg.what == MSG_COUNTDOWN_TICK) {
            // Starting from 60, the 60th tick brings time to 0. The label then reads the resend
            // text again, and time is reset to 60 for the next round.
            if (--time == 0) {
                // shutdown stops the periodic tick task from running again.
                executorService.shutdown();
                resendView.setText(getString(R.string.receiveVerify));
                resendView.setTextColor(getResources().getColor(R.color.text_color_v3));
                resendView.setClickable(true);
                time = RESEND_INTERVAL_SECONDS;
            } else {
                resendView
                        .setTextColor(getResources().getColor(R.color.text_color_v3));
                resendView.setText(time + getString(R.string.second));
            }
        }
    }

    private boolean validateVerifyCode(String verifyCode,
            char[] password) {
        // An empty code is rejected with a toast before the password complexity is checked.
        if (verifyCode.isEmpty()) {
            ToastUtil.show(getApplicationContext(),
                    R.string.change_pwd_enter_verify_code);
            return false;
        }
        return PasswordComplexCheck.checkPsdComplexValid(password, this);
    }

    private void togglePasswordVisibility(ImageView previewIcon,
            EditText targetInput) {
        // The icon's selected state records whether the field is shown in plain text; each click
        // inverts it and swaps the transformation to match.
        boolean expanded = previewIcon.isSelected();
        TransformationMethod method =
                expanded ?
                        PasswordTransformationMethod.getInstance() :
                        HideReturnsTransformationMethod.getInstance();
        targetInput.setTransformationMethod(method);
        previewIcon.setSelected(!expanded);
        // Moves the cursor to the end after the transformation changes.
        targetInput.setSelection(targetInput.getText().length());
    }
}
