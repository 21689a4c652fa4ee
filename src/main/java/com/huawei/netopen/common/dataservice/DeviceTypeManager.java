/*
 * Caches manufacturer info (device type, brand, model) for LAN devices, keyed by MAC, and turns
 * that info into drawable icons. requestTypeInfo narrows a device list to MACs and passes them to
 * batchRequest. batchRequest answers from the shared mData cache when every requested MAC is
 * already there; otherwise it asks the SDK through invokeSdk and stores each returned entry before
 * passing it on. getFromCache and setDeviceCache read and merge single entries in the same map.
 * getIconResId picks an icon by checking device-kind rules first and then the brand tables held by
 * the nested BrandIconResolver. Every caller shares one instance through getInstance, so cached
 * entries persist until clearmData empties them.
 */
package com.huawei.netopen.common.dataservice;

import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.tools.CameraUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import unnamed.LanDeviceFilter;

/**
 * description: 终端类型信息管理器
 */
public final class DeviceTypeManager {

    /**
     * Log tag shared by both error logs in this class.
     */
    private static final String TAG = DeviceTypeManager.class.getSimpleName();


    /**
     * Keyed by the MAC each DeviceTypeInfo reports; filled by successful SDK replies and
     * setDeviceCache, and read by getFromCache and the cache check in batchRequest.
     */
    private final Map<String, DeviceTypeInfo> mData = new HashMap<>();

    /**
     * Brand-to-icon tables, built once when the single instance is created.
     */
    private final BrandIconResolver mBrandIcon = new BrandIconResolver();

    /**
     * Shared do-nothing callback that batchRequest substitutes for a null callback, so later steps
     * can call it without null checks.
     */
    private static final NoOpCallback DEF_CALLBACK = new NoOpCallback();

    private DeviceTypeManager() {
    }

