/*
 * Shows a privacy statement: it binds the base views, sets the title, prepares the web view and
 * loads a bundled HTML asset through loadLocalizedUrl.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.os.Bundle;

import com.huawei.netopen.module.mysetting.R;

/**
 * 隐私声明页面
 *
 */
public class LinkhomeHebeiBabyPrivacyActivity extends BasePrivacyInfoActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        tvTitle.setText(R.string.linkhome_hebei_baby_privacy);
        initWebView();
        loadLocalizedUrl("file:///android_asset/linkhomeHebeiBabyPrivacy/index_%s.html");
    }
}
