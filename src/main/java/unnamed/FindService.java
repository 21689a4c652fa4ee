/*
 * Implements gateway operations by building JSON request bodies, posting them through XcAdapter to
 * fixed REST paths and turning each JSON reply into SDK objects for a Callback. Input checks and
 * body building for find, and body building for replace, go through ConfigStore. When a check
 * fails, the callback gets ActionException "-5" and no request is sent. FindGatewayListener routes
 * the find reply back into callbackFindGateway, while the private static listeners below parse
 * their own replies. Parsing a find reply also writes the gateway MAC into shared preferences
 * under "mac".
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewaySearchResult;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.inject.Inject;

public class FindService implements GatewayService {

    /**
     * The nested static listeners also use this tag when they log errors.
     */
    private static final String TAG = FindService.class.getName();

    @NonNull
    private final ConfigStore findWrapper;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final XcAdapter xcAdapter;

    @Inject
    @ConstructorMarker
    public FindService(@NonNull ConfigStore findWrapper, @NonNull BaseSharedPreferences baseSharedPreferences, @NonNull XcAdapter xcAdapter) {
        // Each dependency is checked eagerly, so a null fails here with IllegalArgumentException
        // rather than later inside a request.
        if (findWrapper == null) {
            throw new IllegalArgumentException("findWrapper is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        this.findWrapper = findWrapper;
        this.baseSharedPreferences = baseSharedPreferences;
        this.xcAdapter = xcAdapter;
    }

    /**
     * Called by FindGatewayListener on success. It first builds the device from the reply's
     * top-level fields. If a "deviceList" array is present, it takes manageType from the first
     * element only. A JSONException there is only logged, and the device is still delivered, just
     * without manageType.
     */
    final void callbackFindGateway(JSONObject result, Callback<GatewayDevice> callback) {
        GatewayDevice gatewayDevice = parseGatewayDevice(result);
        if (result.containsKey("deviceList")) {
            JSONArray deviceList = ParamUtils.getJsonArray(result, "deviceList");
            try {
                // An empty deviceList leaves manageType unset instead of failing.
                if (deviceList.size() > 0) {
                    gatewayDevice.setManageType(ParamUtils.getStringOrEmpty(deviceList.getJSONObject(0), "manageType"));
                }
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "callbackFindGateway failed");
            }
        }
        callback.handle(gatewayDevice);
    }

    private GatewayDevice parseGatewayDevice(JSONObject result) {
        GatewayDevice device = new GatewayDevice();
        device.setId(ParamUtils.getString(result, "deviceID"));
        device.setMac(ParamUtils.getString(result, "mac"));
        // Overwrites the stored "mac" on every successful find, so the preference always reflects
        // the most recent reply.
        baseSharedPreferences.putString("mac", ParamUtils.getString(result, "mac"));
        device.setSn(ParamUtils.getString(result, "SN"));
        device.setPppoeAccount(ParamUtils.getString(result, "pppoeAccount"));
        device.setVendor(ParamUtils.getString(result, "vendor"));
        device.setModel(ParamUtils.getString(result, "model"));
        device.setApMemoName(ParamUtils.getString(result, "apMemoName"));
        device.setVersion(ParamUtils.getString(result, "version"));
        // fastjson2 getIntValue yields 0 when "deviceMode" is absent.
        device.setDeviceMode(result.getIntValue("deviceMode"));
        // State is matched against EState constant names exactly, with no case change, unlike the
        // search listener. Any name that matches no constant falls back to OFFLINE.
        String state = ParamUtils.getString(result, "state");
        try {
            device.setState(GatewayDevice.EState.valueOf(state));
        } catch (IllegalArgumentException e) {
            // unknown state values are treated as offline
            device.setState(GatewayDevice.EState.OFFLINE);
        }
        // Only loid uses the empty-string fallback; the other fields here are read with getString.
        device.setLoid(ParamUtils.getStringOrEmpty(result, "loid"));
        return device;
    }

    @Override
    @FailedInQuiet
    @BeforeExecution
    public void find(final Map<String, String> conditions, final Callback<GatewayDevice> callback) {
        // Every value in conditions must be non-empty, and the SN, MAC, PPPOE_ACCOUNT and COMMON
        // entries must pass ConfigStore's check. Otherwise the request is rejected with "-5"
        // before any network call.
        if (ParamChecker.isAnyEmptyValue(conditions) || findWrapper.isConfigInvalid(conditions
                .get("SN"), conditions.get("MAC"), conditions.get("PPPOE_ACCOUNT"),
                conditions.get("COMMON"))) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Arguments are passed in the order MAC, SN, PPPOE_ACCOUNT, COMMON, which differs from the
        // order used in the check above.
        JSONObject body = findWrapper
                .buildFindGatewayBody(conditions.get("MAC"), conditions.get("SN"),
                        conditions.get("PPPOE_ACCOUNT"), conditions.get("COMMON"));
        // The listener holds this service, so the reply is parsed by callbackFindGateway.
        xcAdapter.sendRequest("rest/maintainapp/1.0/smarthome/smartgateway/basic/info", HttpMethod.POST, body, new FindGatewayListener(this, callback));

    }

    @Override
    public void searchGateways(JSONObject reqParam, Callback<GatewaySearchResult> callback) {
        // reqParam is posted unchanged, with no local validation.
        xcAdapter.sendRequest("rest/omapp/omuser/v1/smartgateway/device-inventory/networks", HttpMethod.POST, reqParam, new GatewaySearchListener(callback));
    }

    @FailedInQuiet
    @BeforeExecution
    @Override
    public void querySubnetList(Callback<SubnetInfo> callback) {
        // Same endpoint and empty body as queryAllSubnetList; the two differ only in the listener,
        // which keeps the first subnet here and the whole list there.
        this.xcAdapter.sendRequest("rest/app/omuser/v1/user/subnet-list", HttpMethod.GET, new JSONObject(), new SubnetInfoListener(callback));
    }

    @FailedInQuiet
    @BeforeExecution
    @NonNull
    @Override
    public void queryAllSubnetList(Callback<List<SubnetInfo>> callback) {
        this.xcAdapter.sendRequest("rest/app/omuser/v1/user/subnet-list", HttpMethod.GET, new JSONObject(), new SubnetListListener(callback));
    }

    @Override
    @FailedInQuiet
    @BeforeExecution
    public void replaceGatewaySn(GatewayDevice gatewayDevice, final String newSn, Callback<GatewayDevice> callback) {
        // Rejects with "-5" when either the device or the new SN is empty, before building a body.
        if (ParamChecker.isAnyEmptyValue(gatewayDevice, newSn)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body = findWrapper.buildReplaceGatewayBody(gatewayDevice, newSn);
        xcAdapter.sendRequest("rest/maintainapp/1.0/smarthome/smartgateway/replaceGateway", HttpMethod.POST, body, new ReplaceGatewayListener(callback));
    }

    @Override
    public String getName() {
        return FindService.class.getName();
    }

    @Override
    public String getDescription() {
        return "Find Service";
    }

    private static class ReplaceGatewayListener implements Response.Listener<JSONObject> {

        private final Callback<GatewayDevice> callback;

        public ReplaceGatewayListener(Callback<GatewayDevice> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject result) {
            // The whole reply is re-serialized and mapped onto GatewayDevice by field name.
            GatewayDevice device = JsonParser.parseObject(result.toString(), GatewayDevice.class);
            this.callback.handle(device);
        }

        @Override
        public void onError(ActionException exception) {
            callback.exception(exception);
        }
    }

    private static class SubnetListListener implements Response.Listener<JSONObject> {

        private final Callback<List<SubnetInfo>> callback;

        public SubnetListListener(Callback<List<SubnetInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject result) {
            // "subnetPath" holds a JSON array encoded as a string. A missing key reaches the
            // parser as an empty string.
            List<SubnetInfo> subnetInfoList = JsonParser.parseArray(ParamUtils.getStringOrEmpty(result, "subnetPath"),
                    SubnetInfo.class);
            this.callback.handle(subnetInfoList);
        }

        @Override
        public void onError(ActionException exception) {
            callback.exception(exception);
        }
    }

    private static class SubnetInfoListener implements Response.Listener<JSONObject> {

        private final Callback<SubnetInfo> callback;

        public SubnetInfoListener(Callback<SubnetInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject result) {
            // A missing or empty subnetPath yields a blank SubnetInfo instead of a parse attempt.
            if (TextUtils.isEmpty(ParamUtils.getStringOrEmpty(result, "subnetPath"))) {
                this.callback.handle(new SubnetInfo());
                return;
            }
            // Only the first parsed subnet is delivered.
            SubnetInfo subnetInfo = ListHelper.getFirst(JsonParser.parseArray(ParamUtils.getStringOrEmpty(result, "subnetPath"),
                    SubnetInfo.class));
            callback.handle(subnetInfo);
        }

        @Override
        public void onError(ActionException exception) {
            callback.exception(exception);
        }
    }

    private static class GatewaySearchListener implements Response.Listener<JSONObject> {

        private final Callback<GatewaySearchResult> callback;

        public GatewaySearchListener(Callback<GatewaySearchResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject result) {
            // The empty list is attached before parsing, so an early return or a parse error still
            // delivers a result with a non-null list.
            GatewaySearchResult gatewaySearchResult = new GatewaySearchResult();
            List<GatewayDevice> gatewayList = new ArrayList<>();
            gatewaySearchResult.setGatewayList(gatewayList);
            try {
                JSONArray deviceIds = result.getJSONArray("homeNetworks");
                // A missing or empty "homeNetworks" returns the empty result without setting
                // totalCount.
                if (deviceIds == null || deviceIds.size() == 0) {
                    callback.handle(gatewaySearchResult);
                    return;
                }
                for (int i = 0; i < deviceIds.size(); i++) {
                    JSONObject jsonObject = deviceIds.getJSONObject(i);
                    GatewayDevice gatewayDevice = new GatewayDevice();
                    gatewayDevice.setMac(ParamUtils.getStringOrEmpty(jsonObject, "mac"));
                    gatewayDevice.setSn(ParamUtils.getStringOrEmpty(jsonObject, "sn"));
                    gatewayDevice.setPppoeAccount(ParamUtils.getStringOrEmpty(jsonObject, "broadbandAccount"));
                    try {
                        // The state is upper-cased with Locale.ENGLISH, so lower-case names match
                        // the constants regardless of the device locale. An unmatched name becomes
                        // OFFLINE.
                        gatewayDevice.setState(GatewayDevice.EState.valueOf(ParamUtils.getStringOrEmpty(jsonObject, "state").toUpperCase(Locale.ENGLISH)));
                    } catch (IllegalArgumentException e) {
                        // unknown state values are treated as offline
                        gatewayDevice.setState(GatewayDevice.EState.OFFLINE);
                    }
                    gatewayDevice.setMemoName(ParamUtils.getStringOrEmpty(jsonObject, "memoName"));
                    gatewayDevice.setApMac(ParamUtils.getStringOrEmpty(jsonObject, "apMac"));
                    gatewayDevice.setApSn(ParamUtils.getStringOrEmpty(jsonObject, "apSn"));
                    gatewayDevice.setApMemoName(ParamUtils.getStringOrEmpty(jsonObject, "apMemoName"));
                    gatewayDevice.setDeviceMode(jsonObject.getIntValue("deviceMode"));
                    gatewayDevice.setModel(ParamUtils.getStringOrEmpty(jsonObject, "modelType"));
                    gatewayList.add(gatewayDevice);
                }
                // totalCount defaults to 0 when the reply lacks it.
                gatewaySearchResult.setTotalCount(result.containsKey("totalCount") ? result.getIntValue("totalCount") : 0);
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "parse query subnet list by filter JSONException");
            }
            callback.handle(gatewaySearchResult);
        }

        @Override
        public void onError(ActionException exception) {
            callback.exception(exception);
        }
    }
}
