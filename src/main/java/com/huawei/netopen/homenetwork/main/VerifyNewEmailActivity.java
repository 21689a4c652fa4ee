/*
 * Second step of binding a new e-mail address: the screen shows the address from the intent, runs
 * a resend countdown, and submits the typed code with the current session id to bindUserInfo. init
 * finds the views, adds the listeners and then loads the intent data, and loading the intent
 * starts the first countdown. sessionId starts from the intent and is replaced whenever a resent
 * code returns a new one, so a submission uses the latest session. A successful bind stores the
 * address in PreferenceStore and, depending on skipType, opens a home screen chosen by app mode
 * and role or returns to AccountSafeActivity.
 */
package com.huawei.netopen.homenetwork.main;

import com.huawei.netopen.module.home.activity.MainActivity;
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
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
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

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AppModeHelper;
import unnamed.PreferenceStore;

public class VerifyNewEmailActivity extends SecureBaseActivity
{
    private static final String TAG = VerifyNewEmailActivity.class.getName();

    private static final int DEFAULT_STATE = 1;

    private static final int DEFAULT_TYPE = 1;

    /**
     * Countdown start value in seconds; num counts down from it and is restored to it whenever a
     * countdown completes.
     */
    private static final int COUNTDOWN_SECONDS = 59;

    private HwButton commitButton;

    private TextView txtEmail;

    private EditText edtVerifyCode;

    private TextView txtTime;

    private String email;

    private String sessionId;

    private String skipType;

    /**
     * Remaining seconds of the current countdown; read and written only inside updateCountdown,
     * which runs on the UI thread.
     */
    private int num = COUNTDOWN_SECONDS;

