/*
 * Runs a sign-up screen where the user picks a user name and password and types a verification
 * code shown as an image fetched from the user SDK service. init builds the views, attaches
 * listeners and loads rule text for the password and code fields. Each successful code request
 * stores a session id and the account it was issued for, and registerAccount later sends that
 * session id with the form values. A successful registration saves the login info and opens the
 * home screen; a failure marks the offending field and fetches a new code. Network errors on a
 * code request start a local gateway search, which stores the gateway MAC and can offer local
 * login or Wi-Fi settings.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import unnamed.GatewayNetworkUtils;
import com.huawei.netopen.homenetwork.common.utils.PasswordUtil;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.login.registerv6.data.delegate.SearchGatewayDelegate;
import com.huawei.netopen.homenetwork.login.registerv6.data.entity.LoginTypeItem;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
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
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.AreaTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocationHelper;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.AppModeHelper;
import unnamed.DrawableHelper;
import unnamed.LoadingCallback;
import unnamed.LoginRequestHelper;
import unnamed.LoginTypeAdapter;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.support.ModuleManager;
import unnamed.PreferenceStore;
import unnamed.WeChatPlatform;

public class RegisterByUserNameActivityV6 extends SecureBaseActivity implements LoadingCallback {

    public static final int REQUEST_CODE = 1001;

    private static final String TAG = RegisterByUserNameActivityV6.class.getSimpleName();

    /**
     * Error code from a failed register call that shows the user-name tip and a red border around
     * the user-name field.
     */
    private static final String ERROR_CODE_USERNAME_TAKEN = "001";

    /**
     * Platform connection status that, when the init status is empty or "Done", leads to the
     * timeout dialog instead of the status dialog.
     */
    private static final String CONNECTED_STATUS = "Connected";

    /**
     * Provider looked up under the "weixin" key in bindEvents; when it is null the WeChat option
     * is not set up, and it is only used from that option's click handler.
     */
    private WeChatPlatform weChatService;

    /**
     * Set from the last gateway search result, even a silent one, and read only by
     * handleGatewayStatus.
     */
    private String initConfigStatus;

    private String platConnStatus;

    private EditTextWithClear userNameEdit;

    private EditTextWithClear passwordEdit;

    private EditTextWithClear passwordAgainEdit;

    private EditTextWithClear verifyCodeEdit;

    private ImageView verifyCodeImage;

    private ImageView getVerifyCodeButton;

    private HwButton nextButton;

    private ImageView previewPwButton;

    private ImageView previewPwAgainButton;

    private TextView pwRuleText;

    private TextView verifyRuleText;

    private TextView userNameRuleText;

    /**
     * Account that the last verification code was successfully issued for; passed to
     * AccountHelper.isUserNameLegal when the user-name field loses focus.
     */
    private String verifyCodeAccount;

    /**
     * Session id of the last fetched code, copied into every RegisterParam and replaced on each
     * successful code request; stays null until a code has been fetched.
     */
    private String sessionId;

    /**
     * Both watchers are kept as fields so resetPasswordFields can detach them while clearing the
     * text and attach them again afterwards.
     */
    private TextUtil.CommonTextWatcher passwordWatcher;

    private TextUtil.CommonTextWatcher passwordAgainWatcher;

    private TextView userNameTipText;

    private TextView passwordTipText;

    private LinearLayout passwordLayout;

    private LinearLayout userNameLayout;

    private RecyclerView otherRegisterTypeList;

    private LoginTypeAdapter otherRegisterTypeAdapter;

    /**
     * Must run after initViews, because it uses the view fields that initViews assigns. The WeChat
     * setup comes last, so the early return at its check skips only the extra sign-up option and
     * leaves every listener above it attached.
     */
    private void bindEvents() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        getVerifyCodeButton.setOnClickListener(this::onGetVerifyCodeClicked);
        verifyCodeImage.setOnClickListener(this::onVerifyCodeImageClicked);
        nextButton.setOnClickListener(new OnClickListenerDelegate(this::onNextClicked));
        previewPwButton.setOnClickListener(this::onPreviewPwClicked);
        previewPwAgainButton.setOnClickListener(this::onPreviewPwAgainClicked);
        userNameEdit.setOnFocusChangeListener(this::onUserNameFocusChanged);
        // Typing in the user name clears the "taken" state that a failed registration set,
        // restoring the plain background, and recolours the length rule.
        userNameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                userNameTipText.setVisibility(View.GONE);
                userNameLayout.setBackground(DrawableHelper.getDrawable(RegisterByUserNameActivityV6.this, R.drawable.bg_tab_white));
                updateUserNameRuleColor();
            }
        });
        setupPasswordValidation();
        // The WeChat row is built only when the stored flag, the provider and the area check all
        // pass.
        weChatService = (WeChatPlatform) ModuleManager.getInstance().getProvider("weixin");
        if (!isWeChatLoginSupported(weChatService)) {
            return;
        }
        setupOtherRegisterType();
    }

    /**
     * Both password fields strip spaces as the user types and recolour the rule text, because a
     * change in either field can change whether the two values match.
     */
    private void setupPasswordValidation() {
        passwordWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordTipText.setVisibility(View.GONE);
                passwordLayout.setBackground(DrawableHelper.getDrawable(RegisterByUserNameActivityV6.this, R.drawable.bg_tab_white));
                // setText re-fires this same watcher with text that has no spaces, so the second
                // pass skips this branch. The cursor goes to where the edit began; for example,
                // typing a space after "abc" gives s "abc " with start 3, the text becomes "abc"
                // and the cursor sits at 3.
                if (s.toString().contains(" ")) {
                    String stringSpace = s.toString().replaceAll(" ", "");
                    passwordEdit.setText(stringSpace);
                    passwordEdit.setSelection(start);
                }
                updatePasswordMatchColor();
            }
        };
        passwordEdit.addTextChangedListener(passwordWatcher);

        // Unlike the first watcher, this one leaves the weak-password tip and the red background
        // alone.
        passwordAgainWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String stringSpace = s.toString().replaceAll(" ", "");
                    passwordAgainEdit.setText(stringSpace);
                    passwordAgainEdit.setSelection(start);
                }
                updatePasswordMatchColor();
            }
        };
        passwordAgainEdit.addTextChangedListener(passwordAgainWatcher);
    }

    /**
     * Both password fields start single-line and masked, with the security helper applied. The
     * code button shows and the code image stays hidden until a request returns a bitmap.
     */
    private void initViews() {
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.register_account);
        userNameEdit = findViewById(R.id.et_user_name);
        userNameRuleText = findViewById(R.id.tv_username_rule);
        passwordEdit = findViewById(R.id.et_pw);
        passwordEdit.setSingleLine(true);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(passwordEdit);
        passwordAgainEdit = findViewById(R.id.et_pw_again);
        passwordAgainEdit.setSingleLine(true);
        passwordAgainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(passwordAgainEdit);
        pwRuleText = findViewById(R.id.pw_rule_content);
        verifyRuleText = findViewById(R.id.verify_rule_content);
        verifyCodeEdit = findViewById(R.id.et_verify_code);
        nextButton = findViewById(R.id.tv_next);
        verifyCodeImage = findViewById(R.id.iv_verifi_code);
        getVerifyCodeButton = findViewById(R.id.btn_get_verify_code);
        previewPwButton = findViewById(R.id.iv_preview_pw);
        previewPwAgainButton = findViewById(R.id.iv_preview_pw_again);
        getVerifyCodeButton.setVisibility(View.VISIBLE);
        verifyCodeImage.setVisibility(View.GONE);
        userNameTipText = findViewById(R.id.tv_username_tip);
        passwordTipText = findViewById(R.id.tv_password_tip);
        userNameLayout = findViewById(R.id.ll_user_name);
        passwordLayout = findViewById(R.id.ll_password);
        otherRegisterTypeList = findViewById(R.id.rv_other_register_type);
    }

    /**
     * Builds a horizontal, compact list holding a single WeChat entry and reveals its container; a
     * click on any entry starts WeChat authorization.
     */
    private void setupOtherRegisterType() {
        LinearLayoutManager registerMethodsLayoutManager = new LinearLayoutManager(this);
        registerMethodsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        otherRegisterTypeList.setLayoutManager(registerMethodsLayoutManager);
        otherRegisterTypeAdapter = new LoginTypeAdapter(this);
        otherRegisterTypeAdapter.setCompactMode(true);
        otherRegisterTypeList.setAdapter(otherRegisterTypeAdapter);
        findViewById(R.id.ll_other_register_type).setVisibility(View.VISIBLE);
        otherRegisterTypeList.setVisibility(View.VISIBLE);
        List<LoginTypeItem> registerTypeItemList = new ArrayList<>();
        registerTypeItemList.add(new LoginTypeItem(getString(R.string.bind_app_weixin), LoginTypeItem.LoginType.WECHAT));
        otherRegisterTypeAdapter.setData(registerTypeItemList);
        otherRegisterTypeAdapter.setOnItemClickListener(data -> onOtherRegisterTypeClicked(data));
    }

    /**
     * True only when the stored "supportWeChatLogin" flag is set, the provider exists and the
     * current area is supported.
     */
    private boolean isWeChatLoginSupported(WeChatPlatform weChatPlatform) {
        return (PreferenceStore.getBoolean("supportWeChatLogin"))
                && weChatPlatform != null && AreaTypes.isSupportedArea();
    }

    private void onBackClicked(View v) {
        RegisterByUserNameActivityV6.this.finish();
    }

    private void onGetVerifyCodeClicked(View v) {
        requestVerifyCode(true);
    }

    private void onVerifyCodeImageClicked(View v) {
        requestVerifyCode(true);
    }

    /**
     * Reads the form into a user name, two password char arrays and the code text. registerAccount
     * runs only when AccountHelper.checkRegisterInput accepts all of them. The password array
     * passed on is blanked inside buildRegisterParam.
     */
    private void onNextClicked(View v) {
        BaseApplication.getInstance().setAutoLogin(true);
        String userName = userNameEdit.getText().toString();
        char[] passwordChars = passwordEdit.getText().toString().toCharArray();
        char[] confirmPasswordChars = passwordAgainEdit.getText().toString().toCharArray();
        String verifyCode = verifyCodeEdit.getText().toString();
        if (AccountHelper.checkRegisterInput(RegisterByUserNameActivityV6.this, userName, passwordChars,
                confirmPasswordChars, verifyCode)) {
            registerAccount(userName, passwordChars);
        }
    }

    private void onPreviewPwClicked(View v) {
        togglePasswordVisibility(previewPwButton, passwordEdit);
    }

    private void onPreviewPwAgainClicked(View v) {
        togglePasswordVisibility(previewPwAgainButton, passwordAgainEdit);
    }

    /**
     * Checks the user name only when the field loses focus, not on every keystroke.
     */
    private void onUserNameFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            verifyUserName();
        }
    }

    /**
     * The name is trimmed and checked against the account of the last issued code. When it is
     * legal, a code is requested quietly, with no waiting screen.
     */
    private void verifyUserName() {
        String userName = userNameEdit.getText().toString().trim();
        boolean isLegal = AccountHelper.isUserNameLegal(this, userName, verifyCodeAccount);
        if (isLegal) {
            requestVerifyCode(false);
        }
    }

    /**
     * The clicked item is not inspected; every entry starts WeChat authorization.
     */
    private void onOtherRegisterTypeClicked(LoginTypeItem loginTypeItem) {
        weChatService.authorize(this, this::onGetWeChatCode);
    }

    /**
     * The code from WeChat authorization is exchanged for login info, and onLoginSuccess gets
     * isThird true, so no user name is stored for it.
     */
    private void onGetWeChatCode(String weChatCode) {
        LoginRequestHelper.thirdPartyLogin(this,
                weChatCode, "4", new CallbackUtil.ResultCallback<LoginInfo>() {
                    @Override
                    public void handle(LoginInfo loginInfo) {
                        onLoginSuccess(loginInfo, true);
                    }
                });
    }

    /**
     * Update password match color
     */
    private void updatePasswordMatchColor() {
        // The password chars are compared and then blanked at the end. The colour is grey only
        // when the first password passes the complexity check and both arrays match in length and
        // content; for example, "Abc123!" against "Abc123" shows red.
        char[] passwordChars = passwordEdit.getText().toString().toCharArray();
        char[] confirmPasswordChars = passwordAgainEdit.getText().toString().toCharArray();
        if (PasswordComplexCheck.checkPsdComplexValid(passwordChars) && Arrays.equals(passwordChars, confirmPasswordChars)) {
            pwRuleText.setTextColor(getColor(R.color.text_gray_v3));
        } else {
            pwRuleText.setTextColor(Color.RED);
        }
        SafeCleanPwdUtil.clearPwdChars(passwordChars);
        SafeCleanPwdUtil.clearPwdChars(confirmPasswordChars);
    }

    /**
     * The trimmed length must be 6 to 20 inclusive: a 5-character name shows red, 6 or 20 show
     * grey, and 21 shows red.
     */
    private void updateUserNameRuleColor() {
        String userName = userNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName) || userName.length() < 6 || userName.length() > 20) {
            userNameRuleText.setTextColor(Color.RED);
        } else {
            userNameRuleText.setTextColor(getColor(R.color.text_gray_v3));
        }

    }

    /**
     * Detaching each watcher first keeps setText("") from running the space and match logic or
     * hiding the password tip. Re-attaching it keeps later typing checked. This runs after a
     * successful registration and in onStop.
     */
    private void resetPasswordFields() {
        passwordEdit.removeTextChangedListener(passwordWatcher);
        passwordEdit.setText("");
        passwordEdit.addTextChangedListener(passwordWatcher);
        passwordAgainEdit.removeTextChangedListener(passwordAgainWatcher);
        passwordAgainEdit.setText("");
        passwordAgainEdit.addTextChangedListener(passwordAgainWatcher);
    }

    /**
     * The button's selected state means the text is currently shown in plain form; each tap flips
     * both the transformation and the state, then moves the cursor to the end of the text. The
     * parameters shadow the fields of the same names.
     */
    private void togglePasswordVisibility(ImageView previewPwButton, EditText passwordEdit) {
        boolean isPreviewPw = previewPwButton.isSelected();
        passwordEdit.setTransformationMethod(isPreviewPw
                ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
        previewPwButton.setSelected(!isPreviewPw);
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    /**
     * The password is turned into a String for the request, and the caller's char array is blanked
     * straight away, so it is empty after this call. The role is business or family according to
     * RoleUtil, and the code is read from the field at build time.
     */
    private RegisterParam buildRegisterParam(String userName, char[] password) {
        RegisterParam param = new RegisterParam();
        param.setSessionId(sessionId);
        param.setAccountType(AccountType.ACCOUNT);
        param.setAcctRole(RoleUtil.isBusinessUser()
                ? AcctRole.ACCT_ROLE_BUSINESS
                : AcctRole.ACCT_ROLE_FAMILY);
        param.setAccount(userName);
        param.setPassword(String.valueOf(password));
        SafeCleanPwdUtil.clearPwdChars(password);
        param.setSecurityCode(verifyCodeEdit.getText().toString());
        return param;
    }

    private GetVerifyCodeParam buildVerifyCodeParam(String userName) {
        GetVerifyCodeParam getVerifyCodeParam = new GetVerifyCodeParam();
        getVerifyCodeParam.setAccountType(AccountType.ACCOUNT);
        getVerifyCodeParam.setAccount(userName);
        return getVerifyCodeParam;
    }

    private void showRules(String pwdRule, String verifyCodeRule) {
        pwRuleText.setText(pwdRule);
        verifyRuleText.setText(verifyCodeRule);
    }

    /**
     * isCheckNet is true for user actions (code button, code image, retry after a failed
     * registration): the waiting screen shows and network errors lead to a connectivity check and
     * gateway dialogs. It is false for the focus-loss check, which shows no waiting screen and
     * searches silently. The code field is cleared because any code typed earlier belongs to the
     * previous image.
     */
    private void requestVerifyCode(boolean isCheckNet) {
        BaseApplication.getInstance().setAutoLogin(true);
        final String account = userNameEdit.getText().toString().trim();
        if (AccountHelper.isUserNameInvalid(this, account)) {
            return;
        }

        if (isCheckNet) {
            showWaitingScreen(true);
        }
        verifyCodeEdit.setText("");

        ModuleFactory.getUserSDKService().getVerifyCodeForRegister(buildVerifyCodeParam(account), new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                // On success the account and session id are recorded for the register request. The
                // code image replaces the button only when a bitmap came back; otherwise the
                // button stays visible.
                verifyCodeAccount = account;
                userNameRuleText.setTextColor(Color.BLACK);
                dismissWaitingScreen();
                sessionId = verifyCode.getSessionId();
                Bitmap verifyCodeBitmap = verifyCode.getImage();
                if (verifyCodeBitmap != null) {
                    getVerifyCodeButton.setVisibility(View.GONE);
                    verifyCodeImage.setVisibility(View.VISIBLE);
                    verifyCodeImage.setImageBitmap(verifyCodeBitmap);
                }
            }

            @Override
            public void exception(ActionException exception) {
                // On any failure the button comes back and the image is hidden, so the user can
                // ask again.
                getVerifyCodeButton.setVisibility(View.VISIBLE);
                verifyCodeImage.setVisibility(View.GONE);
                if (!isCheckNet) {
                    // The quiet path searches for a gateway only when the device has a network
                    // connection; there is no toast in that case.
                    if (GatewayNetworkUtils.isNetworkError(exception.getErrorCode())) {
                        if (LocationHelper.isNetworkConnected(RegisterByUserNameActivityV6.this)) {
                            searchGateway(false);
                        }
                    } else {
                        ToastUtil.showCenter(RegisterByUserNameActivityV6.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                        Logger.error(TAG, exception.toString());
                    }
                } else {
                    // On a network error the waiting screen stays up; checkNetworkAndSearchGateway
                    // or the search callback dismisses it.
                    if (GatewayNetworkUtils.isNetworkError(exception.getErrorCode())) {
                        checkNetworkAndSearchGateway();
                    } else {
                        ToastUtil.showLong(RegisterByUserNameActivityV6.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                        Logger.error(TAG, exception.toString());
                        dismissWaitingScreen();
                    }
                }

            }
        });
    }

    /**
     * When connected, the waiting screen is left for the callback of searchGateway(true) to
     * dismiss; otherwise it is dismissed here along with a connection-failed toast.
     */
    private void checkNetworkAndSearchGateway() {
        if (LocationHelper.isNetworkConnected(this)) {
            searchGateway(true);
        } else {
            dismissWaitingScreen();
            ToastUtil.show(RegisterByUserNameActivityV6.this, R.string.net_conn_failed);
        }
    }

    /**
     * Fetches the password and code rule strings and passes them in that order to showRules.
     */
    private void loadCloudFeature() {
        PasswordUtil.queryPasswordRules(this, new GetCloudFeatureParam(), this::showRules);
    }

    /**
     * Shows the waiting screen before the SDK call; both callbacks dismiss it.
     */
    private void registerAccount(String userName, char[] password) {
        showWaitingScreen(true);
        ModuleFactory.getUserSDKService().register(buildRegisterParam(userName, password), new Callback<RegisterResult>() {
            @Override
            public void handle(RegisterResult registerInfo) {
                // The password fields are cleared after onLoginSuccess has started the home
                // screen.
                dismissWaitingScreen();
                LoginInfo loginInfo = registerInfo.getLoginInfo();
                onLoginSuccess(loginInfo, false);
                resetPasswordFields();
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                // A weak-password error marks the password field, the "001" code marks the
                // user-name field, and any other error shows a toast. Every failure then requests
                // a new code with the waiting screen, which also clears the code field for the
                // next try.
                if ("LHConsumerService.weakvalue.error".equals(exception.getErrorCode())) {
                    passwordTipText.setVisibility(View.VISIBLE);
                    passwordLayout.setBackground(DrawableHelper.getDrawable(RegisterByUserNameActivityV6.this, R.drawable.bg_tab_white_in_red));
                } else if (ERROR_CODE_USERNAME_TAKEN.equals(exception.getErrorCode())) {
                    userNameTipText.setVisibility(View.VISIBLE);
                    userNameLayout.setBackground(DrawableHelper.getDrawable(RegisterByUserNameActivityV6.this, R.drawable.bg_tab_white_in_red));
                } else {
                    ToastUtil.show(RegisterByUserNameActivityV6.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
                requestVerifyCode(true);
                Logger.error(TAG, exception.toString());
            }
        });
    }

    @Override
    public void onLoadingStart() {
    }

    /**
     * Fulfils LoadingCallback by querying cloud features with a plain CallbackUtil.ResultCallback.
     */
    @Override
    public void fetchCloudFeature() {
        CloudFeatureUtil.queryCloudFeature(new GetCloudFeatureParam(), new CallbackUtil.ResultCallback<>());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_by_username_v6;
    }

    /**
     * Order matters here: the views must exist before bindEvents attaches listeners to them, and
     * the rule text is loaded last into the text views those steps set up.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        AppUiHelper.applyWindowStyle(RegisterByUserNameActivityV6.this);
        setSwipeBackEnable(false);
        BaseApplication.getInstance().setLaunchState(false);
        initViews();
        bindEvents();
        loadCloudFeature();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.applyWindowStyle(RegisterByUserNameActivityV6.this);
    }

    /**
     * Clears both password fields whenever the screen stops, so a typed password does not stay in
     * the form.
     */
    @Override
    protected void onStop() {
        super.onStop();
        resetPasswordFields();
    }

    /**
     * Ignores the arguments it is given and always uses the grey colour, light icons and full
     * screen.
     */
    @Override
    protected void setStatusBar(int color, boolean lightStatus, boolean fullScreen) {
        super.setStatusBar(R.color.bg_gray, true, true);
    }

    /**
     * The user name is stored only for account sign-up, not for WeChat, but LAST_LOGIN_TYPE is set
     * to ACCOUNT on both paths. The cached cloud feature is cleared, local mode is turned off
     * around setting the login info, and the home screen starts with CLEAR_TOP and isRefresh
     * false.
     */
    private void onLoginSuccess(LoginInfo loginInfo, boolean isThird) {

        AccountHelper.saveLoginInfo(
                loginInfo, isThird);
        if (!isThird) {
            PreferenceStore.put("loginUserName", loginInfo.getUserAccount());
        }

        PreferenceStore.put("LAST_LOGIN_TYPE", RestUtil.LoginType.ACCOUNT.getValue());
        CloudFeatureUtil.setCloudFeature(null);
        AppModeHelper.setLocalMode(false);
        AppModeHelper.getInstance().setLoginInfo(loginInfo);
        AppModeHelper.setLocalMode(false);
        Intent intent = new Intent(this, LinkHomeMainActivity.class);
        intent.putExtra("isRefresh", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * showToast controls whether a null result shows a toast and whether status dialogs appear. A
     * failed call always dismisses the waiting screen and shows a toast, whatever the flag. A
     * result with a blank MAC returns before anything is stored.
     */
    private void searchGateway(final boolean showToast) {
        SearchGatewayDelegate.getInstance().searchGateway(this, new Callback<SearchedUserGateway>() {
            @Override
            public void handle(SearchedUserGateway searchedUserGateways) {
                dismissWaitingScreen();
                if (null == searchedUserGateways) {
                    Logger.error(TAG, "searchGateway isEmpty");
                    if (showToast) {
                        ToastUtil.show(RegisterByUserNameActivityV6.this, R.string.net_conn_failed);
                    }
                    return;
                }
                if (StringUtils.isBlank(searchedUserGateways.getDeviceMac())) {
                    return;
                }
                // The same MAC is written under two keys, and the status fields are kept even when
                // no dialog will be shown.
                PreferenceStore.put("LOCAL_ONT_MAC", searchedUserGateways.getDeviceMac());
                PreferenceStore.put("last_cloud_mac", searchedUserGateways.getDeviceMac());
                initConfigStatus = searchedUserGateways.getInitConfigStatus();
                platConnStatus = searchedUserGateways.getPlatConnStatus();
                if (!showToast) {
                    return;
                }
                handleGatewayStatus();
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(RegisterByUserNameActivityV6.this, R.string.net_conn_failed);
                Logger.error(TAG, "searchGateway, %s", exception.toString());
            }
        });
    }

    /**
     * "Pending" offers local login or a Wi-Fi change. An empty or "Done" status picks the timeout
     * dialog when the platform is "Connected" and the disconnect dialog otherwise, and any other
     * status shows a toast. For example, a null init status with "Connected" opens the timeout
     * dialog.
     */
    private void handleGatewayStatus() {
        if ("Pending".equals(initConfigStatus)) {
            showGatewayStatusDialog(R.string.search_gateway_satatus_pending,
                    new String[]{
                            getString(R.string.search_gateway_local_login),
                            getString(R.string.search_gateway_change_wifi)});
        } else if (TextUtils.isEmpty(initConfigStatus) || "Done".equals(initConfigStatus)) {
            if (CONNECTED_STATUS.equals(platConnStatus)) {
                showGatewayTimeoutDialog();
            } else {
                showGatewayStatusDialog(R.string.search_gateway_satatus_done_or_disconnect,
                        new String[]{
                                getString(R.string.search_gateway_locallogin_check),
                                getString(R.string.search_gateway_change_wifi)});
            }
        } else {
            ToastUtil.show(RegisterByUserNameActivityV6.this, R.string.net_conn_failed);
        }
    }

    /**
     * Only choice 0 acts here and starts local login; the register choice at index 1 does nothing
     * in this handler.
     */
    private void showGatewayTimeoutDialog() {
        String[] items = {getString(R.string.search_gateway_locallogin_manager), getString(R.string.search_gateway_register)};
        DialogUtil.showSingleChoiceDialog(this, getString(R.string.search_gateway_satatus_timeout), items, new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int which) {
                if (0 == which) {
                    AppUiHelper.startLocalLogin(RegisterByUserNameActivityV6.this);
                }
            }
        });
    }

    /**
     * The choice indexes follow the item order built in handleGatewayStatus: 0 starts local login
     * and 1 opens Wi-Fi settings.
     */
    private void showGatewayStatusDialog(int title, String[] items) {
        DialogUtil.showSingleChoiceDialog(this, getString(title), items, new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int which) {
                if (0 == which) {
                    AppUiHelper.startLocalLogin(RegisterByUserNameActivityV6.this);
                } else if (1 == which) {
                    openWifiSettings();
                }
            }
        });
    }

    /**
     * When no activity can handle the Wi-Fi settings intent, the exception is only logged and the
     * user stays on this screen.
     */
    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ");
        }
    }
}
