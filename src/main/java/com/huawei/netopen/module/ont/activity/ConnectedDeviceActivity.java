/*
 * Shows the LAN devices connected to the gateway in three tabs: online, offline and blacklisted. A
 * horizontal strip displays the count for each tab, and a ViewPager holds one list fragment per
 * tab. The counts come from LanDeviceManager. init sends one request, whose result also decides
 * whether the search button is shown. After that, a listener registered in onCreate recounts on
 * every pushed update, except updates tagged with this screen's TAG. Tapping a tab and swiping a
 * page both set the strip's selected position, which keeps the strip and the pager in step. finish
 * puts back the stored MAC when the screen was opened through a jump.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.UpdateDispatcher;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.DevConnStatusInfoAdapter;
import com.huawei.netopen.module.ont.entry.ConnStatusEntity;
import com.huawei.netopen.module.ont.listfragment.BlackListDeviceListFragment;
import com.huawei.netopen.module.ont.listfragment.DeviceListFragment;
import com.huawei.netopen.module.ont.listfragment.OffLineDeviceListFragment;
import com.huawei.netopen.module.ont.listfragment.OnLineDeviceListFragment;
import com.huawei.netopen.module.ont.search.DeviceListSearchActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>
 * Description: the activity for connected devices
 * </p>
 */
