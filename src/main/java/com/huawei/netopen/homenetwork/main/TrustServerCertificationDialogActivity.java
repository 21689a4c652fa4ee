/*
 * Bottom-anchored dialog-style screen that shows a server certificate passed in the "trust_cert"
 * extra and lets the user trust or reject it. init sizes the window, fills the message and
 * certificate fields and wires the two buttons. Trusting hands the certificate to the SDK service;
 * rejecting or pressing back clears the certificate-dialog-shown flag on BaseApplication. Both
 * buttons call sendTrustBroadcast with an action string that tells which choice was made, and the
 * overridden finish always plays the action-sheet exit animation.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppManager;
import unnamed.AppModeHelper;
import unnamed.PreferenceStore;
import unnamed.d9;

public class  TrustServerCertificationDialogActivity extends UIActivity {
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_trust_server_cert;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // 调整dialog窗口参数
        Window window = this.getWindow();
        // Zero padding plus full width, wrap-content height and bottom gravity make the window sit
        // flush along the bottom edge like an action sheet.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setNavigationBarColor(Color.TRANSPARENT);
        AppUiHelper.applyWindowStyle(this);
        // 设置“不信任”按钮的点击事件
        findViewById(R.id.btn_negative).setOnClickListener(this::onNegativeClick);

        // 获取传过来的证书信息
        Intent intent = getIntent();
        // Without a certificate init stops here: the trust button gets no listener and the message
        // and certificate fields keep their layout contents, so only the reject button responds.
        HwCertificate certificate = (HwCertificate) intent.getSerializableExtra("trust_cert");
        if (certificate == null) {
            return;
        }

        // 设置“信任”按钮的点击事件
        findViewById(R.id.btn_positive).setOnClickListener(v -> onTrustClick(certificate, v));

        // 根据证书状态（不受信任/无效）显示相应的提示语
        TextView textViewMsg = findViewById(R.id.tv_server_certification_msg);
        // Statuses other than UNTRUSTED and INVALID leave the message text as the layout defines
        // it.
        switch (certificate.getCertificateStatus()) {
            case UNTRUSTED:
                textViewMsg.setText(R.string.register_server_title);
                break;

            case INVALID:
                textViewMsg.setText(R.string.register_server_invalid_title);
                break;

            default:
                break;
        }

        // 显示证书信息
        TextView textViewCommon = findViewById(R.id.tv_cert_common);
        setCertField(textViewCommon, getString(R.string.register_server_common),certificate.getCommonName());

        TextView textViewSubject = findViewById(R.id.tv_cert_subject);
        setCertField(textViewSubject, getString(R.string.register_server_subject),certificate.getSubjectName());

        TextView textViewValidityPeriod = findViewById(R.id.tv_cert_validity_period);
        Date signDate = certificate.getSignDate();
        Date expiryDate = certificate.getExpiryDate();
        // Shows both dates in yyyy-MM-dd form, joined by the localized "to" string with a space on
        // each side.
        setCertField(textViewValidityPeriod, getString(R.string.register_server_expiry_date),
                formatDate(signDate) + " " + getString(R.string.register_server_to) + " " + formatDate(expiryDate));

        TextView textViewSha1 = findViewById(R.id.tv_cert_fingerprint);
        setCertField(textViewSha1, getString(R.string.register_server_sha1),certificate.getFingerPrints());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes all activities and returns to the entry screen, and the default
                // key handling below still runs afterward.
                cancelTrustAndExit();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar)
    {
        // Keeps the caller's colour and darkness but forces the placeholder flag off.
        super.setStatusBar(color, isDark, false);
    }

    @Override
    protected void onResume() {
        // Reapplied on every resume, not only in init, so the window style is set again whenever
        // the screen comes back to the foreground.
        AppUiHelper.applyWindowStyle(this);
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override is made after super.finish so that it applies to this activity's
        // exit.
        applyDialogAnimation();
    }

    private void applyDialogAnimation() {
        super.overridePendingTransition(R.anim.actionsheet_dialog_in,
                R.anim.actionsheet_dialog_out);
    }

    private void cancelTrustAndExit() {
        // Unlike the reject button, this path sends no trust broadcast.
        AppManager.getInstance().finishAllActivities(this);
        NavigationUtil.returnToEntry(this);
        BaseApplication.getInstance().setCertificateDialogShown(false);
    }

    private static String formatDate(Date date) {
        // Uses the device's default locale with the fixed yyyy-MM-dd pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(date);
    }

    private void onNegativeClick(View view)
    {
        BaseApplication.getInstance().setCertificateDialogShown(false);
        sendTrustBroadcast(false);

        // Clears the whole stack and goes back to the entry screen only when the app mode is not 1
        // and the isGuided flag is set; otherwise only this dialog closes.
        if ((AppModeHelper.getInstance().getMode() != 1)
                && PreferenceStore.getBoolean("isGuided")) {
            AppManager.getInstance().finishAllActivities(this);
            NavigationUtil.returnToEntry(this);
        }
        else {
            finish();
        }
    }

    private void onTrustClick(HwCertificate certificate, View v)
    {
        // The SDK is told to trust the certificate before the broadcast goes out, and the gateway
        // info manager is initialized only if it is not initialized yet.
        ModuleFactory.getSDKService().trustServerCertificate(certificate);
        sendTrustBroadcast(true);
        if (!GatewayInfoManager.getInstance().isInitialized()) {
            GatewayInfoManager.getInstance().initialize();
        }
        finish();
    }

    private void sendTrustBroadcast(boolean isTrust)
    {
        Intent intent = new Intent();
        // The action string alone carries the choice; the intent has no extras.
        intent.setAction(isTrust ? "intent.action.trust_server" : "intent.action.untrust_server");
        d9.b(BaseApplication.getInstance()).d(intent);
    }

    private void setCertField(TextView textView, String label, String value)
    {
        // An empty value hides the whole row instead of showing a label with nothing after it;
        // otherwise the row reads "label: value".
        if (value.isEmpty()) {
            textView.setVisibility(View.GONE);
        }
        else {
            textView.setText(label + ": " + value);
        }
    }
}
