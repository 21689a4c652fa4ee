/*
 * Keeps the AP speed-limit lists and global setting in sync with the SDK, and every call targets
 * the device MAC stored under "last_cloud_mac" in preferences. queryAllLocalConfig loads the LAN
 * devices, keeps only the APs and hands them to queryApConfig, which splits them into the two
 * lists with fillLocalConfigList. saveApLimitSpeedConfig and delLimitSpeedConfig change those
 * lists only after the SDK reports success. The posted State objects hold the live lists, not
 * copies, so later changes here show up in payloads already delivered.
 */
package com.huawei.netopen.module.ont.apspeedlimit.model;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.entity.State;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.ApSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.GlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.HwGlobalAPSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetApSpeedLimitParam;
import com.huawei.netopen.module.ont.apspeedlimit.ApSpeedLimitActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.MainThreadEventBus;
import androidx.annotation.Nullable;

/**
 * Singleton holding the AP speed-limit state for the last cloud device. localConfigList holds APs
 * with an active limit; addApList holds APs with none. Results are reported through MainThreadEventBus
 * events rather than return values.
 */
public final class ApSpeedLimitRepository {
    private static final String TAG = "ApSpeedLimitRepository";

    private final List<LocalConfigEntity> localConfigList = new ArrayList<>();

    private final List<LanDevice> addApList = new ArrayList<>();

    /**
     * Last known global limit, null until queryGlobalConfigFromSdk or setGlobalSwitchStatus
     * succeeds.
     */
    private GlobalSpeedLimit globalConfigEntity;

    private ApSpeedLimitRepository() {
    }

    /**
     * 限制数据处理
     *
     * @param apDeviceList  ap设备
     * @param speedLimitMap 限制速率
     */
    private void fillLocalConfigList(List<LanDevice> apDeviceList, List<ApSpeedLimit> speedLimitMap) {
        // Both lists are cleared first, so after this call they describe only the current device
        // list and response, with no entries left from an earlier device.
        localConfigList.clear();
        addApList.clear();
        // With no limit data, every AP is treated as unlimited and goes to addApList, leaving
        // localConfigList empty.
        if (speedLimitMap == null || speedLimitMap.isEmpty()) {
            addApList.addAll(apDeviceList);
            return;
        }
        // Limits are indexed by MAC so each AP is matched by a map lookup; if two entries share a
        // MAC, the later one wins.
        Map<String, ApSpeedLimit> speedLimitByMac = new HashMap<>();
        for (ApSpeedLimit speedLimit : speedLimitMap) {
            speedLimitByMac.put(speedLimit.getMac(), speedLimit);
        }
        for (LanDevice lanDevice : apDeviceList) {
            if (speedLimitByMac.containsKey(lanDevice.getMac())) {
                ApSpeedLimit speedLimitMessage = speedLimitByMac.get(lanDevice.getMac());
                // Example: APs A, B and C with limits A (up 0, down 0) and B (up 10, down 0). A
                // goes to addApList because neither rate is positive, B goes to localConfigList,
                // and C goes to addApList because it has no entry.
                if (speedLimitMessage == null || !isExitSpeedLimit(speedLimitMessage)) {
                    addApList.add(lanDevice);
                    continue;
                }
                // New entries start unselected whatever their previous selection state was.
                LocalConfigEntity entity = new LocalConfigEntity();
                entity.setApDevice(lanDevice);
                entity.setUpRate(speedLimitMessage.getUpRate());
                entity.setDownRate(speedLimitMessage.getDownRate());
                entity.setSelect(false);
                localConfigList.add(entity);
            } else {
                addApList.add(lanDevice);
            }
        }
    }

    public static ApSpeedLimitRepository getInstance() {
        return ApSpeedLimitRepository.Holder.INSTANCE;
    }

    /**
     * Builds one request for all selected APs: every MAC is collected, but each pass overwrites
     * the rates, so the last entry's rates are sent. Example: entries with (5, 5) and (8, 2) give
     * both MACs with up 8 and down 2.
     */
    private SetApSpeedLimitParam getSpeedLimitParam(List<LocalConfigEntity> selectList) {
        SetApSpeedLimitParam setApSpeedLimitParam = new SetApSpeedLimitParam();
        List<String> macList = new ArrayList<>();
        for (LocalConfigEntity entity : selectList) {
            macList.add(entity.getApDevice().getMac());
            setApSpeedLimitParam.setUpRate(entity.getUpRate());
            setApSpeedLimitParam.setDownRate(entity.getDownRate());
        }
        setApSpeedLimitParam.setMacList(macList);
        return setApSpeedLimitParam;
    }

