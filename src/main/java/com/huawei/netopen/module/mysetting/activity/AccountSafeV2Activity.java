/*
 * Shows the account and security page. It reads cached login state from AppSharedPreferences, such
 * as phone, email, bound third-party accounts, the gateway list, nickname and avatar URL, and uses
 * it to decide which rows are visible and what they say. Taps on the rows open the bind,
 * authenticate, password, bound-account and safe-center screens, or log the user out. initData
 * fills the shared fields phone, email, mBindAccountInfoList and mGatewayInfoList, which the click
 * handlers and refresh helpers read later. initData runs again on every onResume and after
 * pull-to-refresh, so values changed on other screens show up here.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.ExBindAccountInfo;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.TransformBindAccountUtils;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.module.mysetting.R;
import com.huawei.netopen.support.ModuleManager;

import java.util.List;
import java.util.Map;

import unnamed.RemoteControl;
import unnamed.SensitiveLogger;
import unnamed.StarFlashHelper;

public class AccountSafeV2Activity extends UIActivity {
    private static final String TAG = "AccountSafeV2Activity";
    protected Button mBtnLogout;

    protected CircleImageView mIvAvatar;

    protected ImageView mIvBindPhoneTag;

    protected ImageView mIvBindEmailTag;

    protected LinearLayout mLlAccountUnregistV2;

    protected RelativeLayout mRlModifyPw;

    protected RelativeLayout mRlSafeCenter;

    protected TextView emailAddress;

    protected View bindPhoneLine;

    protected TextView phoneNum;

    protected TextView txtAccount;

    protected ImageView imgLeft;

    private RefreshScrollView refreshScrollView;

    private View childView;

    protected String email;

    protected LinearLayout mLlBindPhone;

    protected ConstraintLayout mLlBindEmail;

    protected LinearLayout mLlBindAccount;

    protected TextView mTvThirdPartLoginText;

    protected TextView mTvAccountInfo;

    protected TextView mTvModifyPwd;

    protected String phone;

    /**
     * Parsed from the "bindAccount" preference by refreshBindAccountData. Null and empty are
     * treated the same: for a third-party-login user, either one hides the password row and the
     * bound-account row.
     */
    protected List<ExBindAccountInfo> mBindAccountInfoList;

    protected boolean isSupportEmailFeature;

    protected boolean isThirdPartLogin;

    /**
     * Parsed from the "bindFamilyList" preference. If it is null or empty and neither a phone nor
     * an email is stored, the phone and email rows are hidden completely.
     */
    protected List<GatewayInfo> mGatewayInfoList;

    protected TextView txtTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first because initData and setListener both use the views it looks up;
        // calling them earlier would dereference null fields.
        initView();
        initData();
        setListener();
    }

    protected void initData() {
        isSupportEmailFeature = BaseApplication.getInstance().isAppSupportEmail();
        isThirdPartLogin = AppSharedPreferences.isBoolean("isThirdPartyLogin");
        mGatewayInfoList = JsonUtil.parseArray(AppSharedPreferences.getString("bindFamilyList"), GatewayInfo.class);
        // Must run before refreshBindData and the password-row check below, because both read the
        // freshly parsed mBindAccountInfoList.
        refreshBindAccountData();
        txtTitle.setText(getResources().getString(R.string.account_and_safe));
        if (isSupportThirdPartyLogin()) {
            refreshBindData();
        } else {
            mLlBindAccount.setVisibility(View.GONE);
            mTvThirdPartLoginText.setVisibility(View.GONE);
        }
        // Only a third-party-login user with no bound accounts loses the password row. For
        // example, isThirdPartLogin true with an empty list gives GONE, and isThirdPartLogin false
        // gives VISIBLE whatever the list holds.
        if (isThirdPartLogin) {
            if (mBindAccountInfoList == null || mBindAccountInfoList.isEmpty()) {
                mRlModifyPw.setVisibility(View.GONE);
            } else {
                mRlModifyPw.setVisibility(View.VISIBLE);
            }
        } else {
            mRlModifyPw.setVisibility(View.VISIBLE);
        }
        phone = AppSharedPreferences.getString("phone");
        email = AppSharedPreferences.getString("email");
        refreshAccountView(phone, email);
        String userName = AppSharedPreferences.getString("userAccount");
        // The account label uses a fallback order: the nickname when third-party login is
        // supported and was used, otherwise the stored userAccount, otherwise the na_string
        // placeholder.
        if (isSupportThirdPartyLogin() && isThirdPartLogin) {
            txtAccount.setText(AppSharedPreferences.getString("nickName"));
        } else if (!TextUtils.isEmpty(userName)) {
            txtAccount.setText(userName);
        } else {
            txtAccount.setText(getResources().getString(R.string.na_string));
        }
        String headImageUrl = AppSharedPreferences.getDecryptString("headImageUrl");
        // A remote avatar is loaded only for third-party logins that have a stored URL; every
        // other case falls back to the bundled default image.
        if (isThirdPartLogin && !TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.getInstance().display(mIvAvatar, headImageUrl);
        } else {
            mIvAvatar.setImageResource(com.huawei.netopen.common.R.drawable.default_avatar);
        }
    }

    protected void initView() {
        refreshScrollView = findViewById(R.id.refresh_container);
        // The scrolling content is inflated separately and attached to the refresh container at
        // the end of this method. Most views are therefore looked up on childView, while the back
        // icon, title and logout button come from the activity layout itself.
        childView = LayoutInflater.from(this).inflate(R.layout.view_account_safe_v2, null);
        mLlBindPhone = childView.findViewById(R.id.ll_bind_phone_v2);
        mLlBindEmail = childView.findViewById(R.id.ll_bind_email_v2);
        imgLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left_v2);
        txtTitle = findViewById(com.huawei.netopen.common.R.id.tv_top_title_v2);
        txtAccount = childView.findViewById(R.id.tv_account_safe_password_v2);
        mIvBindPhoneTag = childView.findViewById(R.id.iv_bind_phone_tag_v2);
        phoneNum = childView.findViewById(R.id.tv_bind_phone_message_v2);
        mRlModifyPw = childView.findViewById(R.id.ll_account_safe_modify_pwd_v2);
        mIvBindEmailTag = childView.findViewById(R.id.iv_bind_email_tag_v2);
        emailAddress = childView.findViewById(R.id.tv_bind_email_message_v2);
        mLlBindAccount = childView.findViewById(R.id.ll_bind_account_v2);
        bindPhoneLine = childView.findViewById(R.id.line_bind_phone_v2);
        mRlSafeCenter = childView.findViewById(R.id.rl_safe_center_v2);
        mLlAccountUnregistV2 = childView.findViewById(R.id.ll_account_unregist_v2);
        // The unregister row is shown only when BuildConfigHelper reports the Telmex Mexico build;
        // otherwise it is GONE.
        mLlAccountUnregistV2.setVisibility(BuildConfigHelper.isMexicoTelmexApp() ? View.VISIBLE : View.GONE);
        mIvAvatar = childView.findViewById(R.id.iv_avatar_v2);
        mTvThirdPartLoginText = childView.findViewById(R.id.tv_third_part_login_text_v2);
        mTvAccountInfo = childView.findViewById(R.id.tv_account_info_v2);
        mBtnLogout = findViewById(R.id.btn_account_logout_v2);
        mTvModifyPwd = childView.findViewById(R.id.tv_passcode_v2);
        refreshScrollView.addChildView(childView);
    }

    protected boolean isSupportThirdPartyLogin() {
        // All three conditions must hold: the stored supportWeChatLogin flag, a non-null login
        // module from ModuleFactory, and the China region.
        return AppSharedPreferences.isBoolean("supportWeChatLogin") && null != ModuleFactory.getWeiXinLogModule() && CommonServerIpUtil.isChinaRegion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads all cached state on return to this screen, so a phone, email or binding changed
        // on a screen opened from here is displayed without a manual refresh.
        initData();
    }

    /**
     * 手机、邮箱提示文案显示逻辑
     *
     * @param phone 手机
     * @param email 邮箱
     */
    protected void refreshAccountView(String phone, String email) {
        boolean isSupportPhoneCode = AppSharedPreferences.getBoolean("isSupportSmsLogin", false);

        // The unbound branch is taken only when both values are empty. If just one is stored, the
        // bound branch runs, and that branch marks the missing one as unbound itself.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
            handleUnbindState(isSupportPhoneCode);
        } else {
            handleBoundState(phone, email, isSupportPhoneCode);
        }
    }

    private void handleUnbindState(boolean isSupport) {
        // Without any gateways, the phone row, the email row and the divider are all hidden. With
        // gateways, both rows can show "unbind" text with their tags visible.
        if (mGatewayInfoList == null || mGatewayInfoList.isEmpty()) {
            mLlBindEmail.setVisibility(View.GONE);
            mLlBindPhone.setVisibility(View.GONE);
            bindPhoneLine.setVisibility(View.GONE);
        } else {
            mLlBindEmail.setVisibility(isSupportEmailFeature ? View.VISIBLE : View.GONE);
            updatePhoneAndLineVisibility(isSupport);
            phoneNum.setText(R.string.string_unbind);
            mIvBindPhoneTag.setVisibility(View.VISIBLE);
            emailAddress.setText(R.string.string_unbind);
            mIvBindEmailTag.setVisibility(View.VISIBLE);
        }
    }

    private void handleBoundState(String phone, String email, boolean isSupport) {
        mLlBindEmail.setVisibility(isSupportEmailFeature ? View.VISIBLE : View.GONE);
        updatePhoneAndLineVisibility(isSupport);
        refreshBindInfo(phone, email);
        // A tag is VISIBLE when its value is missing. When the value is present it is INVISIBLE
        // rather than GONE, so it keeps its space and the row layout does not shift.
        mIvBindPhoneTag.setVisibility(TextUtils.isEmpty(phone) ? View.VISIBLE : View.INVISIBLE);
        mIvBindEmailTag.setVisibility(TextUtils.isEmpty(email) ? View.VISIBLE : View.INVISIBLE);
    }

    private void updatePhoneAndLineVisibility(boolean isSupport) {
        // The Mozambique KayaNet app follows the stored SMS-login flag; every other app follows
        // BuildConfigHelper.isSupportPhone. The phone row and its divider always change together.
        boolean shouldShow = AppIdUtil.isMozambiqueKayaNet() ? isSupport : BuildConfigHelper.isSupportPhone();
        mLlBindPhone.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        bindPhoneLine.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    protected void refreshBindAccountData() {
        String bindAccountStatus = AppSharedPreferences.getString("bindAccount");
        mBindAccountInfoList = TransformBindAccountUtils.transformAccountBindInfo(bindAccountStatus);
    }

    protected void refreshBindData() {
        // Uses the same rule as the password row: a third-party-login user with no bound accounts
        // gets neither the bound-account row nor its caption.
        if (isThirdPartLogin && (mBindAccountInfoList == null || mBindAccountInfoList.isEmpty())) {
            mLlBindAccount.setVisibility(View.GONE);
            mTvThirdPartLoginText.setVisibility(View.GONE);
        } else {
            mLlBindAccount.setVisibility(View.VISIBLE);
            mTvThirdPartLoginText.setVisibility(View.VISIBLE);
        }
    }

    protected void refreshBindInfo(String phone, String email) {
        if (!TextUtils.isEmpty(phone)) {
            // The stored phone is split into an area id and a local number. Only the local number
            // is masked by safePhone before the two parts are joined again for display.
            String areaId = AreaUtil.getAreaId(phone);
            String unZoningPhone = AreaUtil.getPhone(phone);
            phoneNum.setText(AreaUtil.combineArea(areaId, SecurityUtils.safePhone(unZoningPhone)));
        } else {
            phoneNum.setText(R.string.string_unbind);
        }

        if (!TextUtils.isEmpty(email)) {
            emailAddress.setText(SecurityUtils.safeEmail(email));
        } else {
            emailAddress.setText(R.string.string_unbind);
        }
    }

    protected void setListener() {
        imgLeft.setOnClickListener(v -> this.finish());

        mLlBindPhone.setOnClickListener(v -> {
            // The SMS-login flag is read fresh on each tap, but phone holds the value from the
            // last initData. With SMS supported and a phone stored, the user must authenticate
            // before changing it; otherwise the ModifyPhone screen opens in BindPhone mode.
            boolean isSupportPhoneCode = AppSharedPreferences.getBoolean("isSupportSmsLogin", false);
            if (isSupportPhoneCode && !StringUtils.isEmpty(phone)) {
                Intent intent = new Intent(this, AuthenticateV2Activity.class);
                intent.putExtra("isAuthChangePhone", true);
                startActivity(intent);
            } else {
                IntentUtil.goActivity(this, ModifyPhoneActivity.class, "skipType", "BindPhone");
            }
        });

        mLlBindEmail.setOnClickListener(v -> {
            Intent intent = new Intent();
            // 如果已绑定邮箱
            if (!StringUtils.isEmpty(email)) {
                // 跳转鉴权页面
                intent.setClass(this, AuthenticateV2Activity.class);
                // This flag tells the authentication screen that the change being authorised is
                // for the email rather than the phone.
                intent.putExtra("isAuthChangeEmail", true);
                startActivity(intent);
            } else { // 如果未绑定邮箱
                // 跳转绑定邮箱界面
                IntentUtil.goActivity(this, ModifyEmailActivity.class, "skipType", "BindEmail");
            }
        });

        mRlModifyPw.setOnClickListener(v -> {
            Intent intent = new Intent(this, ModifyPasswordActivity.class);
            startActivity(intent);
        });

        mBtnLogout.setOnClickListener(v -> showLoginOutDialog());

        mLlBindAccount.setOnClickListener(v -> {
            Intent intent = new Intent(this, BindAccountActivity.class);
            startActivity(intent);
        });

        mRlSafeCenter.setOnClickListener(v -> {
            Intent intent = new Intent(this, SafeCenterV2Activity.class);
            startActivity(intent);
        });

        // Pull-to-refresh always passes true, so each refresh reloads the page data and then ends
        // the refresh indicator.
        refreshScrollView.setOnRefreshListener(TAG, () -> refreshCloudFeature(true));
    }

    private void refreshCloudFeature(boolean isNeedRefreshData) {
        CloudFeatureUtil.callbackCommonCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> param) {
                // The success path and the failure path do the same thing. Either way the page
                // reloads from the cache and the spinner stops, so a failed cloud call never
                // leaves the refresh stuck. With false, the callback does nothing.
                if (isNeedRefreshData) {
                    initData();
                    refreshScrollView.onRefreshComplete();
                }
            }

            @Override
            public void exception(ActionException arg0) {
                SensitiveLogger.errorWithThrowable(TAG, "refreshCloudFeature error", arg0);
                if (isNeedRefreshData) {
                    initData();
                    refreshScrollView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void setStatusBar(int barColor, boolean darkMode, boolean isLightBg) {
        // The barColor and darkMode arguments are ignored. This page always uses the gray activity
        // background with dark mode, and only isLightBg is passed through.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, true, isLightBg);
    }

    protected void showLoginOutDialog() {
        DialogUtil.showCommonDialog(this, com.huawei.netopen.module.mysetting.R.string.logout_current_account, com.huawei.netopen.module.mysetting.R.string.sure_to_logout, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // On confirm the steps run in order: release the push controller if its module
                // provider exists, reset the flash state, clear the session through LogoutUtil,
                // then open the login screen as a single task.
                RemoteControl controller =
                        (RemoteControl) ModuleManager.getInstance().getProvider(ModuleName.MESSAGE_PUSH_FCM.getModuleName());
                if (controller != null) {
                    controller.release();
                }
                StarFlashHelper.resetFlash();
                LogoutUtil.getInstance().logOut(AccountSafeV2Activity.this);
                IntentUtil.startLoginActivitySingleTask(AccountSafeV2Activity.this);
            }
        });
    }

    /**
     * Reports a boolean outcome together with an integer result code.
     */
    public interface ResultCallback {
        void onResult(boolean result, int resultCode);
    }
}
