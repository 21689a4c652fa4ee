/*
 * Runs the screen that binds a new email address to the account or replaces the current one. The
 * user enters an address, which is checked against a pattern and sent to the user SDK service to
 * request a verification code. A successful request starts a one-second UI countdown that keeps
 * the send control disabled and saves the returned session id. Submitting sends the code, the
 * address captured at request time and that session id to bindUserInfo. On success the address is
 * stored in shared preferences and the screen hands off to a main screen or the account-safety
 * screen. When forced binding is on, back needs a double press and logs the user out.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.module.home.activity.MainActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 修改邮箱
 */
public class ModifyEmailV2Activity extends SecureBaseActivity {
    private static final String TAG = ModifyEmailV2Activity.class.getSimpleName();

    private static final int EXIT_CLICK_INTERVAL_MS = 2000; // 两次点击退出的时间间隔

    private static final int COUNTDOWN_STEP = 1;

    /**
     * Start and reset value of the countdown; with a step of 1 the send control stays disabled for
     * 59 ticks before the reset tick.
     */
    private static final int COUNTDOWN_SECONDS = 59;

    private static final int PERIOD_SECONDS = 1;

    private EditText emailEdit;

    private TextView noticeText;

    /**
     * Captured from the email field only when a code is requested, so later edits to the field do
     * not change the address that bindNewEmail submits.
     */
    private String newEmail;

    private EditText verifyCodeEdit;

    /**
     * Session id from the last successful code request; bindNewEmail refuses to submit while it is
     * empty.
     */
    private String sessionId;

    private ImageView clearCodeView;

    private ImageView backIcon;

    private Button commitButton;

    private ImageView clearEmailView;

    private TextView sendCodeText;

    private TextView titleText;

    private TextView bindNoticeText;

    /**
     * Intent extra naming the caller; "main_activity" and "BindEmail" select the forced-binding
     * back behaviour, and "main_activity" also selects bind mode and the post-success destination.
     */
    private String skipType;

    /**
     * Read and written only inside runOnUiThread blocks, so the scheduler thread never touches it
     * directly.
     */
    private int countdownRemaining = COUNTDOWN_SECONDS;

    private ScheduledExecutorService countdownExecutor;

    /**
     * Starts at 0, so the first press always falls outside the interval and only shows the hint.
     */
    private long lastBackPressTime;

