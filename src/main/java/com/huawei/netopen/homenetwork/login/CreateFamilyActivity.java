/*
 * Binds a home gateway to the logged-in account. The user enters the gateway admin password, plus
 * the admin account unless the screen was opened with the isPwdAuth extra, then taps the create
 * button. attemptBind builds a nickname from the stored user account and the local gateway MAC,
 * and bindGateway checks the input and sends the bind request. The SDK callback then goes to
 * onBindSuccess or handleBindError. On success the new gateway and family are written to the
 * preference stores, and the activity moves to either the network status screen or the Wi-Fi setup
 * screen and finishes. In tablet mode a three-entry tab strip changes the bottom help image
 * through updateBottomImage.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.module.registeredusers.activity.OnlySettingWifiActivity;
import com.huawei.netopen.module.home.activity.FamilyNetworkStatusActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.R;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UserBean;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.ModeUtil;
import com.huawei.netopen.homenetwork.ont.myfamilynetwork.NickNameUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;

import unnamed.PreferenceStore;

/**
 * 绑定家庭gateway给帐号
 *
 */
public class CreateFamilyActivity extends SecureBaseActivity {
    /**
     * Log tag used for every Logger call in this activity.
     */
    private static final String TAG = CreateFamilyActivity.class.getSimpleName();

    /**
     * Tab positions in the same order as TAB_TITLE_IDS; updateBottomImage switches on these
     * values, so reordering the titles means changing these constants too.
     */
    private static final int TAB_TELECOM = 0;

    private static final int TAB_MOBILE = 1;

    private static final int TAB_UNICOM = 2;

    private static final int[] TAB_TITLE_IDS = {R.string.telecom, R.string.mobile, R.string.unicom};

    private EditText ontNameEditText;

    private EditText passwordEditText;

    private ImageView previewPasswordView;

    private TextView createFamilyButton;

    /**
     * Starts false, so bindListeners masks the password at first; only onTogglePasswordClick flips
     * it.
     */
    private boolean passwordVisible;

    private Context context;

    private ImageView backButton;

    private TabLayout tabLayout;

    private UserSDKService userService;

    private ImageView bottomImage;

    /**
     * Read once in init from the intent. When true, the admin account row is hidden, no admin
     * account goes into the bind request, and the _two help images are used instead of _one.
     */
    private boolean isPwdAuth;

    @Override
    protected void setStatusBar(int resColor, boolean isChange, boolean isBlack) {
        // The passed color and change flag are ignored: the bar always uses the theme color with
        // false, and only isBlack is forwarded.
        super.setStatusBar(R.color.theme_color, false, isBlack);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_family;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Must be read before initViews, which uses it to pick the layout variant and the bottom
        // image.
        isPwdAuth = getIntent().getBooleanExtra("isPwdAuth", false);
        // Kept for the toasts in handleBindError, which run inside the SDK callback.
        context = this;
        initViews();
        bindListeners();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_top_leftbutton);
        ontNameEditText = (EditText) findViewById(R.id.et_ont_name);
        // In right-to-left locales both input fields are right-aligned.
        if (LocaleUtils.isRtl()) {
            ontNameEditText.setGravity(Gravity.RIGHT);
        }
        passwordEditText = (EditText) findViewById(R.id.et_ont_password);
        if (LocaleUtils.isRtl()) {
            passwordEditText.setGravity(Gravity.RIGHT);
        }
        previewPasswordView = (ImageView) findViewById(R.id.iv_preview_pw);
        createFamilyButton = (TextView) findViewById(R.id.tv_create_family);
        bottomImage = (ImageView) findViewById(R.id.iv_bottom_image);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        LinearLayout ontNameLayout = (LinearLayout) findViewById(R.id.ll_ont_name);
        View nameLine = findViewById(R.id.v_name_line);
        TextView howGetTv = (TextView) findViewById(R.id.tv_how_get);
        TextView ontTipsTv = (TextView) findViewById(R.id.tv_ont_tips);
        // Password-only binding removes the name row and its divider, and swaps the tip texts and
        // image for the password versions.
        if (isPwdAuth) {
            ontNameLayout.setVisibility(View.GONE);
            nameLine.setVisibility(View.GONE);
            howGetTv.setText(getString(R.string.bind_ont_tip));
            ontTipsTv.setText(getString(R.string.bind_ont_tip_content));
            bottomImage.setImageDrawable(getResources().getDrawable(R.drawable.password_tip));
        }

