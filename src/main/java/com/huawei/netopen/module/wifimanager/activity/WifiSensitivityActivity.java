/*
 * Shows the gateway's roaming steering sensitivity and lets the user change it. On start it builds
 * one row per level from parallel resource arrays and disables the list. It then queries the
 * current level for the MAC stored under "mac" in shared preferences, and the callback checks the
 * matching row and re-enables the list. Tapping a row with a different level opens a confirmation
 * dialog. On confirm, applySensitivity sends the new level behind a waiting screen and, on
 * success, records it as current and re-checks the rows.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SteeringSensitivity;
import com.huawei.netopen.module.wifimanager.R;
import com.huawei.netopen.module.wifimanager.entity.SensitivityInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.SensitivityAdapter;

/**
 * 漫游切换触发灵敏度
 */
public class WifiSensitivityActivity extends UIActivity {
    private static final String TAG = "WifiSensitivityActivity";

    /**
     * Holds the enum constants in declaration order. populateSensitivityList indexes it by row
     * position, so the i-th constant is paired with the i-th icon and strings. It needs at least
     * as many constants as IMAGE_RES_IDS has entries.
     */
    private static final List<SteeringSensitivity.Sensitivity> SENSITIVITIES = Collections.unmodifiableList(Arrays
            .asList(SteeringSensitivity.Sensitivity.values()));

    /**
     * Parallel to SENSITIVITY_DES_RES_IDS and MODE_DES_RES_IDS, in low, medium, high order. Its
     * length drives the row loop, so the other two arrays must be at least this long.
     */
    private static final int[] IMAGE_RES_IDS = new int[] { R.drawable.ic_wifi_sensitivity_low,
            R.drawable.ic_wifi_sensitivity_medium, R.drawable.ic_wifi_sensitivity_high, };

    private static final int[] SENSITIVITY_DES_RES_IDS = new int[] { R.string.steering_sensitivity_low,
            R.string.steering_sensitivity_medium, R.string.steering_sensitivity_high, };

    private static final int[] MODE_DES_RES_IDS = new int[] { R.string.steering_sensitivity_low_description,
            R.string.steering_sensitivity_medium_description, R.string.steering_sensitivity_high_description, };

    private ImageView backView;

    private ListView listView;

    private List<SensitivityInfo> sensitivityInfoList;

    private SensitivityAdapter adapter;

