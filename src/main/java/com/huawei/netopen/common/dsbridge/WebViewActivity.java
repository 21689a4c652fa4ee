package com.huawei.netopen.common.dsbridge;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * Activity combination WebView implementation of the {@link IWebView} interface,
 * JS can indirectly interact with the activity through this interface,
 * including opening Windows, changing the display style, controlling screen turning, etc
 * The implementation class can interact with this interface as needed
 */
public abstract class WebViewActivity extends UIActivity implements IWebView {
    private static final String TAG = WebViewActivity.class.getSimpleName();

    // Status bar background color
    private String barBackgroundColor;

    @Override
    public Resources getResources() {
        return LanguageUtils.getResources(super.getResources(), true, this);
    }

    /**
     * JS rotates the screen,
     */
    @Override
    public void rotateScreen(String orientation) {
        // Posted to the UI thread so that orientation, window flags and views are changed there,
        // whatever thread the bridge calls from.
        runOnUiThread(() -> {
            // Only the exact string "horizontal" selects landscape with fullscreen; null, empty or
            // any other value gives portrait with the fullscreen flag cleared.
            if (TextUtils.equals(orientation, "horizontal")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            View statusBar = findViewById(R.id.status_bar);
            // Layouts without a status_bar view still get the orientation and fullscreen change;
            // only the bar handling is skipped.
            if (statusBar == null) {
                return;
            }
            if (TextUtils.equals(orientation, "horizontal")) {
                statusBar.setVisibility(View.GONE);
            } else {
                statusBar.setVisibility(View.VISIBLE);
                // Uses the colour stored by the last setBarStyle call, or R.color.bg_gray when
                // none was set, it was empty, or Color.parseColor cannot parse it.
                String colorText = barBackgroundColor;
                int barColor = R.color.bg_gray;
                if (!TextUtils.isEmpty(colorText)) {
                    try {
                        barColor = Color.parseColor(colorText);
                    } catch (IllegalArgumentException e) {
                        Logger.verbose(TAG, "bar background color cannot be parsed.");
                    }
                }
                super.setStatusBar(barColor, true, false);
            }
        });
    }

    /**
     * Open the URL webpage
     *
     * @param url The URL address to jump to
     */
    @Override
    public void openWebsiteUrl(String url) {
        // The bridge actions in this class only log the concrete class name, so a subclass must
        // override each one its page relies on.
        Logger.verbose(TAG, "%s is openUrl.", getClass().getSimpleName());
    }

    /**
     * Open the URL webpage
     *
     * @param url   The URL address to jump to
     * @param title The title of the web page
     */
    @Override
    public void openWebsiteUrl(String url, String title) {
        Logger.verbose(TAG, "%s is openUrl with title.", getClass().getSimpleName());
    }

    /**
     * JS open page (page jump), jump to specified path (systemId)
     */
    @Override
    public void openPage(String path, String systemId) {
        Logger.verbose(TAG, "%s is openPage.", getClass().getSimpleName());
    }

    /**
     * Open the floating window
     */
    @Override
    public void openFloatingWindow(CompletionHandler<JSONObject> handler) {
        Logger.verbose(TAG, "%s is openFloatingWindow.", getClass().getSimpleName());
    }

    /**
     * set status Bar
     *
     * @param barBackgroundColor Color in hexadecimal
     * @param darkMode           Dark mode or not
     */
    @Override
    public void setBarStyle(String barBackgroundColor, boolean darkMode) {
        // Only stored here, not applied; it takes effect the next time rotateScreen switches to
        // portrait. darkMode is not used in this class.
        this.barBackgroundColor = barBackgroundColor;
        Logger.verbose(TAG, "%s is setBarStyle.", getClass().getSimpleName());
    }

    /**
     * Select the picture and return to the web page
     *
     * @param handler Used to return the image to the page
     */
    @Override
    public void selectPicture(CompletionHandler<JSONObject> handler) {
        Logger.verbose(TAG, "%s is selectPicture.", getClass().getSimpleName());
    }

    /**
     * Turn on the camera and take a picture
     *
     * @param handler Used to return the image to the page
     */
    @Override
    public void openCamera(CompletionHandler<JSONObject> handler) {
    }

    /**
     * Refresh the web page
     */
    @Override
    public void onRefresh() {
        Logger.verbose(TAG, "%s is onRefresh.", getClass().getSimpleName());
    }

    /**
     * Open the accelerate alert window
     */
    @Override
    public void openAccelerateAlertWindow(Callback<Boolean> localAccelerateCallback) {
    }

    /**
     * 跳转到网页新页面
     */
    @Override
    public void openUrl(String url) {
        Logger.verbose(TAG, "%s is openUrl.", getClass().getSimpleName());
    }

    /**
     * 重新加载当前网页
     */
    @Override
    public void reload() {
        Logger.verbose(TAG, "%s is reload.", getClass().getSimpleName());
    }

    /**
     * 返回上一级页面
     */
    @Override
    public void back() {
        Logger.verbose(TAG, "%s is back.", getClass().getSimpleName());
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void closePage() {
        Logger.verbose(TAG, "%s is closePage.", getClass().getSimpleName());
    }

    /**
     * 获取原生app颜色系统样式
     * @return 返回当前APP颜色十六进制字符串
     */
    @Override
    public String getAppStyle() {
        // Resolved through the overridden getResources, so the colour comes from the LanguageUtils
        // resources and is returned as a hex string.
        return ColorUtils.intToHex(getResources().getColor(R.color.theme_color, null));
    }

    /**
     * 获取当前URL
     *
     * @return 返回当前URL
     */
    @Override
    public String getCurrentUrl() {
        Logger.verbose(TAG, "get current url");
        // Always null here; a subclass that hosts a page overrides this to report its URL.
        return null;
    }
}
