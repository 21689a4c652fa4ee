// Stand-in for the home gateway's local API: a TLS TCP server (port 27998 on a real gateway)
// that takes one framed JSON command and answers one framed JSON reply, from a small device
// state (system info, Wi-Fi, LAN devices) that GET commands read and SET commands change.
package standin.server;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLServerSocket;

/**
 * Frames are a 4-byte big-endian length and that many UTF-8 bytes. A command packet carries the
 * caller's identity (clientId, token, MAC) and the command as base64 JSON under "Parameter"; the
 * reply carries the answer as base64 JSON under "return_Parameter", with "Status" "0" on success
 * or a non-zero Status and a FailReason.
 */
public class HomeGatewayStandIn {
    public static final int DEFAULT_PORT = 27998;

    private static final int MAX_FRAME = 4 * 1024 * 1024;

    private final StandInKeys keys = StandInKeys.create("home-gateway-standin");

    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "gateway-standin");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<String, Object> systemInfo = new LinkedHashMap<>();

    private final List<Map<String, Object>> wifiList = new ArrayList<>();

    private final List<Map<String, Object>> lanDevices = new ArrayList<>();

    /** The one camera on the LAN that camera commands (SDC_TRANSMISSION) reach. */
    private final Map<String, Object> camera = new LinkedHashMap<>();

    /** RTSP tokens the camera handed out, in order. */
    private final List<String> rtspTokens = new ArrayList<>();

    private final List<String> received = new ArrayList<>();

    private String ontName = "Home gateway";

    private final Map<String, Object> guestWifi = new LinkedHashMap<>();

    /** WPS state per SSID index: "ON" while a WPS session runs. */
    private final Map<String, String> wps = new LinkedHashMap<>();

    /** Parental control templates by name, and the device (MAC) each template applies to. */
    private final Map<String, JSONObject> templates = new LinkedHashMap<>();

    private final Map<String, String> attachedTemplates = new LinkedHashMap<>();

    /** Speed limits (kbit/s, up and down) per device MAC. */
    private final Map<String, int[]> speedLimits = new LinkedHashMap<>();

    private final String adminAccount = "useradmin";

    private String adminPassword = "standin-admin";

    /** Wrong passwords in a row; the third locks password logins for LOCK_MILLIS. */
    private int failedLogins;

    private long lockedUntil;

    private static final int MAX_FAILED_LOGINS = 3;

    private static final long LOCK_MILLIS = 60000L;

    /** Local tokens handed out by password logins. */
    private final List<String> localTokens = new ArrayList<>();

    private SSLServerSocket serverSocket;

    private long startedAt;

    public HomeGatewayStandIn() {
        systemInfo.put("mac", "00E0FC000001");
        systemInfo.put("gponSn", "STANDIN00000001");
        systemInfo.put("productClass", "StandInGateway");
        systemInfo.put("swVersion", "V1.0.0");
        systemInfo.put("hdVersion", "HW1.0");
        systemInfo.put("lanIPAddr", "127.0.0.1");
        camera.put("Mac", "AA:BB:CC:00:00:0C");
        camera.put("SerialNumber", "SDCSTANDIN0001");
        camera.put("IP", "127.0.0.4");
        systemInfo.put("wanIPAddr", "127.0.0.1");
        // load figures a gateway reports with its system info (SystemInfo cpuPercent/memPercent)
        systemInfo.put("cpuPercent", 23);
        systemInfo.put("memPercent", 41);
        guestWifi.put("SSIDIndex", "4");
        guestWifi.put("SSID", "Home-Guest");
        guestWifi.put("PWD", "standin-guest");
        guestWifi.put("Enable", "0");
        guestWifi.put("Duration", "0");
        guestWifi.put("ENCRYPT", "4");
        wifiList.add(newWifi("1", "Home-2.4G", "2.4G", "6"));
        wifiList.add(newWifi("5", "Home-5G", "5G", "36"));
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("MAC", "AA:BB:CC:00:00:01");
        device.put("IP", "127.0.0.2");
        device.put("Name", "laptop");
        device.put("ConnectInterface", "SSID1");
        device.put("OnlineStatus", "Online");
        device.put("Black", "0");
        lanDevices.add(device);
        Map<String, Object> phone = new LinkedHashMap<>();
        phone.put("MAC", "AA:BB:CC:00:00:02");
        phone.put("IP", "127.0.0.3");
        phone.put("Name", "phone");
        phone.put("ConnectInterface", "SSID5");
        phone.put("OnlineStatus", "Offline");
        phone.put("Black", "0");
        lanDevices.add(phone);
    }

    private static Map<String, Object> newWifi(String index, String ssid, String band, String channel) {
        Map<String, Object> wifi = new LinkedHashMap<>();
        wifi.put("SSIDIndex", index);
        wifi.put("SSID", ssid);
        wifi.put("RadioType", band);
        wifi.put("Enable", "1");
        wifi.put("Channel", channel);
        wifi.put("ENCRYPT", "4");
        wifi.put("PWD", "standin-" + index);
        wifi.put("SSIDAdvertisementEnabled", "TRUE");
        return wifi;
    }

    /**
     * Listens on 127.0.0.1 at the given port (0 picks a free one) and serves until stop().
     */
    public synchronized HomeGatewayStandIn start(int port) throws IOException {
        serverSocket = (SSLServerSocket) keys.getSslContext().getServerSocketFactory()
            .createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        startedAt = System.currentTimeMillis();
        ServerSocket listening = serverSocket;
        workers.execute(() -> acceptLoop(listening));
        return this;
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
            // closing a listening socket that is already closed
        }
        workers.shutdownNow();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public X509Certificate getCertificate() {
        return keys.getCertificate();
    }

    /** The camera's MAC, serial number and IP as GET_SDC_STATUS reports them. */
    public synchronized Map<String, Object> getCamera() {
        return new LinkedHashMap<>(camera);
    }

    /** The RTSP tokens the camera handed out so far. */
    public synchronized List<String> getRtspTokens() {
        return new ArrayList<>(rtspTokens);
    }

    /**
     * A call the gateway passes to its camera: the camera answers ErrnoCode 0 and its Output, or a
     * non-zero ErrnoCode for another camera or a function it does not have.
     */
    private JSONObject cameraCall(JSONObject command, JSONObject reply) {
        String mac = String.valueOf(command.getString("Mac")).replace(":", "").toUpperCase(Locale.ROOT);
        if (!mac.equals(String.valueOf(camera.get("Mac")).replace(":", ""))) {
            reply.put("ErrnoCode", 1);
            return reply;
        }
        JSONObject output = new JSONObject();
        output.put("result", 0);
        switch (String.valueOf(command.getString("CallFunction"))) {
            case "GetRtspServerToken": {
                String token = "rtsp-" + camera.get("SerialNumber") + "-" + (rtspTokens.size() + 1);
                rtspTokens.add(token);
                output.put("token", token);
                break;
            }
            case "GetSdcAbility":
                output.put("ptzCtrAbility", 0);
                break;
            default:
                reply.put("ErrnoCode", 2);
                return reply;
        }
        reply.put("ErrnoCode", 0);
        reply.put("Output", output);
        return reply;
    }

    public synchronized String getMac() {
        return String.valueOf(systemInfo.get("mac"));
    }

    /** The gateway's admin password, as the last password change left it. */
    public synchronized String getAdminPassword() {
        return adminPassword;
    }

    /** The command types received so far, in order. */
    public synchronized List<String> getReceivedCommands() {
        return new ArrayList<>(received);
    }

    private void acceptLoop(ServerSocket listening) {
        while (!listening.isClosed()) {
            try {
                Socket socket = listening.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int length;
                try {
                    length = in.readInt();
                } catch (EOFException | SocketException e) {
                    return;
                }
                if (length < 0 || length > MAX_FRAME) {
                    return;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                byte[] reply = handle(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                out.writeInt(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (IOException e) {
            // the peer went away mid-frame
        }
    }

    /**
     * Answers one packet; also used by the cloud stand-in when it relays a command.
     */
    public String handle(String packetText) {
        JSONObject packet;
        try {
            packet = JSON.parseObject(packetText);
        } catch (RuntimeException e) {
            return wrap(failure(null, "1", "BAD_PACKET"));
        }
        if (packet == null) {
            return wrap(failure(null, "1", "BAD_PACKET"));
        }
        JSONObject command = packet;
        String parameter = packet.getString("Parameter");
        if (parameter != null && !parameter.isEmpty()) {
            try {
                command = JSON.parseObject(new String(Base64.getDecoder().decode(parameter.trim()),
                    StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return wrap(failure(null, "1", "BAD_PARAMETER"));
            }
        }
        return wrap(execute(command));
    }

    private static String wrap(JSONObject reply) {
        JSONObject packet = new JSONObject();
        packet.put("return_Parameter", Base64.getEncoder()
            .encodeToString(reply.toJSONString().getBytes(StandardCharsets.UTF_8)));
        return packet.toJSONString();
    }

    private static JSONObject success(JSONObject command) {
        JSONObject reply = new JSONObject();
        reply.put("CmdType", command.getString("CmdType"));
        reply.put("SequenceId", command.getString("SequenceId"));
        reply.put("Status", "0");
        return reply;
    }

    private static JSONObject failure(JSONObject command, String status, String reason) {
        JSONObject reply = new JSONObject();
        if (command != null) {
            reply.put("CmdType", command.getString("CmdType"));
            reply.put("SequenceId", command.getString("SequenceId"));
        }
        reply.put("Status", status);
        reply.put("FailReason", reason);
        return reply;
    }

    private synchronized JSONObject execute(JSONObject command) {
        String cmdType = command.getString("CmdType");
        received.add(cmdType == null ? "" : cmdType);
        if (cmdType == null) {
            return failure(command, "1", "NO_CMD_TYPE");
        }
        JSONObject reply = success(command);
        switch (cmdType) {
            case "BIND_SEARCH":
                reply.put("MAC", systemInfo.get("mac"));
                reply.put("ProductClass", systemInfo.get("productClass"));
                reply.put("SWVersion", systemInfo.get("swVersion"));
                return reply;
            case "QUERY_SYSTEM_INFO":
                reply.putAll(systemInfo);
                reply.put("sysDuration", (System.currentTimeMillis() - startedAt) / 1000);
                reply.put("devName", ontName);
                return reply;
            case "GET_ONT_NAME":
                reply.put("Name", ontName);
                return reply;
            case "SET_ONT_NAME":
                if (command.getString("Name") == null) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                ontName = command.getString("Name");
                return reply;
            case "GET_WIFI_INFO": {
                Map<String, Object> wifi = findWifi(command.getString("SSIDIndex"));
                if (wifi == null) {
                    return failure(command, "1", "SSID_NOT_EXIST");
                }
                reply.putAll(wifi);
                return reply;
            }
            case "GET_WIFI_INFO_ALL":
                reply.put("List", new JSONArray(new ArrayList<Object>(wifiList)));
                return reply;
            case "SET_WIFI_INFO": {
                Map<String, Object> wifi = findWifi(command.getString("SSIDIndex"));
                if (wifi == null) {
                    return failure(command, "1", "SSID_NOT_EXIST");
                }
                copySettings(command, wifi);
                return reply;
            }
            case "SET_WLAN_SSID_ENABLE":
            case "SET_WLAN_SSID_DISABLE": {
                Map<String, Object> wifi = findWifi(command.getString("SSIDIndex"));
                if (wifi == null) {
                    return failure(command, "1", "SSID_NOT_EXIST");
                }
                wifi.put("Enable", "SET_WLAN_SSID_ENABLE".equals(cmdType) ? "1" : "0");
                return reply;
            }
            case "ADD_WLAN_SSID": {
                Map<String, Object> wifi = new LinkedHashMap<>();
                wifi.put("SSIDIndex", String.valueOf(nextSsidIndex()));
                copySettings(command, wifi);
                wifiList.add(wifi);
                reply.put("SSIDIndex", wifi.get("SSIDIndex"));
                return reply;
            }
            case "DEL_WLAN_SSID": {
                Map<String, Object> wifi = findWifi(command.getString("SSIDIndex"));
                if (wifi == null) {
                    return failure(command, "1", "SSID_NOT_EXIST");
                }
                wifiList.remove(wifi);
                return reply;
            }
            case "GET_USER_DEVICE":
                reply.put("List", new JSONArray(new ArrayList<Object>(lanDevices)));
                return reply;
            case "GET_LAN_NET_INFO_EX":
                reply.put("List", new JSONArray(new ArrayList<Object>(lanDevices)));
                reply.put("Info", deviceRecords(false));
                return reply;
            case "GET_LAN_NET_INFO_EX2":
                reply.put("List", new JSONArray(new ArrayList<Object>(lanDevices)));
                reply.put("AttachDevInfo", deviceRecords(true));
                return reply;
            case "ADD_DEV_BLACK_LIST":
            case "DEL_DEV_BLACK_LIST": {
                List<Map<String, Object>> devices = new ArrayList<>();
                for (String mac : macs(command)) {
                    Map<String, Object> device = findDevice(mac);
                    if (device == null) {
                        return failure(command, "1", "DEVICE_NOT_EXIST");
                    }
                    devices.add(device);
                }
                if (devices.isEmpty()) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                for (Map<String, Object> device : devices) {
                    device.put("Black", "ADD_DEV_BLACK_LIST".equals(cmdType) ? "1" : "0");
                }
                return reply;
            }
            case "CHECK_PASSWD_PARAM": {
                long now = System.currentTimeMillis();
                if (now < lockedUntil) {
                    // locked: the reason is the time left, in milliseconds
                    return failure(command, "-97", String.valueOf(lockedUntil - now));
                }
                if (!adminAccount.equals(command.getString("UserName"))
                    || !adminPassword.equals(command.getString("Password"))) {
                    if (++failedLogins >= MAX_FAILED_LOGINS) {
                        failedLogins = 0;
                        lockedUntil = now + LOCK_MILLIS;
                    }
                    return failure(command, "1", "PASSWORD_ERROR");
                }
                failedLogins = 0;
                String token = java.util.UUID.randomUUID().toString().replace("-", "");
                localTokens.add(token);
                reply.put("Token", token);
                return reply;
            }
            case "MODIFY_PASSWD_PARAM": {
                String newPassword = command.getString("NewPassword");
                if (!adminPassword.equals(command.getString("OldPassword"))) {
                    return failure(command, "1", "OLD_PASSWORD_ERROR");
                }
                if (newPassword == null || newPassword.isEmpty()) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                adminPassword = newPassword;
                localTokens.clear();
                return reply;
            }
            case "GET_GUEST_SSID":
                reply.putAll(guestWifi);
                reply.put("Remaining", guestWifi.get("Duration"));
                return reply;
            case "SET_GUEST_SSID":
                if (command.getString("SSID") == null || command.getString("SSID").isEmpty()) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                for (String key : new String[] {"SSID", "PWD", "Enable", "Duration", "ENCRYPT"}) {
                    if (command.get(key) != null) {
                        guestWifi.put(key, String.valueOf(command.get(key)));
                    }
                }
                return reply;
            case "SET_WLAN_WPS_START":
            case "WPS_OFF":
            case "GET_WLAN_WPS_STATUS": {
                String index = command.getString("SSIDIndex");
                if (findWifi(index) == null) {
                    return failure(command, "1", "SSID_NOT_EXIST");
                }
                if (!"GET_WLAN_WPS_STATUS".equals(cmdType)) {
                    wps.put(index, "SET_WLAN_WPS_START".equals(cmdType) ? "ON" : "OFF");
                }
                reply.put("WpsStatus", wps.getOrDefault(index, "OFF"));
                reply.put("DevInfo", "");
                return reply;
            }
            case "SET_PARENTAL_CTRL_TEMPLATE": {
                String name = command.getString("templateName");
                if (name == null || name.isEmpty()) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                JSONObject template = new JSONObject();
                copySettings(command, template);
                templates.put(name, template);
                return reply;
            }
            case "GET_PARENTAL_CTRL_TEMPLATES_LIST":
                reply.put("List", new JSONArray(new ArrayList<Object>(templates.values())));
                return reply;
            case "GET_PARENTAL_CTRL_TEMPLATES_DETAIL_LIST": {
                JSONArray chosen = new JSONArray();
                JSONArray names = command.getJSONArray("List");
                // the app's template pages send an empty name list to get every template
                if (names == null || names.isEmpty()) {
                    chosen.addAll(templates.values());
                }
                for (int i = 0; names != null && i < names.size(); i++) {
                    if (templates.containsKey(names.getString(i))) {
                        chosen.add(templates.get(names.getString(i)));
                    }
                }
                reply.put("List", chosen);
                return reply;
            }
            case "GET_PARENTAL_CTRL_TEMPLATE": {
                JSONObject template = templates.get(command.getString("Name"));
                if (template == null) {
                    return failure(command, "1", "TEMPLATE_NOT_EXIST");
                }
                reply.putAll(template);
                return reply;
            }
            case "DEL_PARENTAL_CTRL_TEMPLATE":
                if (templates.remove(command.getString("Name")) == null) {
                    return failure(command, "1", "TEMPLATE_NOT_EXIST");
                }
                attachedTemplates.values().removeIf(name -> name.equals(command.getString("Name")));
                return reply;
            case "DEL_PARENTAL_CTRL_TEMPLATE_LIST": {
                JSONArray deleted = new JSONArray();
                JSONArray names = command.getJSONArray("List");
                for (int i = 0; names != null && i < names.size(); i++) {
                    if (templates.remove(names.getString(i)) != null) {
                        deleted.add(names.getString(i));
                    }
                }
                attachedTemplates.values().removeIf(name -> !templates.containsKey(name));
                reply.put("List", deleted);
                return reply;
            }
            case "SET_ATTCH_PARENTAL_CTRL":
            case "DEL_ATTCH_PARENTAL_CTRL": {
                String mac = command.getString("mac");
                if (findDevice(mac) == null) {
                    return failure(command, "1", "DEVICE_NOT_EXIST");
                }
                if ("DEL_ATTCH_PARENTAL_CTRL".equals(cmdType)) {
                    attachedTemplates.remove(plainMac(mac));
                    return reply;
                }
                if (!templates.containsKey(command.getString("templateName"))) {
                    return failure(command, "1", "TEMPLATE_NOT_EXIST");
                }
                attachedTemplates.put(plainMac(mac), command.getString("templateName"));
                return reply;
            }
            case "GET_ATTCH_PARENTAL_CTRL": {
                JSONArray attached = new JSONArray();
                for (Map.Entry<String, String> entry : attachedTemplates.entrySet()) {
                    JSONObject control = new JSONObject();
                    control.put("mac", findDevice(entry.getKey()).get("MAC"));
                    control.put("templateName", entry.getValue());
                    attached.add(control);
                }
                reply.put("List", attached);
                return reply;
            }
            case "SET_USER_SPEED_LIMIT":
            case "DEL_USER_SPEED_LIMIT": {
                JSONArray macList = command.getJSONArray("macList");
                if (macList == null || macList.isEmpty()) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                for (int i = 0; i < macList.size(); i++) {
                    if (findDevice(macList.getString(i)) == null) {
                        return failure(command, "1", "DEVICE_NOT_EXIST");
                    }
                }
                for (int i = 0; i < macList.size(); i++) {
                    String mac = plainMac(macList.getString(i));
                    if ("DEL_USER_SPEED_LIMIT".equals(cmdType)) {
                        speedLimits.remove(mac);
                    } else {
                        speedLimits.put(mac, new int[] {command.getIntValue("upLimitSpeed"),
                            command.getIntValue("downLimitSpeed")});
                    }
                }
                return reply;
            }
            case "GET_USER_SPEED_LIMIT": {
                JSONArray macList = command.getJSONArray("macList");
                JSONArray limits = new JSONArray();
                for (Map.Entry<String, int[]> entry : speedLimits.entrySet()) {
                    boolean asked = macList == null || macList.isEmpty();
                    for (int i = 0; !asked && i < macList.size(); i++) {
                        asked = plainMac(macList.getString(i)).equalsIgnoreCase(entry.getKey());
                    }
                    if (asked) {
                        JSONObject limit = new JSONObject();
                        limit.put("mac", findDevice(entry.getKey()).get("MAC"));
                        limit.put("upLimitSpeed", entry.getValue()[0]);
                        limit.put("downLimitSpeed", entry.getValue()[1]);
                        limits.add(limit);
                    }
                }
                reply.put("List", limits);
                return reply;
            }
            case "QUERY_CPU_INFO":
                // a load that grows with the commands served
                reply.put("Percent", String.valueOf(Math.min(99, 5 + received.size())));
                return reply;
            case "deviceFeatureService.getFeatureList": {
                JSONObject features = new JSONObject();
                features.put("SUPPORT_GUEST_WIFI", "true");
                features.put("SUPPORT_AP", "true");
                features.put("SUPPORT_LOG", "false");
                features.put("SUPPORT_SPEC", "STANDIN");
                reply.put("features", features);
                return reply;
            }
            case "GET_SDC_STATUS": {
                JSONArray cameras = new JSONArray();
                cameras.add(new JSONObject(camera));
                reply.put("SdcList", cameras);
                return reply;
            }
            case "SDC_TRANSMISSION":
                return cameraCall(command, reply);
            case "GET_WLAN_ATTACH_INFO": {
                JSONArray wireless = new JSONArray();
                for (Map<String, Object> device : lanDevices) {
                    if (String.valueOf(device.get("ConnectInterface")).startsWith("SSID")) {
                        wireless.add(device);
                    }
                }
                reply.put("List", wireless);
                return reply;
            }
            case "SET_ATTCH_NAME":
            case "SET_ATTCH_STA_NAME": {
                Map<String, Object> device = findDevice(command.getString("MAC"));
                if (device == null) {
                    return failure(command, "1", "DEVICE_NOT_EXIST");
                }
                device.put("Name", command.getString("Name"));
                return reply;
            }
            case "GET_ATTCH_NAME": {
                Map<String, Object> device = findDevice(command.getString("MAC"));
                if (device == null) {
                    return failure(command, "1", "DEVICE_NOT_EXIST");
                }
                reply.put("MAC", device.get("MAC"));
                reply.put("Name", device.get("Name"));
                return reply;
            }
            case "REMOVE_OFFLINE_DEVICE": {
                List<Map<String, Object>> devices = new ArrayList<>();
                for (String mac : macs(command)) {
                    Map<String, Object> device = findDevice(mac);
                    if (device == null || "Online".equals(device.get("OnlineStatus"))) {
                        return failure(command, "1", "DEVICE_ONLINE_OR_NOT_EXIST");
                    }
                    devices.add(device);
                }
                if (devices.isEmpty()) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                lanDevices.removeAll(devices);
                return reply;
            }
            case "HG_COMMAND_REBOOT":
                startedAt = System.currentTimeMillis();
                return reply;
            default:
                return failure(command, "1", "CMD_NOT_SUPPORTED");
        }
    }

    private Map<String, Object> findWifi(String index) {
        for (Map<String, Object> wifi : wifiList) {
            if (String.valueOf(wifi.get("SSIDIndex")).equals(index)) {
                return wifi;
            }
        }
        return null;
    }

    private Map<String, Object> findDevice(String mac) {
        for (Map<String, Object> device : lanDevices) {
            if (plainMac(device.get("MAC")).equalsIgnoreCase(plainMac(mac))) {
                return device;
            }
        }
        return null;
    }

    private static String plainMac(Object mac) {
        return String.valueOf(mac).replace(":", "").replace("-", "");
    }

    /** The MACs a command names: a "List" of {"MAC": ...} entries, or one "MAC". */
    private static List<String> macs(JSONObject command) {
        List<String> macs = new ArrayList<>();
        JSONArray list = command.getJSONArray("List");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                macs.add(list.getJSONObject(i).getString("MAC"));
            }
        } else if (command.getString("MAC") != null) {
            macs.add(command.getString("MAC"));
        }
        return macs;
    }

    /**
     * The LAN devices as the gateway's device queries write them: records joined by "/", fields by
     * ":" (name, MAC without separators, IP, interface, speed-up, power, online seconds, [online
     * flag,] AP MAC, up and down speed, black-list flag, up and down limit, up and down negotiated
     * rate[, last online, last offline, antennas, is-AP, standard]).
     */
    private String deviceRecords(boolean withOnlineFlag) {
        StringBuilder records = new StringBuilder();
        for (Map<String, Object> device : lanDevices) {
            boolean online = "Online".equals(device.get("OnlineStatus"));
            List<String> fields = new ArrayList<>();
            fields.add(String.valueOf(device.get("Name")));
            fields.add(plainMac(device.get("MAC")));
            fields.add(String.valueOf(device.get("IP")));
            fields.add(String.valueOf(device.get("ConnectInterface")));
            fields.add("0");
            fields.add("0");
            fields.add(online ? String.valueOf((System.currentTimeMillis() - startedAt) / 1000) : "0");
            if (withOnlineFlag) {
                fields.add(online ? "1" : "0");
            }
            fields.add(plainMac(systemInfo.get("mac")));
            fields.add(online ? "120" : "0");
            fields.add(online ? "860" : "0");
            fields.add(String.valueOf(device.get("Black")));
            int[] limit = speedLimits.getOrDefault(plainMac(device.get("MAC")), new int[] {0, 0});
            fields.add(String.valueOf(limit[0]));
            fields.add(String.valueOf(limit[1]));
            fields.add(online ? "144" : "0");
            fields.add(online ? "144" : "0");
            if (withOnlineFlag) {
                fields.add("0");
                fields.add("0");
                fields.add("2");
                fields.add("0");
                fields.add("802.11ax");
            }
            if (records.length() > 0) {
                records.append('/');
            }
            records.append(String.join(":", fields));
        }
        return records.toString();
    }

    private int nextSsidIndex() {
        int max = 0;
        for (Map<String, Object> wifi : wifiList) {
            try {
                max = Math.max(max, Integer.parseInt(String.valueOf(wifi.get("SSIDIndex"))));
            } catch (NumberFormatException ignored) {
                // indexes are numbers on this stand-in
            }
        }
        return max + 1;
    }

    private static void copySettings(JSONObject command, Map<String, Object> target) {
        for (Map.Entry<String, Object> entry : command.entrySet()) {
            if (!"CmdType".equals(entry.getKey()) && !"SequenceId".equals(entry.getKey())
                && !"SSIDIndex".equals(entry.getKey())) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
