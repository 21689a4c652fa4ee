/*
 * Builds the settings tab: onCreateView inflates the layout, binds rows and labels into fields,
 * sets row visibility from build, app-mode and stored-preference flags, then fills the avatar,
 * name, region, language and version text. Taps on most rows reach onClick, which maps the view id
 * to a screen, some chosen by maintenance mode or stored flags. Most displayed values come from
 * AppSharedPreferences, so onResume rereads the name and, outside maintenance mode, recomputes the
 * account red dot and asks the login module for the signed privacy record. That asynchronous
 * answer is written back to preferences and then decides whether the personal-statement and
 * privacy rows show.
 */
package com.huawei.netopen.module.mysetting.fragment;

import android.annotation.SuppressLint;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.UpgradeProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedRecord;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.module.mysetting.activity.AccountSafeActivity;
import com.huawei.netopen.module.mysetting.activity.AccountSafeV2Activity;
import com.huawei.netopen.module.mysetting.activity.FeedbackActivity;
import com.huawei.netopen.module.mysetting.activity.FeedbackListActivity;
import com.huawei.netopen.module.mysetting.activity.LanguageActivity;
import com.huawei.netopen.module.mysetting.activity.NetworkSettingActivity;
import com.huawei.netopen.module.mysetting.activity.OpenCodeLicenseActivity;
import com.huawei.netopen.module.mysetting.activity.PersonalInfoCollectionListActivity;
import com.huawei.netopen.module.mysetting.activity.PrivateStatementV3Activity;
import com.huawei.netopen.module.mysetting.activity.RegionActivity;
import com.huawei.netopen.module.mysetting.activity.SignPrivacyStatementListActivity;
import com.huawei.netopen.module.mysetting.activity.ThirdpartySdkListActivity;
import com.huawei.netopen.support.ModuleManager;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import unnamed.MessagePushProvider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PluginManager;

/**
 * 我的tab页
 */

