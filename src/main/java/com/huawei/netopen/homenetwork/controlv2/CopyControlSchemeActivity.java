/*
 * Lets the user pick a LAN device to receive a copy of the internet-control scheme of the device
 * whose MAC arrives in the "mac" intent extra. On start, loadData sends two requests at once, one
 * for the gateway's existing control configs and one for an uncached LAN device list.
 * onTaskFinished waits for both through a shared counter and lists only devices that do not yet
 * have a config. Tapping one chains three SDK calls: add the device to internet control, fetch the
 * source device's config, then save that config with its MAC swapped to the target. On success it
 * waits two seconds, opens the target's detail screen and closes itself.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CopyDeviceItem;
import unnamed.CopyTargetAdapter;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import unnamed.LanDeviceManager2;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.PreferenceStore;

/**
 * 复制控制设备配置
 */
public class CopyControlSchemeActivity extends UIActivity {
    private static final String TAG = CopyControlSchemeActivity.class.getSimpleName();

    // number of loading tasks that must finish before the list is filled
    private static final int TOTAL_TASKS = 2;

    /**
     * Gateway MAC read from the "mac" preference; passed as the first argument of every SDK call
     * here.
     */
    private String loggedInMac;

    // device mac to copy data from
    private String sourceMac;

    /**
     * Owned by the adapter; onTaskFinished clears and refills it in place.
     */
    private List<CopyDeviceItem> deviceItems;

    private CopyTargetAdapter adapter;

    private ImageView backButton;

    private ListView listView;

    /**
     * Counts finished load callbacks since the last fill; reset to zero once both have arrived.
     */
    private int completedTasks;

    /**
     * This flag and configLoaded record whether each request succeeded; the list is filled only
     * when both are true.
     */
    private boolean deviceLoaded;

    /**
     * Config per MAC; replaced on success and cleared on failure of the config request.
     */
    private Map<String, BaseInternetControlConfig> configMap = new HashMap<>();

    private List<LanDevice> lanDevices = new ArrayList<>();

    private boolean configLoaded;

    /**
     * Each of the two load callbacks calls this exactly once, whether it succeeded or failed. The
     * first call only raises the count to 1 and returns; the second raises it to 2, resets it and
     * builds the list, so the arrival order does not matter.
     */
    private void onTaskFinished() {
        if (++completedTasks < TOTAL_TASKS) {
            return;
        }
        completedTasks = 0;
        dismissWaitingScreen();
        deviceItems.clear();
        // If either request failed, the list stays empty and a failure toast is shown. Otherwise,
        // with LAN devices A, B and C and a config only for B, the list shows A and C.
        if (configLoaded && deviceLoaded) {
            for (LanDevice device : lanDevices) {
                if (!configMap.containsKey(device.getMac())) {
                    deviceItems.add(new CopyDeviceItem(device, false));
                }
            }
        } else {
            ToastUtil.show(this, R.string.get_data_fail);
        }
        // Runs on both branches so the adapter redraws after the clear.
        adapter.notifyDataSetChanged();
    }

