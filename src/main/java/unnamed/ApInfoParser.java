package unnamed;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads the gateway's replies about its access points: one entry per AP under "List", keyed as
 * the set commands of ApCommandBuilder write them ("MAC", "RFBand", "Channel", "LEDStatus" 1/0).
 */
public class ApInfoParser {
    private static final String LIST_KEY = "List";

    @Inject
    public ApInfoParser() {
    }

    public List<ApChannelInfo> parseApChannelInfos(JSONObject response) {
        List<ApChannelInfo> infos = new ArrayList<>();
        for (JSONObject item : items(response)) {
            ApChannelInfo info = new ApChannelInfo();
            info.setApMac(ParamUtils.getStringOrEmpty(item, "MAC"));
            info.setRadioType(RadioType.createRadioType(ParamUtils.getStringOrEmpty(item, ApCommandBuilder.KEY_RF_BAND)));
            info.setChannel(ParamUtils.getStringOrEmpty(item, ApCommandBuilder.KEY_CHANNEL));
            // whether the AP's radio of that band is on (the details page shows its channel only then)
            info.setEnable("1".equals(ParamUtils.getStringOrEmpty(item, "Enable")));
            infos.add(info);
        }
        return infos;
    }

    public List<ApLedInfo> parseApLedInfos(JSONObject response) {
        List<ApLedInfo> infos = new ArrayList<>();
        for (JSONObject item : items(response)) {
            ApLedInfo info = new ApLedInfo();
            info.setApMac(ParamUtils.getStringOrEmpty(item, "MAC"));
            info.setLedStatus("1".equals(ParamUtils.getStringOrEmpty(item, "LEDStatus")) ? LedStatus.ON : LedStatus.OFF);
            infos.add(info);
        }
        return infos;
    }

    private static List<JSONObject> items(JSONObject response) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray list = response == null ? null : response.getJSONArray(LIST_KEY);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = list.getJSONObject(i);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
