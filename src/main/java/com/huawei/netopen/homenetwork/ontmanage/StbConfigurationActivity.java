/*
 * Lets the user choose which LAN ports of one AP, given by the ap_mac extra, carry set-top-box
 * traffic, and saves that choice to the gateway through the SDK. On start it loads the AP's port
 * count and the existing AP STB bindings, and each load reports through onDataLoaded. On submit, a
 * save may first rewrite the gateway port property and then send the AP binding. The flags, port
 * lists and loadedCount carry results between these asynchronous callbacks.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.ont.entry.ApPortInfo;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.PortProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.PreferenceStore;

/**
 * 申请 STB 绑定端口
 */
public class StbConfigurationActivity extends BaseStbConfigurationActivity {
    private static final String TAG = StbConfigurationActivity.class.getSimpleName();

    /**
     * Intent extra key for the MAC of the AP being configured; init reads it into apMac.
     */
    public static final String AP_MAC_EXTRA = "ap_mac";

    /**
     * 异步回调（在动作 A 调用完成后才能调动作 B 的场景中使用）
     */
    interface DoneCallback {
        /**
         * 回调方法
         */
        void onDone();
    }

    /**
     * Prepended to numeric port indexes so that ports compare as strings such as LAN1 against the
     * IPTV upstream list.
     */
    private static final String LAN_PREFIX = "LAN";

    /**
     * Status codes switched on in submitConfig.
     */
    private static final int STATE_GATEWAY = 1;

    private static final int STATE_NO_STB_PORTS = 2;

    private static final int STATE_SPARE = 3;

    private static final int STATE_HAS_STB_PORTS = 4;

    /**
     * uplink port in configuration.
     */
    private final List<String> iptvPortList = new ArrayList<>();

    /**
     * LAN info of the gateway.
     */
    private final List<LanInfo> lanInfos = new ArrayList<>();

    /**
     * Holds the outcome of the last gateway LAN query; when true, ensureConfigLoaded reuses
     * lanInfos instead of querying again.
     */
    private boolean lanInfoLoaded;

    private boolean apStbLoaded;

    /**
     * True only after the last port property query succeeded; the commit and clear steps check it
     * before writing.
     */
    private boolean portPropertyLoaded;

    /**
     * Gateway MAC read from preferences in init and passed to every SDK call here.
     */
    private String deviceMac;