    /**
     * Both requests are started without waiting for each other; onTaskFinished does the joining.
     */
    private void loadData() {
        ModuleFactory.getUserSDKService().getInternetControlDeviceList(loggedInMac, new Callback<List<BaseInternetControlConfig>>() {
            @Override
            public void handle(List<BaseInternetControlConfig> baseInternetControlConfigs) {
                configMap = toConfigMap(baseInternetControlConfigs);
                configLoaded = true;
                onTaskFinished();
            }

            @Override
            public void exception(ActionException ex) {
                configMap.clear();
                configLoaded = false;
                Logger.error(TAG, "getInternetControlDeviceList, %s", ErrorMessageUtil.getLogMessage(ex));
                onTaskFinished();
            }
        });

        LanDeviceManager2.getInstance().getLanDeviceWrapNoCache(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                lanDevices = lanDeviceWrap.getLanDevices();
                deviceLoaded = true;
                onTaskFinished();
            }

            @Override
            public void exception(ActionException ex) {
                lanDevices.clear();
                deviceLoaded = false;
                Logger.error(TAG, "getLanDeviceWrapNoCache, %s", ErrorMessageUtil.getLogMessage(ex));
                onTaskFinished();
            }
        });
    }

    /**
     * A null list gives an empty map; for a MAC that appears more than once, the first config is
     * kept.
     */
    private Map<String, BaseInternetControlConfig> toConfigMap(List<BaseInternetControlConfig> baseInternetControlConfig) {
        Map<String, BaseInternetControlConfig> configMap = new HashMap<>();
        if (baseInternetControlConfig == null) {
            return configMap;
        }
        for (BaseInternetControlConfig config:baseInternetControlConfig){
            if (!configMap.containsKey(config.getMac())) {
                configMap.put(config.getMac(),config);
            }
        }
        return configMap;
    }

    private void initAdapter() {
        deviceItems = new ArrayList<>();
        adapter = new CopyTargetAdapter(this, deviceItems);
        listView.setAdapter(adapter);
    }

    /**
     * Returns the this-device label when some item has the given MAC and the item at position has
     * this phone's IP. Otherwise it returns an empty string, including before initAdapter has run.
     */
    private String thisDeviceLabel(String mac, int position) {
        if (adapter == null){
            return "";
        }
        for (CopyDeviceItem item : deviceItems) {
            if (item.getLanDevice().getMac().equals(mac) && LanDeviceUtil.isThisPhone(deviceItems.get(position).getLanDevice().getIp())){
                return getString(R.string.this_device_);
            }
        }
        return "";
    }

    /**
     * The request is for sourceMac's config, not the target's; the target MAC is written into the
     * result before it is saved.
     */
    private void fetchSourceConfig(final String mac, final int position) {
        ModuleFactory.getUserSDKService().getInternetControlConfig(loggedInMac, sourceMac,
                new Callback<InternetControlConfig>() {
                    @Override
                    public void handle(InternetControlConfig config) {
                        // Re-targeting the fetched config object makes setInternetControlConfig
                        // store the source scheme under the selected device.
                        config.setMac(mac);
                        applyConfig(config, mac, position);
                    }

                    @Override
                    public void exception(ActionException ex) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "getInternetControlConfig, %s", ErrorMessageUtil.getLogMessage(ex));
                        ToastUtil.show(CopyControlSchemeActivity.this, ErrorMessageUtil.getErrorMessage(ex.getErrorCode()));
                    }
                });
    }

    private void applyConfig(InternetControlConfig config, String mac, int position) {
        ModuleFactory.getUserSDKService().setInternetControlConfig(loggedInMac, config, new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult setInternetControlConfigResult) {
                dismissWaitingScreen();
                if (setInternetControlConfigResult.isSuccess()) {
                    ToastUtil.show(CopyControlSchemeActivity.this, R.string.select_clone_page_cloning_succeeded);
                    // The detail screen opens two seconds after the success toast, on the main
                    // handler.
                    BaseApplication.getInstance().getMainHandler().postDelayed(() -> {
                        openControlDetail(mac, position);
                    }, 2_000);
                } else {
                    ToastUtil.show(CopyControlSchemeActivity.this, R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException ex) {
                dismissWaitingScreen();
                Logger.error(TAG, "setControlCopyDataConfig, %s", ErrorMessageUtil.getLogMessage(ex));
                ToastUtil.show(CopyControlSchemeActivity.this, ErrorMessageUtil.getErrorMessage(ex.getErrorCode()));
            }

            // The extras use the same "mac", "name" and "isOnline" keys that ControlListActivity
            // sends. finish() removes this screen, so going back from the detail screen skips it.
            private void openControlDetail(String mac, int position) {
                Intent intent = new Intent(CopyControlSchemeActivity.this, ControlDetailActivity.class);
                intent.putExtra("mac", mac);
                intent.putExtra("name", thisDeviceLabel(mac,position) + adapter.getName(position));
                intent.putExtra("isOnline", adapter.isOnline(position));
                startActivity(intent);
                finish();
            }
        });
    }

    private void bindListeners() {
        backButton.setOnClickListener(v -> onBackClick(v));

        listView.setOnItemClickListener((adapterView, v, i, l) -> onItemClick(adapterView, v, i, l));
    }

    private void addDevice(final String mac, final int position) {
        // The cloning message stays up until the last call in the chain succeeds or any step
        // fails.
        showWaitingScreen(getString(R.string.select_clone_page_cloning));
        ModuleFactory.getUserSDKService().addDeviceToInternetControl(loggedInMac, mac, new Callback<InternetControlConfig>() {
            @Override
            public void handle(InternetControlConfig internetControlConfig) {
                fetchSourceConfig(mac, position);
            }

            @Override
            public void exception(ActionException ex) {
                dismissWaitingScreen();
                // Error code "-5" gets its own message; every other code goes through the generic
                // error-message mapping.
                if ("-5".equals(ex.getErrorCode())) {
                    ToastUtil.show(CopyControlSchemeActivity.this, R.string.error_049);
                } else {
                    ToastUtil.show(CopyControlSchemeActivity.this, ErrorMessageUtil.getErrorMessage(ex.getErrorCode()));
                }
                Logger.error(TAG, "addControlDevice, %s", ErrorMessageUtil.getLogMessage(ex));
            }
        });
    }

    private void onDeviceSelected(int position) {
        // The row is marked as selected before the MAC check, so an item with no MAC is still
        // highlighted when the prompt appears.
        adapter.setSelected(position);
        String mac = adapter.getMac(position);
        if (TextUtils.isEmpty(mac)) {
            ToastUtil.show(this, getString(R.string.select_equipment));
            return;
        }
        addDevice(mac, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy_control;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // loadData runs last because its callbacks use loggedInMac from initViews and the list and
        // adapter from initAdapter.
        setSwipeBackEnable(false);
        initViews();
        bindListeners();
        initAdapter();
        loadData();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // MAC of the device whose scheme will be copied.
        sourceMac = getIntent().getStringExtra("mac");
        backButton = ((ImageView) this.findViewById(R.id.iv_top_left));
        ((TextView) this.findViewById(R.id.iv_top_title)).setText(R.string.select_clone_device);
        listView = (ListView) this.findViewById(R.id.lv_add_control_list);
        loggedInMac = PreferenceStore.getString("mac");
    }

    /**
     * 顶部返回点击监听
     *
     * @param v 返回按钮
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * 列表项点击事件
     *
     * @param adapterView 列表
     * @param v 列表项
     * @param i 列表项index
     * @param l 列表项id
     */
    private void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
        onDeviceSelected(i);
    }
}
