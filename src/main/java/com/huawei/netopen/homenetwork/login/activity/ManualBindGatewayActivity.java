/*
 * Collects a gateway's admin account and password, checks them through GatewayLoginManager and, on
 * success, opens BindGatewayDialogActivity for the gateway passed in the "gatewayInfo" extra. init
 * runs initView, initListener and initData in that order. initView reads the gateway and finds the
 * views, and the listeners then use those fields. initData swaps in an already-bound view when the
 * gateway's MAC appears in the cached bound-gateway list. The account field is hidden and skipped
 * for gateways that accept password-only authentication, and results from the bind dialog come
 * back through onActivityResult to ActivityResultDispatcher.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;
import java.util.Locale;

import unnamed.ActivityResultDispatcher;
import unnamed.ClickAction;
import unnamed.GatewayLoginManager;
import androidx.annotation.Nullable;

/*
 * Screen for binding a gateway by entering its admin account and password.
 */
public class ManualBindGatewayActivity extends SecureBaseActivity {
    private static final String TAG = ManualBindGatewayActivity.class.getName();

    private ImageView previewPasswordButton;

    private ImageView manualBindImage;

    private TextView bindTipsText;

    /**
     * Gateway from the intent extra; initView reads it, and the submit handler and the success
     * callback depend on it being non-null.
     */
    private SearchedUserGateway gateway;

    private EditTextWithClear accountInput;

    private EditTextWithClear passwordInput;

    private Button submitButton;

    /**
     * Receives whatever result the bind dialog returns; see onActivityResult.
     */
    private final ActivityResultDispatcher activityResultHandler = new ActivityResultDispatcher();

