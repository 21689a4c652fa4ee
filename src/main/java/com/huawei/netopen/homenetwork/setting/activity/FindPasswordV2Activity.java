/*
 * Drives a password-reset screen that sends a verification code to the stored phone or email, then
 * submits that code together with a new password. init builds the views first, then loads the
 * stored account data and the password-complexity tip, then wires the listeners. The
 * findPassageType extra decides which send path the get-code link takes. A successful send stores
 * the server session id in sessionId and starts a one-second ticker on a background executor; its
 * ticks are posted to the handler and run in callBack on the main thread, which counts down and
 * then re-enables the link. Submission validates the input, builds a FindPwdParam from the shared
 * account fields and sessionId, and returns to the login screen on success.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeInfo;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;
import com.huawei.netopen.module.mysetting.utils.VerifyCodeUtil;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 通过手机或者邮箱找回密码
 */
public class FindPasswordV2Activity extends SecureBaseActivity implements BaseHandler.BaseHandlerCallBack {
    /**
     * Tag passed to Logger for the failure logs in the SDK callbacks.
     */
    private static final String CLASS_TAG = FindPasswordV2Activity.class.getCanonicalName();

    private static final String PHONE_TYPE = "phone";

    private static final String EMAIL_TYPE = "email";

    /**
     * Intent extra naming the channel; only the exact value "phone" selects the phone path, and
     * any other value, or none, selects email.
     */
    private static final String KEY_FIND_PASSAGE_TYPE = "findPassageType";

    /**
     * Starting value of the resend countdown; callBack decrements it once per tick and restores it
     * to this value when it reaches zero.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Message code posted by the countdown task, handled in callBack and purged in onDestroy.
     */
    private static final int TICK_WHAT = 0;

    /**
     * Upper bound used by isCheckPhone; a 12-character number is rejected, and so is a 1-character
     * one by the lower bound there.
     */
    private static final int MAX_PHONE_LENGTH = 11;

    public static final String KEY_IS_LOGIN = "isLogin";

    public static final String KEY_SUPPORT_EMAIL = "SupportEmail";

    private TextView phoneText;

    private EditTextWithClear verifyCodeInput;

    private TextView getVerifyCodeText;

    private EditTextWithClear newPwdInput;

    private EditTextWithClear confirmPwdInput;

    private ImageView newPwdVisibleToggle;

    private ImageView confirmPwdVisibleToggle;

    private TextView passwordTipText;

    private TextView titleText;

    private ImageView leftBackButton;

    private Button submitButton;

    /**
     * Ticker that produces the countdown messages; a new one replaces it on each successful send,
     * and it is stopped when the count ends or the activity is destroyed.
     */
    private ScheduledExecutorService countdownExecutor;

    /**
     * Seconds still shown on the get-code link; changed only in callBack, on the main thread.
     */
    private int countdownSeconds = COUNTDOWN_SECONDS;

    private Handler handler;

    private boolean isLogin;

    private String findPassageType;

    private String areaId;

    private String phone;

    private String email;

    /**
     * Session id from the last successful code request, sent with findPassword; it stays null if
     * no code has been requested yet.
     */
    private String sessionId;

    private static final String SKIP_TYPE_FIND_PASSWORD = "findPassword";

    private static final String SKIP_TYPE_VERIFY_PASSWORD = "verifyPassword";

