/*
 * Lets the user set the gateway's web login password or skip that step, then records the gateway's
 * configuration status and moves on. Tapping complete runs submitPassword, which checks the
 * trimmed input and sends it with setWebUserPassword. On success in mobile mode it goes on to
 * markConfigDone; otherwise it opens CheckGatewayRegisterStatusActivity. Tapping skip calls
 * markConfigDone directly, which sets the gateway's status to DONE. Each SDK call shows the
 * waiting screen first, and its callbacks dismiss it.
 */
package com.huawei.netopen.homenetwork.login.regist;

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

public class SetUserWebPasswordActivity extends SecureBaseActivity {
    private static final String TAG = SetUserWebPasswordActivity.class.getSimpleName();

    private EditText passwordEditText;

    private ImageView previewPasswordIcon;

    private ImageView cancelIcon;

    private TextView completedText;

    private TextView skipText;

    /**
     * Despite the name, true means the next tap on the preview icon switches the field to plain
     * text; the toggle flips it after each tap.
     */
    private boolean passwordVisible = true;

    private void initViews() {
        passwordEditText = findViewById(R.id.et_wifi_pazz);
        previewPasswordIcon = findViewById(R.id.iv_preview_pw);
        completedText = findViewById(R.id.tv_completed);
        cancelIcon = findViewById(R.id.iv_cancel);
        skipText = findViewById(R.id.tv_skip);
    }

    /**
     * The first tap applies HideReturnsTransformationMethod, which shows plain text, and marks the
     * icon selected. The next tap masks the text again and clears the selection.
     */
    private void togglePasswordVisibility(final View view) {
        passwordEditText.setTransformationMethod(passwordVisible
            ? HideReturnsTransformationMethod.getInstance()
            : PasswordTransformationMethod.getInstance());
        previewPasswordIcon.setSelected(passwordVisible);
        this.passwordVisible = !passwordVisible;
        // Moves the cursor to the end of the text, so switching the transformation does not leave
        // it somewhere else.
        passwordEditText.setSelection(passwordEditText.getText().length());
    }

    private void onBackClick(final View view) {
        finish();
    }


    private void onSkipClick(final View view) {
        markConfigDone();
    }

    private void onCompleteClick(final View view) {
        submitPassword();
    }

    /**
     * Reads the gateway MAC from "LOCAL_ONT_MAC" and asks the SDK to mark that gateway's
     * configuration status as DONE.
     */
    private void markConfigDone() {
        String ontMAC = PreferenceStore.getString("LOCAL_ONT_MAC");
        SetGatewayConfigStatusParam param = new SetGatewayConfigStatusParam();
        param.setConfigStatus(GatewayConfigStatus.DONE);
        showWaitingScreen();
        ModuleFactory.getSDKService().setGatewayConfigStatus(ontMAC, false, param,
            new Callback<SetGatewayConfigStatusResult>() {
                @Override
                public void handle(SetGatewayConfigStatusResult data) {
                    dismissWaitingScreen();
                    // The app's serial number is set to DONE's value only on success. Mobile mode
                    // then opens the main page, and other modes open the register-status check. An
                    // unsuccessful result also opens the register-status check.
                    if (data.isSuccess()) {
                        BaseApplication.getInstance().setSerialNumber(GatewayConfigStatus.DONE.getValue());
                        if (BaseApplication.getInstance().isMobileMode()) {
                            AppUiHelper.openMainPage(SetUserWebPasswordActivity.this);
                        } else {
                            startActivity(new Intent(SetUserWebPasswordActivity.this, CheckGatewayRegisterStatusActivity.class));
                        }
                    } else {
                        startActivity(new Intent(SetUserWebPasswordActivity.this, CheckGatewayRegisterStatusActivity.class));
                    }
                }

                // On an SDK exception the user stays on this screen and sees a toast mapped from
                // the error code.
                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    ToastUtil.show(SetUserWebPasswordActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    Logger.error(TAG, e.toString());
                }
            });
    }

    /**
     * Must run after initViews, because it dereferences the view fields that initViews fills.
     */
    private void bindListeners() {
        previewPasswordIcon.setOnClickListener(this::togglePasswordVisibility);
        cancelIcon.setOnClickListener(this::onBackClick);
        skipText.setOnClickListener(this::onSkipClick);
        completedText.setOnClickListener(this::onCompleteClick);
    }

    /**
     * The password is held as a char array so it can be wiped. Each early return that rejects a
     * non-empty password clears it, and the valid path clears it once it has been copied into the
     * request.
     */
    private void submitPassword() {
        char[] password = passwordEditText.getText().toString().trim().toCharArray();
        if (SafeCleanPwdUtil.isEmpty(password)) {
            ToastUtil.show(this, R.string.pw_cannot_empty);
            return;
        }
        if (!PasswordUtil.isValidPassword(password)) {
            ToastUtil.show(this, R.string.register_wifi_pw_rule);
            SafeCleanPwdUtil.clearPwdChars(password);
            return;
        }

        SetWebUserPasswordParam param = new SetWebUserPasswordParam();
        // String.valueOf makes a String from the chars before they are wiped on the next line.
        param.setPassword(String.valueOf(password));
        SafeCleanPwdUtil.clearPwdChars(password);
        showWaitingScreen();
        // The password goes to the gateway stored under "last_cloud_mac", which is a different key
        // from the one markConfigDone reads.
        String gatewayMac = PreferenceStore.getString("last_cloud_mac");
        // Client-discover mode is assumed whenever no serial number has been stored.
        // markConfigDone fills the serial number only after a successful DONE update.
        boolean isClientDiscoverMode = TextUtils.isEmpty(BaseApplication.getInstance().getSerialNumber());
        ModuleFactory.getSDKService().setWebUserPassword(gatewayMac, isClientDiscoverMode, param,
            new Callback<SetWebUserPasswordResult>() {
                @Override
                public void handle(SetWebUserPasswordResult data) {
                    // handle proceeds without inspecting data. In mobile mode the waiting screen
                    // stays up and markConfigDone shows it again, so the user sees no gap before
                    // the status update.
                    if (BaseApplication.getInstance().isMobileMode()) {
                        markConfigDone();
                    } else {
                        dismissWaitingScreen();
                        startActivity(new Intent(SetUserWebPasswordActivity.this, CheckGatewayRegisterStatusActivity.class));
                    }
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    Logger.error(TAG, e.toString());
                    ToastUtil.show(SetUserWebPasswordActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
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
        BaseApplication.getInstance().setGuided(false);
        initViews();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int setToolBar, boolean isTextColorWhite, boolean isHWFColor) {
        // Ignores the toolbar colour and text-colour arguments, and always uses theme_color with
        // non-white text.
        super.setStatusBar(R.color.theme_color, false, isHWFColor);
    }
}
