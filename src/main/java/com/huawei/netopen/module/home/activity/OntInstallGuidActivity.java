/*
 * Shows a guide page with example images, whose content depends on two intent extras read first in
 * init. EXTRA_FROM picks the title and either a find-Wi-Fi section or the ll_find_pwd section, and
 * "isPwdAuth" picks the "_two" or "_one" variant of each example image. In simplified Chinese a
 * bar of three carrier tabs is shown, and selecting a tab swaps the example image; other languages
 * hide the tabs and show a generic tip image. Extras must be read before the views and tabs are
 * built, because both use from and isPasswordAuth.
 */
package com.huawei.netopen.module.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;

public class OntInstallGuidActivity extends UIActivity {

    /**
     * Only VALUE_CONNECT_WIFI is compared in this class, so any other value, or no extra at all,
     * gets the not_found_ont_tip1 title and the ll_find_pwd section.
     */
    public static final String VALUE_CONNECT_WIFI = "connect_wifi";

    public static final String VALUE_QUERY_PASSWORD = "query_password";

    public static final String EXTRA_FROM = "from";

    /**
     * Tab positions must match the order of TAB_NAME_RES_IDS, since setupTabs adds tabs in that
     * order and onTabSelected switches on the position.
     */
    private static final int TAB_TELECOM = 0;

    private static final int TAB_MOBILE = 1;

    private static final int TAB_UNICOM = 2;

    private static final int[] TAB_NAME_RES_IDS = {
        com.huawei.netopen.common.R.string.telecom, com.huawei.netopen.common.R.string.mobile,
        com.huawei.netopen.common.R.string.unicom
    };

    private ImageView topLeftIcon;

    private ImageView exampleImage;

    private TabLayout tabLayout;

    /**
     * Comes from the "isPwdAuth" extra and is false when the extra is absent; true selects the
     * _two images and false the _one images.
     */
    private boolean isPasswordAuth;

    private String from;

    private void initListener() {
        topLeftIcon.setOnClickListener(v -> finish());
        // Only a new selection changes the image; reselecting the current tab or leaving one does
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                OntInstallGuidActivity.this.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // no-op

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // no-op

            }
        });
    }

    private void initView() {
        TextView titleView = findViewById(com.huawei.netopen.module.home.R.id.iv_top_title);
        titleView.setText(VALUE_CONNECT_WIFI.equals(from) ? com.huawei.netopen.common.R.string.not_found_ont_tip
            : com.huawei.netopen.common.R.string.not_found_ont_tip1);
        topLeftIcon = findViewById(com.huawei.netopen.module.home.R.id.iv_top_left);
        exampleImage = findViewById(com.huawei.netopen.module.home.R.id.iv_example_image);
        tabLayout = findViewById(com.huawei.netopen.module.home.R.id.tab_layout);
        // The tabs show only for simplified Chinese, the same test setupTabs uses to choose the
        // initial image.
        tabLayout.setVisibility(MessageLanguageUtil.isSimplifiedChinese() ? View.VISIBLE : View.GONE);
        TextView tvConnectOntTip = findViewById(com.huawei.netopen.module.home.R.id.not_found_ont_tip_title);
        tvConnectOntTip.setText(
            (AppIdUtil.isWeFttr()) ? com.huawei.netopen.module.home.R.string.we_fttr_connect_ont_tip
                : com.huawei.netopen.module.home.R.string.connect_ont_tip);
        // Coming from the connect-Wi-Fi flow shows one of two find-Wi-Fi sections, depending on
        // AppIdUtil.isWeFttr(). Any other origin shows ll_find_pwd, and tv_tips2 appears only for
        // a Chinese language setting.
        if (VALUE_CONNECT_WIFI.equals(from)) {
            if (AppIdUtil.isWeFttr()) {
                findViewById(com.huawei.netopen.module.home.R.id.ll_find_wifi_we_fttr).setVisibility(View.VISIBLE);
            } else {
                findViewById(com.huawei.netopen.module.home.R.id.ll_find_wifi).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(com.huawei.netopen.module.home.R.id.ll_find_pwd).setVisibility(View.VISIBLE);
            findViewById(com.huawei.netopen.module.home.R.id.tv_tips2)
                .setVisibility(LanguageUtils.isChinaLanguage() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Tabs are added even when the bar is hidden. The initial image is set directly: simplified
     * Chinese gets the image for tab 0, for example telecom_two when isPasswordAuth is true, and
     * other languages get password_tip or account_tip.
     */
    private void setupTabs() {
        for (int i = 0; i < TAB_NAME_RES_IDS.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.getTabAt(i).setText(TAB_NAME_RES_IDS[i]);
        }
        int chineseRes = isPasswordAuth ? com.huawei.netopen.common.R.drawable.telecom_two
            : com.huawei.netopen.common.R.drawable.telecom_one;
        int tipRes = isPasswordAuth ? com.huawei.netopen.common.R.drawable.password_tip
            : com.huawei.netopen.common.R.drawable.account_tip;
        setExampleImage(exampleImage, MessageLanguageUtil.isSimplifiedChinese() ? chineseRes : tipRes);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        isPasswordAuth = intent.getBooleanExtra("isPwdAuth", false);
        from = intent.getStringExtra(EXTRA_FROM);
    }

    private void onTabSelected(int position) {
        switch (position) {
            case TAB_TELECOM:
                setExampleImage(exampleImage,
                    isPasswordAuth ? com.huawei.netopen.common.R.drawable.telecom_two
                        : com.huawei.netopen.common.R.drawable.telecom_one);
                break;
            case TAB_MOBILE:
                setExampleImage(exampleImage,
                    isPasswordAuth ? com.huawei.netopen.common.R.drawable.mobile_two
                        : com.huawei.netopen.common.R.drawable.mobile_one);
                break;
            case TAB_UNICOM:
                setExampleImage(exampleImage,
                    isPasswordAuth ? com.huawei.netopen.common.R.drawable.unicom_two
                        : com.huawei.netopen.common.R.drawable.unicom_one);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the drawable with no theme, then sets it on the given view.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setExampleImage(ImageView imageView, int drawable) {
        imageView.setImageDrawable(getResources().getDrawable(drawable, null));
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.home.R.layout.activity_ont_wifi_not_find;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        readIntentExtras();
        initView();
        initListener();
        setupTabs();
    }
}
