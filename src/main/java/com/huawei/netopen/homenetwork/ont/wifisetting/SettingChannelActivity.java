/*
 * Shows channel settings as two tabs, 2.4 GHz then 5 GHz, each a SettingChannelFragment built for
 * one RadioType and paged by a ViewPager2 tied to a TabLayout. init fills channelTabs before
 * initViews, because the adapter, the tab titles and the page callback all read that list by
 * position. Selecting a page calls that fragment's loadChannelInfo. launch passes the SystemInfo
 * through a static field rather than the intent, and the "system_info" extra is read only when
 * that field is null.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.netopen.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.TabPage;
import java.util.ArrayList;
import java.util.List;

public class SettingChannelActivity extends UIActivity {

    public static final String EMPTY_MAC_ADDRESS = "000000000000";
    public static final String CLASS_NAME = SettingChannelActivity.class.getName();
    /**
     * Static, so it is shared by all instances and kept after the activity finishes until launch
     * replaces it.
     */
    private static SystemInfo systemInfo;
    private final List<TabPage<SettingChannelFragment>> channelTabs = new ArrayList<>();
    private int currentPosition;
    private ImageView backButton;

    /**
     * startActivity only queues the start, so the static assignment after it is already in place
     * when the new activity's init runs.
     */
    public static void launch(Activity activity, SystemInfo systemInfo) {
        activity.startActivity(new Intent(activity, SettingChannelActivity.class));
        SettingChannelActivity.systemInfo = systemInfo;
    }
    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        backButton.setOnClickListener(this:: onBackClick);

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.channel_title);

        // Only when no SystemInfo was set is the parcelable extra used; the field stays null if
        // the intent lacks it.
        if (null == systemInfo) {
            systemInfo = getIntent().getParcelableExtra("system_info");
        }

        ViewPager2 viewPager2 = findViewById(R.id.pager_setting_channel);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance prebuilt in init instead of creating a new one.
                return channelTabs.get(position).getPage();
            }

            @Override
            public int getItemCount() {
                return channelTabs.size();
            }

            // Ids follow the fragments built in init, so fragments restored after a recreation
            // match no item and are removed, and each tab shows the fragment in channelTabs.
            @Override
            public long getItemId(int position) {
                return System.identityHashCode(channelTabs.get(position).getPage());
            }

            // Must agree with getItemId: a linear scan over the tabs comparing the same identity
            // hashes.
            @Override
            public boolean containsItem(long itemId) {
                for (TabPage<SettingChannelFragment> tab : channelTabs) {
                    if (System.identityHashCode(tab.getPage()) == itemId) {
                        return true;
                    }
                }
                return false;
            }
        });
        TabLayout tabLayout = findViewById(R.id.tl_setting_channel);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, this::configureTab);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Each selection, including a return to an earlier tab, asks that tab's fragment to
            // load its channel data again.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                channelTabs.get(currentPosition).getPage().loadChannelInfo();
            }
        });
        // Attached after the adapter is set, which TabLayoutMediator requires.
        tabLayoutMediator.attach();
        viewPager2.setCurrentItem(0);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(channelTabs.get(position).getTitle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_channel;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Clearing first keeps a repeated init from adding the tabs twice; the add order fixes 2.4
        // GHz at position 0 and 5 GHz at position 1.
        channelTabs.clear();
        channelTabs.add(new TabPage<>(SettingChannelFragment.newInstance(this, RadioType.G2P4), getString(R.string.wifi_24g)));
        channelTabs.add(new TabPage<>(SettingChannelFragment.newInstance(this, RadioType.G5), getString(R.string.wifi_5g)));

        initViews();

    }

}
