/*
 * Device-list adapter that groups items by the localized type names from
 * LinkHomeDeviceInfo.getDeviceTypeOrder. It shows an empty tip with the given string and a
 * no-record image, and keeps the host fragment so view holders can start screens from it.
 */
package com.huawei.netopen.module.ont.devicelist;

import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;

public class LinkHomeDeviceListAdapter<T extends LinkHomeDeviceInfo> extends ExpandRecyclerViewAdapter<T> {
    private final Fragment mFragment;

    public LinkHomeDeviceListAdapter(Fragment fragment, int emptyTipStringResId) {
        super(LinkHomeDeviceInfo.getDeviceTypeOrder(),
                new EmptyTipItem(emptyTipStringResId, R.drawable.no_record));
        this.mFragment = fragment;
    }

    public Fragment getFragment() {
        return this.mFragment;
    }
}
