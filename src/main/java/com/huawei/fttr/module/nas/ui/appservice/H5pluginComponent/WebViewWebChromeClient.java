package com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the storage's web views: the JavaScript alert, confirm and prompt dialogs of a
 * page are blocked (answered as cancelled) until the page asks the bridge to stop blocking them.
 */
public class WebViewWebChromeClient extends WebChromeClient {
    private boolean dialogBlockDisabled;

    public void setDialogBlockDisabled(boolean disabled) {
        dialogBlockDisabled = disabled;
    }

    public boolean isDialogBlockDisabled() {
        return dialogBlockDisabled;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (dialogBlockDisabled) {
            return super.onJsAlert(view, url, message, result);
        }
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (dialogBlockDisabled) {
            return super.onJsConfirm(view, url, message, result);
        }
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (dialogBlockDisabled) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.cancel();
        return true;
    }
}
