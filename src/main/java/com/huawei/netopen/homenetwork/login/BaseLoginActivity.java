/*
 * Drives a login screen that switches between phone-number and account sign-in, each with its own
 * input and password field. init binds the views, reads the last stored user name, phone number,
 * area and login type, wires the listeners, resets the app and SDK session, fills the chosen
 * mode's fields and then wipes PreferenceStore, so stored values are read before they are cleared.
 * Stored names shown on entry are masked, and the shared isAutoFilled flag lets the first edit
 * replace the masked text. The register path fetches cloud features without login, stores them in
 * PreferenceStore and picks which privacy statement to show from them.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.module.mysetting.activity.PrivateStatementV3Activity;
import com.huawei.netopen.homenetwork.main.GatewayInfoManager;
import com.huawei.netopen.module.mysetting.activity.LanguageActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RestUtil.LoginType;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Map;

import unnamed.ActivityStateHelper;
import unnamed.PasswordTransformationHelper;
import unnamed.PreferenceStore;
import unnamed.AppModeHelper;
import unnamed.LoginKickHelper;
import unnamed.BackgroundTaskManager;

/**
 * 登录界面基类
 */
public abstract class BaseLoginActivity extends SecureBaseActivity {
    /**
     * Request code passed to startActivityForResult when the privacy statement activity is opened
     * from the register flow.
     */
    public static final int PRIVACY_REQUEST_CODE = 22;

    private static final String TAG = BaseLoginActivity.class.getName();

    // 本地登录手机输入框
    protected EditText phoneEditText;

    // 本地登录密码输入框
    protected EditText phonePasswordEditText;

    // 手机号登录布局
    protected LinearLayout phoneLoginLayout;

    protected TextView registerButton;

    protected TextView forgetPasswordButton;

    // 本地登录账号布局
    private LinearLayout accountLoginLayout;

    // 本地登录账号输入框
    protected EditText accountEditText;

    // 本地登录账号密码输入框
    protected EditText accountPasswordEditText;

    protected ImageView logoImage;

    protected TextView areaNumTextView;

    protected TextView loginTypeSwitchTextView;

    protected ImageView passwordCheckBox;

    protected HwButton loginButton;

    // 清除输入框内容
    protected ImageView phoneDeleteImage;

    protected ImageView accountDeleteImage;

    protected ImageView closeImage;

    // 切换语言入口
    private TextView changeLanguageTextView;

    protected TextView locationChangeTextView;

    /**
     * Current mode, either ACCOUNT or MOBILE; it decides which layout, password field and
     * close-button check apply.
     */
    protected LoginType loginType;

    /**
     * Holds the stored login user name, then its masked form once shown in account mode.
     */
    protected String userName;

    /**
     * Holds the stored phone number, then its masked form once shown in phone mode.
     */
    protected String phoneNum;

    protected String areaId;

    private AutoFillWatcher accountTextWatcher;

    private AutoFillWatcher phoneTextWatcher;

    protected RelativeLayout easyLoginView;

    /**
     * One flag for both input fields: true while a field still shows a masked stored value, so the
     * first edit in either field clears it.
     */
    protected boolean isAutoFilled;

    /**
     * handle password visibility toggle
     */
    private void onPasswordToggleClick(View view) {
        // The new state is the opposite of the toggle's current selection, and it is applied to
        // both password fields at once.
        final boolean isVisible = !passwordCheckBox.isSelected();

        setPasswordVisible(isVisible);
        // Moves the cursor back to the end of each password after its transformation method
        // changes.
        phonePasswordEditText.setSelection(phonePasswordEditText.getText().length());
        accountPasswordEditText.setSelection(accountPasswordEditText.getText().length());
    }

    /**
     * clear phone input field
     */
    private void onPhoneClearClick(View view) {
        phoneEditText.setText("");
    }

    /**
     * clear account input field
     */
    private void onAccountClearClick(View view) {
        accountEditText.setText("");
    }

    /**
     * handle phone field focus change to enable delete button
     */
    private void onPhoneFocusChange(View view, boolean hasFocus) {
        final EditText editText = (EditText) view;
        // Only shows the delete icon and never hides it.
        if (hasFocus && editText.getText().toString().length() > 0) {
            phoneDeleteImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * handle account field focus change to enable delete button
     */
    private void onAccountFocusChange(View view, boolean hasFocus) {
        final EditText editText = (EditText) view;
        if (hasFocus && editText.getText().toString().length() > 0) {
            accountDeleteImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * handle local login link click
     */
    private void onLocalLoginClick(View view) {
        AppUiHelper.startLocalLogin(this);
    }

    /**
     * update location text if feature enabled
     */
    private void updateLocationText() {
        if (AreaUtil.isLocationChangeEnabled()) {
            locationChangeTextView.setText(AreaUtil.getAreaName(this));
        }
    }

    /**
     * Re-evaluates all three clear/close icons on any text change in a field it is attached to.
     */
    private class ClearButtonWatcher extends TextUtil.CommonTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateClearButtons();
        }
    }

    private class FocusUpdateListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            updateClearButtons();
        }
    }

