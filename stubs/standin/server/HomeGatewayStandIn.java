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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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

    /** The camera's own settings (recordType) and its fall alarm (enable, sensitivity, filterAreas). */
    private final Map<String, Object> cameraSettings = new LinkedHashMap<>();

    private final JSONObject fallDown = new JSONObject();

    /** The storages on the gateway a camera can record to (GET_SDC_NAS_STORAGE). */
    private final List<Map<String, Object>> nasStorages = new ArrayList<>();

    /** RTSP tokens the camera handed out, in order. */
    private final List<String> rtspTokens = new ArrayList<>();

    /** The IPsec account of the gateway's storage VPN that START_NAS hands out. */
    private final String ipsecUserName = "nas-vpn-user";

    private final String ipsecPassword = java.util.UUID.randomUUID().toString().replace("-", "");

    private final String ipsecServerId = "standin-ipsec-server";

    /** The share account of the gateway's storage (GET_SSD_USER_INFO); none until a storage is attached. */
    private String ssdUserName;

    private String ssdPassword;

    /** A storage has been attached at some time (GET_DEVICE_STORAGE_STATUS oldNasUseStatus). */
    private boolean storageUsed;

    /** The phones (START_NAS UserName) the storage service was started for, in order. */
    private final List<String> nasUsers = new ArrayList<>();

    /** The storage attached (setStorage), or null. */
    private NasStandIn storage;

    /** The outside address of the gateway's VPN (NOTIFY_STUN_INFO): IPsec NAT traversal port. */
    private static final int STUN_PORT = 4500;

    private final List<String> received = new ArrayList<>();

    private String ontName = "Home gateway";

    private final Map<String, Object> guestWifi = new LinkedHashMap<>();

    /** The Internet WAN: a new gateway's is not set up, so it is not connected. */
    private final Map<String, Object> internetWan = new LinkedHashMap<>();

    /** WPS state per SSID index: "ON" while a WPS session runs. */
    private final Map<String, String> wps = new LinkedHashMap<>();

    /** Parental control templates by name, and the device (MAC) each template applies to. */
    private final Map<String, JSONObject> templates = new LinkedHashMap<>();

    private final Map<String, String> attachedTemplates = new LinkedHashMap<>();

    /** Each device's internet control (InternetControlConfig fields: policy, defaultParam...) by plain MAC. */
    private final Map<String, JSONObject> internetControls = new LinkedHashMap<>();

    /** How busy the air is on a channel (percent), by band and channel; an idle channel is left out. */
    private final Map<String, Integer> channelUsages = new LinkedHashMap<>();

    /** The Wi-Fi timer (GET_SERVICE / SET_HG_WIFI_TIMER: enable flag, start and end time) and the LED state. */
    private final Map<String, Object> service = new LinkedHashMap<>();

    /** The scheduled restart (GET/SET_DEVICE_AUTO_REBOOT: Enable, ForceActive, Time "HH:mm", Day "Monday,Friday", ForceFlow); none at first. */
    private final Map<String, Object> autoReboot = new LinkedHashMap<>();

    /** The radio optimisation: its scenario and status ("None", "Optimizing", "Completed"). */
    private String optimizeScenario = "Normal";

    private String optimizeStatus = "None";

    /** Speed limits (kbit/s, up and down) per device MAC. */
    private final Map<String, int[]> speedLimits = new LinkedHashMap<>();

    private final String adminAccount = "useradmin";

    /** The random number the gateway's NFC tag carries (CHECK_NFC_PARAM RandomNum). */
    private final String nfcRandomNum = String.valueOf(100000 + new java.util.Random().nextInt(900000));

    /** The gateway's security code, which a phone signed in to it reads and the platform checks on a join. */
    private final String securityCode = java.util.UUID.randomUUID().toString().replace("-", "");

    /** Whether a phone on the LAN may bind the gateway without its password (one-click bind). */
    private boolean noVerifyBind;

    /** Until when a login without the password is taken (a phone that touched the NFC tag). */
    private long pairedUntil;

    private static final long PAIRING_MILLIS = 120000L;

    private String adminPassword = "standin-admin";

    /** Wrong passwords in a row; the third locks password logins for LOCK_MILLIS. */
    private int failedLogins;

    private long lockedUntil;

    private static final int MAX_FAILED_LOGINS = 3;

    private static final long LOCK_MILLIS = 60000L;

    /** Local tokens handed out by password logins. */
    private final List<String> localTokens = new ArrayList<>();

    /** Whether each radio ("2.4G", "5G") is switched on (GET_WIFI_INFO_ALL HardwareSwitch*). */
    private final Map<String, Boolean> radioSwitches = new LinkedHashMap<>();

    /** The uplink PON optical module's readings (GET_UPLINK_INFO "OpticalModule"); none unless set. */
    private Map<String, Object> opticalModule;

    /** The gateway's LAN-side PON ports (GET_LAN_PON_PHYSICAL_INFO) and the edge ONTs on them. */
    private final List<Map<String, Object>> lanPonPorts = new ArrayList<>();

    private final List<Map<String, Object>> edgeOnts = new ArrayList<>();

    /** The Wi-Fi networks of the neighbourhood the gateway's radios hear (GET_WLAN_NEIGHBOR List). */
    private final List<Map<String, Object>> neighborWifis = new ArrayList<>();

    /** Segment speed tests (START_SEGMENT_SPEED) by task id: the segments asked for. */
    private final Map<String, JSONArray> segmentTasks = new LinkedHashMap<>();

    /** The tasks whose result was queried once: they are finished from then on. */
    private final List<String> queriedSegmentTasks = new ArrayList<>();

    /** Rates (Mbit/s down, up) and latency (ms) a segment test over the link to a device (plain MAC) measures. */
    private final Map<String, int[]> linkRates = new LinkedHashMap<>();

    /** The access points' pages: their channels, system info, makers and set-top-box ports. */
    private final GatewayApPages apPages = new GatewayApPages();
    /** The device and Wi-Fi radio pages' answers (VIP stations, SSID hiding, radio settings). */
    private final GatewayControlPages controlPages = new GatewayControlPages(wifiList, radioSwitches, channelUsages, systemInfo);
    /** The gateway's upkeep its maintenance pages ask for (GatewayMaintenancePages). */
    private final GatewayMaintenancePages maintenancePages = new GatewayMaintenancePages();

    private SSLServerSocket serverSocket;

    private Future<?> acceptor;

    private long startedAt;

    public HomeGatewayStandIn() {
        systemInfo.put("mac", "00E0FC000001");
        systemInfo.put("gponSn", "STANDIN00000001");
        systemInfo.put("productClass", "StandInGateway");
        systemInfo.put("swVersion", "V1.0.0");
        systemInfo.put("hdVersion", "HW1.0");
        systemInfo.put("lanIPAddr", "127.0.0.1");
        // the camera's MAC in the form its LAN device record gives it (12 hex digits), the form the
        // camera pages compare it in
        camera.put("Mac", "AABBCC00000C");
        camera.put("SerialNumber", "SDCSTANDIN0001");
        camera.put("IP", "127.0.0.4");
        camera.put("OnlineFlag", 1);
        camera.put("DeviceType", "SDC-STANDIN");
        // recording to the gateway's storage: off until ADD_SDC_NAS_STORAGE turns it on
        camera.put("EnableNas", 0);
        camera.put("LimitPeriod", 0);
        camera.put("LimitSize", 0);
        camera.put("BindSsdSn", "");
        camera.put("StoragePath", "");
        camera.put("UseSpace", "0.00");
        cameraSettings.put("recordType", 1);
        JSONObject areas = new JSONObject();
        areas.put("areaNum", 0);
        areas.put("area", new JSONArray());
        fallDown.put("enable", 0);
        fallDown.put("sensitivity", 3);
        fallDown.put("filterAreas", areas);
        nasStorages.add(newNasStorage("STANDIN-SSD-0001", "//127.0.0.1/camera", "512.50"));
        nasStorages.add(newNasStorage("STANDIN-SSD-0002", "//127.0.0.1/backup", "100.25"));
        systemInfo.put("wanIPAddr", "127.0.0.1");
        // load figures a gateway reports with its system info (SystemInfo cpuPercent/memPercent)
        systemInfo.put("cpuPercent", 23);
        systemInfo.put("memPercent", 41);
        service.put("wifiEnable", "0");
        service.put("wifiStartTime", "");
        service.put("wifiEndTime", "");
        service.put("LEDStatus", "ON");
        internetWan.put("WanName", "1_INTERNET_R_VID_");
        internetWan.put("ConnectionType", "IP_Routed");
        internetWan.put("AddressingType", "DHCP");
        internetWan.put("ConnectionStatus", "Disconnected");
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
        Map<String, Object> cameraDevice = new LinkedHashMap<>();
        cameraDevice.put("MAC", camera.get("Mac"));
        cameraDevice.put("IP", camera.get("IP"));
        cameraDevice.put("Name", "camera");
        cameraDevice.put("ConnectInterface", "LAN1");
        cameraDevice.put("OnlineStatus", "Online");
        cameraDevice.put("Black", "0");
        cameraDevice.put("ApDeviceType", "Camera");
        lanDevices.add(cameraDevice);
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
        // the radio's transmit power (percent) and channel width, as the Wi-Fi settings carry them
        wifi.put("TransmitPower", "100");
        wifi.put("FrequencyWidth", "2.4G".equals(band) ? "Auto20M40M" : "Auto20M40M80M");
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
        acceptor = workers.submit(() -> acceptLoop(listening));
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
        if (acceptor != null) {
            StandInHttpsServer.awaitAcceptEnded(acceptor);
        }
        workers.shutdownNow();
        if (serverSocket != null) {
            StandInHttpsServer.awaitPortFree(serverSocket.getLocalPort());
        }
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
                output.put("eventRecordAbility", 1);
                output.put("fallDetAbility", 1);
                break;
            case "GetRecordType":
                output.put("recordType", cameraSettings.get("recordType"));
                break;
            case "SetRecordType": {
                JSONObject input = command.getJSONObject("Input");
                if (input == null || input.getInteger("recordType") == null) {
                    reply.put("ErrnoCode", 3);
                    return reply;
                }
                cameraSettings.put("recordType", input.getInteger("recordType"));
                break;
            }
            case "GetFallDownParam":
                output.putAll(fallDown);
                break;
            case "SetFallDownParam": {
                JSONObject input = command.getJSONObject("Input");
                if (input == null || input.getInteger("enable") == null) {
                    reply.put("ErrnoCode", 3);
                    return reply;
                }
                fallDown.putAll(input);
                break;
            }
            default:
                reply.put("ErrnoCode", 2);
                return reply;
        }
        reply.put("ErrnoCode", 0);
        reply.put("Output", output);
        return reply;
    }

    /** Switches a radio ("2.4G" or "5G") on or off, as its hardware switch would. */
    public synchronized void setRadioSwitch(String band, boolean on) {
        radioSwitches.put(band, on);
    }

    public synchronized boolean isRadioOn(String band) {
        return radioSwitches.getOrDefault(band, true);
    }

    /**
     * Makes the gateway a PON one (system info UPMode "1") whose uplink optical module reports the
     * given readings (keys as GET_UPLINK_INFO writes them: TXPower, RXPower, their Min/Max,
     * TransceiverTemperature, SupplyVottage, BiasCurrent).
     */
    public synchronized void setOpticalModule(Map<String, Object> readings) {
        opticalModule = new LinkedHashMap<>(readings);
        systemInfo.put("UPMode", "1");
    }

    /** Adds a LAN-side PON port (GET_LAN_PON_PHYSICAL_INFO fields: PortIndex, PortState, ...). */
    public synchronized void addLanPonPort(Map<String, Object> port) {
        lanPonPorts.add(new LinkedHashMap<>(port));
    }

    /** Adds an edge ONT (an optical AP) on a LAN PON port (GET_LAN_EDGE_ONT_INFO fields). */
    public synchronized void addEdgeOnt(Map<String, Object> ont) {
        edgeOnts.add(new LinkedHashMap<>(ont));
    }

    /**
     * Adds a Wi-Fi network the gateway's radios hear (keys as GET_WLAN_NEIGHBOR writes them:
     * SSIDName, BSSID, NetworkType, Channel, RSSI, Standard); channels above 14 are 5 GHz ones.
     */
    public synchronized void addNeighborWifi(Map<String, Object> wifi) {
        neighborWifis.add(new LinkedHashMap<>(wifi));
    }

    /**
     * Sets the rates (Mbit/s) and latency (ms) a segment speed test over the link between the
     * gateway and a device measures; the gateway's own MAC stands for its Internet uplink.
     */
    public synchronized void setLinkRate(String mac, int downMbps, int upMbps, int latencyMs) {
        linkRates.put(plainMac(mac).toUpperCase(Locale.ROOT), new int[] {downMbps, upMbps, latencyMs});
    }

    public synchronized String getMac() {
        return String.valueOf(systemInfo.get("mac"));
    }

    /**
     * Adds a device to the LAN (keys as the device list reads them: MAC, IP, Name,
     * ConnectInterface, OnlineStatus, Black; "IsAp" "1" and an "ApDeviceType" for an access point,
     * AP_MODEL when none is given, and its "SoftwareVersion" and "HardwareVersion").
     */
    public synchronized void addLanDevice(Map<String, Object> device) {
        Map<String, Object> added = new LinkedHashMap<>(device);
        added.putIfAbsent("Black", "0");
        if ("1".equals(added.get("IsAp"))) {
            // an AP reports its model as its device type, its versions and when it last came online
            added.putIfAbsent("ApDeviceType", AP_MODEL);
            added.putIfAbsent("SoftwareVersion", AP_SOFTWARE_VERSION);
            added.putIfAbsent("HardwareVersion", AP_HARDWARE_VERSION);
            if ("Online".equals(added.get("OnlineStatus"))) {
                added.put("LastOnlineAt", System.currentTimeMillis());
            }
        }
        lanDevices.add(added);
    }

    /** The model an AP on this gateway's LAN reports (its device type) unless another is given. */
    public static final String AP_MODEL = "StandInAP";

    /** The software and hardware versions an AP on this gateway's LAN reports unless others are given. */
    private static final String AP_SOFTWARE_VERSION = "V1.2.0";

    private static final String AP_HARDWARE_VERSION = "VER.A";

    /** Whether the gateway waits for its first configuration ("Pending") or has it ("Done"). */
    private String initConfigStatus = "Done";

    /** Sets how busy (percent of air time) a channel of the band ("2.4G", "5G") is, as the radio measures it. */
    public synchronized void setChannelUsage(String band, int channel, int percent) {
        channelUsages.put(band + "/" + channel, percent);
    }

    /** Makes the gateway one that waits for its first configuration, as a new AP does. */
    public synchronized void setWaitingForConfiguration(boolean waiting) {
        initConfigStatus = waiting ? "Pending" : "Done";
    }

    public synchronized boolean isWaitingForConfiguration() {
        return "Pending".equals(initConfigStatus);
    }

    /** The scenario the last radio optimisation ran for. */
    public synchronized String getOptimizeScenario() {
        return optimizeScenario;
    }

    /** The Wi-Fi (SSID) with the index as the gateway holds it now, or null. */
    public synchronized Map<String, Object> getWifi(String index) {
        Map<String, Object> wifi = findWifi(index);
        return wifi == null ? null : new LinkedHashMap<>(wifi);
    }

    /** The LAN device with the MAC as the gateway holds it now, or null. */
    public synchronized Map<String, Object> getLanDevice(String mac) {
        Map<String, Object> device = findDevice(mac);
        return device == null ? null : new LinkedHashMap<>(device);
    }

    /** The text on the gateway's NFC tag, as a phone touching it reads it. */
    public synchronized String getNfcTagText() {
        return "linkhome?randomnum=" + nfcRandomNum + "&mac=" + systemInfo.get("mac");
    }

    /** The security code the gateway gives a phone signed in to it (gatewayManager.getOntSecurityCode). */
    public String getSecurityCode() {
        return securityCode;
    }

    /** Lets phones on the LAN bind the gateway without its password (or not). */
    public synchronized void setNoVerifyBind(boolean allowed) {
        noVerifyBind = allowed;
    }

    /** The gateway's admin password, as the last password change left it. */
    public synchronized String getAdminPassword() {
        return adminPassword;
    }

    /** The guest Wi-Fi as the gateway holds it now (SSID, PWD, Enable, Duration, ENCRYPT, SSIDIndex). */
    public synchronized Map<String, Object> getGuestWifi() {
        return new LinkedHashMap<>(guestWifi);
    }

    /** The gateway's name, as the last SET_ONT_NAME (or a restored configuration) left it. */
    public synchronized String getOntName() {
        return ontName;
    }

    /** Renames the gateway, as its own web page would. */
    public synchronized void setOntName(String name) {
        ontName = name;
    }

    /**
     * The configuration a backup of the gateway keeps, as JSON text: its name, Wi-Fi, guest Wi-Fi
     * and Wi-Fi timer.
     */
    public synchronized String exportConfiguration() {
        JSONObject configuration = new JSONObject();
        configuration.put("Name", ontName);
        configuration.put("Wifi", new JSONArray(new ArrayList<Object>(wifiList)));
        configuration.put("GuestWifi", new JSONObject(guestWifi));
        configuration.put("Service", new JSONObject(service));
        return configuration.toJSONString();
    }

    /** Puts back a configuration exportConfiguration gave. */
    public synchronized void restoreConfiguration(String saved) {
        JSONObject configuration = JSON.parseObject(saved);
        ontName = configuration.getString("Name");
        wifiList.clear();
        JSONArray wifi = configuration.getJSONArray("Wifi");
        for (int i = 0; i < wifi.size(); i++) {
            wifiList.add(new LinkedHashMap<>(wifi.getJSONObject(i)));
        }
        guestWifi.clear();
        guestWifi.putAll(configuration.getJSONObject("GuestWifi"));
        service.clear();
        service.putAll(configuration.getJSONObject("Service"));
    }

    private static Map<String, Object> newNasStorage(String serialNumber, String path, String avail) {
        Map<String, Object> storage = new LinkedHashMap<>();
        storage.put("SerialNumber", serialNumber);
        storage.put("ModelSn", "MODEL-" + serialNumber);
        storage.put("StoragePath", path);
        storage.put("Status", 0);
        storage.put("Avail", avail);
        return storage;
    }

    /**
     * Turns the camera's recording to a storage of the gateway on (to BindSsdSn, or the one it
     * records to) or off: ErrnoCode 0, or 2 when there is no such storage.
     */
    private JSONObject addCameraStorage(JSONObject command, JSONObject reply) {
        String mac = String.valueOf(command.getString("Mac")).replace(":", "").toUpperCase(Locale.ROOT);
        if (!mac.equals(String.valueOf(camera.get("Mac")).replace(":", ""))) {
            reply.put("ErrnoCode", 1);
            return reply;
        }
        int enable = command.getIntValue("EnableNas");
        if (enable == 1) {
            // no storage named: the one it records to, or else the first one on line
            String sn = command.getString("BindSsdSn");
            if (sn == null || sn.isEmpty()) {
                sn = String.valueOf(camera.get("BindSsdSn"));
            }
            Map<String, Object> storage = null;
            for (Map<String, Object> candidate : nasStorages) {
                if (candidate.get("SerialNumber").equals(sn)
                    || storage == null && sn.isEmpty() && Integer.valueOf(0).equals(candidate.get("Status"))) {
                    storage = candidate;
                }
            }
            if (storage != null) {
                sn = String.valueOf(storage.get("SerialNumber"));
            }
            if (storage == null) {
                reply.put("ErrnoCode", 2);
                return reply;
            }
            camera.put("BindSsdSn", sn);
            camera.put("StoragePath", storage.get("StoragePath"));
            camera.put("LimitPeriod", command.getIntValue("LimitPeriod"));
            camera.put("LimitSize", command.getIntValue("LimitSize"));
        }
        camera.put("EnableNas", enable);
        reply.put("ErrnoCode", 0);
        return reply;
    }

    /** The camera's fall alarm settings (enable, sensitivity, filterAreas) as it holds them. */
    public synchronized Map<String, Object> getCameraFallAlarm() {
        return new LinkedHashMap<>(fallDown);
    }

    /** The IPsec account (UserName, Password, ServerID) START_NAS hands out. */
    public synchronized Map<String, String> getIpsecAccount() {
        Map<String, String> account = new LinkedHashMap<>();
        account.put("UserName", ipsecUserName);
        account.put("Password", ipsecPassword);
        account.put("ServerID", ipsecServerId);
        return account;
    }

    /** Attaches a storage whose shares take this account (the one GET_SSD_USER_INFO reports). */
    public synchronized HomeGatewayStandIn setStorageAccount(String userName, String password) {
        ssdUserName = userName;
        ssdPassword = password;
        storageUsed |= userName != null;
        return this;
    }

    /** The storage attached, whose disk GET_NAS_SSD_STATUS reports with its capacity and use. */
    public synchronized HomeGatewayStandIn setStorage(NasStandIn storage) {
        this.storage = storage;
        return this;
    }

    /** The phones START_NAS started the storage service for, in order. */
    public synchronized List<String> getNasUsers() {
        return new ArrayList<>(nasUsers);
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
                byte[] reply = handle(new String(body, StandardCharsets.UTF_8), false).getBytes(StandardCharsets.UTF_8);
                out.writeInt(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (IOException e) {
            // the peer went away mid-frame
        }
    }

    /**
     * Answers one packet the cloud stand-in relays (a command that reaches the gateway through the
     * platform).
     */
    public String handle(String packetText) {
        return handle(packetText, true);
    }

    /** Answers one packet, relayed by the platform or sent on the LAN with a local token. */
    private String handle(String packetText, boolean relayed) {
        JSONObject packet;
        try {
            packet = JSON.parseObject(packetText);
        } catch (RuntimeException e) {
            return wrap(failure(null, "1", "BAD_PACKET"));
        }
        if (packet == null) {
            return wrap(failure(null, "1", "BAD_PACKET"));
        }
        // on the LAN, a packet addressed to another gateway's MAC is not this gateway's to answer
        if (!relayed && !isEmptyText(packet.getString("MAC"))
            && !plainMac(packet.getString("MAC")).equalsIgnoreCase(plainMac(getMac()))) {
            return wrap(failure(null, "1", "NOT_THIS_GATEWAY"));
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
        return wrap(execute(command, relayed));
    }

    private static boolean isEmptyText(Object value) {
        return value == null || value.toString().isEmpty();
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

    /** The reply, turned into a refusal (Status "1") for the reason: the pages' failures (GatewayApPages and the others). */
    static JSONObject failure(JSONObject reply, String reason) {
        reply.put("Status", "1");
        reply.put("FailReason", reason);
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

    private synchronized JSONObject execute(JSONObject command, boolean relayed) {
        String cmdType = command.getString("CmdType");
        received.add(cmdType == null ? "" : cmdType);
        if (cmdType == null) {
            return failure(command, "1", "NO_CMD_TYPE");
        }
        JSONObject reply = success(command);
        switch (cmdType) {
            case "BIND_SEARCH":
                reply.put("MAC", systemInfo.get("mac"));
                reply.put("Model", systemInfo.get("productClass"));
                reply.put("InitConfigStatus", initConfigStatus);
                reply.put("ProductClass", systemInfo.get("productClass"));
                reply.put("SWVersion", systemInfo.get("swVersion"));
                // what a phone on the LAN learns before binding: the gateway's identity, whether it is
                // configured and connected to the platform, and a one-time challenge for the bind
                reply.put("Vendor", "StandIn");
                reply.put("SN", systemInfo.get("gponSn"));
                reply.put("OnlyPwdAuth", false);
                reply.put("NoVerifyBindOntEnable", noVerifyBind);
                reply.put("PlatConnStatus", "Connected");
                reply.put("ConnFailReason", "");
                reply.put("MultiPack", "0");
                reply.put("ChallengeCode", java.util.UUID.randomUUID().toString().replace("-", ""));
                return reply;
            case "GET_INTERNET_WAN_INFO":
                reply.putAll(internetWan);
                return reply;
            case "SET_INTERNET_WAN_INFO": {
                String type = command.getString("ConnectionType");
                if (!"IP_Routed".equals(type) && !"PPPoE_Routed".equals(type)) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                for (String key : new String[] {"ConnectionType", "AddressingType", "PPPoEUsername", "PPPoEPassword",
                    "IpAddress", "SubNetMask", "GateWay", "Dns1", "Dns2"}) {
                    if (command.containsKey(key)) {
                        internetWan.put(key, command.getString(key));
                    }
                }
                // a routed WAN with DHCP, static settings or a PPPoE account comes up
                boolean pppoe = "PPPoE_Routed".equals(type);
                internetWan.put("ConnectionStatus", !pppoe || !isEmptyText(internetWan.get("PPPoEUsername"))
                    ? "Connected" : "Disconnected");
                if ("Connected".equals(internetWan.get("ConnectionStatus"))) {
                    // on the Internet, a new gateway registers with the platform: its first
                    // configuration is done, whatever the Wi-Fi step that follows does
                    initConfigStatus = "Done";
                }
                return reply;
            }
            case "QUERY_SYSTEM_INFO":
                reply.putAll(systemInfo);
                reply.put("sysDuration", (System.currentTimeMillis() - startedAt) / 1000);
                reply.put("devName", ontName);
                // the name the user gave the gateway (the home's gateway card shows it)
                reply.put("devAliasName", ontName);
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
                // the app's Wi-Fi settings read the SSIDs under "Lists" (WifiService.parseWifiInfoAll)
                reply.put("Lists", new JSONArray(new ArrayList<Object>(wifiList)));
                reply.put("HardwareSwitch2.4G", String.valueOf(isRadioOn("2.4G")));
                reply.put("HardwareSwitch5G", String.valueOf(isRadioOn("5G")));
                return reply;
            case "SET_WIFI_HARDWARESWITCH": {
                String band = command.getString("radioType");
                if (!"2.4G".equals(band) && !"5G".equals(band) && !"all".equals(band)) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                for (String each : "all".equals(band) ? new String[] {"2.4G", "5G"} : new String[] {band}) {
                    radioSwitches.put(each, command.getBooleanValue("enableState"));
                }
                return reply;
            }
            case "GET_PON_TRAFFIC":
                // the uplink's live speeds and traffic: its devices' together
                return ponTraffic(reply);
            case "GET_STA_TRAFFIC":
                return staTraffic(command, reply);
            case "GET_LAN_IPV6_ENABLE":
                reply.put("Enable", ipv6Enable ? "1" : "0");
                return reply;
            case "SET_LAN_IPV6_ENABLE":
                if (!"0".equals(command.getString("Enable")) && !"1".equals(command.getString("Enable"))) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                ipv6Enable = "1".equals(command.getString("Enable"));
                return reply;
            case "GET_WLAN_HARDWARE_SWITCH":
            case "SET_WLAN_HARDWARE_SWITCH":
                // the radios' switches, the ones SET_WIFI_HARDWARESWITCH turns
                return hardwareSwitches(cmdType, command, reply);
            case "GET_EXTAP_INFO":
                return extApInfo(command, reply);
            case "GET_AP_LED":
            case "SET_AP_LED":
                return apLed(cmdType, command, reply);
            case "GET_WLAN_SSID_INDEX": {
                // the first SSID of the 5 GHz radio ("0": none)
                int index = 0;
                for (Map<String, Object> wifi : wifiList) {
                    int each = Integer.parseInt(String.valueOf(wifi.get("SSIDIndex")));
                    index = "5G".equals(wifi.get("RadioType")) && (index == 0 || each < index) ? each : index;
                }
                reply.put("SsidIndex", String.valueOf(index));
                return reply;
            }
            case "GET_OKC_LIST":
            case "GET_OKC_WHITELIST":
            case "ADD_OKC_WHITELIST":
            case "SET_OKC_WHITELIST":
            case "DEL_OKC_WHITELIST":
                return okc(cmdType, command, reply);
            case "GET_STEERING_SENSITIVITY":
                reply.put("SteeringSensitivity", steeringSensitivity);
                return reply;
            case "SET_STEERING_SENSITIVITY": {
                Integer sensitivity = command.getInteger("SteeringSensitivity");
                if (sensitivity == null || sensitivity < 0 || sensitivity > 2) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                steeringSensitivity = sensitivity;
                return reply;
            }
            case "GET_DEVICE_TEMPERATURE_LIST":
                return temperatures(reply);
            case "GET_ADOLESCENT_MODE":
                reply.put("Enable", adolescentMode ? "1" : "0");
                return reply;
            case "SET_WIFI_INFO": {
                Map<String, Object> wifi = findWifi(command.getString("SSIDIndex"));
                if (wifi == null) {
                    return failure(command, "1", "SSID_NOT_EXIST");
                }
                copySettings(command, wifi);
                // through the platform, a gateway that implements no service by plug-in and has no
                // carrier spec (the features this one reports) takes Enable in the reverse sense
                // ("0" is on); with a local token it is taken as it is
                if (relayed && command.getString("Enable") != null) {
                    wifi.put("Enable", "0".equals(command.getString("Enable")) ? "1" : "0");
                }
                return reply;
            }
            case "SET_WEBPWD_WIFI_INFO": {
                // a new gateway's first set-up: one SSID's name and password, the web (admin) password
                // and the config status, as WebPwdAndWifiInfo serialises them
                Map<String, Object> wifi = findWifi(command.getString("ssidIndex"));
                JSONObject wifiInfo = command.getJSONObject("wifiInfo");
                if (wifi == null || wifiInfo == null || isEmptyText(wifiInfo.getString("SSID"))
                    || isEmptyText(command.getString("webPassword"))) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                // WifiInfo writes its name and password as SSID and PWD
                wifi.put("SSID", wifiInfo.getString("SSID"));
                if (!isEmptyText(wifiInfo.getString("PWD"))) {
                    wifi.put("PWD", wifiInfo.getString("PWD"));
                }
                adminPassword = command.getString("webPassword");
                if (command.getString("gatewayConfigStatus") != null) {
                    initConfigStatus = "DONE".equalsIgnoreCase(command.getString("gatewayConfigStatus")) ? "Done" : "Pending";
                }
                return reply;
            }
            case "GET_HG_CONFIG_STATUS":
                reply.put("InitConfigStatus", initConfigStatus);
                return reply;
            case "SET_HG_CONFIG_STATUS": {
                // the first set-up's state, under the key the gateway reports it by (Done or Pending)
                String status = command.getString("InitConfigStatus");
                if (!"Done".equalsIgnoreCase(status) && !"Pending".equalsIgnoreCase(status)) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                initConfigStatus = "Done".equalsIgnoreCase(status) ? "Done" : "Pending";
                return reply;
            }
            case "SET_WEB_PASSWD": {
                // the web (admin) password, as SetWebUserPasswordParam writes it
                if (isEmptyText(command.getString("password"))) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                adminPassword = command.getString("password");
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
            case "gatewayManager.getOntSecurityCode":
                reply.put("SecurityCode", securityCode);
                return reply;
            case "CHECK_NFC_PARAM": {
                // the number read from the tag proves the phone is at the gateway: a token, and
                // for a while logins without the password (the bind that follows)
                if (!nfcRandomNum.equals(command.getString("RandomNum"))) {
                    return failure(command, "1", "NFC_PARAM_ERROR");
                }
                pairedUntil = System.currentTimeMillis() + PAIRING_MILLIS;
                String token = java.util.UUID.randomUUID().toString().replace("-", "");
                localTokens.add(token);
                reply.put("Token", token);
                return reply;
            }
            case "CHECK_PASSWD_PARAM": {
                long now = System.currentTimeMillis();
                if (isEmptyText(command.getString("Password")) && (noVerifyBind || now < pairedUntil)) {
                    String token = java.util.UUID.randomUUID().toString().replace("-", "");
                    localTokens.add(token);
                    reply.put("Token", token);
                    return reply;
                }
                if (now < lockedUntil) {
                    // locked: the reason is the time left, in milliseconds
                    return failure(command, "-97", String.valueOf(lockedUntil - now));
                }
                // a password-only login (no account named, as the app's login screen sends it) is the admin's
                String userName = command.getString("UserName");
                if (!isEmptyText(userName) && !adminAccount.equals(userName)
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
            case "SET_NEWPARENTALCTRL_BY_DEV": {
                // the device's internet control as the app sends it whole (InternetControlConfig)
                if (isEmptyText(command.getString("mac"))) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                JSONObject control = new JSONObject();
                copySettings(command, control);
                internetControls.put(plainMac(command.getString("mac")).toUpperCase(Locale.ROOT), control);
                return reply;
            }
            case "GET_NEWPARENTALCTRL_BY_DEV": {
                JSONObject control = internetControls.get(plainMac(command.getString("mac")).toUpperCase(Locale.ROOT));
                if (control == null) {
                    return failure(command, "1", "DEVICE_NOT_CONTROLLED");
                }
                reply.putAll(control);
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
            case "GET_ATTACH_DEVICE_BANDWIDTH":
            case "SET_ATTACH_DEVICE_BANDWIDTH": {
                // one device's up and down limit, the same limits the user speed limit commands keep
                Map<String, Object> device = findDevice(command.getString("MAC"));
                if (device == null) {
                    return failure(command, "1", "DEVICE_NOT_EXIST");
                }
                String mac = plainMac(device.get("MAC"));
                if ("SET_ATTACH_DEVICE_BANDWIDTH".equals(cmdType)) {
                    speedLimits.put(mac, new int[] {command.getIntValue("UsBandwidth"), command.getIntValue("DsBandwidth")});
                }
                int[] limit = speedLimits.getOrDefault(mac, new int[] {0, 0});
                reply.put("MAC", device.get("MAC"));
                reply.put("UsBandwidth", String.valueOf(limit[0]));
                reply.put("DsBandwidth", String.valueOf(limit[1]));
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
            case "GET_VIP_STA":
            case "SET_VIP_STA":
            case "SET_WIFI_HIDE":
            case "GET_WLAN_RADIO_INFO":
            case "SET_WLAN_RADIO_INFO":
                return controlPages.execute(cmdType, command, reply);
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
                // an AP's LAN port can carry a set-top box's IPTV (GatewayApPages keeps the ports)
                features.put("SUPPORT_SPECIFY_AP_IPTV_PORT", "true");
                // it hands a phone signed in through the platform a refresh token (GET_REFRESH_TOKEN)
                features.put("SUPPORT_REFRESH_TOKEN", "true");
                controlPages.addFeatures(features);
                // a gateway with a storage attached offers the storage service
                if (ssdUserName != null) {
                    features.put("SUPPORT_STORAGE_SERVICE", "true");
                }
                reply.put("features", features);
                return reply;
            }
            case "START_NAS":
                nasUsers.add(command.getString("UserName"));
                reply.put("UserName", ipsecUserName);
                reply.put("Password", ipsecPassword);
                reply.put("ServerID", ipsecServerId);
                return reply;
            case "GET_SSD_USER_INFO": {
                if (ssdUserName == null) {
                    return failure(command, "1", "NO_STORAGE");
                }
                JSONObject user = new JSONObject();
                user.put("userName", ssdUserName);
                if (command.getBooleanValue("withPassword")) {
                    user.put("password", ssdPassword);
                }
                reply.put("response", user);
                return reply;
            }
            case "GET_DEVICE_STORAGE_STATUS":
                // the fields StorageEnableStatus reads: home storage supported, a disk attached, used before
                reply.put("homeNetWorkNasStatus", true);
                reply.put("hasStorageDevice", ssdUserName != null);
                reply.put("oldNasUseStatus", storageUsed);
                return reply;
            case "GET_NAS_SSD_STATUS": {
                // the storage devices (StorageDeviceInfo: Mac, DeviceType, Ssds) with their disks
                JSONArray devices = new JSONArray();
                if (ssdUserName != null) {
                    JSONObject ssd = new JSONObject();
                    ssd.put("Serial Number", NasStandIn.DISK_SN);
                    if (storage != null) {
                        // capacity in bytes; Use as "free/used" GB
                        long[] use = storage.getDiskUse();
                        ssd.put("capacity", String.valueOf(use[0]));
                        ssd.put("Use", String.format(Locale.ROOT, "%.2f/%.2fGB", (use[0] - use[1]) / 1e9, use[1] / 1e9));
                    }
                    JSONObject device = new JSONObject();
                    device.put("Mac", systemInfo.get("mac"));
                    device.put("DeviceType", systemInfo.get("productClass"));
                    device.put("Ssds", new JSONArray(java.util.Collections.singletonList(ssd)));
                    devices.add(device);
                }
                reply.put("List", devices);
                return reply;
            }
            case "NOTIFY_STUN_INFO":
                reply.put("Ip", systemInfo.get("wanIPAddr"));
                reply.put("Port", STUN_PORT);
                reply.put("NatType", "FullCone");
                return reply;
            case "GET_SDC_STATUS": {
                JSONArray cameras = new JSONArray();
                cameras.add(new JSONObject(camera));
                reply.put("SdcList", cameras);
                return reply;
            }
            case "GET_SDC_NAS_STORAGE":
                reply.put("SdcStorageList", new JSONArray(new ArrayList<Object>(nasStorages)));
                return reply;
            case "ADD_SDC_NAS_STORAGE":
                return addCameraStorage(command, reply);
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
            case "GET_UPLINK_INFO":
                reply.put("Led", opticalModule != null);
                if (opticalModule != null) {
                    reply.put("OpticalModule", new JSONObject(opticalModule));
                }
                reply.put("WAN", new JSONArray());
                return reply;
            case "GET_LAN_PON_PHYSICAL_INFO":
            case "GET_LAN_EDGE_ONT_INFO": {
                JSONArray ports = command.getJSONArray("PortIndex");
                JSONArray chosen = new JSONArray();
                for (Map<String, Object> entry
                    : "GET_LAN_EDGE_ONT_INFO".equals(cmdType) ? edgeOnts : lanPonPorts) {
                    if (ports == null || ports.isEmpty() || ports.contains(entry.get("PortIndex"))
                        || ports.contains(String.valueOf(entry.get("PortIndex")))) {
                        chosen.add(new JSONObject(entry));
                    }
                }
                reply.put("List", chosen);
                return reply;
            }
            case "GET_AP_CHANNEL":
            case "QUERY_AP_SYSTEM_INFO":
            case "GET_AP_INFO":
            case "GET_AP_UPLINK_INFO":
            case "GET_LAN_PORT_INFO_LIST":
            case "GET_AP_STB_PORT_INFO":
            case "SET_AP_STB_PORT":
            case "GET_PORT_PROPERTY":
            case "SET_PORT_PROPERTY":
            case "GET_ETHERNET_INFO_LIST":
                return apPages.execute(cmdType, command, reply, lanDevices, wifiList, radioSwitches);
            case "SET_EXTAP_REBOOT": {
                Map<String, Object> ap = findDevice(command.getString("MAC"));
                if (ap == null || !"1".equals(ap.get("IsAp"))) {
                    return failure(command, "1", "AP_NOT_EXIST");
                }
                ap.put("RebootedAt", System.currentTimeMillis());
                // it comes back online at once
                ap.put("LastOnlineAt", ap.get("RebootedAt"));
                return reply;
            }
            case "GET_SERVICE":
                reply.putAll(service);
                return reply;
            case "SET_HG_WIFI_TIMER":
                if (command.getString("StartTime") == null || command.getString("EndTime") == null) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                service.put("wifiEnable", "1".equals(command.getString("Enable")) ? "1" : "0");
                service.put("wifiStartTime", command.getString("StartTime"));
                service.put("wifiEndTime", command.getString("EndTime"));
                return reply;
            case "SET_LED_STATUS":
                service.put("LEDStatus", command.getString("LEDStatus"));
                return reply;
            case "GET_WLAN_RADIO_LIST": {
                // the gateway's own radios (WlanRadioInfo fields), one per band of its Wi-Fi
                JSONArray radios = new JSONArray();
                for (Map<String, Object> wifi : wifiList) {
                    boolean listed = false;
                    for (int i = 0; i < radios.size(); i++) {
                        listed |= String.valueOf(wifi.get("RadioType")).equals(radios.getJSONObject(i).get("RadioType"));
                    }
                    if (!listed) {
                        JSONObject radio = new JSONObject();
                        radio.put("MAC", systemInfo.get("mac"));
                        radio.put("DevName", ontName);
                        radio.put("RadioType", wifi.get("RadioType"));
                        radio.put("Enable", true);
                        radio.put("Standard", "802.11ax");
                        radio.put("Channel", Integer.parseInt(String.valueOf(wifi.get("Channel"))));
                        controlPages.describeRadio(radio, String.valueOf(wifi.get("RadioType")));
                        radio.put("TransmitPower", wifi.get("TransmitPower"));
                        radio.put("FrequencyWidth", wifi.get("FrequencyWidth"));
                        radios.add(radio);
                    }
                }
                reply.put("List", radios);
                return reply;
            }
            case "GET_AP_TRAFFIC_INFO":
                // the gateway's own radios ("000000000000" or its MAC) or an AP's: per band its
                // channel and the air usage of the channels its radio hears
                return trafficInfo(command, reply);
            case "GET_WLAN_RADIO_OPTIMIZE":
                reply.put("ScenarioType", optimizeScenario);
                return reply;
            case "SET_WLAN_RADIO_OPTIMIZE":
                if (command.getString("ScenarioType") == null) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                optimizeScenario = command.getString("ScenarioType");
                optimizeStatus = "Optimizing";
                return reply;
            case "GET_WLAN_RADIO_OPTIMIZE_RESULT":
                // RadioOptimizeResult fields; an optimisation runs for one query, then is completed
                reply.put("optimizeStatus", optimizeStatus);
                reply.put("list", new JSONArray());
                reply.put("2GRadioNum", "1");
                reply.put("2GRadioSucc", "Completed".equals(optimizeStatus) ? "1" : "0");
                reply.put("2GRadioFail", "0");
                reply.put("5GRadioNum", "1");
                reply.put("5GRadioSucc", "Completed".equals(optimizeStatus) ? "1" : "0");
                reply.put("5GRadioFail", "0");
                if ("Optimizing".equals(optimizeStatus)) {
                    optimizeStatus = "Completed";
                }
                return reply;
            case "GET_WLAN_NEIGHBOR": {
                // what the radios of the band asked for ("all" for every band) hear, and the
                // channel each of the gateway's own bands works on
                String band = command.getString("radioType");
                boolean all = band == null || "all".equalsIgnoreCase(band);
                JSONArray heard = new JSONArray();
                for (Map<String, Object> wifi : neighborWifis) {
                    String wifiBand = Integer.parseInt(String.valueOf(wifi.get("Channel"))) > 14 ? "5G" : "2.4G";
                    if (all || wifiBand.equals(band)) {
                        heard.add(new JSONObject(wifi));
                    }
                }
                JSONArray bands = new JSONArray();
                for (Map<String, Object> wifi : wifiList) {
                    String wifiBand = String.valueOf(wifi.get("RadioType"));
                    boolean listed = false;
                    for (int i = 0; i < bands.size(); i++) {
                        listed |= wifiBand.equals(bands.getJSONObject(i).getString("RFBandType"));
                    }
                    if (!listed && (all || wifiBand.equals(band))) {
                        JSONObject radio = new JSONObject();
                        radio.put("RFBandType", wifiBand);
                        radio.put("Enable", isRadioOn(wifiBand) ? 1 : 0);
                        radio.put("CurrentChannel", String.valueOf(wifi.get("Channel")));
                        bands.add(radio);
                    }
                }
                reply.put("List", heard);
                reply.put("RFBandInfoList", bands);
                return reply;
            }
            case "START_SEGMENT_SPEED": {
                JSONArray segments = command.getJSONArray("Segments");
                if (segments == null || segments.isEmpty()) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                String taskId = String.valueOf(segmentTasks.size() + 1);
                segmentTasks.put(taskId, segments);
                reply.put("Result", "0");
                reply.put("TaskID", taskId);
                return reply;
            }
            case "GET_SEGMENT_SPEED_RESULT": {
                // a task runs until its result is first asked for, then it is finished: each
                // segment measures the rates of the link to the device it reaches (SrcMAC or
                // DestMAC other than the gateway; the gateway itself for its uplink)
                String taskId = command.getString("TaskID");
                JSONArray segments = segmentTasks.get(taskId);
                if (segments == null) {
                    return failure(command, "1", "TASK_NOT_EXIST");
                }
                boolean finished = queriedSegmentTasks.contains(taskId);
                if (!finished) {
                    queriedSegmentTasks.add(taskId);
                }
                JSONArray results = new JSONArray();
                for (int i = 0; i < segments.size(); i++) {
                    JSONObject segment = segments.getJSONObject(i);
                    String gatewayMac = plainMac(systemInfo.get("mac")).toUpperCase(Locale.ROOT);
                    String peer = gatewayMac;
                    for (String key : new String[] {"SrcMAC", "DestMAC"}) {
                        String mac = plainMac(segment.getString(key)).toUpperCase(Locale.ROOT);
                        if (segment.getString(key) != null && !mac.isEmpty() && !mac.equals(gatewayMac)) {
                            peer = mac;
                        }
                    }
                    int[] rate = linkRates.get(peer);
                    String status = !finished ? "TESTING" : rate == null ? "FAILED" : "FINISHED";
                    JSONObject result = new JSONObject();
                    result.put("Index", segment.get("Index"));
                    result.put("TestRange", segment.get("TestRange"));
                    result.put("DownLoadSwitch", segment.get("DownLoadSwitch"));
                    result.put("UpLoadSwitch", segment.get("UpLoadSwitch"));
                    boolean down = "TRUE".equalsIgnoreCase(segment.getString("DownLoadSwitch"));
                    boolean up = "TRUE".equalsIgnoreCase(segment.getString("UpLoadSwitch"));
                    result.put("DownLoadStatus", down ? status : "NOTSTARTED");
                    result.put("UpLoadStatus", up ? status : "NOTSTARTED");
                    boolean latency = "TRUE".equalsIgnoreCase(segment.getString("DownLoadLatencySwitch"));
                    result.put("DownLoadLatencyStatus", latency ? status : "NOTSTARTED");
                    if ("FINISHED".equals(status)) {
                        result.put("DownLoadSpeed", down ? String.valueOf(rate[0]) : "");
                        result.put("UpLoadSpeed", up ? String.valueOf(rate[1]) : "");
                        result.put("DownLoadLatency", latency ? String.valueOf(rate[2]) : "");
                    } else if ("FAILED".equals(status)) {
                        result.put("DownLoadErrorCode", "PEER_NOT_REACHABLE");
                        result.put("UpLoadErrorCode", "PEER_NOT_REACHABLE");
                    }
                    results.add(result);
                }
                reply.put("Segments", results);
                return reply;
            }
            case "CANCEL_SEGMENT_SPEED":
                if (segmentTasks.remove(command.getString("TaskID")) == null) {
                    return failure(command, "1", "TASK_NOT_EXIST");
                }
                return reply;
            case "HG_COMMAND_REBOOT":
                startedAt = System.currentTimeMillis();
                return reply;
            case "GET_DEVICE_AUTO_REBOOT":
                reply.putAll(autoReboot);
                return reply;
            case "SET_DEVICE_AUTO_REBOOT":
                for (String key : new String[] {"Enable", "ForceActive", "Time", "Day", "ForceFlow"}) {
                    autoReboot.put(key, command.get(key));
                }
                return reply;
            case "SET_WIFI_OPTIMIZATION_V2":
                return GatewayMaintenancePages.optimizeWifi(command, reply, wifiList, channelUsages);
            case "GET_REFRESH_TOKEN":
                return maintenancePages.giveRefreshToken(command, reply);
            case "REFRESH_ACCESS_TOKEN":
                return maintenancePages.refreshAccessToken(command, reply, localTokens);
            default:
                return failure(command, "1", "CMD_NOT_SUPPORTED");
        }
    }

    /**
     * GET_AP_TRAFFIC_INFO: RFBandInfoList, per band of the gateway's Wi-Fi (or of the online AP
     * named by MAC, which works on the same bands): RFBandType, Enable, CurrentChannel and
     * TraffincInfo ("channel,usage,networks heard" joined by ";") for the channels in use.
     */
    private JSONObject trafficInfo(JSONObject command, JSONObject reply) {
        String mac = plainMac(command.getString("MAC"));
        Map<String, Object> ap = findDevice(mac);
        if (!"000000000000".equals(mac) && !mac.equalsIgnoreCase(plainMac(systemInfo.get("mac")))
            && (ap == null || !"1".equals(ap.get("IsAp")) || !"Online".equals(ap.get("OnlineStatus")))) {
            return failure(command, "1", "AP_NOT_EXIST");
        }
        JSONArray bands = new JSONArray();
        for (Map<String, Object> wifi : wifiList) {
            String band = String.valueOf(wifi.get("RadioType"));
            boolean listed = false;
            for (int i = 0; i < bands.size(); i++) {
                listed |= band.equals(bands.getJSONObject(i).getString("RFBandType"));
            }
            if (listed) {
                continue;
            }
            Map<String, Integer> heard = new java.util.TreeMap<>();
            heard.put(String.valueOf(wifi.get("Channel")), 0);
            for (Map<String, Object> neighbor : neighborWifis) {
                String channel = String.valueOf(neighbor.get("Channel"));
                if ((Integer.parseInt(channel) > 14 ? "5G" : "2.4G").equals(band)) {
                    heard.merge(channel, 1, Integer::sum);
                }
            }
            List<String> traffic = new ArrayList<>();
            heard.forEach((channel, networks) -> traffic.add(channel + ","
                + channelUsages.getOrDefault(band + "/" + channel, 0) + "," + networks));
            JSONObject radio = new JSONObject();
            radio.put("RFBandType", band);
            radio.put("Enable", isRadioOn(band) ? 1 : 0);
            radio.put("CurrentChannel", String.valueOf(wifi.get("Channel")));
            radio.put("TraffincInfo", String.join(";", traffic));
            bands.add(radio);
        }
        reply.put("RFBandInfoList", bands);
        return reply;
    }

    /** Whether the LAN hands out IPv6 (GET/SET_LAN_IPV6_ENABLE). */
    private boolean ipv6Enable = true;

    /** Each AP's indicator (GET/SET_AP_LED "1" on, "0" off) by plain upper-case MAC; on unless switched. */
    private final Map<String, String> apLeds = new LinkedHashMap<>();

    /** The OKC white list (MacAddr, Type, Band, Kind, Status) by MacAddr: APs allowed to join by one key. */
    private final Map<String, JSONObject> okcWhitelist = new LinkedHashMap<>();

    /** How eagerly the radios steer devices between bands (0 low, 1 medium, 2 high). */
    private int steeringSensitivity = 1;

    /** Whether the gateway runs its adolescent mode. */
    private boolean adolescentMode;

    /** An online, not black-listed device's live speeds (kbit/s up, down); other devices' are 0. */
    private static int[] speedOf(Map<String, Object> device) {
        boolean passing = "Online".equals(device.get("OnlineStatus")) && !"1".equals(device.get("Black"));
        return passing ? new int[] {120, 860} : new int[] {0, 0};
    }

    /** The KB a device sent and received (up, down) at its speeds since it came online with the gateway. */
    private long[] trafficOf(Map<String, Object> device) {
        int[] speed = speedOf(device);
        long seconds = (System.currentTimeMillis() - startedAt) / 1000;
        return new long[] {speed[0] * seconds / 8, speed[1] * seconds / 8};
    }

    /** GET_PON_TRAFFIC: Traffic "up KB/down KB", UpSpeed and DownSpeed (kbit/s), summed over the LAN devices. */
    private JSONObject ponTraffic(JSONObject reply) {
        long[] sum = new long[4];
        for (Map<String, Object> device : lanDevices) {
            int[] speed = speedOf(device);
            long[] traffic = trafficOf(device);
            sum[0] += traffic[0];
            sum[1] += traffic[1];
            sum[2] += speed[0];
            sum[3] += speed[1];
        }
        reply.put("Traffic", sum[0] + "/" + sum[1]);
        reply.put("UpSpeed", sum[2]);
        reply.put("DownSpeed", sum[3]);
        return reply;
    }

    /**
     * GET_STA_TRAFFIC: TrafficList, one "MAC:sent KB:received KB:up speed:down speed" per device
     * the MAC array names (MAC as asked, without separators), or per device when it names none.
     */
    private JSONObject staTraffic(JSONObject command, JSONObject reply) {
        List<String> asked = new ArrayList<>();
        JSONArray macs = command.getJSONArray("MAC");
        for (int i = 0; macs != null && i < macs.size(); i++) {
            asked.add(macs.getString(i));
        }
        if (asked.isEmpty()) {
            for (Map<String, Object> device : lanDevices) {
                asked.add(plainMac(device.get("MAC")));
            }
        }
        List<String> records = new ArrayList<>();
        for (String mac : asked) {
            Map<String, Object> device = findDevice(mac);
            if (device != null) {
                int[] speed = speedOf(device);
                long[] traffic = trafficOf(device);
                records.add(mac + ":" + traffic[0] + ":" + traffic[1] + ":" + speed[0] + ":" + speed[1]);
            }
        }
        reply.put("TrafficList", String.join("/", records));
        return reply;
    }

    /**
     * GET_WLAN_HARDWARE_SWITCH (radioInfo: RadioType, Enable per band of the gateway's Wi-Fi) and
     * SET_WLAN_HARDWARE_SWITCH (RadioType, Enable "TRUE"/"FALSE"); "all" is every band.
     */
    private JSONObject hardwareSwitches(String cmdType, JSONObject command, JSONObject reply) {
        String asked = command.getString("RadioType");
        List<String> bands = new ArrayList<>();
        for (Map<String, Object> wifi : wifiList) {
            String band = String.valueOf(wifi.get("RadioType"));
            if (!bands.contains(band) && ("all".equals(asked) || band.equals(asked))) {
                bands.add(band);
            }
        }
        if (bands.isEmpty()) {
            return failure(command, "1", "PARAMETER_ERROR");
        }
        JSONArray radios = new JSONArray();
        for (String band : bands) {
            if ("SET_WLAN_HARDWARE_SWITCH".equals(cmdType)) {
                radioSwitches.put(band, "TRUE".equalsIgnoreCase(command.getString("Enable")));
            }
            JSONObject radio = new JSONObject();
            radio.put("RadioType", band);
            radio.put("Enable", isRadioOn(band));
            radios.add(radio);
        }
        reply.put("radioInfo", radios);
        return reply;
    }

    /** The AP (IsAp "1") with the MAC, online, or null. */
    private Map<String, Object> onlineAp(String mac) {
        Map<String, Object> ap = findDevice(mac);
        return ap != null && "1".equals(ap.get("IsAp")) && "Online".equals(ap.get("OnlineStatus")) ? ap : null;
    }

    /**
     * GET_EXTAP_INFO: List of the APs (the one MAC names, or every AP), as WirelessAccessPoint
     * reads them: mac, apName, deviceType, softwareVersion, hardwareVersion, onlineState and, online,
     * upTime (seconds since its start or its last restart).
     */
    private JSONObject extApInfo(JSONObject command, JSONObject reply) {
        String asked = command.getString("MAC");
        JSONArray aps = new JSONArray();
        for (Map<String, Object> device : lanDevices) {
            if ("1".equals(device.get("IsAp")) && (isEmptyText(asked) || plainMac(asked).equalsIgnoreCase(plainMac(device.get("MAC"))))) {
                JSONObject ap = new JSONObject();
                ap.put("mac", plainMac(device.get("MAC")).toUpperCase(Locale.ROOT));
                ap.put("apName", device.get("Name"));
                ap.put("deviceType", device.get("ApDeviceType"));
                ap.put("softwareVersion", device.get("SoftwareVersion"));
                ap.put("hardwareVersion", device.get("HardwareVersion"));
                ap.put("onlineState", device.get("OnlineStatus"));
                if (onlineAp(String.valueOf(device.get("MAC"))) != null) {
                    Object restarted = device.get("RebootedAt");
                    long bootedAt = restarted instanceof Long ? (Long) restarted : startedAt;
                    ap.put("upTime", String.valueOf((System.currentTimeMillis() - bootedAt) / 1000));
                }
                aps.add(ap);
            }
        }
        if (!isEmptyText(asked) && aps.isEmpty()) {
            return failure(command, "1", "AP_NOT_EXIST");
        }
        reply.put("List", aps);
        return reply;
    }

    /**
     * GET_AP_LED (List of MAC, LEDStatus for each online AP of the MAC array) and SET_AP_LED (MAC,
     * LEDStatus "1" or "0" of one online AP).
     */
    private JSONObject apLed(String cmdType, JSONObject command, JSONObject reply) {
        if ("SET_AP_LED".equals(cmdType)) {
            String status = command.getString("LEDStatus");
            if (onlineAp(command.getString("MAC")) == null) {
                return failure(command, "1", "AP_NOT_EXIST");
            }
            if (!"1".equals(status) && !"0".equals(status)) {
                return failure(command, "1", "PARAMETER_ERROR");
            }
            apLeds.put(plainMac(command.getString("MAC")).toUpperCase(Locale.ROOT), status);
            return reply;
        }
        JSONArray leds = new JSONArray();
        JSONArray macs = command.getJSONArray("MAC");
        for (int i = 0; macs != null && i < macs.size(); i++) {
            if (onlineAp(macs.getString(i)) != null) {
                JSONObject led = new JSONObject();
                led.put("MAC", macs.getString(i));
                led.put("LEDStatus", apLeds.getOrDefault(plainMac(macs.getString(i)).toUpperCase(Locale.ROOT), "1"));
                leds.add(led);
            }
        }
        reply.put("List", leds);
        return reply;
    }

    /**
     * The one-key-connect (OKC) commands: GET_OKC_LIST, the APs heard asking to join (none: no AP
     * near this gateway is in its pairing mode); GET_OKC_WHITELIST, the white list; ADD and SET
     * put the List's entries (MacAddr, Type, Band, Kind) in it, DEL takes the MACList's out.
     */
    private JSONObject okc(String cmdType, JSONObject command, JSONObject reply) {
        switch (cmdType) {
            case "GET_OKC_LIST":
                reply.put("List", new JSONArray());
                return reply;
            case "GET_OKC_WHITELIST":
                reply.put("List", new JSONArray(new ArrayList<Object>(okcWhitelist.values())));
                return reply;
            case "DEL_OKC_WHITELIST": {
                JSONArray macs = command.getJSONArray("MACList");
                if (macs == null || macs.isEmpty()) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                for (int i = 0; i < macs.size(); i++) {
                    okcWhitelist.remove(macs.getString(i));
                }
                return reply;
            }
            default: {
                JSONArray list = command.getJSONArray("List");
                if (list == null || list.isEmpty()) {
                    return failure(command, "1", "PARAMETER_ERROR");
                }
                for (int i = 0; i < list.size(); i++) {
                    JSONObject entry = new JSONObject(list.getJSONObject(i));
                    if (isEmptyText(entry.getString("MacAddr"))) {
                        return failure(command, "1", "PARAMETER_ERROR");
                    }
                    // an AP let in waits to be heard ("init") until it asks to join
                    entry.put("Status", "init");
                    okcWhitelist.put(entry.getString("MacAddr"), entry);
                }
                return reply;
            }
        }
    }

    /**
     * GET_DEVICE_TEMPERATURE_LIST: DevList, the gateway's chips and those of each online AP: the
     * main chip warms with the gateway's load, the Wi-Fi chip with each radio switched on.
     */
    private JSONObject temperatures(JSONObject reply) {
        int radiosOn = 0;
        for (String band : new String[] {"2.4G", "5G"}) {
            radiosOn += isRadioOn(band) ? 1 : 0;
        }
        JSONArray devices = new JSONArray();
        List<Object> macs = new ArrayList<>();
        macs.add(systemInfo.get("mac"));
        for (Map<String, Object> device : lanDevices) {
            if (onlineAp(String.valueOf(device.get("MAC"))) != null) {
                macs.add(plainMac(device.get("MAC")).toUpperCase(Locale.ROOT));
            }
        }
        for (Object mac : macs) {
            JSONObject chips = new JSONObject();
            chips.put("Mac", mac);
            chips.put("MainChip", String.valueOf(40 + ((Number) systemInfo.get("cpuPercent")).intValue() / 2));
            chips.put("MainChipThreshold", "95");
            chips.put("WiFiChip", String.valueOf(38 + 6 * radiosOn));
            chips.put("WiFiChipThreshold", "100");
            devices.add(chips);
        }
        reply.put("DevList", devices);
        return reply;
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

    static String plainMac(Object mac) {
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
     * rate[, last online, last offline, antennas, is-AP, standard[, LAN MAC, AP type]]).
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
            fields.add(String.valueOf(speedOf(device)[0]));
            fields.add(String.valueOf(speedOf(device)[1]));
            fields.add(String.valueOf(device.get("Black")));
            int[] limit = speedLimits.getOrDefault(plainMac(device.get("MAC")), new int[] {0, 0});
            fields.add(String.valueOf(limit[0]));
            fields.add(String.valueOf(limit[1]));
            fields.add(online ? "144" : "0");
            fields.add(online ? "144" : "0");
            if (withOnlineFlag) {
                // last online (seconds since 1970, an AP's own record, else 0), last offline
                Object lastOnline = device.get("LastOnlineAt");
                fields.add(lastOnline instanceof Long ? String.valueOf((Long) lastOnline / 1000) : "0");
                fields.add("0");
                fields.add("2");
                fields.add("1".equals(device.get("IsAp")) ? "1" : "0");
                fields.add("802.11ax");
                String[] wifi = wifiOf(device);
                if (device.get("ApDeviceType") != null) {
                    // an AP (or a camera) also reports its LAN MAC and its device type
                    fields.add(plainMac(device.get("MAC")));
                    fields.add(String.valueOf(device.get("ApDeviceType")));
                } else if (wifi != null) {
                    fields.add("");
                    fields.add("");
                }
                if (wifi != null) {
                    // a Wi-Fi device: black cause, 24, model, DHCP name, 27 left empty, then the radio
                    // type and SSID of the Wi-Fi it is on
                    Collections.addAll(fields, "", "", "", "", "", wifi[0], wifi[1]);
                }
            }
            if (records.length() > 0) {
                records.append('/');
            }
            records.append(String.join(":", fields));
        }
        return records.toString();
    }

    /**
     * The radio type and SSID of the Wi-Fi (or guest Wi-Fi) a device's ConnectInterface ("SSIDn")
     * names, or null for a wired device or an unknown SSID index.
     */
    private String[] wifiOf(Map<String, Object> device) {
        String connectInterface = String.valueOf(device.get("ConnectInterface"));
        if (!connectInterface.startsWith("SSID")) {
            return null;
        }
        String index = connectInterface.substring("SSID".length());
        Map<String, Object> wifi = findWifi(index);
        if (wifi != null) {
            return new String[] {String.valueOf(wifi.get("RadioType")), String.valueOf(wifi.get("SSID"))};
        }
        if (index.equals(String.valueOf(guestWifi.get("SSIDIndex")))) {
            // indexes 1-4 are the 2.4 GHz SSIDs, 5-8 the 5 GHz ones
            return new String[] {Integer.parseInt(index) <= 4 ? "2.4G" : "5G", String.valueOf(guestWifi.get("SSID"))};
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
