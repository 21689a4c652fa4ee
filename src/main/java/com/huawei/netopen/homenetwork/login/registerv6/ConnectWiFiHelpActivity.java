/*
 * Shows help for a Wi-Fi network that could not be found, as three swipeable image pages with
 * matching tabs, one per carrier name string. Each ImageFragment gets its carrier name, and the
 * tab titles are built in the same order, so position i in both lists names the same carrier. The
 * TabLayout is then bound to the ViewPager, so tabs and pages switch together.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.R;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.login.registerv6.fragment.ImageFragment;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.TitledFragmentPagerAdapter;

/**
 * the help activity for connect wifi not found
 */
public class ConnectWiFiHelpActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_wifi_help;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppUiHelper.applyActivityStyle(this);

        findViewById(R.id.iv_top_left).setOnClickListener(new OnClickListenerDelegate(this::onBackClick));
        TextView iconHead = findViewById(R.id.iv_top_title);
        iconHead.setText(R.string.could_not_find_wifi);

        List<Fragment> fragTitles = new ArrayList<>();
        ImageFragment chinaUnicomFrag = new ImageFragment();
        chinaUnicomFrag.setCarrierName(getString(R.string.china_unicom));
        fragTitles.add(chinaUnicomFrag);
        ImageFragment chinaMobileFrag = new ImageFragment();
        chinaMobileFrag.setCarrierName(getString(R.string.china_mobile));
        fragTitles.add(chinaMobileFrag);
        ImageFragment chinaTelecomFrag = new ImageFragment();
        chinaTelecomFrag.setCarrierName(getString(R.string.china_telecom));
        fragTitles.add(chinaTelecomFrag);

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.china_unicom));
        tabTitles.add(getString(R.string.china_mobile));
        tabTitles.add(getString(R.string.china_telecom));

        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragTitles);
        ViewPager viewPager = findViewById(R.id.vp_bind_gateway_help);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, an offscreen limit of 2 keeps every page alive whichever tab is shown,
        // so switching tabs does not rebuild the fragments.
        viewPager.setOffscreenPageLimit(2);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The style is reapplied on every resume as well as in init.
        AppUiHelper.applyActivityStyle(this);
    }

    @Override
    protected void setStatusBar(int color, boolean isLight, boolean matchParent) {
        // Always uses gray_background_v3 and passes isLight and matchParent through unchanged.
        super.setStatusBar(R.color.gray_background_v3, isLight, matchParent);
    }

    private void onBackClick(View view) {
        finish();
    }
}
