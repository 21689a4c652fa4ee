/*
 * Transfers the family admin role to the account named by the accountId extra after a verification
 * code check. requestVerifyCode runs only when the From extra is "editDamilyMember". It sends a
 * code to the stored email or phone, keeps the returned sessionId and starts a 60-second countdown
 * on the code button. Typing in the code box enables the transfer button through CodeTextWatcher.
 * transferAdminRights then sends the account ID, session ID and code to the gateway named by
 * cloudMac. On success the local user is marked as a common user, the activities are closed and
 * navigation moves on.
 */
package com.huawei.netopen.homenetwork.settingv2;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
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

import java.util.Locale;

import unnamed.AppManager;
import unnamed.PreferenceStore;

/**
 * 转移管理员权限
 *
 */
public class TransferAdminV2Activity extends UIActivity implements View.OnClickListener {
    /**
     * 验证码输入框
     */
    private EditTextWithClear inputEditText;

    /**
     * 获取验证码按钮
     */
    private TextView getCodeButton;

    /**
     * 发送方式提示
     */
    private TextView noticeText;

    /**
     * 确认转移按钮
     */
    private HwButton transferButton;

    /**
     * 验证码 倒计时60s
     */
    private static final int COUNTDOWN_MS = 60 * 1000;

    /**
     * 验证码 倒计时间隔
     */
    private static final int COUNTDOWN_INTERVAL_MS = 1000;

    /**
     * The only From value that lets a code request go out; from any other source the get-code tap
     * does nothing.
     */
    private static final String ACTION_EDIT_MEMBER = "editDamilyMember";

    private static final String EXTRA_FROM = "From";

    private static final String EXTRA_ACCOUNT_ID = "accountId";

    /**
     * Intent extra that chooses email over phone for both the notice text and where the code is
     * sent.
     */
    private static final String EXTRA_SUPPORT_EMAIL = "SupportEmail";

    private static final String TAG = TransferAdminV2Activity.class.getName();

    /**
     * Stays empty until a code request succeeds, so a transfer tried before that sends an empty
     * session ID.
     */
    private String sessionId = "";

    /**
     * A new timer is created on each successful code request, and onDestroy cancels and clears it.
     */
    private CountDownTimer countDownTimer;

    private String accountId;

    private String fromSource;

    /**
     * Gateway MAC read from last_cloud_mac in initViews and passed to both SDK calls.
     */
    private String cloudMac;

    private boolean supportEmail;

