/*
 * A help screen for when Wi-Fi can't be found. China-region builds show a tabbed pager with one
 * ImageFragment per carrier, each set to FUNCTION_WIFI, and other builds show a single default
 * image instead. Tab titles are kept in a separate list that the adapter pairs with the fragments
 * by position.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.fragment.ImageFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickAction;
import unnamed.TitledFragmentPagerAdapter;

/**
 * Class For connecting wifi help
 */
public class ConnectWiFiHelpActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_wifi_help;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityUtil.hideNavigationBar(this);
        findViewById(R.id.iv_top_left).setOnClickListener(new ClickAction(v -> ConnectWiFiHelpActivity.this.finish()));
        ((TextView) findViewById(R.id.iv_top_title)).setText(com.huawei.netopen.common.R.string.could_not_find_wifi);
        // Fragments and tabTitles are filled in the same carrier order, so index i of one matches
        // index i of the other.
        List<Fragment> list = new ArrayList<>();
        ImageFragment fragment0 = new ImageFragment();
        fragment0.setVendorName(getString(R.string.china_unicom));
        fragment0.setFunction("FUNCTION_WIFI");
        list.add(fragment0);
        ImageFragment fragment1 = new ImageFragment();
        fragment1.setVendorName(getString(R.string.china_mobile));
        list.add(fragment1);
        // Calling setFunction after add still takes effect, because the list holds the same
        // fragment object.
        fragment1.setFunction("FUNCTION_WIFI");
        ImageFragment fragment2 = new ImageFragment();
        fragment2.setVendorName(getString(R.string.china_telecom));
        list.add(fragment2);
        fragment2.setFunction("FUNCTION_WIFI");
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.china_unicom));
        tabTitles.add(getString(R.string.china_mobile));
        tabTitles.add(getString(R.string.china_telecom));
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, list);
        ViewPager vp = findViewById(R.id.vp_bind_gateway_help);
        vp.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive whichever page is shown.
        vp.setOffscreenPageLimit(2);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(vp);
        // The pager block and the default image are mutually exclusive: exactly one is visible,
        // depending on isChinaRegion.
        findViewById(R.id.ll_connect_wifi_help).setVisibility(BuildConfigHelper.isChinaRegion()
                ? View.VISIBLE
                : View.GONE);
        findViewById(R.id.default_wifi_help_img).setVisibility(!BuildConfigHelper
                .isChinaRegion() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtil.hideNavigationBar(this);
    }

    @Override
    protected void setStatusBar(int colorId, boolean darkMode, boolean cover) {
        // Replaces the requested colorId with gray_background_v3 but keeps darkMode and cover as
        // given.
        super.setStatusBar(R.color.gray_background_v3, darkMode, cover);
    }
}
