/*
 * Lists controlled LAN devices with their current internet policy and lets the user switch the
 * policy for each one. initViews sets up the refreshable list and its holder factory.
 * initViewModel subscribes to the view model's device, error and loading streams and starts the
 * first load. bindListeners then hooks the buttons, which must come last because it uses views
 * found in initViews. Each loaded device becomes a DeviceListItem bound by DeviceViewHolder, whose
 * buttons call updatePolicy with a target computed from the current policy. Pull-to-refresh
 * reloads the list, onResume refreshes it, and the add button opens the device picker.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig.InternetControlPolicy;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceIconHelper;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import unnamed.ControlDevice;

/**
 * 描述 智能上网控制页面
 *
 */
public class InternetAccessControlActivity extends UIActivity {
    /**
     * Error code from the view model's error stream that gets its own toast text instead of the
     * generic ErrorMessageUtil lookup.
     */
    private static final String BLOCK_ALL_ERROR_CODE = "-12";
    private static final String TAG = InternetAccessControlActivity.class.getSimpleName();

    private ImageView backButton;

    private HwButton addButton;

    private RefreshRecyclerView deviceRefreshView;

    private PullRefreshAdapter deviceAdapter;

    private InternetAccessViewModel viewModel;

    /**
     * Shared by every DeviceListItem; it is created in initViews, so it exists before
     * onDevicesLoaded builds any item.
     */
    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;

    /**
     * Called on every bind because holders are recycled, so the new listeners replace the ones
     * that captured the previous device.
     */
    private void bindItemActions(TextView networkControlView, TextView deviceControlView, ControlDevice device) {
        networkControlView.setOnClickListener(view -> onToggleClick(networkControlView, device, view));
        deviceControlView.setOnClickListener(view -> onAllowClick(device, view));
    }

    /**
     * BLOCK_ALL becomes DEFAULT, and any other policy, ALLOW_ALL included, becomes BLOCK_ALL. The
     * row is not changed here; it redraws only when the view model publishes a new device list.
     */
    private void togglePolicy(ControlDevice device) {
        InternetControlPolicy currentPolicy = device.getConfig().getPolicy();
        InternetControlPolicy targetPolicy;
        if (currentPolicy == InternetControlPolicy.BLOCK_ALL) {
            targetPolicy = InternetControlPolicy.DEFAULT;
        } else {
            targetPolicy = InternetControlPolicy.BLOCK_ALL;
        }
        viewModel.updatePolicy(targetPolicy, "0", device.getDevice().getMac());
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        deviceRefreshView.setOnRefreshListener(TAG, this::onRefresh);
        addButton.setOnClickListener(this::onAddClick);
    }

    private void showError(String arg) {
        // The constant is on the left of equals, so a null code falls through to the generic
        // message.
        if (BLOCK_ALL_ERROR_CODE.equals(arg)) {
            ToastUtil.show(this, R.string.blockall_custom_error);
        } else {
            ToastUtil.show(this, ErrorMessageUtil.getMessage(arg));
        }
    }

    /**
     * Chooses the texts and color for the three labels from the policy. Only BLOCK_ALL and DEFAULT
     * reach the final line that sets the pause text, because every other policy returns early.
     */
    private void updateItemState(TextView stateView, TextView networkControlView, TextView deviceControlView,
                                 ControlDevice device) {
        if (device.getConfig().getPolicy() == InternetControlPolicy.BLOCK_ALL) {
            String message = this.getString(R.string.contol_policy_all_prohibited);
            // The allow-today suffix is appended whenever extendPolicy is anything other than
            // exactly "on", null included.
            if (!"on".equals(device.getConfig().getExtendPolicy())) {
                message += "(" + this.getString(R.string.ctr_allow_today) + ")";
            }
            stateView.setText(message);
            stateView.setTextColor(getColor(R.color.text_red_v3));
            networkControlView.setText(this.getString(R.string.recover_online));
        } else if (device.getConfig().getPolicy() == InternetControlPolicy.DEFAULT) {
            stateView.setText(this.getString(R.string.contol_policy_default));
            stateView.setTextColor(getColor(R.color.wifi_optimize_success_green_v3));
            networkControlView.setText(this.getString(R.string.disconnect_online));
        } else {
            // This branch covers every remaining policy, ALLOW_ALL included, so the device button
            // offers to start control again.
            deviceControlView.setText(this.getString(R.string.start_device_control));
            String message = this.getString(R.string.pause_device_control);
            if (!"on".equals(device.getConfig().getExtendPolicy())) {
                message += "(" + this.getString(R.string.ctr_allow_today) + ")";
            }
            stateView.setText(message);
            stateView.setTextColor(getColor(R.color.text_red_v3));
            networkControlView.setText(this.getString(R.string.disconnect_online));
            return;
        }
        deviceControlView.setText(this.getString(R.string.pause_device_control));
    }