    /**
     * Stays null until a query or set succeeds. While it is null, any row tap asks for
     * confirmation.
     */
    private SteeringSensitivity.Sensitivity currentSensitivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_switch_sensitivity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: the list view must exist before the adapter is attached, and the rows
        // must exist before the query callback tries to check one.
        initView();
        initAdapter();
        initPresenter();
        bindListeners();
    }

    private void initAdapter() {
        sensitivityInfoList = new ArrayList<>();
        adapter = new SensitivityAdapter(this, sensitivityInfoList);
        listView.setAdapter(adapter);
        populateSensitivityList();
    }

    private void initPresenter() {
        querySensitivity();
    }

    private void initView() {
        backView = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        title.setText(com.huawei.netopen.common.R.string.steering_sensitivity_title);

        findViewById(com.huawei.netopen.common.R.id.iv_top_right).setVisibility(View.INVISIBLE);

        listView = findViewById(R.id.lv_wifi_switch_sensitivity);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WifiSensitivityActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 初始化列表
     */
    private void populateSensitivityList() {
        // For example, i = 1 takes the medium icon, the medium label and description, and
        // SENSITIVITIES.get(1).
        for (int i = 0; i < IMAGE_RES_IDS.length; i++) {
            SensitivityInfo mode = new SensitivityInfo();
            mode.setImageResId(IMAGE_RES_IDS[i]);
            mode.setSensitivityDes(getString(SENSITIVITY_DES_RES_IDS[i]));
            mode.setModeDes(getString(MODE_DES_RES_IDS[i]));
            mode.setSensitivity(SENSITIVITIES.get(i));
            sensitivityInfoList.add(mode);
        }
        // Taps are blocked until the query answers. Both the handle and exception paths of
        // querySensitivity re-enable the list.
        listView.setEnabled(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * 查询漫游切换灵敏度
     */
    private void querySensitivity() {
        // The same "mac" key is read again in applySensitivity, so both requests target the same
        // gateway.
        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().querySteeringSensitivity(mac, new Callback<SteeringSensitivity>() {
            @Override
            public void handle(SteeringSensitivity sensitivity) {
                // A null result is treated as a failed query. No row gets checked, but the list is
                // still re-enabled so the user can pick a level.
                if (sensitivity != null) {
                    showCurrentSensitivity(sensitivity);
                } else {
                    ToastUtil.show(WifiSensitivityActivity.this,
                            WifiSensitivityActivity.this.getString(
                                    com.huawei.netopen.common.R.string.query_failed_try_again));
                }
                listView.setEnabled(true);
            }

            @Override
            public void exception(ActionException actionException) {
                ToastUtil.show(WifiSensitivityActivity.this, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                Logger.error(TAG, actionException.toString());
                listView.setEnabled(true);
            }
        });
    }

    /**
     * 设置漫游切换灵敏度
     */
    private void applySensitivity(final SteeringSensitivity.Sensitivity sensitivity) {
        // Blocks further selections while the set request is pending. Each callback path
        // re-enables the list.
        listView.setEnabled(false);
        SteeringSensitivity steeringSensitivity = new SteeringSensitivity();
        steeringSensitivity.setSensitivity(sensitivity);

        showWaitingScreen();
        ModuleFactory.getSDKService().setSteeringSensitivity(AppSharedPreferences.getString("mac"), steeringSensitivity, new Callback<SetSteeringSensitivityResult>() {
            @Override
            public void handle(SetSteeringSensitivityResult setSteeringSensitivityResult) {
                // Recorded only once the change is applied; the rows below are checked from it.
                currentSensitivity = sensitivity;
                WifiSensitivityActivity.this.dismissWaitingScreen();
                listView.setEnabled(true);
                // Every row is rewritten, so at most one stays checked. Rows are matched by
                // getValue(), not by enum identity.
                for (SensitivityInfo sensitivityInfo : sensitivityInfoList) {
                    sensitivityInfo.setChecked(sensitivityInfo.getSensitivity().getValue() == currentSensitivity.getValue());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException e) {
                // On failure, currentSensitivity and the checked rows are left as they were, so
                // the screen still shows the previous level.
                WifiSensitivityActivity.this.dismissWaitingScreen();
                listView.setEnabled(true);
                ToastUtil.show(WifiSensitivityActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        backView.setOnClickListener(v -> finish());

        listView.setOnItemClickListener((parent, view, position, id) -> {
            SteeringSensitivity.Sensitivity sensitivity = adapter.getItem(position).getSensitivity();
            // Tapping the level already in effect does nothing. If the query failed,
            // currentSensitivity is null, so any row prompts.
            if (currentSensitivity == null || currentSensitivity.getValue() != sensitivity.getValue()) {
                confirmSensitivityChange(sensitivity);
            }
        });
    }

    /**
     * 显示当前模式
     */
    private void showCurrentSensitivity(SteeringSensitivity sensitivity) {
        currentSensitivity = sensitivity.getSensitivity();
        for (SensitivityInfo sensitivityInfo : sensitivityInfoList) {
            // Only sets matching rows to checked and clears none; unchecking other rows happens in
            // applySensitivity's success callback.
            if (sensitivityInfo.getSensitivity().getValue() == currentSensitivity.getValue()) {
                sensitivityInfo.setChecked(true);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 确认变更灵敏度
     */
    private void confirmSensitivityChange(final SteeringSensitivity.Sensitivity sensitivity) {
        // Only the confirm callback triggers the change. Dismissing the dialog leaves the level
        // untouched.
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice,
                com.huawei.netopen.common.R.string.channel_optimize_tip, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                applySensitivity(sensitivity);
            }
        });
    }
}
