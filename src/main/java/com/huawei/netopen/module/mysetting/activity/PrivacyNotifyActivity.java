/*
 * Shows the privacy statement from a localized HTML asset, using BasePrivacyInfoActivity for the
 * page setup. Its WebView client sends the familyStoragePersonalDataList link to the storage
 * module and hands every other link to another app, so the statement page itself stays in place.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.StorageProvider;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.mysetting.R;
import com.huawei.netopen.support.ModuleManager;

/**
 * 隐私声明
 *
 */
public class PrivacyNotifyActivity extends BasePrivacyInfoActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        tvTitle.setText(R.string.privacy_summary);
        initWebView();
        loadLocalizedUrl("file:///android_asset/privacy/html/notify_%s.html");
    }

    @Override
    protected void configureWebView(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (!StringUtils.isEmpty(url)) {
                    // When the storage provider is null, the special link is not handled here and
                    // goes to a view intent like any other link.
                    StorageProvider smarthomeProvider = (StorageProvider) ModuleManager.getInstance().getProvider(
                            ModuleName.STORAGE.getModuleName());
                    if (url.endsWith("familyStoragePersonalDataList") && smarthomeProvider != null) {
                        smarthomeProvider.jumpNasPersonalDataListActivity(PrivacyNotifyActivity.this);
                        return true;
                    }
                }
                // Other links, including an empty one, are opened with an ACTION_VIEW intent;
                // returning true stops the WebView from loading them itself.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
        });
    }
}
