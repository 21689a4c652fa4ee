/*
 * Lists devices awaiting installation, loaded from OkcDeviceManager, each wrapped in a
 * WaitInstallItem. The first load shows the host's waiting screen and a pull-to-refresh load uses
 * the refresh indicator instead. The host activity must be an ApListActivity, because the cast
 * fails otherwise.
 */
package com.huawei.netopen.homenetwork.ontmanage.aplist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.module.ont.activity.ApListActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.OkcDeviceManager;

/**
 * 待安装 ap 列表
 */
public class WaitInstallApListFragment extends Fragment {
    private static final String TAG = ApListFragment.class.getSimpleName();

    private WaitInstallAdapter adapter;

    private RefreshRecyclerView recyclerView;

    /**
     * 待安装 ap 列表
     */
    public WaitInstallApListFragment() {
        super(R.layout.fragment_ap_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.lv_ap_list);
        adapter = new WaitInstallAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnRefreshListener(TAG, this::onRefreshRequested);
        loadDevices(false);
    }

    private void onRefreshRequested() {
        loadDevices(true);
    }

    private void onOkcDevicesLoaded(ApListActivity activity, boolean isRefreshing, List<OKCDevInfo> okcDevInfos) {
        // The results arrive asynchronously, so a destroyed host is ignored.
        if (activity.isDestroyed()) {
            return;
        }
        // Ends whichever progress indicator loadDevices started.
        if (isRefreshing) {
            recyclerView.onRefreshComplete();
        } else {
            activity.dismissWaitingScreen();
        }
        List itemList = new ArrayList<>();
        // A null result gives an empty list rather than an error.
        if (okcDevInfos != null) {
            for (OKCDevInfo info : okcDevInfos) {
                itemList.add(new WaitInstallItem(info));
            }
        }

        adapter.setDataList(itemList);

        adapter.notifyDataSetChanged();
    }

    private void loadDevices(boolean isRefreshing) {
        ApListActivity activity = (ApListActivity) getActivity();
        // Without an attached host, nothing is loaded.
        if (activity == null) {
            return;
        }
        // Only the first load shows the waiting screen, since a refresh already shows its own
        // indicator.
        if (!isRefreshing) {
            activity.showWaitingScreen();
        }

        OkcDeviceManager.getInstance()
                .queryOkcDevices(okcDevInfos -> onOkcDevicesLoaded(activity, isRefreshing, okcDevInfos), isRefreshing);
    }
}
