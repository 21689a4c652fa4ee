/*
 * Lets a user set a new account password with a verification code sent to the phone number or
 * email passed in the launching Intent. init binds the views, wires the listeners, reads the
 * extras, starts a 60-second resend countdown and fetches the password-complexity tip. The
 * countdown is a background executor that posts tick messages, which callBack handles on the
 * handler's thread. Resend asks the user SDK service for a fresh code and keeps its session id.
 * Confirm checks the code, the password complexity and the matching confirmation, then sends a
 * find-password request; success shows a toast and opens login.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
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
import com.huawei.netopen.module.mysetting.R;

import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.PrivacyRouter;

/**
 * Serves as the click listener for resend and confirm, and as the BaseHandler callback, so
 * countdown ticks arrive in callBack.
 */
public class ResetPasswordActivity extends SecureBaseActivity implements View.OnClickListener, BaseHandler.BaseHandlerCallBack {
    private static final String logTag = ResetPasswordActivity.class.getCanonicalName();

    /**
     * Length of the resend lockout, and the value remainingSeconds is restored to after each
     * countdown ends.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * The what-value of the tick message; callBack ignores any other message and onDestroy removes
     * pending ones.
     */
    private static final int MSG_TICK = 0;

    private TextView resendText;

    private CheckBox hidePwCheckBox;

    private Button confirmButton;

    private TextView passwordTips;

    private EditTextWithClear passwordInput;

    private EditTextWithClear confirmPasswordInput;

    private EditTextWithClear verifyCodeInput;

    private TextView currentPhone;

    private ImageView previewConfirmIcon;

    /**
     * Created in initData before the first countdown starts, since every scheduled tick posts
     * through it.
     */
    private Handler handler;

    private ScheduledExecutorService countdownExecutor;

    /**
     * Starts as the Intent extra and is overwritten by each successful resend, so submit sends the
     * id of the latest code.
     */
    private String sessionId;

    private String phone;

    /**
     * A non-empty email selects email mode everywhere; otherwise phone plus areaId identifies the
     * account.
     */
    private String email;

    private String areaId;

    /**
     * Decremented before the zero test, so the label counts from 59 down to 1.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;

    /**
     * A selected icon means the text is currently shown, so a click masks it again; otherwise the
     * text is revealed, and the selection flag is flipped to match.
     */
    private void clickPwVisible(ImageView view, EditText editText) {
        boolean isSelected = view.isSelected();
        if (isSelected) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        view.setSelected(!isSelected);

        // Puts the cursor back at the end so typing continues after the existing text.
        Editable etext = editText.getText();
        Selection.setSelection(etext, etext.length());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 设置不支持手势返回
        setSwipeBackEnable(false);
        // Order matters: views must exist before listeners and data use them, and loadCloudFeature
        // reads the email and areaId that initData sets.
        initView();
        initListener();
        initData();
        loadCloudFeature();
    }

    private void initData() {
        // Must come before startCountdown, whose ticks send messages through this handler.
        handler = new BaseHandler<>(this);

        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        phone = intent.getStringExtra("phone");
        sessionId = intent.getStringExtra("sessionId");
        // Resend stays disabled for the first 60 seconds on this screen.
        startCountdown();
        // Empty email means phone mode: the area code comes from the extra, else from saved
        // preferences, else "+86".
        if (TextUtils.isEmpty(email)) {
            areaId = intent.getStringExtra("area_id");
            if (TextUtils.isEmpty(areaId)) {
                areaId = AppSharedPreferences.getString("area_id");
                if (TextUtils.isEmpty(areaId)) {
                    areaId = "+86";
                }
            }

            // Shows the phone, with its area code combined by AreaUtil, inside the localized tip;
            // email mode instead appends the address to a fixed label.
            currentPhone.setText(String.format(Locale.ENGLISH, getString(com.huawei.netopen.common.R.string.find_password_phone_tips), AreaUtil.combineArea(areaId, phone)));
        } else {
            currentPhone.setText(LanguageUtils.adaptStringWithDiffEnv(getString(R.string.widget_text_verify_new_email) + email));
        }
    }

    private void initListener() {
        resendText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Masks the input as a password; the check box below toggles between masked and plain
        // display.
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());

        hidePwCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor to the end after switching the display mode.
            passwordInput.setSelection(passwordInput.getInputText().length());
        });
        // One watcher serves both password fields, so whichever field is edited last sets the tip
        // colour: grey when its text passes the complexity check and red otherwise.
        TextUtil.CommonTextWatcher watcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                passwordTips.setTextColor(PasswordComplexCheck.checkPsdComplexValid(editable.toString().toCharArray()) ?
                        getColor(com.huawei.netopen.common.R.color.text_gray_v3) : Color.RED);
            }
        };

        passwordInput.addTextChangedListener(watcher);
        confirmPasswordInput.addTextChangedListener(watcher);
        SecurityViewHelper.applySecurityEditText(confirmPasswordInput);
    }

    private void initView() {
        // The back arrow just finishes the screen, because swipe-back is turned off in init.
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());
        resendText = findViewById(R.id.tv_resend);
        hidePwCheckBox = findViewById(R.id.cb_hide_pw);
        confirmButton = findViewById(R.id.btn_confirm);
        passwordTips = findViewById(R.id.tv_password_tips);
        passwordInput = findViewById(R.id.etwc_password);
        currentPhone = findViewById(R.id.tv_current_phone);
        verifyCodeInput = findViewById(R.id.etwc_verify_code);
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(getResources().getString(R.string.reset_password));
        confirmPasswordInput = findViewById(R.id.et_pw_confirm);
        previewConfirmIcon = findViewById(R.id.iv_preview_pw_again);

        confirmPasswordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        // The confirmation field uses this icon toggle, while the main field uses the check box.
        previewConfirmIcon.setOnClickListener(view -> clickPwVisible(previewConfirmIcon, confirmPasswordInput));
    }

    private void submitResetRequest(FindPwdParam param) {
        // On success the callback shows a toast, opens login as a single task and removes the
        // find-password screen; a non-success result shows a generic failure. Every branch
        // dismisses the waiting screen that submitNewPassword opened.
        ModuleFactory.getUserSDKService().findPassword(param, new Callback<FindPasswordResult>() {
            @Override
            public void handle(FindPasswordResult result) {
                if (result.isSuccess()) {
                    ToastUtil.show(ResetPasswordActivity.this, R.string.reset_pwd_succeed);
                    IntentUtil.startLoginActivitySingleTask(ResetPasswordActivity.this);
                    UIActivity.removeActivity(FindPasswordActivity.class.getName());
                } else {
                    ToastUtil.show(ResetPasswordActivity.this, com.huawei.netopen.common.R.string.operate_failed);
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "findPw failed, ", e);
                // The error code chooses the message: the weak-value code gets its own string,
                // code 105 goes to the login module's showLockAccountTip when that module exists,
                // and anything else maps through ErrorCode.
                if ("LHConsumerService.weakvalue.error".equals(e.getErrorCode())) {
                    ToastUtil.show(ResetPasswordActivity.this, com.huawei.netopen.common.R.string.LHConsumerService_weakvalue_error);
                } else if ("105".equals(e.getErrorCode())) {
                    PrivacyRouter loginModule = ModuleFactory.getLoginModule();
                    if (loginModule != null) {
                        loginModule.showLockAccountTip(ResetPasswordActivity.this, e);
                    } else {
                        ToastUtil.show(ResetPasswordActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                } else {
                    ToastUtil.show(ResetPasswordActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
                dismissWaitingScreen();
            }
        });
    }

    private void loadCloudFeature() {
        showWaitingScreen();
        GetCloudFeatureParam getCloudFeatureParam = new GetCloudFeatureParam();
        // A phone account is the area code with spaces removed, one space, then the number; for
        // example, areaId "+ 86" and phone "12345" give "+86 12345". An email account uses the
        // address as is.
        getCloudFeatureParam.setAccount(TextUtils.isEmpty(email) ? areaId.replace(" ", "") + " " + phone : email);

        // The waiting screen shown above closes only when this callback delivers the tip text.
        PasswordComplexCheck.queryCloudFeatureWithoutLogin(this, getCloudFeatureParam, (complexTip, extendTips) -> {
            passwordTips.setText(complexTip);
            dismissWaitingScreen();
        });
    }

    private void requestVerifyCode() {
        VerifyCodeForFindpwdParam para = new VerifyCodeForFindpwdParam();

        // Uses the same account format as submitNewPassword: the area code is prefixed only when
        // AreaUtil.isAddArea is true.
        if (TextUtils.isEmpty(email)) {
            if (AreaUtil.isAddArea()) {
                para.setAccount(AreaUtil.combineArea(areaId, phone));
            } else {
                para.setAccount(phone);
            }
            para.setFindType(FindType.PHONE);
            para.setSendType(SendType.PHONE);
        } else {
            para.setAccount(email);
            para.setFindType(FindType.EMAIL);
            para.setSendType(SendType.EMAIL);
        }

        // The role is business when AppIdUtil.isWeFttr is true and family otherwise;
        // submitNewPassword applies the same rule.
        para.setAcctRole(AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        para.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());

        ModuleFactory.getUserSDKService().getVerifyCodeForFindpwd(para, new Callback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                // Keeps the new session id so the next submit pairs the code with this request,
                // then restarts the lockout.
                ResetPasswordActivity.this.sessionId = verifyCodeInfo.getSessionId();
                startCountdown();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "getVerifyCodeForFindPw failed, exception = %s", e.toString());
                ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(e.getErrorCode()));
                // Lets the user try again after a failed request.
                resendText.setClickable(true);
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_resend) {
            requestVerifyCode();
        } else if (id == R.id.btn_confirm) {
            submitNewPassword();
        }
    }

    private void submitNewPassword() {
        // 输入数据后隐藏键盘
        //获取InputMethodManager实例
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only if some view holds focus, since its window token is needed.
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        final String verifyCode = verifyCodeInput.getInputText();
        // The password is held as a char array so SafeCleanPwdUtil can wipe it after use.
        final char[] pd = passwordInput.getInputText().toCharArray();

        if (checkInputs(verifyCode, pd)) {
            // Compares fresh reads of both fields, and only after the code and complexity checks
            // have passed.
            if (TextUtils.equals(passwordInput.getInputText(), confirmPasswordInput.getInputText())) {
                FindPwdParam param = new FindPwdParam();
                if (TextUtils.isEmpty(email)) { // 手机找回
                    if (AreaUtil.isAddArea()) {
                        param.setAccount(AreaUtil.combineArea(areaId, phone));
                    } else {
                        param.setAccount(phone);
                    }
                    param.setFindType(FindType.PHONE);
                } else {
                    param.setAccount(email);
                    param.setFindType(FindType.EMAIL);
                }

                param.setSessionId(sessionId);
                param.setNewPassword(String.valueOf(pd));
                // The array is cleared right after it is copied into the request string.
                SafeCleanPwdUtil.clearPwdChars(pd);
                param.setSecurityCode(verifyCode);
                param.setAcctRole(AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);

                // Either branch of the submitResetRequest callback dismisses this.
                showWaitingScreen();
                submitResetRequest(param);
            } else {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.error_twopw);
            }
        } else {
            SafeCleanPwdUtil.clearPwdChars(pd);
        }
    }


    private void startCountdown() {
        // Resend stays disabled until callBack counts down to zero.
        resendText.setClickable(false);
        // Any running ticker is stopped first so ticks never come from two executors;
        // remainingSeconds is not reset here and relies on callBack restoring it at zero.
        if (countdownExecutor != null) {
            countdownExecutor.shutdownNow();
        }
        countdownExecutor = new ScheduledThreadPoolExecutor(4);
        // The first tick comes after one second, then one each second; the task only posts a
        // message, so view updates run on the handler's thread.
        countdownExecutor.scheduleAtFixedRate(
                () -> handler.sendEmptyMessage(MSG_TICK), 1, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker and drops queued ticks so callBack does not touch views after
        // destruction.
        if (countdownExecutor != null) {
            countdownExecutor.shutdownNow();
        }
        if (handler != null) {
            handler.removeMessages(MSG_TICK);
        }
        super.onDestroy();
    }

    /**
     * 校验验证码非空及密码复杂度
     */
    private boolean checkInputs(String verifyCode, char[] pd) {

        // An empty code fails with a toast before the password is checked at all.
        if (verifyCode.isEmpty()) {
            ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.change_pwd_enter_verify_code);
            return false;
        }

        return PasswordComplexCheck.checkPsdComplexValid(pd, this);
    }

    @Override
    public void callBack(Message msg) {
        if (msg.what != MSG_TICK) {
            return;
        }
        // Trace: starting at 60, the first tick shows 59. The sixtieth tick reaches 0, stops the
        // executor, restores the receive label, re-enables resend and resets the counter to 60.
        if (--remainingSeconds == 0) {
            countdownExecutor.shutdown();
            resendText.setText(getString(com.huawei.netopen.common.R.string.receiveVerify));
            resendText.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_color_v3));
            resendText.setClickable(true);
            remainingSeconds = COUNTDOWN_SECONDS;
        } else {
            resendText.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_color_v3));
            resendText.setText(remainingSeconds + getString(com.huawei.netopen.common.R.string.second));
        }
    }
}
