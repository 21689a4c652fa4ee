/*
 * Binds the local gateway to a new family for the logged-in user. The "isPwdAuth" intent extra
 * selects one of two modes. In password-only mode the admin account row is hidden. Otherwise both
 * the admin account and the password are required. The create button runs onCreateClicked, which
 * builds a nickname and passes the password characters to bindGateway. bindGateway validates the
 * input and sends a BindGatewayParam through the user SDK. On success, onBindSuccess stores the
 * family and device identifiers in shared preferences and navigates based on the gateway config
 * status. On failure, handleBindError maps the error code to a toast. In simplified Chinese,
 * carrier tabs switch a hint image.
 */
package com.huawei.netopen.module.setting.activity;

import android.content.Context;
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
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UserBean;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.FamilyUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.module.setting.R;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import unnamed.DataHolder;
import unnamed.FamilyAccountService;

/**
 * 创建家庭
 */
public class CreateFamilyActivity extends SecureBaseActivity {
    private static final String TAG = "CreateFamilyActivity";

    private ImageView backButton;

    private EditText nameEditText;

    private ImageView carrierImage;

    private EditText passwordEditText;

    private TextView createButton;

    private TabLayout tabLayout;

    private Context activityContext;

    private ImageView passwordToggleButton;

    /**
     * Read from the intent in init before initViews runs. When true, no admin account is sent, the
     * name row is hidden, and the "_two" hint images are used instead of the "_one" images.
     */
    private boolean pwdAuthMode;

    private FamilyAccountService bindHelper;

    /**
     * Starts false, so setListeners first applies password masking. The toggle button flips it on
     * each tap.
     */
    private boolean passwordVisible;

    /**
     * The three tab constants are positions in the order the tabs are added from TAB_TITLE_IDS,
     * and updateCarrierImage switches on them.
     */
    private static final int TAB_TELECOM = 0;

    private static final int TAB_MOBILE = 1;

    private static final int TAB_UNICOM = 2;

    /**
     * The order of this array must match TAB_TELECOM, TAB_MOBILE and TAB_UNICOM, because tab i
     * gets title i.
     */
    private static final int[] TAB_TITLE_IDS = new int[] {com.huawei.netopen.common.R.string.telecom,
            com.huawei.netopen.common.R.string.mobile,
            com.huawei.netopen.common.R.string.unicom};

    private void initViews() {
        backButton = findViewById(R.id.iv_top_leftbutton);
        nameEditText = findViewById(R.id.et_ont_name);
        // For Arabic the input text is right-aligned. The password field below gets the same
        // treatment.
        if (LanguageUtils.isArabic()) {
            nameEditText.setGravity(Gravity.RIGHT);
        }
        passwordEditText = findViewById(R.id.et_ont_password);
        if (LanguageUtils.isArabic()) {
            passwordEditText.setGravity(Gravity.RIGHT);
        }
        passwordToggleButton = findViewById(R.id.iv_preview_pw);
        createButton = findViewById(R.id.tv_create_family);
        carrierImage = findViewById(R.id.iv_bottom_image);
        tabLayout = findViewById(R.id.tab_layout);
        LinearLayout llOntName = findViewById(R.id.ll_ont_name);
        View vNameLine = findViewById(R.id.v_name_line);

        TextView tvHowGet = findViewById(R.id.tv_how_get);
        TextView tvONTTips = findViewById(R.id.tv_ont_tips);

        // Password-only mode hides the account row and its divider, and swaps the tip texts and
        // the hint image.
        if (pwdAuthMode) {
            llOntName.setVisibility(View.GONE);
            vNameLine.setVisibility(View.GONE);
            tvHowGet.setText(getString(R.string.bind_ont_tip));
            tvONTTips.setText(getString(R.string.bind_ont_tip_content));
            carrierImage.setImageDrawable(getResources().getDrawable(com.huawei.netopen.common.R.drawable.password_tip));
        }

        // Tabs are only added for simplified Chinese. In other languages the tab listener from
        // setListeners has no tabs to report.
        if (MessageLanguageUtil.isSimplifiedChinese()) {
            tabLayout.setVisibility(View.VISIBLE);
            // Tabs are appended in order, so getTabAt(i) right after addTab returns the tab just
            // added.
            for (int i = 0; i < TAB_TITLE_IDS.length; i++) {
                tabLayout.addTab(tabLayout.newTab());
                TabLayout.Tab t = tabLayout.getTabAt(i);
                t.setText(TAB_TITLE_IDS[i]);
            }

            // The tab listener is registered later in setListeners, so selecting the first tab
            // here does not call updateCarrierImage. The telecom image is therefore set directly,
            // matching the first tab.
            if (pwdAuthMode) {
                carrierImage.setImageDrawable(getResources().getDrawable(com.huawei.netopen.common.R.drawable.telecom_two));
            } else {
                carrierImage.setImageDrawable(getResources().getDrawable(com.huawei.netopen.common.R.drawable.telecom_one));
            }

        }
    }

