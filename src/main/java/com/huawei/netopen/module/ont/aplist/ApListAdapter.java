/*
 * Expandable adapter for AP items, grouped under the manageable heading and then the unmanageable
 * heading, with an empty-list tip whose text each caller chooses. It keeps the owning fragment so
 * view holders can reach its activity.
 */
package com.huawei.netopen.module.ont.aplist;

import android.app.Activity;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.module.ont.R;

import java.util.Arrays;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;

/**
 * Ap List Adapter
 *
 */
public class ApListAdapter extends ExpandRecyclerViewAdapter<ApItem> {
    private final ApListFragment mFragment;

    public ApListAdapter(ApListFragment fragment, int emptyTipResId) {
        super(Arrays.asList(
                CoreApplication.getInstance().getString(R.string.ap_manageable),
                CoreApplication.getInstance().getString(R.string.ap_unmanageable)),
                new EmptyTipItem(emptyTipResId, com.huawei.netopen.common.R.drawable.no_record));
        mFragment = fragment;
    }

    /**
     * Returns null when there is no fragment, or when the fragment is not attached to an activity.
     */
    public Activity getActivity() {
        if (mFragment == null) {
            return null;
        }
        return mFragment.getActivity();
    }
}