    /**
     * The instance is created when InstanceHolder is first loaded, on the first call here, and
     * class initialisation guarantees that happens once.
     */
    public static DeviceTypeManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final DeviceTypeManager instance = new DeviceTypeManager();
    }

    /**
     * After this, the next batchRequest for any MAC goes to the SDK.
     */
    public void clearmData() {
        mData.clear();
    }


    /**
     * 请求设备类型信息
     *
     * @param ontMac
     * @param macList
     */
    public void requestTypeInfo(String ontMac, List<LanDevice> macList,
                                BatchCallback callback) {
        // With no gateway MAC or no devices, the callback gets an empty list at once and no
        // request is made; a null callback is skipped.
        if (TextUtils.isEmpty(ontMac) || macList == null || macList.isEmpty()) {
            if (callback != null) {
                callback.handle(new ArrayList<>());
            }
            return;
        }

        List<LanDevice> realDevice = macList;

        // 支持新特性时只请求ap自身的信息
        if (CloudFeatureUtil.nceIsSupportAndRemote("newManufacture")) {
            // Builds a new filtered list and leaves the caller's list unchanged; for example, five
            // devices of which two are APs leave two.
            realDevice = realDevice.stream()
                    .filter(LanDevice::isAp)
                    .collect(Collectors.toList());
        }

        final List<LanDevice> fLanDeviceList = realDevice;

        // 排除华为nvr和摄像头设备
        List<String> macAddrList = fLanDeviceList.stream()
                .filter(item -> !LanDeviceUtil.isHwNvr(item) && !LanDeviceUtil.isHwCamera(item))
                .map(LanDevice::getMac)
                .collect(Collectors.toList());
        // forceRefresh skips the cache check, so the SDK is asked even when every MAC is cached.
        // If filtering leaves no MACs (all devices Huawei NVRs or cameras) and the feature flag is
        // off, batchRequest reports an exception instead of an empty result.
        batchRequest(ontMac, macAddrList, callback, true);
    }

    /**
     * 批量请求终端信息
     *
     * @param ontMac        ont设备Mac
     * @param macList       终端列表
     * @param callback      回调
     */
    public void batchRequest(String ontMac, List<String> macList, BatchCallback callback) {
        // Non-forced variant: a request whose MACs are all cached is answered from the cache.
        batchRequest(ontMac, macList, callback, false);
    }

    /**
     * On success, handle receives exactly the list the SDK returned, or the whole cache on a cache
     * hit. On failure, exception receives the cache snapshot and the requested MACs that snapshot
     * lacked.
     */
    public void batchRequest(String ontMac, List<String> macList, BatchCallback callback,
                             boolean forceRefresh) {

        BatchCallback finalCallback = callback != null ? callback : DEF_CALLBACK;

        // The argument check applies only while the feature flag is off; with it on, the request
        // goes ahead even with an empty gateway MAC or MAC list.
        if (!CloudFeatureUtil.nceIsSupportAndRemote("newManufacture") &&
                (TextUtils.isEmpty(ontMac) || macList == null || macList.isEmpty())) {
            Logger.error(TAG, "Unexpected ontMac or macList.");
            finalCallback.exception(new ActionException("ontMac or macList is null"), null, null);
            return;
        }

        // Keys and values are copied now, so the failure branch reports the cache as it stood
        // before this request, not entries added meanwhile.
        List<String> cacheKeys = new ArrayList<>(mData.keySet());
        final List<DeviceTypeInfo> cacheData = new ArrayList<>(mData.values());
        // A hit needs every requested MAC among the keys, and the reply is then the whole cache,
        // not just the requested entries. For example, cache {A, B, C} with request [A, B] passes
        // three entries, while request [A, D] goes to the SDK. The size test counts duplicates, so
        // [A, A] against a cache holding only A also goes to the SDK.
        if (!forceRefresh && !cacheKeys.isEmpty()
                && cacheKeys.size() >= macList.size() && cacheKeys.containsAll(macList)) {
            finalCallback.handle(cacheData);
            return;
        }

        // Each returned entry is stored under its own MAC, replacing any earlier one, before the
        // caller sees the list.
        invokeSdk(ontMac, macList, new Callback<List<DeviceTypeInfo>>() {
            @Override
            public void handle(List<DeviceTypeInfo> data) {
                // 放入缓存
                for (DeviceTypeInfo info : data) {
                    mData.put(info.getMac(), info);
                }
                finalCallback.handle(data); //全量返回
            }

            /**
             * 异常返回缓存数据和缓存中不包含的请求数据
             * @param e
             */
            @Override
            public void exception(ActionException e) {
                // Example: with snapshot {A, B}, a failed request for [A, C] passes the info for A
                // and B plus the list [C].
                finalCallback.exception(e,
                        cacheData,
                        macList.stream()
                                .filter(data -> !cacheKeys.contains(data))
                                .collect(Collectors.toList())
                );
            }
        });
    }

    /**
     * Cache-only lookup that never triggers a request.
     */
    public DeviceTypeInfo getFromCache(String mac) {
        return getFromCache(mac, false);
    }

    /**
     * 根据MAC地址查询设备类型信息
     *
     * @param mac MAC地址
     * @return 设备类型信息
     */
    public DeviceTypeInfo getFromCache(String mac, boolean autoFetch) {
        // A hit returns the stored object itself, so changes the caller makes to it change the
        // cache entry.
        DeviceTypeInfo deviceTypeInfo = mData.get(mac);
        if (deviceTypeInfo != null) {
            return deviceTypeInfo;
        }

        // 本地无缓存时从服务器获取
        if (autoFetch) {
            //主动刷新
            batchRequest(AppSharedPreferences.getString("last_cloud_mac"),
                    Collections.singletonList(mac), null);
        }

        // This call returns null even when a fetch was started. The fetch uses the gateway MAC
        // saved under "last_cloud_mac" and a null callback, which becomes the no-op one, so a
        // successful reply only fills the cache for later lookups.
        return null;
    }

    /**
     * 根据终端类型信息获取图标资源ID
     *
     * @param typeInfo 设备类型信息
     * @return 图标资源ID
     */
    public int getIconResId(DeviceTypeInfo typeInfo) {
        // A null typeInfo yields the unknown-station icon.
        return mBrandIcon.getIconResId(typeInfo, R.drawable.ic_unknown_sta);
    }

    /**
     * 根据终端信息获取图标资源ID
     *
     * @param lanDevice 设备对象
     * @return 图标资源ID
     */
    public int getIconResId(LanDevice lanDevice) {
        // Checks run in a fixed order and the first match wins: third-party router, 3D device,
        // camera, NVR, then cached brand and type. A device matching both the router and camera
        // rules therefore gets the router icon.
        if (lanDevice == null) {
            return R.drawable.ic_unknown_sta;
        }

        if (LanDeviceFilter.isThirdPartyRouter(lanDevice)) {
            // 兼容第三方路由器
            return R.drawable.ic_third_router;
        }

        if (LanDeviceUtil.is3DDevice(lanDevice)) {
            return R.drawable.ic_starlight;
        }

        // Camera icons come from CameraUtil, based on the device itself, not on cached type info.
        if ("Camera".equals(lanDevice.getApDeviceType())) {
            return CameraUtil.getCameraIconResId(lanDevice);
        }

        if ("NVR".equals(lanDevice.getApDeviceType())) {
            return R.drawable.ic_nvr;
        }

        // Cache-only lookup, so a device whose info has not been fetched shows the unknown icon
        // until a request fills the cache.
        DeviceTypeInfo info = getFromCache(lanDevice.getMac());
        return info != null ? getIconResId(info) : R.drawable.ic_unknown_sta;
    }

    /**
     * 缓存终端类型数据
     *
     * @param deviceTypeInfo
     */
    public void setDeviceCache(DeviceTypeInfo deviceTypeInfo) {
        // An existing entry is updated in place, copying only non-null device type, brand and
        // model, so a partial update never erases known fields. For example, a cached brand with
        // an update whose brand is null and model is "X" keeps the brand and sets model "X".
        // Without an existing entry, the given object is stored as is.
        DeviceTypeInfo oldInfo = mData.get(deviceTypeInfo.getMac());
        if (oldInfo != null) {
            if (deviceTypeInfo.getDeviceType() != null) {
                oldInfo.setDeviceType(deviceTypeInfo.getDeviceType());
            }

            if (deviceTypeInfo.getBrand() != null) {
                oldInfo.setBrand(deviceTypeInfo.getBrand());
            }

            if (deviceTypeInfo.getModel() != null) {
                oldInfo.setModel(deviceTypeInfo.getModel());
            }

            mData.put(deviceTypeInfo.getMac(), oldInfo);
        } else {
            mData.put(deviceTypeInfo.getMac(), deviceTypeInfo);
        }
    }

    /**
     * 获取预设的默认设备图标
     *
     * @return List<Integer> 预设的默认图标
     */
    public List<Integer> getDefaultImgResId() {
        // Returns a new read-only list on each call, ordered PC, pad, phone, TV; calling add or
        // set on it throws UnsupportedOperationException.
        final List<Integer> imageList = new ArrayList<>();

        imageList.add(R.drawable.ic_default_pc);
        imageList.add(R.drawable.ic_default_pad);
        imageList.add(R.drawable.ic_default_phone);
        imageList.add(R.drawable.ic_default_tv);

        return Collections.unmodifiableList(imageList);
    }

    private void invokeSdk(String ontMac, List<String> macList,
                           Callback<List<DeviceTypeInfo>> callback) {

        // Under local login the SDK is not called: the callback gets an exception at once, so
        // batchRequest reports the cache snapshot and the missing MACs.
        String type = AppSharedPreferences.getString("LOGIN_TYPE");
        if ("LOCAL_LOGIN".equals(type)) {
            if (callback != null) {
                callback.exception(new ActionException("LocalLogin not support device type info."));
            }
            return;
        }

        // Adapts the SDK reply for the caller: a null list becomes an empty one so the storing
        // loop in batchRequest can iterate it, and a failure is forwarded before it is logged.
        ModuleFactory.getSDKService()
                .queryLanDeviceManufacturingInfoList(ontMac, macList,
                        new Callback<List<DeviceTypeInfo>>() {
                            @Override
                            public void handle(List<DeviceTypeInfo> data) {
                                if (callback != null) {
                                    callback.handle(data != null ? data : Collections.emptyList());
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                if (callback != null) {
                                    callback.exception(e);
                                }
                                Logger.error(TAG, "Fail to get deviceTypeInfo.%s",
                                        e.getErrorMessage());
                            }
                        });
    }

    /**
     * Ignores both outcomes; serves as DEF_CALLBACK for requests whose result nobody waits on,
     * such as getFromCache with autoFetch.
     */
    public static class NoOpCallback implements DeviceTypeManager.BatchCallback {
        public NoOpCallback() {
        }

        @Override
        public void handle(List<DeviceTypeInfo> deviceTypeInfos) {
        }

        @Override
        public void exception(ActionException actionException, List<DeviceTypeInfo> result, List<String> mac) {
        }
    }

    /**
     * handle receives type info on success or on a cache hit. exception receives the error, the
     * cached entries and the requested MACs not in the cache; the last two are null when
     * batchRequest rejected its arguments.
     */
    public interface BatchCallback {
        void handle(List<DeviceTypeInfo> deviceTypeInfos);

        void exception(ActionException actionException, List<DeviceTypeInfo> result,
                       List<String> mac);
    }

    /**
     * 品牌图标解析
     */
    private static class BrandIconResolver {
        /**
         * Used for empty or unlisted brands, and for any type where a brand's resolver returns 0.
         */
        private DeviceTypeResolver defaultEntry;

        /**
         * Keys are lower-case brand names, compared with the brand from DeviceTypeInfo after
         * lower-casing; "mi" and "xiaomi" both use the mi resolver.
         */
        private Map<String, DeviceTypeResolver> brandEntries = new HashMap<>();

        BrandIconResolver() {
            // Runs first so defaultEntry is set before any lookup can fall back to it.
            initDefaults();

            DeviceTypeResolver hw = new DeviceTypeResolver(R.drawable.ic_hw_pc,
                    R.drawable.ic_hw_pad,
                    R.drawable.ic_hw_phone,
                    R.drawable.ic_ott_tv_box,
                    R.drawable.ic_hw_tv);
            hw.setRouterIconRes(R.drawable.sta_ap);
            DeviceTypeResolver mi = new DeviceTypeResolver(R.drawable.ic_mi_pc,
                    R.drawable.ic_mi_pad,
                    R.drawable.ic_mi_phone,
                    R.drawable.ic_mi_tv);
            brandEntries.put("huawei", hw.buildTypeMap());
            brandEntries.put("mi", mi.buildTypeMap());
            brandEntries.put("xiaomi", mi);
            brandEntries.put("vivo", new DeviceTypeResolver(R.drawable.ic_vivo_pc,
                    R.drawable.ic_vivo_pad,
                    R.drawable.ic_vivo_phone,
                    R.drawable.ic_vivo_tv).buildTypeMap());
            brandEntries.put("apple", new DeviceTypeResolver(R.drawable.ic_apple_pc,
                    R.drawable.ic_apple_pad,
                    R.drawable.ic_apple_phone,
                    R.drawable.ic_apple_tv).buildTypeMap());
            brandEntries.put("oppo", new DeviceTypeResolver(R.drawable.ic_oppo_pc,
                    R.drawable.ic_oppo_pad,
                    R.drawable.ic_oppo_phone,
                    R.drawable.ic_oppo_tv).buildTypeMap());
            brandEntries.put("samsung", new DeviceTypeResolver(R.drawable.ic_samsung_pc,
                    R.drawable.ic_samsung_pad,
                    R.drawable.ic_samsung_phone,
                    R.drawable.ic_samsung_tv).buildTypeMap());
            brandEntries.put("lenovo", new DeviceTypeResolver(R.drawable.ic_lenovo_pc,
                    R.drawable.ic_lenovo_pad,
                    R.drawable.ic_lenovo_phone,
                    R.drawable.ic_lenovo_tv).buildTypeMap());
            brandEntries.put("hp", new DeviceTypeResolver(R.drawable.ic_hp_pc,
                    R.drawable.ic_hp_pad,
                    R.drawable.ic_hp_phone,
                    R.drawable.ic_hp_tv).buildTypeMap());
            brandEntries.put("dell", new DeviceTypeResolver(R.drawable.ic_dell_pc,
                    R.drawable.ic_dell_pad,
                    R.drawable.ic_dell_phone,
                    R.drawable.ic_dell_tv).buildTypeMap());
            brandEntries.put("acer", new DeviceTypeResolver(R.drawable.ic_acer_pc,
                    R.drawable.ic_acer_pad,
                    R.drawable.ic_acer_phone,
                    R.drawable.ic_acer_tv).buildTypeMap());
            brandEntries.put("lge", new DeviceTypeResolver(R.drawable.ic_lge_pc,
                    R.drawable.ic_lge_pad,
                    R.drawable.ic_lge_phone,
                    R.drawable.ic_lge_tv).buildTypeMap());

            brandEntries.put("tcl", new DeviceTypeResolver(R.drawable.ic_tcl_pc,
                    R.drawable.ic_tcl_pad,
                    R.drawable.ic_tcl_phone,
                    R.drawable.ic_tcl_tv).buildTypeMap());
            brandEntries.put("hisense", new DeviceTypeResolver(R.drawable.ic_hisense_pc,
                    R.drawable.ic_hisense_pad,
                    R.drawable.ic_hisense_phone,
                    R.drawable.ic_hisense_tv).buildTypeMap());
            brandEntries.put("sony", new DeviceTypeResolver(R.drawable.ic_sony_pc,
                    R.drawable.ic_sony_pad,
                    R.drawable.ic_sony_phone,
                    R.drawable.ic_sony_tv).buildTypeMap());
            brandEntries.put("haier", new DeviceTypeResolver(R.drawable.ic_haier_pc,
                    R.drawable.ic_haier_pad,
                    R.drawable.ic_haier_phone,
                    R.drawable.ic_haier_tv).buildTypeMap());
            brandEntries.put("honor", new DeviceTypeResolver(R.drawable.ic_honor_pc,
                    R.drawable.ic_honor_pad,
                    R.drawable.ic_honor_phone,
                    R.drawable.ic_honor_tv).buildTypeMap());
            brandEntries.put("asus", new DeviceTypeResolver(R.drawable.ic_asus_pc, 0).buildTypeMap());
            brandEntries.put("thinkpad", new DeviceTypeResolver(R.drawable.ic_thinkpad_pc, 0).buildTypeMap());
            brandEntries.put("skyworth", new DeviceTypeResolver(0, R.drawable.ic_skyworth_tv).buildTypeMap());

            brandEntries.put("tecno",
                    new DeviceTypeResolver(0, 0, R.drawable.ic_tecno_phone, 0)
                            .buildTypeMap());
            brandEntries.put("moto",
                    new DeviceTypeResolver(0, 0, R.drawable.ic_moto_phone, 0)
                            .buildTypeMap());
            brandEntries.put("realme",
                    new DeviceTypeResolver(0, 0, R.drawable.ic_realme_phone, 0)
                            .buildTypeMap());
        }

        private DeviceTypeResolver findByBrand(String brand) {
            if (TextUtils.isEmpty(brand)) {
                return defaultEntry;
            }

            String targetKey = brand.toLowerCase(Locale.ENGLISH);
            for (Map.Entry<String, DeviceTypeResolver> entry : brandEntries.entrySet()) {
                if (targetKey.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }

            return defaultEntry;
        }

        private void initDefaults() {
            // Besides its five constructor icons, the default entry gets router, camera, game,
            // smart-device, watch, speaker and set-top-box icons plus the unknown-station icon,
            // all set before buildTypeMap runs.
            defaultEntry = new DeviceTypeResolver(R.drawable.ic_default_pc,
                    R.drawable.ic_default_pad,
                    R.drawable.ic_default_phone,
                    R.drawable.ic_ott_tv_box,
                    R.drawable.ic_default_tv);
            defaultEntry.setRouterIconRes(R.drawable.ic_third_router);
            defaultEntry.setCameraIconRes(R.drawable.ic_camera_default);
            defaultEntry.setGamesIconRes(R.drawable.ic_game_device);
            defaultEntry.setSmartDeviceIconRes(R.drawable.ic_general_smart_device);
            defaultEntry.setWatchIconRes(R.drawable.ic_watch);
            defaultEntry.setSmartSpeakerIconRes(R.drawable.ic_smart_speaker);
            defaultEntry.setStbIconRes(R.drawable.ic_stb);
            defaultEntry.setDefaultIconRes(R.drawable.ic_unknown_sta);
            defaultEntry.buildTypeMap();
        }

        int getIconResId(DeviceTypeInfo typeInfo, int defRes) {
            // A null typeInfo yields defRes; DeviceTypeManager passes the unknown-station icon.
            if (typeInfo == null) {
                return defRes;
            }

            int res = findByBrand(typeInfo.getBrand()).getIconRes(typeInfo.getDeviceType());
            // A 0 from the brand resolver counts as no brand icon, so the default entry's icon for
            // the same device type is used. For an unlisted brand, findByBrand already returned
            // defaultEntry, so this second lookup gives the same result.
            if (res == 0) {
                res = defaultEntry.getIconRes(typeInfo.getDeviceType());
            }

            return res;
        }
    }

}
