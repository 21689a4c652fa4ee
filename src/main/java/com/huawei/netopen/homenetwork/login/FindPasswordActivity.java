/*
 * Lets a user request a password-reset verification code by phone number or by email, then opens
 * ResetPasswordActivity with the session id returned. init finds views, binds listeners and sets
 * the initial state, in that order. The Next button's enabled state follows whichever of the phone
 * row or email field is visible. The selected tab, or the login-mode account, decides whether
 * sendPhoneCode or sendEmailCode runs. Both senders validate input and then share
 * requestVerifyCode, and an area picked in the selector comes back through onActivityResult into
 * areaId, which the phone path uses.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.module.mysetting.activity.ResetPasswordActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.module.mysetting.utils.VerifyCodeUtil;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeInfo;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.PreferenceStore;

public class FindPasswordActivity extends SecureBaseActivity implements View.OnClickListener {
    /**
     * 是否展示邮件找回支持模式
     */
    public static final String EXTRA_SUPPORT_EMAIL = "SupportEmail";

    /**
     * Intent boolean extra, false when absent. When true, the account fields are filled from
     * stored preferences and cannot be focused.
     */
    public static final String EXTRA_IS_LOGIN = "isLogin";

    private static final String TAG = FindPasswordActivity.class.getName();

    /**
     * Tab indexes match the order in which setupTabs adds the phone and email tabs.
     */
    private static final int TAB_PHONE = 0;

    private static final int TAB_EMAIL = 1;

    /**
     * Upper bound on phone length in checkPhone. Lengths of 0 or 1 are rejected there as well.
     */
    private static final int PHONE_MAX_LENGTH = 11;

    private HwButton nextButton;

    private EditText emailInput;

    private TextView areaCodeView;

    /**
     * Area code shown in areaCodeView. It starts from the stored phone_area_id or +86 and is
     * replaced by an area chosen in the selector, and it drives both phone validation and the
     * account prefix.
     */
    private String areaId;

    private boolean isLoginMode;

    private TabLayout tabLayout;

    private LinearLayout phoneLayout;

    private EditText phoneInput;

    /**
     * Stored phone in login mode, keeping only the second part when AreaUtil.splitArea returns two
     * or more parts. If it is blank, onClick falls back to the email path.
     */
    private String account;

    /**
     * Sets the account role from RoleUtil and sends the find-password request with a waiting
     * screen shown. The screen is dismissed on both outcomes, but only success reaches the
     * caller's callback, so the reset screen opens only when a code was issued.
     */
    private void requestVerifyCode(VerifyCodeForFindpwdParam param, final CallbackUtil.ResultCallback<VerifyCodeInfo> callback) {
        showWaitingScreen();
        if (RoleUtil.isBusinessUser()) {
            param.setAcctRole(AcctRole.ACCT_ROLE_BUSINESS);
        } else {
            param.setAcctRole(AcctRole.ACCT_ROLE_FAMILY);
        }
        ModuleFactory.getUserSDKService().getVerifyCodeForFindpwd(param, new Callback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo result) {
                dismissWaitingScreen();
                callback.handle(result);
            }

            @Override
            public void exception(ActionException e) {
                // Sets the last-click time kept by VerifyCodeUtil back to 0L after a failure. This
                // is the counterpart of the updateLastClickTime() call made after a successful
                // phone send.
                VerifyCodeUtil.updateLastClickTime(0L);
                dismissWaitingScreen();
                Logger.error(TAG, "Exception:%s", e.toString());
                ToastUtil.show(FindPasswordActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**
     * Must run after findViews and bindListeners. In login mode the fields are read-only. Tabs
     * appear only when email is supported and a phone account exists; otherwise only the email
     * field (email supported) or only the phone row (not supported) remains. Outside login mode,
     * tabs depend only on the email flag.
     */
    private void setupViews() {
        areaId = PreferenceStore.getString("phone_area_id");
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }
        areaCodeView.setText(areaId);

        Intent intent = getIntent();
        isLoginMode = intent.getBooleanExtra(EXTRA_IS_LOGIN, false);
        // Email support defaults to true when the extra is absent.
        boolean isEmailNeedShow = getIntent().getBooleanExtra(EXTRA_SUPPORT_EMAIL, true);

        LinearLayout tablayout = findViewById(R.id.ll_tab);
        if (isLoginMode) {
            account = PreferenceStore.getString("phone");
            String[] acct = AreaUtil.splitArea(account);
            if (acct != null && acct.length > 1) {
                account = acct[1];
            }
            phoneInput.setText(account);
            phoneInput.setFocusable(false);

            emailInput.setText(PreferenceStore.getString("email"));
            emailInput.setFocusable(false);
            areaCodeView.setFocusable(false);
            if (isEmailNeedShow && !StringUtils.isBlank(account)) {
                setupTabs();
            } else {
                tablayout.setVisibility(View.GONE);
                if (isEmailNeedShow) {
                    phoneLayout.setVisibility(View.GONE);
                    emailInput.setVisibility(View.VISIBLE);
                } else {
                    emailInput.setVisibility(View.GONE);
                }
            }
        } else {
            // The area code is clickable only outside login mode, so a stored account keeps its
            // area.
            areaCodeView.setOnClickListener(this::onAreaClick);
            if (!isEmailNeedShow) {
                tablayout.setVisibility(View.GONE);
            } else {
                setupTabs();
            }
        }
        phoneInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());

        // Initial state: Next is enabled if the visible field already has text.
        nextButton.setEnabled(phoneLayout.getVisibility() == View.VISIBLE ? !TextUtils.isEmpty(phoneInput.getText())
            : !TextUtils.isEmpty(emailInput.getText()));
    }

    /**
     * Each watcher changes Next only while its own field is visible, so text in a hidden field
     * cannot enable the button for the other mode.
     */
    private void bindListeners() {
        nextButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phoneLayout.getVisibility() == View.VISIBLE) {
                    nextButton.setEnabled(!TextUtils.isEmpty(s));
                }
            }
        });

        emailInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (emailInput.getVisibility() == View.VISIBLE) {
                    nextButton.setEnabled(!TextUtils.isEmpty(s));
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs swaps visibility and recomputes Next from the newly visible
                // field. The watchers react only to edits, not to visibility changes.
                if (tab.getPosition() == TAB_EMAIL) {
                    phoneLayout.setVisibility(View.GONE);
                    emailInput.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(!TextUtils.isEmpty(emailInput.getText().toString()));
                } else {
                    phoneLayout.setVisibility(View.VISIBLE);
                    emailInput.setVisibility(View.GONE);
                    nextButton.setEnabled(!TextUtils.isEmpty(phoneInput.getText().toString()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Assigns the fields that bindListeners and setupViews dereference, so it has to run first.
     */
    private void findViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);

        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.retrieving_pw);

        tabLayout = findViewById(R.id.tab_layout);
        phoneLayout = findViewById(R.id.findPw_lLPhoneNum);
        phoneInput = findViewById(R.id.etwc_phone);
        emailInput = findViewById(R.id.etwc_email);
        nextButton = findViewById(R.id.btn_next);
        areaCodeView = findViewById(R.id.findPw_txtAreaNum);
    }

    private boolean checkEmail(String emailStr) {
        int tipResId = -1;
        if (StringUtils.isBlank(emailStr)) {
            tipResId = R.string.hintEmailName;
        } else if (!emailStr.matches("^[A-Za-z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
            tipResId = R.string.enter_the_correct_email;
        }
        if (tipResId == -1) {
            return true;
        }
        ToastUtil.show(FindPasswordActivity.this, tipResId);
        return false;
    }

    /**
     * Rules are checked in order: blank, the area-specific format when areaIdIs973 holds, a length
     * of 2 to 11, then the fast-click guard. The first failing rule picks the toast. For example,
     * "12" passes the length rule, while a 12-digit number fails it even in the 973 area.
     */
    private boolean checkPhone(String phone) {
        int tipResId = -1;
        if (StringUtils.isBlank(phone)) {
            tipResId = R.string.phone_input_tip;
        } else if (RegionDataUtil.areaIdIs973(areaId) && !RegionDataUtil.isPhoneNuber973(phone)) {
            tipResId = R.string.phone_check_invalid;
        } else if (phone.length() > PHONE_MAX_LENGTH || phone.length() <= 1) {
            tipResId = R.string.phone_check_invalid;
        } else if (VerifyCodeUtil.isFastClickRequestVerficatioin()) {
            tipResId = R.string.error_1002;
        }

        if (tipResId == -1) {
            return true;
        }
        ToastUtil.show(FindPasswordActivity.this, tipResId);
        return false;
    }

    @Override
    protected int getLayoutId() {
        // The layout choice must match the V6 window style applied in init and onResume.
        int layoutId = R.layout.activity_find_pw;
        if (RoleUtil.isV6Style()) {
            layoutId = R.layout.activity_find_pw_v6;
        }
        return layoutId;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (RoleUtil.isV6Style()) {
            AppUiHelper.applyWindowStyle(this);
        }

        // Listeners are bound before setupViews so that the first tab, selected when it is added,
        // reaches the tab listener.
        findViews();
        bindListeners();
        setupViews();
    }

    private void onAreaClick(View view) {
        NavigationUtil.openAreaSelect(FindPasswordActivity.this, areaCodeView.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores anything but RESULT_OK for request code 49. A missing intent or area entity
        // leaves areaId unchanged.
        if ((resultCode != Activity.RESULT_OK) || (requestCode != 49)) {
            return;
        }
        if (data == null) {
            return;
        }

        AreaEntity selected = data.getParcelableExtra("selected_area_result");
        if (selected == null) {
            return;
        }

        // The new areaId affects both checkPhone and the account built in sendPhoneCode.
        areaId = selected.getAreaCode();
        areaCodeView.setText(areaId);
    }

    private void onBackClick(View view) {
        FindPasswordActivity.this.finish();
    }

    /**
     * Sends the typed email with EMAIL find and send types. On success, the email and session id
     * go to ResetPasswordActivity.
     */
    private void sendEmailCode() {
        final String email = emailInput.getText().toString();
        if (!checkEmail(email)) {
            return;
        }
        VerifyCodeForFindpwdParam param = new VerifyCodeForFindpwdParam();
        param.setAccount(email);
        param.setFindType(FindType.EMAIL);
        param.setSendType(SendType.EMAIL);

        requestVerifyCode(param, new CallbackUtil.ResultCallback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo info) {
                Intent intent = new Intent();
                intent.setClass(FindPasswordActivity.this, ResetPasswordActivity.class);
                intent.putExtra("email", email);
                intent.putExtra("sessionId", info.getSessionId());
                startActivity(intent);
            }
        });
    }

    private void sendPhoneCode() {
        final String phone = phoneInput.getText().toString();
        if (!checkPhone(phone)) {
            return;
        }
        VerifyCodeForFindpwdParam param = new VerifyCodeForFindpwdParam();
        // With AreaUtil.isAddArea the area is combined into the account sent. The reset screen
        // still receives the bare number, with area_id as a separate extra.
        param.setAccount(AreaUtil.isAddArea() ? AreaUtil.combineArea(areaId, phone) : phone);
        param.setFindType(FindType.PHONE);
        param.setSendType(SendType.PHONE);

        requestVerifyCode(param, new CallbackUtil.ResultCallback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo info) {
                // Stamps VerifyCodeUtil's click time only after a successful phone send.
                VerifyCodeUtil.updateLastClickTime();
                Intent intent = new Intent();
                intent.setClass(FindPasswordActivity.this, ResetPasswordActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("sessionId", info.getSessionId());
                intent.putExtra("area_id", areaId);
                startActivity(intent);
            }
        });
    }

    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // TabLayout selects the first tab added and notifies listeners. The phone tab therefore
        // starts selected, with the phone row visible and the email field hidden.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(TAB_PHONE).setText(R.string.find_pw_phone);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(TAB_EMAIL).setText(R.string.find_pw_email);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.btn_next) {
            // With tabs hidden, no tab is selected (position -1), so the phone path runs unless
            // login mode has no stored phone account. In that case setupViews showed only the
            // email field.
            if (tabLayout.getSelectedTabPosition() == TAB_EMAIL || (isLoginMode && StringUtils.isBlank(account))) {
                sendEmailCode();
            } else {
                sendPhoneCode();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the waiting screen in case a request is still pending when the activity goes
        // away.
        dismissWaitingScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (RoleUtil.isV6Style()) {
            AppUiHelper.applyWindowStyle(this);
        }
    }

    @Override
    protected void setStatusBar(int color, boolean isImmersion, boolean isTransparent) {
        // Always uses the gray background colour, whatever colour the caller passes.
        super.setStatusBar(R.color.gray_background_v3, isImmersion, isTransparent);
    }
}
