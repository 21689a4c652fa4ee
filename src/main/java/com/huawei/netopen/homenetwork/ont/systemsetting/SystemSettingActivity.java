/*
 * Hosts the settings menu. It binds the row views, fills in the saved language and the installed
 * version, and asks the SDK system service for the latest app version without blocking. The answer
 * updates a red-dot indicator and a status text. It is also kept in fields, which become intent
 * extras for UpdateVerActivity when the version row is tapped. Other rows open their own screens,
 * and the logout button asks for confirmation before logging out through PrivacyManager. Each time
 * the screen resumes it rechecks whether to show the bind-phone marker.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.CallbackLogger;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.utils.ContextUtils;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.homenetwork.common.view.dialog.ConfirmCallback;
import com.huawei.netopen.homenetwork.main.SignPrivacyStatementListActivity;
import com.huawei.netopen.homenetwork.setting.OpenCodeLicenseActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.HwNetopenMobileSDKImpl;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;

public class SystemSettingActivity extends UIActivity implements View.OnClickListener {

    /**
     * Extra key for the newer version's download URL, read back by UpdateVerActivity through this
     * same constant.
     */
    public static final String EXTRA_NEW_VERSION_URL = "new_version_url";

    public static final String EXTRA_NEW_VERSION_DES = "new_version_des";

    public static final String EXTRA_NEW_VERSION_NAME = "new_version_name";

    public static final String EXTRA_HAVE_NEW_VERSION_APP = "have_new_version_app";

    /**
     * Boolean extra sent to OpenCodeLicenseActivity: true from the open-code row, false from the
     * privacy row when no signing record is stored.
     */
    public static final String EXTRA_IS_OPEN_SOURCE = "isOpenSource";

    private static final String TAG = "SystemSettingActivity";

    private LinearLayout messageLayout, accountSafeLayout, languageLayout, versionUpdateLayout, autoUpdateLayout,
            openCodeLayout, sharePrivateLawsLayout, networkLayout;

    private ImageView redCircleImage;

    private TextView versionText, currentVersionText, languageText;

    private Button logOutButton;

    /**
     * Filled only by the version query callback, and stays null until a numeric version code has
     * come back.
     */
    private String newVersionUrl;

    private String newVersionDes, newVersionName;

    /**
     * Stays false until the query returns a numeric code greater than the installed one; it drives
     * both the red dot and the flag passed to UpdateVerActivity.
     */
    private boolean newVersionAvailable = false;

    private ImageView bindPhoneTag;

    /**
     * 显示有无新版本
     */
    private void onConfClick(boolean result) {
        // Called once during page filling with the initial false value and again from the version
        // callback, so the indicator is redrawn when the answer arrives.
        if (result) {
            redCircleImage.setVisibility(View.VISIBLE);
            versionText.setText(getString(R.string.findedition));
        } else {
            redCircleImage.setVisibility(View.GONE);
            versionText.setText(getString(R.string.app_latest_version_tip));
        }

    }

    /**
     * 页面填充
     */
    private void playEnterAnimation() {
        // The language code saved under LanguageType is turned into a display name by
        // ContextUtils.
        String languageType = PreferenceStore.getString("LanguageType");
        languageText.setText(ContextUtils.getLanguageDisplayName(languageType));
        String currentVersionStr = getResources().getString(R.string.app_version);
        // Prepends the localized version label to the installed version name from SystemUtils.
        currentVersionText.setText(currentVersionStr + SystemUtils.getVersionName());
        // newVersionAvailable is still false here because the query is sent after this, so the
        // page first shows the latest-version text until the callback says otherwise.
        onConfClick(newVersionAvailable);
    }

    /**
     * 页面初始化
     */
    private void playExitAnimation() {
        // Looks up every view and registers this activity as click listener. It must run before
        // page filling and the version query, whose code writes into languageText,
        // currentVersionText, versionText and redCircleImage.
        ImageView leftButton = findViewById(R.id.iv_top_white_leftbutton);
        findViewById(R.id.iv_top_white_rightfirstbutton).setVisibility(View.GONE);

        messageLayout = findViewById(R.id.ll_system_setting_message);
        accountSafeLayout = findViewById(R.id.ll_system_setting_account_safe);
        languageLayout = findViewById(R.id.ll_system_setting_language);
        languageText = findViewById(R.id.tv_system_setting_language);
        versionUpdateLayout = findViewById(R.id.ll_system_setting_version_update);
        versionText = findViewById(R.id.tv_system_setting_version);
        autoUpdateLayout = findViewById(R.id.ll_system_setting_auto_update);
        logOutButton = findViewById(R.id.btn_system_setting_log_out);
        openCodeLayout = findViewById(R.id.ll_system_setting_open_code);
        sharePrivateLawsLayout = findViewById(R.id.ll_system_setting_share_private_laws);
        currentVersionText = findViewById(R.id.tv_system_setting_current_ver);
        redCircleImage = findViewById(R.id.iv_system_setting_red_circle);
        networkLayout = findViewById(R.id.ll_system_setting_network);
        bindPhoneTag = findViewById(R.id.iv_bind_phone_tag);
        leftButton.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        openCodeLayout.setOnClickListener(this);
        sharePrivateLawsLayout.setOnClickListener(this);
        accountSafeLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        versionUpdateLayout.setOnClickListener(this);
        networkLayout.setOnClickListener(this);
        autoUpdateLayout.setOnClickListener(this);
        logOutButton.setOnClickListener(this);
    }

    /**
     * 退出当前账号确认
     */
    private void restartApp() {
        // Cancel does nothing; only confirming calls PrivacyManager.logout with this activity.
        DialogUtils.showConfirmDialog(this, R.string.logout_current_account, R.string.sure_to_logout,
                new ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                PrivacyManager.getInstance().logout(SystemSettingActivity.this);
            }

        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: views are bound first, then filled, then the version query is sent, since
        // its callback updates views that must already be found.
        playExitAnimation();
        playEnterAnimation();
        fixScreenOrientation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    /**
     * 点击事件
     *
     * @param v 调用的view
     */
    @Override
    public void onClick(View v) {
        // Each row case builds an intent; the back button and the logout button leave it null, so
        // nothing is started at the end.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_top_white_leftbutton:
                finish();
                break;
            case R.id.ll_system_setting_message:
                intent = new Intent(SystemSettingActivity.this, NotificationSettingActivity.class);
                break;
            case R.id.ll_system_setting_account_safe:
                intent = new Intent(SystemSettingActivity.this, AccountSafeActivity.class);
                break;
            case R.id.ll_system_setting_language:
                intent = new Intent(SystemSettingActivity.this, LanguageActivity.class);
                // The bindOnt extra is forwarded to the language screen only when this screen was
                // started with the exact value "BindONT"; any other or missing value is dropped.
                String isbindOnt = getIntent().getStringExtra("bindOnt");
                if (isbindOnt != null && isbindOnt.equals("BindONT")) {
                    intent.putExtra("bindOnt", "BindONT");
                }

                break;
            case R.id.ll_system_setting_network:
                intent = new Intent(SystemSettingActivity.this, NetworkSettingActivity.class);
                break;
            case R.id.ll_system_setting_version_update:
                intent = new Intent(SystemSettingActivity.this, UpdateVerActivity.class);
                // Values are copied as they are at tap time, so if the version query has not
                // answered yet, the update screen receives false and null strings.
                intent.putExtra(EXTRA_HAVE_NEW_VERSION_APP, newVersionAvailable);
                intent.putExtra(EXTRA_NEW_VERSION_NAME, newVersionName);
                intent.putExtra(EXTRA_NEW_VERSION_DES, newVersionDes);
                intent.putExtra(EXTRA_NEW_VERSION_URL, newVersionUrl);
                break;
            case R.id.ll_system_setting_auto_update:
                intent = new Intent(SystemSettingActivity.this, AutoVerOptionalActivity.class);
                break;
            case R.id.btn_system_setting_log_out:
                restartApp();
                break;
            case R.id.ll_system_setting_open_code:
                intent = new Intent(SystemSettingActivity.this, OpenCodeLicenseActivity.class);
                intent.putExtra(EXTRA_IS_OPEN_SOURCE, true);
                break;
            case R.id.ll_system_setting_share_private_laws:
                // If either a signing time or a signing version is stored, the signed-statement
                // list opens; only when both are empty does the license screen open with the
                // open-source flag false.
                String singPrivacyTime = PreferenceStore.getString("sign_privacy_time");
                String singPrivacyVersion = PreferenceStore.getString("sign_privacy_version");
                if (!TextUtils.isEmpty(singPrivacyTime) || !TextUtils.isEmpty(singPrivacyVersion)) {
                    intent = new Intent(SystemSettingActivity.this, SignPrivacyStatementListActivity.class);
                } else {
                    intent = new Intent(SystemSettingActivity.this, OpenCodeLicenseActivity.class);
                    intent.putExtra(EXTRA_IS_OPEN_SOURCE, false);
                }
                break;
            default:
                break;
        }
        if (null == intent) {
            return;
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //是否显示绑定手机提示图标
        final String phoneNum = PreferenceStore.getString("phone");
        // The marker shows only when no phone number is stored, binding was not skipped and the
        // login mode is not 2; any one of these failing hides it. It is recomputed on every resume
        // so changes made while away are reflected.
        if (TextUtils.isEmpty(phoneNum) && !SystemUtils.isPhoneBindingSkipped()
                && BaseApplication.getInstance().getLoginMode() != 2) {
            bindPhoneTag.setVisibility(View.VISIBLE);
        } else {
            bindPhoneTag.setVisibility(View.GONE);
        }
    }

    /**
     * 查询最新APP版本
     */
    public void fixScreenOrientation() {
        // Asks the SDK for the latest app version. Results arrive through the callback, and
        // failures are only logged, leaving the screen as it was.
        HwNetopenMobileSDKImpl.getService(ISystemService.class).getLatestAppVersion(new Callback<LatestAppVersionInfo>() {
            @Override
            public void handle(LatestAppVersionInfo result) {
                final String appVersionCode = result.getAppVersionCode();
                // An empty code gives nothing to compare, so the fields and views are left
                // unchanged.
                if (TextUtils.isEmpty(appVersionCode)) {
                    return;
                }
                // Non-numeric codes are skipped entirely. Example: "120" against installed 115
                // gives true and the red dot, while "115" against 115 gives false because the test
                // is strictly greater.
                if (TextUtils.isDigitsOnly(appVersionCode)) {
                    int verLatestCode = Integer.parseInt(appVersionCode);
                    int currentVerCode = SystemUtils.getVersionCode();
                    newVersionAvailable = verLatestCode > currentVerCode ? true : false;
                    CallbackLogger.info(TAG, "getLatestAppVersion" + ":verLatestCode=" + verLatestCode
                            + " current version=" + currentVerCode);
                    // The views are refreshed here, and the URL, name and description below are
                    // stored only for a numeric code, ready for a later tap on the version row.
                    onConfClick(newVersionAvailable);
                    newVersionUrl = result.getAppVersionUrl();
                    newVersionName = result.getAppVersionName();
                    newVersionDes = result.getAppVersionDescription();
                }
            }

            @Override
            public void exception(ActionException exception) {
                // Logs the error code and message; newVersionAvailable keeps whatever value it had
                // before.
                CallbackLogger.error(TAG, "getLatestAppVersion" + ","
                        + "ErrorCode:" + exception.getErrorCode() + ","
                        + "ErrorMessage:" + exception.getErrorMessage());
            }
        });

    }
}
