/*
 * Shows the devices connected to the gateway as a flat list. init wires up the back button and the
 * title, puts the nested Fragment into the container, and paints the title bar and the container
 * white. The Fragment reuses OnLineDeviceListFragment with grouping turned off. It takes its
 * devices from the wrap's getOntStaList and keeps only those that are online and not blacklisted.
 */
package com.huawei.netopen.module.ont.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.listfragment.DeviceInfo;
import com.huawei.netopen.module.ont.listfragment.DeviceListAdapter;
import com.huawei.netopen.module.ont.listfragment.OnLineDeviceListFragment;

import java.util.List;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;

public class OntConnectDevActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_connect_dev;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());

        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(getString(R.string.connect_device));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_device_list_container, new Fragment()).commit();
        // 背景颜色
        findViewById(R.id.activity_title_bar).setBackgroundColor(0xFFFFFFFF);
        findViewById(R.id.fl_device_list_container).setBackgroundColor(0xFFFFFFFF);
    }

    public static class Fragment extends OnLineDeviceListFragment {
        public Fragment() {
            // Because the flag is set in the constructor, it is already in place before any of the
            // fragment's lifecycle methods run.
            isGroupingList = false;
        }

        @Override
        public ExpandRecyclerViewAdapter<DeviceInfo> createRecycleViewAdapter() {
            // When no device passes the filter, the list shows the no_connect_device text.
            return new DeviceListAdapter<>(this, R.string.no_connect_device);
        }

        @Override
        protected List<LanDevice> getDeviceList(LanDeviceWrap deviceWrap) {
            return deviceWrap.getOntStaList();
        }

        @Override
        protected boolean isTargetDevice(LanDevice lanDevice) {
            // A device that is online but blacklisted is dropped, and so is an offline device that
            // is not blacklisted.
            return !lanDevice.isBlackList() && lanDevice.isOnline();
        }
    }
}
