/*
 * Hosts a DWebView that loads the URL from the "url" extra and registers one JS bridge object: the
 * network diagnosis bridge when AppIdUtil.isMaintenance() is true, the network test bridge
 * otherwise. On an SSL error, SslErrorWebViewClient first asks the SDK certificate manager to
 * check the server certificate. If that check throws, the load is cancelled and a panel shows the
 * issuer, subject, validity and SHA-256 fingerprint. The positive button sets certAccepted and
 * reloads the URL, so the next SSL error proceeds. Pages whose URL contains "WiFiSetting" get
 * FLAG_SECURE, and onDestroy clears cached gateway state before destroying the web view.
 */
package com.huawei.netopen.module.plugin.activity;

import android.annotation.SuppressLint;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.plugin.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import unnamed.HexUtils;
import unnamed.JsBridge;
import unnamed.NetworkDiagnosisJsBridge;
import unnamed.NetworkTestJsBridge;

public class JsBridgeWebViewActivity extends WebViewActivity {
    private static final String TAG = "JsBridgeWebViewActivity";

    private DWebView webView;

    private Button negativeButton;

    private Button positiveButton;

    private ImageView closeButton;

    private RelativeLayout certLayout;

    /**
     * Kept after the first load so the positive button can reload the same address once the user
     * accepts the certificate.
     */
    private String url;

    /**
     * May be null; onDestroy compares it with TextUtils.equals, which accepts null, and
     * "TR369_MANAGEMENT" makes it reset the remote MAC and gateway label info.
     */
    private String name;

    /**
     * Set only by the positive button and cleared by the next SSL error that proceeds, so one
     * acceptance covers only the retried load.
     */
    private boolean certAccepted;

    private TextView titleText;

