/*
 * Base fragment listing the AP devices that pass the subclass's matchesDevice, sorted by display
 * name. It queries LanDeviceManager when its view is created and on pull-to-refresh, and it
 * rebuilds the list on AP-list and local-device change events. Its class simple name tags its
 * queries, and it ignores events whose update receivers contain that name. The listeners are
 * registered in onViewCreated and removed in onDestroy.
 */
package com.huawei.netopen.homenetwork.ontmanage.aplist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActionCallbackHandler;
import unnamed.ApTipHelper;
import unnamed.ChangeDispatcher;
import unnamed.ChangeEvent;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;

/**
 * 在线离线 ap fragment 的父类
 */
public abstract class ApListFragment extends Fragment {
    private static final String TAG = ApListFragment.class.getSimpleName();

    /**
     * Both listeners are kept as fields so that the same instances can be removed in onDestroy.
     */
    private final ChangeDispatcher.ChangeListener<LanDeviceWrap, ChangeEvent.ChangeInfo> apListListener =
            (deviceWrap, info) -> onApListChanged(deviceWrap, info);

    private final ChangeDispatcher.ChangeListener<LanDevice, List<String>> localChangeListener =
            (lanDevice, updateReceivers) -> onLocalDeviceChanged(lanDevice, updateReceivers);

    /**
     * Passed to every ApListItem to choose its online or offline row layout.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;

    private ApListAdapter adapter;

    private RefreshRecyclerView recyclerView;

    /**
     * 构造方法
     *
     * @param viewHolderFactory 要使用的 viewHolderFactory
     */
    public ApListFragment(RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        super(R.layout.fragment_ap_list);
        this.viewHolderFactory = viewHolderFactory;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.lv_ap_list);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The refresh key and the query tag both use the concrete subclass name, so online and
        // offline lists stay distinct.
        recyclerView.setOnRefreshListener(getClass().getSimpleName(), this::onRefreshRequested);
        requestApList(false);
        LanDeviceManager.getInstance().addApListListener(apListListener);
        LanDeviceManager.getInstance().addLocalChangeListener(localChangeListener);
    }

    @Override
    public void onDestroy() {
        LanDeviceManager.getInstance().removeApListListener(apListListener);
        LanDeviceManager.getInstance().removeLocalChangeListener(localChangeListener);
        super.onDestroy();
    }

    /**
     * Create an adapter for the ap list.
     *
     * @return an adapter for the list of APs which is used to display online / offline ap.
     */
    protected abstract ApListAdapter createAdapter();

    /**
     * whether the device matches the condition. eg. for an online ap list, a device matches the condition will return
     * {@code device.isOnline}.
     *
     * @param device the device to check.
     * @return whether the device matches the condition.
     */
    protected abstract boolean matchesDevice(LanDevice device);

    private void onLocalDeviceChanged(LanDevice device, List<String> updateReceivers) {
        // Null devices and events already addressed to this subclass are skipped; otherwise the
        // list is rebuilt from the cached wrap, if any.
        String name = getClass().getSimpleName();
        if (device == null || updateReceivers.contains(name)) {
            return;
        }
        Logger.info(TAG, " %s Handling %s local change. ", name, device.getName());
        LanDeviceWrap lanDeviceWrap = LanDeviceManager.getInstance().getCachedLanDeviceWrap();
        if (lanDeviceWrap != null) {
            updateList(lanDeviceWrap);
        }
    }

    private void onApListChanged(LanDeviceWrap deviceWrap, ChangeEvent.ChangeInfo info) {
        if (info.getUpdateReceivers() != null && info.getUpdateReceivers().contains(getClass().getSimpleName())) {
            return;
        }
        updateList(deviceWrap);
    }

    private void onRefreshRequested() {
        requestApList(true);
    }

    private void updateList(LanDeviceWrap deviceWrap) {
        // Keeps only devices that match the subclass condition and that ApTipHelper counts as APs.
        List<LanDevice> apList = deviceWrap.getLanDevices();

        List<ApListItem> list = new ArrayList<>();

        for (LanDevice device : apList) {
            if (matchesDevice(device) && ApTipHelper.isApDevice(device)) {
                list.add(new ApListItem(device, viewHolderFactory));
            }
        }

        // The default-locale Collator orders display names by language rules rather than by raw
        // char codes.
        Collator collator = Collator.getInstance();
        Collections.sort(list, (ApListItem first, ApListItem second) -> collator.compare(
                LanDeviceUtil.getDisplayDeviceName(first.device), LanDeviceUtil.getDisplayDeviceName(second.device)));

        // The list is already sorted, so the adapter must not re-sort it.
        adapter.setDataListWithoutSort(list);

        adapter.notifyDataSetChanged();
    }

    private void requestApList(boolean isRefreshing) {
        // isRefreshing is passed to the query, and it also decides whether the refresh indicator
        // is ended.
        LanDeviceManager.getInstance().queryApList(
                new ActionCallbackHandler.ResultCallback<LanDeviceWrap>(getClass().getSimpleName()) {
            @Override
            public void onResult(LanDeviceWrap deviceWrap, boolean isCache, boolean isFirst) {
                Activity activity = ApListFragment.this.m();
                // Results arriving after the host is gone are dropped before views are touched.
                if (activity == null || activity.isDestroyed()) {
                    Logger.error(TAG, "Activity destroyed when received ap list.");
                    return;
                }

                updateList(deviceWrap);

                if (isRefreshing) {
                    recyclerView.onRefreshComplete();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Fail to get ap list. %s", e);

                Activity activity = ApListFragment.this.m();
                if (activity != null && !activity.isDestroyed()) {
                    ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    if (isRefreshing) {
                        recyclerView.onRefreshComplete();
                    }
                }
            }
        }, isRefreshing);
    }

}
