/*
 * Runs a second-factor login step: the user asks for a verification code, types it and submits it.
 * Both steps branch on AppIdUtil.isMaintenance(). A code request in maintenance mode goes through
 * queryVerification with the stored clientId and a return-code switch; otherwise it goes through
 * getMultiFactorCode. A successful request starts a 60-second countdown, which also sets the flag
 * that lets the confirm button enable. Submitting in maintenance mode performs a full login
 * carrying the code, handled by getLoginCallBack; otherwise checkMultiFactorCode runs and its
 * LoginInfo goes to LoginUtilsV3.afterCheckLogin. Of the LogActivityContract methods, some read
 * intent extras, some act, and many do nothing or return fixed values.
 */
package com.huawei.netopen.module.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.CountDownTimerUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.SendVerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.LoginResult;
import com.huawei.netopen.module.login.contract.LogActivityContract;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;

import java.util.Locale;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 验证码校验
 */
public class LoginDoubleCheckActivity extends SecureBaseActivity implements LogActivityContract {
    /**
     * Holds the phone number or email; it is masked for the tip text, and checkSucceeded tests it
     * for a '*'.
     */
    public static final String INTENT_EXTRA_PHONE_NUM = "phoneNum";

    public static final String INTENT_EXTRA_LOGINTYPE = "loginType";

    public static final String INTENT_EXTRA_ACCOUNTNAME = "accountName";

    public static final String INTENT_EXTRA_AREAID = "areaId";

    public static final String INTENT_EXTRA_DOUBLE_CHECK_LOGIN_INFO = "double_check_login_info";

    private static final int DOUBLE_CHECK_LOGIN_REQUEST_CODE = 21;

    /**
     * Total countdown length in milliseconds (60 s), ticking every COUNT_DOWN_INTERVAL (1 s).
     */
    private static final long COUNT_DOWN_SUM_TIME = 60000;

    private static final long COUNT_DOWN_INTERVAL = 1000;

    private CountDownTimerUtils countDownTimerUtils;

    private TextView mTvTitle;

    private ImageView mIvLeft;

    private ImageView mIvRight;

    private Button mConfirmBtn;

    private EditTextWithClear editVerifyCodeText;

    private TextView mVerifyCodeTimer;

    private TextView mVerifyCodeTip;

    /**
     * Masked user name built once in initData and reused in the tip text and in the error-312
     * toast of getLoginCallBack.
     */
    private String anonymoText;

    private static final String TAG = LoginDoubleCheckActivity.class.getSimpleName();

    // 每秒毫秒数
    private static final int MILL_NUM = 1000;

    /**
     * Return codes from queryVerification's retCode. Any other value, such as -3, falls to the
     * generic send-failed toast.
     */
    private static final int RET_CODE_OK = 0;

    private static final int RET_CODE_TOO_QUICK = -1;

    private static final int RET_CODE_LOCK = -2;

    private static final int RET_CODE_TIMEOUT = -4;

    // 剩余次数提示，如果大于这个数值不会发送toast
    private static final int REMAIN_COUNT_TOAST = 2;


