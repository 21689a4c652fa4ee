/*
 * Entry screen for WiFi coverage simulation. It lists the user's house solutions with paged
 * loading and offers sample-house and custom-house entries plus a help dialog. The list is
 * re-queried from offset 0 on create, resume and new intent; the view model's LiveData fills the
 * adapter and switches the empty-state view. Every entry point first checks DeviceListSorter for a
 * saved ONT or AP selection and, without one, sends the user to SelectSimulationDeviceActivity.
 * Tapping a solution starts a result download handled by DownloadResultCallback, which ends by
 * calling openSimulationView.
 */
package com.huawei.netopen.module.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.common.CommonUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DownloadWiFiSimulationResultParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResultType;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.SimulationEntryViewModel;
import com.huawei.netopen.module.tools.entry.SimulationTaskResultRecyclerItem;

import unnamed.DeviceListSorter;
import unnamed.HouseSolutionAdapter;

/**
 * WiFi信号覆盖仿真入口页面
 */

public class SimulationEntryActivity extends UIActivity {
    /**
     * SelectSimulationDeviceActivity reads this extra to choose its next screen: 0 for preset
     * houses, 1 for custom houses.
     */
    public static final String JUMP_INDEX_KEY = "jumpIndex";

    public static final String BUNDLE_KEY_CUSTOM = "custom";

    /**
     * Carries the manual house model string to the simulation view; it is empty when the house has
     * none or the query failed.
     */
    public static final String CUSTOM_HOUSE_MODEL_KEY = "CUSTOM_HOUSE_MODEL_FROM_SERVER";

    static final String TAG = "SimulationEntryActivity";

    /**
     * Package-visible so that LoadMoreScrollListener can call loadMore on it.
     */
    HouseSolutionAdapter houseSolutionAdapter;

    private RecyclerView houseSolutionRecyclerView;

    private SimulationEntryViewModel viewModel;

