/*
 * Second-factor screen for login: it shows the value passed in EXTRA_PHONE_NUM in a tip, lets the
 * user request a code through the SDK and type it, and returns the LoginInfo from a successful
 * check to the caller with RESULT_OK. A successful code request starts a 60-second countdown that
 * disables the resend label until it ends; the timer is cancelled on success and in onDestroy.
 * Failures from either SDK call are shown and logged, and the user stays on the screen.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.tools.CountDownTimerUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Locale;

/**
 * 双重验证Activity
 *
 */
public class LoginDoubleCheckActivity extends SecureBaseActivity {

    /**
     * Intent extra key for the value shown in the tip text.
     */
    public static final String EXTRA_PHONE_NUM = "phoneNum";

    /**
     * Result extra key under which the verified LoginInfo returns to the caller.
     */
    public static final String EXTRA_LOGIN_INFO = "double_check_login_info";

    /**
     * Total countdown length; with 1000 ms ticks the label shows whole seconds left counting down
     * from about 60.
     */
    private static final long COUNT_DOWN_MILLIS = 60000L;

    private static final long TICK_INTERVAL_MILLIS = 1000L;

    private static final int SECOND_MILLIS = 1000;

    private static final String LOG_TAG = LoginDoubleCheckActivity.class.getSimpleName();

    private TextView titleView;

    private ImageView leftButton;

    private ImageView rightButton;

    private HwButton confirmButton;

    private EditTextWithClear verifyCodeInput;

    private TextView verifyCodeTimeView;

    private TextView tipView;

    /**
     * Created only after a successful code request, so it may still be null when cancelled.
     */
    private CountDownTimerUtils countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_double_check;
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound first because the text and listener setup use them.
        bindViews();
        initTexts();
        bindListeners();
    }

    private void verifyCode() {
        // Nothing is sent for blank input; otherwise the trimmed code is checked, and success
        // stops the countdown and finishes with the login result while failure shows the mapped
        // error text.
        if (!checkInputNotEmpty()) {
            return;
        }
        showWaitingScreen();
        ModuleFactory.getUserSDKService().checkMultiFactorCode(verifyCodeInput.getText().toString().trim(),
                new Callback<LoginInfo>() {
                    @Override
                    public void handle(LoginInfo info) {
                        dismissWaitingScreen();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        finishWithLoginInfo(info);
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        ToastUtil.show(LoginDoubleCheckActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        Logger.error(LOG_TAG, e.toString());
                    }
                });
    }

    /**
     * Hands the verified login back to the caller's onActivityResult with RESULT_OK and closes.
     */
    private void finishWithLoginInfo(LoginInfo info) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LOGIN_INFO, info);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    private void startCountDown() {
        // Each tick shows whole seconds by integer division, so 42500 ms shows 42 followed by the
        // seconds unit, and keeps the label disabled; at the end the label shows the receive text
        // and is enabled again.
        countDownTimer = new CountDownTimerUtils(COUNT_DOWN_MILLIS, TICK_INTERVAL_MILLIS, new CountDownTimerUtils.CountDownCallback() {
            @Override
            public void onFinish() {
                verifyCodeTimeView.setText(R.string.receiveVerify);
                verifyCodeTimeView.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                String second = millisUntilFinished / SECOND_MILLIS
                        + getResources().getString(R.string.second);
                verifyCodeTimeView.setText(second);
                verifyCodeTimeView.setEnabled(false);
            }
        });
        countDownTimer.start();
    }

    private void initTexts() {
        titleView.setText(R.string.authentication);
        titleView.setTextColor(getResources().getColor(R.color.black));
        rightButton.setVisibility(View.GONE);
        verifyCodeTimeView.setText(R.string.change_pwd_get_verify_code);
        // Formats the tip with an English locale and the value from EXTRA_PHONE_NUM.
        tipView.setText(String.format(Locale.ENGLISH, getString(R.string.verify_code_tip),
                getIntent().getStringExtra(EXTRA_PHONE_NUM)));
    }

    private void bindListeners() {
        leftButton.setOnClickListener(this::onBackClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        verifyCodeTimeView.setOnClickListener(this::onResendClick);
    }

    private void bindViews() {
        titleView = findViewById(R.id.iv_top_title);
        leftButton = findViewById(R.id.iv_top_left);
        rightButton = findViewById(R.id.iv_top_right);
        confirmButton = findViewById(R.id.confirm_verify_code);
        verifyCodeInput = findViewById(R.id.input_verify_code);
        verifyCodeTimeView = findViewById(R.id.verify_code_time);
        tipView = findViewById(R.id.verify_tip);
    }

    private boolean checkInputNotEmpty() {
        String verifyCode = verifyCodeInput.getText().toString();
        // Blank or whitespace-only input is rejected with a message before any request.
        if (StringUtils.isBlank(verifyCode)) {
            ToastUtil.show(this, R.string.error_verification_empty);
            return false;
        }
        return true;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {
        verifyCode();
    }

    private void onResendClick(View view) {
        // A new code is requested only when AppUiHelper allows it; the label is also disabled
        // while the countdown runs.
        if (AppUiHelper.canResendCode()) {
            requestVerifyCode();
        }
    }

    private void requestVerifyCode() {
        showWaitingScreen();
        ModuleFactory.getUserSDKService().getMultiFactorCode(new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                dismissWaitingScreen();
                // Only a result reporting success starts the countdown; otherwise the waiting
                // screen is simply hidden.
                if (result.isSuccess()) {
                    startCountDown();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(LoginDoubleCheckActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(LOG_TAG, e.toString());
            }
        });
    }
}
