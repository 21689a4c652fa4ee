/*
 * Shows every category of one device's app control config as a tab. init binds the views first,
 * then reads the MAC and config string from the intent and builds one AppControlConfig. setupTabs
 * makes one ConfigFragment per category the config returns, all sharing that config object. Their
 * titles go, in matching order, into a pager adapter, and the tab layout is bound to the pager.
 * Fragments the manager already lists are run through one transaction before the new pages are
 * built.
 */
package com.huawei.netopen.homenetwork.controlv2.parentctrl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.R;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.TitledFragmentPagerAdapter;

/**
 * 自定义模式
 *
 */
public class AppClassConfigCustomActivity extends UIActivity {

    private static final String EXTRA_INTERNET_CONTROL_CONFIG = "InternetControlConfig";
    private static final String EXTRA_MAC = "mac";

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Unlike the single-category screen, the config extra is put even when it is null.
     */
    public static void start(Context context, String mac, String internetControlConfig) {
        Intent intent = new Intent(context, AppClassConfigCustomActivity.class);
        intent.putExtra(EXTRA_MAC, mac);
        intent.putExtra(EXTRA_INTERNET_CONTROL_CONFIG, internetControlConfig);
        context.startActivity(intent);
    }

    private void loadConfigFromIntent() {
        // 从 intent 中拿数据
        Intent intent = getIntent();
        String mac = intent.getStringExtra(EXTRA_MAC);
        String internetControlConfig = intent.getStringExtra(EXTRA_INTERNET_CONTROL_CONFIG);

        // True here, where the single-category screen passes false; this one object is given to
        // every tab's fragment.
        AppControlConfig config = new AppControlConfig(mac, internetControlConfig, true);
        setupTabs(config);
    }

    private void initViews() {
        // 左上角的返回
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);

        // 标题
        TextView titleTextView = findViewById(R.id.iv_top_title);
        titleTextView.setText(R.string.custom);

        // 分类选项卡
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    /**
     * Needs initViews to have run first, because it uses viewPager and tabLayout.
     */
    private void setupTabs(AppControlConfig config) {
        FragmentManager manager = getSupportFragmentManager();
        removeExistingFragments(manager);

        // 每种分类新建一个 ConfigFragment
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> fragmentTitleList = new ArrayList<>();
        // A title and a fragment are added together for each category, so index i of both lists
        // always names the same category.
        for (String category : config.getCategories()) {
            addTabTitle(fragmentTitleList, category);
            ConfigFragment fragment = new ConfigFragment();
            fragment.setup(config, category);
            fragmentList.add(fragment);
        }

        // 设置 viewPager
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(manager, fragmentTitleList, fragmentList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Maps known category keys to localized titles; any other key, e.g. "news", is shown as the
     * raw key itself.
     */
    private void addTabTitle(List<String> fragmentTitleList, String category) {
        String titleString;
        switch (category) {
        case "game":
            titleString = getString(R.string.control_game);
            break;
        case "video":
            titleString = getString(R.string.control_video);
            break;
        case "social":
            titleString = getString(R.string.control_socializing);
            break;
        case "payment":
            titleString = getString(R.string.control_pay);
            break;
        case "appstore":
            titleString = getString(R.string.appstore);
            break;
        case "education":
            titleString = getString(R.string.control_education);
            break;
        case "office":
            titleString = getString(R.string.control_office);
            break;
        default:
            titleString = category;
            break;
        }
        fragmentTitleList.add(titleString);
    }

    /**
     * Returns early on an empty list, so no transaction is opened when the manager holds nothing.
     */
    private void removeExistingFragments(FragmentManager manager) {
        if (manager.G0().isEmpty()) {
            return;
        }
        FragmentTransaction transaction = manager.r();
        for (Fragment fragment : manager.G0()) {
            transaction.B(fragment);
        }
        transaction.s();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_class_config_custom;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Order matters: loadConfigFromIntent ends in setupTabs, which needs the pager and tab
        // views bound here.
        initViews();
        loadConfigFromIntent();
    }
}