    private void initViews() {
        deviceRefreshView = findViewById(R.id.control_device_refresh);
        addButton = findViewById(R.id.btn_add_control);
        RecyclerView.ItemAnimator itemAnimator = deviceRefreshView.getItemAnimator();
        // The animator is adjusted only when the list has one.
        if (itemAnimator != null) {
            //取消动画
            itemAnimator.z(0L);
        }
        this.deviceAdapter = new PullRefreshAdapter(new EmptyTipItem(R.string.parent_control_no_data, R.drawable.no_record));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        deviceRefreshView.setLayoutManager(layoutManager);
        deviceRefreshView.setAdapter(deviceAdapter);
        this.viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<DeviceListItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                // Inflates from the parent's context rather than the supplied inflater;
                // attachToRoot is false because RecyclerView attaches the row itself.
                View inflatedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_control_device, parent, false);
                return new DeviceViewHolder(inflatedView);
            }
        };

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.parent_ctrl_try_new);
        backButton = findViewById(R.id.iv_top_left);
    }

    private void initViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        this.viewModel = viewModelProvider.get(InternetAccessViewModel.class);

        // Observing with this activity as owner ties each callback to its lifecycle, so updates
        // arrive only while the activity is active.
        this.viewModel.getDevices().observe(this, this::onDevicesLoaded);
        this.viewModel.getErrorCode().observe(this, this::showMessage);
        this.viewModel.getErrorMessage().observe(this, this::showError);
        this.viewModel.isLoading().observe(this, this::toggleLoading);
        // The first load passes (true, true), while pull-to-refresh passes (true, false); the two
        // calls differ only in the second flag.
        this.viewModel.loadDevices(true, true);
    }

    /**
     * Rebuilds the whole item list on each emission and calls notifyDataSetChanged, so every row
     * rebinds. It then ends any pull-to-refresh in progress; an empty list still goes to the
     * adapter.
     */
    private void onDevicesLoaded(List<ControlDevice> devices) {
        List<ListItem> items = new ArrayList<>();
        for (ControlDevice device : devices) {
            DeviceListItem deviceListItem = new DeviceListItem(device, viewHolderFactory);
            items.add(deviceListItem);
        }

        deviceAdapter.setDataList(items);
        deviceAdapter.notifyDataSetChanged();
        deviceRefreshView.onRefreshComplete();
    }

    /**
     * Receives an integer from the errorCode stream and passes it straight to the toast.
     */
    private void showMessage(Integer message) {
        ToastUtil.show(this, message);
    }

    private void toggleLoading(Boolean isLoading) {
        // The Boolean is unboxed here, so the stream must not emit null.
        if (isLoading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    /**
     * Decides from the button's current text, not from the policy. If it shows the disconnect
     * text, a confirmation dialog appears and togglePolicy runs only on confirm; any other text,
     * such as the recover label, toggles at once. The stateView parameter receives the network
     * control button from bindItemActions.
     */
    private void onToggleClick(TextView stateView, ControlDevice device, View view) {
        if (getString(R.string.disconnect_online).contentEquals(stateView.getText())) {
            DialogUtil.showCommonDialog(this, R.string.disconnect_online, R.string.disconnect_immediate_des,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            togglePolicy(device);
                        }
                    });
        } else {
            togglePolicy(device);
        }
    }

    private void onAllowClick(ControlDevice device, View view) {
        InternetControlPolicy currentPolicy = device.getConfig().getPolicy();
        InternetControlPolicy targetPolicy;
        // ALLOW_ALL goes back to DEFAULT, and any other policy, BLOCK_ALL included, becomes
        // ALLOW_ALL; the "0" argument matches the one in togglePolicy.
        if (currentPolicy == InternetControlPolicy.ALLOW_ALL) {
            targetPolicy = InternetControlPolicy.DEFAULT;
        } else {
            targetPolicy = InternetControlPolicy.ALLOW_ALL;
        }
        viewModel.updatePolicy(targetPolicy, "0", device.getDevice().getMac());
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRefresh() {
        viewModel.loadDevices(true, false);
    }

    private void onAddClick(View view) {
        Intent intent = new Intent(this, SelectControlDeviceActivity.class);
        // An empty copyMac makes SelectControlDeviceActivity show the add-control title instead of
        // the copy-device title.
        intent.putExtra("copyMac", "");
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_internet_access;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initViewModel();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the foreground, for example after returning from
        // the add or detail screens.
        viewModel.refresh();
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean isWhiteStatusBar, boolean statusBarTransparent) {
        super.setStatusBar(R.color.gray_background_v3, isWhiteStatusBar, statusBarTransparent);
    }

    /**
     * Wraps one ControlDevice; every item is given the activity's single viewHolderFactory.
     */
    protected static class DeviceListItem extends ListItem {

        protected ControlDevice device;

        public DeviceListItem(ControlDevice device, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
            super(viewHolderFactory);
            this.device = device;
        }

        public ControlDevice getDevice() {
            return device;
        }

    }

    /**
     * Non-static so it can call the activity's updateItemState, bindItemActions and startActivity.
     */
    private class DeviceViewHolder extends ViewHolder<DeviceListItem> {

        private final LinearLayout itemLayout;

        private final ImageView deviceIcon;

        private final TextView deviceName;

        private final TextView stateView;

        private final TextView onlineTimeView;

        private final TextView networkControlView;

        private final TextView deviceControlView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.control_device_item);

            deviceIcon = itemView.findViewById(R.id.device_icon);

            deviceName = itemView.findViewById(R.id.device_name);

            stateView = itemView.findViewById(R.id.control_state);

            onlineTimeView = itemView.findViewById(R.id.online_time);

            networkControlView = itemView.findViewById(R.id.network_control);

            deviceControlView = itemView.findViewById(R.id.device_control);
        }

        private void openDeviceDetail(int position, View view) {
            Intent intent = new Intent(InternetAccessControlActivity.this,
                    ControlDeviceDetailActivity.class);
            // Sends the adapter position minus one, so the row at position 1 opens the detail
            // screen with 0.
            intent.putExtra("position", position - 1);
            startActivity(intent);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // Reads the device from mItem, the DeviceListItem held by the base ViewHolder.
            ControlDevice device = mItem.getDevice();
            deviceIcon.setImageResource(DeviceIconHelper.getInstance().getIconResource(device.getDevice()));
            deviceName.setText(LanDeviceUtil.getDisplayDeviceName(device.getDevice()));

            updateItemState(stateView, networkControlView, deviceControlView, device);

            // A missing or unparsable online time becomes 0. For "0" the row shows the prefix, 0
            // and the minute label; for "90" it shows the prefix followed by
            // DateUtil.calculateTime's text for "90".
            int onlineTime = StringUtils.stringToInt(device.getOnlineTime(), 0);
            this.onlineTimeView.setText(onlineTime == 0 ?
                    (InternetAccessControlActivity.this.getString(R.string.today_online_time) + onlineTime
                            + InternetAccessControlActivity.this.getString(R.string.minute)) :
                    (InternetAccessControlActivity.this.getString(R.string.today_online_time) + DateUtil
                            .calculateTime(InternetAccessControlActivity.this, String.valueOf(onlineTime))));

            // Captures the position from this bind; a later rebind replaces the listener.
            itemLayout.setOnClickListener(view -> openDeviceDetail(position, view));
            bindItemActions(networkControlView, deviceControlView, device);
        }
    }

}
