/*
 * Shows the personal information collection list from a localized HTML asset, using the page setup
 * from BasePrivacyInfoActivity. The WebView client catches link taps: the
 * familyStoragePersonalDataList link opens the storage module's personal data list, and any other
 * link closes this screen.
 */
package com.huawei.netopen.module.mysetting.activity;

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
 * 个人信息收集清单
 *
 */
public class PersonalInfoCollectionListActivity extends BasePrivacyInfoActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        tvTitle.setText(R.string.personal_info_collection_list);
        initWebView();
        // The %s in the asset path is left for loadLocalizedUrl to fill in.
        loadLocalizedUrl("file:///android_asset/personalinfocollection/index_%s.html");
    }

    @Override
    protected void configureWebView(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (!StringUtils.isEmpty(url)) {
                    // The storage provider is looked up on each link tap and may be null; in that
                    // case the special link falls through to closing the screen.
                    StorageProvider smarthomeProvider = (StorageProvider) ModuleManager.getInstance()
                            .getProvider(ModuleName.STORAGE.getModuleName());
                    if (url.endsWith("familyStoragePersonalDataList") && smarthomeProvider != null) {
                        smarthomeProvider.jumpNasPersonalDataListActivity(PersonalInfoCollectionListActivity.this);
                        return true;
                    }
                }
                // Any other link, including an empty one, finishes the activity; returning false
                // lets the WebView keep loading that URL while the screen closes.
                finish();
                return false;
            }
        });
    }
}
