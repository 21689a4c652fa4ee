/*
 * Base fragment for one filtered view of the gateway's LAN devices. When its view is created and
 * on each resume it asks LanDeviceManager for the device list. Pull-to-refresh makes the same
 * request with fromPull true. renderDeviceList filters the wrapper's devices with the subclass's
 * matchesFilter, wraps each in createItem, puts this phone's entry first and hands the items to
 * the adapter. The fragment also listens for whole-list changes and single-device local changes
 * from LanDeviceManager, re-rendering unless its own class name is among the change's source tags.
 * After a non-empty render it requests parental-control data and marks rows whose MAC that data
 * contains.
 */
package com.huawei.netopen.homenetwork.ont.device.listfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ActionCallbackHandler;
import unnamed.ChangeDispatcher;
import unnamed.ChangeEvent;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.module.ont.control.ParentControlManager;

public abstract class DeviceListFragment extends Fragment {
    private static final String logTag = DeviceListFragment.class.getSimpleName();
    /**
     * -1 means no item type has been learned yet.
     */
    private static final int NO_TYPE = -1;
    protected RefreshRecyclerView refreshRecyclerView;
    protected ExpandRecyclerViewAdapter<DeviceListItem> adapter;
    /**
     * Set from the first item ever created and then kept; markSelectedItems uses it to pick which
     * adapter rows are device rows.
     */
    protected int itemType = NO_TYPE;
    /**
     * Chooses between setRawItemList and setDataList in showItems; nothing in this class sets it
     * to false.
     */
    protected boolean useRawList = true;
    /**
     * Kept in a field so that the same listener instance registered in onViewCreated can be
     * unregistered in onDestroy.
     */
    protected ChangeDispatcher.ChangeListener<LanDeviceWrap, ChangeEvent.ChangeInfo> deviceListListener = (data, changeInfo) -> handleDeviceListUpdate(data, changeInfo);
    private final ChangeDispatcher.ChangeListener<LanDevice, List<String>> localDeviceChangeListener = this::handleLocalChange;

    /**
     * Fragment inflates this layout itself, and onViewCreated then looks up rv_device_list inside
     * it.
     */
    public DeviceListFragment() {
        super(R.layout.fragment_connected_device_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshRecyclerView = view.findViewById(R.id.rv_device_list);
        // The adapter must exist before the first request, because renderDeviceList and
        // markSelectedItems use it without a null check.
        adapter = createAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnRefreshListener(logTag, this::pullToRefresh);

        // The first fetch passes fromPull false, so a successful result does not stop a refresh
        // spinner. On first display onResume follows and fetches again.
        requestDeviceList(false);
        // Both listeners are removed again in L0 before super.onDestroy(). Keep the two sides paired when
        // adding listeners.
        LanDeviceManager.getInstance().registerListener(deviceListListener);
        LanDeviceManager.getInstance().registerLocalListener(localDeviceChangeListener);
    }

    @Override
    public void onDestroy() {
        // Listeners stay registered until onDestroy, so updates can still arrive with no view.
        // renderDeviceList and markSelectedItems drop them when there is no live activity.
        LanDeviceManager.getInstance().unregisterListener(deviceListListener);
        LanDeviceManager.getInstance().unregisterLocalListener(localDeviceChangeListener);
        super.onDestroy();
    }

    /**
     * Decides which devices this fragment shows; filterDevices calls it once per device on every
     * render.
     */
    protected abstract boolean matchesFilter(LanDevice lanDevice);

    /**
     * Builds the row for one device that passed the filter. The type of the first item built fixes
     * itemType.
     */
    protected abstract DeviceListItem createItem(LanDevice lanDevice);

    /**
     * Called once per onViewCreated; the result is installed on the recycler view.
     */
    protected abstract ExpandRecyclerViewAdapter<DeviceListItem> createAdapter();

    /**
     * Subclasses may return a different list from the wrapper. Whatever is returned is filtered in
     * a copy.
     */
    protected List<LanDevice> extractDevices(LanDeviceWrap lanDeviceWrap) {
        return lanDeviceWrap.getDevices();
    }

    /**
     * A null list gives a new empty list. Otherwise a copy of the given list is edited and
     * returned, so the wrapper's own list keeps its devices. It walks from the end so a removal
     * never shifts an index still to be visited.
     */
    private List<LanDevice> filterDevices(List<LanDevice> devices) {
        if (devices == null) {
            return new ArrayList<>();
        }
        devices = new ArrayList<>(devices);
        for (int i = devices.size() - 1; i >= 0; i--) {
            LanDevice lanDevice = devices.get(i);
            if (!matchesFilter(lanDevice)) {
                devices.remove(i);
            }
        }
        return devices;
    }

    /**
     * Protected so that subclasses can add steps after the base render. Without a live activity,
     * or with a null wrapper, the update is logged and dropped and the adapter keeps its old rows.
     */
    protected void renderDeviceList(LanDeviceWrap lanDeviceWrap) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            Logger.error(logTag, "Activity destroyed when received device list.");
            return;
        }

        if (lanDeviceWrap == null) {
            Logger.error(logTag, "Unexpected null lanDeviceWrap.");
            return;
        }
        List<LanDevice> lanDevices = filterDevices(extractDevices(lanDeviceWrap));

