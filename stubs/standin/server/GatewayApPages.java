// Stand-in for the part of the home gateway's local API that its access points' pages use: an
// AP's channels, system info and maker (the AP's details page), each AP's uplink (the topology a
// plug-in page reads), and the set-top-box (IPTV) ports of each AP with the gateway's LAN port
// property and Ethernet ports (an AP's STB configuration page). HomeGatewayStandIn hands it these
// commands with its LAN devices and Wi-Fi; it keeps the ports the SETs send.
package standin.server;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GatewayApPages {
    /** The LAN ports of the gateway (LAN1-LAN4) and of an AP (LAN1-LAN2). */
    private static final int GATEWAY_LAN_PORTS = 4;

    private static final int AP_LAN_PORTS = 2;

    /** The ports ("LAN1,LAN2") of each AP (plain MAC) that carry a set-top box's IPTV. */
    private final Map<String, String> apStbPorts = new LinkedHashMap<>();

    /** The gateway's LAN port property: its IPTV uplink ports and its multi-service ports. */
    private String iptvUpPort = "";

    private String mutiServicePort = "";

    /**
     * Answers one of the commands in the reply (Status "0" already in it), from the gateway's LAN
     * devices, its Wi-Fi (SSIDIndex, RadioType, Channel) and its radios' switches.
     */
    JSONObject execute(String cmdType, JSONObject command, JSONObject reply, List<Map<String, Object>> lanDevices,
        List<Map<String, Object>> wifiList, Map<String, Boolean> radioSwitches) {
        switch (cmdType) {
            case "GET_AP_CHANNEL": {
                Map<String, Object> ap = findAp(lanDevices, command.getString("MAC"));
                if (ap == null) {
                    return HomeGatewayStandIn.failure(reply, "AP_NOT_EXIST");
                }
                String band = command.getString("RFBand");
                JSONArray list = new JSONArray();
                for (Map<String, Object> wifi : wifiList) {
                    String radio = String.valueOf(wifi.get("RadioType"));
                    if (("all".equalsIgnoreCase(band) || radio.equalsIgnoreCase(band)) && !hasBand(list, radio)) {
                        // an AP of the mesh works on the gateway's channel of each band, while that radio is on
                        JSONObject entry = new JSONObject();
                        entry.put("MAC", HomeGatewayStandIn.plainMac(ap.get("MAC")));
                        entry.put("RFBand", radio);
                        entry.put("Channel", String.valueOf(wifi.get("Channel")));
                        entry.put("Enable", radioSwitches.getOrDefault(radio, true)
                            && "Online".equals(ap.get("OnlineStatus")) ? "1" : "0");
                        list.add(entry);
                    }
                }
                reply.put("List", list);
                return reply;
            }
            case "QUERY_AP_SYSTEM_INFO": {
                JSONArray list = new JSONArray();
                JSONArray macs = command.getJSONArray("MAC");
                for (int i = 0; macs != null && i < macs.size(); i++) {
                    Map<String, Object> ap = findAp(lanDevices, macs.getString(i));
                    if (ap != null) {
                        JSONObject info = new JSONObject();
                        info.put("mac", HomeGatewayStandIn.plainMac(ap.get("MAC")));
                        // the one cause of going offline the gateway knows: a restart it sent
                        info.put("lastOfflineReason", ap.containsKey("RebootedAt") ? "1" : "--");
                        info.put("lastResetReason", "");
                        info.put("lastResetTerminal", "");
                        list.add(info);
                    }
                }
                reply.put("List", list);
                return reply;
            }
            case "GET_AP_INFO": {
                JSONArray list = new JSONArray();
                String mac = command.getString("mac");
                for (Map<String, Object> device : lanDevices) {
                    if ("1".equals(device.get("IsAp")) && (mac == null
                        || HomeGatewayStandIn.plainMac(mac).equalsIgnoreCase(HomeGatewayStandIn.plainMac(device.get("MAC"))))) {
                        JSONObject ap = new JSONObject();
                        ap.put("ApName", device.get("Name"));
                        ap.put("Mac", HomeGatewayStandIn.plainMac(device.get("MAC")));
                        ap.put("Manufacturer", "StandIn");
                        ap.put("DeviceType", device.get("ApDeviceType"));
                        ap.put("OnlineState", "Online".equals(device.get("OnlineStatus")) ? "1" : "0");
                        list.add(ap);
                    }
                }
                reply.put("APList", list);
                return reply;
            }
            case "GET_AP_UPLINK_INFO": {
                JSONArray list = new JSONArray();
                JSONArray macs = command.getJSONArray("MacList");
                for (Map<String, Object> device : lanDevices) {
                    if ("1".equals(device.get("IsAp")) && (macs == null || macs.isEmpty()
                        || macs.contains(HomeGatewayStandIn.plainMac(device.get("MAC"))))) {
                        // an AP's uplink: a gigabit cable on a LAN port, else its Wi-Fi link's negotiated rate
                        boolean wired = String.valueOf(device.get("ConnectInterface")).startsWith("LAN");
                        JSONObject uplink = new JSONObject();
                        uplink.put("apMac", HomeGatewayStandIn.plainMac(device.get("MAC")));
                        uplink.put("uplinkType", wired ? "LAN" : "WiFi");
                        uplink.put("maxBitRate", wired ? 1000 : 144);
                        list.add(uplink);
                    }
                }
                reply.put("List", list);
                return reply;
            }
            case "GET_LAN_PORT_INFO_LIST": {
                JSONArray list = new JSONArray();
                for (Map<String, Object> device : lanDevices) {
                    if ("1".equals(device.get("IsAp"))) {
                        JSONObject ports = new JSONObject();
                        ports.put("Mac", HomeGatewayStandIn.plainMac(device.get("MAC")));
                        ports.put("PortNumber", AP_LAN_PORTS);
                        list.add(ports);
                    }
                }
                reply.put("PortInfoList", list);
                return reply;
            }
            case "GET_AP_STB_PORT_INFO": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> entry : apStbPorts.entrySet()) {
                    JSONObject ap = new JSONObject();
                    ap.put("DestMac", entry.getKey());
                    ap.put("StbPort", entry.getValue());
                    list.add(ap);
                }
                reply.put("List", list);
                return reply;
            }
            case "SET_AP_STB_PORT": {
                JSONArray list = command.getJSONArray("List");
                for (int i = 0; list != null && i < list.size(); i++) {
                    JSONObject entry = list.getJSONObject(i);
                    Map<String, Object> ap = findAp(lanDevices, entry.getString("DestMac"));
                    if (ap == null) {
                        return HomeGatewayStandIn.failure(reply, "AP_NOT_EXIST");
                    }
                    String ports = entry.getString("StbPort");
                    if (ports == null || ports.isEmpty()) {
                        apStbPorts.remove(HomeGatewayStandIn.plainMac(ap.get("MAC")));
                    } else {
                        apStbPorts.put(HomeGatewayStandIn.plainMac(ap.get("MAC")), ports);
                    }
                }
                return reply;
            }
            case "GET_PORT_PROPERTY":
                reply.put("IPTVUpPort", iptvUpPort);
                reply.put("MutiServicePort", mutiServicePort);
                return reply;
            case "SET_PORT_PROPERTY":
                iptvUpPort = command.getString("IPTVUpPort") == null ? "" : command.getString("IPTVUpPort");
                mutiServicePort = command.getString("MutiServicePort") == null ? "" : command.getString("MutiServicePort");
                return reply;
            case "GET_ETHERNET_INFO_LIST": {
                JSONArray list = new JSONArray();
                for (int port = 1; port <= GATEWAY_LAN_PORTS; port++) {
                    // a port is up while an online device is plugged into it
                    boolean up = false;
                    for (Map<String, Object> device : lanDevices) {
                        up |= ("LAN" + port).equals(device.get("ConnectInterface")) && "Online".equals(device.get("OnlineStatus"));
                    }
                    JSONObject info = new JSONObject();
                    info.put("PortIndex", String.valueOf(port));
                    info.put("Enable", true);
                    info.put("Status", up ? "Up" : "NoLink");
                    list.add(info);
                }
                reply.put("List", list);
                return reply;
            }
            default:
                return HomeGatewayStandIn.failure(reply, "CMD_NOT_SUPPORTED");
        }
    }

    private static boolean hasBand(JSONArray list, String band) {
        for (int i = 0; i < list.size(); i++) {
            if (band.equals(list.getJSONObject(i).getString("RFBand"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> findAp(List<Map<String, Object>> lanDevices, String mac) {
        for (Map<String, Object> device : lanDevices) {
            if ("1".equals(device.get("IsAp"))
                && HomeGatewayStandIn.plainMac(device.get("MAC")).equalsIgnoreCase(HomeGatewayStandIn.plainMac(mac))) {
                return device;
            }
        }
        return null;
    }
}
