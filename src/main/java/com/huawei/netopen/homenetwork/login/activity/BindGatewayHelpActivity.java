/*
 * Shows help for finding the gateway password as three swipeable image pages, each built from a
 * vendor name string, with a tab strip linked to the pager. The tab titles come from the same
 * strings in the same order as the pages, so tab i labels page i. Extra tips and help views are
 * shown or hidden by whether the UI language is Chinese, and the navigation bar is hidden in init
 * and again on each resume.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.fragment.ImageFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickAction;
import unnamed.TitledFragmentPagerAdapter;

/**
 * I couldn't find the password
 */
public class BindGatewayHelpActivity extends UIActivity {

    /**
     * With three pages, a limit of 2 keeps every page alive whichever tab is shown.
     */
    public static final int OFFSCREEN_PAGE_LIMIT = 2;

    /**
     * Title width of 12 ems, for the longer help title.
     */
    private static final int TITLE_EMS = 12;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_gateway_help;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityUtil.hideNavigationBar(this);
        findViewById(R.id.iv_top_left).setOnClickListener(new ClickAction(view -> finish()));
        TextView topTextView = findViewById(R.id.iv_top_title);
        topTextView.setEms(TITLE_EMS);
        topTextView.setText(R.string.could_not_find_password);
        // Each page's vendor name must match the title at the same index in titleList.
        List<Fragment> fragments = new ArrayList<>();
        ImageFragment unicom = new ImageFragment();
        unicom.setVendorName(getString(R.string.china_unicom));
        fragments.add(unicom);
        ImageFragment mobile = new ImageFragment();
        mobile.setVendorName(getString(R.string.china_mobile));
        fragments.add(mobile);
        ImageFragment telecom = new ImageFragment();
        telecom.setVendorName(getString(R.string.china_telecom));
        fragments.add(telecom);
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.china_unicom));
        titleList.add(getString(R.string.china_mobile));
        titleList.add(getString(R.string.china_telecom));
        // The adapter pairs titles with fragments by index, and TabLayout reads those titles
        // through setupWithViewPager.
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), titleList, fragments);
        ViewPager mViewPager = findViewById(R.id.vp_bind_gateway_help);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        TabLayout mTabLayout = findViewById(R.id.tab_layout);
        mTabLayout.setupWithViewPager(mViewPager);
        // The second tip appears only for the Chinese language.
        if (LanguageUtils.isChinaLanguage()) {
            findViewById(R.id.tv_find_pwd_tip2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_find_pwd_tip2).setVisibility(View.GONE);
        }
        // Exactly one of the two help views is visible: the China view for Chinese, the default
        // view otherwise.
        findViewById(R.id.default_help_view).setVisibility(
                LanguageUtils.isChinaLanguage() ? View.GONE : View.VISIBLE);
        findViewById(R.id.china_help_view).setVisibility(LanguageUtils.isChinaLanguage() ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hidden again on resume, since returning to the screen can bring the navigation bar back.
        ActivityUtil.hideNavigationBar(this);
    }

    @Override
    protected void setStatusBar(int color, boolean darkMode, boolean transparentStatusbarLayout) {
        // Ignores the color passed in and always uses the gray background color.
        super.setStatusBar(R.color.gray_background_v3, darkMode, transparentStatusbarLayout);
    }
}