        List<DeviceListItem> deviceListItems = new ArrayList<>();
        for (LanDevice lanDevice : lanDevices) {
            DeviceListItem deviceListItem = createItem(lanDevice);
            // Only the first item ever created sets itemType; later renders keep that value.
            if (itemType == NO_TYPE) {
                itemType = deviceListItem.getType();
            }
            deviceListItem.setDisplayName(LanDeviceUtil.getDisplayDeviceName(lanDevice));
            // the phone's own device is listed first
            if (LanDeviceUtil.isThisPhone(lanDevice.getIp())) {
                // If more than one device matched the phone's IP, each later one would be inserted
                // at index 0 ahead of the earlier ones.
                deviceListItems.add(0, deviceListItem);
            } else {
                deviceListItems.add(deviceListItem);
            }
        }

        // Items are shown before the parent-control request is made, so that markSelectedItems has
        // rows to visit when its answer arrives.
        showItems(deviceListItems);
        // An empty list skips the parent-control request, since there are no rows to mark.
        if (!deviceListItems.isEmpty()) {
            requestParentControlData();
        }
    }

    private void showItems(List<DeviceListItem> deviceListItems) {
        if (useRawList) {
            adapter.setRawItemList(deviceListItems, true, true);
        } else {
            adapter.setDataList(deviceListItems);
        }
        // The whole adapter is notified after either setter, not only the rows that changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestDeviceList(false);
    }

    private void pullToRefresh() {
        requestDeviceList(true);
    }

    private void requestDeviceList(final boolean fromPull) {
        // The callback is tagged with the runtime subclass's simple name, the same string that
        // handleDeviceListUpdate and handleLocalChange look for among a change's source tags.
        LanDeviceManager.getInstance().fetchDeviceList(new ActionCallbackHandler.ResultCallback<LanDeviceWrap>(this.getClass().getSimpleName()) {
            @Override
            public void onSuccess(LanDeviceWrap result, boolean isFromCache, boolean isExpiredCache) {
                // Only a pull-triggered request stops the spinner on success; renderDeviceList
                // does its own activity check.
                renderDeviceList(result);
                if (fromPull) {
                    refreshRecyclerView.onRefreshComplete();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "Fail to get device list. %s", exception);
                Activity activity = DeviceListFragment.this.getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    // On failure the spinner is stopped whatever fromPull was, but only while the
                    // activity is alive; with no live activity the error is only logged.
                    refreshRecyclerView.onRefreshComplete();
                    ToastUtil.show(activity, ErrorMessageUtil.getMessage(exception.getErrorCode()));
                }
            }
        }, fromPull);
    }

    private void requestParentControlData() {
        // The simple name of the runtime subclass, for example "OnLineDeviceListFragment",
        // identifies the requester in the callback and in the success log.
        String source = this.getClass().getSimpleName();
        ActionCallbackHandler.ResultCallback<ParentControlManager.ParentControlData> callback = new ActionCallbackHandler.ResultCallback<ParentControlManager.ParentControlData>(source) {
            @Override
            public void onSuccess(ParentControlManager.ParentControlData parentControlData, boolean isFromCache, boolean isExpiredCache) {
                Set<String> macs = parentControlData.getMacs();
                markSelectedItems(macs);
                Logger.info(logTag, "%s pull parent ctrl data success, isFromCache: %s, isExpiredCache: %s", source, isFromCache, isExpiredCache);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "Fail to get parent ctrl. %s", exception.toString());
            }
        };
        ParentControlManager.getInstance().requestData(callback);
    }

    private void markSelectedItems(final Set<String> macs) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // The visitor returns true only for rows whose checked flag actually flipped. For example,
        // with macs {A}, an unchecked row A becomes checked (true), a checked row B becomes
        // unchecked (true), an unchecked row C stays as it is (false), and rows of another type
        // return false.
        adapter.visitAllItem((item, indexPath) -> {
            if (item.getType() != itemType) {
                return false;
            }
            DeviceListItem eaiDeviceItem = (DeviceListItem) item;
            // The MAC is matched exactly as stored, with no change of case.
            boolean willCheck = macs.contains(eaiDeviceItem.device.getMac());
            if (eaiDeviceItem.checked != willCheck) {
                eaiDeviceItem.checked = willCheck;
                return true;
            }
            return false;
        });
    }

    private void handleDeviceListUpdate(LanDeviceWrap data, ChangeEvent.ChangeInfo changeInfo) {
        // Null source tags count as a change from someone else, so the list is re-rendered.
        if (changeInfo.getSourceTags() != null && changeInfo.getSourceTags().contains(this.getClass().getSimpleName())) {
            Logger.verbose(logTag, "Ignore update notify because of self call");
            return;
        }
        renderDeviceList(data);
    }

    private void handleLocalChange(LanDevice changeInfo, List<String> sourceTags) {
        String sourceTag = this.getClass().getSimpleName();
        // A null device is ignored. Otherwise the whole list is re-rendered from the manager's
        // current wrapper, not just the changed device, and nothing is done when that wrapper is
        // null.
        if (changeInfo != null && !sourceTags.contains(sourceTag)) {
            Logger.info(logTag, " %s Handling %s local change. ", sourceTag, changeInfo.getName());
            LanDeviceWrap lanDeviceWrap = LanDeviceManager.getInstance().getLanDeviceWrap();
            if (lanDeviceWrap != null) {
                renderDeviceList(lanDeviceWrap);
            }
        }
    }
}