    /**
     * Error code that gets the specific error_132 toast instead of the generic mapped message.
     */
    private static final String ERROR_PARAM = "framwork.remote.Paramerror";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_admin_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Cancelling stops onTick and onFinish from touching the button after the activity is
            // destroyed.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void startCountDown() {
        countDownTimer = new CountDownTimer(COUNTDOWN_MS, COUNTDOWN_INTERVAL_MS) {
            @Override
            public void onFinish() {
                // When the countdown ends the button is re-enabled and its original label
                // restored, so a new code can be requested.
                getCodeButton.setClickable(true);
                getCodeButton.setEnabled(true);
                getCodeButton.setText(getString(R.string.receiveVerify));
            }

            @Override
            public void onTick(long s) {
                // s is the milliseconds left and integer division truncates, so 59500 shows as 59
                // followed by the seconds label.
                getCodeButton.setText(s / 1000 + getString(R.string.second));
            }
        };
        countDownTimer.start();
    }

    private void initViews() {

        inputEditText = findViewById(R.id.verify_code_text);
        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);// （数字）
        inputEditText.addTextChangedListener(new CodeTextWatcher());
        fromSource = getIntent().getStringExtra(EXTRA_FROM);
        getCodeButton = findViewById(R.id.get_code_btn);
        getCodeButton.setOnClickListener(this);

        transferButton = findViewById(R.id.btn_transfer_admin_v2);
        transferButton.setOnClickListener(this);
        // The button starts disabled and is enabled by CodeTextWatcher once the code box has text.
        transferButton.setEnabled(false);

        accountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        supportEmail = getIntent().getBooleanExtra(EXTRA_SUPPORT_EMAIL, false);
        noticeText = findViewById(R.id.transfer_notice_v2);
        // The notice shows a masked email, or a masked phone when one is stored; with an empty
        // phone the layout's text is kept.
        if (supportEmail) {
            String email = PreferenceStore.getString("email");
            noticeText.setText(String.format(Locale.ENGLISH,getString(R.string.send_email_verify_code_tip), SecurityUtils.safeEmail(email)));
        } else {
            String phoneNum = PreferenceStore.getString("phone");
            if (!phoneNum.isEmpty()) {
                noticeText.setText(String.format(Locale.ENGLISH,getString(R.string.send_phone_verify_code_tip),SecurityUtils.safePhone(phoneNum)));
            }
        }
        findViewById(R.id.iv_top_left_v2).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_top_title_v2)).setText(R.string.family_transfer_action);
        cloudMac = PreferenceStore.getString("last_cloud_mac");

    }

    @Override
    public void onClick(View v) {
        // A single listener serves the back arrow, the transfer button and the code button, told
        // apart by view ID.
        if (v.getId() == R.id.iv_top_left_v2) {
            finish();
        } else if (v.getId() == R.id.btn_transfer_admin_v2) {
            transferAdminRights();
        } else if (v.getId() == R.id.get_code_btn) {
            requestVerifyCode();
        }
    }

    @Override
    protected void setStatusBar(int color, boolean isFontColorDark, boolean isCompatible) {
        super.setStatusBar(R.color.bg_gray_new, true, isCompatible);
    }

    private void requestVerifyCode() {
        if (ACTION_EDIT_MEMBER.equals(fromSource)) {
            // 请求发送验证码
            getCodeButton.setClickable(false);
            getCodeButton.setEnabled(false);

            VerifyCodeForTransferAdminParam param = new VerifyCodeForTransferAdminParam();
            param.setAccount(PreferenceStore.getString("accountID"));
            param.setNewAccount(accountId);
            if (supportEmail) {
                param.setReceiveEmail(PreferenceStore.getString("email"));
            } else {
                String validPhoneNumber = PreferenceStore.getString("phone");
                // The default area ID and a space are prefixed unless the number already starts
                // with it, so 5551234 becomes the area ID, a space and 5551234.
                if (!validPhoneNumber.startsWith(AreaUtil.getDefAreaId())) {
                    validPhoneNumber = AreaUtil.getDefAreaId() + " " + validPhoneNumber;
                }
                param.setReceivePhone(validPhoneNumber);
            }
            // The role sent with the request follows RoleUtil: business for business users, family
            // otherwise.
            AcctRole acctRole = RoleUtil.isBusinessRole() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY;
            param.setAcctRole(acctRole);
            ModuleFactory.getUserSDKService()
                    .getVerifyCodeForTransferAdminRights(cloudMac, param, new Callback<VerifyCode>() {
                        @Override
                        public void handle(VerifyCode result) {
                            // Kept for transferAdminRights, which must send the same session as
                            // the code.
                            sessionId = result.getSessionId();
                            if (supportEmail){
                                // After sending, the notice changes to a sent message with the
                                // masked destination.
                                noticeText.setText(getString(R.string.change_psw_have_send_email) + SecurityUtils.safeEmail(PreferenceStore.getString("email")));
                            }else {
                                noticeText.setText(
                                        getString(R.string.change_psw_have_send) + SecurityUtils.safePhone(PreferenceStore.getString("phone")));
                            }
                            // The countdown starts only after a successful send, so the button
                            // stays disabled from the tap until the timer ends.
                            startCountDown();
                        }

                        @Override
                        public void exception(ActionException e) {
                            Logger.error(TAG, "get verify code failed %s", e.toString());
                            if (TextUtils.equals(ERROR_PARAM, e.getErrorCode())) {
                                ToastUtil.show(getApplicationContext(),
                                        getString(R.string.error_132));
                            } else {
                                ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                            }
                            // On failure the button is re-enabled at once, with no countdown, so
                            // the user can retry.
                            getCodeButton.setClickable(true);
                            getCodeButton.setEnabled(true);
                        }
                    });
        }
    }

    private void transferAdminRights() {
        String verifyCode = inputEditText.getInputText();
        // A blank code is rejected with a toast before any SDK call, which also catches
        // whitespace-only input that enabled the button.
        if (StringUtils.isBlank(verifyCode)) {
            ToastUtil.show(getApplicationContext(),
                    R.string.family_bind_phone_inputcode_tip);
            return;
        }

        TransferAdminRightsParam param = new TransferAdminRightsParam();
        param.setAccountId(accountId);
        // Uses the session from the last successful code request, which pairs the entered code
        // with that send.
        param.setSessionId(sessionId);
        param.setVerifyCode(verifyCode);

        ModuleFactory.getUserSDKService()
                .transferAdminRights(cloudMac, param, new Callback<TransferAdminRightsResult>() {
                    @Override
                    public void handle(TransferAdminRightsResult result) {
                        // A reply that is not a success shows nothing and leaves the user on this
                        // screen.
                        if (result.isSuccess()) {
                            // The stored role is downgraded to a common user before the activities
                            // are closed.
                            PreferenceStore.putString("isUserManger",
                                    UserManagerType.IS_COMMON.getValue());
                            ToastUtil.show(getApplicationContext(),
                                    R.string.transfer_success);
                            AppManager.getInstance().finishAllActivities(TransferAdminV2Activity.this);
                            NavigationUtil.navigateAfterAdminTransfer(TransferAdminV2Activity.this);
                        }
                    }

                    @Override
                    public void exception(ActionException paramActionException) {
                        ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(
                                paramActionException.getErrorCode()));
                    }
                });
    }
    /**
     * 验证码输入框的文字监听器。
     */
    private class CodeTextWatcher extends TextUtil.CommonTextWatcher {
        /**
         * onTextChanged 监听输入框内容改变事件
         *
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enabled for any non-empty text, so deleting the whole code disables the button
            // again.
            transferButton.setEnabled(!TextUtils.isEmpty(inputEditText.getText().toString()));
        }

    }
}
