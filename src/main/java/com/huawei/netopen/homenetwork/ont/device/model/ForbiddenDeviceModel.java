/*
 * Loads the devices on the gateway's LAN blacklist and stores them in DeviceDataManager as black
 * devices. load sends the request for the gateway MAC stored under "mac". The callback copies each
 * non-null LanDevice into a DeviceInfo. When that device's MAC is a key of the AP info map, it
 * also flags the device as a Wi-Fi AP or a remote PLC AP. Completion, or the SDK error code and
 * message, goes to the ModelCallback.
 */
package com.huawei.netopen.homenetwork.ont.device.model;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.homenetwork.common.entity.APInfo;
import com.huawei.netopen.homenetwork.common.entity.DeviceInfo;
import com.huawei.netopen.homenetwork.common.log.AppLog;
import com.huawei.netopen.homenetwork.common.storage.AppStorage;
import com.huawei.netopen.homenetwork.ont.device.DeviceDataManager;
import com.huawei.netopen.homenetwork.ont.model.callback.ModelCallback;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import unnamed.ControllerProvider;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForbiddenDeviceModel extends AbstractDeviceModel {
    private static final String TAG = ForbiddenDeviceModel.class.getName();

    public ForbiddenDeviceModel(String deviceId) {
        super(deviceId);
    }

    private static void queryTraffic(ModelCallback callback) {
        // The AP map is fetched once, before the request, and the callback works on that
        // reference.
        Map<String, APInfo> tmpApInfosMap = DeviceDataManager.getApInfoMap();
        ModuleFactory.getSDKService().getLanDeviceBlackList(AppStorage.getString("mac"), new Callback() {
            public void onBlackListLoaded(List<LanDevice> blackList) {
                List<DeviceInfo> blackDevices = new ArrayList<>();
                // A null list still stores an empty black list and reports completion.
                if (blackList != null) {
                    AppLog.warn(TAG, "getLanDeviceBlackList paramT = " + blackList.size());
                    for (LanDevice lanDevice : blackList) {
                        // Null entries are skipped, so the stored count can be lower than the
                        // logged list size.
                        if (null == lanDevice) {
                            continue;
                        }
                        DeviceInfo entity = new DeviceInfo();
                        entity.setIp(lanDevice.getIp());
                        entity.setApMac(lanDevice.getApMac());
                        entity.setMac(lanDevice.getMac());
                        entity.setName(lanDevice.getName());
                        entity.setPowerLevel(lanDevice.getPowerLevel());
                        entity.setOnlineTime(lanDevice.getOnlineTime());
                        entity.setConnectInterface(lanDevice.getConnectInterface());
                        entity.setSpeedupState(lanDevice.getSpeedupState());
                        entity.setUpLinkNegotiationRate(lanDevice.getUpLinkNegotiationRate());
                        entity.setDownLinkNegotiationRate(lanDevice.getDownLinkNegotiationRate());
                        // The lookup uses the MAC exactly as the SDK returned it, with no case
                        // change.
                        if (tmpApInfosMap.containsKey(lanDevice.getMac())) {
                            APInfo apInfo = tmpApInfosMap.get(lanDevice.getMac());
                            if ("WIFI".equals(apInfo.getApType())) {
                                entity.setWifiApFlag(true);
                            } else if ("PLC".equals(apInfo.getApType()) && !StringUtils.isEmpty(apInfo.getPlcApMac())) {
                                entity.setRemotePlcFlag(true);
                            }
                        }
                        blackDevices.add(entity);
                    }
                }
                AppLog.warn(TAG, "getLanDeviceBlackList blackDevices = " + blackDevices.size());
                // Replaces the stored black list on every successful answer, even when it is
                // empty.
                DeviceDataManager.setBlackDevices(blackDevices);
                callback.onComplete(true);
            }

            @Override
            public void exception(ActionException paramActionException) {
                AppLog.warn(TAG, "getLanDeviceBlackList paramActionException = " + paramActionException);
                callback.onError(paramActionException.getErrorCode(), paramActionException.getErrorMessage());
            }

            @Override
            public void handle(Object o) {
                // The SDK result is cast unchecked to a list of LAN devices.
                onBlackListLoaded((List) o);
            }
        });
    }

    @Override
    public void load(ModelCallback callback) {
        // Only load fetches the blacklist; refresh still runs the inherited traffic query.
        queryTraffic(callback);
    }
}
