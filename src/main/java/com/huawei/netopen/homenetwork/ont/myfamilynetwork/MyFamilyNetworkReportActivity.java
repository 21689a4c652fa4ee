/*
 * Builds the home network report screen: a list of per-device traffic stats, topped by a header
 * holding a day/week pager of ApDataCountFragment pages. init builds the header and finds the
 * list, then resolves this phone's MAC, binds listeners, attaches the adapter and loads stats for
 * the gateway stored under "last_cloud_mac". refreshFlowList swaps server device names for local
 * display names and prefixes the phone's own entry with the "this device" label. It then refills
 * flowStatList in place, and that list is the one the adapter reads. Tapping an entry opens
 * NetworkReportDetailActivity with that device's MAC and name, and pulling down reloads the stats.
 */
package com.huawei.netopen.homenetwork.ont.myfamilynetwork;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.common.ui.view.refresh.RefreshListView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.ontmanage.fragment.ApDataCountFragment;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DeviceFlowAdapter;
import unnamed.DeviceFlowEntry;
import unnamed.DeviceFlowStatsApi;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.PreferenceStore;

/**
 * 我的家宽报告界面
 */
public class MyFamilyNetworkReportActivity extends UIActivity {
    /**
     * 每日 pager tab索引
     */
    public static final int TAB_DAY = 0;

    /**
     * 每周pager tab索引
     */
    public static final int TAB_WEEK = 1;

    /**
     * One page per tab index, TAB_DAY (0) and TAB_WEEK (1).
     */
    private static final int PAGE_COUNT = 2;

    private static final String TAG = MyFamilyNetworkReportActivity.class.getSimpleName();

    /**
     * 我的报告下面的项目列表 View
     */
    private RefreshListView listView;

    /**
     * 头部View
     */
    private View headerView;

    /**
     * 每日/每周的报告
     */
    private ViewPager pager;

    /**
     * 每日的报告Tab
     */
    private TextView dayTab;

    /**
     * 每周的报告Tab
     */
    private TextView weekTab;

    /**
     * 本月流量使用统计的前排时间View
     */
    private TextView flowRankView;

    /**
     * 本月流量使用统计的开始日期View
     */
    private TextView startDateView;

    /**
     * 本设备mac地址，本设备是APP所在手机
     */
    private String thisDeviceMac;

    /**
     * 家庭流量情况统计列表数据
     */
    private List<DeviceFlowEntry> flowStatList;

    /**
     * 家庭设备流量情况统计列表适配器
     */
    private DeviceFlowAdapter flowAdapter;