    /**
     * Treats the toggle's selected state as "password shown": when selected it masks the text,
     * otherwise it shows plain text, then flips the state; the caret is put back at the end of the
     * text after the switch.
     */
    private void clickPwVisible(ImageView visibleToggle, EditText pwdInput) {
        boolean isSelected = visibleToggle.isSelected();
        if (isSelected) {
            pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        visibleToggle.setSelected(!isSelected);
        pwdInput.setSelection(pwdInput.getText().length());
    }

    /**
     * Must run after initView because it writes to phoneText and the password inputs.
     */
    private void initData() {
        handler = new BaseHandler<>(this);
        areaId = AppSharedPreferences.getString("area_id");
        // Falls back to a fixed default area code when none is stored.
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }
        isLogin = getIntent().getBooleanExtra(KEY_IS_LOGIN, false);
        findPassageType = getIntent().getStringExtra(KEY_FIND_PASSAGE_TYPE);
        getIntent().getBooleanExtra(KEY_SUPPORT_EMAIL, true);
        phone = AppSharedPreferences.getString("phone");
        // The stored phone may carry an area prefix; when splitting yields more than one part,
        // only the second part is kept as the local number.
        String[] splitArea = AreaUtil.splitArea(phone);
        if (splitArea.length > 1) {
            phone = splitArea[1];
        }
        // Email is loaded only on the email channel, so on the phone channel it stays null;
        // loadPasswordComplexTip and fillFindPwdAccount rely on that to treat the account as a
        // phone.
        if (PHONE_TYPE.equals(findPassageType)) {
            phoneText.setText(SecurityUtils.safePhone(AreaUtil.combineArea(phone)));
        } else {
            email = AppSharedPreferences.getString("email");
            phoneText.setText(SecurityUtils.safeEmail(email));
        }
        // Called after email is resolved, because it chooses the account from email.
        loadPasswordComplexTip();
        newPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        newPwdInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        SecurityViewHelper.applySecurityEditText(newPwdInput.getEdtInput());
        SecurityViewHelper.applySecurityEditText(confirmPwdInput.getEdtInput());
    }

    private void initView() {
        phoneText = this.findViewById(R.id.tv_find_pwd_phone);
        verifyCodeInput = this.findViewById(R.id.et_verification_code);
        getVerifyCodeText = this.findViewById(R.id.tv_get_verify_code);
        newPwdInput = this.findViewById(R.id.et_modify_password_new_psw);
        confirmPwdInput = this.findViewById(R.id.et_pw_confirm);
        newPwdVisibleToggle = this.findViewById(R.id.iv_modify_password_new_pwd);
        confirmPwdVisibleToggle = this.findViewById(R.id.iv_preview_pw_again);
        passwordTipText = this.findViewById(R.id.tv_modify_password_tip_v2);
        titleText = findViewById(R.id.tv_top_title_v2);
        // Any value of the "skipTypeV2" extra other than "findPassword" gives the modify-password
        // title; the extra must be supplied, since equals is called on it directly.
        if (getIntent().getStringExtra("skipTypeV2").equals(SKIP_TYPE_FIND_PASSWORD)) {
            titleText.setText(com.huawei.netopen.module.mysetting.R.string.retrieving_pw);
        } else {
            titleText.setText(com.huawei.netopen.module.mysetting.R.string.modify_password_v2);
        }
        leftBackButton = findViewById(R.id.iv_top_left_v2);
        submitButton = findViewById(R.id.btn_submit_v2);
    }

