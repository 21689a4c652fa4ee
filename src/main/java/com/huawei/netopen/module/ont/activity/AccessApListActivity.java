/*
 * Lists the access-insight devices that DeviceUtil classifies as APs. init wires the views and an
 * empty adapter over mApList. Each onResume queries device data from the maintenance SDK service
 * for the user UUID stored in preferences and keeps only the AP entries. It then either refreshes
 * the list with a counted header or shows the no-device layout. The waiting screen is shown before
 * the query and dismissed in both callback paths.
 */
package com.huawei.netopen.module.ont.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.AccessApAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * accesses the ap list activity.
 */
public class AccessApListActivity extends UIActivity {
    /**
     * Shared with mApAdapter, so it is refilled in place and the adapter notified.
     */
    private List<DeviceData> mApList;

    private AccessApAdapter mApAdapter;

    private LinearLayout mLlayoutNoDevice;

    private ListViewForScrollView mLvApList;

    private TextView mTvApList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_access_ap_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run first, because setData attaches the adapter to mLvApList.
        initViews();
        setData();
        setListeners();
    }

    private void initViews() {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.common.R.string.ap_num);
        mLvApList = findViewById(R.id.aplist);
        mTvApList = findViewById(R.id.tv_aplist);
        // The header and empty layout stay hidden until the first query result decides which one
        // to show.
        mTvApList.setVisibility(View.GONE);
        mLlayoutNoDevice = findViewById(R.id.rl_no_device);
        mLlayoutNoDevice.setVisibility(View.GONE);
    }

    private void setData() {
        mApList = new ArrayList<>();
        mApAdapter = new AccessApAdapter(this, mApList);
        mLvApList.setAdapter(mApAdapter);
    }

    private void setListeners() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
    }

    private void queryAccessApList() {
        // The query is scoped to the user UUID saved in shared preferences under "UserUuid".
        String uuid = AppSharedPreferences.getString("UserUuid");
        GetDeviceDataParam param = new GetDeviceDataParam();
        // The window runs from now to one hour later (3,600,000 ms); the two clock reads can make
        // it a few milliseconds longer.
        param.setStartTime(System.currentTimeMillis());
        param.setEndTime(System.currentTimeMillis() + 3600000);
        param.setMac("");
        param.setUserUuid(uuid);
        // onResume has already shown the waiting screen; each callback path dismisses it once.
        showWaitingScreen();

        ModuleFactory.getMaintenanceSDKService().getDeviceData(param, new Callback<List<DeviceData>>() {
            @Override
            public void exception(ActionException e) {
                // On failure the list is hidden, but mApList keeps its previous entries.
                showAccessApList(false, 0);
                dismissWaitingScreen();
            }

            @Override
            public void handle(List<DeviceData> deviceDataList) {
                // Assumes the SDK delivers a non-null list.
                if (deviceDataList.size() > 0) {
                    List<DeviceData> apList = new ArrayList<>();
                    for (DeviceData data : deviceDataList) {
                        if (DeviceUtil.isApDevice(data)) {
                            apList.add(data);
                        }
                    }

                    // The list is replaced only when at least one AP is found, e.g. 5 devices with
                    // 2 APs gives a 2-row list and a "(2)" header; with no APs the old entries
                    // stay but are hidden.
                    if (apList.size() > 0) {
                        mApList.clear();
                        mApList.addAll(apList);
                        mApAdapter.notifyDataSetChanged();
                        showAccessApList(true, mApList.size());
                    } else {
                        showAccessApList(false, 0);
                    }
                } else {
                    showAccessApList(false, 0);
                }
                dismissWaitingScreen();
            }
        });
    }

    private void showAccessApList(boolean showFlag, int size) {
        if (showFlag) {
            mTvApList.setVisibility(View.VISIBLE);
            // The header is the AP title followed by the count, e.g. 3 APs gives title plus "(3)".
            mTvApList.setText(getString(com.huawei.netopen.common.R.string.ap_num) + "(" + size + ")");
            mLlayoutNoDevice.setVisibility(View.GONE);
            mLvApList.setVisibility(View.VISIBLE);
        } else {
            mTvApList.setVisibility(View.GONE);
            mLlayoutNoDevice.setVisibility(View.VISIBLE);
            mLvApList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setStatusBar(int resId, boolean darkColor, boolean show) {
        // Ignores resId and always uses the gray background color.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, darkColor, show);
    }

    @Override
    protected void onResume() {
        // Queries again on every resume, so returning to this screen refreshes the list.
        super.onResume();
        showWaitingScreen();
        queryAccessApList();
    }
}
