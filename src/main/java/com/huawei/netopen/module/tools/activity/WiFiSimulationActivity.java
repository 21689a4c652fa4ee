/*
 * Lets the user place ONT and AP device markers on a house floor plan, run a Wi-Fi coverage
 * simulation, and then save, delete or export a screenshot of the result. init runs initView,
 * bindClickListeners, enterEditMode, observeLiveData and showGuideIfNeeded in that order.
 * loadHouseData picks view mode, built from a saved task in the intent, or edit mode, built from a
 * house or a custom house JSON. Markers are added by tapping a device in the horizontal list or by
 * dragging it onto the HouseView. Simulation results arrive through WiFiSimulationViewModel
 * LiveData and are drawn and scored. Any marker change hides save and share, so only a freshly
 * simulated layout can be saved.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CommonUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.NumberUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DeleteWiFiSimulationHistoryRecordResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DevicePosition;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SaveWiFiSimulationTaskInfoResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskInfo;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.House;
import com.huawei.netopen.module.tools.entry.HouseView;
import com.huawei.netopen.module.tools.entry.Marker;
import com.huawei.netopen.module.tools.entry.OntDeviceItem;
import com.huawei.netopen.module.tools.entry.SelectSimulationDeviceViewModel;
import com.huawei.netopen.module.tools.entry.Simulation;
import com.huawei.netopen.module.tools.entry.SimulationTaskResultRecyclerItem;
import com.huawei.netopen.module.tools.entry.WiFiSimulationViewModel;
import com.huawei.netopen.module.tools.entry.WifiResult;
import com.huawei.netopen.module.tools.fragment.SimulationOperationGuideDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.Base64Utils;
import unnamed.DeviceListSorter;
import unnamed.InputDialog;
import unnamed.JsonConverter;
import unnamed.MarkerActionListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SelectOntDeviceAdapter;
import unnamed.WifiSignalAnalyzer;

/**
 * WIFI仿真
 */
public class WiFiSimulationActivity extends UIActivity {
    private static final String TAG = WiFiSimulationActivity.class.getName();

    /**
     * Request code for SelectSimulationDeviceActivity. onActivityResult re-parses the selected
     * device list only when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_SELECT_DEVICE = 100;

    /**
     * Fallback marker spacing passed to houseView.setSimulation when computeMarkerSpacing cannot
     * derive one. startSimulation also resets markerScale to this value before each run.
     */
    private static final float DEFAULT_MARKER_SCALE = 0.4f;

    /**
     * Longest accepted solution name in the save dialog. A 20-character name passes and a
     * 21-character name is rejected.
     */
    private static final int MAX_NAME_LENGTH = 20;

    /**
     * JPEG quality on the 0–100 scale, used for both the house image and the long screenshot.
     */
    private static final int JPEG_QUALITY = 30;

    /**
     * Minimum number of simulation data points needed to derive marker spacing. The value is also
     * reused as the list position tested in the scroll listener and as the length of the x/y array
     * filled by getLocationOnScreen.
     */
    private static final int MIN_DEVICE_PAIR_COUNT = 2;

    /**
     * Pixels scrolled by each tap on the left or right arrow.
     */
    private static final int SCROLL_STEP_PX = 40;

    /**
     * Number of device items treated as visible at once. The arrows only change state when the
     * list holds more items than this.
     */
    private static final int VISIBLE_DEVICE_COUNT = 3;

    private static final int ARROW_VISIBLE_THRESHOLD = 3;

    /**
     * Width and height in pixels of the floating icon shown while a device is dragged.
     */
    private static final int DRAG_ICON_SIZE = 100;

    /**
     * Half of the drag icon size, subtracted from the raw touch position so the icon stays centred
     * under the finger.
     */
    private static final int DRAG_ICON_HALF_SIZE = 50;

    /**
     * Marker limit per house, enforced by isHouseFull. With 32 markers placed, a 33rd add is
     * refused.
     */
    private static final int MAX_MARKERS_PER_HOUSE = 32;

    /**
     * NO_WRAP keeps the encoded image on a single line with no inserted line breaks.
     */
    private static final int BASE64_FLAGS = Base64.NO_WRAP;

    /**
     * Preference key in the "common" store that records whether the operation guide has already
     * been shown.
     */
    private static final String GUIDE_SHOWN_KEY = "HAS_SHOWN_SIMULATION_GUIDE_KEY";

    /**
     * Marker size passed to every houseView.addMarker call in this screen.
     */
    private static final int MARKER_SIZE = 80;

    /**
     * Assumed width of one device item, used to compute how far the right arrow may scroll.
     */
    private static final int DEVICE_ITEM_WIDTH_PX = 240;

    /**
     * Holds the house data, the simulation result and the selected device list LiveData observed
     * in observeLiveData.
     */
    private WiFiSimulationViewModel viewModel;

    /**
     * Supplies every known device model. observeDeviceList uses it to drop selected devices that
     * are not among them.
     */
    private SelectSimulationDeviceViewModel selectDeviceViewModel;

    /**
     * View captured by the long screenshot.
     */
    private LinearLayout rootLayout;

    /**
     * The activity's android.R.id.content frame. It hosts the floating drag icon so the icon can
     * move outside the device list.
     */
    private ViewGroup rootContainer;

    private ImageView leftArrow;

    private ImageView rightArrow;

    private RecyclerView deviceRecycler;

    private ImageView saveButton;

    private ImageView shareButton;

    private TextView areaText;

    private HouseView houseView;

    private SelectOntDeviceAdapter deviceAdapter;

    /**
     * In view mode this is built from simulationTask; otherwise it comes from the intent. Its id
     * and area feed the house data query and startSimulate.
     */
    private House house;

    private String houseId;

