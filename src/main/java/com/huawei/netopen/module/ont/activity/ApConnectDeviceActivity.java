/*
 * Lists the devices connected to one AP, identified by the apMac intent extra. init sets the back
 * button and title, then places an OnLineDeviceListFragment subclass in the container. The
 * fragment takes that AP's station list from the LanDeviceWrap, keeps only online devices that are
 * not blacklisted, and shows them as a flat, ungrouped list.
 */
package com.huawei.netopen.module.ont.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.listfragment.DeviceInfo;
import com.huawei.netopen.module.ont.listfragment.DeviceListAdapter;
import com.huawei.netopen.module.ont.listfragment.OnLineDeviceListFragment;

import java.util.List;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;

/**
 * ap设备连接设备类
 *
 */
public class ApConnectDeviceActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.ont.R.layout.activity_ap_connect_device;
    }

    @Override
    protected void init(Bundle savedInstance) {
        String apMac = getIntent().getStringExtra(
                "apMac");
        ((ImageView) findViewById(com.huawei.netopen.common.R.id.iv_top_left)).setOnClickListener(view -> ApConnectDeviceActivity.this.finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(getString(com.huawei.netopen.module.ont.R.string.connect_device));
        // The MAC read from the intent is handed to the fragment through its arguments rather than
        // kept in the activity.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.huawei.netopen.module.ont.R.id.ap_device_list_container, new Fragment(apMac))
                .commit();
        findViewById(com.huawei.netopen.module.ont.R.id.activity_title_bar).setBackgroundColor(Color.WHITE);
        findViewById(com.huawei.netopen.module.ont.R.id.ap_device_list_container).setBackgroundColor(Color.WHITE);
    }

    /**
     * 当前AP下在线且不在黑名单中的设备列表
     *
     */
    public static class Fragment extends OnLineDeviceListFragment {
        /**
         * Android re-creates fragments with this no-arg constructor and restores their arguments,
         * so the flat-list setting is made here and the apMac survives recreation.
         */
        public Fragment() {
            isGroupingList = false;
        }

        public Fragment(String apMac) {
            this();
            Bundle arguments = new Bundle();
            arguments.putString("apMac", apMac);
            setArguments(arguments);
        }

        @Override
        protected boolean isTargetDevice(LanDevice lanDevice) {
            return !lanDevice.isBlackList() && lanDevice.isOnline();
        }

        @Override
        protected List<LanDevice> getDeviceList(LanDeviceWrap deviceWrap) {
            // A fragment first created with the no-arg constructor has no arguments, and
            // requireArguments then throws an IllegalStateException.
            return deviceWrap.getApStaList(requireArguments().getString("apMac"));
        }

        @Override
        public ExpandRecyclerViewAdapter<DeviceInfo> createRecycleViewAdapter() {
            return new DeviceListAdapter<>(this, com.huawei.netopen.module.ont.R.string.no_connect_device);
        }
    }
}
