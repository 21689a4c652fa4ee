/*
 * Lists the Wi-Fi radios of the gateway and its access points with their latest
 * channel-optimization results, and drives an optimization run. init fetches the gateway name,
 * then loadData fires three parallel queries whose answers are counted in tryFinishLoading; the
 * third answer sets the button state and rebuilds the list. Tapping the button re-checks the
 * status, and if idle opens a scenario picker and sends the choice. A Timer then polls every three
 * seconds until the status reads Completed, when the result dialog is shown once and the data
 * reloads.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActionCallbackHandler;
import unnamed.ApInfoItem;
import unnamed.ApInfoViewHolder;
import unnamed.DeviceCapability;
import unnamed.GatewayManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.OptimizeResultDialog;
import unnamed.PreferenceStore;
import unnamed.ScenarioSelectDialog;

public class WifiOptimizeActivity extends UIActivity {
    private static final int INDEX_FIRST = 0;

    /**
     * Equals the number of queries loadData starts; failures count too, so loading ends even when
     * some queries fail.
     */
    private static final int REQUIRED_RESPONSE_COUNT = 3;

    /**
     * Period of the status poll; the first poll runs immediately, then one every 3000 ms.
     */
    private static final long REFRESH_INTERVAL_MS = 3000;

    /**
     * Shared by every ApInfoItem built in refreshDeviceList; inflates item_ap_info for each row.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_ap_info, parent, false);
            return new ApInfoViewHolder(WifiOptimizeActivity.this, itemView);
        }
    };

    private static final String TAG = WifiOptimizeActivity.class.getSimpleName();

    /**
     * Read once when the activity is constructed. Every SDK call here targets this MAC, and a
     * radio reporting this MAC is treated as the gateway's own radio.
     */
    private final String cloudMac = PreferenceStore.getString("last_cloud_mac");

    private ImageView backButton;

    private RefreshRecyclerView refreshRecyclerView;

    private PullRefreshAdapter adapter;

    private HwButton optimizeButton;

    /**
     * Set false by a failed radio list query; while false the optimize button is hidden after
     * loading.
     */
    private boolean wlanListLoaded;

    private List<WlanRadioInfo> wlanRadioInfos = new ArrayList<>();

    private LanDeviceWrap lanDeviceManager;

    /**
     * Reset at the start of each loadData and raised once per query answer in tryFinishLoading.
     */
    private int responseCount = 0;

    private RadioOptimizeResult radioOptimizeResult;

    /**
     * Set when the result dialog is shown for a completed run so later poll answers do not show it
     * again; cleared when the user starts a new run from the button.
     */
    private boolean optimizeStarted;

    private String gatewayName = "";

    /**
     * Volatile so the unlocked null checks in startStatusPolling and stopStatusPolling see writes
     * made under the lock by another thread.
     */
    private volatile Timer optimizeTimer;

    private void onBackClick(View view) {
        finish();
    }

    private void onOptimizeClick(View view) {
        // Stops any running poll before re-querying: an idle status leads to the scenario picker,
        // while a status still Optimizing starts the poll again.
        stopStatusPolling();
        this.queryOptimizeStatus(true, false);
    }

    private void presentOptimizeResult(RadioOptimizeResult radioOptimizeResult, Callback<RadioOptimizeResult> callback) {
        OptimizeResultDialog.show(this, radioOptimizeResult, callback);
    }

    /**
     * Rebuilds the adapter rows from wlanRadioInfos after mergeLanDeviceInfo has named them and
     * blanked the gateway's MAC. Radios with no device type are kept only when gateway
     * optimization is supported; typed radios are dropped when their type is listed in
     * UNSUPPORTED_AP_TYPES.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void refreshDeviceList() {
        List adapterDataList = new ArrayList<>();
        if (this.wlanRadioInfos != null && !this.wlanRadioInfos.isEmpty()) {
            this.mergeLanDeviceInfo();
            // The type is upper-cased with Locale.ROOT before the lookup, so a lower-case type
            // still matches its upper-case entry regardless of the device locale.
            this.wlanRadioInfos.removeIf(wlanRadioInfo -> TextUtils.isEmpty(wlanRadioInfo.getDeviceType()) ? !DeviceCapability.isGatewayOptimizeSupported() : DeviceCapability.UNSUPPORTED_AP_TYPES.contains(wlanRadioInfo.getDeviceType().toUpperCase(Locale.ROOT)));
            // The gateway's blanked MAC is the empty string, which sorts before every other MAC,
            // so its row comes first in the list.
            Collections.sort(this.wlanRadioInfos, Comparator.comparing(WlanRadioInfo::getMac));
            for (WlanRadioInfo wlanRadioInfo : this.wlanRadioInfos) {
                ApInfoItem apInfoWrap = null;
                // An empty MAC marks the gateway's radio: it is rebuilt from cloudMac, the current
                // gateway's product class and the fetched gateway name (falling back to the
                // product class), or left out when gateway optimization is unsupported.
                if (!TextUtils.isEmpty(wlanRadioInfo.getMac())) {
                    apInfoWrap = new ApInfoItem(wlanRadioInfo, this.findOptimizeResult(wlanRadioInfo), viewHolderFactory);
                } else if (DeviceCapability.isGatewayOptimizeSupported()) {
                    wlanRadioInfo.setMac(cloudMac);
                    wlanRadioInfo.setDeviceType(GatewayManager.getInstance().getCurrentGateway().getProductClass());
                    wlanRadioInfo.setDevName(TextUtils.isEmpty(this.gatewayName) ? wlanRadioInfo.getDeviceType() : this.gatewayName);
                    // The result lookup runs after the MAC is restored, so the gateway row matches
                    // results recorded under cloudMac.
                    apInfoWrap = new ApInfoItem(wlanRadioInfo, this.findOptimizeResult(wlanRadioInfo), viewHolderFactory);
                }
                if (apInfoWrap != null) {
                    adapterDataList.add(apInfoWrap);
                }
            }
            // The button is hidden when every radio was filtered out; only the next
            // tryFinishLoading can show it again.
            if (adapterDataList.isEmpty()) {
                this.optimizeButton.setVisibility(View.GONE);
            }
        }

        // With a null or empty radio list the adapter simply receives an empty list and the button
        // keeps the state tryFinishLoading set.
        this.adapter.setDataList(adapterDataList);
        this.adapter.notifyDataSetChanged();
    }

    private void loadData(boolean refresh) {
        // Each of the three callbacks below calls tryFinishLoading once, on success or failure, so
        // the count reaches three only after all have answered. refresh true ends a
        // pull-to-refresh; false dismisses the waiting screen.
        this.responseCount = 0;

        LanDeviceManager.getInstance().queryLanDevices(this.cloudMac, new ActionCallbackHandler.ResultCallback<LanDeviceWrap>(TAG) {
            @Override
            public void handleResult(LanDeviceWrap lanDeviceWrap, boolean failover, boolean fixed) {
                // Stored only on success; after a failure the previous value, possibly null, is
                // kept, and mergeLanDeviceInfo skips naming when it is null.
                WifiOptimizeActivity.this.lanDeviceManager = lanDeviceWrap;
                WifiOptimizeActivity.this.tryFinishLoading(refresh);
            }

            @Override
            public void exception(ActionException e) {
                WifiOptimizeActivity.this.tryFinishLoading(refresh);
                Logger.error(TAG, "LanDeviceManager request %s.", e.toString());
            }
        });

        ModuleFactory.getSDKService().queryWlanRadioList(this.cloudMac, new Callback<List<WlanRadioInfo>>() {
            private void applyRadioList(List<WlanRadioInfo> wlanRadioList, boolean refresh) {
                WifiOptimizeActivity.this.wlanRadioInfos = wlanRadioList;
                WifiOptimizeActivity.this.wlanListLoaded = true;
                WifiOptimizeActivity.this.tryFinishLoading(refresh);
            }

            @Override
            public void handle(final List<WlanRadioInfo> wlanRadioList) {
                runOnUiThread(() -> applyRadioList(wlanRadioList, refresh));
            }

            @Override
            public void exception(ActionException e) {
                // A failed list leaves wlanListLoaded false, which hides the optimize button once
                // loading finishes.
                WifiOptimizeActivity.this.wlanListLoaded = false;
                WifiOptimizeActivity.this.tryFinishLoading(refresh);
                Logger.error(TAG, "Fail to query wlan Radio List %s.", e.toString());
            }
        });

        ModuleFactory.getSDKService().queryRadioOptimizeResult(this.cloudMac, new Callback<RadioOptimizeResult>() {
            @Override
            public void handle(RadioOptimizeResult radioOptimizeResult) {
                // Once the activity is finishing, the answer is dropped without being counted, so
                // this loading round never completes.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                WifiOptimizeActivity.this.radioOptimizeResult = radioOptimizeResult;
                WifiOptimizeActivity.this.tryFinishLoading(refresh);
            }

            @Override
            public void exception(ActionException e) {
                WifiOptimizeActivity.this.tryFinishLoading(refresh);
                Logger.error(TAG, "queryRadioOptimizeResult %s", e.toString());
            }
        });
    }

    /**
     * Called with (true, false) from the button and (false, true) from the poll task. An
     * Optimizing status disables the button and makes sure polling runs. Any other status
     * re-enables the button; a button call then opens the scenario picker, while a poll call acts
     * only on Completed.
     */
    private void queryOptimizeStatus(boolean isOptimize, boolean showResult) {
        if (isOptimize) {
            // Only the button path shows the waiting screen; poll queries run without it.
            showWaitingScreen();
        }
        ModuleFactory.getSDKService().queryRadioOptimizeResult(this.cloudMac, new Callback<RadioOptimizeResult>() {
            @Override
            public void handle(RadioOptimizeResult radioOptimizeResult) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                if (radioOptimizeResult == null || !"Optimizing".equals(radioOptimizeResult.getOptimizeStatus())) {
                    optimizeButton.setText(R.string.channel_optimize);
                    optimizeButton.setEnabled(true);

                    if (isOptimize) {
                        // Clearing the flag lets the result dialog appear again when the run about
                        // to start completes.
                        optimizeStarted = false;
                        Logger.debug(TAG, "startOptimize");
                        showScenarioPicker();
                    } else if (radioOptimizeResult != null) {
                        // Other non-Optimizing statuses seen by the poll change nothing more, so
                        // polling continues until Completed arrives.
                        if ("Completed".equals(radioOptimizeResult.getOptimizeStatus())) {
                            WifiOptimizeActivity.this.radioOptimizeResult = radioOptimizeResult;
                            dismissWaitingScreen();
                            stopStatusPolling();
                            handleOptimizeCompleted(showResult, radioOptimizeResult);
                        }
                    } else {
                        // Reached only from the poll, since a button call with a null answer has
                        // already taken the picker branch; the timer keeps running.
                        dismissWaitingScreen();
                        Logger.error(TAG, "radioOptimizeResult is null");
                    }
                } else {
                    dismissWaitingScreen();
                    optimizeButton.setText(R.string.channel_optimizing);
                    optimizeButton.setEnabled(false);
                    // A no-op when a timer already exists, so repeated Optimizing answers do not
                    // stack timers.
                    startStatusPolling();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "queryRadioOptimizeResult %s", e.toString());
            }
        });
    }

    // Runs once all three parallel queries started by loadData have answered
    private void tryFinishLoading(boolean refresh) {
        // Example: after the LAN device and radio list answers the count is 2; the
        // optimization-result answer makes it 3 and the UI updates below run.
        if (++responseCount >= REQUIRED_RESPONSE_COUNT) {
            if (refresh) {
                refreshRecyclerView.onRefreshComplete();
            } else {
                dismissWaitingScreen();
            }

            // Without both a loaded radio list and an optimization result, the button stays
            // hidden.
            if (!this.wlanListLoaded || this.radioOptimizeResult == null) {
                optimizeButton.setVisibility(View.GONE);
            } else {
                optimizeButton.setVisibility(View.VISIBLE);
                if ("Optimizing".equals(this.radioOptimizeResult.getOptimizeStatus())) {
                    optimizeButton.setText(R.string.channel_optimizing);
                    optimizeButton.setEnabled(false);
                    // A run already in progress when the page loads is followed by polling, the
                    // same as one started from the button.
                    startStatusPolling();
                } else {
                    optimizeButton.setText(R.string.channel_optimize);
                    optimizeButton.setEnabled(true);
                }
            }
            refreshDeviceList();
        }
    }

    private void mergeLanDeviceInfo() {
        // Each radio is compared against every LAN device; when several share its MAC the last one
        // wins. The name falls back to the AP device type when the LAN name is empty.
        for (WlanRadioInfo wlanRadioInfo : this.wlanRadioInfos) {
            if (this.lanDeviceManager != null) {
                for (LanDevice lanDevice : this.lanDeviceManager.getLanDevices()) {
                    if (wlanRadioInfo.getMac().equals(lanDevice.getMac())) {
                        wlanRadioInfo.setDevName(TextUtils.isEmpty(lanDevice.getName()) ? lanDevice.getApDeviceType() : lanDevice.getName());
                        wlanRadioInfo.setDeviceType(lanDevice.getApDeviceType());
                    }
                }
            }

            // Blanking happens after naming, so refreshDeviceList recognises the gateway row by
            // its empty MAC and sorts it first.
            if (this.cloudMac.equals(wlanRadioInfo.getMac())) {
                wlanRadioInfo.setMac("");
            }
        }
    }

    private void bindListeners() {
        this.backButton.setOnClickListener(this::onBackClick);
        this.optimizeButton.setOnClickListener(this::onOptimizeClick);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WifiOptimizeActivity.class));
    }

    private void setOptimizeScenario(ScenarioType selectedScenario) {
        showWaitingScreen();
        ModuleFactory.getSDKService().setRadioOptimize(this.cloudMac, selectedScenario, new Callback<SetRadioOptimizeResult>() {
            @Override
            public void handle(SetRadioOptimizeResult setRadioOptimizeResult) {
                // On success the waiting screen stays up; the first poll, which runs at once,
                // dismisses it when it sees Optimizing or Completed.
                if (setRadioOptimizeResult.isSuccess()) {
                    Logger.debug(TAG, "startTimerTask");
                    startStatusPolling();
                } else {
                    dismissWaitingScreen();
                    ToastUtil.show(WifiOptimizeActivity.this, R.string.operate_failed);
                    Logger.error(TAG, "setRadioOptimize setRadioOptimizeResult.isSuccess() is false");
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(WifiOptimizeActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, "setRadioOptimize %s", e.toString());
            }
        });
    }

    private void showScenarioPicker() {
        showWaitingScreen();
        // Fetches the scenario options for the dialog; setOptimizeScenario runs only when a
        // scenario is chosen in it.
        ModuleFactory.getSDKService().queryRadioOptimize(this.cloudMac, new Callback<ScenarioConfig>() {
            @Override
            public void handle(ScenarioConfig scenarioConfig) {
                dismissWaitingScreen();
                ScenarioSelectDialog.show(WifiOptimizeActivity.this, scenarioConfig, new CallbackUtil.ResultCallback<ScenarioType>() {
                    @Override
                    public void handle(ScenarioType selectedScenario) {
                        setOptimizeScenario(selectedScenario);
                    }
                });
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(WifiOptimizeActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, "queryRadioOptimize %s", e.toString());
            }
        });
    }

    private void startStatusPolling() {
        // Double-checked locking: the outer check skips the lock when a timer exists, the inner
        // one stops two threads from each creating one. The task runs on the Timer's own thread.
        if (this.optimizeTimer == null) {
            synchronized (this) {
                Timer pollingTimer;
                if (this.optimizeTimer == null) {
                    pollingTimer = new Timer();
                    pollingTimer.schedule(new StatusPollTask(), 0, REFRESH_INTERVAL_MS);
                    this.optimizeTimer = pollingTimer;
                }
            }
        }
    }

    private void stopStatusPolling() {
        if (this.optimizeTimer != null) {
            synchronized (this) {
                if (this.optimizeTimer != null) {
                    // A cancelled Timer cannot schedule again, so the field is cleared and
                    // startStatusPolling creates a new one next time.
                    this.optimizeTimer.cancel();
                    optimizeTimer = null;
                }
            }
        }
    }

    private DeviceOptimizeResult findOptimizeResult(WlanRadioInfo wlanRadioInfo) {
        // Returns null when there is no result list or no entry matches.
        if (this.radioOptimizeResult == null || this.radioOptimizeResult.getList() == null) {
            return null;
        }

        for (DeviceOptimizeResult deviceOptimizeResult : this.radioOptimizeResult.getList()) {
            // Both MAC and radio type must match, since one device can report several radios;
            // TextUtils.equals treats two nulls as equal.
            if (deviceOptimizeResult != null && TextUtils.equals(wlanRadioInfo.getMac(),
                    deviceOptimizeResult.getMac()) && TextUtils.equals(wlanRadioInfo.getRadioType(),
                    deviceOptimizeResult.getRadioType())) {
                return deviceOptimizeResult;
            }
        }

        return null;
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        TextView tvTopTitle = findViewById(R.id.iv_top_title);
        tvTopTitle.setText(R.string.wifi_scenario_title);

        refreshRecyclerView = findViewById(R.id.rv_optimize_device_list);
        optimizeButton = findViewById(R.id.btn_optimize);
        // Hidden until tryFinishLoading knows both the radio list and the optimization status.
        optimizeButton.setVisibility(View.GONE);

        adapter = new PullRefreshAdapter(new EmptyTipItem(R.string.no_data_tips, R.drawable.no_record));
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setAdapter(adapter);
        // Pull-to-refresh calls loadData(true), which ends with onRefreshComplete instead of
        // dismissing the waiting screen.
        refreshRecyclerView.setOnRefreshListener(TAG, this::reloadData);
    }

    private void reloadData() {
        loadData(true);
    }

    public void handleOptimizeCompleted(boolean showResult, RadioOptimizeResult radioOptimizeResult) {
        // The flag keeps the dialog to one showing per run, even if another poll answer reporting
        // Completed arrives after polling was stopped.
        if (!showResult || this.optimizeStarted) {
            return;
        }

        this.optimizeStarted = true;
        runOnUiThread(() -> {
            Callback<RadioOptimizeResult> callbackRadioOptimizeResult = new Callback<RadioOptimizeResult>() {
                @Override
                public void handle(RadioOptimizeResult optimizeResult) {
                    // Closing the result dialog with a result reloads every query, taking the
                    // non-refresh path that dismisses the waiting screen.
                    loadData(false);
                }

                @Override
                public void exception(ActionException actionException) {
                }
            };

            presentOptimizeResult(radioOptimizeResult, callbackRadioOptimizeResult);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_optimize;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        bindListeners();
        // Dismissed by tryFinishLoading once all three loadData answers arrive, because loadData
        // is called with refresh false.
        showWaitingScreen();

        // loadData waits for the gateway name, found or not, so the gateway row can use it; on
        // failure the row shows the product class instead.
        ModuleFactory.getSDKService().getGatewayName(this.cloudMac, new Callback<String>() {
            @Override
            public void handle(String name) {
                gatewayName = name;
                loadData(false);
            }

            @Override
            public void exception(ActionException e) {
                gatewayName = "";
                loadData(false);
                Logger.error(TAG, "queryGatewayName,%s", e.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Any returning result, whatever its request or result code, triggers a reload that ends
        // like a pull-to-refresh.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops the poll thread from querying after the page is gone.
        this.stopStatusPolling();
        super.onDestroy();
    }

    private class StatusPollTask extends TimerTask {
        @Override
        public void run() {
            Logger.debug(TAG, "Timer task queryRadioOptimizeResult");
            // Runs on the Timer thread every REFRESH_INTERVAL_MS; showResult true lets a Completed
            // status open the result dialog.
            WifiOptimizeActivity.this.queryOptimizeStatus(false, true);
        }
    }
}
