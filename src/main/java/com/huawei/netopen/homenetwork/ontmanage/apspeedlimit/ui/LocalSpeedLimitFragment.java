/*
 * Shows the per-AP speed limits held by the activity-scoped SpeedLimitViewModel in a
 * pull-to-refresh list. Each entry can be deleted, or several can be picked in edit mode and
 * reconfigured together. The view model's LiveData drives the list rows, the waiting screen, error
 * toasts and delete toasts. The hosting ApSpeedLimitActivity switches edit mode through a
 * callback. In edit mode the bottom button becomes "next" and opens LimitSpeedConfigActivity with
 * the chosen devices; otherwise it opens AddApDeviceActivity. Selection is kept both as a flag on
 * each DeviceSpeedLimit and in selectedDevices, and a mode switch or a reload clears both.
 */
package com.huawei.netopen.homenetwork.ontmanage.apspeedlimit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter.ViewHolderFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.eventnotify.EventNotifyManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import unnamed.DeviceSpeedLimit;

/**
 * 本地AP限速模块
 */
public class LocalSpeedLimitFragment extends Fragment {
    private static final String TAG = LocalSpeedLimitFragment.class.getSimpleName();

    private PullRefreshAdapter adapter;

    private RefreshRecyclerView refreshList;

    private HwButton addButton;

    private ViewHolderFactory viewHolderFactory;

    private SpeedLimitViewModel viewModel;

    /**
     * Rows built from the last list the view model delivered. Null until the first delivery, which
     * is why the helpers check for null.
     */
    private List<SpeedLimitItem> items;

    private boolean editMode;


    /**
     * Devices ticked in edit mode, in the order they were ticked. Passed as the apList extra to
     * the config screen. Created in onCreateView, before any callback can clear it.
     */
    private ArrayList<LanDevice> selectedDevices;
    private EmptyTipItem emptyItem;
    /**
     * Speeds of the single selected device, filled by loadSpeedOf just before the config screen is
     * opened.
     */
    private int selectedUpSpeed;
    private int selectedDownSpeed;

    /**
     * Clears every row's selected flag and hands the rows back to the adapter, so reused check
     * boxes don't stay ticked.
     */
    private void resetItemSelection() {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (SpeedLimitItem item : items) {
            item.getDeviceSpeedLimit().setSelected(false);
        }
        adapter.setDataList(items);
    }

    /**
     * With no rows the bottom button is hidden and the empty tip's own add button is shown
     * instead.
     */
    private void updateEmptyState() {
        boolean isEmpty = items == null || items.isEmpty();
        addButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyItem.setButtonVisible(isEmpty);
    }

    /**
     * Switching mode either way drops the current selection. Entering edit mode disables the
     * button until onItemClick selects a device. Leaving edit mode enables it again as "add".
     */
    private void setEditMode(boolean isEdit) {
        editMode = isEdit;
        addButton.setText(editMode ? R.string.next : R.string.add);
        addButton.setEnabled(!editMode);
        emptyItem.setButtonEnabled(!editMode);
        updateEmptyState();
        selectedDevices.clear();
        resetItemSelection();
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches by MAC. If no row matches, the speeds stored by an earlier call stay unchanged.
     */
    private void loadSpeedOf(LanDevice closed) {
        for (SpeedLimitItem item : items) {
            if (closed.getMac().equals(item.getDeviceSpeedLimit().getLanDevice().getMac())) {
                selectedUpSpeed = item.getDeviceSpeedLimit().getUpSpeed();
                selectedDownSpeed = item.getDeviceSpeedLimit().getDownSpeed();
                break;
            }
        }
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed even
     * though the view model lives with the activity.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(SpeedLimitViewModel.class);
        viewModel.getSpeedLimitList().observe(getViewLifecycleOwner(), this::onDevicesLoaded);
        viewModel.getWaitingState().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        viewModel.getErrorCode().observe(getViewLifecycleOwner(), this::onMessage);
        viewModel.getDeleteResult().observe(getViewLifecycleOwner(), this::onDeleteResult);
    }

    /**
     * Each reload rebuilds items, unticks every entry and empties selectedDevices. With nothing
     * selected, the button is enabled only outside edit mode. HIDE_EDIT_ICON carries whether the
     * list is empty.
     */
    private void onDevicesLoaded(List<DeviceSpeedLimit> list) {
        items = new ArrayList<>();
        selectedDevices.clear();
        addButton.setEnabled(!editMode);
        if (list != null) {
            for (DeviceSpeedLimit entry : list) {
                entry.setSelected(false);
                items.add(new SpeedLimitItem(entry, viewHolderFactory));
            }
        }
        EventNotifyManager.getInstance().notifyEvent(EventId.HIDE_EDIT_ICON, items.isEmpty());
        updateEmptyState();
        adapter.setDataList(items);
        adapter.notifyDataSetChanged();
        refreshList.onRefreshComplete();
    }

    /**
     * Skipped once the fragment is detached. The cast expects the host to be a UIActivity.
     */
    private void onLoadingChanged(Boolean isWaiting) {
        if (getActivity() == null) {
            return;
        }
        if (isWaiting) {
            ((UIActivity) getActivity()).showWaitingScreen();
        } else {
            ((UIActivity) getActivity()).dismissWaitingScreen();
        }
    }

    private void onMessage(String errCode) {
        ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(errCode));
    }

