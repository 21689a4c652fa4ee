/*
 * Re-checks the account password before account deletion. Submit is enabled only while the field
 * holds text. Submitting hides the keyboard, builds a VerifyPasswordParam from the typed password
 * and the stored account preferences, and calls the SDK's verifyPassword. On success the password
 * is encrypted with the SDK's AES helper and handed to DeleteAccountV2Activity. In every outcome
 * the copied password characters are wiped and the waiting screen is dismissed.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.module.mysetting.activity.DeleteAccountV2Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordResult;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.PreferenceStore;

/**
 * 验证密码页，验证通过后跳转账号删除确认页
 */
public class AuthenticateV2Activity extends SecureBaseActivity {


    /**
     * Public key under which the encrypted password is passed to DeleteAccountV2Activity.
     */
    public static final String PASS_EXTRA = "PASS";

    private static final String TAG = AuthenticateV2Activity.class.getName();

    /**
     * Clearable password field; initInputs applies the security settings to its inner EditText.
     */
    private EditTextWithClear passwordInput;

    private HwButton submitButton;

    private ImageView backButton;

    private TextView titleView;

    private ImageView togglePasswordButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authenticate_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // findViews must run first, because initInputs and bindListeners use the fields it sets;
        // it also starts submit disabled.
        findViews();
        initInputs();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean lightMode, boolean hideNavigationBar) {
        // Only hideNavigationBar is taken from the caller; the color and light mode are fixed.
        super.setStatusBar(R.color.bg_gray_new, true, hideNavigationBar);
    }

    /**
     * The selected state is kept equal to the enabled state, so the button's look follows both
     * together.
     */
    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        submitButton.setSelected(enabled);
    }

    /**
     * The icon's selected state records whether the password is shown, selected meaning plain
     * text. A tap on a selected icon masks the text again, and a tap on an unselected one reveals
     * it. The cursor is then moved to the end of the text.
     */
    private void togglePasswordVisibility(ImageView toggleImageView, EditText editText) {
        boolean isVisible = toggleImageView.isSelected();
        editText.setTransformationMethod(
                isVisible ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        toggleImageView.setSelected(!isVisible);
        editText.setSelection(editText.getText().length());
    }

    private void initInputs() {
        titleView.setText(R.string.account_unregist);
        // The password input type masks the text from the start, which matches the initially
        // unselected toggle icon.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        EditText editText = passwordInput.getEdtInput();
        SecurityViewHelper.applySecurityEditText(editText);
    }

    private void findViews() {
        titleView = findViewById(R.id.tv_top_title_v2);
        backButton = findViewById(R.id.iv_top_left_v2);
        passwordInput = findViewById(R.id.et_verify_pwd);
        togglePasswordButton = findViewById(R.id.iv_modify_password);
        submitButton = findViewById(R.id.btn_submit_v2);
        setSubmitEnabled(false);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onTogglePasswordClick(View view) {
        togglePasswordVisibility(togglePasswordButton, passwordInput);
    }

    private void onSubmitClick(View view) {
        verifyPassword();
    }

    private void verifyPassword() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) { // 隐藏当前聚焦控件的输入法
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Copied into a char array so both callbacks can wipe it; the local is final so the
        // anonymous callback can capture it.
        final char[] pwdChars = this.passwordInput.getInputText().toCharArray();
        VerifyPasswordParam verifyPasswordParam = new VerifyPasswordParam();
        verifyPasswordParam.setPassword(String.valueOf(pwdChars));

        PreferenceStore.getString("phone");
        String email = PreferenceStore.getString("email");
        // An empty stored email means the account is bound by phone; any stored email makes the
        // bind type EMAIL.
        verifyPasswordParam.setBindType(TextUtils.isEmpty(email) ? BindType.PHONE : BindType.EMAIL);
        // The account name comes from the stored preferences, not from the screen.
        verifyPasswordParam.setRegisterAccount(PreferenceStore.getString("account"));
        this.showWaitingScreen();
        ModuleFactory.getUserSDKService().verifyPassword(verifyPasswordParam, new Callback<VerifyPasswordResult>() {
            @Override
            public void handle(VerifyPasswordResult verifyPasswordResult) {
                if (verifyPasswordResult.isSuccess()) {
                    // 提示验证成功，跳转账号删除确认页
                    ToastUtil.show(AuthenticateV2Activity.this,
                            AuthenticateV2Activity.this.getString(R.string.password_verification_tip));
                    Intent intent = new Intent(AuthenticateV2Activity.this, DeleteAccountV2Activity.class);
                    // Encrypted before leaving this screen as an extra. This must happen before
                    // pwdChars is wiped below, since it reads the chars.
                    intent.putExtra(PASS_EXTRA, ModuleFactory.getSDKService().getAesUtils().encrypt(String.valueOf(pwdChars)));
                    AuthenticateV2Activity.this.startActivity(intent);
                } else {
                    ToastUtil.show(AuthenticateV2Activity.this, R.string.operate_failed);
                }
                // Wiped after the intent is built on success and in the failure branch, so the
                // plain password copy does not outlive the request.
                SafeCleanPwdUtil.clearPwdChars(pwdChars);
                AuthenticateV2Activity.this.dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "authenticate failed, ", e);
                SafeCleanPwdUtil.clearPwdChars(pwdChars);
                ToastUtil.show(AuthenticateV2Activity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                AuthenticateV2Activity.this.dismissWaitingScreen();
            }
        });
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        togglePasswordButton.setOnClickListener(this::onTogglePasswordClick);
        submitButton.setOnClickListener(this::onSubmitClick);

        this.passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled exactly while the field is non-empty; whitespace alone counts
                // as input.
                setSubmitEnabled(!editable.toString().isEmpty());
            }
        });
    }
}
