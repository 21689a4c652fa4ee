/*
 * Logs in to the gateway over the local network with an admin account and password, or with a
 * password only. On success it stores the gateway's device id, switches the app to local-login
 * mode and opens a home screen. init reads the intent extras, then finds views, sets them up and
 * binds listeners. doLogin builds the request; its callback either completes the login or sends
 * failures to handleLoginError. failCount is shared by that handler, the success branch and
 * onResume.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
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
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.module.home.activity.OntInstallGuidActivity;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeNetworkActivity;
import com.huawei.netopen.module.home.activity.MainActivity;
import com.huawei.netopen.module.registeredusers.activity.ConfigurationRouterVtActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.PreferenceStore;
import unnamed.AppModeHelper;

/**
 * 本地登陆界面
 */
public class LocalLoginActivity extends SecureBaseActivity implements View.OnClickListener {
    private static final String TAG = LocalLoginActivity.class.getName();

    /**
     * Error codes 1, -1 and -5 are treated as wrong credentials by isCredentialError.
     */
    private static final String ERROR_CODE_ONE = "1";

    private static final String ERROR_CODE_NEG_ONE = "-1";

    private static final String ERROR_CODE_NEG_FIVE = "-5";

    /**
     * Compared with failCount for equality only. The error_105 text appears on exactly the fourth
     * counted credential failure.
     */
    private static final int MAX_RETRY_COUNT = 4;

    private ImageView passwordToggle;

    private HwButton loginButton;

    private EditTextWithClear accountInput;

    private EditTextWithClear passwordInput;

    private ImageView backButton;

    private View guideView;

    /**
     * Count of failed attempts. It is reset on success, on non-credential errors, on the lock
     * error and in onResume.
     */
    private int failCount;

    /**
     * From the isOnlyPwdAuth extra. It hides the account row, picks the wrong_pw message, and is
     * passed on to the guide screen.
     */
    private boolean onlyPwdAuth;