        // In tablet mode the strip is shown and, for each entry of TAB_TITLE_IDS, the layout is
        // called with that title resource. The starting image is the same one updateBottomImage
        // picks for TAB_TELECOM.
        if (ModeUtil.isTabletMode()) {
            tabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < TAB_TITLE_IDS.length; i++) {
                tabLayout.e(tabLayout.E());
                tabLayout.z(i).C(TAB_TITLE_IDS[i]);
            }
            if (isPwdAuth) {
                bottomImage.setImageDrawable(getResources().getDrawable(R.drawable.telecom_two));
            } else {
                bottomImage.setImageDrawable(getResources().getDrawable(R.drawable.telecom_one));
            }
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        // passwordVisible is still false at this point, so the field always starts masked.
        if (passwordVisible) {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        previewPasswordView.setOnClickListener(this::onTogglePasswordClick);
        createFamilyButton.setOnClickListener(this::onCreateFamilyClick);
        // Only the second callback does anything: it passes the value taken from the tab to
        // updateBottomImage, while the other two are empty.
        tabLayout.d(new TabLayout.f() {
            @Override
            public void a(TabLayout.i tab) {

            }

            @Override
            public void b(TabLayout.i tab) {
                updateBottomImage(tab.k());
            }

            @Override
            public void c(TabLayout.i tab) {

            }
        });
    }

    /**
     * 点击返回键
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onTogglePasswordClick(View view) {
        // Flips visibility, swaps the transformation method to match, and marks the eye icon
        // selected while the text is shown.
        passwordVisible = !passwordVisible;
        if (!passwordVisible) {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        previewPasswordView.setSelected(passwordVisible);
        // Puts the cursor back after the last character once the transformation has changed.
        passwordEditText.setSelection(passwordEditText.getText().toString().length());
    }

    /**
     * 点击创建家庭
     */
    private void onCreateFamilyClick(View view) {
        attemptBind();
    }

