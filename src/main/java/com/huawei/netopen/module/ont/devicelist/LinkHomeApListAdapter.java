/*
 * Expandable adapter for device rows with two group titles, manageable and unmanageable, and an
 * empty-state item; it also gives view holders the owning fragment's activity.
 */
package com.huawei.netopen.module.ont.devicelist;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.module.ont.R;

import java.util.Arrays;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;

/**
 * List adapter for AP devices
 */
public class LinkHomeApListAdapter extends ExpandRecyclerViewAdapter<LinkHomeApItem> {
    private final Fragment mFragment;

    public LinkHomeApListAdapter(Fragment fragment, int isEmptyValue) {
        // The empty tip pairs the caller's string id with the no_record image.
        super(Arrays.asList(BaseApplication.getInstance().getString(R.string.ap_manageable),
                BaseApplication.getInstance().getString(R.string.ap_unmanageable)),
            new EmptyTipItem(isEmptyValue,
                com.huawei.netopen.common.R.drawable.no_record));
        mFragment = fragment;
    }

    public Activity getActivity() {
        // Null when no fragment was given or the fragment is not attached to an activity.
        return mFragment == null ? null : mFragment.getActivity();
    }
}
