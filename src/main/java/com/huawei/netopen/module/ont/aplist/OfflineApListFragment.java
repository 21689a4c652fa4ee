/*
 * An ApListFragment variant for offline APs: it uses the offline view-holder factory, its own
 * empty-list tip and a filter that keeps devices whose isOnline is false, and it shows no
 * unnamed-AP count.
 */
package com.huawei.netopen.module.ont.aplist;

import android.os.Bundle;
import android.view.View;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OfflineApListFragment extends ApListFragment {
    /**
     * The offline factory is handed to the base class at construction.
     */
    public OfflineApListFragment() {
        super(ApDeviceViewHolder.S_OFFLINE_VIEW_HOLDER_FACTORY);
    }

    @Override
    protected ApListAdapter createAdapter() {
        return new ApListAdapter(this, R.string.empty_offline_device_list_tip);
    }

    /**
     * 填入无名称AP的数目
     */
    @Override
    protected void fillUnNameApCount(List<LanDevice> lanDevices) {
    }

    /**
     * Keeps only devices that report as not online.
     */
    @Override
    protected boolean isTargetDevice(LanDevice lanDevice) {
        return (!lanDevice.isOnline());
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
