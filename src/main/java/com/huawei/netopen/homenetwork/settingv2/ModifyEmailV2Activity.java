/*
 * Binds an email address to the user's account, or replaces the stored one, through a verification
 * code. requestVerifyCode validates the typed address, keeps it in newEmail and asks the SDK for a
 * bind code; on success it stores the session id and runs a one-second countdown that keeps the
 * get-code button disabled. bindEmail then sends that address, the typed code and the session id,
 * caches the email in PreferenceStore on success and navigates away. The "skipType" extra picks
 * the title and notice, the page reached after binding, and, under forced binding, whether back
 * needs a double press to exit the app.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.module.mysetting.activity.AccountSafeV2Activity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.module.home.activity.MainActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AppManager;
import unnamed.AppModeHelper;
import unnamed.PreferenceStore;

/**
 * 绑定邮箱页面v2
 */
public class ModifyEmailV2Activity extends SecureBaseActivity {
    
    private static final String LOG_TAG = ModifyEmailV2Activity.class.getSimpleName();
    
    /**
     * 退出应用间隔时长（毫秒）
     */
    private static final int EXIT_INTERVAL_MS = 2000;
    
    /**
     * Start value of the countdown. The first tick runs at once and shows 58, the tick about 58
     * seconds later shows 0, and the next one restores the button, so the button stays disabled
     * for about 59 seconds.
     */
    private static final int COUNTDOWN_SECONDS = 59;
    
    /**
     * Used as the pool's thread count, the tick period in seconds and the per-tick decrement, so
     * one thread ticks once a second and each tick removes one second.
     */
    private static final int DEFAULT_FLAG_ON = 1;
    
    private static final int DEFAULT_FLAG_ALT = 1;
    
    private ImageView backButton;
    
    private TextView titleView;
    
    private TextView modifyNoticeView;
    
    private ImageView clearEmailButton;
    
    private TextView bindNoticeView;
    
    private ImageView clearCodeButton;
    
    private TextView getCodeTimerView;
    
    private HwButton commitButton;
    
    private EditText verifyCodeEdit;
    
    private EditText newEmailEdit;
    
    /**
     * Session id returned with the verification code; bindEmail refuses to proceed while it is
     * empty, so a code must be requested first.
     */
    private String sessionId;
    
    /**
     * Address captured when a code is requested, not when committing; bindEmail sends this value,
     * so edits made to the field after requesting a code are not sent.
     */
    private String newEmail;
    
    /**
     * Value of the launching Intent's "skipType" extra; stays null when the Intent or extra is
     * missing.
     */
    private String sourceAction;
    
    /**
     * Seconds left on the current countdown; reset to the full count when a countdown ends.
     */
    private int countdownSeconds = COUNTDOWN_SECONDS;
    
    /**
     * Time of the previous exit-triggering back press; it starts at 0, so the first press is
     * always more than the interval away and only shows the hint.
     */
    private long lastBackPressTime;
    
