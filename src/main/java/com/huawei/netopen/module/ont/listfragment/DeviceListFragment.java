/*
 * Shows a filtered list of LAN devices taken from the shared LanDeviceManager data. Subclasses
 * decide which devices belong and how each row is built. Data reaches putDataToUi by three paths:
 * an SDK request on view creation, resume and pull-to-refresh; a whole-list update listener; and a
 * single-device update listener. putDataToUi filters the devices, wraps each one, moves this phone
 * to the top outside maintenance mode and hands the rows to the adapter. For a non-empty list
 * outside maintenance mode it then fetches parental-control data and flags matching rows by MAC.
 * mAdapter and mDeviceList are only set in onViewCreated, so that must run before any data is
 * shown.
 */
package com.huawei.netopen.module.ont.listfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.UpdateDispatcher;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.control.ParentControlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 设备列表
 *
 */
public abstract class DeviceListFragment extends Fragment {
    private static final String TAG = DeviceListFragment.class.getSimpleName();

    /**
     * Sentinel meaning no row type is known yet. putDataToUi replaces it with the type of the
     * first DeviceInfo it builds, and displayParentCtrStatus only touches items of that type.
     */
    private static final int DEFAULT_ITEM_TYPE = -1;

    protected ExpandRecyclerViewAdapter<DeviceInfo> mAdapter;

    protected RefreshRecyclerView mDeviceList;

    protected int mDeviceInfoItemType = DEFAULT_ITEM_TYPE;

    /**
     * When true, putDeviceInfoListToUi sends the rows through setRawItemList with three true
     * flags; when false it uses setDataList. Nothing in this class sets it to false.
     */
    protected boolean isGroupingList = true;

    /**
     * Skips notifications whose updater list contains this class's simple name, the same name this
     * fragment passes as caller to its SDK requests, so it does not redraw for its own calls. Any
     * other notification rebuilds the list from the pushed data.
     */
    protected UpdateDispatcher.Listener<LanDeviceWrap, DataManager.UpdateReason> mListener = (data, ext) -> {
        if (ext.getUpdaterList() != null && ext.getUpdaterList().contains(this.getClass().getSimpleName())) {
            Logger.verbose(TAG, "Ignore update notify because of self call");
            return;
        }
        putDataToUi(data);
    };

    /**
     * Kept in a field so that onDestroy removes the same listener instance that onViewCreated
     * added.
     */
    private final UpdateDispatcher.Listener<LanDevice, List<String>> mSingleDeviceUpdateListener = this::handleSingleDeviceUpdate;

    public DeviceListFragment() {
        super(R.layout.fragment_connected_device_list);
    }

