/*
 * Answers JavaScript bridge calls for KnowledgeActivity, acting on its webView and url fields and
 * posting view work with runOnUiThread. Navigation is filtered: openUrl opens only detail pages in
 * the activity's allowed set, and openWebsiteUrl opens only the one URL in the
 * KNOWLEDGE_WHITE_NAME property. Several calls are left empty.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.common.PropertyUtil;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.home.activity.ProductLiteratureActivity;
import com.huawei.netopen.module.home.fragment.KnowledgeFragmentWebView;

import java.util.regex.Matcher;

class KnowledgeJsCallback extends KnowledgeFragmentWebView {
    final KnowledgeActivity activity;

    KnowledgeJsCallback(KnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back() {
        // Steps back through the web history while there is any, and closes the activity only at
        // the first page.
        activity.runOnUiThread(() -> {
            if (!activity.webView.canGoBack()) {
                activity.finish();
            } else {
                activity.webView.goBack();
            }
        });
    }

    @Override
    public String getAppStyle() {
        // The theme colour as a hex string, the same value KnowledgeDetailActivity reports.
        return ColorUtils.intToHex(activity.getResources().getColor(R.color.theme_color_v3));
    }

    @Override
    public String getCurrentUrl() {
        return activity.url;
    }

    @Override
    public void openAccelerateAlertWindow(Callback<Boolean> callback) {
        // 本页面不处理
    }

    @Override
    public void openCamera(CompletionHandler<JSONObject> handler) {
        // 本页面不处理
    }

    @Override
    public void openUrl(String url) {
        final Matcher matcher = KnowledgeActivity.PATH_PATTERN.matcher(activity.url);
        final String path = matcher.find() ? matcher.group() : "";
        final String target = path + url;
        // Targets outside the allowed set are dropped without notice.
        if (activity.isAllowedUrl(target)) {
            activity.runOnUiThread(() -> {
                Intent intent = new Intent(activity, KnowledgeDetailActivity.class);
                intent.putExtra("URL", target);
                activity.startActivity(intent);
            });
        }
    }

    @Override
    public void openWebsiteUrl(String url) {
        // Only an exact match with the configured property value is opened; any other URL returns
        // with no action.
        if (!TextUtils.equals(url,
                PropertyUtil.getPropertiesValue(BaseApplication.getInstance().getBaseContext(), "KNOWLEDGE_WHITE_NAME"))) {
            return;
        }

        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, ProductLiteratureActivity.class);
            intent.putExtra("URL", url);
            activity.startActivity(intent);
        });
    }

    @Override
    public void reload() {
        // Reload runs on the UI thread, like every call here that touches the web view.
        activity.runOnUiThread(() -> activity.webView.reload());
    }

    @Override
    public void rotateScreen(String isRotate) {
        // 本页面不处理
    }

    @Override
    public void setBarStyle(String color, boolean isDark) {
        // 本页面不处理
    }
}
