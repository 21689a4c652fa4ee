/*
 * Wi-Fi settings screen with two swipeable tabs: a dual-band default page and a custom Wi-Fi list
 * page. initViews wires the ViewPager, its fragment adapter, the tab styling and indicator, and
 * the tab click handlers. initViewModel gets an activity-scoped DualBandWifiViewModel whose
 * loading and failure events drive the waiting screen and an error toast. onResume reloads VLAN
 * info when the gateway supports it. finish restores the stored MAC when the screen was opened
 * through a jump.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.wifimanager.R;
import com.huawei.netopen.module.wifimanager.view.CustomWifiListFragment;
import com.huawei.netopen.module.wifimanager.view.DualBandWifiSettingFragment;

import unnamed.DualBandWifiViewModel;
import unnamed.VlanInfoManager;
import androidx.annotation.NonNull;

/**
 * WiFi设置
 */
public class WifiSettingsWeFttrActivity extends UIActivity {
    private static final String TAG = "WifiSettingsWeFttrActivity";

    /**
     * The order must match INDEX_DEFAULT, INDEX_CUSTOM and the left/right tab views passed to the
     * indicator.
     */
    private static final Class<? extends Fragment>[] FRAGMENT_CLASSES = new Class[] { DualBandWifiSettingFragment.class, CustomWifiListFragment.class };

    private static final int INDEX_DEFAULT = 0;

    private static final int INDEX_CUSTOM = 1;

    private TextView defaultTitle;

    private TextView customTitle;

    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_settings_wefttr;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();

        initViewModel();
    }

    @Override
    public void finish() {
        // When launched with isFromJump, this copies the MAC saved under MAC_FOR_PLUGIN_JUMP back
        // into "mac" and "last_cloud_mac" before closing. The back icon also calls finish, so that
        // path restores it too.
        boolean isFromJump = getIntent().getBooleanExtra("isFromJump", false);
        if (isFromJump) {
            String mac = AppSharedPreferences.getString("MAC_FOR_PLUGIN_JUMP");
            AppSharedPreferences.setString("mac", mac);
            AppSharedPreferences.setString("last_cloud_mac", mac);
        }
        super.finish();
    }

    private void initViewModel() {
        // ViewModelProvider(this) scopes the instance to this activity, so it survives
        // configuration changes.
        DualBandWifiViewModel dualBandWifiViewModel = new ViewModelProvider(this).get(DualBandWifiViewModel.class);
        // 监听进度条
        dualBandWifiViewModel.getLoadingState().observe(this, b -> {
            if (b) {
                showWaitingScreen();
            } else {
                dismissWaitingScreen();
            }
        });

        // 是否支持创建多SSID
        DualBandWifiViewModel.checkSupportAdd(this, isSupportAdd -> {
            // When adding is supported, a second loadData(true) is issued from this callback, in
            // addition to the unconditional load below.
            if (isSupportAdd) {
               dualBandWifiViewModel.loadData(true);
            }
        });

        // 失败监听
        dualBandWifiViewModel.getFailEvent().observe(this, getFailEvent -> ToastUtil.show(WifiSettingsWeFttrActivity.this, getString(com.huawei.netopen.common.R.string.get_data_fail)));

        // Runs regardless of the outcome of the support check above.
        dualBandWifiViewModel.loadData(true);
    }

    private void initViews() {
        // 左上角返回图标,点击事件
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(com.huawei.netopen.common.R.string.wifi_setting);
        defaultTitle = findViewById(R.id.tv_default_title);
        customTitle = findViewById(R.id.tv_custom_title);
        // ViewPager,相当于listView，支持左右滑动，装载了N个View,每屏展示1个。
        viewPager = findViewById(R.id.vp_pager);
        // 页面切换时，改变对应TextView的字体和颜色
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A tab's array index equals its page position. The selected tab gets the medium
                // font and theme colour; the other gets the default font and gray.
                TextView[] tabs = new TextView[]{defaultTitle, customTitle};
                Typeface tfMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                for (int i = 0; i < tabs.length; i++) {
                    TextView tab = tabs[i];
                    if (position == i) {
                        tab.setTypeface(tfMedium);
                        tab.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
                    } else {
                        tab.setTypeface(Typeface.DEFAULT);
                        tab.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
                    }
                }
            }
        });

        //Pagerview,类似ListView的Adapter
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // setOffscreenPageLimit,ViewPager左右各保留N个对象，超出部分则会销毁
        viewPager.setOffscreenPageLimit(FRAGMENT_CLASSES.length);
        // 0为默认
        viewPager.setCurrentItem(INDEX_DEFAULT);

        // 左边
        View leftTab = findViewById(R.id.ll_default);
        // 右边
        View rightTab = findViewById(R.id.ll_custom);
        PagerTitleIndicator pagerTitleIndicator = findViewById(R.id.pti_pager_indicator_line);
        // Tab views are passed in page order so the indicator line tracks the matching tab.
        pagerTitleIndicator.bindViewPager(viewPager, new View[]{leftTab, rightTab});
        // View onClick事件
        leftTab.setOnClickListener(v -> {
            // Skips setCurrentItem when the tapped tab is already shown.
            if (viewPager.getCurrentItem() != INDEX_DEFAULT) {
                viewPager.setCurrentItem(INDEX_DEFAULT);
            }
        });
        rightTab.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() != INDEX_CUSTOM) {
                viewPager.setCurrentItem(INDEX_CUSTOM);
            }
        });
    }

    private static class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter(@NonNull FragmentManager fm) {
            // The value 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
            // the visible page's fragment reaches the resumed state.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return FRAGMENT_CLASSES.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            try {
                // Creates pages by reflection, which needs a public no-argument constructor. An
                // out-of-range position or a reflection failure falls through to a new
                // DualBandWifiSettingFragment.
                if (position < FRAGMENT_CLASSES.length) {
                    return FRAGMENT_CLASSES[position].newInstance();
                }
            } catch (IllegalAccessException | InstantiationException e) {
                Logger.error(TAG, "Fail to get fragment item", e);
            }

            return new DualBandWifiSettingFragment();
        }
    }

    /**
     * 入口
     */
    public static void start(Activity activity, SystemInfo systemInfo) {
        Intent intent = new Intent(activity, WifiSettingsWeFttrActivity.class);
        // Passes SystemInfo under "system_info"; nothing in this class reads it back.
        intent.putExtra("system_info", systemInfo);
        activity.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 支持配置VLAN才去拉取VLAN信息
        if (FeatureCapability.getInstance().isSupportConfigureVlan()) {
            VlanInfoManager.getInstance().loadVlanInfo();
        }
    }
}
