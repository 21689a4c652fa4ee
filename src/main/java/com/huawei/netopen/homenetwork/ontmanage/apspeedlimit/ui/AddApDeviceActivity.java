/*
 * Lists the access points that SpeedLimitViewModel loads, lets the user tick them one by one or
 * all at once, and passes the ticked ones to LimitSpeedConfigActivity. init runs initViews,
 * initViewModel and bindListeners in that order, so the layouts and the adapter exist before any
 * observer or listener touches them. apItems holds the shared selection state, one
 * SelectableDevice per LanDevice. It is rebuilt on each list emission and handed back to the
 * adapter after every change. The adapter reports each row change by MAC, and the select-all
 * checkbox is kept in step with the items.
 */
package com.huawei.netopen.homenetwork.ontmanage.apspeedlimit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import com.huawei.netopen.module.ont.listfragment.DeviceListAdapter;
import unnamed.SelectableDevice;

/**
 * Select AP device page for adding speed limit
 */
public class AddApDeviceActivity extends UIActivity {
    private static final String TAG = AddApDeviceActivity.class.getSimpleName();

    private ImageView backButton;

    private LinearLayout selectAllLayout;

    private CheckBox selectAllCheckBox;

    private LinearLayout emptyLayout;

    private LinearLayout listLayout;

    private HwButton nextButton;

    /**
     * Wraps each LanDevice with its selected flag. The same list instance is passed to the adapter
     * each time.
     */
    private List<SelectableDevice> apItems;

    private DeviceListAdapter adapter;

    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.select_ap);

        selectAllLayout = findViewById(R.id.all_select_layout);
        selectAllCheckBox = findViewById(R.id.all_select);
        emptyLayout = findViewById(R.id.empty_layout);
        listLayout = findViewById(R.id.list_layout);
        nextButton = findViewById(R.id.next_step);

        RecyclerView recyclerView = findViewById(R.id.ap_config_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new DeviceListAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initViewModel() {
        // Created before the observers are registered, because showDeviceList writes into this
        // list.
        apItems = new ArrayList<>();

        // Scoped to this activity, so the list, error and loading streams all come from one
        // instance.
        SpeedLimitViewModel viewModel = new ViewModelProvider(this).get(SpeedLimitViewModel.class);
        viewModel.getApList().observe(this, this::showDeviceList);
        viewModel.getErrorMessage().observe(this, this::showError);
        viewModel.getLoadingState().observe(this, this::showLoading);

        viewModel.queryApList();
    }

    /**
     * Returns true for an empty list, since no item is unselected.
     */
    private boolean isAllSelected() {
        for (SelectableDevice item : apItems) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return true;
    }

    private void showDeviceList(List<LanDevice> devices) {
        // A null or empty result swaps in the empty layout and hides the select-all row. apItems
        // is left untouched in this case.
        if (devices == null || devices.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
            return;
        }

        emptyLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        selectAllLayout.setVisibility(View.VISIBLE);
        // Every emission starts over with all devices unselected, so earlier ticks do not survive
        // a reload.
        apItems.clear();

        for (LanDevice device : devices) {
            SelectableDevice item = new SelectableDevice();
            item.setDevice(device);
            item.setSelected(false);
            apItems.add(item);
        }

        adapter.setData(apItems);
    }

    private void showError(String errorMsg) {
        // Hides the select-all row, because a failed query leaves nothing reliable to select.
        selectAllLayout.setVisibility(View.GONE);
        ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(errorMsg));
    }

    private void showLoading(Boolean show) {
        if (show) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSelectAllClick(View v) {
        // The whole row acts as the toggle, so the checkbox is flipped by hand. Its new state is
        // then copied to every item. For example, unchecked with three items becomes checked with
        // all three selected.
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        selectAll(selectAllCheckBox.isChecked());
        adapter.setData(apItems);
    }

    private void updateSelection(String mac, boolean selected) {
        for (SelectableDevice item : apItems) {
            // Only the first item with a matching MAC is changed. The loop stops there even if the
            // MAC repeats.
            if (mac.equals(item.getDevice().getMac())) {
                item.setSelected(selected);
                break;
            }
        }
        // Recomputed after each single change. With two items, ticking one leaves the box
        // unchecked, and ticking the second checks it.
        selectAllCheckBox.setChecked(isAllSelected());
        adapter.setData(apItems);
    }

    private void onNextClick(View v) {
        ArrayList<LanDevice> selectedDevices = new ArrayList<>();
        for (SelectableDevice item : apItems) {
            if (item.isSelected()) {
                selectedDevices.add(item.getDevice());
            }
        }

        // With nothing ticked, a toast is shown and the page stays open.
        if (selectedDevices.isEmpty()) {
            ToastUtil.show(this, R.string.select_equipment);
            return;
        }

        Intent intent = new Intent(AddApDeviceActivity.this, LimitSpeedConfigActivity.class);
        // The "addDevice" flag and the "apList" extra carry the chosen devices to the config page.
        intent.putExtra("addDevice", true);
        intent.putExtra("apList", selectedDevices);
        startActivity(intent);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        selectAllLayout.setOnClickListener(this::onSelectAllClick);
        adapter.setOnSelectChangeListener(this::updateSelection);
        nextButton.setOnClickListener(this::onNextClick);
    }

    private void selectAll(boolean isSelected) {
        for (SelectableDevice item : apItems) {
            item.setSelected(isSelected);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_ap_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initViewModel();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean isImmersive, boolean isNavigation) {
        // Ignores the requested color and always uses white.
        super.setStatusBar(R.color.white, isImmersive, isNavigation);
    }
}
