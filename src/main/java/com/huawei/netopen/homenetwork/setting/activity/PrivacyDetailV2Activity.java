/*
 * Builds the "About" screen, with its version and license info and its rows for the privacy
 * statement, the personal statement, the open-source license, the third-party SDK list, the
 * personal info list, the data inventory and the user agreement. init runs initView and then
 * setListener, so every row field is assigned before a listener is attached. Region, login mode,
 * build flags and stored preferences decide which rows show. On each resume,
 * fetchSignedPrivacyStatement asks PrivacyManager for the signed record. It writes the signed
 * version and time into AppSharedPreferences, then refreshPrivacyEntries recomputes the two
 * privacy rows from those values. openPrivacyStatement later reads the same values to choose which
 * screen to open.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedRecord;
import com.huawei.netopen.module.home.activity.ProductLiteratureActivity;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;
import com.huawei.netopen.module.mysetting.activity.OpenCodeLicenseActivity;
import com.huawei.netopen.module.mysetting.activity.PersonalInfoCollectionListActivity;
import com.huawei.netopen.module.mysetting.activity.PrivateStatementV3Activity;
import com.huawei.netopen.module.mysetting.activity.SignPrivacyStatementListActivity;
import com.huawei.netopen.module.mysetting.activity.ThirdpartySdkListActivity;
import com.huawei.netopen.module.mysetting.activity.UserAgreementActivity;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import unnamed.PluginManager;

/**
 * 关于页面的二级 家庭WiFi隐私声明 开源许可
 *
 */
public class PrivacyDetailV2Activity extends UIActivity {
    /**
     * Tag passed to Logger by the debug and error calls below.
     */
    private static final String className = PrivacyDetailV2Activity.class.getName();
    private ImageView backIcon;

    private RelativeLayout privacyLayout;

    private RelativeLayout updateDetailLayout;

    private RelativeLayout personalPrivacyLayout;

    private RelativeLayout dataInventoryLayout;

    private RelativeLayout openSourceLayout;

    private RelativeLayout thirdSdkListLayout;

    private RelativeLayout personalInfoListLayout;

