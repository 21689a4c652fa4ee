/*
 * Lets a user request a password-reset verification code by phone or by email, then opens
 * ResetPasswordActivity with the account and the returned session id. init wires the views and
 * listeners first. initData then reads the login flag and the SupportEmail extra and shows either
 * two tabs, only the email field or only the phone field. On Next, clickProcess picks the email or
 * phone query. Each query validates its input, builds a VerifyCodeForFindpwdParam and sends it
 * through callbackVerifyCode, which owns the waiting screen and the error toast. mAreaId is shared
 * by the area picker result, phone validation and the phone request.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.AreaEntity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeInfo;
import com.huawei.netopen.module.mysetting.utils.VerifyCodeUtil;

import unnamed.CustomToastUtils;

/**
 * 找回密码
 */
public class FindPasswordActivity extends SecureBaseActivity implements View.OnClickListener {

    /**
     * 是否登录标识
     */
    public static final String IS_LOGIN = "isLogin";

    /**
     * Intent extra key that turns email recovery on or off; when the extra is absent, both
     * initData and onClick read it as true.
     */
    public static final String SUPPORT_EMAIL = "SupportEmail";

    private static final String TAG = FindPasswordActivity.class.getName();

    /**
     * Inclusive upper bound in isCheckPhone, which accepts lengths 2 to 11.
     */
    private static final int MAX_PHONE_LENGTH = 11;

    /**
     * Tab positions must match the order in which setTabLayout adds the tabs: phone first, email
     * second.
     */
    private static final int PHONE_TAB_INDEX = 0;

    private static final int EMAIL_TAB_INDEX = 1;

    private TabLayout mTabLayout;

    private LinearLayout mLlPhoneNum;

    private EditText mEditTextPhone;

    private EditText mEditTextEmail;

    private Button mBtnNext;

    private TextView txtAreaNum;

    /**
     * Area code shown next to the phone field. It starts from the stored preference or "+86", is
     * replaced by the area picker result, and is used for both validation and the request account.
     */
    private String mAreaId;

    /**
     * Set only for a logged-in user, with the area prefix stripped; when blank, clickProcess
     * routes to email.
     */
    private String mPhone;

    private boolean isLogin;


