/*
 * Shows the OKC devices waiting to be installed as a list that the user can refresh. Once the view
 * exists, it builds a WaitInstallDataAdapter around this fragment, wires pull-to-refresh and runs
 * a first query. Each query result replaces the adapter's whole data list with one
 * WaitInstallApItem per returned device.
 */
package com.huawei.netopen.module.ont.aplist;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.ApStatService;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.WaitInstallDataAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * AP List fragment.
 */
public class WaitInstallApListFragment extends Fragment {

    private static final String TAG = com.huawei.netopen.module.ont.aplist.ApListFragment.class.getSimpleName();

    private RefreshRecyclerView mLvApList;

    private WaitInstallDataAdapter mOkcAdapter;

    public WaitInstallApListFragment() {
        super(R.layout.fragment_ap_list);
    }

    /**
     * A refresh value of true comes from pull-to-refresh and ends the refresh spinner. A value of
     * false is the first load, which uses the activity's waiting screen instead; the flag is also
     * passed through to the service.
     */
    private void queryOkcList(boolean refresh) {
        UIActivity activity = (UIActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (!refresh) {
            activity.showWaitingScreen();
        }
        // The result is dropped if the activity has been destroyed meanwhile, and a null result
        // leaves the list empty.
        ApStatService.getInstance().queryOkcList(okcDeviceInfo -> {
            if (activity.isDestroyed()) {
                return;
            }
            if (refresh) {
                mLvApList.onRefreshComplete();
            } else {
                activity.dismissWaitingScreen();
            }
            List<ListItem> listItems = new ArrayList<>();
            if (okcDeviceInfo != null) {
                for (OKCDevInfo device : okcDeviceInfo) {
                    listItems.add(new WaitInstallApItem(device));
                }
            }
            mOkcAdapter.setDataList(listItems);
            mOkcAdapter.notifyDataSetChanged();
        }, refresh);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLvApList = view.findViewById(R.id.lv_ap_list);

        // The adapter keeps this fragment so that rows can reach its activity when the install
        // button is tapped.
        mOkcAdapter = new WaitInstallDataAdapter(WaitInstallApListFragment.this);
        mLvApList.setAdapter(mOkcAdapter);
        mLvApList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mLvApList.setOnRefreshListener(TAG, () -> queryOkcList(true));

        queryOkcList(false);
    }

}
