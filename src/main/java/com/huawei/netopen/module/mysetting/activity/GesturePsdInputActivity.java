/*
 * Confirms the account password before the gesture password can be changed. Confirm sends the
 * typed password to gestureVerifiedCredential. On success, the returned proof goes to
 * queryStrategyThenNavigate, which fetches the gesture minimum length and opens
 * GestureSettingActivity with both values, closing this screen. The waiting screen is shown before
 * verification and dismissed either when navigating or on verification failure.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;

/**
 * 手势密码二次确认
 */
public class GesturePsdInputActivity extends SecureBaseActivity {
    private static final String logTag = GesturePsdInputActivity.class.getSimpleName();

    private EditText passwordInput;

    private ImageView passwordToggle;

    private ImageView clearButton;

    /**
     * False at start to match the masked transformation set in initViews; each toggle tap flips it
     * and the toggle's selected state together.
     */
    private boolean passwordVisible;

    private void initViews() {
        passwordInput = findViewById(com.huawei.netopen.module.mysetting.R.id.et_modify_pw_old_pw);
        passwordToggle = findViewById(com.huawei.netopen.module.mysetting.R.id.iv_modify_pw_old_pw);
        clearButton = findViewById(com.huawei.netopen.module.mysetting.R.id.iv_clear);
        // Only the maximum from the cloud length feature is applied, as a LengthFilter; the
        // minimum is not used on this screen.
        applyPasswordLengthLimit();
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // After swapping the transformation method, the cursor is moved to the end of any existing
        // text so the user keeps typing where they left off.
        passwordToggle.setOnClickListener(view -> {
            passwordVisible = !passwordVisible;
            passwordToggle.setSelected(passwordVisible);
            passwordInput.setTransformationMethod(
                    (passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));
            if (!TextUtils.isEmpty(passwordInput.getText())) {
                passwordInput.setSelection(passwordInput.getText().toString().length());
            }
        });
        View ivTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        title.setText(getResources().getString(com.huawei.netopen.module.mysetting.R.string.gesture_pwd_verify));
        title.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_black_v3, null));
        TextView confirm = findViewById(com.huawei.netopen.module.mysetting.R.id.btn_confirm);
        confirm.setOnClickListener(view -> verifyGesturePassword());
        // Confirm is enabled and styled as active only while the field has text; the clear icon
        // follows the same rule.
        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                confirm.setBackgroundResource(
                        TextUtils.isEmpty(s) ? com.huawei.netopen.common.R.drawable.common_hwbutton_disable_color_v3
                                : com.huawei.netopen.common.R.drawable.common_hwbutton_background_v3);
                confirm.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        clearButton.setOnClickListener(view -> passwordInput.setText(""));
        ivTopLeft.setOnClickListener(view -> this.finish());
    }

    /**
     * Carries the proof as PROOF_STR and the minimum gesture length as MIN_LENGTH, then finishes
     * so Back does not return to the password prompt.
     */
    private void navigateToGestureSetting(final int strategy, final String proof) {
        dismissWaitingScreen();
        Intent intent = new Intent(GesturePsdInputActivity.this, GestureSettingActivity.class);
        intent.putExtra("PROOF_STR", proof);
        intent.putExtra("MIN_LENGTH", strategy);
        startActivity(intent);
        finish();
    }

    /**
     * The proof is passed along on both outcomes: success uses the server's minimum length, and
     * failure toasts and logs the error but still navigates with the fallback length.
     */
    private void queryStrategyThenNavigate(final String proof) {
        // 二次确认成功后，要查询一下规则长度限制，跳转到下个手势页面时要根据最短长度做验证
        ModuleFactory.getMaintenanceSDKService().queryGestureStrategy(new Callback<GestureStatusData>() {
            @Override
            public void handle(GestureStatusData gestureStatusData) {
                navigateToGestureSetting(gestureStatusData.getMinLength(), proof);
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(
                        GesturePsdInputActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                Logger.error(
                        logTag, "queryGestureStrategy exception: %s", e.toString());
                // 查询失败时仍跳转下一级，使用默认最短长度
                navigateToGestureSetting(4, proof);
            }
        });
    }

    /**
     * Replaces any existing input filters with the single length filter when the feature callback
     * reports.
     */
    private void applyPasswordLengthLimit() {
        PasswordComplexCheck.queryPwdLengthCloudFeature((minLength, maxLength) -> passwordInput.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(maxLength)}));
    }

    /**
     * Hides the soft keyboard if a view has focus, rejects an empty password with a toast and no
     * request, and otherwise keeps the waiting screen up until navigation or failure.
     */
    private void verifyGesturePassword() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (null != focusView) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 2);
        }
        String psd = passwordInput.getText().toString();
        if (TextUtils.isEmpty(psd)) {
            ToastUtil.show(
                    GesturePsdInputActivity.this, com.huawei.netopen.module.mysetting.R.string.password_cannot_empty);
            return;
        }
        showWaitingScreen();
        ModuleFactory.getMaintenanceSDKService().gestureVerifiedCredential(psd, new Callback<GestureStatusData>() {
            @Override
            public void handle(GestureStatusData gestureStatusData) {
                queryStrategyThenNavigate(gestureStatusData.getProof());
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error("", "collectOntLog exception: %s", e.toString());
                // Specific login error codes map to dedicated messages: invalid credentials, two
                // lock codes and an expired password. Any other code uses ErrorCode's generic
                // mapping.
                if ("user.login.user_or_value_invalid".equals(e.getErrorCode())) {
                    ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.error_003);
                } else if ("user.user.policy_violation_lock".equals(e.getErrorCode()) ||
                        "user.login.user_or_value_invalid_lock".equals(e.getErrorCode())) {
                    ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.account_locked);
                } else if ("user.pwd.expired".equals(e.getErrorCode())) {
                    ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.error_211);
                } else {
                    ToastUtil.show(
                            GesturePsdInputActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.mysetting.R.layout.activity_pwd_input_gesture;
    }

    @Override
    protected void init(Bundle arg0) {
        initViews();
    }

    @Override
    protected void setStatusBar(@ColorRes int color, boolean lightMode, boolean makeTranslucent) {
        // The requested color is ignored; the status bar always uses bg_gray_gateway.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_gateway, lightMode, makeTranslucent);
    }
}
