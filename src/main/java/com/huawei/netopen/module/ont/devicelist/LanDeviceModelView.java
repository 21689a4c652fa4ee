/*
 * Splits a snapshot of LAN devices into gateway and station groups and publishes each group, plus
 * their counts, through LiveValue fields that fragments observe. queryLanDevices asks
 * LanDeviceManager for the device set of the gateway whose MAC is saved under "mac" and passes the
 * result to setLanDeviceModelView, which other callers can also feed directly. isAp decides the
 * group of a device, and stations are further split into blocked, online and offline lists.
 */
package com.huawei.netopen.module.ont.devicelist;

import androidx.lifecycle.ViewModel;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.control.ParentControlManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.LanDeviceFilter;
import unnamed.LiveValue;

/**
 * LanDeviceModelView
 */
public class LanDeviceModelView extends ViewModel {
    private static final String TAG = "LanDeviceModelView";

    private final LiveValue<LanDeviceNumberEntity> deviceTotalEntity = new LiveValue<>();

    private final LiveValue<List<LanDevice>> onlineGateways = new LiveValue<>();

    private final LiveValue<List<LanDevice>> offlineGateways = new LiveValue<>();

    private final LiveValue<List<LanDevice>> onlineSta = new LiveValue<>();

    private final LiveValue<List<LanDevice>> offlineSta = new LiveValue<>();

    private final LiveValue<List<LanDevice>> staBlockList = new LiveValue<>();

    /**
     * Running counts for the snapshot being processed; reset at the start of setLanDeviceModelView
     * so repeated snapshots do not add up.
     */
    private int gatewayTotal = 0;

    private int staTotal = 0;

    private void setGatewayDeviceInfo(LanDevice lanDevice, List<LanDevice> onlineGateways1,
        List<LanDevice> offlineGateways1) {
        // Only AP devices are counted here; stations are left to setStaDeviceInfo.
        if (isAp(lanDevice)) {
            gatewayTotal++;
            if (lanDevice.isOnline()) {
                onlineGateways1.add(lanDevice);
            } else {
                offlineGateways1.add(lanDevice);
            }
        }
    }

    /**
     * Counts every non-AP device in staTotal, blocked ones included, so staTotal equals blocked +
     * online + offline. A device blacklisted by parental control stays in the online or offline
     * list: one plainly blacklisted station, one online station blacklisted by parental control
     * and one offline station give 1 blocked, 1 online, 1 offline and staTotal 3.
     */
    private void setStaDeviceInfo(LanDevice lanDevice, List<LanDevice> onlineSta1, List<LanDevice> offlineSta1,
        List<LanDevice> blockList) {
        if (!isAp(lanDevice)) {
            staTotal++;
            if (lanDevice.isBlackList() && !ParentControlManager.blackByParentCtrl(lanDevice)) {
                blockList.add(lanDevice);
            } else {
                if (lanDevice.isOnline()) {
                    onlineSta1.add(lanDevice);
                } else {
                    offlineSta1.add(lanDevice);
                }
            }
        }
    }

    /**
     * getDeviceTotalEntity
     *
     * @return LiveValue of LanDeviceNumberEntity
     */
    public LiveValue<LanDeviceNumberEntity> getDeviceTotalEntity() {
        return deviceTotalEntity;
    }

    /**
     * getOfflineGateways
     *
     * @return LiveValue of device list
     */
    public LiveValue<List<LanDevice>> getOfflineGateways() {
        return offlineGateways;
    }

    /**
     * getOfflineSta
     *
     * @return LiveValue of device list
     */
    public LiveValue<List<LanDevice>> getOfflineSta() {
        return offlineSta;
    }

    /**
     * getOnlineGateways
     *
     * @return LiveValue of device list
     */
    public LiveValue<List<LanDevice>> getOnlineGateways() {
        return onlineGateways;
    }

    /**
     * getOnlineSta
     *
     * @return LiveValue of device list
     */
    public LiveValue<List<LanDevice>> getOnlineSta() {
        return onlineSta;
    }

    /**
     * getStaBlockList
     *
     * @return LiveValue of device list
     */
    public LiveValue<List<LanDevice>> getStaBlockList() {
        return staBlockList;
    }

    /**
     * isAp
     *
     * @param device device
     * @return apState
     */
    public boolean isAp(LanDevice device) {
        // && binds tighter than ||: a device reporting isAp is always an AP; otherwise the type
        // check applies only when the gateway is not an FTTR ONT, so on an FTTR ONT such a device
        // is always a station.
        return device.isAp() || !DeviceUtil.isFttrOnt() && LanDeviceFilter.isApByType(device);
    }

