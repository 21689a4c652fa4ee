/*
 * Lets the user view and change a device's steering sensitivity. Initialisation builds one list
 * row per entry of the parallel resource arrays, keeps the list disabled, then queries the current
 * level over the SDK using the MAC stored under "mac". The query callback marks the matching row
 * and re-enables the list. Tapping a row other than the current level opens a confirmation dialog,
 * and confirming sends a set request behind a waiting screen. A successful set updates
 * currentSensitivity and the checked marks in the items list, which the adapter also displays.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SteeringSensitivity.Sensitivity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.SensitivityAdapter;
import com.huawei.netopen.module.wifimanager.entity.SensitivityInfo;

public class WifiSensitivityActivity extends UIActivity {
    private static final String LOG_TAG = WifiSensitivityActivity.class.getSimpleName();

    /**
     * Row i is paired with the i-th constant in Sensitivity declaration order, so this order must
     * match the resource arrays below.
     */
    private static final List<Sensitivity> sensitivityLevels = Collections
            .unmodifiableList(Arrays.asList(Sensitivity.values()));

    /**
     * The three arrays are read by the same index; populateItems takes its row count from this
     * array's length.
     */
    private static final int[] iconResIds = {R.drawable.ic_wifi_sensitivity_low,
            R.drawable.ic_wifi_sensitivity_medium, R.drawable.ic_wifi_sensitivity_high};

    private static final int[] titleResIds = {R.string.steering_sensitivity_low, R.string.steering_sensitivity_medium,
            R.string.steering_sensitivity_high};

    private static final int[] descriptionResIds = {R.string.steering_sensitivity_low_description,
            R.string.steering_sensitivity_medium_description, R.string.steering_sensitivity_high_description};

    private ListView sensitivityListView;

    private SensitivityAdapter adapter;

    private List<SensitivityInfo> items;

    private ImageView backIcon;

    /**
     * Stays null until a query or a save succeeds; while null, a tap on any row asks for
     * confirmation.
     */
    private Sensitivity currentSensitivity;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WifiSensitivityActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_switch_sensitivity;
    }

    @Override
    protected void init(Bundle bundle) {
        // The order is required: the ListView must be found before the adapter is attached to it,
        // and the rows must exist before the query result marks one of them.
        initViews();
        initAdapter();
        initData();
        bindListeners();
    }

    private void initAdapter() {
        items = new ArrayList<>();
        adapter = new SensitivityAdapter(this, items);
        sensitivityListView.setAdapter(adapter);
        populateItems();
    }

    private void initData() {
        querySensitivity();
    }

    private void populateItems() {
        // The resource arrays follow the order of Sensitivity.values()
        for (int i = 0; i < iconResIds.length; ++i) {
            SensitivityInfo item = new SensitivityInfo();
            item.setImageResId(iconResIds[i]);
            item.setModeDes(getString(titleResIds[i]));
            item.setSensitivityDes(getString(descriptionResIds[i]));
            item.setSensitivity(sensitivityLevels.get(i));
            items.add(item);
        }
        // Keeps taps off until the query callback answers, on success, null result or error alike.
        sensitivityListView.setEnabled(false);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        backIcon = findViewById(R.id.iv_top_left);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.steering_sensitivity_title);
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        sensitivityListView = findViewById(R.id.lv_wifi_switch_sensitivity);
    }

    private void closePage(View view) {
        finish();
    }

    private void onSensitivityItemClicked(AdapterView parent, View view, int position, long id) {
        Sensitivity sensitivity = adapter.getItem(position).getSensitivity();
        // Levels are compared by getValue, so tapping the row already active does nothing. For
        // example, with current low, tapping medium opens the dialog.
        if (currentSensitivity == null || currentSensitivity.getValue() != sensitivity.getValue()) {
            confirmSensitivityChange(sensitivity);
        }
    }

    private void querySensitivity() {
        // The same stored MAC is also used by saveSensitivity, so the query and the set go to one
        // device.
        String deviceMac = PreferenceStore.get("mac");
        ModuleFactory.getSDKService().querySteeringSensitivity(deviceMac, new Callback<SteeringSensitivity>() {

            @Override
            public void handle(SteeringSensitivity obj) {
                if (obj != null) {
                    applySensitivity(obj);
                } else {
                    ToastUtil.show(WifiSensitivityActivity.this, getString(R.string.query_failed_try_again));
                }
                // Re-enabled even on a null result so the user can still choose a level, though no
                // row is marked.
                sensitivityListView.setEnabled(true);
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(WifiSensitivityActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(LOG_TAG, e.toString());
                sensitivityListView.setEnabled(true);
            }
        });
    }

    private void saveSensitivity(Sensitivity sensitivity) {
        // Recorded, and the selection marks refreshed, only when the request succeeds.
        sensitivityListView.setEnabled(false);
        SteeringSensitivity steeringSensitivity = new SteeringSensitivity();
        steeringSensitivity.setSensitivity(sensitivity);
        showWaitingScreen();
        String deviceMac = PreferenceStore.get("mac");
        ModuleFactory.getSDKService().setSteeringSensitivity(deviceMac, steeringSensitivity,
                new Callback<SetSteeringSensitivityResult>() {

                    @Override
                    public void handle(SetSteeringSensitivityResult obj) {
                        // The level passed to saveSensitivity becomes current only here, after the
                        // device accepted it.
                        currentSensitivity = sensitivity;
                        dismissWaitingScreen();
                        sensitivityListView.setEnabled(true);
                        for (SensitivityInfo item : items) {
                            // Each row's mark is overwritten, so the previously checked row is
                            // cleared. For example, moving from low to high leaves only the high
                            // row checked.
                            item.setChecked(item.getSensitivity().getValue() == currentSensitivity.getValue());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        sensitivityListView.setEnabled(true);
                        // On failure currentSensitivity and the marks are left untouched, so the
                        // old selection still shows.
                        ToastUtil.show(WifiSensitivityActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    private void bindListeners() {
        // The back icon just finishes the activity, with no unsaved state to keep.
        backIcon.setOnClickListener(this::closePage);
        sensitivityListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            onSensitivityItemClicked(parent, view, position, id);
        });
    }

    private void applySensitivity(SteeringSensitivity sensitivity) {
        currentSensitivity = sensitivity.getSensitivity();
        // Only sets marks and never clears one, so it depends on being applied to the freshly
        // built rows from populateItems.
        for (SensitivityInfo item : items) {
            if (item.getSensitivity().getValue() == currentSensitivity.getValue()) {
                item.setChecked(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void confirmSensitivityChange(Sensitivity level) {
        // saveSensitivity is reached only through the confirm callback; no other dialog outcome
        // triggers a request.
        DialogUtil.showCommonDialog(this, R.string.notice, R.string.channel_optimize_tip,
                new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                saveSensitivity(level);
            }
        });
    }
}
