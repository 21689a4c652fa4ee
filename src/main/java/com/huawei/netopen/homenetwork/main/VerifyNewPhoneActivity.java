/*
 * Second step of binding a new phone number: it shows the number from the launching intent, runs a
 * one-second countdown that locks the resend label, and sends the typed code to the user SDK. init
 * sets up the widgets first, then the listeners, then the data, so the view fields exist before
 * listeners or data code use them. sessionId comes from the intent and is replaced by each resend
 * that returns one; bindNewPhone needs it along with the code and number. After a successful bind,
 * the number and area id are saved to preferences and the screen either goes home or returns to
 * the account safety screen.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.module.mysetting.activity.AccountSafeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AppModeHelper;
import unnamed.PreferenceStore;

/**
 * 重新设置手机号码，输入验证码界面
 */

public class VerifyNewPhoneActivity extends SecureBaseActivity {

    private static final String TAG = VerifyNewPhoneActivity.class.getName();

    /**
     * Starts empty but becomes null if the intent bundle lacks the key; TextUtils.isEmpty in
     * bindNewPhone rejects both cases.
     */
    private String newPhone = "";

    /**
     * Area prefix shown before the number. When AreaUtil.isAddArea() is true it is also joined to
     * the number for both SDK requests. initData falls back to "+86" when it is blank.
     */
    private String areaId;

    /**
     * Session that goes with the verify code. It comes from the intent, is overwritten by each
     * resend that returns a result, and must be non-empty for bindNewPhone to send anything.
     */
    private String sessionId;

    /**
     * Seconds taken off secondCount on each tick.
     */
    private static final int TICK_STEP = 1;

    /**
     * Seconds between ticks of the scheduler.
     */
    private static final int TICK_PERIOD = 1;

    /**
     * Value secondCount starts from and is reset to when a countdown ends.
     */
    private static final int COUNTDOWN_SECONDS = 59;

    /**
     * Single-thread scheduler that drives the countdown. It is set to null after shutdown, so the
     * checks in the tick and in onDestroy skip it.
     */
    private ScheduledExecutorService executorService;

    private TextView tv_phone;

    private HwButton btn_commit;

    private TextView tv_countdown;

    private EditText et_verifyCode;

    private ImageView iv_verify_clear;

    /**
     * "main_activity" sends the user home after binding; any other value, including null, returns
     * to AccountSafeActivity.
     */
    private String skipType;

