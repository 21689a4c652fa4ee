/*
 * Shows the app's about screen: the version name and rows that open the open-source licences, the
 * third-party SDK list, the personal-information list, the privacy policy, the personal privacy
 * statement and the update details. On every resume it asks the gateway manager which privacy
 * statement was signed for the current version code. It stores the signed version and time in
 * PreferenceStore, then recomputes which privacy rows are visible. jumpToPrivacy reads those same
 * stored keys, along with supportPrivacy and local_version, to choose between the signing list and
 * the statement page. The layout fields are filled in initViews before bindListeners attaches
 * their click handlers.
 */
package com.huawei.netopen.homenetwork.settingv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.homenetwork.main.GatewayInfoManager;
import com.huawei.netopen.module.mysetting.activity.PrivateStatementV3Activity;
import com.huawei.netopen.module.mysetting.activity.SignPrivacyStatementListActivity;
import com.huawei.netopen.homenetwork.setting.OpenCodeLicenseActivity;
import com.huawei.netopen.homenetwork.setting.PersonalInfoCollectionListActivity;
import com.huawei.netopen.homenetwork.setting.ThirdpartySdkListActivity;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedRecord;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;

import java.io.IOException;
import java.util.Date;

import unnamed.PreferenceStore;

/**
 * app信息界面
 *
 */
public class PrivacyDetailV2Activity extends UIActivity {
    /**
     * Fully qualified class name, used as the log tag.
     */
    private static final String TAG = PrivacyDetailV2Activity.class.getName();

    /**
     * 标题栏-返回按钮
     */
    private ImageView backButton;

    /**
     * Both rows are hidden for non-Chinese locales in initViews, but their listeners are still
     * bound.
     */
    private RelativeLayout openSourceLayout, thirdSdkLayout;

    /***
     * 个人信息收集清单
     */
    private RelativeLayout personalInfoLayout;

    /**
     * 点击进入隐私协议
     */
    private RelativeLayout privacyLayout;

    /**
     *点击进入个人隐私保护声明
     */
    private RelativeLayout personalLayout;

