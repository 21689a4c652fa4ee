/*
 * Second step of phone registration. The user enters the SMS verify code and a password, and a
 * 60-second countdown limits how often a new code can be requested. Tapping next runs this chain:
 * validate, register, log in with the same account, search the user's gateways, check the stored
 * ONT's register status, and bind it when the status is NORMAL. Each step starts the next from its
 * success callback. The countdown ticks run on an executor thread and post MSG_COUNTDOWN to
 * handler, so callBack updates the views on the handler's thread. init needs mac before the views,
 * and the views before initData, because initData starts the countdown.
 */
package com.huawei.netopen.homenetwork.login.regist;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.common.utils.PasswordUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.AppVersionUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AccountHelper;
import unnamed.PreferenceStore;
import unnamed.RegisterHelper;

/**
 * 校验码界面
 */
public class VerifyCodeActivity extends UIActivity implements View.OnClickListener, BaseHandler.BaseHandlerCallBack {
    private static final String TAG = VerifyCodeActivity.class.getName();

    private static final int MSG_COUNTDOWN = 0;

    /**
     * Length of the resend countdown, and the value that countdown is reset to once it reaches
     * zero.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private ImageView backIcon;

    private TextView btnNext;

    private CheckBox hidePasswordCheck;

    private TextView countdownText;

    private TextView phoneTipsText;

    private EditTextWithClear verifyCodeInput;

    private EditTextWithClear passwordInput;

    private int countdown = COUNTDOWN_SECONDS;

    private String phoneNo;

    private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;

    private ScheduledExecutorService countdownExecutor;

    /**
     * Starts as the "sessionID" intent extra and is replaced by each successful verify-code
     * request. It is sent with the registration.
     */
    private String sessionId;

    private String areaId;

    /**
     * Taken from the "MAC" intent extra. It is used in the verify-code request and in the register
     * parameters, not in the later ONT lookups.
     */
    private String mac;

    private Dialog loadingDialog;

    /**
     * This flag and onlyPwdAuth are copied from a searched gateway in searchUserGateways and
     * passed to bindOnt. They keep their previous values if no gateway with a MAC is found.
     */
    private boolean supportNoVerifyBindOnt;

    private boolean onlyPwdAuth;

    /**
     * Callback for the cloud-feature query: it fills the password tip and dismisses the waiting
     * screen.
     */
    private void setTextAndDismissWaiting(TextView textView, String text, String errorCode) {
        textView.setText(text);
        dismissWaitingScreen();
    }

    /**
     * Runs on the executor thread, so it only posts a message and leaves view changes to callBack.
     */
    private void onCountdownTick() {
        handler.sendEmptyMessage(MSG_COUNTDOWN);
    }

