/*
 * Transfers a family's admin rights from the logged-in account to another account, which needs a
 * verification code sent by email or SMS. Intent extras supply the target account, device ID,
 * origin screen and delivery channel. The code button calls the SDK, stores the returned session
 * ID in sessionId and starts a 60-second countdown that keeps the button disabled. The transfer
 * button is enabled only while the code field has text. It sends the target account, the stored
 * session ID and the typed code, and on success records the user as a common member, logs out and
 * returns to the login screen. countDownTimer is cancelled in onDestroy.
 */
package com.huawei.netopen.homenetwork.setting.activity;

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
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForTransferAdminParam;

import java.util.Locale;

/**
 * 家庭管理员转让界面
 */
public class TransferAdminV2Activity extends UIActivity implements View.OnClickListener {
    /**
     * Countdown length in milliseconds, so 60 seconds before the code button re-enables.
     */
    private static final int COUNTDOWN_MILLIS = 60 * 1000;

    /**
     * Tick period; also the divisor that turns the remaining milliseconds into whole seconds.
     */
    private static final int COUNTDOWN_INTERVAL_MILLIS = 1000;

    private static final String EXTRA_ACCOUNT_ID = "accountId";

    private static final String EXTRA_DEVICE_ID = "deviceId";

    private static final String EXTRA_SUPPORT_EMAIL = "SupportEmail";

    private static final String EXTRA_ADMIN_EMAIL = "adminEmail";

    private static final String EXTRA_FROM = "From";

    /**
     * Compared with the "From" extra; verification codes are requested only when the screen was
     * opened from this origin, spelling included.
     */
    private static final String EDIT_MEMBER_FROM = "editDamilyMember";

    /**
     * When the SDK returns this error code, the error_132 message is shown instead of the generic
     * verify-code message.
     */
    private static final String PARAM_ERROR_CODE = "framwork.remote.Paramerror";

    private static final String logTag = TransferAdminV2Activity.class.getCanonicalName();

    private String sourceFrom;

    private String deviceId;

    private String targetAccountId;

    private String adminEmail;

    private EditTextWithClear verifyCodeInput;

    private Button transferButton;

    private TextView noticeText;

    private TextView getCodeButton;

    /**
     * Filled by a successful code request; a transfer submitted before that sends an empty session
     * ID.
     */
    private String sessionId = "";

    private boolean supportEmail;

    /**
     * Kept so onDestroy can cancel a running countdown; null until the first code is sent.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_admin_v2;
    }

    @Override
    protected void setStatusBar(int colorId, boolean lightStatusBar, boolean lightNavigationBar) {
        super.setStatusBar(R.color.bg_gray_new, true, lightNavigationBar);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Reads the intent extras and wires the controls. The delivery channel comes from the
     * "SupportEmail" extra, and its masked email or phone sets the notice text.
     */
    private void initView() {
        verifyCodeInput = findViewById(R.id.verify_code_text);
        verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeInput.addTextChangedListener(new VerifyCodeWatcher());
        //从哪个页面跳转过来 （“editDamilyMember” --from编辑家庭成员页面）
        sourceFrom = getIntent().getStringExtra(EXTRA_FROM);
        getCodeButton = findViewById(R.id.get_code_btn);
        getCodeButton.setOnClickListener(this);
        transferButton = findViewById(R.id.btn_transfer_admin_v2);
        transferButton.setOnClickListener(this);
        // Starts disabled; VerifyCodeWatcher enables it once the code field holds text.
        transferButton.setEnabled(false);
        targetAccountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        noticeText = findViewById(R.id.transfer_notice_v2);
        supportEmail = getIntent().getBooleanExtra(EXTRA_SUPPORT_EMAIL, false);
        if (supportEmail) {
            adminEmail = getIntent().getStringExtra(EXTRA_ADMIN_EMAIL);
            noticeText.setText(String.format(Locale.ENGLISH,
                getString(R.string.send_email_verify_code_tip), SecurityUtils.safeEmail(adminEmail)));
        }
        else {
            String phone = AppSharedPreferences.getString("phone");
            // With no stored phone, the notice keeps the layout's default text.
            if (!phone.isEmpty()) {
                noticeText.setText(String.format(Locale.ENGLISH,
                    getString(R.string.send_phone_verify_code_tip),
                    SecurityUtils.safePhone(phone)));
            }
        }
        ImageView editBackImage1 = findViewById(R.id.iv_top_left_v2);
        editBackImage1.setOnClickListener(this);
        TextView titleTV = findViewById(R.id.tv_top_title_v2);
        titleTV.setText(com.huawei.netopen.module.setting.R.string.family_transfer_action);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
    }