    /**
     * Watches one input field so that typing into a masked, auto-filled value replaces it instead
     * of editing the mask.
     */
    private class AutoFillWatcher extends TextUtil.CommonTextWatcher {
        private EditText editText;

        public AutoFillWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The flag is cleared before setText, so the onTextChanged that setText fires returns
            // early instead of running again. Example: a masked value of length 11 with one
            // character typed at the end gives start 11 and count 1, so the field ends up holding
            // just that character with the cursor at 1; a deletion (count 0) leaves it empty.
            if (isAutoFilled && editText != null) {
                // 首次编辑自动填充的脱敏内容时清空，只保留新输入的字符
                isAutoFilled = false;
                editText.setText("");
                if (count != 0) {
                    editText.setText(s.subSequence(start, start + count));
                    editText.setSelection(count);
                }
            }
        }
    }

    /**
     * Applies the same visibility to both password fields whatever the current mode, and keeps the
     * toggle's selected state in step.
     */
    private void setPasswordVisible(boolean isVisible) {
        phonePasswordEditText.setTransformationMethod(PasswordTransformationHelper.getTransformationMethod(isVisible));
        accountPasswordEditText.setTransformationMethod(PasswordTransformationHelper.getTransformationMethod(isVisible));
        passwordCheckBox.setSelected(isVisible);
    }

    private void showPrivacyStatement(UIActivity activity) {
        GatewayInfoManager.getInstance().showPrivacyStatement(activity);
    }

    /**
     * Opens the statement with its button and check box shown; the personal-privacy extra is added
     * only when asked for, and the result comes back under PRIVACY_REQUEST_CODE.
     */
    private void startPrivacyStatementActivity(boolean isSupportPersonalPrivacy) {
        Intent intent = new Intent(BaseLoginActivity.this, PrivateStatementV3Activity.class);
        intent.putExtra("isShowBtn", true);
        intent.putExtra("isShowCheck", true);
        if (isSupportPersonalPrivacy) {
            intent.putExtra("isShowPersonalPrivacy", true);
        }
        startActivityForResult(intent, PRIVACY_REQUEST_CODE);
    }

    /**
     * A null map, which is what the failure path passes, stores empty strings; with a map, a
     * missing key stores whatever get returns for it.
     */
    private void saveCloudFeatures(Map<String, String> featureMap) {
        String platModel;
        String supportPrivacy;
        if (featureMap == null) {
            platModel = "";
            supportPrivacy = "";
        } else {
            platModel = featureMap.get("platModel");
            supportPrivacy = featureMap.get("supportPrivacy");
        }
        PreferenceStore.putString("platModel", platModel);
        PreferenceStore.putString("supportPrivacy", supportPrivacy);
    }

    /**
     * Wires click and focus handlers; the two text-field focus listeners set here are replaced
     * when registerInputListeners runs after it.
     */
    public void setupListeners() {
        areaNumTextView.setOnClickListener(view -> onAreaNumClick(view));
        closeImage.setOnClickListener(view -> clearPasswords(view));
        loginTypeSwitchTextView.setOnClickListener(view -> onLoginTypeSwitchClick(view));
        registerButton.setOnClickListener(view -> onRegisterClick(view));
        passwordCheckBox.setOnClickListener(view -> onPasswordToggleClick(view));
        phoneDeleteImage.setOnClickListener(view -> onPhoneClearClick(view));
        accountDeleteImage.setOnClickListener(view -> onAccountClearClick(view));
        phoneEditText.setOnFocusChangeListener((view, hasFocus) -> onPhoneFocusChange(view, hasFocus));
        accountEditText.setOnFocusChangeListener((view, hasFocus) -> onAccountFocusChange(view, hasFocus));
        findViewById(R.id.local_login).setOnClickListener(view -> onLocalLoginClick(view));
        changeLanguageTextView.setOnClickListener(view -> onChangeLanguageClick(view));
    }

    /**
     * Each view holds one focus listener, so the FocusUpdateListener set here takes over from the
     * ones set in setupListeners when init calls this afterwards; updateClearButtons then both
     * shows and hides the icons.
     */
    private void registerInputListeners() {
        phonePasswordEditText.addTextChangedListener(new ClearButtonWatcher());
        accountPasswordEditText.addTextChangedListener(new ClearButtonWatcher());
        phoneEditText.addTextChangedListener(new ClearButtonWatcher());
        accountEditText.addTextChangedListener(new ClearButtonWatcher());
        // 密码输入框和账号输入框设置焦点监听
        phonePasswordEditText.setOnFocusChangeListener(new FocusUpdateListener());
        accountPasswordEditText.setOnFocusChangeListener(new FocusUpdateListener());
        phoneEditText.setOnFocusChangeListener(new FocusUpdateListener());
        accountEditText.setOnFocusChangeListener(new FocusUpdateListener());
    }

    /**
     * Each delete icon needs both non-empty text and focus on its own field; delete icons become
     * GONE while the close icon becomes INVISIBLE and keeps its layout space.
     */
    private void updateClearButtons() {
        // 展示账号上的清空按钮
        if (!TextUtils.isEmpty(accountEditText.getText().toString()) && accountEditText.isFocused()) {
            accountDeleteImage.setVisibility(View.VISIBLE);
        } else {
            accountDeleteImage.setVisibility(View.GONE);
        }
        // 展示手机号上的清空按钮
        if (!TextUtils.isEmpty(phoneEditText.getText().toString()) && phoneEditText.isFocused()) {
            phoneDeleteImage.setVisibility(View.VISIBLE);
        } else {
            phoneDeleteImage.setVisibility(View.GONE);
        }
        // 展示密码输入框上的关闭按钮
        if (LoginType.ACCOUNT.equals(loginType)
                ? !TextUtils.isEmpty(accountPasswordEditText.getText().toString()) && accountPasswordEditText
                .isFocused()
                : !TextUtils.isEmpty(phonePasswordEditText.getText().toString()) && phonePasswordEditText
                .isFocused()) {
            closeImage.setVisibility(View.VISIBLE);
        } else {
            closeImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears both password fields, not only the visible one.
     */
    private void clearPasswords(View view) {
        phonePasswordEditText.setText("");
        accountPasswordEditText.setText("");
    }

    private void onChangeLanguageClick(View view) {
        Intent intent = new Intent(this, LanguageActivity.class);
        intent.putExtra("FROM_LOGIN", "LOGIN");
        startActivity(intent);
    }

    private void toggleLoginType() {
        // Anything other than ACCOUNT, including null, switches to ACCOUNT.
        loginType = LoginType.ACCOUNT.equals(loginType) ? LoginType.MOBILE : LoginType.ACCOUNT;
        // Watchers come off before updateLoginTypeView writes text into the fields, so those
        // writes do not count as user edits; updateLoginTypeView adds them back at its end, which
        // also keeps them from being added twice.
        phoneEditText.removeTextChangedListener(phoneTextWatcher);
        accountEditText.removeTextChangedListener(accountTextWatcher);
        updateLoginTypeView();
    }

    private void onLoginTypeSwitchClick(View view) {
        toggleLoginType();
    }

    private void onRegisterClick(View view) {
        // These application flags are set before the cloud features are fetched.
        BaseApplication.getInstance().setMobileMode(false);
        BaseApplication.getInstance().setBound(true);
        // 点击注册按钮获取云特性
        fetchCloudFeatures(new CallbackUtil.ResultCallback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> featureMap) {
                // Reads the values that fetchCloudFeatures just stored rather than the map it
                // passes, so a failed fetch reads the empty strings stored on that path.
                String platModel = PreferenceStore.getString("platModel");
                String supportPrivacy = PreferenceStore.getString("supportPrivacy");
                // 支持个人信息保护 && 平台模式为OP
                if (GatewayInfoManager.isPrivacyStatementSupported() && "1".equals(supportPrivacy)
                        && "OP".equals(platModel)) {
                    showPrivacyStatement(BaseLoginActivity.this);
                } else {
                    startPrivacyStatementActivity(false);
                }
            }
        });
    }

    private void refreshLoginViews() {
        // The location entry shows if either the area setting or the role allows changing
        // location.
        locationChangeTextView.setVisibility(AreaUtil.isLocationChangeEnabled() || RoleUtil.isLocationChangeAllowed()
                ? View.VISIBLE : View.GONE);
        changeLanguageTextView.setVisibility(AreaUtil.isLanguageChangeEnabled() ? View.VISIBLE : View.GONE);
        areaId = getDefaultAreaId();
        areaNumTextView.setText(areaId);
        logoImage.setEnabled(AreaUtil.isLogoEnabled());

        userName = PreferenceStore.getString("loginUserName");
        phoneNum = PreferenceStore.getString("loginPhoneNum");
        // ACCOUNT only when the stored last type equals ACCOUNT's value; a missing or other value
        // falls back to MOBILE.
        loginType = LoginType.ACCOUNT.getValue().equals(PreferenceStore.getString("LAST_LOGIN_TYPE"))
                ? LoginType.ACCOUNT
                : LoginType.MOBILE;
        updateLocationText();
    }

    private void resetAppState() {
        BaseApplication.getInstance().initSdk();
        BaseApplication.getInstance().resetLoginSession();
        GatewayInfoManager.getInstance().reset();
    }

    /**
     * Rebuilds both layouts for the current loginType: shows one field pair, hides the other,
     * prefills the active input, and clears the inactive input and password.
     */
    private void updateLoginTypeView() {
        // The result of isPlatformSupportEmail decides whether hints and the switch label mention
        // email.
        boolean isForeground = BaseApplication.getInstance().isPlatformSupportEmail();
        isAutoFilled = false;
        if (LoginType.ACCOUNT.equals(loginType)) {
            phoneLoginLayout.setVisibility(View.GONE);
            accountLoginLayout.setVisibility(View.VISIBLE);
            // Only a name with '@' after its first character is treated as an email and masked;
            // other names are shown as stored and do not set isAutoFilled.
            if (!TextUtils.isEmpty(userName) && userName.indexOf('@') > 0) {
                userName = SecurityUtils.safeEmail(userName);
                isAutoFilled = true;
            }
            accountEditText.setText(userName);
            phoneEditText.setText("");
            phonePasswordEditText.setText("");
            loginTypeSwitchTextView.setText(R.string.login_with_phone_number);

            phonePasswordEditText.setVisibility(View.GONE);
            accountPasswordEditText.setVisibility(View.VISIBLE);
            accountEditText.setHint(
                    isForeground ? R.string.username_and_email : R.string.logo_username);

            // Password input
            accountPasswordEditText.getText().setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(16) });
            // disable password selection operation
            accountPasswordEditText.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
            // setInputType with a password variation can change the font and the transformation,
            // so the typeface is set back to default here and visibility is reapplied after the
            // branch.
            accountPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            accountPasswordEditText.setTypeface(Typeface.DEFAULT);
            SecurityViewHelper.applySecurityEditText(accountPasswordEditText);
        } else {
            phoneLoginLayout.setVisibility(View.VISIBLE);
            accountLoginLayout.setVisibility(View.GONE);
            phonePasswordEditText.setVisibility(View.VISIBLE);
            accountPasswordEditText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(phoneNum)) {
                // Keeps only the part after the first space, so "+1 5550100" becomes "5550100"
                // before masking.
                if (phoneNum.contains(" ")) {
                    int index = phoneNum.indexOf(' ');
                    phoneNum = phoneNum.substring(index).trim();
                }
                phoneNum = SecurityUtils.safePhone(phoneNum);
                isAutoFilled = true;
            }
            phoneEditText.setText(phoneNum);
            accountEditText.setText("");
            accountPasswordEditText.setText("");
            loginTypeSwitchTextView.setText(isForeground
                    ? R.string.login_with_username_email
                    : R.string.login_with_username);

            // Password input
            phonePasswordEditText.getText().setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(16) });
            // disable password selection operation
            phonePasswordEditText.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
            phonePasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            phonePasswordEditText.setTypeface(Typeface.DEFAULT);
            SecurityViewHelper.applySecurityEditText(phonePasswordEditText);
        }

        // Restores the user's show/hide choice, since the input-type changes above replace the
        // transformation method.
        setPasswordVisible(passwordCheckBox.isSelected());

        // Watchers go back on only after all the setText calls above, so prefilling does not
        // trigger them.
        phoneEditText.addTextChangedListener(phoneTextWatcher);
        accountEditText.addTextChangedListener(accountTextWatcher);
    }

    /**
     * Every field used by the other methods is null until this runs, which is why init calls it
     * first.
     */
    private void bindViews() {
        phoneLoginLayout = findViewById(R.id.ll_login_phone);
        accountLoginLayout = findViewById(R.id.ll_login_account);
        accountEditText = findViewById(R.id.login_account);
        accountTextWatcher = new AutoFillWatcher(accountEditText);
        phoneEditText = findViewById(R.id.login_phone);
        phoneTextWatcher = new AutoFillWatcher(phoneEditText);
        phonePasswordEditText = findViewById(R.id.login_phone_pw);
        accountPasswordEditText = findViewById(R.id.login_account_pw);
        passwordCheckBox = findViewById(R.id.checkBox_expan_pwd);
        loginTypeSwitchTextView = findViewById(R.id.login_tvLoginTypeSwitch);
        logoImage = findViewById(R.id.img_logo);
        loginButton = findViewById(R.id.login_button);
        // Which register button is used depends on the role setting, and it is forced visible even
        // if the layout hides it.
        registerButton = findViewById(
                RoleUtil.useAlternateRegisterButton() ? R.id.shandong_register_button : R.id.register_button);
        registerButton.setVisibility(View.VISIBLE);
        forgetPasswordButton = findViewById(R.id.forgetPassword_button);
        phoneDeleteImage = findViewById(R.id.login_phone_delete);
        accountDeleteImage = findViewById(R.id.login_account_delete);
        areaNumTextView = findViewById(R.id.login_txtAreaNum);
        closeImage = findViewById(R.id.iv_login_activity_cross);
        locationChangeTextView = findViewById(R.id.location_change);
        changeLanguageTextView = findViewById(R.id.tv_change_lan);
        easyLoginView = findViewById(R.id.easy_login_view);
    }

    private void onAreaNumClick(View view) {
        NavigationUtil.startAreaCodeSelect(this, areaNumTextView.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_v2;
    }

    /**
     * 从云端获取云特性。
     */
    public void fetchCloudFeatures(final CallbackUtil.ResultCallback<Map<String, String>> callback) {
        // The fetch runs without a logged-in session. On success remote access is enabled only for
        // a non-null map; on failure it is disabled and empty values are stored. Either way the
        // optional callback runs after the values are saved, getting null on failure.
        CloudFeatureUtil.fetchCloudFeatureWithoutLogin(new GetCloudFeatureParam(),
                new Callback<Map<String, String>>() {
                    @Override
                    public void handle(Map<String, String> featureMap) {
                        BaseApplication.getInstance().setRemoteAccess(featureMap != null);
                        // 保存云特性
                        saveCloudFeatures(featureMap);
                        if (null != callback) {
                            callback.handle(featureMap);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        BaseApplication.getInstance().setRemoteAccess(false);
                        // 保存云特性
                        saveCloudFeatures(null);
                        if (null != callback) {
                            callback.handle(null);
                        }
                    }
                });
    }

    /**
     * The order matters: views are bound first, stored values are read in refreshLoginViews before
     * clearUserCache wipes PreferenceStore, and listeners and watchers exist before the fields are
     * prefilled.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // disable swipe to finish
        setSwipeBackEnable(false);
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        bindViews();
        refreshLoginViews();
        setupListeners();
        registerInputListeners();
        resetAppState();
        updateLoginTypeView();
        clearUserCache();
        GatewayInfoManager.getInstance().onLoginPageInit();
    }

    /**
     * Wipes every PreferenceStore entry, which includes the stored login name, phone number and
     * type read during init, and empties the saved "mac" value.
     */
    public void clearUserCache() {
        Logger.info(TAG, "clearCache, set USER_UNLOGIN");
        PreferenceStore.clear();
        AppModeHelper.getInstance().setLoginState(1);
        AppSharedPreferences.setString("mac", "");
    }

    /**
     * Falls back in order from phone_area_id to area_id to the area default; an empty or missing
     * value counts as absent at each step.
     */
    public String getDefaultAreaId() {
        String areaId = PreferenceStore.getString("phone_area_id");
        if (TextUtils.isEmpty(areaId)) {
            areaId = PreferenceStore.getString("area_id");
        }

        if (TextUtils.isEmpty(areaId)) {
            areaId = AreaUtil.getDefAreaId();
        }

        return areaId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to BackKeyHandler, and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BackKeyHandler.handleBackKey(this);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the kicked-out flag each time the screen resumes, then starts the background task
        // manager.
        LoginKickHelper.getInstance().setKickedOut(false);

        BackgroundTaskManager.getInstance().start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityStateHelper.setState(getApplicationContext(), 0);
    }

    /**
     * While any view holds focus the touch is consumed and the superclass never sees it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void setStatusBar(int color, boolean isDarkColor, boolean isDarkFont) {
        // The dark-color argument passed on is true unless the app package name equals one fixed
        // name, and dark font is always false, so the values the caller passes for both are
        // ignored.
        boolean isGlobal = !TextUtils.equals(AreaUtil.getAppPackageName(), "com.example.connect");
        super.setStatusBar(color, isGlobal, false);
    }
}
