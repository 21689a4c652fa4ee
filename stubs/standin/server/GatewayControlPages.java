// Stand-in for the home gateway's answers to the device and Wi-Fi radio pages that
// HomeGatewayStandIn hands on: the devices whose going on and off line the gateway reports (its
// VIP stations, GET/SET_VIP_STA), an SSID hidden or broadcast (SET_WIFI_HIDE) and a radio's
// settings (GET/SET_WLAN_RADIO_INFO: on/off, transmit power, channel width, a fixed channel or
// the least busy one chosen by the gateway), kept in the gateway stand-in's own state.
package standin.server;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GatewayControlPages {
    /** The channels each band's radio can work on. */
    static final Map<String, List<Integer>> CHANNELS = new LinkedHashMap<>();

    static {
        CHANNELS.put("2.4G", Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13));
        CHANNELS.put("5G", Arrays.asList(36, 40, 44, 48, 149, 153, 157, 161));
    }

    /** The gateway stand-in's Wi-Fi (SSIDs with their band's Channel, TransmitPower, FrequencyWidth). */
    private final List<Map<String, Object>> wifiList;

    /** Whether each band's radio is on, shared with the stand-in's hardware switch. */
    private final Map<String, Boolean> radioSwitches;

    /** How busy a channel is (percent) by "band/channel", as the stand-in's radios measure it. */
    private final Map<String, Integer> channelUsages;

    /** The gateway's system info, whose "mac" names its own radios. */
    private final Map<String, Object> systemInfo;

    /** The MACs of the devices whose going on and off line is reported, as the app sent them. */
    private final List<String> vipStations = new ArrayList<>();

    /** Bands whose channel is set by hand (the others the gateway chooses). */
    private final List<String> fixedChannels = new ArrayList<>();

    GatewayControlPages(List<Map<String, Object>> wifiList, Map<String, Boolean> radioSwitches,
        Map<String, Integer> channelUsages, Map<String, Object> systemInfo) {
        this.wifiList = wifiList;
        this.radioSwitches = radioSwitches;
        this.channelUsages = channelUsages;
        this.systemInfo = systemInfo;
    }

    /** The features these pages need, as deviceFeatureService.getFeatureList reports them. */
    void addFeatures(JSONObject features) {
        features.put("SUPPORT_VIP_STA", "true");
    }

    /** Adds a band's channel choice (AutoChannelEnable), its channels and its on/off to a radio record. */
    void describeRadio(JSONObject radio, String band) {
        radio.put("Enable", radioSwitches.getOrDefault(band, true));
        radio.put("AutoChannelEnable", !fixedChannels.contains(band));
        // the channels the radio can use besides the lower 5 GHz ones the app's list names
        List<String> others = new ArrayList<>();
        for (Integer channel : CHANNELS.getOrDefault(band, new ArrayList<>())) {
            if (channel > 44) {
                others.add(String.valueOf(channel));
            }
        }
        radio.put("ChannelsInUse", new JSONArray(String.join(",", others)));
    }

    JSONObject execute(String cmdType, JSONObject command, JSONObject reply) {
        switch (cmdType) {
            case "GET_VIP_STA":
                reply.put("staList", new JSONArray(new ArrayList<Object>(vipStations)));
                return reply;
            case "SET_VIP_STA": {
                JSONArray stations = command.getJSONArray("staList");
                if (stations == null) {
                    return HomeGatewayStandIn.failure(reply, "PARAMETER_ERROR");
                }
                vipStations.clear();
                for (int i = 0; i < stations.size(); i++) {
                    vipStations.add(stations.getString(i));
                }
                return reply;
            }
            case "SET_WIFI_HIDE": {
                Map<String, Object> wifi = null;
                for (Map<String, Object> each : wifiList) {
                    if (String.valueOf(each.get("SSIDIndex")).equals(command.getString("SSIDIndex"))) {
                        wifi = each;
                    }
                }
                String hide = command.getString("HideSSID");
                if (wifi == null || !"1".equals(hide) && !"0".equals(hide)) {
                    return HomeGatewayStandIn.failure(reply, wifi == null ? "SSID_NOT_EXIST" : "PARAMETER_ERROR");
                }
                // a hidden SSID is one the gateway does not advertise
                wifi.put("SSIDAdvertisementEnabled", "1".equals(hide) ? "FALSE" : "TRUE");
                return reply;
            }
            case "GET_WLAN_RADIO_INFO":
            case "SET_WLAN_RADIO_INFO":
                return radioInfo(cmdType, command, reply);
            default:
                return HomeGatewayStandIn.failure(reply, "CMD_NOT_SUPPORTED");
        }
    }

    /**
     * A radio of the gateway (Mac empty or the gateway's) by RadioType: SET takes its Enable,
     * TransmitPower, FrequencyWidth and Channel (0 lets the gateway choose the least busy one);
     * both answer the radio under "radioInfo".
     */
    private JSONObject radioInfo(String cmdType, JSONObject command, JSONObject reply) {
        String band = command.getString("RadioType");
        String mac = command.getString("Mac");
        String gatewayMac = String.valueOf(systemInfo.get("mac"));
        if (!CHANNELS.containsKey(band)) {
            return HomeGatewayStandIn.failure(reply, "PARAMETER_ERROR");
        }
        if (mac != null && !mac.isEmpty() && !mac.replace(":", "").equalsIgnoreCase(gatewayMac)) {
            return HomeGatewayStandIn.failure(reply, "AP_NOT_EXIST");
        }
        if ("SET_WLAN_RADIO_INFO".equals(cmdType)) {
            int channel = command.getIntValue("Channel");
            if (channel != 0 && !CHANNELS.get(band).contains(channel)) {
                return HomeGatewayStandIn.failure(reply, "PARAMETER_ERROR");
            }
            if (channel == 0) {
                fixedChannels.remove(band);
                channel = GatewayMaintenancePages.quietestChannel(channelUsages, band, CHANNELS.get(band),
                    CHANNELS.get(band).get(0));
            } else if (!fixedChannels.contains(band)) {
                fixedChannels.add(band);
            }
            radioSwitches.put(band, command.getBooleanValue("Enable"));
            for (Map<String, Object> wifi : wifiList) {
                if (band.equals(wifi.get("RadioType"))) {
                    wifi.put("Channel", String.valueOf(channel));
                    for (String key : new String[] {"TransmitPower", "FrequencyWidth"}) {
                        if (command.getString(key) != null && !command.getString(key).isEmpty()) {
                            wifi.put(key, command.getString(key));
                        }
                    }
                }
            }
        }
        JSONObject radio = new JSONObject();
        for (Map<String, Object> wifi : wifiList) {
            if (band.equals(wifi.get("RadioType")) && radio.isEmpty()) {
                radio.put("MAC", gatewayMac);
                radio.put("RadioType", band);
                radio.put("Standard", "802.11ax");
                radio.put("Channel", Integer.parseInt(String.valueOf(wifi.get("Channel"))));
                radio.put("TransmitPower", wifi.get("TransmitPower"));
                radio.put("FrequencyWidth", wifi.get("FrequencyWidth"));
                describeRadio(radio, band);
            }
        }
        if (radio.isEmpty()) {
            return HomeGatewayStandIn.failure(reply, "RADIO_NOT_EXIST");
        }
        reply.putAll(radio);
        reply.put("radioInfo", new JSONArray(radio));
        return reply;
    }
}