    /**
     * Raw comma-separated IPTV upstream string, written back unchanged on save.
     */
    private String iptvUpPort;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stb_config;
    }

    @Override
    protected void init(Bundle bundle) {
        // Both MACs are read before reloadConfig because its queries need them.
        deviceMac = PreferenceStore.getString("mac");
        apMac = getIntent().getStringExtra(AP_MAC_EXTRA);
        initViews();
        bindListeners();
        reloadConfig();
    }

    /**
     * Replaces apStbModels with the gateway's bindings. On failure the list is emptied, so
     * submitConfig takes the no-bindings path. Both outcomes call onDataLoaded.
     */
    private void loadApStbPorts() {
        ModuleFactory.getSDKService().getAllApStbPort(deviceMac, new Callback<List<ApStbModel>>() {
            @Override
            public void handle(List<ApStbModel> apStbModelList) {
                apStbModels.clear();
                apStbModels.addAll(apStbModelList);
                onDataLoaded();
            }

            @Override
            public void exception(ActionException e) {
                apStbModels.clear();
                onDataLoaded();
                Logger.error(TAG, "getAllApStbPort exception, errorCode=%s", e.getErrorCode());
            }
        });
    }

    /**
     * Fills lanInfos and sets lanInfoLoaded to the outcome; the callback runs after success and
     * after failure alike.
     */
    private void loadGatewayLanInfo(DoneCallback callback) {
        ModuleFactory.getSDKService().getGatewayLanInfo(deviceMac, new Callback<List<LanInfo>>() {
            @Override
            public void handle(List<LanInfo> lanInfos) {
                lanInfoLoaded = true;
                StbConfigurationActivity.this.lanInfos.clear();
                StbConfigurationActivity.this.lanInfos.addAll(lanInfos);

                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void exception(ActionException e) {
                lanInfoLoaded = false;
                lanInfos.clear();
                Logger.error(TAG, "getGatewayLanInfo exception, errorCode=%s", e.getErrorCode());

                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * Keeps the raw IPTV upstream string and splits it into iptvPortList, records success in a
     * flag, and runs the callback on both outcomes.
     */
    private void loadPortProperty(DoneCallback callback) {
        ModuleFactory.getSDKService().getPortProperty(deviceMac, new Callback<PortProperty>() {
            @Override
            public void handle(PortProperty portProperty) {
                portPropertyLoaded = true;
                iptvPortList.clear();
                // 上行口
                iptvUpPort = portProperty.getIptvUpPort();
                // For example, "LAN1,LAN3" yields LAN1 and LAN3, copied into a mutable list.
                iptvPortList.addAll(new ArrayList<>(Arrays.asList(iptvUpPort.split(","))));

                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void exception(ActionException e) {
                portPropertyLoaded = false;
                iptvPortList.clear();
                Logger.error(TAG, "getPortProperty exception, errorCode=%s", e.getErrorCode());

                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * Arranges two completions of tryCommitPortConfig: one from a fresh port property query, and
     * one that comes either at once when LAN info is cached or after it is fetched. The commit
     * runs on whichever completion arrives second.
     */
    private void ensureConfigLoaded() {
        // 每次保存先查询 STB 业务端口，再检查是否全部查询完成，若是则保存设置
        loadPortProperty(StbConfigurationActivity.this::tryCommitPortConfig);
        if (lanInfoLoaded) {
            tryCommitPortConfig();
        } else {
            loadGatewayLanInfo(StbConfigurationActivity.this::tryCommitPortConfig);
        }
    }

    private void reloadConfig() {
        showWaitingScreen();
        loadApLanInfo();
        loadApStbPorts();
    }

    private void bindListeners() {
        topLeftView.setOnClickListener(this::onCancelClick);
        topRightView.setOnClickListener(this::onSubmitClick);
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onSubmitClick(View v) {
        submitConfig();
    }

    /**
     * Sends one binding for this AP with the ports checked in the adapter. A returned result, good
     * or bad, reloads the page from the gateway; an exception only shows a failure toast.
     */
    private void saveApStbPort() {
        ApStbModel apStbModel = new ApStbModel();
        apStbModel.setApMac(apMac);
        apStbModel.setStbPortList(portAdapter.getApStbPortList());
        List<ApStbModel> apStbModels = new ArrayList<>(Collections.singletonList(apStbModel));
        ModuleFactory.getSDKService().setApStbPort(deviceMac, apStbModels, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult apBaseResult) {
                dismissWaitingScreen();
                if (!apBaseResult.isSuccess()) {
                    ToastUtil.show(StbConfigurationActivity.this, R.string.setting_fail);
                }
                reloadConfig();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(StbConfigurationActivity.this, R.string.setting_fail);
                Logger.error(TAG, "setApStbPort exception, errorCode=%s", e.getErrorCode());
            }
        });
    }

    // 2 个 SDK 查询动作完成之后，进行查询结果检查，都成功在进设置，否则展示设置失败
    private synchronized void tryCommitPortConfig() {
        // 当查询完成的次数达到 2 次，则进行设置数据
        loadedCount++;
        if (loadedCount >= 2) {
            // Resetting before the check lets the next save count from zero, even when a query
            // failed.
            loadedCount = 0;
            if (lanInfoLoaded && portPropertyLoaded) {
                List<String> portList = new ArrayList<>();
                // 多业务端口：  网关所有 LAN 端口 - iptv端口
                for (LanInfo lanInfo : lanInfos) {
                    // With gateway ports 1 to 4 and IPTV list LAN1,LAN2, the list becomes LAN3,
                    // LAN4.
                    if (!iptvPortList.contains(LAN_PREFIX + lanInfo.getPortIndex())) {
                        portList.add(LAN_PREFIX + lanInfo.getPortIndex());
                    }
                }

                PortProperty portProperty = new PortProperty();
                portProperty.setIptvUpPort(iptvUpPort);
                portProperty.setMutiServicePort(portList);
                savePortProperty(portProperty, true);
            } else {
                dismissWaitingScreen();
                ToastUtil.show(this, R.string.setting_fail);
            }
        }
    }

    /**
     * When needSaveApStb is true and the write succeeds, saveApStbPort runs next and dismisses the
     * waiting screen itself. Otherwise the screen is dismissed here, and a toast shows only on
     * failure.
     */
    private void savePortProperty(PortProperty portProperty, boolean needSaveApStb) {
        ModuleFactory.getSDKService().setPortProperty(deviceMac, portProperty, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                if (baseResult.isSuccess() && needSaveApStb) {
                    saveApStbPort();
                } else {
                    dismissWaitingScreen();
                    if (!baseResult.isSuccess()) {
                        ToastUtil.show(StbConfigurationActivity.this, R.string.setting_fail);
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(StbConfigurationActivity.this, R.string.setting_fail);
                Logger.error(TAG, "setPortProperty exception, errorCode=%s", e.getErrorCode());
            }
        });
    }

    /**
     * On confirm, true recomputes the port property before the AP binding. False clears the
     * multi-service list first when no port is checked, or else saves the AP binding alone.
     */
    private void showConfirmDialog(boolean savePortProperty) {
        DialogUtil.showCommonDialog(this, getString(R.string.notice),
                getString(R.string.iptv_ap_config_tips), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        showWaitingScreen();
                        if (savePortProperty) {
                            ensureConfigLoaded();
                        } else {
                            if (portAdapter.isClearStbPort()) {
                                loadPortProperty(StbConfigurationActivity.this::clearPortProperty);
                            } else {
                                saveApStbPort();
                            }
                        }
                    }
                });
    }

    /**
     * Runs after a port property query. If it succeeded, it empties the multi-service list and
     * chains the AP binding save; otherwise it only drops the waiting screen.
     */
    private void clearPortProperty() {
        if (portPropertyLoaded) {
            PortProperty portProperty = new PortProperty();
            portProperty.setIptvUpPort(iptvUpPort);
            portProperty.setMutiServicePort(new ArrayList<>());
            savePortProperty(portProperty, true);
        } else {
            dismissWaitingScreen();
        }
    }

    /**
     * Fetches LAN devices without the cache, keeps the AP devices in lanDevices, then shows the
     * notice dialog, whose confirmation runs checkPortsAndSave. A null result or an error ends
     * here with no dialog.
     */
    private void loadApListAndConfigure() {
        showWaitingScreen();
        LanDeviceService.getInstance().queryLanDeviceWrapNoCache(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                dismissWaitingScreen();
                if (lanDeviceWrap == null) {
                    Logger.error(TAG, "getAPList: lanDeviceWrap = null");
                    return;
                }
                lanDevices = lanDeviceWrap.getAllApDevice();
                showNoticeDialog(StbConfigurationActivity.this::checkPortsAndSave);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "getAPList: %s", e);
                lanDevices.clear();
            }
        });
    }

    private void checkPortsAndSave() {
        showWaitingScreen();
        // 当所有选项都不打勾的时候需要清除之前的配置
        if (portAdapter.isClearStbPort()) {
            // 查询业务端口，若失败不进行设置
            loadPortProperty(StbConfigurationActivity.this::savePortPropertyEmpty);
        } else {
            ensureConfigLoaded();

        }
    }

    /**
     * Like clearPortProperty, but needSaveApStb is false, so the chain ends after the port
     * property write.
     */
    private void savePortPropertyEmpty() {
        if (portPropertyLoaded) {
            PortProperty portProperty = new PortProperty();
            portProperty.setIptvUpPort(iptvUpPort);
            portProperty.setMutiServicePort(new ArrayList<>());
            savePortProperty(portProperty, false);
        } else {
            dismissWaitingScreen();
        }
    }

    /**
     * With no existing bindings, the AP list is fetched before saving; with existing ones, a
     * confirmation dialog is shown at once.
     */
    private void submitConfig() {
        switch (getConfigStatus()) {
            case STATE_SPARE:
            case STATE_NO_STB_PORTS:
                // 获取 Lan 设备
                loadApListAndConfigure();
                break;
            case STATE_GATEWAY:
                if (!portAdapter.isClearStbPort()) {
                    showConfirmDialog(true);
                }
                break;
            case STATE_HAS_STB_PORTS:
                showConfirmDialog(false);
                break;
            default:
                break;
        }
    }

    /**
     * A failed binding load leaves the list empty and so counts as no bindings.
     */
    private int getConfigStatus() {
        if (apStbModels.isEmpty()) {
            return STATE_NO_STB_PORTS;
        } else {
            return STATE_HAS_STB_PORTS;
        }
    }

    /**
     * 加载 LanPorts
     */
    private void loadApLanInfo() {
        // Builds portInfos from the entry whose MAC equals apMac, one unchecked item per port;
        // three ports give LAN1, LAN2, LAN3. With zero ports, the empty layout shows and the save
        // button hides.
        ModuleFactory.getSDKService().getApLanInfo(deviceMac, new Callback<List<ApLanInfo>>() {
            @Override
            public void handle(List<ApLanInfo> list) {
                portInfos.clear();
                // Without an AP MAC nothing can match, so the port list stays empty and the
                // layouts stay as they are.
                if (TextUtils.isEmpty(apMac)) {
                    onDataLoaded();
                    return;
                }
                for (ApLanInfo apLanInfo : list) {
                    if (apMac.equals(apLanInfo.getMac())) {
                        if (apLanInfo.getPortNumber() > 0) {
                            dataLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            topRightView.setVisibility(View.VISIBLE);
                            for (int port = 1; port <= apLanInfo.getPortNumber(); port++) {
                                portInfos.add(new ApPortInfo(LAN_PREFIX + port, false));
                            }
                        } else {
                            dataLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            topRightView.setVisibility(View.GONE);
                        }
                    }
                }
                onDataLoaded();
            }

            @Override
            public void exception(ActionException e) {
                // On failure, the data layout and the save button stay visible with an empty port
                // list.
                dataLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                topRightView.setVisibility(View.VISIBLE);
                portInfos.clear();
                onDataLoaded();
                Logger.error(TAG, "getApOrGatewayLanInfo exception, errorCode=%s", e.getErrorCode());
            }
        });
    }
}
