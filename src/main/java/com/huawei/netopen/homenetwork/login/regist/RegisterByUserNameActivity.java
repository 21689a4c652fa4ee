/*
 * Drives a username-and-password sign-up screen that fetches an image verify code, registers the
 * account through the user SDK service and then opens the home screen. init wires views and
 * listeners, then loads rule text. Leaving the username field or tapping the code button requests
 * a code, and the returned sessionId is later sent with registration. When a code request fails
 * with a network error, a gateway search runs. The first gateway with a MAC decides whether to
 * offer local login or Wi-Fi settings. Password fields are recolored live against complexity and
 * match rules, and are wiped on stop and after a successful registration.
 */
package com.huawei.netopen.homenetwork.login.regist;

import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import unnamed.GatewayNetworkUtils;
import com.huawei.netopen.homenetwork.common.utils.PasswordUtil;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.module.core.utils.LocationHelper;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.PreferenceStore;
import unnamed.AppModeHelper;

/**
 * 用户注册
 */
public class RegisterByUserNameActivity extends SecureBaseActivity {
    private static final String TAG = RegisterByUserNameActivity.class.getSimpleName();
    private EditTextWithClear userNameEdit;
    private EditTextWithClear passwordEdit;
    private EditTextWithClear confirmPasswordEdit;
    private EditTextWithClear verifyCodeEdit;
    private HwButton nextButton;
    private ImageView previewPasswordButton;
    private ImageView previewConfirmPasswordButton;

    private ImageView verifyCodeImage;
    private ImageView getVerifyCodeButton;
    /**
     * Session returned with the last successful verify code; it is sent with registration and
     * stays null until a code request succeeds.
     */
    private String sessionId;

    /**
     * Init-config status of the first gateway found with a non-blank MAC; handleGatewayStatus
     * reads it together with platConnStatus.
     */
    private String initConfigStatus;

    /**
     * Kept in a field so clearPasswordInputs can detach it around a programmatic reset.
     */
    private TextUtil.CommonTextWatcher passwordWatcher;

    private TextUtil.CommonTextWatcher confirmPasswordWatcher;

    private TextView pwRuleContent;
    private TextView verifyRuleContent;

    private TextView userNameRuleText;

    /**
     * Trimmed username from the last successful code request; AccountHelper compares it with the
     * current input to decide whether a new code is needed.
     */
    private String lastRequestedUserName;

