/*
 * Shows the details of a server certificate that failed SSL verification, as a bottom sheet, and
 * asks the user whether to trust it. The intent's "trust_cert" extra supplies the certificate,
 * which fills the status heading and the common-name, subject, validity and fingerprint rows. The
 * positive button hands the certificate to the SDK as trusted and broadcasts
 * "intent.action.trust_server". The negative button broadcasts "intent.action.untrust_server" and
 * either logs out to the login page or just closes. The back key always logs out and opens the
 * login page; the negative and back paths also clear the application's show-trust-dialog flag.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.LocalBroadcastHelper;

/**
 * SSL certificate verification result notification page, which prompts the user to trust the server certificate
 */
public class TrustServerCertificationDialogActivity extends UIActivity {
    /**
     Sets the transition animation for closing the page
     */
    private void overrideCloseAnimation() {
        // This runs from finish(), so the closing animation applies to the transition this page's
        // exit starts.
        super.overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    /**
     Log out of the background and switch to the login page
     */
    private void logoutAndRelogin() {
        // Logs out, opens the login page as a single task, then clears the application's
        // show-trust-dialog flag.
        LogoutUtil.getInstance().logOut(this);
        IntentUtil.startLoginActivitySingleTask(this);
        BaseApplication.getInstance().setShowTrustDialog(false);
    }

    /**
     Bind the text of the security certificate
     @param serverCert Server certificate
     */
    private void bindCertificateInfo(HwCertificate serverCert) {
        TextView serverCertText = this.findViewById(R.id.tv_server_certification_msg);
        // Only UNTRUSTED and INVALID replace the heading; any other status keeps the text the
        // layout already has.
        switch (serverCert.getCertificateStatus()) {
            case UNTRUSTED:
                serverCertText.setText(R.string.register_server_title);
                break;
            case INVALID:
                serverCertText.setText(R.string.register_server_invalid_title);
                break;
            default:
        }

        TextView commonText = this.findViewById(R.id.tv_cert_common);
        setInfoText(commonText, getString(R.string.register_server_common), serverCert.getCommonName());

        TextView subjectText = this.findViewById(R.id.tv_cert_subject);
        setInfoText(subjectText, getString(R.string.register_server_subject), serverCert.getSubjectName());

        Date signDate = serverCert.getSignDate();
        Date expiryDate = serverCert.getExpiryDate();
        TextView validityPeriodText = this.findViewById(R.id.tv_cert_validity_period);
        // The validity row reads as the sign date, the localized "to" word, then the expiry date,
        // each formatted by formatDate.
        setInfoText(validityPeriodText, getString(R.string.register_server_expiry_date),
            formatDate(signDate) + " " + getString(R.string.register_server_to) + " " + formatDate(expiryDate));

        TextView fingerPrintsText = this.findViewById(R.id.tv_cert_fingerprint);
        setInfoText(fingerPrintsText, getString(R.string.register_server_sha1), serverCert.getFingerPrints());
    }

    private static String formatDate(Date date) {
        // Uses a year-month-day pattern with the default locale, so the digits follow that locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     Broadcasts whether the server certificate is trusted
     */
    private void broadcastTrustResult(boolean trust) {
        Intent intent = new Intent();
        // The action string picks the trust or untrust action, and LocalBroadcastHelper delivers
        // the broadcast to receivers inside this app.
        intent.setAction(trust ? "intent.action.trust_server" : "intent.action.untrust_server");
        LocalBroadcastHelper.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     Set the information text
     @param textView Text View
     @param nameValue Information Entry
     @param txt Information text
     */
    private void setInfoText(TextView textView, String nameValue, String txt) {
        // An empty value hides the whole row. Otherwise the row reads "name: value".
        if (txt.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(nameValue + ": " + txt);
        }
    }

    /**
     Sets a smaller text size on the button for French
     @param btn Button
     */
    private void adjustButtonTextSize(Button btn) {
        String language = LanguageUtils.getCurrentLocale().getLanguage();
        // For French only, 14 sp is turned into pixels and set in pixel units, giving a 14 sp
        // label that tracks the user's font scale.
        if ("fr".equals(language)) {
            float textSize = 14.0f;
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSize, btn.getResources().getDisplayMetrics()));
        }
    }

    @Override
    public void finish() {
        // The animation override is called right after super.finish() so that it applies to this
        // close.
        super.finish();
        overrideCloseAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trust_server_cert;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The decor padding is removed and the window is made full width, content height and
        // bottom-aligned, so the activity shows as a bottom sheet.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setNavigationBarColor(Color.TRANSPARENT);
        ActivityUtil.hideNavigationBar(this);

        Button onekeyLoginBtn = findViewById(R.id.btn_negative);
        adjustButtonTextSize(onekeyLoginBtn);

        // Rejecting first clears the show flag and broadcasts the untrust action. A logout and the
        // login page follow only when the user state is not 1 and the "isGuided" preference is
        // true; otherwise the page just closes.
        onekeyLoginBtn.setOnClickListener(v -> {
            BaseApplication.getInstance().setShowTrustDialog(false);
            broadcastTrustResult(false);
            // Jump to the login page and log out
            if (LoginUtil.getInstance().getUserState() != 1 && AppSharedPreferences.isBoolean("isGuided")) {
                LogoutUtil.getInstance().logOut(TrustServerCertificationDialogActivity.this);
                IntentUtil.startLoginActivitySingleTask(TrustServerCertificationDialogActivity.this);
            } else {
                finish();
            }
        });
        final HwCertificate cert = (HwCertificate) getIntent().getSerializableExtra("trust_cert");
        // A missing certificate returns before the positive button and the text rows are set up,
        // so only the reject button responds.
        if (cert == null) {
            return;
        }

        Button changeServerBtn = findViewById(R.id.btn_positive);
        changeServerBtn.setOnClickListener(v -> {
            // The SDK marks the certificate as trusted before the trust broadcast goes out. The
            // privacy statement is downloaded only when the application reports it as checked.
            ModuleFactory.getSDKService().trustServerCertificate(cert);
            broadcastTrustResult(true);
            if (BaseApplication.getInstance().isPrivacyStatementChecked()) {
                ModuleFactory.getLoginModule().downloadPrivacyStatement();
            }
            finish();
        });
        bindCertificateInfo(cert);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs logoutAndRelogin and still passes the event to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logoutAndRelogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The navigation bar is hidden again on every resume.
        ActivityUtil.hideNavigationBar(this);
        super.onResume();
    }

    @Override
    protected void setStatusBar(int useThemestatusBarColor, boolean substitute, boolean translate) {
        // The caller's translate argument is replaced with false; the other two arguments pass
        // through unchanged.
        super.setStatusBar(useThemestatusBarColor, substitute, false);
    }
}
