package unnamed;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import javax.inject.Inject;

/**
 * Turns the gateway's replies to the AP queries into the SDK's AP objects.
 */
public class ApResponseHelper {
    @Inject
    public ApResponseHelper() {
    }

    /**
     * The APs of a GET_EXTAP_INFO reply ("List"); a reply without the list gives an empty list.
     */
    public List<WirelessAccessPoint> parseWirelessAccessPoints(JSONObject response) {
        JSONArray list = response == null ? null : response.getJSONArray("List");
        if (list == null) {
            return new ArrayList<>();
        }
        return JsonParser.parseList(list.toString(), WirelessAccessPoint.class);
    }

    /**
     * The bands of a GET_AP_TRAFFIC_INFO reply ("RFBandInfoList"), one entry per band.
     */
    public List<ApTrafficInfo> parseTrafficInfo(JSONObject response) {
        List<ApTrafficInfo> traffics = new ArrayList<>();
        JSONArray bands = response == null ? null : response.getJSONArray("RFBandInfoList");
        if (bands != null) {
            for (int i = 0; i < bands.size(); i++) {
                traffics.add(new ApTrafficInfo(bands.getJSONObject(i)));
            }
        }
        return traffics;
    }

    /**
     * The SSIDs of a GET_EXTAP_WIFI_INFO_ALL reply ("List") grouped by band; a band is on when one
     * of its SSIDs is. An entry of an unknown band is skipped.
     */
    public Map<RadioType, RadioWifiInfo> parseRadioWifiInfo(JSONObject response) throws JSONException {
        Map<RadioType, RadioWifiInfo> radios = new EnumMap<>(RadioType.class);
        JSONArray list = response.getJSONArray("List");
        if (list == null) {
            return radios;
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject entry = list.getJSONObject(i);
            RadioType radioType = RadioType.createRadioType(ParamUtils.getStringOrEmpty(entry, "RadioType"));
            if (radioType == null) {
                continue;
            }
            RadioWifiInfo radio = radios.get(radioType);
            if (radio == null) {
                radio = new RadioWifiInfo();
                radio.setRadioType(radioType);
                radio.setWifiInfoList(new ArrayList<>());
                radios.put(radioType, radio);
            }
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.setRadioType(radioType);
            wifiInfo.setSsidIndex(entry.getIntValue("SSIDIndex"));
            wifiInfo.setSsid(ParamUtils.getStringOrEmpty(entry, "SSID"));
            boolean enable = "1".equals(ParamUtils.getStringOrEmpty(entry, "Enable"));
            wifiInfo.setEnable(enable);
            radio.getWifiInfoList().add(wifiInfo);
            radio.setEnable(radio.isEnable() || enable);
        }
        return radios;
    }
}
