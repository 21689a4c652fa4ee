/*
 * Lets the user choose which ONT and AP devices take part in a simulation. It shows two lists that
 * use the same adapter type, and devices whose names match the previously saved selection start
 * out ticked. Each list has its own select-all box, and an overall box stays equal to the AND of
 * those two. Per-item changes reach the boxes through the adapters' selection listeners. Saving
 * stores the chosen devices through DeviceListSorter, sets RESULT_OK, and then either opens the
 * house screen given by the jumpIndex extra or finishes.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CommonUtils;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.OntDeviceItem;
import com.huawei.netopen.module.tools.entry.SelectSimulationDeviceViewModel;
import com.huawei.netopen.module.tools.entry.WiFiSimulationViewModel;
import com.huawei.netopen.module.tools.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceListSorter;
import unnamed.OntDeviceAdapter;

public class SelectSimulationDeviceActivity extends UIActivity {

    /**
     * Supplies the previously saved device selection; viewModel below supplies the devices that
     * can be chosen.
     */
    private final WiFiSimulationViewModel wiFiSimulationViewModel = new WiFiSimulationViewModel();

    private SelectSimulationDeviceViewModel viewModel;

    private OntDeviceAdapter ontAdapter;

    private OntDeviceAdapter apAdapter;

    private MyRecyclerView ontDeviceRecyclerView;

    private MyRecyclerView apDeviceRecyclerView;

    private CheckBox apAllCheckBox;

    private CheckBox ontAllCheckBox;

    private CheckBox allCheckBox;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_simulation_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this,
                this.getColor(com.huawei.netopen.common.R.color.activity_gray_bg_v3), true);
        viewModel = new SelectSimulationDeviceViewModel();
        ontDeviceRecyclerView = findViewById(R.id.ont_device_recyclerview);
        apDeviceRecyclerView = findViewById(R.id.ap_device_recyclerview);
        apAllCheckBox = findViewById(R.id.checkbox_ap_all_selected);
        ontAllCheckBox = findViewById(R.id.checkbox_ont_all_selected);
        allCheckBox = findViewById(R.id.checkbox_all_selected);

        // Must run before initListener, which registers listeners on the adapters created here.
        setupRecyclerViews();

        initData();

        initListener();
    }

    private void initListener() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        findViewById(R.id.save_select_device).setOnClickListener(v -> saveSelection());

        // 监听ONT设备选中状态变化
        ontAdapter.setSelectionListener(this::syncOntSelection);

        // 监听AP设备选中状态变化
        apAdapter.setSelectionListener(this::syncApSelection);

        // 全选框监听器
        allCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The sync methods call setChecked in code, which also fires this listener; without
            // the isPressed guard those calls would overwrite every device's selection.
            if (!buttonView.isPressed()) {
                return;
            }
            List<OntDeviceItem> ontDevices = ontAdapter.getDevices();
            List<OntDeviceItem> apDevices = apAdapter.getDevices();
            for (OntDeviceItem device : ontDevices) {
                device.setSelected(isChecked);
                // The per-list box is set inside the loop, so for an empty list it keeps its
                // previous state.
                ontAllCheckBox.setChecked(isChecked);
            }
            for (OntDeviceItem device : apDevices) {
                device.setSelected(isChecked);
                apAllCheckBox.setChecked(isChecked);
            }
            ontAdapter.notifyDataSetChanged();
            apAdapter.notifyDataSetChanged();
        });

        // AP全选框监听器
        apAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Same guard as the overall box: only a real tap spreads the state to every AP device.
            if (!buttonView.isPressed()) {
                return;
            }
            List<OntDeviceItem> apDevices = apAdapter.getDevices();
            for (OntDeviceItem device : apDevices) {
                device.setSelected(isChecked);
            }
            apAdapter.notifyDataSetChanged();
            // 同步更新全选框状态
            allCheckBox.setChecked(isChecked && ontAllCheckBox.isChecked());
        });

        // ONT全选框监听器
        ontAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Same guard as the overall box: only a real tap spreads the state to every ONT
            // device.
            if (!buttonView.isPressed()) {
                return;
            }
            List<OntDeviceItem> ontDevices = ontAdapter.getDevices();
            for (OntDeviceItem device : ontDevices) {
                device.setSelected(isChecked);
            }
            ontAdapter.notifyDataSetChanged();
            // 同步更新全选框状态：全选框 = ONT全选 && AP全选
            allCheckBox.setChecked(isChecked && apAllCheckBox.isChecked());
        });
    }

    private void setupRecyclerViews() {
        ontDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ontAdapter = new OntDeviceAdapter(this);
        ontDeviceRecyclerView.setAdapter(ontAdapter);
        // Nested scrolling is turned off so these lists do not take scroll gestures as nested
        // children.
        ontDeviceRecyclerView.setNestedScrollingEnabled(false);

        apDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        apAdapter = new OntDeviceAdapter(this);
        apDeviceRecyclerView.setAdapter(apAdapter);
        apDeviceRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The AP box ends up ticked unless some device is unselected, so an empty list counts as all
     * selected. With three devices and one unticked, both the AP box and the overall box end up
     * unchecked.
     */
    private void syncApSelection(List<OntDeviceItem> devices) {
        boolean isAllSelected = true;
        for (OntDeviceItem device : devices) {
            if (!device.isSelected()) {
                isAllSelected = false;
                break;
            }
        }

        apAllCheckBox.setChecked(isAllSelected);
        allCheckBox.setChecked(isAllSelected && ontAllCheckBox.isChecked());
    }

    /**
     * Mirror of syncApSelection for the ONT list; the overall box needs the AP box to be checked
     * too.
     */
    private void syncOntSelection(List<OntDeviceItem> devices) {
        boolean isAllSelected = true;
        for (OntDeviceItem device : devices) {
            if (!device.isSelected()) {
                isAllSelected = false;
                break;
            }
        }

        ontAllCheckBox.setChecked(isAllSelected);
        allCheckBox.setChecked(isAllSelected && apAllCheckBox.isChecked());
    }

    @Override
    protected void setStatusBar(int color, boolean statusBarBlack, boolean hasBottomNavigationBar) {
        // Always passes false for the bottom navigation bar, whatever the caller asked for.
        super.setStatusBar(color, statusBarBlack, false);
    }

    /**
     * Shows the waiting screen, and whichever device list arrives first dismisses it. Both the ONT
     * and AP lists are matched by device name against the same saved list, so a saved name ticks
     * matching devices in either list.
     */
    private void initData() {
        showWaitingScreen();
        wiFiSimulationViewModel.parseSelectDeviceList();
        wiFiSimulationViewModel.getSelectDeviceList().observe(this, selectDeviceList -> {
            viewModel.queryDeviceModel();
            viewModel.getOntDevice().observe(this, deviceList -> {
                dismissWaitingScreen();
                if (deviceList.isEmpty()) {
                    // With no devices, this sync leaves the ONT box ticked, so the hidden section
                    // does not keep the overall box from following the AP list.
                    syncOntSelection(deviceList);
                    findViewById(R.id.ont_device_checkbox_list).setVisibility(View.GONE);
                } else {
                    for (OntDeviceItem savedOntDevice : selectDeviceList) {
                        for (OntDeviceItem deviceItem : deviceList) {
                            if (deviceItem.getDeviceName().equals(savedOntDevice.getDeviceName())) {
                                deviceItem.setSelected(true);
                            }
                        }
                    }
                    findViewById(R.id.ont_device_checkbox_list).setVisibility(View.VISIBLE);
                    ontAdapter.setData(deviceList);
                    syncOntSelection(deviceList);
                }
            });
            viewModel.getApDevice().observe(this, deviceList -> {
                dismissWaitingScreen();
                if (deviceList.isEmpty()) {
                    // Same reasoning as the ONT branch: an empty AP list leaves its box ticked and
                    // hides the section.
                    syncApSelection(deviceList);
                    findViewById(R.id.ap_device_checkbox_list).setVisibility(View.GONE);
                } else {
                    for (OntDeviceItem savedApDevice : selectDeviceList) {
                        for (OntDeviceItem deviceItem : deviceList) {
                            if (deviceItem.getDeviceName().equals(savedApDevice.getDeviceName())) {
                                deviceItem.setSelected(true);
                            }
                        }
                    }
                    findViewById(R.id.ap_device_checkbox_list).setVisibility(View.VISIBLE);
                    apAdapter.setData(deviceList);
                    syncApSelection(deviceList);
                }
            });
        });

    }

    /**
     * Collects ticked devices from both adapters and refuses to save when both lists are empty.
     * The jumpIndex extra picks where to go next: 0 opens the preset house screen, 1 opens the
     * custom house screen, and a missing extra defaults to -1 and finishes. After a jump this
     * activity stays on the back stack.
     */
    public void saveSelection() {
        List<OntDeviceItem> selectedOntDevices = new ArrayList<>();
        List<OntDeviceItem> allOntDevices = ontAdapter.getDevices();
        for (OntDeviceItem device : allOntDevices) {
            if (device.isSelected()) {
                selectedOntDevices.add(device);
            }
        }

        List<OntDeviceItem> selectedApDevices = new ArrayList<>();
        List<OntDeviceItem> allApDevices = apAdapter.getDevices();
        for (OntDeviceItem device : allApDevices) {
            if (device.isSelected()) {
                selectedApDevices.add(device);
            }
        }

        // ONT和AP选择列表都为空时，提示选择设备
        if ((CommonUtils.isEmpty(selectedOntDevices) && CommonUtils.isEmpty(selectedApDevices))) {
            ToastUtil.show(this, getBaseContext().getString(R.string.select_simulation_device_tip));
            return;
        }
        DeviceListSorter.saveSelectedDevices(selectedOntDevices, selectedApDevices);
        setResult(RESULT_OK);

        int jumpIndex = getIntent().getIntExtra("jumpIndex", -1);
        // 跳转页面
        if (jumpIndex == 0) {
            startActivity(new Intent(this, PresetSimulationHouseActivity.class));
        } else if (jumpIndex == 1) {
            startActivity(new Intent(this, CustomHouseActivity.class));
        } else {
            finish();
        }
    }

}
