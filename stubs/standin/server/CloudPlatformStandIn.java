// Stand-in for the cloud platform the app signs in to (HTTPS, port 30110 on a real platform):
// keeps the accounts, their passwords, sessions, families and bound gateways it is sent, answers
// each path from that state with JSON replies {"errCode":"0",...}, relays gateway commands
// (rest/TransmissionOnt?) to the home gateway stand-in, and pushes account events over its
// socket.io WebSocket channel (socket.io/?transport=websocket) to the account's connections.
package standin.server;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Paths are matched without the leading "/". A request other than register and login must carry
 * the token and clientId headers of a live session, else errCode "-2" (token invalid).
 */
public class CloudPlatformStandIn {
    public static final int DEFAULT_PORT = 30110;

    /** Where the app's WebSocket service reaches the platform's push channel. */
    public static final int PUSH_PORT = 30112;

    static final String ERR_TOKEN_INVALID = "-2";

    static final String ERR_PARAMETER = "-5";

    static final String ERR_TOKEN_EXPIRED = "028";

    private static final String DEVICE_FEATURES_PREFIX = "rest/home-gateway-proxy/v1/gateway-devices/";

    /** A user name already taken (the register screen marks its user-name box for it). */
    static final String ERR_ACCOUNT_EXISTS = "001";

    /** An operation for the family's admin only, asked by a member (ErrorCode.ERROR_010, no access permission). */
    static final String ERR_NO_PERMISSION = "010";

    /** An invitation's failedReason for a user the platform does not know (the invite screens' "166"). */
    static final String INVITE_NO_ACCOUNT = "166";

    /** A wrong account or password (login, password check), as the platform answers it. */
    static final String ERR_UNAME_PWD_WRONG = "013";

    static final String ERR_NOT_FOUND = "-404";

    static final String ERR_GATEWAY_NOT_BOUND = "-130";

    static final String PRIVACY_VERSION = "1";

    /** A wrong verification code, sent or drawn (the app's text for it, "175"; "176" tells of too many). */
    static final String ERR_VERIFY_CODE = "175";

    /** A password change's wrong old password (ErrorCode.OLD_PAZZWORD_ERROR); after "::" the tries left less one. */
    static final String ERR_OLD_PASSWORD = "116";

    /** Wrong old passwords an account may give (ErrorCode.POLICY_VIOLATION_ERROR_FIVE_TIMES). */
    static final int OLD_PASSWORD_TRIES = 5;

    private final StandInKeys keys = StandInKeys.create("cloud-platform-standin");

    private final HomeGatewayStandIn gateway;

    private final Map<String, Account> accounts = new LinkedHashMap<>();

    /** The preset house plans the Wi-Fi simulation offers (uid, roomNum, hallNum, area in 1/100 m2). */
    private final List<JSONObject> presetHouses = new ArrayList<>();

    /** Devices recorded ahead of their installation by MAC (name, mac, deviceModel, subnetIdPath...). */
    private final Map<String, JSONObject> prerecordedDevices = new LinkedHashMap<>();

    /** Saved Wi-Fi simulation tasks (SimulationTaskResult fields), newest last. */
    private final List<JSONObject> simulationRecords = new ArrayList<>();

    /**
     * Wi-Fi simulation tasks started, by taskId: SimulationTaskResult fields and the two files the
     * download gives ("result": the signal grid, "devices": the devices placed).
     */
    private final Map<String, JSONObject> simulationTasks = new LinkedHashMap<>();

    /** Speed-test records the app saved (SegmentTestSaveRecordParam: mac, recordInfo), oldest first. */
    private final List<JSONObject> speedTestRecords = new ArrayList<>();

    /** Each account's message notification switches (configName to configValue), by account name. */
    private final Map<String, Map<String, String>> pushSwitches = new LinkedHashMap<>();

    /** Each account's gesture-password settings (enabled, password, isShowTrack), by account name. */
    private final Map<String, JSONObject> gestureConfigs = new LinkedHashMap<>();

    private final Map<String, Account> sessions = new LinkedHashMap<>();

    /** Tokens of sessions that have expired (expireSessions). */
    private final java.util.Set<String> expiredTokens = new java.util.HashSet<>();

    private final Map<String, Family> families = new LinkedHashMap<>();

    /** The configuration backups of each gateway (MAC, upper case), oldest first. */
    private final Map<String, List<JSONObject>> configBackups = new LinkedHashMap<>();

    /** How the last backup and the last restore of each gateway went: MAC + " backup"/" restore" to status. */
    private final Map<String, String> backupStatuses = new LinkedHashMap<>();

    private final List<String> requestedPaths = new ArrayList<>();

    private int nextId = 1;

    private final java.util.Set<String> pluginUpdates = new java.util.HashSet<>();

    /** The latest published app version (verName, verCode, apkUrl, updateContent) by phoneType. */
    private final Map<String, JSONObject> appVersions = new LinkedHashMap<>();

    /**
     * Plug-ins published for the phones, by symbolicName, as the preload list gives them
     * (symbolicName, pluginName, pluginVersion, nativeType, pluginStatus, downLoadUrl).
     */
    private final Map<String, JSONObject> phonePlugins = new LinkedHashMap<>();

    /** App packages offered for download, by path ("download/NAME"). */
    private final Map<String, byte[]> packages = new LinkedHashMap<>();

    private final List<String> acknowledgedMessages = new ArrayList<>();

    /** The pictures' archive of each feedback sent with one, by feedbackID. */
    private final Map<String, byte[]> feedbackPictures = new LinkedHashMap<>();

    private final Map<String, String> verifyCodes = new LinkedHashMap<>();

    /** The phone or mail box each verification code was sent to, by its sessionId. */
    private final Map<String, String> codeTargets = new LinkedHashMap<>();

    /** The platform's feature switches (name to value, e.g. "registerType" to "1,2"). */
    private final Map<String, String> cloudFeatures = new LinkedHashMap<>();

    private final Map<String, Account> pendingSecondFactor = new LinkedHashMap<>();

    private final Random random = new Random();

    private String lastVerifyCode;

    private StandInHttpsServer server;

    /** The push channel's own port (socket.io), open while the platform runs at its default port. */
    private StandInHttpsServer pushServer;

    /**
     * @param gateway the gateway that relayed commands reach, or null when none is reachable
     */
    public CloudPlatformStandIn(HomeGatewayStandIn gateway) {
        this.gateway = gateway;
    }

