/*
 * Shows guidance for finding the ONT, with example pictures chosen by carrier tab and by the
 * "isPwdAuth" flag. init reads the intent extras first because initViews chooses the title and
 * section from the source and setupTabs chooses the first picture from the flag. A "connect_wifi"
 * source shows a Wi-Fi section; any other value, including a missing extra, shows the password
 * section. The tab listener passes the tab index to showExampleForTab, which swaps the picture.
 */
package com.huawei.netopen.homenetwork.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.R;
import com.huawei.netopen.homenetwork.common.utils.CarrierUtils;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.RoleUtil;

/**
 * ONT connection
 */
public class OntInstallGuidActivity extends UIActivity {

    /**
     * Intent extra key; its value is compared with FROM_CONNECT_WIFI, and any other value takes
     * the password branch.
     */
    public static final String EXTRA_FROM = "from";

    public static final String FROM_CONNECT_WIFI = "connect_wifi";

    public static final String FROM_QUERY_PASSWORD = "query_password";

    /**
     * These indices follow the order of TAB_TITLE_IDS, so tab position and carrier stay in step.
     */
    private static final int TAB_TELECOM = 0;

    private static final int TAB_MOBILE = 1;

    private static final int TAB_UNICOM = 2;

    private static final int[] TAB_TITLE_IDS = new int[] {R.string.telecom, R.string.mobile, R.string.unicom};

    private ImageView exampleImage;

    private boolean isPwdAuth;

    private String fromSource;

    private ImageView backButton;

    private TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_wifi_not_find;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        readIntentExtras();
        initViews();
        setListeners();
        setupTabs();
    }

    private void setListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        // The listener's b callback passes tab.k() to showExampleForTab; a and c do nothing.
        tabLayout.d(new TabLayout.OnTabSelectedListener() {
            @Override
            public void a(TabLayout.Tab tab) {
                // not used
            }

            @Override
            public void b(TabLayout.Tab tab) {
                showExampleForTab(tab.k());
            }

            @Override
            public void c(TabLayout.Tab tab) {
                // not used
            }
        });
    }

    private void setupTabs() {
        // Runs once per title, three times, adding a tab and then setting its title from the same
        // index, so index i matches the TAB_* constants.
        for (int i = 0; i < TAB_TITLE_IDS.length; i++) {
            tabLayout.e(tabLayout.E());
            tabLayout.z(i).C(TAB_TITLE_IDS[i]);
        }
        // With carrier tabs shown, the first picture is the telecom one that belongs to tab 0;
        // otherwise a generic tip is used, e.g. isPwdAuth true with tabs disabled shows
        // password_tip.
        int exampleDrawableId = isPwdAuth ? R.drawable.telecom_two : R.drawable.telecom_one;
        int exampleDrawableTipId = isPwdAuth ? R.drawable.password_tip : R.drawable.account_tip;
        showImage(exampleImage, CarrierUtils.isCarrierTabEnabled() ? exampleDrawableId : exampleDrawableTipId);
    }

    private void initViews() {
        TextView tvCenterText = findViewById(R.id.iv_top_title);
        // connect_wifi gets not_found_ont_tip; any other source, including null, gets
        // not_found_ont_tip1.
        tvCenterText.setText(FROM_CONNECT_WIFI.equals(fromSource) ? R.string.not_found_ont_tip : R.string.not_found_ont_tip1);
        tvCenterText.setGravity(RoleUtil.isTitleAlignStart() ? Gravity.START : Gravity.CENTER);
        backButton = findViewById(R.id.iv_top_left);
        exampleImage = findViewById(R.id.iv_example_image);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setVisibility(CarrierUtils.isCarrierTabEnabled() ? View.VISIBLE : View.GONE);
        TextView tipTitle = findViewById(R.id.not_found_ont_tip_title);
        tipTitle.setText(RoleUtil.isWeFttr() ? R.string.we_fttr_connect_ont_tip : R.string.connect_ont_tip);
        if (FROM_CONNECT_WIFI.equals(fromSource)) {
            // connect Wi-Fi
            findViewById(RoleUtil.isWeFttr() ? R.id.ll_find_wifi_we_fttr : R.id.ll_find_wifi).setVisibility(View.VISIBLE);
        } else {
            // get login account password
            findViewById(R.id.ll_find_pwd).setVisibility(View.VISIBLE);
            // Within the password section, tv_tips2 is shown only when
            // LocaleUtils.shouldShowPasswordTip returns true.
            findViewById(R.id.tv_tips2).setVisibility(LocaleUtils.shouldShowPasswordTip() ? View.VISIBLE : View.GONE);
        }
    }

    private void onBackClicked(View v) {
        this.finish();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        isPwdAuth = intent.getBooleanExtra("isPwdAuth", false);
        fromSource = intent.getStringExtra(EXTRA_FROM);
    }

    private void showExampleForTab(int tabIndex) {
        switch (tabIndex) {
            case TAB_TELECOM:
                showImage(exampleImage, isPwdAuth ? R.drawable.telecom_two : R.drawable.telecom_one);
                break;
            case TAB_MOBILE:
                showImage(exampleImage, isPwdAuth ? R.drawable.mobile_two : R.drawable.mobile_one);
                break;
            case TAB_UNICOM:
                showImage(exampleImage, isPwdAuth ? R.drawable.unicom_two : R.drawable.unicom_one);
                break;
            // An index outside 0 to 2 leaves the current picture unchanged.
            default:
                break;
        }
    }

    @SuppressLint({"UseCompatLoadingForDrawables"})
    private void showImage(ImageView imageView, int resId) {
        Drawable drawable = getResources().getDrawable(resId, null);
        imageView.setImageDrawable(drawable);
    }
}
