/*
 * Hands the caller's admin rights to another account after checking a verification code sent by
 * email or phone. A code request succeeds only when the screen was opened from the
 * "editDamilyMember" source; it stores a session ID and starts a 60-second countdown before the
 * request button works again. Submitting sends the new account ID, that session ID and the typed
 * code through the user SDK service for the saved cloud MAC. On success, the stored manager flag
 * is lowered to common, this screen closes and the app goes home. The transfer button is enabled
 * only while the code field has text, and onDestroy cancels any running countdown.
 */
package com.huawei.netopen.homenetwork.setting.family;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.AppManager;
import unnamed.PreferenceStore;

/**
 * 转让管理员
 *
 */
public class TransferAdminActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = TransferAdminActivity.class.getName();

    /**
     * Must match the "From" extra exactly, or requestVerifyCode returns without doing anything.
     */
    private static final String EDIT_MEMBER_SOURCE = "editDamilyMember";

    /**
     * 60000 ms with 1000 ms ticks means the countdown label updates about once a second for a
     * minute.
     */
    private static final int COUNTDOWN_MILLIS = 60000;

    private static final int COUNTDOWN_INTERVAL_MILLIS = 1000;

    private static final String FROM_EXTRA_KEY = "From";

    private static final String ACCOUNT_ID_EXTRA_KEY = "accountId";

    private static final String SUPPORT_EMAIL_EXTRA_KEY = "SupportEmail";

    private static final String MASK_PLACEHOLDER = "****";

    private EditTextWithClear verifyCodeInput;

    private TextView getCodeButton;

    private HwButton transferButton;

    private TextView noticeText;

    private String fromSource;

    /**
     * Stays empty until a code request succeeds, and is sent as-is with the transfer.
     */
    private String sessionId = "";

    private String newAccountId;

    /**
     * Decides whether the notice text and the code destination use the stored email or the stored
     * phone.
     */
    private boolean supportEmail;

    /**
     * Read once in initViews and passed to both SDK calls.
     */
    private String cloudMac;

    /**
     * Kept so onDestroy can cancel the countdown before the views go away.
     */
    private CountDownTimer countDownTimer;

    private void startCountDown() {
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL_MILLIS) {
            @Override
            public void onFinish() {
                // When time runs out, the button is clickable and enabled again with its original
                // label.
                getCodeButton.setClickable(true);
                getCodeButton.setEnabled(true);
                getCodeButton.setText(getString(R.string.change_pwd_get_verify_code));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 45300 ms left shows 45 followed by the
                // seconds text.
                getCodeButton.setText(millisUntilFinished / 1000 + getString(R.string.second));
            }
        }.start();
    }

    private void initViews() {
        verifyCodeInput = findViewById(R.id.verifycodeText);
        // Restricts the keyboard to digits.
        verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeInput.addTextChangedListener(new ButtonStateWatcher());
        fromSource = getIntent().getStringExtra("From");
        getCodeButton = findViewById(R.id.getcodeBtn);
        getCodeButton.setOnClickListener(this);

        transferButton = findViewById(R.id.btn_transfer_admin);
        transferButton.setOnClickListener(this);
        // Starts disabled; ButtonStateWatcher enables it once a code is typed.
        transferButton.setEnabled(false);

        newAccountId = getIntent().getStringExtra(ACCOUNT_ID_EXTRA_KEY);

        noticeText = findViewById(R.id.transfer_notice);

        supportEmail = getIntent().getBooleanExtra(SUPPORT_EMAIL_EXTRA_KEY, false);
        // Shows where the code will go, masked, before anything is sent; if the stored phone is
        // empty the notice is left unchanged.
        if (supportEmail) {
            String email = PreferenceStore.get("email");
            noticeText.setText(getString(R.string.change_psw_send_verification_email_code) + SecurityUtils.safeEmail(email));
        } else {
            String phone = PreferenceStore.get("phone");
            if (!phone.isEmpty()) {
                noticeText.setText(getString(R.string.change_psw_send_verification_code) + SecurityUtils.safePhone(phone));
            }
        }

        ImageView leftButton = findViewById(R.id.iv_top_left);
        leftButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.family_transfer_action);
        // 获取一下当前的云桥
        cloudMac = PreferenceStore.get("last_cloud_mac");
    }

    private void requestVerifyCode() {
        // Any other source returns silently, leaving the button enabled.
        if (!EDIT_MEMBER_SOURCE.equals(fromSource)) {
            return;
        }
        // Disabled while the request is in flight; it is re-enabled on failure or when the
        // countdown finishes.
        getCodeButton.setClickable(false);
        getCodeButton.setEnabled(false);

        VerifyCodeForTransferAdminParam param = new VerifyCodeForTransferAdminParam();
        param.setAccount(PreferenceStore.get("accountID"));
        param.setNewAccount(newAccountId);

        if (supportEmail) {
            param.setReceiveEmail(PreferenceStore.get("email"));
        } else {

            String phone = PreferenceStore.get("phone");
            // If the default area ID is A and the phone P does not start with it, the value sent
            // is "A P" with a space between.
            if (!phone.startsWith(AreaUtil.getDefAreaId())) {
                phone = AreaUtil.getDefAreaId() + " " + phone;
            }
            param.setReceivePhone(phone);
        }
        // 获取当前的用户角色传递过去
        param.setAcctRole(RoleUtil.isBusinessAccount() ?
                AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        ModuleFactory.getUserSDKService().getVerifyCodeForTransferAdminRights(cloudMac, param, new Callback<VerifyCode>() {

            @Override
            public void handle(VerifyCode verifyCode) {
                // Saved for submitTransfer, which must send the session from the latest successful
                // request.
                sessionId = verifyCode.getSessionId();
                if (supportEmail) {
                    noticeText.setText(getString(R.string.change_psw_have_send_email)
                            + SecurityUtils.safeEmail(PreferenceStore.get("email")));
                } else {
                    noticeText.setText(getString(R.string.change_psw_have_send)
                            + SecurityUtils.safePhone(PreferenceStore.get("phone")));
                }
                // The countdown starts only on success, so the button stays disabled until it
                // ends.
                startCountDown();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "", exception);
                // This one error code gets its own message; every other code goes through
                // ErrorMessageUtil.
                if (TextUtils.equals("framwork.remote.Paramerror", exception.getErrorCode())) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.error_132));
                } else {
                    ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
                // On failure the button is enabled at once, so the user can retry without waiting.
                getCodeButton.setClickable(true);
                getCodeButton.setEnabled(true);
            }
        });
    }

    private void submitTransfer() {
        String verifyCode = verifyCodeInput.getInputText();
        // The watcher only checks for non-empty text, so a code of only spaces is caught here and
        // no request is made.
        if (StringUtils.isBlank(verifyCode)) {
            ToastUtil.show(getApplicationContext(), R.string.family_bind_phone_inputcode_tip);
            return;
        }
        TransferAdminRightsParam param = new TransferAdminRightsParam();
        // 新的管理员的账号
        param.setAccountId(newAccountId);
        param.setSessionId(sessionId);
        param.setVerifyCode(verifyCode);
        // Transfers admin rights to newAccountId for the saved cloud MAC.
        ModuleFactory.getUserSDKService().transferAdminRights(cloudMac, param, new Callback<TransferAdminRightsResult>() {
            @Override
            public void handle(TransferAdminRightsResult result) {
                // A result that is not successful gives no feedback and leaves the screen open.
                if (result.isSuccess()) {
                    // After handing over admin rights, this account is stored locally as a common
                    // user.
                    PreferenceStore.put("isUserManger", UserManagerType.IS_COMMON.getValue());
                    ToastUtil.show(getApplicationContext(), R.string.transfer_success);
                    // Closes this screen through AppManager before going to the home screen.
                    AppManager.getInstance().finishActivity(TransferAdminActivity.this);
                    NavigationUtil.navigateToHome(TransferAdminActivity.this);
                }

            }

            @Override
            public void exception(ActionException exception) {
                ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_admin;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks no longer update a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.btn_transfer_admin) {
            submitTransfer();
        } else if (id == R.id.getcodeBtn) {
            requestVerifyCode();
        }
    }

    private class ButtonStateWatcher extends TextUtil.CommonTextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-checked on every edit, so clearing the field disables the transfer button again.
            transferButton.setEnabled(!TextUtils.isEmpty(verifyCodeInput.getText().toString()));
        }
    }

}
