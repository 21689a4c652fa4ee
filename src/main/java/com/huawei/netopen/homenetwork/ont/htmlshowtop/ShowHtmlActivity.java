/*
 * Hosts a DWebView page whose address comes from the "url" intent extra, with a WebJsApi bridge
 * object attached, and implements the ShowHtmlView callbacks: open a manage screen, set the status
 * bar color, go back and reload. Callbacks that touch views or start activities are posted with
 * runOnUiThread first. Two static fields are shared by every instance. setCurrentUrl shifts the
 * URL history forward when a page opens, onDestroy moves it back, and fixScreenOrientation reads
 * it. initView must call playEnterAnimation before playExitAnimation, because the first assigns
 * webView and the second configures and loads it.
 */
package com.huawei.netopen.homenetwork.ont.htmlshowtop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.utils.ContextUtils;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.homenetwork.common.utils.statusbar.StatusBarUtils;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.module.ont.activity.ApManageActivity;
import com.huawei.netopen.homenetwork.ontmanage.OntManageActivity;
import com.huawei.netopen.homenetwork.sta.StaDetailActivity;

public class ShowHtmlActivity extends UIActivity implements ShowHtmlView {

    /**
     * URL of the most recently opened page. It is static, so it outlives each instance and is read
     * through fixScreenOrientation.
     */
    private static String currentUrl;

    /**
     * URL that was current before the last setCurrentUrl call. onDestroy copies it back into
     * currentUrl.
     */
    private static String previousUrl;

    private DWebView webView;

    private WebJsApi jsApi;

    /**
     * previousUrl is only overwritten when a current URL exists, so the first call leaves it null.
     * Example: open A, then B, gives current B and previous A; destroying B's screen restores
     * current to A.
     */
    private static void setCurrentUrl(String url) {
        if (currentUrl != null) {
            previousUrl = currentUrl;
        }
        currentUrl = url;
    }

    @Override
    public void openManagePageAsync(String mac, String type) {
        // The arguments are passed on in swapped order, as (type, mac).
        this.runOnUiThread(() -> this.openManagePage(type, mac));
    }

    /**
     * ONT opens OntManageActivity without the MAC. AP passes the MAC as "mac". STA passes it as
     * "translate_mac" and starts for a result with request code 49, which onActivityResult does
     * not act on. Any other type does nothing.
     */
    private void openManagePage(String type, String mac) {
        Intent intent;
        switch (type) {
            case "ONT":
                intent = new Intent(this, OntManageActivity.class);
                break;
            case "AP":
                intent = new Intent(this, ApManageActivity.class);
                intent.putExtra("mac", mac);
                break;
            case "STA":
                Intent staIntent = new Intent(this, StaDetailActivity.class);
                staIntent.putExtra("translate_mac", mac);
                startActivityForResult(staIntent, 49);
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void setStatusBarColor(String statusBarColor, boolean isDarkFont) {
        // Strings that fail the check are dropped, so Color.parseColor in applyStatusBar never
        // receives them; it throws on unparseable input.
        if (ColorUtils.isValidColor(statusBarColor)) {
            this.runOnUiThread(() -> this.applyStatusBar(statusBarColor, isDarkFont));
        }
    }

    private void applyStatusBar(String hex, boolean darkFont) {
        StatusBarUtils.setStatusBarColor(this, findViewById(R.id.status_bar), Color.parseColor(hex));
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setDarkStatusIcon(this, darkFont);
    }

    @Override
    public String getStatusBarColorHex() {
        return ColorUtils.toHexColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * Only returns the static currentUrl.
     */
    public static String fixScreenOrientation() {
        return currentUrl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_html;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This order is required: playEnterAnimation assigns webView before playExitAnimation uses
        // it.
        playEnterAnimation();
        playExitAnimation();
    }

    private void playEnterAnimation() {
        webView = findViewById(R.id.dwv_web);
        if (!SystemUtils.isReleaseBuild(this)) {
            DWebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private void playExitAnimation() {
        String url = getIntent().getStringExtra("url");
        // The URL is recorded before the RTL rewrite, so currentUrl holds the untransformed
        // address.
        setCurrentUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                new AlertDialog.Builder(ShowHtmlActivity.this)
                    .setTitle(url.substring(url.lastIndexOf("/") + 1))
                    .setMessage(message)
                    .setPositiveButton("Ok", (dialog, which) -> confirmJsResult(result, dialog, which))
                    .setCancelable(false)
                    .create()
                    .show();
                return true;
            }

            private void confirmJsResult(JsResult result, DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        jsApi = new WebJsApi(this);
        // This call runs after the one in playEnterAnimation, so FLAG_DEBUGGABLE decides the final
        // debugging state.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        if (ContextUtils.isRtlLanguage()) {
            url = ContextUtils.toRtlUrl(url);
        }
        CallbackLogger.info(getLocalClassName(), "mDwvWeb.loadUrl...url:" + url);
        webView.loadUrl(url);
    }

    @Override
    public void goBack() {
        this.runOnUiThread(this::restartApp);
    }

    @Override
    public void reload() {
        // Unlike goBack, this is not posted to the UI thread, and WebView methods must run on that
        // thread.
        webView.reload();
    }

    /**
     * Steps back through the WebView history when possible; otherwise it closes the activity.
     */
    private void restartApp() {
        if (!webView.canGoBack()) {
            finish();
            return;
        }
        webView.goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 100 reloads the page.
        if ((resultCode == RESULT_OK) && (requestCode == 100)) {
            this.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        if (jsApi != null) {
            jsApi.destroy();
        }
        // Restores the URL from before this page opened, so fixScreenOrientation reports the
        // earlier page again.
        if (previousUrl != null) {
            currentUrl = previousUrl;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; default key handling runs only when no history is
        // left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
