/*
 * Shows the gateway's web page in a WebView and makes the user accept the server certificate
 * before any TLS error is let through. The URL is built from the DHCP gateway address as https
 * plus the /CU.html path. On each certificate error the certificate details are shown in a panel
 * and the load is cancelled; accepting records that certificate's key and reloads, so a later
 * error with the same key proceeds. A refused connection falls back to http, and a non-200
 * response for the page path retries the bare host. For the WeFttr assistant app id, the activity
 * also sends a public address to the gateway, then triggers platform registration, and reveals the
 * skip control when either step ends.
 */
package com.huawei.netopen.module.tools.activity;

import android.annotation.SuppressLint;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetPublicIpAddrParam;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetPublicIpAddrResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.TriggerRegisterPlatformResult;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.util.WiFiControl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.HexUtils;
import unnamed.UrlParams;

public class WebClientActivity extends UIActivity implements View.OnClickListener {
    /**
     * Only this status counts as success in onReceivedHttpError; any other status for the page
     * path starts the bare-host retry.
     */
    private static final int HTTP_STATUS_OK = 200;

    /**
     * Same value as WebViewClient.ERROR_CONNECT; the http fallback runs only when it is paired
     * with the refused-connection description.
     */
    private static final int ERROR_CONNECT = -6;

    /**
     * Appended to the gateway host for the first load, and stripped off again when that page
     * answers with a non-200 status.
     */
    private static final String CU_PAGE_PATH = "/CU.html";

    private final static String TAG = WebClientActivity.class.getName();

    private WebView webView;

    private Button btnPositive;

    private Button btnNegative;

    private RelativeLayout serverCertLayout;

    private RelativeLayout webViewLayout;

    /**
     * Set once in initView; it is reused for the reload after the user accepts and as the base for
     * the http fallback.
     */
    private String gatewayUrl;

    /**
     * Becomes true only through the positive button and is never reset, so it only gates the first
     * acceptance; the key comparison decides later errors.
     */
    private boolean sslAccepted;

    /**
     * Key of the certificate most recently shown in the panel; copied to acceptedCertKey when the
     * user accepts.
     */
    private String pendingCertKey;

    /**
     * Stays null until the user accepts, so no certificate can proceed before then.
     */
    private String acceptedCertKey;

    private TextView skipButton;

