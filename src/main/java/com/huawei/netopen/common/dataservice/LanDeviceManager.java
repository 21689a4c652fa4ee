/*
 * Loads the gateway's LAN device list, enriches it with device type data and Wi-Fi MLO
 * (multi-link) data, and hands the result to the DataManager machinery as a LanDeviceWrap. A
 * refresh runs from LanDeviceCaller.invokeSdk: query the device list, then request type info, then
 * apply it in setTypeInfo, then run callback. callback picks the MLO source, and unless the app is
 * the maintenance build, requestGetUserDevice matches user devices and runs real-time inference in
 * batches of at most 500. The singleton shares the MLO map and two batch counters across calls,
 * and single-device add or remove updates rewrite the cache and trigger forceUpdate.
 */
package com.huawei.netopen.common.dataservice;

import android.text.TextUtils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.UserDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import unnamed.AccessModeResolver;
import unnamed.LanDeviceFilter;

public final class LanDeviceManager extends DataManager<LanDeviceWrap, LanDeviceManager.LanDeviceCaller> {
    /**
     * Label type that this class compares against in getNeedInferList and writes into the type
     * cache after real-time inference.
     */
    public static final String DEFAULT = "Default";

    public static final String MANUAL = "Manual";

    private static final String TAG = "LanDeviceManager";

    /**
     * 60 * 1000 = 60000, handed to every LanDeviceCaller as its expiry value through the
     * DataCaller constructor.
     */
    private static final long EXPIRE_TIME = 60 * 1000;

    /**
     * Upper bound on devices per queryRealTimeDevice request. Larger lists are cut into chunks of
     * this size, e.g. 1200 devices become requests of 500, 500 and 200.
     */
    private static final int REALTIME_INFERENCE_REQUEST_MAX_SIZE = 500;

    /**
     * Separate from the DataManager listeners. It fires only from notifySingleDeviceUpdate, with
     * the changed device and its error fields.
     */
    private final UpdateDispatcher<LanDevice, List<String>> mSingleDeviceUpdateDispatcher = new UpdateDispatcher<>();

    private final DeviceTypeManager mTypeManager = DeviceTypeManager.getInstance();

    /**
     * MLO station data keyed by MAC, rebuilt on every refresh by setMloDevice. Any source that
     * fails or is off leaves it empty.
     */
    private final Map<String, MloStaInfo> mloDeviceMap = new HashMap<>();

    /**
     * Running count of devices whose batch has answered, success or failure. It is reset to 0 once
     * the count reaches realTimeInferenceTotalSize.
     */
    private int realTimeInferenceCurrentSize;

    /**
     * Set only in splitUserDeviceForRealTimeInference to the full device count. It is the target
     * the batch replies must reach before the callback runs.
     */
    private int realTimeInferenceTotalSize;

    private LanDeviceManager() {
    }

    public static LanDeviceManager getInstance() {
        return LanDeviceManager.InstanceHolder.INSTANCE;
    }

    /**
     * Returns null when nothing is cached yet; otherwise the lookup by MAC is left to
     * LanDeviceWrap.
     */
    public LanDevice getLanDeviceFromCache(String mac) {
        LanDeviceWrap lanDeviceWrap = getCache();
        if (lanDeviceWrap == null) {
            return null;
        }
        return lanDeviceWrap.getLanDevice(mac);
    }

    public LanDeviceWrap getLanDeviceFromCache() {
        return getCache();
    }

    public void addSingleUpdateListener(UpdateDispatcher.Listener<LanDevice, List<String>> listener) {
        mSingleDeviceUpdateDispatcher.addUpdateListener(listener);
    }

    public void removeSingleUpdateListener(UpdateDispatcher.Listener<LanDevice, List<String>> listener) {
        mSingleDeviceUpdateDispatcher.removeUpdateListener(listener);
    }

