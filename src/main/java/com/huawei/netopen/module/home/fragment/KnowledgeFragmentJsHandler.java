/*
 * Answers the knowledge page's bridge calls for a KnowledgeFragment: going back, reloading,
 * coloring the status bar, reporting the theme color and current URL, and opening the Case_Search
 * plugin, allowlisted detail pages or the one permitted literature URL in new activities. UI work
 * is posted with runOnUiThread; camera, rotation and accelerate-alert calls do nothing, and the
 * other IWebView calls keep KnowledgeFragmentWebView's logging defaults.
 */
package com.huawei.netopen.module.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.NetworkToolsUtils;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.module.home.activity.KnowledgeDetailActivity;
import com.huawei.netopen.module.home.activity.ProductLiteratureActivity;

class KnowledgeFragmentJsHandler extends KnowledgeFragmentWebView {

    final KnowledgeFragment fragment;

    KnowledgeFragmentJsHandler(final KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void back() {
        // Goes back in the web history when possible; otherwise the hosting activity, which must
        // be a HomeActivity for the cast, runs its exit logic.
        fragment.getActivity().runOnUiThread(() -> {
            if (fragment.webView.canGoBack()) {
                fragment.webView.goBack();
            } else {
                ((HomeActivity) fragment.getActivity()).exitAppLogic();
            }
        });
    }

    @Override
    public String getAppStyle() {
        // Returns the theme color as a hex string via ColorUtils.
        return ColorUtils.intToHex(fragment.getResources().getColor(R.color.theme_color_v3));
    }

    @Override
    public String getCurrentUrl() {
        return fragment.currentUrl;
    }

    @Override
    public void openAccelerateAlertWindow(Callback<Boolean> booleanCallback) {
        // not supported on this page
    }

    @Override
    public void openCamera(CompletionHandler<JSONObject> handler) {
        // not supported on this page
    }

    @Override
    public void openUrl(String url) {
        if (TextUtils.equals(url, "Case_Search")) {
            fragment.caseSearchOpened = true;
            String entry = NetworkToolsUtils.getAppMetaByName("Case_Search").getEntry();
            String caseSearchUrl = "file://" + entry;
            Intent intent = new Intent(fragment.getActivity(), ModuleFactory.getPluginModule().getPluginEntryClass());
            intent.putExtra("URL", caseSearchUrl);
            fragment.startActivity(intent);
        } else {
            // Any other value is appended to the current URL's prefix; the detail activity opens
            // only if the result passes the fragment's allowlist, otherwise nothing happens.
            String targetUrl = StringUtils.getUrlPrefix(fragment.currentUrl) + url;
            if (fragment.isAllowedDetailUrl(targetUrl)) {
                fragment.getActivity().runOnUiThread(() -> {
                    Intent intent = new Intent(fragment.getActivity(), KnowledgeDetailActivity.class);
                    intent.putExtra("URL", targetUrl);
                    fragment.startActivity(intent);
                });
            }
        }
    }

    @Override
    public void openWebsiteUrl(final String targetUrl) {
        if (fragment.getActivity() == null) {
            Logger.error(KnowledgeFragment.LOG_TAG, "failed to open web page, activity is null");
            return;
        }
        // Only the exact knowledge_white_name string resource is accepted; a null activity or any
        // other URL is logged and dropped.
        if (!TextUtils.equals(targetUrl, fragment.getActivity().getString(R.string.knowledge_white_name))) {
            Logger.error(KnowledgeFragment.LOG_TAG, "targetUrl does not match white name");
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            Intent intent = new Intent(fragment.getActivity(), ProductLiteratureActivity.class);
            intent.putExtra("URL", targetUrl);
            intent.putExtra("showTop", "1");
            intent.putExtra("isProductInfo", true);
            fragment.startActivity(intent);
        });
    }

    @Override
    public void reload() {
        fragment.getActivity().runOnUiThread(() -> fragment.webView.reload());
    }

    @Override
    public void rotateScreen(String orientation) {
        // not supported on this page
    }

    @Override
    public void setBarStyle(String color, boolean highLightDark) {
        // The color is applied only when ColorUtils.checkColor accepts it, since Color.parseColor
        // throws on unparseable input.
        if (ColorUtils.checkColor(color)) {
            fragment.getActivity().runOnUiThread(
                () -> fragment.statusBarView.setBackgroundColor(Color.parseColor(color)));
        }
    }
}
