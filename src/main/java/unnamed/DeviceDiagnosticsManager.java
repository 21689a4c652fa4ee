/*
 * Turns asynchronous gateway SDK queries into JSON result objects that carry "errorCode" and
 * "errDesc" keys, and hands them to a TaskResultCallback together with a code string. The queries
 * cover LAN devices, device types, system info, the AP list, WLAN neighbours and the segment speed
 * test (configuration, start, result, stop). Most methods pass an SDK callback whose handle or
 * exception method builds the JSON. queryDeviceTypes instead answers at once from a cache and then
 * starts a background refresh. The speed test calls are linked by the "taskId" value: the start
 * callback returns it, and the query and stop methods read it back from their input object. Where
 * the gateway MAC is taken from storage, it is read from the stored "last_cloud_mac" on every call
 * rather than kept in a field.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioTypeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WLANNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.ConfigManagementInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.DurationConfigInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.InternetSpeedTestConfigInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.InternetTestUrlInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestConfigProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestConfigState;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no state apart from the singleton reference. Each public method builds new JSON objects
 * per call, so separate calls never write into the same result.
 */
public final class DeviceDiagnosticsManager {
    /**
     * Log tag used by every Logger call in this class, including the nested callbacks, and also
     * passed to the cache callback adapters.
     */
    private static final String TAG = "lx9";

    /**
     * Key that every result object carries. It is either one of the codes below or an SDK error
     * code copied from an ActionException.
     */
    private static final String ERROR_CODE_KEY = "errorCode";

    private static final String ERR_DESC_KEY = "errDesc";

    /**
     * Paired with CODE_SUCCESS under ERR_DESC_KEY, while failures built here use "fail" or the
     * SDK's error message.
     */
    private static final String SUCCESS_DESC = "success";

    /**
     * Used both as the JSON errorCode and as the second argument to onResult. Callers can get this
     * code even when the JSON itself reports a failure, as in querySegmentSpeedTestConfig with a
     * null result.
     */
    private static final String CODE_SUCCESS = "0";

    /**
     * Written into the JSON for locally detected failures. queryAllLanDevices and querySystemInfo
     * also write it on SDK exceptions, but they pass the SDK's own code as the onResult argument.
     */
    private static final String CODE_FAILURE = "-1";

    private static final String MAC_KEY = "mac";

    /**
     * Written by StartSpeedTestCallback and read back by querySegmentSpeedTestResult and
     * stopSegmentSpeedTest, so all three must keep the same key.
     */
    private static final String TASK_ID_KEY = "taskId";

    /**
     * Used only as the AP MAC in queryApWlanNeighbors.
     */
    private static final String UNCONNECTED_BSSID = "000000000000";

    /**
     * Assigned only inside the synchronized getInstance and never cleared.
     */
    private static DeviceDiagnosticsManager instance;

    private DeviceDiagnosticsManager() {
    }

    /**
     * Lazily created singleton. Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized DeviceDiagnosticsManager getInstance() {
        if (instance == null) {
            instance = new DeviceDiagnosticsManager();
        }
        return instance;
    }

    /**
     * Keeps only the entries where isAp() is true and maps each to apType, deviceName, deviceType,
     * isOnline and mac. For example, five devices of which two are APs give a two-element apList.
     * The caller has already ruled out a null or empty list. With a null callback the array is
     * built and then dropped, and nothing is reported.
     */
    private void buildApList(final List<LanDevice> lstDevices, final JSONObject jsonObject, final TaskResultCallback<JSONObject> callback2) {
        JSONArray apList = new JSONArray();
        for (LanDevice device : lstDevices) {
            if (device.isAp()) {
                JSONObject apInfo = new JSONObject();
                apInfo.put("apType", AccessModeResolver.getAccessMode(device));
                // TextUtils.isEmpty treats null and "" the same, so missing names, types and MACs
                // come out as "" rather than being left out or set to null.
                apInfo.put("deviceName", TextUtils.isEmpty(device.getName()) ? "" : device.getName());
                apInfo.put("deviceType", TextUtils.isEmpty(device.getApDeviceType()) ? "" : device.getApDeviceType());
                // The online state is sent as the strings "online"/"offline" here.
                // queryAllLanDevices sends a boolean under "online" instead.
                apInfo.put("isOnline", device.isOnline() ? "online" : "offline");
                apInfo.put(MAC_KEY, TextUtils.isEmpty(device.getMac()) ? "" : device.getMac());
                apList.add(apInfo);
            }
        }
        // The array is attached and success reported only when there is a callback to receive it.
        // The json passed in already holds the success errorCode and errDesc.
        if (callback2 != null) {
            jsonObject.put("apList", apList);
            callback2.onResult(jsonObject, CODE_SUCCESS);
        }
    }

