/*
 * Screen for choosing the router's Wi-Fi transmit power mode: sleep, standard or through-wall.
 * init builds the header, fills the list from three index-aligned resource arrays, and queries the
 * current level for the MAC stored in preferences. The list stays disabled until that query
 * answers. Tapping a row asks for confirmation, then sends the chosen level through
 * WifiSettingsRepository. On success the check marks are redrawn from currentPowerLevel.
 */
package com.huawei.netopen.module.wifimanager.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.WifiData;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTransmitPowerLevel;
import com.huawei.netopen.module.wifimanager.R;
import com.huawei.netopen.module.wifimanager.entity.ItemInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.WifiSettingsRepository;
import unnamed.SignalModeAdapter;

/**
 * WIFI信号强度模式页面
 *
 */
public class WifiSignalStrengthModeActivity extends UIActivity {
    private static final String TAG = WifiSignalStrengthModeActivity.class.getSimpleName();

    /**
     * Index i of POWER_LEVELS matches index i of the three resource arrays below, so all four must
     * keep the same order and length.
     */
    private static final List<PowerLevel> POWER_LEVELS =
            Collections.unmodifiableList(Arrays.asList(PowerLevel.SLEEP, PowerLevel.STANDARD, PowerLevel.SUPERSTRONG));

    private static final int[] MODE_IMAGE_RES_IDS = new int[]{R.drawable.ic_sleep_mode, R.drawable.ic_standard_mode,
            R.drawable.ic_through_wall_mode};

    private static final int[] MODE_TITLE_RES_IDS = new int[]{R.string.wifi_power_sleep, R.string.wifi_power_standard,
            R.string.wifi_power_cross_wall};

    private static final int[] MODE_DESCRIPTION_RES_IDS = new int[]{
            com.huawei.netopen.common.R.string.optimize_signal_mode_sleep,
            com.huawei.netopen.common.R.string.optimize_signal_mode_standard,
            com.huawei.netopen.common.R.string.optimize_signal_mode_cross_wall};

    private ListView listView;

    private List<ItemInfo> modeItems;

    private SignalModeAdapter adapter;

    private PowerLevel currentPowerLevel;

    /**
     * modeItems is created before the adapter, which is given this same list. Later changes only
     * need notifyDataSetChanged.
     */
    private void initAdapter() {
        modeItems = new ArrayList<>();
        adapter = new SignalModeAdapter(this, modeItems);
        listView.setAdapter(adapter);
        populateModeItems();
    }

    private void initPresenter() {
        queryPowerLevel();
    }

    private void initView() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.common.R.string.optimize_wifi_signal_mode_title);
        findViewById(com.huawei.netopen.common.R.id.iv_top_right).setVisibility(View.INVISIBLE);
        listView = findViewById(R.id.lv_wifi_signal_mode);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WifiSignalStrengthModeActivity.class));
    }

    private void populateModeItems() {
        // Loops over the image array length, so each parallel array needs at least three entries.
        for (int i = 0; i < MODE_IMAGE_RES_IDS.length; i++) {
            ItemInfo item = new ItemInfo();
            item.setImageResId(MODE_IMAGE_RES_IDS[i]);
            item.setWifiMode(getString(MODE_TITLE_RES_IDS[i]));
            item.setModeDes(getString(MODE_DESCRIPTION_RES_IDS[i]));
            item.setPowerLevel(POWER_LEVELS.get(i));
            modeItems.add(item);
        }
        adapter.notifyDataSetChanged();
        // Disabled so no mode can be chosen before the current level is known; both query
        // callbacks enable it again.
        listView.setEnabled(false);
    }

    /**
     * 查询当前信号强度模式
     */
    private void queryPowerLevel() {
        // The target device is the MAC saved under the "mac" preference key.
        String deviceMac = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().getWifiTransmitPowerLevel(deviceMac, new Callback<WifiTransmitPowerLevel>() {
            @Override
            public void handle(WifiTransmitPowerLevel transmitPowerLevel) {
                // A null result counts as a failure and shows the same toast as an exception. The
                // list is still enabled, so the user can choose a mode anyway.
                if (transmitPowerLevel != null) {
                    showCurrentPowerLevel(transmitPowerLevel);
                } else {
                    ToastUtil.show(WifiSignalStrengthModeActivity.this,
                            getString(com.huawei.netopen.common.R.string.query_failed_try_again));
                }
                listView.setEnabled(true);
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(WifiSignalStrengthModeActivity.this,
                        getString(com.huawei.netopen.common.R.string.query_failed_try_again));
                Logger.error(TAG, e.toString());
                listView.setEnabled(true);
            }
        });
    }

    /**
     * currentPowerLevel is set before the request, so onSuccess marks the row that was asked for.
     * On error the field keeps the new level while the check marks stay as they were.
     */
    private void applyPowerLevel(final PowerLevel powerLevel) {
        currentPowerLevel = powerLevel;
        WifiSettingsRepository.getInstance().setWifiPowerLevel(this, powerLevel, new WifiSettingsRepository.WifiDataCallback() {
            @Override
            public void onSuccess(final WifiData wifiData) {
                for (ItemInfo item : modeItems) {
                    // Checks the matching row and clears every other one, so exactly one row is
                    // marked when the level is in the list.
                    item.setIsChecked(currentPowerLevel.equals(item.getPowerLevel()));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(final String errorMsg) {
                ToastUtil.show(WifiSignalStrengthModeActivity.this, errorMsg);
            }
        });
    }

    private void showCurrentPowerLevel(WifiTransmitPowerLevel transmitPowerLevel) {
        // This pass only sets check marks and clears none; it runs once, after populateModeItems,
        // when all items are still unchecked.
        currentPowerLevel = transmitPowerLevel.getPowerLevel();
        for (int i = 0; i < modeItems.size(); i++) {
            if (modeItems.get(i).getPowerLevel().equals(currentPowerLevel)) {
                modeItems.get(i).setIsChecked(true);
            }
            // CONSERVATION has no row of its own, so it is shown on the first row, the sleep mode.
            if (i == 0 && PowerLevel.CONSERVATION.equals(currentPowerLevel)) {
                modeItems.get(0).setIsChecked(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showConfirmDialog(int position) {
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice,
                com.huawei.netopen.common.R.string.channel_optimize_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // The item is read at confirm time by its list position, using the
                        // position captured when the row was tapped.
                        applyPowerLevel(adapter.getItem(position).getPowerLevel());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_signal_strength_mode;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        initView();
        initAdapter();
        initPresenter();
        listView.setOnItemClickListener((parent, view, position, id) -> showConfirmDialog(position));
    }
}
