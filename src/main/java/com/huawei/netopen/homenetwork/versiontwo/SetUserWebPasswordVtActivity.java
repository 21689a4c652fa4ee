/*
 * Lets the user set the gateway's web user password during configuration, or skip that step. Both
 * paths can end in marking the gateway's configuration status DONE through the SDK, keyed by the
 * MAC stored under LOCAL_ONT_MAC. Skip goes straight to submitConfigStatus. Complete first
 * validates and sends the password, then calls submitConfigStatus only when BaseApplication says
 * the flow came from login or registration. The next page is chosen from those same application
 * flags: the main page, username registration or the gateway register status check.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.module.registeredusers.activity.CheckGatewayRegisterStatusVtActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.PasswordUtil;
import com.huawei.netopen.module.registeredusers.activity.RegisterByUserNameActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordResult;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import unnamed.PreferenceStore;

/**
 * 设置网关Web用户密码
 */
public class SetUserWebPasswordVtActivity extends SecureBaseActivity {
    private static final String TAG = SetUserWebPasswordVtActivity.class.getSimpleName();

    private EditText passwordInput;

    private ImageView previewIcon;

    private TextView completeButton;

    private ImageView backIcon;

    private TextView skipText;

    /**
     * Holds the mode the next press of the preview icon switches to; it is true on entry, so the
     * first press reveals the text and sets it to false.
     */
    private boolean passwordVisible = true;

    private void initViews() {
        passwordInput = findViewById(R.id.et_wifi_pazz);
        previewIcon = findViewById(R.id.iv_preview_pw);
        completeButton = findViewById(R.id.tv_completed);
        backIcon = findViewById(R.id.iv_top_left);
        skipText = findViewById(R.id.tv_skip);
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.register_set_web_password_title);
    }

    /**
     * Trace: the first press (true) applies HideReturnsTransformationMethod, selects the icon and
     * flips the flag to false; the second press masks the text again and deselects the icon.
     */
    private void togglePasswordVisibility(View view) {
        passwordInput.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        previewIcon.setSelected(passwordVisible);
        passwordVisible = !passwordVisible;
        // Moves the cursor back to the end after the transformation method is swapped.
        passwordInput.setSelection(passwordInput.getText().length());
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSkipClicked(View view) {
        submitConfigStatus();
    }

    private void onCompleteClicked(View view) {
        submitWebPassword();
    }

    private void submitConfigStatus() {
        // The gateway key is read from preferences, the same one submitWebPassword uses.
        String gatewayMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        SetGatewayConfigStatusParam configParam = new SetGatewayConfigStatusParam();
        configParam.setConfigStatus(GatewayConfigStatus.DONE);
        showWaitingScreen();
        ModuleFactory.getSDKService().setGatewayConfigStatus(gatewayMac,
                false, configParam, new Callback<SetGatewayConfigStatusResult>() {
                    @Override
                    public void handle(SetGatewayConfigStatusResult data) {
                        dismissWaitingScreen();
                        // The in-config-flow flag is cleared for any delivered result before
                        // branching; the exception path leaves it alone.
                        BaseApplication.getInstance().setInConfigFlow(false);
                        // On success DONE's value is stored in the application, then login takes
                        // priority over registration when choosing the page; a false result still
                        // goes to the register status check.
                        if (data.isSuccess()) {
                            BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                            if (BaseApplication.getInstance().isFromLogin()) {
                                AppUiHelper.jumpToMainPage(SetUserWebPasswordVtActivity.this);
                            } else if (BaseApplication.getInstance().isGoRegister()) {
                                Intent intent = new Intent(SetUserWebPasswordVtActivity.this,
                                        RegisterByUserNameActivity.class);
                                startActivity(intent);
                            } else {
                                SetUserWebPasswordVtActivity.this.startActivity(new Intent(
                                        SetUserWebPasswordVtActivity.this, CheckGatewayRegisterStatusVtActivity.class));
                            }
                        } else {
                            SetUserWebPasswordVtActivity.this.startActivity(new Intent(SetUserWebPasswordVtActivity.this,
                                    CheckGatewayRegisterStatusVtActivity.class));
                        }
                    }

                    // No navigation happens on failure; the page stays open with a toast built
                    // from the error code.
                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        ToastUtil.show(SetUserWebPasswordVtActivity.this,
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        Logger.error(TAG, e.toString());
                    }
                });

    }

    private void bindListeners() {
        previewIcon.setOnClickListener(this::togglePasswordVisibility);
        backIcon.setOnClickListener(this::onBackClicked);
        skipText.setOnClickListener(this::onSkipClicked);
        completeButton.setOnClickListener(this::onCompleteClicked);
    }

    private void submitWebPassword() {
        // The text is trimmed, so leading and trailing spaces are never sent; a password of only
        // spaces becomes empty and is rejected below.
        char[] password = passwordInput.getText().toString().trim().toCharArray();
        if (SafeCleanPwdUtil.isEmpty(password)) {
            ToastUtil.show(SetUserWebPasswordVtActivity.this, R.string.pw_cannot_empty);
            return;
        }
        // Anything PasswordUtil rejects shows the password rule toast, and nothing is sent.
        boolean isPasswordValid = PasswordUtil.isValidPassword(password);
        if (!isPasswordValid) {
            ToastUtil.show(SetUserWebPasswordVtActivity.this, R.string.register_wifi_pw_rule);
            return;
        }
        SetWebUserPasswordParam param = new SetWebUserPasswordParam();
        param.setPassword(String.valueOf(password));
        // The char array is wiped after String.valueOf has copied its characters into a new String
        // held by the parameter.
        SafeCleanPwdUtil.clearPwdChars(password);
        showWaitingScreen();
        String ontMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        // The second argument is true when the application has no login account, either null or
        // empty.
        ModuleFactory.getSDKService().setWebUserPassword(ontMac,
                TextUtils.isEmpty(BaseApplication.getInstance().getLoginAccount()), param,
                new Callback<SetWebUserPasswordResult>() {

                    @Override
                    public void handle(SetWebUserPasswordResult data) {
                        // Any delivered result counts as success, because data is not inspected.
                        // In the login or register flows the waiting screen is left up, and
                        // submitConfigStatus shows it again and dismisses it in its own callback.
                        if (BaseApplication.getInstance().isFromLogin() || BaseApplication.getInstance().isGoRegister()) {
                            submitConfigStatus();
                        } else {
                            // In any other flow the config status is not submitted here; the user
                            // goes straight to the register status check.
                            dismissWaitingScreen();
                            startActivity(
                                    new Intent(SetUserWebPasswordVtActivity.this, CheckGatewayRegisterStatusVtActivity.class));
                        }
                    }

                    @Override
                    public void exception(ActionException data) {
                        dismissWaitingScreen();
                        Logger.error(TAG, data.toString());
                        ToastUtil.show(SetUserWebPasswordVtActivity.this,
                                ErrorMessageUtil.getErrorMessage(data.getErrorCode()));
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_user_web_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Cleared on entry as well as after a config status result.
        BaseApplication.getInstance().setInConfigFlow(false);
        initViews();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int barStyle, boolean isTitleTopMargin, boolean isTitleButtonTopMargin) {
        // The incoming bar style and title-top-margin flag are ignored in favour of the grey
        // background and false.
        super.setStatusBar(R.color.gray_background_v3, false, isTitleButtonTopMargin);
    }
}
