/*
 * Drives the gateway Wi-Fi settings screen: each public action reads the gateway MAC stored under
 * "mac" in AppSharedPreferences, calls the SDK service, and reports through LiveValue fields that
 * views observe. loading is set true when an action starts and false when its outcome is posted.
 * Modifying, adding and deleting global Wi-Fi only return a task id, so pollGlobalWiFiTask,
 * TaskPollTask and TaskStatusCallback together query that task about once a second until it
 * finishes, fails or ten attempts pass. The direct SSID calls report at once and share their
 * result values with the matching global-task action.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkOperateType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkWiFiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.SetGlobalWiFiTaskResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.AddWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.DeleteWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * wifi相关viewModel
 */
public class WifiSettingViewModel extends ViewModel {
    /**
     * TASK_ERROR_CODE
     */
    public static final String TASK_ERROR_CODE = "-340";

    /**
     * VLAN_ERROR
     */
    public static final String VLAN_ERROR = "setVlanError";

    /**
     * 主机是否忙
     */
    final LiveValue<Boolean> loading = new LiveValue<>();

    /**
     * Log tag, also used by TaskStatusCallback.
     */
    static final String TAG = "q9e";

    private static final String STATUS_OK = "0";

    private static final String PROGRESS_DONE = "1";

    /**
     * Set only by loadGatewayMac, and only with a non-empty MAC.
     */
    private final LiveValue<String> gatewayMac = new LiveValue<>();

    /**
     * Receives true when modifyGlobalWiFi's task finishes with task status "0" or when
     * updateWifiInfo succeeds.
     */
    private final LiveValue<Boolean> globalSuccess = new LiveValue<>();

    /**
     * Error values are SDK error codes, a task status, VLAN_ERROR, or "" when no code exists.
     */
    private final LiveValue<String> globalError = new LiveValue<>();

    /**
     * addGlobalWiFi and addWlanSsid both report here.
     */
    private final LiveValue<Boolean> addSsidSuccess = new LiveValue<>();

    private final LiveValue<String> addSsidError = new LiveValue<>();

    /**
     * deleteGlobalWiFi and deleteWlanSsid both report here.
     */
    private final LiveValue<Boolean> deleteSsidSuccess = new LiveValue<>();

    private final LiveValue<String> deleteSsidError = new LiveValue<>();

    /**
     * Null is posted here when the detail query fails.
     */
    private final LiveValue<PrivateNetworkWiFiInfo> vlanDetail = new LiveValue<>();

    /**
     * 延时1秒后查询queryGlobalWiFiTask
     *
     * @param taskId         taskId
     * @param timesRemaining 剩余次数
     * @param successLive    成功回调
     * @param errorLive      失败回调
     */
    final void pollGlobalWiFiTask(final String taskId, final int timesRemaining, final LiveValue<Boolean> successLive,
                            final LiveValue<String> errorLive) {
        // Trace from the first call with 10: the task is built with 9, and each unfinished reply
        // calls back with that count, so calls run 10, 9, down to 1, each scheduling one query;
        // the call with 0 gives up, making at most ten queries.
        if (timesRemaining < 1) {
            Logger.error(TAG, "queryGlobalWiFiTask over times, taskId: %s", taskId);
            loading.postValue(Boolean.FALSE);
            // Running out of attempts is reported as "" since there is no error code.
            errorLive.postValue("");
            return;
        }
        // The MAC is read again here rather than taken from the caller.
        final String deviceMac = AppSharedPreferences.getString("mac");
        // Each attempt gets its own Timer, which the task carries so its callback can cancel it.
        Timer timer = new Timer();
        TaskPollTask taskPollTask = new TaskPollTask(this, deviceMac, taskId, errorLive, timer, successLive, timesRemaining - 1);
        // One-shot run after 1000 ms; repetition comes from scheduling a new task, not from a
        // timer period.
        timer.schedule(taskPollTask, 1000L);
    }

