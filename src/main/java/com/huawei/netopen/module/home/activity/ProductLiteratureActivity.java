/*
 * Shows a web page, whose URL comes from the launching Intent, in a WebView with an optional top
 * title bar, and replaces the title with the page's own title once it loads. init wires the views,
 * configures the WebView and its clients, then loads the URL. Full-screen video from the page is
 * shown by hiding the web layout, adding the video view to a separate container and turning to
 * landscape. mIsShowVideo records that state so that goBack and the delayed check after leaving
 * full screen act on it. The back key and the top-left button both go through goBack, which steps
 * back in web history or finishes the activity.
 */
package com.huawei.netopen.module.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.module.home.R;

/**
 * 产品资料
 */
public class ProductLiteratureActivity extends UIActivity {
    /**
     * URL
     */
    public static final String URL = "URL";

    /**
     * 是否显示顶部标题栏
     */
    public static final String SHOW_TOP_KEY = "showTop";

    /**
     * key值为showTop时， 代表显示顶部标题栏
     */
    public static final String SHOW_TOP_VALUE_ENABLE = "1";
    /**
     * Boolean Intent extra: when false or absent, initData blanks the title text before loading,
     * though onPageFinished can still set it later from the page title.
     */
    public static final String IS_PRODUCT_INFO = "isProductInfo";

    /**
     * Milliseconds to wait after leaving full-screen video before the reload check in
     * onHideCustomView runs.
     */
    private static final int DELAY_MILLIS = 800;
    private LinearLayout mLlWeb;
    private FrameLayout mFlVideoContainer;
    private FrameLayout mFlWeb;
    private WebView mWebView;
    /**
     * Set in onShowCustomView and cleared by goBack or by the delayed runnable after
     * onHideCustomView; it decides whether goBack navigates and whether the page reloads.
     */
    private boolean mIsShowVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_literature;
    }

    @Override
    protected void init(Bundle targetActivityArgumentBundle) {
        // Order matters: bindEvent looks up mWebView, which initWebView and initData then use, so
        // running them first would dereference a null WebView.
        bindEvent();
        initWebView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        // The WebView is resumed before super.onResume, mirroring onPause, which pauses it after
        // super.onPause.
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Teardown blanks the page, detaches the WebView from its parent, clears history and
            // destroys it; nulling the field makes the lifecycle methods and the delayed reload
            // runnable skip it afterwards.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mFlWeb.removeView(mWebView);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; goBack alone decides whether the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 给控件动态的添加点击事件
     */
    private void bindEvent() {
        mLlWeb = findViewById(R.id.ll_web);
        mFlWeb = findViewById(R.id.fl_web);
        mWebView = findViewById(R.id.dwv_web);
        mFlVideoContainer = findViewById(R.id.video_view);
        // initData sets this same listener again when the top bar is enabled.
        findViewById(R.id.iv_top_left).setOnClickListener(view -> goBack());
    }

    /**
     * goBack
     */
    private void goBack() {
        // With history and no video it goes back one page; with history while video is flagged it
        // only clears the flag; with no history it finishes, whatever the flag.
        if (mWebView.canGoBack()) {
            if (!mIsShowVideo) {
                mWebView.goBack();
            }
            mIsShowVideo = false;
        } else {
            finish();
        }
    }

    private void initData() {
        Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mIsShowVideo = false;
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL);
        // TextUtils.equals accepts null, so a missing extra simply leaves the top bar at the
        // layout's default visibility.
        if (TextUtils.equals(intent.getStringExtra(SHOW_TOP_KEY), SHOW_TOP_VALUE_ENABLE)) {
            findViewById(R.id.view_top).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_top_left).setOnClickListener(view -> goBack());
        }
        boolean isProductInfo = getIntent().getBooleanExtra(IS_PRODUCT_INFO, false);
        if (!isProductInfo) {
            TextView title = findViewById(R.id.iv_top_title);
            title.setText("");
        }
        mWebView.loadUrl(url);
    }

    /**
     * 初始化webSetting
     */
    private void initWebSettings() {
        // JavaScript, DOM storage and file access are on, while content access, geolocation and
        // cross-origin access from file URLs are off; mixed content uses compatibility mode.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        initWebSettings();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load every navigation itself, so links stay in
                // this screen and build the history goBack relies on.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only a non-empty document title replaces the title bar text, so an untitled page
                // keeps whatever text was there.
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    ((TextView) findViewById(R.id.iv_top_title)).setText(title);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                // 退出时将方向改成竖向显示
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Leaving full screen restores the window, shows the web layout again and empties
                // the video container that onShowCustomView filled.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mLlWeb.setVisibility(View.VISIBLE);
                mFlVideoContainer.setVisibility(View.GONE);
                mFlVideoContainer.removeAllViews();
                // After DELAY_MILLIS the page reloads only if the flag is still set, meaning
                // goBack did not clear it meanwhile; the flag is cleared either way.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsShowVideo && mWebView != null) {
                            mWebView.reload();
                        }
                        mIsShowVideo = false;
                    }
                }, DELAY_MILLIS);
                super.onHideCustomView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // 点击视频的全屏播放按钮时，更改横向显示
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mLlWeb.setVisibility(View.GONE);
                mFlVideoContainer.setVisibility(View.VISIBLE);
                // The page's video view is shown in its own container; onHideCustomView removes it
                // with removeAllViews.
                mFlVideoContainer.addView(view);
                // Set so that a back press during full screen clears the flag instead of
                // navigating the page.
                mIsShowVideo = true;
                super.onShowCustomView(view, callback);
            }
        });
    }
}
