/*
 * Drives the login screen shared by its subclasses. It switches between an account form and a
 * phone form, shows a remembered user name or phone number masked, and ties the login button to
 * the privacy checkbox. Before registration it also fetches cloud feature flags to pick the
 * privacy flow. init() sets everything up in a fixed order: views, then stored data, then
 * listeners and watchers, then the layout for the chosen login type. mLoginType and
 * isSafeShowUserName are shared across the layout and watcher code, and isSafeShowUserName is
 * mirrored into AppSharedPreferences under the same key.
 */
package com.huawei.netopen.module.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.MySettingProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.adapter.GestureLockLayout;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.ExperienceSpan;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.BadgeUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.module.home.activity.ProductLiteratureActivity;
import com.huawei.netopen.module.login.R;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;

import java.util.Locale;
import java.util.Map;

import unnamed.BackKeyHelper;
import androidx.annotation.NonNull;

/**
 * Subclasses supply initGestureViews, which initView calls only for the maintenance app id, before
 * any listener is attached.
 */
public abstract class BaseLoginActivity extends SecureBaseActivity {
    private static final String TAG = BaseLoginActivity.class.getName();

    /**
     * requestCode
     */
    public static final int REQUEST_CODE_PRIVACY_ACTION = 22;

    public static final String AGREE_TO_PRIVACY_STATEMENT = "agree_to_privacy_statement";

    /**
     * Target user
     */
    protected EditTextWithClear mLoginAccount;
    /**
     * Target user's password
     */
    protected EditTextWithClear mLoginAccountPsd;
    /**
     * phone number based login
     */
    protected EditTextWithClear mLoginPhone;
    /**
     * phone-password based login
     */
    protected EditTextWithClear mLoginPhonePsd;
    /**
     * login button
     */
    protected Button mLoginBtn;
    /**
     * click to register
     */
    protected TextView mTvRegisterBtn;
    /**
     * phone-based login layout
     */
    protected LinearLayout mLlLoginWithPhone;
    /**
     * username based login layout
     */
    private LinearLayout mLlLoginWithAccount;
    /**
     * login switch
     */
    protected TextView mTvLoginTypeSwitch;
    /**
     * login logo
     */
    protected ImageView mLogoImg;
    /**
     * Filled by getInitAreaId during initData and shown in mTvAreaNum.
     */
    protected String mAreaId;
    /**
     * click to toggle password visibility
     */
    protected ImageView mImgVisiblePsd;

    /**
     * forget password button
     */
    protected TextView mForgetPsdBtn;

    /**
     * check regional changes
     */
    protected TextView mTvAreaNum;

    /**
     * check regional changes
     */
    protected TextView mTvAreaName;
    /**
     * easy login for same user
     */
    protected RelativeLayout mRlEasyLoginLayout;

    /** display the login type */
    protected TextView tvLoginType;

    /**
     * Its checked state drives the login button's enabled state, through the listener added in
     * setListener.
     */
    private CheckBox mCheckBoxAgreePrivacy;

    private MySettingProvider provider = ModuleFactory.getMySettingModule();

    /**
     * hand gesture
     */
    protected GestureLockLayout mGestureLockLayout;

    /**
     * Read from preferences in initData; updateLoginLayout may overwrite it with the masked form,
     * so after the first layout pass it can hold display text rather than the stored name.
     */
    protected String mLoginUserName;
    /**
     * Same as mLoginUserName: showPhoneLogin strips any dialing prefix and masks it in place.
     */
    protected String mLoginPhoneNum;
    /**
     * Kept as fields so switchLoginType can remove them and updateLoginLayout can add them back;
     * adding them without removing would stack duplicate watchers on each switch.
     */
    private SafeInputWatcher mSafeAccountWatcher;
    private SafeInputWatcher mSafePhoneWatcher;
    /**
     * True while an input field shows a masked remembered value; SafeInputWatcher clears it on the
     * first edit.
     */
    protected boolean isSafeShowUserName;
    protected RestUtil.LoginType mLoginType;

    private TextView mTvChangeLan;

    private void downloadPrivacyForOpRegister(UIActivity activity) {
        PrivacyManager.getInstance().downloadPrivacyStatementForOpRegister(activity);
    }

