/*
 * Transfers family admin rights to another account after SMS or email verification. initView reads
 * the target account, the source tag and the email flag from intent extras and shows a masked
 * phone number or email address. requestVerifyCode asks the user SDK to send a code, but only for
 * the EDIT_MEMBER_FROM source. It stores the returned session id and starts a 60-second countdown
 * while the get-code button stays disabled. submitTransfer sends the target id, session id and
 * typed code. On success it marks the user as a common member, logs out and opens the login
 * screen. The transfer button is enabled only while the code field has text.
 */
package com.huawei.netopen.module.setting.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.module.setting.R;

/**
 * 转让管理员权限
 */
public class TransferAdminActivity extends UIActivity implements View.OnClickListener {
    /**
     * Compared with the "From" extra, and requestVerifyCode returns silently for any other value.
     */
    private static final String EDIT_MEMBER_FROM = "editDamilyMember";

    /**
     * With the 1000 ms interval, onTick shows whole seconds left. For example, 59500 ms left shows
     * 59 because the division truncates.
     */
    private static final int COUNTDOWN_MS = 60000;

    private static final int COUNTDOWN_INTERVAL_MS = 1000;

    private static final String EXTRA_FROM = "From";

    private static final String EXTRA_ACCOUNT_ID = "accountId";

    private static final String EXTRA_SUPPORT_EMAIL = "SupportEmail";

    private static final String MASK_PLACEHOLDER = "****";

    private static final String TAG = TransferAdminActivity.class.getCanonicalName();

    private TextView getCodeButton;

    private Button transferButton;

    private TextView noticeText;

    private EditTextWithClear codeInput;

    /**
     * Filled by a successful verify-code response. submitTransfer sends whatever it holds, which
     * is the empty string if no code was requested.
     */
    private String sessionId = "";

    private String targetAccountId;

    private String fromSource;

    private boolean supportEmail;

    /**
     * Read once in initView and passed to both SDK calls.
     */
    private String cloudMac;

    private CountDownTimer countDownTimer;

    private void initView() {
        codeInput = findViewById(R.id.verifycodeText);
        // Restricts the keyboard to digits.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.addTextChangedListener(new VerifyCodeWatcher());
        fromSource = getIntent().getStringExtra(EXTRA_FROM);
        getCodeButton = findViewById(R.id.getcodeBtn);
        getCodeButton.setOnClickListener(this);
        transferButton = findViewById(R.id.btn_transfer_admin);
        transferButton.setOnClickListener(this);
        // Stays disabled until VerifyCodeWatcher sees text in the code field.
        transferButton.setEnabled(false);
        targetAccountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        noticeText = findViewById(R.id.transfer_notice);
        supportEmail = getIntent().getBooleanExtra(EXTRA_SUPPORT_EMAIL, false);
        // Email mode masks the stored email. Phone mode sets a notice only when the stored phone
        // is non-empty.
        if (supportEmail) {
            String toReceiverEmail = AppSharedPreferences.getString("email");
            noticeText.setText(getString(R.string.change_psw_send_verification_email_code)
                    + SecurityUtils.safeEmail(toReceiverEmail));
        } else {
            String toReceiverPhone = AppSharedPreferences.getString("phone");
            if (!toReceiverPhone.isEmpty()) {
                noticeText.setText(getString(R.string.change_psw_send_verification_code)
                        + SecurityUtils.safePhone(toReceiverPhone));
            }
        }
        // 初始化标题栏
        ((ImageView) findViewById(com.huawei.netopen.common.R.id.iv_top_left)).setOnClickListener(this);
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(R.string.family_transfer_action);
        cloudMac = AppSharedPreferences.getString("last_cloud_mac");
    }

    private void startCountDown() {
        // Each successful request creates and starts a new timer in this field, and onDestroy
        // cancels the one it holds.
        countDownTimer = new CountDownTimer(COUNTDOWN_MS, COUNTDOWN_INTERVAL_MS) {
            @Override
            public void onFinish() {
                // Restores the get-code button once the countdown ends.
                getCodeButton.setClickable(true);
                getCodeButton.setEnabled(true);
                getCodeButton.setText(getString(com.huawei.netopen.common.R.string.change_pwd_get_verify_code));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(millisUntilFinished / COUNTDOWN_INTERVAL_MS
                        + getString(com.huawei.netopen.common.R.string.second));
            }
        }.start();
    }