    /**
     * Optional activity class name from the intent, used by enterHome only when V6 style is off.
     */
    private String targetClassName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_login_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        onlyPwdAuth = getIntent().getBooleanExtra("isOnlyPwdAuth", false);
        targetClassName = getIntent().getStringExtra("targetClassName");
        findViews();
        setupViews();
        bindListeners();
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        guideView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);

        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button's background and enabled state both follow whether the password is
                // empty.
                loginButton.setBackgroundResource(
                        TextUtils.isEmpty(s) ? R.drawable.common_hwbutton_disable_color_v3 : R.drawable.common_hwbutton_background_v3);
                loginButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    private void findViews() {
        TextView topTitle = findViewById(R.id.iv_top_title);
        topTitle.setText(R.string.ont_local_login);
        if (RoleUtil.isV6Style()) {
            topTitle.setGravity(Gravity.START);
        } else {
            topTitle.setGravity(Gravity.CENTER);
        }

        backButton = findViewById(R.id.iv_top_left);
        guideView = findViewById(R.id.tv_guid);
        passwordInput = findViewById(R.id.et_pw);
        accountInput = findViewById(R.id.et_account);
        passwordToggle = findViewById(R.id.iv_view_pwd);
        loginButton = findViewById(R.id.button_login);
    }

    /**
     * For example, a fourth straight credential error (code 1, -1 or -5) raises failCount to 4 and
     * shows error_105. Error -97 shows remain_lock_time, then the exception message, then the
     * seconds unit, and resets the count.
     */
    private void handleLoginError(ActionException exception) {
        String errString = "";
        if (isCredentialError(exception)) {
            failCount++;
            if (MAX_RETRY_COUNT == failCount) {
                errString = getString(R.string.error_105);
            } else {
                errString = getString(onlyPwdAuth ? R.string.wrong_pw : R.string.account_pw_wrong);
            }
        } else if (TextUtils.equals("-97", exception.getErrorCode())) {
            String remainTime = getResources().getString(R.string.remain_lock_time);
            errString = remainTime + exception.getErrorMessage() + getResources().getString(R.string.second);
            failCount = 0;
        } else {
            failCount = 0;
            errString = ErrorMessageUtil.getErrorMessage(exception.getErrorCode());
        }
        ToastUtil.show(LocalLoginActivity.this, errString);
    }

    private void openPasswordGuide() {
        Intent guideIntent = new Intent(LocalLoginActivity.this, OntInstallGuidActivity.class);
        guideIntent.putExtra("isPwdAuth", onlyPwdAuth);
        guideIntent.putExtra("from", "query_password");
        startActivity(guideIntent);
    }

    private void setupViews() {
        if (onlyPwdAuth) {
            accountInput.setVisibility(View.GONE);
            findViewById(R.id.line_account).setVisibility(View.GONE);
        }
        // The password starts masked; togglePasswordVisible later swaps the transformation method.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());

        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());

        // With the isPending extra, this marks the serial number as Pending, turns on mobile mode,
        // and opens ConfigurationRouterVtActivity over this screen.
        if (getIntent().getBooleanExtra("isPending", false)) {
            BaseApplication.getInstance().setSerialNumber("Pending");
            BaseApplication.getInstance().setMobileMode(true);
            startActivity(new Intent(LocalLoginActivity.this, ConfigurationRouterVtActivity.class));
        }
    }

    private boolean isCredentialError(ActionException exception) {
        return TextUtils.equals(ERROR_CODE_ONE, exception.getErrorCode()) || TextUtils.equals(ERROR_CODE_NEG_ONE, exception.getErrorCode())
                || TextUtils.equals(ERROR_CODE_NEG_FIVE, exception.getErrorCode());
    }

    /**
     * Reads the password as chars and rejects an empty one with a toast. The account field's text
     * is sent even when the field is hidden in password-only mode.
     */
    private void doLogin() {
        char[] inputChars = passwordInput.getInputText().toCharArray();

        if (SafeCleanPwdUtil.isEmpty(inputChars)) {
            ToastUtil.show(this, R.string.pw_cannot_empty);
            return;
        }

        showWaitingScreen();
        LoginGatewayParam param = new LoginGatewayParam();
        param.setGatewayAdminAccount(accountInput.getInputText());
        param.setGatewayAdminPassword(String.valueOf(inputChars));

        // Wipes the char array once its String copy is in the param.
        SafeCleanPwdUtil.clearPwdChars(inputChars);
        ModuleFactory.getSDKService().loginGateway(param, new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult result) {
                dismissWaitingScreen();
                // The device id is stored under mac, last_cloud_mac and LOCAL_ONT_MAC, and also in
                // AppSharedPreferences. Local-login mode and mode 0 are set before the feature
                // list loads and the home screen opens.
                if (result.isSuccess()) {
                    ModuleFactory.getSDKService().getPluginManager().clearCatchedPlugin();
                    PreferenceStore.putString("mac", result.getDeviceId());
                    PreferenceStore.putString("last_cloud_mac", result.getDeviceId());
                    PreferenceStore.putString("LOCAL_ONT_MAC", result.getDeviceId());
                    AppSharedPreferences.setString("mac", result.getDeviceId());

                    AppModeHelper.setLocalLogin(true);
                    AppModeHelper.getInstance().setMode(0);

                    FeatureCapability.getInstance().loadFeatureList(new CallbackUtil.ResultCallback<>());

                    enterHome();

                    // Finishes after starting the home screen, so Back does not return to this
                    // login.
                    finish();
                    failCount = 0;
                } else {
                    Logger.error(TAG, "Local login failed, isSuccess=false");
                    // An unsuccessful result counts as a failure, but it bypasses
                    // handleLoginError, so it never shows the error_105 text itself.
                    failCount++;
                    ToastUtil.show(getApplicationContext(), R.string.account_pw_wrong);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "Local login failed, exception ", exception);
                dismissWaitingScreen();
                handleLoginError(exception);
            }
        });
    }

    private void togglePasswordVisible(boolean selected) {
        // HideReturnsTransformationMethod shows the text in plain form. The toggle's selected
        // state records which mode is active.
        passwordInput.setTransformationMethod(selected ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        passwordToggle.setSelected(selected);
    }

    /**
     * 登录成功进入首页
     */
    private void enterHome() {
        // Picks the target in priority order: LinkHomeNetworkActivity under V6 style, then a
        // non-empty targetClassName, otherwise MainActivity. It resolves the class in this app's
        // package and passes main_type 1.
        Intent intent = new Intent();
        String packageName = getPackageName();
        String className;
        if (RoleUtil.isV6Style()) {
            className = LinkHomeNetworkActivity.class.getName();
        } else if (!TextUtils.isEmpty(targetClassName)) {
            className = targetClassName;
        } else {
            className = MainActivity.class.getName();
        }
        ComponentName componentName = new ComponentName(packageName, className);
        intent.setComponent(componentName);
        intent.putExtra("main_type", 1);
        AppModeHelper.setLocalLogin(true);
        startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.tv_guid) {
            openPasswordGuide();
        } else if (id == R.id.button_login) {
            doLogin();
        } else if (id == R.id.iv_view_pwd) {
            togglePasswordVisible(!passwordToggle.isSelected());
            // Changing the transformation can move the cursor, so it is put back at the end of the
            // text.
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the failure count each time the screen comes back to the foreground.
        failCount = 0;
    }
}
