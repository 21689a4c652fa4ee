/*
 * Account and security screen. init reads the login flags, the bound-account data and the family
 * list from PreferenceStore once, fixes which entries exist, then attaches the click handlers.
 * onResume redraws the account name and the phone and email binding rows from stored values each
 * time, so values changed while another screen was open show on return. Most rows start another
 * activity, and logout goes through a confirmation dialog. The static checkAdminAccount stands
 * apart from the screen: it asks FamilyMemberLoader for the members and reports whether the stored
 * account is an admin.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.main.ModifyEmailActivity;
import com.huawei.netopen.homenetwork.main.ModifyPhoneActivity;
import com.huawei.netopen.homenetwork.settingv2.SafeCenterV2Activity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.List;

import unnamed.AccountBindInfoJson;
import unnamed.AppManager;
import unnamed.BindAccountInfo;
import unnamed.FamilyMemberLoader;
import unnamed.PreferenceStore;

/**
 * 账号与安全页面
 *
 */
public class AccountSafeActivity extends UIActivity {

    private ImageView backButton;

    private TextView titleTextView;

    private TextView passwordTextView;

    private LinearLayout bindPhoneLayout;

    private TextView phoneMessageText;

    private ImageView bindPhoneTag;

    private LinearLayout bindEmailLayout;

    private TextView emailMessageText;

    private ImageView bindEmailTag;

    private LinearLayout bindAccountLayout;

    private RelativeLayout modifyPasswordLayout;

    private RelativeLayout securityCenterLayout;

    private View bindPhoneLine;
    
    /**
     * Holds the platform's email-support flag from BaseApplication. Only showBindStatus reads it,
     * to show or hide the email row.
     */
    private boolean isAdmin;
    
    private boolean isSupportThirdPartyLogin;
    
    private boolean isThirdPartyLogin;
    
    /**
     * Parsed from the "bindAccount" preference. Null and empty both count as having no bound
     * accounts.
     */
    private List<BindAccountInfo> boundAccounts;
    
    /**
     * Parsed from "bindFamilyList". When neither phone nor email is bound, a null or empty list
     * hides the phone and email rows.
     */
    private List<GatewayInfo> familyList;

    /**
     * 校验是否为Admin成员
     * 
     * @param callback callback
     */
    public static void checkAdminAccount(AdminCheckCallback callback) {
        // A failed query or a null or empty list gives (false, 0). Otherwise the count is the list
        // size, whether or not a match is found. For example, three members where the stored
        // "accountID" belongs to an admin member give (true, 3); with no admin match they give
        // (false, 3).
        FamilyMemberLoader.getInstance().queryMembers((memberList, isSuccess) -> {
            if (!isSuccess) {
                callback.onResult(false, 0);
                return;
            }
            
            if (memberList == null || memberList.isEmpty()) {
                callback.onResult(false, 0);
                return;
            }
            
            for (MemberInfo member : memberList) {
                String accountId = member.getAccountId();
                // Both the id match and the admin flag are required, and the first member meeting
                // both ends the scan.
                if (PreferenceStore.getString("accountID").equals(accountId) && member.isAdminAccount()) {
                    callback.onResult(true, memberList.size());
                    return;
                }
            }
            callback.onResult(false, memberList.size());
        });
    }
    
    /**
     * Admin成员校验结果回调接口
     *
     */
    public interface AdminCheckCallback {
        
        /**
         * 校验结果
         * 
         * @param isAdmin 是否为Admin成员
         * @param memberCount 成员数量
         */
        void onResult(boolean isAdmin, int memberCount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: the flags and lists must be loaded before initViews, which reads them to
        // decide what is visible.
        isAdmin = BaseApplication.getInstance().isPlatformSupportEmail();
        isSupportThirdPartyLogin = PreferenceStore.getBoolean("isSupportThirdPartyLogin");
        isThirdPartyLogin = PreferenceStore.getBoolean("isThirdPartyLogin");
        familyList = JsonUtil.parseArray(PreferenceStore.getString("bindFamilyList"), GatewayInfo.class);
        
        loadBoundAccounts();
        initViews();
        bindListeners();
    }

