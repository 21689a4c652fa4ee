/*
 * Shows the AP devices that report offline, using the offline row factory and an offline-specific
 * empty-list message; all loading and updating comes from ApListFragment.
 */
package com.huawei.netopen.homenetwork.ontmanage.aplist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

/**
 * 离线 ap 列表
 */
public class OfflineApListFragment extends com.huawei.netopen.homenetwork.ontmanage.aplist.ApListFragment {
    /**
     * 构造函数
     */
    public OfflineApListFragment() {
        super(ApViewHolderFactories.OFFLINE);
    }

    @Override
    protected com.huawei.netopen.homenetwork.ontmanage.aplist.ApListAdapter createAdapter() {
        return new com.huawei.netopen.homenetwork.ontmanage.aplist.ApListAdapter(this,
                R.string.empty_offline_device_list_tip);
    }

    @Override
    protected boolean matchesDevice(LanDevice device) {
        // Negates the online check, so this list and the online list together cover every AP.
        return !device.isOnline();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
