/*
 * Expandable adapter that groups DeviceInfo items under getDeviceTypeOrder's names and shows the
 * given tip with a no-record image when empty. It keeps its fragment so row holders can reach the
 * activity.
 */
package com.huawei.netopen.module.ont.listfragment;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;

public class DeviceListAdapter<T extends DeviceInfo> extends ExpandRecyclerViewAdapter<T> {

    private final DeviceListFragment mFragment;

    public DeviceListAdapter(DeviceListFragment fragment, int emptyDataTip) {
        super(DeviceInfo.getDeviceTypeOrder(), new EmptyTipItem(emptyDataTip, R.drawable.no_record));
        mFragment = fragment;
    }

    public DeviceListFragment getFragment() {
        return mFragment;
    }

}