public class ConnectedDeviceActivity extends UIActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "ConnectedDeviceActivity";

    /**
     * The array order sets the page order and must match the order in which setConnStatusData adds
     * counts: online, offline, blacklist.
     */
    private static final Class<? extends DeviceListFragment>[] FRAGMENT_CLASS_LIST = new Class[] {OnLineDeviceListFragment.class,
        OffLineDeviceListFragment.class, BlackListDeviceListFragment.class};

    /**
     * Connection status list.
     */
    private List<ConnStatusEntity> connStatusEntitys;

    /**
     * Data adapter for the status tabs.
     */
    private DevConnStatusInfoAdapter adapter;

    private ViewPager pager;

    private RecyclerView recyclerView;

    private ImageView rightView;

    /**
     * With three pages and a limit of 2, every page stays alive whichever one is shown.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;

    /**
     * Updates whose updater list contains this TAG are treated as caused by this screen and
     * skipped; all other updates recount the tabs.
     */
    private final UpdateDispatcher.Listener<LanDeviceWrap, DataManager.UpdateReason> mLanDeviceUpdateListener = (datas,
            reason) -> {
        if (reason.getUpdaterList() != null && reason.getUpdaterList().contains(TAG)) {
            Logger.info(TAG, "Ignore update notify because of self call");
            return;
        }
        putDataToUi(datas);
    };

    /**
     * Callbacks can arrive after the activity is destroyed, so the method returns early in that
     * case.
     */
    private void putDataToUi(LanDeviceWrap datas) {
        if (isDestroyed()) {
            Logger.error(TAG, "Activity destroyed when received device list.");
            return;
        }
        int onLineNumCount = 0;
        int offLineNumCount = 0;
        int blackListNumCount = 0;
        // Each device is counted in at most one tab, and the blacklist check comes first. Example:
        // with one blacklisted online device, one online device and one offline device, the counts
        // are 1, 1 and 1. A device that matches no check is not counted.
        for (LanDevice lanDevice : datas.getStaList()) {
            if (BlackListDeviceListFragment.isTarget(lanDevice)) {
                blackListNumCount++;
            } else if (OnLineDeviceListFragment.isTarget(lanDevice)) {
                onLineNumCount++;
            } else if (OffLineDeviceListFragment.isTarget(lanDevice)) {
                offLineNumCount++;
            }
        }
        setConnStatusData(onLineNumCount, offLineNumCount, blackListNumCount);
    }

    private void queryDataAndPutToUi() {
        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap result, boolean incremental, boolean finished) {
                // The search button is shown only when the station list is non-null and non-empty.
                rightView.setVisibility(result.getStaList() != null && !result.getStaList().isEmpty() ? View.VISIBLE : View.GONE);
                // The incremental and finished flags are ignored; every delivery recounts the
                // whole list.
                putDataToUi(result);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Fail to get online device list. %s", e);
                // After destruction the error is logged but no toast is shown.
                if (isDestroyed()) {
                    return;
                }
                ToastUtil.show(ConnectedDeviceActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    private void setClickTab() {
        // Moving the pager also fires onPageSelected, which sets the same position again with no
        // further effect.
        adapter.setItemClick(pos -> {
            adapter.setSelectedPos(pos);
            pager.setCurrentItem(pos);
        });
    }

    /**
     * Builds a new three-entry list on each call and hands it to the adapter, replacing the old
     * counts.
     */
    private void setConnStatusData(int onLineNumCount, int offLineNumCount, int blackListNumCount) {
        ConnStatusEntity onLineEntity = new ConnStatusEntity();
        onLineEntity.setStatus(getApplicationContext().getString(com.huawei.netopen.common.R.string.online));
        onLineEntity.setNum(onLineNumCount);

        ConnStatusEntity offLineEntity = new ConnStatusEntity();
        offLineEntity.setStatus(getApplicationContext().getString(com.huawei.netopen.common.R.string.offline));
        offLineEntity.setNum(offLineNumCount);

        ConnStatusEntity blackListEntity = new ConnStatusEntity();
        blackListEntity.setStatus(getApplicationContext().getString(com.huawei.netopen.common.R.string.black_list));
        blackListEntity.setNum(blackListNumCount);

        connStatusEntitys = new ArrayList<>();
        connStatusEntitys.add(onLineEntity);
        connStatusEntitys.add(offLineEntity);
        connStatusEntitys.add(blackListEntity);
        adapter.setDataList(connStatusEntitys);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connected_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView tvTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        tvTitle.setText(this.getString(R.string.connect_device));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView = findViewById(R.id.rcy_ap_tab_info);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter and rightView are assigned before queryDataAndPutToUi, whose callback uses
        // both.
        adapter = new DevConnStatusInfoAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);

        pager = findViewById(R.id.vp_typed_device_pager);
        pager.addOnPageChangeListener(this);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        pager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);

        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> ConnectedDeviceActivity.this.finish());
        rightView = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        rightView.setImageResource(com.huawei.netopen.common.R.drawable.ic_search);
        rightView.setOnClickListener(v -> {
            Intent intent = new Intent(ConnectedDeviceActivity.this, DeviceListSearchActivity.class);
            // Passes the search type to DeviceListSearchActivity as an extra.
            intent.putExtra("searchType", "STA");
            startActivity(intent);
        });
        queryDataAndPutToUi();
        setClickTab();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the manager keeps no listener for a
        // destroyed screen.
        LanDeviceManager.getInstance().addUpdateListener(mLanDeviceUpdateListener);
    }

    @Override
    protected void onDestroy() {
        LanDeviceManager.getInstance().removeUpdateListener(mLanDeviceUpdateListener);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the strip's highlighted tab in step with a swiped page.
        adapter.setSelectedPos(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ConnectedDeviceActivity.class));
    }

    /**
     * 从插件加载连接设备界面时, 需要在退出界面时恢复MAC地址
     */
    @Override
    public void finish() {
        // The same saved MAC is written to both the "mac" and "last_cloud_mac" keys.
        if (getIntent().getBooleanExtra("isFromJump", false)) {
            String mac = AppSharedPreferences.getString("MAC_FOR_PLUGIN_JUMP");
            AppSharedPreferences.setString("mac", mac);
            AppSharedPreferences.setString("last_cloud_mac", mac);
        }
        super.finish();
    }

    private static class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return FRAGMENT_CLASS_LIST.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Pages are created by reflection, so each fragment class needs an accessible
            // no-argument constructor. If creation fails or the position is out of range, an
            // online list fragment is returned instead.
            try {
                if (position < FRAGMENT_CLASS_LIST.length) {
                    return FRAGMENT_CLASS_LIST[position].newInstance();
                }
            } catch (IllegalAccessException | InstantiationException e) {
                Logger.error(TAG, "Fail to get fragment item %s", e);
            }
            return new OnLineDeviceListFragment();
        }
    }
}