    /**
     * A limit counts only if at least one rate is positive; (0, 0) means the AP is unlimited.
     */
    private boolean isExitSpeedLimit(ApSpeedLimit limit) {
        return limit.getUpRate() > 0 || limit.getDownRate() > 0;
    }

    /**
     * isDetail true appends the entries without checking for duplicates; false replaces entries
     * already in the list by MAC.
     */
    private void updateApConfigList(List<LocalConfigEntity> selectList, boolean isDetail) {
        if (isDetail) {
            localConfigList.addAll(selectList);
        } else {
            for (LocalConfigEntity data : selectList) {
                // Only the first entry with the same MAC is replaced; a selected entry whose MAC
                // is not in the list is not added.
                for (int i = 0; i < localConfigList.size(); i++) {
                    if (localConfigList.get(i).getApDevice().getMac().equals(data.getApDevice().getMac())) {
                        localConfigList.set(i, data);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Deletes the limits for the given MACs and, on success, moves the matching entries from
     * localConfigList back to addApList, then posts DELETE_LIMIT_SPEED.
     */
    public void delLimitSpeedConfig(final List<String> delList) {
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getUserSDKService().deleteApSpeedLimit(cloudMac, delList, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult data) {
                Logger.info(TAG, "deleteApSpeedLimit result: %s", JSON.toJSONString(data));
                if (data.isSuccess()) {
                    // The iterator's remove is used because removing through the list during a
                    // for-each loop would throw ConcurrentModificationException.
                    Iterator<LocalConfigEntity> iterator = localConfigList.iterator();
                    while (iterator.hasNext()) {
                        LocalConfigEntity entity = iterator.next();
                        if (delList.contains(entity.getApDevice().getMac())) {
                            iterator.remove();
                            addApList.add(entity.getApDevice());
                        }
                    }
                }
                // A failed State carries an exception, since delConfigObserver reads its error
                // code.
                MainThreadEventBus.getInstance().post(EventId.DELETE_LIMIT_SPEED, data.isSuccess()
                        ? new State<>(true, localConfigList, null, 0)
                        : new State<>(false, null, new ActionException("-1"), 0));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "deleteApSpeedLimit failed, %s", e);
                MainThreadEventBus.getInstance().post(EventId.DELETE_LIMIT_SPEED, new State<>(false, null, e, 0));
            }
        });
    }

    /**
     * isRefresh is passed on to the LanDeviceManager request; isUpdateApList is passed on to
     * queryApConfig, where it picks which event and list are posted.
     */
    public void queryAllLocalConfig(boolean isRefresh, boolean isUpdateApList) {
        final String deviceId = AppSharedPreferences.getString("last_cloud_mac");
        LanDeviceManager.getInstance().request(deviceId, new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap data, boolean isDataDirty, boolean updateRightNow) {
                List<LanDevice> list = new ArrayList<>();
                for (LanDevice lanDevice : data.getLanDeviceMap().values()) {
                    // Only devices that report isAp are passed on, so the lists never hold other
                    // LAN devices.
                    if (lanDevice.isAp()) {
                        list.add(lanDevice);
                    }
                }
                queryApConfig(deviceId, list, isUpdateApList);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "query ap List failed, %s", e);
                MainThreadEventBus.getInstance().post(EventId.QUERY_LOCAL_CONFIG, new State<>(false, null, e, 0));
            }
        }, isRefresh);
    }

    /**
     * Posts QUERY_AP_LIST with addApList when isUpdateApList is true, otherwise QUERY_LOCAL_CONFIG
     * with localConfigList.
     */
    public void queryApConfig(final String deviceId, final List<LanDevice> apDeviceList, final boolean isUpdateApList) {
        ArrayList<String> deviceMacList = new ArrayList<>();
        ModuleFactory.getUserSDKService().queryApSpeedLimit(deviceId, deviceMacList, new Callback<List<ApSpeedLimit>>() {
            @Override
            public void handle(List<ApSpeedLimit> data) {
                // The lists must be rebuilt before the post, because the State holds them by
                // reference.
                fillLocalConfigList(apDeviceList, data);
                MainThreadEventBus.getInstance().post(isUpdateApList ? EventId.QUERY_AP_LIST : EventId.QUERY_LOCAL_CONFIG,
                                new State<>(true, isUpdateApList ? addApList : localConfigList, null, 0));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryApSpeedLimit failed %s", e);
                // On failure every AP is placed in addApList, while localConfigList keeps its
                // previous contents.
                addApList.clear();
                addApList.addAll(apDeviceList);
                MainThreadEventBus.getInstance().post(isUpdateApList ? EventId.QUERY_AP_LIST : EventId.QUERY_LOCAL_CONFIG,
                                new State<>(false, null, e, 0));
            }
        });
    }

    /**
     * Maps the SDK's global-limit fields into a GlobalSpeedLimit, caches it and posts
     * QUERY_GLOBAL_CONFIG.
     */
    public void queryGlobalConfigFromSdk() {
        final String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getUserSDKService().queryGlobalApSpeedLimit(cloudMac, new Callback<HwGlobalAPSpeedLimit>() {
            @Override
            public void handle(HwGlobalAPSpeedLimit hwGlobalAPSpeedLimit) {
                GlobalSpeedLimit globalConfigEntity = new GlobalSpeedLimit();
                globalConfigEntity.setGlobalLimit(hwGlobalAPSpeedLimit.isGlobalLimitSwitch());
                globalConfigEntity.setUploadLimit(hwGlobalAPSpeedLimit.getUpRate());
                globalConfigEntity.setDownloadLimit(hwGlobalAPSpeedLimit.getDownRate());
                // The local variable hides the field, so the outer instance is named explicitly to
                // store the cached value.
                ApSpeedLimitRepository.this.globalConfigEntity = globalConfigEntity;
                MainThreadEventBus.getInstance().post(EventId.QUERY_GLOBAL_CONFIG, new State<>(true, globalConfigEntity, null, 0));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryGlobalSpeedLimit failed, %s", e);
                MainThreadEventBus.getInstance().post(EventId.QUERY_GLOBAL_CONFIG, new State<>(false, null, e, 0));
            }
        });
    }

    /**
     * Sends the selected entries as one set request and posts SET_LOCAL_CONFIG with the live
     * localConfigList.
     */
    public void saveApLimitSpeedConfig(final List<LocalConfigEntity> selectList, final boolean isDetail) {
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getUserSDKService().setApSpeedLimit(cloudMac, getSpeedLimitParam(selectList), new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult data) {
                // The local list changes only when the SDK reports success, so a rejected request
                // leaves it as it was.
                if (data.isSuccess()) {
                    updateApConfigList(selectList, isDetail);
                }
                MainThreadEventBus.getInstance().post(EventId.SET_LOCAL_CONFIG, new State<>(data.isSuccess(), localConfigList, null, 0));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setApSpeedLimit failed, %s", e);
                MainThreadEventBus.getInstance().post(EventId.SET_LOCAL_CONFIG, new State<>(false, null, e, 0));
            }
        });
    }

    /**
     * The listener may be null; when present it gets the success flag before the SET_GLOBAL_CONFIG
     * event is posted.
     */
    public void setGlobalSwitchStatus(GlobalSpeedLimit globalSpeedLimit,
                                      @Nullable ApSpeedLimitActivity.GlobalLimitSpeedListener listener) {
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getUserSDKService().setGlobalApSpeedLimit(cloudMac, globalSpeedLimit, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                // The cache takes the requested settings only on success, so the posted value is
                // the previous one when the request is rejected.
                if (baseResult.isSuccess()) {
                    globalConfigEntity = globalSpeedLimit;
                }
                if (listener != null) {
                    listener.limitSpeedType(baseResult.isSuccess());
                }
                MainThreadEventBus.getInstance().post(EventId.SET_GLOBAL_CONFIG, new State<>(true, globalConfigEntity, null, 0));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setGlobalApSpeedLimit failed, %s", e);
                if (listener != null) {
                    listener.limitSpeedType(false);
                }
                MainThreadEventBus.getInstance().post(EventId.SET_GLOBAL_CONFIG, new State<>(false, null, e, 0));
            }
        });
    }

    /**
     * INSTANCE is created once, by class initialization, the first time getInstance reads it.
     */
    private static class Holder {
        private static final ApSpeedLimitRepository INSTANCE = new ApSpeedLimitRepository();
    }

}