    /**
     * Shows the waiting screen and sends the request. The caller's callback runs only on success.
     * On failure it resets VerifyCodeUtil's last click time to 0L, dismisses the screen and toasts
     * the mapped error, so no navigation happens.
     */
    private void callbackVerifyCode(VerifyCodeForFindpwdParam verifyCodeForFindpwdParam, CommonCallbackUtil.CommonCallback<VerifyCodeInfo> callback) {
        showWaitingScreen();
        // Account role depends only on the app type, not on the chosen recovery method.
        verifyCodeForFindpwdParam.setAcctRole(AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        ModuleFactory.getUserSDKService().getVerifyCodeForFindpwd(verifyCodeForFindpwdParam, new Callback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                dismissWaitingScreen();
                callback.handle(verifyCodeInfo);
            }

            @Override
            public void exception(ActionException e) {
                VerifyCodeUtil.updateLastClickTime(0L);
                dismissWaitingScreen();
                Logger.error(TAG, "Exception:%s", e.toString());
                CustomToastUtils.showToast(FindPasswordActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * Routes the Next click to one query. When both methods are supported, the selected tab
     * decides. The extra isLogin check covers the logged-in case with a blank phone: initData
     * creates no tabs there, getSelectedTabPosition returns -1, and without the check the click
     * would fall through to the phone query.
     */
    private void clickProcess(boolean supportPhone, boolean supportEmail) {
        if (supportPhone && supportEmail) {
            //手机号和邮箱都支持--看是哪个tab被选中
            if (mTabLayout.getSelectedTabPosition() == EMAIL_TAB_INDEX || isLogin && StringUtils.isBlank(mPhone)) {
                queryVerifyCodeFromEmail();
            } else {
                queryVerifyCodeFromPhone();
            }
        } else if (supportEmail) {
            queryVerifyCodeFromEmail();
        } else {
            // Neither email nor both supported, so phone is the only route left, whatever the
            // phone flag says.
            queryVerifyCodeFromPhone();
        }
    }

    /**
     * View setup for a user who is not logged in and not on the Mozambique app. Tabs appear only
     * when both the build-config phone flag and the email extra are true.
     */
    private void commonViewProcess(boolean supportEmail, LinearLayout tabLayoutLl) {
        if (BuildConfigHelper.isSupportPhone() && supportEmail) {
            setTabLayout();
        } else {
            //如果没有支持邮箱,则看是否支持手机号
            if (supportEmail) {
                //这种情况默认手机号不支持
                tabLayoutLl.setVisibility(View.GONE);
                mLlPhoneNum.setVisibility(View.GONE);
                mEditTextEmail.setVisibility(View.VISIBLE);
            } else {
                //这里默认手机号支持
                tabLayoutLl.setVisibility(View.GONE);
                mEditTextEmail.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        // Falls back to "+86" when no area id has been stored.
        mAreaId = AppSharedPreferences.getString("phone_area_id");
        if (TextUtils.isEmpty(mAreaId)) {
            mAreaId = "+86";
        }
        txtAreaNum.setText(mAreaId);
        isLogin = getIntent().getBooleanExtra(IS_LOGIN, false);
        boolean supportEmail = getIntent().getBooleanExtra(SUPPORT_EMAIL, true);
        LinearLayout tabLayoutLl = findViewById(com.huawei.netopen.common.R.id.ll_tab);
        //登录进入，获取到用户登录信息
        if (isLogin) {
            // The stored login phone carries its area prefix. splitArea separates it, and index 1
            // is the bare number; if the split yields fewer than two parts the stored value is
            // used as is.
            mPhone = AppSharedPreferences.getString("phone");
            //登录的手机号外面是会拼接上区号的
            String[] areaInfo = AreaUtil.splitArea(mPhone);
            if (areaInfo != null && areaInfo.length > 1) {
                mPhone = areaInfo[1];
            }
            mEditTextPhone.setText(mPhone);
            // A logged-in user recovers for their own account, so the prefilled phone, email and
            // area fields are not focusable.
            mEditTextPhone.setFocusable(false);
            mEditTextEmail.setText(AppSharedPreferences.getString("email"));
            mEditTextEmail.setFocusable(false);
            txtAreaNum.setFocusable(false);
            //判断是否配置了支持忘记密码方式
            if (supportEmail && !StringUtils.isBlank(mPhone) && BuildConfigHelper.isSupportPhone()) {
                setTabLayout();
            } else {
                //仅支持邮箱
                if (supportEmail) {
                    tabLayoutLl.setVisibility(View.GONE);
                    mLlPhoneNum.setVisibility(View.GONE);
                    mEditTextEmail.setVisibility(View.VISIBLE);
                } else {
                    //这里默认手机号支持
                    tabLayoutLl.setVisibility(View.GONE);
                    mEditTextEmail.setVisibility(View.GONE);
                }
            }
        } else {
            // Area selection is offered only when not logged in; the chosen area comes back
            // through onActivityResult.
            txtAreaNum.setOnClickListener(v -> IntentUtil.goAreaListActivity(this, txtAreaNum.getText().toString()));
            if (AppIdUtil.isMozambiqueKayaNet()) {
                mozambiqueViewProcess(supportEmail, tabLayoutLl);
            } else {
                commonViewProcess(supportEmail, tabLayoutLl);
            }
        }
        mEditTextPhone.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());

        // Next starts enabled if either field has text, counting a hidden field too. With both
        // empty it stays disabled until a watcher or tab switch enables it.
        mBtnNext.setEnabled(!(TextUtils.isEmpty(mEditTextEmail.getText()) && TextUtils.isEmpty(mEditTextPhone.getText())));
    }

    private void initListener() {
        mBtnNext.setOnClickListener(this);

        mEditTextPhone.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the phone input's visibility is checked, so typing in a hidden field does
                // not change the button.
                if (mLlPhoneNum.getVisibility() == View.VISIBLE) {
                    mBtnNext.setEnabled(!TextUtils.isEmpty(s));
                }
            }
        });

        mEditTextEmail.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEditTextEmail.getVisibility() == View.VISIBLE) {
                    mBtnNext.setEnabled(!TextUtils.isEmpty(s));
                }
            }
        });

        // Registered before initData adds tabs, so the automatic selection of the first added tab
        // fires this and sets up the phone layout and button state.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == EMAIL_TAB_INDEX) {
                    mLlPhoneNum.setVisibility(View.GONE);
                    mEditTextEmail.setVisibility(View.VISIBLE);
                    // Switching tabs recomputes the button from the newly visible field, e.g. an
                    // empty email field disables Next even if a phone was typed.
                    mBtnNext.setEnabled(!TextUtils.isEmpty(mEditTextEmail.getText().toString()));
                } else {
                    mLlPhoneNum.setVisibility(View.VISIBLE);
                    mEditTextEmail.setVisibility(View.GONE);
                    mBtnNext.setEnabled(!TextUtils.isEmpty(mEditTextPhone.getText().toString()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initView() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.module.mysetting.R.string.retrieving_pw);
        mTabLayout = findViewById(com.huawei.netopen.module.mysetting.R.id.tab_layout);
        mLlPhoneNum = findViewById(com.huawei.netopen.common.R.id.findPw_lLPhoneNum);
        mEditTextPhone = findViewById(com.huawei.netopen.common.R.id.etwc_phone);
        mEditTextEmail = findViewById(com.huawei.netopen.common.R.id.etwc_email);
        mBtnNext = findViewById(com.huawei.netopen.common.R.id.btn_next);
        txtAreaNum = findViewById(com.huawei.netopen.common.R.id.findPw_txtAreaNum);
    }

    private boolean isCheckEmail(String email) {
        if (StringUtils.isBlank(email)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.hintEmailName);
            return false;
        }
        if (!email.matches("^[A-Za-z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
            ToastUtil.show(this, com.huawei.netopen.module.mysetting.R.string.enter_the_correct_email);
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: blank, then the rule for area 973, then length. For example, "138"
     * passes the length check (3 chars) and "123456789012" fails it (12 > 11). The fast-click
     * guard is checked only after the length passes and shows error_1002.
     */
    private boolean isCheckPhone(String phone) {
        if (StringUtils.isBlank(phone)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_input_tip);
            return false;
        }
        if (RegionDataUtil.areaIdIs973(mAreaId) && !RegionDataUtil.isPhoneNuber973(phone)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return false;
        }
        if (phone.length() <= MAX_PHONE_LENGTH && phone.length() > 1) {
            if (VerifyCodeUtil.isFastClickRequestVerficatioin()) {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.error_1002);
                return false;
            }
            return true;
        }
        ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
        return false;
    }

    /**
     * Same layout choice as commonViewProcess, but phone support comes from the stored
     * isSupportSmsLogin preference instead of the build config.
     */
    private void mozambiqueViewProcess(boolean supportEmail, LinearLayout tabLayoutLl) {
        if (AppSharedPreferences.getBoolean("isSupportSmsLogin", false) && supportEmail) {
            setTabLayout();
        } else {
            //如果没有支持邮箱,则看是否支持手机号
            if (supportEmail) {
                //这种情况默认手机号不支持
                tabLayoutLl.setVisibility(View.GONE);
                mLlPhoneNum.setVisibility(View.GONE);
                mEditTextEmail.setVisibility(View.VISIBLE);
            } else {
                //这里默认手机号支持
                tabLayoutLl.setVisibility(View.GONE);
                mEditTextEmail.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The email is captured before the request so the reset screen gets exactly the validated
     * value, along with the session id from the response.
     */
    private void queryVerifyCodeFromEmail() {
        final String email = mEditTextEmail.getText().toString();
        if (!isCheckEmail(email)) {
            return;
        }
        VerifyCodeForFindpwdParam verifyCodeForFindpwdParam = new VerifyCodeForFindpwdParam();
        verifyCodeForFindpwdParam.setAccount(email);
        verifyCodeForFindpwdParam.setFindType(FindType.EMAIL);
        verifyCodeForFindpwdParam.setSendType(SendType.EMAIL);
        verifyCodeForFindpwdParam.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        callbackVerifyCode(verifyCodeForFindpwdParam, new CommonCallbackUtil.CommonCallback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                Intent intent = new Intent();
                intent.setClass(FindPasswordActivity.this, ResetPasswordActivity.class);
                intent.putExtra("email", email);
                intent.putExtra("sessionId", verifyCodeInfo.getSessionId());
                startActivity(intent);
            }
        });
    }

    /**
     * The phone request differs from the email one: the account may carry the area prefix, and
     * success also records the click time and passes area_id.
     */
    private void queryVerifyCodeFromPhone() {
        final String phone = mEditTextPhone.getText().toString();

        if (!isCheckPhone(phone)) {
            return;
        }
        VerifyCodeForFindpwdParam verifyCodeForFindpwdParam = new VerifyCodeForFindpwdParam();
        // Whether the area code is merged into the account is decided by AreaUtil.isAddArea;
        // otherwise the bare number is sent.
        verifyCodeForFindpwdParam.setAccount(AreaUtil.isAddArea() ? AreaUtil.combineArea(mAreaId, phone) : phone);
        verifyCodeForFindpwdParam.setFindType(FindType.PHONE);
        verifyCodeForFindpwdParam.setSendType(SendType.PHONE);
        verifyCodeForFindpwdParam.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        callbackVerifyCode(verifyCodeForFindpwdParam, new CommonCallbackUtil.CommonCallback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                // Only a successful phone send updates the click time; the email path never calls
                // it.
                VerifyCodeUtil.updateLastClickTime();
                Intent intent = new Intent();
                intent.setClass(FindPasswordActivity.this, ResetPasswordActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("sessionId", verifyCodeInfo.getSessionId());
                intent.putExtra("area_id", mAreaId);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds exactly two tabs in phone-then-email order, matching the index constants. TabLayout
     * selects the first tab added, so phone is the default; calling this twice would add duplicate
     * tabs.
     */
    private void setTabLayout() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.getTabAt(PHONE_TAB_INDEX).setText(com.huawei.netopen.module.mysetting.R.string.find_pw_phone);
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.getTabAt(EMAIL_TAB_INDEX).setText(com.huawei.netopen.module.mysetting.R.string.find_pw_email);
    }

    @Override
    protected int getLayoutId() {
        // LinkHome builds use a separate layout; the same view ids are looked up in both.
        return AppIdUtil.isLinkHomeApp() ? com.huawei.netopen.common.R.layout.activity_find_pw_v6
                : com.huawei.netopen.common.R.layout.activity_find_pw;
    }

    @Override
    protected void init(Bundle arg0) {
        // The order is required: initView fills the fields the others use, and initListener must
        // run before initData so the tab listener catches the tabs that initData adds.
        if (AppIdUtil.isLinkHomeApp()) {
            ActivityUtil.hideNavigationBar(this);
        }
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request code 49 with RESULT_OK and a non-null intent; a missing
        // selected_area_result entity leaves the current area unchanged.
        if (resultCode == RESULT_OK && requestCode == 49 && data != null) {
            AreaEntity entity = data.getParcelableExtra("selected_area_result");
            if (entity != null) {
                mAreaId = entity.getAreaId();
                txtAreaNum.setText(mAreaId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.huawei.netopen.common.R.id.btn_next) {
            if (AppIdUtil.isMozambiqueKayaNet() && !isLogin) {
                // Uses the same support flags as the view setup for each app type and login state,
                // so the route taken matches the inputs shown.
                clickProcess(AppSharedPreferences.getBoolean("isSupportSmsLogin", false), getIntent().getBooleanExtra(SUPPORT_EMAIL, true));
            } else {
                // Logged-in users and non-Mozambique apps use the build-config phone flag,
                // mirroring initData's branches.
                clickProcess(BuildConfigHelper.isSupportPhone(), getIntent().getBooleanExtra(SUPPORT_EMAIL, true));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the waiting screen in case a verification request is still pending when the
        // activity is destroyed.
        dismissWaitingScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the navigation bar again on every resume, since init alone runs only at creation.
        if (AppIdUtil.isLinkHomeApp()) {
            ActivityUtil.hideNavigationBar(this);
        }
    }

    @Override
    protected void setStatusBar(@ColorRes int color, boolean lightMode, boolean makeTranslucent) {
        // The requested color is ignored; the status bar always uses gray_background_v3.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, lightMode, makeTranslucent);
    }
}