    private void onDeleteResult(Boolean isSuccess) {
        ToastUtil.show(getContext(), isSuccess ? R.string.delete_success : R.string.delete_failed);
    }

    /**
     * The reloaded list arrives through onDevicesLoaded, which also ends the refresh animation.
     */
    private void refreshData() {
        viewModel.refreshSpeedLimits(true);
    }

    /**
     * In edit mode the button is enabled only once a device is selected. With exactly one device,
     * its current speeds are sent so the inputs are prefilled. With several devices no speeds are
     * sent, so the config screen reads 0 and leaves both fields empty.
     */
    private void onAddClick(View view) {
        Intent intent;
        if (editMode) {
            intent = new Intent(getContext(), LimitSpeedConfigActivity.class);
            intent.putExtra("addDevice", false);
            intent.putExtra("apList", selectedDevices);
            if (selectedDevices.size() == 1) {
                loadSpeedOf(selectedDevices.get(0));
                intent.putExtra("upSpeed", selectedUpSpeed);
                intent.putExtra("downSpeed", selectedDownSpeed);
            }
        } else {
            intent = new Intent(getContext(), AddApDeviceActivity.class);
        }
        startActivity(intent);
    }

    private void openAddApDevice() {
        startActivity(new Intent(getContext(), AddApDeviceActivity.class));
    }

    private void bindListeners() {
        refreshList.setOnRefreshListener(TAG, this::refreshData);
        addButton.setOnClickListener(this::onAddClick);
        // The empty tip's button always opens the add screen, whatever the mode.
        emptyItem.setClickListener(this::openAddApDevice);
        // The host is expected to be ApSpeedLimitActivity, which calls setEditMode when the user
        // toggles editing.
        if (getActivity() != null) {
            ((ApSpeedLimitActivity) getActivity()).setEditCallback(this::setEditMode);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered with the fragment as owner, so the callback is removed with the fragment. In
        // edit mode, back leaves edit mode and broadcasts EXIT_EDIT_MODE with false; otherwise it
        // finishes the activity.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (editMode) {
                    setEditMode(!editMode);
                    EventNotifyManager.getInstance().notifyEvent(EventId.EXIT_EDIT_MODE, editMode);
                } else {
                    requireActivity().finish();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ap_limit_config, container, false);
        selectedDevices = new ArrayList<>();
        refreshList = view.findViewById(R.id.local_config_list);
        addButton = view.findViewById(R.id.add_local_config);
        RecyclerView.ItemAnimator itemAnimator = refreshList.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.z(0L);
        }

