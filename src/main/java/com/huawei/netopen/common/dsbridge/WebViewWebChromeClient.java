/*
 * Wraps an optional delegate WebChromeClient so a WebView can use it while this class supplies
 * fallback JavaScript dialogs. Almost every callback goes to the delegate when one is set through
 * setChromeClient, and otherwise to the base WebChromeClient. For onJsAlert, onJsConfirm and
 * onJsPrompt, the delegate is asked first; if it returns false, this class builds its own
 * AlertDialog on the context given to the constructor. The dialogsEnabled flag is read when a
 * dialog button is clicked, so it decides whether that click still resolves the JavaScript result.
 */
package com.huawei.netopen.common.dsbridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import unnamed.WebViewCallback;

public class WebViewWebChromeClient extends WebChromeClient {
    private static final int PADDING_DP = 15;
    private static final int PADDING_OFFSET_DP = 5;
    private static final int MARGIN_DP = 16;
    /**
     * Hosts every fallback AlertDialog and EditText, and supplies the display density used to size
     * the prompt field.
     */
    private final Context context;
    /**
     * Optional delegate; while it is null, each callback falls back to the base WebChromeClient.
     */
    private WebChromeClient chromeClient;
    /**
     * Volatile because click listeners read it later, when a button is tapped, not when the dialog
     * is built.
     */
    private volatile boolean dialogsEnabled = true;

    public WebViewWebChromeClient(Context activity) {
        this.context = activity;
    }

    // Forwards the file chooser request when the wrapped client supports it
    @TargetApi(11)
    @WebViewCallback
    public void openFileChooser(ValueCallback callback, String acceptType) {
        // Reads the field once into a local so the instanceof check and the cast use the same
        // object, even if setChromeClient runs in between.
        WebChromeClient client = this.chromeClient;
        if (client instanceof DWebView.FileChooser) {
            ((DWebView.FileChooser) client).openFileChooser(callback, acceptType);
        }
    }