    /**
     * Puts the device into the cached map, replacing any entry with the same MAC, and stores a new
     * wrap built from the map values. It then tells the single-device listeners and asks for a
     * refresh. A null device does nothing; with no cache yet, only the listeners and forceUpdate
     * run.
     */
    public void notifySingleDeviceUpdate(LanDevice lanDevice, List<String> errorFields) {
        if (lanDevice == null) {
            return;
        }

        LanDeviceWrap deviceWrap = getCache();
        if (deviceWrap != null) {
            Map<String, LanDevice> deviceMap = deviceWrap.getLanDeviceMap();
            deviceMap.put(lanDevice.getMac(), lanDevice);
            updateLocalCache(errorFields, new LanDeviceWrap(new ArrayList<>(deviceMap.values())), false);
        }
        mSingleDeviceUpdateDispatcher.notifyListeners(lanDevice, errorFields);
        forceUpdate(null);
    }

    /**
     * Hands out the field itself, so callers see later changes from setMloDevice and any change
     * they make lands in this map.
     */
    public Map<String, MloStaInfo> getMloDeviceMap() {
        return mloDeviceMap;
    }

    public void setMloDevice(List<MloStaInfo> mloStaInfoList) {
        // A null or empty list clears the map. A non-empty list replaces the whole map, so MACs
        // missing from it lose their old entries.
        if (mloStaInfoList == null || mloStaInfoList.isEmpty()) {
            mloDeviceMap.clear();
            return;
        }
        mloDeviceMap.clear();
        for (MloStaInfo mloStaInfo : mloStaInfoList) {
            mloDeviceMap.put(mloStaInfo.getMac(), mloStaInfo);
        }
    }

    @Override
    protected LanDeviceCaller createDataCaller(String mac) {
        return new LanDeviceCaller(mac);
    }

    /**
     * Wraps one device in a one-element list and goes through the list overload.
     */
    public void removeOfflineDevice(LanDevice lanDevice,
        Callback<SetAttachParentControlResult> callback) {
        removeOfflineDevice(Collections.singletonList(lanDevice), callback);
    }