    /**
     * 更新详情
     */
    private RelativeLayout updateLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_detail_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Listeners are bound to fields that initViews assigns, so initViews must run first or
        // bindListeners would dereference null layouts.
        initViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here, not in init, means a statement signed on another screen shows up when
        // the user comes back.
        loadSignedPrivacy();
    }

    @Override
    protected void setStatusBar(int color, boolean isFontColorDark, boolean isCompatible) {
        // The passed color and font flag are ignored, so this screen always uses the gray
        // background with dark status-bar text.
        super.setStatusBar(R.color.bg_gray_new, true, isCompatible);
    }

    private void initViews() {
        TextView titleTextView = findViewById(R.id.tv_top_title_v2);
        backButton = findViewById(R.id.iv_top_left_v2);
        openSourceLayout = findViewById(R.id.rl_open_source_v2);
        thirdSdkLayout = findViewById(R.id.rl_thirdsdk_list_v2);
        privacyLayout = findViewById(R.id.rl_privacy_v2);
        personalLayout = findViewById(R.id.rl_personal_v2);
        personalInfoLayout = findViewById(R.id.rl_personal_info_list_v2);
        titleTextView.setText(getResources().getString(R.string.about));
        TextView versionTipsView = findViewById(R.id.tv_current_version);
        updateLayout = findViewById(R.id.rl_update_detail_v2);
        TextView versionTextView = findViewById(R.id.tv_version);
        if (!LocaleUtils.isChinese()) {
            personalInfoLayout.setVisibility(View.GONE);
            thirdSdkLayout.setVisibility(View.GONE);
        }
        String appVersion = VersionUtil.getVersionName();
        versionTextView.setText(appVersion);

        // The tip is the localized label followed directly by the version name, with no separator
        // added here.
        versionTipsView.setText(getString(R.string.tag_version_v2) + appVersion);
    }

    /**
     * 打开《隐私政策》
     */
    private void openPrivacyStatement() {
        Intent intent = new Intent(this, PrivateStatementV3Activity.class);
        // Asks the statement page to show the personal privacy part and not to use the local copy.
        intent.putExtra("isShowPersonalPrivacy", true);
        intent.putExtra("isLocalPrivacy", false);
        startActivity(intent);
    }

    private void jumpToPrivacy() {
        String signTime = PreferenceStore.getString("sign_privacy_time");
        String signVersion = PreferenceStore.getString("sign_privacy_version");
        String localVersion = PreferenceStore.getString("local_version");
        // True only when a sign time and sign version are both stored and local_version differs
        // from the signed version, for example signed "2" with local "3".
        boolean isNewVersionPrivacy =
                !TextUtils.isEmpty(signTime) && !TextUtils.isEmpty(signVersion) && !localVersion.equals(signVersion);

        Intent intent;
        // The signing list opens only when the user is logged in, supportPrivacy is not "1" and a
        // newer statement exists; every other case opens the statement page.
        if (GatewayInfoManager.isLoggedIn() && !"1".equals(
                PreferenceStore.getString("supportPrivacy")) && isNewVersionPrivacy) {
            intent = new Intent(PrivacyDetailV2Activity.this, SignPrivacyStatementListActivity.class);
        } else {
            intent = new Intent(PrivacyDetailV2Activity.this, PrivateStatementV3Activity.class);
            // When logged in with supportPrivacy not "1", the local copy is used only if no
            // download_en_url is stored; when logged out or supportPrivacy is "1", it is always
            // true.
            intent.putExtra("isLocalPrivacy",
                    GatewayInfoManager.isLoggedIn() && !"1".equals(PreferenceStore.getString("supportPrivacy")) ? TextUtils.isEmpty(PreferenceStore.getString("download_en_url")) : true);
        }
        Logger.debug(TAG, "jump to PrivacyActivity: signVersion: %s", signVersion);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onOpenSourceClick(View view) {
        startActivity(new Intent(this, OpenCodeLicenseActivity.class));
    }

    private void onThirdSdkClick(View view) {
        startActivity(new Intent(this, ThirdpartySdkListActivity.class));
    }

    private void onPersonalInfoClick(View view) {
        startActivity(new Intent(this, PersonalInfoCollectionListActivity.class));
    }

    private void onPrivacyClick(View view) {
        jumpToPrivacy();
    }

    private void onPersonalClick(View view) {
        openPrivacyStatement();
    }

    private void onUpdateClick(View view) {
        startActivity(new Intent(this, UpdateDetailV2Activity.class));
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        openSourceLayout.setOnClickListener(this::onOpenSourceClick);
        thirdSdkLayout.setOnClickListener(this::onThirdSdkClick);
        personalInfoLayout.setOnClickListener(this::onPersonalInfoClick);
        privacyLayout.setOnClickListener(this::onPrivacyClick);
        personalLayout.setOnClickListener(this::onPersonalClick);
        updateLayout.setOnClickListener(this::onUpdateClick);
    }

    /**
     * The app version code is sent as a decimal string, and a null result leaves the stored keys
     * and row visibility as they were.
     */
    public void loadSignedPrivacy() {
        long type = AppVersionUtil.getVersionCode();
        GatewayInfoManager.getInstance()
                .querySignedPrivacyStatement(String.valueOf(type), new CallbackUtil.ResultCallback<SignedPrivacyStatementInfo>() {
                    @Override
                    public void handle(SignedPrivacyStatementInfo result) {
                        if (result != null) {
                            SignedRecord info = result.getSignedRecord();
                            // 存储签署隐私声明时间和版本
                            PreferenceStore.putString("sign_privacy_version",
                                    info.getSignedVersion());
                            // The signed time is parsed as epoch milliseconds, with 0 passed as
                            // the fallback when the text does not parse.
                            Date timeDate = new Date(StringUtils.silentParseLong(info.getSignedTime(), 0l));
                            PreferenceStore.putString("sign_privacy_time",
                                    FormatTimeUtil.date2String(timeDate,null));
                            // Runs after the version is stored because updatePersonalVisibility
                            // reads sign_privacy_version.
                            updatePersonalVisibility();
                        }
                    }
                });
    }

    /**
     * 刷新个人隐私保护声明和隐私协议入口的可见性
     */
    private void updatePersonalVisibility() {

        // Only the "OP" and "SaaS" platform models can show the personal statement row; any other
        // value falls through to hiding it.
        String platModel = PreferenceStore.getString("platModel");
        String isSupportPrivacy = PreferenceStore.getString("supportPrivacy");
        // The general entry starts visible on every refresh; only the OP rule below hides it.
        privacyLayout.setVisibility(View.VISIBLE);
        if ("OP".equals(platModel) || "SaaS".equals(platModel)) {
            // Version of the privacy statement held by the gateway manager, compared below against
            // the version the user signed.
            String aCodePrivacyVersion = GatewayInfoManager.getInstance().getPrivacyVersion();
            String localPrivacyVersion = PreferenceStore.getString("sign_privacy_version");

            // (手机版本||本地版本为空) || 本地版本<A域隐私声明 ==>> 不显示
            if (TextUtils.isEmpty(aCodePrivacyVersion) || TextUtils.isEmpty(
                    localPrivacyVersion) || VersionCompareUtil.compare(localPrivacyVersion,
                    aCodePrivacyVersion) < 0) {
                // For example, signed "1.0" against gateway "1.1" compares below zero, so the
                // personal row is hidden and the general privacy row stays visible.
                personalLayout.setVisibility(View.GONE);
                return;
            }

            try {
                // Visible only when supportPrivacy is "1" and the gateway manager reports support;
                // the flag passed is true for "OP" and false for "SaaS".
                personalLayout.setVisibility("1".equals(
                        isSupportPrivacy) && GatewayInfoManager.getInstance().isPrivacySupported("OP".equals(platModel)) ? View.VISIBLE : View.GONE);
            } catch (IOException e) {
                // On an IOException the personal row is hidden, which also keeps the general
                // privacy row visible on OP.
                personalLayout.setVisibility(View.GONE);
                Logger.error(TAG,"IOException");
            }
            // On OP only one of the two entries stays visible.
            if ("OP".equals(platModel) && personalLayout.getVisibility() == View.VISIBLE) {
                privacyLayout.setVisibility(View.GONE);
            }

            // Returning here skips the final statement, which would otherwise hide the personal
            // row again.
            return;
        }
        personalLayout.setVisibility(View.GONE);
    }


}