    /**
     * Same forwarding as the two-argument overload, with the capture hint passed through; nothing
     * happens unless the delegate implements DWebView.FileChooser.
     */
    @TargetApi(16)
    @WebViewCallback
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        WebChromeClient client = this.chromeClient;
        if (client instanceof DWebView.FileChooser) {
            ((DWebView.FileChooser) client).openFileChooser(callback, acceptType, capture);
        }
    }

    /**
     * Also affects dialogs already on screen, because their listeners check the flag at click
     * time.
     */
    public void setDialogsEnabled(boolean enabled) {
        this.dialogsEnabled = enabled;
    }

    /**
     * Can be replaced or set to null at any time; the next callback uses whatever is stored then.
     */
    public void setChromeClient(WebChromeClient client) {
        this.chromeClient = client;
    }

    /**
     * Getters and callbacks below follow one pattern: delegate if set, otherwise base
     * WebChromeClient.
     */
    public Bitmap getDefaultVideoPoster() {
        if (this.chromeClient == null) {
            return super.getDefaultVideoPoster();
        } else {
            return this.chromeClient.getDefaultVideoPoster();
        }
    }

    public View getVideoLoadingProgressView() {
        if (this.chromeClient == null) {
            return super.getVideoLoadingProgressView();
        } else {
            return this.chromeClient.getVideoLoadingProgressView();
        }
    }

    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (this.chromeClient != null) {
            this.chromeClient.getVisitedHistory(callback);
        } else {
            super.getVisitedHistory(callback);
        }

    }

    public void onCloseWindow(WebView window) {
        if (this.chromeClient != null) {
            this.chromeClient.onCloseWindow(window);
        } else {
            super.onCloseWindow(window);
        }

    }

    /**
     * Returns the delegate's answer about whether the message was handled, or the base result when
     * there is no delegate.
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return this.chromeClient != null ? this.chromeClient.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }

    /**
     * A true result means the caller takes charge of resultMsg for the new window; the answer
     * comes from the delegate or the base class.
     */
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return this.chromeClient != null ? this.chromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg) : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (this.chromeClient != null) {
            this.chromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }

    }

    public void onGeolocationPermissionsHidePrompt() {
        if (this.chromeClient != null) {
            this.chromeClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }

    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (this.chromeClient != null) {
            this.chromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

    }

    public void onHideCustomView() {
        if (this.chromeClient == null) {
            super.onHideCustomView();
        } else {
            this.chromeClient.onHideCustomView();
        }
    }

    /**
     * Always returns true, so the WebView never shows its own alert; if the delegate returns true,
     * the delegate is in charge of resolving the result.
     */
    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
        if (!this.dialogsEnabled) {
            result.confirm();
        }

        if (this.chromeClient != null && this.chromeClient.onJsAlert(view, url, message, result)) {
            return true;
        }
        // setCancelable(false) blocks the back key, so the OK button is the only way out; it
        // dismisses the dialog and confirms the result only if dialogs are still enabled at that
        // moment.
        new AlertDialog.Builder(this.context).setMessage(message).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            if (WebViewWebChromeClient.this.dialogsEnabled) {
                result.confirm();
            }

        }).setCancelable(false).create().show();
        return true;
    }

    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return this.chromeClient != null ? this.chromeClient.onJsBeforeUnload(view, url, message, result) : super.onJsBeforeUnload(view, url, message, result);
    }

    /**
     * Same flow as onJsAlert, but with OK and Cancel buttons sharing one listener that maps the
     * clicked button to confirm or cancel.
     */
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if (!this.dialogsEnabled) {
            result.confirm();
        }

        if (this.chromeClient != null && this.chromeClient.onJsConfirm(view, url, message, result)) {
            return true;
        }
        DialogInterface.OnClickListener listener = (dialog, id) -> {
            if (WebViewWebChromeClient.this.dialogsEnabled) {
                // -1 is DialogInterface.BUTTON_POSITIVE (OK); any other button, here only Cancel,
                // cancels the result.
                if (id == -1) {
                    result.confirm();
                } else {
                    result.cancel();
                }
            }

        };
        new AlertDialog.Builder(this.context).setMessage(message).setCancelable(false)
                .setNegativeButton(android.R.string.cancel, listener).setPositiveButton(android.R.string.ok, listener)
                .show();
        return true;
    }

    /**
     * Same delegate-first flow as onJsConfirm; the fallback shows the prompt message as the dialog
     * title above an editable field.
     */
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        if (!this.dialogsEnabled) {
            result.confirm();
        }

        if (this.chromeClient != null && this.chromeClient.onJsPrompt(view, url, message, defaultValue, result)) {
            return true;
        } else {
            // Prefills defaultValue and puts the cursor at its end, so "abc" gives selection index
            // 3; a null default leaves the field empty.
            EditText editText = new EditText(this.context);
            if (defaultValue != null) {
                editText.setText(defaultValue);
                editText.setSelection(defaultValue.length());
            }

            // Converts the dp literals below to pixels.
            float density = this.context.getResources().getDisplayMetrics().density;
            DialogInterface.OnClickListener listener = (dialog, id) -> {
                if (WebViewWebChromeClient.this.dialogsEnabled) {
                    if (id == -1) {
                        // OK passes back the text as it is at click time, which may differ from
                        // the default.
                        result.confirm(editText.getText().toString());
                    } else {
                        result.cancel();
                    }
                }

            };
            new AlertDialog.Builder(this.context).setTitle(message).setView(editText).setNegativeButton(android.R.string.cancel, listener)
                    .setCancelable(false).setPositiveButton(android.R.string.ok, listener).show();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; gravity 1 is
            // CENTER_HORIZONTAL. At density 2.0 each side margin is (int)(16 × 2.0) = 32 px.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
            lp.setMargins((int)(16.0F * density), 0, (int)(16.0F * density), 0);
            lp.gravity = 1;
            editText.setLayoutParams(lp);
            // At density 2.0, padding is 30 px on top, right and bottom, and the left is 30 −
            // (int)(5 × 2.0) = 20 px.
            int padding = (int)(15.0F * density);
            editText.setPadding(padding - (int)(5.0F * density), padding, padding, padding);
            return true;
        }
    }

    /**
     * The return value comes from the delegate if set, otherwise from the base class.
     */
    public boolean onJsTimeout() {
        return this.chromeClient != null ? this.chromeClient.onJsTimeout() : super.onJsTimeout();
    }

    /**
     * Camera and microphone style requests go to the delegate; without one, the base class handles
     * them.
     */
    @TargetApi(21)
    public void onPermissionRequest(PermissionRequest request) {
        if (this.chromeClient != null) {
            this.chromeClient.onPermissionRequest(request);
        } else {
            super.onPermissionRequest(request);
        }

    }

    @TargetApi(21)
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (this.chromeClient != null) {
            this.chromeClient.onPermissionRequestCanceled(request);
        } else {
            super.onPermissionRequestCanceled(request);
        }

    }

    public void onProgressChanged(WebView view, int newProgress) {
        if (this.chromeClient != null) {
            this.chromeClient.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }

    }

    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (this.chromeClient != null) {
            this.chromeClient.onReceivedIcon(view, icon);
        } else {
            super.onReceivedIcon(view, icon);
        }

    }

    public void onReceivedTitle(WebView view, String title) {
        if (this.chromeClient != null) {
            this.chromeClient.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }

    }

    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (this.chromeClient != null) {
            this.chromeClient.onReceivedTouchIconUrl(view, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

    }

    public void onRequestFocus(WebView view) {
        if (this.chromeClient != null) {
            this.chromeClient.onRequestFocus(view);
        } else {
            super.onRequestFocus(view);
        }

    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (this.chromeClient != null) {
            this.chromeClient.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }

    }

    /**
     * Returning true means the chooser will answer through filePathCallback; that value comes from
     * the delegate when one is set, otherwise from the base class.
     */
    @TargetApi(21)
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return this.chromeClient != null ? this.chromeClient.onShowFileChooser(view, filePathCallback, fileChooserParams) : super.onShowFileChooser(view, filePathCallback, fileChooserParams);
    }
}
