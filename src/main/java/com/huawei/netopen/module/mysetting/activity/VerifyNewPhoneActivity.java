/*
 * Confirms a new phone number for the account, taking the number, area code, session and return
 * target from the intent. The screen shows the prompt, area code and number, starts a 59-second
 * resend countdown, and enables submit once a code is typed. Both the bind call and the resend
 * request send the number to the user SDK, joined with the area code through AreaUtil when
 * AreaUtil.isAddArea() is true. A successful bind caches the phone and area code and then routes
 * the user home or back to AccountSafeV2Activity. A resend replaces sessionId with the SDK's
 * reply.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.HomeNavigationProvider;

/**
 * It is used to verify security code and replace phone number
 */
public class VerifyNewPhoneActivity extends SecureBaseActivity {
    private static final String TAG = VerifyNewPhoneActivity.class.getName();

    /**
     * The first tick at delay 0 lowers 59 to 58, so the label counts 58 down to 0 and the 60th
     * tick, about 59 seconds in, resets it.
     */
    private static final int COUNT_DOWN_SECONDS = 59;

    /**
     * Period in seconds between ticks, since the schedule uses TimeUnit.SECONDS.
     */
    private static final int COUNT_DOWN_PERIOD = 1;

    private static final int THREAD_POOL_SIZE = 1;

    private TextView tvNewPhone;

    private EditText etVerifyCode;

    private TextView tvTime;

    private Button btnCommit;

    /**
     * Clear button for the code field; shown only while the field has text.
     */
    private ImageView ivVerifyCodeDel;

    /**
     * Seconds left before a resend is allowed; changed only on the UI thread inside the tick and
     * reset to COUNT_DOWN_SECONDS at zero.
     */
    private int countDown = COUNT_DOWN_SECONDS;

    /**
     * Null when no countdown is running; the tick clears it when the countdown ends, and onDestroy
     * clears it too.
     */
    private ScheduledExecutorService scheduledExecutor;

    /**
     * Starts as an empty string, but a bundle without "new_phone" sets it to null; both cases make
     * bindNewPhone return early.
     */
    private String newPhone = "";

    /**
     * Comes from the caller's extras and is overwritten by each successful resend reply; an empty
     * value blocks binding.
     */
    private String sessionId;

    /**
     * Area code shown beside the number, sent with it when AreaUtil.isAddArea() is true, and
     * cached after a successful bind.
     */
    private String areaId;