    private SimulationHelpDialogFragment helpDialogFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_simulation_entry;
    }

    @Override
    protected void setStatusBar(int color, boolean statusBarBlack, boolean hasBottomNavigationBar) {
        super.setStatusBar(color, statusBarBlack, false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // When the preference is missing it defaults to false, and the custom entry is made
        // INVISIBLE, so it still keeps its layout space.
        if (!AppSharedPreferences.getBoolean("supportUploadHouseModel", false)) {
            findViewById(R.id.ll_custom_house).setVisibility(View.INVISIBLE);
        }
        StatusBarCompat.setStatusBarColor(this,
                this.getColor(com.huawei.netopen.common.R.color.activity_gray_bg_v3), true);
        viewModel = new SimulationEntryViewModel();
        houseSolutionRecyclerView = findViewById(R.id.my_house_solution);

        initClickListeners();
        initHouseSolutionList();
        observeMyHouseSolutions();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads from the first page, replacing whatever page the list had reached.
        showWaitingScreen();
        viewModel.queryMyHouseSolution(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showWaitingScreen();
        viewModel.queryMyHouseSolution(0);
    }

    /**
     * Passes the item through copyWithoutImageInfo rather than passing the item itself, and opens
     * the view in view mode. The custom flag is true only when the house type string is "upload".
     */
    final void openSimulationView(SimulationTaskResultRecyclerItem item, SimulationResult result, String houseModelData) {
        Intent intent = new Intent(this, WiFiSimulationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("simulationSolution", item.copyWithoutImageInfo());
        bundle.putBoolean("isViewMode", true);
        bundle.putBoolean(BUNDLE_KEY_CUSTOM, "upload".equals(item.getHouseType()));
        bundle.putSerializable("simulationResult", result);
        bundle.putString(CUSTOM_HOUSE_MODEL_KEY, houseModelData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initClickListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        findViewById(R.id.iv_top_right).setOnClickListener(v -> showHelpDialog());
        findViewById(R.id.ll_sample_house).setOnClickListener(v -> jumpToHouseActivity(PresetSimulationHouseActivity.class, 0));
        findViewById(R.id.ll_custom_house).setOnClickListener(v -> jumpToHouseActivity(CustomHouseActivity.class, 1));
    }

    private void showHelpDialog() {
        if (!AppSharedPreferences.isBoolean("supportUploadHouseModel")) {
            showLegacyHelpDialog();
            return;
        }

        // Skips creating a second fragment while one is already on screen.
        if (helpDialogFragment != null && helpDialogFragment.isVisible()) {
            return;
        }
        helpDialogFragment = new SimulationHelpDialogFragment();
        helpDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Shown when the upload-house feature flag is not set; its confirm button only logs.
     */
    private void showLegacyHelpDialog() {
        new CustomViewDialog.Builder(this)
                .setTitle(R.string.provisoning_guide_help_title)
                .setCustomView(View.inflate(this, R.layout.wifi_signal_simulation_help_dialog_old, null))
                .setGravity(Gravity.BOTTOM).setTitleGravity(Gravity.START)
                .setPositiveText(R.string.simulation_i_knew)
                .setCancelable(true).setPositiveClinkListener(() ->
                        Logger.debug(TAG, "WiFiSignalSimulationHelpDialog confirm"))
                .setCancelable(false)
                .build().show();
    }

    private void initHouseSolutionList() {
        // 初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        houseSolutionRecyclerView.setLayoutManager(layoutManager);
        houseSolutionAdapter = new HouseSolutionAdapter(this);
        houseSolutionRecyclerView.setAdapter(houseSolutionAdapter);
        houseSolutionRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this,
                layoutManager));
        // With any saved device selection, a tap starts the download with the waiting screen up;
        // otherwise the user first picks devices.
        houseSolutionAdapter.setOnItemClickListener(item -> {
            // 已选择ont或ap设备
            if (!CommonUtils.isEmpty(DeviceListSorter.getSelectedOntDevices()) || !CommonUtils.isEmpty(DeviceListSorter.getSelectedApDevices())) {
                showWaitingScreen();
                downloadSimulationResult(item);
            } else {
                // 跳转界面
                startActivity(new Intent(this, SelectSimulationDeviceActivity.class));
            }
        });
    }

    private void downloadSimulationResult(SimulationTaskResultRecyclerItem item) {
        DownloadWiFiSimulationResultParam param = new DownloadWiFiSimulationResultParam();
        param.setTaskId(item.getTaskId());
        // Asks for the DEVICES result type of the item's task.
        param.setFileType(SimulationResultType.DEVICES);
        ModuleFactory.getMaintenanceSDKService().downloadWiFiSimulationResult(param, new DownloadResultCallback(this, item));
    }

    private void observeMyHouseSolutions() {
        // The solutions area shows when the list is non-empty or when a custom house area is
        // stored under the user-specific key. For example, no stored area and an empty list show
        // the no-data view. A null list leaves the adapter data unchanged.
        viewModel.getMyHouseSolution().observe(this, houseSolution -> {
            if (houseSolutionAdapter == null) {
                return;
            }

            updateSolutionVisibility(!StringUtils.isEmpty(AppSharedPreferences.getString(CommonUtils.getIdentifyKey() + "CUSTOM_HOUSE_AREA")) || !(houseSolution == null || houseSolution.isEmpty()));

            if (houseSolution != null) {
                houseSolutionAdapter.setData(houseSolution);
            }
            dismissWaitingScreen();
        });
        // The first query starts only after the observer is registered, so its answer reaches this
        // handler.
        showWaitingScreen();
        viewModel.queryMyHouseSolution(0);
    }

    /**
     * Asks for the page of house solutions after the first offset ones; it comes to the list's observer.
     */
    public void queryMoreHouseSolutions(int offset) {
        viewModel.queryMyHouseSolution(offset);
    }

    /**
     * Goes straight to the house screen when devices are already chosen; otherwise it passes index
     * as jumpIndex so the device picker can go on there after saving.
     */
    private void jumpToHouseActivity(Class<? extends Activity> activityClass, int index) {
        // 判断是否已选择ont或ap设备
        if (!CommonUtils.isEmpty(DeviceListSorter.getSelectedOntDevices()) || !CommonUtils.isEmpty(DeviceListSorter.getSelectedApDevices())) {
            // 跳转界面
            startActivity(new Intent(getBaseContext(), activityClass));
        } else {
            Intent intent = new Intent(getBaseContext(), SelectSimulationDeviceActivity.class);
            intent.putExtra(JUMP_INDEX_KEY, index);
            startActivity(intent);
        }
    }

    /**
     * true shows the solution list and hides the no-data view; false does the opposite.
     */
    private void updateSolutionVisibility(boolean first) {
        findViewById(R.id.my_house_solution_layout).setVisibility(first ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_my_solution_no_data).setVisibility(first ? View.GONE : View.VISIBLE);
    }
}