    /**
     * Latest result from the Wi-Fi LiveData. applySimulation draws it on the house view.
     */
    private SimulationResult simulationResult;

    /**
     * Set only in view mode. Its task id is used to delete the record, to load the stored result
     * and as the old task id when saving.
     */
    private SimulationTaskResultRecyclerItem simulationTask;

    /**
     * JPEG of the floor plan, captured in the save dialog just before saveSolution sends it.
     */
    private String houseImageBase64;

    /**
     * True when the screen is opened on a saved solution. It is cleared by the switch-to-edit
     * button, and enterEditMode does nothing while it is true.
     */
    private boolean viewMode;

    /**
     * Spacing passed with the result to houseView.setSimulation. It is recomputed from each new
     * result's data list.
     */
    private float markerScale = DEFAULT_MARKER_SCALE;

    /**
     * True when the intent carried a custom house model. The copy button is shown only in view
     * mode and only when this is true.
     */
    private boolean hasCustomHouse;

    private String customHouseModel;

    /**
     * Base64 JPEG of the whole root layout, written by captureLongScreenshot and saved to a file
     * by shareScreenshot.
     */
    private String screenshotBase64;

    /**
     * Running sum of horizontal scroll deltas from onScrolled. The arrow handlers compare it with
     * the scroll limits.
     */
    private int scrollOffset;

    /**
     * Stops a second remove-marker confirmation from opening while one is already showing. Both
     * dialog buttons reset it.
     */
    private boolean deleteDialogShowing;

