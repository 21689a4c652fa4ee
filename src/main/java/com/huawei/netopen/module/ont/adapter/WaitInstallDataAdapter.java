/*
 * Pull-to-refresh adapter for the list of devices waiting to be installed. It starts with an
 * empty-list tip built from a tip string and the no-record drawable, and keeps the owning fragment
 * so that code holding only the adapter can reach it through getFragment.
 */
package com.huawei.netopen.module.ont.adapter;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.aplist.WaitInstallApListFragment;

public class WaitInstallDataAdapter extends PullRefreshAdapter {
    private final WaitInstallApListFragment mFragment;

    public WaitInstallDataAdapter(WaitInstallApListFragment fragment) {
        super(new EmptyTipItem(R.string.empty_to_be_installed_device_list_tip,
                com.huawei.netopen.common.R.drawable.no_record));
        mFragment = fragment;
    }

    public WaitInstallApListFragment getFragment() {
        return mFragment;
    }
}
