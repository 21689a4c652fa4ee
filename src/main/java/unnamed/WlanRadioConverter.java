/*
 * Converts WLAN radio JSON into request parameter objects and builds outgoing get and set packets.
 * Both parse methods read the "radioInfo" array into WlanRadioInfo objects and split each
 * comma-separated channelsInUse string into a list. parseSetParam also copies the top-level fields
 * into a SetWlanRadioInfoParam. Both build methods start from the auth packet made by the injected
 * CommandPacketBuilder, serialize the param, add RadioType, CmdType and a fresh SequenceId, and
 * store the Base64 text under "Parameter". A JSONException is logged, and the partly built result
 * is returned instead of the exception being thrown.
 */
package unnamed;

import androidx.annotation.Keep;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.inject.Inject;
import org.jetbrains.annotations.NotNull;

/**
 * Turns WLAN radio replies into parameter objects and builds request packets on top of the
 * CommandPacketBuilder auth packet.
 */
public class WlanRadioConverter {
    /**
     * Tag passed to SensitiveLogger for every error in this class.
     */
    private static final String TAG = "rfe";
    @NotNull
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    @Keep
    public WlanRadioConverter(@NotNull CommandPacketBuilder cmdWrapper) {
        // Checks explicitly because the @NotNull annotation by itself does not stop a null at
        // runtime; injection fails fast instead of failing at the first packet build.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }

        this.cmdWrapper = cmdWrapper;
    }

    /**
     * <p>先把jsonObject的radioTnfo转成radioInfoList,
     * 再将这个列表拆分成单个的wlanRadioInfo
     * 最终设置给setWlanRadioInfo</p>
     *
     * @param json 嵌套的参数
     * @return SetWlanRadioInfoParam
     */
    public SetWlanRadioInfoParam parseSetParam(JSONObject json) {
        // Starts as an empty list, so a missing or empty array, or a parse failure, still leaves a
        // non-null list to set on the param.
        List<WlanRadioInfo> wlanRadioInfoList = new ArrayList<>();
        try {
            JSONArray radioInfoArray = json.getJSONArray("radioInfo");
            if (radioInfoArray != null && !radioInfoArray.isEmpty()) {
                // Round-trips the array through its JSON text to get typed WlanRadioInfo objects.
                wlanRadioInfoList = JsonParser.parseList(radioInfoArray.toString(), WlanRadioInfo.class);
                // A null result from parsing is replaced by an empty list, so the loop and the
                // setter never see null.
                if (wlanRadioInfoList == null) {
                    wlanRadioInfoList = new ArrayList<>();
                }
                for (WlanRadioInfo radioInfo : wlanRadioInfoList) {
                    if (StringUtil.isNotEmpty(radioInfo.getChannelsInUse())) {
                        // Example: "36,40,44" becomes ["36","40","44"]. Spaces are kept, so "36,
                        // 40" gives "36" and " 40". It is wrapped in an ArrayList so the list can
                        // be changed later, unlike the fixed-size Arrays.asList view.
                        radioInfo.setChannelsInUseList(new ArrayList<>(Arrays.asList(radioInfo.getChannelsInUse().split(","))));
                    }
                }
            }
        } catch (JSONException e) {
            // After a failure the top-level fields below are still read, so the caller gets a
            // param with whatever radio list was assigned.
            SensitiveLogger.error(TAG, "getWlanRadioInfo error");
        }
        SetWlanRadioInfoParam setWlanRadioInfoParam = new SetWlanRadioInfoParam();
        setWlanRadioInfoParam.setWlanRadioInfos(wlanRadioInfoList);
        // Any value other than a case-insensitive "true", including a missing one, sets enable to
        // false.
        setWlanRadioInfoParam.setEnable(Boolean.parseBoolean(ParamUtils.getStringOrEmpty(json, "Enable")));
        // The RadioType string is turned into a SetWlanRadioType by createRadioType.
        setWlanRadioInfoParam.setWlanRadioType(SetWlanRadioType.createRadioType(ParamUtils.getStringOrEmpty(json, "RadioType")));
        setWlanRadioInfoParam.setTransmitPower(ParamUtils.getStringOrEmpty(json, "TransmitPower"));
        // fastjson2's getIntValue yields 0 when Channel is missing.
        setWlanRadioInfoParam.setChannel(json.getIntValue("Channel"));
        setWlanRadioInfoParam.setStandard(ParamUtils.getStringOrEmpty(json, "Standard"));
        setWlanRadioInfoParam.setFrequencyWidth(ParamUtils.getStringOrEmpty(json, "FrequencyWidth"));
        return setWlanRadioInfoParam;
    }

