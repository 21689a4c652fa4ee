/*
 * Shows a two-tab pager of channel-setting fragments, with 2.4 GHz first and 5 GHz second. init
 * builds the tab list before initView sets the adapter and attaches the tab mediator, so both read
 * a filled list. Each page change tells the chosen fragment to load its neighbor info.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.module.wifimanager.view.SettingChannelFragment;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import unnamed.TabPage;

public class SettingChannelActivity extends UIActivity {
    public static final String TAG = "com.huawei.netopen.module.wifimanager.activity.SettingChannelActivity";

    public static final String EMPTY_MAC = "000000000000";

    /**
     * Each entry pairs one pre-built fragment with its tab title. The adapter, the tab titles and
     * the page callback all index into this list by position.
     */
    private final List<TabPage<SettingChannelFragment>> tabs = new ArrayList<>();

    /**
     * Position of the page last reported by the page-change callback.
     */
    private int selectedPage;

    private ImageView backButton;

    private SystemInfo systemInfo;

    private void initView() {
        backButton = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        backButton.setOnClickListener(v -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.common.R.string.channel_title);

        // The system info is read only when not already set, and the extra key matches the one
        // written by start.
        if (systemInfo == null) {
            systemInfo = getIntent().getParcelableExtra("system_info");
        }
        final ViewPager2 pager = findViewById(com.huawei.netopen.module.wifimanager.R.id.pager_setting_channel);
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Minus one is the ViewPager2 default limit, which leaves off-screen pages to the pager's
        // default caching.
        pager.setOffscreenPageLimit(-1);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return tabs.size();
            }

            @Override
            @NonNull
            public Fragment createFragment(int position) {
                // Returns the instance already created in init rather than a new fragment, so a
                // position keeps mapping to the same fragment object.
                return tabs.get(position).getPage();
            }
        });
        final TabLayout tabLayout = findViewById(com.huawei.netopen.module.wifimanager.R.id.tl_setting_channel);
        final TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, pager,
                (tab, position) -> tab.setText(tabs.get(position).getTitle()));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                selectedPage = position;
                // Each selection, including a return to a tab already visited, reloads neighbor
                // info for that tab's fragment.
                tabs.get(selectedPage).getPage().loadNeighborInfo();
            }
        });
        // attach needs an adapter already set on the pager, so it must follow setAdapter.
        tabLayoutMediator.attach();
        pager.setCurrentItem(0);
    }

    /**
     * Launches this screen with the given system info under the "system_info" extra that initView
     * reads.
     */
    public static void start(final Activity activity, final SystemInfo systemInfo) {
        final Intent intent = new Intent(activity, SettingChannelActivity.class);
        intent.putExtra("system_info", systemInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.wifimanager.R.layout.activity_setting_channel;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Clearing first keeps a repeated init from adding the two tabs again, which would double
        // the page count.
        tabs.clear();
        tabs.add(new TabPage<>(SettingChannelFragment.newInstance(this, RadioType.G2P4),
                getString(com.huawei.netopen.common.R.string.wifi_24g)));
        tabs.add(new TabPage<>(SettingChannelFragment.newInstance(this, RadioType.G5),
                getString(com.huawei.netopen.common.R.string.wifi_5g)));
        initView();

    }
}
