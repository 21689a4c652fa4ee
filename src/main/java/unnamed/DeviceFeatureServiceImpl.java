/*
 * Supplies device capability flags as a map from feature key to DeviceFeature, taking them from
 * one of three sources. getFeatureList sends a command packet to a locally logged-in KERNAL
 * device, answers from built-in defaults for other local logins, and otherwise issues a REST GET
 * to the gateway proxy. Requests whose retry count equals REQUEST_ID are turned into the map by
 * processResult through parseFeatures. queryAPFeatureList instead attaches a listener that hands
 * the raw reply to handleApFeatures. buildFeature is the one place a key and text value become a
 * DeviceFeature, so defaults and replies follow the same conversion rule.
 */
package unnamed;

import androidx.annotation.Keep;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.inject.Inject;

/**
 * 设备特性能力
 *
 */
public class DeviceFeatureServiceImpl extends BaseDelegateService implements DeviceFeatureService {
    private static final String TAG = DeviceFeatureServiceImpl.class.getName();
    /**
     * Command type written into the AP feature request's Base64 parameter; the reply to it is read
     * by handleApFeatures rather than parseFeatures.
     */
    private static final String GET_AP_FEATURE_LIST_METHOD = "deviceFeatureService.getApFeatureList";
    /**
     * 默认功能列表
     */
    private static final Map<String, String> DEFAULT_FEATURES = new HashMap<>();

    /**
     * Stored in the request's retry-count slot as a marker: processResult compares it there to
     * decide whether the reply is parsed into a feature map, so every feature-list request must
     * set it.
     */
    protected static final int REQUEST_ID = 16001;

    static {
        // Defaults served by getDefaultFeatures to local logins that are not KERNAL; values are
        // text and go through buildFeature, so "true"/"false" become booleans and other text such
        // as a spec name stays a plain value.
        DEFAULT_FEATURES.put("SUPPORT_CHIP_SELF_CHECK", "false");
        DEFAULT_FEATURES.put("SUPPORT_WIFI_FREQUENCY_WIDTH", "false");
        DEFAULT_FEATURES.put("SUPPORT_WIFI_STANDARD", "false");
        DEFAULT_FEATURES.put("SUPPORT_WIFI_ADVERTISEMENT", "false");
        DEFAULT_FEATURES.put("SUPPORT_WIFI_HARDWARESWITCH", "false");
        DEFAULT_FEATURES.put("SUPPORT_WIFI_AUTO_CHANNEL_TRIGGER", "false");
        DEFAULT_FEATURES.put("SUPPORT_WIFI_GET_ALL", "false");
        DEFAULT_FEATURES.put("SUPPORT_SPEC", "ACME");
        DEFAULT_FEATURES.put("SUPPORT_SPEC_VERSION", "2");
        DEFAULT_FEATURES.put("SUPPORT_NEIGHBOUR_WIFI", "true");
        DEFAULT_FEATURES.put("SUPPORT_CHANNEL_SERVICE", "false");
        DEFAULT_FEATURES.put("SUPPORT_CHANNEL_PLUGIN", "false");
        DEFAULT_FEATURES.put("SUPPORT_PLUGIN_KERNEL", "false");
        DEFAULT_FEATURES.put("SUPPORT_PLUGIN_IMPLEMENT_SERVICE", "false");
        DEFAULT_FEATURES.put("SUPPORT_AP", "true");
        DEFAULT_FEATURES.put("SUPPORT_AP_REBOOT", "false");
        DEFAULT_FEATURES.put("SUPPORT_LAN_SPEEDUP", "true");
        DEFAULT_FEATURES.put("SUPPORT_AP_NEIGHBOUR_WIFI", "false");
        DEFAULT_FEATURES.put("SUPPORT_AP_NEIGHBOUR_WIFI_ONLY_ALL", "false");
        DEFAULT_FEATURES.put("SUPPORT_AP_WIFI_AUTO_CHANNEL_TRIGGER", "false");
        DEFAULT_FEATURES.put("SUPPORT_PLUGIN_SELF_HEALTH_CHECK", "false");
        DEFAULT_FEATURES.put("SUPPORT_PING_TEST", "false");
        DEFAULT_FEATURES.put("SUPPORT_TRACEROUTE_TEST", "false");
        DEFAULT_FEATURES.put("SUPPORT_HG_LOCAL_RECOVERY", "true");
        DEFAULT_FEATURES.put("SUPPORT_GET_WAN_INFO", "true");
        DEFAULT_FEATURES.put("SUPPORT_GUEST_WIFI", "true");
        DEFAULT_FEATURES.put("SUPPORT_AP_GET_WIFI_LIST", "false");
        DEFAULT_FEATURES.put("SUPPORT_LOG", "false");
        DEFAULT_FEATURES.put("SUPPORT_RESTART_OSGI", "false");
    }

