/*
 * Local login screen for a gateway admin. init reads the "isOnlyPwdAuth" and "targetClassName"
 * extras, then runs initView, initData and initListener in that order, because the later two use
 * the view fields the first one assigns. The login button is enabled only while the password field
 * is non-empty. A click packs the account and password into a LoginGatewayParam and hands it to
 * the delegate with both extras. Each onResume resets the delegate's error count.
 */
package com.huawei.netopen.module.login.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.delegate.LocalLoginDelegate;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;

import java.util.Optional;

import unnamed.HomeNavigationProvider;

/**
 * 本地登录页
 *
 */
public class LocalLoginActivity extends SecureBaseActivity implements View.OnClickListener {

    /**
     * One delegate per screen, which both performs the login and has resetErrCount called on it in
     * every onResume.
     */
    private final LocalLoginDelegate loginDelegate = new LocalLoginDelegate();

    /**
     * Passed unchanged to the delegate; null when the launching intent has no such extra.
     */
    private String targetClassName;

    /**
     * When true, the account row is hidden, and the flag goes to the delegate and, as "isPwdAuth",
     * to the install guide.
     */
    private boolean onlyPwdAuth;

    private EditTextWithClear accountInput;

    private EditTextWithClear passwordInput;

    private ImageView passwordToggle;

    private Button loginButton;

    private View guideView;

    private ImageView backButton;

    /**
     * Needs passwordInput from initView. Hiding the account row does not clear accountInput, whose
     * text login still sends. In maintenance apps the pending check is skipped entirely.
     */
    private void initData() {
        if (onlyPwdAuth) {
            findViewById(com.huawei.netopen.module.login.R.id.ll_account).setVisibility(View.GONE);
        }
        passwordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());
        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());

        if (!AppIdUtil.isMaintenance()) {
            boolean isPending = getIntent().getBooleanExtra("isPending", false);

            //网关配置处于 Pending 状态时，交由注册模块处理
            if (isPending) {
                BaseApplication.getInstance().setGateWayConfigStatus("Pending");
                BaseApplication.getInstance().setGoLocalLogin(true);
                // If no register module exists, the two application flags above are still set but
                // nothing else runs.
                Optional.ofNullable(ModuleFactory.getRegisterModule()).ifPresent(registerModule -> registerModule.handlePendingGateway(this));
            }
        }
    }

    private void initListener() {
        loginButton.setOnClickListener(this);
        guideView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence inputStr, int start, int count, int after) {
                // Background and enabled state use the same emptiness test, so deleting the last
                // character greys out and disables the button together.
                loginButton.setBackgroundResource(TextUtils.isEmpty(inputStr) ? com.huawei.netopen.common.R.drawable.common_hwbutton_disable_color_v3 : com.huawei.netopen.common.R.drawable.common_hwbutton_background_v3);
                loginButton.setEnabled(!TextUtils.isEmpty(inputStr));
            }
        });
    }

    private void initView() {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(com.huawei.netopen.module.login.R.string.ont_local_login);
        backButton = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        guideView = findViewById(com.huawei.netopen.module.login.R.id.tv_guid);
        passwordInput = findViewById(com.huawei.netopen.module.login.R.id.et_pw);
        accountInput = findViewById(com.huawei.netopen.module.login.R.id.et_account);
        passwordToggle = findViewById(com.huawei.netopen.module.login.R.id.iv_view_pwd);
        loginButton = findViewById(com.huawei.netopen.module.login.R.id.button_login);
    }

    /**
     * Bundle keys here are the install guide's inputs; "from" always marks the entry point as
     * "query_password".
     */
    private void gotoInstallGuide() {
        HomeNavigationProvider homeNavigationProvider = ModuleFactory.getHomeModule();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPwdAuth", onlyPwdAuth);
        bundle.putString("from", "query_password");
        homeNavigationProvider.gotoInstallGuidActivity(this, bundle);
    }

    /**
     * The empty check is a backstop, since the button is already disabled while the field is
     * empty.
     */
    private void login() {
        char[] pswd = passwordInput.getInputText().toCharArray();
        if (SafeCleanPwdUtil.isEmpty(pswd)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.pw_cannot_empty);
            return;
        }
        showWaitingScreen();
        LoginGatewayParam param = new LoginGatewayParam();
        param.setGatewayAdminAccount(accountInput.getInputText());
        // The String is built before clearPwdChars receives the array, so the param keeps the
        // value even after the chars are processed.
        param.setGatewayAdminPassword(String.valueOf(pswd));
        SafeCleanPwdUtil.clearPwdChars(pswd);
        //本地登录
        loginDelegate.localLogin(this, param, onlyPwdAuth, targetClassName);
    }

    /**
     * The toggle's selected state records whether the password is shown, and onClick flips it by
     * reading that state.
     */
    private void setPasswordVisible(boolean visible) {
        passwordInput.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        passwordToggle.setSelected(visible);
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.login.R.layout.activity_local_login_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The extras are read before initData, which checks onlyPwdAuth; both default when missing
        // (false, null).
        onlyPwdAuth = getIntent().getBooleanExtra("isOnlyPwdAuth", false);
        targetClassName = getIntent().getStringExtra("targetClassName");

        initView();
        initData();
        initListener();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each matched id returns at once; clicks on any other view fall through and are ignored.
        int id = v.getId();
        if (id == com.huawei.netopen.common.R.id.iv_top_left) {
            finish();
            return;
        }
        if (id == com.huawei.netopen.module.login.R.id.tv_guid) {
            gotoInstallGuide();
            return;
        }
        if (id == com.huawei.netopen.module.login.R.id.button_login) {
            login();
            return;
        }
        if (id == com.huawei.netopen.module.login.R.id.iv_view_pwd) {
            setPasswordVisible(!passwordToggle.isSelected());
            // Moves the caret to the end of the text after the transformation switch, e.g. to
            // index 8 for an 8-character password.
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display too, so every visit to the screen starts with the count reset.
        loginDelegate.resetErrCount();
    }

    @Override
    protected void setStatusBar(int backgroundColor, boolean transparent, boolean isFont) {
        // The passed backgroundColor is ignored and the gray activity background is always used;
        // the other two flags pass through.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, transparent, isFont);
    }
}