    /**
     * Assigns the row fields that setListener and refreshPrivacyEntries use, and sets each row's
     * first visibility; it must run before setListener, or the listener calls would hit null
     * fields.
     */
    private void initView() {

        TextView topTitle = findViewById(R.id.tv_top_title_v2);

        backIcon = findViewById(R.id.iv_top_left_v2);

        openSourceLayout = findViewById(R.id.rl_open_source_v2);
        thirdSdkListLayout = findViewById(R.id.rl_thirdsdk_list_v2);
        thirdSdkListLayout.setVisibility(BuildConfigHelper.isChinaRegion() ? View.VISIBLE : View.GONE);
        privacyLayout = findViewById(R.id.rl_privacy_v2);
        personalPrivacyLayout = findViewById(R.id.rl_personal_v2);
        personalInfoListLayout = findViewById(R.id.rl_personal_info_list_v2);
        personalInfoListLayout.setVisibility(BuildConfigHelper.isChinaRegion() ? View.VISIBLE : View.GONE);
        dataInventoryLayout = findViewById(R.id.rl_personal_data_inventory);
        // The data inventory row needs all three: a non-local login, a China-region build and the
        // stored "supportPersonalList" flag set true.
        boolean supportDataInventory = !LoginUtil.isLocalLogin()
            && BuildConfigHelper.isChinaRegion()
            && AppSharedPreferences.isBoolean("supportPersonalList");
        dataInventoryLayout.setVisibility(supportDataInventory ? View.VISIBLE : View.GONE);

        topTitle.setText(getResources().getString(R.string.about));

        TextView currentVersionText = findViewById(R.id.tv_current_version);
        LinearLayout currentVersionLl = findViewById(R.id.ll_current_version);
        currentVersionLl.setVisibility(
            BuildConfigHelper.isSupportCurrentVersion() ? View.VISIBLE : View.GONE);
        updateDetailLayout = findViewById(R.id.rl_update_detail_v2);
        TextView versionText = findViewById(R.id.tv_version);
        String currentVersion = VersionUtil.getVersionName();
        versionText.setText(currentVersion);
        currentVersionText.setText(
            getString(R.string.tag_version_v2) + currentVersion);

        LinearLayout licenseLayout = findViewById(R.id.ll_license_info);
        // The license row shows only when the License_No resource is non-empty and the server type
        // is not "1"; the text below is still formatted even when the row is hidden.
        licenseLayout.setVisibility((!TextUtils.isEmpty(getString(R.string.License_No))
            && !TextUtils.equals(CommonServerIpUtil.getServerType(), "1")) ? View.VISIBLE : View.GONE);
        TextView licenseText = findViewById(R.id.tv_license_info);
        String icpLicenseNo = getString(R.string.License_No);
        String licenseNo = String.format(
            getString(com.huawei.netopen.common.R.string.license_prefix), icpLicenseNo);
        licenseText.setText(licenseNo);
        // Tapping the license text opens the in-app web page at the icp_server resource URL, with
        // "showTop" set to "1".
        licenseText.setOnClickListener(v -> {
            Intent webIntent = new Intent(this, ProductLiteratureActivity.class);
            webIntent.putExtra("showTop", "1");
            webIntent.putExtra("URL", getString(com.huawei.netopen.common.R.string.icp_server));
            startActivity(webIntent);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_detail_v2;
    }

    /**
     * Ignores the requested color and light-status flag, always using the gray background with a
     * light status bar; only the navigation-bar flag is passed through.
     */
    @Override
    protected void setStatusBar(int colorId, boolean lightStatusBar, boolean lightNavigationBar) {
        super.setStatusBar(R.color.bg_gray_new, true, lightNavigationBar);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    /**
     * Fetches on every resume, not just once, so returning from a signing or statement screen
     * re-evaluates the privacy rows against the newest signed record.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchSignedPrivacyStatement();
    }

    private void setListener() {
        backIcon.setOnClickListener(v -> finish());
        openSourceLayout.setOnClickListener(v -> startActivity(new Intent(this, OpenCodeLicenseActivity.class)));
        // #第三方SDK清单
        thirdSdkListLayout.setOnClickListener(v -> startActivity(new Intent(this, ThirdpartySdkListActivity.class)));
        personalInfoListLayout.setOnClickListener(
            v -> startActivity(new Intent(this, PersonalInfoCollectionListActivity.class)));
        dataInventoryLayout.setOnClickListener(v -> {
            PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
            String pluginRootPath = pluginManager.getPluginPath();
            pluginRootPath = pluginRootPath.substring(0, pluginRootPath.lastIndexOf(File.separator)) +
                "/com.huawei.ifield.dataInventory.app/dist/index.html";
            IntentUtil.goPluginWebActivity(this, "", "", "file://" + pluginRootPath);
        });

        privacyLayout.setOnClickListener(v -> openPrivacyStatement());
        personalPrivacyLayout.setOnClickListener(v -> openPersonalPrivacy());

        updateDetailLayout.setOnClickListener(v -> startActivity(new Intent(this, UpdateDetailV2Activity.class)));

        findViewById(R.id.rl_user_agreement).setVisibility(AppIdUtil.isUnicomHebei() ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_user_agreement).setOnClickListener(
            v -> startActivity(new Intent(this, UserAgreementActivity.class)));
    }

    /**
     * Opens the statement screen in non-local mode; whether the personal part is shown follows
     * BuildConfigHelper.isCommon().
     */
    private void openPersonalPrivacy() {
        Intent intent = new Intent(this, PrivateStatementV3Activity.class);
        intent.putExtra("isShowPersonalPrivacy", BuildConfigHelper.isCommon());
        intent.putExtra("isLocalPrivacy", false);
        startActivity(intent);
    }

    /**
     * Picks between the current statement and the signing list using the stored signing values.
     * hasPrivacyVersionChange is true only when a sign time and a sign version are both stored and
     * "local_version" differs from the signed version.
     */
    private void openPrivacyStatement() {
        String signTime = AppSharedPreferences.getString("sign_privacy_time");
        String signVersion = AppSharedPreferences.getString("sign_privacy_version");
        String currentVersion = AppSharedPreferences.getString("local_version");
        boolean hasPrivacyVersionChange = !TextUtils.isEmpty(signTime) && !TextUtils.isEmpty(signVersion)
            && !currentVersion.equals(signVersion);
        // #不支持隐私声明更新、supportPrivacy为"1"或隐私声明版本没变时，直接打开当前版本
        Intent intent;
        // Example: update supported, "supportPrivacy" is "0", signed version "2", local version
        // "3"; every test here is false, so the signing list opens. If the versions match, or
        // "supportPrivacy" is "1", the statement screen opens instead.
        if ((!PrivacyManager.isSupportPrivacyUpdate() || "1".equals(
            AppSharedPreferences.getString("supportPrivacy"))) || !hasPrivacyVersionChange) {
            intent = new Intent(this, PrivateStatementV3Activity.class);
            // When updates are supported and "supportPrivacy" is not "1", this branch was reached
            // only because the version is unchanged; the local copy is then used only if no
            // "download_en_url" is stored. In all other cases the local copy is used.
            intent.putExtra("isLocalPrivacy",
                PrivacyManager.isSupportPrivacyUpdate() && !"1".equals(
                    AppSharedPreferences.getString("supportPrivacy"))
                    ? TextUtils.isEmpty(AppSharedPreferences.getString("download_en_url"))
                    : true);
        } else {
            // #打开隐私声明签署列表
            intent = new Intent(this, SignPrivacyStatementListActivity.class);
        }
        Logger.debug(className, "jump to PrivacyActivity: signVersion: %s", signVersion);
        startActivity(intent);
    }

    /**
     * Runs only from the fetch callback after a non-null result, so until then the two privacy
     * rows keep the visibility set by the layout. Later rules override earlier ones, and the
     * build-flag check at the end has the final say.
     */
    private void refreshPrivacyEntries() {
        String platModel = AppSharedPreferences.getString("platModel");
        String supportPrivacy = AppSharedPreferences.getString("supportPrivacy");
        // The general entry starts visible on every refresh; only the OP rule below hides it.
        privacyLayout.setVisibility(View.VISIBLE);
        // Only OP and SaaS platforms can show the personal statement. This early return leaves the
        // general entry visible.
        if (!"OP".equals(platModel) && !"SaaS".equals(platModel)) {
            personalPrivacyLayout.setVisibility(View.GONE);
            return;
        }

        // 已签署版本不低于本地js中的版本时，才可能显示个人隐私声明
        String jsVersion = PrivacyManager.getInstance().readVersionFromJs();
        String signVersion = AppSharedPreferences.getString("sign_privacy_version");
        // A missing JS version or signed version hides the personal row, and so does a negative
        // compareVersion(signVersion, jsVersion).
        if (TextUtils.isEmpty(jsVersion) || TextUtils.isEmpty(signVersion)
            || VersionCompareUtil.compareVersion(signVersion, jsVersion) < 0) {
            personalPrivacyLayout.setVisibility(View.GONE);
            return;
        }
        // Past the version checks, the personal row still needs "supportPrivacy" to equal "1" and
        // the statement file to exist; the lookup is told whether the platform is "OP".
        try {
            personalPrivacyLayout.setVisibility(
                (("1".equals(supportPrivacy)
                    && PrivacyManager.getInstance()
                    .isPersonalPrivacyExist("OP".equals(platModel))))
                    ? View.VISIBLE
                    : View.GONE);
        }
        catch (IOException e) {
            personalPrivacyLayout.setVisibility(View.GONE);
            Logger.error(className, "IOException");
        }
        // On "OP" the personal statement replaces the general one, so the two rows are never shown
        // together there.
        if ("OP".equals(platModel)
            && personalPrivacyLayout.getVisibility() == View.VISIBLE) {
            privacyLayout.setVisibility(View.GONE);
        }

        // Builds that are neither common nor URL-loading always get the general row only, whatever
        // the platform and version checks above decided.
        if (!(BuildConfigHelper.isCommon() || BuildConfigHelper.isLoadPrivacyUrl())) {
            privacyLayout.setVisibility(View.VISIBLE);
            personalPrivacyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the app's version code as a string. On a non-null result it stores the signed version
     * and a formatted sign time, then refreshes the rows; a null result changes neither the
     * preferences nor the rows.
     */
    public void fetchSignedPrivacyStatement() {
        long currentVersionCode = VersionUtil.getVersionCode();
        PrivacyManager.getInstance().handlePrivacyStatement(String.valueOf(currentVersionCode),
            new CommonCallbackUtil.CommonCallback<SignedPrivacyStatementInfo>() {
                @Override
                public void handle(SignedPrivacyStatementInfo result) {
                    if (result != null) {
                        SignedRecord signedRecord = result.getSignedRecord();
                        AppSharedPreferences.setString("sign_privacy_version", signedRecord.getSignedVersion());
                        // The signed time is parsed as epoch milliseconds; text that does not
                        // parse falls back to 0, so "abc" is stored as the formatted epoch-zero
                        // date.
                        AppSharedPreferences.setString("sign_privacy_time",
                            FormatTimeUtil.date2String(new Date(
                                StringUtils.silentParseLong(signedRecord.getSignedTime(), 0L)), null));
                        refreshPrivacyEntries();
                    }
                }
            });
    }
}
