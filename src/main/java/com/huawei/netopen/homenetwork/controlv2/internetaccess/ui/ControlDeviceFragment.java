/*
 * Lists LAN devices that can be put under internet control. A tap asks ControlDeviceViewModel
 * either to add that device or, when the arguments carry copyMac, to copy that mac's control onto
 * it. The list comes from InternetControlManager, is filtered by isDeviceSelectable, and is sorted
 * by ControlDeviceItem with the newest lastOnlineTime first. The ViewModel is scoped to the host
 * activity; an add or copy result carries a page position, which opens ControlDeviceDetailActivity
 * and then finishes the host. The first load and pull to refresh both call loadDevices; its
 * devices or its error code end the refresh indicator.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.ont.device.listfragment.BlackListDeviceListFragment;
import com.huawei.netopen.homenetwork.ont.device.listfragment.DeviceListFragment;
import com.huawei.netopen.homenetwork.ont.device.listfragment.DeviceListItem;
import com.huawei.netopen.module.ont.listfragment.DeviceListAdapter;
import com.huawei.netopen.module.ont.listfragment.DeviceViewHolder;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.List;

import unnamed.InternetControlManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;

public class ControlDeviceFragment extends DeviceListFragment {

    private static final String TAG = ControlDeviceFragment.class.getSimpleName();

    /**
     * Position value that openDetail treats as a failed add or copy.
     */
    private static final int INVALID_ID = -1;

    private static final String ERROR_CODE_049 = "-5";

    private static final String ERROR_CODE_REPEATED_ADD = "-11";

    /**
     * Static, so it is shared by all instances and read by the static isDeviceSelectable. It is
     * set from the arguments of the latest onViewCreated that had arguments.
     */
    private static String currentStaMac;

    private ControlDeviceViewModel deviceViewModel;

    private boolean fromStaDetail;

    /**
     * Empty means add mode. Otherwise a tap copies control from this mac onto the tapped device.
     */
    private String copyMac;

    private String selectedMac;

    /**
     * Two codes get their own messages; any other code is turned into a message by
     * ErrorMessageUtil.
     */
    private void showErrorToast(String errorCode) {
        if (ERROR_CODE_REPEATED_ADD.equals(errorCode)) {
            ToastUtil.show(getContext(), R.string.repeatedly_adding_control_device);
        } else if (ERROR_CODE_049.equals(errorCode)) {
            ToastUtil.show(getContext(), R.string.error_049);
        } else {
            ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(errorCode));
        }
    }

    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup container) {
            View view = inflater.inflate(R.layout.add_control_device, container, false);
            return new ControlDeviceViewHolder(view);
        }
    };

    /**
     * When currentStaMac is set, only the device with that exact mac passes. Otherwise every
     * device that is not on the blacklist passes.
     */
    public static boolean isDeviceSelectable(LanDevice device) {
        if (!TextUtils.isEmpty(currentStaMac)) {
            return currentStaMac.equals(device.getMac());
        }
        return !BlackListDeviceListFragment.isBlackListDevice(device);
    }

    @Override
    protected DeviceListItem createItem(LanDevice device) {
        return new ControlDeviceItem(device, viewHolderFactory);
    }

    @Override
    protected ExpandRecyclerViewAdapter<DeviceListItem> createAdapter() {
        return new DeviceListAdapter<>(this, R.string.parent_control_device_empty);
    }

    @Override
    protected List<LanDevice> extractDevices(LanDeviceWrap wrap) {
        // The wrap argument is not read; the list always comes from InternetControlManager.
        return InternetControlManager.getInstance().getDeviceList();
    }

    @Override
    protected boolean matchesFilter(LanDevice device) {
        return isDeviceSelectable(device);
    }

    /**
     * 跳转到指定页
     */
    private void openDetail(int position, boolean fromCopy) {
        if (getActivity() == null) {
            return;
        }
        // 非正常错误
        if (position == INVALID_ID) {
            ToastUtil.show(getActivity(), R.string.setting_fail);
            return;
        }

        // Runs before the detail screen starts, and the detail activity then reads its device list
        // from this same manager.
        InternetControlManager.getInstance().reset();

        Intent intent = new Intent(getActivity(), ControlDeviceDetailActivity.class);
        if (fromCopy) {
            // In copy mode the detail screen starts with NEW_TASK and CLEAR_TOP, so activities
            // above an existing detail screen in the task are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ToastUtil.show(getContext(), R.string.copy_success);
        }
        // Example: when opened from a device detail, an add passes the tapped mac, so the detail
        // screen shows one page. A copy, or any add made elsewhere, passes the position instead.
        if (fromStaDetail && !fromCopy) {
            intent.putExtra("mac", selectedMac);
        } else {
            intent.putExtra("position", position);
        }
        startActivity(intent);
        // The picker closes once the detail screen has been launched.
        getActivity().finish();
    }

    private void toggleLoading(Boolean loading) {
        if (getActivity() == null) {
            return;
        }
        // The message follows the mode: copying when copyMac is set, loading otherwise.
        String message = TextUtils.isEmpty(copyMac) ? getString(R.string.loading) : getString(R.string.copying);
        toggleWaitingScreen(loading, message);
    }

    private void onDeviceSelected(Integer position) {
        openDetail(position, false);
    }

    private void onDeviceCopied(Integer position) {
        openDetail(position, true);
    }

    /**
     * The host must be a UIActivity for these casts.
     */
    private void toggleWaitingScreen(Boolean loading, String message) {
        if (loading) {
            ((UIActivity) getActivity()).showWaitingScreen(message);
        } else {
            ((UIActivity) getActivity()).dismissWaitingScreen();
        }
    }

    private void onLoadError(String errorCode) {
        // Stops the pull-to-refresh indicator before showing the toast.
        refreshRecyclerView.onRefreshComplete();
        showErrorToast(errorCode);
    }

    private void onDevicesLoaded(List<LanDevice> devices) {
        refreshRecyclerView.onRefreshComplete();
        renderDeviceList(new LanDeviceWrap(devices));
    }

    private void refreshDevices() {
        deviceViewModel.loadDevices();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onViewCreated, so currentStaMac and the mode fields are
        // already set when the base setup runs.
        Bundle args = getArguments();
        if (args != null) {
            currentStaMac = args.getString("currentStaMac");
            copyMac = args.getString("copyMac");
            fromStaDetail = args.getBoolean("fromStaDetail");
        }

        super.onViewCreated(view, savedInstanceState);
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        deviceViewModel = provider.get(ControlDeviceViewModel.class);

        // Observers are tied to the view lifecycle. Both the add result and the copy result lead
        // to openDetail.
        deviceViewModel.getLoading().observe(getViewLifecycleOwner(), this::toggleLoading);
        deviceViewModel.getAddResult().observe(getViewLifecycleOwner(), this::onDeviceSelected);
        deviceViewModel.getCopyResult().observe(getViewLifecycleOwner(), this::onDeviceCopied);
        deviceViewModel.getErrorCode().observe(getViewLifecycleOwner(), this::onLoadError);
        deviceViewModel.getDevices().observe(getViewLifecycleOwner(), this::onDevicesLoaded);
        refreshRecyclerView.setOnRefreshListener(TAG, this::refreshDevices);
        // First load; later loads come from pull to refresh.
        deviceViewModel.loadDevices();
    }

    public static class ControlDeviceItem extends DeviceListItem {
        public ControlDeviceItem(LanDevice device, RecyclerViewAdapter.ViewHolderFactory factory) {
            super(device, factory);
        }

        @Override
        public int compareTo(ListItem another) {
            // Newer lastOnlineTime sorts first. Example: this device at 1000 and another at 2000
            // gives a positive value, so this device is placed after the other.
            return Long.compare(((DeviceListItem) another).device.getLastOnlineTime(), device.getLastOnlineTime());
        }
    }

    /**
     * An inner class, not static, because it uses the fragment's copyMac, selectedMac and
     * deviceViewModel.
     */
    private class ControlDeviceViewHolder extends DeviceViewHolder<ControlDeviceItem> {
        public ControlDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
        }

        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
            // An empty copyMac means add mode. In either mode, selectedMac records the tapped device
            // for openDetail.
            selectedMac = ((ControlDeviceItem) mItem).device.getMac();
            if (TextUtils.isEmpty(copyMac)) {
                deviceViewModel.addControlDevice(((ControlDeviceItem) mItem).device);
            } else {
                deviceViewModel.copyControl(copyMac, ((ControlDeviceItem) mItem).device);
            }
        }
    }
}
