/*
 * Builds fastjson2 request bodies for gateway operations from SDK model objects. Each builder
 * creates a fresh JSONObject and copies getter values under fixed keys. buildMacListRequest and
 * buildMemoNameRequest also read token and clientId from the injected shared preferences, so those
 * values must already be stored when these calls run. The authentication-mode constants decide
 * which credential fields the device-naming builders add.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.HomegatewayWhiteListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemoName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.CodeDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceName;
import com.huawei.netopen.mobile.sdk.service.system.pojo.QueryNetworkProblemParam;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

/**
 * 网关请求Json对象封装器
 */
public class GatewayRequestBuilder {
    private static final String TAG = GatewayRequestBuilder.class.getSimpleName();

    /**
     * The four AUTH_MODE values are matched against getAuthMode() in the device-naming switches.
     */
    private static final int AUTH_MODE_NONE = 0;

    private static final int AUTH_MODE_LOID = 1;

    private static final int AUTH_MODE_LOID_CHECK = 2;

    private static final int AUTH_MODE_REGISTER = 3;

    public static final String ATTCH_STA_MEMONAME_ACTION = "SET_ATTCH_STA_MEMONAME";

    public static final String ATTCH_MEMONAME_ACTION = "SET_ATTCH_MEMONAME";

    public static final String MEMONAME_KEY = "memoName";

    @NonNull
    private final BaseSharedPreferences preferences;

