package com.huawei.netopen.module.ont.listfragment;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import androidx.annotation.Nullable;

public class OnlineDeviceInfo extends DeviceInfo {

    public OnlineDeviceInfo(LanDevice lanDevice, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        super(lanDevice, viewHolderFactory);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality and hash are left to DeviceInfo.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Outside maintenance mode this phone sorts first. Otherwise later last-online times come
     * first: with this at 100 and item at 200 the result is positive, so this is placed after item.
     */
    @Override
    public int compareTo(ListItem item) {
        if (!AppIdUtil.isMaintenance() && LanDeviceUtil.isThisPhone(mLanDevice.getIp())) {
            return -1;
        }
        if (!AppIdUtil.isMaintenance() && LanDeviceUtil.isThisPhone(((DeviceInfo) item).mLanDevice.getIp())) {
            return 1;
        }
        return Long.compare(((DeviceInfo) item).mLanDevice.getLastOnlineTime(), mLanDevice.getLastOnlineTime());
    }
}