    private void initData() {
        // Reads the extra again instead of using the gateway field; with no extra the bound check
        // is skipped.
        SearchedUserGateway gatewayInfo = getIntent().getParcelableExtra("gatewayInfo");
        if (gatewayInfo == null) {
            return;
        }
        String bindFamilyGatewayString = AppSharedPreferences.getString("bindFamilyList");
        // Parses the JSON list stored under "bindFamilyList"; a null or empty list leaves the bind
        // form showing.
        List<GatewayInfo> bindFamilyGatewayList = JsonUtil.parseArray(bindFamilyGatewayString, GatewayInfo.class);
        if (bindFamilyGatewayList == null || bindFamilyGatewayList.isEmpty()) {
            return;
        }
        for (GatewayInfo info : bindFamilyGatewayList) {
            // Compares each cached device id with this gateway's MAC, skipping null entries and
            // empty ids; a match hides the bind form and shows the bound view, and later matches
            // only repeat the same change.
            if (info != null && !TextUtils.isEmpty(info.getDeviceId()) && TextUtils.equals(info.getDeviceId(), gatewayInfo.getDeviceMac())) {
                findViewById(R.id.ll_bind_ont).setVisibility(View.GONE);
                findViewById(R.id.rl_bound_view).setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * Initialize the listener
     */
    private void initListener() {

        findViewById(R.id.manual_bind_gateway_help).setOnClickListener(new ClickAction(v -> startActivity(new Intent(ManualBindGatewayActivity.this, BindGatewayHelpActivity.class))));

        findViewById(R.id.iv_top_left).setOnClickListener(new ClickAction(v -> finish()));

        // The password starts masked, matching the unselected state of the preview button.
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
                // Submit is enabled only while the password has at least one character; the
                // account field does not affect it.
                submitButton.setEnabled(s.length() != 0);
            }
        });
        submitButton.setOnClickListener(new ClickAction(v -> {
            String adminAccount = null;
            // Password-only gateways skip the account check and pass a null account; other
            // gateways need a non-empty trimmed account.
            if (!gateway.isOnlyPwdAuth()) {
                adminAccount = accountInput.getText().toString().trim();
                if (TextUtils.isEmpty(adminAccount)) {
                    ToastUtil.show(ManualBindGatewayActivity.this, com.huawei.netopen.common.R.string.input_admin_account);
                    return;
                }
            }
            // The password is passed on as a char array, and the empty check below uses
            // SafeCleanPwdUtil instead of a string comparison.
            char[] password = passwordInput.getInputText().toCharArray();
            if (SafeCleanPwdUtil.isEmpty(password)) {
                ToastUtil.show(ManualBindGatewayActivity.this, com.huawei.netopen.common.R.string.connect_no_password);
                return;
            }
            checkGatewayPassword(adminAccount, password);
        }));

        previewPasswordButton.setOnClickListener(v -> {
            // Selected means the password is currently shown: clicking when selected masks it,
            // otherwise it is revealed, and then the state flips.
            boolean isSelected = previewPasswordButton.isSelected();
            if (isSelected) {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            previewPasswordButton.setSelected(!isSelected);
            // Puts the cursor back at the end of the text after the transformation change.
            passwordInput.setSelection(passwordInput.getText().length());
        });
    }

    /*
     * Initialize the view.
     */
    private void initView() {
        Intent intent = getIntent();
        // Requires the "gatewayInfo" extra, because isOnlyPwdAuth is called on it right below.
        gateway = intent.getParcelableExtra("gatewayInfo");
        submitButton = findViewById(R.id.btn_submit);
        accountInput = findViewById(R.id.et_ont_account);
        passwordInput = findViewById(R.id.et_ont_password);
        passwordInput.setSingleLine(true);
        // Both the account input and its container are hidden for password-only gateways.
        accountInput.setVisibility(gateway.isOnlyPwdAuth() ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_ont_account).setVisibility(gateway.isOnlyPwdAuth() ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.manual_input_password_title);
        previewPasswordButton = findViewById(R.id.iv_preview_pw);
        manualBindImage = findViewById(R.id.iv_manual_bind);
        bindTipsText = findViewById(R.id.tv_manual_bind_tips);
        // For this build variant, the image, the tips text and the find-password and help links
        // depend on whether the model is in the AP-config model list from StringConstants; listed
        // models hide both links.
        if (BuildConfigHelper.isMexicoTelmexApp()) {
            boolean isApConfigModel = StringConstants.TELMEX_AP_CONFIG_LIST.contains(gateway.getModel());
            manualBindImage.setImageDrawable(getDrawable(isApConfigModel ? R.drawable.ic_manual_bind_gateway_telmex : R.drawable.ic_manual_bind_gateway_telmex_hg8145v5));
            bindTipsText.setText(com.huawei.netopen.module.apconfig.R.string.telmex_bind_tips);
            findViewById(R.id.iv_manual_bind_find_pwd).setVisibility(isApConfigModel ? View.GONE : View.VISIBLE);
            findViewById(R.id.manual_bind_gateway_help).setVisibility(isApConfigModel ? View.GONE : View.VISIBLE);
        }
    }

    private void checkGatewayPassword(String account, char[] password) {
        // The waiting screen stays shown until either callback dismisses it.
        showWaitingScreen(true);
        GatewayLoginManager.getInstance().login(this, account, password, new Callback<CheckGatewayPasswordResult>() {
            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "checkGatewayPassword exception: %s", e.toString());
                showCheckPasswordError(e);
            }

            @Override
            public void handle(CheckGatewayPasswordResult result) {
                dismissWaitingScreen();
                Intent intent = new Intent(ManualBindGatewayActivity.this, BindGatewayDialogActivity.class);
                intent.putExtra("gatewayInfo", gateway);
                // Opens the bind dialog for this gateway with request code 1001; its result
                // returns through onActivityResult.
                ManualBindGatewayActivity.this.startActivityForResult(intent, 1001);
                BaseApplication.getInstance().recordEvent("BindByAuth", null);
            }
        });
    }

    /**
     * Maps the error code to a toast: "1" shows the wrong account-or-password text, "-97" formats
     * the error message into the lock-time string, and any other code shows ErrorCode's message
     * for that code.
     */
    private void showCheckPasswordError(ActionException e) {
        if ("1".equals(e.getErrorCode())) {
            ToastUtil.show(ManualBindGatewayActivity.this, com.huawei.netopen.common.R.string.account_pw_wrong);
        } else if (StringUtils.equals("-97", e.getErrorCode())) {
            ToastUtil.show(ManualBindGatewayActivity.this,
                    String.format(Locale.ROOT, getString(com.huawei.netopen.common.R.string.logo_lockErrorTime), e.getErrorMessage()));
        } else {
            ToastUtil.show(ManualBindGatewayActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_bind_gateway;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityUtil.hideNavigationBar(this);
        // Order matters: initListener uses the views and the gateway that initView assigns.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode and data are passed to the dispatcher; requestCode is not checked.
        activityResultHandler.handleResult(this, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the navigation bar again on each resume, since init only does it once.
        ActivityUtil.hideNavigationBar(this);
    }

    @Override
    protected void setStatusBar(int materialId, boolean icondark, boolean status) {
        // Ignores the requested colour and status flag and always uses gray with status set to
        // true.
        super.setStatusBar(R.color.bg_gray, icondark, true);
    }
}
