/*
 * Builds the account-and-security screen, showing the account name, the avatar, the masked phone
 * and email, third-party binding, and the password, security-center and logout entries.
 * refreshAccountInfo rereads every value from PreferenceStore and BaseApplication, caches phone,
 * email and the bound lists in fields, and sets each row's text and visibility from them. It runs
 * in init and again in onResume. Click handlers read the cached phone and email to choose the next
 * screen, so they reflect the last refresh. Pull-to-refresh fetches cloud features first, then
 * runs the same refresh before ending the pull indicator.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.homenetwork.setting.activity.BindAccountV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.ModifyPhoneV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.ModifyPasswordV2Activity;
import com.huawei.netopen.module.mysetting.activity.SafeCenterV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.ModifyEmailV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.CurrentBindInfoV2Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.AreaTypes;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.List;
import java.util.Map;

import unnamed.BindAccountInfo;
import unnamed.AccountBindInfoJson;
import unnamed.PreferenceStore;
import unnamed.AppManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.support.ModuleManager;

/**
 * 账号安全页面
 */
public class AccountSafeV2Activity extends UIActivity {

    private static final String TAG = AccountSafeV2Activity.class.getSimpleName();

    /**
     * Key passed to ModuleManager.getProvider to check that a WeChat login provider is registered.
     */
    private static final String WECHAT_LOGIN_TYPE = "weixin";

    /**
     * 判断是否支持微信登录
     *
     * @return boolean
     */
    private static boolean isWeChatLoginSupported() {
        // All three must hold: the stored flag, a registered provider and a domestic area. If any
        // fails, third-party binding is hidden and the account name falls back to the stored
        // account name rather than the nickname.
        return PreferenceStore.getBoolean("supportWeChatLogin")
                && ModuleManager.getInstance().getProvider(WECHAT_LOGIN_TYPE) != null
                && AreaTypes.isDomesticArea();
    }
    // 标题栏
    private ImageView backIcon;
    private TextView titleText;

    // 账号手机邮箱显示区域
    private LinearLayout phoneBindLayout;
    private LinearLayout emailBindLayout;
    private TextView accountNameText;
    private TextView phoneStatusText;
    private TextView emailStatusText;
    private RelativeLayout modifyPasswordLayout;
    private ImageView phoneTagIcon;
    private ImageView emailTagIcon;
    private View phoneDividerLine;
    private ImageView phoneArrowIcon;
    // 第三方登录区域
    private LinearLayout bindAccountLayout;
    private CircleImageView avatarImage;
    private TextView thirdPartyLoginText;
    private TextView accountInfoText;
    // 安全中心入口
    private RelativeLayout safeCenterLayout;
    // 登出按钮
    private HwButton logoutButton;

    // 刷新容器
    private RefreshScrollView refreshScrollView;
    private ViewGroup contentView;
    // 数据缓存
    private String phone;
    private String email;

    /**
     * Set from isPlatformSupportEmail; when false, the email row stays hidden in every branch of
     * updatePhoneEmailStatus.
     */
    private boolean isLocalAccess;
    private boolean isThirdPartyLogin;
    /**
     * Null and an empty list are treated alike by every check on this field, so a failed parse
     * behaves like having nothing bound.
     */
    private List<BindAccountInfo> bindAccountList;
    private List<GatewayInfo> bindFamilyList;