    /**
     * Either the diagnosis or the test bridge, registered with a null namespace.
     */
    private JsBridge jsBridgeApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jsbridge_webview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run first: the listeners below use the button and layout fields it
        // assigns, and would hit null otherwise.
        initViews();
        initListener();
    }

    private void initListener() {
        closeButton.setOnClickListener(v -> finish());

        // Only hides the panel; the cancelled load is not retried.
        negativeButton.setOnClickListener(v -> certLayout.setVisibility(View.GONE));

        positiveButton.setOnClickListener(v -> {
            certLayout.setVisibility(View.GONE);
            // The flag is set before loadUrl so that onReceivedSslError on the retried load sees
            // it and proceeds.
            certAccepted = true;
            webView.loadUrl(url);
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        setSwipeBackEnable(false);
        certLayout = findViewById(R.id.ll_server_certification);
        titleText = findViewById(R.id.tv_left_title);
        titleText.setText(AppSharedPreferences.getString("transportName"));
        closeButton = findViewById(R.id.img_top_right);
        positiveButton = findViewById(R.id.btn_positive);
        negativeButton = findViewById(R.id.btn_negative);

        webView = findViewById(R.id.bridge_webView);
        if (AppIdUtil.isMaintenance()) {
            jsBridgeApi = new NetworkDiagnosisJsBridge(this);
        } else {
            jsBridgeApi = new NetworkTestJsBridge(this);
        }

        // Registered before the loadUrl at the end of this method, so the object is in place when
        // the page's script first runs.
        webView.addJavascriptObject(jsBridgeApi, null);
        // Set before the first load so an SSL error on that load reaches the custom client.
        webView.setWebViewClient(new SslErrorWebViewClient());
        // A missing "url" extra throws NullPointerException here and stops initialisation.
        url = Objects.requireNonNull(getIntent().getStringExtra("url"));
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
        }
        webView.loadUrl(url);
    }

    private static String formatDate(Date date) {
        // Builds a new formatter on each call, giving year-month-day with two-digit month and day
        // in the default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Hashes the certificate's DER encoding with SHA-256 (32 bytes) and formats the digest with
     * HexUtils.toHexString and a ":" argument. It returns "" when the API level is below Q, when
     * there is no X509 certificate or encoding, or when hashing fails; setCertRow then hides the
     * fingerprint row.
     */
    private String getSha256Fingerprint(SslCertificate cert) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            // SslCertificate.getX509Certificate exists only from API 29, so older devices fall
            // through to the empty result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                X509Certificate x509Certificate = cert.getX509Certificate();
                if (x509Certificate == null) {
                    return "";
                }
                byte[] der = x509Certificate.getEncoded();
                if (der == null) {
                    return "";
                }
                md.update(der);
                byte[] digest = md.digest();
                return HexUtils.toHexString(digest, ":");
            }
        } catch (CertificateEncodingException | NoSuchAlgorithmException e) {
            Logger.error(TAG, "failed to get SHA Signature");
        }
        return "";
    }

    /**
     * Fills the four rows of the certificate panel. The "common" row shows the issuer's CN and the
     * subject row the issued-to CN. The validity row reads "start <to> end", where the localized
     * "to" string joins the two formatted dates.
     */
    private void showCertInfo(SslError error) {
        SslCertificate cert = error.getCertificate();

        setCertRow(findViewById(R.id.tv_cert_common), getString(com.huawei.netopen.common.R.string.register_server_common), cert.getIssuedBy().getCName());
        setCertRow(findViewById(R.id.tv_cert_subject), getString(com.huawei.netopen.common.R.string.register_server_subject), cert.getIssuedTo().getCName());
        Date notValidBefore = cert.getValidNotBeforeDate();
        Date notValidAfter = cert.getValidNotAfterDate();
        setCertRow(findViewById(R.id.tv_cert_validity_period), getString(com.huawei.netopen.common.R.string.register_server_expiry_date),
                formatDate(notValidBefore) + " " + getString(com.huawei.netopen.common.R.string.register_server_to) + " " + formatDate(notValidAfter));
        setCertRow(findViewById(R.id.tv_cert_fingerprint), getString(com.huawei.netopen.common.R.string.register_server_sha1), getSha256Fingerprint(cert));
    }

    /**
     * Empty content hides the row; otherwise the row reads "title: content" and is shown again.
     */
    private void setCertRow(TextView textView, String title, String content) {
        if (content.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(String.format("%s: %s", title, content));
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Settles SSL errors by user acceptance or an SDK check, and toggles screenshot protection per
     * visited URL.
     */
    private class SslErrorWebViewClient extends WebViewClient {

        /**
         * Passes a one-element chain with auth type "RSA" to the SDK certificate manager; a
         * CertificateException means false. Below API 29 it is always false, so only the user's
         * acceptance lets the load proceed.
         */
        private boolean isTrusted(SslCertificate cert) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                X509Certificate x509Certificate = cert.getX509Certificate();
                if (x509Certificate == null) {
                    return false;
                }
                try {
                    ModuleFactory.getSDKService().getSSLCertificateManager().checkServerTrusted(new X509Certificate[] {x509Certificate}, "RSA");
                    return true;
                } catch (CertificateException e) {
                    Logger.error(TAG, "untrusted cert");
                }
            }
            return false;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Case-sensitive substring test on each URL added to history, including reloads.
            boolean loadWiFiPage = url.contains("WiFiSetting");
            Window window = getWindow();
            if (window != null) {
                if (loadWiFiPage) {
                    // FLAG_SECURE blocks screenshots and display on non-secure screens while this
                    // page is shown; the else branch lifts it when the user navigates elsewhere.
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // certAccepted is tested first, so after an acceptance the SDK check is skipped by
            // short-circuit.
            if (certAccepted || isTrusted(error.getCertificate())) {
                certAccepted = false;
                handler.proceed();
            } else {
                showCertInfo(error);
                certLayout.setVisibility(View.VISIBLE);
                // Cancelling stops this load; the panel stays up until one of its buttons is
                // pressed.
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false keeps every navigation inside this web view instead of handing it to
            // another app.
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppIdUtil.isLinkHomeAssistant()) {
            // In the home-assistant app the stored "mac" is blanked when the page closes.
            AppSharedPreferences.setString("mac", "");
        }
        if (TextUtils.equals(name, "TR369_MANAGEMENT")) {
            BaseApplication.getInstance().setCurRemoteMac("");
            BaseApplication.getInstance().setGatewayLabelInfo(null);
        }
        MaintainBaseApplication.getInstance().setCacheReady(false);
        // Child views are removed before destroy releases the web view.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void closePage() {
        // Posts finish to the UI thread, whichever thread calls closePage.
        runOnUiThread(this::finish);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returns without calling super, so the default back handling never runs; the page is
            // left by the close button or closePage.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
