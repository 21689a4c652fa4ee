/*
 * Takes gateway admin credentials and asks the user SDK service to replace the gateway named by
 * the "deviceId" extra with the one whose MAC is cached under "LOCAL_ONT_MAC". The "isPwdAuth"
 * extra decides whether only a password is asked or an account name too. submitReplace validates
 * input, builds a ReplaceGatewayParam and calls replaceGateway. On success it either logs out to
 * the login screen (NCE deployment) or refreshes gateway data and goes home; on failure it shows a
 * toast chosen by error code. init must read the extras before building views, because field
 * visibility depends on isPwdAuth.
 */
package com.huawei.netopen.module.setting.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayResult;

import java.util.Locale;

import unnamed.HomeNavigationProvider;

public class ReplaceGatewayActivity extends UIActivity implements View.OnClickListener {

    private static final String TAG = "ReplaceGatewayActivity";

    private ImageView backButton;

    private String deviceId;

    private EditTextWithClear accountInput;

    private EditTextWithClear passwordInput;

    private Button bindButton;

    private ImageView eyeButton;

    private TextView guideText;

    /**
     * True means password-only: the account field is hidden and skipped in validation and in the
     * request.
     */
    private boolean isPwdAuth;

    /**
     * Set to this in init. The SDK callbacks use it for toasts and cast it to UIActivity when
     * going home.
     */
    private Context context;

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.ont_replace_title);
        backButton = findViewById(R.id.iv_top_left);
        accountInput = findViewById(R.id.et_ont_account);
        passwordInput = findViewById(com.huawei.netopen.module.setting.R.id.et_ont_password);
        bindButton = findViewById(R.id.button_bind);
        bindButton.setText(com.huawei.netopen.module.setting.R.string.replace_ont_button);
        eyeButton = findViewById(R.id.iv_eye);
        guideText = findViewById(R.id.tv_guid);
        findViewById(R.id.ll_dev_status).setVisibility(View.GONE);
        // isPwdAuth has already been read by readIntentExtras, which init runs first.
        accountInput.setVisibility(isPwdAuth ? View.GONE : View.VISIBLE);
        findViewById(R.id.line_account).setVisibility(isPwdAuth ? View.GONE : View.VISIBLE);
        // The password starts masked, which matches the eye button starting unselected.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());
        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    /**
     * Opens the install guide through the home module, passing isPwdAuth and
     * from="query_password".
     */
    private void jumpOntInstallGuidActivity() {
        HomeNavigationProvider homeNavigationProvider = ModuleFactory.getHomeModule();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPwdAuth", isPwdAuth);
        bundle.putString("from", "query_password");
        homeNavigationProvider.gotoInstallGuidActivity(this, bundle);
    }

    private void showReplaceError(ActionException exception) {
        String logoLockErrorTemplate;
        String errorCode = exception.getErrorCode();
        // Codes "-1" and "1" count as wrong credentials. The wording depends on whether an account
        // was also asked for.
        if (StringUtils.equals("-1", errorCode) || StringUtils.equals("1", errorCode)) {
            ToastUtil.show(context, isPwdAuth ? R.string.wrong_pw : R.string.account_pw_wrong);
        } else if (StringUtils.equals("-97", errorCode)) {
            // For "-97" the exception's error message is put into the lock template with
            // String.format.
            logoLockErrorTemplate = getString(R.string.logo_lockErrorTime);
            ToastUtil.show(context, String.format(Locale.ROOT, logoLockErrorTemplate, exception.getErrorMessage()));
        } else {
            ToastUtil.show(context, ErrorCode.getErrorMsg(errorCode));
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        isPwdAuth = intent.getBooleanExtra("isPwdAuth", false);
        deviceId = intent.getStringExtra("deviceId");
    }

    private void submitReplace() {
        // Account name
        if (!isPwdAuth && TextUtils.isEmpty(accountInput.getText().toString().trim())) {
            ToastUtil.show(this, R.string.input_admin_account);
            return;
        }
        // Verifying the password
        if (TextUtils.isEmpty(passwordInput.getInputText())) {
            ToastUtil.show(this, R.string.connect_no_password);
            return;
        }
        ReplaceGatewayParam param = new ReplaceGatewayParam();
        // Final because the success callback passes it to updateCacheAndJumpHomeActivity.
        final String deviceMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        param.setDeviceMac(deviceMac);
        if (!isPwdAuth) {
            param.setGatewayAdminAccount(accountInput.getText().toString().trim());
        }
        param.setGatewayAdminPassword(passwordInput.getInputText());

        // Read once and captured by the callback. On an NCE deployment the SDK error handler is
        // set to null before the call; the failure path calls registerErrorMessage, and the
        // success path logs out instead.
        boolean isNceDeployment = AppSharedPreferences.isBoolean("globalNceDeployment");
        if (isNceDeployment) {
            ModuleFactory.getSDKService().registerErrorMessageHandle(null);
        }

        // Both callback branches dismiss this waiting screen.
        showWaitingScreen();
        ModuleFactory.getUserSDKService().replaceGateway(deviceId, param, new Callback<ReplaceGatewayResult>() {

            @Override
            public void handle(ReplaceGatewayResult resultEntityMSG) {
                // The result's isSuccess value is only logged. The toast and navigation below run
                // whatever it returns.
                Logger.debug(TAG, "replaceGateway:isSuccess= %s", String.valueOf(resultEntityMSG.isSuccess()));
                dismissWaitingScreen();
                ToastUtil.show(context, context.getResources().getString(R.string.ont_replace_success));
                // On NCE deployments the session ends and the login screen opens as a single task;
                // the home navigation below is skipped.
                if (isNceDeployment) {
                    LogoutUtil.getInstance().logOut(ReplaceGatewayActivity.this);
                    IntentUtil.startLoginActivitySingleTask(ReplaceGatewayActivity.this);
                    return;
                }
                // WeFttr apps update the gateway info. Other apps refresh the cache using the MAC
                // sent in the request.
                if (AppIdUtil.isWeFttr()) {
                    LoginJumpUtils.updateGatewayInfoJumpHomeActivity(ReplaceGatewayActivity.this, true);
                } else {
                    LoginJumpUtils.updateCacheAndJumpHomeActivity((UIActivity) context, deviceMac);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "replaceGateway exception", exception);
                dismissWaitingScreen();

                if (isNceDeployment) {
                    ModuleFactory.getSysSettingModule().registerErrorMessage();
                }
                showReplaceError(exception);
            }
        });
    }

    /**
     * true shows plain text and false masks it. The eye button's selected state mirrors this, so
     * onClick toggles by negating it.
     */
    private void togglePasswordVisibility(boolean isVisible) {
        passwordInput.setTransformationMethod(
                isVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod
                        .getInstance());
        eyeButton.setSelected(isVisible);
    }

    private void setListeners() {
        bindButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        eyeButton.setOnClickListener(this);
        guideText.setOnClickListener(this);
        // The bind button is enabled and restyled only while the password is non-empty; its state
        // before the first edit comes from the layout.
        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bindButton.setBackgroundResource(
                        TextUtils.isEmpty(s) ? R.drawable.common_hwbutton_disable_color_v3
                                : R.drawable.common_hwbutton_background_v3);
                bindButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_joinfamily;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before initViews, which reads isPwdAuth.
        readIntentExtras();
        context = this;
        initViews();
        setListeners();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.button_bind) {
            submitReplace();
        } else if (id == R.id.iv_eye) {
            togglePasswordVisibility(!eyeButton.isSelected());
            // Moves the cursor back to the end of the text after switching masking.
            passwordInput.setSelection(passwordInput.getText().length());
        } else if (id == R.id.tv_guid) {
            jumpOntInstallGuidActivity();
        }
    }
}
