/*
 * Lists the access-insight devices that DeviceUtil does not classify as APs, the complement of
 * AccessApListActivity. init wires the views and an empty adapter over mDeviceData. Each onResume
 * shows the waiting screen and queries device data for the user UUID stored in preferences. The
 * result refreshes the list with a counted header or shows the empty layout, and the waiting
 * screen is dismissed in both callback paths.
 */
package com.huawei.netopen.module.ont.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.AccessDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * accesses the device activity.
 */
public class AccessDeviceActivity extends UIActivity {
    private AccessDeviceAdapter mAdapter;

    /**
     * Shared with mAdapter, so it is refilled in place and the adapter notified.
     */
    private List<DeviceData> mDeviceData;

    private LinearLayout mLlEmptyDevice;

    private ListView mLvDevice;

    private TextView mTvDeviceNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_access_sta_list;
    }

    @Override
    protected void init(Bundle bundle) {
        // initViews must run first, because initAdapter attaches the adapter to mLvDevice.
        initViews();
        initAdapter();
    }

    @Override
    protected void setStatusBar(int id, boolean isBlack, boolean isTranslucent) {
        // Ignores id and always uses the gray background color.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, isBlack, isTranslucent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The waiting screen is shown only here; queryAccessDeviceList dismisses it in its
        // callbacks but never shows it itself.
        showWaitingScreen();
        queryAccessDeviceList();
    }

    private void initAdapter() {
        mDeviceData = new ArrayList<>();
        mAdapter = new AccessDeviceAdapter(this, mDeviceData);
        mLvDevice.setAdapter(mAdapter);
    }

    private void initViews() {
        mTvDeviceNum = findViewById(R.id.access_dev_num);
        mLvDevice = findViewById(R.id.lv_device_list);
        // Unlike the AP screen, the header and empty layout are not hidden here, so they keep the
        // layout's visibility until a result arrives.
        mLlEmptyDevice = findViewById(R.id.ll_no_device);
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(R.string.connect_device);
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
    }

    private void queryAccessDeviceList() {
        String uuid = AppSharedPreferences.getString("UserUuid");
        GetDeviceDataParam param = new GetDeviceDataParam();
        // The window runs from now to one hour later (3,600,000 ms).
        param.setStartTime(System.currentTimeMillis());
        param.setEndTime(System.currentTimeMillis() + 3600000);
        param.setMac("");
        param.setUserUuid(uuid);
        ModuleFactory.getMaintenanceSDKService().getDeviceData(param, new Callback<List<DeviceData>>() {
            @Override
            public void exception(ActionException e) {
                // On failure the list is hidden, but mDeviceData keeps its previous entries.
                showAccessDeviceList(false, 0);
                dismissWaitingScreen();
            }

            @Override
            public void handle(List<DeviceData> deviceDataList) {
                if (deviceDataList.size() > 0) {
                    List<DeviceData> pathList = new ArrayList<>();
                    for (DeviceData data : deviceDataList) {
                        // Keeps every entry that is not an AP, e.g. 6 devices with 2 APs leaves 4
                        // rows.
                        if (!DeviceUtil.isApDevice(data)) {
                            pathList.add(data);
                        }
                    }
                    // With no non-AP devices, the old entries remain in mDeviceData but the list
                    // is hidden.
                    if (pathList.size() > 0) {
                        mDeviceData.clear();
                        mDeviceData.addAll(pathList);
                        mAdapter.notifyDataSetChanged();
                        showAccessDeviceList(true, mDeviceData.size());
                    } else {
                        showAccessDeviceList(false, 0);
                    }
                } else {
                    showAccessDeviceList(false, 0);
                }
                dismissWaitingScreen();
            }
        });
    }

    private void showAccessDeviceList(boolean show, int deviceNum) {
        if (show) {
            mTvDeviceNum.setVisibility(View.VISIBLE);
            // The header is the title, two spaces, then the count in parentheses, e.g. 4 devices
            // gives title plus "  (4)".
            mTvDeviceNum.setText(getString(R.string.connect_device) + "  (" + deviceNum + ")");
            mLlEmptyDevice.setVisibility(View.GONE);
            mLvDevice.setVisibility(View.VISIBLE);
        } else {
            mTvDeviceNum.setVisibility(View.GONE);
            mLlEmptyDevice.setVisibility(View.VISIBLE);
            mLvDevice.setVisibility(View.GONE);
        }
    }
}
