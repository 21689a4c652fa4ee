/*
 * Shows a privacy statement in a WebView, with optional consent controls driven by intent extras.
 * The extras choose which URL loads (personal privacy or the general statement, with its local and
 * area flags), whether the confirm/cancel row and the agreement checkbox appear, and what confirm
 * does. init builds the content before binding listeners because confirmButton is only looked up
 * at the end of setupContent. Confirm either returns RESULT_OK to the caller or passes the
 * agreement to LoginKickHelper.
 */
package com.huawei.netopen.homenetwork.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.LoginKickHelper;

public class PrivateStatementV3Activity extends UIActivity {

    private HwButton confirmButton;

    private CheckBox checkBox;

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.private_statement_v3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppUiHelper.refreshStatusBar(this);
        // The screen cannot be dismissed by a swipe gesture.
        setSwipeBackEnable(false);
        setupContent();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before super so its resources are
        // released with the activity.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        findViewById(R.id.tv_privacy_cancel).setOnClickListener(this::onCancelClicked);

        confirmButton.setOnClickListener(this::onConfirmClicked);
        checkBox.setOnCheckedChangeListener(this::onCheckChanged);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupContent() {
        webView = findViewById(R.id.wv_privacy_statement_content);

        WebSettings webSettings = webView.getSettings();
        // JavaScript and file access are on for the loaded page; content-provider access and
        // geolocation are off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        // 关闭密码保存提醒功能
        webSettings.setSavePassword(false);

        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setGravity(RoleUtil.isNewUi() ? Gravity.START : Gravity.CENTER);

        checkBox = findViewById(R.id.cb_dialog_check);
        // The personal privacy path also changes the checkbox text and does not read
        // isLocalPrivacy or temp_area_type.
        if (getIntent().getBooleanExtra("isShowPersonalPrivacy", false)) {
            titleView.setText(R.string.personal_privacy_statement);
            checkBox.setText(R.string.personal_privacy_check_tips);
            webView.loadUrl(GatewayInfoManager.getInstance().getPersonalPrivacyUrl(this, false));
        } else {
            titleView.setText(R.string.privacy_statement_v3);
            webView.loadUrl(GatewayInfoManager.getInstance().getPrivacyStatementUrl(this,
                    getIntent().getBooleanExtra("isLocalPrivacy", true),
                    getIntent().getBooleanExtra("temp_area_type", false)));
        }

        findViewById(R.id.ll_privacy_confirm_cancel).setVisibility(
                getIntent().getBooleanExtra("isShowBtn", false) ? View.VISIBLE : View.GONE);
        checkBox.setVisibility(getIntent().getBooleanExtra("isShowCheck", false) ? View.VISIBLE : View.GONE);
        confirmButton = findViewById(R.id.tv_privacy_confirm);
    }

    private void onCancelClicked(View v) {
        finish();
    }

    private void onConfirmClicked(View v) {
        // With isSetResult the caller receives RESULT_OK and this screen closes; otherwise
        // LoginKickHelper handles the agreement and this method does not finish the screen.
        if (getIntent().getBooleanExtra("isSetResult", false)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            LoginKickHelper.getInstance().onPrivacyAgreed(this);
        }
    }

    private void onCheckChanged(CompoundButton compoundButton, boolean b) {
        checkBox.setSelected(!checkBox.isSelected());
        // Confirm is enabled only while the checkbox is checked.
        confirmButton.setEnabled(b);
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar is refreshed on every resume as well as in init.
        AppUiHelper.refreshStatusBar(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later extra reads in onConfirmClicked use the newest intent; the content built
        // in init is not rebuilt.
        setIntent(intent);
    }

}
