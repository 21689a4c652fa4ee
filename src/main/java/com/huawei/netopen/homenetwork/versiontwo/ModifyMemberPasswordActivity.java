/*
 * Lets the user set a new password for a family member sub-account. initView binds the views and
 * fills the account and nickname from intent extras, makes this activity the click listener, then
 * shows loading while PasswordRuleUtils fetches the password rule tip, which showTip displays
 * before hiding the loading indicator. Tapping confirm hides the keyboard and runs restartApp,
 * which checks the account, the password and a stored gateway MAC before calling the user SDK.
 * Success shows a toast and closes the screen; failure shows a message mapped from the error code
 * and logs it.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.utils.PasswordRuleUtils;
import com.huawei.netopen.homenetwork.common.utils.JsonUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifySubAccountPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifySubAccountPwdResult;

/**
 * 描述: 修改家庭成员密码
 */
public class ModifyMemberPasswordActivity extends UIActivity implements View.OnClickListener {
    /**
     * Tag for CallbackLogger is the runtime simple class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    private ImageView backButton;

    private TextView userNameView;

    private EditText passwordInput;

    private Button confirmButton;

    private ImageView previewPasswordButton;

    /**
     * Tracks whether the password field masks its text; it starts true to match a masked field and
     * is flipped on each preview tap.
     */
    private boolean passwordHidden = true;

    /**
     * Set to this activity at the start of initView, before any other setup, so
     * checkAccountNotEmpty can show its toast.
     */
    private Context context;

    private TextView tipView;

    private TextView nickNameView;

    /**
     * Receives the tip loaded during initView and ends the loading shown there, so the spinner
     * stays up until the tip arrives.
     */
    private void showTip(Spanned tip, String memberIcon) {
        tipView.setText(tip);
        hideLoading();
    }

    /**
     * Returns false and shows a generic error when the account is null or empty; because the
     * caller trims first, an account of only spaces also fails here.
     */
    private boolean checkAccountNotEmpty(String account) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(context, R.string.error_007);
            return false;
        }
        return true;
    }

    private void fixScreenOrientation() {
        showLoading();
        ModifyMemberPasswordActivity activity = this;
        // The loaded tip reaches showTip through this lambda, and showTip also hides the loading
        // indicator shown just above.
        PasswordRuleUtils.loadPasswordTip(this, (tip, memberIcon) -> activity.showTip(tip,memberIcon));
    }

    private void playEnterAnimation() {
        backButton = findViewById(R.id.iv_back);
        userNameView = findViewById(R.id.et_user_name);
        passwordInput = findViewById(R.id.et_password);
        confirmButton = findViewById(R.id.btn_confirm);
        previewPasswordButton = findViewById(R.id.iv_preview_password);
        nickNameView = findViewById(R.id.tv_nike_name);

        // Account and nickname come from the launching intent; a missing or empty extra leaves the
        // layout's default text in place.
        CharSequence account = getIntent().getStringExtra("userAccount");
        if (!TextUtils.isEmpty(account)) {
            userNameView.setText(account);
        }

        String nickName = getIntent().getStringExtra(JsonUtils.Keys.NICK_NAME);
        if (!TextUtils.isEmpty(nickName)) {
            nickNameView.setText(nickName);
        }

        tipView = findViewById(R.id.tv_modify_password_tip);
    }

    private void playExitAnimation() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        previewPasswordButton.setOnClickListener(this);
    }

    /**
     * Both values are trimmed, so spaces typed at either end of the password are not sent. The
     * checks run in order: account, password rule, then gateway MAC. Each failure returns before
     * showLoading, so no spinner is left open.
     */
    private void restartApp() {
        String account = userNameView.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (!checkAccountNotEmpty(account)) {
            return;
        }

        if (!PasswordRuleUtils.checkPassword(password, this)) {
            return;
        }
        // The request is addressed to the last cloud gateway MAC saved in preferences; with none
        // saved, the change cannot be sent and an error toast is shown.
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        if (TextUtils.isEmpty(cloudMac)){
            ToastUtil.show(this,R.string.error_30000117);
            return;
        }
        showLoading();
        ModifySubAccountPwdParam param = new ModifySubAccountPwdParam();
        param.setPassword(password);
        param.setAccount(account);
        UserSDKService userService = ModuleFactory.getUserSDKService();
        userService.modifySubAccountPwd(cloudMac, param, new Callback<ModifySubAccountPwdResult>() {
            @Override
            public void handle(ModifySubAccountPwdResult result) {
                // Loading is hidden in both callbacks because showLoading was called just before
                // the request.
                hideLoading();
                ToastUtil.show(ModifyMemberPasswordActivity.this, R.string.modify_succeed);
                finish();
            }

            @Override
            public void exception(ActionException e) {
                hideLoading();
                ToastUtil.show(ModifyMemberPasswordActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                CallbackLogger.error(TAG,e.toString());
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        context = this;
        playEnterAnimation();
        playExitAnimation();
        fixScreenOrientation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_member_password;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                SystemUtils.hideSoftKeyboard(passwordInput);
                restartApp();
                break;
            case R.id.iv_preview_password:
                // While the text is hidden, this switches to plain text and marks the eye button
                // selected; otherwise it masks the text again and unselects the button. The flag
                // is flipped only after the button state has been set from its old value.
                if (passwordHidden) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                previewPasswordButton.setSelected(passwordHidden);
                passwordHidden = !passwordHidden;
                // Moves the cursor back to the end of the text after the display mode changes.
                passwordInput.setSelection(passwordInput.getText().toString().length());
                break;
            default:
                break;
        }
    }
}
