/*
 * Keeps one shared list of the LAN devices behind the current gateway and adds device type and
 * model, taken from manufacturing info, to entries that are not APs. The list comes from
 * LanDeviceManager or from the SDK's queryLanDeviceListEx. On local login the manufacturing info
 * is read from what LanDeviceUtil stored earlier; otherwise it is queried from the SDK. The
 * enriched result is handed to the caller's Callback. mLanDeviceWrap is shared by every path: each
 * query replaces it, failing queries fall back to it, and the AP memo refresh reads its AP list.
 * AP memo names are kept in two maps keyed by MAC.
 */
package com.huawei.netopen.common.dataservice;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LanDeviceService {
    private static final String TAG = LanDeviceService.class.getSimpleName();

    private static final LanDeviceService INSTANCE = new LanDeviceService();

    /**
     * Manufacturing info whose type equals this value is never copied onto a device, so this type
     * is never taken from manufacturing info.
     */
    private static final String DEVICE_TYPE_AP = "AP";

    /**
     * Lifetime of the cached wrap in whole seconds; elapsed milliseconds are divided by
     * MILLISECOND before the comparison.
     */
    private static final int REFRESH_TIMES = 10;

    private static final int MILLISECOND = 1000;

    /**
     * Minimum gap in milliseconds between two unforced AP memo fetches in queryApMemoNameByNet.
     */
    private static final int MAX_TIME_INTERNAL = 5000;

    /**
     * Memo name by MAC, filled by getLanDeviceMemoName and updateApMemoName; getApMemoNames
     * returns this map itself, so holders see later changes.
     */
    private final Map<String, String> mApMemoNames = new HashMap<>();

    /**
     * Memo objects by MAC; a MAC maps to null when the reply held no memo for it, and
     * updateApMemoName allows for that.
     */
    private final Map<String, LanDeviceMemo> mLanDeviceMemos = new HashMap<>();

    /**
     * Latest wrap, replaced by the query paths and handed back as a fallback when a later query
     * fails or returns nothing.
     */
    private LanDeviceWrap mLanDeviceWrap;

    /**
     * Set when queryLanDeviceListEx is sent, not when its reply arrives.
     */
    private long mLastRefreshTime;

    private long mLastGetApMemoTime;

    private LanDeviceService() {

    }

    public static LanDeviceService getInstance() {
        return INSTANCE;
    }

    /**
     * Collects the MACs of non-AP devices, but the preference test is the same for every device,
     * so the list is empty whenever "newManufacture" is true. Example: three devices, one an AP,
     * flag false, gives two MACs.
     */
    private List<String> getMacList(List<LanDevice> list) {
        List<String> macList = new ArrayList<>();
        for (LanDevice lanDevice : list) {
            if (!lanDevice.isAp() && !AppSharedPreferences.getBoolean("newManufacture", false)) {
                macList.add(lanDevice.getMac());
            }
        }
        return macList;
    }

    private void handleQueryLanDeviceList(List<LanDevice> list, Callback<LanDeviceWrap> callback) {
        // The plain list is stored first, so the failure branch of
        // queryLanDeviceManufacturingInfoList can still return something.
        mLanDeviceWrap = new LanDeviceWrap(list);

        if (LoginUtil.isLocalLogin()) {
            refreshManufactureInfoCallback(list, callback);
        } else {
            queryLanDeviceManufacturingInfoList(list, callback);
        }
    }

    /**
     * Builds the MAC list the way getMacList does, but gated by the cloud feature check; it is
     * empty whenever the feature is supported remotely.
     */
    private void queryLanDeviceManufacturingInfoList(final List<LanDevice> list, final Callback<LanDeviceWrap> callback) {
        List<String> macList = new ArrayList<>();
        for (LanDevice lanDevice : list) {
            if (!lanDevice.isAp() && !CloudFeatureUtil.nceIsSupportAndRemote("newManufacture")) {
                macList.add(lanDevice.getMac());
            }
        }
        queryLanDeviceManufacturingInfo(macList, new Callback<List<DeviceTypeInfo>>() {
            @Override
            public void handle(List<DeviceTypeInfo> deviceTypeInfoList) {
                // Saves the raw reply as JSON, which refreshManufactureInfoCallback reads back on
                // local login.
                LanDeviceUtil.setDeviceManufacturingInfo(JSON.toJSONString(deviceTypeInfoList));
                for (LanDevice lanDevice : list) {
                    for (DeviceTypeInfo deviceTypeInfo : deviceTypeInfoList) {
                        // Copies type and model only when the MACs match, the type is non-empty
                        // and not "AP", and the device itself is not an AP; if several entries
                        // match, the last one wins.
                        if (lanDevice.getMac().equals(deviceTypeInfo.getMac()) && !TextUtils.isEmpty(deviceTypeInfo.getDeviceType())
                                && !DEVICE_TYPE_AP.equals(deviceTypeInfo.getDeviceType()) && !lanDevice.isAp()) {
                            lanDevice.setApDeviceType(deviceTypeInfo.getDeviceType());
                            lanDevice.setDeviceModelName(deviceTypeInfo.getModel());
                        }
                    }
                }
                mLanDeviceWrap = new LanDeviceWrap(list);
                if (callback != null) {
                    callback.handle(mLanDeviceWrap);
                }
            }

            @Override
            public void exception(ActionException e) {
                // On failure the caller still gets the plain wrap stored by
                // handleQueryLanDeviceList; the exception is passed on only when no wrap exists.
                Logger.error(TAG, "queryLanDeviceManufacturingInfoList:ErrorCode=%s", e.getErrorCode());
                if (callback != null) {
                    if (mLanDeviceWrap != null) {
                        callback.handle(mLanDeviceWrap);
                    } else {
                        callback.exception(e);
                    }
                }
            }
        });
    }

    /**
     * Unless forced, this does nothing within 5000 ms of the last fetch. Example: last fetch at
     * 10000 ms and a call at 13000 ms gives a 3000 ms gap, so it is skipped. The time is updated
     * only when a fetch is sent, which never happens on local login. mLanDeviceWrap must be
     * non-null; updateApMemoNameByNet checks this.
     */
    private void queryApMemoNameByNet(boolean force) {
        if (force || System.currentTimeMillis() - mLastGetApMemoTime >= MAX_TIME_INTERNAL) {
            List<String> apList = new ArrayList<>();
            for (LanDevice lanDevice : mLanDeviceWrap.getAllApDevice()) {
                apList.add(lanDevice.getMac());
            }
            if (!LoginUtil.isLocalLogin()) {
                getLanDeviceMemoName(apList);
                mLastGetApMemoTime = System.currentTimeMillis();
            }
        }
    }

    private void queryLocalLANDeviceData(Callback<LanDeviceWrap> callback, List<LanDevice> list) {
        final String info = LanDeviceUtil.getMaintenanceDeviceManufacturingInfo();
        // The stored maintenance info is parsed by fastjson into a list; only the type is applied,
        // through setLANDeviceType, and the model is left unchanged.
        List<DeviceTypeInfo> deviceTypeInfos = JSON.parseObject(info, new TypeReference<List<DeviceTypeInfo>>() {});
        if (deviceTypeInfos != null && !deviceTypeInfos.isEmpty()) {
            setLANDeviceType(list, deviceTypeInfos);
        }
        if (mLanDeviceWrap != null) {
            // The previous wrap is cleared before it is replaced.
            mLanDeviceWrap.clear();
        }
        mLanDeviceWrap = new LanDeviceWrap(list);
        if (callback != null) {
            callback.handle(mLanDeviceWrap);
        }
    }


    /**
     * The callback is required here, since handle is called on it directly. The new wrap is not
     * stored; mLanDeviceWrap keeps the one that handleQueryLanDeviceList built from the same list.
     */
    private void refreshManufactureInfoCallback(final List<LanDevice> list, final Callback<LanDeviceWrap> callback) {
        final String info = LanDeviceUtil.getDeviceManufacturingInfo();
        List<DeviceTypeInfo> deviceTypeInfos = JsonUtil.parseArray(info, DeviceTypeInfo.class);

        if (deviceTypeInfos != null && !deviceTypeInfos.isEmpty()) {
            for (LanDevice lanDevice : list) {
                for (DeviceTypeInfo deviceTypeInfo : deviceTypeInfos) {
                    if (lanDevice.getMac().equals(deviceTypeInfo.getMac()) && !TextUtils.isEmpty(deviceTypeInfo.getDeviceType())
                            && !DEVICE_TYPE_AP.equals(deviceTypeInfo.getDeviceType()) && !lanDevice.isAp()) {
                        lanDevice.setApDeviceType(deviceTypeInfo.getDeviceType());
                        lanDevice.setDeviceModelName(deviceTypeInfo.getModel());
                    }
                }
            }
        }
        // If no manufacturing info was stored, the devices are delivered unchanged.
        callback.handle(new LanDeviceWrap(list));
    }

    /**
     * Devices already typed "Camera" or "NVR" keep that type. Others take the type of the last
     * matching entry, under the same rules as elsewhere. The model is not set here.
     */
    private void setLANDeviceType(List<LanDevice> lanDevices, List<DeviceTypeInfo> deviceTypeInfos) {
        for (LanDevice lanDevice : lanDevices) {
            if ((!StringUtils.equals(lanDevice.getApDeviceType(), "Camera")) && (!StringUtils.equals(lanDevice.getApDeviceType(), "NVR"))) {
                for (DeviceTypeInfo deviceTypeInfo : deviceTypeInfos) {
                    if (lanDevice.getMac().equals(deviceTypeInfo.getMac()) && !TextUtils.isEmpty(deviceTypeInfo.getDeviceType())
                            && !DEVICE_TYPE_AP.equals(deviceTypeInfo.getDeviceType()) && !lanDevice.isAp()) {
                        lanDevice.setApDeviceType(deviceTypeInfo.getDeviceType());
                    }
                }
            }
        }
    }

    /**
     * The current wrap is delivered first, and then, if asked, a forced memo fetch is sent. With a
     * null callback neither happens.
     */
    private void updateMemoName(final Callback<LanDeviceWrap> callback, boolean refreshApMemo) {
        if (callback != null) {
            callback.handle(mLanDeviceWrap);
            if (refreshApMemo) {
                // The memo reply arrives later and updates mApMemoNames, not the wrap already
                // delivered.
                updateApMemoNameByNet(true);
            }
        }
    }

    public Map<String, String> getApMemoNames() {
        return mApMemoNames;
    }

    /**
     * Acts only in the maintenance app. For each requested MAC it stores the memo, which may be
     * null, and stores its name when a memo is present. Errors are only logged.
     */
    public void getLanDeviceMemoName(final List<String> macs) {
        if (!AppIdUtil.isMaintenance()) {
            return;
        }

        ModuleFactory.getSDKService().getLanDeviceMemoName(CoreApplication.getInstance().getCurrentDeviceId(), macs,
                new Callback<Map<String, LanDeviceMemo>>() {
                    @Override
                    public void handle(Map<String, LanDeviceMemo> lanDeviceMemoList) {
                        if (lanDeviceMemoList != null) {
                            for (String mac : macs) {
                                LanDeviceMemo lanDeviceMemo = lanDeviceMemoList.get(mac);
                                mLanDeviceMemos.put(mac, lanDeviceMemo);
                                if (lanDeviceMemo != null) {
                                    mApMemoNames.put(mac, lanDeviceMemo.getName());
                                }
                            }
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getLanDeviceMemoName");
                    }
                });
    }

    /**
     * Only the map's keys are used, as MACs; its values are ignored. When the feature is supported
     * remotely an empty MAC list is sent.
     */
    public void queryLanDeviceManufacturingInfoList(Map<String, JSONObject> map,
            Callback<List<DeviceTypeInfo>> callback) {
        final String ontMac = OntService.getInstance().getOntMac();
        ModuleFactory.getSDKService().queryLanDeviceManufacturingInfoList(ontMac,
                CloudFeatureUtil.nceIsSupportAndRemote("newManufacture") ? new ArrayList<String>()
                        : new ArrayList<>(map.keySet()), callback);
    }

    public void queryLANDeviceManufacturingInfoList(final List<LanDevice> list, final Callback<LanDeviceWrap> callback,
            final boolean refreshApMemo) {
        final String ontMac = OntService.getInstance().getOntMac();
        ModuleFactory.getSDKService().queryLanDeviceManufacturingInfoList(ontMac, getMacList(list),
                new Callback<List<DeviceTypeInfo>>() {
                    @Override
                    public void handle(List<DeviceTypeInfo> deviceTypeInfoList) {
                        // A null or empty reply leaves the devices plain and hands back the
                        // previous mLanDeviceWrap, which may be null.
                        if (deviceTypeInfoList != null && !deviceTypeInfoList.isEmpty()) {
                            setLANDeviceType(list, deviceTypeInfoList);
                            LanDeviceWrap lanDeviceWrap = new LanDeviceWrap(list);
                            // The old wrap is cleared before the new one replaces it, and
                            // updateMemoName then delivers the new one.
                            if (mLanDeviceWrap != null) {
                                mLanDeviceWrap.clear();
                            }
                            mLanDeviceWrap = lanDeviceWrap;
                            updateMemoName(callback, refreshApMemo);
                        } else {
                            if (callback != null) {
                                callback.handle(mLanDeviceWrap);
                            }
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "queryLanDeviceManufacturingInfoList:ErrorCode=%s", e);
                        // If a wrap exists, the caller gets it instead of the error.
                        if (callback != null && mLanDeviceWrap != null) {
                            callback.handle(mLanDeviceWrap);
                        } else {
                            if (callback != null) {
                                callback.exception(e);
                            }
                        }
                    }
                });
    }

    public void queryMaintenanceLanDeviceWrap(Callback<LanDeviceWrap> callback) {
        // Memo refresh defaults to whether the app is the maintenance app.
        queryMaintenanceLanDeviceWrap(callback, AppIdUtil.isMaintenance());
    }

    public void queryMaintenanceLanDeviceWrap(final Callback<LanDeviceWrap> callback, final boolean refreshApMemo) {
        final String ontMac = OntService.getInstance().getOntMac();
        // isCache and isFinish are not read, so every delivery to handle is processed the same
        // way.
        LanDeviceManager.getInstance().request(ontMac, new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap, boolean isCache, boolean isFinish) {
                final List<LanDevice> lanDeviceList = new ArrayList<>(lanDeviceWrap.getLanDeviceMap().values());
                if (!lanDeviceList.isEmpty()) {
                    // The list is a copy of the map's values and is sorted before enrichment, so
                    // callers get the sorted order.
                    LanDeviceUtil.sortLanDevice(lanDeviceList);
                    if (LoginUtil.isLocalLogin()) {
                        queryLocalLANDeviceData(callback, lanDeviceList);
                    } else {
                        // The plain sorted wrap is stored before the network query, so its failure
                        // path has a wrap to return.
                        mLanDeviceWrap = new LanDeviceWrap(lanDeviceList);
                        queryLANDeviceManufacturingInfoList(lanDeviceList, callback, refreshApMemo);
                    }
                } else {
                    // An empty device list yields a fresh empty wrap and leaves mLanDeviceWrap as
                    // it was.
                    if (callback != null) {
                        callback.handle(new LanDeviceWrap(lanDeviceList));
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryMaintenanceLanDeviceWrap Fail to get online device list. %s", e);
                if (callback != null) {
                    callback.exception(e);
                }
            }
        }, true);
    }

    /**
     * Forwards the given MACs unchanged, paired with the ONT MAC, to the SDK.
     */
    public void queryLanDeviceManufacturingInfo(final List<String> deviceMacList, Callback<List<DeviceTypeInfo>> callback) {
        final String ontMac = OntService.getInstance().getOntMac();
        ModuleFactory.getSDKService().queryLanDeviceManufacturingInfoList(ontMac, deviceMacList, callback);
    }

    public void queryLanDeviceWrap(Callback<LanDeviceWrap> callback) {
        queryLanDeviceWrap(true, callback);
    }

    /**
     * mLastRefreshTime starts at 0, so the first call fetches. cache=false always fetches.
     * Example: last refresh at 0 ms and a call at 10999 ms gives 10999/1000 = 10, which is not
     * above 10, so the cached wrap is returned; at 11000 ms it gives 11, so it fetches. The cached
     * branch can return null if nothing has loaded yet.
     */
    public void queryLanDeviceWrap(boolean cache, final Callback<LanDeviceWrap> callback) {
        // the cached wrap is reused for up to REFRESH_TIMES seconds after the last refresh
        if (!cache || (System.currentTimeMillis() - mLastRefreshTime) / MILLISECOND > REFRESH_TIMES) {
            String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
            ModuleFactory.getSDKService().queryLanDeviceListEx(cloudMac, new Callback<List<LanDevice>>() {
                @Override
                public void handle(List<LanDevice> lanDeviceList) {
                    // An empty or null reply keeps the previous wrap, which is then delivered.
                    if (lanDeviceList != null && !lanDeviceList.isEmpty()) {
                        mLanDeviceWrap = new LanDeviceWrap(lanDeviceList);
                    }
                    if (callback != null) {
                        callback.handle(mLanDeviceWrap);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    if (callback != null) {
                        callback.exception(e);
                    }
                }
            });
            // Stamped right after sending, so calls inside the window get the old wrap even while
            // this request is still pending.
            mLastRefreshTime = System.currentTimeMillis();
        } else {
            if (callback != null) {
                callback.handle(mLanDeviceWrap);
            }
        }
    }

    /**
     * Keyed by the stored "last_cloud_mac", not the ONT MAC. A null wrap or a null AP list gives
     * the caller an empty wrap.
     */
    public void queryLanDeviceWrapNoCache(final Callback<LanDeviceWrap> callback) {
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        LanDeviceManager.getInstance().request(cloudMac, new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap, boolean isCache, boolean isFinish) {
                if (lanDeviceWrap != null && lanDeviceWrap.getAllApDevice() != null) {
                    List<LanDevice> lanDeviceList = new ArrayList<LanDevice>(lanDeviceWrap.getLanDeviceMap().values());
                    handleQueryLanDeviceList(lanDeviceList, callback);
                } else if (callback != null) {
                    callback.handle(new LanDeviceWrap(Collections.<LanDevice>emptyList()));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryLanDeviceListEx, %s", e.toString());
                if (callback != null) {
                    callback.exception(e);
                }
            }
        }, true);
    }

    /**
     * Called after a successful memo reply has been applied.
     */
    public interface MemoUpdateListener {
        void onUpdated();
    }

    /**
     * Names are written through updateApMemoName so both memo maps stay in step. The listener is
     * called only when the reply map is non-null; on error it is never called.
     */
    public void updateApMemoByMacList(final List<String> macs, final MemoUpdateListener listener) {
        ModuleFactory.getSDKService().getLanDeviceMemoName(CoreApplication.getInstance().getCurrentDeviceId(), macs,
                new Callback<Map<String, LanDeviceMemo>>() {
                    @Override
                    public void handle(Map<String, LanDeviceMemo> lanDeviceMemoList) {
                        if (lanDeviceMemoList != null) {
                            for (String mac : macs) {
                                LanDeviceMemo lanDeviceMemo = lanDeviceMemoList.get(mac);
                                if (lanDeviceMemo != null) {
                                    LanDeviceService.getInstance().updateApMemoName(mac, lanDeviceMemo.getName());
                                }
                            }
                            if (listener != null) {
                                listener.onUpdated();
                            }
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "updateApMemoByMacList failed : %s", e.toString());
                    }
                });
    }

    /**
     * Sets the name map entry and renames an existing memo object; it never creates a memo entry.
     */
    public void updateApMemoName(String mac, String memo) {
        mApMemoNames.put(mac, memo);
        LanDeviceMemo lanDeviceMemo = mLanDeviceMemos.get(mac);
        if (lanDeviceMemo != null) {
            lanDeviceMemo.setName(memo);
        }
    }

    /**
     * Does nothing until a wrap whose AP list is non-null exists; refresh=true bypasses the 5000
     * ms throttle.
     */
    public void updateApMemoNameByNet(boolean refresh) {
        if (mLanDeviceWrap != null && mLanDeviceWrap.getAllApDevice() != null) {
            queryApMemoNameByNet(refresh);
        }
    }
}