    /**
     * Single-thread scheduler of the running countdown, or null when none runs.
     */
    private ScheduledExecutorService executorService;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_verify_new_email;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // Order matters: loadIntentData writes into txtEmail and starts the countdown that drives
        // txtTime, so the views must be found first.
        initViews();
        bindListeners();
        loadIntentData();
    }

    private void initViews()
    {
        ((ImageView) findViewById(R.id.iv_top_left)).setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.bindphone_inputcode_title);
        txtEmail = findViewById(R.id.verify_txtOldEmail);
        edtVerifyCode = findViewById(R.id.modify_edtVerifyCode);
        txtTime = findViewById(R.id.modify_txtTime);
        commitButton = findViewById(R.id.modify_btnCommit);
        // Commit stays disabled until the code field has text; the text watcher switches it
        // afterward.
        setCommitEnabled(false);

        edtVerifyCode.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    private void bindListeners()
    {
        edtVerifyCode.addTextChangedListener(createCodeTextWatcher());

        txtTime.setOnClickListener(this::onResendClicked);
        commitButton.setOnClickListener(this::onCommitClicked);
    }

    private void loadIntentData()
    {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or missing extras leave email, sessionId and skipType null, which
            // later makes submitBindEmail log an error instead of calling the SDK.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                email = bundle.getString("new_email");
                sessionId = bundle.getString("SessionId");
                skipType = bundle.getString("skipType");
            }
        }

        txtEmail.setText(getString(R.string.widget_text_verify_new_email) + email);

        // Starting the countdown here keeps the resend label disabled from the first tick.
        startCountdown();
    }

    private void onBackClicked(View view)
    {
        finish();
    }

    private void onResendClicked(View view)
    {
        requestVerifyCode();
    }

    private void onCommitClicked(View view)
    {
        submitBindEmail();
    }

    private void requestVerifyCode()
    {
        // The countdown restarts before the request is sent, so the resend label stays locked even
        // if the request then fails.
        startCountdown();

        VerifyCodeForBindParam codeForBindParam = new VerifyCodeForBindParam();
        codeForBindParam.setBindType(BindType.EMAIL);
        codeForBindParam.setAccount(email);
        codeForBindParam.setAcctRole(RoleUtil.isBusinessRole() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        ModuleFactory.getUserSDKService().getVerifyCodeForBind(codeForBindParam, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode code)
            {
                if (code != null) {
                    // A fresh session id replaces the one from the intent; a null result keeps the
                    // old one.
                    sessionId = code.getSessionId();
                }
            }

            @Override
            public void exception(ActionException exception)
            {
                Logger.error(TAG, "getVerifyCodeForBind failed %s", exception.toString());
                ToastUtil.show(VerifyNewEmailActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    private void startCountdown()
    {
        // Stopping first means at most one scheduler ticks at a time, so a restart never doubles
        // the tick rate.
        stopCountdown();
        executorService = Executors.newScheduledThreadPool(1);
        // Ticks begin immediately and then every second; each tick only posts updateCountdown to
        // the UI thread, because the scheduler thread must not touch views.
        executorService.scheduleAtFixedRate(this::onCountdownTick, 0, 1, TimeUnit.SECONDS);
    }

    private void stopCountdown()
    {
        // shutdown stops further periodic runs, and nulling the field lets a later call see that
        // no countdown is running.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
            executorService = null;
        }
    }

    private void onCountdownTick()
    {
        runOnUiThread(this::updateCountdown);
    }

    private void updateCountdown()
    {
        // Trace from num = 59: the first tick shows 58, the 59th tick shows 0, and the 60th, about
        // 59 seconds after start, finds num at 0, re-enables the resend label, resets num to 59
        // and stops the scheduler.
        if (num <= 0) {
            txtTime.setText(R.string.receiveVerify);
            num = COUNTDOWN_SECONDS;
            txtTime.setEnabled(true);

            stopCountdown();
        }
        else {
            num--;
            String second = getResources().getString(R.string.second);
            txtTime.setText(num + second);
            txtTime.setEnabled(false);
        }
    }

    private void submitBindEmail()
    {
        String verifyCode = edtVerifyCode.getText().toString();

        // All three values must be non-empty; otherwise nothing is sent and only an error is
        // logged.
        if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(sessionId)) {
            BindUserInfoParam uInfoParam = new BindUserInfoParam();
            uInfoParam.setBindType(BindType.EMAIL);
            uInfoParam.setAccount(email);
            uInfoParam.setSecurityCode(verifyCode);
            uInfoParam.setSessionId(sessionId);
            ModuleFactory.getUserSDKService().bindUserInfo(uInfoParam, new Callback<BindUserInfoResult>() {
                @Override
                public void handle(BindUserInfoResult result)
                {
                    if (result != null && result.isSuccess()) {
                        PreferenceStore.putString("email",email);
                        // skipType "main_activity" picks a home screen: MainActivity in main mode,
                        // LinkHomeMainActivity for the link-home role, HomeActivity otherwise; any
                        // other skipType returns to AccountSafeActivity.
                        if (TextUtils.equals(skipType, "main_activity")) {
                            if (AppModeHelper.isMainMode()) {
                                NavigationUtil.jumpTo(VerifyNewEmailActivity.this, MainActivity.class);
                            }
                            else if (RoleUtil.isLinkHome()) {
                                NavigationUtil.jumpTo(VerifyNewEmailActivity.this, LinkHomeMainActivity.class);
                            }
                            else {
                                NavigationUtil.jumpTo(VerifyNewEmailActivity.this, HomeActivity.class);
                            }
                        }
                        else {
                            Intent intent = new Intent(VerifyNewEmailActivity.this, AccountSafeActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing AccountSafeActivity and
                            // drops the activities above it instead of stacking another copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        // This screen closes after either navigation.
                        finish();
                    }
                    else {
                        ToastUtil.show(VerifyNewEmailActivity.this, R.string.operate_failed);
                    }
                }

                @Override
                public void exception(ActionException exception)
                {
                    Logger.error(TAG, "bindUserInfo failed %s", exception.toString());
                    ToastUtil.show(VerifyNewEmailActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
            });
        }
        else {
            Logger.error(TAG, "bindNewEmail->verifyCode or mNewEmail is null!");
        }
    }

    @Override
    protected void onDestroy()
    {
        // Stopping the scheduler here keeps ticks from posting updates to a destroyed activity.
        stopCountdown();
        super.onDestroy();
    }

    private void setCommitEnabled(boolean enabled)
    {
        commitButton.setEnabled(enabled);
        // The selected state follows the enabled state, so styling keyed to either one matches.
        commitButton.setSelected(enabled);
    }

    private TextWatcher createCodeTextWatcher()
    {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Any non-empty text enables commit; the code's length or format is not checked
                // here.
                setCommitEnabled(!TextUtils.isEmpty(s));
            }
        };
    }
}