    /**
     * isShowBtn and isShowCheck are always set; isShowPersonalPrivacy is added only when isReg is
     * true.
     */
    private void goToPrivacyStatement(boolean isReg) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowBtn", true);
        bundle.putBoolean("isShowCheck", true);
        if (isReg) {
            bundle.putBoolean("isShowPersonalPrivacy", true);
        }
        provider.goToPrivateStatement(this, bundle, REQUEST_CODE_PRIVACY_ACTION);
    }

    /**
     * Queries feature flags without a logged-in session. Both branches update the
     * register-by-username flag and the cached prefs before the callback runs, so the callback can
     * read platModel and supportPrivacy from AppSharedPreferences.
     */
    public void callbackCloudFeature(CommonCallbackUtil.CommonCallback<Map<String, String>> callback) {
        GetCloudFeatureParam param = new GetCloudFeatureParam();
        CloudFeatureUtil.callbackFeatureWithoutLogin(param, new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> featureMap) {
                // Any non-null map, even an empty one, turns register-by-username support on; only
                // a null map or an exception turns it off.
                BaseApplication.getInstance().setSupportRegisterByUserName(featureMap != null);
                cacheCloudFeature(featureMap);
                if (callback != null) {
                    callback.handle(featureMap);
                }
            }

            @Override
            public void exception(ActionException e) {
                BaseApplication.getInstance().setSupportRegisterByUserName(false);
                cacheCloudFeature(null);
                if (callback != null) {
                    callback.handle(null);
                }
            }
        });
    }

    /**
     * On null both keys are written as empty strings, so values from an earlier successful fetch
     * do not survive a failed one.
     */
    private void cacheCloudFeature(Map<String,String> featureMap) {
        if (featureMap == null) {
            AppSharedPreferences.setString("platModel", "");
            AppSharedPreferences.setString("supportPrivacy", "");
        } else {
            String platModel = featureMap.get("platModel");
            String supportPrivacy = featureMap.get("supportPrivacy");
            AppSharedPreferences.setString("platModel", platModel);
            AppSharedPreferences.setString("supportPrivacy", supportPrivacy);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: initData and setListener use the views found by initView, and
        // updateLoginLayout needs the mLoginType chosen in initData.
        setSwipeBackEnable(false);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initView();
        initData();
        setListener();
        addInputWatchers();
        initLogin();
        updateLoginLayout();
        // Clears stored login state each time the screen initialises, after the remembered name
        // and phone were already read in initData.
        clearCache();
        PrivacyManager.getInstance().refreshPrivacyStatement();
    }

    private void initData() {
        // The area name is shown for the common build or for one other app id; refreshAreaName
        // fills its text only in the common build.
        mTvAreaName.setVisibility(BuildConfigHelper.isCommon() || AppIdUtil.isMovistar() ? View.VISIBLE : View.GONE);
        mTvChangeLan.setVisibility(BuildConfigHelper.isChangelanguage() ? View.VISIBLE : View.GONE);
        mAreaId = getInitAreaId();
        mTvAreaNum.setText(mAreaId);
        // The logo view is enabled only in debug builds.
        mLogoImg.setEnabled(BuildConfigHelper.isDebug());
        mLoginUserName = AppSharedPreferences.getString("loginUserName");
        mLoginPhoneNum = AppSharedPreferences.getString("loginPhoneNum");
        // The maintenance app is fixed to account login. Otherwise ACCOUNT is picked only when
        // LAST_LOGIN_TYPE equals ACCOUNT's value, so an empty or any other stored value gives
        // MOBILE.
        if (AppIdUtil.isMaintenance()) {
            mLoginType = RestUtil.LoginType.ACCOUNT;
        }else {
            mLoginType =
                    RestUtil.LoginType.ACCOUNT.getValue().equals(AppSharedPreferences.getString("LAST_LOGIN_TYPE")) ?
                            RestUtil.LoginType.ACCOUNT : RestUtil.LoginType.MOBILE;
        }
        refreshAreaName();
    }

    private void initView() {
        mLlLoginWithPhone = findViewById(R.id.ll_login_phone);
        mLlLoginWithAccount = findViewById(R.id.ll_login_account);
        mLoginAccount = findViewById(R.id.login_account);
        mSafeAccountWatcher = new SafeInputWatcher(mLoginAccount);
        mLoginPhone = findViewById(R.id.login_phone);
        mSafePhoneWatcher = new SafeInputWatcher(mLoginPhone);
        mLoginPhonePsd = findViewById(R.id.login_phone_pw);
        mLoginAccountPsd = findViewById(R.id.login_account_pw);
        mImgVisiblePsd = findViewById(R.id.checkBox_expan_pwd);
        mTvLoginTypeSwitch = findViewById(R.id.login_tvLoginTypeSwitch);
        mLogoImg = findViewById(R.id.img_logo);
        mLoginBtn = findViewById(R.id.login_button);
        // Two register button ids exist in the layout, and the app id decides which one is used.
        if (AppIdUtil.isShanDongUnicom()) {
            mTvRegisterBtn = findViewById(R.id.shandong_register_button);
        } else {
            mTvRegisterBtn = findViewById(R.id.register_button);
        }
        mTvRegisterBtn.setVisibility(View.VISIBLE);
        mForgetPsdBtn = findViewById(R.id.forgetPassword_button);
        mTvAreaNum = findViewById(R.id.login_txtAreaNum);
        mTvAreaName = findViewById(R.id.location_change);
        mTvChangeLan = findViewById(R.id.tv_change_lan);
        mRlEasyLoginLayout = findViewById(R.id.easy_login_view);
        mCheckBoxAgreePrivacy = findViewById(R.id.cb_agree_to_privacy_statement);
        TextView tvMessage = findViewById(R.id.tv_message);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setHighlightColor(Color.TRANSPARENT);
        tvMessage.setText(buildPrivacyAgreementText());
        tvLoginType = findViewById(R.id.tv_login_type);
        mGestureLockLayout = findViewById(R.id.l_gesture_view);
        // The maintenance app shows only the account form with no switch, register or
        // forgot-password entry. The checkbox is unchecked here before its listener exists, so
        // this does not change the login button.
        if (AppIdUtil.isMaintenance()) {
            mLogoImg.setImageResource(R.drawable.login_logo);
            mLlLoginWithPhone.setVisibility(View.GONE);
            mLlLoginWithAccount.setVisibility(View.VISIBLE);
            mForgetPsdBtn.setVisibility(View.GONE);
            mTvLoginTypeSwitch.setVisibility(View.GONE);
            mTvRegisterBtn.setVisibility(View.GONE);
            mCheckBoxAgreePrivacy.setChecked(false);
            initGestureViews();
        }
        findViewById(R.id.local_login).setVisibility(View.VISIBLE);
        // In the common build, showLicenseInfo starts the login button disabled until the privacy
        // checkbox is checked.
        if (BuildConfigHelper.isCommon()) {
            showLicenseInfo();
        }
    }

    /**
     * Protected so subclasses can change the startup order or add to it; it runs after listeners
     * are attached and before the first layout pass.
     */
    protected void initLogin () {
        BaseApplication.getInstance().initLog();
        BaseApplication.getInstance().initCache();
        PrivacyManager.getInstance().downloadPrivacyStatement();
    }

    protected abstract void initGestureViews();

    /**
     * Every edit and every focus change in any of the four fields re-evaluates the gesture-login
     * tip.
     */
    private void addInputWatchers() {
        mLoginPhonePsd.addTextChangedListener(new LoginInputWatcher());
        mLoginAccountPsd.addTextChangedListener(new LoginInputWatcher());
        mLoginPhone.addTextChangedListener(new LoginInputWatcher());
        mLoginAccount.addTextChangedListener(new LoginInputWatcher());

        //focus change listener
        mLoginPhonePsd.setOnFocusChangeListener(new LoginFocusListener());
        mLoginAccountPsd.setOnFocusChangeListener(new LoginFocusListener());
        mLoginPhone.setOnFocusChangeListener(new LoginFocusListener());
        mLoginAccount.setOnFocusChangeListener(new LoginFocusListener());
    }

    @Override
    protected void setStatusBar(int bgColor, boolean setLightStatusBar, boolean translucent) {
        // Ignores the caller's flags and always requests a light status bar that is not
        // translucent, keeping only the colour.
        super.setStatusBar(bgColor, true, false);
    }

    /**
     * Resets the logged-in state: stored login prefs, both MAC values and the 5G index, and sets
     * the user state to 1.
     */
    public void clearCache(){
        Logger.info(TAG, "clearCache, set USER_UNLOGIN");
        AppSharedPreferences.clearLogin();
        CoreApplication.getInstance().setCurRemoteMac("");
        CoreApplication.getInstance().setLocalMac("");
        LoginUtil.getInstance().setUserState(1);
        WifiUtil.setOnt5gIndex(null);
    }

    private class LoginFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            //If the account is modified, check whether the account is an authentication account.
            updateGestureLoginTip();
        }
    }

    private class LoginInputWatcher extends TextUtil.CommonTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateGestureLoginTip();
        }
    }

    /**
     * Only the maintenance app shows the tip. It appears when gesture login is enabled, the stored
     * gesture account is non-empty, and it exactly equals the typed account text.
     */
    private void updateGestureLoginTip() {
        if (AppIdUtil.isMaintenance()) {
            String account = AppSharedPreferences.getString("supportGestureAccount");
            boolean supportGestureLogin = AppSharedPreferences.getBoolean("supportGestureStatus", false);
            tvLoginType.setVisibility(supportGestureLogin && !TextUtils.isEmpty(account) && account.equals(
                    mLoginAccount.getText().toString()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the corresponding response event for the button.
     */
    public void setListener() {
        // Passes the code currently shown so the area list can start from it.
        mTvAreaNum.setOnClickListener(view -> {
            //Switch the area code.
            IntentUtil.goAreaListActivity(this, mTvAreaNum.getText().toString());
        });

        mTvLoginTypeSwitch.setOnClickListener(view -> {
            //Switch the login mode.
            switchLoginType();
        });

        // Marks the app as heading to registration rather than local login before the flags are
        // fetched.
        mTvRegisterBtn.setOnClickListener(view -> {
            BaseApplication.getInstance().setGoLocalLogin(false);
            BaseApplication.getInstance().setGoRegister(true);

            // The cached values are read once this call's fetch has stored them.
            callbackCloudFeature(new CommonCallbackUtil.CommonCallback<Map<String, String>>() {
                @Override
                public void handle(Map<String, String> featureMap) {
                    String platModel = AppSharedPreferences.getString("platModel");
                    String supportPrivacy = AppSharedPreferences.getString("supportPrivacy");
                    // For example, with privacy updates supported by the app, supportPrivacy "1"
                    // and platModel "OP", the OP-specific statement is downloaded. Any other
                    // combination, including the empty strings written after a failed fetch, opens
                    // the normal statement screen.
                    if (AppIdUtil.isSupportPrivacyUpdate() && "1".equals(supportPrivacy) && "OP".equals(platModel)) {
                        downloadPrivacyForOpRegister(BaseLoginActivity.this);
                    } else {
                        // Click to register by phone number.
                        goToPrivacyStatement(false);
                    }
                }
            });
        });

        // The icon's selected state records whether passwords are shown; both password fields are
        // switched together, whichever form is visible.
        mImgVisiblePsd.setOnClickListener(v -> {
            boolean isShow = mImgVisiblePsd.isSelected();
            setPasswordVisible(!isShow);

            // To set the cursor position at the end of characters
            mLoginPhonePsd.setSelection(mLoginPhonePsd.getText().length());
            mLoginAccountPsd.setSelection(mLoginAccountPsd.getText().length());
        });
        findViewById(R.id.local_login).setOnClickListener(v -> {
            ActivityUtil.localLogin(this);
        });
        mTvChangeLan.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("FROM_LOGIN", "LOGIN");
            provider.goToLanguageActivity(BaseLoginActivity.this, bundle);
        });
        // Login stays enabled only while the privacy box is checked.
        mCheckBoxAgreePrivacy.setOnCheckedChangeListener(((buttonView, isChecked) -> mLoginBtn.setEnabled(isChecked)));
    }


    public void refreshAreaName() {
        //Obtain the area name.
        if (BuildConfigHelper.isCommon()) {
            mTvAreaName.setText(AreaUtil.getAreaName(this));
        }
    }

    /**
     * The safe watchers are removed first so the setText calls inside updateLoginLayout do not
     * trigger them and unmask the value; updateLoginLayout adds them back at its end.
     */
    private void switchLoginType() {
        // Switch the login mode.
        mLoginType = RestUtil.LoginType.ACCOUNT.equals(mLoginType) ? RestUtil.LoginType.MOBILE
                : RestUtil.LoginType.ACCOUNT;
        mLoginPhone.removeTextChangedListener(mSafePhoneWatcher);
        mLoginAccount.removeTextChangedListener(mSafeAccountWatcher);
        updateLoginLayout();
    }

    /**
     * Starts by resetting the mask flag, then sets it again only if the new form shows a
     * remembered masked value. It clears the other form's fields, caps the password at 16
     * characters, and keeps the current show-password state.
     */
    private void updateLoginLayout() {
        final boolean supEmail = BaseApplication.getInstance().isAppSupportEmail();
        isSafeShowUserName = false;
        AppSharedPreferences.setBoolean("isSafeShowUserName", false);

        if (RestUtil.LoginType.ACCOUNT.equals(mLoginType)) {
            mLlLoginWithPhone.setVisibility(View.GONE);
            mLlLoginWithAccount.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mLoginUserName) && mLoginUserName.indexOf('@') > 0) {
                mLoginUserName = SecurityUtils.safeEmail(mLoginUserName);
                isSafeShowUserName = true;
                AppSharedPreferences.setBoolean("isSafeShowUserName", true);
            }
            mLoginAccount.setText(mLoginUserName);
            mLoginPhone.setText("");
            mLoginPhonePsd.setText("");
            mTvLoginTypeSwitch.setText(R.string.login_with_phone_number);

            mLoginPhonePsd.setVisibility(View.GONE);
            mLoginAccountPsd.setVisibility(View.VISIBLE);

            mLoginAccount.setHint(supEmail ? R.string.username_and_email
                    : com.huawei.netopen.common.R.string.logo_username);
            // The length filter is set on the field's Editable and limits the password to 16
            // characters.
            mLoginAccountPsd.getText()
                    .setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
            mLoginAccountPsd.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
            mLoginAccountPsd.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mLoginAccountPsd.setTypeface(Typeface.DEFAULT);

            SecurityViewHelper.applySecurityEditText(mLoginAccountPsd);
        } else {
            showPhoneLogin(supEmail);
        }
        boolean sel = mImgVisiblePsd.isSelected();
        setPasswordVisible(sel);

        //refresh listeners
        mLoginPhone.addTextChangedListener(mSafePhoneWatcher);
        mLoginAccount.addTextChangedListener(mSafeAccountWatcher);
    }

    /**
     * Phone-mode counterpart of the account branch in updateLoginLayout; any non-empty remembered
     * number is shown masked and sets isSafeShowUserName.
     */
    private void showPhoneLogin(boolean supEmail) {
        mLlLoginWithPhone.setVisibility(View.VISIBLE);
        mLlLoginWithAccount.setVisibility(View.GONE);
        mLoginPhonePsd.setVisibility(View.VISIBLE);
        mLoginAccountPsd.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mLoginPhoneNum)) {
            // If is phone number with Area number, extract the phone number without the dialing prefix
            if (mLoginPhoneNum.contains(" ")) {
                // Keeps the text after the first space: "86 12345" becomes " 12345", which is
                // trimmed to "12345".
                mLoginPhoneNum = mLoginPhoneNum.substring(mLoginPhoneNum.indexOf(' ')).trim();
            }
            mLoginPhoneNum = SecurityUtils.safePhone(mLoginPhoneNum);
            isSafeShowUserName = true;
            AppSharedPreferences.setBoolean("isSafeShowUserName", true);
        }
        // Runs again on the masked value, so a space in safePhone's output is also cut at its
        // first occurrence.
        if (!TextUtils.isEmpty(mLoginPhoneNum) && mLoginPhoneNum.contains(" ")) {
            mLoginPhoneNum = mLoginPhoneNum.substring(mLoginPhoneNum.indexOf(' ')).trim();
        }
        mLoginPhone.setText(mLoginPhoneNum);
        mLoginAccount.setText("");
        mLoginAccountPsd.setText("");
        if (supEmail) {
            mTvLoginTypeSwitch.setText(R.string.login_with_username_email);
        } else {
            mTvLoginTypeSwitch.setText(R.string.login_with_username);
        }

        mLoginPhonePsd.getText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
        mLoginPhonePsd.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        mLoginPhonePsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mLoginPhonePsd.setTypeface(Typeface.DEFAULT);
        SecurityViewHelper.applySecurityEditText(mLoginPhonePsd);
    }

    /**
     * Applied to both password fields at once, so the hidden form keeps the same setting when the
     * user switches.
     */
    private void setPasswordVisible(boolean visible) {
        mLoginPhonePsd.setTransformationMethod(LoginUtilsV3.getTransformationMethod(visible));
        mLoginAccountPsd.setTransformationMethod(LoginUtilsV3.getTransformationMethod(visible));
        mImgVisiblePsd.setSelected(visible);
    }

    /**
     * Makes a masked remembered value act as a single unit: the first edit replaces the whole
     * field with only the newly typed characters.
     */
    private class SafeInputWatcher extends TextUtil.CommonTextWatcher {
        private EditText watchedEditText;

        public SafeInputWatcher(EditText editText) {
            this.watchedEditText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The flag is cleared before setText so the nested onTextChanged calls that setText
            // fires see false and do nothing.
            if (isSafeShowUserName && null != watchedEditText) {
                isSafeShowUserName = false;
                AppSharedPreferences.setBoolean("isSafeShowUserName", false);
                watchedEditText.setText("");
                // For example, typing "x" at the end of a 10-character masked value gives start 10
                // and count 1, so the field becomes "x" with the cursor at 1. A pure deletion has
                // count 0 and leaves the field empty.
                if (count != 0) {
                    watchedEditText.setText(s.subSequence(start, start + count));
                    watchedEditText.setSelection(count);
                }
            }
        }
    }

    /**
     * While any view has focus, touches that reach the activity are consumed without calling the
     * default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Back is passed to BackKeyHelper. The method always returns false, so no key, Back included,
     * is reported as handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BackKeyHelper.handleBack(this);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the settings provider's Wi-Fi status is reset to false.
        provider.setWifiStatus(false);
        // unbindNetwork
        NetWorkChangeService.getInstance().unBindToNetwork();
    }

    /**
     * Returns the saved area id, or the default one if none is saved
     */
    public String getInitAreaId() {
        String phoneAreaId = AppSharedPreferences.getString("phone_area_id");
        if (TextUtils.isEmpty(phoneAreaId)) {
            phoneAreaId = AppSharedPreferences.getString("area_id");
        }
        if (TextUtils.isEmpty(phoneAreaId)) {
            phoneAreaId = AreaUtil.getDefAreaId();
        }

        return phoneAreaId;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the launcher badge count whenever the screen stops.
        BadgeUtil.setBadgeCount(getApplicationContext(), 0);
    }

    /**
     * Build and return the Privacy Agreement SpannableString
     */
    private SpannableString buildPrivacyAgreementText() {
        // The first String.format uses the default locale; the appended experience-project
        // sentence is formatted with Locale.ENGLISH.
        String privacyPolicyString = getString(R.string.privacy_policy);
        String message = String.format(getString(com.huawei.netopen.common.R.string.read_and_accept),
                privacyPolicyString);
        String userExpProject = getString(com.huawei.netopen.common.R.string.user_experience_service_suffix);
        if (CommonServerIpUtil.isChinaSaas()) {
            message += String.format(Locale.ENGLISH,
                    getString(com.huawei.netopen.common.R.string.agree_user_experience_project), userExpProject);
        }
        SpannableString spannableString = new SpannableString(message);

        // Setup [Text]'s clickable link event
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Open the privacy statement page
                MySettingProvider mySettingModule = ModuleFactory.getMySettingModule();
                // Opens the privacy statement class directly, so unlike goToPrivacyStatement it
                // sends no bundle flags and no request code.
                Intent intent = new Intent(BaseLoginActivity.this, mySettingModule.getPrivateStatementClass());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Use the theme color without underline
                ds.setColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the first occurrence of the policy text in the formatted message, found
        // with indexOf.
        spannableString.setSpan(clickableSpan, message.indexOf(privacyPolicyString),
                message.indexOf(privacyPolicyString) + privacyPolicyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Setup [user experience project]'s clickable link event
        if (CommonServerIpUtil.isChinaSaas()) {
            spannableString.setSpan(new ExperienceSpan(this, true), message.indexOf(userExpProject),
                    message.indexOf(userExpProject) + userExpProject.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Disables login until the privacy checkbox listener enables it. The license line and its link
     * are shown only when License_No is non-empty and the server type is not "1".
     */
    private void showLicenseInfo() {
        mLoginBtn.setEnabled(false);
        TextView tvLicenseInfo = findViewById(R.id.tv_license_info);
        if (!TextUtils.isEmpty(getString(com.huawei.netopen.common.R.string.License_No))) {
            if (!TextUtils.equals(CommonServerIpUtil.getServerType(), "1")) {
                tvLicenseInfo.setVisibility(View.VISIBLE);
                tvLicenseInfo.setText(String.format(getString(com.huawei.netopen.common.R.string.license_prefix),
                        getString(com.huawei.netopen.common.R.string.License_No)));
                tvLicenseInfo.setOnClickListener(v -> {
                    Intent intent = new Intent(this, ProductLiteratureActivity.class);
                    // Opens the literature page with showTop set to "1" and the URL taken from the
                    // icp_server string resource.
                    intent.putExtra("showTop", "1");
                    intent.putExtra("URL", getString(com.huawei.netopen.common.R.string.icp_server));
                    startActivity(intent);
                });
            }
        }
    }
}