    /**
     * Connection status of the same gateway as initConfigStatus; it is overwritten only when a
     * search finds a gateway with a MAC.
     */
    private String platConnStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_by_username;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Marks the app as not logged in while the sign-up screen is shown; the views must exist
        // before listeners are bound to them.
        setSwipeBackEnable(false);
        BaseApplication.getInstance().setLoggedIn(false);
        initViews();
        bindListeners();
        loadCloudFeature();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Wipes both password fields whenever the screen leaves the foreground.
        clearPasswordInputs();
    }

    /**
     * 清空密码
     */
    private void clearPasswordInputs() {
       
        // Each watcher is detached before its field is emptied and reattached afterwards, so the
        // reset runs neither the space stripping nor the rule recoloring.
        passwordEdit.removeTextChangedListener(passwordWatcher);
        passwordEdit.setText("");
        passwordEdit.addTextChangedListener(passwordWatcher);
        confirmPasswordEdit.removeTextChangedListener(confirmPasswordWatcher);
        confirmPasswordEdit.setText("");
        confirmPasswordEdit.addTextChangedListener(confirmPasswordWatcher);
    }

    /**
     * Selected state means the text is currently shown in plain form. A tap switches to the
     * opposite transformation, flips the flag and moves the cursor to the end of the text.
     */
    private void togglePasswordVisibility(ImageView previewButton, EditText editText) {
        boolean selected = previewButton.isSelected();
        editText.setTransformationMethod(selected ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        previewButton.setSelected(!selected);
        editText.setSelection(editText.getText().length());
    }

    /**
     * The sessionId comes from the last verify code response. The role depends on RoleUtil,
     * business or family. The caller's password array is zeroed right after it is copied into a
     * String, so it cannot be reused afterwards. The code typed by the user is sent as entered.
     */
    private RegisterParam buildRegisterParam(String userName, char[] password) {
        RegisterParam registerParam = new RegisterParam();
        registerParam.setSessionId(sessionId);
        registerParam.setAccountType(AccountType.ACCOUNT);
        registerParam.setAcctRole(RoleUtil.isBusinessRole() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        registerParam.setAccount(userName);
        registerParam.setPassword(String.valueOf(password));
        SafeCleanPwdUtil.clearPwdChars(password);
        registerParam.setSecurityCode(verifyCodeEdit.getText().toString());
        return registerParam;
    }

    private GetVerifyCodeParam buildVerifyCodeParam(String userName) {
        GetVerifyCodeParam getVerifyCodeParam = new GetVerifyCodeParam();
        getVerifyCodeParam.setAccountType(AccountType.ACCOUNT);
        getVerifyCodeParam.setAccount(userName);
        return getVerifyCodeParam;
    }

    private void openLocalLogin() {
        AppUiHelper.gotoLocalLogin(RegisterByUserNameActivity.this);
    }


    private void bindListeners() {
        // The code button and the code image both request a fresh code with the waiting screen
        // shown, so tapping the image refreshes it.
        getVerifyCodeButton.setOnClickListener(v -> onGetVerifyCodeClicked(v));
        verifyCodeImage.setOnClickListener(v -> onVerifyImageClicked(v));
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClicked(v));
        nextButton.setOnClickListener(v -> onNextClicked(v));
        previewPasswordButton.setOnClickListener(v -> onPreviewPasswordClicked(v));
        previewConfirmPasswordButton.setOnClickListener(v -> onPreviewConfirmPasswordClicked(v));
        // Losing focus on the username may trigger a quiet code request; every edit recolors the
        // length rule.
        userNameEdit.setOnFocusChangeListener((v, hasFocus) -> onUserNameFocusChanged(v, hasFocus));
        userNameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateUserNameRuleColor();
            }
        });
        addPasswordWatchers();
    }

    private void addPasswordWatchers() {
        // Spaces are stripped in place. Calling setText inside onTextChanged fires the watcher
        // again with space-free text, and that second pass stops at the contains check. For
        // example, typing a space after "abc" gives start 3; the field becomes "abc" with the
        // cursor at 3.
        passwordWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 去除密码中的空格
                if (s.toString().contains(" ")) {
                    String tmp = s.toString().replaceAll(" ", "");
                    passwordEdit.setText(tmp);
                    passwordEdit.setSelection(start);
                }
                updatePasswordRuleColor();
            }
        };

        passwordEdit.addTextChangedListener(passwordWatcher);
        // Same stripping for the confirmation field; both watchers recolor the shared password
        // rule, because the match check depends on both fields.
        confirmPasswordWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String tmp = s.toString().replaceAll(" ", "");
                    confirmPasswordEdit.setText(tmp);
                    confirmPasswordEdit.setSelection(start);
                }
                updatePasswordRuleColor();
            }
        };
        confirmPasswordEdit.addTextChangedListener(confirmPasswordWatcher);
    }

    private void initViews() {
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        TextView mTextViewTitle = (TextView) findViewById(R.id.iv_top_title);
        mTextViewTitle.setText(R.string.register);
        userNameEdit = (EditTextWithClear) findViewById(R.id.et_user_name);
        userNameRuleText = (TextView) findViewById(R.id.tv_username_rule);
        passwordEdit = (EditTextWithClear) findViewById(R.id.et_pw);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit.setSingleLine(true);
        SecurityViewHelper.applySecurityEditText(passwordEdit);
        confirmPasswordEdit = (EditTextWithClear) findViewById(R.id.et_pw_again);
        confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordEdit.setSingleLine(true);
        SecurityViewHelper.applySecurityEditText(confirmPasswordEdit);
        pwRuleContent = (TextView) findViewById(R.id.pw_rule_content);
        verifyRuleContent = (TextView) findViewById(R.id.verify_rule_content);
        verifyCodeEdit = (EditTextWithClear) findViewById(R.id.et_verify_code);
        nextButton = (HwButton) findViewById(R.id.tv_next);
        verifyCodeImage = (ImageView) findViewById(R.id.iv_verifi_code);
        getVerifyCodeButton = (ImageView) findViewById(R.id.btn_get_verify_code);
        previewPasswordButton = (ImageView) findViewById(R.id.iv_preview_pw);
        previewConfirmPasswordButton = (ImageView) findViewById(R.id.iv_preview_pw_again);
        // Until a code image arrives, the button is shown and the image is hidden;
        // requestVerifyCode swaps them.
        getVerifyCodeButton.setVisibility(View.VISIBLE);
        verifyCodeImage.setVisibility(View.GONE);
    }

    private void toSettings() {
        Intent intent;
        // Opens system Wi-Fi settings; if no activity handles it, the failure is only logged.
        intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ");
        }
    }

    @Override
    protected void setStatusBar(int color, boolean darkIcon, boolean transparent) {
        // For this one app package, the caller's colour, icon and transparency choices are
        // replaced before passing to the base class.
        if (TextUtils.equals(AreaUtil.getAppPackage(), "com.stcKW.connect")) {
            color = R.color.kwt_purple;
            darkIcon = false;
            transparent = true;
        }
        super.setStatusBar(color, darkIcon, transparent);

    }

    private void onGetVerifyCodeClicked(View v) {
        requestVerifyCode(true);
    }

    private void onVerifyImageClicked(View v) {
        requestVerifyCode(true);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onNextClicked(View v) {
        // Runs only when AppUiHelper allows the click. The username is read untrimmed here, while
        // code requests trim it.
        if (AppUiHelper.isClickAllowed()) {
            String userName = userNameEdit.getText().toString();
            char[] password = passwordEdit.getText().toString().toCharArray();
            char[] confirmPassword = confirmPasswordEdit.getText().toString().toCharArray();
            String verifyCode = verifyCodeEdit.getText().toString();

            // If AccountHelper rejects the inputs, nothing is sent; otherwise registration starts
            // with the password array, which buildRegisterParam later zeroes.
            if (!AccountHelper.checkRegisterInput(this, userName, password, confirmPassword, verifyCode)) {
                return;
            }
            register2(userName, password);
        }
    }

    private void onPreviewPasswordClicked(View v) {
        togglePasswordVisibility(previewPasswordButton, passwordEdit);
    }

    private void onPreviewConfirmPasswordClicked(View v) {
        togglePasswordVisibility(previewConfirmPasswordButton, confirmPasswordEdit);
    }

    private void onUserNameFocusChanged(View v, boolean hasFocus) {
        // Only focus loss triggers the check, so typing alone never calls the service.
        if (!hasFocus) {
            checkUserNameAndRequestCode();
        }
    }

    /**
     * The first string goes to pwRuleContent and the second to verifyRuleContent, in the order
     * PasswordUtil delivers them.
     */
    private void showRules(String userNameRule, String passwordRule) {
        pwRuleContent.setText(userNameRule);
        verifyRuleContent.setText(passwordRule);
    }

    /**
     * Both branches end the waiting screen: the searchGateway callbacks dismiss it, and the
     * offline branch does so here.
     */
    private void checkNetworkAndSearchGateway() {
        if (LocationHelper.isNetworkConnected(this)) {
            searchGateway(true);
        } else {
            dismissWaitingScreen();
            ToastUtil.show(this, R.string.net_conn_failed);
        }
    }

    /**
     * showWaiting is true for explicit taps and after a failed registration, and false for the
     * quiet request on username focus loss. The flag also picks how errors are reported.
     */
    private void requestVerifyCode(boolean showWaiting) {

        String userName = this.userNameEdit.getText().toString().trim();
        // Invalid names stop here, before any waiting screen appears or any service call is made.
        if (AccountHelper.isUserNameInvalid(this, userName)) {
            return;
        }

        if (showWaiting) {
            showWaitingScreen();
        }
        // Any code already typed belongs to the previous image, so it is cleared before asking for
        // a new one.
        verifyCodeEdit.setText("");
        ModuleFactory
                .getUserSDKService()
                .getVerifyCodeForRegister(buildVerifyCodeParam(userName), new Callback<VerifyCode>() {
                    @Override
                    public void handle(VerifyCode verifyCode) {
                        // The name is recorded only on success, so a failed request lets the next
                        // focus loss try again. The rule text turns black rather than the gray
                        // used by updateUserNameRuleColor.
                        lastRequestedUserName = userName;
                        userNameRuleText.setTextColor(Color.BLACK);
                        dismissWaitingScreen();
                        // This session must match the image shown, because registration sends it
                        // with the typed code.
                        sessionId = verifyCode.getSessionId();
                        Bitmap image = verifyCode.getImage();
                        // If no image comes back, the button stays visible and only the session is
                        // updated.
                        if (image != null) {
                            getVerifyCodeButton.setVisibility(View.GONE);
                            verifyCodeImage.setVisibility(View.VISIBLE);
                            verifyCodeImage.setImageBitmap(image);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // On failure the button is restored, so the user can ask again.
                        getVerifyCodeButton.setVisibility(View.VISIBLE);
                        verifyCodeImage.setVisibility(View.GONE);
                        // Quiet mode: a network error starts a gateway search only when the phone
                        // is connected, and that search shows no dialog. Other errors get a
                        // centered toast. Since no waiting screen was shown, none is dismissed
                        // here.
                        if (!showWaiting) {
                            if (GatewayNetworkUtils.isNetworkError(exception.getErrorCode())) {
                                if (LocationHelper.isNetworkConnected(RegisterByUserNameActivity.this)) {
                                    searchGateway(false);
                                }
                            } else {
                                ToastUtil.showCenter(RegisterByUserNameActivity.this,
                                        ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                                Logger.error(TAG, exception.toString());
                            }
                        } else {
                            if (GatewayNetworkUtils.isNetworkError(exception.getErrorCode())) {
                                // The waiting screen stays up: either the gateway search callbacks
                                // or the offline branch in checkNetworkAndSearchGateway dismiss
                                // it.
                                checkNetworkAndSearchGateway();

                            } else {
                                ToastUtil.showLong(RegisterByUserNameActivity.this,
                                        ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                                Logger.error(TAG, exception.toString());
                                dismissWaitingScreen();
                            }
                        }
                    }
                });
    }

    private void loadCloudFeature() {
        // A default GetCloudFeatureParam is passed; the rule strings arrive through the callback.
        GetCloudFeatureParam cloudFeatureParam = new GetCloudFeatureParam();
        PasswordUtil.queryRuleContent(this, cloudFeatureParam,
                (userNameRule, passwordRule) -> showRules(userNameRule, passwordRule));
    }

    private void register2(String userName, char[] password) {
        // No waiting screen is shown here, but the success callback dismisses one.
        ModuleFactory
                .getUserSDKService()
                .register(buildRegisterParam(userName, password), new Callback<RegisterResult>() {
                    @Override
                    public void handle(RegisterResult registerResult) {
                        dismissWaitingScreen();
                        LoginInfo loginInfo = registerResult.getLoginInfo();
                        // After success, the login is saved, cloud features are refreshed, the app
                        // is put out of local mode and given the new login info, and the passwords
                        // are wiped before navigating home.
                        AccountHelper.saveLoginInfo(loginInfo, false);
                        CloudFeatureUtil.fetchCloudFeature(null);
                        AppModeHelper.setLocalMode(false);
                        AppModeHelper.getInstance().setLoginInfo(loginInfo);
                        clearPasswordInputs();
                        HomeNavigator.gotoHome(RegisterByUserNameActivity.this, false);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // This one error code has its own message string; all others go through
                        // ErrorMessageUtil.
                        if ("LHConsumerService.weakvalue.error".equals(exception.getErrorCode())) {
                            ToastUtil.show(RegisterByUserNameActivity.this,
                                    R.string.LHConsumerService_weakvalue_error);
                        } else {
                            ToastUtil.show(RegisterByUserNameActivity.this,
                                    ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                        }
                        // A failed attempt always fetches a fresh code and session with the
                        // waiting screen shown, so a retry uses a new image.
                        requestVerifyCode(true);
                        Logger.error(TAG, exception.toString());
                    }
                });
    }

    private void searchGateway(boolean isNeedTips) {
        ModuleFactory
                .getSDKService()
                .searchGateway(new Callback<List<SearchedUserGateway>>() {
                    @Override
                    public void handle(List<SearchedUserGateway> searchedDeviceList) {
                        // Every outcome dismisses the waiting screen, including quiet searches
                        // where none was shown.
                        dismissWaitingScreen();
                        if (!searchedDeviceList.isEmpty()) {
                            // 取第一个MAC不为空的网关
                            for (SearchedUserGateway searchedUserGateway : searchedDeviceList) {
                                // Gateways without a MAC are skipped. If all of them lack one,
                                // nothing is stored and the status fields keep their old values.
                                if (StringUtils.isBlank(searchedUserGateway.getDeviceMac())) {
                                    continue;
                                }
                                // The same MAC is stored under both preference keys.
                                PreferenceStore.putString("LOCAL_ONT_MAC",
                                        searchedUserGateway.getDeviceMac());
                                PreferenceStore.putString("last_cloud_mac",
                                        searchedUserGateway.getDeviceMac());
                                initConfigStatus = searchedUserGateway.getInitConfigStatus();
                                platConnStatus = searchedUserGateway.getPlatConnStatus();
                                // Dialogs appear only for searches started from an explicit
                                // request; the quiet path just records the gateway.
                                if (isNeedTips) {
                                    handleGatewayStatus();
                                }
                                break;
                            }
                        } else if (isNeedTips) {
                            ToastUtil.show(RegisterByUserNameActivity.this, R.string.net_conn_failed);
                            Logger.error(TAG, "searchGateway isEmpty");
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        dismissWaitingScreen();
                        ToastUtil.show(RegisterByUserNameActivity.this, R.string.net_conn_failed);
                        Logger.error(TAG, "searchGateway, %s", exception.toString());
                    }
                });
    }

    private void handleGatewayStatus() {
        // Let "done" mean initConfigStatus is empty or "Done". Pending shows the local-login/Wi-Fi
        // dialog. Done with "Connected" shows the manager dialog. Any other init status (for
        // example "Other" with "Connected") shows a toast. Done without "Connected" (for example
        // "Done" with "Disconnected") shows the done/disconnect dialog.
        if ("Pending".equals(initConfigStatus)) {
            String[] items = {getString(R.string.search_gateway_local_login),
                    getString(R.string.search_gateway_change_wifi)};
            showGatewayStatusDialog(R.string.search_gateway_satatus_pending, items);
        } else if (!(TextUtils.isEmpty(initConfigStatus) || "Done".equals(initConfigStatus))
                || "Connected".equals(platConnStatus)) {
            if ((TextUtils.isEmpty(initConfigStatus) || "Done".equals(initConfigStatus))
                    && "Connected".equals(platConnStatus)) {
                showLocalLoginManagerDialog();
            } else {
                ToastUtil.show(this, R.string.net_conn_failed);
            }
        } else {
            String[] items = {getString(R.string.search_gateway_locallogin_check),
                    getString(R.string.search_gateway_change_wifi)};
            showGatewayStatusDialog(R.string.search_gateway_satatus_done_or_disconnect, items);
        }
    }

    private void showLocalLoginManagerDialog() {
        String[] items = {getString(R.string.search_gateway_locallogin_manager),
                getString(R.string.search_gateway_register)};
        DialogUtil.showSingleChoiceDialog(this, getString(R.string.search_gateway_satatus_timeout), items,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        // Choice 0 opens local login; choice 1 (register) does nothing, so the
                        // user stays on this screen.
                        if (which == 0) {
                            openLocalLogin();
                        }
                    }
                });
    }

    private void showGatewayStatusDialog(int statusId, String[] items) {
        DialogUtil.showSingleChoiceDialog(this, getString(statusId), items,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        // Choice 0 opens local login and choice 1 opens Wi-Fi settings; these
                        // follow the order of the items array built by the caller.
                        if (which == 0) {
                            openLocalLogin();
                        } else if (which == 1) {
                            toSettings();
                        }
                    }
                });
    }

    private void checkUserNameAndRequestCode() {
        String userName = userNameEdit.getText().toString().trim();
        // AccountHelper decides from the current and last requested names; the request here is the
        // quiet variant.
        if (AccountHelper.needRequestVerifyCode(this, userName, lastRequestedUserName)) {
            requestVerifyCode(false);
        }
    }

    private void updatePasswordRuleColor() {
        char[] password = passwordEdit.getText().toString().toCharArray();
        char[] confirmPassword = confirmPasswordEdit.getText().toString().toCharArray();
        // Gray only when the password passes the complexity check and matches the confirmation
        // exactly; an empty or differing confirmation turns the rule red.
        boolean isRuleValied = PasswordComplexCheck.checkPsdComplexValid(password) && Arrays.equals(password, confirmPassword);
        if (isRuleValied) {
            pwRuleContent.setTextColor(getColor(R.color.text_gray_v3));
        } else {
            pwRuleContent.setTextColor(Color.RED);
        }
        // Both temporary copies are zeroed after the check.
        SafeCleanPwdUtil.clearPwdChars(password);
        SafeCleanPwdUtil.clearPwdChars(confirmPassword);
    }

    private void updateUserNameRuleColor() {
        String userName = userNameEdit.getText().toString().trim();
        // The trimmed length must be 6 to 20: "abcde" (5) is red, "abcdef" (6) is gray, 21
        // characters is red.
        if (TextUtils.isEmpty(userName) || userName.length() < 6
                || userName.length() > 20) {
            userNameRuleText.setTextColor(Color.RED);
        } else {
            userNameRuleText.setTextColor(getColor(R.color.text_gray_v3));
        }
    }
}
