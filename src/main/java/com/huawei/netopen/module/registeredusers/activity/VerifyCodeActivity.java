/*
 * Drives the second step of phone sign-up: the user enters the SMS code and a password, the
 * account is registered and then logged in, the user's gateways are looked up, and the stored
 * gateway's registration status decides whether to bind it or return to the login screen. Each
 * step starts only from the success callback of the one before it, so the chain runs strictly in
 * that order. A scheduled executor posts a message every second, and callBack turns each message
 * into the visible countdown for resending the code. State shared across callbacks includes
 * sessionId, which a resend replaces; onlyPwdAuth, which the gateway search sets and the gateway
 * login reads; and the loading dialog, which several error paths close.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.module.registeredusers.R;
import com.huawei.netopen.module.registeredusers.utils.RegisterLoginUtil;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AccountFlowHelper;

/**
 * 验证码界面.
 */
public class VerifyCodeActivity extends UIActivity
        implements View.OnClickListener, BaseHandler.BaseHandlerCallBack {
    private static final String LOG_TAG = VerifyCodeActivity.class.getCanonicalName();

    /**
     * Message "what" value for one countdown tick; callBack ignores any other value.
     */
    private static final int MSG_COUNTDOWN_TICK = 0;

    /**
     * Length of one countdown; remainingSeconds starts here and is reset here each time the
     * countdown reaches zero.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private String phoneNo;

    /**
     * Starts from the "sessionID" extra and is replaced after each successful resend, so
     * registration always sends the latest session.
     */
    private String sessionId;

    /**
     * Read from the "MAC" extra before initData runs, and sent with both the verify-code request
     * and the register request.
     */
    private String mac;

    /**
     * Defaults to false; set by the gateway search from the last gateway in the list with a
     * non-empty MAC, then passed to the family registration check.
     */
    private boolean onlyPwdAuth;

    private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;

    /**
     * Counts down from 60; the first tick comes one second after start and shows 59.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;

    /**
     * Stays null until showLoadingDialog runs, which is why dismissLoadingDialog checks for null.
     */
    private Dialog loadingDialog;

    private TextView nextButton;

    private ImageView backButton;

    /**
     * Each startCountdown replaces this with a new executor; onDestroy shuts down whichever one is
     * current.
     */
    private ScheduledExecutorService countdownExecutor;

    private CheckBox hidePwdCheckBox;

    private TextView phoneTipsView;

    private TextView countdownView;

    private EditTextWithClear verifyCodeInput;

    private EditTextWithClear passwordInput;

    private String areaId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        mac = getIntent().getStringExtra("MAC");
        // Views must be looked up first, because the listeners and initData both use them, and
        // initData starts the countdown.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void setStatusBar(int colorResourceId, boolean alpha, boolean isDarkIcon) {
        // Ignores the requested colour and alpha and always applies the theme colour without
        // transparency, keeping only the icon setting.
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, isDarkIcon);
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_countdown) {
            // This view is clickable only after a countdown has reached zero or after a resend has
            // failed.
            requestVerifyCode();
        } else if (id == R.id.btn_next) {
            final String cacheVerifyCode = verifyCodeInput.getInputText();
            // Taken as a char array so that buildRegisterParam can zero it once the request string
            // has been made.
            final char[] password = passwordInput.getInputText().toCharArray();
            // If validation fails, nothing is sent; any feedback is left to RegisterLoginUtil.
            if (RegisterLoginUtil.isValidPhoneRegisterInfo(this, cacheVerifyCode, password, phoneNo)) {
                registerUser(cacheVerifyCode, password);
            }
        }
    }

    private void registerUser(final String cacheVerifyCode, final char[] password) {
        final RegisterParam registerParam = buildRegisterParam(cacheVerifyCode, password);
        AccountFlowHelper.registerAccount(this, registerParam, new CommonCallbackUtil.CommonCallback<Object>() {
            @Override
            public void handle(Object result) {
                // Login runs only after registration reports success.
                loginAccount();
            }
        });
    }

    private void loginAccount() {
        final LoginParam loginParam = new LoginParam();
        // When AreaUtil.isAddArea is true, the area code is combined into the account, the same
        // way as in buildRegisterParam, so login uses the account that was registered.
        loginParam.setAccount(AreaUtil.isAddArea()
                ? AreaUtil.combineArea(areaId, phoneNo) : phoneNo);
        // Read again from the field because the char array given to registration has already been
        // zeroed.
        loginParam.setPassword(passwordInput.getInputText());
        loginParam.setAppVersion(VersionUtil.getVersionName());

        AccountFlowHelper.loginAccount(this, loginParam, phoneNo, areaId, new CommonCallbackUtil.CommonCallback<Object>() {
            @Override
            public void handle(Object result) {
                searchUserGateways();
            }
        });
    }

    private void searchUserGateways() {
        // The dialog stays open through the status check and the gateway login; only error paths
        // close it.
        showLoadingDialog();
        AccountFlowHelper.searchGateway(VerifyCodeActivity.this, new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                // Each gateway with a MAC overwrites the same three keys, so the last one in the
                // list wins. If no gateway has a MAC, the previously stored value stays in place.
                for (SearchedUserGateway gateway : searchedUserGateways) {
                    if (!StringUtils.isEmpty(gateway.getDeviceMac())) {
                        AppSharedPreferences.setString("LOCAL_ONT_MAC",
                                gateway.getDeviceMac());
                        AppSharedPreferences.setString("mac",
                                gateway.getDeviceMac());
                        AppSharedPreferences.setString("last_cloud_mac",
                                gateway.getDeviceMac());
                        WifiUtil.setOnt5gIndex(gateway.getDeviceMac());
                        onlyPwdAuth = gateway.isOnlyPwdAuth();
                    }
                }

                // Runs even when no MAC was stored, so the status check then uses whatever
                // LOCAL_ONT_MAC already held.
                checkOntRegisterStatus();
            }

            @Override
            public void exception(ActionException ex) {
                dismissLoadingDialog();
            }
        });
    }

    private void startCountdown() {
        // Blocks resend taps while the countdown runs; callBack makes the view clickable again at
        // zero.
        countdownView.setClickable(false);
        countdownExecutor =
                new ScheduledThreadPoolExecutor(4);
        // The periodic task only sends an empty message, leaving all view changes to callBack. The
        // first tick comes after 1 second, then one each second.
        countdownExecutor.scheduleAtFixedRate(() -> handler.sendEmptyMessage(MSG_COUNTDOWN_TICK), 1L, 1L, TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaitingScreen();
        if (countdownExecutor != null) {
            // shutdownNow cancels the periodic task, so no ticks are sent after the activity is
            // gone.
            countdownExecutor.shutdownNow();
        }
    }

    private void initData() {
        // The stored area survives only when getIntent returns null. A missing extra sets areaId
        // to null, and the check below then falls back to "+86".
        areaId = AppSharedPreferences.getString("area_id");
        final Intent intent = getIntent();
        if (intent != null) {
            phoneNo = intent.getStringExtra("phoneNo");
            sessionId = intent.getStringExtra("sessionID");
            areaId = intent.getStringExtra("area_id");
        }
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }
        phoneTipsView.setText(RegisterLoginUtil.getPhone(this, phoneNo, areaId));
        // The handler must exist before startCountdown, because the first scheduled tick calls it.
        handler = new BaseHandler<>(this);

        // A code was already sent before this screen opened, so the countdown starts at once.
        startCountdown();
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Not clickable until the first countdown ends.
        countdownView.setClickable(false);
        countdownView.setOnClickListener(this);
        // Each toggle swaps the password field's transformation method for the one
        // RegisterLoginUtil picks for the checked state.
        hidePwdCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> passwordInput.setTransformationMethod(RegisterLoginUtil.getTransformationMethod(isChecked)));
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        nextButton = findViewById(R.id.btn_next);
        hidePwdCheckBox = findViewById(R.id.cb_hide_pw);
        countdownView = findViewById(R.id.tv_countdown);
        phoneTipsView = findViewById(R.id.tv_phone_tips);
        verifyCodeInput = findViewById(R.id.etwc_verify_code);

        passwordInput = findViewById(R.id.etwc_password);

        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        // The password is masked by default, before any checkbox change.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        final TextView pwdTipsTextView = findViewById(R.id.tv_pwd_tips);
        // 获取服务器的密码设置
        PasswordComplexCheck.queryCloudFeatureWithoutLogin(VerifyCodeActivity.this, new GetCloudFeatureParam(),
                (checkPwdRegx, defaultPwd) -> {
                    // Shows the password rule text returned by the cloud feature query without
                    // login.
                    pwdTipsTextView.setText(checkPwdRegx);
                    dismissWaitingScreen();
                });
    }

    private void loginToOnt(final String ontMac) {
        // Uses onlyPwdAuth as set during the gateway search. On success the gateway is bound to
        // the phone number; on failure only the dialog is closed.
        AccountFlowHelper.checkFamilyRegisterInfo(this, ontMac, onlyPwdAuth, new CommonCallbackUtil.CommonCallback<Object>() {
            @Override
            public void exception(ActionException ex) {
                dismissLoadingDialog();
            }

            @Override
            public void handle(Object result) {
                AccountFlowHelper.bindOnt(VerifyCodeActivity.this, phoneNo);
            }
        });
    }

    private void handleRegisterStatus(final ONTRegisterStatus ontRegisterStatus, final String ontMac) {
        // Only NORMAL goes on to the gateway login. An empty MAC or NOT_EXIST, AUTH_FAIL and any
        // other or missing status each close the dialog, show a message and return to the login
        // screen.
        if (ontRegisterStatus.getUdpStatus() != null) {
            if (ontRegisterStatus.getUdpStatus() == UdpStatus.NORMAL) {
                loginToOnt(ontMac);
            } else {
                final UdpStatus udpStatus = ontRegisterStatus.getUdpStatus();
                // The message names the locally stored ontMac, not the MAC in the status.
                if (ontRegisterStatus.getMac().isEmpty() || udpStatus == UdpStatus.NOT_EXIST) {
                    dismissLoadingDialog();
                    ToastUtil.show(VerifyCodeActivity.this,
                            StringUtils.getI18nString(getResources().getString(
                                    com.huawei.netopen.common.R.string.mac_not_exists_not_exists),
                                    new String[]{ontMac}));
                    gotoLoginActivity();
                } else if (udpStatus == UdpStatus.AUTH_FAIL) {
                    dismissLoadingDialog();
                    ToastUtil.show(VerifyCodeActivity.this, getString(R.string.register_fail));
                    gotoLoginActivity();
                } else {
                    dismissLoadingDialog();
                    ToastUtil.show(VerifyCodeActivity.this, getString(R.string.register_fail));
                    gotoLoginActivity();
                }
            }
        } else {
            dismissLoadingDialog();
            ToastUtil.show(VerifyCodeActivity.this, getString(R.string.register_fail));
            gotoLoginActivity();
        }
    }

    private void gotoLoginActivity() {
        // Opens the login screen as a single task, whatever the failure was.
        IntentUtil.startLoginActivitySingleTask(this);
    }

    private void checkOntRegisterStatus() {
        // Value written by searchUserGateways, or an older stored value if no gateway had a MAC.
        final String ontMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        // Built before the call so that the exception callback can show it.
        final String errorMacNotExistsMsg =
                StringUtils.getI18nString(getResources().getString(
                        com.huawei.netopen.common.R.string.mac_not_exists_not_exists), new String[]{ontMac});
        ModuleFactory.getUserSDKService().getONTRegisterStatus(ontMac, new Callback<ONTRegisterStatus>() {
            @Override
            public void handle(ONTRegisterStatus ontRegisterStatus) {
                handleRegisterStatus(ontRegisterStatus, ontMac);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(LOG_TAG, "getONTRegisterStatus, exception %s", actionException.toString());
                dismissLoadingDialog();
                // Error code "016" gets the MAC-not-found message; any other code is mapped
                // through ErrorCode.
                if ("016".equals(actionException.getErrorCode())) {
                    ToastUtil.show(VerifyCodeActivity.this, errorMacNotExistsMsg);
                } else {
                    ToastUtil.show(VerifyCodeActivity.this, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                }
                // Every failure of this call ends on the login screen.
                gotoLoginActivity();
            }
        });
    }

    private void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void callBack(final Message message) {
        if (message.what == MSG_COUNTDOWN_TICK) {
            --remainingSeconds;
            // After 60 ticks the count reaches 0. shutdown stops further periodic runs, the text
            // goes back to the request prompt, the view becomes clickable, and the count resets to
            // 60 for the next resend.
            if (remainingSeconds == 0) {
                countdownExecutor.shutdown();
                countdownView.setText(getString(com.huawei.netopen.common.R.string.change_pwd_get_verify_code));
                countdownView.setClickable(true);
                remainingSeconds = COUNTDOWN_SECONDS;
            } else {
                // For example, 59 is shown as "59" followed by the localized seconds string.
                countdownView.setText(remainingSeconds + getString(com.huawei.netopen.common.R.string.second));
            }
        }
    }

    private void showLoadingDialog() {
        // Creates a new dialog on each call and replaces the earlier reference.
        loadingDialog = UIActivity.createLoadingDialog(this,
                getString(R.string.ont_check_ont));
        // Keeps the dialog open if the user taps outside it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    private RegisterParam buildRegisterParam(final String cacheVerifyCode, final char[] password) {
        final RegisterParam registerParam = new RegisterParam();
        registerParam
                .setAccount(AreaUtil.isAddArea() ? AreaUtil.combineArea(areaId, phoneNo) : phoneNo);
        // The String copy is made before the array is zeroed; only the array is cleared.
        registerParam.setPassword(String.valueOf(password));
        SafeCleanPwdUtil.clearPwdChars(password);
        registerParam.setSessionId(sessionId);
        registerParam.setSecurityCode(cacheVerifyCode);
        registerParam.setAccountType(AccountType.PHONE);
        // WeFttr builds register business accounts; all other builds register family accounts.
        if (AppIdUtil.isWeFttr()) {
            registerParam.setAcctRole(AcctRole.ACCT_ROLE_BUSINESS);
        } else {
            registerParam.setAcctRole(AcctRole.ACCT_ROLE_FAMILY);
        }
        registerParam.setMac(mac);
        return registerParam;
    }

    private void requestVerifyCode() {
        // 获取验证码
        showWaitingScreen();
        ModuleFactory.getUserSDKService().getVerifyCodeForRegister(
                AccountFlowHelper.createVerifyCodeParam(phoneNo, areaId, mac), new Callback<VerifyCode>() {
                    @Override
                    public void handle(VerifyCode result) {
                        dismissWaitingScreen();
                        //获取验证码后保存
                        sessionId = result.getSessionId();
                        Logger.error(LOG_TAG,
                                "getVerifyCodeForRegister success");
                        //发送验证码之后
                        startCountdown();
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        // Re-enables the request so the user can try again after a failure.
                        countdownView.setClickable(true);
                        Logger.error(LOG_TAG,
                                "getVerifyCodeForRegister failed, "
                                        + "exception = %s",
                                e.toString());
                        ToastUtil.show(getApplicationContext(),
                                ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                });

    }
}
