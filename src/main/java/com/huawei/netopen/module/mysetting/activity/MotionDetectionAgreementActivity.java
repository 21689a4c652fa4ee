/*
 * Shows the motion detection agreement: it binds views, sets the title and loads a localized local
 * HTML asset into the web view of the base class.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.os.Bundle;

import com.huawei.netopen.module.mysetting.R;

/**
 * 动检协议
 */
public class MotionDetectionAgreementActivity extends BasePrivacyInfoActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        tvTitle.setText(R.string.motion_detection_agreement);
        initWebView();
        loadLocalizedUrl("file:///android_asset/motionDetectionAgreement/index_%s.html");
    }
}
