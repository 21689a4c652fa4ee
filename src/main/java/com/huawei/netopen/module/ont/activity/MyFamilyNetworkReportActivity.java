/*
 * Shows a home network traffic report: a list of stations ranked by weekly traffic, under a header
 * that holds a two-page day/week pager. init builds the views, resolves this phone's MAC, wires
 * the listeners, attaches the adapter and then requests the weekly ranking for the gateway MAC
 * stored under "last_cloud_mac". The callback feeds refreshDevFlowList, which names each station
 * from the cached LAN device map, tags this phone's row, refills the shared mDatas list in place
 * and notifies the adapter. Pull-down refresh repeats the query, and tapping a row opens a detail
 * screen for that station.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.StaStatService;
import com.huawei.netopen.common.entity.StaRankingInfo;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.common.ui.view.refresh.RefreshListView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.MyHomeNetworkAdapter;
import com.huawei.netopen.module.ont.listfragment.ApDataCountFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

/**
 * Description: 我家联网报告
 */
public class MyFamilyNetworkReportActivity extends UIActivity {
    /**
     * Pager position of the day page; the click handlers and onPageSelected compare against the
     * literal 0 rather than this constant.
     */
    public static final int DAY_INDEX = 0;

    public static final int WEEK_INDEX = 1;

    private static final String TAG = MyFamilyNetworkReportActivity.class.getSimpleName();

    private static final int FRAGMENT_COUNT = 2;

    private RefreshListView mListView;

    private MyHomeNetworkAdapter mAdapter;

    /**
     * Backing list handed to the adapter; refreshDevFlowList clears and refills this same
     * instance, so the adapter keeps reading the list it was built with.
     */
    private List<StaRankingInfo> mDatas;

    private View mHeadView;

    private TextView mDayTitle;

    private TextView mWeekTitle;

    private ViewPager mViewPager;

    private TextView mTvFlowRank;

    private TextView mTvStartDate;

