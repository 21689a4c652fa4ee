/*
 * Shows a first-run privacy notice. A web view loads a local notice page chosen by the plugin
 * language, and the text line below it links to the privacy statement; on China SaaS builds it
 * also links to the user experience project. The confirm button follows the agree checkbox.
 * Confirming marks the app as guided, initialises the default activity analyzer and the
 * post-agreement setup, then stores the bundled server address through saveIpServer, which opens
 * login once authentication initialisation calls back. Cancel exits the app, and every other
 * login-contract method is an empty stub.
 */
package com.huawei.netopen.module.login.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.netopen.common.DefaultActivityAnalyzer;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.MySettingProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.ExperienceSpan;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.LoginResult;
import com.huawei.netopen.module.login.contract.LogActivityContract;

import java.util.Locale;

import androidx.annotation.NonNull;

public class OnlyRegionChooseActivity extends UIActivity implements LogActivityContract {
    /**
     * Prepended to the build's default area id so both stored area keys hold a dialling-code form:
     * a default of 86 is stored as +86.
     */
    private static final String plusPrefix = "+";

    private CheckBox agreeCheckBox;

    private TextView privacyMessageView;

    private DWebView privacyWebView;

    private Button cancelButton;

    private Button confirmButton;

    private void initData() {
        initDefaultAreaId();
        initPrivacyWebView();
        // The format placeholder is filled with the privacy title, and the link span is later
        // found by searching for that same title text, so the title must appear verbatim in the
        // formatted sentence.
        String privacy = getString(R.string.privacy_statement_v3);
        String readAndAccept = String.format(Locale.ENGLISH, getString(R.string.read_and_accept), privacy);

        String userExperienceTo = getString(R.string.user_experience_service_suffix);
        // This check and the one before the experience span must stay in step: the suffix text is
        // only appended, and so only searchable, on China SaaS builds.
        if (CommonServerIpUtil.isChinaSaas()) {
            String agreeUserExperience = getString(R.string.agree_user_experience_project);
            readAndAccept += String.format(Locale.ENGLISH, agreeUserExperience, userExperienceTo);
        }

        SpannableString privacySpan = new SpannableString(readAndAccept);
        // indexOf finds the first occurrence, so if the template text already contained the title
        // earlier, the link would cover that earlier copy.
        privacySpan.setSpan(new PrivacyStatementSpan(this), readAndAccept.indexOf(privacy),
                readAndAccept.indexOf(privacy) + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (CommonServerIpUtil.isChinaSaas()) {
            privacySpan.setSpan(new ExperienceSpan(this, true), readAndAccept.indexOf(userExperienceTo),
                    readAndAccept.indexOf(userExperienceTo) + userExperienceTo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what routes taps to the ClickableSpan onClick methods; a highlight
        // colour of 0 is fully transparent, so tapping a link draws no background.
        privacyMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyMessageView.setHighlightColor(0);
        privacyMessageView.setText(privacySpan);

        // The checkbox's selected state is flipped on every change alongside its checked state,
        // and confirm is usable only while the box is checked.
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            agreeCheckBox.setSelected(!agreeCheckBox.isSelected());
            confirmButton.setEnabled(isChecked);
        });

        // Consent is recorded and the post-agreement setup runs before the server is saved, so
        // that setup has already happened by the time the login screen opens.
        confirmButton.setOnClickListener(v -> {
            AppSharedPreferences.setBoolean("isGuided", true);
            DefaultActivityAnalyzer.getInstance().init(getApplicationContext());
            BaseApplication.getInstance().initAfterAgree();
            saveIpServer(getString(R.string.SERVERIP));
        });

        // Cancel exits the whole application instead of going back, because the notice must be
        // accepted before anything else can run.
        cancelButton.setOnClickListener(v -> BaseApplication.getInstance().exit());
    }

    private void initViews() {
        // INVISIBLE hides the top-left control but keeps its space, so the title stays in place
        // while no back control is offered.
        findViewById(R.id.iv_top_left).setVisibility(View.INVISIBLE);
        TextView titleTv = findViewById(R.id.iv_top_title);
        titleTv.setText(com.huawei.netopen.module.mysetting.R.string.privacy_summary);

        privacyWebView = findViewById(com.huawei.netopen.module.login.R.id.wv_privacy);
        agreeCheckBox = findViewById(com.huawei.netopen.module.login.R.id.cb_agree_checked);
        privacyMessageView = findViewById(com.huawei.netopen.module.login.R.id.tv_message);
        cancelButton = findViewById(com.huawei.netopen.module.login.R.id.tv_cancle);
        confirmButton = findViewById(com.huawei.netopen.module.login.R.id.tv_confirm);
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.login.R.layout.activity_only_region_choose;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run before initData, because initData reads the view fields that
        // initViews assigns.
        setSwipeBackEnable(false);
        AppSharedPreferences.setString("firstComing", "Y");
        initViews();
        initData();
    }

    /**
     * Runs on every open of this screen and overwrites any earlier area_id and phone_area_id with
     * the build default.
     */
    private void initDefaultAreaId() {
        String areaId = BuildConfigHelper.getDefAreadId();
        AppSharedPreferences.setString("area_id", plusPrefix + areaId);
        AppSharedPreferences.setString("phone_area_id", plusPrefix + areaId);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initPrivacyWebView() {
        String language = PluginLanguageUtil.getPluginLanguageKeyValue();
        Object[] objects = {language};
        WebSettings webSettings = this.privacyWebView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        String url = String.format(Locale.ENGLISH, "file:///android_asset/privacy/html/notify_%s.html?System=android", objects);
        this.privacyWebView.loadUrl(url);
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity, only the context
     * passed in.
     */
    static class PrivacyStatementSpan extends ClickableSpan {
        Context context;

        PrivacyStatementSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(@NonNull View widget) {
            MySettingProvider mySettingModule = ModuleFactory.getMySettingModule();
            this.context.startActivity(new Intent(this.context, mySettingModule.getPrivateStatementClass()));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(this.context.getColor(R.color.text_color_v3));
            ds.setUnderlineText(false);
        }
    }

    /**
     * From here to saveIpServer the contract methods do nothing or return empty values: "", 0,
     * false, an empty char array, or null from getLoginCallBack.
     */
    @Override
    public void clearPsdEditText() {

    }

    @Override
    public String getAreaId() {
        return "";
    }

    @Override
    public void setAreaId(String areaId) {

    }

    @Override
    public void refreshAreaNameInfo() {

    }

    @Override
    public char[] getLoginPwd() {
        return new char[0];
    }

    @Override
    public String getAccountName() {
        return "";
    }

    @Override
    public String getPhoneNum() {
        return "";
    }

    @Override
    public void disableLoginType() {

    }

    @Override
    public void setThirdLogin(boolean isThirdLogin) {

    }

    @Override
    public boolean isThirdLogin() {
        return false;
    }

    @Override
    public boolean getIsGestureLogin() {
        return false;
    }

    @Override
    public void setIsGestureLogin(boolean isGesturelogin) {

    }

    @Override
    public void setTempIpAddress(String ipAddr) {

    }

    @Override
    public String getTempIpAddress() {
        return "";
    }

    @Override
    public void setBlackPrivilege(LoginResult loginResult) {

    }

    @Override
    public String getLoginTypeValue() {
        return "";
    }

    @Override
    public void saveLoginAccount(String userNameAccount) {

    }

    @Override
    public void adjustLoginTypeUi() {

    }

    @Override
    public void callbackLoginTypeCapability() {

    }

    @Override
    public void callbackNceCloudFeature() {

    }

    @Override
    public void setIsLoginReq(boolean isLoginReq) {

    }

    @Override
    public int getLoginTimes() {
        return 0;
    }

    @Override
    public void setLogTimes(int logTimes) {

    }

    @Override
    public Callback<LoginInfo> getLoginCallBack(UIActivity activity) {
        return null;
    }

    @Override
    public boolean isDiff() {
        return false;
    }

    @Override
    public void setIsDiff(boolean isDiff) {

    }

    @Override
    public void queryGestureStatus() {

    }

    @Override
    public void clearFirstGesture() {

    }

    @Override
    public void saveIpServer(String serverIp) {
        if (!AppSharedPreferences.getString("OLD_SERVERIP").equals(serverIp)) {
            BaseApplication.getInstance().setShowTrustDialog(true);
        }
        AppSharedPreferences.setString("isopened", "TRUE");
        AppSharedPreferences.setString("SERVERIP", serverIp);
        AppSharedPreferences.setString("OLD_SERVERIP", serverIp);
        // The login screen opens, and this activity finishes, only when authentication
        // initialisation calls handle.
        LoginUtil.initWithHwAuth(serverIp, new CommonCallbackUtil.CommonCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                IntentUtil.startLoginActivityWithFinish(OnlyRegionChooseActivity.this);
            }
        });
    }
}