    /**
     * Each validation failure shows a toast and returns before the waiting screen appears, so no
     * request is sent.
     */
    private void bindGateway(String nickName, char[] passwordLs) {
        BindGatewayParam param = new BindGatewayParam();
        param.setGatewayNickName(FamilyUtil.getCreateFamilyName(nickName));
        // Only the account mode sends an admin account. The name is trimmed, so input made only of
        // spaces counts as missing.
        if (!pwdAuthMode) {
            String name = nameEditText.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.input_admin_account);
                return;
            }

            param.setGatewayAdminAccount(name);
        }
        // The password is checked after the name, so in account mode a missing name is reported
        // first.
        if (SafeCleanPwdUtil.isEmpty(passwordLs)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.connect_no_password);
            return;
        }
        param.setGatewayAdminPassword(String.valueOf(passwordLs));
        // The same "LOCAL_ONT_MAC" value is also used by onCreateClicked to suffix the nickname.
        param.setDeviceMac(AppSharedPreferences.getString("LOCAL_ONT_MAC"));
        // Both the handle and exception callbacks dismiss this screen.
        showWaitingScreen();
        ModuleFactory.getUserSDKService().bindGateway(param, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult bindGatewayResult) {
                // The event is recorded for every handled result, whether or not isSuccess is
                // true.
                BaseApplication.getInstance().recordEvent("BindGateway", null);
                dismissWaitingScreen();
                if (bindGatewayResult.isSuccess()) {
                    onBindSuccess(bindGatewayResult);
                } else {
                    ToastUtil.show(CreateFamilyActivity.this, com.huawei.netopen.common.R.string.huawei_ont_create_family_error);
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
     * Looks up the new family by device ID in the cached user bean. If that lookup or the family
     * map entry is missing, it only logs, and the activity stays open.
     */
    private void onBindSuccess(BindGatewayResult bindGatewayResult) {
        UserBean userInfo = DataHolder.getInstance().getUserBean();
        String familyId = userInfo.getFamilyIdByDeviceId(bindGatewayResult.getDeviceId());
        if (StringUtils.isBlank(familyId)) {
            Logger.error(TAG, "getBindONTMap is null");
            return;
        }
        Map<String, FamilyBean> familyMap = userInfo.getBindFamilyMap();
        if (familyMap != null && familyMap.get(familyId) != null) {
            FamilyBean familyBean = familyMap.get(familyId);
            // 将设备的MAC保存到本地
            AppSharedPreferences.setString("mac", bindGatewayResult.getDeviceId());
            AppSharedPreferences.setString("last_cloud_mac", bindGatewayResult.getDeviceId());
            WifiUtil.setOnt5gIndex(bindGatewayResult.getDeviceId());
            // The family ID is written under two keys and the family name under two keys. The user
            // is then marked as the super manager of the new family.
            AppSharedPreferences.setString("familyID", familyId);
            AppSharedPreferences.setString("beforeFamilyID", familyId);
            AppSharedPreferences.setString("familyName", familyBean.getFamilyName());
            AppSharedPreferences.setString("ontName", familyBean.getFamilyName());
            AppSharedPreferences.setString("isUserManger", UserManagerType.IS_SUPER.getValue());

            // A config status of DONE or PENDING goes to the family network status screen. Any
            // other status, including null, goes to gateway configuration.
            if (GatewayConfigStatus.DONE.getValue().equals(BaseApplication.getInstance().getGatewayConfigStatus())
                    || GatewayConfigStatus.PENDING.getValue().equals(BaseApplication.getInstance().getGatewayConfigStatus())) {
                ModuleFactory.getHomeModule().goToFamilyNetworkStatusActivity(CreateFamilyActivity.this);
            } else {
                // If no register module is available, no screen is opened, but the activity still
                // finishes.
                Optional.ofNullable(ModuleFactory.getRegisterModule())
                        .ifPresent(register -> register.goToGatewayConfigActivity(this));
            }

            finish();
        } else {
            Logger.error(TAG, "getBindFamilyMap is null");
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(v -> finish());

        // On first call passwordVisible is false, so the password starts masked.
        if (passwordVisible) {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordToggleButton.setOnClickListener(v -> {
            passwordVisible = !passwordVisible;
            if (!passwordVisible) {
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // 切换selected，改变按钮图标
            passwordToggleButton.setSelected(passwordVisible);
            // Moves the cursor to the end of the text after the transformation change. For
            // example, a 6-character password puts the cursor at index 6.
            passwordEditText.setSelection(passwordEditText.getText().toString().length());
        });

        createButton.setOnClickListener(v -> onCreateClicked());

        // Only selection changes the image. Unselect and reselect do nothing, so tapping the
        // current tab again keeps its image.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int currentTab = tab.getPosition();
                updateCarrierImage(currentTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Picks the "_two" image in password-only mode and the "_one" image otherwise. Positions
     * outside 0 to 2 leave the image unchanged.
     */
    private void updateCarrierImage(int currentTab) {
        switch (currentTab) {
            case TAB_TELECOM:
                if (pwdAuthMode) {
                    carrierImage.setImageDrawable(getResources().getDrawable(com.huawei.netopen.common.R.drawable.telecom_two));
                } else {
                    carrierImage.setImageDrawable(getResources().getDrawable(com.huawei.netopen.common.R.drawable.telecom_one));
                }
                break;
            case TAB_MOBILE:
                if (pwdAuthMode) {
                    carrierImage.setImageDrawable(getResources().getDrawable(com.huawei.netopen.common.R.drawable.mobile_two));
                } else {
                    carrierImage.setImageDrawable(getResources().getDrawable(com.huawei.netopen.common.R.drawable.mobile_one));
                }
                break;
            case TAB_UNICOM:
                if (pwdAuthMode) {
                    carrierImage.setImageDrawable(getResources().getDrawable(com.huawei.netopen.common.R.drawable.unicom_two));
                } else {
                    carrierImage.setImageDrawable(getResources().getDrawable(com.huawei.netopen.common.R.drawable.unicom_one));
                }
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_family;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // pwdAuthMode must be set before initViews, which reads it. initViews must run before
        // setListeners, because the listeners attach to the views it finds.
        setSwipeBackEnable(false);
        pwdAuthMode = getIntent().getBooleanExtra("isPwdAuth", false);
        // Kept for the toasts shown by handleBindError from the SDK exception callback.
        activityContext = this;
        initViews();
        setListeners();
    }

    @Override
    protected void setStatusBar(int colorId, boolean setImageTheme, boolean mDefaultSet) {
        // colorId and setImageTheme are ignored, so the theme color is always used with
        // setImageTheme false.
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, mDefaultSet);
    }

    /**
     * Maps SDK error codes to toasts. "1" and "-1" share one message. "-97" puts the exception
     * message into a format string. Unknown codes are logged and shown through
     * ErrorCode.getErrorMsg.
     */
    private void handleBindError(ActionException e, String errorCode) {
        switch (errorCode) {
            case "070":
                ToastUtil.show(activityContext, com.huawei.netopen.common.R.string.pppoe_acount_error);
                break;
            case "-97":
                String lockErrorTips = getString(com.huawei.netopen.common.R.string.logo_lockErrorTime);
                // Locale.ROOT keeps the formatting independent of the device locale.
                lockErrorTips = String.format(Locale.ROOT, lockErrorTips, e.getErrorMessage());
                ToastUtil.show(activityContext, lockErrorTips);
                break;
            case "1":
            case "-1":
                ToastUtil.show(activityContext, com.huawei.netopen.common.R.string.account_pw_wrong);
                break;
            case "079":
                ToastUtil.show(activityContext, com.huawei.netopen.common.R.string.invalid_family_id);
                break;
            case "080":
                ToastUtil.show(activityContext, com.huawei.netopen.common.R.string.error_null_family);
                break;
            case "014":
                ToastUtil.show(activityContext, com.huawei.netopen.common.R.string.family_already_bind_ont);
                break;
            case "030":
                ToastUtil.show(activityContext, com.huawei.netopen.common.R.string.ont_bind_by_this_account);
                break;
            case "016":
                ToastUtil.show(activityContext, com.huawei.netopen.common.R.string.invalid_mac);
                break;
            case "LHConsumerService.domainMigration.notSupportBinding":
                ToastUtil.show(activityContext, com.huawei.netopen.common.R.string.LHConsumerService_domainMigration_notSupportBinding);
                break;
            // these codes are ignored without a message
            case "094":
            case "251":
                break;

            default:
                Logger.error(TAG, errorCode);
                ToastUtil.show(activityContext, ErrorCode.getErrorMsg(errorCode));
                break;
        }
    }

    /**
     * The nickname is the account plus "-" and the last four characters of the stored MAC. For
     * example, account "user01" with MAC "001122AABBCC" gives "user01-BBCC". A MAC that is empty
     * or shorter than four characters leaves the account alone.
     */
    private void onCreateClicked() {
        String userAccount = AppSharedPreferences.getString("userAccount");
        String mac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        String nickName = userAccount;
        if (!TextUtils.isEmpty(mac) && mac.length() >= 4) {
            nickName += "-" + mac.substring(mac.length() - 4);
        }

        // The password is taken as a char array so that this method can wipe it after bindGateway
        // returns.
        char[] pwdChars = passwordEditText.getText().toString().toCharArray();
        bindGateway(nickName, pwdChars);
        // bindGateway has already copied the password into a String before sending, so wiping the
        // array here does not affect the request. The wipe also runs when validation returned
        // early.
        SafeCleanPwdUtil.clearPwdChars(pwdChars);
    }
}
