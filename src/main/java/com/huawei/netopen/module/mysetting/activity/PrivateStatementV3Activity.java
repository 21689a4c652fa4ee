/*
 * Shows a privacy statement in a WebView and lets the user agree to it or leave. init builds the
 * views before the listeners because the agree button is looked up only at the end of initView,
 * and initListener uses it. Intent extras decide which statement URL loads, whether the
 * confirm/cancel bar and the agreement checkbox appear, and whether agreeing returns RESULT_OK to
 * the caller or goes to OntConnectStatusService. A link tapped inside the page never loads in the
 * WebView: a suffix table and a few special cases open in-app screens, and any other URL goes out
 * as an ACTION_VIEW intent.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.StorageProvider;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.ExperienceSpan;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.mysetting.dataservice.OntConnectStatusService;
import com.huawei.netopen.support.ModuleManager;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class PrivateStatementV3Activity extends UIActivity {
    /**
     * Public intent extra key, read as a boolean that defaults to false and passed to
     * getPrivatePrivacyPath only in the last URL branch of initView.
     */
    public static final String TEMP_AREA_TYPE = "temp_area_type";
    private static final String THIRD_PARTY_SDK = "thirdpartysdk";
    private static final String NOTIFY = "notify";
    private static final String PERSONAL_INFO = "personalInfoCollection";
    private static final String FAMILY_CARE_AGREEMENT = "familyCareAgreement";
    private static final String LINKHOME_HEBEI_BABY_PRIVACY = "linkhome_hebei_baby_privacy";
    private static final String MOTION_DETECTION_AGREEMENT = "motionDetectionAgreement";
    private static final String STORE_GUARD_AGREEMENT = "storeGuardAgreement";
    /**
     * Maps a URL suffix to the screen opened when a tapped link ends with it. LinkedHashMap keeps
     * the order of the static block, so the first matching suffix wins. STORE_GUARD_AGREEMENT is
     * not in the table because its target class is fetched from the settings module at tap time.
     */
    private static final Map<String, Class<? extends Activity>> URL_ROUTE_MAP = new LinkedHashMap<>();

    static {
        //第三方SDK列表查看页
        URL_ROUTE_MAP.put(THIRD_PARTY_SDK, ThirdpartySdkListActivity.class);
        URL_ROUTE_MAP.put(NOTIFY, PrivacyNotifyActivity.class);
        //个人信息收集清单页
        URL_ROUTE_MAP.put(PERSONAL_INFO, PersonalInfoCollectionListActivity.class);
        URL_ROUTE_MAP.put(FAMILY_CARE_AGREEMENT, FamilyCareServiceAgreementActivity.class);
        URL_ROUTE_MAP.put(LINKHOME_HEBEI_BABY_PRIVACY, LinkhomeHebeiBabyPrivacyActivity.class);
        //动态检测协议
        URL_ROUTE_MAP.put(MOTION_DETECTION_AGREEMENT, MotionDetectionAgreementActivity.class);
    }

    /**
     * Destroyed in onDestroy, so it must not be used after that.
     */
    private WebView mPrivacyStatement;

    /**
     * 同意隐私声明
     */
    private Button mAgreeBtn;

    /**
     * Its checked state is the only thing that enables the agree button.
     */
    private CheckBox mCheckBox;

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        WebSettings settings = this.mPrivacyStatement.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        settings.setSavePassword(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    private void initListener() {
        // Cancel in the confirm bar closes the screen without setting any result.
        findViewById(com.huawei.netopen.module.mysetting.R.id.tv_privacy_cancel).setOnClickListener(v -> {
            finish();
        });

        // With isSetResult true the caller gets RESULT_OK and the screen closes. Otherwise the
        // agreement is handed to OntConnectStatusService with this activity, and the screen does
        // not finish itself here.
        mAgreeBtn.setOnClickListener(v -> {
            if (getIntent().getBooleanExtra("isSetResult", false)) {
                setResult(RESULT_OK);
                finish();
            } else {
                OntConnectStatusService.getInstance().agreePrivacyStatement(this);
            }
        });

        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The selected flag is toggled on every change rather than set from isChecked, while
            // the agree button follows isChecked directly.
            mCheckBox.setSelected(!mCheckBox.isSelected());
            mAgreeBtn.setEnabled(isChecked);
        });
    }

    private void initView() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> {
            finish();
        });

        // The client and the settings are set before any loadUrl below, so the first page already
        // uses them.
        mPrivacyStatement = this.findViewById(com.huawei.netopen.module.mysetting.R.id.wv_privacy_statement_content);
        setupWebViewClient();
        configureWebSettings();
        ((TextView) this.findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.common.R.string.privacy_statement_v3);
        mCheckBox = this.findViewById(com.huawei.netopen.module.mysetting.R.id.cb_dialog_check);
        // URL choice runs in order. isShowPersonalPrivacy comes first. Next is a non-blank
        // loadPrivacyUrl resource when the build config allows it. Otherwise the login module
        // builds the path from isLocalPrivacy (default true) and TEMP_AREA_TYPE (default false).
        if (getIntent().getBooleanExtra("isShowPersonalPrivacy", false)) {
            mPrivacyStatement.loadUrl(ModuleFactory.getLoginModule().getPrivatePrivacyPath(this, false));
        } else if (BuildConfigHelper.isLoadPrivacyUrl()
                && !StringUtils.isBlank(getString(com.huawei.netopen.module.mysetting.R.string.loadPrivacyUrl))) {
            mPrivacyStatement.loadUrl(getString(com.huawei.netopen.module.mysetting.R.string.loadPrivacyUrl));
        } else {
            mPrivacyStatement.loadUrl(ModuleFactory.getLoginModule().
                    getPrivatePrivacyPath(this, getIntent().getBooleanExtra("isLocalPrivacy", true),
                            getIntent().getBooleanExtra(TEMP_AREA_TYPE, false)));
        }
        // The confirm/cancel bar is shown only when isShowBtn is true.
        findViewById(com.huawei.netopen.module.mysetting.R.id.ll_privacy_confirm_cancel)
                .setVisibility(getIntent().getBooleanExtra("isShowBtn", false) ? View.VISIBLE : View.GONE);

        String linkText = this.getString(com.huawei.netopen.common.R.string.user_experience_service_suffix);
        TextView textView = this.findViewById(com.huawei.netopen.module.mysetting.R.id.tv_agree_with_privacy);
        String text = textView.getText().toString();
        // On China SaaS the formatted experience-project sentence is appended, and the range
        // starting at the first occurrence of linkText, linkText.length() characters long, becomes
        // an ExperienceSpan. LinkMovementMethod makes that span respond to taps, and the
        // transparent highlight hides the press color.
        boolean isChinaSaas = CommonServerIpUtil.isChinaSaas();
        if (isChinaSaas) {
            text += String.format(Locale.ENGLISH,
                    this.getString(com.huawei.netopen.common.R.string.agree_user_experience_project), linkText);
        }
        SpannableString ss = new SpannableString(text);
        if (isChinaSaas) {
            ss.setSpan(new ExperienceSpan(this, true), text.indexOf(linkText), text.indexOf(linkText) + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(ss);

        // The agreement label and the checkbox share one visibility, taken from isShowCheck, which
        // defaults to hidden.
        boolean showCheck = getIntent().getBooleanExtra("isShowCheck", false);
        int showCheckVisibility = showCheck ? View.VISIBLE : View.GONE;
        textView.setVisibility(showCheckVisibility);
        mCheckBox.setVisibility(showCheckVisibility);
        // The button stays null until this last line of initView runs, which is why init calls
        // initListener afterwards.
        mAgreeBtn = this.findViewById(com.huawei.netopen.module.mysetting.R.id.tv_privacy_confirm);
    }

    private void setupWebViewClient() {
        mPrivacyStatement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Checks run in this order: the suffix table, then the store-guard agreement, then
                // the NAS personal data list when the storage provider exists. For example, a URL
                // ending in "notify" opens PrivacyNotifyActivity. An empty URL, or one matching
                // none of these, falls through to ACTION_VIEW. Every path returns true, so the
                // WebView itself never navigates.
                String url = request.getUrl().toString();
                if (!StringUtils.isEmpty(url)) {
                    for (Map.Entry<String, Class<? extends Activity>> entry : URL_ROUTE_MAP.entrySet()) {
                        if (url.endsWith(entry.getKey())) {
                            startActivity(new Intent(PrivateStatementV3Activity.this, entry.getValue()));
                            return true;
                        }

                    }
                    if (url.endsWith(STORE_GUARD_AGREEMENT)) {
                        startActivity(new Intent(PrivateStatementV3Activity.this, ModuleFactory.getMySettingModule().getStoreGuardServiceAgreementActivity()));
                        return true;
                    }
                    // The provider is looked up for every URL that passed the earlier checks. If
                    // it is null, the storage branch is skipped and the URL goes to ACTION_VIEW.
                    StorageProvider storageProvider = (StorageProvider) ModuleManager.getInstance().getProvider(ModuleName.STORAGE.getModuleName());
                    if (url.endsWith("familyStoragePersonalDataList") && storageProvider != null) {
                        storageProvider.jumpNasPersonalDataListActivity(PrivateStatementV3Activity.this);
                        return true;
                    }
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.mysetting.R.layout.private_statement_v3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The navigation bar is hidden and swipe-back is turned off before the views are built.
        ActivityUtil.hideNavigationBar(this);
        setSwipeBackEnable(false);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView is destroyed before the base class's onDestroy
        // runs.
        this.mPrivacyStatement.removeAllViews();
        this.mPrivacyStatement.destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls, such as the isSetResult check in the agree listener, then see the
        // new intent's extras.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hiding the navigation bar is repeated on every resume, not only in init.
        ActivityUtil.hideNavigationBar(this);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isLightStatusBar, boolean isLightNavBar) {
        // The passed color is ignored in favor of bg_activity_gray, while both light flags pass
        // through unchanged.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, isLightStatusBar, isLightNavBar);
    }
}