    /**
     * 更新手机和邮箱绑定状态的统一方法
     *
     * @param phone 手机号
     * @param email 邮箱地址
     */
    private void updatePhoneEmailStatus(String phone, String email) {
        // The rows hide entirely only when phone, email and the bound family list are all empty. A
        // non-empty family list shows both rows marked unbound, with their tags visible.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
            // 手机号和邮箱都为空时的处理
            if (bindFamilyList != null && !bindFamilyList.isEmpty()) {
                // The email row follows isLocalAccess, so without email support only the phone row
                // and its divider appear.
                emailBindLayout.setVisibility(isLocalAccess ? View.VISIBLE : View.GONE);
                phoneBindLayout.setVisibility(View.VISIBLE);
                phoneDividerLine.setVisibility(View.VISIBLE);
                phoneStatusText.setText(R.string.string_unbind);
                phoneTagIcon.setVisibility(View.VISIBLE);
                emailStatusText.setText(R.string.string_unbind);
                emailTagIcon.setVisibility(View.VISIBLE);
            } else {
                emailBindLayout.setVisibility(View.GONE);
                phoneBindLayout.setVisibility(View.GONE);
                phoneDividerLine.setVisibility(View.GONE);
            }
        } else {
            // 手机号或邮箱不为空时的处理
            emailBindLayout.setVisibility(isLocalAccess ? View.VISIBLE : View.GONE);
            phoneBindLayout.setVisibility(View.VISIBLE);
            phoneDividerLine.setVisibility(View.VISIBLE);
            showBoundPhoneEmail(phone, email);
            // INVISIBLE keeps the tag's space so row text does not shift. A tag whose value is
            // empty is shown.
            if (!TextUtils.isEmpty(phone)) {
                phoneTagIcon.setVisibility(View.INVISIBLE);
            } else {
                phoneTagIcon.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(email)) {
                emailTagIcon.setVisibility(View.INVISIBLE);
            } else {
                emailTagIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 检查并更新绑定账号可见性
     */
    private void updateBindAccountVisibility() {
        // Hidden only for a third-party login with nothing bound; otherwise the entry shows. The
        // same condition hides the modify-password entry in refreshAccountInfo.
        if (isThirdPartyLogin && (bindAccountList == null || bindAccountList.isEmpty())) {
            bindAccountLayout.setVisibility(View.GONE);
            thirdPartyLoginText.setVisibility(View.GONE);
        } else {
            bindAccountLayout.setVisibility(View.VISIBLE);
            thirdPartyLoginText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新云端特性
     *
     * @param showRefreshComplete 是否刷新页面并结束下拉刷新
     */
    private void refreshCloudFeatures(final boolean showRefreshComplete) {
        // The returned feature map is not read here; the fetch only orders the repaint after it.
        CloudFeatureUtil.fetchCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> resultMap) {
                // Both outcomes run the same tail, so the pull indicator ends whether the fetch
                // succeeds or fails. With false, the fetch still runs and only an error is logged.
                if (showRefreshComplete) {
                    refreshAccountInfo();
                    refreshScrollView.onRefreshComplete();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "refreshCloudFeature error", e);
                if (showRefreshComplete) {
                    refreshAccountInfo();
                    refreshScrollView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 绑定所有监听器
     */
    private void bindListeners() {
        backIcon.setOnClickListener(this::onBackClick);
        phoneBindLayout.setOnClickListener(this::onPhoneClick);
        emailBindLayout.setOnClickListener(this::onEmailClick);
        modifyPasswordLayout.setOnClickListener(this::onModifyPasswordClick);
        logoutButton.setOnClickListener(this::onLogoutClick);
        bindAccountLayout.setOnClickListener(this::onBindAccountClick);
        safeCenterLayout.setOnClickListener(this::onSafeCenterClick);
        // A pull-down calls onRefresh, which refetches cloud features and then repaints the page.
        refreshScrollView.setOnRefreshListener(TAG, this::onRefresh);
    }

    private void showLogoutDialog() {
        DialogUtil.showCommonDialog(this, R.string.logout_current_account, R.string.sure_to_logout, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // Runs only when the dialog is confirmed. The AppManager call comes before
                // NavigationUtil.logout, passing this activity as the caller.
                AppManager.getInstance().finishAll(AccountSafeV2Activity.this);
                NavigationUtil.logout(AccountSafeV2Activity.this);
            }
        });
    }

    private void refreshAccountInfo() {
        isLocalAccess = BaseApplication.getInstance().isPlatformSupportEmail();
        isThirdPartyLogin = PreferenceStore.getBoolean("isThirdPartyLogin");
        // Read before updatePhoneEmailStatus, which uses the family list to decide whether empty
        // phone and email rows still show. loadBindAccounts follows, and it must run before the
        // visibility checks below, since they read bindAccountList.
        bindFamilyList = JsonUtil.parseArray(PreferenceStore.getString("bindFamilyList"), GatewayInfo.class);
        // 加载绑定账号列表
        loadBindAccounts();
        // 页面基础信息初始化
        titleText.setText(getResources().getString(R.string.account_and_safe));
        // 根据是否支持微信登录控制绑定账号的显示
        if (isWeChatLoginSupported()) {
            // 根据登录方式和绑定账号列表控制绑定账号的显示
            updateBindAccountVisibility();
        } else {
            // 隐藏绑定账号
            bindAccountLayout.setVisibility(View.GONE);
            thirdPartyLoginText.setVisibility(View.GONE);
        }
        // 根据登录方式控制“修改密码”入口的显示
        if (isThirdPartyLogin && (bindAccountList == null || bindAccountList.isEmpty())) {
            // Hidden under the same condition that hides the bind-account entry, a third-party
            // login with no bound accounts, but regardless of WeChat support.
            modifyPasswordLayout.setVisibility(View.GONE);
        } else {
            modifyPasswordLayout.setVisibility(View.VISIBLE);
        }
        // 展示已绑定或未绑定的手机号/邮箱
        phone = PreferenceStore.getString("phone");
        // Both values are kept in fields because onPhoneClick and onEmailClick choose their target
        // screen from them.
        email = PreferenceStore.getString("email");

        // 使用统一方法更新手机邮箱状态
        updatePhoneEmailStatus(phone, email);
        // 账号名称展示
        String accountName = PreferenceStore.getString("userAccount");
        // For a WeChat-capable third-party login, the nickname is shown as stored, even when
        // empty. Otherwise the account name is shown, or the not-available string when that is
        // empty.
        if (isWeChatLoginSupported() && isThirdPartyLogin) {
            accountNameText.setText(PreferenceStore.getString("nickName"));
        } else if (!TextUtils.isEmpty(accountName)) {
            accountNameText.setText(accountName);
        } else {
            accountNameText.setText(getResources().getString(R.string.na_string));
        }
        // 加载头像
        String headImageUrl = PreferenceStore.getPlainString("headImageUrl");
        // The stored URL is used only for third-party logins; every other login gets the default
        // avatar.
        if (isThirdPartyLogin && !TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.getInstance().display(avatarImage, headImageUrl);
        } else {
            avatarImage.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        // The back icon, the title and the logout button come from the activity layout. All other
        // views come from the inflated content, so they scroll inside the refresh container.
        refreshScrollView = findViewById(R.id.refresh_container);
        // 内容ViewGroup
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_account_safe_v2, null);
        // The content is inflated without a parent and then handed to the refresh container as its
        // scrolling child; the content lookups below depend on this inflated view.
        refreshScrollView.addChildView(contentView);
        phoneBindLayout = contentView.findViewById(R.id.ll_bind_phone_v2);
        emailBindLayout = contentView.findViewById(R.id.ll_bind_email_v2);

        backIcon = findViewById(R.id.iv_top_left_v2);
        titleText = findViewById(R.id.tv_top_title_v2);

        accountNameText = contentView.findViewById(R.id.tv_account_safe_password_v2);
        phoneTagIcon = contentView.findViewById(R.id.iv_bind_phone_tag_v2);
        phoneStatusText = contentView.findViewById(R.id.tv_bind_phone_message_v2);
        modifyPasswordLayout = contentView.findViewById(R.id.ll_account_safe_modify_pwd_v2);
        emailTagIcon = contentView.findViewById(R.id.iv_bind_email_tag_v2);
        emailStatusText = contentView.findViewById(R.id.tv_bind_email_message_v2);
        bindAccountLayout = contentView.findViewById(R.id.ll_bind_account_v2);
        phoneDividerLine = contentView.findViewById(R.id.line_bind_phone_v2);
        safeCenterLayout = contentView.findViewById(R.id.rl_safe_center_v2);
        avatarImage = contentView.findViewById(R.id.iv_avatar_v2);
        thirdPartyLoginText = contentView.findViewById(R.id.tv_third_part_login_text_v2);
        accountInfoText = contentView.findViewById(R.id.tv_account_info_v2);
        logoutButton = findViewById(R.id.btn_account_logout_v2);
        phoneArrowIcon = contentView.findViewById(R.id.bind_phone_arrow_v2);
    }

    /**
     * 返回按钮
     *
     * @param v 点击的控件
     */
    private void onBackClick(View v) {
        finish();
    }

    private void onPhoneClick(View v) {
        // An empty cached phone opens the modify-phone screen to bind one, while a bound phone
        // opens the current-binding screen. Both carry skipType BindPhone.
        NavigationUtil.startActivityWithExtra(this, TextUtils.isEmpty(phone) ? ModifyPhoneV2Activity.class : CurrentBindInfoV2Activity.class, "skipType", "BindPhone");
    }

    private void onEmailClick(View v) {
        // Same choice for email, keyed on the cached email, with skipType BindEmail.
        NavigationUtil.startActivityWithExtra(this, TextUtils.isEmpty(email) ? ModifyEmailV2Activity.class : CurrentBindInfoV2Activity.class, "skipType", "BindEmail");
    }

    private void onModifyPasswordClick(View v) {
        Intent intent = new Intent(this, ModifyPasswordV2Activity.class);
        startActivity(intent);
    }

    private void onLogoutClick(View v) {
        showLogoutDialog();
    }

    private void onBindAccountClick(View v) {
        Intent intent = new Intent(this, BindAccountV2Activity.class);
        startActivity(intent);
    }

    private void onSafeCenterClick(View v) {
        Intent intent = new Intent(this, SafeCenterV2Activity.class);
        startActivity(intent);
    }

    private void onRefresh() {
        refreshCloudFeatures(true);
    }

    /**
     * 结果回调
     */
    public interface ResultCallback {

        /**
         * 获取结果回调
         *
         * @param resultBoolean Boolean
         * @param resultCode    int
         */
        void onResult(boolean resultBoolean, int resultCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe_v2;
    }

    @Override
    protected void init(Bundle bundle) {
        // initViews must come first, because refreshAccountInfo and bindListeners both dereference
        // the view fields it assigns.
        initViews();
        refreshAccountInfo();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the stored values each time the screen resumes, so anything saved while another
        // screen was on top appears on return.
        refreshAccountInfo();
    }

    @Override
    protected void setStatusBar(int statusColor, boolean useWhiteStatusFont, boolean isEdit) {
        // Ignores the requested color and font flag and always passes the gray background with the
        // white-font flag; only isEdit passes through unchanged.
        super.setStatusBar(R.color.bg_gray_new, true, isEdit);
    }

    /**
     * 显示脱敏后的已绑定手机和邮箱
     *
     * @param phone 手机号
     * @param email 邮箱地址
     */
    private void showBoundPhoneEmail(String phone, String email) {
        if (!TextUtils.isEmpty(phone)) {
            // getAreaId and getPhone split the stored value into an area part and a number. Only
            // the number is masked, then it is joined back to the area part for display.
            String safeCountryCode = AreaUtil.getAreaId(phone);
            String safePhoneNumber = AreaUtil.getPhone(phone);
            phoneStatusText.setText(AreaUtil.combineArea(safeCountryCode, SecurityUtils.safePhone(safePhoneNumber)));
        } else {
            phoneStatusText.setText(R.string.string_unbind);
        }
        if (!TextUtils.isEmpty(email)) {
            // The email is masked by SecurityUtils.safeEmail before display; an empty one shows
            // the unbind string instead.
            emailStatusText.setText(SecurityUtils.safeEmail(email));
        } else {
            emailStatusText.setText(R.string.string_unbind);
        }
    }

    /**
     * 加载绑定账号列表
     */
    private void loadBindAccounts() {
        String bindAccountListJson = PreferenceStore.getString("bindAccount");
        // Parsed anew from the stored JSON on every refresh, replacing the previous list.
        this.bindAccountList = AccountBindInfoJson.parseList(bindAccountListJson);
    }
}
