/*
 * Base screen listing AP devices from the shared LanDeviceManager cache. Subclasses decide which
 * devices count, which adapter is used and how the unnamed-AP count is shown. Data arrives three
 * ways: queryApList on resume and on pull-to-refresh, the whole-list update listener, and the
 * single-device listener, which reloads from the cache. All of these end in putDataToUi, which
 * filters the devices, builds ApItems with the constructor's factory and replaces the adapter
 * data. Listeners are added in onViewCreated after the adapter exists and are removed in
 * onDestroy.
 */
package com.huawei.netopen.module.ont.aplist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.UpdateDispatcher;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.LanDeviceFilter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PluginManager;

/**
 * ApListFragment
 *
 */
public abstract class ApListFragment extends Fragment {
    private static final String TAG = "ApListFragment";

    /**
     * Skips updates whose updater list names this subclass, so a change this screen made itself
     * does not redraw it. A null list means no updater was recorded, and the list is redrawn. The
     * listener is kept in a field so the same instance can be removed in onDestroy.
     */
    private final UpdateDispatcher.Listener<LanDeviceWrap, DataManager.UpdateReason> mListener = (data, reason) -> {
        if ((reason.getUpdaterList() == null) || !reason.getUpdaterList().contains(getClass().getSimpleName())) {
            putDataToUi(data);
        }
    };

    /**
     * Held as one bound instance so onDestroy can remove exactly what onViewCreated added.
     */
    private final UpdateDispatcher.Listener<LanDevice, List<String>> mSingleDeviceUpdateListener = ApListFragment.this::handleSingleDeviceUpdate;

    /**
     * Supplied by the subclass constructor and given to every ApItem, so it decides which row
     * layout the whole list uses.
     */
    private final RecyclerViewAdapter.ViewHolderFactory mFactory;

    private ApListAdapter mApAdapter;
    private RefreshRecyclerView mRvApList;
    protected LinearLayout unNameApLayout;
    protected TextView unNameApCount;

    /**
     * Registered while the fields are initialised, because result launchers must be registered
     * before the fragment is created. When the AP search page returns, the list is queried again
     * as if pulled to refresh.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> queryApList(true));

    public ApListFragment(RecyclerViewAdapter.ViewHolderFactory factory) {
        super(R.layout.fragment_ap_list);
        mFactory = factory;
    }

    /**
     * Called once in onViewCreated; the returned adapter receives all list data.
     */
    protected abstract ApListAdapter createAdapter();

    /**
     * Receives the online AP devices collected by queryApName, for the unnamed-AP tip.
     */
    protected abstract void fillUnNameApCount(List<LanDevice> lanDevices);

    private void handleSingleDeviceUpdate(LanDevice lanDevice, List<String> updaterList) {
        String listenerTag = getClass().getSimpleName();
        // Ignores a null device and any change this screen triggered itself.
        if (lanDevice == null || updaterList.contains(listenerTag)) {
            return;
        }
        Logger.info(TAG, " %s Handling %s local change. ", listenerTag, lanDevice.getName());
        // Redraws the whole list from the cached wrap rather than patching one row, and does
        // nothing while the cache is empty.
        LanDeviceWrap lanDeviceWrap = LanDeviceManager.getInstance().getCache();
        if (lanDeviceWrap != null) {
            putDataToUi(lanDeviceWrap);
        }
    }

