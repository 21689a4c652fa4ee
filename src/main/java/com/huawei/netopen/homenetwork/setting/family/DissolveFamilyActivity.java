/*
 * Lets the user hand admin rights to another account after confirming with an SMS verification
 * code. initView calls playEnterAnimation, which reads the "From" and "accountId" extras, wires
 * the three clickable views to onClick, shows the masked stored phone and caches the cloud MAC.
 * The get-code button (restartApp) asks the user SDK for a code, but only when launched with From
 * equal to FROM_EDIT_MEMBER. On success it stores the returned sessionId and starts a countdown
 * that keeps the button disabled. The confirm button (playExitAnimation) needs that sessionId and
 * a typed code before calling transferAdminRights, and success marks the stored user as a common
 * user.
 */
package com.huawei.netopen.homenetwork.setting.family;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.enums.user.UserManagerTpye;
import unnamed.CallbackLogger;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;
import unnamed.StringUtils2;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.EditTextWithClear;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForTransferAdminParam;

public class DissolveFamilyActivity extends UIActivity implements View.OnClickListener {
    /**
     * Total countdown of 60,000 ms; with the 1,000 ms interval the button counts down second by
     * second before onFinish restores it.
     */
    private static final int COUNTDOWN_TOTAL_MS = 60 * 1000;

    private static final int COUNTDOWN_INTERVAL_MS = 1000;

    private static final String TAG = DissolveFamilyActivity.class.getCanonicalName();
    /**
     * Value of the "From" extra that enables code requests in restartApp; any other value, or no
     * extra, makes the get-code button do nothing.
     */
    private static final String FROM_EDIT_MEMBER = "editDamilyMember";

    private EditTextWithClear verifyCodeText;

    private String from;

    /**
     * Account that receives admin rights, taken from the "accountId" extra; sent as the new
     * account when requesting a code and as the target of the transfer.
     */
    private String accountId;

    private TextView noticeText;

    private Button getCodeButton;

    /**
     * Stays empty until a code request succeeds, and playExitAnimation refuses to submit while it
     * is empty, so get-code must succeed before confirming; each later successful request
     * overwrites it.
     */
    private String sessionId = "";

    /**
     * Null until the first successful code request; each success creates a new timer, and
     * onDestroy cancels the current one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Read from "last_cloud_mac" once at setup and passed to both SDK calls.
     */
    private String cloudMac;

    /**
     * Binds views and reads launch data; runs once from initView, so the click handlers can rely
     * on every field set here.
     */
    private void playEnterAnimation() {
        verifyCodeText = findViewById(R.id.verifycodeText);
        // Numeric keypad for the verification code.
        verifyCodeText.setInputType(InputType.TYPE_CLASS_NUMBER);

        from = getIntent().getStringExtra("From");
        getCodeButton = findViewById(R.id.getcodeBtn);
        getCodeButton.setOnClickListener(this);

        Button dissolveFamilyButton = findViewById(R.id.dissolveFamily);
        dissolveFamilyButton.setOnClickListener(this);

        accountId = getIntent().getStringExtra("accountId");

        noticeText = findViewById(R.id.dissolve_notice);
        String phone = PreferenceStore.getString("phone");
        // With no stored phone the notice keeps its layout text; otherwise it shows the send
        // prompt followed by the masked number.
        if (!phone.isEmpty()) {
            noticeText.setText(getString(R.string.change_psw_send_verification_code) + SystemUtils.maskPhoneNumber(phone));
        }

        ImageView backImage = findViewById(R.id.topdefault_leftbutton);
        backImage.setOnClickListener(this);

        cloudMac = PreferenceStore.getString("last_cloud_mac");
    }

    /**
     * 点击解散家庭按钮后的事件
     */
    private void playExitAnimation() {
        // The session id from the code request is sent together with the typed code, so there is
        // nothing to submit without it.
        if (StringUtils2.isEmpty(sessionId)) {
            ToastUtil.show(getApplicationContext(), R.string.please_require_verifyCode_first);
            return;
        }
        String verifyCode = verifyCodeText.getInputText();
        if (StringUtils2.isEmpty(verifyCode)) {
            ToastUtil.show(getApplicationContext(), R.string.family_bind_phone_inputcode_tip);
            return;
        }

        // The transfer request combines the target account, the session from the code request and
        // the typed code.
        TransferAdminRightsParam transferParam = new TransferAdminRightsParam();
        transferParam.setAccountId(accountId);
        transferParam.setSessionId(sessionId);
        transferParam.setVerifyCode(verifyCode);

        UserSDKService userService = ModuleFactory.getUserSDKService();
        TransferAdminRightsCallback isSuccessCallback = new TransferAdminRightsCallback();
        userService.transferAdminRights(cloudMac, transferParam, isSuccessCallback);
    }

