/*
 * Lets the user set the gateway's web login password during set-up, or skip it, and on entry loads
 * the cloud password rules that the complexity check reads. Tapping complete trims and checks the
 * input and sends it with setWebUserPassword. When the gateway accepts it, submitConfigStatus
 * marks the gateway's configuration DONE, which is also all that skip does. After that call, the
 * app goes to local login, to registration by user name or to the register-status check, depending
 * on application-wide flags. Each request shows a waiting screen that its callbacks dismiss, and
 * an exception leaves the user here with a toast of the mapped error message.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.module.registeredusers.R;

/**
 * 设置用户网关web登录密码(VT)
 *
 */

public class SetUserWebPasswordVtActivity extends SecureBaseActivity {

    private static final String TAG = "SetUserWebPasswordVtActivity";

    private EditText passwordInput;

    private ImageView previewPasswordButton;

    private TextView skipButton;

    private ImageView backButton;

    private TextView completeButton;

    /**
     * This is not the field's current state but the direction of the next preview tap: true means
     * the next tap shows the text in plain form, false means it masks it again.
     */
    private boolean passwordVisible = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_user_web_password;
    }

    /**
     * Swipe-back is turned off, so the screen is left only through back, skip or a finished
     * request. The application-wide setUserWebPassword flag is cleared on entry, and the views are
     * bound before setListeners uses them. The rule query's callback ignores the tips it is given.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        BaseApplication.getInstance().setUserWebPassword(false);
        initViews();
        setListeners();
        // The complexity check below reads the cloud's password rules: load them, as the register screens do.
        PasswordComplexCheck.queryCloudFeatureWithoutLogin(this, new GetCloudFeatureParam(), (pwdTips, verifyTips) -> { });
    }

    /**
     * The requested colour and full-screen values are ignored: the status bar always uses
     * gray_background_v3 and is never full screen, and only the font flag is passed through.
     */
    @Override
    protected void setStatusBar(int color, boolean fullScreen, boolean fullScreenStatusFontBlack) {
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, false, fullScreenStatusFontBlack);
    }

    private void initViews() {
        passwordInput = findViewById(R.id.et_wifi_pazz);
        previewPasswordButton = findViewById(R.id.iv_preview_pw);
        completeButton = findViewById(R.id.tv_completed);
        backButton = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        skipButton = findViewById(R.id.tv_skip);
        // The title is set in code from register_set_web_password_title, not taken from the
        // layout.
        TextView titleTextView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        titleTextView.setText(R.string.register_set_web_password_title);
    }

    /**
     * Reports the gateway stored under LOCAL_ONT_MAC as configured (DONE). Any result, success or
     * not, clears the web-password flag again. On success DONE is recorded in the application, and
     * the next screen is picked in order: local login first, then registration by user name when
     * isGoRegister is set, otherwise the register-status check. A non-success result also goes to
     * that check, so only an exception keeps the user here.
     */
    private void submitConfigStatus() {
        String ontMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        SetGatewayConfigStatusParam gatewayConfigStatusParam = new SetGatewayConfigStatusParam();
        gatewayConfigStatusParam.setConfigStatus(GatewayConfigStatus.DONE);
        showWaitingScreen();
        ModuleFactory.getSDKService().setGatewayConfigStatus(ontMac, false, gatewayConfigStatusParam, new Callback<SetGatewayConfigStatusResult>() {

            @Override
            public void handle(SetGatewayConfigStatusResult result) {
                dismissWaitingScreen();
                BaseApplication.getInstance().setUserWebPassword(false);
                if (result.isSuccess()) {
                    BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                    if (BaseApplication.getInstance().isGoLocalLogin()) {
                        ActivityUtil.localLogin(SetUserWebPasswordVtActivity.this);
                        // Returning here stops a registration or check screen from also being
                        // started after local login.
                        return;
                    }
                    if (BaseApplication.getInstance().isGoRegister()) {
                        Intent intent = new Intent(SetUserWebPasswordVtActivity.this, RegisterByUserNameActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SetUserWebPasswordVtActivity.this, CheckGatewayRegisterStatusVtActivity.class);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(SetUserWebPasswordVtActivity.this, CheckGatewayRegisterStatusVtActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(SetUserWebPasswordVtActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                Logger.error(TAG, exception.toString());
            }
        });
    }

    /**
     * Works on a char array so the password can be wiped with clearPwdChars after use. trim drops
     * leading and trailing spaces, so input made only of spaces counts as empty.
     */
    private void submitWebPassword() {

        char[] password = passwordInput.getText().toString()
                                       .trim()
                                       .toCharArray();

        if (SafeCleanPwdUtil.isEmpty(password)) {

            ToastUtil.show(this, com.huawei.netopen.common.R.string.pw_cannot_empty);
            return;
        }

        if (!PasswordComplexCheck.checkPsdComplexValid(password)) {

            // The rule text is shown and the user stays on this screen to try again.
            ToastUtil.show(this, R.string.register_wifi_pw_rule);
            return;
        }

        SetWebUserPasswordParam setWebUserPasswordParam = new SetWebUserPasswordParam();
        setWebUserPasswordParam.setPassword(String.valueOf(password));
        // Wiped right after its value is copied into the request parameter and before the
        // asynchronous call starts.
        SafeCleanPwdUtil.clearPwdChars(password);
        showWaitingScreen();
        // This reads the same LOCAL_ONT_MAC key as submitConfigStatus, so the password request and
        // the later status report address the same gateway.
        String ontMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        // Local access is chosen when the application holds no gateway configuration status. Null
        // or "" gives true, and any recorded status, such as the DONE value set by
        // submitConfigStatus, gives false.
        boolean isUseLocalAccess = TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus());
        ModuleFactory.getSDKService().setWebUserPassword(ontMac, isUseLocalAccess, setWebUserPasswordParam,
                new Callback<SetWebUserPasswordResult>() {
                    @Override
                    public void handle(SetWebUserPasswordResult data) {
                        // With its web password set the gateway's set-up is done, as on skip:
                        // submitConfigStatus marks it and goes on (local login, registration or the
                        // register-status check). The waiting screen stays up and is dismissed in
                        // its callbacks. A non-success result keeps the user on this screen.
                        if (data == null || !data.isSuccess()) {
                            dismissWaitingScreen();
                            Logger.error(TAG, "setWebUserPassword failed");
                            ToastUtil.show(SetUserWebPasswordVtActivity.this,
                                    com.huawei.netopen.common.R.string.operate_failed);
                            return;
                        }
                        submitConfigStatus();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // An exception dismisses the waiting screen and leaves the user here, so
                        // complete can be tapped again.
                        dismissWaitingScreen();
                        Logger.error(TAG, exception.toString());
                        ToastUtil.show(SetUserWebPasswordVtActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                    }
                });
    }

    private void setListeners() {
        // Each tap switches between plain text (HideReturnsTransformationMethod) and masked text
        // (PasswordTransformationMethod), marks the button selected while the text is plain, flips
        // the flag, and then puts the cursor after the last character.
        previewPasswordButton.setOnClickListener(view -> {
            if (passwordVisible) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            previewPasswordButton.setSelected(passwordVisible);
            passwordVisible = !passwordVisible;
            passwordInput.setSelection(passwordInput.getText().length());
        });
        backButton.setOnClickListener(view -> finish());
        // Skip leaves the web password unset and only marks the gateway's set-up done, which then
        // leads on to the same next screens as a successful submit.
        skipButton.setOnClickListener(view -> submitConfigStatus());
        completeButton.setOnClickListener(view -> submitWebPassword());
    }
}
