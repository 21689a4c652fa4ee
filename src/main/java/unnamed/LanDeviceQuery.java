/*
 * Builds three kinds of LAN device requests and parses two kinds of answers. buildMacListRequest
 * returns a plain parameter object. The traffic and attach-name builders put a Base64-encoded
 * command with a fresh sequence id inside the device packet from the injected
 * CommandPacketBuilder. parseManufacturingInfo turns a response array into DeviceTypeInfo objects
 * and caches them as JSON in BaseSharedPreferences. parseLanDevice splits one colon-separated
 * record whose layout depends on whether it came from a list query.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.SpeedupState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.BlackCauseType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.inject.Inject;

/**
 * Builds LAN device related requests and parses their responses.
 */
public class LanDeviceQuery {
    private static final String TAG = LanDeviceQuery.class.getSimpleName();

    /**
     * Positions in a full record; fillLanDeviceExtras reads them only when the record is long
     * enough, and list records never reach them.
     */
    private static final int MODEL_INDEX = 25;

    private static final int DHCP_NAME_INDEX = 26;

    /** Field index in the device record; 30 = MLO connect flag, 31 = real radio type. */
    private static final int MLO_INDEX = 30;
    private static final int REAL_RADIO_TYPE_INDEX = 31;

    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * The null checks run before any field is set, so a null argument fails at once with
     * IllegalArgumentException instead of at first use.
     */
    @Inject
    public LanDeviceQuery(@NonNull CommandPacketBuilder cmdWrapper, @NonNull BaseSharedPreferences baseSharedPreferences) {
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
        this.baseSharedPreferences = baseSharedPreferences;
    }

    /**
     * The MAC list is serialized and parsed back, so param holds a JSON array rather than a Java
     * List; userUuid is added only when the stored SDK_USER_UUID value is non-empty.
     */
    public JSONObject buildMacListRequest(String gatewaySerial, List<String> macList) {
        JSONObject param = new JSONObject();
        param.put("homeGatewayMac", gatewaySerial);
        param.put("macList", JsonParser.parseArray(JSON.toJSONString(macList)));
        String userUuid = baseSharedPreferences.getString2("SDK_USER_UUID");
        if (SdkStringUtils.isNotEmpty(userUuid)) {
            param.put("userUuid", userUuid);
        }
        return param;
    }

    public JSONObject buildStaTrafficRequest(String gatewaySerial, List<String> macList) {
        JSONObject cmd = cmdWrapper.newDevicePacket(gatewaySerial);
        JSONObject param = new JSONObject();
        param.put("SequenceId", SequenceIds.generate());
        param.put("CmdType", "GET_STA_TRAFFIC");
        // A null list sends an empty MAC array instead of failing.
        param.put("MAC", macList != null ? JsonParser.parseArray(JSON.toJSONString(macList)) : new JSONArray());
        // The whole inner object is serialized and Base64 encoded into one Parameter string, so
        // none of param's fields appear directly on cmd.
        cmd.put("Parameter", Base64Utils.encode(param.toString()));
        return cmd;
    }

    public JSONObject buildAttachNameRequest(String gatewaySerial, List<String> macList) {
        JSONObject cmd = cmdWrapper.newDevicePacket(gatewaySerial);
        JSONObject param = new JSONObject();
        param.put("SequenceId", SequenceIds.generate());
        // Same shape as buildStaTrafficRequest; only CmdType differs.
        param.put("CmdType", "GET_ATTCH_NAME");
        param.put("MAC", macList != null ? JsonParser.parseArray(JSON.toJSONString(macList)) : new JSONArray());
        cmd.put("Parameter", Base64Utils.encode(param.toString()));
        return cmd;
    }

