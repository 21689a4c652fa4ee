/*
 * Consent screen that must be accepted before the app continues. It first stores the area code
 * with a "+" prefix and loads a language-specific privacy notice from app assets into a web view.
 * Below the notice, a "read and accept" sentence carries a link that opens the full statement.
 * Confirm is enabled only while the checkbox is checked. Confirming marks the app as guided,
 * initialises authentication, saves the server address and authenticates, and the next page starts
 * from the callback. Cancel exits the application, and the back icon and swipe-back are disabled,
 * so the user must pick one of the two.
 */
package com.huawei.netopen.homenetwork.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.R;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.module.mysetting.activity.PrivateStatementV3Activity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Locale;

import unnamed.AppModeHelper;
import unnamed.PreferenceStore;

/**
 * 国家地区选择单独界面
 *
 */
public class OnlyRegionChooseActivity extends UIActivity {
    /**
     * Prepended to the area code before storing, so a code of "44" is saved as "+44".
     */
    private static final String AREA_PREFIX = "+";

    private TextView messageText;

    private CheckBox agreeCheckBox;

    private HwButton cancelButton, confirmButton;

    private DWebView privacyWebView;

    /**
     * Both preference keys receive the same prefixed code.
     */
    private void saveAreaId() {
        String area_id = AreaUtil.getAreaCode();
        PreferenceStore.putString("area_id", AREA_PREFIX + area_id);
        PreferenceStore.putString("phone_area_id", AREA_PREFIX + area_id);
    }

    private void initContent() {
        saveAreaId();
        // Needs privacyWebView, which initViews assigns; init calls initViews before this method.
        loadPrivacyPage();
        String linkText = getString(R.string.privacy_statement_v3);
        String totalText = String.format(Locale.ENGLISH, getString(R.string.read_and_accept), linkText);
        SpannableString linkString = new SpannableString(totalText);
        // indexOf finds the link text inside the formatted sentence, so only that substring is
        // clickable. For example, a link of length 17 found at index 10 spans characters 10 to 27.
        linkString.setSpan(new PrivacyLinkSpan(this), totalText.indexOf(linkText),
                totalText.indexOf(linkText) + linkText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpan receive taps. The transparent highlight stops
        // a coloured background from flashing when the link is pressed.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setHighlightColor(Color.TRANSPARENT);

        messageText.setText(linkString);
        agreeCheckBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onAgreeChanged(buttonView, isChecked));
        confirmButton.setOnClickListener(view -> onConfirm(view));
        cancelButton.setOnClickListener(view -> BaseApplication.getInstance().exit());
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.privacy_policy);
        privacyWebView = findViewById(R.id.wv_privacy);
        agreeCheckBox = findViewById(R.id.cb_agree_checked);
        messageText = findViewById(R.id.tv_message);
        cancelButton = (HwButton) findViewById(R.id.tv_cancle);
        confirmButton = (HwButton) findViewById(R.id.tv_confirm);
    }

    /**
     * Confirm follows isChecked directly. The checkbox's selected state is flipped on every change
     * instead of being set from isChecked.
     */
    private void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
        agreeCheckBox.setSelected(!agreeCheckBox.isSelected());
        confirmButton.setEnabled(isChecked);
    }

    private void onConfirm(View view) {
        PreferenceStore.putBoolean("isGuided", true);
        BaseApplication.getInstance().initWithHwAuth();
        // The server address comes from a string resource, not from user input.
        connectServer(getString(R.string.SERVERIP));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPrivacyPage() {
        String language = PluginLanguageUtil.getPluginLanguageKeyValue();
        // File and content access and geolocation are turned off, and JavaScript is turned on. The
        // page name is built from the plugin language key.
        privacyWebView.getSettings().setAllowFileAccess(false);
        privacyWebView.getSettings().setJavaScriptEnabled(true);
        privacyWebView.getSettings().setAllowContentAccess(false);
        privacyWebView.getSettings().setGeolocationEnabled(false);
        String privacyUrl = String.format(Locale.ENGLISH,
                "file:///android_asset/privacy/html/notify_%s.html?System=android", language);
        privacyWebView.loadUrl(privacyUrl);
    }

    private void connectServer(String serverip) {
        // 保存IP
        if (!PreferenceStore.getString("OLD_SERVERIP").equals(serverip)) {
            BaseApplication.getInstance().setAutoLogin(true);
        }
        PreferenceStore.putString("isopened", "TRUE");
        PreferenceStore.putString("SERVERIP", serverip);
        PreferenceStore.putString("OLD_SERVERIP", serverip);
        // Only the handle callback starts the next page.
        AppModeHelper.authenticate(serverip, new CallbackUtil.ResultCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                NavigationUtil.startNextPage(OnlyRegionChooseActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_region_choose;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Swipe-back is disabled so the page can only be left through confirm or cancel.
        setSwipeBackEnable(false);
        PreferenceStore.putString("firstComing", "Y");
        initViews();
        initContent();
    }

    /**
     * Static nested span holding a context to open the statement screen. It draws the link in the
     * theme text colour without an underline.
     */
    static class PrivacyLinkSpan extends ClickableSpan {
        Context context;

        PrivacyLinkSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(context, PrivateStatementV3Activity.class);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getColor(R.color.text_color_v3));
            ds.setUnderlineText(false);
        }
    }
}