    /**
     * The domain is the stored home public address, or SERVERIP when that is empty. Success chains
     * into triggerRegisterPlatform with the same stored mac; failure only reveals the skip
     * control.
     */
    private void setPublicIpAddressForGateway() {
        final SetPublicIpAddrParam setPublicIpAddrParam = new SetPublicIpAddrParam();
        final String HomePublicIpAddr = AppSharedPreferences.getString("home_public_ip_addr");
        final String serverIp = AppSharedPreferences.getString("SERVERIP");
        setPublicIpAddrParam.setDomain(TextUtils.isEmpty(HomePublicIpAddr) ? serverIp : HomePublicIpAddr);
        setPublicIpAddrParam.setModifyPreconfig(1);
        final String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getMaintenanceSDKService()
                .setPublicIpAddr(mac, setPublicIpAddrParam, new Callback<SetPublicIpAddrResult>() {
                    @Override
                    public void handle(SetPublicIpAddrResult result) {
                        Logger.info(TAG, "setPublicIpAddressForGateway success!");
                        triggerRegisterPlatform(mac);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "setPublicIpAddressForGateway is exception: %s", e.toString());
                        skipButton.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_web_client;
    }

    @Override
    protected void setStatusBar(int backgroundColorId, boolean lightStatusBar, boolean lightNavBar) {
        // Ignores its arguments: the bar is always white with light status and navigation bars.
        super.setStatusBar(com.huawei.netopen.common.R.color.white, true, true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.business_login_gateway_title);

        skipButton = findViewById(R.id.btn_skip);
        // Hidden for the WeFttr assistant because that flow reveals it only after the registration
        // calls end.
        skipButton.setVisibility(AppIdUtil.isWeFttrAssistant() ? View.GONE : View.VISIBLE);

        findViewById(R.id.iv_top_left).setOnClickListener(view -> finish());
        webView = findViewById(R.id.wv_display);
        btnPositive = findViewById(R.id.btn_positive);
        btnNegative = findViewById(R.id.btn_negative);
        serverCertLayout = findViewById(R.id.ll_server_certification);
        webViewLayout = findViewById(R.id.rl_web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebChromeClient(new WebChromeClient());
        WebViewClient webViewClient = new CertWebViewClient();
        webView.setWebViewClient(webViewClient);
        int gatewayAddress = WiFiControl.getInstance(this).getDhcpInfo().gateway;
        String url = "https://" + IpUtils.intToIp(gatewayAddress) + CU_PAGE_PATH;
        gatewayUrl = UrlParams.normalizePath(url);
        webView.loadUrl(gatewayUrl);
    }

    private void setListener() {
        skipButton.setOnClickListener(this);
        // Declining only hides the panel; the load stays cancelled and nothing is recorded.
        btnNegative.setOnClickListener(v -> serverCertLayout.setVisibility(View.GONE));
        btnPositive.setOnClickListener(v -> {
            serverCertLayout.setVisibility(View.GONE);
            sslAccepted = true;
            // The key is stored before the reload, so the SSL error raised by that reload compares
            // equal and proceeds.
            acceptedCertKey = pendingCertKey;
            webView.loadUrl(gatewayUrl);
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be looked up before setListener attaches handlers to them.
        initView();
        setListener();
        if (AppIdUtil.isWeFttrAssistant()) {
            setPublicIpAddressForGateway();
        }
    }

    @Override
    public void onClick(View view) {
        boolean isLinkHomeAssistantAndWifiSetting =
                AppIdUtil.isLinkHomeAssistant() && AppSharedPreferences.isBoolean("common", "wifiSetting");
        Class<?> targetClass = isLinkHomeAssistantAndWifiSetting ?
                WifiSettingActivity.class :
                DiscoverDeviceActivity.class;
        IntentUtil.goActivity(this, targetClass);
    }

    /**
     * A new formatter is made on each call, using the default locale and the yyyy-MM-dd pattern.
     */
    private static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Only on API 29 and later, where getX509Certificate exists, the DER encoding is hashed with
     * SHA-256 and written as hex pairs joined by colons. On older APIs, on a missing encoding, or
     * on an exception, it returns an empty string.
     */
    private String getCertificateSha256(SslCertificate cert) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Certificate x509Cert = cert.getX509Certificate();
                if (x509Cert != null) {
                    byte[] der = x509Cert.getEncoded();
                    if (der != null) {
                        md.update(der);
                        return HexUtils.toHexString(md.digest(), ":");
                    }
                }
            }
            return "";
        } catch (CertificateEncodingException | NoSuchAlgorithmException e) {
            Logger.error(TAG, "failed to get SHA Signature");
            return "";
        }
    }

    /**
     * Prefers the SHA-256 fingerprint and falls back to the certificate's toString when no
     * fingerprint is available; a null certificate gives an empty key, which onReceivedSslError
     * never lets through.
     */
    private String getCertificateKey(SslCertificate cert) {
        if (cert == null) {
            return "";
        }
        String fingerprint = getCertificateSha256(cert);
        return fingerprint.isEmpty() ? cert.toString() : fingerprint;
    }

    /**
     * Both outcomes reveal the skip control. A result without success and an exception both show
     * the request-failed toast, so the user can still go on.
     */
    private void triggerRegisterPlatform(String mac) {
        ModuleFactory.getMaintenanceSDKService().triggerRegisterPlatform(mac, new Callback<TriggerRegisterPlatformResult>() {
            @Override
            public void handle(TriggerRegisterPlatformResult result) {
                if (result.isSuccess()) {
                    Logger.info(TAG, "LOCAL_TRIGGER_REGISTER_PLATFORM SUCCESS");
                } else {
                    Logger.error(TAG, "LOCAL_TRIGGER_REGISTER_PLATFORM FAILED");
                    ToastUtil.show(WebClientActivity.this,
                            getString(com.huawei.netopen.common.R.string.request_failed));
                }
                skipButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "LOCAL_TRIGGER_REGISTER_PLATFORM FAILED %s", e.toString());
                ToastUtil.show(WebClientActivity.this,
                        getString(com.huawei.netopen.common.R.string.request_failed));
                skipButton.setVisibility(View.VISIBLE);
            }
        });
    }
    private class CertWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reveals the page area that onReceivedSslError hides; it runs after each finished
            // load, including cancelled ones.
            webViewLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (error.getErrorCode() == ERROR_CONNECT
                    && "net::ERR_CONNECTION_REFUSED".equals(error.getDescription())) {
                webView.loadUrl(gatewayUrl.replaceFirst("https", "http"));
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                WebResourceResponse errorResponse) {
            String requestUrl = request.getUrl().toString();
            if (errorResponse.getStatusCode() != HTTP_STATUS_OK && requestUrl.endsWith(CU_PAGE_PATH)) {
                view.loadUrl(requestUrl.substring(0, requestUrl.length() - CU_PAGE_PATH.length()));
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            showCertificateInfo(error);
            String certKey = getCertificateKey(error.getCertificate());
            if (!sslAccepted || certKey.isEmpty() || !certKey.equals(acceptedCertKey)) {
                pendingCertKey = certKey;
                serverCertLayout.setVisibility(View.VISIBLE);
                webViewLayout.setVisibility(View.GONE);
                handler.cancel();
            } else {
                handler.proceed();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every navigation is loaded directly into this WebView before the default decision is
            // returned.
            view.loadUrl(String.valueOf(request.getUrl()));
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Fills four rows: issuer common name, subject common name, validity range and SHA-256
     * fingerprint. The fingerprint is empty below API 29, so its row is hidden there.
     */
    private void showCertificateInfo(SslError error) {
        SslCertificate cert = error.getCertificate();

        TextView tvCertCommon = findViewById(R.id.tv_cert_common);
        String cert_common = getString(com.huawei.netopen.common.R.string.register_server_common);
        String cc = cert.getIssuedBy().getCName();
        setCertInfoText(tvCertCommon, cert_common, cc);

        TextView tvCertSubject = findViewById(R.id.tv_cert_subject);
        String cert_subject = getString(com.huawei.netopen.common.R.string.register_server_subject);
        String cs = cert.getIssuedTo().getCName();
        setCertInfoText(tvCertSubject, cert_subject, cs);

        TextView tvCertValidityPeriod = findViewById(R.id.tv_cert_validity_period);
        Date validFrom = cert.getValidNotBeforeDate();
        Date validTo = cert.getValidNotAfterDate();
        String issueDate = formatDate(validFrom);
        String expirationDate = formatDate(validTo);
        String cert_validity_period = getString(com.huawei.netopen.common.R.string.register_server_expiry_date);
        String to = getString(com.huawei.netopen.common.R.string.register_server_to);
        // Both ends use formatDate, joined by the localized "to" word with single spaces.
        String cvp = issueDate + " " + to + " " + expirationDate;
        setCertInfoText(tvCertValidityPeriod, cert_validity_period, cvp);
        TextView tvCertFingerprint = findViewById(R.id.tv_cert_fingerprint);
        String cert_fingerprint = getString(com.huawei.netopen.common.R.string.register_server_sha1);
        String sha256sig = getCertificateSha256(cert);
        setCertInfoText(tvCertFingerprint, cert_fingerprint, sha256sig);
    }

    /**
     * An empty value hides the row rather than showing a bare label; otherwise the text is
     * "prefix: info", for example "Subject: gw".
     */
    private void setCertInfoText(TextView tvCert, String prefix, String info) {
        if (info.isEmpty()) {
            tvCert.setVisibility(View.GONE);
            return;
        }
        String text = String.format("%s: %s", prefix, info);
        tvCert.setText(text);
        tvCert.setVisibility(View.VISIBLE);
    }
}