        // updateEmptyState later toggles this row's button so it shows only when the list is
        // empty.
        emptyItem = new EmptyTipItem(R.string.not_set_single_ap,
                R.drawable.ic_no_data,
                false, R.string.add);
        adapter = new PullRefreshAdapter(emptyItem);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        refreshList.setLayoutManager(linearLayoutManager);
        refreshList.setAdapter(adapter);
        // Each SpeedLimitItem carries this factory, so the adapter builds a LocalConfigViewHolder
        // for it. It must exist before onDevicesLoaded builds the rows.
        viewHolderFactory = new ViewHolderFactory() {
            @Override
            public ViewHolder<SpeedLimitItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_config_view,
                        parent,
                        false);
                return new LocalConfigViewHolder(view);
            }
        };
        // Comes after the adapter, the empty item and the factory are set up, because the
        // observers and listeners use all of them.
        initViewModel();
        bindListeners();
        return view;
    }

    public boolean isEditMode() {
        return editMode;
    }

    private class LocalConfigViewHolder extends ViewHolder<SpeedLimitItem> {
        private final LinearLayout layout;

        private final TextView nameText;

        private final TextView speedText;

        private final TextView deleteButton;

        private final CheckBox checkBox;

        public LocalConfigViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ap_limit_layout);
            nameText = itemView.findViewById(R.id.ap_name);
            speedText = itemView.findViewById(R.id.up_down_speed);
            deleteButton = itemView.findViewById(R.id.delete_local_config);
            checkBox = itemView.findViewById(R.id.modify_status);
        }

        /**
         * Deletion is keyed by MAC, and the result toast comes from onDeleteResult.
         */
        private void showDeleteDialog(DeviceSpeedLimit deviceHost, View view) {
            DialogUtil.showCommonDialog(LocalSpeedLimitFragment.this.getContext(),
                    R.string.delete,
                    R.string.delete_tip,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            viewModel.deleteSpeedLimit(deviceHost.getLanDevice().getMac());
                        }
                    });
        }

        /**
         * Taps only act in edit mode. The check box, the row's selected flag and selectedDevices
         * are updated together. The button stays enabled while at least one device is selected.
         */
        private void onItemClick(DeviceSpeedLimit deviceHost, RecyclerViewAdapter adapter, View view) {
            if (editMode) {
                checkBox.setChecked(!checkBox.isChecked());
                deviceHost.setSelected(checkBox.isChecked());
                updateSelectedDevices(deviceHost, checkBox.isChecked());
                addButton.setEnabled(!selectedDevices.isEmpty());
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Removes only the first entry whose MAC matches. The loop stops right after the removal,
         * so it never keeps iterating over the changed list.
         */
        private void updateSelectedDevices(DeviceSpeedLimit deviceHost, boolean isAdd) {
            if (isAdd) {
                selectedDevices.add(deviceHost.getLanDevice());
            } else {
                for (LanDevice item : selectedDevices) {
                    if (deviceHost.getLanDevice().getMac().equals(item.getMac())) {
                        selectedDevices.remove(item);
                        break;
                    }
                }
            }
        }

        /**
         * The name falls back to the AP device type when the display name is empty. A speed of 0
         * or less shows the no-limit text. For example, up 20 and down 0 gives "upload: 20Mbps
         * download: no limit" in the localized strings. The check box is restored from the row's
         * flag because views are reused.
         */
        @Override
        protected void bindViewHolder(RecyclerViewAdapter pullRefreshAdapter, int position,
                                      List<Object> payloads) {
            super.bindViewHolder(pullRefreshAdapter, position, payloads);
            DeviceSpeedLimit deviceHost = ((SpeedLimitItem) mItem).getDeviceSpeedLimit();
            String deviceName = LanDeviceUtil.getDisplayDeviceName(deviceHost.getLanDevice());
            nameText.setText(TextUtils.isEmpty(deviceName) ? deviceHost.getLanDevice().getApDeviceType() : deviceName);
            String uploadSpeedStr = getString(R.string.upload) + ":" + " "
                    + (deviceHost.getUpSpeed() <= 0 ? getString(R.string.limit_nolimit) :
                    deviceHost.getUpSpeed() + getString(R.string.uint_Mbps));
            String downloadSpeedStr = getString(R.string.download) + ":" + " "
                    + (deviceHost.getDownSpeed() <= 0 ? getString(R.string.limit_nolimit) :
                    deviceHost.getDownSpeed() + getString(R.string.uint_Mbps));
            speedText.setText(uploadSpeedStr + " " + downloadSpeedStr);
            deleteButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            checkBox.setChecked(deviceHost.isSelected());

            deleteButton.setOnClickListener(view -> showDeleteDialog(deviceHost, view));
            layout.setOnClickListener(view -> onItemClick(deviceHost, pullRefreshAdapter, view));
        }
    }

    /**
     * Wraps one DeviceSpeedLimit as a list row. The factory it carries decides which view holder
     * draws it.
     */
    protected static class SpeedLimitItem extends ListItem {
        protected DeviceSpeedLimit device;

        public SpeedLimitItem(DeviceSpeedLimit device, ViewHolderFactory viewHolderFactory) {
            super(viewHolderFactory);
            this.device = device;
        }

        public DeviceSpeedLimit getDeviceSpeedLimit() {
            return device;
        }
    }
}
