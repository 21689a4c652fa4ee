/*
 * Shows the AP devices that report online, using the online row factory and its own empty-list
 * message; all loading comes from ApListFragment.
 */
package com.huawei.netopen.homenetwork.ontmanage.aplist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

/**
 * 在线 ap 列表
 */
public class OnlineApListFragment extends ApListFragment {
    /**
     * 构造函数
     */
    public OnlineApListFragment() {
        super(ApViewHolderFactories.ONLINE);
    }

    @Override
    protected ApListAdapter createAdapter() {
        return new ApListAdapter(this, R.string.empty_online_device_list_tip);
    }

    @Override
    protected boolean matchesDevice(LanDevice lanDevice) {
        // Counterpart of the offline check.
        return lanDevice.isOnline();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