    /**
     * Set to true only by countDownUpdate and never cleared, so the confirm button can enable only
     * after some code request has succeeded.
     */
    private boolean isGetVerificationCode;

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.login.R.layout.activity_login_double_check;
    }

    /**
     * Cancels the countdown so that its callbacks stop updating this screen's views after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedState) {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTvTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        mIvLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        mIvRight = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        mConfirmBtn = findViewById(com.huawei.netopen.module.login.R.id.confirm_verify_code);
        editVerifyCodeText = findViewById(com.huawei.netopen.module.login.R.id.input_verify_code);
        mVerifyCodeTimer = findViewById(com.huawei.netopen.module.login.R.id.verify_code_time);
        mVerifyCodeTip = findViewById(com.huawei.netopen.module.login.R.id.verify_tip);
    }

    private void initData() {
        mTvTitle.setText(com.huawei.netopen.module.login.R.string.authentication);
        mTvTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.black));
        mIvRight.setVisibility(View.GONE);
        mVerifyCodeTimer.setText(com.huawei.netopen.common.R.string.change_pwd_get_verify_code);
        //用户名为手机号或邮箱，未脱敏时进行脱敏
        String userName = getIntent().getStringExtra(INTENT_EXTRA_PHONE_NUM);
        // A missing extra becomes a non-null string so the contains checks below cannot throw.
        anonymoText = (null == userName) ? "" : userName;
        // Text that already has a '*' is treated as masked and kept as is. Otherwise text
        // containing '@' is masked as an email and anything else as a phone number.
        if (!anonymoText.contains("*")) {

            anonymoText = anonymoText.contains("@") ? SecurityUtils.safeEmail(anonymoText) : SecurityUtils.safePhone(anonymoText);
        }
        mVerifyCodeTip.setText(String.format(Locale.ENGLISH,
                getString(com.huawei.netopen.module.login.R.string.verify_code_tip), anonymoText));
    }

    private void initListener() {
        mIvLeft.setOnClickListener(view -> finish());
        mConfirmBtn.setOnClickListener(view -> checkMultiVerifyCode());
        mVerifyCodeTimer.setOnClickListener(view -> {
            // The request is sent only when isFastDoubleClick() returns true. The branch then
            // picks the maintenance or the multi-factor code service.
            if (ActivityUtil.isFastDoubleClick()) {
                if (AppIdUtil.isMaintenance()) {
                    queryMaintenanceCode();
                } else {
                    queryMultiVerifyCode();
                }
            }
        });
        editVerifyCodeText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables confirm only when a code has been requested successfully and the trimmed
                // input is non-empty. The state is rechecked only on text changes, so text typed
                // before the request keeps the button disabled until the text is edited again.
                mConfirmBtn.setEnabled(isGetVerificationCode && !TextUtils.isEmpty(editVerifyCodeText.getText().toString().trim()));
            }
        });
    }

    /**
     * A null result does nothing; the waiting screen was already dismissed by the caller. A
     * non-null result records in "isSafeShowUserName" whether the phone extra was already masked
     * (contains '*'), then continues login.
     */
    private void checkSucceeded(LoginInfo info) {
        if (info != null) {
            String phoneMum = getPhoneNum();
            boolean isFogMobilePhoneNumber = !StringUtils.isEmpty(phoneMum) && phoneMum.contains("*");
            AppSharedPreferences.setBoolean("isSafeShowUserName", isFogMobilePhoneNumber);
            LoginUtilsV3.afterCheckLogin(this, info);
        }
    }

    /**
     * Starts the resend countdown. Each tick shows the whole seconds left by integer division: for
     * example 59500 ms gives 59500 / 1000 = 59 followed by the "second" text. The label stays
     * disabled and dimmed to alpha 0.4 until onFinish restores it with the receive-verify text.
     */
    private void countDownUpdate() {
        isGetVerificationCode = true;
        countDownTimerUtils = new CountDownTimerUtils(COUNT_DOWN_SUM_TIME, COUNT_DOWN_INTERVAL, new CountDownTimerUtils.CountDownCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.info(TAG, "countDownUpdate millisUntilFinished: %s", millisUntilFinished);
                String timeLeft = millisUntilFinished / MILL_NUM
                        + getResources().getString(com.huawei.netopen.common.R.string.second);
                mVerifyCodeTimer.setText(timeLeft);
                mVerifyCodeTimer.setEnabled(false);
                mVerifyCodeTimer.setAlpha(0.4f);
            }

            @Override
            public void onFinish() {
                Logger.info(TAG, "countDownUpdate onFinish");
                mVerifyCodeTimer.setText(com.huawei.netopen.common.R.string.receiveVerify);
                mVerifyCodeTimer.setEnabled(true);
                mVerifyCodeTimer.setAlpha(1f);
            }

        });
        countDownTimerUtils.start();
    }

    /**
     * StringUtils.isBlank rejects empty or whitespace-only input and shows a toast, so no request
     * is sent.
     */
    private boolean isVerifyParam() {
        if (StringUtils.isBlank(editVerifyCodeText.getText().toString())) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_verification_empty);
            return false;
        }
        return true;
    }

    /**
     * Validation runs before the waiting screen appears, so blank input never shows it. Every
     * callback below dismisses the waiting screen.
     */
    private void checkMultiVerifyCode() {
        if (!isVerifyParam()) {
            return;
        }
        showWaitingScreen();
        if (AppIdUtil.isMaintenance()) {
            // In maintenance mode the code is verified by logging in again as a family-role
            // account, using the account-name extra, the app version and the trimmed code.
            LoginParam loginParam = new LoginParam();
            loginParam.setAccount(getAccountName());
            loginParam.setAppVersion(VersionUtil.getVersionName());
            loginParam.setVerifyCode(editVerifyCodeText.getText().toString().trim());
            loginParam.setAcctRole(AcctRole.ACCT_ROLE_FAMILY);
            ModuleFactory.getSDKService().login(loginParam, getLoginCallBack(this));
            return;
        }
        ModuleFactory.getUserSDKService().checkMultiFactorCode(editVerifyCodeText.getText().toString().trim(), new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo result) {
                dismissWaitingScreen();
                // The countdown is cancelled only on a successful multi-factor check; on an
                // exception it keeps running so the user can resend when it ends.
                if (countDownTimerUtils != null) {
                    countDownTimerUtils.cancel();
                }
                checkSucceeded(result);
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(LoginDoubleCheckActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                Logger.error(TAG, exception.toString());
            }
        });
    }

    private void queryMaintenanceCode() {
        showWaitingScreen();
        // Requests a maintenance verification code for the clientId stored in shared preferences.
        ModuleFactory.getSDKService().queryVerification(AppSharedPreferences.getString("clientId"), new Callback<SendVerifyCodeInfo>() {
            @Override
            public void handle(SendVerifyCodeInfo result) {
                Logger.info(TAG, "queryMaintenanceCode result RetCode: %s, RemainderCount: %s", result.getRetCode(), result.getRemainderCount());
                dismissWaitingScreen();
                String retCode = result.getRetCode();
                int remainderCount = result.getRemainderCount();
                // retCode must be a numeric string, because Integer.parseInt throws on anything
                // else.
                switch (Integer.parseInt(retCode)) {
                    case RET_CODE_OK:
                        // Warns only when few sends remain: a remainderCount of 2 shows the toast
                        // with 2, while 3 shows nothing. The countdown starts in both cases.
                        if (remainderCount <= REMAIN_COUNT_TOAST) {
                            ToastUtil.show(LoginDoubleCheckActivity.this.getApplicationContext(), String.format(Locale.ENGLISH,
                                    LoginDoubleCheckActivity.this.getApplicationContext().getString(
                                            com.huawei.netopen.common.R.string.remain_verify_code_send_times), remainderCount));
                        }
                        countDownUpdate();
                        break;
                    case RET_CODE_TOO_QUICK:
                        ToastUtil.show(LoginDoubleCheckActivity.this.getApplicationContext(),
                                com.huawei.netopen.common.R.string.verify_code_send_interval_too_short);
                        break;
                    case RET_CODE_TIMEOUT:
                        showTimeoutDialog();
                        break;
                    // On lock the label is disabled and dimmed without a countdown, so nothing in
                    // this branch re-enables it.
                    case RET_CODE_LOCK:
                        mVerifyCodeTimer.setEnabled(false);
                        mVerifyCodeTimer.setAlpha(0.4f);
                        ToastUtil.show(getApplicationContext(),
                                com.huawei.netopen.common.R.string.verify_code_send_reach_max_count);
                        break;
                    default:
                        ToastUtil.show(LoginDoubleCheckActivity.this.getApplicationContext(),
                                com.huawei.netopen.common.R.string.verify_code_send_failed);
                        break;
                }
            }

            @Override
            public void exception(ActionException actionException) {
                dismissWaitingScreen();
                ToastUtil.show(LoginDoubleCheckActivity.this, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                Logger.error(TAG, "queryMaintenanceCode error:%s", actionException.toString());
            }
        });
    }

    private void queryMultiVerifyCode() {
        showWaitingScreen();
        // Passes the plugin language key with the request. A result that is not successful only
        // dismisses the waiting screen, with no toast and no countdown.
        ModuleFactory.getUserSDKService().getMultiFactorCode(PluginLanguageUtil.getPluginLanguageKeyValue(), new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                dismissWaitingScreen();
                if (result.isSuccess()) {
                    countDownUpdate();
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(LoginDoubleCheckActivity.this, ErrorCode.getVerifyCodeErrorMsg(exception));
                Logger.error(TAG, "queryMultiVerifyCode error:%s", exception.toString());
            }
        });
    }

    /**
     * The contract getters below return the matching intent extras, or null when the caller did
     * not supply one.
     */
    @Override
    public String getAccountName() {
        return getIntent().getStringExtra(INTENT_EXTRA_ACCOUNTNAME);
    }

    @Override
    public String getPhoneNum() {
        return getIntent().getStringExtra(INTENT_EXTRA_PHONE_NUM);
    }

    @Override
    public String getAreaId() {
        return getIntent().getStringExtra(INTENT_EXTRA_AREAID);
    }

    @Override
    public void setAreaId(String aString) {

    }

    @Override
    public int getLoginTimes() {
        return 0;
    }

    @Override
    public boolean getIsGestureLogin() {
        return false;
    }

    @Override
    public void setIsGestureLogin(boolean boo) {

    }

    /**
     * A MOBILE login type saves the name under "loginPhoneNum". Any other value, including a
     * missing extra, saves it under "loginUserName".
     */
    @Override
    public void saveLoginAccount(String username) {
        String loginType = getIntent().getStringExtra(INTENT_EXTRA_LOGINTYPE);
        if (RestUtil.LoginType.MOBILE.getValue().equals(loginType)) {
            AppSharedPreferences.setString("loginPhoneNum", username);
        } else {
            AppSharedPreferences.setString("loginUserName", username);
        }
    }

    @Override
    public void callbackNceCloudFeature() {

    }

    @Override
    public void callbackLoginTypeCapability() {

    }

    @Override
    public String getLoginTypeValue() {
        return getIntent().getStringExtra(INTENT_EXTRA_LOGINTYPE);
    }

    @Override
    public void disableLoginType() {

    }

    /**
     * Acts only in maintenance mode. On success it stores the gesture-enabled flag together with
     * the current "userAccount". On failure it stores false and leaves "supportGestureAccount"
     * unchanged.
     */
    @Override
    public void queryGestureStatus() {
        if (!AppIdUtil.isMaintenance()) {
            return;
        }
        ModuleFactory.getMaintenanceSDKService().queryGestureConfig(new Callback<GestureStatusData>() {
            @Override
            public void handle(GestureStatusData result) {
                String account = AppSharedPreferences.getString("userAccount");
                AppSharedPreferences.setBoolean("supportGestureStatus", result.isEnabled());
                AppSharedPreferences.setString("supportGestureAccount", account);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "queryGestureStatus exception: %s", actionException);
                AppSharedPreferences.setBoolean("supportGestureStatus", false);
            }
        });
    }

    @Override
    public void clearFirstGesture() {

    }

    @Override
    public void saveIpServer(String ipServer) {

    }

    /**
     * Success hands the LoginInfo to the custom login provider. In maintenance mode, error "249"
     * opens the timeout dialog, which resets the flags only when the user confirms. Error "312"
     * shows the bound-by-other toast with the masked name. Every other error goes to the
     * provider's error handler, and both of these paths reset the auth flags.
     */
    @Override
    public Callback<LoginInfo> getLoginCallBack(final UIActivity activity) {
        return new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo result) {
                dismissWaitingScreen();
                ModuleFactory.getCustomLoginProvider().loginHandler(activity, result);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "getLoginCallBack error:%s", actionException.toString());
                dismissWaitingScreen();
                //登录超时
                if (AppIdUtil.isMaintenance() && TextUtils.equals(actionException.getErrorCode(), "249")) {
                    showTimeoutDialog();
                    return;
                }

                if (AppIdUtil.isMaintenance() && TextUtils.equals(actionException.getErrorCode(), "312")) {
                    ToastUtil.show(activity, String.format(Locale.ENGLISH,
                            getString(com.huawei.netopen.common.R.string.multi_auth_bind_by_other), anonymoText));
                    resetAuthFlags();
                    return;
                }
                ModuleFactory.getCustomLoginProvider().loginHandlerError(activity, actionException);
                resetAuthFlags();
            }
        };
    }

    @Override
    public char[] getLoginPwd() {
        return new char[0];
    }

    @Override
    public void clearPsdEditText() {

    }

    @Override
    public boolean isThirdLogin() {
        return false;
    }

    @Override
    public void setThirdLogin(boolean isThirdLogin) {

    }

    @Override
    public void adjustLoginTypeUi() {

    }

    @Override
    public boolean isDiff() {

        return false;
    }

    @Override
    public void setIsDiff(boolean boo) {

    }

    @Override
    public String getTempIpAddress() {

        // Returns the four-character string "null", not a null reference.
        return "null";
    }

    @Override
    public void setTempIpAddress(String ipAddress) {

    }

    @Override
    public void refreshAreaNameInfo() {

    }

    @Override
    public void setLogTimes(int times) {

    }

    @Override
    public void setIsLoginReq(boolean isLoginFailReq) {

    }

    @Override
    public void setBlackPrivilege(LoginResult result) {

    }

    /**
     * Shows a dialog with a confirm button only. Confirming resets the auth flags and closes this
     * screen.
     */
    private void showTimeoutDialog() {
        DialogUtil.showDialogWithoutNegative(LoginDoubleCheckActivity.this,
                getString(com.huawei.netopen.common.R.string.notice),
                getString(com.huawei.netopen.common.R.string.multi_auth_session_timeout),
                getString(com.huawei.netopen.common.R.string.confirm), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        resetAuthFlags();
                        finish();
                    }
                });
    }

    /**
     * Clears the two booleans kept in the "common" preference group.
     */
    private void resetAuthFlags() {
        AppSharedPreferences.setBoolean("common", "rebootDevice", false);
        AppSharedPreferences.setBoolean("common", "wifiSetting", false);
    }

}