    /**
     * The Device service.
     */
    @Inject
    protected CommonWrapper deviceService;
    /**
     * The Session manager.
     */
    @Inject
    protected CommandPacketBuilder sessionManager;

    /**
     * Instantiates a new Device feature service.
     */
    @Keep
    public DeviceFeatureServiceImpl() {
        // empty
    }


    /**
     * Converts the reply's "features" object into DeviceFeature entries; a missing object yields
     * an empty map, while a JSONException reports "-7" and returns before handle is called.
     */
    private void parseFeatures(JSONObject result, Callback<Map<String, DeviceFeature>> callback) {
        Map<String, DeviceFeature> featureMap = new HashMap<>();
        JSONObject features;
        try {
            features = result.getJSONObject("features");
            if (features != null) {
                for (Object entryObject : features.keySet()) {
                    String key = entryObject.toString();

                    String value = ParamUtils.getStringOrEmpty(features, key);

                    // An entry is kept only if buildFeature leaves it a value, so a reply value of
                    // "null" (any case) drops that key from the map.
                    DeviceFeature deviceFeature = buildFeature(key, value);
                    if (deviceFeature.getFeatureValue() != null) {
                        featureMap.put(key, deviceFeature);
                    }
                }
            }
        } catch (JSONException exception) {
            SensitiveLogger.error(TAG, "getFeatureList error");
            callback.exception(new ActionException("-7"));
            return;
        }
        callback.handle(featureMap);
    }

    /**
     * Answers locally with no request: a null or empty list returns every default, otherwise only
     * the requested keys.
     */
    private void getDefaultFeatures(List<String> featureList, Callback<Map<String, DeviceFeature>> callback) {
        Map<String, DeviceFeature> featureMap = new HashMap<String, DeviceFeature>();
        if (featureList == null || featureList.isEmpty()) {
            for (Map.Entry<String, String> entry : DEFAULT_FEATURES.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                featureMap.put(key, buildFeature(key, value));
            }
        } else {
            for (String key : featureList) {
                // Keys without a default still get an entry; buildFeature turns the null value
                // into an unsupported feature with a null value, except for
                // SUPPORT_RADIO_OPTIMIZE, which is always marked supported.
                String value = DEFAULT_FEATURES.containsKey(key) ? DEFAULT_FEATURES.get(key) : null;
                featureMap.put(key, buildFeature(key, value));
            }
        }
        callback.handle(featureMap);
    }

    /**
     * Local handling needs both a non-empty local token for this device and an active local login;
     * failing either sends the request through the gateway REST path instead.
     */
    private boolean isSupported(String deviceId) {
        return SdkStringUtils.isNotEmpty(localTokenManager
            .getLocalToken(deviceId))
            && localTokenManager.isLocalLogin();
    }

