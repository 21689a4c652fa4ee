/*
 * Lets the user set the gateway's web login password during set-up, or skip it. Tapping complete
 * trims and checks the input, then sends it with setWebUserPassword. Once the gateway accepts it,
 * the screen either marks the gateway's configuration DONE through submitConfigStatus (local-login
 * mode) or opens the register-status check. Tapping skip goes straight to submitConfigStatus. Both
 * requests show a waiting screen that their callbacks dismiss, and an exception leaves the user on
 * this screen with a toast of the mapped error message.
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
import com.huawei.netopen.module.registeredusers.R;

/**
 * 设置用户网关web登录密码
 *
 */

public class SetUserWebPasswordActivity extends SecureBaseActivity {

    private static final String TAG = "SetUserWebPasswordActivity";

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
     * bound before setListeners uses them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        BaseApplication.getInstance().setUserWebPassword(false);
        initViews();
        setListeners();
    }

    /**
     * The requested colour and full-screen values are ignored: the status bar always uses
     * theme_color and is never full screen, and only the font flag is passed through.
     */
    @Override
    protected void setStatusBar(int color, boolean fullScreen, boolean fullScreenStatusFontBlack) {
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, fullScreenStatusFontBlack);
    }

    private void initViews() {
        passwordInput = findViewById(R.id.et_wifi_pazz);
        previewPasswordButton = findViewById(R.id.iv_preview_pw);
        completeButton = findViewById(R.id.tv_completed);
        backButton = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        skipButton = findViewById(R.id.tv_skip);
    }

    /**
     * Reports the gateway stored under LOCAL_ONT_MAC as configured (DONE). A success result
     * records DONE in the application, then goes to local login when that mode is on and otherwise
     * to the register-status check. A non-success result also goes to that check, so only an
     * exception keeps the user here.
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
                if (result.isSuccess()) {
                    BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                    if (BaseApplication.getInstance().isGoLocalLogin()) {
                        ActivityUtil.localLogin(SetUserWebPasswordActivity.this);
                        // Returning here stops the register-status screen from also being started
                        // after local login.
                        return;
                    }
                    Intent intent = new Intent(SetUserWebPasswordActivity.this, CheckGatewayRegisterStatusActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SetUserWebPasswordActivity.this, CheckGatewayRegisterStatusActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(SetUserWebPasswordActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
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

            ToastUtil.show(this, R.string.register_wifi_pw_rule);
            // The array is wiped before returning, because it will not be sent.
            SafeCleanPwdUtil.clearPwdChars(password);
            return;
        }

        SetWebUserPasswordParam setWebUserPasswordParam = new SetWebUserPasswordParam();
        setWebUserPasswordParam.setPassword(String.valueOf(password));
        // Wiped right after its value is copied into the request parameter and before the
        // asynchronous call starts.
        SafeCleanPwdUtil.clearPwdChars(password);
        showWaitingScreen();
        // The password request targets the gateway stored under last_cloud_mac.
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        // Local access is chosen when the application holds no gateway configuration status. Null
        // or "" gives true, and any recorded status, such as the DONE value set by
        // submitConfigStatus, gives false.
        boolean isUseLocalAccess = TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus());
        ModuleFactory.getSDKService().setWebUserPassword(cloudMac, isUseLocalAccess, setWebUserPasswordParam,
                new Callback<SetWebUserPasswordResult>() {
                    @Override
                    public void handle(SetWebUserPasswordResult data) {
                        // A non-success result keeps the user on this screen. In
                        // local-login mode the waiting screen stays up, and submitConfigStatus
                        // dismisses it in its own callbacks.
                        if (data == null || !data.isSuccess()) {
                            dismissWaitingScreen();
                            Logger.error(TAG, "setWebUserPassword failed");
                            ToastUtil.show(SetUserWebPasswordActivity.this,
                                    com.huawei.netopen.common.R.string.operate_failed);
                            return;
                        }
                        if (BaseApplication.getInstance().isGoLocalLogin()) {
                            submitConfigStatus();
                        } else {
                            // Dismissed here because no further request follows before the check
                            // screen opens.
                            dismissWaitingScreen();
                            Intent intent = new Intent(SetUserWebPasswordActivity.this, CheckGatewayRegisterStatusActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        dismissWaitingScreen();
                        Logger.error(TAG, exception.toString());
                        ToastUtil.show(SetUserWebPasswordActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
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
        // Skip leaves the web password unset and only marks the gateway's set-up done.
        skipButton.setOnClickListener(view -> submitConfigStatus());
        completeButton.setOnClickListener(view -> submitWebPassword());
    }
}