    private boolean isCheckEmail(String email) {
        String reg = "^[A-Za-z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        if (!email.matches(reg)) {
            ToastUtil.show(this, com.huawei.netopen.module.mysetting.R.string.enter_the_correct_email);
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: the area-specific format when areaIdIs973 holds, then a length of 2 to
     * 11, then the repeat-request guard in VerifyCodeUtil. The first failure shows a toast and
     * returns false, so a 12-digit number stops at the length check.
     */
    private boolean isCheckPhone(String phone) {
        if (RegionDataUtil.areaIdIs973(areaId) && !RegionDataUtil.isPhoneNuber973(phone)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return false;
        }
        if (phone.length() > MAX_PHONE_LENGTH || phone.length() <= 1) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return false;
        }
        if (VerifyCodeUtil.isFastClickRequestVerficatioin()) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_1002);
            return false;
        }
        return true;
    }

    /**
     * Validates the stored email and requests a code with EMAIL as both the find type and the send
     * type. The account role is business when isWeFttr holds and family otherwise, matching
     * submitNewPassword.
     */
    private void queryVerifyCodeFromEmail() {
        final String account = email;
        if (!isCheckEmail(account)) {
            return;
        }
        VerifyCodeForFindpwdParam param = new VerifyCodeForFindpwdParam();
        param.setAccount(account);
        param.setFindType(FindType.EMAIL);
        param.setSendType(SendType.EMAIL);
        param.setAcctRole(AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        param.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        ModuleFactory.getUserSDKService().getVerifyCodeForFindpwd(param, new Callback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                // Records the send time so that the fast-click guard in isCheckPhone can reject a
                // quick repeat.
                VerifyCodeUtil.updateLastClickTime();
                sessionId = verifyCodeInfo.getSessionId();
                startCountdown();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(CLASS_TAG, "getVerifyCodeForFindPw failed, exception = %s", exception.toString());
                ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(exception.getErrorCode()));
                // Leaves the link clickable so the user can retry after a failure.
                getVerifyCodeText.setClickable(true);
            }
        });
    }

    private void setListener() {
        leftBackButton.setOnClickListener(v -> {
            finish();
        });
        newPwdVisibleToggle.setOnClickListener(
                v -> clickPwVisible(newPwdVisibleToggle, newPwdInput));
        confirmPwdVisibleToggle.setOnClickListener(
                v -> clickPwVisible(confirmPwdVisibleToggle, confirmPwdInput));
        // Chooses the channel with the same test used in initData.
        getVerifyCodeText.setOnClickListener(view -> {
            if (PHONE_TYPE.equals(findPassageType)) {
                sendPhoneVerifyCode();
            } else {
                queryVerifyCodeFromEmail();
            }
        });
        submitButton.setOnClickListener(v -> submitNewPassword());
    }

    /**
     * The waiting screen stays up until PasswordComplexCheck calls back with the tip text; the
     * callback then shows the tip and dismisses the screen.
     */
    private void loadPasswordComplexTip() {
        showWaitingScreen();
        String account = TextUtils.isEmpty(email) ? areaId.replace(" ", "") + " " + phone : email;
        new GetCloudFeatureParam().setAccount(account);
        PasswordComplexCheck.queryCloudFeature(this, (tip, response) -> {
            passwordTipText.setText(tip);
            dismissWaitingScreen();
        });
    }

    /**
     * Sends the phone code. Whether the area is included in the account follows
     * AreaUtil.isAddArea, the same rule used by fillFindPwdAccount, so the code request and the
     * reset use the same account string.
     */
    private void sendPhoneVerifyCode() {
        if (!isCheckPhone(phone)) {
            return;
        }
        VerifyCodeForFindpwdParam param = new VerifyCodeForFindpwdParam();
        if (AreaUtil.isAddArea()) {
            param.setAccount(AreaUtil.combineArea(areaId, phone));
        } else {
            param.setAccount(phone);
        }
        param.setFindType(FindType.PHONE);
        param.setSendType(SendType.PHONE);
        param.setAcctRole(AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        param.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        ModuleFactory.getUserSDKService().getVerifyCodeForFindpwd(param, new Callback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                VerifyCodeUtil.updateLastClickTime();
                sessionId = verifyCodeInfo.getSessionId();
                startCountdown();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(CLASS_TAG, "getVerifyCodeForFindPw failed, exception = %s", exception.toString());
                ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(exception.getErrorCode()));
                getVerifyCodeText.setClickable(true);
            }

        });
    }

    /**
     * Hides the keyboard, checks the code and the password complexity, checks that the
     * confirmation matches, then calls findPassword. The new password is read into a char array so
     * it can be wiped, both when validation fails and right after it is turned into the String the
     * param needs.
     */
    private void submitNewPassword() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String verifyCode = verifyCodeInput.getText().toString();
        char[] newPwdChars = newPwdInput.getInputText().toCharArray();
        if (!checkInputValid(verifyCode, newPwdChars)) {
            SafeCleanPwdUtil.clearPwdChars(newPwdChars);
            return;
        }
        // Compares the raw text of both fields; a mismatch shows a toast and stops before any
        // request is made.
        if (!TextUtils.equals(newPwdInput.getInputText(), confirmPwdInput.getInputText())) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_twopw);
            return;
        }
        FindPwdParam param = new FindPwdParam();
        fillFindPwdAccount(param);
        // Uses the session from the last successful code request, so the server can match the code
        // to that request.
        param.setSessionId(sessionId);
        String newPwdStr = String.valueOf(newPwdChars);
        param.setNewPassword(newPwdStr);
        SafeCleanPwdUtil.clearPwdChars(newPwdChars);
        param.setSecurityCode(verifyCode);
        param.setAcctRole(AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        // The waiting screen is dismissed in both callbacks below.
        showWaitingScreen();
        ModuleFactory.getUserSDKService().findPassword(param, new Callback<FindPasswordResult>() {
            @Override
            public void handle(FindPasswordResult result) {
                if (result.isSuccess()) {
                    ToastUtil.show(FindPasswordV2Activity.this,
                            com.huawei.netopen.module.mysetting.R.string.reset_pwd_succeed);
                    // On success, goes back to the login screen using a single-task start.
                    IntentUtil.startLoginActivitySingleTask(FindPasswordV2Activity.this);
                } else {
                    ToastUtil.show(FindPasswordV2Activity.this, com.huawei.netopen.common.R.string.operate_failed);
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(CLASS_TAG, "findPw failed, ", exception);
                // 密码强度校验不符合要求
                if ("LHConsumerService.weakvalue.error".equals(exception.getErrorCode())) {
                    ToastUtil.show(FindPasswordV2Activity.this,
                            com.huawei.netopen.common.R.string.LHConsumerService_weakvalue_error
                    );
                } else if ("105".equals(exception.getErrorCode())) {
                    LoginUtilsV3.showLockAccountTip(FindPasswordV2Activity.this, exception);
                } else {
                    ToastUtil.show(FindPasswordV2Activity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Picks the channel by whether email is empty, not by findPassageType; because initData loads
     * email only on the email channel, both choices agree.
     */
    private void fillFindPwdAccount(FindPwdParam param) {
        if (TextUtils.isEmpty(email)) {
            if (AreaUtil.isAddArea()) {
                param.setAccount(AreaUtil.combineArea(areaId, phone));
            } else {
                param.setAccount(phone);
            }
            param.setFindType(FindType.PHONE);
        } else {
            param.setAccount(email);
            param.setFindType(FindType.EMAIL);
        }
    }

    /**
     * Disables the link, then shuts down any earlier ticker so only one task posts ticks. The
     * first tick comes after 1 second and then every second, and each tick is posted to the
     * handler so UI updates happen on the main thread.
     */
    private void startCountdown() {
        getVerifyCodeText.setClickable(false);
        if (countdownExecutor != null) {
            countdownExecutor.shutdownNow();
        }
        countdownExecutor = new ScheduledThreadPoolExecutor(4);
        countdownExecutor.scheduleAtFixedRate(() -> handler.sendEmptyMessage(TICK_WHAT), 1L,
                1L, TimeUnit.SECONDS
        );
    }

    /**
     * An empty code shows a toast and fails; otherwise the result is the complexity verdict from
     * PasswordComplexCheck, which handles its own messages.
     */
    private boolean checkInputValid(String verifyCode, char[] newPwdChars) {
        if (verifyCode.isEmpty()) {
            ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.change_pwd_enter_verify_code);
            return false;
        }
        return PasswordComplexCheck.checkPsdComplexValid(newPwdChars, this);
    }

    /**
     * Each tick decrements the count. Starting from 60, the first tick shows "59s" and the 59th
     * shows "1s"; the 60th reaches 0, which stops the ticker, restores the label, re-enables the
     * link and resets the count to 60 for the next request.
     */
    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case TICK_WHAT:
                --countdownSeconds;
                // 计时完成后关闭线程
                if (countdownSeconds == 0) {
                    // With the executor's default policy, shutdown stops any further runs of the
                    // periodic task.
                    countdownExecutor.shutdown();
                    getVerifyCodeText.setText(getString(com.huawei.netopen.common.R.string.receiveVerify));
                    getVerifyCodeText.setTextColor(getResources().getColor(R.color.text_color_v3));
                    getVerifyCodeText.setClickable(true);
                    countdownSeconds = COUNTDOWN_SECONDS;
                } else {
                    getVerifyCodeText.setTextColor(getResources().getColor(R.color.text_color_v3));
                    getVerifyCodeText.setText(countdownSeconds + "s");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the ticker and drops any queued ticks so callBack does not touch the views after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countdownExecutor != null) {
            countdownExecutor.shutdownNow();
        }
        if (handler != null) {
            handler.removeMessages(TICK_WHAT);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd_v2;
    }

    /**
     * The order matters: views first, then data, which writes into those views, then listeners.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
        setListener();
    }

    /**
     * Replaces the color and fitWindow arguments with fixed values and keeps the caller's
     * darkIcon.
     */
    @Override
    protected void setStatusBar(int color, boolean fitWindow, boolean darkIcon) {
        super.setStatusBar(R.color.bg_gray_new, true, darkIcon);
    }
}