    public List<DeviceTypeInfo> parseManufacturingInfo(JSONObject response, String saveKey) {
        // Every entry must parse: a single JSONException drops all results and returns an empty
        // list without touching the cache.
        JSONArray deviceTypeInfoArray = ParamUtils.getArrayParameter(response, "DeviceInfoList");
        List<DeviceTypeInfo> deviceTypeInfos = new ArrayList<>();
        for (int i = 0; i < deviceTypeInfoArray.size(); i++) {
            DeviceTypeInfo typeInfo = new DeviceTypeInfo();
            try {
                typeInfo.setMac(ParamUtils.getParameter(deviceTypeInfoArray.getJSONObject(i), "mac"));
                typeInfo.setBrand(ParamUtils.getParameter(deviceTypeInfoArray.getJSONObject(i), "brand"));
                typeInfo.setDeviceType(ParamUtils.getParameter(deviceTypeInfoArray.getJSONObject(i), "deviceType"));
                typeInfo.setOperatingSystem(ParamUtils.getParameter(deviceTypeInfoArray.getJSONObject(i), "operatingSystem"));
                // getBooleanValue yields false when isAp is missing.
                typeInfo.setAp(deviceTypeInfoArray.getJSONObject(i).getBooleanValue("isAp"));
                typeInfo.setWiFiBands(ParamUtils.getStringOrEmpty(deviceTypeInfoArray.getJSONObject(i), "wiFiBands"));
                typeInfo.setModel(ParamUtils.getStringOrEmpty(deviceTypeInfoArray.getJSONObject(i), "model"));
                typeInfo.setLabelType(ParamUtils.getStringOrEmpty(deviceTypeInfoArray.getJSONObject(i), "labelType"));
                deviceTypeInfos.add(typeInfo);
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "Json param error");
                return Collections.emptyList();
            }
        }
        // Cached under QUERY_MANUFACTURING_INFO_ plus saveKey; an empty DeviceInfoList still
        // overwrites the cache with an empty JSON array.
        baseSharedPreferences.setString("QUERY_MANUFACTURING_INFO_" + saveKey, JSON.toJSONString(deviceTypeInfos));
        return deviceTypeInfos;
    }

    public LanDevice parseLanDevice(String lanDeviceInfoStr, boolean isQueryLanDeviceList) {
        // Limit -1 keeps trailing empty fields, so "a:b:" gives three entries; without it, records
        // ending in empty fields would count short and fail the length check.
        String[] split = lanDeviceInfoStr.split(":", -1);
        // A list record holds 15 fields: indexes 0 to 6, then apMac through the down negotiation
        // rate at 7 to 14. A full record adds the online flag at 7, which shifts those eight
        // fields to 8 to 15. It also adds last online, last offline, antenna, AP flag and standard
        // at 16 to 20, hence 21. Shorter records yield null.
        int minFieldCount = isQueryLanDeviceList ? 15 : 21;
        if (minFieldCount > split.length) {
            return null;
        }
        LanDevice lanDevice = new LanDevice();
        try {
            lanDevice.setName(split[0]);
            lanDevice.setMac(SdkStringUtils.formatMac(split[1]));
            lanDevice.setIp(HttpConnector.compressIpv6(split[2]));
            lanDevice.setConnectInterface(split[3]);
            // Only "1" turns speedup on; any other value, including empty, gives OFF.
            lanDevice.setSpeedupState("1".equals(split[4]) ? SpeedupState.ON : SpeedupState.OFF);
            // An empty or non-numeric power level leaves the field unset instead of throwing.
            if (SdkStringUtils.isNotEmpty(split[5]) && SdkStringUtils.isNumeric(split[5])) {
                lanDevice.setPowerLevel(Long.parseLong(split[5]));
            }
            lanDevice.setOnlineTime(SdkStringUtils.parseTime(split[6]));
            // Cursor for the eight shared fields that follow: 7 for a list record, 8 for a full
            // record because the online flag takes index 7.
            int startIndex = 7;
            if (!isQueryLanDeviceList) {
                lanDevice.setOnline("1".equals(split[7]));
                startIndex = 8;
            }
            lanDevice.setApMac(SdkStringUtils.formatMac(split[startIndex++]));
            lanDevice.setUpSpeed(SdkStringUtils.parseIntOrDefault(split[startIndex++], 0));
            lanDevice.setDownSpeed(SdkStringUtils.parseIntOrDefault(split[startIndex++], 0));
            lanDevice.setBlackList("1".equals(split[startIndex++]));
            lanDevice.setUpLimitSpeed(SdkStringUtils.parseIntOrDefault(split[startIndex++], 0));
            lanDevice.setDownLimitSpeed(SdkStringUtils.parseIntOrDefault(split[startIndex++], 0));
            lanDevice.setUpLinkNegotiationRate(SdkStringUtils.parseIntOrDefault(split[startIndex++], 0));
            lanDevice.setDownLinkNegotiationRate(SdkStringUtils.parseIntOrDefault(split[startIndex++], 0));
            if (!isQueryLanDeviceList) {
                fillLanDeviceExtras(split, lanDevice, startIndex);
            }
        } catch (NumberFormatException e) {
            // On a parse error the partly filled device is still returned, not null; fields set
            // before the failing one keep their values.
            SensitiveLogger.error(TAG, "parseLanDevice failed");
        }
        return lanDevice;
    }

    /**
     * Parses the fields after the negotiation rates: last online time, last offline time and antenna
     * number start at {@code startIndex}, the remaining fields are read at fixed positions.
     */
    private void fillLanDeviceExtras(String[] split, LanDevice lanDevice, int startIndex) {
        // Full records call this with startIndex 16, so these reads use indexes 16, 17 and 18,
        // next to the fixed indexes 19 and 20 that the 21-field minimum guarantees.
        lanDevice.setLastOnlineTime(SdkStringUtils.parseTime(split[startIndex]));
        lanDevice.setLastOfflineTime(SdkStringUtils.parseTime(split[startIndex + 1]));
        lanDevice.setAntennaNumber(split[startIndex + 2]);
        lanDevice.setAp("1".equals(split[19]));
        lanDevice.setStandard(split[20]);
        // Fields from 21 on are optional, and each is read only if the record reaches it; for
        // example, a 24-field record sets lanMac, apDeviceType when non-empty, and blackCause.
        if (22 <= split.length) {
            lanDevice.setLanMac(split[21]);
        }
        if (22 < split.length && SdkStringUtils.isNotEmpty(split[22])) {
            lanDevice.setApDeviceType(split[22]);
        }
        if (23 < split.length) {
            BlackCauseType blackCauseType = null;
            // Only "0" and "1" map to a cause; any other value leaves blackCause unchanged.
            if ("0".equals(split[23])) {
                blackCauseType = BlackCauseType.MANUAL;
            } else if ("1".equals(split[23])) {
                blackCauseType = BlackCauseType.PARENTCONTROL;
            }
            if (blackCauseType != null) {
                lanDevice.setBlackCause(blackCauseType);
            }
        }
        if (split.length > MODEL_INDEX) {
            lanDevice.setModel(split[MODEL_INDEX]);
        }
        if (split.length > DHCP_NAME_INDEX) {
            lanDevice.setDhcpName(split[DHCP_NAME_INDEX]);
        }
        if (28 < split.length) {
            lanDevice.setRadioType(split[28]);
        }
        if (29 < split.length) {
            lanDevice.setSsid(split[29]);
        }
        if (split.length > MLO_INDEX) {
            lanDevice.setMloConnect("1".equals(split[MLO_INDEX]));
        }
        if (split.length > REAL_RADIO_TYPE_INDEX) {
            lanDevice.setRealRadioType(split[REAL_RADIO_TYPE_INDEX]);
        }
    }
}