    /**
     * Each tick shows the whole seconds left; integer division truncates, so 45,999 ms shows "45".
     * onFinish restores the button text and re-enables the button that requestVerifyCode disabled.
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL_MILLIS) {
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(
                    millisUntilFinished / COUNTDOWN_INTERVAL_MILLIS + getString(
                        com.huawei.netopen.common.R.string.second));
            }

            public void onFinish() {
                getCodeButton.setClickable(true);
                getCodeButton.setEnabled(true);
                getCodeButton.setText(getString(com.huawei.netopen.common.R.string.receiveVerify));
            }
        }.start();
    }

    /**
     * Cancels the countdown so its callbacks don't update views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_left_v2) {
            finish();
        }
        else if (id == R.id.btn_transfer_admin_v2) {
            submitTransfer();
        }
        else if (id == R.id.get_code_btn) {
            requestVerifyCode();
        }
    }

    /**
     * Does nothing unless the screen was opened from the member-edit page. The button is disabled
     * before the request so repeated taps can't send parallel requests; the callbacks re-enable
     * it, right away on failure and after the countdown on success.
     */
    private void requestVerifyCode() {
        if (EDIT_MEMBER_FROM.equals(sourceFrom)) {
            getCodeButton.setClickable(false);
            getCodeButton.setEnabled(false);
            VerifyCodeForTransferAdminParam param = new VerifyCodeForTransferAdminParam();
            param.setAccount(AppSharedPreferences.getString("accountID"));
            param.setNewAccount(targetAccountId);
            if (supportEmail) {
                param.setReceiveEmail(adminEmail);
            }
            else {
                param.setReceivePhone(AppSharedPreferences.getString("phone"));
            }
            // The account role sent depends on the app flavor that AppIdUtil reports: business for
            // that flavor, family for all others.
            if (AppIdUtil.isWeFttr()) {
                // WeFttr 应用使用 ACCT_ROLE_BUSINESS
                param.setAcctRole(AcctRole.ACCT_ROLE_BUSINESS);
            }
            else {
                // 其他应用使用 ACCT_ROLE_FAMILY
                param.setAcctRole(AcctRole.ACCT_ROLE_FAMILY);
            }
            param.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
            ModuleFactory.getUserSDKService()
                .getVerifyCodeForTransferAdminRights(deviceId, param, new Callback<VerifyCode>() {
                    @Override
                    public void handle(VerifyCode info) {
                        // Keeps the session ID that submitTransfer must send together with the
                        // typed code.
                        sessionId = info.getSessionId();

                        if (supportEmail) {
                            noticeText.setText(getString(com.huawei.netopen.module.setting.R.string.change_psw_have_send_email)
                                + SecurityUtils.safeEmail(adminEmail));
                        }
                        else {
                            noticeText.setText(getString(com.huawei.netopen.module.setting.R.string.change_psw_have_send)
                                + SecurityUtils.safePhone(AppSharedPreferences.getString("phone")));
                        }
                        startCountdown();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(logTag, "get verify code failed %s", e.toString());

                        if (TextUtils.equals(PARAM_ERROR_CODE, e.getErrorCode())) {
                            ToastUtil.show(getApplicationContext(), getString(com.huawei.netopen.common.R.string.error_132));
                        } else {
                            ToastUtil.show(getApplicationContext(), ErrorCode.getVerifyCodeErrorMsg(e));
                        }
                        // After a failure the button is usable again right away, since no
                        // countdown was started.
                        getCodeButton.setClickable(true);
                        getCodeButton.setEnabled(true);
                    }
                });
        }
    }

    /**
     * Blank input shows a prompt and makes no request. Otherwise the target account, the session
     * from the last code request and the typed code go to the SDK for this device.
     */
    private void submitTransfer() {
        String verifyCode = this.verifyCodeInput.getInputText();
        if (StringUtils.isBlank(verifyCode)) {
            ToastUtil.show(getApplicationContext(),
                com.huawei.netopen.module.setting.R.string.family_bind_phone_inputcode_tip);
            return;
        }
        TransferAdminRightsParam param = new TransferAdminRightsParam();
        param.setAccountId(targetAccountId);
        param.setSessionId(sessionId);
        param.setVerifyCode(verifyCode);
        ModuleFactory.getUserSDKService()
            .transferAdminRights(deviceId, param, new Callback<TransferAdminRightsResult>() {
                @Override
                public void handle(TransferAdminRightsResult info) {
                    if (info.isSuccess()) {
                        // The local role is downgraded before logout, so the stored flag already
                        // reads "common" when the login screen opens.
                        AppSharedPreferences.setString("isUserManger", UserManagerType.IS_COMMON.getValue());
                        ToastUtil.show(getApplicationContext(),
                            com.huawei.netopen.module.setting.R.string.transfer_success);
                        // #转让成功后退出登录并回到登录页
                        LogoutUtil.getInstance().logOut(TransferAdminV2Activity.this);
                        IntentUtil.startLoginActivitySingleTask(TransferAdminV2Activity.this);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    // Maps the SDK error code to a message; the button stays enabled, so the user
                    // can correct the code and resubmit.
                    ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            });
    }

    /**
     * Re-checks the whole field after every edit, so clearing it disables the transfer button
     * again.
     */
    private class VerifyCodeWatcher extends TextUtil.CommonTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            transferButton.setEnabled(!TextUtils.isEmpty(verifyCodeInput.getText().toString()));
        }
    }
}