    @Inject
    @Keep
    public GatewayRequestBuilder(@NonNull final BaseSharedPreferences baseSharedPreferences) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        preferences = baseSharedPreferences;
    }

    /**
     * Only a JSONException from put is caught and logged, and the partly filled object is still
     * returned. A null info argument throws NullPointerException, which is not caught.
     */
    public JSONObject buildWhiteListJson(HomegatewayWhiteListInfo homegateWhiteListInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", homegateWhiteListInfo.getMac());
            jsonObject.put("sn", homegateWhiteListInfo.getSn());
            jsonObject.put("standard", homegateWhiteListInfo.getStandard());
            jsonObject.put("alias", homegateWhiteListInfo.getAlias());
            jsonObject.put("originalSubnetName", homegateWhiteListInfo.getOriginalSubnetName());
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "addHomegatewayWhiteList JSONException");
        }
        return jsonObject;
    }

    /**
     * Nests the result as taskType and taskParam, with taskParam holding mac, isOnline and
     * acceptanceParam. The mac key takes the param's device id, and acceptanceParam mixes fields
     * from both arguments.
     */
    public JSONObject buildNetworkProblemTask(QueryNetworkProblemParam param, AccessUserInfo accessUserInfo) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("taskType", "QueryNetworkProblem");
        JSONObject taskParam = new JSONObject();
        taskParam.put("mac", param.getDeviceId());
        taskParam.put("isOnline", param.isOnline());
        JSONObject acceptanceParam = new JSONObject();
        acceptanceParam.put("serialNumber", param.getSn());
        acceptanceParam.put("SourceObjects", accessUserInfo.getSourceObjects());
        acceptanceParam.put("SourceObjectsUuid", accessUserInfo.getSourceObjUuid());
        acceptanceParam.put("ontName", accessUserInfo.getOntName());
        acceptanceParam.put("UserUuid", accessUserInfo.getUserUuid());
        acceptanceParam.put("commonUuid", accessUserInfo.getCommonUuid());
        acceptanceParam.put("pppoeAccount", param.getPppoeAccount());
        acceptanceParam.put("account", param.getAccount());
        taskParam.put("acceptanceParam", acceptanceParam);
        requestJson.put("taskParam", taskParam);
        return requestJson;
    }

    /**
     * Produces two shapes. When the uplink MAC is empty, only subnetIdPath is written before the
     * common fields. Otherwise authMode and ontMac are written, plus credentials chosen by mode;
     * for example, mode 2 adds loid, checkCode and sn, while mode 0 adds nothing more.
     */
    public JSONObject buildCodeDeviceJson(CodeDeviceName codeDeviceName) {
        JSONObject jsonObject = new JSONObject();
        if (SdkStringUtils.isEmpty(codeDeviceName.getUplinkMac())) {
            jsonObject.put("subnetIdPath", codeDeviceName.getSubnetIdPath());
        } else {
            jsonObject.put("authMode", codeDeviceName.getAuthMode());
            jsonObject.put("ontMac", codeDeviceName.getUplinkMac());
            switch (codeDeviceName.getAuthMode()) {
                case AUTH_MODE_NONE:
                    break;
                case AUTH_MODE_LOID:
                    jsonObject.put("loid", codeDeviceName.getLoid());
                    jsonObject.put("sn", codeDeviceName.getSn());
                    break;
                case AUTH_MODE_LOID_CHECK:
                    jsonObject.put("loid", codeDeviceName.getLoid());
                    jsonObject.put("checkCode", codeDeviceName.getCheckCode());
                    jsonObject.put("sn", codeDeviceName.getSn());
                    break;
                case AUTH_MODE_REGISTER:
                    jsonObject.put("registerId", codeDeviceName.getRegisterId());
                    jsonObject.put("sn", codeDeviceName.getSn());
                    break;
                // An unknown mode is only logged: authMode and ontMac stay in the object and the
                // common fields still follow.
                default:
                    SensitiveLogger.errorFormat(TAG,
                            "Unknown AuthMode: %s",
                            codeDeviceName.getAuthMode());
            }
        }
        // These three keys are written on every path.
        jsonObject.put("name", codeDeviceName.getAlias());
        jsonObject.put("mac", codeDeviceName.getMac());
        jsonObject.put("deviceModel", codeDeviceName.getDeviceModel());

        return jsonObject;
    }

    /**
     * Each entry always carries name, mac, authMode and sn. Mode 0 has no case here, unlike in
     * buildCodeDeviceJson, so it reaches the default branch and is logged. Mode 3 sends the
     * password under pwd rather than a registerId.
     */
    public JSONObject buildDeviceNameList(List<DeviceName> deviceNameList) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // A null list throws NullPointerException here, and an empty list yields an empty
        // deviceNameList array.
        for (DeviceName deviceName : deviceNameList) {
            JSONObject item = new JSONObject();
            item.put("name", deviceName.getAlias());
            item.put("mac", deviceName.getMac());
            item.put("authMode", deviceName.getAuthMode());
            item.put("sn", deviceName.getSn());
            switch (deviceName.getAuthMode()) {
                case AUTH_MODE_LOID:
                    item.put("loid", deviceName.getLoid());
                    break;
                case AUTH_MODE_LOID_CHECK:
                    item.put("loid", deviceName.getLoid());
                    item.put("checkCode", deviceName.getCheckCode());
                    break;
                case AUTH_MODE_REGISTER:
                    item.put("pwd", deviceName.getPassword());
                    break;
                default:
                    SensitiveLogger.errorFormat(TAG,
                            "Unknown AuthMode: %s",
                            deviceName.getAuthMode());
            }
            jsonArray.add(item);
        }
        jsonObject.put("deviceNameList", jsonArray);
        return jsonObject;
    }

    /**
     * get Request Json
     *
     * @param gatewayMac gateway MAC address
     * @param macList MacList to json
     * @return result
     */
    public JSONObject buildMacListRequest(String gatewayMac, List<String> macList) {
        final JSONObject data = new JSONObject();
        data.put("token", preferences.getString2("token"));
        data.put("clientId", preferences.getString2("clientId"));
        // Serializes the list to JSON text and parses it back into a JSONArray. A null list
        // becomes an empty array, so the macList key is always present.
        data.put("macList", macList != null ? JsonParser.parseArray(com.alibaba.fastjson2.JSON.toJSONString(macList))
                : new JSONArray());
        data.put("gatewayMac", gatewayMac);
        return data;
    }

    /**
     * get Request Json
     *
     * @param gatewayMac gateway MAC address
     * @param lanDeviceMemoName memo name to set
     * @return result
     */
    public JSONObject buildMemoNameRequest(String gatewayMac, LanDeviceMemoName lanDeviceMemoName) {
        final JSONObject data = new JSONObject();
        // Wraps the single argument in a list, so the memoNameList array always has exactly one
        // entry.
        List<LanDeviceMemoName> memoNameList = new ArrayList<>();
        memoNameList.add(lanDeviceMemoName);

        data.put("token", preferences.getString2("token"));
        data.put("clientId", preferences.getString2("clientId"));
        JSONArray memoNameJsonArray = new JSONArray();
        JSONObject memoNameJsonObject;
        for (int index = 0; index < memoNameList.size(); index++) {
            memoNameJsonObject = new JSONObject();
            memoNameJsonObject.put("mac", memoNameList.get(index).getMac());
            memoNameJsonObject.put(MEMONAME_KEY, memoNameList.get(index).getName());
            memoNameJsonArray.add(memoNameJsonObject);
        }
        data.put("memoNameList", memoNameJsonArray);
        // isSta is sent as the string "true" or "false", not as a JSON boolean.
        data.put("isSta", String.valueOf(lanDeviceMemoName.isSta()));
        data.put("gatewayMac", gatewayMac);
        return data;
    }
}
