/*
 * Confirms a new email address for the account: the screen shows the address it was given, starts
 * a resend countdown, and submits the typed security code. init sets up the views, then the
 * listeners, then reads the intent extras, so the fields the click handlers use are filled before
 * any tap. Submitting sends the email, code and sessionId to the user SDK's bind call. On success
 * the email is cached and the user is sent either home or back to AccountSafeV2Activity. Asking
 * for a new code restarts the countdown and replaces sessionId with the one the SDK returns.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.HomeNavigationProvider;

/**
 * It is used to verify security code and replace email
 */
public class VerifyNewEmailActivity extends SecureBaseActivity {
    private static final String TAG = VerifyNewEmailActivity.class.getName();

    /**
     * Used with TimeUnit.SECONDS, so the countdown ticks once per second.
     */
    private static final int COUNT_DOWN_PERIOD = 1;

    /**
     * The first tick runs at once and lowers 59 to 58, so the label shows 58 down to 0 and resets
     * on the 60th tick, about 59 seconds after the start.
     */
    private static final int COUNT_DOWN_SECONDS = 59;

    private static final int THREAD_POOL_SIZE = 1;

    private TextView tvNewEmail;

    private EditText etVerifyCode;

    private TextView tvTime;

    private Button btnCommit;

    /**
     * Changed only inside the runOnUiThread block, so all reads and writes happen on the main
     * thread; it is restored to COUNT_DOWN_SECONDS whenever it reaches zero.
     */
    private int countDown = COUNT_DOWN_SECONDS;

    /**
     * Null when no countdown is running; replaced on each start and cleared when the countdown
     * ends or the activity is destroyed.
     */
    private ScheduledExecutorService scheduledExecutor;

    private String newEmail;

    /**
     * Starts as the caller's extra and is overwritten by the SDK reply after each new code
     * request; binding is refused while it is empty.
     */
    private String sessionId;

