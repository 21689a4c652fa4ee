/*
 * Builds the JSON request packets that the app sends for router and attached-device commands. Most
 * methods follow one path: cmdWrapper.newDevicePacket(deviceId) gives the outer packet,
 * CommandPacketBuilder.newCommandObject(name) gives an inner command object, the method adds that
 * command's fields, and the inner object's JSON text is Base64-encoded into the outer packet's
 * "Parameter" entry. The VIP-status and slice-SLA builders start from other cmdWrapper packets
 * instead. If a JSONException escapes while the inner command is built, it is logged under logTag
 * and the outer packet is returned without the "Parameter" entry this method would have added.
 * Only two builders read more than their arguments: one reads a per-device shared-preferences
 * flag, and one reads the phone's own IP from the app context.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StaBaseInfo;

import javax.inject.Inject;

import lombok.NonNull;

public class DevicePacketFactory {
    /**
     * Tag passed to every error this class logs.
     */
    private static final String logTag = "af6";

    /**
     * Key for the station IP in the segment-speed command; in this class only
     * querySegmentSpeedDevLevelPacket reads this constant.
     */
    @VisibleForTesting
    protected static final String ipKey = "IP";

    /**
     * Key for the station MAC in the segment-speed command. JSON keys are case-sensitive, so this
     * "Mac" is a different key from the "MAC" used by other commands here.
     */
    @VisibleForTesting
    protected static final String macKey = "Mac";

    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    /**
     * Builds, from the application context, the helper whose getIpAddress() supplies the local IP
     * fallback in querySegmentSpeedDevLevelPacket.
     */
    @NonNull
    private final ContextFactory wifiUtilFactory;

    /**
     * Supplies the application context handed to wifiUtilFactory.
     */
    @NonNull
    private final SdkConfig mobileSDKInitialCache;

    /**
     * Read for the per-device MLO capability flag in queryLanDeviceListExPacket.
     */
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;


    @Inject
    @Keep
    public DevicePacketFactory(@NonNull CommandPacketBuilder cmdWrapper, @NonNull ContextFactory wifiUtilFactory,
                               @NonNull SdkConfig mobileSDKInitialCache, @NonNull BaseSharedPreferences baseSharedPreferences) {

        this.cmdWrapper = cmdWrapper;
        this.wifiUtilFactory = wifiUtilFactory;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
        this.baseSharedPreferences = baseSharedPreferences;
    }

    /**
     * Returns cmdWrapper's simple command packet for "GET_VIP_STA" as is; no Base64 "Parameter" is
     * built here.
     */
    public JSONObject getVipStatusPacket(String deviceId) {
        return cmdWrapper.buildSimpleCommandPacket("GET_VIP_STA", deviceId);
    }
    /**
     * Starts from the auth packet rather than newDevicePacket, and has no catch block, so a
     * JSONException here reaches the caller.
     */
    public JSONObject getSliceRealTimeSlaPacket(String deviceId, String mac) {

        JSONObject authPacket = cmdWrapper.buildAuthPacket(deviceId);
        // The MAC is placed on the outer packet, not inside the encoded command.
        authPacket.put("Mac", mac);

        JSONObject parameter = CommandPacketBuilder.newCommandObject("GET_WIFI_SLICE_REAL_TIME_SLA");
        // The inner command carries only its name; the encoded JSON text of it is the whole
        // "Parameter".
        authPacket.put("Parameter", Base64Utils.encode(parameter.toString()));
        return authPacket;
    }
    /**
     * The attached device's MAC travels inside the encoded command under "MAC".
     */
    public JSONObject queryLanDeviceBandWidthLimitPacket(String deviceId, String attachDeviceMac){
        JSONObject jsonObject = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject prepareQueryLanDeviceInfoPacket = CommandPacketBuilder.newCommandObject("GET_ATTACH_DEVICE_BANDWIDTH");
            prepareQueryLanDeviceInfoPacket.put("MAC", attachDeviceMac);
            jsonObject.put("Parameter", Base64Utils.encode(prepareQueryLanDeviceInfoPacket.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(logTag, "queryLanDeviceBandWidthLimitPacket parse json error");
        }
        return jsonObject;
    }

    public JSONObject querySegmentSpeedDevLevelPacket(@NonNull String deviceId, @NonNull StaBaseInfo staBaseInfo) {
        final JSONObject jsonObject = cmdWrapper.newDevicePacket(deviceId);

        try {
            JSONObject querySegmentSpeedDevLevelCmd = CommandPacketBuilder.newCommandObject("GET_SEGMENT_SPEED_DEV_LEVEL");
            querySegmentSpeedDevLevelCmd.put(macKey, staBaseInfo.getStaMac());
            // Both null and empty station IPs switch to the local-IP fallback.
            if (SdkStringUtils.isEmpty(staBaseInfo.getStaIp())) {
                // A new helper is created from the app context on every call, so the IP read is
                // current rather than cached.
                String localIp = wifiUtilFactory.create(mobileSDKInitialCache.getAppContext()).getIpAddress();
                // Only the fallback is checked for a valid IP; a non-empty station IP goes in
                // unchecked.
                if (SdkStringUtils.isNotEmpty(localIp) && com.huawei.netopen.common.utils.common.IpUtils.isValidIp(localIp)) {
                    querySegmentSpeedDevLevelCmd.put(ipKey, localIp);
                }
            } else {
                querySegmentSpeedDevLevelCmd.put(ipKey, staBaseInfo.getStaIp());
            }

            jsonObject.put("Parameter", Base64Utils.encode(querySegmentSpeedDevLevelCmd.toString()));

        } catch (JSONException e) {
            SensitiveLogger.error(logTag, "queryWifiDeviceListPacket parse json error");
        }
        return jsonObject;
    }

    public JSONObject queryLanDeviceListExPacket(@NonNull String deviceId)  {
        //一次性查询所有在线的设备，本次请求不携带Lastmac和Index
        final JSONObject jsonObject = cmdWrapper.newDevicePacket(deviceId);
        try {
            final JSONObject prepareQueryLanDeviceInfoPacket = CommandPacketBuilder.newCommandObject("GET_LAN_NET_INFO_EX2");
            //不携带Index
            prepareQueryLanDeviceInfoPacket.put("QueryType", "ALL");
            // "MAC" is sent as an empty JSON array, not left out.
            prepareQueryLanDeviceInfoPacket.put("MAC", new JSONArray());

            // The key is the prefix joined directly to the device id, e.g. deviceId "X1" reads
            // "IS_SUPPORT_MLO_CAPX1"; a flag never stored gives false.
            boolean isSupportMLO = baseSharedPreferences.getBoolean("IS_SUPPORT_MLO_CAP" + deviceId, false);
            prepareQueryLanDeviceInfoPacket.put("QueryMultiMLOData", isSupportMLO);

            jsonObject.put("Parameter", Base64Utils.encode(prepareQueryLanDeviceInfoPacket.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(logTag, "queryLanDeviceListExPacket parse json error");
        }
        return jsonObject;
    }


    /**
     * Same shape as queryLanDeviceListExPacket but with command "GET_LAN_NET_INFO_EX", and without
     * QueryType or QueryMultiMLOData.
     */
    public JSONObject queryLanDeviceListPacket(String deviceId) {
        final JSONObject jsonObject = cmdWrapper.newDevicePacket(deviceId);

        try {
            final JSONObject prepareQueryLanDeviceInfoPacket = CommandPacketBuilder.newCommandObject("GET_LAN_NET_INFO_EX");
            prepareQueryLanDeviceInfoPacket.put("MAC", new JSONArray());
            jsonObject.put("Parameter", Base64Utils.encode(prepareQueryLanDeviceInfoPacket.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(logTag, "queryLanDeviceListPacket parse json error");
        }
        return jsonObject;
    }

    /**
     * The encoded command holds only its name, so the device id in the outer packet is the only
     * target.
     */
    public JSONObject queryWlanAttachInfoPacket(String deviceId) {
        final JSONObject jsonObject = cmdWrapper.newDevicePacket(deviceId);
        try {
            final JSONObject prepareQueryWifiDeviceListPacket = CommandPacketBuilder.newCommandObject("GET_WLAN_ATTACH_INFO");
            jsonObject.put("Parameter", Base64Utils.encode(prepareQueryWifiDeviceListPacket.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(logTag, "queryWifiDeviceListPacket parse json error");
        }
        return jsonObject;
    }

    /**
     * attachApMac is sent under "MAC" next to the new "Name"; the command string is sent exactly
     * as written.
     */
    public JSONObject renameLanDevicePacket(String deviceId, String attachApMac, String attachDeviceName) {
        final JSONObject jsonObject = cmdWrapper.newDevicePacket(deviceId);
        try {
            final JSONObject prepareSetDeviceNameCmd = CommandPacketBuilder.newCommandObject("SET_ATTCH_NAME");
            prepareSetDeviceNameCmd.put("MAC", attachApMac);
            prepareSetDeviceNameCmd.put("Name", attachDeviceName);

            jsonObject.put("Parameter", Base64Utils.encode(prepareSetDeviceNameCmd.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(logTag, "renameLanDevicePacket parse json error");
        }
        return jsonObject;
    }

    /**
     * Both bandwidth values are passed through as strings with no parsing or range check;
     * "UsBandwidth" takes the upstream value and "DsBandwidth" the downstream one.
     */
    public JSONObject setLanDeviceBandWidthLimitPacket(String deviceId, String attachDeviceMac, String bandWidthUp, String bandWidthDown) {
        final JSONObject jsonObject = cmdWrapper.newDevicePacket(deviceId);
        try {
            final JSONObject prepareSetLanDeviceBandWidthLimitCmd = CommandPacketBuilder.newCommandObject("SET_ATTACH_DEVICE_BANDWIDTH");
            prepareSetLanDeviceBandWidthLimitCmd.put("MAC", attachDeviceMac);
            prepareSetLanDeviceBandWidthLimitCmd.put("UsBandwidth", bandWidthUp);
            prepareSetLanDeviceBandWidthLimitCmd.put("DsBandwidth", bandWidthDown);

            jsonObject.put("Parameter", Base64Utils.encode(prepareSetLanDeviceBandWidthLimitCmd.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(logTag, "setLanDeviceBandWidthLimitPacket parse json error");
        }
        return jsonObject;
    }

}