    /**
     * Non-null only while a countdown is running; tickCountdown and onDestroy both shut it down
     * and clear it.
     */
    private ScheduledExecutorService countdownExecutor;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_email_v2;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initTitleState();
        bindListeners();
    }
    
    @Override
    protected void onDestroy() {
        // Stops a running countdown so no further tick is posted to this activity once it is
        // destroyed.
        if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
            countdownExecutor.shutdown();
            countdownExecutor = null;
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        // With forced binding on and skipType "main_activity" or "BindEmail", the back key goes
        // through the double-press exit and the event is consumed, so the page is not simply
        // closed.
        if (code == KeyEvent.KEYCODE_BACK && BuildConfigHelper.isForcibleBindingPhone() && (TextUtils.equals(sourceAction,
            "main_activity") || TextUtils.equals(sourceAction, "BindEmail"))) {
            handleExitPress();
            return true;
        }
        return super.onKeyDown(code, event);
    }
    
    private void initViews() {
        backButton = findViewById(R.id.iv_top_left_v2);
        titleView = findViewById(R.id.tv_top_title_v2);
        newEmailEdit = findViewById(R.id.modify_edtNewEmail);
        modifyNoticeView = findViewById(R.id.modify_notice);
        clearEmailButton = findViewById(R.id.modify_imgClear);
        bindNoticeView = findViewById(R.id.bind_notice);
        verifyCodeEdit = findViewById(R.id.modify_edtVerifyCode);
        clearCodeButton = findViewById(R.id.iv_verify_code_del);
        getCodeTimerView = findViewById(R.id.modify_txtTime);
        commitButton = findViewById(R.id.modify_btnCommit);
        
        // Commit starts disabled; the text watchers enable it once a field has text.
        setCommitEnabled(false);
        verifyCodeEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }
    
    private void initTitleState() {
        Intent intentFrom = getIntent();
        if (intentFrom != null) {
            sourceAction = intentFrom.getStringExtra("skipType");
        }
        String email = PreferenceStore.getString("email");
        // Bind wording is used when skipType is "main_activity" or no email is stored; otherwise
        // the page shows the modify wording.
        if (TextUtils.equals(sourceAction, "main_activity") || StringUtils.isEmpty(email)) {
            titleView.setText(R.string.bind_email);
            bindNoticeView.setVisibility(View.VISIBLE);
            modifyNoticeView.setVisibility(View.GONE);
        } else {
            titleView.setText(R.string.modify_email_v2);
            bindNoticeView.setVisibility(View.GONE);
            modifyNoticeView.setVisibility(View.VISIBLE);
        }
    }
    
    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        getCodeTimerView.setOnClickListener(this::onRequestCodeClicked);
        clearEmailButton.setOnClickListener(this::onClearEmailClicked);
        verifyCodeEdit.addTextChangedListener(createVerifyCodeWatcher());
        clearCodeButton.setOnClickListener(this::onClearCodeClicked);
        commitButton.setOnClickListener(this::onCommitClicked);
        // Both watchers drive the same commit button, each from its own field only, so the button
        // follows whichever field changed last; bindEmail re-checks its inputs before sending.
        newEmailEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                setCommitEnabled(!TextUtils.isEmpty(text));
                clearEmailButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        });
    }
    
    private TextWatcher createVerifyCodeWatcher() {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                setCommitEnabled(!TextUtils.isEmpty(text));
                clearCodeButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        };
    }
    
    private void onBackClicked(View view) {
        // Same condition as onKeyDown, so the on-screen back arrow behaves like the back key.
        if (BuildConfigHelper.isForcibleBindingPhone() && (TextUtils.equals(sourceAction, "main_activity") || TextUtils.equals(sourceAction,
            "BindEmail"))) {
            handleExitPress();
        } else {
            finish();
        }
    }
    
    private void onRequestCodeClicked(View view) {
        requestVerifyCode();
    }
    
    private void onClearEmailClicked(View view) {
        newEmailEdit.setText("");
    }
    
    private void onClearCodeClicked(View view) {
        verifyCodeEdit.setText("");
    }
    
    private void onCommitClicked(View view) {
        bindEmail();
    }
    
    private void requestVerifyCode() {
        
        newEmail = newEmailEdit.getText().toString();
        
        if (StringUtils.isEmpty(newEmail)) {
            ToastUtil.show(this, R.string.hintEmailName);
            return;
        }
        
        // Accepts a local part of letters, digits, underscore, dot or hyphen, then @, then a
        // domain of letter, digit, underscore or hyphen labels with at least one dot-separated
        // suffix; a domain without a dot is rejected.
        if (!newEmail.matches("^[A-Za-z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
            ToastUtil.show(this, R.string.enter_the_correct_email);
            return;
        }
        
        // Disabled before the request so repeated taps cannot send several requests; the exception
        // branch re-enables it, while on success the countdown keeps it disabled.
        getCodeTimerView.setEnabled(false);
        VerifyCodeForBindParam verifyCode = new VerifyCodeForBindParam();
        verifyCode.setBindType(BindType.EMAIL);
        verifyCode.setAccount(newEmail);
        verifyCode.setAcctRole(RoleUtil.isBusinessRole() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        
        ModuleFactory.getUserSDKService().getVerifyCodeForBind(verifyCode, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCodeResult) {
                // The countdown starts even for a null result; sessionId then keeps its previous
                // value, which is empty before any successful request, so bindEmail would return
                // early.
                startCountdown();
                if (verifyCodeResult != null) {
                    sessionId = verifyCodeResult.getSessionId();
                }
            }
            
            @Override
            public void exception(ActionException e) {
                getCodeTimerView.setEnabled(true);
                Logger.error(LOG_TAG, "getVerifyCodeForBind failed ", e);
                String errCode = e.getErrorCode();
                ToastUtil.show(ModifyEmailV2Activity.this, ErrorMessageUtil.getErrorMessage(errCode));
            }
        });
    }
    
    private void startCountdown() {
        // The first tick runs at zero delay and the rest every second on a pool thread;
        // postCountdownTick moves each tick to the UI thread because it updates views.
        countdownExecutor = Executors.newScheduledThreadPool(DEFAULT_FLAG_ON);
        countdownExecutor.scheduleAtFixedRate(
            this::postCountdownTick,
            0,
            DEFAULT_FLAG_ON,
            TimeUnit.SECONDS
        );
    }
    
    private void postCountdownTick() {
        runOnUiThread(this::tickCountdown);
    }
    
    private void tickCountdown() {
        // At zero the button text, color and enabled state are restored and the executor is
        // stopped; otherwise one second is removed and shown, e.g. 30 becomes 29 and the label
        // ends with "(29" plus the localized seconds text.
        if (countdownSeconds <= 0) {
            getCodeTimerView.setText(R.string.change_pwd_get_verify_code);
            // Reset so the next request counts down again from the full value.
            countdownSeconds = COUNTDOWN_SECONDS;
            getCodeTimerView.setEnabled(true);
            getCodeTimerView.setTextColor(getColor(R.color.button_text_orange));
            if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
                countdownExecutor.shutdown();
                countdownExecutor = null;
            }
        } else {
            countdownSeconds -= DEFAULT_FLAG_ON;
            String timeText = "(" + countdownSeconds + getResources().getString(R.string.second) + ")";
            getCodeTimerView.setText(getString(R.string.receiveVerify) + timeText);
            getCodeTimerView.setEnabled(false);
            getCodeTimerView.setTextColor(getColor(R.color.enable_false_orange));
        }
    }
    
    private void bindEmail() {
        String verifyCode = verifyCodeEdit.getText().toString();
        // Returns with only a log line when the code, the captured email or the session id is
        // missing, e.g. when Commit is pressed before any code was requested.
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(newEmail) || TextUtils.isEmpty(sessionId)) {
            Logger.error(LOG_TAG, "bindNewEmail->verifyCode or mNewEmail is null!");
            return;
        }
        BindUserInfoParam bindUserInfoParam = new BindUserInfoParam();
        bindUserInfoParam.setBindType(BindType.EMAIL);
        bindUserInfoParam.setAccount(newEmail);
        bindUserInfoParam.setSecurityCode(verifyCode);
        bindUserInfoParam.setSessionId(sessionId);
        ModuleFactory.getUserSDKService().bindUserInfo(bindUserInfoParam, new Callback<BindUserInfoResult>() {
            @Override
            public void handle(BindUserInfoResult bindUserInfoResult) {
                if (bindUserInfoResult != null && bindUserInfoResult.isSuccess()) {
                    // Cached locally so initTitleState shows the modify wording next time.
                    PreferenceStore.putString("email", newEmail);
                    // From "main_activity" the user continues to the home screen chosen by app
                    // mode and role; from anywhere else back to AccountSafeV2Activity, closing the
                    // activities above it.
                    if (TextUtils.equals(sourceAction, "main_activity")) {
                        Class<?> mClazz = AppModeHelper.isMainMode() ? MainActivity.class
                            : RoleUtil.isLinkHome() ? LinkHomeMainActivity.class : HomeActivity.class;
                        NavigationUtil.goToPage(ModifyEmailV2Activity.this, mClazz);
                    } else {
                        Intent intent = new Intent(ModifyEmailV2Activity.this, AccountSafeV2Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    ToastUtil.show(ModifyEmailV2Activity.this, R.string.operate_failed);
                }
            }
            
            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "bindUserInfo failed %s", e.toString());
                ToastUtil.show(ModifyEmailV2Activity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
        
    }
    
    /**
     * Enabled and selected states are always set together so they never differ.
     */
    private void setCommitEnabled(boolean isEnabled) {
        commitButton.setEnabled(isEnabled);
        commitButton.setSelected(isEnabled);
    }
    
    /**
     * A press more than EXIT_INTERVAL_MS after the last one only shows the hint; a press within it
     * finishes every activity AppManager holds and exits the app. Presses at 10000 ms and 11500 ms
     * exit, while presses 2500 ms apart show the hint each time, because the timestamp is updated
     * on every press.
     */
    private void handleExitPress() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > EXIT_INTERVAL_MS) {
            ToastUtil.show(this, getString(R.string.one_more_click_exit));
        } else {
            AppManager.getInstance().finishAll(this);
            NavigationUtil.exitApp(this);
        }
        lastBackPressTime = currentTime;
    }
    
    @Override
    protected void setStatusBar(int statusBarColor, boolean isEnabled, boolean isLightTheme) {
        // Ignores the requested color and enabled flag, always applying the gray background color
        // with the bar enabled and keeping only the caller's light-theme choice.
        super.setStatusBar(R.color.bg_gray_new, true, isLightTheme);
    }
    
}
