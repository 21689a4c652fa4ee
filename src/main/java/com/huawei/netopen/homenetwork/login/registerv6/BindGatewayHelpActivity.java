/*
 * Shows help for finding the gateway password as three swipeable tabs, one ImageFragment per
 * carrier name string, each titled with that same string. Titles and fragments are built in
 * matching order and paired by index in the pager adapter, and TabLayout mirrors the pager. The
 * window style is applied in init and again on every resume.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.login.registerv6.fragment.ImageFragment;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.TitledFragmentPagerAdapter;

/**
 * 绑定网关帮助
 */
public class BindGatewayHelpActivity extends UIActivity {
    /**
     * With three pages, a limit of two keeps every page attached whichever tab is selected.
     */
    public static final int OFFSCREEN_PAGE_LIMIT = 2;

    /**
     * Width in ems applied to the toolbar title.
     */
    private static final int TITLE_EMS_WIDTH = 12;

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.R.layout.activity_bind_gateway_help;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppUiHelper.applyWindowStyle(this);
        // The back button, wrapped in OnClickListenerDelegate, simply closes the activity.
        findViewById(com.huawei.netopen.R.id.iv_top_left).setOnClickListener(new OnClickListenerDelegate(this::onBackClicked));
        TextView tvTitle = findViewById(com.huawei.netopen.R.id.iv_top_title);
        tvTitle.setEms(TITLE_EMS_WIDTH);
        tvTitle.setText(com.huawei.netopen.R.string.could_not_find_password);
        List<Fragment> fragmentList = new ArrayList<>();

        ImageFragment fragment1 = new ImageFragment();
        fragment1.setCarrierName(getString(com.huawei.netopen.R.string.china_unicom));
        fragmentList.add(fragment1);

        ImageFragment fragment2 = new ImageFragment();
        fragment2.setCarrierName(getString(com.huawei.netopen.R.string.china_mobile));
        fragmentList.add(fragment2);

        ImageFragment fragment3 = new ImageFragment();
        fragment3.setCarrierName(getString(com.huawei.netopen.R.string.china_telecom));
        fragmentList.add(fragment3);

        // This order must match fragmentList, since the adapter pairs title i with fragment i.
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(com.huawei.netopen.R.string.china_unicom));
        titleList.add(getString(com.huawei.netopen.R.string.china_mobile));
        titleList.add(getString(com.huawei.netopen.R.string.china_telecom));
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), titleList, fragmentList);

        ViewPager viewPager = findViewById(com.huawei.netopen.R.id.vp_bind_gateway_help);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);

        TabLayout tabLayout = findViewById(com.huawei.netopen.R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isDark, boolean isClear) {
        // Keeps the caller's dark and clear flags but always uses the gray background color.
        super.setStatusBar(com.huawei.netopen.R.color.gray_background_v3, isDark, isClear);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The window style is reapplied each time the activity comes back to the foreground, not
        // only in init.
        AppUiHelper.applyWindowStyle(this);
    }
}
