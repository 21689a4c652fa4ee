/*
 * Registers a new account from a user name, a password typed twice and an image verification code,
 * then logs the new account in and opens the home screen. When the user-name field loses focus, a
 * verification image is requested, and its session id is kept and sent with the register request.
 * A failed registration fetches a fresh code. If a code request fails with an error that
 * NetworkUtils.isDisconnectOnt accepts while on Wi-Fi, a gateway search stores the first usable
 * gateway's MAC and status and may offer local login or Wi-Fi settings in a dialog. Both password
 * fields are emptied in onStop and after a successful registration, with their watchers detached
 * while clearing.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.module.registeredusers.R;
import com.huawei.netopen.module.registeredusers.utils.RegisterLoginUtil;

import java.util.Arrays;
import java.util.List;

import unnamed.KeyboardStateObserver;

public class RegisterByUserNameActivity extends SecureBaseActivity {

    private static final String TAG = "RegisterByUserNameActivity";

    private EditTextWithClear usernameInput;

    private EditTextWithClear pwInput;

    private EditTextWithClear pwAgainInput;

    private EditTextWithClear verifyCodeInput;

    private Button nextButton;

    private ImageView verifyCodeImage;

    private ImageView getVerifyCodeButton;

    private ImageView previewPwButton;

    private ImageView previewPwAgainButton;

    private TextView usernameRuleText;

    private TextView pwRuleContent;

    private TextView verifyRuleContent;

    /**
     * Overwritten by every successful verification-code response and copied into RegisterParam, so
     * it stays null until the first code arrives.
     */
    private String sessionId;

    /**
     * Copied, together with platConnStatus, from the first searched gateway with a non-blank MAC,
     * then read by handleGatewayStatus to choose a dialog.
     */
    private String initConfigStatus;

    /**
     * Kept, like pwAgainTextWatcher, so clearPsdEditText can detach and reattach the same
     * instance.
     */
    private TextUtil.CommonTextWatcher pwTextWatcher;

    private TextUtil.CommonTextWatcher pwAgainTextWatcher;

    /**
     * User name of the last successful code request, passed to
     * RegisterLoginUtil.isValidUsernameInput when the field loses focus.
     */
    private String verifiedUsername;

    private String platConnStatus;

    // 标示当前页面按钮是否可以点击
    private boolean unsafeTouchFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_by_username;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before initListener and queryCloudFeature run, because both use the
        // fields set in initViews.
        setSwipeBackEnable(false);
        BaseApplication.getInstance().setGoRegister(false);
        initViews();
        initListener();
        queryCloudFeature();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Wipes both password fields whenever the screen is no longer visible, so a returning user
        // retypes them.
        clearPsdEditText();
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isBigHeight) {
        super.setStatusBar(color, isDark, isBigHeight);
    }

    /**
     * Runs on focus loss and requests the code without a waiting screen, which sends failures down
     * the quiet branch of requestVerifyCode.
     */
    private void validateUsername() {
        String inputUsername = usernameInput.getText().toString().trim();
        if (RegisterLoginUtil.isValidUsernameInput(this, inputUsername, verifiedUsername)) {
            requestVerifyCode(false);
        }
    }

    private void refreshPwRuleColor() {
        // The passwords are copied into char arrays so the copies can be overwritten once the
        // complexity and equality checks finish.
        char[] customerNewPsd = pwInput.getText().toString().toCharArray();
        char[] customerConfirmPsd = pwAgainInput.getText().toString().toCharArray();
        boolean isChecked = PasswordComplexCheck.checkPsdComplexValid(customerNewPsd);
        boolean isPsdSame = Arrays.equals(customerNewPsd, customerConfirmPsd);
        // Red when the first password fails the complexity check or the two differ; for example,
        // "Abc" and "Abd" turn the rule red even if both pass the complexity check.
        if (!isChecked || !isPsdSame) {
            pwRuleContent.setTextColor(Color.RED);
        } else {
            pwRuleContent.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
        }
        SafeCleanPwdUtil.clearPwdChars(customerNewPsd);
        SafeCleanPwdUtil.clearPwdChars(customerConfirmPsd);
    }

    private void refreshUsernameRuleColor() {
        String userNameStr = usernameInput.getText().toString().trim();
        // The trimmed length must be 6 to 20 inclusive: "abc12" (5) shows red, while "abc123" (6)
        // shows gray.
        if (TextUtils.isEmpty(userNameStr) || userNameStr.length() < 6 || userNameStr.length() > 20) {
            usernameRuleText.setTextColor(Color.RED);
        } else {
            usernameRuleText.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
        }
    }

    private RegisterParam buildRegisterParam(String userName, char[] newPsd) {
        RegisterParam param = new RegisterParam();
        param.setSessionId(sessionId);
        param.setAccountType(AccountType.ACCOUNT);
        // The role is business when AppIdUtil.isWeFttr is true and family otherwise.
        param.setAcctRole(AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        param.setAccount(userName);
        // newPsd goes to SafeCleanPwdUtil.clearPwdChars right after being copied into the string,
        // so callers must not read it after this method.
        param.setPassword(String.valueOf(newPsd));
        SafeCleanPwdUtil.clearPwdChars(newPsd);
        // The security code is sent exactly as typed, without trimming.
        param.setSecurityCode(verifyCodeInput.getText().toString());
        return param;
    }

    private GetVerifyCodeParam buildVerifyCodeParam(String userName) {
        GetVerifyCodeParam getVerifyCodeParam = new GetVerifyCodeParam();
        getVerifyCodeParam.setAccountType(AccountType.ACCOUNT);
        getVerifyCodeParam.setAccount(userName);
        getVerifyCodeParam.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        return getVerifyCodeParam;
    }

    private void goLocalLogin() {
        ActivityUtil.localLogin(this);
    }

    private void addPasswordWatchers() {
        // Removing spaces with setText fires this watcher once more on text with no spaces, so it
        // does not loop. The cursor goes back to where the edit began: typing a space after "abc"
        // leaves "abc" with the cursor at 3.
        pwTextWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String newStr = s.toString().replaceAll(" ", "");
                    pwInput.setText(newStr);
                    pwInput.setSelection(start);
                }
                // Both watchers refresh the rule color, so a mismatch shows no matter which field
                // changed last.
                refreshPwRuleColor();
            }
        };
        pwInput.addTextChangedListener(pwTextWatcher);
        pwAgainTextWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String newStr = s.toString().replaceAll(" ", "");
                    pwAgainInput.setText(newStr);
                    pwAgainInput.setSelection(start);
                }
                refreshPwRuleColor();
            }
        };
        pwAgainInput.addTextChangedListener(pwAgainTextWatcher);
    }

    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // A device with no activity for the Wi-Fi settings action only gets a log line, and the
        // user sees nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Logger.error(TAG, "ActivityNotFoundException ");
        }
    }

    /**
     * Reached only on the waiting-screen path. On Wi-Fi the screen stays up until the search
     * callback dismisses it; without Wi-Fi it is dismissed here with a connection-failed toast.
     */
    private void retryGatewaySearch() {
        if (BaseNetworkUtils.isWifiNetwork(this)) {
            searchGateway(true);
        } else {
            dismissWaitingScreen();
            ToastUtil.show(RegisterByUserNameActivity.this, com.huawei.netopen.common.R.string.net_conn_failed);
        }
    }

    /**
     * showWaitingScreen is true for taps on the button or image and after a failed registration,
     * and false when the code is requested on focus loss.
     */
    private void requestVerifyCode(boolean showWaitingScreen) {
        String userName = usernameInput.getText().toString().trim();
        if (RegisterLoginUtil.isInvalidUsernameInput(this, userName)) {
            return;
        }
        if (showWaitingScreen) {
            showWaitingScreen();
        }
        // 每次获取验证码，都需要清空原来输入的内容
        verifyCodeInput.setText("");
        // The user name is trimmed here, but the register button sends it untrimmed.
        ModuleFactory.getUserSDKService().getVerifyCodeForRegister(buildVerifyCodeParam(userName), new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                // Recorded only on success, so a failed request does not mark the name as having a
                // code.
                verifiedUsername = userName;
                usernameRuleText.setTextColor(Color.BLACK);
                dismissWaitingScreen();
                sessionId = verifyCode.getSessionId();
                Bitmap verifyCodeBitmap = verifyCode.getImage();
                // A response with no image still updates the session id but leaves the button and
                // image as they were.
                if (verifyCodeBitmap != null) {
                    getVerifyCodeButton.setVisibility(View.GONE);
                    verifyCodeImage.setVisibility(View.VISIBLE);
                    verifyCodeImage.setImageBitmap(verifyCodeBitmap);
                }
            }

            @Override
            public void exception(final ActionException actionException) {
                // On any failure the get-code button comes back so the user can tap to retry.
                getVerifyCodeButton.setVisibility(View.VISIBLE);
                verifyCodeImage.setVisibility(View.GONE);
                // Quiet path: for a disconnect error on Wi-Fi, searchGateway(false) only stores
                // gateway data and shows no dialog. A disconnect error off Wi-Fi shows nothing at
                // all, and any other error gets a centered toast.
                if (!showWaitingScreen) {
                    // 是断ont并且wifi打开，后台默默去searchgateway
                    if (NetworkUtils.isDisconnectOnt(actionException.getErrorCode())) {
                        if (BaseNetworkUtils.isWifiNetwork(RegisterByUserNameActivity.this)) {
                            searchGateway(false);
                        }
                    } else {
                        ToastUtil.showCenter(RegisterByUserNameActivity.this, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                        Logger.error(TAG, actionException.toString());
                    }
                } else {
                    // Waiting-screen path: a disconnect error goes to retryGatewaySearch, which
                    // may lead to a gateway dialog; any other error shows a long toast and closes
                    // the waiting screen.
                    if (NetworkUtils.isDisconnectOnt(actionException.getErrorCode())) {
                        retryGatewaySearch();
                    } else {
                        ToastUtil.showLong(RegisterByUserNameActivity.this, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                        Logger.error(TAG, actionException.toString());
                        dismissWaitingScreen();
                    }
                }
            }
        });
    }

    private void queryCloudFeature() {
        // The lambda replaces the password and verification rule texts with the complexity
        // descriptions it is given.
        PasswordComplexCheck.queryCloudFeatureWithoutLogin(this, new GetCloudFeatureParam(), (pwdComplex, verifyComplex) -> {
            pwRuleContent.setText(pwdComplex);
            verifyRuleContent.setText(verifyComplex);
        });
    }

    private void doRegister(String userName, char[] newPsd) {
        // newPsd must not be used after this call, because buildRegisterParam hands it to
        // clearPwdChars.
        ModuleFactory.getUserSDKService().register(buildRegisterParam(userName, newPsd), new Callback<RegisterResult>() {
            @Override
            public void handle(RegisterResult result) {
                dismissWaitingScreen();
                final LoginInfo loginInfo = result.getLoginInfo();
                // The login details are saved and the ONT cache refreshed before the jump home, so
                // the home screen starts with the new account's data.
                RegisterLoginUtil.saveRegisterLoginInfo(loginInfo, false);
                CloudFeatureUtil.callbackCommonCloudFeature(null);
                LoginUtil.setLocalLoginFlag(false);
                LoginUtil.getInstance().refreshOntCacheData(loginInfo);
                // 账号密码到期天数
                AppSharedPreferences.setString("accountRemainTime", loginInfo.getAccountRemainTime());
                // Clearing happens before leaving, so no typed password stays in the fields.
                clearPsdEditText();
                // 注册成功跳转到首页
                LoginJumpUtils.jumpHomeActivity(RegisterByUserNameActivity.this, false);
                BaseApplication.getInstance().recordEvent("Register", null);
            }

            @Override
            public void exception(ActionException actionException) {
                // One error code gets its own message; every other code is mapped through
                // ErrorCode.getErrorMsg.
                if ("LHConsumerService.weakvalue.error".equals(actionException.getErrorCode())) {
                    ToastUtil.show(RegisterByUserNameActivity.this,
                            com.huawei.netopen.common.R.string.LHConsumerService_weakvalue_error);
                } else {
                    ToastUtil.show(RegisterByUserNameActivity.this, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                }
                // 清空验证码
                requestVerifyCode(true);
                Logger.error(TAG, actionException.toString());
            }
        });
    }

    private void searchGateway(boolean isWifiNetworkCheckAvailable) {
        // With the flag false, the search only stores gateway data and stays silent when the list
        // is empty, but a search exception still shows a toast either way.
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> result) {
                dismissWaitingScreen();
                if (!result.isEmpty()) {
                    for (SearchedUserGateway searchedUserGateway : result) {
                        // Only the first gateway with a non-blank MAC is used, and the loop breaks
                        // after it. If every MAC is blank, nothing is stored and no message is
                        // shown.
                        if (StringUtils.isBlank(searchedUserGateway.getDeviceMac())) {
                            continue;
                        }
                        // The same MAC is written under both preference keys.
                        AppSharedPreferences.setString("LOCAL_ONT_MAC", searchedUserGateway.getDeviceMac());
                        AppSharedPreferences.setString("last_cloud_mac", searchedUserGateway.getDeviceMac());
                        initConfigStatus = searchedUserGateway.getInitConfigStatus();
                        platConnStatus = searchedUserGateway.getPlatConnStatus();
                        if (isWifiNetworkCheckAvailable) {
                            handleGatewayStatus();
                        }

                        break;
                    }
                } else {
                    if (isWifiNetworkCheckAvailable) {
                        ToastUtil.show(RegisterByUserNameActivity.this, com.huawei.netopen.common.R.string.net_conn_failed);
                        Logger.error(TAG, "searchGateway isEmpty");
                    }
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(RegisterByUserNameActivity.this, com.huawei.netopen.common.R.string.net_conn_failed);
                Logger.error(TAG, "searchGateway, %s", exception.toString());
            }
        });
    }

    private void handleGatewayStatus() {
        // A null or empty status is treated like "Done". For example, initConfigStatus null with
        // platConnStatus "Connected" leads to the timeout dialog, while a null platConnStatus
        // counts as not connected. Any status other than Pending, Done or empty falls through to
        // the toast.
        boolean isEmptyOrDone = TextUtils.isEmpty(initConfigStatus) || "Done".equals(initConfigStatus);
        if ("Pending".equals(initConfigStatus)) { // 返回 'Pending',去本地登录
            showGatewayChoiceDialog(com.huawei.netopen.common.R.string.search_gateway_satatus_pending,
                    new String[]{getString(com.huawei.netopen.common.R.string.search_gateway_local_login),
                            getString(com.huawei.netopen.common.R.string.search_gateway_change_wifi)});
        } else if (isEmptyOrDone && !"Connected".equals(platConnStatus)) { // 返回 Done或者Disconnect
            // 提示去登录
            showGatewayChoiceDialog(com.huawei.netopen.common.R.string.search_gateway_satatus_done_or_disconnect,
                    new String[]{
                            getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_check),
                            getString(com.huawei.netopen.common.R.string.search_gateway_change_wifi)});
        } else if (isEmptyOrDone && "Connected".equals(platConnStatus)) { // Done且连接
            // 【网关连接超时】请检查是否处于本地登录状态
            showGatewayTimeoutDialog();
        } else {
            ToastUtil.show(RegisterByUserNameActivity.this, com.huawei.netopen.common.R.string.net_conn_failed);
        }
    }

    private void showGatewayTimeoutDialog() {
        // Only the first item has an action in this callback; the second item triggers nothing
        // here.
        String[] items = {getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_manager),
                getString(com.huawei.netopen.common.R.string.search_gateway_register)};
        DialogUtil.showSingleChoiceDialog(RegisterByUserNameActivity.this,
                getString(com.huawei.netopen.common.R.string.search_gateway_satatus_timeout),
                items,
                new AppCommonDialog.OnChoiceClickCallback() {
                    // 去本地登录
                    @Override
                    public void confirm(int position) {
                        if (position == 0) {
                            goLocalLogin();
                        }
                    }
                });
    }

    /**
     * Positions follow the order of items: 0 opens local login and 1 opens the Wi-Fi settings; any
     * other position does nothing.
     */
    private void showGatewayChoiceDialog(int titleResId, String[] items) {
        DialogUtil.showSingleChoiceDialog(RegisterByUserNameActivity.this,
                getString(titleResId),
                items,
                new AppCommonDialog.OnChoiceClickCallback() {

                    @Override
                    public void confirm(int position) {
                        if (position == 0) {
                            goLocalLogin();
                        } else if (position == 1) {
                            openWifiSettings();
                        }
                    }
                });
    }

    /**
     * The watchers are detached while clearing, so emptying the fields does not run the space
     * removal or the rule-color refresh, and the rule text keeps its last color.
     */
    private void clearPsdEditText() {
        pwInput.removeTextChangedListener(pwTextWatcher);
        pwInput.setText("");
        pwInput.addTextChangedListener(pwTextWatcher);
        pwAgainInput.removeTextChangedListener(pwAgainTextWatcher);
        pwAgainInput.setText("");
        pwAgainInput.addTextChangedListener(pwAgainTextWatcher);
    }

    private void clickPwVisible(ImageView visibleButton, EditText editText) {
        // Selected means the password is currently shown in plain text. A tap on an unselected
        // button reveals the text and marks the button selected, and the next tap masks the text
        // again.
        boolean selected = visibleButton.isSelected();
        if (selected) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        visibleButton.setSelected(!selected);
        // 切换后将EditText光标置于末尾
        int textLength = editText.getText().length();
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        editText.setSelection(textLength);
    }

    private void initListener() {
        getVerifyCodeButton.setOnClickListener(v -> requestVerifyCode(true));
        verifyCodeImage.setOnClickListener(v -> requestVerifyCode(true));
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());

        // Each touch goes through isUnSafeTouch with the flag that the keyboard observer keeps up
        // to date.
        nextButton.setOnTouchListener((v, event) -> isUnSafeTouch(unsafeTouchFlag, v, event));
        nextButton.setOnClickListener(v -> {
            // Registration only proceeds when ActivityUtil.isFastDoubleClick returns true. All
            // four inputs are read untrimmed, and doRegister runs only if isCheckInputValue
            // accepts them.
            if (ActivityUtil.isFastDoubleClick()) {
                String inputUsername = usernameInput.getText().toString();
                char[] newPassword = pwInput.getText().toString().toCharArray();
                char[] confirmPassword = pwAgainInput.getText().toString().toCharArray();
                String verifyCode = verifyCodeInput.getText().toString();
                if (RegisterLoginUtil.isCheckInputValue(this, inputUsername, newPassword, confirmPassword, verifyCode)) {
                    doRegister(inputUsername, newPassword);
                }
            }
        });

        // 设置密码可见
        previewPwButton.setOnClickListener(v -> clickPwVisible(previewPwButton, pwInput));
        previewPwAgainButton.setOnClickListener(v -> clickPwVisible(previewPwAgainButton, pwAgainInput));

        // Leaving the user-name field is what requests the first verification image, without a
        // waiting screen.
        usernameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateUsername();
            }
        });
        usernameInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                refreshUsernameRuleColor();
            }
        });

        addPasswordWatchers();
        // The observer attached to nextButton keeps unsafeTouchFlag updated for the touch listener
        // above.
        new KeyboardStateObserver().setOnKeyboardStateListener(isUnSafeTouchFlag -> unsafeTouchFlag = isUnSafeTouchFlag).observe(nextButton);
    }

    private void initViews() {
        // The unused top-right action is hidden, and the shared title bar shows the register
        // title.
        findViewById(com.huawei.netopen.common.R.id.iv_top_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.common.R.string.register);
        usernameInput = findViewById(R.id.et_user_name);
        usernameRuleText = findViewById(R.id.tv_username_rule);
        pwInput = findViewById(R.id.et_pw);
        // Both password fields start masked, which matches the unselected state clickPwVisible
        // expects of the preview buttons.
        pwInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(pwInput);
        pwAgainInput = findViewById(R.id.et_pw_again);
        pwAgainInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(pwAgainInput);
        pwRuleContent = findViewById(R.id.pw_rule_content);
        verifyRuleContent = findViewById(R.id.verify_rule_content);
        verifyCodeInput = findViewById(R.id.et_verify_code);
        nextButton = findViewById(R.id.tv_next);

        verifyCodeImage = findViewById(R.id.iv_verifi_code);
        getVerifyCodeButton = findViewById(R.id.btn_get_verify_code);
        previewPwButton = findViewById(R.id.iv_preview_pw);
        previewPwAgainButton = findViewById(R.id.iv_preview_pw_again);

        // Until a code image arrives, only the get-code button is visible.
        getVerifyCodeButton.setVisibility(View.VISIBLE);
        verifyCodeImage.setVisibility(View.GONE);

    }
}