    /**
     * On success, stores the new session id and restarts the countdown. On failure, re-enables the
     * resend text so the user can try again.
     */
    private void requestVerifyCode() {
        showWaitingScreen();
        ModuleFactory.getUserSDKService()
            .getVerifyCodeForRegister(RegisterHelper.buildVerifyCodeParams(phoneNo, areaId, mac),
                new Callback<VerifyCode>() {
                    @Override
                    public void handle(VerifyCode verifyCode) {
                        dismissWaitingScreen();
                        sessionId = verifyCode.getSessionId();
                        Logger.error(TAG, "getVerifyCodeForRegister success");
                        startCountdown();
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        countdownText.setClickable(true);
                        Logger.error(TAG, "getVerifyCodeForRegister failed, exception = %s", e.toString());
                        ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    /**
     * Registration wipes the password chars in buildRegisterParam, so login reads the password
     * field again instead of reusing the array.
     */
    private void registerAccount(String securityCode, char[] password) {
        RegisterHelper.register(this, buildRegisterParam(securityCode, password),
            new CallbackUtil.ResultCallback<Object>() {
                @Override
                public void handle(Object data) {
                    login();
                }
            });
    }

    /**
     * A null UDP status returns without changing the UI. NORMAL goes on to bind the ONT, and other
     * statuses may show an error.
     */
    private void handleRegisterStatus(ONTRegisterStatus ontRegisterStatus, String mac) {
        if (ontRegisterStatus.getUdpStatus() == null) {
            return;
        }
        if (ontRegisterStatus.getUdpStatus() == UdpStatus.NORMAL) {
            bindOnt(mac);
        } else {
            UdpStatus udpStatus = ontRegisterStatus.getUdpStatus();
            String text;
            // 判断当前登陆用户绑定网关mac字段是否有值
            if (ontRegisterStatus.getMac().isEmpty() || udpStatus == UdpStatus.NOT_EXIST) {
                dismissLoadingDialog();
                text = getResources().getString(R.string.mac_not_exists_not_exists);
                text = StringUtils.getI18nString(text, mac);
            } else if (udpStatus == UdpStatus.AUTH_FAIL || udpStatus == UdpStatus.NOT_REGISTER) {
                dismissLoadingDialog();
                text = getString(R.string.register_fail);
            } else {
                return;
            }
            ToastUtil.show(this, text);
            hideKeyboard();
        }
    }

    private void searchUserGateways() {
        showLoadingDialog();
        RegisterHelper.searchGateways(this, new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> data) {
                // Each gateway with a non-empty MAC overwrites the same preference keys and flags.
                // With two such gateways the later one in the list wins.
                for (SearchedUserGateway searchedUserGateway : data) {
                    if (!StringUtils.isEmpty(searchedUserGateway.getDeviceMac())) {
                        PreferenceStore.putString("LOCAL_ONT_MAC", searchedUserGateway.getDeviceMac());
                        PreferenceStore.putString("mac", searchedUserGateway.getDeviceMac());
                        PreferenceStore.putString("last_cloud_mac", searchedUserGateway.getDeviceMac());
                        AppSharedPreferences.setString("mac", searchedUserGateway.getDeviceMac());
                        supportNoVerifyBindOnt = searchedUserGateway.isSupportNoVerifyBindOnt();
                        onlyPwdAuth = searchedUserGateway.isOnlyPwdAuth();
                    }
                }
                // Runs even when no gateway supplied a MAC. It then queries whatever MAC was
                // already stored under "LOCAL_ONT_MAC".
                checkOntRegisterStatus();
            }

            @Override
            public void exception(ActionException e) {
                dismissLoadingDialog();
            }
        });
    }

    private void showLoadingDialog() {
        // Each call creates a new dialog and replaces the reference, so dismissLoadingDialog only
        // reaches the latest one.
        loadingDialog = UIActivity.createLoadingDialog(this, getString(R.string.ont_check_ont));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    private void login() {
        LoginParam loginParam = new LoginParam();
        // The account is built the same way as in buildRegisterParam, so login uses the identifier
        // that was just registered.
        loginParam.setAccount(AreaUtil.isAddArea() ? AreaUtil.combineArea(areaId, phoneNo) : phoneNo);
        loginParam.setPassword(passwordInput.getInputText());
        loginParam.setAppVersion(AppVersionUtil.getAppVersion());
        RegisterHelper.login(this, loginParam, phoneNo, areaId, new CallbackUtil.ResultCallback<Object>() {
            @Override
            public void handle(Object data) {
                searchUserGateways();
            }
        });
    }

    /**
     * The first tick comes one second after scheduling, then one each second. For example, the
     * text reads 59 after one second, and on the 60th tick callBack restores the resend label.
     */
    private void startCountdown() {
        this.countdownText.setClickable(false);
        this.countdownExecutor = new ScheduledThreadPoolExecutor(4);
        countdownExecutor.scheduleAtFixedRate(this::onCountdownTick, 1, 1, TimeUnit.SECONDS);
    }

    private void checkOntRegisterStatus() {
        // Uses the MAC that searchUserGateways stored. The not-exists text is formatted in advance
        // so the exception callback can reuse it.
        final String mac = PreferenceStore.getString("LOCAL_ONT_MAC");
        String text = StringUtils.getI18nString(getResources().getString(R.string.mac_not_exists_not_exists), mac);
        ModuleFactory.getUserSDKService().getONTRegisterStatus(mac, new Callback<ONTRegisterStatus>() {
            @Override
            public void handle(ONTRegisterStatus data) {
                handleRegisterStatus(data, mac);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getONTRegisterStatus, exception %s", e.toString());
                dismissLoadingDialog();
                String errorCode = e.getErrorCode();
                // The error code "016" gets the not-exists message with the MAC. Every other code
                // is mapped by ErrorMessageUtil.
                if ("016".equals(errorCode)) {
                    ToastUtil.show(VerifyCodeActivity.this, text);
                } else {
                    ToastUtil.show(VerifyCodeActivity.this, ErrorMessageUtil.getErrorMessage(errorCode));
                }
                hideKeyboard();
            }
        });
    }

    /**
     * The null check is needed because the dialog is created only once the gateway search starts.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * On success, navigation to the next screen is left to RegisterHelper. On failure only the
     * loading dialog is closed.
     */
    private void bindOnt(String mac) {
        RegisterHelper.bindOnt(this, mac, onlyPwdAuth, supportNoVerifyBindOnt,
            new CallbackUtil.ResultCallback<Object>() {
                @Override
                public void handle(Object data) {
                    RegisterHelper.navigateAfterBind(VerifyCodeActivity.this, phoneNo);
                }

                @Override
                public void exception(ActionException e) {
                    dismissLoadingDialog();
                }
            });
    }

    /**
     * Builds the registration request and wipes the caller's password chars once they have been
     * copied into it. The account role depends on RoleUtil.isBusinessRole.
     */
    private RegisterParam buildRegisterParam(String securityCode, char[] password) {
        RegisterParam registerParam = new RegisterParam();
        registerParam.setAccount(AreaUtil.isAddArea() ? AreaUtil.combineArea(areaId, phoneNo) : phoneNo);
        registerParam.setPassword(String.valueOf(password));
        SafeCleanPwdUtil.clearPwdChars(password);
        registerParam.setSessionId(sessionId);
        registerParam.setSecurityCode(securityCode);
        registerParam.setAccountType(AccountType.PHONE);
        registerParam.setAcctRole(RoleUtil.isBusinessRole() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        registerParam.setMac(mac);
        return registerParam;
    }

    private void initData() {
        // The stored area id is only a fallback for when no intent is available. With an intent,
        // the "area_id" extra replaces it even when that extra is missing. An empty result then
        // defaults to "+86".
        areaId = PreferenceStore.getString("area_id");
        Intent intent = getIntent();
        if (intent != null) {
            phoneNo = intent.getStringExtra("phoneNo");
            sessionId = intent.getStringExtra("sessionID");
            areaId = intent.getStringExtra("area_id");
        }

        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }

        phoneTipsText.setText(AccountHelper.getPhoneTips(this, phoneNo, areaId));
        // The handler must exist before startCountdown, because the first tick posts to it one
        // second later.
        handler = new BaseHandler<>(this);
        startCountdown();
    }

    private void bindListeners() {
        backIcon.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Resending starts disabled because initData begins a countdown right away.
        countdownText.setClickable(false);
        countdownText.setOnClickListener(this);
        hidePasswordCheck.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
    }

    private void initViews() {
        backIcon = findViewById(R.id.iv_back);
        btnNext = findViewById(R.id.btn_next);
        hidePasswordCheck = findViewById(R.id.cb_hide_pw);
        countdownText = findViewById(R.id.tv_countdown);
        phoneTipsText = findViewById(R.id.tv_phone_tips);

        verifyCodeInput = findViewById(R.id.etwc_verify_code);

        passwordInput = findViewById(R.id.etwc_password);
        // The password field gets a custom action-mode callback and starts masked.
        // onPasswordVisibilityChanged later switches its transformation according to the checkbox.
        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        TextView pwdTipsText = findViewById(R.id.tv_pwd_tips);
        GetCloudFeatureParam getCloudFeatureParam = new GetCloudFeatureParam();
        // The password rule text is fetched from the cloud feature asynchronously and written into
        // the tip view when it arrives.
        PasswordUtil.getCloudFeature(this, getCloudFeatureParam,
            (text, errorCode) -> setTextAndDismissWaiting(pwdTipsText, text, errorCode));
    }

    private void hideKeyboard() {
        NavigationUtil.hideKeyboard(this);
    }

    private void onPasswordVisibilityChanged(CompoundButton view, boolean isChecked) {
        passwordInput.setTransformationMethod(AccountHelper.getPasswordTransformation(isChecked));
    }

    @Override
    public void callBack(Message msg) {
        // Each message subtracts one second. At zero it stops the executor, shows the get-code
        // label, makes the text clickable again and resets the counter to 60 for the next request.
        if (msg.what == MSG_COUNTDOWN) {
            countdown--;

            if (0 == countdown) {
                countdownExecutor.shutdown();
                countdownText.setText(getString(R.string.change_pwd_get_verify_code));
                countdownText.setClickable(true);
                countdown = COUNTDOWN_SECONDS;
            } else {
                // Shows the remaining seconds followed by the localized "second" string.
                countdownText.setText(countdown + getString(R.string.second));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // mac is read before initViews and initData so the verify-code and register requests can
        // use it.
        mac = getIntent().getStringExtra("MAC");
        initViews();
        bindListeners();
        initData();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_countdown) {
            requestVerifyCode();
        } else if (i == R.id.btn_next) {
            // AccountHelper.validateInput decides whether to register. The password chars are
            // wiped later, inside buildRegisterParam.
            String authenticationCode = verifyCodeInput.getInputText();
            char[] passwordChars = passwordInput.getInputText().toCharArray();
            if (AccountHelper.validateInput(this, authenticationCode, passwordChars, phoneNo)) {
                registerAccount(authenticationCode, passwordChars);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaitingScreen();
        if (countdownExecutor != null) {
            // shutdownNow stops further ticks, so callBack does not run after the activity is
            // destroyed.
            countdownExecutor.shutdownNow();
        }
    }

    @Override
    protected void setStatusBar(int setToolBar, boolean isTextColorWhite, boolean isHWFColor) {
        // Always uses theme_color with non-white text, whatever toolbar and text-colour values are
        // passed in.
        super.setStatusBar(R.color.theme_color, false, isHWFColor);
    }
}