    /**
     * Produces errorCode, errDesc, a top-level durationConfig and an internetSpeedTestConfig
     * holding state, protocol and, when present, urlInfoList. A null input gives only errorCode
     * "-1" and errDesc "fail", and the caller still reports it with CODE_SUCCESS.
     */
    private JSONObject buildSpeedTestConfig(final ConfigManagementInfo configManagementInfo) {
        JSONObject result = new JSONObject();
        if (configManagementInfo == null) {
            Logger.error(TAG, "getSegmentSpeedTestConfigManagement: configManagementInfo is null!");
            result.put(ERROR_CODE_KEY, CODE_FAILURE);
            result.put(ERR_DESC_KEY, "fail");
            return result;
        }
        // All nested values are read before the success codes are written, so the result's keys
        // are only filled after every getter has returned.
        final DurationConfigInfo durationConfigInfo = configManagementInfo.getDurationConfiginfo();
        final InternetSpeedTestConfigInfo internetSpeedTestConfigInfo = configManagementInfo.getInternetSpeedTestConfigInfo();

        final SegmentTestConfigState state = internetSpeedTestConfigInfo.getSegmentTestConfigState();
        final SegmentTestConfigProtocol protocol = internetSpeedTestConfigInfo.getSegmentTestConfigProtocol();

        final List<InternetTestUrlInfo> internetTestUrlInfos = internetSpeedTestConfigInfo.getInternetTestUrlInfos();
        result.put(ERROR_CODE_KEY, CODE_SUCCESS);
        result.put(ERR_DESC_KEY, SUCCESS_DESC);

        // 测试配置信息
        JSONObject internetSpeedTestConfig = new JSONObject();
        // Enum-like values are stored through getValue(), not as the objects themselves.
        internetSpeedTestConfig.put("state", state.getValue());
        internetSpeedTestConfig.put("protocol", protocol.getValue());

        // 时间配置信息
        JSONObject durationConfig = new JSONObject();
        durationConfig.put("durationToInternet", durationConfigInfo.getDurationToInternet());
        durationConfig.put("durationToHomegateway", durationConfigInfo.getDurationToHomegateway());
        durationConfig.put("durationToAp", durationConfigInfo.getDurationToAp());
        // durationConfig sits beside internetSpeedTestConfig at the top level, not inside it.
        result.put("durationConfig", durationConfig);

        // URL信息列表
        JSONArray urlInfoList = new JSONArray();
        // With a null or empty URL list the "urlInfoList" key is left out entirely, not sent as an
        // empty array. Two entries give two objects, each with downloadUrl, downloadPort,
        // uploadUrl and uploadPort.
        if (internetTestUrlInfos != null && !internetTestUrlInfos.isEmpty()) {
            for (InternetTestUrlInfo entry : internetTestUrlInfos) {
                JSONObject urlInfo = new JSONObject();
                urlInfo.put("downloadUrl", entry.getDownloadUrl());
                urlInfo.put("downloadPort", entry.getDownloadPort());
                urlInfo.put("uploadUrl", entry.getUploadUrl());
                urlInfo.put("uploadPort", entry.getUploadPort());
                urlInfoList.add(urlInfo);
            }
            internetSpeedTestConfig.put("urlInfoList", urlInfoList);
        }
        // Attached after the optional URL list so the nested object is complete when it is placed
        // in the result.
        result.put("internetSpeedTestConfig", internetSpeedTestConfig);
        return result;
    }

    /**
     * One JSON element per result, in list order. A JSONException from any item stops the loop and
     * propagates, so the caller gets no partial array.
     */
    private JSONArray toSpeedResultArray(final List<GetSegmentSpeedResult> results) throws JSONException {
        JSONArray speedList = new JSONArray();
        for (GetSegmentSpeedResult item : results) {
            speedList.add(SpeedTestJsonConverter.toJson(item));
        }
        return speedList;
    }