    /**
     * Routes the query: an empty deviceId reports "-5"; a local KERNAL session gets a Base64
     * command packet, where featureList is not sent and the device returns its full set; other
     * local sessions get defaults; anything else goes to sendGetFeatureListRequest.
     */
    @FailedInQuiet
    @RequestMethod
    @Override
    public void getFeatureList(String deviceId, List<String> featureList,
        Callback<Map<String, DeviceFeature>> callback) {
        // invalid param
        if (SdkStringUtils.isEmpty(deviceId)) {
            SensitiveLogger.error(TAG, "invalid param");
            callback.exception(new ActionException("-5"));
            return;
        }
        if (isSupported(deviceId)) {
            LocalTokenManager.LocalTokenType type = localTokenManager.getLocalInfoEntity(deviceId).getLocalTokenType();
            if (LocalTokenManager.LocalTokenType.KERNAL == type) {
                JSONObject jsonObject = sessionManager.newDevicePacket(deviceId);
                try {
                    // A JSONException here is only logged and the packet is still sent, without
                    // the Parameter field.
                    jsonObject.put("Parameter",
                            Base64Utils.encode(CommandPacketBuilder.newCommandObject("deviceFeatureService.getFeatureList")
                                .toString()));
                } catch (JSONException e) {
                    SensitiveLogger.error(TAG, "failed to getFeatureList");
                }
                // The REQUEST_ID marker makes processResult parse this reply with parseFeatures.
                sendRequest(new Request<>(this, Request.Method.POST, getServerInfo().getUrl(), jsonObject, callback)
                        .withRetryCount(REQUEST_ID).withMac(deviceId));
            } else {
                getDefaultFeatures(featureList, callback);
            }
        } else {
            sendGetFeatureListRequest(deviceId, featureList, callback);
        }
    }

