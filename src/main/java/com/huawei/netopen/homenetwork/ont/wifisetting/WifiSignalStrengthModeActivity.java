/*
 * Lets the user view and change the gateway's Wi-Fi transmit power level among three modes: sleep,
 * standard and through-wall. `init` builds three mode rows from parallel resource arrays and
 * disables the list. It then queries the current level for the MAC stored under "mac". The reply
 * marks the matching row and re-enables the list whether or not the query succeeded. Tapping a row
 * opens a confirm dialog, and only on confirm is the level sent through `WifiSettingManager`. On
 * success the row marks are redrawn from `selectedLevel`, and on failure a toast shows the
 * message.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTransmitPowerLevel;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.WifiModeAdapter;
import unnamed.WifiModeItem;
import unnamed.PreferenceStore;
import unnamed.WifiSettingManager;

/**
 * 页面功能描述：信号强度模式
 *
 */
public class WifiSignalStrengthModeActivity extends UIActivity {
    private static final String TAG = WifiSignalStrengthModeActivity.class.getSimpleName();

    /**
     * `MODE_LEVELS`, `MODE_ICONS`, `MODE_NAMES` and `MODE_DESCRIPTIONS` are parallel, with index i
     * of each describing the same row. `loadModeItems` loops over `MODE_ICONS.length`, so all four
     * must keep the same length and order or a lookup goes out of bounds.
     */
    private static final List<PowerLevel> MODE_LEVELS = Collections.unmodifiableList(
        Arrays.asList(PowerLevel.SLEEP, PowerLevel.STANDARD, PowerLevel.SUPERSTRONG));

    private static final int[] MODE_ICONS =
        new int[] {R.drawable.ic_sleep_mode, R.drawable.ic_standard_mode, R.drawable.ic_through_wall_mode};

    private static final int[] MODE_NAMES = new int[] {R.string.wifi_power_sleep, R.string.wifi_power_standard, R.string.wifi_power_cross_wall};

    private static final int[] MODE_DESCRIPTIONS = new int[] {R.string.optimize_signal_mode_sleep, R.string.optimize_signal_mode_standard,
        R.string.optimize_signal_mode_cross_wall};

    private List<WifiModeItem> modeItems;

    private ListView modeListView;

    private WifiModeAdapter modeAdapter;

    /**
     * Holds the level last reported by the query or last requested by the user. The success
     * callback of `applyPowerLevel` reads it to decide which row to mark.
     */
    private PowerLevel selectedLevel;

    /**
     * 首页跳转入口方法
     *
     * @param activity 父类activity
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, WifiSignalStrengthModeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 初始化adapter
     *
     */
    private void initAdapter() {
        modeItems = new ArrayList<>();
        // The adapter is given this same list instance, so rows added to `modeItems` appear after
        // `notifyDataSetChanged`.
        modeAdapter = new WifiModeAdapter(this, modeItems);
        modeListView.setAdapter(modeAdapter);

        loadModeItems();
    }

    private void loadModeItems() {
        for (int i = 0; i < MODE_ICONS.length; i++) {
            // 模型赋值
            WifiModeItem item = new WifiModeItem();
            item.setIconRes(MODE_ICONS[i]);
            item.setName(getString(MODE_NAMES[i]));
            item.setDescription(getString(MODE_DESCRIPTIONS[i]));
            item.setPowerLevel(MODE_LEVELS.get(i));
            modeItems.add(item);
        }
        modeAdapter.notifyDataSetChanged();
        // The list stays disabled until the query callback re-enables it, so no mode can be picked
        // before the current level has been asked for.
        modeListView.setEnabled(false);
    }

    private void fetchCurrentPowerLevel() {
        queryPowerLevel();
    }

    /**
     * 初始化view
     *
     */
    private void initViews() {
        View back = findViewById(R.id.iv_top_left);
        back.setOnClickListener(this::onBackClick);

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.optimize_wifi_signal_mode_title);
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);

        modeListView = findViewById(R.id.lv_wifi_signal_mode);
    }

    private void onModeItemClick(AdapterView adapterView, View view, int i, long l) {
        // 弹窗确认后切换模式
        confirmModeChange(i);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 信号强度模式获取
     *
     */
    private void queryPowerLevel() {
        // The device is identified by the MAC saved under the "mac" key.
        String deviceMac = PreferenceStore.getValue("mac");
        ModuleFactory.getSDKService().getWifiTransmitPowerLevel(deviceMac, new Callback<WifiTransmitPowerLevel>() {
            @Override
            public void handle(final WifiTransmitPowerLevel wifiTransmitPowerLevel) {
                if (null != wifiTransmitPowerLevel) {
                    showCurrentLevel(wifiTransmitPowerLevel);
                } else {
                    ToastUtil.show(WifiSignalStrengthModeActivity.this, getString(R.string.query_failed_try_again));
                }
                // The list is re-enabled even when the reply is null, so the user can still choose
                // a mode after a failed read.
                modeListView.setEnabled(true);
            }

            @Override
            public void exception(final ActionException e) {
                ToastUtil.show(WifiSignalStrengthModeActivity.this, getString(R.string.query_failed_try_again));
                Logger.error(TAG, e.toString());
                modeListView.setEnabled(true);
            }
        });
    }

    private void applyPowerLevel(PowerLevel level) {
        // 当前选择
        selectedLevel = level;

        WifiSettingManager.getInstance().setPowerLevel(this, level, new WifiSettingManager.WifiOperationCallback() {
            @Override
            public void onFailure(String message) {
                ToastUtil.show(WifiSignalStrengthModeActivity.this, message);
            }

            @Override
            public void onSuccess(WifiData data) {
                // 选择当前模式
                for (WifiModeItem modeItem : modeItems) {
                    // This sets the flag on every row, so exactly the matching row ends up
                    // selected. For example, applying STANDARD marks row 1 true and rows 0 and 2
                    // false.
                    modeItem.setSelected(selectedLevel.equals(modeItem.getPowerLevel()));
                }
                modeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showCurrentLevel(WifiTransmitPowerLevel wifiTransmitPowerLevel) {
        selectedLevel = wifiTransmitPowerLevel.getPowerLevel();
        // This loop only sets flags to true and never clears them. It relies on the rows still
        // carrying whatever state they were built with when the single query reply arrives.
        for (int i = 0; i < modeItems.size(); i++) {
            if (modeItems.get(i).getPowerLevel().equals(selectedLevel)) {
                modeItems.get(i).setSelected(true);
            }

            // CONSERVATION has no row of its own and never matches in the check above. When the
            // device reports it, row 0 (sleep) is marked instead.
            if (i == 0 && PowerLevel.CONSERVATION.equals(selectedLevel)) {
                // 省电模式按第一项（睡眠模式）显示
                modeItems.get(i).setSelected(true);
            }
        }
        modeAdapter.notifyDataSetChanged();
    }

    private void confirmModeChange(int position) {
        AppCommonDialog.OnClickResultCallback resultCallback = new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // The row's level is looked up from the adapter only when the user confirms, and
                // only the confirm path sends a request.
                applyPowerLevel(modeAdapter.getItem(position).getPowerLevel());
            }
        };
        DialogUtil.showCommonDialog(this, R.string.notice, R.string.channel_optimize_tip, resultCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_signal_strength_mode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initAdapter();

        // Order matters. The views and the disabled list exist before the query starts, and the
        // click listener is attached last.
        fetchCurrentPowerLevel();

        modeListView.setOnItemClickListener(this::onModeItemClick);
    }
}