    /**
     * A null array yields an empty list rather than null. Elements are parsed in index order, and
     * a JSONException from any element propagates to startSegmentSpeedTest's catch block, so no
     * test is started.
     */
    private List<StartSegmentSpeedTestParam> parseStartTestParams(final JSONArray jsonArray) throws JSONException {
        List<StartSegmentSpeedTestParam> params = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                params.add(SpeedTestJsonConverter.parseParam(jsonArray.getJSONObject(i)));
            }
        }
        return params;
    }

    /**
     * Fetches LAN devices through the LanDeviceManager cache caller and flattens each device into
     * a JSON object inside "data". jsonObject and data are created once per call and captured by
     * the adapter, so every handle invocation for this request adds to the same array and reports
     * the same object.
     */
    public void queryAllLanDevices(final TaskResultCallback<JSONObject> callback2) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put(ERROR_CODE_KEY, CODE_SUCCESS);
        final JSONArray data = new JSONArray();
        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {

            @Override
            public void handle(LanDeviceWrap body, boolean isCache, boolean isLast) {
                // Only the map's values are used. Output order follows the map's iteration order,
                // and the keys are ignored.
                Map<String, LanDevice> lanDeviceMap = body.getLanDeviceMap();
                for (Map.Entry<String, LanDevice> entry : lanDeviceMap.entrySet()) {
                    LanDevice item = entry.getValue();
                    JSONObject obj = new JSONObject();
                    obj.put("name", item.getName());
                    obj.put("apType", item.getApDeviceType());
                    obj.put("ip", item.getIp());
                    obj.put(MAC_KEY, item.getMac());
                    obj.put("connectInterface", item.getConnectInterface());
                    obj.put("powerLevel", item.getPowerLevel());
                    obj.put("onlineTime", item.getOnlineTime());
                    obj.put("speedupState", item.getSpeedupState());
                    obj.put("apMac", item.getApMac());
                    obj.put("upSpeed", item.getUpSpeed());
                    obj.put("downSpeed", item.getDownSpeed());
                    // Published as "isInBlackList", while the getter is isBlackList.
                    obj.put("isInBlackList", item.isBlackList());
                    obj.put("upLimitSpeed", item.getUpLimitSpeed());
                    obj.put("downLimitSpeed", item.getDownLimitSpeed());
                    obj.put("online", item.isOnline());
                    obj.put("downlinkNegotiationRate", item.getDownLinkNegotiationRate());
                    obj.put("uplinkNegotiationRate", item.getUpLinkNegotiationRate());
                    obj.put("isAp", item.isAp());
                    obj.put("lastOnlineTime", item.getLastOnlineTime());
                    obj.put("lastOfflineTime", item.getLastOfflineTime());
                    obj.put("lanMac", item.getLanMac());
                    obj.put("dhcpName", item.getDhcpName());
                    // The device model is published under the key "option60", so clients reading
                    // the model must use that key.
                    obj.put("option60", item.getModel());
                    obj.put("blackCause", item.getBlackCause());
                    data.add(obj);
                }
                jsonObject.put("data", data);
                // Success is reported on each handle call, whether the body came from cache or
                // not.
                callback2.onResult(jsonObject, CODE_SUCCESS);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "failed to getAllLanDeviceCache, %s", e);
                // The JSON says "-1" while the second argument carries the SDK's error code.
                // Anything an earlier handle call put in "data" stays in the object.
                jsonObject.put(ERROR_CODE_KEY, CODE_FAILURE);
                callback2.onResult(jsonObject, e.getErrorCode());
            }
        }, false);
    }

    /**
     * param must be a JSONObject, because the cast throws otherwise. Its "macList" entry is a JSON
     * array string such as ["a","b"], parsed to strings. Cached types are returned at once, and
     * uncached MACs are handed to a background batch request.
     */
    public void queryDeviceTypes(final Object param, final TaskResultCallback<JSONObject> callback2) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ERROR_CODE_KEY, CODE_SUCCESS);
        JSONArray dataList = new JSONArray();
        JSONObject jsonParam = (JSONObject) param;
        String strMacList = ParamUtils.getStringOrEmpty(jsonParam, "macList");
        List<String> macList = JSON.parseArray(strMacList, String.class);
        // A null parse result is replaced by an empty list, which leads to an empty "data" array
        // and no background request.
        if (macList == null) {
            macList = new ArrayList<>();
        }

        final DeviceTypeManager deviceTypeManager = DeviceTypeManager.getInstance();
        List<String> uncachedMacList = new ArrayList<>();
        boolean hasUncachedMac = false;
        for (String mac : macList) {
            DeviceTypeInfo typeInfo = deviceTypeManager.getFromCache(mac, false);
            // A cache hit becomes one data entry. A miss is only queued, so the reply holds fewer
            // entries than macList whenever any MAC is uncached.
            if (typeInfo != null) {
                JSONObject obj = new JSONObject();
                obj.put("ap", typeInfo.isAp());
                obj.put("brand", typeInfo.getBrand());
                obj.put("deviceType", typeInfo.getDeviceType());
                obj.put(MAC_KEY, typeInfo.getMac());
                obj.put("model", typeInfo.getModel());
                obj.put("operatingSystem", typeInfo.getOperatingSystem());
                obj.put("wiFiBands", typeInfo.getWiFiBands());
                dataList.add(obj);
            } else {
                // 没有缓存的设备，在后台进行查询
                uncachedMacList.add(mac);
                hasUncachedMac = true;
            }
        }
        jsonObject.put("data", dataList);
        // Reported synchronously, before the background request starts. For example, with three
        // MACs of which one is cached, data holds one entry and the other two go to batchRequest.
        // This method gives no later callback for them.
        callback2.onResult(jsonObject, CODE_SUCCESS);

        // hasUncachedMac is true exactly when uncachedMacList is non-empty. The batch request is
        // addressed with the stored "last_cloud_mac" and given a null callback, so its outcome is
        // not reported here.
        if (hasUncachedMac) {
            // 对于不在缓存中的设备，在后台执行刷新
            DeviceTypeManager.getInstance().batchRequest(AppSharedPreferences.getString("last_cloud_mac"), uncachedMacList, null);
        }
    }

    /**
     * Copies the gateway's SystemInfo fields into "data" through the SystemInfoManager cache
     * caller. As in queryAllLanDevices, json and data are shared across every handle call of one
     * request.
     */
    public void querySystemInfo(final TaskResultCallback<JSONObject> callback2) {
        final JSONObject json = new JSONObject();
        json.put(ERROR_CODE_KEY, CODE_SUCCESS);
        final JSONObject data = new JSONObject();
        SystemInfoManager.getInstance().request(

                new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
                    @Override
                    public void handle(SystemInfo sdkSystemInfo, boolean isCache, boolean isLast) {
                        // A null SystemInfo still leads to a success report, but the result then
                        // has no "data" key.
                        if (sdkSystemInfo != null) {
                            data.put("MachineItem", sdkSystemInfo.getOntMachineItem());
                            data.put("UPLink", sdkSystemInfo.getUpLink());
                            data.put("connFailReason", sdkSystemInfo.getConnFailReason());
                            data.put("cpuPercent", sdkSystemInfo.getCpuPercent());
                            data.put("devAliasName", sdkSystemInfo.getDevAliasName());
                            data.put("devName", sdkSystemInfo.getDevName());
                            data.put("hdVersion", sdkSystemInfo.getHdVersion());
                            data.put("initConfigStatus", sdkSystemInfo.getInitConfigStatus());
                            data.put("lanIPAddr", sdkSystemInfo.getLanIPAddr());
                            data.put("lastOfflineReason", sdkSystemInfo.getLastOfflineReason());
                            data.put("lastResetReason", sdkSystemInfo.getLastResetReason());
                            data.put("lastResetTerminal", sdkSystemInfo.getLastResetTerminal());
                            data.put(MAC_KEY, sdkSystemInfo.getMAC());
                            data.put("memPercent", sdkSystemInfo.getMemPercent());
                            data.put("okcCapability", sdkSystemInfo.getOkcCapability());
                            data.put("platConnStatus", sdkSystemInfo.getPlatConnStatus());
                            data.put("productClass", sdkSystemInfo.getProductClass());
                            data.put("standardCapability", sdkSystemInfo.getStandardCapability());
                            data.put("supportAutoOptimize", sdkSystemInfo.isSupportAutoOptimize());
                            data.put("supportRadioFrequencyOptimize", sdkSystemInfo.isSupportRadioFrequencyOptimize());
                            data.put("supportScenarioOptimize", sdkSystemInfo.isSupportScenarioOptimize());
                            data.put("supportedRadioOptimize", sdkSystemInfo.getSupportedRadioOptimize());
                            data.put("supportedUniPorts", sdkSystemInfo.getSupportedUniPorts());
                            data.put("swVersion", sdkSystemInfo.getSwVersion());
                            data.put("sysDuration", sdkSystemInfo.getSysDuration());
                            data.put("timeZoneOffset", sdkSystemInfo.getTimeZoneOffset());
                            data.put("upLinkMode", sdkSystemInfo.getUpLinkMode());
                            data.put("wanIPAddr", sdkSystemInfo.getWanIPAddr());
                            data.put("wiFiBands", sdkSystemInfo.getWiFiBands());
                            json.put("data", data);
                        }
                        callback2.onResult(json, CODE_SUCCESS);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "queryOntInfo getSystemInfo ActionException ", e);
                        // The JSON errorCode is "-1" while onResult receives the SDK error code.
                        json.put(ERROR_CODE_KEY, CODE_FAILURE);
                        callback2.onResult(json, e.getErrorCode());
                    }
                }, false);
    }


    // 获取周围无线网络（邻居）信息
    public void queryApWlanNeighbors(final TaskResultCallback<JSONObject> callback) {
        ApChannelInfo apChannel = new ApChannelInfo();
        // Sent as the AP MAC together with RadioType.ALL. The gateway is addressed by
        // the stored "last_cloud_mac", read on each call.
        apChannel.setApMac(UNCONNECTED_BSSID);
        apChannel.setRadioType(RadioType.ALL);
        // The reply is converted to JSON by ApWlanNeighborCallback.
        ModuleFactory.getSDKService().getApWlanNeighborInfo(AppSharedPreferences.getString("last_cloud_mac"), apChannel, new ApWlanNeighborCallback(callback));
    }

    /**
     * Lists LAN devices of the gateway in the stored "last_cloud_mac" and reports only the AP
     * devices, as "apList", through buildApList.
     */
    public void queryLanDeviceList(final TaskResultCallback<JSONObject> callback) {
        ModuleFactory.getSDKService().queryLanDeviceListEx(AppSharedPreferences.getString("last_cloud_mac"), new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> lstDevices) {
                JSONObject json = new JSONObject();
                try {
                    json.put(ERROR_CODE_KEY, CODE_SUCCESS);
                    json.put(ERR_DESC_KEY, SUCCESS_DESC);
                    // A null or empty list short-circuits with an empty apList, so buildApList is
                    // never called without entries.
                    if (lstDevices == null || lstDevices.size() == 0) {
                        if (callback != null) {
                            json.put("apList", new JSONArray());
                            callback.onResult(json, CODE_SUCCESS);
                        }
                        return;
                    }
                    buildApList(lstDevices, json, callback);
                } catch (JSONException e) {
                    Logger.error(TAG, "queryLanDeviceListEx handle exception");
                }
            }

            @Override
            public void exception(ActionException actionException) {
                JSONObject errJson = new JSONObject();
                try {
                    // Unlike queryAllLanDevices, this error JSON carries the SDK's code, not "-1",
                    // plus the SDK's error message.
                    errJson.put(ERROR_CODE_KEY, actionException.getErrorCode());
                    errJson.put(ERR_DESC_KEY, actionException.getErrorMessage());
                } catch (JSONException e) {
                    Logger.error(TAG, "queryLanDeviceListEx exception");
                }
                if (callback != null) {
                    callback.onResult(errJson, actionException.getErrorCode());
                }
                Logger.error(TAG, "queryLanDeviceListEx:errorCode=%s", actionException.getErrorCode());
            }
        });
    }

    /**
     * Asks for the results of a speed test task and reports them as "speedList". obj supplies
     * "mac" and "taskId".
     */
    public void querySegmentSpeedTestResult(JSONObject obj, final TaskResultCallback<JSONObject> callback2) {
        GetSegmentSpeedResultParam param = new GetSegmentSpeedResultParam();
        String mac = null;
        // With obj null, mac stays null and is passed as is. The fallback to "last_cloud_mac" only
        // applies when obj is present and its "mac" is empty. If reading "taskId" throws, the
        // request still goes out with no task id set.
        if (obj != null) {
            try {
                mac = TextUtils.isEmpty(obj.getString(MAC_KEY)) ? AppSharedPreferences.getString("last_cloud_mac") : obj.getString(MAC_KEY);
                param.setTaskId(obj.getString(TASK_ID_KEY));
            } catch (JSONException e) {
                Logger.error(TAG, "querySegmentSpeedTest JSONException");
            }
        }
        ModuleFactory.getSDKService().getSegmentSpeedTest(mac, param, new Callback<List<GetSegmentSpeedResult>>() {
            @Override
            public void handle(List<GetSegmentSpeedResult> body) {
                JSONObject json = new JSONObject();
                try {
                    json.put(ERROR_CODE_KEY, CODE_SUCCESS);
                    json.put(ERR_DESC_KEY, SUCCESS_DESC);
                    // errorCode and errDesc are set first, so if the conversion throws, the reply
                    // still reads as success but has no "speedList" key.
                    json.put("speedList", toSpeedResultArray(body));
                } catch (JSONException e) {
                    Logger.error(TAG, "getSegmentSpeedTestHistoryRecord JSONException");
                }
                // Success is reported even after a conversion failure, since only the log records
                // it.
                if (callback2 != null) {
                    callback2.onResult(json, CODE_SUCCESS);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                JSONObject json = new JSONObject();
                try {
                    json.put(ERROR_CODE_KEY, actionException.getErrorCode());
                    json.put(ERR_DESC_KEY, actionException.getErrorMessage());
                } catch (JSONException e) {
                    Logger.error(TAG, "getSegmentSpeedTest exception");
                }
                if (callback2 != null) {
                    callback2.onResult(json, actionException.getErrorCode());
                }
                Logger.error(TAG, "getSegmentSpeedTest:errorCode=%s", actionException.getErrorCode());
            }
        });
    }

    /**
     * Fetches the speed test configuration and reports it as shaped by buildSpeedTestConfig.
     */
    public void querySegmentSpeedTestConfig(final TaskResultCallback<JSONObject> callback2) {
        ModuleFactory.getSDKService().getSegmentSpeedTestConfigManagement(new Callback<ConfigManagementInfo>() {
            @Override
            public void handle(ConfigManagementInfo result) {
                JSONObject jsonObject = buildSpeedTestConfig(result);
                // CODE_SUCCESS is passed even when buildSpeedTestConfig returned its null-input
                // failure, so callers must check the JSON's errorCode.
                if (callback2 != null) {
                    callback2.onResult(jsonObject, CODE_SUCCESS);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                // Error JSON carries the SDK's code and message. The same code goes to onResult.
                JSONObject errJson = new JSONObject();
                errJson.put(ERROR_CODE_KEY, actionException.getErrorCode());
                errJson.put(ERR_DESC_KEY, actionException.getErrorMessage());
                if (callback2 != null) {
                    callback2.onResult(errJson, actionException.getErrorCode());
                }
                Logger.error(TAG, "getSegmentSpeedTestConfigManagement:errorCode=%s", actionException.getErrorCode());
            }
        });
    }

    public void startSegmentSpeedTest(JSONObject obj, final TaskResultCallback<JSONObject> callback2) {
        // When obj is null, the SDK is not called and callback2 is never invoked. When parsing
        // throws, the SDK is not called and a failure is reported. Unlike the stop and query
        // methods, mac is not defaulted to the stored "last_cloud_mac".
        if (obj != null) {
            try {
                // The "list" array is parsed before the MAC is read, and both happen inside the
                // try, so a failure in either skips the SDK call.
                final List<StartSegmentSpeedTestParam> params = parseStartTestParams(obj.getJSONArray("list"));
                final String mac = obj.getString(MAC_KEY);
                // The SDK reply, including the new task id, is converted by
                // StartSpeedTestCallback.
                ModuleFactory.getSDKService().startSegmentSpeedTest(mac, params, new StartSpeedTestCallback(callback2));
            } catch (JSONException e) {
                Logger.error(TAG, "startSegmentSpeedTest JSONException");
                // Local parse failures are reported with "-1" both in the JSON and as the onResult
                // code.
                if (callback2 != null) {
                    JSONObject errorJson = new JSONObject();
                    errorJson.put(ERROR_CODE_KEY, CODE_FAILURE);
                    errorJson.put(ERR_DESC_KEY, "fail");
                    callback2.onResult(errorJson, CODE_FAILURE);
                }
            }
        }
    }

    /**
     * Stops a speed test task. obj supplies "mac", "taskId" and "indexList", and "indexList" is
     * passed on as a string.
     */
    public void stopSegmentSpeedTest(JSONObject obj, final TaskResultCallback<JSONObject> callback2) {
        StopSegmentSpeedTestParam param = new StopSegmentSpeedTestParam();
        String temp = null;
        if (obj != null) {
            try {
                // The setters run only after all three reads succeed. If any read throws, the
                // param is sent with neither taskId nor indexList, though temp keeps a MAC read
                // before the failure.
                temp = obj.getString(MAC_KEY);
                String taskId = obj.getString(TASK_ID_KEY);
                String indexList = obj.getString("indexList");
                param.setTaskId(taskId);
                param.setIndexList(indexList);
            } catch (JSONException e) {
                Logger.error(TAG, "getSegmentSpeedTest JSONException");
            }
        }
        // With a null obj or an empty mac the stored gateway MAC is used. For example, obj
        // {"mac":"","taskId":"7"} stops task 7 on the "last_cloud_mac" gateway.
        String mac = TextUtils.isEmpty(temp) ? AppSharedPreferences.getString("last_cloud_mac") : temp;
        // The SDK reply is converted by StopSpeedTestCallback.
        ModuleFactory.getSDKService().stopSegmentSpeedTest(mac, param, new StopSpeedTestCallback(callback2));
    }

    /**
     * Converts a neighbour-info reply into "apTrafficInfoList" and "apWlanNeighborList" arrays for
     * the callback passed in at construction.
     */
    private static final class ApWlanNeighborCallback implements Callback<ApWlanNeighborInfo> {
        private final TaskResultCallback<JSONObject> callback;

        private ApWlanNeighborCallback(TaskResultCallback<JSONObject> callback) {
            this.callback = callback;
        }

        /**
         * The callback parameter shadows the field, and handle passes the field. Null lists from
         * the reply become empty arrays, so both keys are always present.
         */
        private void fillNeighborInfo(ApWlanNeighborInfo result, TaskResultCallback<JSONObject> callback) {
            JSONObject json = new JSONObject();
            json.put(ERROR_CODE_KEY, CODE_SUCCESS);
            json.put(ERR_DESC_KEY, SUCCESS_DESC);
            json.put("apTrafficInfoList", buildTrafficInfoArray(result.getApTrafficInfoList()));
            json.put("apWlanNeighborList", buildNeighborArray(result.getApWlanNeighborList()));
            if (callback != null) {
                callback.onResult(json, CODE_SUCCESS);
            }
        }

        /**
         * One object per AP radio. radioType and radioTypeStatus are left out when null, while
         * trafficInfoList is always present and may be empty. For example, a radio with channels 1
         * and 6 gives two apCount/channel/traffic entries.
         */
        private JSONArray buildTrafficInfoArray(final List<ApTrafficInfo> trafficList) {
            JSONArray trafficArray = new JSONArray();
            if (trafficList != null) {
                for (ApTrafficInfo entry : trafficList) {
                    JSONObject json = new JSONObject();
                    RadioType radioType = entry.getRadioType();
                    if (radioType != null) {
                        json.put("radioType", radioType.getValue());
                    }
                    json.put("currentChannel", entry.getCurrentChannel());
                    RadioTypeStatus typeStatus = entry.getRadioTypeStatus();
                    if (typeStatus != null) {
                        json.put("radioTypeStatus", typeStatus.getValue());
                    }
                    List<TrafficInfo> trafficInfoList = entry.getTrafficInfoList();

                    JSONArray trafficInfoArray = new JSONArray();
                    if (trafficInfoList != null && !trafficInfoList.isEmpty()) {
                        for (TrafficInfo trafficInfo : trafficInfoList) {
                            JSONObject trafficInfoJson = new JSONObject();
                            trafficInfoJson.put("apCount", trafficInfo.getApCount());
                            trafficInfoJson.put("channel", trafficInfo.getChannel());
                            trafficInfoJson.put("traffic", trafficInfo.getTraffic());
                            trafficInfoArray.add(trafficInfoJson);
                        }
                    }
                    json.put("trafficInfoList", trafficInfoArray);
                    trafficArray.add(json);
                }
            }
            return trafficArray;
        }

        /**
         * One object per neighbouring network with ssidName, bSsid, networkType, channel and rssi,
         * in list order.
         */
        private JSONArray buildNeighborArray(final List<WLANNeighborInfo> neighborList) {
            JSONArray neighborArray = new JSONArray();
            if (neighborList != null) {
                for (WLANNeighborInfo entry : neighborList) {
                    JSONObject json = new JSONObject();
                    json.put("ssidName", entry.getSsidName());
                    json.put("bSsid", entry.getBSsid());
                    json.put("networkType", entry.getNetworkType());
                    json.put("channel", entry.getChannel());
                    json.put("rssi", entry.getRssi());
                    neighborArray.add(json);
                }
            }
            return neighborArray;
        }

        @Override
        public void handle(ApWlanNeighborInfo result) {
            fillNeighborInfo(result, callback);
        }

        @Override
        public void exception(ActionException actionException) {
            JSONObject errorJson = new JSONObject();
            // Error JSON mirrors the SDK's code and message. The same code is passed to onResult.
            errorJson.put(ERROR_CODE_KEY, actionException.getErrorCode());
            errorJson.put(ERR_DESC_KEY, actionException.getErrorMessage());
            if (callback != null) {
                callback.onResult(errorJson, actionException.getErrorCode());
            }
            Logger.error(TAG, "getApWlanNeighborInfo:errorCode=%s", actionException.getErrorCode());
        }
    }

    /**
     * Converts the SDK's start reply into JSON carrying the new task id.
     */
    private static final class StartSpeedTestCallback implements Callback<StartSegmentSpeedTestResult> {
        private final TaskResultCallback<JSONObject> callback;

        private StartSpeedTestCallback(TaskResultCallback<JSONObject> callback) {
            this.callback = callback;
        }

        @Override
        public void handle(StartSegmentSpeedTestResult result) {
            // The raw result is only logged, at error level. The JSON gets just the task id and
            // the success codes.
            Logger.error(TAG, "startSegmentSpeedTest: result=%s", result.getResult());
            JSONObject json = new JSONObject();
            // The task id is stored under the same "taskId" key that querySegmentSpeedTestResult
            // and stopSegmentSpeedTest read back.
            json.put(TASK_ID_KEY, result.getTaskID());
            // Success is reported whenever handle runs, without looking at the logged result.
            json.put(ERROR_CODE_KEY, CODE_SUCCESS);
            json.put(ERR_DESC_KEY, SUCCESS_DESC);
            if (callback != null) {
                callback.onResult(json, CODE_SUCCESS);
            }
        }

        @Override
        public void exception(ActionException e) {
            JSONObject errorJson = new JSONObject();
            // SDK error code and message go into the JSON. The same code is passed to onResult.
            errorJson.put(ERROR_CODE_KEY, e.getErrorCode());
            errorJson.put(ERR_DESC_KEY, e.getErrorMessage());
            if (callback != null) {
                callback.onResult(errorJson, e.getErrorCode());
            }
            Logger.error(TAG, "startSegmentSpeedTest:errorCode=%s", e.getErrorCode());
        }
    }

    /**
     * Maps the SDK's stop reply to "0"/"success" or "-1"/"fail" according to isSuccess.
     */
    private static final class StopSpeedTestCallback implements Callback<StopSegmentSpeedTestResult> {
        private final TaskResultCallback<JSONObject> callback;

        private StopSpeedTestCallback(TaskResultCallback<JSONObject> callback) {
            this.callback = callback;
        }

        @Override
        public void handle(StopSegmentSpeedTestResult result) {
            JSONObject json = new JSONObject();
            String errorCode = CODE_SUCCESS;
            // code reported if building the JSON fails
            String codeOnError = "";
            try {
                if (result.isSuccess()) {
                    json.put(ERROR_CODE_KEY, CODE_SUCCESS);
                    json.put(ERR_DESC_KEY, SUCCESS_DESC);
                } else {
                    // Both codes are set before any put runs, so a throw on this branch still
                    // reports "-1".
                    codeOnError = CODE_FAILURE;
                    errorCode = CODE_FAILURE;
                    json.put(ERROR_CODE_KEY, CODE_FAILURE);
                    json.put(ERR_DESC_KEY, "fail");
                }
            } catch (JSONException e) {
                Logger.error(TAG, "stopSegmentSpeedTest JSONException");
                // On the success branch a throw replaces the "0" with codeOnError's initial value,
                // while on the failure branch it keeps "-1".
                errorCode = codeOnError;
            }

            // A null callback drops the reply. Only put failures are logged.
            if (callback != null) {
                callback.onResult(json, errorCode);
            }
        }

        @Override
        public void exception(ActionException actionException) {
            JSONObject errorJson = new JSONObject();
            try {
                // SDK code and message are copied into the JSON. If a put throws, the partly built
                // object is still reported with the SDK code.
                errorJson.put(ERROR_CODE_KEY, actionException.getErrorCode());
                errorJson.put(ERR_DESC_KEY, actionException.getErrorMessage());
            } catch (JSONException e) {
                Logger.error(TAG, "stopSegmentSpeedTest JSONException");
            }
            if (callback != null) {
                callback.onResult(errorJson, actionException.getErrorCode());
            }
            Logger.error(TAG, "stopSegmentSpeedTest:errorCode=%s", actionException.getErrorCode());
        }
    }
}
