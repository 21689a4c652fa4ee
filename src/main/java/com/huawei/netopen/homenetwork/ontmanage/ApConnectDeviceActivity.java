/*
 * Shows the devices attached to one access point, whose MAC arrives as the "apMac" intent extra.
 * init wires the back button and title, builds the nested fragment with that MAC and passes it
 * through the fragment manager calls for the list container, then paints the title bar and
 * container white. The nested fragment reuses the online device list screen but narrows it: it
 * takes only the devices under that MAC from the device wrapper and keeps those that pass its
 * filter.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.module.ont.listfragment.DeviceListAdapter;
import com.huawei.netopen.homenetwork.ont.device.listfragment.DeviceListItem;
import com.huawei.netopen.homenetwork.ont.device.listfragment.OnLineDeviceListFragment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.List;

import unnamed.ApTipHelper;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;

/**
 * 获取已接入AP上的终端列表
 */
public class ApConnectDeviceActivity extends UIActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_connect_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // May be null if the extra is missing; it is handed to the fragment unchanged.
        String apMac = intent.getStringExtra("apMac");

        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.iv_top_title)).setText(getString(R.string.connect_device));
        getSupportFragmentManager().r()
                .f(R.id.ap_device_list_container, new Fragment(apMac))
                .q();
        findViewById(R.id.activity_title_bar).setBackgroundColor(Color.WHITE);
        findViewById(R.id.ap_device_list_container).setBackgroundColor(Color.WHITE);
    }

    private void onBackClick(View v) {
        finish();
    }

    public static class Fragment extends OnLineDeviceListFragment {

        /**
         * Sets useRawList to false for both constructors, because the MAC constructor chains here
         * before storing its argument.
         */
        public Fragment() {
            useRawList = false;
        }

        public Fragment(String apMac) {
            this();
            // The MAC is kept in the arguments bundle rather than a field, so it stays with the
            // fragment and is read back later through requireArguments.
            Bundle arguments = new Bundle();
            arguments.putString("apMac", apMac);
            setArguments(arguments);
        }

        @Override
        protected List<LanDevice> extractDevices(LanDeviceWrap wrap) {
            return wrap.getDevicesUnderAp(requireArguments().getString("apMac"));
        }

        @Override
        protected boolean matchesFilter(LanDevice o) {
            // Keeps a device only if it is not blacklisted, is online, and is not excluded by
            // ApTipHelper; failing any one of these hides it.
            return !o.isBlackList() && o.isOnline() && !ApTipHelper.isExcludedDevice(o);
        }

        @Override
        public ExpandRecyclerViewAdapter<DeviceListItem> createAdapter() {
            return new DeviceListAdapter<>(this, R.string.no_connect_device);
        }
    }
}
