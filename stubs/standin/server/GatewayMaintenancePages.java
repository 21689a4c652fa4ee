// Stand-in for the home gateway's own upkeep that the app's maintenance pages ask of it: the radio
// optimisation the network page starts (SET_WIFI_OPTIMIZATION_V2), done on the gateway stand-in's
// Wi-Fi and the channel usage its radios measure. HomeGatewayStandIn's command switch calls it.
package standin.server;

import com.alibaba.fastjson2.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class GatewayMaintenancePages {
    /** The channels a radio of the band may move to (the 2.4 GHz ones that do not overlap). */
    private static final int[] CHANNELS_2G = {1, 6, 11};

    private static final int[] CHANNELS_5G = {36, 40, 44, 48, 149, 153, 157, 161};

    private GatewayMaintenancePages() {
    }

    /**
     * SET_WIFI_OPTIMIZATION_V2 (WifiOptimizationParam: RadioType, OptimizationType, TaskId...): an
     * interference optimisation moves the radio of the band named (every band when none is) and
     * its SSIDs to the channel of that band whose air is least busy (usage by band and channel,
     * "2.4G/6"; an unmeasured channel is idle), the channel it is on kept on a tie.
     */
    static JSONObject optimizeWifi(JSONObject command, JSONObject reply, List<Map<String, Object>> wifiList,
        Map<String, Integer> channelUsages) {
        String type = command.getString("OptimizationType");
        if (type != null && !"INTERFERENCE".equalsIgnoreCase(type)) {
            reply.put("Status", "1");
            reply.put("FailReason", "OPTIMIZATION_TYPE_NOT_SUPPORTED");
            return reply;
        }
        String band = bandOf(command.getString("RadioType"));
        TreeSet<String> bands = new TreeSet<>();
        for (Map<String, Object> wifi : wifiList) {
            String wifiBand = String.valueOf(wifi.get("RadioType"));
            if (band == null || band.equals(wifiBand)) {
                bands.add(wifiBand);
            }
        }
        for (String each : bands) {
            String current = null;
            for (Map<String, Object> wifi : wifiList) {
                if (each.equals(wifi.get("RadioType"))) {
                    current = String.valueOf(wifi.get("Channel"));
                }
            }
            String best = current;
            int bestUsage = channelUsages.getOrDefault(each + "/" + current, 0);
            for (int channel : "2.4G".equals(each) ? CHANNELS_2G : CHANNELS_5G) {
                int usage = channelUsages.getOrDefault(each + "/" + channel, 0);
                if (usage < bestUsage) {
                    best = String.valueOf(channel);
                    bestUsage = usage;
                }
            }
            for (Map<String, Object> wifi : wifiList) {
                if (each.equals(wifi.get("RadioType"))) {
                    wifi.put("Channel", best);
                }
            }
        }
        return reply;
    }

    /** The band a RadioType names, by its name (G2P4, G5) or its value ("2.4G", "5G"); null for none. */
    private static String bandOf(String radioType) {
        if (radioType == null || radioType.isEmpty()) {
            return null;
        }
        return "G2P4".equalsIgnoreCase(radioType) || "2.4G".equalsIgnoreCase(radioType) ? "2.4G" : "5G";
    }
}