    /**
     * Asks for location permission first, and only on acceptance opens the plugin web view on the
     * AP search page through the launcher.
     */
    private void jumpToApSearch() {
        PermissionPresenter.getInstance().checkLocationPermission(getActivity(), new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                Intent intent = new Intent(getContext(), ModuleFactory.getPluginModule().getPluginWebViewClass());
                PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
                intent.putExtra("url", "file://" + pluginManager.getPluginPath().substring(0, pluginManager.getPluginPath()
                        .lastIndexOf(File.separator)) + "/com.huawei.ifield.apSearch/dist/index.html");
                launcher.launch(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both listeners are removed so the manager stops calling into this fragment once it is
        // destroyed.
        LanDeviceManager.getInstance().removeUpdateListener(mListener);
        LanDeviceManager.getInstance().removeSingleUpdateListener(mSingleDeviceUpdateListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries again on every resume without the refresh flag, so the refresh indicator is not
        // touched.
        queryApList(false);
    }

    /**
     * Rebuilds the whole list. Each device that passes the subclass filter and the usable-AP check
     * becomes an ApItem in source order, and the list is handed over without sorting.
     */
    private void putDataToUi(LanDeviceWrap lanDeviceWrap) {
        List<LanDevice> lanDeviceList = lanDeviceWrap.getAllApDevice();
        List<String> macList = new ArrayList<>();
        // The unnamed-AP count is refreshed only when the login is not local and the app is the
        // FTTR assistant.
        if (!LoginUtil.isLocalLogin() && AppIdUtil.isWeFttrAssistant()) {
            queryApName(lanDeviceList);
        }
        List<ApItem> deviceList = new ArrayList<>();
        for (LanDevice lanDevice : lanDeviceList) {
            if (!isTargetDevice(lanDevice) || !LanDeviceFilter.isUsableAp(lanDevice)) {
                continue;
            }
            deviceList.add(new ApItem(lanDevice, mFactory));
            macList.add(lanDevice.getMac());
        }
        // Maintenance builds also refresh AP memos by MAC, and the adapter is redrawn again from
        // that callback.
        if (AppIdUtil.isMaintenance()) {
            LanDeviceService.getInstance().updateApMemoByMacList(macList, () -> mApAdapter.notifyDataSetChanged());
        }
        mApAdapter.setDataListWithoutSort(deviceList);
        mApAdapter.notifyDataSetChanged();
    }

    /**
     * The flag is also passed to the manager's request, and decides whether the refresh indicator
     * is stopped when a result or an error comes back.
     */
    private void queryApList(boolean fromSwipeToRefresh) {
        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(getClass().getSimpleName()) {
            @Override
            public void handle(LanDeviceWrap wrap, boolean isFromCache, boolean isLastCall) {
                // Results can arrive after the screen is gone and are dropped then. The cache and
                // last-call flags are not read here, so every call redraws the list.
                Activity activity = getActivity();
                if (activity == null || activity.isDestroyed()) {
                    Logger.error(TAG, "Activity destroyed when received ap list.");
                    return;
                }
                putDataToUi(wrap);
                if (fromSwipeToRefresh) {
                    mRvApList.onRefreshComplete();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "Fail to get ap list. %s", exception);
                Activity activity = getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                // A failed query shows the message for its error code. On pull-to-refresh, the
                // refresh indicator is stopped as well.
                ToastUtil.show(activity, ErrorCode.getErrorMsg(exception.getErrorCode()));
                if (fromSwipeToRefresh) {
                    mRvApList.onRefreshComplete();
                }
            }
        }, fromSwipeToRefresh);
    }

    private void queryApName(List<LanDevice> lanDeviceList) {
        List<String> macList = new ArrayList<>();
        List<LanDevice> unNameApList = new ArrayList<>();
        for (LanDevice lanDevice : lanDeviceList) {
            // Only devices that are online and flagged as AP are passed on for the unnamed-AP
            // count.
            if (!lanDevice.isOnline() || !lanDevice.isAp()) {
                continue;
            }
            unNameApList.add(lanDevice);
            macList.add(lanDevice.getMac());
        }
        fillUnNameApCount(unNameApList);
    }

    /**
     * Subclass filter, applied in putDataToUi before the usable-AP check.
     */
    protected abstract boolean isTargetDevice(LanDevice lanDevice);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unNameApLayout = view.findViewById(R.id.unname_ap_tip);
        unNameApCount = view.findViewById(R.id.unname_ap_device);
        mRvApList = view.findViewById(R.id.lv_ap_list);
        // The adapter is created before the listeners are added, since every update path calls
        // putDataToUi, which uses it.
        mApAdapter = createAdapter();
        mRvApList.setAdapter(mApAdapter);
        mRvApList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvApList.setOnRefreshListener(getClass().getSimpleName(), () -> queryApList(true));
        unNameApLayout.setOnClickListener(v -> jumpToApSearch());
        LanDeviceManager.getInstance().addUpdateListener(mListener);
        LanDeviceManager.getInstance().addSingleUpdateListener(mSingleDeviceUpdateListener);
    }
}