    /**
     * Seconds left in the current countdown. It is only read and written inside the runnable
     * posted to the main thread.
     */
    private int secondCount = COUNTDOWN_SECONDS;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_new_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initWidget();
        initListener();
        initData();
    }

    private void initListener() {
        et_verifyCode.addTextChangedListener(createTextWatcher());
        // The tick disables this label while counting, so a resend can only be requested once the
        // count reaches zero and the label is enabled again.
        tv_countdown.setOnClickListener(this::requestPhoneVerifyCode);
        btn_commit.setOnClickListener(v -> bindNewPhone());
        iv_verify_clear.setOnClickListener(v -> et_verifyCode.setText(""));
    }

    private void startCountdown() {
        executorService = Executors.newScheduledThreadPool(1);
        // this::runOnUiThread binds to the private no-argument method below, because Runnable.run
        // takes no arguments. The first tick fires at delay 0, then one fires every TICK_PERIOD
        // second.
        executorService.scheduleAtFixedRate(this::runOnUiThread, 0, TICK_PERIOD, TimeUnit.SECONDS);
    }

    private void bindNewPhone() {
        String verifyCode = et_verifyCode.getText().toString();
        // If the code, number or session is blank, the method only logs and returns, and the user
        // sees nothing. An empty code cannot get here in practice, because the commit button stays
        // disabled while the field is empty.
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(sessionId)) {
            Logger.error(TAG, "bindNewPhone->verifyCode or mNewPhone is null!");
            return;
        }
        BindUserInfoParam userInfoParam = new BindUserInfoParam();
        userInfoParam.setBindType(BindType.PHONE);
        // The account must be built the same way as in requestPhoneVerifyCode, so the server
        // matches the code to the same account string.
        userInfoParam.setAccount(AreaUtil.isAddArea()
                ? AreaUtil.combineArea(areaId, newPhone) : newPhone);
        userInfoParam.setSecurityCode(verifyCode);
        userInfoParam.setSessionId(sessionId);
        ModuleFactory.getUserSDKService().bindUserInfo(userInfoParam, new Callback<BindUserInfoResult>() {
            @Override
            public void handle(BindUserInfoResult obj) {
                // A null result, or one with isSuccess() false, shows a generic failure toast and
                // keeps this screen open so the user can try again.
                if (obj == null || !obj.isSuccess()) {
                    ToastUtil.show(VerifyNewPhoneActivity.this, R.string.operate_failed);
                    return;
                }
                // The new number and area id are saved before navigating, so the next screen reads
                // the updated values.
                PreferenceStore.putString("phone", newPhone);
                PreferenceStore.putString("area_id", areaId);

                if (TextUtils.equals(skipType, "main_activity")) {
                    NavigationUtil.navigateToHome(VerifyNewPhoneActivity.this);
                } else {
                    Intent intent = new Intent(VerifyNewPhoneActivity.this, AccountSafeActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an AccountSafeActivity already on the back
                    // stack and finishes the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Runs in both branches, so this screen never stays behind the destination.
                finish();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "bindUserInfo failed %s", exception);
                // The SDK error code is mapped to a user-facing message. On failure the screen
                // stays open.
                ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    /**
     * Enabled and selected are always set together, so the two states never differ.
     */
    private void setCommitEnabled(boolean b) {
        btn_commit.setEnabled(b);
        btn_commit.setSelected(b);
    }

    private TextWatcher createTextWatcher() {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field disables commit and hides the clear icon; any character enables
                // commit and shows the icon.
                setCommitEnabled(!TextUtils.isEmpty(s));
                iv_verify_clear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        };
    }

    private void initData() {
        // The stored area id is only a starting value. Whenever the intent has extras, the bundle
        // value replaces it, even when that value is null. The blank check below then falls back
        // to "+86".
        areaId = PreferenceStore.getString("area_id");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                newPhone = bundle.getString("new_phone");
                areaId = bundle.getString("area_id");
                sessionId = bundle.getString("SessionId");
                skipType = bundle.getString("skipType");
            }
        }
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }
        // Joins the label, area id and number with single spaces. Locale.ENGLISH keeps the
        // formatting independent of the device locale.
        tv_phone.setText(String.format(Locale.ENGLISH, "%s %s %s",
                getString(R.string.widget_text_verify_newPhone), areaId, newPhone));
        // The countdown starts as soon as the screen opens, so the resend label is locked for the
        // first round.
        startCountdown();
    }

    private void initWidget() {
        ImageView iv_top_left = findViewById(R.id.iv_top_left);
        iv_top_left.setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.bindphone_inputcode_title);
        tv_phone = findViewById(R.id.verify_txtOldPhoneNum);
        et_verifyCode = findViewById(R.id.modify_edtVerifyCode);
        tv_countdown = findViewById(R.id.modify_txtTime);
        btn_commit = findViewById(R.id.modify_btnCommit);
        iv_verify_clear = findViewById(R.id.iv_verify_code_del);
        // Commit starts disabled until the text watcher sees a non-empty code.
        setCommitEnabled(false);
        et_verifyCode.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    private void requestPhoneVerifyCode(View view) {
        // The countdown restarts before the request is sent, whether or not the request later
        // succeeds.
        startCountdown();
        VerifyCodeForBindParam param = new VerifyCodeForBindParam();
        param.setBindType(BindType.PHONE);
        param.setAccount(AreaUtil.isAddArea() ? AreaUtil.combineArea(areaId, newPhone) : newPhone);
        param.setAcctRole(RoleUtil.isBusinessRole() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        ModuleFactory.getUserSDKService().getVerifyCodeForBind(param, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode obj) {
                // A null result keeps the previous sessionId.
                if (obj != null) {
                    sessionId = obj.getSessionId();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getVerifyCodeForBind failed, error=%s", exception.toString());
                ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    /**
     * Each tick counts down by one second. Starting from 59, the ticks at 0 s through 58 s show 58
     * down to 0 and keep the label disabled. The tick at 59 s restores the resend text, resets
     * secondCount to 59, enables the label and stops the scheduler.
     */
    private void runOnUiThread() {
        runOnUiThread(() -> {
            // The reset happens before the shutdown, so the next startCountdown begins again from
            // COUNTDOWN_SECONDS.
            if (secondCount <= 0) {
                tv_countdown.setText(R.string.receiveVerify);
                secondCount = COUNTDOWN_SECONDS;
                tv_countdown.setEnabled(true);
                if (executorService != null && !executorService.isShutdown()) {
                    executorService.shutdown();
                    executorService = null;
                }
            } else {
                // For example, 59 becomes 58 on the first tick, and the label shows 58 followed by
                // the localized seconds suffix.
                secondCount -= TICK_STEP;
                String s = getResources().getString(R.string.second);
                tv_countdown.setText(secondCount + s);
                tv_countdown.setEnabled(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the scheduler so no tick runs after the activity is destroyed.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
            executorService = null;
        }
        super.onDestroy();
    }
}
