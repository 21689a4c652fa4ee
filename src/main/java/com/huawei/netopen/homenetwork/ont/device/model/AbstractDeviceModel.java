/*
 * Provides the shared base for device models: each subclass supplies load, while refresh asks the
 * SDK service for the per-device traffic of the gateway whose MAC is stored under "mac" in
 * AppStorage. The answer arrives asynchronously in DeviceTrafficCallback, which takes the device
 * list currently held by DeviceDataManager as the previous sample, derives a download speed per
 * MAC and stores the new list as traffic infos before reporting completion. SDK errors reach the
 * ModelCallback with their code and message.
 */
package com.huawei.netopen.homenetwork.ont.device.model;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.common.entity.DeviceInfo;
import com.huawei.netopen.homenetwork.common.storage.AppStorage;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.homenetwork.ont.device.DeviceDataManager;
import com.huawei.netopen.homenetwork.ont.model.callback.ModelCallback;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import unnamed.ControllerProvider;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base for device data models: subclasses load the data of their device
 * class, refresh updates the traffic statistics of the known devices.
 */
public abstract class AbstractDeviceModel {
    private static final String TAG = AbstractDeviceModel.class.getName();
    protected String deviceId;

    public AbstractDeviceModel(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Loads the data of this model's device class.
     */
    public abstract void load(ModelCallback callback);

    /**
     * Refreshes the traffic statistics of the devices.
     */
    public void refresh(ModelCallback callback) {
        // Returns at once; the outcome is reported later through the callback's onComplete or
        // onError.
        queryTraffic(callback);
    }

    // Download speed per MAC from the difference to the previous sample
    private static List<DeviceInfo> updateDeviceSpeeds(List<DeviceInfo> oldInfo, Map<String, LanDeviceTraffic> traffics) {
        // A null traffic map yields the previous list itself, unchanged.
        if (traffics == null) {
            return oldInfo;
        }

        List<DeviceInfo> deviceInfos = new ArrayList<>();
        // The result holds only the MACs present in the traffic map, so devices found only in the
        // old list are dropped.
        for (Map.Entry<String, LanDeviceTraffic> entry : traffics.entrySet()) {
            String mac = entry.getKey();
            LanDeviceTraffic currentTraffic = entry.getValue();
            long currentDownflow = currentTraffic.getRecvKBytes();
            double currentDownSpeed = 0.0d;
            // Each entry takes its own timestamp, which becomes the previous sample time on the
            // next refresh.
            long currentRefreshTime = System.currentTimeMillis();

            if (oldInfo != null && !oldInfo.isEmpty()) {
                for (DeviceInfo deviceInfo : oldInfo) {
                    // Matching ignores case, and an empty MAC never matches, so its speed stays 0.
                    if (!TextUtil.isEmpty(mac) && mac.equalsIgnoreCase(deviceInfo.getMac())) {
                        long refreshTime = deviceInfo.getLastRefreshTime();
                        // A stored time of 0 means there is no earlier sample, and requiring a
                        // later time keeps the divisor positive; otherwise the speed stays 0.
                        if (refreshTime != 0 && currentRefreshTime > refreshTime) {
                            double downFlow = deviceInfo.getLastDownFlow();
                            double timeDiff = currentRefreshTime - deviceInfo.getLastRefreshTime();
                            double flowDiff = currentDownflow - downFlow;
                            // Gives KB per second, because the times are in milliseconds: 1000 KB
                            // before and 3000 KB 2000 ms later gives (2000 / 2000) * 1000 = 1000.
                            currentDownSpeed = (flowDiff / timeDiff) * 1000;
                        }
                        // Only the first matching old entry is used.
                        break;
                    }
                }
            }

            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setMac(mac);
            deviceInfo.setLastDownFlow(currentDownflow);
            deviceInfo.setDownSpeed(currentDownSpeed);
            deviceInfo.setLastRefreshTime(currentRefreshTime);
            deviceInfos.add(deviceInfo);
        }

        return deviceInfos;
    }

    private void queryTraffic(ModelCallback callback) {
        ModuleFactory.getSDKService().getDeviceTraffic(AppStorage.getString("mac"), null, new DeviceTrafficCallback(callback));
    }

    private static class DeviceTrafficCallback implements Callback {
        ModelCallback callback;

        DeviceTrafficCallback(ModelCallback callback) {
            this.callback = callback;
        }

        public void onTrafficReceived(Map<String, LanDeviceTraffic> traffics) {
            List<DeviceInfo> oldInfo = DeviceDataManager.getDeviceInfos();
            List<DeviceInfo> deviceInfos = updateDeviceSpeeds(oldInfo, traffics);
            DeviceDataManager.setTrafficInfos(deviceInfos);
            callback.onComplete(true);
        }

        @Override
        public void exception(ActionException e) {
            Logger.error(TAG, "paramActionException===>", e);
            callback.onError(e.getErrorCode(), e.getErrorMessage());
        }

        @Override
        public void handle(Object o) {
            // The SDK result is cast unchecked to a map of MAC to traffic.
            onTrafficReceived((Map) o);
        }
    }
}
