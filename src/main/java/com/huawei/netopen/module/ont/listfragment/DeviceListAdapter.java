package com.huawei.netopen.module.ont.listfragment;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;

import unnamed.ExpandableTypeAdapter;

public class DeviceListAdapter<T extends DeviceInfo> extends ExpandableTypeAdapter<T> {

    private final DeviceListFragment mFragment;

    public DeviceListAdapter(DeviceListFragment fragment, int emptyDataTip) {
        super(DeviceInfo.getDeviceTypeOrder(), new EmptyTipItem(emptyDataTip, R.drawable.no_record));
        mFragment = fragment;
    }

    public DeviceListFragment getFragment() {
        return mFragment;
    }

}
