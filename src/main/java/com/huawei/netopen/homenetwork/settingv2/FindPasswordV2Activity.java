/*
 * Lets a user reset a password by requesting a verification code by phone or email and then
 * submitting it together with a new password. init builds the views, then initData reads the
 * stored area code, phone and email from preferences, picks the channel from the "findPassageType"
 * extra and asks for the cloud feature tip. A successful code request stores the returned session
 * id and starts a scheduler whose one-second ticks go through a handler to callBack, which counts
 * the get-code button down on the main thread. Submitting checks the inputs and sends account,
 * session id, new password and code to the user service.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.module.mysetting.utils.VerifyCodeUtil;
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
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.PreferenceStore;

/**
 * 找回密码
 */
public class FindPasswordV2Activity extends SecureBaseActivity implements BaseHandler.BaseHandlerCallBack {
    /**
     * Intent extra keys that other screens use when they start this activity.
     */
    public static final String IS_LOGIN_EXTRA = "isLogin";
    public static final String SUPPORT_EMAIL_EXTRA = "SupportEmail";

    private static final String PHONE_TYPE = "phone";
    private static final String EMAIL_TYPE = "email";
    private static final String FIND_PASSWORD_TYPE = "findPassword";
    private static final String VERIFY_PASSWORD_TYPE = "verifyPassword";
    private static final String FIND_PASSAGE_TYPE_EXTRA = "findPassageType";
    /**
     * Length of the resend lockout in ticks; each tick is one second, so the button stays disabled
     * for 60 seconds.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    private static final int MSG_TICK = 0;
    /**
     * Upper bound on phone number length that checkPhoneValid accepts.
     */
    private static final int MAX_PHONE_LENGTH = 11;
    private static final String TAG = FindPasswordV2Activity.class.getName();
    private EditTextWithClear newPasswordInput;

    private EditTextWithClear confirmPasswordInput;

    private TextView getCodeButton;

    private TextView phoneText;

    private EditTextWithClear verificationCodeInput;

    /**
     * Session id returned by the verification code request; submitPasswordReset sends it back so
     * the code can be matched to that request, so it stays null until a code has been requested.
     */
    private String sessionId;

    /**
     * Replaced on every code request and shut down when the countdown reaches zero or the activity
     * is destroyed.
     */
    private ScheduledExecutorService scheduler;

    private Handler handler;

    /**
     * Remaining seconds shown on the get-code button; callBack resets it to COUNTDOWN_SECONDS once
     * it reaches zero.
     */
    private int countdown = COUNTDOWN_SECONDS;

    private String phone;

    /**
     * Only set when the channel is not phone, so an empty value tells fillFindPwdAccount to use
     * the phone account.
     */
    private String email;

    private String areaCode;

    private boolean isLogin;

    private String findPassageType;

    private TextView titleText;

    private TextView tipText;

    private ImageView backButton;

    private ImageView newPwdToggle;

    private ImageView confirmPwdToggle;

    private HwButton submitButton;


    /**
     * 获取功能指示
     */
    private void fetchCloudFeature() {
        // The waiting screen stays up until showCloudFeatureTip receives the result and dismisses
        // it.
        showWaitingScreen();
        GetCloudFeatureParam param = new GetCloudFeatureParam();
        // With no email the account is the area code without spaces, a space, then the number,
        // e.g. "+86" and "13800000000" give "+86 13800000000".
        String account =
                TextUtils.isEmpty(email) ? areaCode.replace(" ", "") + " " + phone : email;
        param.setAccount(account);
        PasswordComplexCheck.queryCloudFeature(
                FindPasswordV2Activity.this,
                FindPasswordV2Activity.this::showCloudFeatureTip);
    }