    /**
     * <p>获取所有的信道数据</p>
     *
     * @param json 嵌套的参数
     * @return WlanRadioInfo
     */
    public List<WlanRadioInfo> parseRadioInfoList(JSONObject json) {
        // Same parsing as parseSetParam, but it returns only the radio list, with the same
        // empty-list default on every failure path.
        List<WlanRadioInfo> wlanRadioInfoList = new ArrayList<>();
        try {
            JSONArray radioInfoArray = json.getJSONArray("radioInfo");
            if (radioInfoArray != null && !radioInfoArray.isEmpty()) {
                wlanRadioInfoList = JsonParser.parseList(radioInfoArray.toString(), WlanRadioInfo.class);
                if (wlanRadioInfoList == null) {
                    wlanRadioInfoList = new ArrayList<>();
                }
                for (WlanRadioInfo radioInfo : wlanRadioInfoList) {
                    if (StringUtil.isNotEmpty(radioInfo.getChannelsInUse())) {
                        radioInfo.setChannelsInUseList(new ArrayList<>(Arrays.asList(radioInfo.getChannelsInUse().split(","))));
                    }
                }
            }
        } catch (JSONException e) {
            // The list returned after a failure is whatever had been assigned before the
            // exception, possibly still the initial empty list.
            SensitiveLogger.error(TAG, "getWlanRadioInfoList error");
        }
        return wlanRadioInfoList;

    }

    /**
     * getWlanRadioInfo 构建报文用的拼接方法
     *
     * @param macOrGatewayPortal mac地址 或者 门户
     * @param param              入参
     * @param cmdType            报文类型
     * @return JSONObject
     */
    public JSONObject buildGetPacket(String cmdType, String macOrGatewayPortal, GetWlanRadioInfoParam param) {
        // Target-specific auth fields sit at the top level of the packet; the request itself goes,
        // encoded, under "Parameter".
        JSONObject jsonObject = cmdWrapper.buildAuthPacket(macOrGatewayPortal);
        // Serializing the param and parsing it back gives a mutable JSONObject that the extra keys
        // can be added to.
        String jsonString = JSONObject.toJSONString(param);
        try {
            JSONObject jsonObj = JSONObject.parseObject(jsonString);
            // Overwrites any serialized RadioType with the enum's getValue() form.
            jsonObj.put("RadioType", param.getWlanRadioType().getValue());
            jsonObj.put("CmdType", cmdType);
            // Each packet draws a new SequenceId, so two builds of the same param differ.
            jsonObj.put("SequenceId", SequenceIds.next());
            // The JSON text is Base64-encoded before being stored, not embedded as a nested
            // object.
            jsonObject.put("Parameter", Base64Utils.encode(jsonObj.toString()));

        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getWlanRadioInfoPacket failed");
        }
        // If parsing failed, the auth packet comes back without a "Parameter" key.
        return jsonObject;
    }

    /**
     * setWlanRadioInfo 构建报文用的拼接方法
     *
     * @param macOrGatewayPortal mac地址 或者 门户
     * @param param              入参
     * @param cmdType            报文类型
     * @return JSONObject
     */
    public JSONObject buildSetPacket(String cmdType, String macOrGatewayPortal, SetWlanRadioInfoParam param) {
        JSONObject jsonObject = cmdWrapper.buildAuthPacket(macOrGatewayPortal);
        // When the param's MAC equals the target address, it is cleared to "" before
        // serialization. This changes the caller's param object, not a copy.
        if (macOrGatewayPortal.equals(param.getMac())) {
            param.setMac("");
        }
        String jsonString = JSONObject.toJSONString(param);
        try {
            JSONObject jsonObj = JSONObject.parseObject(jsonString);
            // Same RadioType override, CmdType, SequenceId and Base64 steps as buildGetPacket.
            jsonObj.put("RadioType", param.getWlanRadioType().getValue());
            jsonObj.put("CmdType", cmdType);
            jsonObj.put("SequenceId", SequenceIds.next());
            jsonObject.put("Parameter", Base64Utils.encode(jsonObj.toString()));

        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setWlanRadioInfoPacket failed");
        }
        // On a JSONException the packet has no "Parameter" key, but the MAC may already have been
        // cleared.
        return jsonObject;
    }
}