    /**
     * Only "main_activity" routes to a home screen after binding; any other value returns to
     * AccountSafeV2Activity.
     */
    private String skipType;

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.mysetting.R.layout.activity_verify_new_phone;
    }

    /**
     * Views are looked up first because the listeners and initData write to those fields.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
        initData();
    }

    private void btnEnable(boolean isEnable) {
        btnCommit.setEnabled(isEnable);
        btnCommit.setSelected(isEnable);
    }

    private void initData() {
        // The cached area id survives only when there is no intent or no extras; otherwise the
        // bundle's "area_id" replaces it, even with null.
        areaId = AppSharedPreferences.getString("area_id");
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                newPhone = bundle.getString("new_phone");
                areaId = bundle.getString("area_id");
                sessionId = bundle.getString("SessionId");
                skipType = bundle.getString("skipType");
            }
        }

        // Any null or empty result falls back to "+86", so the label and the account value always
        // carry an area code.
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }
        // Joins prompt, area code and number with single spaces, for example the prompt text, then
        // "+86", then the number as returned by SecurityUtils.safePhone.
        tvNewPhone.setText(
                String.format(
                        Locale.ENGLISH,
                        "%s %s %s",
                        getString(com.huawei.netopen.module.mysetting.R.string.widget_text_verify_newPhone),
                        areaId,
                        SecurityUtils.safePhone(newPhone)));
        // The countdown begins at once, so resend is disabled for about the first 59 seconds.
        startCountDown();
    }

    private void initView() {
        ((ImageView) findViewById(com.huawei.netopen.common.R.id.iv_top_left)).setOnClickListener(v -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.module.mysetting.R.string.bindphone_inputcode_title);

        tvNewPhone = findViewById(com.huawei.netopen.module.mysetting.R.id.verify_txtOldPhoneNum);
        etVerifyCode = findViewById(com.huawei.netopen.module.mysetting.R.id.modify_edtVerifyCode);
        tvTime = findViewById(com.huawei.netopen.module.mysetting.R.id.modify_txtTime);
        btnCommit = findViewById(com.huawei.netopen.module.mysetting.R.id.modify_btnCommit);
        ivVerifyCodeDel = findViewById(com.huawei.netopen.module.mysetting.R.id.iv_verify_code_del);
        btnEnable(false);
        etVerifyCode.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    private void setListener() {
        etVerifyCode.addTextChangedListener(createTextWatcher());
        tvTime.setOnClickListener(v -> requestVerifyCode());
        btnCommit.setOnClickListener(v -> bindNewPhone());
        // Clearing the text triggers the watcher, which disables submit and hides this icon again.
        ivVerifyCodeDel.setOnClickListener(v -> etVerifyCode.setText(""));
    }

    private void bindNewPhone() {
        String verifyCode = etVerifyCode.getText().toString();
        // The SDK is never called without a code, a number and a session; the user gets no
        // message, only a log line.
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(sessionId)) {
            Logger.error(TAG, "bindNewPhone->verifyCode or mNewPhone is null!");
            return;
        }
        BindUserInfoParam bindUserInfoParam = new BindUserInfoParam();
        bindUserInfoParam.setBindType(BindType.PHONE);
        // The same isAddArea check is used in requestVerifyCode, so the code request and the bind
        // send the account in the same form.
        if (AreaUtil.isAddArea()) {
            bindUserInfoParam.setAccount(AreaUtil.combineArea(areaId, newPhone));
        } else {
            bindUserInfoParam.setAccount(newPhone);
        }
        bindUserInfoParam.setSecurityCode(verifyCode);
        bindUserInfoParam.setSessionId(sessionId);
        ModuleFactory.getUserSDKService()
                .bindUserInfo(
                        bindUserInfoParam,
                        new Callback<BindUserInfoResult>() {
                            @Override
                            public void handle(BindUserInfoResult result) {
                                // A null result and a failed one show the same generic toast and
                                // keep the screen open.
                                if (null == result || !result.isSuccess()) {
                                    ToastUtil.show(VerifyNewPhoneActivity.this,
                                            com.huawei.netopen.common.R.string.operate_failed);
                                    return;
                                }
                                // Phone and area id are cached only after the server confirms, so
                                // a failed bind leaves the stored values unchanged.
                                AppSharedPreferences.setString("phone", newPhone);
                                AppSharedPreferences.setString("area_id", areaId);
                                if (TextUtils.equals(skipType, "main_activity")) {
                                    HomeNavigationProvider home = ModuleFactory.getHomeModule();
                                    if (LoginUtil.isLocalLogin()) {
                                        IntentUtil.goActivity(VerifyNewPhoneActivity.this, home.getHomeActivityClass());
                                    } else {
                                        IntentUtil.goActivity(VerifyNewPhoneActivity.this, home.getMainActivityClass());
                                    }
                                } else {
                                    Intent intent = new Intent(VerifyNewPhoneActivity.this, AccountSafeV2Activity.class);
                                    // Brings an AccountSafeV2Activity already in the back stack
                                    // forward and clears the screens above it, rather than opening
                                    // a new copy.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                finish();
                            }

                            @Override
                            public void exception(ActionException actionException) {
                                Logger.error(TAG, "bindUserInfo failed %s", actionException);
                                // The application context is used for the toast, so it does not
                                // depend on this activity still being shown.
                                ToastUtil.show(
                                        getApplicationContext(), ErrorCode.getErrorMsg(actionException.getErrorCode()));
                            }
                        });
    }

    private TextWatcher createTextWatcher() {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state and the clear icon both follow whether the field is empty.
                btnEnable(!TextUtils.isEmpty(s));
                ivVerifyCodeDel.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        };
    }

    private void requestVerifyCode() {
        // Counting starts before the request is sent, so the label is disabled even when the
        // request fails.
        startCountDown();
        VerifyCodeForBindParam verifyCodeForBindParam = new VerifyCodeForBindParam();
        verifyCodeForBindParam.setBindType(BindType.PHONE);
        if (AreaUtil.isAddArea()) {
            verifyCodeForBindParam.setAccount(AreaUtil.combineArea(areaId, newPhone));
        } else {
            verifyCodeForBindParam.setAccount(newPhone);
        }
        verifyCodeForBindParam.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        ModuleFactory.getUserSDKService()
                .getVerifyCodeForBind(
                        verifyCodeForBindParam,
                        new Callback<VerifyCode>() {
                            @Override
                            public void handle(VerifyCode verifyCode) {
                                // A null reply keeps the previous sessionId, so an earlier code
                                // can still be bound.
                                if (null != verifyCode) {
                                    sessionId = verifyCode.getSessionId();
                                }
                            }

                            @Override
                            public void exception(ActionException actionException) {
                                Logger.error(TAG, "getVerifyCodeForBind failed, error=%s", actionException.toString());
                                ToastUtil.show(
                                        VerifyNewPhoneActivity.this.getApplicationContext(),
                                        ErrorCode.getVerifyCodeErrorMsg(actionException));
                            }
                        });
    }

    private void startCountDown() {
        // A new single-thread scheduler is made on each call; tvTime stays disabled while ticking,
        // so a tap can start another countdown only after the previous one has reset and set this
        // field to null.
        scheduledExecutor = Executors.newScheduledThreadPool(THREAD_POOL_SIZE);
        scheduledExecutor.scheduleAtFixedRate(
                () ->
                        runOnUiThread(
                                () -> {
                                    // Zero ends the countdown: the label goes back to its request
                                    // text, becomes clickable, and countDown is restored for the
                                    // next round.
                                    if (countDown <= 0) {
                                        tvTime.setText(com.huawei.netopen.common.R.string.receiveVerify);
                                        countDown = COUNT_DOWN_SECONDS;
                                        tvTime.setEnabled(true);
                                        if (null != scheduledExecutor && !scheduledExecutor.isShutdown()) {
                                            // Shutting down cancels the periodic task, and setting
                                            // the field to null lets onDestroy skip it.
                                            scheduledExecutor.shutdown();
                                            scheduledExecutor = null;
                                        }
                                        return;
                                    }
                                    countDown--;
                                    String second = getResources().getString(com.huawei.netopen.common.R.string.second);
                                    // For example, countDown 58 shows "58" followed by the
                                    // localized seconds suffix.
                                    tvTime.setText(countDown + second);
                                    tvTime.setEnabled(false);
                                }),
                0,
                COUNT_DOWN_PERIOD,
                TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy() {
        // Stopping the scheduler here keeps queued ticks from changing views after the activity is
        // gone.
        if (null != scheduledExecutor && !scheduledExecutor.isShutdown()) {
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }
        super.onDestroy();
    }
}
