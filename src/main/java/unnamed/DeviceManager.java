/*
 * Sends device queries and device settings to a gateway through a BaseDelegateService, and turns
 * each JSON response into result objects for a Callback. Most public methods first check the id
 * argument. On an empty value they report error "-5" to the callback and send nothing. Otherwise
 * they build a body with DevicePacketFactory or LanDeviceQuery and wrap it in a POST Request
 * tagged with the id and a name. They then attach a listener that parses the response and pass the
 * request to the service. BaseSharedPreferences holds state that lasts across calls: a per-gateway
 * manufacturing-info cache and a stored MAC.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.RealTimeSla;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StaBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Inject;

public class DeviceManager {
    private static final String TAG = "ge6";

    /**
     * Builds the MAC-list request bodies, parses single device records and parses
     * manufacturing-info responses.
     */
    @NonNull
    private final LanDeviceQuery helper;

    /**
     * Builds the request bodies for the gateway-path queries and settings.
     */
    @NonNull
    private final DevicePacketFactory requestWrapper;

    /**
     * Holds the "QUERY_MANUFACTURING_INFO" cache map and the "TEMP_MAC" string.
     */
    @NonNull
    private final BaseSharedPreferences sharedPreferences;

    /**
     * Adds the request-type and experience-type headers; only queryLanDeviceListEx uses it.
     */
    @NonNull
    private final RequestHeaderBuilderHelper headerBuilderHelper;

    @Inject
    @Keep
    public DeviceManager(@NonNull LanDeviceQuery helper, @NonNull DevicePacketFactory wrapper,
            @NonNull BaseSharedPreferences baseSharedPreferences,
            @NonNull RequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper) {
        // The @NonNull annotations do not stop a null at run time, so each dependency is checked
        // here and a missing one fails at construction instead of at first use.
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        } else if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        } else if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        } else if (minifttoCacheRequestHeaderBuilderHelper == null) {
            throw new IllegalArgumentException("minifttoCacheRequestHeaderBuilderHelper is marked non-null but is null");
        } else {
            this.helper = helper;
            this.requestWrapper = wrapper;
            this.sharedPreferences = baseSharedPreferences;
            this.headerBuilderHelper = minifttoCacheRequestHeaderBuilderHelper;
        }
    }

    /**
     * Returns true after reporting "-5" so the caller can return at once. Only queryLanDeviceList
     * and queryLanDeviceCount use it; the other methods repeat the check inline.
     */
    private boolean rejectEmptyDeviceId(String deviceId, Callback<?> callback) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Entries are split on "/" and fields on ":", with the MAC first. An entry with fewer than
     * three fields is dropped, and an entry with three or four fields keeps no speeds. Example:
     * "m1:a:b:10:20/m2:a:b/m3:a" gives m1 with up 10 and down 20, m2 with no speeds, and no m3. A
     * repeated MAC keeps its last entry.
     */
    private void parseTrafficList(Callback<Map<String, LanDeviceTraffic>> callback, JSONObject dataJson) {
        Map<String, LanDeviceTraffic> result = new HashMap<>();
        String info = ParamUtils.getParameter(dataJson, "TrafficList");
        if (SdkStringUtils.isNotEmpty(info)) {
            for (String item : info.split("/")) {
                String[] values = item.split(":");
                if (values.length >= 3) {
                    String mac = values[0];
                    LanDeviceTraffic traffic = new LanDeviceTraffic();
                    if (values.length >= 5) {
                        traffic.setUpSpeed(SdkStringUtils.parseNumber(values[3].trim()));
                        traffic.setDownSpeed(SdkStringUtils.parseNumber(values[4].trim()));
                    }
                    result.put(mac, traffic);
                }
            }
        }
        // An absent or empty "TrafficList" still ends here with an empty map rather than an error.
        callback.handle(result);
    }

    /**
     * Records that the helper parses to null are skipped, so the list can be shorter than the
     * "/"-separated input. withDetail is true from queryLanDeviceList and false from
     * queryLanDeviceListEx.
     */
    private List<LanDevice> parseDeviceList(boolean withDetail, String info) {
        List<LanDevice> lanDeviceList = new ArrayList<>();
        if (SdkStringUtils.isNotEmpty(info)) {
            for (String str : info.split("/")) {
                LanDevice lanDevice = this.helper.parseLanDevice(str, withDetail);
                if (lanDevice != null) {
                    lanDeviceList.add(lanDevice);
                }
            }
        }
        return lanDeviceList;
    }

    /**
     * isBasicQuery affects only the request-type header. The "AttachDevInfo" string in the
     * response is parsed without detail.
     */
    public void queryLanDeviceListEx(String deviceId, final Callback<List<LanDevice>> callback, BaseDelegateService service, boolean isBasicQuery) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
        } else {
            JSONObject requestObject = this.requestWrapper.queryLanDeviceListExPacket(deviceId);
            Request request = new Request(service, Request.Method.POST, service.getAppConfig().getRequestPath(), requestObject, callback).withMac(deviceId).withName("queryLanDeviceListEx");
            // Both headers go onto the built request's header object before sendRequest is called.
            headerBuilderHelper.applyRequestType(isBasicQuery, request.getHeader());
            headerBuilderHelper.applyExperienceType(request.getHeader());
            request.setListener(response -> {
                callback.handle(parseDeviceList(false, ParamUtils.getParameter(response, "AttachDevInfo")));
            });
            service.sendRequest(request);
        }
    }

    /**
     * Unlike the other queries, this one posts to a fixed path chosen by app type, and a failed
     * request can be answered from the cache that successful requests fill.
     */
    public void queryLanDeviceManufacturingInfoList(String deviceId, List<String> staMacList, final Callback<List<DeviceTypeInfo>> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // On failure, fall back to the last cached result for this device
        Callback<List<DeviceTypeInfo>> cacheCallback = new Callback<List<DeviceTypeInfo>>() {
            @Override
            public void handle(List<DeviceTypeInfo> data) {
                callback.handle(data);
            }

            @Override
            public void exception(ActionException e) {
                // The cache is keyed by deviceId. With no cached entry, the original error is
                // passed on unchanged.
                String cachedData = sharedPreferences.getHashMapData("QUERY_MANUFACTURING_INFO").get(deviceId);
                if (SdkStringUtils.isEmpty(cachedData)) {
                    callback.exception(e);
                } else {
                    // The cached list goes to handle exactly like a fresh result, so the caller
                    // cannot tell the two apart.
                    callback.handle(JsonParser.parseList(cachedData, DeviceTypeInfo.class));
                }
            }
        };

        JSONObject requestData = helper.buildMacListRequest(deviceId, staMacList);
        // GENERIC apps use the consumer path and every other app type uses the omapp path.
        Request request = new Request(service, Request.Method.POST,
                AppType.GENERIC.equals(service.getAppConfig().getAppType())
                        ? "rest/app/consumer/v1/smartgateway/deviceManufacturingInfo"
                        : "rest/omapp/omuser/v1/smartgateway/deviceManufacturingInfo",
                requestData, cacheCallback).withMac(deviceId).withName("queryLanDeviceManufacturingInfoList");
        // Each success overwrites this gateway's cache entry with the list serialized as JSON. The
        // whole map is read, changed and written back, so entries for other gateways survive.
        request.setListener(response -> {
            List<DeviceTypeInfo> list = helper.parseManufacturingInfo(response, deviceId);
            Map<String, String> hashMapData = sharedPreferences.getHashMapData("QUERY_MANUFACTURING_INFO");
            hashMapData.put(deviceId, com.alibaba.fastjson2.JSON.toJSONString(list));
            sharedPreferences.putHashMapData("QUERY_MANUFACTURING_INFO", hashMapData);
            callback.handle(list);
        });
        service.sendRequest(request);
    }

    /**
     * Each entry of "NameList" is mapped by its "MAC"; a repeated MAC keeps the last name.
     */
    public void queryLanDeviceName(String deviceId, List<String> staMacList, Callback<Map<String, LanDeviceName>> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestObject = this.helper.buildAttachNameRequest(deviceId, staMacList);
        Request request = new Request(service, Request.Method.POST, service.getAppConfig().getRequestPath(), requestObject, callback).withMac(deviceId).withName("queryLanDeviceName");
        request.setListener(response -> {
            Map<String, LanDeviceName> result = new HashMap<>();
            JSONArray nameList = ParamUtils.getArrayParameter(response, "NameList");
            // A JSONException while reading any entry reports "-7" and discards the names already
            // collected.
            try {
                for (int i = 0; i < nameList.size(); i++) {
                    JSONObject nameItem = nameList.getJSONObject(i);
                    String mac = ParamUtils.getParameter(nameItem, "MAC");
                    String name = ParamUtils.getParameter(nameItem, "Name");
                    LanDeviceName lanDeviceName = new LanDeviceName();
                    lanDeviceName.setName(name);
                    result.put(mac, lanDeviceName);
                }
            } catch (JSONException e) {
                SensitiveLogger.error("TAG", "queryLanDeviceName error");
                callback.exception(new ActionException("-7", "queryLanDeviceName error"));
                return;
            }
            callback.handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * Reads one of two response forms. A non-empty "List" array gives one WifiDevice per JSON
     * object. Otherwise, unless "Num" is "0", the "Info" string is split on "/" and each trimmed
     * part goes to the WifiDevice constructor.
     */
    public void queryWifiDeviceList(String deviceId, Callback<List<WifiDevice>> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }
        JSONObject requestObject = this.requestWrapper.queryWlanAttachInfoPacket(deviceId);
        Request request = new Request(service, Request.Method.POST, service.getAppConfig().getRequestPath(), requestObject, callback).withMac(deviceId).withName("queryWifiDeviceList");
        request.setListener(response -> {
            List<WifiDevice> list = new ArrayList<>();
            JSONArray arrayParameter = ParamUtils.getArrayParameter(response, "List");
            if (arrayParameter.size() > 0) {
                int i = 0;
                // i advances only after a successful add. A JSONException returns before that with
                // "-7", so no partial list reaches the callback.
                while (i < arrayParameter.size()) {
                    WifiDevice wifiDevice = new WifiDevice();
                    try {
                        JSONObject item = arrayParameter.getJSONObject(i);
                        wifiDevice.setMac(ParamUtils.getStringOrEmpty(item, "MAC"));
                        wifiDevice.setDownSpeed(item.getIntValue("downSpeed"));
                        wifiDevice.setIp(ParamUtils.getStringOrEmpty(item, "IP"));
                        wifiDevice.setPowerLevel(item.getLongValue("RSSI"));
                        wifiDevice.setSsid(ParamUtils.getStringOrEmpty(item, "SSID"));
                        wifiDevice.setUpSpeed(item.getIntValue("upSpeed"));
                        list.add(wifiDevice);
                        i++;
                    } catch (JSONException e) {
                        SensitiveLogger.error(DeviceManager.TAG, "queryWifiDeviceList error");
                        callback.exception(new ActionException("-7", "queryWifiDeviceList error"));
                        return;
                    }
                }
            } else if (!"0".equals(ParamUtils.getParameter(response, "Num"))) {
                String info = ParamUtils.getParameter(response, "Info");
                if (SdkStringUtils.isNotEmpty(info)) {
                    for (String str : info.split("/")) {
                        list.add(new WifiDevice(str.trim()));
                    }
                }
            }
            callback.handle(list);
        });
        service.sendRequest(request);
    }

    /**
     * The id, the device's MAC and its name must all be non-empty; otherwise the call fails with
     * "-5".
     */
    public void renameLanDevice(String deviceId, LanDevice lanDevice, Callback<RenameLanDeviceResult> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId) || lanDevice == null || SdkStringUtils.isEmpty(lanDevice.getMac()) || SdkStringUtils.isEmpty(lanDevice.getName())) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }
        String name = lanDevice.getName();
        JSONObject requestObject = this.requestWrapper.renameLanDevicePacket(deviceId, lanDevice.getMac(), name);
        Request call = new Request(service, Request.Method.POST, service.getAppConfig().getRequestPath(), requestObject, callback).withMac(deviceId)
                .withName("renameLanDevice");
        // The event name depends on isAp(). It is tracked before sending, so it is recorded even
        // when the request then fails.
        Analytics.getInstance().trackEvent(lanDevice.isAp() ? "SET_ATTCH_NAME" : "SET_ATTCH_STA_NAME");
        // Any response that reaches the listener counts as success; the body is not read.
        call.setListener(response -> {
            BaseResult result = new RenameLanDeviceResult();
            result.setSuccess(true);
            ((Callback) callback).handle(result);
        });
        service.sendRequest(call);
    }

    public void setLanDeviceBandWidthLimit(String deviceId, LanDeviceBandWidth lanDeviceBandWidthLimit, Callback<SetLanDeviceBandWidthLimitResult> callback, BaseDelegateService service) {
        // The first check covers the id and the limit object. The second rejects an empty MAC or a
        // negative upstream or downstream value, and zero passes.
        if (HttpConnector.isAnyEmptyValue(deviceId, lanDeviceBandWidthLimit)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        if (SdkStringUtils.isEmpty(lanDeviceBandWidthLimit.getMac()) || lanDeviceBandWidthLimit.getUsBandwidth() < 0 || lanDeviceBandWidthLimit.getDsBandwidth() < 0) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String mac = lanDeviceBandWidthLimit.getMac();
        // Both limits travel as decimal strings, for example 2048 becomes "2048".
        String usBandWidth = String.valueOf(lanDeviceBandWidthLimit.getUsBandwidth());
        String dsBandWidth = String.valueOf(lanDeviceBandWidthLimit.getDsBandwidth());
        JSONObject requestObject = this.requestWrapper.setLanDeviceBandWidthLimitPacket(deviceId, mac, usBandWidth, dsBandWidth);
        Request call = new Request(service, Request.Method.POST, service.getAppConfig().getRequestPath(), requestObject, callback).withMac(deviceId)
                .withName("setLanDeviceBandWidthLimit");
        Analytics.getInstance().trackEvent("SET_ATTACH_DEVICE_BANDWIDTH");
        // As in renameLanDevice, success is set without reading the response.
        call.setListener(response -> {
            BaseResult result = new SetLanDeviceBandWidthLimitResult();
            result.setSuccess(true);
            ((Callback) callback).handle(result);
        });
        service.sendRequest(call);
    }

    public void getVipSta(String gatewaySn, Callback<List<String>> callback, BaseDelegateService service) {
        if (HttpConnector.isAnyEmptyValue(gatewaySn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestObject = this.requestWrapper.getVipStatusPacket(gatewaySn);
        Request request = new Request(service, Request.Method.POST, service.getAppConfig().getRequestPath(), requestObject, callback).withMac(gatewaySn)
                .withName("getVipSta");
        // A "staList" that is absent or cannot be read as an array yields "-7" instead of a list.
        request.setListener(response -> {
            JSONArray staList;
            try {
                staList = response.getJSONArray("staList");
            } catch (JSONException e) {
                callback.exception(new ActionException("-7"));
                return;
            }
            if (staList == null) {
                callback.exception(new ActionException("-7"));
                return;
            }
            // The array is written back to JSON text and parsed as a list of strings.
            callback.handle(JsonParser.parseList(staList.toString(), String.class));
        });
        service.sendRequest(request);
    }

    /**
     * Only gatewaySn is validated; ssid goes into the packet as given.
     */
    public void getWifiSliceRealTimeSla(String gatewaySn, String ssid, Callback<List<RealTimeSla>> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(gatewaySn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestObject = this.requestWrapper.getSliceRealTimeSlaPacket(gatewaySn, ssid);
        Request request = new Request(service, Request.Method.POST, service.getAppConfig().getRequestPath(), requestObject, callback).withMac(gatewaySn)
                .withName("getWifiSliceRealTimeSla");
        request.setListener(response -> {
            JSONArray slaListJSON = ParamUtils.getArrayParameter(response, "RealTimeSlaList");
            List<RealTimeSla> rltSlaList = new ArrayList<>();

            // getIntValue yields 0 when "Delay" or "InnerDelay" is absent.
            for (int i = 0; i < slaListJSON.size(); i++) {
                JSONObject rltSlaJSON = slaListJSON.getJSONObject(i);
                RealTimeSla rltSla = new RealTimeSla();
                rltSla.setMac(ParamUtils.getParameter(rltSlaJSON, "Mac"));
                rltSla.setSliceId(ParamUtils.getParameter(rltSlaJSON, "SliceId"));
                rltSla.setDelay(rltSlaJSON.getIntValue("Delay"));
                rltSla.setInnerDelay(rltSlaJSON.getIntValue("InnerDelay"));
                rltSlaList.add(rltSla);
            }

            callback.handle(rltSlaList);
        });
        service.sendRequest(request);
    }

    /**
     * The helper builds the body from the station MACs. parseTrafficList then calls the callback
     * itself with the parsed map.
     */
    public void queryDeviceTraffic(String deviceId, List<String> staMacList, final Callback<Map<String, LanDeviceTraffic>> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestObject = this.helper.buildStaTrafficRequest(deviceId, staMacList);
        Request request = new Request(service, Request.Method.POST, service.getAppConfig().getRequestPath(), requestObject, callback).withMac(deviceId).withName("queryDeviceTraffic");
        request.setListener(response -> {
            parseTrafficList(callback, response);
        });
        service.sendRequest(request);
    }

    public void getLanDeviceBandWidthLimit(String deviceId, LanDevice device, Callback<LanDeviceBandWidth> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId) || device == null || SdkStringUtils.isEmpty(device.getMac())) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }
        // The MAC is also stored under "TEMP_MAC"; the response handler labels the result with
        // the device argument.
        this.sharedPreferences.setString("TEMP_MAC", device.getMac());
        JSONObject requestObject = this.requestWrapper.queryLanDeviceBandWidthLimitPacket(deviceId, device.getMac());
        Request request = new Request(service, Request.Method.POST, service.getAppConfig().getRequestPath(), requestObject, callback).withMac(deviceId).withName("getLanDeviceBandWidthLimit");
        request.setListener(response -> {
            LanDeviceBandWidth landDeviceBandWidth = new LanDeviceBandWidth();
            String usBandwidth = ParamUtils.getParameter(response, "UsBandwidth");
            String dsBandwidth = ParamUtils.getParameter(response, "DsBandwidth");
            landDeviceBandWidth.setMac(device.getMac());
            // A bandwidth is set only when its field is non-empty; an absent field leaves the
            // object's default value.
            if (SdkStringUtils.isNotEmpty(dsBandwidth)) {
                landDeviceBandWidth.setDsBandwidth(Integer.parseInt(dsBandwidth));
            }
            if (SdkStringUtils.isNotEmpty(usBandwidth)) {
                landDeviceBandWidth.setUsBandwidth(Integer.parseInt(usBandwidth));
            }
            callback.handle(landDeviceBandWidth);
        });
        service.sendRequest(request);
    }

    /**
     * Sends the same packet as queryLanDeviceCount but parses the "Info" string with detail.
     */
    public void queryLanDeviceList(String deviceId, final Callback<List<LanDevice>> callback, BaseDelegateService service) {
        if (rejectEmptyDeviceId(deviceId, callback)) return;
        JSONObject requestObject = this.requestWrapper.queryLanDeviceListPacket(deviceId);
        Request request = new Request(service, Request.Method.POST, service.getAppConfig().getRequestPath(), requestObject, callback).withMac(deviceId).withName("queryLanDeviceList");
        request.setListener(response -> {
            callback.handle(parseDeviceList(true, ParamUtils.getParameter(response, "Info")));
        });
        service.sendRequest(request);
    }

    public void queryLanDeviceListBasic(String deviceId, final Callback<List<LanDevice>> callback, BaseDelegateService service) {
        // Differs from the Ex call only in passing isBasicQuery false, which selects the
        // request-type header.
        queryLanDeviceListEx(deviceId, callback, service, false);
    }

    /**
     * Reads only "Num" from the list response and converts it with SdkStringUtils.parseInt.
     */
    public void queryLanDeviceCount(String deviceId, Callback<LanDeviceCount> callback, BaseDelegateService service) {
        if (rejectEmptyDeviceId(deviceId, callback)) return;
        JSONObject requestObject = this.requestWrapper.queryLanDeviceListPacket(deviceId);
        Request request = new Request(service, Request.Method.POST, service.getAppConfig().getRequestPath(), requestObject, callback).withMac(deviceId).withName("queryLanDeviceCount");
        request.setListener(response -> {
            String num = ParamUtils.getParameter(response, "Num");
            LanDeviceCount lanDeviceCount = new LanDeviceCount();
            lanDeviceCount.setCount(SdkStringUtils.parseInt(num));
            callback.handle(lanDeviceCount);
        });
        service.sendRequest(request);
    }

    /**
     * Unlike the other methods, a null mac, staBaseInfo or callback throws
     * IllegalArgumentException instead of reaching the callback. Only an empty value reaches the
     * callback as "-5". The message for a null mac names deviceId.
     */
    public void queryLanDeviceLevel(@NonNull String mac, @NonNull StaBaseInfo staBaseInfo, @NonNull Callback<List<LanDeviceLevel>> callback, BaseDelegateService service) {
        if (mac == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        } else if (staBaseInfo == null) {
            throw new IllegalArgumentException("staBaseInfo is marked non-null but is null");
        } else if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        } else if (HttpConnector.isAnyEmptyValue(mac, staBaseInfo)) {
            callback.exception(new ActionException("-5"));
        } else {
            JSONObject requestObject = this.requestWrapper.querySegmentSpeedDevLevelPacket(mac, staBaseInfo);
            Request request = new Request(service, Request.Method.POST, service.getAppConfig().getRequestPath(), requestObject, callback).withMac(mac).withName("queryLanDeviceLevel");
            request.setListener(response -> {
                // "NodeList" is read as a string, empty if absent, and parsed as a JSON list of
                // LanDeviceLevel.
                callback.handle(JsonParser.parseList(ParamUtils.getStringOrEmpty(response, "NodeList"), LanDeviceLevel.class));
            });
            service.sendRequest(request);
        }
    }
}
