/*
 * Binds a gateway to the signed-in account from an admin password, plus an admin account unless
 * the "isPwdAuth" extra is set. The bind button stays disabled until the password field has text.
 * A tap runs attemptBind, which builds a nickname and passes the password to submitBindGateway to
 * check the inputs and fill a BindGatewayParam. Depending on the app id and the family list, the
 * request goes to the full or the simple bind service. Success opens the home screen; any input
 * error or failed request ends in handleBindError or showBindFailure, which reveal a failure panel
 * with a local-login entry.
 */
package com.huawei.netopen.module.setting.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.FamilyUtil;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayResult;

import java.util.List;
import java.util.Locale;

public class CreateFamilyVtActivity extends SecureBaseActivity implements View.OnClickListener {

    private static final String TAG = CreateFamilyVtActivity.class.getSimpleName();

    private TextView tvGuid;

    private EditTextWithClear accountEdit;

    private EditTextWithClear passwordEdit;

    private ImageView topLeftIcon;

    private Button bindButton;

    private LinearLayout devStatusLayout;

    private ImageView eyeIcon;

    /**
     * Read from the intent before the views are built. When true, only a password is asked for,
     * the wrong-credential toast changes, and the flag is forwarded to the install guide.
     */
    private boolean pwdAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_joinfamily;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // readIntentExtras must run before initViews, because initViews reads pwdAuth to hide or
        // show the account field.
        setSwipeBackEnable(false);
        readIntentExtras();
        initViews();
        setListeners();
    }

    /**
     * Each view reference must be set before setListeners attaches listeners to it. The status
     * panel starts hidden and only showBindFailure reveals it. The account field and its divider
     * line are hidden together in password-only mode.
     */
    private void initViews() {
        final TextView tvTitle = findViewById(R.id.iv_top_title);
        tvTitle.setText(R.string.home_ont_bind);
        topLeftIcon = findViewById(R.id.iv_top_left);
        accountEdit = findViewById(R.id.et_ont_account);
        passwordEdit = findViewById(R.id.et_ont_password);
        bindButton = findViewById(R.id.button_bind);
        eyeIcon = findViewById(R.id.iv_eye);
        tvGuid = findViewById(R.id.tv_guid);
        devStatusLayout = findViewById(R.id.ll_dev_status);
        devStatusLayout.setVisibility(View.GONE);
        accountEdit.setVisibility(pwdAuth ? View.GONE : View.VISIBLE);
        findViewById(R.id.line_account).setVisibility(pwdAuth ? View.GONE : View.VISIBLE);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(passwordEdit.getEdtInput());
        passwordEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    /**
     * Opens the bind activity class supplied by the home module, forwarding the auth mode and the
     * "query_password" origin tag.
     */
    private void jumpOntInstallGuidActivity() {
        Intent intent = new Intent(CreateFamilyVtActivity.this, ModuleFactory.getHomeModule().getOntBindActivityClass());
        intent.putExtra("isPwdAuth", pwdAuth);
        intent.putExtra("from", "query_password");
        startActivity(intent);
    }

    /**
     * Each early return for missing input shows the failure panel without raising the waiting
     * screen, so nothing has to be dismissed. Once the waiting screen is shown, every callback
     * path below dismisses it. The admin account is checked and set only when pwdAuth is false; in
     * password-only mode it stays unset.
     */
    private void submitBindGateway(String gatewayNickName, char[] password) {
        final BindGatewayParam param = new BindGatewayParam();
        param.setGatewayNickName(FamilyUtil.getCreateFamilyName(gatewayNickName));

        if (!pwdAuth) {
            String username = accountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                ToastUtil.show(this, R.string.input_admin_account);
                showBindFailure();
                return;
            }

            param.setGatewayAdminAccount(username);
        }

        if (SafeCleanPwdUtil.isEmpty(password)) {
            ToastUtil.show(this, R.string.connect_no_password);
            showBindFailure();
            return;
        }

        // String.valueOf copies the characters, so the param keeps the password after attemptBind
        // wipes its array.
        param.setGatewayAdminPassword(String.valueOf(password));
        param.setDeviceMac(AppSharedPreferences.getString("LOCAL_ONT_MAC"));
        showWaitingScreen();

        // On WeFttr builds an account with no family gets the full bind, and one that already has
        // families gets the simple bind. A null list counts as no families.
        if (AppIdUtil.isWeFttr()) {
            ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                @Override
                public void handle(List<FamilyInfo> familyInfoList) {
                    if (null == familyInfoList || familyInfoList.isEmpty()) {
                        bindGatewayRequest(param);
                    } else {
                        simpleBindGatewayRequest(param);
                    }
                }

                @Override
                public void exception(ActionException actionException) {
                    dismissWaitingScreen();
                    Logger.error(TAG, "WeFttr bindGateway queryFamilyInfoList: %s", actionException.toString());
                    ToastUtil.show(CreateFamilyVtActivity.this, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                    showBindFailure();
                }
            });
        } else {
            bindGatewayRequest(param);
        }
    }

    /**
     * The full bind request. A result that returns without an exception but reports failure still
     * shows the generic create-family error and the failure panel. Only a successful result
     * reaches onBindSuccess with the returned device id.
     */
    private void bindGatewayRequest(BindGatewayParam param) {
        ModuleFactory.getUserSDKService().bindGateway(param, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult bindGatewayResult) {
                BaseApplication.getInstance().recordEvent("BindGateway", null);
                dismissWaitingScreen();

                if (bindGatewayResult.isSuccess()) {
                    onBindSuccess(bindGatewayResult.getDeviceId());
                } else {
                    ToastUtil.show(CreateFamilyVtActivity.this, R.string.huawei_ont_create_family_error);
                    showBindFailure();
                }
            }

            @Override
            public void exception(ActionException throwable) {
                dismissWaitingScreen();
                Logger.error(TAG, "bindFamily bindGateway exception", throwable);
                handleBindError(throwable);
            }
        });
    }

    private void setListeners() {
        bindButton.setOnClickListener(this);
        topLeftIcon.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        tvGuid.setOnClickListener(this);
        // The button's look and its enabled state both follow the password text. An empty field
        // disables the button, so attemptBind only runs once something has been typed.
        passwordEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bindButton.setBackgroundResource(TextUtils.isEmpty(s) ? R.drawable.common_hwbutton_disable_color_v3
                        : R.drawable.common_hwbutton_background_v3);
                bindButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    /**
     * The bind counts as complete only if LoginUtil already has a family bean for the returned
     * device id; otherwise the failure panel is shown. WeFttr builds refresh gateway info before
     * going home, and others refresh the cache keyed by the device id.
     */
    private void onBindSuccess(String deviceId) {
        if (null == LoginUtil.getFamilyBean(deviceId)) {
            showBindFailure();
            return;
        }

        if (AppIdUtil.isWeFttr()) {
            LoginJumpUtils.updateGatewayInfoJumpHomeActivity(this, true);
        } else {
            LoginJumpUtils.updateCacheAndJumpHomeActivity(CreateFamilyVtActivity.this, deviceId);
        }
    }

    /**
     * Turns a service error code into a toast, then always shows the failure panel. Codes with no
     * case of their own, including "094" and "251", are logged and shown through ErrorCode's
     * generic lookup.
     */
    private void handleBindError(ActionException throwable) {
        final String code = throwable.getErrorCode();

        switch (code) {
            case "030":
                ToastUtil.show(this, R.string.ont_bind_by_this_account);
                break;
            case "014":
                ToastUtil.show(this, R.string.family_already_bind_ont);
                break;
            case "070":
                ToastUtil.show(this, R.string.pppoe_acount_error);
                break;
            case "079":
                ToastUtil.show(this, R.string.invalid_family_id);
                break;
            case "080":
                ToastUtil.show(this, R.string.error_null_family);
                break;
            case "016":
                ToastUtil.show(this, R.string.invalid_mac);
                break;
            // Both codes give the same credential message. Its wording depends on whether an
            // account was asked for.
            case "1":
            case "-1":
                ToastUtil.show(this, pwdAuth ? R.string.wrong_pw : R.string.account_pw_wrong);
                break;
            case "-97":
                // The server's error message is inserted into the lock-time template with a fixed
                // locale.
                String msg = getString(R.string.logo_lockErrorTime);
                msg = String.format(Locale.ROOT, msg, throwable.getErrorMessage());
                ToastUtil.show(this, msg);
                break;
            case "LHConsumerService.domainMigration.notSupportBinding":
                ToastUtil.show(this, R.string.LHConsumerService_domainMigration_notSupportBinding);
                break;
            case "094":
            case "251":
            default:
                Logger.error(TAG, code);
                ToastUtil.show(this, ErrorCode.getErrorMsg(code));
                break;
        }

        showBindFailure();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
            case R.id.button_bind:
                attemptBind();
                break;
            case R.id.iv_eye:
                // The eye's selected state records whether the password is visible, so passing its
                // negation flips visibility on each tap. Moving the cursor to the end afterwards
                // keeps typing at the end of the text once the transformation has changed.
                togglePasswordVisibility(!eyeIcon.isSelected());
                passwordEdit.setSelection(passwordEdit.getText().length());
                break;
            case R.id.tv_guid:
                jumpOntInstallGuidActivity();
                break;
            default:
                break;
        }
    }

    private void readIntentExtras() {
        pwdAuth = getIntent().getBooleanExtra("isPwdAuth", false);
    }

    private void togglePasswordVisibility(boolean show) {
        passwordEdit.setTransformationMethod(
                show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        eyeIcon.setSelected(show);
    }

    /**
     * Safe to call more than once: each call makes the same views visible and replaces the login
     * listener. The description view comes from the setting module's resources, while the other
     * ids come from the common module.
     */
    private void showBindFailure() {
        devStatusLayout.setVisibility(View.VISIBLE);
        final TextView tvDescription = findViewById(com.huawei.netopen.module.setting.R.id.tv_description);
        tvDescription.setText(R.string.bind_fail_tips);
        findViewById(R.id.local_login_arrow).setVisibility(View.VISIBLE);
        final TextView loginView = findViewById(R.id.local_login);
        loginView.setVisibility(View.VISIBLE);
        loginView.setOnClickListener(v -> ActivityUtil.localLogin(CreateFamilyVtActivity.this));
    }

    /**
     * Only the MAC, admin account and admin password are copied across; the nickname built for the
     * full bind is not sent. The success handler goes straight to the home screen without reading
     * the result.
     */
    private void simpleBindGatewayRequest(BindGatewayParam param) {
        SimpleBindGatewayParam simpleBindGatewayParam = new SimpleBindGatewayParam();
        simpleBindGatewayParam.setDeviceMac(param.getDeviceMac());
        simpleBindGatewayParam.setGatewayAdminAccount(param.getGatewayAdminAccount());
        simpleBindGatewayParam.setGatewayAdminPassword(param.getGatewayAdminPassword());

        ModuleFactory.getUserSDKService().simpleBindGateway(simpleBindGatewayParam, new Callback<SimpleBindGatewayResult>() {
            @Override
            public void handle(SimpleBindGatewayResult simpleBindGatewayResult) {
                BaseApplication.getInstance().recordEvent("BindGateway", null);
                dismissWaitingScreen();
                LoginJumpUtils.updateGatewayInfoJumpHomeActivity(CreateFamilyVtActivity.this, true);
            }

            @Override
            public void exception(ActionException throwable) {
                dismissWaitingScreen();
                Logger.error(TAG, "simpleBindGateway exception", throwable);
                handleBindError(throwable);
            }
        });
    }

    /**
     * The nickname is the stored user account, plus a dash and the last four characters of the
     * stored ONT MAC when the MAC has at least four. For example, "user1" with MAC "AABBCCDDEEFF"
     * gives "user1-EEFF", while a two-character MAC leaves just "user1".
     */
    private void attemptBind() {
        final String username = AppSharedPreferences.getString("userAccount");
        final String deviceCode = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        String gatewayNickName = username;
        if (!TextUtils.isEmpty(deviceCode) && deviceCode.length() >= 4) {
            gatewayNickName = username + "-" + deviceCode.substring(deviceCode.length() - 4);
        }

        char[] pwd = passwordEdit.getInputText().toCharArray();
        submitBindGateway(gatewayNickName, pwd);
        // The char array is wiped once submitBindGateway returns. The request already holds its
        // own String copy, so the async callbacks are unaffected.
        SafeCleanPwdUtil.clearPwdChars(pwd);
    }

}