    /**
     * Handles the transfer reply; a reply whose isSuccess is false does nothing, so the screen
     * stays unchanged and shows no message.
     */
    private class TransferAdminRightsCallback implements Callback<TransferAdminRightsResult> {
        public void onTransferResult(TransferAdminRightsResult result) {
            if (result.isSuccess()) {
                // The current user is stored as a common user because admin rights now belong to
                // accountId; PrivacyManager.apply then receives this activity.
                PreferenceStore.putString("isUserManger", UserManagerTpye.IS_COMMON.getValue());
                ToastUtil.show(getApplicationContext(), R.string.transfer_success);
                PrivacyManager.getInstance().apply(DissolveFamilyActivity.this);
            }
        }

        @Override
        public void exception(ActionException exception) {
            // SDK failures show the message mapped from the error code.
            ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
        }

        @Override
        public void handle(TransferAdminRightsResult result) {
            onTransferResult(result);
        }
    }

    /**
     * 点击GetCode按钮后的事件
     */
    private void restartApp() {
        if (FROM_EDIT_MEMBER.equals(from)) {
            // The button is disabled before the request so repeated taps cannot send duplicate
            // requests; only the exception path or the countdown's onFinish enables it again.
            getCodeButton.setClickable(false);
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(getResources().getColor(R.color.prompt));

            VerifyCodeForTransferAdminParam param = new VerifyCodeForTransferAdminParam();
            // The old account is the stored "accountID", the new one is accountId, and the code
            // goes to the stored phone.
            String accountOld = PreferenceStore.getString("accountID");
            param.setAccount(accountOld);
            param.setNewAccount(accountId);
            String phone = PreferenceStore.getString("phone");
            param.setReceivePhone(phone);

            UserSDKService userService = ModuleFactory.getUserSDKService();
            userService.getVerifyCodeForTransferAdminRights(cloudMac, param,
                new Callback<VerifyCode>() {
                    public void onVerifyCodeResult(VerifyCode verifyCode) {
                        sessionId = verifyCode.getSessionId();
                        noticeText.setText(getString(R.string.change_psw_have_send)
                            + SystemUtils.maskPhoneNumber(PreferenceStore.getString("phone")));
                        // Starting the countdown here keeps the button disabled for the full 60
                        // seconds after a successful send.
                        startCountDown();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        CallbackLogger.error(TAG, "", exception);
                        // This remote error code gets its own message; every other code is mapped
                        // by ErrorMessageUtil.
                        if (TextUtils.equals("framwork.remote.Paramerror", exception.getErrorCode())) {
                            ToastUtil.show(getApplicationContext(), getString(R.string.error_132));
                        }
                        else {
                            ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                        }

                        // A failed request re-enables the button at once, so the user can retry
                        // without waiting for a countdown.
                        getCodeButton.setClickable(true);
                        getCodeButton.setEnabled(true);
                        getCodeButton.setTextColor(getResources().getColor(R.color.linkhome_blue));
                    }

                    @Override
                    public void handle(VerifyCode verifyCode) {
                        onVerifyCodeResult(verifyCode);
                    }
                });
        }
    }

    private void startCountDown() {
        countDownTimer = new CountDownTimer(COUNTDOWN_TOTAL_MS, COUNTDOWN_INTERVAL_MS) {
            @Override
            public void onFinish() {
                // When the countdown ends, the button is clickable again in the active colour with
                // its original label.
                getCodeButton.setClickable(true);
                getCodeButton.setEnabled(true);
                getCodeButton.setTextColor(getResources().getColor(R.color.linkhome_blue));
                getCodeButton.setText(getString(R.string.change_pwd_get_verify_code));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, e.g. 42,700 ms left divided by 1,000 is
                // 42, shown as 42 followed by the R.string.second text.
                getCodeButton.setText((millisUntilFinished / COUNTDOWN_INTERVAL_MS) + getString(R.string.second));
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void initView(Bundle bundle) {
        playEnterAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dissolve_family;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks and onFinish from touching the button after the activity is gone;
        // null records that no timer is running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Dispatches the three views registered in playEnterAnimation; any other id is ignored.
        switch (view.getId()) {
            case R.id.topdefault_leftbutton:
                finish();
                break;

            case R.id.getcodeBtn:
                restartApp();
                break;

            case R.id.dissolveFamily:
                playExitAnimation();
                break;

            default:
                break;
        }
    }
}
