/*
 * Shows the devices connected under one LAN device and keeps their traffic speeds refreshed. The
 * device comes from the "lanDevice" intent extra, and its MAC keys every presenter request. A
 * device response fills the list and asks for traffic for the online MACs. Each traffic response
 * merges speeds into the list and schedules the next traffic request 10 seconds later, so one
 * chain of fetch and reschedule runs until onDestroy clears the handler.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.homenetwork.common.entity.Speed;
import com.huawei.netopen.homenetwork.ontmanage.adapter.ConnDeviceAdapter;
import com.huawei.netopen.homenetwork.ontmanage.contract.ApConnectContract;
import com.huawei.netopen.homenetwork.ontmanage.presenter.ApConnectPresenterImpl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 已连接子设备
 *
 */
public class ApConnectDevActivity extends UIActivity implements View.OnClickListener,
    ApConnectContract.ApConnectView {
    /**
     * The only message the refresh handler acts on; onTrafficMap posts it.
     */
    private static final int REFRESH_MSG = 1;

    /**
     * Wait in milliseconds between one traffic response and the next traffic request.
     */
    private static final int REFRESH_DELAY_MS = 10000;

    private ImageView backButton;

    private ListView deviceList;

    private TextView emptyView;

    private ConnDeviceAdapter adapter;

    /**
     * Handed to the adapter at creation and refilled in place by onDevices, so the adapter is only
     * ever notified and never given a new list.
     */
    private List<LanDevice> devices;

    private ApConnectContract.ApConnectPresenter presenter;

    /**
     * Null when the intent has no "lanDevice" extra, in which case restartApp makes no request.
     */
    private LanDevice selectedDevice;

    private void fixScreenOrientation() {
        backButton = findViewById(R.id.iv_back);
        deviceList = findViewById(R.id.lv_ont);
        emptyView = findViewById(R.id.tv_on_device);
        // Kept hidden until the first device response decides whether the list is empty.
        emptyView.setVisibility(View.GONE);
    }

    private void playEnterAnimation() {
        backButton.setOnClickListener(this);
    }

    private void playExitAnimation() {
        devices = new ArrayList<>();
        adapter = new ConnDeviceAdapter(this, devices, R.layout.item_conn_device_list_child);
        deviceList.setAdapter(adapter);
    }

    /**
     * Creates and attaches the presenter before the first fetch, since every callback below
     * depends on it.
     */
    private void restartApp() {
        if (selectedDevice != null) {
            showLoading();
            presenter = new ApConnectPresenterImpl();
            presenter.attachView(this, this);
            presenter.fetchDevices(selectedDevice.getMac(), 0);
        }
    }

    /**
     * Returns the MACs of online devices in list order, or an empty list when none are online.
     */
    private List<String> getOnlineMacs() {
        List<String> macs = new ArrayList<>();
        for (LanDevice lanDevice : devices) {
            if (lanDevice.isOnline()) {
                macs.add(lanDevice.getMac());
            }
        }
        return macs;
    }

    @SuppressLint("HandlerLeak")
    private final Handler refreshHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Repeats the same traffic request as onDevices and continues the loop that
            // onTrafficMap restarts.
            if (msg.what == REFRESH_MSG) {
                presenter.fetchTraffic(selectedDevice.getMac(), getOnlineMacs());
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        selectedDevice = getIntent().getParcelableExtra("lanDevice");
        fixScreenOrientation();
        playEnterAnimation();

        playExitAnimation();
        restartApp();
    }

    @Override
    public void onSpeed(Speed speed) {

    }

    @Override
    public void onDevices(List<LanDevice> connectDevices) {
        hideLoading();
        // A null result keeps whatever rows were shown before and only reveals the empty label.
        if (connectDevices == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            devices.clear();
            devices.addAll(connectDevices);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(connectDevices.size() == 0 ? View.VISIBLE : View.GONE);
            // Starts the traffic loop once the device list is in place.
            presenter.fetchTraffic(selectedDevice.getMac(), getOnlineMacs());
        }
    }

    @Override
    public void onTrafficMap(Map<String, LanDeviceTraffic> trafficMap) {
        // Scheduled before the null check, so a failed traffic fetch still keeps the refresh loop
        // going.
        refreshHandler.sendEmptyMessageDelayed(REFRESH_MSG, REFRESH_DELAY_MS);
        if (trafficMap == null) {
            return;
        }
        // Matches on MAC, so devices absent from the map keep their previous speeds.
        for (LanDevice lanDevice : devices) {
            LanDeviceTraffic lanDeviceTraffic = trafficMap.get(lanDevice.getMac());
            if (lanDeviceTraffic != null) {
                // The speeds are narrowed with an int cast before being stored on the device.
                int dwonTraffic = (int) lanDeviceTraffic.getDownSpeed();
                int upTraffic = (int) lanDeviceTraffic.getUpSpeed();
                lanDevice.setDownSpeed(dwonTraffic);
                lanDevice.setUpSpeed(upTraffic);
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_connect_dev;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 49 returns RESULT_OK, the device list is
        // reloaded the same way as on first load.
        if (resultCode == RESULT_OK && requestCode == 49) {
            showLoading();
            presenter.fetchDevices(selectedDevice.getMac(), 0);
        }
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onTraffic(LanDeviceTraffic traffic) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending refresh message, so no traffic request fires after the screen is
        // gone.
        refreshHandler.removeCallbacksAndMessages(null);
    }
}