    /**
     * 处理退出逻辑（统一处理点击和物理按键）
     * 间隔内连续两次返回则退出登录
     */
    private void handleExitClick() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at T shows the hint; a second press at T+1500 ms gives 1500 ≤ 2000 and
        // logs out; a second press at T+2500 ms shows the hint again and restarts the window.
        if (currentTime - lastBackPressTime > EXIT_CLICK_INTERVAL_MS) {
            ToastUtil.show(this, getString(com.huawei.netopen.module.mysetting.R.string.one_more_click_exit));
        } else {
            // Clears the session first, then opens the login screen as a single task.
            LogoutUtil.getInstance().logOut(this);
            IntentUtil.startLoginActivitySingleTask(this);
        }
        lastBackPressTime = currentTime;
    }

    /**
     * 验证码输入框文字改变监听
     */
    private TextWatcher createVerifyCodeWatcher() {
        // This watcher and the email watcher in setListener both call btnEnable, so the commit
        // button follows whichever field changed most recently.
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence content, int start, int before, int count) {
                // 有内容时启用按钮
                btnEnable(!TextUtils.isEmpty(content));
                // 内容不为空时显示清除按钮
                clearCodeView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            }
        };
    }

    /**
     * 请求绑定新邮箱验证码
     */
    private void requestVerifyCode() {
        // The address is fixed here; bindNewEmail later submits this value, not the field's
        // current text.
        newEmail = emailEdit.getText().toString();
        if (StringUtils.isEmpty(newEmail)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.hintEmailName);
            return;
        }
        Pattern patten = Pattern
                .compile("^[A-Za-z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        if (!patten.matcher(newEmail).matches()) {
            ToastUtil.show(this, com.huawei.netopen.module.mysetting.R.string.enter_the_correct_email);
            return;
        }
        // Disabled before the call so a pending request cannot be sent twice; only the failure
        // callback or the countdown's end enables it again.
        sendCodeText.setEnabled(false);
        VerifyCodeForBindParam verifyCodeForBindParam = new VerifyCodeForBindParam();
        verifyCodeForBindParam.setBindType(BindType.EMAIL);
        verifyCodeForBindParam.setAccount(newEmail);
        // The account role sent with the request depends on AppIdUtil's app check: business role
        // when it holds, family role otherwise.
        verifyCodeForBindParam.setAcctRole(
                AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        verifyCodeForBindParam.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        ModuleFactory.getUserSDKService().getVerifyCodeForBind(verifyCodeForBindParam,
                new Callback<VerifyCode>() {
                    @Override
                    public void handle(VerifyCode verifyCode) {
                        // The countdown starts even for a null response; sessionId then keeps its
                        // earlier value, which is null if no earlier request succeeded.
                        startCountdown();
                        if (verifyCode != null) {
                            sessionId = verifyCode.getSessionId();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendCodeText.setEnabled(true);
                        Logger.error(TAG, "getVerifyCodeForBind failed ", e);
                        ToastUtil.show(ModifyEmailV2Activity.this, ErrorCode.getVerifyCodeErrorMsg(e));
                    }
                });
    }

    /**
     * 验证码倒计时
     */
    private void startCountdown() {
        // A new single-thread scheduler for each countdown; the reset tick and onDestroy both shut
        // it down.
        countdownExecutor = Executors.newScheduledThreadPool(1);
        // Ticks run on the scheduler thread, but views must be updated on the main thread, so each
        // tick is posted there; the first tick fires at once.
        countdownExecutor.scheduleAtFixedRate(() -> runOnUiThread(() -> {
            // Example: from 59 the immediate tick shows 58, then 57 and so on down to 0; the next
            // tick, one second after 0 is shown, lands here, restores the label and resets the
            // counter to 59.
            if (countdownRemaining <= 0) {
                sendCodeText.setText(com.huawei.netopen.common.R.string.change_pwd_get_verify_code);
                countdownRemaining = COUNTDOWN_SECONDS;
                sendCodeText.setEnabled(true);
                sendCodeText.setTextColor(getColor(R.color.button_text_orange));
                // Shutting down stops further ticks; nulling the field lets onDestroy skip a
                // countdown that has already finished.
                if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
                    countdownExecutor.shutdown();
                    countdownExecutor = null;
                }
            } else {
                countdownRemaining -= COUNTDOWN_STEP;
                String seconds = "(" + countdownRemaining
                        + getResources().getString(com.huawei.netopen.common.R.string.second) + ")";
                sendCodeText.setText(getString(com.huawei.netopen.common.R.string.receiveVerify) + seconds);
                sendCodeText.setEnabled(false);
                sendCodeText.setTextColor(getColor(R.color.enable_false_orange));
            }
        }), 0, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Selected state is set together with enabled, presumably so the layout's state-based styling
     * matches.
     */
    private void btnEnable(boolean bool) {
        commitButton.setEnabled(bool);
        commitButton.setSelected(bool);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            skipType = intent.getStringExtra("skipType");
        }

        // A blank stored email, or a call from "main_activity", puts the screen in bind mode;
        // otherwise it is in change mode with the other notice.
        String email = AppSharedPreferences.getString("email");
        if (TextUtils.equals(skipType, "main_activity") || StringUtils.isEmpty(email)) {
            // 绑定新邮箱
            titleText.setText(com.huawei.netopen.module.mysetting.R.string.bind_email);
            bindNoticeText.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
        } else {
            titleText.setText(com.huawei.netopen.module.mysetting.R.string.change_email);
            bindNoticeText.setVisibility(View.GONE);
            noticeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控件创建
     */
    private void initView() {
        backIcon = findViewById(R.id.iv_top_left_v2);
        titleText = findViewById(R.id.tv_top_title_v2);
        emailEdit = findViewById(R.id.modify_edtNewEmail);
        noticeText = findViewById(R.id.modify_notice);
        clearEmailView = findViewById(R.id.modify_imgClear);
        bindNoticeText = findViewById(R.id.bind_notice);
        verifyCodeEdit = findViewById(R.id.modify_edtVerifyCode);
        clearCodeView = findViewById(R.id.iv_verify_code_del);
        sendCodeText = findViewById(R.id.modify_txtTime);
        commitButton = findViewById(R.id.modify_btnCommit);
        // The commit button starts disabled until one of the text watchers sees input.
        btnEnable(false);
        verifyCodeEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    /**
     * 控件监听
     */
    private void setListener() {
        // Without forced binding, or for any other skipType, back just closes the screen;
        // otherwise it goes through the double-press logout.
        backIcon.setOnClickListener(v -> {
            if (!(BuildConfigHelper.isForcibleBindingPhone()
                    && (TextUtils.equals(skipType, "main_activity")
                    || TextUtils.equals(skipType, "BindEmail")))) {
                finish();
                return;
            }
            handleExitClick();
        });
        // 获取修改邮箱验证码
        sendCodeText.setOnClickListener(v -> requestVerifyCode());
        // 清除新邮箱
        clearEmailView.setOnClickListener(v -> emailEdit.setText(""));
        verifyCodeEdit.addTextChangedListener(createVerifyCodeWatcher());
        // 清除验证码
        clearCodeView.setOnClickListener(v -> verifyCodeEdit.setText(""));

        // 确认
        commitButton.setOnClickListener(v -> bindNewEmail());
        emailEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                btnEnable(!TextUtils.isEmpty(text));
                clearEmailView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 绑定新邮箱
     */
    private void bindNewEmail() {
        String verifyCode = verifyCodeEdit.getText().toString();
        // All three values are needed; an empty sessionId means no code request has succeeded, and
        // the method then only logs and returns, with no message to the user.
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(newEmail) || TextUtils
                .isEmpty(sessionId)) {
            Logger.error(TAG, "bindNewEmail->verifyCode or mNewEmail is null!");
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
                // A null result or one with isSuccess() false falls to the generic failure toast.
                if (bindUserInfoResult != null && bindUserInfoResult.isSuccess()) {
                    // Storing the address makes later opens of this screen, and other readers of
                    // the "email" key, see an existing email.
                    AppSharedPreferences.setString("email", newEmail);
                    if (TextUtils.equals(skipType, "main_activity")) {
                        Class<?> gotoActivity;
                        // Local login wins first, then the app-type check picks
                        // LinkHomeMainActivity, and HomeActivity is the fallback.
                        boolean isLocalLogin = LoginUtil.isLocalLogin();
                        if (isLocalLogin) {
                            gotoActivity = MainActivity.class;
                        } else if (AppIdUtil.isLinkHomeApp()) {
                            gotoActivity = LinkHomeMainActivity.class;

                        } else {
                            gotoActivity = HomeActivity.class;
                        }
                        IntentUtil.goActivity(ModifyEmailV2Activity.this, gotoActivity);
                    } else {
                        Intent intent = new Intent(ModifyEmailV2Activity.this,
                                LinkHomeAccountSafeV2Activity.class);
                        // CLEAR_TOP brings an existing account-safety screen forward and removes
                        // the activities stacked above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ModifyEmailV2Activity.this.startActivity(intent);
                    }
                    // Runs after either navigation branch, so this screen never stays on the back
                    // stack after a successful bind.
                    finish();
                } else {
                    ToastUtil.show(ModifyEmailV2Activity.this,
                            com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "bindUserInfo failed %s", e.toString());
                ToastUtil.show(ModifyEmailV2Activity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_email_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be looked up first because initData and setListener dereference the view
        // fields.
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so no tick touches this activity's views after it is
        // destroyed.
        if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
            countdownExecutor.shutdown();
            countdownExecutor = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same condition as the back icon; returning true consumes the hardware back
        // event so the activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && (BuildConfigHelper.isForcibleBindingPhone()
                && (TextUtils.equals(skipType, "main_activity")
                || TextUtils.equals(skipType, "BindEmail")))) {
            handleExitClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar(int colorID, boolean isWhite, boolean isTextBlack) {
        // Ignores the passed color and white flag and always uses the gray background with the
        // white flag set.
        super.setStatusBar(R.color.bg_gray_new, true, isTextBlack);
    }
}
