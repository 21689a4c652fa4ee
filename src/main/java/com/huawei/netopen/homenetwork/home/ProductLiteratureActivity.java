/*
 * Shows product material from the "URL" extra in a plain WebView, with support for full-screen
 * custom views such as HTML5 video. onCreate binds views, configures the WebView and its clients,
 * then loads the page. isShow records whether a custom view is up and is shared by the chrome
 * client, back handling and a delayed reload. Back key and back buttons all go through handleBack.
 * onDestroy tears down and nulls the WebView, which the pause and resume guards and the delayed
 * reload check.
 */
package com.huawei.netopen.homenetwork.home;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.netopen.R;

import java.util.Objects;

/**
 * 产品资料页面
 */
public class ProductLiteratureActivity extends AppCompatActivity {

    // 是否显示顶部返回栏
    public static final String SHOW_TOP_YES = "1";

    /**
     * Intent extra key; the top bar is made visible only when its value equals SHOW_TOP_YES.
     */
    public static final String EXTRA_SHOW_TOP = "showTop";

    /**
     * Wait in milliseconds after leaving a custom view before the page may be reloaded.
     */
    private static final int RELOAD_DELAY_MS = 800;

    private FrameLayout videoContainer;

    private LinearLayout webContainer;

    private FrameLayout webFrame;

    private WebView webView;

    /**
     * Set in onShowCustomView and cleared by handleBack or by the delayed task in
     * onHideCustomView.
     */
    private boolean isShow;

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(Boolean.TRUE);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(Boolean.TRUE);
        // 默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 不允许获取地理位置
        settings.setGeolocationEnabled(Boolean.FALSE);
        // 关闭 Content 访问权限
        settings.setAllowContentAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21, so older devices skip the call.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigated URL itself.
                return Boolean.FALSE;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                // Reverses onShowCustomView: portrait orientation, fullscreen flag cleared, page
                // shown again, and the custom view removed from videoContainer.
                ProductLiteratureActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                webContainer.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                videoContainer.removeAllViews();

                // After 800 ms the page reloads only if isShow is still true, meaning handleBack
                // has not cleared it meanwhile; the flag is cleared either way. The null check
                // covers onDestroy having run before the task fires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow && Objects.nonNull(webView)) {
                            webView.reload();
                        }

                        isShow = false;
                    }
                }, RELOAD_DELAY_MS);
                super.onHideCustomView();
            }

            @Override
            public void onShowCustomView(View v, CustomViewCallback callback) {
                ProductLiteratureActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                webContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                // The custom view goes into videoContainer, which replaces webContainer on screen
                // until onHideCustomView.
                videoContainer.addView(v);
                isShow = true;
                super.onShowCustomView(v, callback);
            }
        });
    }

    private void onBackClicked(View v) {
        handleBack();
    }

    private void onTopBackClicked(View v) {
        handleBack();
    }

    private void bindViews() {
        webContainer = findViewById(R.id.ll_web);
        webFrame = findViewById(R.id.fl_web);
        webView = findViewById(R.id.dwv_web);
        videoContainer = findViewById(R.id.video_view);
        // loadPage may replace this listener with onTopBackClicked; both call handleBack, so the
        // behaviour is the same.
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
    }

    private void loadPage() {
        Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        // White status bar with the light-status-bar flag so its icons are drawn dark.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        isShow = Boolean.FALSE;
        String url = getIntent().getStringExtra("URL");
        // 顶部标题栏是否显示
        if (TextUtils.equals(getIntent().getStringExtra(EXTRA_SHOW_TOP), SHOW_TOP_YES)) {
            findViewById(R.id.view_top).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_top_left).setOnClickListener(this::onTopBackClicked);
        }
        webView.loadUrl(url);
    }

    private void handleBack() {
        // With history, goBack runs only when no custom view is up, and isShow is cleared in both
        // cases, so a back press during a custom view skips navigation and cancels the pending
        // reload. With no history the activity finishes.
        if (webView.canGoBack()) {
            if (!isShow) {
                webView.goBack();
            }
            isShow = false;
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_literature);
        bindViews();
        configureWebView();
        loadPage();
    }

    @Override
    protected void onDestroy() {
        if (Objects.nonNull(webView)) {
            // A blank page is loaded first, then the view is detached from webFrame, its history
            // cleared and it is destroyed; setting webView to null lets the lifecycle guards and
            // the delayed reload skip it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webFrame.removeView(webView);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it follows handleBack's rules instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Objects.nonNull(webView)) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        // The WebView is resumed before super.onResume, mirroring onPause where it is paused after
        // super.onPause.
        if (Objects.nonNull(webView)) {
            webView.onResume();
        }
        super.onResume();
    }
}
