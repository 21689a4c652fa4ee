/*
 * Shows the family-care service agreement from a bundled asset page in a web view. It reuses
 * BasePrivacyInfoActivity's setup, and loadLocalizedUrl fills the %s in the asset path.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.os.Bundle;

import com.huawei.netopen.module.mysetting.R;

public class FamilyCareServiceAgreementActivity extends BasePrivacyInfoActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        tvTitle.setText(R.string.parent_care_agreement);
        initWebView();
        loadLocalizedUrl("file:///android_asset/familyCareAgreement/index_%s.html");
    }

}