    /**
     * Only the value "main_activity" routes to a home screen after binding; any other value, null
     * included, returns to AccountSafeV2Activity.
     */
    private String skipType;

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.mysetting.R.layout.activity_verify_new_email;
    }

    /**
     * initView must run first because setListener and initData use the view fields it assigns.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
        initData();
    }

    /**
     * Enabled and selected are kept in step, so the button's selected styling matches whether it
     * can be clicked.
     */
    private void btnEnable(boolean isEnable) {
        btnCommit.setEnabled(isEnable);
        btnCommit.setSelected(isEnable);
    }

    /**
     * If the intent or its extras are missing, the three fields stay null and bindNewEmail later
     * returns early.
     */
    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                newEmail = bundle.getString("new_email");
                sessionId = bundle.getString("SessionId");
                skipType = bundle.getString("skipType");
            }
        }
        tvNewEmail.setText(getString(com.huawei.netopen.module.mysetting.R.string.widget_text_verify_new_email)
                + newEmail);
        // Starting the countdown here keeps the resend label disabled for about the first 59
        // seconds.
        startCountDown();
    }

    private void initView() {
        ((ImageView) findViewById(com.huawei.netopen.common.R.id.iv_top_left)).setOnClickListener(v -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.module.mysetting.R.string.bindphone_inputcode_title);

        tvNewEmail = findViewById(com.huawei.netopen.module.mysetting.R.id.verify_txtOldEmail);
        etVerifyCode = findViewById(com.huawei.netopen.module.mysetting.R.id.modify_edtVerifyCode);
        tvTime = findViewById(com.huawei.netopen.module.mysetting.R.id.modify_txtTime);
        btnCommit = findViewById(com.huawei.netopen.module.mysetting.R.id.modify_btnCommit);
        btnEnable(false);
        etVerifyCode.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    private void setListener() {
        etVerifyCode.addTextChangedListener(createTextWatcher());
        tvTime.setOnClickListener(v -> requestVerifyCode());
        btnCommit.setOnClickListener(v -> bindNewEmail());
    }

    private void bindNewEmail() {
        String verifyCode = etVerifyCode.getText().toString();
        // The SDK is never called without all three values; the user gets no toast, only a log
        // line.
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(newEmail) || TextUtils.isEmpty(sessionId)) {
            Logger.error(TAG, "bindNewEmail->verifyCode or mNewEmail is null!");
            return;
        }
        BindUserInfoParam param = new BindUserInfoParam();
        param.setBindType(BindType.EMAIL);
        param.setAccount(newEmail);
        param.setSecurityCode(verifyCode);
        param.setSessionId(sessionId);
        ModuleFactory.getUserSDKService().bindUserInfo(param, new Callback<BindUserInfoResult>() {
            @Override
            public void handle(BindUserInfoResult result) {
                // A null result and an unsuccessful one both show the same generic toast and leave
                // the screen open for another try.
                if (null == result || !result.isSuccess()) {
                    ToastUtil.show(VerifyNewEmailActivity.this, com.huawei.netopen.common.R.string.operate_failed);
                    return;
                }
                // The new email is cached only after the server confirms the bind.
                AppSharedPreferences.setString("email", newEmail);
                if (TextUtils.equals(skipType, "main_activity")) {
                    HomeNavigationProvider home = ModuleFactory.getHomeModule();
                    // Local login goes to the home activity class, any other login to the main
                    // activity class, both taken from the home module.
                    if (LoginUtil.isLocalLogin()) {
                        IntentUtil.goActivity(VerifyNewEmailActivity.this, home.getHomeActivityClass());
                    } else {
                        IntentUtil.goActivity(VerifyNewEmailActivity.this, home.getMainActivityClass());
                    }
                } else {
                    Intent intent = new Intent(VerifyNewEmailActivity.this, AccountSafeV2Activity.class);
                    // CLEAR_TOP reuses an AccountSafeV2Activity already in the back stack and
                    // removes the screens above it, instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "bindUserInfo failed %s", actionException.toString());
                ToastUtil.show(VerifyNewEmailActivity.this, ErrorCode.getErrorMsg(actionException.getErrorCode()));
            }
        });
    }

    private TextWatcher createTextWatcher() {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is clickable as soon as at least one character is typed; its length is
                // not checked.
                btnEnable(!TextUtils.isEmpty(s));
            }
        };
    }

    /**
     * The countdown starts before the request, so the label is disabled even if the request then
     * fails; a null reply keeps the old sessionId.
     */
    private void requestVerifyCode() {
        startCountDown();
        VerifyCodeForBindParam param = new VerifyCodeForBindParam();
        param.setBindType(BindType.EMAIL);
        param.setAccount(newEmail);
        param.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        ModuleFactory.getUserSDKService().getVerifyCodeForBind(param, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                if (null != verifyCode) {
                    sessionId = verifyCode.getSessionId();
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "getVerifyCodeForBind failed %s", actionException.toString());
                ToastUtil.show(VerifyNewEmailActivity.this, ErrorCode.getVerifyCodeErrorMsg(actionException));
            }
        });
    }

    private void startCountDown() {
        // Stopping any earlier scheduler keeps two tasks from lowering countDown twice in one
        // second.
        if (null != scheduledExecutor && !scheduledExecutor.isShutdown()) {
            scheduledExecutor.shutdown();
        }
        scheduledExecutor = Executors.newScheduledThreadPool(THREAD_POOL_SIZE);
        // The tick runs on the pool thread but hands all its work to the UI thread, because it
        // changes views.
        scheduledExecutor.scheduleAtFixedRate(() -> runOnUiThread(() -> {
            if (countDown <= 0) {
                tvTime.setText(com.huawei.netopen.common.R.string.receiveVerify);
                countDown = COUNT_DOWN_SECONDS;
                tvTime.setEnabled(true);
                if (null != scheduledExecutor && !scheduledExecutor.isShutdown()) {
                    // Shutting down cancels this periodic task; setting the field to null tells
                    // onDestroy and the next start that nothing is running.
                    scheduledExecutor.shutdown();
                    scheduledExecutor = null;
                }
                return;
            }
            countDown--;
            String second = getResources().getString(com.huawei.netopen.common.R.string.second);
            tvTime.setText(countDown + second);
            tvTime.setEnabled(false);
        }), 0, COUNT_DOWN_PERIOD, TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so that no queued tick changes views after the activity is destroyed.
        if (null != scheduledExecutor && !scheduledExecutor.isShutdown()) {
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }
        super.onDestroy();
    }
}