    public LiveValue<Boolean> getGlobalSuccess() {
        return globalSuccess;
    }

    public LiveValue<PrivateNetworkWiFiInfo> getVlanDetail() {
        return vlanDetail;
    }

    /**
     * 查询WiFi详情
     *
     * @param wifiIndex wifi索引
     */
    public void queryVlanDetail(final String wifiIndex) {
        // loading is set before the request so the view shows busy until a callback clears it.
        loading.postValue(Boolean.TRUE);
        final String deviceMac = AppSharedPreferences.getString("mac");
        // The SDK takes a list of indexes; this queries exactly one.
        ModuleFactory.getSDKService()
                .queryGlobalWiFiDetailInfo(deviceMac, Collections.singletonList(wifiIndex), new Callback<List<PrivateNetworkWiFiInfo>>() {
                    @Override
                    public void handle(List<PrivateNetworkWiFiInfo> privateNetworkWiFiInfos) {
                        loading.postValue(Boolean.FALSE);
                        // Only the first entry is used; the reply must hold at least one item, or
                        // get(0) throws inside the callback.
                        PrivateNetworkWiFiInfo privateNetworkWiFiInfo = privateNetworkWiFiInfos.get(0);
                        vlanDetail.postValue(privateNetworkWiFiInfo);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "queryWiFiVlanDetailInfo exception: %s", e.toString());
                        loading.postValue(Boolean.FALSE);
                        vlanDetail.postValue(null);
                    }
                });
    }

    /**
     * 查询网关MAC
     */
    public void loadGatewayMac() {
        // loading is not touched here; failures are only logged and gatewayMac keeps its last
        // value.
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                if (searchedUserGateways == null || searchedUserGateways.isEmpty()) {
                    Logger.error(TAG, "searchGateway isEmpty");
                    return;
                }

                // Only the first gateway found is considered.
                SearchedUserGateway searchedUserGateway = searchedUserGateways.get(0);
                if (searchedUserGateway != null && !TextUtils.isEmpty(searchedUserGateway.getDeviceMac())) {
                    gatewayMac.postValue(searchedUserGateway.getDeviceMac());
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "searchGateway, %s", e.toString());
            }
        });
    }

    /**
     * setGlobalWiFiTask
     *
     * @param privateNetworkWiFiInfo wifi参数
     */
    public void modifyGlobalWiFi(@NonNull PrivateNetworkWiFiInfo privateNetworkWiFiInfo) {
        // This throws before loading is set, so a null argument leaves the busy flag untouched.
        if (privateNetworkWiFiInfo == null) {
            throw new NullPointerException("privateNetworkWiFiInfo is marked non-null but is null");
        }
        loading.postValue(Boolean.TRUE);

        // On devices that are not BPON, maxUsers is set to null on the caller's own object before
        // sending, so the request carries null for it.
        if (!DeviceUtil.isBponDevice()) {
            privateNetworkWiFiInfo.setMaxUsers(null);
        }

        final String deviceMac = AppSharedPreferences.getString("mac");
        // MOD only starts a task; the outcome comes from polling.
        ModuleFactory.getSDKService().setGlobalWiFiTask(deviceMac, PrivateNetworkOperateType.MOD, privateNetworkWiFiInfo,
                new Callback<SetGlobalWiFiTaskResult>() {
                    @Override
                    public void handle(SetGlobalWiFiTaskResult setGlobalWiFiTaskResult) {
                        final String taskId = setGlobalWiFiTaskResult.getTaskId();
                        // Without a task id there is nothing to poll, so the action ends here with
                        // "" as the error.
                        if (StringUtils.isEmpty(taskId)) {
                            Logger.error(TAG, "setGlobalWiFiTask taskId is null");
                            globalError.postValue("");
                            loading.postValue(Boolean.FALSE);
                            return;
                        }

                        // Ten attempts about one second apart bound the wait to roughly ten
                        // seconds plus reply time.
                        pollGlobalWiFiTask(taskId, 10, globalSuccess, globalError);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "setGlobalWiFiTask exception: %s", e.toString());
                        loading.postValue(Boolean.FALSE);
                        globalError.postValue(e.getErrorCode());
                    }
                });
    }

    /**
     * setWifiInfo
     *
     * @param wifiInfo wifi参数
     */
    public void updateWifiInfo(WifiInfo wifiInfo) {
        // wifiInfo must be non-null; it is dereferenced only after loading has already been set
        // true.
        loading.postValue(Boolean.TRUE);

        // Same maxUsers rule as modifyGlobalWiFi.
        if (!DeviceUtil.isBponDevice()) {
            wifiInfo.setMaxUsers(null);
        }

        final String deviceMac = AppSharedPreferences.getString("mac");
        // setWifiInfo answers directly, so there is no polling; the SSID index comes from wifiInfo
        // itself.
        ModuleFactory.getSDKService().setWifiInfo(deviceMac, wifiInfo.getSsidIndex(), wifiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                loading.postValue(Boolean.FALSE);

                if (setWifiInfoResult.isSuccess()) {
                    globalSuccess.postValue(Boolean.TRUE);
                    return;
                }

                Logger.error(TAG, "setWifiInfo return result fail");
                // A reply flagged unsuccessful carries no code, so "" is posted.
                globalError.postValue("");
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setWifiInfo exception: %s", e.toString());
                loading.postValue(Boolean.FALSE);
                globalError.postValue(e.getErrorCode());
            }
        });
    }

    /**
     * addWlanSsid
     *
     * @param privateNetworkWiFiInfo PrivateNetworkWiFiInfo
     */
    public void addGlobalWiFi(@NonNull PrivateNetworkWiFiInfo privateNetworkWiFiInfo) {
        if (privateNetworkWiFiInfo == null) {
            throw new NullPointerException("privateNetworkWiFiInfo is marked non-null but is null");
        }
        loading.postValue(Boolean.TRUE);
        final String deviceMac = AppSharedPreferences.getString("mac");
        // ADD goes through the global task path, unlike addWlanSsid's direct call, and maxUsers is
        // left as the caller set it.
        ModuleFactory.getSDKService().setGlobalWiFiTask(deviceMac, PrivateNetworkOperateType.ADD, privateNetworkWiFiInfo,
                new Callback<SetGlobalWiFiTaskResult>() {
                    @Override
                    public void handle(SetGlobalWiFiTaskResult setGlobalWiFiTaskResult) {
                        final String taskId = setGlobalWiFiTaskResult.getTaskId();
                        if (StringUtils.isEmpty(taskId)) {
                            Logger.error(TAG, "setGlobalWiFiTask taskId is null");
                            addSsidError.postValue("");
                            loading.postValue(Boolean.FALSE);
                            return;
                        }

                        // Shares addSsidSuccess and addSsidError with addWlanSsid, so observers
                        // cannot tell which path produced the result.
                        pollGlobalWiFiTask(taskId, 10, addSsidSuccess, addSsidError);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "addWlanSsid exception: %s", e.toString());
                        loading.postValue(Boolean.FALSE);
                        addSsidError.postValue(e.getErrorCode());
                    }
                });
    }

    /**
     * 创建wlanssid
     *
     * @param wifiInfo WifiInfo
     */
    public void addWlanSsid(WifiInfo wifiInfo) {
        loading.postValue(Boolean.TRUE);
        final String deviceMac = AppSharedPreferences.getString("mac");
        // Direct SSID creation: loading is cleared first, then success or "" is posted.
        ModuleFactory.getSDKService().addWlanSsid(deviceMac, wifiInfo, new Callback<AddWlanSsidResult>() {
            @Override
            public void handle(AddWlanSsidResult addWlanSsidResult) {
                loading.postValue(Boolean.FALSE);

                if (addWlanSsidResult.isSuccess()) {
                    addSsidSuccess.postValue(Boolean.TRUE);
                    return;
                }

                Logger.error(TAG, "addWlanSsid return result fail");
                addSsidError.postValue("");
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "addWlanSsid exception: %s", e.toString());
                loading.postValue(Boolean.FALSE);
                addSsidError.postValue(e.getErrorCode());
            }
        });
    }

    /**
     * 删除wlanssid
     *
     * @param ssidIndex SSID索引
     */
    public void deleteWlanSsid(int ssidIndex) {
        loading.postValue(Boolean.TRUE);
        final String deviceMac = AppSharedPreferences.getString("mac");
        // Deletes by SSID index and reports through the same delete values deleteGlobalWiFi uses.
        ModuleFactory.getSDKService().deleteWlanSsid(deviceMac, ssidIndex, new Callback<DeleteWlanSsidResult>() {
            @Override
            public void handle(DeleteWlanSsidResult deleteWlanSsidResult) {
                loading.postValue(Boolean.FALSE);

                if (deleteWlanSsidResult.isSuccess()) {
                    deleteSsidSuccess.postValue(Boolean.TRUE);
                    return;
                }

                Logger.error(TAG, "deleteWlanSsid return result fail");
                deleteSsidError.postValue("");
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "deleteWlanSsid exception: %s", e.toString());
                loading.postValue(Boolean.FALSE);
                deleteSsidError.postValue(e.getErrorCode());
            }
        });
    }

    /**
     * deleteGlabalWifi
     *
     * @param privateNetworkWiFiInfo PrivateNetworkWiFiInfo
     */
    public void deleteGlobalWiFi(@NonNull PrivateNetworkWiFiInfo privateNetworkWiFiInfo) {
        if (privateNetworkWiFiInfo == null) {
            throw new NullPointerException("privateNetworkWiFiInfo is marked non-null but is null");
        }
        loading.postValue(Boolean.TRUE);
        final String deviceMac = AppSharedPreferences.getString("mac");
        // DEL task for global Wi-Fi; its outcome is polled in the same way as the modify and add
        // tasks.
        ModuleFactory.getSDKService().setGlobalWiFiTask(deviceMac, PrivateNetworkOperateType.DEL, privateNetworkWiFiInfo,
                new Callback<SetGlobalWiFiTaskResult>() {
                    @Override
                    public void handle(SetGlobalWiFiTaskResult setGlobalWiFiTaskResult) {
                        final String taskId = setGlobalWiFiTaskResult.getTaskId();
                        if (StringUtils.isEmpty(taskId)) {
                            Logger.error(TAG, "setGlobalWiFiTask taskId is null");
                            deleteSsidError.postValue("");
                            loading.postValue(Boolean.FALSE);
                            return;
                        }

                        // The task outcome lands on the same delete values as deleteWlanSsid.
                        pollGlobalWiFiTask(taskId, 10, deleteSsidSuccess, deleteSsidError);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "deleteWlanSsid exception: %s", e.toString());
                        loading.postValue(Boolean.FALSE);
                        deleteSsidError.postValue(e.getErrorCode());
                    }
                });
    }

    public LiveValue<String> getGatewayMac() {
        return gatewayMac;
    }

    public LiveValue<String> getAddSsidError() {
        return addSsidError;
    }

    public LiveValue<Boolean> getAddSsidSuccess() {
        return addSsidSuccess;
    }

    public LiveValue<String> getDeleteSsidError() {
        return deleteSsidError;
    }

    public LiveValue<Boolean> getDeleteSsidSuccess() {
        return deleteSsidSuccess;
    }

    /**
     * One loading flag serves every action, so when two actions overlap, the first to finish sets
     * it false while the other is still pending.
     */
    public LiveValue<Boolean> getLoading() {
        return loading;
    }

    /**
     * getGlobalError
     *
     * @return LiveValue
     */
    public LiveValue<String> getGlobalError() {
        return globalError;
    }
}
