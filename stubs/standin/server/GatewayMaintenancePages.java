// Stand-in for the home gateway's own upkeep that the app's maintenance pages ask of it: the radio
// optimisation the network page starts (SET_WIFI_OPTIMIZATION_V2), done on the gateway stand-in's
// Wi-Fi and the channel usage its radios measure, and the refresh tokens it hands a phone signed in
// through the platform (GET_REFRESH_TOKEN), which later get that phone a local token on the LAN
// without the admin password (REFRESH_ACCESS_TOKEN). HomeGatewayStandIn's command switch calls it.
package standin.server;

import com.alibaba.fastjson2.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

final class GatewayMaintenancePages {
    /** The channels a radio of the band may move to (the 2.4 GHz ones that do not overlap). */
    private static final List<Integer> CHANNELS_2G = Arrays.asList(1, 6, 11);

    /** How long (seconds) a refresh token and a local token it gets are taken. */
    private static final long REFRESH_TOKEN_SECONDS = 7776000L;

    private static final long ACCESS_TOKEN_SECONDS = 259200L;

    /** The refresh tokens handed out, each to the app (appId) that asked for it, one an app. */
    private final Map<String, String> refreshTokens = new LinkedHashMap<>();

    /** The time each refresh token was handed out (ms). */
    private final Map<String, Long> refreshTokenTimes = new LinkedHashMap<>();

    /**
     * GET_REFRESH_TOKEN (appId): a new refresh token for the app, in place of one it had
     * (refreshToken, refreshTokenPeriod in seconds).
     */
    JSONObject giveRefreshToken(JSONObject command, JSONObject reply) {
        String appId = command.getString("appId");
        if (appId == null || appId.isEmpty()) {
            return HomeGatewayStandIn.failure(reply, "PARAMETER_ERROR");
        }
        refreshTokenTimes.keySet().removeIf(token -> appId.equals(refreshTokens.get(token)));
        refreshTokens.values().removeIf(appId::equals);
        return putRefreshToken(appId, reply);
    }

    /**
     * REFRESH_ACCESS_TOKEN (refreshToken, appId): a refresh token still taken, of that app, gets
     * a local token the gateway then takes (added to localTokens; accessToken, accessTokenPeriod)
     * and a new refresh token in its place.
     */
    JSONObject refreshAccessToken(JSONObject command, JSONObject reply, List<String> localTokens) {
        String refreshToken = command.getString("refreshToken");
        String appId = refreshTokens.get(refreshToken);
        if (appId == null || !appId.equals(command.getString("appId"))
            || System.currentTimeMillis() - refreshTokenTimes.get(refreshToken) > REFRESH_TOKEN_SECONDS * 1000L) {
            return HomeGatewayStandIn.failure(reply, "REFRESH_TOKEN_INVALID");
        }
        refreshTokens.remove(refreshToken);
        refreshTokenTimes.remove(refreshToken);
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        localTokens.add(accessToken);
        reply.put("accessToken", accessToken);
        reply.put("accessTokenPeriod", String.valueOf(ACCESS_TOKEN_SECONDS));
        return putRefreshToken(appId, reply);
    }

    private JSONObject putRefreshToken(String appId, JSONObject reply) {
        String token = UUID.randomUUID().toString().replace("-", "");
        refreshTokens.put(token, appId);
        refreshTokenTimes.put(token, System.currentTimeMillis());
        reply.put("refreshToken", token);
        reply.put("refreshTokenPeriod", String.valueOf(REFRESH_TOKEN_SECONDS));
        return reply;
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
            return HomeGatewayStandIn.failure(reply, "OPTIMIZATION_TYPE_NOT_SUPPORTED");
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
            String best = String.valueOf(quietestChannel(channelUsages, each,
                "2.4G".equals(each) ? CHANNELS_2G : GatewayControlPages.CHANNELS.get(each), Integer.parseInt(current)));
            for (Map<String, Object> wifi : wifiList) {
                if (each.equals(wifi.get("RadioType"))) {
                    wifi.put("Channel", best);
                }
            }
        }
        return reply;
    }

    /**
     * The channel of the band whose air is least busy (usage by band and channel, "2.4G/6"; an
     * unmeasured channel is idle), among the channels given; kept wins a tie.
     */
    static int quietestChannel(Map<String, Integer> channelUsages, String band, List<Integer> channels, int kept) {
        int best = kept;
        for (int channel : channels) {
            if (channelUsages.getOrDefault(band + "/" + channel, 0) < channelUsages.getOrDefault(band + "/" + best, 0)) {
                best = channel;
            }
        }
        return best;
    }

    /** The band a RadioType names, by its name (G2P4, G5) or its value ("2.4G", "5G"); null for none. */
    private static String bandOf(String radioType) {
        if (radioType == null || radioType.isEmpty()) {
            return null;
        }
        return "G2P4".equalsIgnoreCase(radioType) || "2.4G".equalsIgnoreCase(radioType) ? "2.4G" : "5G";
    }
}