    /**
     * Example: "TRUE" gives supported true with value "TRUE"; "1" gives supported true with value
     * "1"; "NULL" gives supported false with value null; "ACME" gives supported false with value
     * "ACME"; null gives supported false with value null.
     */
    private DeviceFeature buildFeature(String key, String value) {
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return new DeviceFeature(Boolean.parseBoolean(value), key, value);
        } else {
            // Outside the true/false case, support is true only for the SUPPORT_RADIO_OPTIMIZE key
            // or the exact text "1".
            return new DeviceFeature("SUPPORT_RADIO_OPTIMIZE".equals(key) || "1".equals(value),
                key,
                "null".equalsIgnoreCase(value) ? null : value);
        }
    }

    /**
     * <pre>
     * Query the feature list of the device through the transmission channel
     * </pre>
     *
     * @param deviceId device ID
     * @param callback Callback
     */
    @Override
    @FailedInQuiet
    @RequestMethod
    public void queryFeatureListByTransmission(@androidx.annotation.NonNull String deviceId,
        @androidx.annotation.NonNull Callback<Map<String, DeviceFeature>> callback) {
        // Null checks throw before the empty check, so null is an exception to the caller while an
        // empty string is reported through the callback as "-5".
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if (SdkStringUtils.isEmpty(deviceId)) {
            SensitiveLogger.error(TAG, "invalid param");
            callback.exception(new ActionException("-5"));
            return;
        }
        // Unlike getFeatureList, this path always sends the command packet, whatever the local
        // login state.
        JSONObject jsonObject = sessionManager.buildCommandPacket("deviceFeatureService.getFeatureList", deviceId);
        Request<Map<String, DeviceFeature>> request =
                new Request<>(this, Request.Method.POST, getServerInfo().getUrl(), jsonObject, callback);
        // Setting the REQUEST_ID marker lets processResult parse the reply into the feature map.
        request.setRetryCount(REQUEST_ID);
        request.setDeviceId(deviceId);
        sendRequest(request);
    }

    @Override
    @FailedInQuiet
    @RequestMethod
    public void processResult(Request request, JSONObject returnParameter,
        Callback callback) {
        // Both steps can run for one reply: the map parse for marked requests, then any listener
        // such as the one set by queryAPFeatureList.
        if (REQUEST_ID == request.getRetryCount()) {
            parseFeatures(returnParameter, callback);
        }
        if (request.getListener() != null) {
            request.deliverToListener(request.getListener(), returnParameter);
        }
    }

    /**
     * <pre>
     * Query whether the device supports a specific service capability set
     * </pre>
     *
     * @param deviceId  device ID
     * @param apMac     ap mac address
     * @param callback Callback
     */
    @Override
    @FailedInQuiet
    @RequestMethod
    public void queryAPFeatureList(String deviceId, String apMac, Callback<JSONObject> callback) {
        // Either argument failing the empty-value check ends the call with "-5" before any packet
        // is built.
        if (HttpConnector.isAnyEmptyValue(deviceId, apMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = sessionManager.newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        // Each request gets a fresh sequence id from SequenceIds, together with the command type
        // and the AP's mac.
        parameter.put("SequenceId", SequenceIds.nextId());
        parameter.put("CmdType", GET_AP_FEATURE_LIST_METHOD);
        parameter.put("mac", apMac);
        jsonObject.put("Parameter", Base64Utils.encode(parameter.toString()));

        Request<JSONObject> request =
                new Request<>(this, Request.Method.POST, getServerInfo().getUrl(), jsonObject, callback);
        // No REQUEST_ID marker is set, so processResult skips parseFeatures and the reply reaches
        // the callback only through this listener.
        request.setListener(response -> handleApFeatures(callback, response));
        request.setDeviceId(deviceId);
        sendRequest(request);
    }

    /**
     * <pre>
     * process ap feature response
     * </pre>
     *
     * @param callback   Callback
     * @param jsonObject return data of manage layer
     */
    protected void handleApFeatures(Callback<JSONObject> callback, JSONObject jsonObject) {
        // Only the first element of "apFeatures" is used; a null reply, a missing or empty array,
        // a first element that is not an object, or a JSONException all end in "-7".
        if (jsonObject == null) {
            callback.exception(new ActionException("-7"));
            return;
        }

        JSONArray array;
        try {
            array = jsonObject.getJSONArray("apFeatures");
            if (array != null && !array.isEmpty()) {
                Object obj = array.get(0);
                if (obj instanceof JSONObject) {
                    JSONObject item = (JSONObject) obj;
                    callback.handle(item.getJSONObject("features"));
                    return;
                }
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "failed to get ap feature");
        }

        callback.exception(new ActionException("-7"));
    }

    /**
     * <pre>
     * 获取设备能力集合
     * </pre>
     *
     * @param deviceId    设备标识
     * @param featureList 能力集合
     * @param callback    获取结果回调
     */
    protected void sendGetFeatureListRequest(String deviceId, List<String> featureList,
        Callback<Map<String, DeviceFeature>> callback) {
        // Builds the REST GET field by field; the REQUEST_ID marker routes its reply through
        // parseFeatures.
        Request<Map<String, DeviceFeature>> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setSession(this);
        request.setRetryCount(REQUEST_ID);

        request.withMac(deviceId);
        StringBuilder featureListStr = new StringBuilder();
        // The list is joined with commas and the trailing comma is cut off, e.g. ["A","B"] becomes
        // "A,B,", then "A,B"; a null or empty list leaves the string empty.
        if (featureList != null && !featureList.isEmpty()) {
            for (String feature : featureList) {
                featureListStr.append(feature).append(',');
            }
            featureListStr = new StringBuilder(
                featureListStr.substring(0, featureListStr.length() - 1));
        }
        SensitiveLogger.infoFormat(TAG, "featureList: %s", featureListStr.toString());

        Object[] arr;
        try {
            // URL encoding turns the comma into "%2C", so "A,B" for device "d1" yields the path
            // ".../gateway-devices/d1/device-features/A%2CB".
            arr = new Object[] {deviceId,
                URLEncoder.encode(featureListStr.toString(), "UTF-8")};
        } catch (UnsupportedEncodingException e) {
            SensitiveLogger.errorWithThrowable(TAG, "sendGetFeatureListReq fail", e);
            callback.exception(new ActionException("-7"));
            return;
        }

        request.setPath(String
            .format(Locale.ENGLISH,
                "rest/home-gateway-proxy/v1/gateway-devices/%s/device-features/%s",
                arr));
        // The body comes from deviceService even though the method is GET.
        request.setBody(deviceService.buildBody().toString());
        sendRequest(request);
    }

}