    /**
     * Listens on 127.0.0.1 at the given port (0 picks a free one). At the default port it also
     * listens at PUSH_PORT, where the app's WebSocket service opens the push channel.
     */
    public synchronized CloudPlatformStandIn start(int port) throws IOException {
        server = new StandInHttpsServer(keys.getSslContext(), port, this::serve, this::openPushChannel);
        if (port == DEFAULT_PORT) {
            try {
                pushServer = new StandInHttpsServer(keys.getSslContext(), PUSH_PORT, this::serve,
                    this::openPushChannel);
            } catch (IOException e) {
                server.stop();
                throw e;
            }
        }
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop();
        }
        if (pushServer != null) {
            pushServer.stop();
        }
    }

    public int getPort() {
        return server.getPort();
    }

    public X509Certificate getCertificate() {
        return keys.getCertificate();
    }

    /**
     * Opens an account, as its owner would through the register screen.
     */
    public synchronized void addAccount(String name, String password) {
        addAccount(name, password, null);
    }

    /**
     * Opens an account with the phone number it was registered with.
     */
    public synchronized void addAccount(String name, String password, String phone) {
        Account account = new Account(name, password, String.valueOf(nextId++));
        account.phone = phone;
        accounts.put(name, account);
    }

    /**
     * Makes the account's logins need a second factor: a code sent to its phone.
     */
    public synchronized void requireSecondFactor(String name, String phone) {
        Account account = accounts.get(name);
        account.phone = phone;
        account.secondFactor = true;
    }

    /** The account of the family's admin. */
    public synchronized String getFamilyAdmin(String familyId) {
        return families.get(familyId).admin.name;
    }

    /** The family's name as last given (at its creation or by a rename). */
    public synchronized String getFamilyName(String familyId) {
        return families.get(familyId).name;
    }

    /** Accounts of the family's members other than its admin. */
    public synchronized List<String> getFamilyMembers(String familyId) {
        List<String> names = new ArrayList<>();
        for (Account member : families.get(familyId).members) {
            names.add(member.name);
        }
        return names;
    }

    /** The nickname the account's owner chose (the members list's "name"). */
    public synchronized void setNickName(String accountName, String nickName) {
        accounts.get(accountName).nickName = nickName;
    }

    /** The platform's ID of the account (accountID in its replies). */
    public synchronized String getAccountId(String accountName) {
        return accounts.get(accountName).id;
    }

    /** The account joins the family, as when it accepts the admin's invitation. */
    public synchronized void addFamilyMember(String familyId, String accountName) {
        families.get(familyId).members.add(accounts.get(accountName));
    }

    /** The name the family's admin gave the member of that account, or null. */
    public synchronized String getMemberName(String familyId, String accountName) {
        Account account = accounts.get(accountName);
        return account == null ? null : families.get(familyId).memberNames.get(account.id);
    }

    /**
     * Binds a gateway to a new family of the given account, as its bind screen would.
     */
    public synchronized String addFamily(String accountName, String mac, String familyName) {
        Account account = accounts.get(accountName);
        Family family = new Family("F" + (nextId++), familyName, mac, account);
        families.put(family.id, family);
        return family.id;
    }

    /**
     * A message of the given type ("event", "alarm", "chat") for the family, as a gateway event
     * would leave it; returns its sequence number.
     */
    public synchronized long addMessage(String familyId, String messageType, String title, String content) {
        Family family = families.get(familyId);
        JSONObject message = new JSONObject();
        long sn = family.messages.size() + 1L;
        message.put("sn", String.valueOf(sn));
        message.put("messageType", messageType);
        message.put("title", title);
        message.put("messageContent", content);
        message.put("msgSrcName", family.admin.name);
        message.put("msgTime", String.valueOf(System.currentTimeMillis()));
        message.put("ontMac", family.mac);
        // the family and the message's id, where the app's message store reads them
        JSONObject data = new JSONObject();
        data.put("familyID", family.id);
        data.put("msgId", String.valueOf(sn));
        message.put("data", data);
        // the event's parameters (none for these messages)
        message.put("paramDic", new JSONObject());
        family.messages.add(message);
        return sn;
    }

    /**
     * A message of a gateway event (msgEvent, e.g. GATEWAY_OFFLINE) for the family, kept as
     * addMessage keeps it, of type "alarm" (what the app's message sync asks for); returns its
     * sequence number.
     */
    public synchronized long addEventMessage(String familyId, String msgEvent, String title, String content) {
        long sn = addMessage(familyId, "alarm", title, content);
        Family family = families.get(familyId);
        family.messages.get(family.messages.size() - 1).put("msgEvent", msgEvent);
        return sn;
    }

    /**
     * Keeps a message of the given event for the family (as addMessage) and pushes it at once as a
     * "refreshMsg" to the push channels of the family's admin and members: the message's fields at
     * the top, its msgId under "parameter" (the app answers "refreshMsgBack" with it).
     * Returns the msgId.
     */
    public synchronized String pushMessage(String familyId, String msgEvent, String title, String content) {
        addEventMessage(familyId, msgEvent, title, content);
        Family family = families.get(familyId);
        JSONObject message = new JSONObject(family.messages.get(family.messages.size() - 1));
        JSONObject parameter = new JSONObject();
        String msgId = String.valueOf(nextId++);
        parameter.put("msgId", msgId);
        message.put("parameter", parameter);
        JSONArray event = new JSONArray();
        event.add("refreshMsg");
        event.add(message.toJSONString());
        List<Account> receivers = new ArrayList<>(family.members);
        receivers.add(0, family.admin);
        for (Account account : receivers) {
            for (StandInHttpsServer.WebSocketConnection channel : account.pushChannels) {
                try {
                    channel.send("42" + event.toJSONString());
                } catch (IOException e) {
                    account.pushChannels.remove(channel);
                }
            }
        }
        return msgId;
    }

    /** The family the gateway of that MAC is bound to, or null while it is bound to none. */
    public synchronized String getFamilyOfGateway(String mac) {
        for (Family family : families.values()) {
            if (family.mac.equalsIgnoreCase(mac)) {
                return family.id;
            }
        }
        return null;
    }

    /** Lets the account's open sessions expire, as their time runs out on a real platform. */
    public synchronized void expireSessions(String accountName) {
        sessions.entrySet().removeIf(session -> {
            boolean expires = session.getValue().name.equals(accountName);
            if (expires) {
                expiredTokens.add(session.getKey());
            }
            return expires;
        });
    }

    /** Sets one of the platform's feature switches that the app reads with or without login. */
    public synchronized void setCloudFeature(String name, String value) {
        cloudFeatures.put(name, value);
    }

    /** Method and path of each request received so far, e.g. "POST rest/app/.../login". */
    /** Whether the account's password is now the given one (as a login would find it). */
    public synchronized boolean checkPassword(String name, String password) {
        Account account = accounts.get(name);
        return account != null && java.util.Objects.equals(account.password, password);
    }

    /** The phone the account is bound to now, or null. */
    public synchronized String getPhone(String name) {
        return accounts.get(name).phone;
    }

    /** Binds a mail address to the account, as its owner would have done earlier. */
    public synchronized void setEmail(String name, String email) {
        accounts.get(name).email = email;
    }

    /** The value the account set for a notification switch, or null while it set none. */
    public synchronized String getPushSwitch(String name, String configName) {
        Map<String, String> switches = pushSwitches.get(name);
        return switches == null ? null : switches.get(configName);
    }

    /** The privacy statement version the account signed, or null while it signed none. */
    public synchronized String getSignedPrivacyVersion(String name) {
        return accounts.get(name).signedPrivacyVersion;
    }

    /** The agreement types the account has signed (expand/protocol), and their versions. */
    public synchronized Map<String, String> getSignedProtocols(String name) {
        Map<String, String> signed = new LinkedHashMap<>();
        accounts.get(name).signedProtocols.forEach((type, protocol) -> signed.put(type, protocol.getString("signedVersion")));
        return signed;
    }

    /** The mail address the account is bound to now, or null. */
    public synchronized String getEmail(String name) {
        return accounts.get(name).email;
    }

    /** Adds a preset house plan of the Wi-Fi simulation; the area goes out in hundredths. */
    public synchronized void addPresetHouse(String uid, int roomNum, int hallNum, float area) {
        JSONObject house = new JSONObject();
        house.put("uid", uid);
        house.put("roomNum", roomNum);
        house.put("hallNum", hallNum);
        house.put("area", Math.round(area * 100));
        presetHouses.add(house);
    }

    /**
     * Adds a saved Wi-Fi simulation task as the history query lists it (taskId, name, houseUid,
     * houseType, area, roomNum, hallNum, ontNum, apNum, imageInfo).
     */
    public synchronized void addSimulationRecord(Map<String, Object> record) {
        simulationRecords.add(new JSONObject(record));
    }

    /** The device recorded ahead of installation under this MAC (any separators), or null. */
    public synchronized JSONObject getPrerecordedDevice(String mac) {
        return prerecordedDevices.get(String.valueOf(mac).replace(":", "").replace("-", "").toUpperCase(Locale.ROOT));
    }

    /**
     * Records a device ahead of its installation (mac, name, deviceModel required); a MAC already
     * recorded is refused with 304 (the device is managed already).
     */
    private JSONObject prerecordDevice(JSONObject params) {
        String mac = params.getString("mac");
        if (mac == null || mac.isEmpty() || params.getString("name") == null || params.getString("deviceModel") == null) {
            return error(ERR_PARAMETER, "parameter is null");
        }
        String key = mac.replace(":", "").replace("-", "").toUpperCase(Locale.ROOT);
        if (prerecordedDevices.containsKey(key)) {
            return error("304", "device is managed");
        }
        prerecordedDevices.put(key, params);
        return ok();
    }

    /** The preset house of that uid, or null. */
    private JSONObject presetHouse(String uid) {
        for (JSONObject house : presetHouses) {
            if (house.getString("uid").equals(uid)) {
                return house;
            }
        }
        return null;
    }

    /** The gateway's answer to a command of that type, asked as the platform relays one. */
    private JSONObject askGateway(String cmdType) {
        JSONObject command = JSONObject.of("CmdType", cmdType, "SequenceId", String.valueOf(nextId++));
        JSONObject packet = JSONObject.of("MAC", gateway.getMac(), "Parameter", Base64.getEncoder().encodeToString(
            command.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return JSON.parseObject(new String(Base64.getDecoder().decode(JSON.parseObject(gateway.handle(
            packet.toJSONString())).getString("return_Parameter")), java.nio.charset.StandardCharsets.UTF_8));
    }

    /** How strong an AP sends against its gateway (percent): the model's rating of an AP. */
    static final int AP_RATING = 80;

    /**
     * The devices a Wi-Fi simulation may place for the account (deviceType, deviceName, category,
     * score in percent): the gateway of each of its families that this platform reaches, rated by
     * the mean transmit power of its Wi-Fi that is on, and the access points on its LAN.
     */
    private List<JSONObject> simulationDevices(Account account) {
        List<JSONObject> devices = new ArrayList<>();
        for (Family family : families.values()) {
            if ((family.admin != account && !family.members.contains(account)) || gateway == null
                || !family.mac.equalsIgnoreCase(gateway.getMac())) {
                continue;
            }
            JSONObject system = askGateway("QUERY_SYSTEM_INFO");
            int power = 0;
            int radios = 0;
            for (Object wifi : askGateway("GET_WIFI_INFO_ALL").getJSONArray("List")) {
                if ("1".equals(((JSONObject) wifi).getString("Enable"))) {
                    power += ((JSONObject) wifi).getIntValue("TransmitPower");
                    radios++;
                }
            }
            devices.add(JSONObject.of("deviceType", system.getString("productClass"), "deviceName",
                system.getString("devName"), "category", "ONT", "score", radios == 0 ? 0 : power / radios));
            for (Object item : askGateway("GET_USER_DEVICE").getJSONArray("List")) {
                JSONObject device = (JSONObject) item;
                if ("1".equals(device.getString("IsAp"))) {
                    devices.add(JSONObject.of("deviceType", device.getString("ApDeviceType"), "deviceName",
                        device.getString("Name"), "category", "AP", "score", AP_RATING));
                }
            }
        }
        return devices;
    }

    /**
     * Starts a simulation of a preset house (houseUid) with the devices placed in it
     * (deviceInfoList: deviceId, the device type, and coordinateX/Y in metres), each one of the
     * account's; the result is ready at once for the download.
     */
    private JSONObject startSimulation(Account account, JSONObject params) {
        JSONObject house = presetHouse(params.getString("houseUid"));
        JSONArray placed = params.getJSONArray("deviceInfoList");
        if (house == null || placed == null || placed.isEmpty()) {
            return error(ERR_PARAMETER, "a preset house and the devices placed in it are required");
        }
        Map<String, JSONObject> known = new LinkedHashMap<>();
        for (JSONObject device : simulationDevices(account)) {
            known.putIfAbsent(device.getString("deviceType"), device);
        }
        List<JSONObject> devices = new ArrayList<>();
        for (int i = 0; i < placed.size(); i++) {
            JSONObject device = known.get(placed.getJSONObject(i).getString("deviceId"));
            if (device == null) {
                return error(ERR_PARAMETER, "no such device: " + placed.getJSONObject(i).getString("deviceId"));
            }
            JSONObject at = new JSONObject(device);
            at.put("x", placed.getJSONObject(i).getDoubleValue("coordinateX"));
            at.put("y", placed.getJSONObject(i).getDoubleValue("coordinateY"));
            devices.add(at);
        }
        String grid = String.valueOf(params.getString("gridSize"));
        List<String> steps = java.util.Arrays.asList("ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN", "EIGHT",
            "NINE", "TEN");
        int step = steps.indexOf(grid.substring(grid.lastIndexOf('_') + 1)) + 1;
        HousePlan plan = new HousePlan(house);
        JSONObject task = new JSONObject();
        task.put("taskId", UUID.randomUUID().toString().replace("-", ""));
        for (String key : new String[] {"area", "roomNum", "hallNum"}) {
            task.put(key, house.get(key));
        }
        task.put("houseUid", house.getString("uid"));
        task.put("houseType", "preset");
        task.put("ontNum", devices.stream().filter(d -> "ONT".equals(d.getString("category"))).count());
        task.put("apNum", devices.stream().filter(d -> "AP".equals(d.getString("category"))).count());
        task.put("result", plan.signalGrid(devices, step <= 0 ? 0.4 : step / 10.0));
        StringBuilder placedFile = new StringBuilder("device,name,x_coordinate,y_coordinate,score,category\n");
        for (JSONObject device : devices) {
            placedFile.append(String.format(Locale.ROOT, "%s,%s,%.3f,%.3f,%d,%s%n", device.getString("deviceType"),
                String.valueOf(device.getString("deviceName")).replace(",", " "), device.getDoubleValue("x"),
                device.getDoubleValue("y"), device.getIntValue("score"), device.getString("category")));
        }
        task.put("devices", placedFile.toString());
        simulationTasks.put(task.getString("taskId"), task);
        JSONObject reply = ok();
        reply.put("taskId", task.getString("taskId"));
        return reply;
    }

    /** The task ids of the saved Wi-Fi simulation tasks, in order. */
    public synchronized List<String> getSimulationTaskIds() {
        List<String> ids = new ArrayList<>();
        for (JSONObject record : simulationRecords) {
            ids.add(record.getString("taskId"));
        }
        return ids;
    }

    /**
     * The saved simulation tasks matching the filter ("houseUid::..|name::.."), newest first, paged
     * by offset and limit, under "simulationTaskResultInfos".
     */
    private JSONObject simulationHistory(JSONObject params) {
        Map<String, String> filter = new LinkedHashMap<>();
        String filterText = params.getString("filter");
        for (String pair : filterText == null || filterText.isEmpty() ? new String[0] : filterText.split("\\|")) {
            String[] keyValue = pair.split("::", 2);
            if (keyValue.length == 2) {
                filter.put(keyValue[0], keyValue[1]);
            }
        }
        List<JSONObject> matching = new ArrayList<>();
        for (int i = simulationRecords.size() - 1; i >= 0; i--) {
            JSONObject record = simulationRecords.get(i);
            boolean match = true;
            for (Map.Entry<String, String> entry : filter.entrySet()) {
                match &= entry.getValue().equals(record.getString(entry.getKey()));
            }
            if (match) {
                matching.add(record);
            }
        }
        int offset = params.getIntValue("offset");
        int limit = params.containsKey("limit") ? params.getIntValue("limit") : matching.size();
        JSONArray page = new JSONArray();
        for (int i = offset; i < matching.size() && page.size() < limit; i++) {
            page.add(matching.get(i));
        }
        JSONObject reply = ok();
        reply.put("simulationTaskResultInfos", page);
        return reply;
    }

    /**
     * Keeps a speed-test record of a gateway (mac) with what recordInfo holds (dimension,
     * dimensionDeviceId, testType, subRecordList), as a record of the account made now.
     */
    private JSONObject saveSpeedTestRecord(Account account, JSONObject params) {
        JSONObject info = params.getJSONObject("recordInfo");
        if (isEmpty(params.getString("mac")) || info == null) {
            return error(ERR_PARAMETER, "mac and recordInfo are required");
        }
        JSONObject record = new JSONObject();
        record.put("recordId", UUID.randomUUID().toString().replace("-", ""));
        record.put("createTime", String.valueOf(System.currentTimeMillis()));
        record.put("userType", "CONSUMER");
        record.put("userAccount", account.name);
        record.put("mac", params.getString("mac"));
        record.put("testType", isEmpty(info.getString("testType")) ? "0" : info.getString("testType"));
        record.put("dimension", info.get("dimension"));
        record.put("dimensionDeviceId", info.get("dimensionDeviceId"));
        record.put("subRecordList", info.getJSONArray("subRecordList") == null ? new JSONArray()
            : info.getJSONArray("subRecordList"));
        speedTestRecords.add(record);
        JSONObject reply = ok();
        reply.put("recordId", record.getString("recordId"));
        return reply;
    }

    /**
     * The speed-test records of a gateway (mac) and test type (header, "0" if none) made between
     * startTime and endTime (milliseconds, either may be left out), newest first, paged by
     * offset and limit.
     */
    private JSONObject speedTestRecords(JSONObject params, String testType) {
        String type = isEmpty(testType) ? "0" : testType;
        long from = isEmpty(params.getString("startTime")) ? Long.MIN_VALUE : params.getLongValue("startTime");
        long to = isEmpty(params.getString("endTime")) ? Long.MAX_VALUE : params.getLongValue("endTime");
        List<JSONObject> matching = new ArrayList<>();
        for (int i = speedTestRecords.size() - 1; i >= 0; i--) {
            JSONObject record = speedTestRecords.get(i);
            long created = record.getLongValue("createTime");
            if (record.getString("mac").equalsIgnoreCase(String.valueOf(params.getString("mac")))
                && type.equals(record.getString("testType")) && created >= from && created <= to) {
                matching.add(record);
            }
        }
        int offset = isEmpty(params.getString("offset")) ? 0 : params.getIntValue("offset");
        int limit = isEmpty(params.getString("limit")) ? matching.size() : params.getIntValue("limit");
        JSONArray page = new JSONArray();
        for (int i = offset; i < matching.size() && page.size() < limit; i++) {
            page.add(matching.get(i));
        }
        JSONObject reply = ok();
        reply.put("recordList", page);
        return reply;
    }

    /**
     * Names a simulation task (SimulationTaskInfo: taskId, name, imageInfo); the task must exist. A
     * task started here and not saved yet joins the history, in place of the one it was edited
     * from (oldTaskId).
     */
    private JSONObject saveSimulationTask(JSONObject params) {
        JSONObject started = simulationTasks.get(String.valueOf(params.getString("taskId")));
        if (started != null && !getSimulationTaskIds().contains(params.getString("taskId"))) {
            JSONObject record = new JSONObject(started);
            record.remove("result");
            record.remove("devices");
            simulationRecords.removeIf(old -> old.getString("taskId").equals(params.getString("oldTaskId")));
            simulationRecords.add(record);
        }
        for (JSONObject record : simulationRecords) {
            if (record.getString("taskId") != null && record.getString("taskId").equals(params.getString("taskId"))) {
                for (String key : new String[] {"name", "imageInfo"}) {
                    if (params.getString(key) != null) {
                        record.put(key, params.getString(key));
                    }
                }
                return ok();
            }
        }
        return error(ERR_PARAMETER, "no such simulation task");
    }

    private JSONObject deleteSimulationTask(JSONObject params) {
        String taskId = params.getString("taskId");
        if (!simulationRecords.removeIf(record -> taskId != null && taskId.equals(record.getString("taskId")))) {
            return error(ERR_PARAMETER, "no such simulation task");
        }
        return ok();
    }

    public synchronized List<String> getRequestedPaths() {
        return new ArrayList<>(requestedPaths);
    }

    private String serve(String method, String path, Map<String, String> query, Map<String, String> headers,
        String body) {
        JSONObject reply;
        try {
            JSONObject params = new JSONObject();
            params.putAll(query);
            if (body != null && body.trim().startsWith("{")) {
                params.putAll(JSON.parseObject(body));
            } else if (body != null && !body.isEmpty()) {
                // another body (a multipart upload) reaches the handlers as the pseudo-header ":body"
                headers = new LinkedHashMap<>(headers);
                headers.put(":body", body);
            }
            // the storage module's requests carry the session in the body
            String token = headers.containsKey("token") ? headers.get("token") : params.getString("token");
            reply = dispatch(method, path, params, token, headers);
        } catch (StandInHttpsServer.StatusReply e) {
            throw e;
        } catch (RuntimeException e) {
            reply = error(ERR_PARAMETER, String.valueOf(e.getMessage()));
        }
        return reply.toJSONString();
    }

    /** How many push channels are open, over all accounts. */
    public synchronized int countPushChannels() {
        int count = 0;
        for (Account account : accounts.values()) {
            count += account.pushChannels.size();
        }
        return count;
    }

    /** msgIds of pushed messages the app acknowledged (refreshMsgBack), in order. */
    public synchronized List<String> getAcknowledgedMessages() {
        return new ArrayList<>(acknowledgedMessages);
    }

    private void openPushChannel(Map<String, String> headers, StandInHttpsServer.WebSocketConnection connection)
        throws IOException {
        Account account;
        synchronized (this) {
            String token = headers.get("token");
            account = token == null ? null : sessions.get(token);
        }
        if (account == null) {
            connection.send("44{\"message\":\"token invalid\"}");
            return;
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        connection.send("0{\"sid\":\"" + sid + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":20000}");
        connection.send("40");
        account.pushChannels.add(connection);
        try {
            for (String text = connection.receive(); text != null; text = connection.receive()) {
                if ("2".equals(text)) {
                    connection.send("3");
                } else if (text.startsWith("42[")) {
                    JSONArray event = JSON.parseArray(text.substring(2));
                    if (event.size() >= 2 && "refreshMsgBack".equals(event.getString(0))) {
                        synchronized (this) {
                            acknowledgedMessages.add(event.getString(1));
                        }
                    }
                }
            }
        } finally {
            account.pushChannels.remove(connection);
        }
    }

    /** Pushes an account event to every push channel the account has open. */
    private void push(Account account, String msgType, Family family) {
        JSONObject parameter = new JSONObject();
        parameter.put("msgId", String.valueOf(nextId++));
        parameter.put("msgType", msgType);
        parameter.put("familyID", family.id);
        parameter.put("familyName", family.name);
        parameter.put("mac", family.mac);
        JSONObject message = new JSONObject();
        message.put("parameter", parameter);
        JSONArray event = new JSONArray();
        event.add("refreshMsg");
        event.add(message.toJSONString());
        for (StandInHttpsServer.WebSocketConnection channel : account.pushChannels) {
            try {
                channel.send("42" + event.toJSONString());
            } catch (IOException e) {
                account.pushChannels.remove(channel);
            }
        }
    }

    /** Keeps the account's gesture settings; enabling needs a password of at least 4 points. */
    private JSONObject saveGestureConfig(Account account, JSONObject params) {
        boolean enabled = params.getBooleanValue("enabled");
        String password = params.getString("password");
        if (enabled && (password == null || password.length() < 4)) {
            return error(ERR_PARAMETER, "gesture too short");
        }
        JSONObject config = new JSONObject();
        config.put("enabled", enabled);
        config.put("password", enabled ? password : "");
        config.put("isShowTrack", params.getBooleanValue("isShowTrack"));
        gestureConfigs.put(account.name, config);
        return ok();
    }

    private JSONObject gestureConfig(Account account) {
        JSONObject config = gestureConfigs.get(account.name);
        JSONObject reply = ok();
        reply.put("enabled", config != null && config.getBooleanValue("enabled"));
        reply.put("isShowTrack", config != null && config.getBooleanValue("isShowTrack"));
        reply.put("minLength", 4);
        return reply;
    }

    /** The gesture password the account saved, or null. */
    public synchronized String getGesturePassword(String accountName) {
        JSONObject config = gestureConfigs.get(accountName);
        return config == null ? null : config.getString("password");
    }

    /**
     * The preset houses matching the filter ("key::value" pairs joined by "|": roomNum, roomNumMore
     * = at least that many rooms, hallNum), paged by offset and limit, under "houseInfos".
     */
    private JSONObject presetHouses(JSONObject params) {
        Map<String, Integer> filter = new LinkedHashMap<>();
        for (String pair : params.getString("filter") == null ? new String[0] : params.getString("filter").split("\\|")) {
            String[] keyValue = pair.split("::", 2);
            if (keyValue.length == 2 && !"communityId".equals(keyValue[0])) {
                filter.put(keyValue[0], Integer.parseInt(keyValue[1]));
            }
        }
        JSONArray matching = new JSONArray();
        for (JSONObject house : presetHouses) {
            int rooms = house.getIntValue("roomNum");
            if ((!filter.containsKey("roomNum") || rooms == filter.get("roomNum"))
                && (!filter.containsKey("roomNumMore") || rooms >= filter.get("roomNumMore"))
                && (!filter.containsKey("hallNum") || house.getIntValue("hallNum") == filter.get("hallNum"))) {
                matching.add(house);
            }
        }
        int offset = params.getIntValue("offset");
        int limit = params.containsKey("limit") ? params.getIntValue("limit") : matching.size();
        JSONArray page = new JSONArray();
        for (int i = offset; i < matching.size() && page.size() < limit; i++) {
            page.add(matching.get(i));
        }
        JSONObject reply = ok();
        reply.put("houseInfos", page);
        return reply;
    }

    /** Keeps a feedback (text, contact, type, gateway); its answer is "feedbackID". */
    private JSONObject saveFeedback(Account account, JSONObject params) {
        if (isEmpty(params.getString("feedbackContent"))) {
            return error(ERR_PARAMETER, "feedbackContent is required");
        }
        JSONObject feedback = new JSONObject();
        feedback.put("feedbackID", "FB" + (nextId++));
        feedback.put("content", params.getString("feedbackContent"));
        feedback.put("email", params.getString("email"));
        feedback.put("userPhone", params.getString("userPhone"));
        feedback.put("type", params.getString("type"));
        feedback.put("mac", params.getString("mac"));
        feedback.put("feedbackAccount", account.name);
        feedback.put("feedbackTime", System.currentTimeMillis());
        feedback.put("status", "0");
        account.feedbacks.add(feedback);
        JSONObject reply = ok();
        reply.put("feedbackID", feedback.getString("feedbackID"));
        return reply;
    }

    /**
     * A picture or log archive for the feedback named by the "feedbackId" header, sent as a
     * multipart form (field "file"): its file name is kept; the platform answers a plain "0".
     */
    private JSONObject attachToFeedback(Account account, String path, Map<String, String> headers, String body) {
        JSONObject feedback = findFeedback(account, headers.get("feedbackid"));
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(String.valueOf(body));
        if (feedback == null || !name.find()) {
            return error(ERR_PARAMETER, "no such feedback or no file");
        }
        feedback.put(path.contains("Picture") ? "pictureFile" : "logFile", name.group(1));
        if (path.contains("Picture")) {
            // the part's bytes: after its headers, up to the closing boundary
            int start = body.indexOf("\r\n\r\n", name.end()) + 4;
            int end = body.lastIndexOf("\r\n--");
            feedbackPictures.put(feedback.getString("feedbackID"),
                body.substring(start, Math.max(start, end)).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        throw new StandInHttpsServer.StatusReply(200, "0");
    }

    /** The pictures' archive the feedback named by the "feedbackId" header was sent with, as sent. */
    private JSONObject feedbackPictures(Account account, Map<String, String> headers) {
        JSONObject feedback = findFeedback(account, headers.get("feedbackid"));
        byte[] archive = feedback == null ? null : feedbackPictures.get(feedback.getString("feedbackID"));
        if (archive == null) {
            return error(ERR_NOT_FOUND, "no pictures");
        }
        throw new StandInHttpsServer.StatusReply(200, "", archive);
    }

    private static JSONObject findFeedback(Account account, String feedbackId) {
        for (JSONObject feedback : account.feedbacks) {
            if (feedback.getString("feedbackID").equals(feedbackId)) {
                return feedback;
            }
        }
        return null;
    }

    /** The account's feedback, newest first (or only the one named), under "feedbackList". */
    private static JSONObject feedbackList(Account account, String feedbackId) {
        JSONArray list = new JSONArray();
        int processed = 0;
        for (int i = account.feedbacks.size() - 1; i >= 0; i--) {
            JSONObject feedback = account.feedbacks.get(i);
            processed += "0".equals(feedback.getString("status")) ? 0 : 1;
            if (feedbackId == null || feedbackId.equals(feedback.getString("feedbackID"))) {
                list.add(feedback);
            }
        }
        JSONObject reply = ok();
        reply.put("feedbackList", list);
        reply.put("initialCount", account.feedbacks.size() - processed);
        reply.put("processedCount", processed);
        return reply;
    }

    /** The feedback the account sent, oldest first (feedbackID, content, type, pictureFile...). */
    public synchronized List<JSONObject> getFeedbacks(String accountName) {
        return new ArrayList<>(accounts.get(accountName).feedbacks);
    }

    /** The platform's staff answer a feedback: it then waits for the user's comment (status "1"). */
    public synchronized void answerFeedback(String accountName, String feedbackId, String staff, String answer) {
        JSONObject feedback = findFeedback(accounts.get(accountName), feedbackId);
        feedback.put("status", "1");
        feedback.put("processAccount", staff);
        feedback.put("processContent", answer);
        feedback.put("processTime", System.currentTimeMillis());
    }

    private static JSONObject ok() {
        JSONObject reply = new JSONObject();
        reply.put("errCode", "0");
        return reply;
    }

    private static JSONObject error(String code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("errCode", code);
        reply.put("errDesc", message);
        return reply;
    }

    private synchronized JSONObject dispatch(String method, String path, JSONObject params, String token,
        Map<String, String> headers) {
        requestedPaths.add(method + " " + path);
        if ("POST".equals(method) && "rest/app/consumer/v1/user".equals(path)) {
            return register(params);
        }
        if ("POST".equals(method) && "rest/app/consumer/v1/user/action/login".equals(path)) {
            return login(params);
        }
        if ("POST".equals(method) && "rest/app/consumer/v1/mfa/action/send".equals(path)) {
            return sendSecondFactor(params);
        }
        if ("POST".equals(method) && "rest/app/consumer/v1/user/action/check-mfa".equals(path)) {
            return checkSecondFactor(params);
        }
        if ("rest/app/consumer/v1/verify-code/action/send".equals(path)) {
            return sendVerifyCode(params);
        }
        if ("POST".equals(method) && "rest/app/consumer/v1/user/password/action/find".equals(path)) {
            return findPassword(params);
        }
        if ("GET".equals(method) && "rest/app/msgpush/v1/sms-gateway/status".equals(path)) {
            // No SMS gateway here: codes are not sent by SMS.
            JSONObject reply = ok();
            reply.put("status", 0);
            return reply;
        }
        if ("GET".equals(method) && "rest/app/consumer/v1/privacy/common-agreement".equals(path)) {
            JSONObject reply = ok();
            reply.put("version", PRIVACY_VERSION);
            return reply;
        }
        if ("GET".equals(method) && "rest/app/consumer/v1/feature".equals(path)) {
            // The platform's features, asked before login (the login screen, the server setting).
            JSONObject reply = ok();
            reply.putAll(cloudFeatures);
            return reply;
        }
        if ("GET".equals(method) && packages.containsKey(path)) {
            // A published package, downloaded without a session (the upgrade's apkUrl).
            throw new StandInHttpsServer.StatusReply(200, "", packages.get(path));
        }
        if ("POST".equals(method) && "jwt/token".equals(path)) {
            // The token of a single sign-on web session (its cookie): the app signs in with none.
            return error(ERR_TOKEN_INVALID, "no single sign-on session");
        }
        Account account = token == null ? null : sessions.get(token);
        if (account == null && expiredTokens.contains(token)) {
            // an expired session is answered as the platform does: HTTP 400, errCode "028"
            throw new StandInHttpsServer.StatusReply(400, error(ERR_TOKEN_EXPIRED, "token expired").toJSONString());
        }
        if (account == null) {
            return error(ERR_TOKEN_INVALID, "token invalid");
        }
        if ("GET".equals(method) && "rest/app/consumer/v2/feature".equals(path)) {
            JSONObject reply = ok();
            reply.putAll(cloudFeatures);
            return reply;
        }
        if ("GET".equals(method) && path.startsWith(DEVICE_FEATURES_PREFIX)) {
            return deviceFeatures(account, path.substring(DEVICE_FEATURES_PREFIX.length()));
        }
        switch (method + " " + path) {
            case "POST rest/app/consumer/v1/user/action/logout":
                sessions.remove(token);
                return ok();
            case "POST rest/app/consumer/v1/user/password":
                return changePassword(account, params);
            case "PUT rest/app/consumer/v1/user/password":
                // The first password of an account opened without one.
                if (account.password != null || isEmpty(params.getString("newPassword"))) {
                    return error(ERR_PARAMETER, "the account has a password");
                }
                account.password = params.getString("newPassword");
                return ok();
            case "GET rest/app/consumer/v1/verify-password/action/check":
                // The password to check comes as a header.
                return account.password.equals(headers.get("password")) ? ok()
                    : error(ERR_UNAME_PWD_WRONG, "password is wrong");
            case "POST rest/app/consumer/v1/verify-code/logged/action/send":
                return sendVerifyCode(params);
            case "POST rest/app/consumer/v1/user/action/bind-account":
                return bindAccount(account, params);
            case "POST rest/app/consumer/v1/privacy/agreement":
                if (isEmpty(params.getString("version"))) {
                    return error(ERR_PARAMETER, "version is required");
                }
                account.signedPrivacyVersion = params.getString("version");
                return ok();
            case "GET rest/app/consumer/v1/privacy/agreement":
                return privacyAgreement(account);
            case "DELETE rest/app/consumer/v1/privacy/agreement":
                account.signedPrivacyVersion = null;
                return ok();
            case "GET rest/app/consumer/v1/expand/protocol": {
                JSONObject reply = ok();
                reply.put("protocolList", new JSONArray(new ArrayList<Object>(account.signedProtocols.values())));
                return reply;
            }
            case "POST rest/app/consumer/v1/expand/protocol":
                return signProtocols(account, params.getJSONArray("expandProtocolList"));
            case "DELETE rest/app/consumer/v1/expand/protocol": {
                // the type to revoke: a request parameter, which the app's adapter sends as a header
                String type = headers.getOrDefault("signedprotocoltype", params.getString("signedProtocolType"));
                if (isEmpty(type)) {
                    return error(ERR_PARAMETER, "signedProtocolType is required");
                }
                account.signedProtocols.remove(type);
                return ok();
            }
            case "DELETE rest/app/consumer/v1/user":
                // Closing the account with its password ("type":"PWD") needs the right one.
                if (params.containsKey("password") && !account.password.equals(params.getString("password"))) {
                    return error(ERR_UNAME_PWD_WRONG, "password is wrong");
                }
                sessions.values().removeIf(a -> a == account);
                accounts.remove(account.name);
                families.values().removeIf(f -> f.admin == account);
                return ok();
            case "GET rest/app/family/v1/familylstNew":
            case "GET rest/app/family/v1/familylst":
                return familyList(account);
            case "GET rest/app/family/member/v1/member":
                return familyMembers(account, params);
            case "POST rest/app/msgpush/v1/message/queries":
                return queryMessages(account, params);
            case "POST rest/app/family/member/v1/member":
                return addFamilyMember(account, params);
            case "PUT rest/app/family/member/v1/member":
                return inviteFamilyMembers(account, params);
            case "PUT rest/app/family/member/v1/attach-name":
                return nameFamilyMember(account, params);
            case "DELETE rest/app/family/member/v1/member":
                return removeFamilyMembers(account, params);
            case "POST rest/app/family/member/v1/action/quit":
                return quitFamily(account, params);
            case "POST rest/app/family/member/v1/admin/action/transfer":
                return transferAdmin(account, params);
            case "POST rest/app/consumer/third-platform-user/action/bind":
                return bindThirdAccount(account, params);
            case "POST rest/app/family/member/v1/action/join":
                return joinFamily(account, params);
            case "POST rest/app/family/v1/hosting/family":
                return createFamily(account, params);
            case "POST rest/consumerapp/1.0/ont/register-status":
                return registerStatus(params.getString("mac"));
            case "GET rest/app/family/v1/family-ont/bind":
                return familyOfGateway(account, params.getString("ontID"));
            case "PUT rest/app/family/v1/name":
                return renameFamily(account, params);
            case "DELETE rest/app/family/v1/family":
                return deleteFamily(account, params);
            case "POST rest/app/consumer/v1/user/feedback-info":
                return saveFeedback(account, params);
            case "POST rest/app/consumer/v1/feedbackPictureUpload.action":
            case "POST rest/app/consumer/v1/feedbackLogUpload.action":
                return attachToFeedback(account, path, headers, headers.get(":body"));
            case "GET rest/app/consumer/v1/action/download-feedback-attachment":
                return feedbackPictures(account, headers);
            case "GET rest/app/feedback/v1/feedback-list":
                return feedbackList(account, null);
            case "GET rest/app/feedback/v1/feedback-detail":
                return feedbackList(account, params.getString("feedbackId"));
            case "DELETE rest/app/feedback/v1/feedback-list":
                account.feedbacks.removeIf(feedback -> java.util.Arrays.asList(
                    String.valueOf(params.getString("feedbackIds")).split(",")).contains(feedback.getString("feedbackID")));
                return ok();
            case "POST rest/app/consumer/v1/notice-message/notice/query-user-config":
                return pushSwitchList(account, params.getJSONArray("configNameList"));
            case "POST rest/app/consumer/v1/notice-message/notice/set-user-config": {
                if (isEmpty(params.getString("configName"))) {
                    return error(ERR_PARAMETER, "configName is required");
                }
                pushSwitches.computeIfAbsent(account.name, k -> new LinkedHashMap<>())
                    .put(params.getString("configName"), params.getString("configValue"));
                return ok();
            }
            case "GET rest/omapp/app-manager/v2/app-info":
            case "GET rest/app/app-manager/v2/app-info": {
                // The consumer app asks without naming its phone type: an Android phone.
                JSONObject version = appVersions.get(isEmpty(params.getString("phoneType")) ? "android"
                    : params.getString("phoneType"));
                if (version == null) {
                    return error(ERR_NOT_FOUND, "no version published");
                }
                JSONObject reply = ok();
                reply.putAll(version);
                return reply;
            }
            case "GET rest/omapp/app-manager/v2/isNeedUpdate":
            case "GET rest/app/app-manager/v2/isNeedUpdate": {
                // A published version is forced ("true": phones below it must upgrade) while the
                // platform's force setting is on, else not ("false").
                JSONObject version = appVersions.get(isEmpty(params.getString("phoneType")) ? "android"
                    : params.getString("phoneType"));
                boolean forced = version != null && "1".equals(cloudFeatures.get("supportAppForcibleUpgrade"));
                JSONObject reply = ok();
                reply.put("appForceUpgradeFlag", String.valueOf(forced));
                reply.put("appForceUpgradeAndroidAppVersion", version == null ? "" : version.getString("verName"));
                reply.put("apkDownloadUrl", version == null ? "" : version.getString("apkUrl"));
                return reply;
            }
            case "GET rest/app/plugin/v1/preload-plugin-list": {
                // the plug-ins every phone of the platform's users installs
                JSONObject reply = ok();
                reply.put("pluginList", new JSONArray(new ArrayList<Object>(phonePlugins.values())));
                return reply;
            }
            case "GET rest/gatewayplugin/consumer/app/v1/plugin/isNeedUpdate":
                return pluginUpdateState(account, params.getString("deviceId"));
            case "PUT rest/plat/appsecurity/v1/gesture/gesture-config":
                return saveGestureConfig(account, params);
            case "GET rest/plat/appsecurity/v1/gesture/gesture-config":
                return gestureConfig(account);
            case "GET rest/omapp/wifisms/v1/house":
                return presetHouses(params);
            case "POST rest/maintainapp/2.0/prerecord-device":
                return prerecordDevice(params);
            case "GET rest/app/consumer/v1/evaluation-threshold": {
                // the platform's limits for rating signals (dBm) and link rates (Mbit/s), as
                // EvaluationThreshold reads them (the signal ones as the app's own defaults)
                String prefix = "HOME_INSIGHT_SUBSCRIBER_ASSESS_";
                JSONObject reply = ok();
                for (String band : new String[] {"2P4G", "5G"}) {
                    boolean band24 = "2P4G".equals(band);
                    reply.put(prefix + "WIFI_STA_SIGNAL_INTENSITY_" + band + "_GOOD", -65);
                    reply.put(prefix + "WIFI_STA_SIGNAL_INTENSITY_" + band + "_POOR", band24 ? -75 : -72);
                    reply.put(prefix + "WIFI_STA_SIGNAL_INTENSITY_" + band + "_VERY_POOR", -85);
                    reply.put(prefix + "AP_REPEATER_SIGNAL_INTENSITY_" + band + "_GOOD", band24 ? -66 : -65);
                    reply.put(prefix + "AP_REPEATER_SIGNAL_INTENSITY_" + band + "_POOR", band24 ? -75 : -73);
                }
                reply.put(prefix + "LINK_NEGORATE_2P4G_GOOD", 72);
                reply.put(prefix + "LINK_NEGORATE_2P4G_POOR", 24);
                reply.put(prefix + "LINK_NEGORATE_5G_GOOD", 300);
                reply.put(prefix + "LINK_NEGORATE_5G_POOR", 100);
                reply.put(prefix + "EXTERNAP_UPLINK_NEGORATE_5G_GOOD", 400);
                reply.put(prefix + "EXTERNAP_UPLINK_NEGORATE_5G_POOR", 200);
                return reply;
            }
            case "GET rest/home-network/consumer/app/v1/speed-test/config-management": {
                // the platform's bandwidth test settings: seconds per segment kind; no Internet
                // test server is configured on this platform
                JSONObject durations = new JSONObject();
                durations.put("durationToInternet", "10");
                durations.put("durationToHomegateway", "10");
                durations.put("durationToAp", "10");
                JSONObject internet = new JSONObject();
                internet.put("state", "DISABLE");
                internet.put("protocol", "HTTP_GENERAL");
                internet.put("urlInfoList", new JSONArray());
                JSONObject reply = ok();
                reply.put("durationConfig", durations);
                reply.put("internetSpeedTestConfig", internet);
                return reply;
            }
            case "PUT rest/home-network/consumer/app/v1/speed-test/record":
                return saveSpeedTestRecord(account, params);
            case "GET rest/home-network/consumer/app/v1/speed-test/record":
                return speedTestRecords(params, headers.get("testtype"));
            case "GET rest/omapp/wifisms/v1/device": {
                JSONObject reply = ok();
                reply.put("deviceInfos", new JSONArray(new ArrayList<Object>(simulationDevices(account))));
                return reply;
            }
            case "GET rest/omapp/wifisms/v1/house/housemodel": {
                JSONObject house = presetHouse(params.getString("houseId"));
                if (house == null || !"preset".equals(params.getString("houseType"))) {
                    return error(ERR_NOT_FOUND, "no such house");
                }
                throw new StandInHttpsServer.StatusReply(200, new HousePlan(house).toCsv());
            }
            case "POST rest/omapp/wifisms/v2/simulation/task/action/start":
                return startSimulation(account, params);
            case "GET rest/omapp/wifisms/v1/simulation/task/action/download": {
                JSONObject task = simulationTasks.get(String.valueOf(params.getString("taskId")));
                String file = task == null ? null : task.getString(String.valueOf(params.getString("fileType")));
                if (file == null) {
                    return error(ERR_NOT_FOUND, "no such simulation result");
                }
                throw new StandInHttpsServer.StatusReply(200, file);
            }
            case "GET rest/omapp/wifisms/v1/simulation/task/history":
                return simulationHistory(params);
            case "POST rest/omapp/wifisms/v1/simulation/task":
                return saveSimulationTask(params);
            case "DELETE rest/omapp/wifisms/v1/simulation/task":
                return deleteSimulationTask(params);
            case "POST rest/homegateway/om/app/v1/ont/backup/configFile":
                return backUpOrRestore(account, params);
            case "GET rest/homegateway/om/app/v1/ont/backup/configFile/lastBackupTime":
                return backupTimes(account, params);
            case "GET rest/homegateway/om/app/v1/ont/backup/configFile/queryStatus":
                return backupStatus(account, params);
            case "GET rest/TransmissionOnt":
            case "POST rest/TransmissionOnt":
            case "POST rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt":
                return relay(account, params);
            default:
                return error(ERR_NOT_FOUND, "no such path: " + path);
        }
    }

    /**
     * A verification code for the session it opens: a registration gets it as a picture, the
     * other flows as a code "sent" to the phone or mail box (the last one is kept for the tests).
     */
    private JSONObject sendVerifyCode(JSONObject params) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        verifyCodes.put(sessionId, code);
        codeTargets.put(sessionId, String.valueOf(params.getString("account")));
        lastVerifyCode = code;
        JSONObject reply = ok();
        reply.put("sessionId", sessionId);
        if ("1".equals(params.getString("type"))) {
            reply.put("verifyCode", codePicture(code));
        }
        return reply;
    }

    /** The code drawn as a PNG picture, base64. */
    private static String codePicture(String code) {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 120, 40);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        graphics.drawString(code, 20, 30);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** The verification code last issued. */
    public synchronized String getLastVerifyCode() {
        return lastVerifyCode;
    }

    /**
     * A forgotten password replaced: the account bound to the phone (findType "1") or mail box
     * ("2") named by account, with the code sent there (securityCode of the session sessionId).
     */
    private JSONObject findPassword(JSONObject params) {
        String target = params.getString("account");
        String sessionId = params.getString("sessionId");
        String issued = sessionId == null ? null : verifyCodes.get(sessionId);
        if (issued == null || !issued.equals(params.getString("securityCode"))
            || !String.valueOf(target).equals(codeTargets.get(sessionId))) {
            return error(ERR_VERIFY_CODE, "verification code is wrong");
        }
        if (isEmpty(params.getString("newPassword"))) {
            return error(ERR_PARAMETER, "newPassword is required");
        }
        for (Account account : accounts.values()) {
            String bound = "1".equals(params.getString("findType")) ? account.phone
                : "2".equals(params.getString("findType")) ? account.email : account.name;
            if (target.equals(bound)) {
                verifyCodes.remove(sessionId);
                account.password = params.getString("newPassword");
                sessions.values().removeIf(a -> a == account);
                return ok();
            }
        }
        return error(ERR_NOT_FOUND, "no account is bound to " + target);
    }

    private JSONObject register(JSONObject params) {
        String name = params.getString("account");
        String password = params.getString("password");
        if (isEmpty(name) || isEmpty(password)) {
            return error(ERR_PARAMETER, "account and password are required");
        }
        String sessionId = params.getString("sessionId");
        if (!isEmpty(sessionId) || !isEmpty(params.getString("securityCode"))) {
            String issued = sessionId == null ? null : verifyCodes.remove(sessionId);
            if (issued == null || !issued.equals(params.getString("securityCode"))) {
                return error(ERR_VERIFY_CODE, "verification code is wrong");
            }
        }
        if (accounts.containsKey(name)) {
            return error(ERR_ACCOUNT_EXISTS, "account exists");
        }
        Account account = new Account(name, password, String.valueOf(nextId++));
        account.nickName = params.getString("nickName");
        account.phone = params.getString("phone");
        account.email = params.getString("email");
        accounts.put(name, account);
        // A new account is signed in at once.
        return login(params);
    }

    private JSONObject login(JSONObject params) {
        if (params.getString("account") == null && params.getString("token") != null) {
            // The app asks whether its session still holds: answered as a login to it.
            Account signedIn = sessions.get(params.getString("token"));
            return signedIn == null ? error(ERR_TOKEN_INVALID, "token invalid") : openSession(signedIn);
        }
        if (!isEmpty(params.getString("securityCode")) && isEmpty(params.getString("password"))) {
            return passcodeLogin(params);
        }
        Account account = accounts.get(params.getString("account"));
        if (account == null || !account.password.equals(params.getString("password"))) {
            return error(ERR_UNAME_PWD_WRONG, "account or password is wrong");
        }
        if (account.secondFactor) {
            // The password is right; the session opens once the code sent to the phone is checked.
            String tempToken = UUID.randomUUID().toString().replace("-", "");
            pendingSecondFactor.put(tempToken, account);
            JSONObject mfa = new JSONObject();
            mfa.put("enable", "enable");
            mfa.put("type", "SMS");
            mfa.put("value", account.phone);
            mfa.put("tempToken", tempToken);
            mfa.put("tempClientId", UUID.randomUUID().toString().replace("-", ""));
            JSONObject reply = ok();
            reply.put("multiFactorAuthentication", mfa.toJSONString());
            return reply;
        }
        return openSession(account);
    }

    /**
     * A login with the code sent to a mail box (securityCode of the session sessionId): signs in
     * the account bound to it, or opens one named by the address, with no password yet
     * (accountNoPassword), as a registration by mail does.
     */
    private JSONObject passcodeLogin(JSONObject params) {
        String email = params.getString("account");
        String sessionId = params.getString("sessionId");
        String issued = sessionId == null ? null : verifyCodes.get(sessionId);
        if (issued == null || !issued.equals(params.getString("securityCode"))
            || !String.valueOf(email).equals(codeTargets.get(sessionId))) {
            return error(ERR_VERIFY_CODE, "verification code is wrong");
        }
        verifyCodes.remove(sessionId);
        for (Account account : accounts.values()) {
            if (email.equals(account.email)) {
                return openSession(account);
            }
        }
        Account account = new Account(email, null, String.valueOf(nextId++));
        account.email = email;
        accounts.put(email, account);
        return openSession(account);
    }

    private JSONObject sendSecondFactor(JSONObject params) {
        String tempToken = params.getString("tempToken");
        if (tempToken == null || !pendingSecondFactor.containsKey(tempToken)) {
            return error(ERR_TOKEN_INVALID, "token invalid");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        verifyCodes.put(tempToken, code);
        lastVerifyCode = code;
        return ok();
    }

    private JSONObject checkSecondFactor(JSONObject params) {
        String tempToken = params.getString("tempToken");
        Account account = tempToken == null ? null : pendingSecondFactor.get(tempToken);
        if (account == null) {
            return error(ERR_TOKEN_INVALID, "token invalid");
        }
        String code = verifyCodes.get(tempToken);
        if (code == null || !code.equals(params.getString("verifyCode"))) {
            return error(ERR_VERIFY_CODE, "verification code is wrong");
        }
        verifyCodes.remove(tempToken);
        pendingSecondFactor.remove(tempToken);
        return openSession(account);
    }

    private JSONObject openSession(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String clientId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        JSONObject reply = ok();
        reply.put("token", token);
        reply.put("clientId", clientId);
        reply.put("accountID", account.id);
        reply.put("userAccount", account.name);
        reply.put("nickName", account.nickName);
        reply.put("phone", account.phone);
        reply.put("email", account.email);
        reply.put("familyList", familyArray(account));
        reply.put("bindFamilyList", familyArray(account));
        reply.put("bindONTList", ontArray(account));
        reply.put("accountNoPassword", account.password == null);
        reply.put("accountBindInfo", account.boundAccounts);
        return reply;
    }

    /** The gateways of the account's families (administered or joined), each with the family it is bound to. */
    private JSONArray ontArray(Account account) {
        JSONArray list = new JSONArray();
        for (Family family : families.values()) {
            if (family.admin == account || family.members.contains(account)) {
                JSONObject ont = new JSONObject();
                ont.put("familyID", family.id);
                ont.put("mac", family.mac);
                ont.put("ontName", family.name);
                list.add(ont);
            }
        }
        return list;
    }

    private JSONObject privacyAgreement(Account account) {
        JSONObject reply = ok();
        reply.put("version", account.signedPrivacyVersion == null ? "" : account.signedPrivacyVersion);
        reply.put("isSigned", account.signedPrivacyVersion != null);
        return reply;
    }

    /**
     * Records the agreements the account signs (expandProtocolList: signedProtocolType and
     * signedVersion each), with the time of signing; one signed again takes the new version.
     */
    private static JSONObject signProtocols(Account account, JSONArray protocols) {
        if (protocols == null || protocols.isEmpty()) {
            return error(ERR_PARAMETER, "expandProtocolList is required");
        }
        for (int i = 0; i < protocols.size(); i++) {
            JSONObject protocol = protocols.getJSONObject(i);
            if (isEmpty(protocol.getString("signedProtocolType")) || isEmpty(protocol.getString("signedVersion"))) {
                return error(ERR_PARAMETER, "signedProtocolType and signedVersion are required");
            }
        }
        for (int i = 0; i < protocols.size(); i++) {
            JSONObject protocol = protocols.getJSONObject(i);
            account.signedProtocols.put(protocol.getString("signedProtocolType"), JSONObject.of(
                "signedProtocolType", protocol.getString("signedProtocolType"),
                "signedVersion", protocol.getString("signedVersion"), "signedTime", System.currentTimeMillis()));
        }
        return ok();
    }

    /** The families the account administers or is a member of. */
    private JSONArray familyArray(Account account) {
        JSONArray list = new JSONArray();
        for (Family family : families.values()) {
            if (family.admin == account || family.members.contains(account)) {
                JSONObject item = new JSONObject();
                item.put("familyID", family.id);
                item.put("familyName", family.name);
                item.put("state", "NORMAL");
                item.put("adminAccountId", family.admin.id);
                item.put("adminAccount", family.admin.name);
                item.put("mac", family.mac);
                item.put("createAccount", family.admin.name);
                JSONObject ont = new JSONObject();
                ont.put("mac", family.mac);
                // online while the gateway is connected to this platform (the one it relays to)
                ont.put("serviceManageState", gateway != null && family.mac.equalsIgnoreCase(gateway.getMac())
                    ? "ONLINE" : "OFFLINE");
                JSONArray onts = new JSONArray();
                onts.add(ont);
                item.put("ontList", onts);
                JSONObject members = new JSONObject();
                members.put("nameList", memberArray(family));
                item.put("familyAccountRsp", members);
                list.add(item);
            }
        }
        return list;
    }

    private static JSONArray memberArray(Family family) {
        JSONArray list = new JSONArray();
        List<Account> all = new ArrayList<>();
        all.add(family.admin);
        all.addAll(family.members);
        for (Account member : all) {
            JSONObject item = new JSONObject();
            item.put("userAccount", member.name);
            item.put("accountID", member.id);
            item.put("isAdmin", member == family.admin ? "1" : "0");
            item.put("name", member.nickName);
            item.put("phone", member.phone);
            item.put("email", member.email);
            item.put("nikeName", family.memberNames.get(member.id));
            list.add(item);
        }
        return list;
    }

    /**
     * The messages of a family the account belongs to: those of the asked type after (FORWARD) or
     * before (BACK) the sequence number currentSn, at most count, nearest first; or, with snList,
     * the messages of those sequence numbers.
     */
    private JSONObject queryMessages(Account account, JSONObject params) {
        String type = isEmpty(params.getString("messageType")) ? "event" : params.getString("messageType");
        List<JSONObject> found = new ArrayList<>();
        JSONArray snList = params.getJSONArray("snList");
        if (snList != null) {
            for (Family family : families.values()) {
                if (family.admin != account && !family.members.contains(account)) {
                    continue;
                }
                for (JSONObject message : family.messages) {
                    if (type.equals(message.getString("messageType")) && snList.contains(message.getString("sn"))) {
                        found.add(message);
                    }
                }
            }
        } else {
            Family family = families.get(params.getString("familyID"));
            if (family == null || (family.admin != account && !family.members.contains(account))) {
                return error(ERR_PARAMETER, "no such family");
            }
            long currentSn = params.getLongValue("currentSn");
            boolean forward = "FORWARD".equals(params.getString("direction"));
            long count = params.getLongValue("count");
            for (JSONObject message : family.messages) {
                long sn = message.getLongValue("sn");
                if (type.equals(message.getString("messageType"))
                    && (forward ? sn > currentSn : currentSn <= 0 || sn < currentSn)) {
                    found.add(message);
                }
            }
            found.sort((m1, m2) -> forward ? Long.compare(m1.getLongValue("sn"), m2.getLongValue("sn"))
                : Long.compare(m2.getLongValue("sn"), m1.getLongValue("sn")));
            if (count > 0 && found.size() > count) {
                found = new ArrayList<>(found.subList(0, (int) count));
            }
        }
        JSONObject reply = ok();
        reply.put("messageList", new JSONArray(found));
        return reply;
    }

    private JSONObject familyMembers(Account account, JSONObject params) {
        Family family = families.get(params.getString("familyID"));
        if (family == null || (family.admin != account && !family.members.contains(account))) {
            return error(ERR_PARAMETER, "no such family");
        }
        JSONObject reply = ok();
        reply.put("nameList", memberArray(family));
        return reply;
    }

    /**
     * The admin invites users, named by their account, phone or mail (bindingParam), into the
     * family: each one found joins it (okList), each other one is reported in failedList.
     */
    private JSONObject inviteFamilyMembers(Account account, JSONObject params) {
        Family family = families.get(params.getString("familyID"));
        if (family == null || family.admin != account) {
            return error(ERR_PARAMETER, "no such family");
        }
        JSONArray users = params.getJSONArray("hwUserList");
        if (users == null) {
            return error(ERR_PARAMETER, "hwUserList is required");
        }
        JSONArray okList = new JSONArray();
        JSONArray failedList = new JSONArray();
        for (int i = 0; i < users.size(); i++) {
            String key = users.getJSONObject(i).getString("bindingParam");
            Account invited = null;
            for (Account candidate : accounts.values()) {
                if (key != null && (key.equals(candidate.name) || key.equals(candidate.phone)
                    || key.equals(candidate.email))) {
                    invited = candidate;
                }
            }
            JSONObject item = new JSONObject();
            item.put("account", key);
            if (invited == null || invited == family.admin || family.members.contains(invited)) {
                item.put("failedReason", invited == null ? INVITE_NO_ACCOUNT : "ALREADY_MEMBER");
                failedList.add(item);
            } else {
                family.members.add(invited);
                okList.add(item);
            }
        }
        JSONObject reply = ok();
        reply.put("okList", okList);
        reply.put("failedList", failedList);
        return reply;
    }

    /** The admin names a member of the family (the name only this family shows for it). */
    private JSONObject nameFamilyMember(Account account, JSONObject params) {
        Family family = families.get(params.getString("familyID"));
        if (family == null || family.admin != account) {
            return error(ERR_PARAMETER, "no such family");
        }
        String accountId = params.getString("accountID");
        boolean member = family.admin.id.equals(accountId);
        for (Account candidate : family.members) {
            member |= candidate.id.equals(accountId);
        }
        if (!member) {
            return error(ERR_PARAMETER, "no such member");
        }
        family.memberNames.put(accountId, params.getString("nikeName"));
        return ok();
    }

    /** The admin removes members (accountList: their account IDs, a JSON array as text). */
    /**
     * Binds the account of another platform (thirdPlatformAppType, "4": WeChat) whose sign-in gave
     * the app the authorization code; the platform would ask that one for its user, here the code
     * names it. An account of another platform binds to one account only.
     */
    private JSONObject bindThirdAccount(Account account, JSONObject params) {
        String code = params.getString("code");
        if (isEmpty(code) || isEmpty(params.getString("thirdPlatformAppType"))) {
            return error(ERR_PARAMETER, "code and thirdPlatformAppType are required");
        }
        for (Account other : accounts.values()) {
            for (int i = 0; i < other.boundAccounts.size(); i++) {
                if (code.equals(other.boundAccounts.getJSONObject(i).getString("accountId"))) {
                    return error("LHConsumerService.bindLocalAccount.bound", "already bound");
                }
            }
        }
        account.boundAccounts.add(JSONObject.of("accountType", params.getString("thirdPlatformAppType"),
            "accountId", code, "nickName", "user " + code));
        return ok();
    }

    /**
     * The admin hands the family (familyID: its ID or its gateway's MAC) to a member (accountID) with
     * the code sent for it (verifyCode of the session sessionId); the old admin stays on as a member.
     */
    private JSONObject transferAdmin(Account account, JSONObject params) {
        Family family = families.get(params.getString("familyID"));
        for (Family candidate : families.values()) {
            family = family == null && candidate.mac != null && candidate.mac.equalsIgnoreCase(
                params.getString("familyID")) ? candidate : family;
        }
        if (family == null || family.admin != account) {
            return error(ERR_PARAMETER, "no such family");
        }
        String sessionId = params.getString("sessionId");
        String issued = sessionId == null ? null : verifyCodes.get(sessionId);
        if (issued == null || !issued.equals(params.getString("verifyCode"))) {
            return error(ERR_VERIFY_CODE, "verification code is wrong");
        }
        Account heir = null;
        for (Account member : family.members) {
            heir = member.id.equals(params.getString("accountID")) ? member : heir;
        }
        if (heir == null) {
            return error(ERR_PARAMETER, "not a member of the family");
        }
        verifyCodes.remove(sessionId);
        family.members.remove(heir);
        family.members.add(0, account);
        family.admin = heir;
        return ok();
    }

    private JSONObject removeFamilyMembers(Account account, JSONObject params) {
        Family family = families.get(params.getString("familyID"));
        if (family == null || family.admin != account) {
            return error(ERR_PARAMETER, "no such family");
        }
        JSONArray ids = JSON.parseArray(params.getString("accountList"));
        if (ids == null || ids.isEmpty()) {
            return error(ERR_PARAMETER, "accountList is required");
        }
        family.members.removeIf(member -> ids.contains(member.id));
        return ok();
    }

    /** A member leaves the family (familyID); its admin dissolves it instead, so it cannot leave. */
    private JSONObject quitFamily(Account account, JSONObject params) {
        Family family = families.get(params.getString("familyID"));
        if (family == null || !family.members.remove(account)) {
            return error(ERR_PARAMETER, "not a member of the family");
        }
        return ok();
    }

    /** The admin opens an account for a member of the family. */
    private JSONObject addFamilyMember(Account account, JSONObject params) {
        Family family = families.get(params.getString("familyID"));
        if (family == null || family.admin != account) {
            return error(ERR_PARAMETER, "no such family");
        }
        String name = params.getString("account");
        String password = params.getString("password");
        if (isEmpty(name) || isEmpty(password)) {
            return error(ERR_PARAMETER, "account and password are required");
        }
        if (accounts.containsKey(name)) {
            return error(ERR_ACCOUNT_EXISTS, "account exists");
        }
        Account member = new Account(name, password, String.valueOf(nextId++));
        member.phone = params.getString("phone");
        member.email = params.getString("email");
        accounts.put(name, member);
        family.members.add(member);
        JSONObject reply = ok();
        reply.put("accountID", member.id);
        return reply;
    }

    private JSONObject familyList(Account account) {
        JSONObject reply = ok();
        reply.put("familyList", familyArray(account));
        return reply;
    }

    /**
     * The account joins the family of a gateway it has signed in to: ontSecurityCode must be the
     * code that gateway gives; "101" when the account is in the family already.
     */
    private JSONObject joinFamily(Account account, JSONObject params) {
        Family family = families.get(params.getString("familyID"));
        if (family == null) {
            return error(ERR_PARAMETER, "no such family");
        }
        if (gateway == null || !family.mac.equalsIgnoreCase(gateway.getMac())
            || !gateway.getSecurityCode().equals(params.getString("ontSecurityCode"))) {
            return error(ERR_PARAMETER, "ontSecurityCode is wrong");
        }
        if (family.admin == account || family.members.contains(account)) {
            return error("101", "already in the family");
        }
        family.members.add(account);
        return ok();
    }

    private JSONObject createFamily(Account account, JSONObject params) {
        String mac = params.getString("mac");
        if (isEmpty(mac)) {
            return error(ERR_PARAMETER, "mac is required");
        }
        for (Family family : families.values()) {
            if (mac.equalsIgnoreCase(family.mac)) {
                return error(ERR_PARAMETER, "gateway already bound");
            }
        }
        Family family = new Family("F" + (nextId++), params.getString("familyName"), mac, account);
        families.put(family.id, family);
        push(account, "BIND_GATEWAY", family);
        JSONObject reply = ok();
        reply.put("createFamilyID", family.id);
        return reply;
    }

    /**
     * Whether the gateway of that MAC has registered with the platform: udpStatus "2" while it is
     * connected (the gateway stand-in this platform reaches), "0" otherwise.
     */
    private JSONObject registerStatus(String mac) {
        if (isEmpty(mac)) {
            return error(ERR_PARAMETER, "mac is required");
        }
        JSONObject reply = ok();
        reply.put("MAC", mac);
        reply.put("udpStatus", gateway != null && mac.equalsIgnoreCase(gateway.getMac()) ? "2" : "0");
        return reply;
    }

    /**
     * The family the gateway of that MAC is bound to (familyID empty while it is bound to none),
     * and whether the account is already in it.
     */
    private JSONObject familyOfGateway(Account account, String mac) {
        if (isEmpty(mac)) {
            return error(ERR_PARAMETER, "ontID is required");
        }
        JSONObject reply = ok();
        reply.put("familyID", "");
        reply.put("isJoinedFamily", "false");
        for (Family family : families.values()) {
            if (mac.equalsIgnoreCase(family.mac)) {
                reply.put("familyID", family.id);
                reply.put("familyName", family.name);
                reply.put("createAccount", family.admin.name);
                reply.put("isJoinedFamily", String.valueOf(family.admin == account || family.members.contains(account)));
            }
        }
        return reply;
    }

    /** Renames the family (familyID: its ID or, as the app's rename sends it, its gateway's MAC). */
    private JSONObject renameFamily(Account account, JSONObject params) {
        Family family = families.get(params.getString("familyID"));
        for (Family candidate : families.values()) {
            family = family == null && candidate.mac.equalsIgnoreCase(params.getString("familyID")) ? candidate : family;
        }
        if (family != null && family.members.contains(account)) {
            return error(ERR_NO_PERMISSION, "only the family's admin renames it");
        }
        if (family == null || family.admin != account) {
            return error(ERR_PARAMETER, "no such family");
        }
        family.name = params.getString("familyName");
        return ok();
    }

    private JSONObject deleteFamily(Account account, JSONObject params) {
        Family family = families.get(params.getString("familyID"));
        if (family == null || family.admin != account) {
            return error(ERR_PARAMETER, "no such family");
        }
        families.remove(family.id);
        push(account, "UNBIND_GATEWAY", family);
        return ok();
    }

    /**
     * rest/home-gateway-proxy/v1/gateway-devices/{mac}/device-features/{names}: the bound gateway's
     * features (its deviceFeatureService.getFeatureList command), only the named ones when names
     * (comma separated) are given.
     */
    private JSONObject deviceFeatures(Account account, String rest) {
        String[] parts = rest.split("/", -1);
        if (parts.length < 2 || !"device-features".equals(parts[1])) {
            return error(ERR_NOT_FOUND, "no such path");
        }
        JSONObject command = new JSONObject();
        command.put("CmdType", "deviceFeatureService.getFeatureList");
        command.put("SequenceId", String.valueOf(nextId++));
        JSONObject packet = new JSONObject();
        packet.put("MAC", parts[0]);
        packet.put("Parameter", java.util.Base64.getEncoder().encodeToString(
            command.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        JSONObject relayed = relay(account, packet);
        if (!"0".equals(relayed.getString("errCode"))) {
            return relayed;
        }
        JSONObject answer = JSON.parseObject(new String(java.util.Base64.getDecoder().decode(
            relayed.getString("return_Parameter")), java.nio.charset.StandardCharsets.UTF_8));
        if (!"0".equals(answer.getString("Status"))) {
            return error(answer.getString("Status"), answer.getString("FailReason"));
        }
        JSONObject features = answer.getJSONObject("features");
        String names = parts.length > 2 ? java.net.URLDecoder.decode(parts[2],
            java.nio.charset.StandardCharsets.UTF_8) : "";
        JSONObject chosen = new JSONObject();
        for (String name : names.split(",")) {
            if (!name.isEmpty() && features.containsKey(name)) {
                chosen.put(name, features.get(name));
            }
        }
        JSONObject reply = ok();
        reply.put("features", names.isEmpty() ? features : chosen);
        return reply;
    }

    /**
     * Whether the platform holds a plug-in update for the account's gateway of that MAC (it holds
     * one once publishPluginUpdate names the gateway).
     */
    private JSONObject pluginUpdateState(Account account, String mac) {
        for (Family family : families.values()) {
            if (family.admin == account && mac != null && mac.equalsIgnoreCase(family.mac)) {
                JSONObject reply = ok();
                reply.put("isNeedUpdate", String.valueOf(pluginUpdates.contains(mac.toUpperCase(java.util.Locale.ROOT))));
                return reply;
            }
        }
        return error(ERR_GATEWAY_NOT_BOUND, "gateway not bound to this account");
    }

    /** Offers a package for download; the URL to fetch it from here. */
    public synchronized String hostPackage(String name, byte[] bytes) {
        packages.put("download/" + name, bytes.clone());
        return "https://127.0.0.1:" + getPort() + "/download/" + name;
    }

    /** Publishes a version of the app for phones of that type ("android"); the last one is the latest. */
    public synchronized void publishAppVersion(String phoneType, String verName, String verCode, String apkUrl,
        String updateContent) {
        JSONObject version = new JSONObject();
        version.put("verName", verName);
        version.put("verCode", verCode);
        version.put("apkUrl", apkUrl);
        version.put("updateContent", updateContent);
        appVersions.put(phoneType, version);
    }

    /**
     * Publishes a plug-in package (a zip archive) that phones install: it is downloaded from here
     * and replaces an earlier version of the same symbolicName.
     */
    public synchronized void publishPlugin(String symbolicName, String pluginName, String version, byte[] archive) {
        JSONObject plugin = new JSONObject();
        plugin.put("symbolicName", symbolicName);
        plugin.put("pluginName", pluginName);
        plugin.put("pluginVersion", version);
        // a plug-in of the phone (not of the gateway or the app itself), installed
        plugin.put("nativeType", "2");
        plugin.put("pluginStatus", "1");
        plugin.put("downLoadUrl", hostPackage(symbolicName + "-" + version + ".zip", archive));
        phonePlugins.put(symbolicName, plugin);
    }

    /** Publishes a plug-in update for the gateway of that MAC. */
    public synchronized void publishPluginUpdate(String mac) {
        pluginUpdates.add(mac.toUpperCase(java.util.Locale.ROOT));
    }

    private JSONObject relay(Account account, JSONObject params) {
        // the storage module's requests name the gateway under "deviceID"
        String mac = params.containsKey("MAC") ? params.getString("MAC") : params.getString("deviceID");
        boolean bound = false;
        for (Family family : families.values()) {
            if (family.admin == account && mac != null && mac.equalsIgnoreCase(family.mac)) {
                bound = true;
            }
        }
        if (!bound) {
            return error(ERR_GATEWAY_NOT_BOUND, "gateway not bound to this account");
        }
        if (gateway == null || !mac.equalsIgnoreCase(gateway.getMac())) {
            return error("-3", "gateway offline");
        }
        JSONObject gatewayReply = JSON.parseObject(gateway.handle(params.toJSONString()));
        JSONObject reply = ok();
        reply.put("return_Parameter", gatewayReply.getString("return_Parameter"));
        return reply;
    }

    private boolean isBound(Account account, String mac) {
        for (Family family : families.values()) {
            if (family.admin == account && mac != null && mac.equalsIgnoreCase(family.mac)) {
                return true;
            }
        }
        return false;
    }

    /** The account's bound gateway of that MAC when this platform reaches it, else the error to reply. */
    private JSONObject reachableGateway(Account account, String mac) {
        if (!isBound(account, mac)) {
            return error(ERR_GATEWAY_NOT_BOUND, "gateway not bound to this account");
        }
        if (gateway == null || !mac.equalsIgnoreCase(gateway.getMac())) {
            return error("-3", "gateway offline");
        }
        return null;
    }

    /**
     * Backs up the gateway's configuration (backupOrRestore "backup"; its time in milliseconds is
     * the backup's exeTime) or puts a backup back on the gateway ("restore", the backup named by
     * backupTime). The outcome is then what queryStatus answers.
     */
    private JSONObject backUpOrRestore(Account account, JSONObject params) {
        String mac = params.getString("mac");
        JSONObject unreachable = reachableGateway(account, mac);
        if (unreachable != null) {
            return unreachable;
        }
        List<JSONObject> backups = configBackups.computeIfAbsent(mac.toUpperCase(Locale.ROOT), k -> new ArrayList<>());
        String operation = params.getString("backupOrRestore");
        if ("backup".equals(operation)) {
            long time = System.currentTimeMillis();
            if (!backups.isEmpty()) {
                time = Math.max(time, backups.get(backups.size() - 1).getLongValue("exeTime") + 1);
            }
            JSONObject backup = new JSONObject();
            backup.put("exeTime", String.valueOf(time));
            backup.put("operationObject", params.containsKey("operationObject") ? params.getString("operationObject") : "0");
            backup.put("configuration", gateway.exportConfiguration());
            backups.add(backup);
            backupStatuses.put(mac.toUpperCase(Locale.ROOT) + " backup", "SUCCESS");
            return ok();
        }
        if ("restore".equals(operation)) {
            for (JSONObject backup : backups) {
                if (backup.getString("exeTime").equals(params.getString("backupTime"))) {
                    gateway.restoreConfiguration(backup.getString("configuration"));
                    backupStatuses.put(mac.toUpperCase(Locale.ROOT) + " restore", "SUCCESS");
                    return ok();
                }
            }
            return error(ERR_NOT_FOUND, "no backup of that time");
        }
        return error(ERR_PARAMETER, "backupOrRestore is backup or restore");
    }

    /**
     * The gateway's backups under backupTimeStamp: their times, or with containPortalAuthInfo
     * "true" records of exeTime and operationObject.
     */
    private JSONObject backupTimes(Account account, JSONObject params) {
        String mac = params.getString("mac");
        if (!isBound(account, mac)) {
            // the platform keeps the backups: listing them needs the binding, not the gateway
            return error(ERR_GATEWAY_NOT_BOUND, "gateway not bound to this account");
        }
        JSONArray times = new JSONArray();
        for (JSONObject backup : configBackups.getOrDefault(mac.toUpperCase(Locale.ROOT), new ArrayList<>())) {
            if ("true".equals(params.getString("containPortalAuthInfo"))) {
                JSONObject record = new JSONObject();
                record.put("exeTime", backup.getString("exeTime"));
                record.put("operationObject", backup.getString("operationObject"));
                times.add(record);
            } else {
                times.add(backup.getString("exeTime"));
            }
        }
        JSONObject reply = ok();
        reply.put("backupTimeStamp", times.toJSONString());
        return reply;
    }

    /** How the gateway's last backup or restore (backupOrRestore) went, under status. */
    private JSONObject backupStatus(Account account, JSONObject params) {
        String mac = params.getString("mac");
        JSONObject unreachable = reachableGateway(account, mac);
        if (unreachable != null) {
            return unreachable;
        }
        String status = backupStatuses.get(mac.toUpperCase(Locale.ROOT) + " " + params.getString("backupOrRestore"));
        if (status == null) {
            return error(ERR_NOT_FOUND, "no such operation");
        }
        JSONObject reply = ok();
        reply.put("status", status);
        return reply;
    }

    /**
     * A password change needs the current password; it ends the account's other sessions and
     * replaces this one by a new token and clientId, which the reply carries.
     */
    private JSONObject changePassword(Account account, JSONObject params) {
        String oldPassword = params.getString("oldPassword");
        String newPassword = params.getString("newPassword");
        if (isEmpty(oldPassword) || isEmpty(newPassword)) {
            return error(ERR_PARAMETER, "oldPassword and newPassword are required");
        }
        if (!account.password.equals(oldPassword)) {
            account.wrongOldPasswords++;
            return error(ERR_OLD_PASSWORD,
                "old password is wrong::" + Math.max(0, OLD_PASSWORD_TRIES - account.wrongOldPasswords - 1));
        }
        account.wrongOldPasswords = 0;
        account.password = newPassword;
        sessions.values().removeIf(a -> a == account);
        String newToken = UUID.randomUUID().toString().replace("-", "");
        String newClientId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(newToken, account);
        JSONObject reply = ok();
        reply.put("returnToken", newToken);
        reply.put("returnClientId", newClientId);
        return reply;
    }

    /**
     * Binds the phone (bindType "1") or mail box ("2") named by bindingParam to the account, with
     * the code that was sent there (securityCode, of the session sessionID).
     */
    private JSONObject bindAccount(Account account, JSONObject params) {
        String sessionId = params.getString("sessionID");
        String target = params.getString("bindingParam");
        String issued = sessionId == null ? null : verifyCodes.get(sessionId);
        if (issued == null || !issued.equals(params.getString("securityCode"))
            || !String.valueOf(target).equals(codeTargets.get(sessionId))) {
            return error(ERR_VERIFY_CODE, "verification code is wrong");
        }
        verifyCodes.remove(sessionId);
        if ("1".equals(params.getString("bindType"))) {
            account.phone = target;
        } else if ("2".equals(params.getString("bindType"))) {
            account.email = target;
        } else {
            return error(ERR_PARAMETER, "bindType is 1 or 2");
        }
        return ok();
    }

    /**
     * The account's notification switches under "configList": those named (a switch never set is
     * on, "1"), or all it set when none are named.
     */
    private JSONObject pushSwitchList(Account account, JSONArray names) {
        Map<String, String> switches = pushSwitches.getOrDefault(account.name, new LinkedHashMap<>());
        JSONArray list = new JSONArray();
        if (names == null || names.isEmpty()) {
            switches.forEach((name, value) -> list.add(JSONObject.of("configName", name, "configValue", value)));
        } else {
            for (int i = 0; i < names.size(); i++) {
                list.add(JSONObject.of("configName", names.getString(i), "configValue",
                    switches.getOrDefault(names.getString(i), "1")));
            }
        }
        JSONObject reply = ok();
        reply.put("configList", list);
        return reply;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The floor plan of a preset house (roomNum, hallNum, area in 1/100 m2): a 4:3 rectangle of its
     * area centred on the origin, as the app's models are, the rooms side by side along its top, the
     * halls along its bottom; outer walls bearing, the walls between rooms not. Its house model (one
     * line a wall or room, millimetres) and the signal its devices give over it come from the same
     * walls.
     */
    static final class HousePlan {
        final double width;

        final double depth;

        /** Walls by their centre lines in metres: x0, y0, x1, y1, and 1 for a bearing wall. */
        final List<double[]> walls = new ArrayList<>();

        /** Rooms: name and x0, y0, x1, y1 in metres. */
        final Map<String, double[]> rooms = new LinkedHashMap<>();

        HousePlan(JSONObject house) {
            double area = house.getDoubleValue("area") / 100;
            width = Math.sqrt(area * 4 / 3);
            depth = area / width;
            double rowDepth = depth * 0.55;
            int roomNum = Math.max(1, house.getIntValue("roomNum"));
            int hallNum = Math.max(1, house.getIntValue("hallNum"));
            walls.add(new double[] {0, 0, width, 0, 1});
            walls.add(new double[] {width, 0, width, depth, 1});
            walls.add(new double[] {0, depth, width, depth, 1});
            walls.add(new double[] {0, 0, 0, depth, 1});
            walls.add(new double[] {0, rowDepth, width, rowDepth, 0});
            for (int i = 0; i < roomNum; i++) {
                rooms.put("Bedroom " + (i + 1), new double[] {width * i / roomNum, 0, width * (i + 1) / roomNum, rowDepth});
                if (i > 0) {
                    walls.add(new double[] {width * i / roomNum, 0, width * i / roomNum, rowDepth, 0});
                }
            }
            for (int i = 0; i < hallNum; i++) {
                rooms.put(i == 0 ? "Living room" : "Hall " + (i + 1),
                    new double[] {width * i / hallNum, rowDepth, width * (i + 1) / hallNum, depth});
                if (i > 0) {
                    walls.add(new double[] {width * i / hallNum, rowDepth, width * i / hallNum, depth, 0});
                }
            }
            walls.forEach(this::centre);
            rooms.values().forEach(this::centre);
        }

        /** Moves x0, y0, x1, y1 from the plan's corner to its centre. */
        private void centre(double[] line) {
            for (int i = 0; i < 4; i++) {
                line[i] -= i % 2 == 0 ? width / 2 : depth / 2;
            }
        }

        /** The house model as the app reads it: a header, then id, type, four corners and more columns. */
        String toCsv() {
            StringBuilder csv = new StringBuilder("id,type,x1,y1,x2,y2,x3,y3,x4,y4,z,height,direction,c13,c14,c15,c16,name\n");
            int id = 1;
            for (double[] wall : walls) {
                // a wall is drawn as its outline, 200 mm thick when bearing, 100 mm otherwise
                double half = wall[4] == 1 ? 0.1 : 0.05;
                boolean across = wall[1] == wall[3];
                line(csv, id++, wall[4] == 1 ? "bearingWall" : "nonBearingWall", Math.min(wall[0], wall[2]) - (across ? 0 : half),
                    Math.min(wall[1], wall[3]) - (across ? half : 0), Math.max(wall[0], wall[2]) + (across ? 0 : half),
                    Math.max(wall[1], wall[3]) + (across ? half : 0), "");
            }
            for (Map.Entry<String, double[]> room : rooms.entrySet()) {
                double[] box = room.getValue();
                line(csv, id++, "room", box[0], box[1], box[2], box[3], room.getKey());
            }
            return csv.toString();
        }

        private static void line(StringBuilder csv, int id, String type, double x0, double y0, double x1, double y1,
            String name) {
            // the app reads the corners round the outline as x1y1, x3y3, x4y4, x2y2, the first two along
            // the longer side, as its plan editor lists a wall's: (x0, y0), then (x1, y0) or (x0, y1)
            boolean wide = x1 - x0 >= y1 - y0;
            csv.append(String.format(Locale.ROOT, "%d,%s,%d,%d,%d,%d,%d,%d,%d,%d,0,2800,LEFT_UP,0,0,0,0,%s%n", id, type,
                mm(x0), mm(y0), mm(wide ? x0 : x1), mm(wide ? y1 : y0), mm(wide ? x1 : x0), mm(wide ? y0 : y1), mm(x1),
                mm(y1), name));
        }

        private static long mm(double metres) {
            return Math.round(metres * 1000);
        }

        /**
         * The signal (dBm, 2.4 GHz and 5 GHz) at each point of a grid over the house and a metre
         * round it, from the strongest of the devices (x, y in metres, score in percent of 20 dBm
         * sent): an indoor log-distance loss, and a loss for each wall on the way, more for bearing
         * walls. Points outside the house are marked exterior.
         */
        String signalGrid(List<JSONObject> devices, double step) {
            StringBuilder csv = new StringBuilder("x_coordinate,y_coordinate,z_coordinate,g2p4,g5,exterior\n");
            for (double y = -depth / 2 - 1 + step / 2; y < depth / 2 + 1; y += step) {
                for (double x = -width / 2 - 1 + step / 2; x < width / 2 + 1; x += step) {
                    double g24 = -100;
                    double g5 = -100;
                    for (JSONObject device : devices) {
                        double sent = 20 * device.getDoubleValue("score") / 100;
                        double distance = Math.max(0.5, Math.hypot(x - device.getDoubleValue("x"), y - device.getDoubleValue("y")));
                        double loss24 = 40 + 35 * Math.log10(distance);
                        double loss5 = 47 + 38 * Math.log10(distance);
                        for (double[] wall : walls) {
                            if (crosses(x, y, device.getDoubleValue("x"), device.getDoubleValue("y"), wall)) {
                                loss24 += wall[4] == 1 ? 10 : 4;
                                loss5 += wall[4] == 1 ? 15 : 7;
                            }
                        }
                        g24 = Math.max(g24, sent - loss24);
                        g5 = Math.max(g5, sent - loss5);
                    }
                    boolean exterior = Math.abs(x) > width / 2 || Math.abs(y) > depth / 2;
                    csv.append(String.format(Locale.ROOT, "%.2f,%.2f,1.0,%.1f,%.1f,%s%n", x, y, g24, g5,
                        exterior ? "yes" : "no"));
                }
            }
            return csv.toString();
        }

        /** Whether the way from (ax, ay) to (bx, by) crosses the wall. */
        private static boolean crosses(double ax, double ay, double bx, double by, double[] wall) {
            double d1 = side(wall[0], wall[1], wall[2], wall[3], ax, ay);
            double d2 = side(wall[0], wall[1], wall[2], wall[3], bx, by);
            double d3 = side(ax, ay, bx, by, wall[0], wall[1]);
            double d4 = side(ax, ay, bx, by, wall[2], wall[3]);
            return d1 * d2 < 0 && d3 * d4 < 0;
        }

        private static double side(double x0, double y0, double x1, double y1, double px, double py) {
            return (x1 - x0) * (py - y0) - (y1 - y0) * (px - x0);
        }
    }

    private static final class Account {
        final String name;

        String password;

        int wrongOldPasswords;

        final String id;

        String nickName;

        String phone;

        String email;

        /** Whether a login also needs the code sent to the account's phone. */
        boolean secondFactor;

        /** Accounts of other platforms bound to this one (accountBindInfo: accountType, accountId, nickName). */
        final JSONArray boundAccounts = new JSONArray();

        /** The privacy statement version the account signed, null while it signed none. */
        String signedPrivacyVersion;

        /** Other agreements the account signed (signedProtocolType, signedVersion, signedTime), by type. */
        final Map<String, JSONObject> signedProtocols = new LinkedHashMap<>();

        final List<StandInHttpsServer.WebSocketConnection> pushChannels = new CopyOnWriteArrayList<>();

        /** The feedback the account sent (UserFeedback fields as the list query gives them), oldest first. */
        final List<JSONObject> feedbacks = new ArrayList<>();

        Account(String name, String password, String id) {
            this.name = name;
            this.password = password;
            this.id = id;
        }
    }

    private static final class Family {
        final String id;

        String name;

        final String mac;

        Account admin;

        final List<Account> members = new ArrayList<>();

        /** Messages the platform keeps for the family, each with its sequence number "sn". */
        final List<JSONObject> messages = new ArrayList<>();

        /** Names the admin gave members in this family, by account ID. */
        final Map<String, String> memberNames = new LinkedHashMap<>();

        Family(String id, String name, String mac, Account admin) {
            this.id = id;
            this.name = name;
            this.mac = mac;
            this.admin = admin;
        }
    }
}