    /**
     * queryLanDevices
     *
     * @param isCache isCache
     */
    public void queryLanDevices(boolean isCache) {
        // The gateway MAC comes from shared preferences under the key mac and is passed to the
        // request.
        String gatewayMac = AppSharedPreferences.getString("mac");
        LanDeviceManager.getInstance()
            .request(gatewayMac, new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
                @Override
                public void handle(LanDeviceWrap data, boolean isFromCache, boolean isCacheEmpty) {
                    // The snapshot is applied first, whether or not it came from cache.
                    setLanDeviceModelView(data);
                    if (isCache) {
                        // Only when isCache is true are station MACs, minus NVRs and cameras, sent
                        // in one batch type request keyed by the MAC saved under last_cloud_mac.
                        List<String> macList = data.getStaList()
                            .stream()
                            .filter(lanDevice -> !LanDeviceUtil.isHwNvr(lanDevice)
                                && !LanDeviceUtil.isHwCamera(lanDevice))
                            .map(LanDevice::getMac)
                            .collect(Collectors.toList());
                        DeviceTypeManager.getInstance()
                            .batchRequest(AppSharedPreferences.getString("last_cloud_mac"), macList, null, true);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    // Failures are only logged; the LiveValues keep their last posted lists.
                    Logger.error(TAG, "Fail to get online device list.", e);
                }
            }, isCache);
    }

    /**
     * setDeviceTotalEntity
     *
     * @param saveData saveData
     */
    public void setDeviceTotalEntity(LanDeviceNumberEntity saveData) {
        deviceTotalEntity.postValue(saveData);
    }

    /**
     * setLanDeviceModelView
     *
     * @param data data
     */
    public void setLanDeviceModelView(LanDeviceWrap data) {
        // Counters and lists are fresh on each call, so lists already posted to observers are not
        // modified afterwards.
        gatewayTotal = 0;
        staTotal = 0;
        List<LanDevice> onlineGateways1 = new ArrayList<>();
        List<LanDevice> offlineGateways1 = new ArrayList<>();
        List<LanDevice> onlineSta1 = new ArrayList<>();
        List<LanDevice> offlineSta1 = new ArrayList<>();
        List<LanDevice> blockList = new ArrayList<>();
        Collection<LanDevice> lanDeviceList = data.getLanDeviceMap().values();
        // Each device goes through both loops; setStaDeviceInfo acts on the non-AP devices and
        // setGatewayDeviceInfo on the AP ones.
        for (LanDevice lanDevice : lanDeviceList) {
            setStaDeviceInfo(lanDevice, onlineSta1, offlineSta1, blockList);
        }
        for (LanDevice lanDevice : lanDeviceList) {
            setGatewayDeviceInfo(lanDevice, onlineGateways1, offlineGateways1);
        }
        // The count entity is posted before the lists, built from the sizes just collected.
        LanDeviceNumberEntity saveData = new LanDeviceNumberEntity();
        saveData.setTotalDeviceNum(gatewayTotal, staTotal);
        saveData.setOnlineOrOfflineNum(onlineGateways1.size(), offlineGateways1.size(), onlineSta1.size(),
            offlineSta1.size(), blockList.size());
        setDeviceTotalEntity(saveData);
        setOnlineGateways(onlineGateways1);
        setOfflineGateways(offlineGateways1);
        setOnlineSta(onlineSta1);
        setOfflineSta(offlineSta1);
        setStaBlockList(blockList);
    }

    /**
     * setOfflineGateways
     *
     * @param bean bean
     */
    public void setOfflineGateways(List<LanDevice> bean) {
        offlineGateways.postValue(bean);
    }

    /**
     * setOfflineSta
     *
     * @param bean bean
     */
    public void setOfflineSta(List<LanDevice> bean) {
        offlineSta.postValue(bean);
    }

    /**
     * setOnlineGateways
     *
     * @param bean bean
     */
    public void setOnlineGateways(List<LanDevice> bean) {
        onlineGateways.postValue(bean);
    }

    /**
     * setOnlineSta
     *
     * @param bean bean
     */
    public void setOnlineSta(List<LanDevice> bean) {
        onlineSta.postValue(bean);
    }

    /**
     * setStaBlockList
     *
     * @param bean bean
     */
    public void setStaBlockList(List<LanDevice> bean) {
        staBlockList.postValue(bean);
    }
}
