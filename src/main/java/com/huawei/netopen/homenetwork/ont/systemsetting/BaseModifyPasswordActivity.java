/*
 * Provides shared behaviour for password-change screens. Subclasses call initViews to bind the
 * old, new and confirm password fields and their eye icons, and pass request failures to
 * handleErrorCode to show a message. All three fields start masked, and each icon flips its field
 * between masked and plain text. initViews also loads the stored phone and area id into protected
 * fields for subclasses. handleErrorCode reads the device's detail text first and falls back to
 * the top-level code; one code also clears the login and returns to the login screen.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.DeviceMacUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.Locale;

import unnamed.AppModeHelper;
import unnamed.PreferenceStore;

/**
 * 修改密码基类
 */
public abstract class BaseModifyPasswordActivity extends SecureBaseActivity {

    private static final String TAG = BaseModifyPasswordActivity.class.getName();

    protected EditTextWithClear oldPasswordEdit;

    private ImageView oldPasswordToggle;

    protected EditTextWithClear newPasswordEdit;

    protected EditTextWithClear confirmPasswordEdit;

    /**
     * Its selected state is the only record of whether the confirm field is shown in plain text;
     * unlike the old and new fields, there is no boolean for it.
     */
    protected ImageView confirmPreviewIcon;

    private ImageView newPasswordToggle;

    /**
     * Kept in step with the old-password icon's selected state by toggleOldPasswordVisibility;
     * true means the text is shown.
     */
    private boolean oldPasswordVisible;

    private boolean newPasswordVisible;

    protected String phone;

    protected String areaId;


    /**
     * Uses the icon's selected state as the current mode: selected means visible, so the field
     * goes back to masked and the icon is deselected, and the other way round.
     */
    private void togglePasswordVisibility(ImageView previewImageView,
                                          EditText passwordEdit) {
        boolean selected = previewImageView.isSelected();
        passwordEdit.setTransformationMethod(selected ? PasswordTransformationMethod
                .getInstance() : HideReturnsTransformationMethod.getInstance());
        previewImageView.setSelected(!selected);
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    private void toggleOldPasswordVisibility(View v) {
        oldPasswordVisible = !oldPasswordVisible;
        oldPasswordToggle.setSelected(oldPasswordVisible);
        oldPasswordEdit.setTransformationMethod(oldPasswordVisible ? HideReturnsTransformationMethod
                .getInstance() : PasswordTransformationMethod.getInstance());

        // Focus is requested so typing continues in this field with the cursor at the end.
        oldPasswordEdit.requestFocus();
        oldPasswordEdit.setSelection(oldPasswordEdit.getText().length());
    }

    private void toggleNewPasswordVisibility(View v) {
        newPasswordVisible = !newPasswordVisible;
        newPasswordToggle.setSelected(newPasswordVisible);
        newPasswordEdit.setTransformationMethod(newPasswordVisible ? HideReturnsTransformationMethod
                .getInstance() : PasswordTransformationMethod.getInstance());

        newPasswordEdit.requestFocus();
        newPasswordEdit.setSelection(newPasswordEdit.getText().length());
    }

    private void toggleConfirmPasswordVisibility(View v) {
        togglePasswordVisibility(confirmPreviewIcon, confirmPasswordEdit);
    }

    /**
     * 初始化视图
     */
    protected void initViews() {
        // Must run after the content view holding these ids is set; the toggle handlers assume
        // every view found here is non-null.
        oldPasswordEdit = findViewById(R.id.et_modify_password_old_psw);
        oldPasswordToggle = findViewById(R.id.iv_modify_password_old_pwd);

        newPasswordEdit = findViewById(R.id.et_modify_password_new_psw);
        newPasswordToggle = findViewById(R.id.iv_modify_password_new_pwd);

        // Every password field gets the same action-mode callback, masking, password input type
        // and applySecurityEditText call.
        oldPasswordEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        newPasswordEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());

        newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(oldPasswordEdit);

        newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(newPasswordEdit);
        
        oldPasswordToggle.setOnClickListener(this::toggleOldPasswordVisibility);
        newPasswordToggle.setOnClickListener(this::toggleNewPasswordVisibility);

        // Phone and area id come from stored preferences; an empty area id becomes +86, so
        // subclasses always have a prefix.
        phone = PreferenceStore.getString("phone");
        areaId = PreferenceStore.getString("area_id");
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }

        confirmPasswordEdit = findViewById(R.id.et_pw_confirm);
        confirmPreviewIcon = findViewById(R.id.iv_preview_pw_again);

        confirmPasswordEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(confirmPasswordEdit);
        confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPreviewIcon.setOnClickListener(this::toggleConfirmPasswordVisibility);
    }

    /**
     * 修改密码接口errorcode处理
     *
     * @param e 请求异常
     */
    @SuppressLint("StringFormatInvalid")
    protected void handleErrorCode(ActionException e) {
        // The top-level code picks the branch below and is the fallback message when the detail
        // text cannot be parsed.
        String code = e.getErrorCode();
        String detailArgs = e.getDetailArgs();
        // 设备返回的详细错误信息
        if (detailArgs != null && !TextUtils.isEmpty(detailArgs) && !"null".equalsIgnoreCase(detailArgs) && detailArgs.contains("error-info")) {
            try {
                JSONArray arrayInfo = FastJsonAdapter.parseArray(detailArgs);
                JSONObject objectInfo = FastJsonAdapter
                    .parseObject(arrayInfo.getString(0));
                JSONObject errorInfo = objectInfo
                    .getJSONObject("error-info");
                String errorCode = errorInfo.getString("error-code");
                Logger.debug(TAG, "modifyPassword" + " detailArgs errorCode = %s", errorCode);
                String description;
                // For this device code, the message template takes the first error-paras entry's
                // error-para value as its argument; every other device code is mapped through
                // ErrorMessageUtil.
                if ("0035014004".equalsIgnoreCase(errorCode)) {
                    JSONObject errorPara = errorInfo.getJSONArray("error-paras")
                        .getJSONObject(0);

                    String errorCodeStr = errorPara.getString("error-para");
                    description = String.format(Locale.ENGLISH, getString(R.string.error_0035014004), errorCodeStr);

                } else {
                    description = ErrorMessageUtil.getErrorMessage(errorCode);
                }

                ToastUtil.show(this, description);
            } catch (JSONException jsonException) {
                ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(code));
                Logger.error(TAG, "JSONException = %s", jsonException.getMessage());
            }

        } else if ("105".equals(code)) {
            // Shows a long toast, then clears saved login data, sets the app mode, clears the
            // stored device MAC and opens the login screen, in that order.
            ToastUtil.showLong(this, getString(R.string.error_105));
            PreferenceStore.clearLoginData();
            AppModeHelper.getInstance().setMode(1);
            DeviceMacUtil.setDeviceMac(null);
            NavigationUtil.goToLogin(this);
        } else if ("116".equals(code)) {
            // 原始密码错误
            String[] messageParts = e.getErrorMessage().split("::", -1);
            // The count comes from the text after the first ::. The -1 limit keeps an empty
            // trailing part, so "x::" gives an empty string and a count of 0, as does a message
            // with no separator.
            String countStr = messageParts.length > 1 ? messageParts[1] : "";
            int count = 0;
            try {
                if (countStr.length() > 0) {
                    // Only the first character is parsed and one is added: "x::2" shows 3, and
                    // "x::12" shows 2.
                    count = Integer.parseInt(countStr.substring(0, 1)) + 1;
                }

                ToastUtil.show(this, String.format(Locale.ENGLISH, getString(R.string.old_pwd_error), count));
            } catch (NumberFormatException exception) {
                Logger.debug(TAG, "count = %s", countStr);
            }
        } else if ("LHConsumerService.weakvalue.error".equals(code)) {
            // 密码太弱
            ToastUtil.show(this, R.string.LHConsumerService_weakvalue_error);
        } else {
            ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(code));
        }
    }
}
