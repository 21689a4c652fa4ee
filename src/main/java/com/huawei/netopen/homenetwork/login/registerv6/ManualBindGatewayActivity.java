/*
 * Lets the user enter a gateway's admin account and password to bind it by hand. The
 * SearchedUserGateway from the "gatewayInfo" extra drives the form: for password-only gateways the
 * account field is hidden and sent as null. Submit reads the password as a char array and checks
 * it through GatewayLoginManager. Success opens BindGatewayDialogActivity with the same gateway,
 * whose result goes to ActivityResultDispatcher, while failures map error codes to toasts. init
 * must run initViews before bindListeners, because the listeners use the views that initViews
 * looks up.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import unnamed.GatewayLoginManager;
import com.huawei.netopen.homenetwork.login.activity.BindGatewayDialogActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import unnamed.ActivityResultDispatcher;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Locale;

/**
 * The manual bind gateway by username and password
 */
public class ManualBindGatewayActivity extends SecureBaseActivity {
    private static final String TAG = ManualBindGatewayActivity.class.getName();
    private ActivityResultDispatcher bindDelegate = new ActivityResultDispatcher();
    /**
     * Required extra: initViews calls isOnlyPwdAuth on it at once, so a missing extra throws
     * there.
     */
    private SearchedUserGateway gatewayInfo;
    private EditTextWithClear accountInput;
    private EditTextWithClear passwordInput;
    private ImageView previewPasswordIcon;
    private HwButton submitButton;

    private void initViews() {
        gatewayInfo = getIntent().getParcelableExtra("gatewayInfo");

        submitButton = findViewById(R.id.btn_submit);
        accountInput = findViewById(R.id.et_ont_account);
        passwordInput = findViewById(R.id.et_ont_password);
        passwordInput.setSingleLine(true);
        // Both the field and its row are hidden for password-only gateways.
        accountInput.setVisibility(gatewayInfo.isOnlyPwdAuth() ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_ont_account).setVisibility(gatewayInfo.isOnlyPwdAuth() ? View.GONE : View.VISIBLE);
        TextView iconHead = findViewById(R.id.iv_top_title);
        previewPasswordIcon = findViewById(R.id.iv_preview_pw);
        iconHead.setText(R.string.manual_input_password_title);
    }

    private void bindListeners() {
        findViewById(R.id.manual_bind_gateway_help).setOnClickListener(new OnClickListenerDelegate(this::onHelpClick));
        findViewById(R.id.iv_top_left).setOnClickListener(new OnClickListenerDelegate(this::onBackClick));
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(passwordInput);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled exactly when the password field holds any text; the account
                // field has no effect on it.
                submitButton.setEnabled(s.length() != 0);
            }
        });
        submitButton.setOnClickListener(new OnClickListenerDelegate(this::onSubmitClick));
        previewPasswordIcon.setOnClickListener(this::togglePasswordVisibility);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_bind_gateway;
    }

    @Override
    protected void setStatusBar(int color, boolean isLight, boolean matchParent) {
        // Ignores color and matchParent, always using bg_gray with matchParent true.
        super.setStatusBar(R.color.bg_gray, isLight, true);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppUiHelper.applyActivityStyle(this);

        initViews();
        bindListeners();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // The base class sees the result first. The dispatcher then receives only the result code
        // and data, so request 1001 is not told apart from other requests here.
        super.onActivityResult(requestCode, resultCode, data);

        bindDelegate.handleResult(this, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.applyActivityStyle(this);
    }

    private void onHelpClick(View view) {
        Intent intent = new Intent(this, BindGatewayHelpActivity.class);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        // account stays null for password-only gateways. Otherwise an empty trimmed account shows
        // a toast and stops the submit.
        String account = null;
        if (!gatewayInfo.isOnlyPwdAuth()) {
            account = accountInput.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.show(this, R.string.input_admin_account);
                return;
            }
        }
        // The password is taken and passed on as a char array. An empty one shows a no-password
        // toast instead of starting a check.
        char[] inputPassword = passwordInput.getInputText().toCharArray();

        if (!SafeCleanPwdUtil.isEmpty(inputPassword)) {
            checkPassword(account, inputPassword);
        } else {
            ToastUtil.show(this, R.string.connect_no_password);
        }
    }

    private void checkPassword(String account, char[] password) {
        // The waiting screen is dismissed on both callback paths before any further UI is shown.
        showWaitingScreen(true);
        GatewayLoginManager.getInstance().login(ManualBindGatewayActivity.this, account, password, new Callback<CheckGatewayPasswordResult>() {
            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG, "checkGatewayPassword exception: %s", exception.toString());
                showCheckError(exception);

            }

            @Override
            public void handle(CheckGatewayPasswordResult data) {
                dismissWaitingScreen();
                Intent intent = new Intent(ManualBindGatewayActivity.this, BindGatewayDialogActivity.class);
                intent.putExtra("gatewayInfo", gatewayInfo);
                // Request code 1001: the dialog's reply comes back through onActivityResult to the
                // dispatcher.
                startActivityForResult(intent, 1001);
            }
        });
    }

    private void togglePasswordVisibility(View view) {
        // A selected icon means the password is currently shown. Tapping then switches back to
        // masking, tapping while unselected reveals the text, and the icon state flips to match.
        // The cursor is then moved to the end of the text.
        boolean toSelected = previewPasswordIcon.isSelected();
        passwordInput.setTransformationMethod(toSelected ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        previewPasswordIcon.setSelected(!toSelected);
        passwordInput.setSelection(passwordInput.getText().length());
    }

    private void showCheckError(ActionException exception) {
        // Error code "1" gives the wrong account/password toast. "-97" formats the lock message
        // with the exception's error message inserted, using Locale.ROOT for locale-neutral
        // formatting. Any other code gets the tip that ErrorMessageUtil maps it to.
        if ("1".equals(exception.getErrorCode())) {
            ToastUtil.show(this, R.string.account_pw_wrong);
        } else if (StringUtils.equals("-97", exception.getErrorCode())) {
            ToastUtil.show(this, String.format(Locale.ROOT, getString(R.string.logo_lockErrorTime), exception.getErrorMessage()));
        } else {
            ToastUtil.show(this, ErrorMessageUtil.getErrorTip(exception.getErrorCode()));
        }
    }
}