    /**
     * Adds two listeners. The first dims an arrow when an end of the list is reached. The second
     * lights the arrow on the side scrolling has just uncovered and accumulates scrollOffset.
     */
    private void addScrollListeners(LinearLayoutManager layoutManager) {
        deviceRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (deviceAdapter.getItemCount() > VISIBLE_DEVICE_COUNT) {
                    // With more than three items, a last visible position of 2 means only the
                    // first three items show, so nothing is left to the left.
                    if (layoutManager.findLastVisibleItemPosition() == MIN_DEVICE_PAIR_COUNT) {
                        leftArrow.setImageResource(R.drawable.ic_arrow_left_dash);
                    }
                    // End reached when the first visible position equals count minus 3. For 5
                    // items that is position 2.
                    if (layoutManager.findFirstVisibleItemPosition() == deviceAdapter.getItemCount() - VISIBLE_DEVICE_COUNT) {
                        rightArrow.setImageResource(R.drawable.ic_arrow_right_dash);
                    }
                }
            }
        });

        deviceRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx > 0 means the list moved toward later items, so there is now content to the
                // left, and the left arrow turns solid. dx < 0 does the same for the right arrow.
                scrollOffset += dx;
                if (dx > 0) {
                    leftArrow.setImageResource(R.drawable.ic_arrow_left_solid);
                } else if (dx < 0) {
                    rightArrow.setImageResource(R.drawable.ic_arrow_right_solid);
                }
            }
        });
    }

    /**
     * Rebuilds a marker from a saved DevicePosition. The device type serves as both the display
     * name and the drawable name.
     */
    private void addDeviceMarker(DevicePosition devicePosition) {
        OntDeviceItem deviceItem = new OntDeviceItem();
        deviceItem.setDeviceName(devicePosition.getDeviceType());
        deviceItem.setDrawableName(devicePosition.getDeviceType());
        deviceItem.setOnt(devicePosition.isOnt());
        deviceItem.setScore(String.valueOf(devicePosition.getScore()));
        Point point = new Point();
        // Scales each stored coordinate by 1000 and truncates it to int. For example, 2.3456
        // becomes 2345.
        point.setPointX((int) (devicePosition.getXCoordinate() * 1000));
        point.setPointY((int) (devicePosition.getYCoordinate() * 1000));
        houseView.addMarker(point, deviceItem, MARKER_SIZE);
        Logger.info(TAG, "load markers");
    }

    /**
     * Hides every control, snapshots rootLayout through its drawing cache, crops it, and stores it
     * as a Base64 JPEG in screenshotBase64. It does not restore the hidden controls;
     * shareScreenshot does that after calling it.
     */
    private void captureLongScreenshot() {
        houseView.invalidate();
        // 截图前隐藏操作按钮
        findViewById(R.id.btn_switch_edit).setVisibility(View.GONE);
        findViewById(R.id.btn_copy).setVisibility(View.GONE);
        findViewById(R.id.btn_start_instant).setVisibility(View.GONE);
        findViewById(R.id.iv_top_left).setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        // The drawing cache is enabled only for the copy and the crop, then switched off again.
        rootLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(rootLayout.getDrawingCache());

        // Crops using the root layout's own size and position, so normally the whole layout is
        // kept.
        Bitmap croppedBitmap = cropBitmap(bitmap, rootLayout.getHeight(), rootLayout.getWidth(), rootLayout.getTop(),
                rootLayout.getLeft());
        rootLayout.setDrawingCacheEnabled(false);

        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos);
            baos.flush();
            byte[] byteArray = baos.toByteArray();
            // If compression throws, screenshotBase64 keeps its previous value.
            screenshotBase64 = Base64.encodeToString(byteArray, BASE64_FLAGS);
        } catch (IOException e) {
            Logger.error(TAG, "failed to compress house view, No permission");
        }
        houseView.invalidate();
    }

    /**
     * Crops the drawing cache to just the floor-plan bitmap area, using the image size and offsets
     * reported by HouseView. The result lands in houseImageBase64, which saveSolution reads, so
     * this must run before it.
     */
    private void captureHouseImage() {
        houseView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(houseView.getDrawingCache());
        Bitmap croppedBitmap = cropBitmap(bitmap, houseView.getImageHeight(), houseView.getImageWidth(),
                houseView.getBitmapTop(), houseView.getBitmapLeft());
        houseView.setDrawingCacheEnabled(false);

        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos);
            baos.flush();
            byte[] byteArray = baos.toByteArray();
            houseImageBase64 = Base64.encodeToString(byteArray, BASE64_FLAGS);
        } catch (IOException e) {
            Logger.error(TAG, "failed to compress house view, IOException");
        }
    }

    /**
     * Deletes the saved record by task id, with a waiting screen shown during the request. On
     * success it closes the screen; on failure it stays open with a toast.
     */
    private void deleteSolution() {
        showWaitingScreen();
        ModuleFactory.getMaintenanceSDKService().deleteWiFiSimulationHistoryRecord(simulationTask.getTaskId(),
                new Callback<DeleteWiFiSimulationHistoryRecordResult>() {
                    @Override
                    public void handle(DeleteWiFiSimulationHistoryRecordResult obj) {
                        dismissWaitingScreen();
                        Logger.info(TAG, "deleteWiFiSimulationHistoryRecord success");
                        ToastUtil.show(WiFiSimulationActivity.this,
                                getString(com.huawei.netopen.common.R.string.delete_success));
                        finish();
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "deleteWiFiSimulationHistoryRecord failed", actionException);
                        ToastUtil.show(WiFiSimulationActivity.this,
                                getString(com.huawei.netopen.common.R.string.delete_failed));
                    }
                });
    }

    /**
     * Pre-fills the save dialog. It uses the custom house's name when one is set, otherwise the
     * saved task's name, otherwise an empty string.
     */
    private String getSolutionName() {
        if (houseView.isCustom() && house != null && !TextUtils.isEmpty(house.getName())) {
            return house.getName();
        } else if (simulationTask != null) {
            return simulationTask.getName();
        }
        return "";
    }

    /**
     * Derives grid spacing from the first two simulation points, and only when they share an X or
     * a Y. For example, (1.0, 2.0) and (1.0, 2.5) give |0.5|, passed through keep1PointRoundUp.
     * Fewer than two points, identical points, or points that differ in both axes fall back to
     * 0.4.
     */
    private float computeMarkerSpacing(List<SimulationData> dataList) {
        if (dataList.size() < MIN_DEVICE_PAIR_COUNT) {
            return DEFAULT_MARKER_SCALE;
        }
        SimulationData first = dataList.get(0);
        SimulationData second = dataList.get(1);
        float scale;
        // Coordinates are compared with exact equality, so points that are nearly aligned count as
        // differing in both axes.
        if (first.getXCoordinate() == second.getXCoordinate()) {
            scale = first.getYCoordinate() - second.getYCoordinate() == 0 ? DEFAULT_MARKER_SCALE
                    : NumberUtil.keep1PointRoundUp(Math.abs(first.getYCoordinate() - second.getYCoordinate()));
        } else if (first.getYCoordinate() == second.getYCoordinate()) {
            scale = first.getXCoordinate() - second.getXCoordinate() == 0 ? DEFAULT_MARKER_SCALE
                    : NumberUtil.keep1PointRoundUp(Math.abs(first.getXCoordinate() - second.getXCoordinate()));
        } else {
            return DEFAULT_MARKER_SCALE;
        }
        return scale;
    }

    /**
     * Keeps only selected devices whose name matches a known device model, sorts them, and hands
     * them to the adapter.
     */
    private void observeDeviceList() {
        viewModel.getSelectDeviceList().observe(this, deviceList -> {
            // Each emission of the selection list queries the device models again and registers an
            // observer for the result, replacing the previous one.
            selectDeviceViewModel.queryDeviceModel();
            selectDeviceViewModel.getAllDevices().removeObservers(this);
            selectDeviceViewModel.getAllDevices().observe(this, allDeviceList -> {
                Iterator<OntDeviceItem> it = deviceList.iterator();
                // When allDeviceList is empty the loop never runs, so nothing is filtered.
                while (it.hasNext() && !allDeviceList.isEmpty()) {
                    OntDeviceItem expectItem = it.next();
                    // isOnt stays true when no known device has the same name, and that item is
                    // then removed through the iterator.
                    boolean isOnt = true;
                    for (OntDeviceItem realItem : allDeviceList) {
                        if (realItem.getDeviceName().equals(expectItem.getDeviceName())) {
                            isOnt = false;
                            break;
                        }
                    }
                    if (isOnt) {
                        it.remove();
                    }
                }
                DeviceListSorter.sort(deviceList);
                deviceAdapter.setData(deviceList);
                // With more than three items the list can scroll right, so the right arrow starts
                // solid.
                if (deviceAdapter.getItemCount() > VISIBLE_DEVICE_COUNT) {
                    rightArrow.setImageResource(R.drawable.ic_arrow_right_solid);
                }
            });
        });
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> goBack());

        // The same button saves in edit mode and deletes in view mode. updateButtonVisibility
        // swaps its icon to match.
        saveButton.setOnClickListener(v -> {
            if (viewMode) {
                confirmDelete();
            } else {
                showSaveDialog();
            }
        });

        shareButton.setOnClickListener(v -> shareScreenshot());

        // The chosen devices come back through onActivityResult, which re-parses the selection and
        // so triggers observeDeviceList.
        findViewById(R.id.tv_modify_device).setOnClickListener(
                v -> startActivityForResult(new Intent(this, SelectSimulationDeviceActivity.class),
                        REQUEST_CODE_SELECT_DEVICE));

        findViewById(R.id.btn_start_instant).setOnClickListener(v -> startSimulation());

        findViewById(R.id.btn_switch_edit).setOnClickListener(v -> {
            // viewMode must be cleared first, because enterEditMode returns immediately while it
            // is true.
            viewMode = false;
            enterEditMode();
        });

        findViewById(R.id.btn_copy).setOnClickListener(v -> openCustomHouse());

        // Scrolls back only while scrollOffset is positive. The second check reads scrollOffset
        // after scrollBy, relying on onScrolled having already added the delta.
        leftArrow.setOnClickListener(v -> {
            if (scrollOffset > 0) {
                deviceRecycler.scrollBy(-SCROLL_STEP_PX, 0);
                if (scrollOffset <= 0) {
                    leftArrow.setImageResource(R.drawable.ic_arrow_left_dash);
                }
            }
        });

        rightArrow.setOnClickListener(v -> {
            // The right limit is (count − 3) × 240 px. For example, 5 items allow 480 px, which is
            // 12 taps of 40 px.
            if (scrollOffset < (deviceAdapter.getItemCount() - VISIBLE_DEVICE_COUNT) * DEVICE_ITEM_WIDTH_PX) {
                deviceRecycler.scrollBy(SCROLL_STEP_PX, 0);
                if (scrollOffset >= (deviceAdapter.getItemCount() - VISIBLE_DEVICE_COUNT) * DEVICE_ITEM_WIDTH_PX) {
                    rightArrow.setImageResource(R.drawable.ic_arrow_right_dash);
                }
            }
        });
    }

    /**
     * When reached from the custom house flow, this returns to SimulationEntryActivity with
     * CLEAR_TOP instead of finishing, which clears the screens stacked above the entry page.
     */
    private void closePage() {
        if (getIntent().getBooleanExtra("IS_FROM_CUSTOM_ACTIVITY", false)) {
            openEntryPage();
        } else {
            finish();
        }
    }

    /**
     * Parses the selected device list before observing it. The house data observer sets the plan
     * and, in view mode, requests the stored result. The Wi-Fi observer turns each result into a
     * drawn simulation.
     */
    private void observeLiveData() {
        viewModel.parseSelectDeviceList();
        observeDeviceList();

        viewModel.getHouseDataLiveData().observe(this, data -> {
            if (data == null) {
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.get_data_fail));
                Logger.error(TAG, "query houseData is null");
                dismissWaitingScreen();
                return;
            }
            houseView.setHouseData(data);
            // In view mode the waiting screen stays up after the house loads. It is dismissed only
            // when the Wi-Fi result arrives.
            if (simulationTask != null) {
                viewModel.getSimulationResult(simulationTask.getTaskId());
            }
            if (!viewMode) {
                dismissWaitingScreen();
            }
        });

        viewModel.getWifiLiveData().observe(this, result -> {
            dismissWaitingScreen();
            if (result == null) {
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.operate_failed));
                return;
            }
            // Copies only the data list and the 2.4G max and min values into a fresh
            // SimulationResult.
            simulationResult = new SimulationResult();
            simulationResult.setDataList(result.getDataList());
            simulationResult.setG2P4MaxValue(result.getG2P4MaxValue());
            simulationResult.setG2P4MinValue(result.getG2P4MinValue());
            markerScale = computeMarkerSpacing(result.getDataList());
            // A new result makes the layout saveable. Later marker changes hide these buttons
            // again.
            saveButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            runSimulationDisplay(simulationResult);
        });
    }

    /**
     * A null marker list counts as full, which blocks adding.
     */
    private boolean isHouseFull() {
        return houseView.getMarkers() == null || houseView.getMarkers().size() >= MAX_MARKERS_PER_HOUSE;
    }

    /**
     * Turns on marker editing. Tapping a list item drops that device at point (0,0). Any marker
     * change hides save and share. Tapping a marker's delete control asks for confirmation first.
     */
    private void enterEditMode() {
        if (viewMode) {
            Logger.info(TAG, "view mode is true");
            return;
        }
        saveButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        updateButtonVisibility();

        deviceAdapter.setItemClickListener(item -> {
            if (isHouseFull()) {
                ToastUtil.show(getBaseContext(), getString(R.string.no_more_devices));
                Logger.error(TAG, "unable to add more devices.");
                return;
            }
            saveButton.setVisibility(View.GONE);
            houseView.addMarker(new Point(0, 0), item, MARKER_SIZE);
            houseView.setEdit(true);
        });
        houseView.setEdit(true);
        houseView.setDeleteMarkerClickListener(new MarkerActionListener<Marker>() {
            @Override
            public void onChange() {
                // Save is visible only after a simulation. A changed layout must be simulated
                // again before it can be saved or shared.
                if (saveButton.getVisibility() == View.VISIBLE) {
                    saveButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(Marker mark) {
                if (!deleteDialogShowing) {
                    deleteDialogShowing = true;
                    confirmRemoveMarker(mark);
                }
            }
        });
    }

    /**
     * Passes the server's custom house model on, so the custom house screen can start from it.
     */
    private void openCustomHouse() {
        Intent intent = new Intent(this, CustomHouseActivity.class);
        intent.putExtra("CUSTOM_HOUSE_MODEL_FROM_SERVER", customHouseModel);
        startActivity(intent);
    }

    private void openEntryPage() {
        Intent intent = new Intent(this, SimulationEntryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * In edit mode a visible save button means a simulated but unsaved layout. Cancel leaves
     * without saving; confirm opens the save dialog.
     */
    private void goBack() {
        // 编辑了方案但未保存
        if (!viewMode && saveButton.getVisibility() == View.VISIBLE) {
            DialogUtil.showYesOrNoDialog(this, getString(com.huawei.netopen.common.R.string.notice),
                    getString(R.string.simulation_save_solution_tip), new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void cancel() {
                            closePage();
                            super.cancel();
                        }

                        @Override
                        public void confirm() {
                            showSaveDialog();
                        }
                    });
        } else {
            closePage();
        }
    }

    /**
     * Copies a rectangle of pixels starting at (bitmapLeft, bitmapTop) into a new ARGB_8888
     * bitmap. It returns the original when the size is negative or when reading a pixel fails.
     */
    public static Bitmap cropBitmap(@NonNull Bitmap originalImage, int height, int width, int bitmapTop,
            int bitmapLeft) {
        // image_top is the number of rows to copy, shortened so the rows stay inside the source.
        // Example: source 1000 tall, height 800, top 300: min(200, 300) = 200, so 300 − 200 = 100
        // and 700 rows are copied, ending at row 1000.
        int image_top = height - (bitmapTop - Math.min(originalImage.getHeight() - height, bitmapTop));
        int image_left = bitmapLeft;
        if (width < 0 || image_top < 0) {
            return originalImage;
        }

        // Pixels are stored row by row, matching the stride that createBitmap expects for the
        // given width.
        int[] canvas_pixels = new int[image_top * width];

        int k = 0;
        try {
            for (int i = bitmapTop; i < bitmapTop + image_top; i++) {
                for (int j = image_left; j < image_left + width; j++) {
                    // Width is not clamped. A column past the source edge makes getPixel throw,
                    // which the catch turns into returning the original bitmap.
                    canvas_pixels[k++] = originalImage.getPixel(j, i);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "failed to pickUpImageFromCanvas");
            return originalImage;
        }

        return Bitmap.createBitmap(canvas_pixels, width, image_top, Bitmap.Config.ARGB_8888);
    }

    /**
     * When the too-close flag is set, adds the too-close advice. It starts with the advice header
     * if there is no suggestion yet; otherwise it goes on a new line after the existing one.
     */
    private void appendTooCloseSuggestion(WifiResult signalResult, boolean isTooClose) {
        if (isTooClose) {
            if (StringUtils.isEmpty(signalResult.getSuggestion())) {
                signalResult.setSuggestion(
                        getString(R.string.simulation_advise) + getString(R.string.simulation_advise_too_close));
            } else {
                signalResult.setSuggestion(signalResult.getSuggestion() + System.lineSeparator()
                        + getString(R.string.simulation_advise_too_close));
            }
        }
    }

    /**
     * Binds views and reads the intent. viewMode must be read before updateButtonVisibility, and
     * both view models must exist before loadHouseData, which uses them.
     */
    private void initView() {
        StatusBarCompat.setStatusBarColor(this, getColor(com.huawei.netopen.common.R.color.activity_gray_bg_v3),
                true);
        leftArrow = findViewById(R.id.iv_device_left_arrow);
        rightArrow = findViewById(R.id.iv_device_right_arrow);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        deviceRecycler = findViewById(R.id.rv_device_select);
        deviceRecycler.setLayoutManager(layoutManager);
        deviceAdapter = new SelectOntDeviceAdapter(this);
        deviceRecycler.setAdapter(deviceAdapter);
        addScrollListeners(layoutManager);
        deviceRecycler.addOnItemTouchListener(new DragTouchListener());

        // Intent extras decide the mode: "isViewMode" selects read-only viewing and "custom" marks
        // a custom house.
        viewMode = getIntent().getBooleanExtra("isViewMode", false);
        houseView = findViewById(R.id.house_view);
        houseView.setCustom(getIntent().getBooleanExtra("custom", false));
        saveButton = findViewById(R.id.iv_top_right);
        shareButton = findViewById(R.id.iv_top_sub_right);
        rootLayout = findViewById(R.id.root);
        rootContainer = findViewById(android.R.id.content);
        areaText = findViewById(R.id.tv_house_area);

        houseImageBase64 = null;
        customHouseModel = getIntent().getStringExtra("CUSTOM_HOUSE_MODEL_FROM_SERVER");
        hasCustomHouse = !StringUtils.isEmpty(customHouseModel);
        updateButtonVisibility();
        viewModel = new WiFiSimulationViewModel();
        selectDeviceViewModel = new SelectSimulationDeviceViewModel();

        loadHouseData();
    }

    /**
     * In view mode, rebuilds the house and markers from the saved task and result. In edit mode,
     * takes the house from the intent, and in the custom flow pushes the parsed HouseData into the
     * LiveData. Then it queries house data only if the house view has none yet.
     */
    private void loadHouseData() {
        if (viewMode) {
            simulationTask = (SimulationTaskResultRecyclerItem) getIntent()
                    .getSerializableExtra("simulationSolution");
            SimulationResult simulationResults = (SimulationResult) getIntent().getSerializableExtra(
                    "simulationResult");
            if (simulationResults != null) {
                // Saved markers are placed before the house data is loaded.
                for (DevicePosition devicePosition : simulationResults.getDevicePositions()) {
                    addDeviceMarker(devicePosition);
                }
            }
            if (simulationTask == null) {
                Logger.error(TAG, "simulationTaskResult is null");
                // Without a task, house stays null, so no area is shown and no house data is
                // queried.
                return;
            }
            TextView title = findViewById(R.id.iv_top_title);
            if (viewMode) {
                title.setText(simulationTask.getName());
            }
            house = new House();
            house.setId(simulationTask.getHouseUid());
            // The task area is divided by 100 and rounded through NumberUtil.halfUp. For example,
            // 12345 gives 123.45 before rounding.
            house.setArea(String.valueOf(NumberUtil.halfUp(simulationTask.getArea() / 100.0)));
            house.setApNum(simulationTask.getApNum());
            house.setOntNum(simulationTask.getOntNum());
            final String houseType = String.format(Locale.ROOT, getString(R.string.solution_type),
                    String.valueOf(simulationTask.getRoomNum()), String.valueOf(simulationTask.getHallNum()));
            house.setType(houseType);
            showHouseInfo(house);
        } else {
            if (getIntent().getBooleanExtra("IS_FROM_CUSTOM_ACTIVITY", false)) {
                HouseData houseToDraw = JsonConverter.fromJson(getIntent().getStringExtra("CUSTOM_HOUSE_INFO"),
                        HouseData.class);
                // This value is set before observeLiveData registers an observer. LiveData
                // delivers the latest value once the observer becomes active, so the plan still
                // reaches houseView.
                viewModel.getHouseDataLiveData().setValue(houseToDraw);
                houseView.setCustom(true);
            }
            house = (House) getIntent().getSerializableExtra("simulationHouse");
        }

        if (house != null) {
            areaText.setText(getString(R.string.simulation_area_size_text,
                    String.valueOf(NumberUtil.halfUp(NumberUtil.parseDouble(house.getArea())))));
            houseId = house.getId();
            if (houseId != null && houseView.getHouseData() == null) {
                showWaitingScreen();
                viewModel.queryHouseData(houseId, houseView.isCustom());
            }
        }
    }

    /**
     * Switches between the edit controls (device list, modify, tip, start) and the view-mode
     * panels (house info, result, switch-to-edit, copy). It also sets the icon on the save/delete
     * button.
     */
    private void updateButtonVisibility() {
        saveButton.setImageResource(
                viewMode ? com.huawei.netopen.common.R.drawable.ic_delete_new : R.drawable.ic_save_new);

        shareButton.setImageResource(R.drawable.ic_share_lined);

        findViewById(R.id.tv_modify_device).setVisibility(viewMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_device_list_new).setVisibility(viewMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_operation_tip).setVisibility(viewMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_start_instant).setVisibility(viewMode ? View.GONE : View.VISIBLE);

        findViewById(R.id.house_simulation_info).setVisibility(viewMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.v_separate_line).setVisibility(viewMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_simulation_result).setVisibility(viewMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_switch_edit).setVisibility(viewMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_copy).setVisibility(viewMode && hasCustomHouse ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the captured house image, the current task id, the name, and, when editing a saved
     * solution, the old task id. A custom floor model from the intent is Base64 encoded before it
     * is sent.
     */
    private void saveSolution(String solutionName) {
        SimulationTaskInfo simulationTaskInfo = new SimulationTaskInfo();
        simulationTaskInfo.setImageInfo(houseImageBase64);
        simulationTaskInfo.setTaskId(Simulation.getInstance().getCurrentTaskId());
        if (simulationTask != null) {
            simulationTaskInfo.setOldTaskId(simulationTask.getTaskId());
        }
        simulationTaskInfo.setName(solutionName);
        final String customFloorModel = getIntent().getStringExtra("LAST_CUSTOM_FLOOR_MODEL");
        if (!StringUtils.isEmpty(customFloorModel)) {
            simulationTaskInfo.setManualHouseModel(Base64Utils.encode(customFloorModel));
        }
        showWaitingScreen();
        ModuleFactory.getMaintenanceSDKService().saveWiFiSimulationTaskInfo(simulationTaskInfo,
                new Callback<SaveWiFiSimulationTaskInfoResult>() {
                    @Override
                    public void handle(SaveWiFiSimulationTaskInfoResult obj) {
                        // The toast reflects isSuccess; only a successful save returns to the entry
                        // page.
                        ToastUtil.show(getBaseContext(), getString(
                                obj.isSuccess() ? R.string.save_solution_success : R.string.save_solution_failed));
                        // The server can answer without an exception but with isSuccess false. The
                        // screen then stays open so the user can retry.
                        if (!obj.isSuccess()) {
                            dismissWaitingScreen();
                            return;
                        }
                        // After a successful save from the custom flow, clears the custom house
                        // drafts stored under this user's identify key.
                        if (houseView.isCustom() && getIntent().getBooleanExtra("IS_FROM_CUSTOM_ACTIVITY", false)) {
                            AppSharedPreferences.setString(CommonUtils.getIdentifyKey() + "CUSTOM_HOUSE_AREA", "");
                            AppSharedPreferences.setString(CommonUtils.getIdentifyKey() + "CUSTOM_HOUSE_NAME", "");
                            AppSharedPreferences.setString(
                                    CommonUtils.getIdentifyKey() + "LAST_CUSTOM_FLOOR_MODEL", "");
                            AppSharedPreferences.setString(CommonUtils.getIdentifyKey() + "CUSTOM_HOUSE_INFO", "");
                        }
                        dismissWaitingScreen();
                        openEntryPage();
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "saveWiFiSimulationTaskInfo failed", actionException);
                        ToastUtil.show(getBaseContext(), getString(R.string.save_solution_failed));
                    }
                });
    }

    /**
     * Reads save visibility before captureLongScreenshot hides it, captures the screenshot, and
     * then writes it to a file once storage permission is granted. The controls are restored right
     * away, without waiting for the permission answer.
     */
    private void shareScreenshot() {
        int saveVisibility = saveButton.getVisibility();
        captureLongScreenshot();
        String fileName = "WiFiSimulation_" + System.currentTimeMillis() + ".png";
        PermissionPresenter.getInstance().checkStoragePermission(this,
                new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        // screenshotBase64 was filled by the capture above, so a delayed
                        // permission grant still saves that image.
                        String path = FileUtil.saveScreenShotPicture(screenshotBase64, fileName);
                        if (path != null) {
                            FileUtil.updateMediaDataBase(new File(path));
                            ToastUtil.show(getBaseContext(), getString(R.string.simulation_save_long_screenshot_tip));
                        } else {
                            ToastUtil.show(getBaseContext(),
                                    getString(com.huawei.netopen.common.R.string.download_failed));
                        }
                    }

                    @Override
                    public void refused() {
                        ToastUtil.show(getBaseContext(), getString(com.huawei.netopen.common.R.string.download_failed));
                    }
                });

        // Restores the controls hidden by captureLongScreenshot. Save keeps the state it had
        // before; share is shown again.
        saveButton.setVisibility(saveVisibility);
        shareButton.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_top_left).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_start_instant).setVisibility(viewMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_switch_edit).setVisibility(viewMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_copy).setVisibility(viewMode && hasCustomHouse ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the ONT and AP counts shown in view mode.
     */
    private void showHouseInfo(House house) {
        ((TextView) findViewById(R.id.tv_ont_num)).setText(String.valueOf(house.getOntNum()));

        ((TextView) findViewById(R.id.tv_ap_num)).setText(String.valueOf(house.getApNum()));
    }

    /**
     * Shows quality, coverage and suggestion. Rank 1 uses the good color and any other rank the
     * middle color. An empty suggestion hides its text view.
     */
    private void showResult(WifiResult result) {
        ((TextView) findViewById(R.id.tv_signal_quality)).setText(result.getSignalQuality());
        TextView simulationResult = findViewById(R.id.simulation_result);
        simulationResult.setText(result.getSignalCoverage());
        simulationResult.setTextColor(result.getRank() == 1 ? getColor(R.color.simulation_good_color)
                : getColor(R.color.simulation_middle_color));

        TextView simulationResultSuggestion = findViewById(R.id.simulation_result_suggestion);
        if (StringUtils.isEmpty(result.getSuggestion())) {
            simulationResultSuggestion.setVisibility(View.GONE);
        } else {
            simulationResultSuggestion.setVisibility(View.VISIBLE);
            simulationResultSuggestion.setText(result.getSuggestion());
        }
    }

    /**
     * Asks before deleting the saved solution. Only confirm calls deleteSolution.
     */
    private void confirmDelete() {
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.delete, R.string.delete_solution_tip,
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    deleteSolution();
                }
            });
    }

    /**
     * Removing a marker changes the layout, so save is hidden. Both buttons reset
     * deleteDialogShowing so the next delete tap can open a dialog.
     */
    private void confirmRemoveMarker(Marker marker) {
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice,
            com.huawei.netopen.common.R.string.delete_device_tip,
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    super.cancel();
                    deleteDialogShowing = false;
                }

                @Override
                public void confirm() {
                    houseView.removeMarker(marker);
                    saveButton.setVisibility(View.GONE);
                    deleteDialogShowing = false;
                }
            });
    }

    /**
     * Shows the operation guide once. The flag is stored as soon as the dialog is shown.
     */
    private void showGuideIfNeeded() {
        if (AppSharedPreferences.isBoolean("common", GUIDE_SHOWN_KEY)) {
            return;
        }
        SimulationOperationGuideDialogFragment fragment = new SimulationOperationGuideDialogFragment();
        fragment.show(getSupportFragmentManager(), "guide");
        AppSharedPreferences.setBoolean("common", GUIDE_SHOWN_KEY, true);
    }

    /**
     * Draws the last result with the current spacing.
     */
    private void applySimulation() {
        houseView.setSimulation(simulationResult, markerScale);
    }

    /**
     * Drags a device from the list onto the house view with a floating icon that follows the raw
     * touch position. onInterceptTouchEvent always returns false, so the RecyclerView still
     * scrolls and handles item clicks while the drag is tracked.
     */
    private class DragTouchListener implements RecyclerView.OnItemTouchListener {
        private ImageView dragView;

        private OntDeviceItem dragItem;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            int action = e.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        int position = rv.getChildLayoutPosition(child);
                        // The touched child's layout position indexes the adapter's device list.
                        dragItem = deviceAdapter.getDevices().get(position);
                        dragView = new ImageView(WiFiSimulationActivity.this);
                        dragView.setImageResource(
                                DeviceUtil.getOntImageByType(BaseApplication.getInstance(), dragItem.getDrawableName(),
                                        dragItem.isOnt()));
                        // The icon is added to the content frame before its layout params are
                        // read, because the params exist only once it has a parent.
                        rootContainer.addView(dragView);
                        ViewGroup.LayoutParams params = dragView.getLayoutParams();
                        params.width = DRAG_ICON_SIZE;
                        params.height = DRAG_ICON_SIZE;
                        dragView.setLayoutParams(params);
                        dragView.setX(e.getRawX() - DRAG_ICON_HALF_SIZE);
                        dragView.setY(e.getRawY() - DRAG_ICON_HALF_SIZE);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (dragView != null) {
                        dragView.setX(e.getRawX() - DRAG_ICON_HALF_SIZE);
                        dragView.setY(e.getRawY() - DRAG_ICON_HALF_SIZE);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Receives the house view's x and y on screen.
                    int[] location = new int[MIN_DEVICE_PAIR_COUNT];
                    houseView.getLocationOnScreen(location);
                    if (dragView != null) {
                        // Only the icon's top-left corner is tested against the house view bounds,
                        // not the whole icon.
                        if (isInsideView(dragView, location[0], location[1],
                                location[0] + houseView.getWidth(), location[1] + houseView.getHeight())) {
                            if (isHouseFull()) {
                                ToastUtil.show(getBaseContext(), getString(R.string.no_more_devices));
                            } else {
                                saveButton.setVisibility(View.GONE);
                                shareButton.setVisibility(View.GONE);
                                // Converts the drop point into house coordinates by subtracting
                                // the view's screen origin and HouseView offsets, then multiplying
                                // by the zoom. Example: raw x 500, view x 20, offset 30, zoom 2
                                // gives (500 − 20 − 30) × 2 = 900.
                                houseView.addMarker(new Point(
                                        (int) ((e.getRawX() - houseView.getOffsetWidth() - location[0])
                                                * houseView.getZoom()),
                                        (int) ((e.getRawY() - houseView.getOffsetHeight() - location[1])
                                                * houseView.getZoom())), dragItem, MARKER_SIZE);
                            }
                        }
                        // The icon is removed whether or not the drop landed inside the house, and
                        // dragView is cleared so a later MOVE ignores it.
                        rootContainer.removeView(dragView);
                        dragView = null;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if (dragView != null) {
                        rootContainer.removeView(dragView);
                        dragView = null;
                    }
                    break;
            }
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        /**
         * Bounds are inclusive, so a corner lying exactly on an edge counts as inside.
         */
        private boolean isInsideView(@NonNull ImageView lineView, int parentLeft, int parentTop, int parentRight,
                int parentBottom) {
            return lineView.getX() >= parentLeft && lineView.getX() <= parentRight && lineView.getY() >= parentTop
                    && lineView.getY() <= parentBottom;
        }
    }

    /**
     * canDismissPositive returning false keeps the dialog open. An empty name or one longer than
     * 20 characters only shows a toast. A valid name captures the house image and then saves.
     */
    private void showSaveDialog() {
        new InputDialog.Builder(this).setTitle(getString(R.string.save_scheme)).setText(getSolutionName())
                .setHint(getString(R.string.input_scheme_hint))
                .setPositiveText(getString(com.huawei.netopen.common.R.string.save))
                .setNegativeText(getString(com.huawei.netopen.common.R.string.cancel))
                .setCallback(new InputDialog.Callback2() {
                    @Override
                    public boolean canDismissPositive(String text) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.show(getBaseContext(),
                                    getString(com.huawei.netopen.common.R.string.input_not_blank));
                            return false;
                        } else if (text.length() > MAX_NAME_LENGTH) {
                            ToastUtil.show(getBaseContext(), getString(R.string.simulation_area_name_over_length));
                            return false;
                        } else {
                            houseView.invalidate();
                            captureHouseImage();
                            saveSolution(text);
                            return true;
                        }
                    }
                }).create().show();
    }

    /**
     * Scores the result through WifiSignalAnalyzer. A null score leaves the result panel
     * unchanged. A "perfect" quality, compared with the localized string, picks the good
     * backgrounds; anything else picks the middle ones.
     */
    private void showSimulationResult(SimulationResult simulationResult) {
        WifiResult signalResult = WifiSignalAnalyzer.getInstance().evaluateWifi(simulationResult);
        if (signalResult == null) {
            return;
        }
        appendTooCloseSuggestion(signalResult, houseView.checkIfMarkerTooClose());
        if (CoreApplication.getInstance().getString(R.string.perfect).equals(signalResult.getSignalQuality())) {
            findViewById(R.id.ll_simulation_result).setBackgroundResource(R.drawable.ic_simulation_good_bg);
            findViewById(R.id.simulation_result_circle_bg).setBackgroundResource(R.drawable.ic_good_circle);
        } else {
            findViewById(R.id.ll_simulation_result).setBackgroundResource(R.drawable.ic_simulation_middle_bg);
            findViewById(R.id.simulation_result_circle_bg).setBackgroundResource(R.drawable.ic_middle_circle);
        }
        // In edit mode, keeps editing on and requests a new layout after drawing.
        if (!viewMode) {
            houseView.setEditWithRequestLayout(true);
        }
        findViewById(R.id.ll_simulation_result).setVisibility(View.VISIBLE);
        showResult(signalResult);
    }

    /**
     * Too-close marking is turned on before drawing, so showSimulationResult can add the too-close
     * advice.
     */
    private void runSimulationDisplay(SimulationResult simulationResults) {
        houseView.setMarkTooCloseDevice(true);
        applySimulation();
        showSimulationResult(simulationResults);
    }

    /**
     * Needs at least one marker. It resets the spacing and clears old marks, then asks for
     * confirmation when markers are too close. Cancel dismisses the waiting screen; otherwise the
     * Wi-Fi observer dismisses it when the result arrives.
     */
    private void startSimulation() {
        if (houseView.getMarkers() == null || houseView.getMarkers().size() == 0) {
            ToastUtil.show(getBaseContext(), getString(R.string.simulation_with_empty_device_tip));
            return;
        }
        showWaitingScreen();
        markerScale = DEFAULT_MARKER_SCALE;
        houseView.setMarkTooCloseDevice(true);
        houseView.clearMark();
        if (houseView.checkIfMarkerTooClose()) {
            DialogUtil.showYesOrNoDialog(this, getString(com.huawei.netopen.common.R.string.notice),
                    getString(R.string.simulation_distance_too_close_tip),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void cancel() {
                            super.cancel();
                            dismissWaitingScreen();
                        }

                        @Override
                        public void confirm() {
                            viewModel.startSimulate(houseView.getHouseData(), houseId, houseView.getMarkers(),
                                    house.getArea(), houseView.isCustom());
                        }
                    });
        } else {
            viewModel.startSimulate(houseView.getHouseData(), houseId, houseView.getMarkers(), house.getArea(),
                    houseView.isCustom());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_simulation;
    }

    /**
     * initView must run first because the later steps use the views it binds. observeLiveData runs
     * after loadHouseData so any custom house data pushed earlier is delivered.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        bindClickListeners();
        enterEditMode();
        observeLiveData();
        showGuideIfNeeded();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_DEVICE && resultCode == RESULT_OK) {
            viewModel.parseSelectDeviceList();
        }
    }

    /**
     * The system back action goes through goBack, so an unsaved simulated layout still triggers
     * the save prompt.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Passes the color and font flag through but always turns off status bar tinting.
     */
    @Override
    protected void setStatusBar(int statusBarColor, boolean isDarkFont, boolean isTintBar) {
        super.setStatusBar(statusBarColor, isDarkFont, false);
    }
}
