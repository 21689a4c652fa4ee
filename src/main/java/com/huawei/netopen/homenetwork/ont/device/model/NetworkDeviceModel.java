/*
 * Builds the home network topology for the gateway. load sends two independent SDK queries, one
 * for access points and one for LAN devices, and each success callback stores its list in a field
 * and sets its loaded flag. Once both flags are set, publishWhenReady builds the AP maps into
 * DeviceDataManager. It then turns each LAN device into a DeviceInfo and DeviceItem, placing items
 * either on the ONT or under their parent AP. Finally it stores devices, APs and the count of
 * directly attached devices, then reports completion. An error in either query is reported to the
 * callback and clears only that query's flag.
 */
package com.huawei.netopen.homenetwork.ont.device.model;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.homenetwork.common.entity.APInfo;
import com.huawei.netopen.homenetwork.common.entity.DeviceInfo;
import com.huawei.netopen.homenetwork.common.entity.DeviceItem;
import com.huawei.netopen.homenetwork.common.log.AppLog;
import com.huawei.netopen.homenetwork.common.storage.AppStorage;
import com.huawei.netopen.homenetwork.common.utils.DeviceHardwareTypeUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.homenetwork.ont.device.DeviceDataManager;
import com.huawei.netopen.homenetwork.ont.model.callback.ModelCallback;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import unnamed.ControllerProvider;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.WirelessAccessPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class NetworkDeviceModel extends AbstractDeviceModel {

    private static final String TAG = NetworkDeviceModel.class.getName();
    /**
     * Refilled by the AP query callback; buildApMaps reads it once both queries have answered.
     */
    private final List<WirelessAccessPoint> apList = new ArrayList<>();
    /**
     * Refilled by the LAN query callback; buildApMaps uses it through findParentApMac, and
     * buildDeviceInfos reads it too.
     */
    private final List<LanDevice> lanDevices = new ArrayList<>();
    private final ControllerProvider controllerService = ModuleFactory.getSDKService();
    /**
     * Read once, when the model is built, so a later change in storage is not seen by this
     * instance.
     */
    private String gatewayMac = AppStorage.getString("mac");
    /**
     * Both flags must be true before anything is published; publishWhenReady resets them
     * afterwards.
     */
    private boolean apLoaded = false;
    private boolean lanLoaded = false;

    public NetworkDeviceModel(String deviceId) {
        super(deviceId);
    }

    /**
     * The map carries the running count of ONT-attached devices, the LanDevice, its DeviceInfo and
     * its DeviceItem. The updated count is returned because an int in the map cannot be changed in
     * place.
     */
    private int processLanDevice(Map<String, APInfo> apInfosMap, List<DeviceItem> deviceItems,
                                 Map<String, Object> data) {
        int ontAttachNum = (int) data.get("ontAttachNum");
        LanDevice lanDevice = (LanDevice) data.get("lanDevice");
        DeviceInfo entity = (DeviceInfo) data.get("info");
        DeviceItem deviceItem = (DeviceItem) data.get("deviceItem");

        // The condition groups as (apMac non-empty and not the gateway, ignoring case) or (own
        // upper-cased MAC is a known AP).
        if (lanDevice.isOnline()) {
            if (!TextUtil.isEmpty(lanDevice.getApMac())
                && !gatewayMac.equalsIgnoreCase(lanDevice.getApMac())
                || apInfosMap.containsKey(lanDevice.getMac().toUpperCase(Locale.getDefault()))) {
                // Connected through another AP, or itself a known AP
                if (!TextUtil.isEmpty(lanDevice.getApMac())
                    && apInfosMap.containsKey(lanDevice.getApMac().toUpperCase(Locale.getDefault()))
                    && !apInfosMap.containsKey(lanDevice.getMac().toUpperCase(Locale.getDefault()))) {
                    // Count the device on its parent AP
                    APInfo apInfo = apInfosMap.get(lanDevice.getApMac().toUpperCase(Locale.getDefault()));
                    // Here the parent AP's index acts as a count of its online children. For a
                    // device that is itself an AP, index is set to its power level further down.
                    apInfo.setIndex(apInfo.getIndex() + 1);
                }
                // Attach the device item to its parent AP
                DeviceDataManager.addApDeviceItem(lanDevice.getApMac(), deviceItem);
            } else {
                // Attached directly to the ONT
                ontAttachNum++;
                // Example: a device whose apMac equals the gateway MAC, and which is not itself an
                // AP, raises the count from 2 to 3 and joins the ONT item list.
                deviceItems.add(deviceItem);
            }
            // This lookup uses the MAC without upper-casing; devices not found here are plain
            // clients, and the method stops for them.
            if (!apInfosMap.containsKey(lanDevice.getMac())) {
                return ontAttachNum;
            }
        } else {
            // Offline devices are neither counted nor given an item; only known APs go on to the
            // AP handling below.
            if (!apInfosMap.containsKey(lanDevice.getMac())) {
                return ontAttachNum;
            }
        }
        // Replaces the "Ap" type set in buildDeviceInfos with "AP" and the AP hardware type.
        entity.setPrimaryHardwareType(DeviceHardwareTypeUtil.HardwareType.AP.getType());
        entity.setType("AP");
        APInfo ap = apInfosMap.get(lanDevice.getMac().toUpperCase(Locale.getDefault()));
        // The AP info's protocol field receives the device IP, and its ip field receives the
        // device name.
        ap.setProtocol(lanDevice.getIp());
        ap.setIp(lanDevice.getName());
        // Set AP Device signal strength level
        ap.setIndex(lanDevice.getPowerLevel());
        return ontAttachNum;
    }

    /**
     * Linear, case-insensitive search for the AP's own MAC among the LAN devices. On a match it
     * clears the AP's PLC flag and returns that device's apMac, which may be empty; with no match
     * it returns null and leaves the flag as it was.
     */
    private String findParentApMac(APInfo ap) {
        String mac = ap.getMac();
        for (LanDevice lanDevice : lanDevices) {
            if (lanDevice == null || lanDevice.getMac() == null) {
                continue;
            }

            if (lanDevice.getMac().equalsIgnoreCase(mac)) {
                ap.setPlc(false);
                return lanDevice.getApMac();
            }
        }
        return null;
    }

    private static List<APInfo> filterApsByParent(String parent, List<APInfo> apList) {
        List<APInfo> newList = new ArrayList<>();
        for (APInfo ap : apList) {
            // Exact, case-sensitive match on the parent MAC that buildApMaps assigned.
            if (parent.equals(ap.getParentApMac())) {
                newList.add(ap);
            }
        }
        return newList;
    }

    private void buildDeviceInfos(List<LanDevice> lanDevices, Map<String, APInfo> apInfosMap, ModelCallback callback) {
        List<DeviceInfo> entities = new ArrayList<>();

        List<DeviceItem> deviceItems = new ArrayList<>();
        // Clears the shared per-AP item lists first, so a repeated load does not add the same
        // items twice.
        DeviceDataManager.getApDeviceItems().clear();

        int ontAttachNum = 0;

        if (lanDevices != null) {
            for (LanDevice lanDevice : lanDevices) {
                if (null == lanDevice) {
                    continue;
                }

                DeviceInfo entity = new DeviceInfo();
                entity.setIp(lanDevice.getIp());
                entity.setApMac(lanDevice.getApMac());
                // Only the stored MAC is formatted; lookups below still use the raw MAC.
                entity.setMac(TextUtil.formatMac(lanDevice.getMac()));
                entity.setName(lanDevice.getName());
                entity.setPowerLevel(lanDevice.getPowerLevel());
                entity.setOnlineTime(lanDevice.getOnlineTime());
                entity.setConnectInterface(lanDevice.getConnectInterface());
                entity.setSpeedupState(lanDevice.getSpeedupState());
                entity.setOnline(lanDevice.isOnline());
                entity.setUpLimitSpeed(lanDevice.getUpLimitSpeed());
                entity.setDownLimitSpeed(lanDevice.getDownLimitSpeed());
                entity.setUpLinkNegotiationRate(lanDevice.getUpLinkNegotiationRate());
                entity.setDownLinkNegotiationRate(lanDevice.getDownLinkNegotiationRate());

                if (apInfosMap.containsKey(lanDevice.getMac())) {
                    APInfo ap = apInfosMap.get(lanDevice.getMac());
                    if ("WIFI".equals(ap.getApType())) {
                        entity.setWifiApFlag(true);
                    } else if ("PLC".equals(ap.getApType()) && !StringUtils.isEmpty(ap.getPlcApMac())) {
                        entity.setRemotePlcFlag(true);
                    }
                    entity.setType("Ap");
                    entity.setPrimaryHardwareType("AP");
                }

                DeviceItem deviceItem = new DeviceItem();
                deviceItem.setDeviceInfo(entity);
                // Blacklisted devices get position 5 whether online or not; otherwise 3 means
                // online and 4 offline.
                deviceItem.setPosition(
                    lanDevice.isBlackList() ? 5 : (lanDevice.isOnline() ? 3 : 4));

                Map<String, Object> data = new HashMap<>();
                data.put("ontAttachNum", ontAttachNum);
                data.put("lanDevice", lanDevice);
                data.put("info", entity);
                data.put("deviceItem", deviceItem);
                // The count is passed through the map and read back after each device.
                ontAttachNum = processLanDevice(apInfosMap, deviceItems, data);
                entities.add(entity);
            }
        }

        // Every AP in the map is published, including APs with no matching LAN device.
        List<APInfo> leftApList = new ArrayList<>();
        for (Map.Entry<String, APInfo> entry : apInfosMap.entrySet()) {
            leftApList.add(entry.getValue());
        }
        DeviceDataManager.setOntAttachNum(ontAttachNum);
        DeviceDataManager.setDeviceInfos(entities);
        DeviceDataManager.setApInfos(leftApList);
        DeviceDataManager.setOntAttachedItems(deviceItems);
        // Called only after all four stores, so listeners see the complete data.
        callback.onComplete(true);
    }

    private void buildApMaps() {
        Map<String, APInfo> apInfosMap = new HashMap<>();
        Map<String, List<APInfo>> parentToAps = new HashMap<>();

        Set<String> parents = new HashSet<>();

        List<APInfo> apInfos = new ArrayList<>();
        if (apList != null && !apList.isEmpty()) {
            for (WirelessAccessPoint ap : apList) {
                if (null == ap) {
                    continue;
                }

                APInfo apInfo = new APInfo(ap);
                // An AP without a parent MAC takes the apMac of the LAN device with its own MAC;
                // if none is found, or that apMac is empty, the gateway becomes its parent.
                if (TextUtil.isEmpty(ap.getParentApMac())) {
                    // plc
                    String parentMac = findParentApMac(apInfo);
                    if (TextUtil.isEmpty(parentMac)) {
                        parents.add(gatewayMac);
                        parentMac = gatewayMac;
                    } else {
                        parents.add(parentMac);
                    }
                    apInfo.setParentApMac(parentMac);
                } else {
                    parents.add(ap.getParentApMac());
                }
                apInfos.add(apInfo);
                // Keyed by the raw AP MAC; a duplicate MAC overwrites the map entry, while the
                // list keeps both.
                apInfosMap.put(ap.getMac(), apInfo);
            }
        }

        for (String parentMac : parents) {
            // Each distinct parent gets the list of APs below it.
            parentToAps.put(parentMac, filterApsByParent(parentMac, apInfos));
        }
        DeviceDataManager.setApInfoMap(apInfosMap);
        DeviceDataManager.setParentApMap(parentToAps);
    }

    private void queryTraffic(ModelCallback callback) {

        // Both queries are sent without waiting for each other, so either answer may arrive first.
        this.controllerService.getSpecifiedAPList(gatewayMac, new ArrayList<>(), new Callback() {
            public void onApListLoaded(List<WirelessAccessPoint> arg0) {
                apLoaded = true;
                // Cleared before refilling, so the list holds only the latest answer.
                apList.clear();
                apList.addAll(arg0);
                publishWhenReady(callback);
            }

            @Override
            public void exception(ActionException arg0) {
                // Only this query's flag is cleared; the error goes to the caller and nothing is
                // published.
                apLoaded = false;
                AppLog.warn(TAG, "getWirelessAccessPointList arg0 = " + arg0);
                callback.onError(arg0.getErrorCode(), arg0.getErrorMessage());
            }

            @Override
            public void handle(Object o) {
                onApListLoaded((List) o);
            }
        });

        AppLog.debug(TAG, "getApDeviceAndLanDevice,queryLanDeviceListEx");

        this.controllerService.queryLanDeviceListEx(gatewayMac, new Callback() {
            public void onLanDevicesLoaded(List<LanDevice> paramList) {
                lanLoaded = true;
                lanDevices.clear();
                lanDevices.addAll(paramList);
                AppLog.info(TAG, "query lan device list=" + lanDevices.size());
                publishWhenReady(callback);
            }

            @Override
            public void exception(ActionException arg0) {
                lanLoaded = false;
                AppLog.warn(TAG, "queryLanDeviceList exception = " + arg0);
                callback.onError(arg0.getErrorCode(), arg0.getErrorMessage());
            }

            @Override
            public void handle(Object o) {
                onLanDevicesLoaded((List) o);
            }
        });
    }

    private void publishWhenReady(ModelCallback callback) {
        // buildApMaps must run first, because buildDeviceInfos reads the AP map that it has just
        // stored.
        if (apLoaded && lanLoaded) {
            buildApMaps();
            buildDeviceInfos(lanDevices, DeviceDataManager.getApInfoMap(), callback);
            // Resetting both flags makes the next load wait for fresh answers to both queries.
            apLoaded = false;
            lanLoaded = false;
        }
    }

    @Override
    public void load(ModelCallback callback) {
        queryTraffic(callback);
    }
}