    /**
     * Cancels pending requests, then asks the SDK to remove the devices. The caller's callback is
     * always told first, and forceUpdate follows on both success and failure.
     */
    public void removeOfflineDevice(List<LanDevice> deviceList,
        Callback<SetAttachParentControlResult> callback) {
        cancelPendingRequest("deleting lan device");

        // The gateway is read from "last_cloud_mac" here, while the refresh and query paths read
        // "mac".
        String cloudMAc = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().removeOfflineDevList(cloudMAc, deviceList, new Callback<SetAttachParentControlResult>() {
            @Override
            public void handle(SetAttachParentControlResult result) {
                callback.handle(result);
                // Every device of the list is removed from the cache here. The caller's
                // callback has already run by this point.
                if (result != null && result.isSuccess()) {
                    for (LanDevice device : deviceList) {
                        LanDeviceManager.this.notifyRemoveDeviceUpdate(device, null);
                    }
                }
                // Runs even when the result is null or unsuccessful. On success it adds to the
                // forceUpdate each per-device removal already made, so N devices cause N + 1
                // calls.
                LanDeviceManager.this.forceUpdate(null);
            }

            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
                LanDeviceManager.this.forceUpdate(null);
            }
        });
    }

    /**
     * Runs real-time type inference for the filtered user devices and then always delivers
     * lanDeviceWrap. With an empty list that happens at once. Above 500 devices the batched path
     * takes over, and otherwise a single request is sent.
     */
    private void allDeviceRealTimeInference(List<UserDevice> userDeviceList, LanDeviceWrap lanDeviceWrap, Callback<LanDeviceWrap> invokeCallback) {
        if (userDeviceList.isEmpty()) {
            invokeCallback.handle(lanDeviceWrap);
            Logger.info(TAG, "no device needed infer");
            return;
        }

        if (userDeviceList.size() > REALTIME_INFERENCE_REQUEST_MAX_SIZE) {
            Logger.info(TAG, "realTimeInference device size exceeds %s ", REALTIME_INFERENCE_REQUEST_MAX_SIZE);
            splitUserDeviceForRealTimeInference(userDeviceList, lanDeviceWrap, invokeCallback);
            return;
        }

        ModuleFactory.getUserSDKService()
            .queryRealTimeDevice(AppSharedPreferences.getString("mac"), userDeviceList, new Callback<List<DeviceTypeInfo>>() {
                @Override
                public void handle(List<DeviceTypeInfo> deviceTypeInfoList) {
                    LanDeviceManager.this.queryRealTImeDeviceSuccessHandle(deviceTypeInfoList, lanDeviceWrap);
                    invokeCallback.handle(lanDeviceWrap);
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.error(TAG, "queryRealTimeDevice failed", exception);
                    // On failure the wrap is still delivered, carrying only the type data already
                    // applied in setTypeInfo.
                    invokeCallback.handle(lanDeviceWrap);
                }
            });
    }

    /**
     * Second stage of a refresh: builds the wrap from the typed list, works out which MACs need
     * inference, fills the MLO map from one of three sources, then continues in handleCallBack.
     * wrapCallback passes the final wrap to the SDK callback and then calls
     * SystemInfoManager.updateIfNoData for the same gateway.
     */
    private void callback(SdkCaller<LanDeviceWrap>.InvokeCallback invokeCallback, String mac, List<LanDevice> lanDeviceList, List<DeviceTypeInfo> typeInfoList) {
        LanDeviceWrap lanDeviceWrap = new LanDeviceWrap(lanDeviceList);

        // Devices that LanDeviceUtil reports as cameras or NVRs are left out of the first
        // inference check, though their type entries still reach getNeedInferList's second check.
        List<String> inferenceList = getNeedInferList(lanDeviceList.stream().filter(device -> !(LanDeviceUtil.isHwCamera(device) || LanDeviceUtil.isHwNvr(device))).collect(Collectors.toList()), typeInfoList);

        Callback<LanDeviceWrap> wrapCallback = new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                invokeCallback.handle(lanDeviceWrap);
                SystemInfoManager.getInstance().updateIfNoData(mac);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "requestGetUserDevice failed, %s", exception.toString());
            }
        };

        // With SUPPORT_MLO_CAP, MLO data comes from the device list itself (devices with
        // isMloConnect), so no extra request is made. Both MLO branches are skipped in the Wefttr
        // app.
        if (!AppIdUtil.isWefttrApp() && FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_MLO_CAP")) {
            List<LanDevice> mloInfo = lanDeviceList.stream().filter(LanDevice::isMloConnect).collect(Collectors.toList());
            setMloDevice(handleMloData(mloInfo));
            handleCallBack(lanDeviceWrap, inferenceList, wrapCallback);
        } else if (!AppIdUtil.isWefttrApp() && FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_MLO")) {
            // With only SUPPORT_MLO, a separate getWlanMloStaInfo request supplies the data before
            // the refresh goes on.
            getMloDeviceInfo(lanDeviceWrap, inferenceList, wrapCallback);
        } else {
            // Neither capability: the MLO map is cleared so stale entries from an earlier refresh
            // do not remain.
            setMloDevice(null);
            handleCallBack(lanDeviceWrap, inferenceList, wrapCallback);
        }
    }

    /**
     * Copies one band's link figures into the 2.4G fields of the merged entry. Power level becomes
     * the RSSI text, the uplink rate fills Rx and the downlink rate fills Tx. deal5GData follows
     * the same mapping for the 5G fields.
     */
    private void deal2GData(MloStaInfo mloStaInfo, LanDevice lanDevice) {
        mloStaInfo.setMac(lanDevice.getMac());
        mloStaInfo.setMlo2GMac(lanDevice.getMac());
        mloStaInfo.setMlo2GAntennaNumber(lanDevice.getAntennaNumber());
        mloStaInfo.setMlo2GRssi(String.valueOf(lanDevice.getPowerLevel()));
        mloStaInfo.setMlo2GRxRate(String.valueOf(lanDevice.getUpLinkNegotiationRate()));
        mloStaInfo.setMlo2GTxRate(String.valueOf(lanDevice.getDownLinkNegotiationRate()));
        mloStaInfo.setMlo2GCurrentStandard(lanDevice.getStandard());
        mloStaInfo.setMlo2GSsidPort(lanDevice.getConnectInterface());
        mloStaInfo.setAccess2G(RadioType.G2P4.getValue());
    }

    private void deal5GData(MloStaInfo mloStaInfo, LanDevice lanDevice) {
        mloStaInfo.setMac(lanDevice.getMac());
        mloStaInfo.setMlo5GMac(lanDevice.getMac());
        mloStaInfo.setMlo5GAntennaNumber(lanDevice.getAntennaNumber());
        mloStaInfo.setMlo5GRssi(String.valueOf(lanDevice.getPowerLevel()));
        mloStaInfo.setMlo5GRxRate(String.valueOf(lanDevice.getUpLinkNegotiationRate()));
        mloStaInfo.setMlo5GTxRate(String.valueOf(lanDevice.getDownLinkNegotiationRate()));
        mloStaInfo.setMlo5GCurrentStandard(lanDevice.getStandard());
        mloStaInfo.setMlo5GSsidPort(lanDevice.getConnectInterface());
        mloStaInfo.setAccess5G(RadioType.G5.getValue());
    }

    /**
     * Same mapping as the other bands, but the access value is the device's real radio type
     * instead of a fixed RadioType constant.
     */
    private void deal6GData(MloStaInfo mloStaInfo, LanDevice lanDevice) {
        mloStaInfo.setMac(lanDevice.getMac());
        mloStaInfo.setMlo6GMac(lanDevice.getMac());
        mloStaInfo.setMlo6GAntennaNumber(lanDevice.getAntennaNumber());
        mloStaInfo.setMlo6GRssi(String.valueOf(lanDevice.getPowerLevel()));
        mloStaInfo.setMlo6GRxRate(String.valueOf(lanDevice.getUpLinkNegotiationRate()));
        mloStaInfo.setMlo6GTxRate(String.valueOf(lanDevice.getDownLinkNegotiationRate()));
        mloStaInfo.setMlo6GCurrentStandard(lanDevice.getStandard());
        mloStaInfo.setMlo6GSsidPort(lanDevice.getConnectInterface());
        mloStaInfo.setMlo6GAccessMode(lanDevice.getRealRadioType());
        mloStaInfo.setAccess6G(lanDevice.getRealRadioType());
    }

    /**
     * Collects the user devices whose MAC is in targetList, in targetList order. A MAC listed
     * twice adds the matching device twice; a null MAC matches nothing.
     */
    private void filterUserDevice(List<UserDevice> userDeviceList, List<UserDevice> targetHaveList, List<String> targetList) {
        for (String mac : targetList) {
            for (UserDevice userDevice : userDeviceList) {
                if (mac != null && mac.equals(userDevice.getMac())) {
                    targetHaveList.add(userDevice);
                }
            }
        }
    }

    /**
     * Used when only SUPPORT_MLO is set. The refresh continues in handleCallBack after both
     * success and failure, so a failed MLO query never stops the device list from being delivered.
     */
    private void getMloDeviceInfo(LanDeviceWrap lanDeviceWrap, List<String> inferenceList, Callback<LanDeviceWrap> wrapCallback) {
        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().getWlanMloStaInfo(mac, new Callback<List<MloStaInfo>>() {
            @Override
            public void handle(List<MloStaInfo> mloStaInfoList) {
                LanDeviceManager.this.setMloDevice(mloStaInfoList);
                LanDeviceManager.this.handleCallBack(lanDeviceWrap, inferenceList, wrapCallback);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getWlanMloStaInfo failed, %s", exception.toString());
                // Clears the map on failure so earlier MLO entries are not shown with the new
                // list.
                LanDeviceManager.this.setMloDevice(null);
                LanDeviceManager.this.handleCallBack(lanDeviceWrap, inferenceList, wrapCallback);
            }
        });
    }

    /**
     * Builds the list of MACs that need real-time inference from two checks, whose results are
     * appended without removing duplicates.
     */
    private List<String> getNeedInferList(List<LanDevice> lanDeviceList, List<DeviceTypeInfo> deviceTypeList) {
        List<String> typeList = deviceTypeList.stream().map(DeviceTypeInfo::getMac).collect(Collectors.toList());
        // First check: a device qualifies when its AP device type is blank or "unknown", or when
        // the type batch returned nothing for its MAC.
        List<String> inferenceList = lanDeviceList.stream().filter(device -> isInvalidData(device.getApDeviceType()) || !typeList.contains(device.getMac())).map(LanDevice::getMac).collect(Collectors.toList());
        // Second check: a returned type entry qualifies when its brand is blank or "unknown" and
        // its label type is DEFAULT. Entries labelled otherwise are kept as they are.
        inferenceList.addAll(deviceTypeList.stream().filter(deviceTypeInfo -> isInvalidData(deviceTypeInfo.getBrand()) && TextUtils.equals(DEFAULT, deviceTypeInfo.getLabelType())).map(DeviceTypeInfo::getMac).collect(Collectors.toList()));
        return inferenceList;
    }

    /**
     * The maintenance build skips the user-device query and inference and delivers the wrap as it
     * stands.
     */
    private void handleCallBack(LanDeviceWrap lanDeviceWrap, List<String> inferenceList, Callback<LanDeviceWrap> wrapCallback) {
        if (!AppIdUtil.isMaintenance()) {
            requestGetUserDevice(inferenceList, lanDeviceWrap, wrapCallback);
        } else {
            wrapCallback.handle(lanDeviceWrap);
        }
    }

    /**
     * Returns null for a null or empty list, which setMloDevice turns into an empty map.
     */
    private List<MloStaInfo> handleMloData(List<LanDevice> lanDeviceList) {
        if (lanDeviceList == null || lanDeviceList.isEmpty()) {
            return null;
        }
        // Merge the per-band entries of one MLO device into a single MloStaInfo keyed by MAC
        Map<String, MloStaInfo> dataMap = new HashMap<>();
        for (LanDevice lanDevice : lanDeviceList) {
            // Reuses the entry an earlier band of the same MAC created. Example: one MAC seen once
            // with radio type "5G" and once with "2.4G" ends as one entry with both 5G and 2G
            // fields set.
            MloStaInfo mloStaInfo = dataMap.getOrDefault(lanDevice.getMac(), new MloStaInfo());
            // Band choice: 6G when AccessModeResolver accepts the real radio type, else 5G when
            // the radio type is exactly "5G". Every other value is treated as 2.4G.
            if (AccessModeResolver.is6GAccessMode(lanDevice.getRealRadioType())) {
                deal6GData(mloStaInfo, lanDevice);
            } else if (TextUtils.equals(lanDevice.getRadioType(), "5G")) {
                deal5GData(mloStaInfo, lanDevice);
            } else {
                deal2GData(mloStaInfo, lanDevice);
            }
            dataMap.put(lanDevice.getMac(), mloStaInfo);
        }
        return new ArrayList<>(dataMap.values());
    }

    /**
     * A value counts as missing when it is blank or the literal "unknown", so inference results
     * never overwrite known data with either.
     */
    private boolean isInvalidData(String value) {
        return StringUtils.isBlank(value) || StringUtils.equals("unknown", value);
    }

    /**
     * Mirror of notifySingleDeviceUpdate for removal: drops the MAC from the cached map, stores
     * the rebuilt wrap, then cancels pending requests and forces a refresh. Listeners of the
     * single-device dispatcher are not told.
     */
    private void notifyRemoveDeviceUpdate(LanDevice lanDevice, List<String> errorFields) {
        if (lanDevice == null) {
            return;
        }

        LanDeviceWrap deviceWrap = getCache();
        if (deviceWrap != null) {
            Map<String, LanDevice> deviceMap = deviceWrap.getLanDeviceMap();
            deviceMap.remove(lanDevice.getMac());
            updateLocalCache(errorFields, new LanDeviceWrap(new ArrayList<>(deviceMap.values())), true);
        }
        // Runs even when no cache exists, so each removed device triggers its own cancel and
        // refresh.
        cancelPendingRequest("lan device deleted");
        forceUpdate(null);
    }

    /**
     * Merges inference results into the devices in the wrap and into the DeviceTypeManager cache.
     * Results for MACs not in the wrap are ignored.
     */
    private void queryRealTImeDeviceSuccessHandle(List<DeviceTypeInfo> deviceTypeInfoList, LanDeviceWrap lanDeviceWrap) {
        for (DeviceTypeInfo deviceTypeInfo : deviceTypeInfoList) {
            LanDevice lanDevice = lanDeviceWrap.getLanDevice(deviceTypeInfo.getMac());
            // Model and type are only overwritten with valid values, so an "unknown" result keeps
            // the device's existing data.
            if (lanDevice == null) {
                continue;
            }
            lanDevice.setDeviceModelName(isInvalidData(deviceTypeInfo.getModel()) ? lanDevice.getDeviceModelName() : deviceTypeInfo.getModel());
            lanDevice.setApDeviceType(isInvalidData(deviceTypeInfo.getDeviceType()) ? lanDevice.getApDeviceType() : deviceTypeInfo.getDeviceType());

            DeviceTypeInfo cachedDeviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(deviceTypeInfo.getMac());
            if (cachedDeviceTypeInfo == null) {
                cachedDeviceTypeInfo = deviceTypeInfo;
            }
            // After the lines above, the device's type already equals the chosen value, so the
            // cache entry and the device agree. The brand is only replaced when the new one is
            // valid.
            cachedDeviceTypeInfo.setDeviceType(isInvalidData(deviceTypeInfo.getDeviceType()) ? lanDevice.getApDeviceType() : deviceTypeInfo.getDeviceType());
            cachedDeviceTypeInfo.setModel(isInvalidData(deviceTypeInfo.getModel()) ? lanDevice.getDeviceModelName() : deviceTypeInfo.getModel());
            cachedDeviceTypeInfo.setBrand(isInvalidData(deviceTypeInfo.getBrand()) ? cachedDeviceTypeInfo.getBrand() : deviceTypeInfo.getBrand());
            // Marking the entry DEFAULT means that on a later refresh it is picked up again by
            // getNeedInferList whenever its brand is still missing.
            cachedDeviceTypeInfo.setLabelType(DEFAULT);
            DeviceTypeManager.getInstance().setDeviceCache(cachedDeviceTypeInfo);
        }
    }

    /**
     * Fetches the gateway's user devices, keeps those on the inference list, and copies in names
     * from the LAN list before inference. A failed query delivers the wrap without inference.
     */
    private void requestGetUserDevice(List<String> inferenceList, LanDeviceWrap lanDeviceWrap, Callback<LanDeviceWrap> invokeCallback) {
        String macAddr = AppSharedPreferences.getString("mac");

        ModuleFactory.getUserSDKService()
            .queryUserDeviceList(macAddr, new Callback<List<UserDevice>>() {
                @Override
                public void handle(List<UserDevice> userDeviceList) {
                    List<UserDevice> filteredUserDeviceList = new ArrayList<>();
                    // The filtered list, not the full user device list, decides what is sent to
                    // queryRealTimeDevice.
                    LanDeviceManager.this.filterUserDevice(userDeviceList, filteredUserDeviceList, inferenceList);
                    LanDeviceManager.this.setUserDeviceInfo(filteredUserDeviceList, lanDeviceWrap.getLanDeviceMap());
                    LanDeviceManager.this.allDeviceRealTimeInference(filteredUserDeviceList, lanDeviceWrap, invokeCallback);
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.error(TAG, "get user device failed", exception);
                    invokeCallback.handle(lanDeviceWrap);
                }
            });
    }

    /**
     * Applies batch type info to the LAN devices in place and returns the same list, or a new
     * empty one for null input.
     */
    private List<LanDevice> setTypeInfo(List<LanDevice> lanDeviceList, List<DeviceTypeInfo> deviceTypeInfoList,
        SdkCaller<LanDeviceWrap>.InvokeCallback invokeCallback) {
        // A null device list from the SDK becomes empty, so callback always gets a list to wrap.
        if (lanDeviceList == null) {
            lanDeviceList = new ArrayList<>();
        }

        // Indexed by MAC; if two devices share a MAC, only the later one receives type data.
        Map<String, LanDevice> deviceMap = new HashMap<>();
        for (LanDevice lanDevice : lanDeviceList) {
            deviceMap.put(lanDevice.getMac(), lanDevice);
        }
        for (DeviceTypeInfo deviceTypeInfo : deviceTypeInfoList) {
            if (deviceTypeInfo == null) {
                continue;
            }

            LanDevice lanDevice = deviceMap.get(deviceTypeInfo.getMac());
            if (lanDevice == null || LanDeviceFilter.shouldSkipTypeUpdate(lanDevice)) {
                continue;
            }

            // Unlike the inference merge, these values are written even when blank or "unknown";
            // null entries, unknown MACs and devices LanDeviceFilter.shouldSkipTypeUpdate rejects
            // are skipped.
            lanDevice.setApDeviceType(deviceTypeInfo.getDeviceType());
            lanDevice.setDeviceModelName(deviceTypeInfo.getModel());
        }

        // In the Wefttr app the SDK callback gets a wrap right here, before callback runs and
        // delivers its own wrap through wrapCallback.
        if (AppIdUtil.isWefttrApp()) {
            invokeCallback.handle(new LanDeviceWrap(lanDeviceList));
        }

        return lanDeviceList;
    }

    /**
     * Fills each user device's names from the LAN device with the same MAC: the DHCP name as the
     * CoAP name and the LAN name as the device name. User devices without a match are left
     * unchanged.
     */
    private void setUserDeviceInfo(List<UserDevice> userDeviceList, Map<String, LanDevice> lanDeviceMap) {
        for (UserDevice userDevice : userDeviceList) {
            LanDevice lanDevice = lanDeviceMap.get(userDevice.getMac());
            if (lanDevice != null) {
                userDevice.setCoapDeviceName(lanDevice.getDhcpName());
                userDevice.setDeviceName(lanDevice.getName());
            }
        }
    }

    /**
     * Sends one batch and adds its size to the shared counter on reply, whether the reply is a
     * success or a failure. The wrap is delivered only when the counter reaches the total.
     */
    private void splitDeviceRealTimeInference(List<UserDevice> userDeviceList, LanDeviceWrap lanDeviceWrap, Callback<LanDeviceWrap> invokeCallback) {
        if (userDeviceList.isEmpty()) {
            invokeCallback.handle(lanDeviceWrap);
            Logger.info(TAG, "no device needed infer");
            return;
        }

        ModuleFactory.getUserSDKService()
            .queryRealTimeDevice(AppSharedPreferences.getString("mac"), userDeviceList, new Callback<List<DeviceTypeInfo>>() {
                @Override
                public void handle(List<DeviceTypeInfo> deviceTypeInfoList) {
                    // Example: with batches of 500, 500 and 200, the counter reads 500, 1000 and
                    // then 1200 ≥ 1200, so only the third reply, in whatever order they arrive,
                    // calls back and resets the count.
                    realTimeInferenceCurrentSize = realTimeInferenceCurrentSize + userDeviceList.size();
                    LanDeviceManager.this.queryRealTImeDeviceSuccessHandle(deviceTypeInfoList, lanDeviceWrap);
                    // Only report once every batch has answered
                    if (realTimeInferenceCurrentSize >= realTimeInferenceTotalSize) {
                        invokeCallback.handle(lanDeviceWrap);
                        realTimeInferenceCurrentSize = 0;
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    realTimeInferenceCurrentSize = realTimeInferenceCurrentSize + userDeviceList.size();
                    Logger.error(TAG, "queryRealTimeDevice failed", exception);
                    if (realTimeInferenceCurrentSize >= realTimeInferenceTotalSize) {
                        invokeCallback.handle(lanDeviceWrap);
                        realTimeInferenceCurrentSize = 0;
                    }
                }
            });
    }

    /**
     * Splits the user devices into chunks of at most 500, records the total and then starts every
     * chunk's request without waiting for the others.
     */
    private void splitUserDeviceForRealTimeInference(List<UserDevice> userDeviceList, LanDeviceWrap lanDeviceWrap, Callback<LanDeviceWrap> invokeCallback) {
        List<List<UserDevice>> splitedUserDeviceList = new ArrayList<>();
        // Must be set before any batch is sent, since each reply compares the running count with
        // this total.
        realTimeInferenceTotalSize = userDeviceList.size();
        for (int i = 0; i < realTimeInferenceTotalSize; i += REALTIME_INFERENCE_REQUEST_MAX_SIZE) {
            List<UserDevice> list = userDeviceList.subList(i, Math.min(i + REALTIME_INFERENCE_REQUEST_MAX_SIZE, realTimeInferenceTotalSize));
            // Each chunk is copied out of the subList view, so the batch lists do not depend on
            // the source list after this point.
            splitedUserDeviceList.add(new ArrayList<>(list));
        }

        for (int i = 0; i < splitedUserDeviceList.size(); i++) {
            splitDeviceRealTimeInference(splitedUserDeviceList.get(i), lanDeviceWrap, invokeCallback);
        }
    }

    /**
     * Holder class: INSTANCE is built on first use of getInstance.
     */
    private static class InstanceHolder {
        public static final LanDeviceManager INSTANCE = new LanDeviceManager();
    }

    /**
     * Per-gateway caller created by createDataCaller. Its mMac selects the gateway for the LAN
     * list and type queries.
     */
    protected class LanDeviceCaller extends DataManager<LanDeviceWrap, LanDeviceCaller>.DataCaller {
        public LanDeviceCaller(String mac) {
            super(TAG, mac, EXPIRE_TIME);
        }

        /**
         * The batch callback's failure and success paths both continue the refresh with the type
         * entries they receive. Only the failure path also logs.
         */
        private void requestDeviceTypeInfo(String mac, List<LanDevice> lanDeviceList,
            SdkCaller<LanDeviceWrap>.InvokeCallback invokeCallback) {
            mTypeManager.requestTypeInfo(mac, lanDeviceList, new DeviceTypeManager.BatchCallback() {
                @Override
                public void exception(ActionException exception, List<DeviceTypeInfo> deviceTypeInfos, List<String> list) {
                    LanDeviceManager manager = LanDeviceManager.this;
                    // On failure the refresh still goes on, using whatever type entries the batch
                    // callback hands over.
                    manager.callback(invokeCallback, mMac, manager.setTypeInfo(lanDeviceList, deviceTypeInfos, invokeCallback), deviceTypeInfos);
                    Logger.error(TAG, "Fail to get device type info, %s", exception.getErrorMessage());
                }

                @Override
                public void handle(List<DeviceTypeInfo> deviceTypeInfos) {
                    LanDeviceManager manager = LanDeviceManager.this;
                    manager.callback(invokeCallback, mMac, manager.setTypeInfo(lanDeviceList, deviceTypeInfos, invokeCallback), deviceTypeInfos);
                }
            });
        }

        /**
         * Start of every refresh: query the LAN device list, then continue with the type request.
         */
        @Override
        protected void invokeSdk(SdkCaller<LanDeviceWrap>.InvokeCallback invokeCallback) {
            ModuleFactory.getSDKService().queryLanDeviceListEx(mMac, new Callback<List<LanDevice>>() {
                @Override
                public void handle(List<LanDevice> lanDeviceList) {
                    LanDeviceCaller.this.requestDeviceTypeInfo(mMac, lanDeviceList, invokeCallback);
                }

                @Override
                public void exception(ActionException exception) {
                    // A failed device list query ends the refresh here; no type, MLO or inference
                    // step runs.
                    invokeCallback.exception(exception);
                    Logger.error(TAG, "Fail to get lan device list, %s", exception.getErrorMessage());
                }
            });
        }
    }
}