    private void requestVerifyCode() {
        if (!EDIT_MEMBER_FROM.equals(fromSource)) {
            return;
        }
        // The button is disabled before the request to block repeat taps. It is re-enabled on
        // error or by the countdown's onFinish.
        getCodeButton.setClickable(false);
        getCodeButton.setEnabled(false);
        VerifyCodeForTransferAdminParam verifyCodeParams = new VerifyCodeForTransferAdminParam();
        verifyCodeParams.setAccount(AppSharedPreferences.getString("accountID"));
        verifyCodeParams.setNewAccount(targetAccountId);
        if (supportEmail) {
            verifyCodeParams.setReceiveEmail(AppSharedPreferences.getString("email"));
        } else {
            String phone = AppSharedPreferences.getString("phone");
            // Prefixes the default area id when the number does not already start with it. With
            // area id A, "12345" becomes "+A 12345".
            if (!phone.startsWith("+" + BuildConfigHelper.getDefAreadId())) {
                phone = "+" + BuildConfigHelper.getDefAreadId() + " " + phone;
            }
            verifyCodeParams.setReceivePhone(phone);
        }
        // The role depends on the app type: business when AppIdUtil.isWeFttr() is true, family
        // otherwise.
        verifyCodeParams.setAcctRole(AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        verifyCodeParams.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        ModuleFactory.getUserSDKService().getVerifyCodeForTransferAdminRights(cloudMac, verifyCodeParams,
                new Callback<VerifyCode>() {
                    @Override
                    public void handle(VerifyCode verifyCode) {
                        // Stored for submitTransfer, which must send it together with the typed
                        // code.
                        sessionId = verifyCode.getSessionId();
                        if (supportEmail) {
                            noticeText.setText(getString(R.string.change_psw_have_send_email)
                                    + SecurityUtils.safeEmail(AppSharedPreferences.getString("email")));
                        } else {
                            noticeText.setText(getString(R.string.change_psw_have_send)
                                    + SecurityUtils.safePhone(AppSharedPreferences.getString("phone")));
                        }
                        // The countdown starts only after a successful send. A failed request
                        // leaves the button usable immediately.
                        startCountDown();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "", e);
                        // This one error code gets a dedicated message, and every other error is
                        // mapped through ErrorCode.getVerifyCodeErrorMsg.
                        if (TextUtils.equals("framwork.remote.Paramerror", e.getErrorCode())) {
                            ToastUtil.show(getApplicationContext(),
                                    getString(com.huawei.netopen.common.R.string.error_132));
                        } else {
                            ToastUtil.show(getApplicationContext(), ErrorCode.getVerifyCodeErrorMsg(e));
                        }
                        getCodeButton.setClickable(true);
                        getCodeButton.setEnabled(true);
                    }
                });
    }

    private void submitTransfer() {
        String verifyCode = codeInput.getInputText();
        // A blank code only shows a hint, and no request is sent.
        if (StringUtils.isBlank(verifyCode)) {
            ToastUtil.show(getApplicationContext(), R.string.family_bind_phone_inputcode_tip);
            return;
        }
        TransferAdminRightsParam param = new TransferAdminRightsParam();
        param.setAccountId(targetAccountId);
        param.setSessionId(sessionId);
        param.setVerifyCode(verifyCode);
        ModuleFactory.getUserSDKService().transferAdminRights(cloudMac, param,
                new Callback<TransferAdminRightsResult>() {
                    @Override
                    public void handle(TransferAdminRightsResult transferAdminRightsResult) {
                        // Only a successful result changes anything. An unsuccessful one shows no
                        // message.
                        if (transferAdminRightsResult.isSuccess()) {
                            // Downgrades the stored role to common member before logging out and
                            // restarting at login, since the current user is no longer admin.
                            AppSharedPreferences.setString("isUserManger",
                                    UserManagerType.IS_COMMON.getValue());
                            ToastUtil.show(getApplicationContext(), R.string.transfer_success);
                            LogoutUtil.getInstance().logOut(TransferAdminActivity.this);
                            IntentUtil.startLoginActivitySingleTask(TransferAdminActivity.this);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_admin;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.huawei.netopen.common.R.id.iv_top_left) {
            finish();
        } else if (id == R.id.btn_transfer_admin) {
            submitTransfer();
        } else if (id == R.id.getcodeBtn) {
            requestVerifyCode();
        }
    }

    private class VerifyCodeWatcher extends TextUtil.CommonTextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field directly rather than the callback's text, enabling the button for
            // any non-empty code.
            transferButton.setEnabled(!TextUtils.isEmpty(codeInput.getText().toString()));
        }
    }
}
