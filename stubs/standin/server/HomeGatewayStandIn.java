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

    private final List<String> received = new ArrayList<>();

    private String ontName = "Home gateway";

    private SSLServerSocket serverSocket;

    private long startedAt;

    public HomeGatewayStandIn() {
        systemInfo.put("mac", "00E0FC000001");
        systemInfo.put("gponSn", "STANDIN00000001");
        systemInfo.put("productClass", "StandInGateway");
        systemInfo.put("swVersion", "V1.0.0");
        systemInfo.put("hdVersion", "HW1.0");
        systemInfo.put("lanIPAddr", "127.0.0.1");
        systemInfo.put("wanIPAddr", "127.0.0.1");
        wifiList.add(newWifi("1", "Home-2.4G", "2.4G", "6"));
        wifiList.add(newWifi("5", "Home-5G", "5G", "36"));
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("MAC", "AA:BB:CC:00:00:01");
        device.put("IP", "127.0.0.2");
        device.put("Name", "laptop");
        device.put("ConnectInterface", "SSID1");
        device.put("OnlineStatus", "Online");
        lanDevices.add(device);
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

    public synchronized String getMac() {
        return String.valueOf(systemInfo.get("mac"));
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
            case "GET_LAN_NET_INFO_EX":
            case "GET_LAN_NET_INFO_EX2":
                reply.put("List", new JSONArray(new ArrayList<Object>(lanDevices)));
                return reply;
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
                Map<String, Object> device = findDevice(command.getString("MAC"));
                if (device == null || "Online".equals(device.get("OnlineStatus"))) {
                    return failure(command, "1", "DEVICE_ONLINE_OR_NOT_EXIST");
                }
                lanDevices.remove(device);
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
            if (String.valueOf(device.get("MAC")).equalsIgnoreCase(String.valueOf(mac))) {
                return device;
            }
        }
        return null;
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