    private void initViews() {
        bindPhoneLayout = findViewById(R.id.ll_bind_phone);
        bindEmailLayout = findViewById(R.id.ll_bind_email);
        backButton = findViewById(R.id.iv_top_left);
        titleTextView = findViewById(R.id.iv_top_title);
        passwordTextView = findViewById(R.id.tv_account_safe_password);
        bindPhoneTag = findViewById(R.id.iv_bind_phone_tag);
        phoneMessageText = findViewById(R.id.tv_bind_phone_message);
        modifyPasswordLayout = findViewById(R.id.ll_account_safe_modify_pwd);
        securityCenterLayout = findViewById(R.id.security_center);
        bindEmailTag = findViewById(R.id.iv_bind_email_tag);
        emailMessageText = findViewById(R.id.tv_bind_email_message);
        bindAccountLayout = findViewById(R.id.ll_bind_account);
        bindPhoneLine = findViewById(R.id.line_bind_phone);

        // 第三方登录且没有绑定过的帐号时，隐藏绑定帐号入口和修改密码
        // 其余情况均显示
        if (isSupportThirdPartyLogin) {
            updateBindAccountVisibility();
        } else {
            bindAccountLayout.setVisibility(View.GONE);
        }

        // Modify-password visibility depends only on the login type and the bound list, not on
        // isSupportThirdPartyLogin.
        if (isThirdPartyLogin) {
            boolean emptyBoundAccounts = boundAccounts == null || boundAccounts.isEmpty();
            modifyPasswordLayout.setVisibility(emptyBoundAccounts ? View.GONE : View.VISIBLE);
        } else {
            modifyPasswordLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(v -> onBackClicked(v));
        bindPhoneLayout.setOnClickListener(v -> onBindPhoneClicked(v));
        bindEmailLayout.setOnClickListener(v -> onBindEmailClicked(v));
        modifyPasswordLayout.setOnClickListener(v -> onModifyPasswordClicked(v)); 
        securityCenterLayout.setOnClickListener(v -> onSecurityCenterClicked(v)); 
        // Not kept in a field; it is needed only for this listener.
        findViewById(R.id.btn_account_logout).setOnClickListener(v -> onLogoutClicked(v));
        bindAccountLayout.setOnClickListener(v -> onBindAccountClicked(v));
    }

    @Override
    protected void setStatusBar(int statusBarColorid, boolean is6Mobile, boolean isPlaceholderView) {
        // Ignores the passed color and is6Mobile arguments, always using the gray background and
        // true. It passes the inherited isPlaceholderStatusBar field instead of the
        // isPlaceholderView parameter.
        super.setStatusBar(R.color.bg_activity_gray, true, isPlaceholderStatusBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so PreferenceStore values changed while another screen was open
        // are shown when the user returns.
        refreshAccountInfo();
    }

    /**
     * 刷新账号信息
     */
    private void refreshAccountInfo() {
        titleTextView.setText(getResources().getString(R.string.account_and_safe));
        String phone = PreferenceStore.getString("phone");
        String email = PreferenceStore.getString("email");
        showBindStatus(phone, email);
        String userAccount = PreferenceStore.getString("userAccount");
        // The row shows the nickname only when third-party login is both supported and in use.
        // Otherwise it shows the stored user account, or the not-available string when that is
        // empty.
        if (isSupportThirdPartyLogin && isThirdPartyLogin) {
            passwordTextView.setText(PreferenceStore.getString("nickName"));
        } else {
            if (!TextUtils.isEmpty(userAccount)) {
                passwordTextView.setText(userAccount);
            } else {
                passwordTextView.setText(getResources().getString(R.string.na_string));
            }
        }
        
    }

    private void showLogoutDialog() {
        DialogUtil.showCommonDialog(this, R.string.logout_current_account, R.string.sure_to_logout, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // 退出账号
                AppManager.getInstance().logout(AccountSafeActivity.this);
                NavigationUtil.goToLoginPage(AccountSafeActivity.this);
            }
        });
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onBindPhoneClicked(View v) {
        NavigationUtil.startActivityWithExtra(this, ModifyPhoneActivity.class, "skipType", "BindPhone");
    }

    private void onBindEmailClicked(View v) {
        NavigationUtil.startActivityWithExtra(this, ModifyEmailActivity.class, "skipType", "BindEmail");
    }

    private void onModifyPasswordClicked(View v) {
        Intent intent = new Intent(this, ModifyPasswordActivity.class);
        startActivity(intent);
    }

    private void onSecurityCenterClicked(View v) {
        Intent intent = new Intent(this, SafeCenterV2Activity.class);
        startActivity(intent);
    }

    private void onLogoutClicked(View v) {
        showLogoutDialog();
    }

    private void onBindAccountClicked(View v) {
        Intent intent = new Intent(this, BindAccountActivity.class);
        startActivity(intent);
    }

    private void showBindStatus(String phone, String email) {
        // There are three cases. Nothing bound and no families hides both rows and the divider.
        // Nothing bound but with families shows both rows as unbound with their tags. Anything
        // bound shows the rows with masked values. In the last two cases the email row appears
        // only when isAdmin is true.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
            if (familyList == null || familyList.isEmpty()) {
                bindEmailLayout.setVisibility(View.GONE);
                bindPhoneLayout.setVisibility(View.GONE);
                bindPhoneLine.setVisibility(View.GONE);
            } else {
                bindEmailLayout.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                bindPhoneLayout.setVisibility(View.VISIBLE);
                bindPhoneLine.setVisibility(View.VISIBLE);
                phoneMessageText.setText(R.string.string_unbind);
                bindPhoneTag.setVisibility(View.VISIBLE);
                emailMessageText.setText(R.string.string_unbind);
                bindEmailTag.setVisibility(View.VISIBLE);
            }
        } else {
            bindEmailLayout.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
            bindPhoneLayout.setVisibility(View.VISIBLE);
            bindPhoneLine.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(phone)) {
                // The stored phone is split into an area id and a number. Only the number is
                // masked by SecurityUtils.safePhone, and the two are joined again for display.
                phoneMessageText.setText(AreaUtil.combineArea(AreaUtil.getAreaId(phone),
                        SecurityUtils.safePhone(AreaUtil.getPhone(phone))));
            } else {
                phoneMessageText.setText(R.string.string_unbind);
            }
            if (!TextUtils.isEmpty(email)) {
                emailMessageText.setText(SecurityUtils.safeEmail(email));
            } else {
                emailMessageText.setText(R.string.string_unbind);
            }
            // A bound row hides its tag with INVISIBLE rather than GONE, so the row keeps its
            // layout space.
            if (!TextUtils.isEmpty(phone)) {
                bindPhoneTag.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(email)) {
                bindEmailTag.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    private void loadBoundAccounts() {
        // Reads the JSON stored under "bindAccount". The parsed list is used only during init, so
        // bindings added later are not reflected until the activity is created again.
        String bindedAccountJson = PreferenceStore.getString("bindAccount");
        boundAccounts = AccountBindInfoJson.parseList(bindedAccountJson);
    }
    
    private void updateBindAccountVisibility() {
        // Called only when third-party login is supported. A normal login always shows the entry;
        // a third-party login shows it only if at least one account is already bound.
        if (!isThirdPartyLogin) {
            bindAccountLayout.setVisibility(View.VISIBLE);
        } else {
            boolean emptyBoundAccounts = boundAccounts == null || boundAccounts.isEmpty();
            bindAccountLayout.setVisibility(emptyBoundAccounts ? View.GONE : View.VISIBLE);
        }
    }
}