public class MyFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MyFragment";

    /**
     * Looked up once when the fragment is constructed; it may be null when no message-push module
     * is registered, so every use below checks it first.
     */
    private final MessagePushProvider messagePushProvider =
            (MessagePushProvider) ModuleManager.getInstance().getProvider(ModuleName.MESSAGE_PUSH.getModuleName());

    private RelativeLayout accountLayout;

    private RelativeLayout versionInfoLayout;

    private TextView newVersionText;

    private ImageView redVersionImage;

    private RelativeLayout versionInfoV2Layout;

    private TextView newVersionV2Text;

    private RelativeLayout messageLayout;

    private RelativeLayout pluginUpdateLayout;

    private RelativeLayout feedbackLayout;

    private RelativeLayout regionLayout;

    private RelativeLayout languageLayout;

    private RelativeLayout personalInfoListLayout;

    private RelativeLayout offlineMessageLayout;

    private RelativeLayout openSourceLayout;

    private RelativeLayout thirdSdkListLayout;

    private RelativeLayout privacyLayout;

    private RelativeLayout personalLayout;

    private RelativeLayout dataInventoryLayout;

    private TextView usernameText;

    private TextView regionText;

    private TextView languageText;

    private ImageView redAccountImage;

    private ImageView redMessageImage;

    private CircleImageView avatarImage;

    /**
     * Last supportPrivacy preference read by updatePersonalPrivacyVisibility; the other methods
     * here read that preference directly instead of this field.
     */
    private String supportPrivacy;

    private View statusBarView;

    /**
     * May be missing from the layout, which is why updateCopilotView checks it for null.
     */
    private View placeholderView;

    private void showLanguage() {
        String currentLanguage = LanguageUtils.getLanguageString();
        languageText.setText(currentLanguage);
    }

    /**
     * Must run after initView, since each listener goes on a field it fills. The version row is
     * left out here: initVersionInfo gives it a listener only when an upgrade provider exists.
     */
    private void setClickListeners() {
        accountLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        pluginUpdateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        offlineMessageLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        openSourceLayout.setOnClickListener(this);
        thirdSdkListLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
        personalInfoListLayout.setOnClickListener(this);
        dataInventoryLayout.setOnClickListener(this);
    }

    /**
     * A remote image is shown only for a third-party login with a non-empty stored URL; any other
     * case, including a third-party login without a URL, falls back to the default drawable.
     */
    private void loadAvatar() {
        String headImageUrl = AppSharedPreferences.getDecryptString("headImageUrl");
        boolean isThirdPartyLogin = AppSharedPreferences.isBoolean("isThirdPartyLogin");
        if (isThirdPartyLogin && !TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.getInstance().display(avatarImage, headImageUrl);
        } else {
            avatarImage.setImageResource(R.drawable.default_avatar);
        }
        // The name is set here as well as in onResume, so it is already shown before the first
        // resume.
        showUsername();
    }

    private void showRegion() {
        regionText.setText(AreaUtil.getAreaName(getContext()));
    }

    private void initVersionInfo(View v) {
        // Produces a label of the form "<app_version text>:<version name>", joined by a bare
        // colon.
        String versionName = getResources().getString(R.string.app_version) + ":" + VersionUtil.getVersionName();
        TextView versionNameText = v.findViewById(com.huawei.netopen.module.mysetting.R.id.tv_version_name);
        versionNameText.setText(versionName);

        newVersionText = v.findViewById(com.huawei.netopen.module.mysetting.R.id.tv_new_version);
        redVersionImage = v.findViewById(com.huawei.netopen.module.mysetting.R.id.iv_red_version);
        UpgradeProvider upgradeProvider =
                (UpgradeProvider) ModuleManager.getInstance().getProvider("upgrade");
        // Without an upgrade provider the row shows only the version label: the status text and
        // red dot are hidden and no click listener is set.
        if (upgradeProvider == null) {
            newVersionText.setVisibility(View.GONE);
            redVersionImage.setVisibility(View.GONE);
        } else {
            newVersionText.setVisibility(View.VISIBLE);
            versionInfoLayout.setOnClickListener(v1 -> {
                FragmentActivity activity = getActivity();
                upgradeProvider.openUpgradePage(activity);
            });
            // The defaults (dot hidden, latest-version text) are set before the asynchronous check
            // so that its callback can only move the row to the new-version state, never the
            // reverse.
            redVersionImage.setVisibility(View.GONE);
            newVersionText.setText(R.string.app_latest_version_tip);
            checkNewVersion(upgradeProvider);
        }

        // The V2 row, shown instead of the first row when the build is not common, shows the bare
        // version name without a label.
        newVersionV2Text = v.findViewById(com.huawei.netopen.module.mysetting.R.id.tv_new_version_v2);
        newVersionV2Text.setText(VersionUtil.getVersionName());
    }

    private void startIntentActivity(Intent intent) {
        startActivity(intent);
    }

    private void openDataInventory() {
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        String filePath = pluginManager.getPluginPath();
        String encodeAppDir = "file://" + filePath.substring(0, filePath.lastIndexOf(File.separator)) +
                "/com.huawei.ifield.dataInventory" + ".app/" + "dist/index.html";

        // The two empty strings are passed as they are; only the built file URL identifies the
        // page.
        IntentUtil.goPluginWebActivity(this.getActivity(), "", "", encodeAppDir);
    }

    private void openMessageCenter() {
        ModuleFactory.getSysSettingModule().gotoManMessageActivity(this.getActivity());
    }

    private void openPersonalStatement() {
        Intent intent = new Intent(getActivity(), PrivateStatementV3Activity.class);
        intent.putExtra("isShowPersonalPrivacy", true);
        intent.putExtra("isLocalPrivacy", false);
        startActivity(intent);
    }

    private void openPrivacyStatement() {
        String signPrivacyTime = AppSharedPreferences.getString("sign_privacy_time");
        String signPrivacyVersion = AppSharedPreferences.getString("sign_privacy_version");
        String localVersion = AppSharedPreferences.getString("local_version");
        boolean showPersonalUpdateDialog = false;
        // The update flag needs both a stored signing time and version, and a signed version
        // unlike local_version; e.g. signed 2 against local 3 sets it, while an empty time leaves
        // it false.
        if (!TextUtils.isEmpty(signPrivacyTime) && !TextUtils.isEmpty(signPrivacyVersion) && !localVersion.equals(signPrivacyVersion)) {
            showPersonalUpdateDialog = true;
        }

        Intent intent = null;

        // All three conditions route to the signing list; failing any one opens the statement page
        // instead.
        if (AppIdUtil.isSupportPrivacyUpdate() && !"1".equals(AppSharedPreferences.getString("supportPrivacy"))
                && showPersonalUpdateDialog) {
            intent = new Intent(getActivity(), SignPrivacyStatementListActivity.class);
        } else {
            intent = new Intent(getActivity(), PrivateStatementV3Activity.class);
            // isLocalPrivacy is true unless privacy update is supported and supportPrivacy is not
            // "1"; in that case it is true only when download_en_url is empty.
            intent.putExtra("isLocalPrivacy", (AppIdUtil.isSupportPrivacyUpdate() && !"1".equals(AppSharedPreferences.getString("supportPrivacy")) ? TextUtils.isEmpty(AppSharedPreferences.getString("download_en_url")) : true));
        }

        Logger.debug(TAG, "jump to PrivacyActivity: signVersion: %s", signPrivacyVersion);
        startActivity(intent);
    }

    /**
     * Shows the dot only for a cloud login with neither contact detail set and at least one bound
     * gateway in bindFamilyList.
     */
    private void updateAccountRedDot() {
        // 本地登录不需要设置邮箱和手机号
        if (LoginUtil.isLocalLogin()) {
            redAccountImage.setVisibility(View.GONE);
            return;
        }
        // A stored email counts only when the app supports email, so with email support off only
        // the phone number can clear the dot.
        boolean flag = BaseApplication.getInstance().isAppSupportEmail();
        boolean isSetEmail = flag && !TextUtils.isEmpty(AppSharedPreferences.getString("email"));
        boolean isSetPhone = !TextUtils.isEmpty(AppSharedPreferences.getString("phone"));

        if (isSetEmail || isSetPhone) {
            redAccountImage.setVisibility(View.GONE);
            return;
        }

        // A null parse result and an empty list are treated alike and hide the dot.
        List<GatewayInfo> gateways = JsonUtil.parseArray(
                AppSharedPreferences.getString("bindFamilyList"), GatewayInfo.class);
        if (gateways != null && !gateways.isEmpty()) {
            redAccountImage.setVisibility(View.VISIBLE);
        } else {
            redAccountImage.setVisibility(View.GONE);
        }
    }

    /**
     * Called from both onCreateView and onResume, so the dot is refreshed each time the tab
     * returns to the foreground.
     */
    private void checkUpgradeMessage() {
        ModuleFactory.getSysSettingModule().queryUpgradeMsgExist(new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean isExist) {
                // Outside maintenance mode the dot stays hidden whatever the query reports.
                boolean isVisible = AppIdUtil.isMaintenance() && isExist;
                redMessageImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Any successful callback switches the row to the new-version state; the returned info itself
     * is not inspected here.
     */
    private void checkNewVersion(UpgradeProvider upgradeProvider) {
        upgradeProvider.checkAppUpdate(new CommonCallbackUtil.CommonCallback<LatestAppVersionInfo>() {
            @Override
            public void handle(LatestAppVersionInfo latestAppVersionInfo) {
                redVersionImage.setVisibility(View.VISIBLE);
                newVersionText.setText(R.string.findedition);
            }

            @Override
            public void exception(ActionException actionException) {
                // On failure the defaults set in initVersionInfo remain: latest-version text and
                // no dot.
                Logger.error(TAG, "query new version failed", actionException);
            }
        });
    }

    private void showUsername() {
        String nickName = AppSharedPreferences.getString("nickName");
        String userAccount = AppSharedPreferences.getString("userAccount");
        // Prefers the nickname, then the account; e.g. an empty nickname with account "u1" shows
        // "u1", and both empty show an empty string.
        usernameText.setText(TextUtils.isEmpty(nickName) ? (TextUtils.isEmpty(userAccount) ? "" : userAccount) : nickName);
    }

    /**
     * Called on every resume so a change to IS_SHOW_COPILOT_VIEW made on another screen is
     * reflected when the tab returns.
     */
    private void updateCopilotView() {
        if (placeholderView != null) {
            boolean flag = AppSharedPreferences.isBoolean("IS_SHOW_COPILOT_VIEW");
            placeholderView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Dispatches by view id; any id without a branch does nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();

        Intent intent;
        // Maintenance mode opens AccountSafeActivity, any other mode AccountSafeV2Activity.
        if (id == com.huawei.netopen.module.mysetting.R.id.rl_account) {
            intent = new Intent(getActivity(), AppIdUtil.isMaintenance() ? AccountSafeActivity.class :
                    AccountSafeV2Activity.class);
            startIntentActivity(intent);
        } else if (id == com.huawei.netopen.module.mysetting.R.id.rl_message) {
            openMessageCenter();
        } else if (id == com.huawei.netopen.module.mysetting.R.id.rl_plugin_update) {
            startIntentActivity(new Intent(getActivity(), NetworkSettingActivity.class));
        } else if (id == com.huawei.netopen.module.mysetting.R.id.rl_feedback) {
            // The single-form FeedbackActivity opens only in maintenance mode with
            // supportPersonalList false; all other combinations open FeedbackListActivity.
            intent = new Intent(getActivity(),
                    AppIdUtil.isMaintenance() && !AppSharedPreferences.isBoolean("supportPersonalList")
                            ? FeedbackActivity.class : FeedbackListActivity.class);
            startIntentActivity(intent);
        } else if (id == com.huawei.netopen.module.mysetting.R.id.rl_region) {
            startIntentActivity(new Intent(getActivity(), RegionActivity.class));
        } else if (id == com.huawei.netopen.module.mysetting.R.id.rl_language) {
            startIntentActivity(new Intent(getActivity(), LanguageActivity.class));
        } else if (id == com.huawei.netopen.module.mysetting.R.id.rl_offline_message) {
            // With no push provider the tap is ignored; initView also keeps this row hidden in
            // that case.
            if (messagePushProvider != null) {
                Class activityClass = messagePushProvider.getActivityClass();
                Intent intentt = new Intent(getActivity(), activityClass);
                startIntentActivity(intentt);
            }
        } else if (id == com.huawei.netopen.module.mysetting.R.id.rl_open_source) {
            startIntentActivity(new Intent(getActivity(), OpenCodeLicenseActivity.class));
        } else if (id == com.huawei.netopen.module.mysetting.R.id.rl_thirdsdk_list) {
            startIntentActivity(new Intent(getActivity(), ThirdpartySdkListActivity.class));
        } else if (id == com.huawei.netopen.module.mysetting.R.id.rl_personal_info_list) {
            startIntentActivity(new Intent(getActivity(), PersonalInfoCollectionListActivity.class));
        } else if (id == com.huawei.netopen.module.mysetting.R.id.rl_personal_data_inventory) {
            openDataInventory();
        } else if (id == com.huawei.netopen.module.mysetting.R.id.rl_privacy) {
            openPrivacyStatement();
        } else if (id == com.huawei.netopen.module.mysetting.R.id.rl_personal) {
            openPersonalStatement();
        }
    }


    /**
     * Setup order matters: initView fills every field the later steps use, and initVersionInfo
     * relies on versionInfoLayout from it. The view is inflated with attachToRoot false because
     * the fragment framework attaches it to the container.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = LayoutInflater.from(getContext())
                .inflate(com.huawei.netopen.module.mysetting.R.layout.fragment_my, container, false);
        initView(v);
        adjustStatusBarMargin();
        setClickListeners();
        loadAvatar();
        showRegion();
        showLanguage();
        initVersionInfo(v);
        checkUpgradeMessage();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Values edited on other screens, such as the nickname, are reread here since onCreateView
        // does not run again on resume.
        showUsername();
        // In maintenance mode the account dot and the signed-privacy query are skipped, so resume
        // leaves the red account dot and the personal row untouched.
        if (!AppIdUtil.isMaintenance()) {
            updateAccountRedDot();
            querySignedPrivacy();
        }
        checkUpgradeMessage();
        updateCopilotView();
    }

    /**
     * Besides binding fields, decides which rows appear at all from build flags, app mode and
     * preferences; onClick and the later setup steps dereference these fields without null checks.
     */
    private void initView(View v) {
        statusBarView = v.findViewById(com.huawei.netopen.module.mysetting.R.id.view_status_bar);
        accountLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_account);
        messageLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_message);
        pluginUpdateLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_plugin_update);
        feedbackLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_feedback);
        regionLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_region);
        languageLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_language);
        offlineMessageLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_offline_message);
        openSourceLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_open_source);
        thirdSdkListLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_thirdsdk_list);
        privacyLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_privacy);
        personalLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_personal);
        usernameText = v.findViewById(com.huawei.netopen.module.mysetting.R.id.tv_username);
        regionText = v.findViewById(com.huawei.netopen.module.mysetting.R.id.tv_Region);
        languageText = v.findViewById(com.huawei.netopen.module.mysetting.R.id.tv_language);
        redAccountImage = v.findViewById(com.huawei.netopen.module.mysetting.R.id.iv_red_account);
        avatarImage = v.findViewById(com.huawei.netopen.module.mysetting.R.id.my_pic);
        personalInfoListLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_personal_info_list);
        redMessageImage = v.findViewById(com.huawei.netopen.module.mysetting.R.id.iv_red_message);
        versionInfoLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_version_info);

        versionInfoV2Layout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_version_info_v2);
        placeholderView = v.findViewById(com.huawei.netopen.module.mysetting.R.id.placeholder_view);
        dataInventoryLayout = v.findViewById(com.huawei.netopen.module.mysetting.R.id.rl_personal_data_inventory);
        // The data inventory row needs both a China-region build and the supportPersonalList
        // preference.
        dataInventoryLayout.setVisibility(BuildConfigHelper.isChinaRegion() &&
                AppSharedPreferences.isBoolean("supportPersonalList") ? View.VISIBLE : View.GONE);

        feedbackLayout.setVisibility(BuildConfigHelper.isSupportFeedback() ? View.VISIBLE : View.GONE);

        regionLayout.setVisibility(BuildConfigHelper.isChinaRegion() ? View.VISIBLE : View.GONE);

        messageLayout.setVisibility(AppIdUtil.isMaintenance() ? View.VISIBLE : View.GONE);

        thirdSdkListLayout.setVisibility(BuildConfigHelper.isChinaRegion() ? View.VISIBLE : View.GONE);

        personalInfoListLayout.setVisibility(BuildConfigHelper.isChinaRegion() ? View.VISIBLE : View.GONE);

        // Exactly one of the two version rows is visible, selected by whether the build is common.
        versionInfoLayout.setVisibility(BuildConfigHelper.isCommon() ? View.VISIBLE : View.GONE);
        versionInfoV2Layout.setVisibility(BuildConfigHelper.isCommon() ? View.GONE : View.VISIBLE);

        // The offline-message row shows only for a non-local login with the cloud feature on and a
        // present, visible push provider.
        boolean isOfflineMessagePushVisible = !LoginUtil.isLocalLogin() && CloudFeatureUtil.isSupportOfflineMessagePush() && messagePushProvider != null && messagePushProvider.isVisible();
        offlineMessageLayout.setVisibility(isOfflineMessagePushVisible ? View.VISIBLE : View.GONE);
    }

    private void adjustStatusBarMargin() {
        // Casting to LinearLayout.LayoutParams requires the status-bar view's parent to be a
        // LinearLayout; the top margin is set to the status bar height so the content starts below
        // it, and setLayoutParams applies the change.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(layoutParams);
    }

    private void updatePersonalPrivacyVisibility() {
        String platModel = AppSharedPreferences.getString("platModel");
        // Stored in the field before the early returns, so it is updated on every call.
        supportPrivacy = AppSharedPreferences.getString("supportPrivacy");
        // Only the OP and SaaS platform models can show the personal-statement row.
        if (!"OP".equals(platModel) && !"SaaS".equals(platModel)) {
            personalLayout.setVisibility(View.GONE);
            return;
        }

        String versionName = ModuleFactory.getLoginModule().readVersionFromJs();
        String signVersion = AppSharedPreferences.getString("sign_privacy_version");
        // Hidden when either version is empty or the signed version compares below the version
        // read from the JS file, so the row appears only once the signed version has caught up.
        if (TextUtils.isEmpty(versionName) || TextUtils.isEmpty(signVersion) || VersionCompareUtil.compareVersion(signVersion, versionName) < 0) {
            personalLayout.setVisibility(View.GONE);
            return;
        }

        try {
            // Visible only when supportPrivacy is "1" and the login module reports a personal
            // statement exists; the boolean passed tells it whether the model is OP. A read error
            // hides the row.
            personalLayout.setVisibility("1".equals(supportPrivacy) && ModuleFactory.getLoginModule().isPersonalPrivacyExist("OP".equals(platModel)) ? View.VISIBLE : View.GONE);
        } catch (IOException e) {
            personalLayout.setVisibility(View.GONE);
        }

        // For OP with the personal row shown, the general privacy row is hidden; nothing here
        // makes it visible again later.
        if ("OP".equals(platModel) && personalLayout.getVisibility() == View.VISIBLE) {
            privacyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from onResume outside maintenance mode; the current version code is sent as a decimal
     * string.
     */
    public void querySignedPrivacy() {
        long currentVersion = VersionUtil.getVersionCode();
        ModuleFactory.getLoginModule().handlePrivacyStatement(String.valueOf(currentVersion), new CommonCallbackUtil.CommonCallback<SignedPrivacyStatementInfo>() {
            @Override
            public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                // A null result leaves the stored values and row visibility unchanged.
                if (signedPrivacyStatementInfo != null) {
                    SignedRecord signedRecord = signedPrivacyStatementInfo.getSignedRecord();
                    AppSharedPreferences.setString("sign_privacy_version", signedRecord.getSignedVersion());
                    // An unparseable or missing signed time falls back to 0, so it is stored as
                    // the formatted form of epoch time.
                    AppSharedPreferences.setString("sign_privacy_time",
                            FormatTimeUtil.date2String(new Date(StringUtils.silentParseLong(signedRecord.getSignedTime(), 0L)), null));
                    // Visibility is recomputed only after the new signed version is saved, since
                    // updatePersonalPrivacyVisibility reads it from preferences.
                    updatePersonalPrivacyVisibility();
                }
            }
        });
    }
}