    /**
     * 绑定家庭网关
     *
     * @param nickName 网关名称
     * @param password 网关密码
     */
    private void bindGateway(String nickName, char[] password) {
        // Checks run in order. When the screen is not password-only, an empty admin account stops
        // the bind before the password is looked at; an empty password then stops it too. Each
        // case shows a toast, sends nothing and never shows the waiting screen.
        BindGatewayParam bindGatewayParam = new BindGatewayParam();
        bindGatewayParam.setGatewayNickName(NickNameUtil.getNickName(nickName));
        if (!isPwdAuth) {
            String adminAccount = ontNameEditText.getText().toString().trim();
            if (TextUtils.isEmpty(adminAccount)) {
                ToastUtil.show(CreateFamilyActivity.this, R.string.input_admin_account);
                return;
            }
            bindGatewayParam.setGatewayAdminAccount(adminAccount);
        }
        if (SafeCleanPwdUtil.isEmpty(password)) {
            ToastUtil.show(CreateFamilyActivity.this, R.string.connect_no_password);
            return;
        }
        bindGatewayParam.setGatewayAdminPassword(String.valueOf(password));
        // The device MAC comes from the same stored key that attemptBind uses for the nickname
        // suffix.
        bindGatewayParam.setDeviceMac(PreferenceStore.getString("LOCAL_ONT_MAC"));

        // Shown only after validation passes; both callback branches dismiss it before anything
        // else.
        showWaitingScreen();

        ModuleFactory.getUserSDKService().bindGateway(bindGatewayParam, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult result) {
                dismissWaitingScreen();
                // A result that arrives normally but is not a success gets one generic error
                // toast, not the code-based messages of handleBindError.
                if (result.isSuccess()) {
                    onBindSuccess(result);
                } else {
                    ToastUtil.show(CreateFamilyActivity.this, R.string.huawei_ont_create_family_error);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "bindGateway, %s", e);
                String errorCode = e.getErrorCode();
                handleBindError(e, errorCode);

            }
        });
    }

    /**
     * Maps SDK error codes to toasts. For example, code -97 with error message 30 shows the
     * lock-time prefix, then 30, then the seconds string, joined with no spaces. Codes 094 and 251
     * show nothing, and any unlisted code is logged and shown through ErrorMessageUtil.
     */
    private void handleBindError(ActionException e, String errorCode) {
        switch (errorCode) {
            case "1":
            case "-1":
                ToastUtil.show(context, R.string.account_pw_wrong);
                break;
            case "-97":
                String first = getString(R.string.account_locked_remain_lock_time);
                String second = getResources().getString(R.string.second);
                ToastUtil.show(context, first + e.getErrorMessage() + second);
                break;
            case "014":
                ToastUtil.show(context, R.string.family_already_bind_ont);
                break;
            case "016":
                ToastUtil.show(context, R.string.invalid_mac);
                break;
            case "030":
                ToastUtil.show(context, R.string.ont_bind_by_this_account);
                break;
            case "070":
                ToastUtil.show(context, R.string.pppoe_acount_error);
                break;
            case "079":
                ToastUtil.show(context, R.string.invalid_family_id);
                break;
            case "080":
                ToastUtil.show(context, R.string.error_null_family);
                break;
            case "094":
            case "251":
                // 用户界面不做提示
                break;
            default:
                Logger.error(TAG, errorCode);
                ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(errorCode));
                break;
        }
    }

    private void onBindSuccess(BindGatewayResult result) {
        // Finds the family of the new device in the cached login data. If that ID is blank, or the
        // family map is missing or lacks it, the method only logs and returns, so nothing is saved
        // and this screen stays open.
        UserBean userBean = MobileSDKInitalCache.getInstance().getLoginBean();
        String familyID = userBean.getFamilyIdByDeviceId(result.getDeviceId());
        if (StringUtils.isBlank(familyID)) {
            Logger.error(TAG, "getBindONTMap is null");
            return;
        }

        if (userBean.getBindFamilyMap() == null || userBean.getBindFamilyMap().get(familyID) == null) {
            Logger.error(TAG, "getBindFamilyMap is null");
            return;
        }
        FamilyBean familyBean = userBean.getBindFamilyMap().get(familyID);

        // 保存当前的网关信息
        PreferenceStore.putString("mac", result.getDeviceId());
        // The device ID is saved under several keys and also in AppSharedPreferences. The family
        // name is stored as both familyName and ontName; familyName is what the network status
        // screen displays.
        PreferenceStore.putString("last_cloud_mac", result.getDeviceId());
        AppSharedPreferences.setString("mac", result.getDeviceId());
        PreferenceStore.putString("familyID", familyID);
        PreferenceStore.putString("beforeFamilyID", familyID);
        PreferenceStore.putString("familyName", familyBean.getFamilyName());
        PreferenceStore.putString("ontName", familyBean.getFamilyName());

        // Records the account as super manager of the newly bound gateway.
        PreferenceStore.putString("isUserManger", UserManagerType.IS_SUPER.getValue());
        Intent intent;
        // 网关配置已完成或进行中时进入家庭网络状态界面，否则进入WiFi设置界面
        if (GatewayConfigStatus.DONE.getValue().equals(BaseApplication.getInstance().getSerialNumber())
                || GatewayConfigStatus.PENDING.getValue().equals(BaseApplication.getInstance().getSerialNumber())) {
            intent = new Intent(this, FamilyNetworkStatusActivity.class);
        } else {
            intent = new Intent(this, OnlySettingWifiActivity.class);
        }
        // CLEAR_TOP together with finish removes this screen before the next one takes over.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * p is a tab index. Values 0, 1 and 2 pick that tab's image pair, and isPwdAuth picks _two
     * over _one; for example, p = 1 with isPwdAuth false gives mobile_one. Any other value leaves
     * the image as it is.
     */
    private void updateBottomImage(int p) {
        switch (p) {
            case TAB_TELECOM:
                if (isPwdAuth) {
                    bottomImage.setImageDrawable(getResources().getDrawable(R.drawable.telecom_two));
                } else {
                    bottomImage.setImageDrawable(getResources().getDrawable(R.drawable.telecom_one));
                }
                break;
            case TAB_MOBILE:
                if (isPwdAuth) {
                    bottomImage.setImageDrawable(getResources().getDrawable(R.drawable.mobile_two));
                } else {
                    bottomImage.setImageDrawable(getResources().getDrawable(R.drawable.mobile_one));
                }
                break;
            case TAB_UNICOM:
                if (isPwdAuth) {
                    bottomImage.setImageDrawable(getResources().getDrawable(R.drawable.unicom_two));
                } else {
                    bottomImage.setImageDrawable(getResources().getDrawable(R.drawable.unicom_one));
                }
                break;
            default:
                break;
        }
    }

    private void attemptBind() {
        // The nickname is the stored user account plus a dash and the last four characters of the
        // stored MAC; for example, account user01 with MAC 001A2B3C4D5E gives user01-4D5E. If the
        // MAC is empty or shorter than four characters, the plain account is used.
        String account = PreferenceStore.getString("userAccount");
        String ontMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        String ontName = account;
        if (!TextUtils.isEmpty(ontMac) && ontMac.length() >= 4) {
            ontName += "-" + ontMac.substring(ontMac.length() - 4);
        }
        // The password is copied into a char array so that the array can be wiped once bindGateway
        // returns.
        char[] password = passwordEditText.getText().toString().toCharArray();
        bindGateway(ontName, password);
        // Runs right after bindGateway returns, whether the bind was sent or rejected locally.
        // The request already holds its own String copy.
        SafeCleanPwdUtil.clearPwdChars(password);
    }
}