    private void sendPhoneVerifyCode() {

        // Stops here on a malformed number or a too-fast repeat request; the toast is already
        // shown by checkPhoneValid.
        if (!checkPhoneValid(phone)) {
            return;
        }

        VerifyCodeForFindpwdParam param = new VerifyCodeForFindpwdParam();
        String account = phone;
        // The area code is prefixed only when AreaUtil says accounts carry it, e.g. "+86" plus the
        // number.
        if (AreaUtil.isAddArea()) {
            account = AreaUtil.combineArea(areaCode, phone);
        }
        param.setAccount(account);
        param.setFindType(FindType.PHONE);
        param.setSendType(SendType.PHONE);
        // Family role unless the app runs as business; the same rule is applied in all three
        // requests here.
        AcctRole role = AcctRole.ACCT_ROLE_FAMILY;
        if (RoleUtil.isBusiness()) {
            role = AcctRole.ACCT_ROLE_BUSINESS;
        }
        param.setAcctRole(role);
        ModuleFactory.getUserSDKService().getVerifyCodeForFindpwd(param, new Callback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                // Records the request time that isFastClickRequestVerficatioin later compares
                // against, so only successful sends start the rate limit.
                VerifyCodeUtil.updateLastClickTime();
                sessionId = verifyCodeInfo.getSessionId();
                startCountdown();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getVerifyCodeForFindPw failed, exception = %s", e.toString());
                ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                // Re-enables the button so the user can retry after a failed request.
                getCodeButton.setClickable(true);
            }
        });
    }


    private void sendEmailVerifyCode() {
        // Unlike the phone path, no fast-click check is made here; only the email format is
        // checked.
        if (!checkEmailFormat(email)) {
            return;
        }

        VerifyCodeForFindpwdParam param = new VerifyCodeForFindpwdParam();

        param.setAccount(email);
        param.setFindType(FindType.EMAIL);
        param.setSendType(SendType.EMAIL);
        AcctRole role = AcctRole.ACCT_ROLE_FAMILY;
        if (RoleUtil.isBusiness()) {
            role = AcctRole.ACCT_ROLE_BUSINESS;
        }
        param.setAcctRole(role);
        ModuleFactory.getUserSDKService().getVerifyCodeForFindpwd(param, new Callback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                VerifyCodeUtil.updateLastClickTime();
                sessionId = verifyCodeInfo.getSessionId();
                startCountdown();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getVerifyCodeForFindPw failed, exception = %s", e.toString());
                ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                getCodeButton.setClickable(true);
            }
        });
    }


    private void submitPasswordReset() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        String verificationCode = verificationCodeInput.getText().toString();
        // The password is taken as a char array so it can be wiped with SafeCleanPwdUtil after
        // use.
        char[] modifyPassword = newPasswordInput.getInputText().toCharArray();
        // Fails on an empty code or a password that does not meet the complexity rules, each with
        // its own toast.
        if (!checkSubmitInputs(verificationCode, modifyPassword)) {
            SafeCleanPwdUtil.clearPwdChars(modifyPassword);
            return;
        }

        // Compares the two fields' text directly; a mismatch shows an error and sends nothing.
        if (!TextUtils.equals(newPasswordInput.getInputText(), confirmPasswordInput.getInputText())) {
            ToastUtil.show(FindPasswordV2Activity.this, R.string.error_twopw);
            return;
        }

        FindPwdParam param = new FindPwdParam();
        fillFindPwdAccount(param);
        param.setSessionId(sessionId);
        // The array is copied into a String for the request and then wiped straight away.
        param.setNewPassword(String.valueOf(modifyPassword));
        SafeCleanPwdUtil.clearPwdChars(modifyPassword);
        param.setSecurityCode(verificationCode);
        // 角色判断
        AcctRole role = AcctRole.ACCT_ROLE_FAMILY;
        if (RoleUtil.isBusiness()) {
            role = AcctRole.ACCT_ROLE_BUSINESS;
        }
        param.setAcctRole(role);
        // Both callbacks dismiss the waiting screen, so it closes whether the reset succeeds,
        // fails or throws.
        showWaitingScreen();
        ModuleFactory.getUserSDKService().findPassword(param, new Callback<FindPasswordResult>() {
            @Override
            public void handle(FindPasswordResult findPasswordResult) {
                if (findPasswordResult.isSuccess()) {
                    ToastUtil.show(FindPasswordV2Activity.this, R.string.reset_pwd_succeed);
                    // Only a successful result leaves the screen; a failed result keeps the user
                    // here to try again.
                    NavigationUtil.finishPasswordReset(FindPasswordV2Activity.this);
                } else {
                    ToastUtil.show(FindPasswordV2Activity.this, R.string.operate_failed);
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "findPw failed, ", e);

                // This error code has its own message; all other codes go through
                // ErrorMessageUtil.
                if ("LHConsumerService.weakvalue.error".equals(e.getErrorCode())) {
                    ToastUtil.show(FindPasswordV2Activity.this, R.string.LHConsumerService_weakvalue_error);
                } else {
                    ToastUtil.show(FindPasswordV2Activity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
                dismissWaitingScreen();
            }
        });
    }


    /**
     * Uses the same account form as the code request, so the server can tie the reset to the code
     * it sent.
     */
    private void fillFindPwdAccount(FindPwdParam param) {
        if (TextUtils.isEmpty(email)) {
            String account = phone;
            if (AreaUtil.isAddArea()) {
                account = AreaUtil.combineArea(areaCode, phone);
            }
            param.setAccount(account);
            param.setFindType(FindType.PHONE);
        } else {
            param.setAccount(email);
            param.setFindType(FindType.EMAIL);
        }
    }

    /**
     * 绑定所有点击监听
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClick);
        newPwdToggle.setOnClickListener(this::onNewPwdToggleClick);
        confirmPwdToggle.setOnClickListener(this::onConfirmPwdToggleClick);
        getCodeButton.setOnClickListener(this::onGetCodeClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void startCountdown() {
        // Disabled here and re-enabled only when the countdown ends or a request fails.
        getCodeButton.setClickable(false);
        if (scheduler != null) {
            // Stops an older scheduler so that two tick streams never run together and
            // double-count.
            scheduler.shutdownNow();
        }
        scheduler = new ScheduledThreadPoolExecutor(4);
        // 1秒之后，每秒发送一个tick
        scheduler.scheduleAtFixedRate(
                this::sendTickMessage,
                1,
                1,
                TimeUnit.SECONDS
        );
    }

    /**
     * Checks the code first, so an empty code is reported before any password complexity message.
     */
    private boolean checkSubmitInputs(String verificationCode, char[] modifyPassword) {
        if (verificationCode.isEmpty()) {
            ToastUtil.show(getApplicationContext(), R.string.change_pwd_enter_verify_code);
            return false;
        }

        return PasswordComplexCheck.checkPsdComplexValid(modifyPassword, this);
    }

    /**
     * The button's selected state means the password is shown: a selected button switches the
     * field back to dots, an unselected one shows the text, and the state is then flipped.
     */
    private void togglePasswordVisibility(ImageView button, EditText input) {
        boolean currentlySelected = button.isSelected();

        input.setTransformationMethod(currentlySelected
                ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());

        button.setSelected(!currentlySelected);
        // Moves the caret to the end so typing continues after the last character once the text is
        // redrawn.
        input.setSelection(input.getText().length());
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        // The handler posts tick messages from the scheduler thread to callBack on the main
        // thread.
        handler = new BaseHandler<>(this);

        // 获取区号
        areaCode = PreferenceStore.getString("area_id");
        if (TextUtils.isEmpty(areaCode)) {
            // Falls back to "+86" when no area code was saved.
            areaCode = "+86";
        }

        isLogin = getIntent().getBooleanExtra(IS_LOGIN_EXTRA, false);
        findPassageType = getIntent().getStringExtra(FIND_PASSAGE_TYPE_EXTRA);
        getIntent().getBooleanExtra(SUPPORT_EMAIL_EXTRA, true);

        phone = PreferenceStore.getString("phone");
        // 拆分账号，取号码部分
        String[] addrArray = AreaUtil.splitArea(phone);
        if (addrArray.length > 1) {
            phone = addrArray[1];
        }
        // Only the phone channel leaves email unset; any other value, including a missing extra,
        // uses email.
        if (PHONE_TYPE.equals(findPassageType)) {
            phoneText.setText(AreaUtil.combineArea(phone));
        } else {
            email = PreferenceStore.getString("email");
            phoneText.setText(email);
        }

        // Runs after phone, email and areaCode are set, since the account it builds uses them.
        fetchCloudFeature();

        // Both password fields start masked; the toggles switch them via togglePasswordVisibility.
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // 通知创建自定义ActionMode
        newPasswordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(newPasswordInput.getEdtInput());
        SecurityViewHelper.applySecurityEditText(confirmPasswordInput.getEdtInput());
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        phoneText = findViewById(R.id.tv_find_pwd_phone);
        verificationCodeInput = findViewById(R.id.et_verification_code);
        getCodeButton = findViewById(R.id.tv_get_verify_code);
        newPasswordInput = findViewById(R.id.et_modify_password_new_psw);
        confirmPasswordInput = findViewById(R.id.et_pw_confirm);
        newPwdToggle = findViewById(R.id.iv_modify_password_new_pwd);
        confirmPwdToggle = findViewById(R.id.iv_preview_pw_again);
        tipText = findViewById(R.id.tv_modify_password_tip_v2);
        titleText = findViewById(R.id.tv_top_title_v2);
        // The "skipTypeV2" extra picks the title: reset wording for "findPassword",
        // change-password wording otherwise.
        if (getIntent().getStringExtra("skipTypeV2").equals(FIND_PASSWORD_TYPE)) {
            titleText.setText(R.string.retrieving_pw);
        } else {
            titleText.setText(R.string.modify_password_v2);
        }
        backButton = findViewById(R.id.iv_top_left_v2);
        submitButton = findViewById(R.id.btn_submit_v2);
    }

    /**
     * 检查邮箱格式
     *
     * @param email 邮箱地址字符串
     * @return 格式是否正确
     */
    private boolean checkEmailFormat(String email) {
        String emailRegexPattern = "^[A-Za-z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        if (!email.matches(emailRegexPattern)) {
            ToastUtil.show(this, R.string.enter_the_correct_email);
            return false;
        }
        return true;
    }

    /**
     * 检查手机号是否可用于获取验证码
     *
     * @param phone 手机号
     * @return 是否可用
     */
    private boolean checkPhoneValid(String phone) {
        // Rejects when the 973 area is set and the number fails its check, or when the length is
        // over 11 or at most 1, e.g. "1" or a 12-digit number.
        if (RegionDataUtil.areaIdIs973(areaCode) && !RegionDataUtil.isPhoneNuber973(phone)
                || phone.length() > MAX_PHONE_LENGTH || phone.length() <= 1) {
            ToastUtil.show(this, R.string.phone_check_invalid);
            return false;
        } else {
            // A valid number can still be refused if a code was requested too recently.
            if (VerifyCodeUtil.isFastClickRequestVerficatioin()) {
                ToastUtil.show(this, R.string.error_1002);
                return false;
            }
        }

        return true;
    }

    /**
     * 显示提示文本
     *
     * @param success 提示文本
     * @param data 未使用
     */
    private void showCloudFeatureTip(String success, String data) {
        // The first argument is the tip text to show; the second is ignored.
        tipText.setText(success);
        dismissWaitingScreen();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onNewPwdToggleClick(View v) {
        togglePasswordVisibility(newPwdToggle, newPasswordInput);
    }

    private void onConfirmPwdToggleClick(View v) {
        togglePasswordVisibility(confirmPwdToggle, confirmPasswordInput);
    }

    /**
     * Chooses the channel with the same findPassageType test that initData used.
     */
    private void onGetCodeClick(View v) {
        if (PHONE_TYPE.equals(findPassageType)) {
            sendPhoneVerifyCode();
        } else {
            sendEmailVerifyCode();
        }
    }

    private void onSubmitClick(View v) {
        submitPasswordReset();
    }

    private void sendTickMessage() {
        // Runs on the scheduler thread, so it only posts a message and leaves view changes to
        // callBack.
        handler.sendEmptyMessage(MSG_TICK);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must exist before initData writes to them and before listeners are bound.
        initViews();
        initData();
        bindClickListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean isDarkFont, boolean isTranslucent) {
        // Ignores the color and font arguments and always uses the gray background with dark font.
        super.setStatusBar(R.color.bg_gray_new, true, isTranslucent);
    }

    @Override
    protected void onDestroy() {
        // Stops new ticks; removing queued MSG_TICK messages also keeps callBack from updating
        // views after the screen is gone.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        if (handler != null) {
            handler.removeMessages(MSG_TICK);
        }
        super.onDestroy();
    }

    @Override
    public void callBack(Message msg) {
        if (msg.what == MSG_TICK) {
            // Ticks 1 to 59 show 59s down to 1s; the 60th tick reaches zero.
            countdown--;
            if (countdown == 0) {
                // Stopping the scheduler here is what ends the ticks. onDestroy also shuts it down
                // if the screen closes first.
                scheduler.shutdown();
                // Restores the label, enables the button and resets the counter so the next
                // request counts from 60 again.
                getCodeButton.setText(getString(R.string.receiveVerify));
                getCodeButton.setTextColor(getResources().getColor(R.color.text_color_v3));
                getCodeButton.setClickable(true);
                countdown = COUNTDOWN_SECONDS;
            } else {
                getCodeButton.setTextColor(getResources().getColor(R.color.text_color_v3));
                getCodeButton.setText(
                        String.format(getString(R.string.get_verifi_code_countdown), countdown + "s")
                );
            }
        }
    }
}