    /**
     * MAC of the phone running the app, used to label its own row; it stays blank if neither the
     * application nor the LAN cache yields one.
     */
    private String mCurrentDeviceMac;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_family_network_data;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views come first because the listener and adapter steps read mListView and the title
        // views, and the adapter step creates mDatas and mAdapter before refreshDevFlowList can
        // use them.
        initView();
        // Resolved before the query so the "this device" label can be applied when the ranking
        // arrives.
        queryCurrentDeviceMac();
        setViewsListeners();
        initAdapter();
        queryDevFlowStat();
    }

    private void initAdapter() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mAdapter = new MyHomeNetworkAdapter(this, mDatas, R.layout.item_my_family_device_consume_flow);
        mListView.setAdapter(mAdapter);
    }

    private void initView() {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.common.R.string.network_performance_report);
        mListView = findViewById(R.id.lv_top);
        // 为listView添加一个头部
        mHeadView = LayoutInflater.from(this).inflate(R.layout.view_family_network_report, null);
        mViewPager = mHeadView.findViewById(R.id.vp_running_report);
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        mDayTitle = mHeadView.findViewById(R.id.tv_pager_title_day);
        mWeekTitle = mHeadView.findViewById(R.id.tv_pager_title_week);
        PagerTitleIndicator pagerTitleIndicator = mHeadView.findViewById(R.id.pti_running_report);
        // Binds the indicator to the pager and both titles, so it follows the selected page.
        pagerTitleIndicator.bindViewPager(mViewPager, mDayTitle, mWeekTitle);

        mTvFlowRank = mHeadView.findViewById(R.id.tv_flow_rank);
        mTvStartDate = mHeadView.findViewById(R.id.tv_start_date);

        // The header scrolls with the list, so list positions include it; the item click handler
        // therefore reads rows through getItemAtPosition.
        mListView.addHeaderView(mHeadView);
    }

    private void queryCurrentDeviceMac() {
        mCurrentDeviceMac = BaseApplication.getInstance().getThisDeviceMac();
        // The stored MAC is used as is; the LAN map is scanned only when that value is blank and a
        // device cache exists.
        if (LanDeviceManager.getInstance().getCache() == null || !StringUtils.isBlank(mCurrentDeviceMac)) {
            return;
        }
        Map<String, LanDevice> mMap = ((LanDeviceWrap) LanDeviceManager.getInstance().getCache()).getLanDeviceMap();
        if (mMap == null) {
            return;
        }
        // Takes the first cached device whose IP belongs to this phone and stores its MAC back in
        // the application, so later lookups can skip the scan.
        for (Map.Entry<String, LanDevice> entry : mMap.entrySet()) {
            if (LanDeviceUtil.isThisPhone(entry.getValue().getIp())) {
                mCurrentDeviceMac = entry.getValue().getMac();
                BaseApplication.getInstance().setThisDeviceMac(mCurrentDeviceMac);
                return;
            }
        }
    }

    /**
     * 获取周家庭流量排行数据
     */
    private void queryDevFlowStat() {
        Logger.verbose(TAG, "getDevFlowStat");
        // Success and failure both end in refreshDevFlowList, and failure passes null, so the
        // refresh header is still reset when the request fails.
        StaStatService.queryStaWeekRankingList(AppSharedPreferences.getString("last_cloud_mac"), new Callback<List<StaRankingInfo>>() {
            @Override
            public void handle(List<StaRankingInfo> staRankingInfos) {
                Logger.verbose(TAG, "getDevFlowStat callback");
                refreshDevFlowList(staRankingInfos);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getSTAWeekRankingList,%s", e.toString());
                refreshDevFlowList(null);
            }
        });
    }

    private void setViewsListeners() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());

        mDayTitle.setOnClickListener(v -> {
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(0);
            }
        });

        mWeekTitle.setOnClickListener(v -> {
            if (mViewPager.getCurrentItem() != 1) {
                mViewPager.setCurrentItem(1);
            }
        });

        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(pageChangeListener);

        mListView.setOnRefreshListener(new RefreshListView.OnListRefreshListener() {
            @Override
            public void onDownPullRefresh() {
                mHeadView.setVisibility(View.VISIBLE);
                queryDevFlowStat();
            }

            @Override
            public void onUpLoadingMore() {
                // 不支持上拉加载更多
            }
        });
        mListView.setOnItemClickListener((parent, convertView, position, id) -> {
            StaRankingInfo itemAtPosition = (StaRankingInfo) parent.getItemAtPosition(position);
            // Rows without a ranking item, such as a header added without data, give null and are
            // ignored.
            if (itemAtPosition == null) {
                return;
            }
            String staMac = itemAtPosition.getStaMac();
            Intent intent = new Intent(MyFamilyNetworkReportActivity.this, NetworkReportDetailActivity.class);
            intent.putExtra("STA_DEVICE_MAC", staMac);
            // The detail screen gets the station MAC and a display name; an empty device name
            // falls back to the MAC.
            intent.putExtra("DEVICE_NAME", TextUtils.isEmpty(itemAtPosition.getDeviceName()) ? itemAtPosition.getStaMac() : itemAtPosition.getDeviceName());
            startActivity(intent);
        });
    }

    /**
     * 刷新设备流量排行列表
     */
    public void refreshDevFlowList(List<StaRankingInfo> list) {
        // Naming pass: each station is looked up by its MAC in the cached LAN map; maintenance
        // builds take the raw device name, other builds the external display name, and a blank
        // result leaves the name from the server untouched.
        if (LanDeviceManager.getInstance().getCache() != null) {
            Map<String, LanDevice> lanDevices = ((LanDeviceWrap) LanDeviceManager.getInstance().getCache()).getLanDeviceMap();
            if (lanDevices != null && list != null) {
                for (StaRankingInfo staRankingInfo : list) {
                    String deviceName = "";
                    LanDevice lanDevice = lanDevices.get(staRankingInfo.getStaMac());
                    if (lanDevice == null) {
                        deviceName = "";
                    } else if (AppIdUtil.isMaintenance()) {
                        // 运维版本使用设备名
                        deviceName = lanDevice.getName();
                    } else {
                        deviceName = LanDeviceUtil.getStaExternalDisplayName(lanDevice);
                    }
                    if (!StringUtils.isBlank(deviceName)) {
                        staRankingInfo.setDeviceName(deviceName);
                    }
                }
            }
        }
        // Runs for every outcome so the pull-down indicator always ends; with a null or empty
        // list, the rows already shown are kept.
        mListView.resetHeader();
        if (list == null || list.isEmpty()) {
            return;
        }

        mDatas.clear();
        // In non-maintenance builds this phone's row gets the this_device_ text prefixed, for
        // example "Phone" becomes that text followed by "Phone"; the contains check stops a second
        // prefix when the same objects come back, and only the first match is changed.
        if (!TextUtils.isEmpty(mCurrentDeviceMac) && !AppIdUtil.isMaintenance()) {
            for (StaRankingInfo item : list) {
                if (mCurrentDeviceMac.equals(item.getStaMac())
                        && !item.getDeviceName().contains(getString(com.huawei.netopen.common.R.string.this_device_))) {
                    item.setDeviceName(getString(com.huawei.netopen.common.R.string.this_device_) + item.getDeviceName());
                    break;
                }
            }
        }
        mDatas.addAll(list);

        // The date and rank labels appear only after a non-empty ranking has arrived.
        mTvStartDate.setVisibility(View.VISIBLE);
        mTvFlowRank.setVisibility(View.VISIBLE);

        mAdapter.notifyDataSetChanged();
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The selected title gets medium sans-serif and text_color_v3, the other the default
            // typeface and text_black_40_v3; any position other than 0 is treated as the week
            // page.
            Typeface typefaceMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            if (position == 0) {
                mDayTitle.setTypeface(typefaceMedium);
                mDayTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_color_v3, null));
                mWeekTitle.setTypeface(Typeface.DEFAULT);
                mWeekTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_black_40_v3, null));
            } else {
                mDayTitle.setTypeface(Typeface.DEFAULT);
                mDayTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_black_40_v3, null));
                mWeekTitle.setTypeface(typefaceMedium);
                mWeekTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_color_v3, null));
            }
        }
    };

    /**
     * Description: 日、周报告页面适配器
     */
    private static class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(@NonNull FragmentManager fm) {
            // 1: 仅当前页面进入 resumed 状态
            super(fm, 1);
        }

        /**
         * The count of two must match the positions that getItem turns into fragments: 0 for day
         * and 1 for week.
         */
        @Override
        public int getCount() {
            // 日、周两个页面
            return FRAGMENT_COUNT;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // getItem runs only when the FragmentManager holds no fragment for that position, so
            // the gateway MAC is read when each page fragment is first created, together with its
            // position.
            String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
            return new ApDataCountFragment(cloudMac, position);
        }
    }
}