    /**
     * Sets mIsCtrByParent on each row whose device MAC is in macSet and clears it on the others.
     * The visitor returns true only when the flag flips. For example, a row already flagged whose
     * MAC is still in the set returns false.
     */
    private void displayParentCtrStatus(Set<String> macSet) {
        Activity activity = getActivity();
        // The parental-control reply can arrive after the activity is gone; the adapter is left
        // untouched then.
        if (null == activity || activity.isDestroyed()) {
            return;
        }

        mAdapter.visitAllItem((item, position) -> {
            // The cast to DeviceInfo below depends on this type check, so items of any other type
            // are passed over.
            if (item.getType() != mDeviceInfoItemType) {
                return false;
            }
            DeviceInfo info = (DeviceInfo) item;
            boolean needUpdate = macSet.contains(info.mLanDevice.getMac());
            if (info.mIsCtrByParent != needUpdate) {
                info.mIsCtrByParent = needUpdate;
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Removes non-target devices from a copy, so the given list, which may be the cached wrap's
     * own, keeps them. It walks backwards so removals do not shift the indices still to be
     * visited. Null gives a new empty list.
     */
    private List<LanDevice> filterList(List<LanDevice> list) {
        if (null == list) {
            return new ArrayList<>();
        }
        list = new ArrayList<>(list);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!isTargetDevice(list.get(i))) {
                list.remove(i);
            }
        }
        return list;
    }

    protected abstract boolean isTargetDevice(LanDevice device);

    /**
     * Ignores a null device and changes tagged with this class's name. Otherwise it rebuilds the
     * whole list from the current cache rather than patching one row, and does nothing when the
     * cache is null.
     */
    private void handleSingleDeviceUpdate(LanDevice data, List<String> updaterList) {
        String simpleName = getClass().getSimpleName();
        if (data == null || updaterList.contains(simpleName)) {
            return;
        }
        Logger.info(TAG, " %s Handling %s local change. ", simpleName, data.getName());
        LanDeviceWrap wrap = LanDeviceManager.getInstance().getCache();
        if (wrap != null) {
            putDataToUi(wrap);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registrations in onViewCreated. Without this step the manager would keep
        // references to this fragment and keep calling it after destruction.
        LanDeviceManager.getInstance().removeUpdateListener(mListener);
        LanDeviceManager.getInstance().removeSingleUpdateListener(mSingleDeviceUpdateListener);
        super.onDestroy();
    }

    /**
     * isFromPullRefresh is also forwarded as the request's last argument. It decides whether the
     * refresh indicator is stopped on success and whether device types are re-requested.
     */
    private void pullDataFromSdk(final boolean isFromPullRefresh) {
        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(getClass().getSimpleName()) {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap, boolean isFromCache, boolean isExpiredCache) {
                putDataToUi(lanDeviceWrap);
                // Only the pull-to-refresh path stops the refresh indicator on success. The error
                // path below stops it in every case.
                if (isFromPullRefresh) {
                    mDeviceList.onRefreshComplete();
                }

                if (isFromPullRefresh) {
                    // On pull-to-refresh, collects the MACs of the raw station list, not the
                    // filtered list, leaving out devices accepted by LanDeviceUtil.isHwNvr or
                    // isHwCamera.
                    List<String> macList = lanDeviceWrap.getStaList().stream().filter(device -> !LanDeviceUtil.isHwNvr(device) && !LanDeviceUtil.isHwCamera(device)).map(LanDevice::getMac).collect(Collectors.toList());
                    // Sends the stored "last_cloud_mac" value with the MAC list. When the
                    // "newManufacture" feature check passes, an empty list is sent instead.
                    DeviceTypeManager.getInstance().batchRequest(AppSharedPreferences.getString("last_cloud_mac"), CloudFeatureUtil.nceIsSupportAndRemote("newManufacture") ? Collections.emptyList() : macList, null, true);
                }

            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Fail to get device list. %s", e);
                Activity activity = getActivity();
                // After a failure the error is always logged, but the indicator is stopped and a
                // toast is shown only while the activity is alive.
                if (null == activity || activity.isDestroyed()) {
                    return;
                }
                mDeviceList.onRefreshComplete();
                ToastUtil.show(activity, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        }, isFromPullRefresh);
    }

    private void pullParentCtrlData() {
        final String callerName = getClass().getSimpleName();
        SdkCacheCaller.CallbackAdapter<ParentControlManager.ParentCtrData> callbackAdapter = new SdkCacheCaller.CallbackAdapter<ParentControlManager.ParentCtrData>(callerName) {
            @Override
            public void handle(ParentControlManager.ParentCtrData msg, boolean isFromCache, boolean isExpiredCache) {
                // Runs for both cached and fresh data; isFromCache and isExpiredCache are only
                // logged.
                displayParentCtrStatus(msg.getMacSet());
                Logger.info(TAG, "%s pull parent ctrl data success, isFromCache: %s, isExpiredCache: %s", callerName, isFromCache, isExpiredCache);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Fail to get parent ctrl. %s", e.toString());
            }
        };
        ParentControlManager.getInstance().request(callbackAdapter);
    }

    protected abstract ExpandRecyclerViewAdapter<DeviceInfo> createRecycleViewAdapter();

    /**
     * 初始化数据，填充到界面显示。
     */
    protected void putDataToUi(LanDeviceWrap lanDeviceWrap) {
        Activity activity = getActivity();
        if (null == activity || activity.isDestroyed()) {
            Logger.error(TAG, "Activity destroyed when received device list.");
            return;
        }
        if (null == lanDeviceWrap) {
            Logger.error(TAG, "Unexpected null lanDeviceWrap.");
            return;
        }

        // filterList works on a copy, so the cached list keeps every device. getDeviceList lets a
        // subclass choose a different source list.
        List<LanDevice> list = filterList(getDeviceList(lanDeviceWrap));
        List<DeviceInfo> deviceList = new ArrayList<>();
        DeviceInfo deviceInfo;
        for (LanDevice device : list) {
            deviceInfo = createDeviceInfo(device);
            // Only the first device ever built sets the type, because the field stays fixed once
            // it leaves the sentinel.
            if (mDeviceInfoItemType == DEFAULT_ITEM_TYPE) {
                mDeviceInfoItemType = deviceInfo.getType();
            }
            deviceInfo.setIconResourceId(LanDeviceUtil.getDeviceIcon(device));

            // 自己的设备置顶，维护模式下不置顶
            if (!AppIdUtil.isMaintenance() && LanDeviceUtil.isThisPhone(device.getIp())) {
                // Example: devices A, phone, B arrive in that order and end up as phone, A, B.
                deviceList.add(0, deviceInfo);
            } else {
                deviceList.add(deviceInfo);
            }
        }

        putDeviceInfoListToUi(deviceList);
        // Parental-control data is fetched only after the rows are in the adapter, because
        // displayParentCtrStatus walks the adapter's items.
        if (!deviceList.isEmpty() && !AppIdUtil.isMaintenance()) {
            pullParentCtrlData();
        }
    }

    protected abstract DeviceInfo createDeviceInfo(LanDevice device);

    /**
     * The default source is the station list of the wrap.
     */
    protected List<LanDevice> getDeviceList(LanDeviceWrap lanDeviceWrap) {
        return lanDeviceWrap.getStaList();
    }

    private void putDeviceInfoListToUi(List<DeviceInfo> info) {
        if (isGroupingList) {
            mAdapter.setRawItemList(info, true, true, true);
        } else {
            mAdapter.setDataList(info);
        }
        // The whole list is redrawn after either path.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display both onViewCreated and this method call pullDataFromSdk(false).
        pullDataFromSdk(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mDeviceList = view.findViewById(R.id.rv_device_list);
        // The adapter must exist before the first request, because putDataToUi and the callbacks
        // write to mAdapter and mDeviceList.
        mAdapter = createRecycleViewAdapter();
        mDeviceList.setAdapter(mAdapter);
        mDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDeviceList.setOnRefreshListener(TAG, () -> pullDataFromSdk(true));
        pullDataFromSdk(false);
        // Listeners are added only after the first request has been issued.
        LanDeviceManager.getInstance().addUpdateListener(mListener);
        LanDeviceManager.getInstance().addSingleUpdateListener(mSingleDeviceUpdateListener);
    }
}