    /**
     * The selected tab gets a medium typeface and text_color_v3, and the other gets the default
     * typeface and text_black_40_v3. Position 0 means day; any other position styles the week tab.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Typeface tf = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            if (position == 0) {
                dayTab.setTypeface(tf);
                dayTab.setTextColor(getResources().getColor(R.color.text_color_v3, null));
                weekTab.setTypeface(Typeface.DEFAULT);
                weekTab.setTextColor(getResources().getColor(R.color.text_black_40_v3, null));
            } else {
                dayTab.setTypeface(Typeface.DEFAULT);
                dayTab.setTextColor(getResources().getColor(R.color.text_black_40_v3, null));
                weekTab.setTypeface(tf);
                weekTab.setTextColor(getResources().getColor(R.color.text_color_v3, null));
            }
        }
    };

    private void initFlowAdapter() {
        // The adapter keeps this same list object, so refreshFlowList must clear and refill it
        // rather than assign a new list.
        if (flowStatList == null) {
            flowStatList = new ArrayList<>();
        }
        flowAdapter = new DeviceFlowAdapter(this, flowStatList, R.layout.item_my_family_device_consume_flow);
        listView.setAdapter(flowAdapter);
    }

    private void initHeader() {
        final TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.network_performance_report);

        listView = findViewById(R.id.lv_top);

        // Inflated with no parent because the list attaches it as a header view below.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_family_network_report, null);
        pager = headerView.findViewById(R.id.vp_running_report);
        pager.setAdapter(new DayWeekPagerAdapter(getSupportFragmentManager()));

        dayTab = headerView.findViewById(R.id.tv_pager_title_day);
        weekTab = headerView.findViewById(R.id.tv_pager_title_week);
        final PagerTitleIndicator indicator = headerView.findViewById(R.id.pti_running_report);
        // The indicator follows pager movement relative to the two tab views.
        indicator.watchStatus(pager, dayTab, weekTab);

        flowRankView = headerView.findViewById(R.id.tv_flow_rank);
        startDateView = headerView.findViewById(R.id.tv_start_date);

        listView.addHeaderView(headerView);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDayTabClick(View view) {
        // The page is set only when it changes, so tapping the current tab does nothing.
        if (pager.getCurrentItem() != TAB_DAY) {
            pager.setCurrentItem(TAB_DAY);
        }
    }

    private void onWeekTabClick(View view) {
        if (pager.getCurrentItem() != TAB_WEEK) {
            pager.setCurrentItem(TAB_WEEK);
        }
    }

    private void onDeviceItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 设备流量统计列表项被点击
        final DeviceFlowEntry item = (DeviceFlowEntry) adapterView.getItemAtPosition(position);
        if (null != item) {
            final String staDeviceMac = item.getMac();
            final LanDevice lanDevice = LanDeviceManager.getInstance().getLanDevice(staDeviceMac);
            String staDeviceName = LanDeviceUtil.getDisplayDeviceName(lanDevice);
            // The label is added only for the phone's own MAC and only when it is not already
            // there, so it never appears twice.
            if (staDeviceMac.equals(thisDeviceMac) && !staDeviceName.contains(getString(R.string.this_device_))) {
                staDeviceName = getString(R.string.this_device_) + staDeviceName;
            }
            // 已经判断item不为空
            final Intent intent = new Intent(MyFamilyNetworkReportActivity.this, NetworkReportDetailActivity.class);
            intent.putExtra("STA_DEVICE_MAC", staDeviceMac);
            intent.putExtra("DEVICE_NAME", staDeviceName);
            startActivity(intent);
        }
    }

    private void initThisDeviceMac() {
        final BaseApplication app = BaseApplication.getInstance();
        // The application token value serves as the cached MAC of this phone; it is written back
        // below once found.
        thisDeviceMac = app.getToken();
        // With no device data this returns early, leaving whatever the token held, possibly blank.
        if (LanDeviceManager.getInstance().getLanDeviceWrap() == null) {
            return;
        }
        // Devices are scanned only when no MAC is cached yet.
        if (StringUtils.isBlank(thisDeviceMac)) {
            final Map<String, LanDevice> deviceInfoList = ((LanDeviceWrap) LanDeviceManager.getInstance()
                    .getLanDeviceWrap()).getLanDeviceMap();
            if (deviceInfoList != null) {
                for (Map.Entry<String, LanDevice> lanDeviceEntry : deviceInfoList.entrySet()) {
                    final LanDevice lanDevice = lanDeviceEntry.getValue();
                    // 根据设备IP判断是否为本手机设备
                    if (LanDeviceUtil.isThisPhone(lanDeviceEntry.getValue().getIp())) {
                        thisDeviceMac = lanDevice.getMac();
                        app.setToken(thisDeviceMac);
                        break;
                    }
                }
            }
        }
    }

    private void loadDevFlowStats() {
        Logger.verbose(TAG, "getDevFlowStat");
        DeviceFlowStatsApi.getDevFlowStat(PreferenceStore.getString("last_cloud_mac"),
                new Callback<List<DeviceFlowEntry>>() {
                    @Override
                    public void handle(List<DeviceFlowEntry> deviceFlowEntryList) {
                        Logger.verbose(TAG, "getDevFlowStat callback");
                        refreshFlowList(deviceFlowEntryList);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getSTAWeekRankingList,%s", e.toString());
                        // On failure, null still goes through refreshFlowList so the pull header
                        // is hidden while the old list stays.
                        refreshFlowList(null);
                    }
                });
    }

    private void bindListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        dayTab.setOnClickListener(this::onDayTabClick);
        weekTab.setOnClickListener(this::onWeekTabClick);
        pager.setAdapter(new DayWeekPagerAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(pageChangeListener);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onDownPullRefresh() {
                // Re-shows the report header before reloading, in case it was hidden.
                headerView.setVisibility(View.VISIBLE);
                loadDevFlowStats();
            }

            @Override
            public void onUpLoadingMore() {
            }
        });
        listView.setOnItemClickListener(this::onDeviceItemClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_family_network_data;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Headers come first because bindListeners and initFlowAdapter use dayTab, weekTab, pager
        // and listView. The adapter is attached before loading so the callback finds flowAdapter
        // set.
        initHeader();
        initThisDeviceMac();
        bindListeners();
        initFlowAdapter();
        loadDevFlowStats();
    }

    public void refreshFlowList(List<DeviceFlowEntry> data) {
        // Entries whose MAC matches a known device with a non-blank display name take that name;
        // others keep the name from the stats response.
        if (LanDeviceManager.getInstance().getLanDeviceWrap() != null) {
            Map<String, LanDevice> deviceInfoList = ((LanDeviceWrap) LanDeviceManager.getInstance()
                    .getLanDeviceWrap()).getLanDeviceMap();
            if (deviceInfoList != null && data != null) {
                for (DeviceFlowEntry entry : data) {
                    LanDevice lanDevice = deviceInfoList.get(entry.getMac());
                    if (lanDevice != null && !StringUtils.isBlank(LanDeviceUtil.getDisplayDeviceName(lanDevice))) {
                        entry.setName(LanDeviceUtil.getDisplayDeviceName(lanDevice));
                    }
                }
            }
        }
        // Always runs, so the refresh indicator ends even for null or empty results.
        listView.hideHeaderView();
        // A null or empty result leaves the previous list and the date and rank views untouched.
        if (data != null && !data.isEmpty()) {
            flowStatList.clear();
            if (!TextUtils.isEmpty(thisDeviceMac)) {
                for (DeviceFlowEntry entry : data) {
                    if (thisDeviceMac.equals(entry.getMac())) {
                        if (!entry.getName().contains(getString(R.string.this_device_))) {
                            entry.setName(getString(R.string.this_device_) + entry.getName());
                            // The loop stops after labelling one entry; an entry that already has
                            // the label lets it continue.
                            break;
                        }
                    }
                }
            }
            flowStatList.addAll(data);
            startDateView.setVisibility(View.VISIBLE);
            flowRankView.setVisibility(View.VISIBLE);
            flowAdapter.notifyDataSetChanged();
        }
    }

    private static class DayWeekPagerAdapter extends FragmentPagerAdapter {
        DayWeekPagerAdapter(@NonNull FragmentManager fm) {
            // Flag 1 is the androidx behaviour that resumes only the currently shown fragment.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            final String mac = PreferenceStore.getString("last_cloud_mac");
            // The position selects the period: 0 for day, 1 for week. The gateway MAC is read
            // fresh for each page created.
            ApDataCountFragment fragment = new ApDataCountFragment(mac, position);
            return fragment;
        }
    }
}
