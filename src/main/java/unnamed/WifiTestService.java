/*
 * Backs a set of Wi-Fi test features with JSON replies: it reads the current Wi-Fi connection,
 * joins it with ping statistics from PingTracker, and persists test results, rooms, settings and
 * roaming sessions. Storage goes through two lazily loaded JSON objects, testData for
 * wifiTestData.json and roamTestData for wifiRoamTestData.json, whose entries are keyed by a
 * prefix built from the stored user account and last cloud MAC. Evaluation reports live as one
 * JSON array string in shared preferences. Roaming is tracked across calls in shared fields:
 * updateSourceMac and updateDestMac record the source and destination access points and raise
 * switching, the next startRoamTest or startWifiTest reports that switch once and shifts
 * destination to source, and stopRoamTest appends the finished session to history and clears the
 * access point fields. Each write saves the whole in-memory object back to its file, so entries
 * under other prefixes survive.
 */
package unnamed;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.entity.PingResult;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.file.FileUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import com.huawei.netopen.module.plugin.activity.PluginWebViewActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Contains all the services to test the wifi
 *
 */
public final class WifiTestService {
    /**
     * Keys of incoming parameters, stored room and result entries, and reply objects.
     * ROOM_TYPE_KEY is only checked for presence when adding a room, while grouping and uniqueness
     * use TEST_TYPE_KEY.
     */
    private static final String ROOM_ID_KEY = "roomId";

    private static final String ROOM_NAME_KEY = "roomName";

    private static final String TEST_TYPE_KEY = "testType";

    private static final String ROOM_TYPE_KEY = "roomType";

    private static final String PING_TARGET_KEY = "pingTarget";

    private static final String TEST_ID_LIST_KEY = "testIdList";

    private static final String SAVE_TYPE_KEY = "saveType";

    /**
     * Holds the same text as ID_KEY: deleteRoamTestResultList reads its id list from the parameter
     * under this key and matches each stored roaming entry's value under ID_KEY.
     */
    private static final String ID_LIST_KEY = "Id";

    private static final String TEST_ID_KEY = "testId";

    private static final String ID_KEY = "Id";

    private static final String ERROR_CODE_KEY = "errorCode";

    private static final String DATA_KEY = "data";

    private static final String EVALUATION_REPORT_KEY = "evaluationReport";

    private static final String USER_IDENTITY_KEY = "userIdentity";

    private static final String STATE_KEY = "state";

    private static final String SSID_KEY = "SSID";

    /**
     * Cap per test type in addRoom: with 20 rooms whose testType is "1", a 21st of that type is
     * rejected with 100103, while rooms of other types do not count toward it.
     */
    private static final int MAX_ROOMS_PER_TYPE = 20;

    /**
     * When saveResult finds 50 or more stored results it drops the one at index 0 before
     * appending, so a list holding 50 still holds 50 afterwards, with the oldest gone.
     */
    private static final int MAX_RESULT_SIZE = 50;

    /**
     * Same bound for the roaming sessions that stopRoamTest appends.
     */
    private static final int MAX_HISTORY_SIZE = 50;

    /**
     * Reply codes are strings here, except in modifyRoom and deleteRoom, which put the integers 0
     * and -1.
     */
    private static final String ERROR_CODE_NO_DATA = "100101";

    private static final String SUCCESS_CODE = "0";

    private static final String FAILURE_CODE = "-1";

    private static final String PARAM_ERROR_CODE = "-2";

    private static final String FREQUENCY_KEY = "frequency";

    private static final String LOST_KEY = "lost";

    private static final String ERROR_CODE_NO_WIFI = "100104";

    /**
     * buildPingResultJson reports the lost value as "-1" instead of the loss rate when the ping
     * result's TTL equals this value.
     */
    private static final int INVALID_VALUE = -1;

    /**
     * buildWifiInfo reports state false once the SSID is empty and more than 10000 ms have passed
     * since startTime; inside that window it goes on to read the other fields.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * buildRoamTestResult resets tickCount to 0 when it exceeds 5; since startRoamTest adds
     * TICK_STEP first, the values seen there run 2, 4, 6, and 6 is reset to 0.
     */
    private static final int MAX_SWITCH_COUNT = 5;

    private static final int ROAM_RETRY_LIMIT = 12;

    /**
     * Amount added to tickCount on each startRoamTest call.
     */
    private static final int TICK_STEP = 2;

    private static final int RADIX_HEX = 16;

    private static final int ZERO = 0;

    /**
     * The byte value that isFhSameMac wraps to FH_ZERO_HEX instead of incrementing.
     */
    private static final String FH_OVERFLOW_HEX = "FF";

    private static final String FH_ZERO_HEX = "00";

    /**
     * isFhSameMac reads the hex characters from MAC_SEGMENT_INDEX / 2 (2) up to 4, which is the
     * second byte of a 12-character MAC.
     */
    private static final int MAC_SEGMENT_INDEX = 4;

    /**
     * Largest difference, inclusive, that isFhSameMac accepts between the connected MAC and the
     * derived one.
     */
    private static final int FH_MAC_RANGE = 33;

    public static final String BSSID_KEY = "BSSID";

    private static final String TAG = "bce";

    /**
     * Written only inside the synchronized getInstance; volatile makes the published instance
     * visible to other threads.
     */
    private static volatile WifiTestService instance;

    /**
     * Application context, taken once in the constructor so the singleton holds no shorter-lived
     * context.
     */
    private final Context context;

    /**
     * Computed when the instance is built from the stored account and last cloud MAC; refreshKeys
     * rebuilds it and the keys below, which otherwise keep their construction-time values.
     * saveResult, getResultList and deleteResultList use this prefix directly as the result list
     * key, the same text allResultKey holds.
     */
    private String keyPrefix = AppSharedPreferences.getString("userAccount") + "_"
            + AppSharedPreferences.getString("last_cloud_mac");

    private String settingKey = keyPrefix + "setting";

    private String allResultKey = keyPrefix;

    /**
     * Key of the room array inside testData, shared by all room methods.
     */
    private String roomListKey = keyPrefix + "roomList";

    /**
     * Obtained lazily by getWifiInfo and fetchWifiInfo, or set by initWifiManager; buildWifiInfo
     * and getConnectWiFi dereference it without a null check, so one of those must have run first.
     */
    private WifiManager wifiManager;

    /**
     * Parsed content of wifiTestData.json, loaded once by loadTestData or getRoomList and then
     * shared by all result, room and setting methods; changes are made in memory first and then
     * saved as a whole.
     */
    private JSONObject testData;

    /**
     * Current ping target; overwritten by setPingTarget and by getGatewayIp with the DHCP gateway,
     * and used as the default when getSetting creates the setting entry.
     */
    private String pingTarget;

    /**
     * Separate tracker used only by startWifiPing and stopWifiTest, apart from the shared
     * PingTracker instance.
     */
    private PingTracker gatewayPing;

    /**
     * Parsed content of wifiRoamTestData.json; loaded lazily by getRoamTestResultList and re-read
     * from the file by each stopRoamTest.
     */
    private JSONObject roamTestData;

    /**
     * Set from outside through setStartTime and setEndTime; a switch record reports endTime -
     * startTime as useTime and asks PingTracker for the loss within that interval.
     */
    private long startTime;

    private long endTime;

    /**
     * Raised by updateDestMac when the BSSID moved away from srcMac, and lowered by
     * buildRoamTestResult or buildPingData right after they report the switch, so each switch
     * appears in one result.
     */
    private boolean switching;

    /**
     * Set by updateDestMac when both BSSID and SSID changed; buildDisconnectedState reports state
     * as its negation.
     */
    private boolean disconnected;

    /**
     * Whether the SSID seen by updateDestMac equals srcName; buildTestResult reports switchFlag
     * "True" only when this and switching are both true.
     */
    private boolean sameSsid;

    /**
     * Last reading with a non-empty BSSID taken while not switching; startRoamTest answers with it
     * while a switch is pending or the BSSID is empty.
     */
    private JSONObject cachedWifiInfo = new JSONObject();

    /**
     * Counter stepped by startRoamTest and wrapped in buildRoamTestResult.
     */
    private int tickCount;

    /**
     * When true, startRoamTest and startWifiTest return the disconnected state instead of a
     * result; updateDestMac sets it on an SSID change, and buildDisconnectedState, resetSkipFlag
     * and an unchanged SSID in updateDestMac clear it.
     */
    private boolean skipResult;

    /**
     * Access point the device was on before a switch (srcMac, srcName) and the one it moved to
     * (destMac, destName); after a reported switch the destination becomes the new source.
     */
    private String srcMac;

    private String srcName;

    private String destMac;

    private String destName;

    /**
     * Switch counter for the current roaming session: startRoamTest increments it on each call
     * while switching, and stopRoamTest and resetRoamTest set it back to 0.
     */
    private int roamIndex;

    /**
     * RSSI at the source, refreshed by buildRoamTestResult on calls without a switch; destRssi is
     * read on the call that reports a switch.
     */
    private int srcRssi;

    private int destRssi;

    /**
     * Private so instances come only from getInstance.
     */
    private WifiTestService() {
        this.context = CoreApplication.getInstance().getApplicationContext();
    }

    /**
     * Builds the roaming reply from the pending switch, the PingTracker summary and the given
     * Wi-Fi object. When switching is set it takes destRssi from the current connection, records
     * the switch and then makes the destination the new source, so the following call records
     * srcRssi against the access point just reached. A JSONException while building leaves the
     * reply empty, without an error code.
     */
    private JSONObject buildRoamTestResult(String bssid, String ssidValue, JSONObject wifiInfo) {
        JSONObject resultData = new JSONObject();
        JSONObject result = new JSONObject();
        try {
            if (tickCount > MAX_SWITCH_COUNT) {
                tickCount = 0;
            }
            WifiInfo info = getWifiInfo(context);
            if (switching) {
                if (info != null) {
                    destRssi = info.getRssi();
                }
                // Order matters: buildSwitchInfo reads srcMac and destMac, so they are shifted
                // only after it has run.
                JSONObject switchInfo = buildSwitchInfo(bssid, ssidValue);
                result.put("Switch", switchInfo);
                Logger.debug("WifiTestService", String.valueOf(switchInfo.size()));
                switching = false;
                srcMac = destMac;
                srcName = destName;
                destMac = null;
                destName = null;
            } else if (info != null) {
                // Without a pending switch the reading refreshes the source RSSI that the next
                // switch record reports.
                srcRssi = info.getRssi();
            }
            result.put("Ping", buildPingSummary());
            result.put("Wifi", wifiInfo);
            resultData.put(ERROR_CODE_KEY, SUCCESS_CODE);
            resultData.put(DATA_KEY, result);
        } catch (JSONException e) {
            Logger.error(TAG, "startRoamTest JSONException");
        }
        return resultData;
    }

    /**
     * Makes sure testData holds a room array under roomListKey, adding an empty one in memory
     * only; the file is written by the caller that changes the rooms.
     */
    private JSONArray getRoomArray() throws JSONException {
        loadTestData();
        if (!testData.containsKey(roomListKey)) {
            testData.put(roomListKey, new JSONArray());
        }
        return testData.getJSONArray(roomListKey);
    }

    /**
     * Returns the items whose saveType equals the given one, in stored order; an empty input or a
     * JSONException gives back the input array itself instead of a filtered copy. Example: items
     * with saveType "a", "b", "a" and saveType "a" give a new array with the first and third.
     */
    private JSONArray filterBySaveType(String saveType, JSONArray array) {
        JSONArray result = new JSONArray();
        try {
            if (array.size() == 0) {
                return array;
            }
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (saveType.equals(ParamUtils.getStringOrEmpty(item, SAVE_TYPE_KEY))) {
                    result.add(item);
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getSaveTypeData JSONException");
            return array;
        }
        return result;
    }

    /**
     * Empty or null source and destination fields fall back to the current BSSID and SSID, so a
     * switch reported before updateSourceMac ran still names an access point. Device name and
     * device MAC come from getDeviceName and findMatchingDeviceMac, which call replaceAll on the
     * MAC, so destMac must be non-null when this runs.
     */
    private JSONObject buildSwitchInfo(String bssid, String ssidValue) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("index", roamIndex);
        result.put("time", endTime);
        result.put("srcMac", srcMac == null || srcMac.length() == 0 ? bssid : srcMac);
        result.put("destMac", destMac == null || destMac.length() == 0 ? bssid : destMac);
        result.put("srcName", srcName == null || srcName.length() == 0 ? ssidValue : srcName);
        result.put("destName", destName == null || destName.length() == 0 ? ssidValue : destName);
        // Example: startTime 1000 and endTime 3500 give "2500".
        result.put("useTime", String.valueOf(endTime - startTime));
        result.put(LOST_KEY, String.valueOf(PingTracker.getInstance().calculateLost(startTime, endTime)));
        result.put("srcRSSI", srcRssi);
        result.put("destRSSI", destRssi);
        result.put("srcDevName", getDeviceName(srcMac == null || srcMac.length() == 0 ? bssid : srcMac));
        result.put("destDevName", getDeviceName(destMac));
        result.put("srcDevMac", findMatchingDeviceMac(srcMac == null || srcMac.length() == 0 ? bssid : srcMac));
        result.put("destDevMac", findMatchingDeviceMac(destMac));
        return result;
    }

    /**
     * Caches the WifiManager on first use and returns null only when the system service is
     * unavailable.
     */
    private WifiInfo getWifiInfo(Context context) {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager != null ? wifiManager.getConnectionInfo() : null;
    }

    /**
     * startWifiTest calls this only when the Wi-Fi object's state flag is false, so the reply
     * carries state false with the no-Wi-Fi code.
     */
    private JSONObject buildStateError(JSONObject wifiInfo) {
        JSONObject res = new JSONObject();
        res.put(ERROR_CODE_KEY, ERROR_CODE_NO_WIFI);
        res.put(STATE_KEY, wifiInfo.getBooleanValue(STATE_KEY));
        return res;
    }

    /**
     * Lighter form of the switch bookkeeping in buildRoamTestResult for the plain Wi-Fi test: the
     * switch record has no RSSI or device fields, keys are lower-case "ping" and "wifi", and the
     * ping block comes from the given result. It also clears switching and shifts destination to
     * source, so a switch reported here is not reported again.
     */
    private JSONObject buildPingData(PingResult pingResult, String bssid, JSONObject wifiInfo, String ssidValue) {
        JSONObject res = new JSONObject();
        if (switching) {
            JSONObject result = new JSONObject();
            result.put("index", roamIndex);
            result.put("time", endTime);
            result.put("srcMac", srcMac == null || srcMac.length() == 0 ? bssid : srcMac);
            result.put("destMac", destMac == null || destMac.length() == 0 ? bssid : destMac);
            result.put("srcName", srcName == null || srcName.length() == 0 ? ssidValue : srcName);
            result.put("destName", destName == null || destName.length() == 0 ? ssidValue : destName);
            result.put("useTime", String.valueOf(endTime - startTime));
            result.put(LOST_KEY, String.valueOf(PingTracker.getInstance().calculateLost(startTime, endTime)));
            res.put("Switch", result);
            switching = false;
            srcMac = destMac;
            srcName = destName;
            destMac = null;
            destName = null;
        }
        res.put("ping", buildPingResultJson(pingResult));
        res.put("wifi", wifiInfo);
        return res;
    }

    private JSONObject buildTestResult(PingResult pingResult, String bssid, JSONObject wifiInfo, String ssidValue) {
        JSONObject resultHandler = new JSONObject();
        // switchFlag must be computed before buildPingData runs, because buildPingData clears
        // switching; the reverse order would always give "False".
        resultHandler.put("switchFlag", switching && sameSsid ? "True" : "False");
        resultHandler.put(DATA_KEY, buildPingData(pingResult, bssid, wifiInfo, ssidValue));
        resultHandler.put(ERROR_CODE_KEY, SUCCESS_CODE);
        return resultHandler;
    }

    /**
     * Accepts connectedMac as the same device as sourceMac when, after raising the second byte of
     * sourceMac by one, the connected MAC lies from 0 to 33 above the result as a 48-bit number.
     * Example: sourceMac 001A2B3C4D5E becomes 001b2B3C4D5E, and connectedMac 001B2B3C4D60 is 2
     * above it, so the result is true. sourceMac needs at least 4 characters; isSameMac guarantees
     * 12.
     */
    private boolean isFhSameMac(String connectedMac, String sourceMac) {
        String sourceMacThirdString = sourceMac.substring(MAC_SEGMENT_INDEX / 2, MAC_SEGMENT_INDEX);
        long sourceMacThirdLong;
        long connectMacThirdLong;
        try {
            // Wrap example: sourceMac 00FF11223344 becomes 000011223344, with no carry into the
            // first byte.
            if (FH_OVERFLOW_HEX.equalsIgnoreCase(sourceMacThirdString)) {
                // if the second byte of sourceMac is ff, it wraps to 00
                sourceMacThirdString = sourceMac.substring(ZERO, MAC_SEGMENT_INDEX / 2).concat(FH_ZERO_HEX)
                        .concat(sourceMac.substring(MAC_SEGMENT_INDEX));
            } else {
                // Increments the second byte as a two-digit hexadecimal value
                sourceMacThirdString = String.format(Locale.ROOT, "%02x",
                        Long.parseLong(sourceMacThirdString, RADIX_HEX) + 1);
                sourceMacThirdString = sourceMac.substring(ZERO, MAC_SEGMENT_INDEX / 2).concat(sourceMacThirdString)
                        .concat(sourceMac.substring(MAC_SEGMENT_INDEX));
            }
            // The first long holds the connected MAC and the second the derived one, so diff below
            // is connected minus derived.
            sourceMacThirdLong = Long.parseLong(connectedMac, RADIX_HEX);
            connectMacThirdLong = Long.parseLong(sourceMacThirdString, RADIX_HEX);
        } catch (NumberFormatException e) {
            // Any character that is not a hex digit in either MAC ends here with false.
            Logger.error(TAG, "isFhSameMac NumberFormatException: %s", e.toString());
            return false;
        }
        // The connected MAC must lie within a fixed range above the derived MAC
        long diff = sourceMacThirdLong - connectMacThirdLong;
        if (diff >= ZERO && diff <= FH_MAC_RANGE) {
            return true;
        }
        return false;
    }

    /**
     * Writes -2 into result and returns false on the first failed check: missing or empty
     * parameter, roomName or roomType. A JSONException is passed up to checkAddRoomUnique.
     */
    private boolean validateAddRoom(JSONObject param, JSONObject result) throws JSONException {
        if (param == null || param.size() == 0) {
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            Logger.error(TAG, "addRoom failed, param is null");
            return false;
        }
        if (!param.containsKey(ROOM_NAME_KEY) || "".equals(ParamUtils.getStringOrEmpty(param, ROOM_NAME_KEY))) {
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            Logger.error(TAG, "addRoom failed, param no name");
            return false;
        }
        if (!param.containsKey(ROOM_TYPE_KEY) || "".equals(ParamUtils.getStringOrEmpty(param, ROOM_TYPE_KEY))) {
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            Logger.error(TAG, "addRoom failed, param no type");
            return false;
        }
        return true;
    }

    /**
     * Same pattern as validateAddRoom, requiring roomId and roomName; unlike the add and delete
     * checks it loads no data, which checkModifyRoomUnique does afterwards through getRoomArray.
     */
    private boolean validateModifyRoom(JSONObject param, JSONObject result) {
        if (param == null || param.size() == 0) {
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            Logger.error(TAG, "modifyRoom failed, param is null");
            return false;
        }
        if (!param.containsKey(ROOM_ID_KEY) || "".equals(ParamUtils.getStringOrEmpty(param, ROOM_ID_KEY))) {
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            Logger.error(TAG, "modifyRoom failed, param no id");
            return false;
        }
        if (!param.containsKey(ROOM_NAME_KEY) || "".equals(ParamUtils.getStringOrEmpty(param, ROOM_NAME_KEY))) {
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            Logger.error(TAG, "modifyRoom failed, param no name");
            return false;
        }
        return true;
    }

    /**
     * testData is filled from wifiTestData.json here and in getRoomList, so a save keeps what the
     * file already holds.
     */
    private void loadTestData() throws JSONException {
        // Loaded only once; file text that does not parse throws to the caller instead of falling
        // back to an empty object, unlike the roaming loader.
        if (testData == null) {
            String fileContent = FileUtils.getFileContent(context, "wifiTestData.json");
            if (TextUtils.isEmpty(fileContent)) {
                testData = new JSONObject();
            } else {
                testData = JsonParser.parseObject(fileContent);
            }
        }
    }

    /**
     * Refreshes the keys before reading, then answers with a copy of the stored result list;
     * unlike getAllResultList it neither creates nor saves a missing list.
     */
    private JSONObject getClaroResults() {
        JSONObject res = new JSONObject();
        refreshKeys();
        res.put(ERROR_CODE_KEY, SUCCESS_CODE);
        res.put(DATA_KEY, getCurrentMacWifiTestData());
        return res;
    }

    private JSONObject buildDisconnectedState() {
        JSONObject res = new JSONObject();
        res.put(ERROR_CODE_KEY, ERROR_CODE_NO_WIFI);
        // Clearing skipResult means only one call after an SSID change returns this state; the
        // next start call runs the test again.
        res.put(STATE_KEY, !disconnected);
        skipResult = false;
        return res;
    }

    /**
     * For a key seen for the first time it creates an empty result list and saves the file,
     * replying -1 if the save fails; the empty list stays in memory either way, so later calls
     * take the second branch.
     */
    private JSONObject getAllResultList() {
        JSONObject res = new JSONObject();
        try {
            loadTestData();
            if (!testData.containsKey(allResultKey)) {
                testData.put(allResultKey, new JSONArray());
                if (FileUtils.saveContentToFile(context, "wifiTestData.json", testData)) {
                    res.put(ERROR_CODE_KEY, SUCCESS_CODE);
                    res.put(DATA_KEY, testData.getJSONArray(allResultKey));
                } else {
                    res.put(ERROR_CODE_KEY, FAILURE_CODE);
                    Logger.error(TAG, "getAllResultList failed");
                }
            } else {
                // Obtain the latest test data
                res.put(ERROR_CODE_KEY, SUCCESS_CODE);
                res.put(DATA_KEY, getCurrentMacWifiTestData());
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getAllResultList JSONException");
        }
        return res;
    }

    /**
     * Runs validateAddRoom, then rejects with 100102 a room whose roomName and testType both equal
     * those of a stored room. Example: a stored "Kitchen" of testType "1" blocks another "Kitchen"
     * of type "1" but not one of type "2". On success testData is loaded and holds a room array,
     * which addRoom relies on.
     */
    private boolean checkAddRoomUnique(JSONObject param, JSONObject result) {
        try {
            if (!validateAddRoom(param, result)) {
                return false;
            }
            JSONArray roomList = getRoomArray();
            for (int i = 0; i < roomList.size(); i++) {
                String existName = ParamUtils.getStringOrEmpty(roomList.getJSONObject(i), ROOM_NAME_KEY);
                String existType = ParamUtils.getStringOrEmpty(roomList.getJSONObject(i), TEST_TYPE_KEY);
                if (existName.equals(ParamUtils.getStringOrEmpty(param, ROOM_NAME_KEY))
                        && existType.equals(ParamUtils.getStringOrEmpty(param, TEST_TYPE_KEY))) {
                    result.put(ERROR_CODE_KEY, "100102");
                    Logger.error(TAG, "addRoom failed, roomName exists");
                    return false;
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "addRoom JSONException");
        }
        return true;
    }

    /**
     * Besides checking roomId, this loads testData and ensures the room array, so deleteRoom can
     * read it directly; a load failure returns false without writing an error code.
     */
    private boolean validateDeleteRoom(JSONObject param, JSONObject result) {
        if (param == null || param.size() == 0) {
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            Logger.error(TAG, "deleteRoom failed, param is null");
            return false;
        }
        if (!param.containsKey(ROOM_ID_KEY) || "".equals(ParamUtils.getStringOrEmpty(param, ROOM_ID_KEY))) {
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            Logger.error(TAG, "deleteRoom failed, param no id");
            return false;
        }
        try {
            loadTestData();
        } catch (JSONException e) {
            Logger.error(TAG, "deleteRoom JSONException, file error");
            return false;
        }
        if (!testData.containsKey(roomListKey)) {
            testData.put(roomListKey, new JSONArray());
        }
        return true;
    }

    /**
     * Requires wifiManager to be set. With Wi-Fi disabled, an empty SSID after the timeout, or an
     * unknown SSID with no BSSID, the reply holds only state false; missing connection info gives
     * an empty object. Otherwise it carries BSSID, SSID, link speed, RSSI and frequency, and no
     * state key.
     */
    private JSONObject buildWifiInfo(Context context) {
        JSONObject wifiInfo = new JSONObject();
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info == null) {
                return new JSONObject();
            }
            String ssidValue1 = info.getSSID();

            // Strip the surrounding quotes of the SSID
            if (!TextUtils.isEmpty(ssidValue1)) {
                // The platform returns SSIDs wrapped in double quotes, which this removes; the
                // stripped value is used only for the unknown-SSID check below.
                ssidValue1 = ssidValue1.substring(1, ssidValue1.length() - 1);
            } else if (System.currentTimeMillis() - getStartTime() > TIMEOUT_MS) {
                wifiInfo.put(STATE_KEY, Boolean.FALSE);
                return wifiInfo;
            }

            String bssid = info.getBSSID();
            if ("unknown ssid".equalsIgnoreCase(ssidValue1) && bssid == null) {
                wifiInfo.put(STATE_KEY, Boolean.FALSE);
                return wifiInfo;
            }
            wifiInfo.put(BSSID_KEY, bssid);

            // The reported SSID is resolved from the raw platform value by ConnectedWifiHelper,
            // not taken from the stripped copy above.
            wifiInfo.put(SSID_KEY,
                    ConnectedWifiHelper.getInstance().resolveSsid(context, info.getSSID()));

            wifiInfo.put("linkedSpeed", info.getLinkSpeed());
            wifiInfo.put("RSSI", info.getRssi());
            wifiInfo.put("frequency", info.getFrequency());
        } else {
            wifiInfo.put(STATE_KEY, Boolean.FALSE);
        }
        return wifiInfo;
    }

    /**
     * Runs validateModifyRoom, then rejects with -20003 when the new roomName equals the name of
     * any stored room, whatever its id or testType.
     */
    private boolean checkModifyRoomUnique(JSONObject param, JSONObject result) {
        try {
            if (!validateModifyRoom(param, result)) {
                return false;
            }
            JSONArray roomList = getRoomArray();
            for (int i = 0; i < roomList.size(); i++) {
                String existName = ParamUtils.getStringOrEmpty(roomList.getJSONObject(i), ROOM_NAME_KEY);
                if (existName.equals(ParamUtils.getStringOrEmpty(param, ROOM_NAME_KEY))) {
                    result.put(ERROR_CODE_KEY, "-20003");
                    Logger.error(TAG, "modifyRoom failed, roomName exists");
                    return false;
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "modifyRoom JSONException");
        }
        return true;
    }

    /**
     * Ensures wifiManager exists before buildWifiInfo, which uses it without a null check.
     */
    private JSONObject fetchWifiInfo(Context context) {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        return buildWifiInfo(context);
    }

    /**
     * Removes colons and compares the result with the gateway MAC from preferences, then with each
     * key of the device info object stored in preferences, returning the first key isSameMac
     * accepts, or "" when none does. Example: "AA:BB:CC:DD:EE:FF" becomes the 12-character
     * AABBCCDDEEFF, the only length isSameMac compares. targetMac must be non-null.
     */
    private String findMatchingDeviceMac(String targetMac) throws JSONException {
        String deviceMac = targetMac.replaceAll(":", "");
        String gatewayMac = AppSharedPreferences.getString("mac");
        if (isSameMac(deviceMac, gatewayMac)) {
            return gatewayMac;
        }
        JSONObject deviceInfo = JsonParser.parseObject(AppSharedPreferences.getString("message_device_info"));
        for (String key : deviceInfo.keySet()) {
            if (isSameMac(deviceMac, key)) {
                return key;
            }
        }
        return "";
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized WifiTestService getInstance() {
        if (instance == null) {
            instance = new WifiTestService();
        }
        return instance;
    }

    /**
     * Maps the given ping result to JSON; lost is a string, and is "-1" when TTL marks no reply.
     */
    private JSONObject buildPingResultJson(PingResult pingResult) {
        JSONObject object = new JSONObject();
        object.put("TTL", pingResult.getTtl());
        object.put("delay", pingResult.getDelay());
        object.put(LOST_KEY, String.valueOf(pingResult.getTtl() != INVALID_VALUE ? pingResult.getLostRate() : INVALID_VALUE));
        object.put("count", pingResult.getTransmitCount());
        object.put("lostNum", pingResult.getLostCount());
        return object;
    }

    /**
     * Reads the shared PingTracker result, unlike buildPingResultJson which takes it as an
     * argument, and always reports the loss rate.
     */
    private JSONObject buildPingSummary() {
        JSONObject object = new JSONObject();
        PingResult pingResult = PingTracker.getInstance().getPingResult();
        object.put("TTL", pingResult.getTtl());
        object.put("delay", pingResult.getDelay());
        object.put("count", pingResult.getTransmitCount());
        object.put("lostNum", pingResult.getLostCount());
        object.put(LOST_KEY, String.valueOf(pingResult.getLostRate()));
        return object;
    }

    /**
     * Loads roamTestData once, treating an empty or unparsable file as an empty object. The first
     * call for a key adds an empty history and saves the file, replying -1 if that save fails;
     * later calls reply with the stored array itself.
     */
    public JSONObject getRoamTestResultList() {
        JSONObject resultData = new JSONObject();
        if (roamTestData == null) {
            String fileContent = FileUtils.getFileContent(context, "wifiRoamTestData.json");
            if (TextUtils.isEmpty(fileContent)) {
                roamTestData = new JSONObject();
            } else {
                try {
                    roamTestData = JsonParser.parseObject(fileContent);
                } catch (JSONException e) {
                    Logger.error(TAG, "getRoamTestResultList JSONException, file error");
                    roamTestData = new JSONObject();
                }
            }
        }
        try {
            if (!roamTestData.containsKey(allResultKey)) {
                roamTestData.put(allResultKey, new JSONArray());
                if (FileUtils.saveContentToFile(context, "wifiRoamTestData.json", roamTestData)) {
                    resultData.put(ERROR_CODE_KEY, SUCCESS_CODE);
                    resultData.put(DATA_KEY, roamTestData.getJSONArray(allResultKey));
                } else {
                    resultData.put(ERROR_CODE_KEY, FAILURE_CODE);
                    Logger.error(TAG, "getRoamTestResultList failed");
                }
            } else {
                resultData.put(ERROR_CODE_KEY, SUCCESS_CODE);
                resultData.put(DATA_KEY, roamTestData.getJSONArray(allResultKey));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getRoamTestResultList JSONException");
        }
        return resultData;
    }

    /**
     * Reads the file on every call and replies 100101 when it is blank, even if testData is
     * already in memory; it parses the file only when testData is still null. Rooms are kept when
     * their testType equals the parameter's, a missing value counting as empty on both sides, and
     * no match also replies 100101.
     */
    public JSONObject getRoomList(JSONObject param) {
        JSONObject roomResult = new JSONObject();
        try {
            String fileContent = FileUtils.getFileContent(context, "wifiTestData.json");
            if (StringUtils.isBlank(fileContent)) {
                roomResult.put(ERROR_CODE_KEY, ERROR_CODE_NO_DATA);
                Logger.error(TAG, "getRoomList failed");
                return roomResult;
            }
            if (testData == null) {
                testData = JsonParser.parseObject(fileContent);
            }
            // The empty room array added here stays in memory only; the reply carries it with the
            // no-data code.
            if (!testData.containsKey(roomListKey)) {
                testData.put(roomListKey, new JSONArray());
                JSONArray emptyArray = testData.getJSONArray(roomListKey);
                roomResult.put(ERROR_CODE_KEY, ERROR_CODE_NO_DATA);
                roomResult.put(DATA_KEY, emptyArray);
                return roomResult;
            }
            JSONArray rooms = testData.getJSONArray(roomListKey);
            JSONArray filtered = new JSONArray();
            for (int i = 0; i < rooms.size(); i++) {
                JSONObject item = (JSONObject) rooms.get(i);
                String testType = ParamUtils.getStringOrEmpty(item, TEST_TYPE_KEY);
                if (StringUtils.equals(ParamUtils.getStringOrEmpty(param, TEST_TYPE_KEY), testType)) {
                    filtered.add(item);
                }
            }
            if (filtered.size() > 0) {
                roomResult.put(ERROR_CODE_KEY, SUCCESS_CODE);
                roomResult.put(DATA_KEY, filtered);
            } else {
                roomResult.put(ERROR_CODE_KEY, ERROR_CODE_NO_DATA);
                Logger.error(TAG, "getRoomList is empty");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getRoomList JSONException");
        }
        return roomResult;
    }

    /**
     * When no setting exists for the current key it creates one holding the current pingTarget and
     * saves the file; a failed save replies -1, though the new entry stays in testData.
     */
    public JSONObject getSetting() {
        JSONObject settingVo = new JSONObject();
        try {
            loadTestData();
            if (!testData.containsKey(settingKey)) {
                JSONObject defaultSetting = new JSONObject();
                defaultSetting.put(PING_TARGET_KEY, this.pingTarget);
                testData.put(settingKey, defaultSetting);
                if (FileUtils.saveContentToFile(context, "wifiTestData.json", testData)) {
                    settingVo.put(ERROR_CODE_KEY, SUCCESS_CODE);
                    settingVo.put(DATA_KEY, defaultSetting);
                } else {
                    settingVo.put(ERROR_CODE_KEY, FAILURE_CODE);
                    Logger.error(TAG, "getSetting failed");
                }
            } else {
                settingVo.put(ERROR_CODE_KEY, SUCCESS_CODE);
                settingVo.put(DATA_KEY, testData.getJSONObject(settingKey));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getSetting JSONException");
        }
        return settingVo;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * The label's PPPoE name, MAC and serial number are used only when the management type is
     * "EMS" or empty, the AppIdUtil check passes and the maintenance cache is ready; otherwise the
     * reply carries the gateway MAC from preferences with empty name and serial. A null label info
     * counts as empty strings.
     */
    public JSONObject getGatewayLabel() {
        JSONObject result = new JSONObject();
        boolean updatePppoeMac = false;
        if ("EMS".equals(BaseApplication.getInstance().getManageType()) || TextUtils.isEmpty(
                BaseApplication.getInstance().getManageType())) {
            if (AppIdUtil.isLinkHomeAssistant() && MaintainBaseApplication.getInstance().isCacheReady()) {
                updatePppoeMac = true;
            }
        }
        GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
        String sn = gatewayLabelInfo == null ? "" : gatewayLabelInfo.getSn();
        String pppoeName = gatewayLabelInfo == null ? "" : gatewayLabelInfo.getPppoeName();
        String mac = gatewayLabelInfo == null ? "" : gatewayLabelInfo.getMac();
        String gatewayMac = AppSharedPreferences.getString("mac");
        JSONObject labelData = new JSONObject();
        labelData.put("pppoeName", !updatePppoeMac ? "" : pppoeName);
        labelData.put("mac", !updatePppoeMac ? gatewayMac : mac);
        labelData.put("sn", !updatePppoeMac ? "" : sn);
        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        result.put(DATA_KEY, labelData);
        return result;
    }

    /**
     * Both arguments must be non-null; anything but two 12-character strings gives false, so
     * colon-separated MACs must be stripped first. A match comes either from
     * WifiUtil.isSameDeviceMac or from the range rule of isFhSameMac.
     */
    public boolean isSameMac(String mac, String targetMac) {
        if (mac.length() != 12 || targetMac.length() != 12) {
            return false;
        }
        return WifiUtil.isSameDeviceMac(mac, targetMac) || isFhSameMac(mac, targetMac);
    }

    public boolean isSwitching() {
        return switching;
    }

    /**
     * Checks the connected BSSID first against the gateway MAC, then against each AP device in the
     * cached LAN device list. Both statuses start as YES; only the local network status turns to
     * NO, when the cache or its AP list is missing or no MAC matches, while the login status stays
     * YES on every path.
     */
    public LocalNetworkInfo judgeOntWifiConnection() {
        Logger.info(TAG, "judgeIsConnectOntWifi start");
        JSONObject wifiInfo = ConnectedWifiHelper.getInstance().getWifiInfo(CoreApplication.getInstance().getApplicationContext());
        String gatewayMac = AppSharedPreferences.getString("mac");
        String wifiBssid = ParamUtils.getStringOrEmpty(wifiInfo, BSSID_KEY).replaceAll(":", "");
        LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
        localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
        localNetworkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
        if (getInstance().isSameMac(wifiBssid, gatewayMac)) {
            Logger.info(TAG, "judgeIsConnectOntWifi end, connect ont wifi");
            return localNetworkInfo;
        }
        LanDeviceWrap cachedWrap = LanDeviceManager.getInstance().getLanDeviceFromCache();
        if (cachedWrap == null) {
            Logger.info(TAG, "judgeIsConnectOntWifi end, cached getLanDeviceFromCache is null.");
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
            return localNetworkInfo;
        }
        List<LanDevice> apDevices = cachedWrap.getAllApDevice();
        if (apDevices == null || apDevices.isEmpty()) {
            Logger.info(TAG, "judgeIsConnectOntWifi end, cached apDevice is empty.");
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
            return localNetworkInfo;
        }
        for (LanDevice lanDevice : apDevices) {
            if (getInstance().isSameMac(wifiBssid, lanDevice.getMac())) {
                Logger.info(TAG, "judgeIsConnectOntWifi end, connect AP wifi");
                return localNetworkInfo;
            }
        }
        localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
        Logger.info(TAG, "judgeLocalNetwork end, non");
        return localNetworkInfo;
    }

    /**
     * Depends on checkModifyRoomUnique having loaded testData and its room array. Rooms match by
     * roomId read as a long, the form addRoom stores; the first match is renamed and saved, and no
     * match replies -1.
     */
    public JSONObject modifyRoom(JSONObject param) {
        JSONObject result = new JSONObject();
        if (checkModifyRoomUnique(param, result)) {
            try {
                JSONArray roomList = testData.getJSONArray(roomListKey);
                boolean saved = false;
                for (int i = 0; i < roomList.size(); i++) {
                    long existId = roomList.getJSONObject(i).getLongValue(ROOM_ID_KEY);
                    if (existId == param.getLongValue(ROOM_ID_KEY)) {
                        JSONObject room = roomList.getJSONObject(i);
                        room.put(ROOM_NAME_KEY, ParamUtils.getStringOrEmpty(param, ROOM_NAME_KEY));
                        saved = FileUtils.saveContentToFile(context, "wifiTestData.json", testData);
                        break;
                    }
                }
                if (saved) {
                    result.put(ERROR_CODE_KEY, 0);
                } else {
                    result.put(ERROR_CODE_KEY, -1);
                    Logger.error(TAG, "modifyRoom failed, save failed");
                }
            } catch (JSONException e) {
                Logger.error(TAG, "modifyRoom JSONException, save failed");
            }
        }
        return result;
    }

    /**
     * Writes into the setting entry, creating it if getSetting has not. The new target reaches
     * PingTracker only after the file save succeeds.
     */
    public JSONObject modifySetting(JSONObject settingJson) {
        JSONObject res = new JSONObject();
        try {
            loadTestData();
            // A blank ping target is rejected with -2 before anything is changed.
            String newTarget = ParamUtils.getStringOrEmpty(settingJson, PING_TARGET_KEY);
            if (StringUtils.isBlank(newTarget)) {
                res.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
                Logger.error(TAG, "modifySetting failed, param error");
                return res;
            }
            JSONObject currentSetting = testData.getJSONObject(settingKey);
            if (currentSetting == null) {
                currentSetting = new JSONObject();
                testData.put(settingKey, currentSetting);
            }
            currentSetting.put(PING_TARGET_KEY, newTarget);
            if (FileUtils.saveContentToFile(context, "wifiTestData.json", testData)) {
                res.put(ERROR_CODE_KEY, SUCCESS_CODE);
                PingTracker.getInstance().setPingTarget(newTarget);
            } else {
                res.put(ERROR_CODE_KEY, FAILURE_CODE);
                Logger.error(TAG, "modifySetting failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "modifySetting JSONException");
        }
        return res;
    }

    /**
     * Call after the account or gateway changes; testData is not reloaded, since one file holds
     * the entries of every prefix.
     */
    public void refreshKeys() {
        keyPrefix = AppSharedPreferences.getString("userAccount") + "_" + AppSharedPreferences.getString("last_cloud_mac");
        allResultKey = keyPrefix;
        roomListKey = keyPrefix + "roomList";
        settingKey = keyPrefix + "setting";
    }

    /**
     * Appends the report to the array kept in preferences with no size bound and replies with the
     * whole array. A stored string that does not parse throws out of this method, as no
     * JSONException is caught here.
     */
    public JSONObject saveEvaluationReport(JSONObject report) {
        JSONObject res = new JSONObject();
        String reportString = AppSharedPreferences.getString(EVALUATION_REPORT_KEY);
        JSONArray jarray;
        if (TextUtils.isEmpty(reportString)) {
            jarray = new JSONArray();
        } else {
            jarray = JsonParser.parseArray(reportString);
        }
        jarray.add(report);
        AppSharedPreferences.setString(EVALUATION_REPORT_KEY, jarray.toString());
        res.put(DATA_KEY, jarray);
        res.put(ERROR_CODE_KEY, SUCCESS_CODE);
        return res;
    }

    /**
     * Appends to the result list under keyPrefix, creating it on first use, then saves the whole
     * file. Example: with 50 stored results the oldest is removed, leaving 49 plus the new one.
     */
    public JSONObject saveResult(JSONObject resultObject) {
        JSONObject res = new JSONObject();
        try {
            loadTestData();
            JSONArray results = new JSONArray();
            if (!testData.containsKey(keyPrefix)) {
                testData.put(keyPrefix, results);
            }
            // The array created above is only a placeholder; re-reading from testData makes the
            // addition land in the stored list.
            results = testData.getJSONArray(keyPrefix);
            if (results.size() >= MAX_RESULT_SIZE) {
                results.remove(0);
            }
            results.add(resultObject);
            if (FileUtils.saveContentToFile(context, "wifiTestData.json", testData)) {
                res.put(ERROR_CODE_KEY, SUCCESS_CODE);
            } else {
                res.put(ERROR_CODE_KEY, FAILURE_CODE);
                Logger.error(TAG, "saveResult failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "saveResult JSONException");
        }
        return res;
    }

    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    /**
     * After checkAddRoomUnique passes, counts stored rooms of the same testType and rejects the
     * 21st with 100103. A room without roomId gets the current time in milliseconds, a long that
     * modifyRoom later matches against. The given object itself goes into the list and into the
     * reply.
     */
    public JSONObject addRoom(JSONObject room) {
        JSONObject result = new JSONObject();
        if (checkAddRoomUnique(room, result)) {
            try {
                JSONArray roomList = testData.getJSONArray(roomListKey);
                int matchCount = 0;
                for (int i = 0; i < roomList.size(); i++) {
                    JSONObject existRoom = (JSONObject) roomList.get(i);
                    String existType = ParamUtils.getStringOrEmpty(existRoom, TEST_TYPE_KEY);
                    if (StringUtils.equals(ParamUtils.getStringOrEmpty(room, TEST_TYPE_KEY), existType)) {
                        matchCount++;
                    }
                }
                if (matchCount >= MAX_ROOMS_PER_TYPE) {
                    result.put(ERROR_CODE_KEY, "100103");
                    Logger.error(TAG, "addRoom failed, room size exceed the upper limit");
                } else {
                    if (!room.containsKey(ROOM_ID_KEY)) {
                        room.put(ROOM_ID_KEY, System.currentTimeMillis());
                    }
                    roomList.add(room);
                    if (FileUtils.saveContentToFile(context, "wifiTestData.json", testData)) {
                        result.put(DATA_KEY, room);
                        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
                    } else {
                        result.put(ERROR_CODE_KEY, FAILURE_CODE);
                        Logger.error(TAG, "saveContentToFile addRoom failed, save failed");
                    }
                }
            } catch (JSONException e) {
                Logger.error(TAG, "addRoom JSONException, save failed");
            }
        }
        return result;
    }

    public void resetSkipFlag() {
        skipResult = false;
    }

    /**
     * Removes every report whose testType and userIdentity both equal the parameter's and keeps
     * the rest. Example: with reports (A, u1), (A, u2), (B, u1) and parameter (A, u1), only the
     * first goes.
     */
    public JSONObject delAllReport(JSONObject param) {
        JSONObject rsp = new JSONObject();
        try {
            String testType = ParamUtils.getStringOrEmpty(param, TEST_TYPE_KEY);
            String userIdentity = ParamUtils.getStringOrEmpty(param, USER_IDENTITY_KEY);
            JSONArray reports = JsonParser.parseArray(AppSharedPreferences.getString(EVALUATION_REPORT_KEY));
            JSONArray filtered = new JSONArray();
            if (reports.size() != 0) {
                for (int i = 0; i < reports.size(); i++) {
                    String existType = ParamUtils.getStringOrEmpty(reports.getJSONObject(i), TEST_TYPE_KEY);
                    String existIdentity = ParamUtils.getStringOrEmpty(reports.getJSONObject(i), USER_IDENTITY_KEY);
                    if (!testType.equals(existType) || !userIdentity.equals(existIdentity)) {
                        filtered.add(reports.getJSONObject(i));
                    }
                }
            }
            AppSharedPreferences.setString(EVALUATION_REPORT_KEY, filtered.toString());
            rsp.put(ERROR_CODE_KEY, SUCCESS_CODE);
        } catch (JSONException e) {
            Logger.error(TAG, "delAllReport JSONException", e);
        }
        return rsp;
    }

    /**
     * Keeps the target here and passes it to the shared PingTracker at once, without saving it to
     * the file.
     */
    public void setPingTarget(String pingTarget) {
        this.pingTarget = pingTarget;
        PingTracker.getInstance().setPingTarget(pingTarget);
    }

    /**
     * Removes every report whose recordId equals the given one; stepping i back after a removal
     * keeps the element that moved into that index from being skipped.
     */
    public JSONObject delReport(JSONObject rid) {
        JSONObject rsp = new JSONObject();
        try {
            String recordId = ParamUtils.getStringOrEmpty(rid, "recordId");
            JSONArray reports = JsonParser.parseArray(AppSharedPreferences.getString(EVALUATION_REPORT_KEY));
            for (int i = 0; i < reports.size(); i++) {
                String existId = ParamUtils.getStringOrEmpty(reports.getJSONObject(i), "recordId");
                if (recordId.equals(existId)) {
                    reports.remove(i);
                    i--;
                }
            }
            AppSharedPreferences.setString(EVALUATION_REPORT_KEY, reports.toString());
            rsp.put(ERROR_CODE_KEY, SUCCESS_CODE);
        } catch (JSONException e) {
            Logger.error(TAG, "delReport JSONException", e);
        }
        return rsp;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Replies -2 when idList is missing or empty; otherwise, for each id, removes stored reports
     * with that recordId, then writes the remaining array back to preferences.
     */
    public JSONObject delReportList(JSONObject ridList) {
        JSONObject rsp = new JSONObject();
        try {
            JSONArray param = ridList.getJSONArray("idList");
            if (param == null || param.size() == 0) {
                rsp.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
                Logger.error(TAG, "delReportList failed, param error");
                return rsp;
            }
            JSONArray report = JsonParser.parseArray(AppSharedPreferences.getString(EVALUATION_REPORT_KEY));
            for (int i = 0; i < param.size(); i++) {
                for (int j = 0; j < report.size(); j++) {
                    String existId = ParamUtils.getStringOrEmpty(report.getJSONObject(j), "recordId");
                    String targetId = ParamUtils.getStringAt(param, i);
                    if (existId.equals(targetId)) {
                        report.remove(j);
                    }
                }
            }
            AppSharedPreferences.setString(EVALUATION_REPORT_KEY, report.toString());
            rsp.put(ERROR_CODE_KEY, SUCCESS_CODE);
        } catch (JSONException e) {
            Logger.error(TAG, "delReport JSONException", e);
        }
        return rsp;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * With an empty testIdList it removes every result whose saveType equals the parameter's; with
     * ids it removes results by testId regardless of saveType. A missing testIdList replies -2
     * without changes; otherwise the whole file is saved afterwards.
     */
    public JSONObject deleteResultList(JSONObject param) {
        JSONObject res = new JSONObject();
        try {
            loadTestData();
            JSONArray idList = param.getJSONArray(TEST_ID_LIST_KEY);
            if (idList == null) {
                res.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
                Logger.error(TAG, "deleteResultList failed, param error");
                return res;
            }
            String saveType = ParamUtils.getStringOrEmpty(param, SAVE_TYPE_KEY);
            JSONArray resultArray = testData.getJSONArray(keyPrefix);
            if (resultArray == null) {
                resultArray = new JSONArray();
            }
            if (idList.size() == 0) {
                JSONArray newArray = new JSONArray();
                for (int i = 0; i < resultArray.size(); i++) {
                    JSONObject item = resultArray.getJSONObject(i);
                    String existSaveType = ParamUtils.getStringOrEmpty(item, SAVE_TYPE_KEY);
                    if (!saveType.equals(existSaveType)) {
                        newArray.add(item);
                    }
                }
                // Replacing the list under keyPrefix with the kept items drops the removed ones.
                testData.put(keyPrefix, newArray);
            } else {
                for (int i = 0; i < idList.size(); i++) {
                    for (int j = 0; j < resultArray.size(); j++) {
                        String existId = ParamUtils.getStringOrEmpty(resultArray.getJSONObject(j), TEST_ID_KEY);
                        String targetId = ParamUtils.getStringAt(idList, i);
                        if (existId.equals(targetId)) {
                            resultArray.remove(j);
                        }
                    }
                }
            }
            if (FileUtils.saveContentToFile(context, "wifiTestData.json", testData)) {
                res.put(ERROR_CODE_KEY, SUCCESS_CODE);
            } else {
                res.put(ERROR_CODE_KEY, FAILURE_CODE);
                Logger.error(TAG, "deleteResultList failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "deleteResultList JSONException");
        }
        return res;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    /**
     * Loads roamTestData first if needed. An empty Id list clears the whole history under
     * allResultKey; otherwise entries whose Id matches are removed, then the file is saved.
     */
    public JSONObject deleteRoamTestResultList(JSONObject param) {
        if (roamTestData == null) {
            getRoamTestResultList();
        }
        JSONObject res = new JSONObject();
        try {
            JSONArray idList = param.getJSONArray(ID_LIST_KEY);
            if (idList == null) {
                res.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
                Logger.error(TAG, "deleteRoamTestResultList failed, param error");
                return res;
            }
            JSONArray resultArray = roamTestData.getJSONArray(allResultKey);
            if (idList.size() == 0) {
                JSONArray newArray = new JSONArray();
                roamTestData.put(allResultKey, newArray);
            } else {
                for (int i = 0; i < idList.size(); i++) {
                    for (int j = 0; j < resultArray.size(); j++) {
                        String existId = ParamUtils.getStringOrEmpty(resultArray.getJSONObject(j), ID_KEY);
                        String targetId = ParamUtils.getStringAt(idList, i);
                        if (existId.equals(targetId)) {
                            resultArray.remove(j);
                        }
                    }
                }
            }
            if (FileUtils.saveContentToFile(context, "wifiRoamTestData.json", roamTestData)) {
                res.put(ERROR_CODE_KEY, SUCCESS_CODE);
            } else {
                res.put(ERROR_CODE_KEY, FAILURE_CODE);
                Logger.error(TAG, "deleteRoamTestResultList failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "deleteRoamTestResultList JSONException");
        }
        return res;
    }

    /**
     * Sets the manager that buildWifiInfo and getConnectWiFi read.
     */
    public void initWifiManager(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * A room is removed only when both roomId and testType match, compared as strings; the file is
     * saved whenever the id matches. If no room has the id, nothing is written and the reply is
     * still 0.
     */
    public JSONObject deleteRoom(JSONObject param) {
        JSONObject res = new JSONObject();
        boolean isSuccess = validateDeleteRoom(param, res);
        if (isSuccess) {
            try {
                JSONArray roomList = testData.getJSONArray(roomListKey);
                for (int i = 0; i < roomList.size(); i++) {
                    String existId = ParamUtils.getStringOrEmpty(roomList.getJSONObject(i), "roomId");
                    String testType = ParamUtils.getStringOrEmpty(roomList.getJSONObject(i), "testType");
                    if (StringUtils.equals(existId, ParamUtils.getStringOrEmpty(param, ROOM_ID_KEY))) {
                        if (StringUtils.equals(testType, ParamUtils.getStringOrEmpty(param, TEST_TYPE_KEY))) {
                            roomList.remove(i);
                        }
                        isSuccess = FileUtils.saveContentToFile(context, "wifiTestData.json", testData);
                    }
                }
            } catch (JSONException e) {
                Logger.error(TAG, "deleteRoom JSONException, save failed");
            }
            if (isSuccess) {
                res.put(ERROR_CODE_KEY, 0);
            } else {
                res.put(ERROR_CODE_KEY, -1);
                Logger.error(TAG, "deleteRoom failed, save failed");
            }
        }
        return res;
    }

    public JSONObject startRoamTest() {
        // Marks PingTracker as running for roaming before returning the disconnected state for a
        // pending SSID change or a state-false reply when there is no usable Wi-Fi.
        PingTracker.getInstance().setRunning(true);
        if (skipResult) {
            return buildDisconnectedState();
        }
        JSONObject infoResult = new JSONObject();
        JSONObject wifiInfo = fetchWifiInfo(context);
        if (wifiInfo.containsKey(STATE_KEY) && !wifiInfo.getBooleanValue(STATE_KEY)) {
            infoResult.put(ERROR_CODE_KEY, ERROR_CODE_NO_WIFI);
            infoResult.put(STATE_KEY, wifiInfo.getBooleanValue(STATE_KEY));
            return infoResult;
        }
        String bssid = ParamUtils.getStringOrEmpty(wifiInfo, BSSID_KEY);
        String ssidValue2 = ParamUtils.getStringOrEmpty(wifiInfo, SSID_KEY);
        // A fresh reading without a pending switch becomes the cached one and seeds the source on
        // the first call; during a switch or with no BSSID the previous reading is answered
        // instead.
        if (!TextUtils.isEmpty(bssid) && !switching) {
            if (srcMac == null) {
                srcMac = bssid;
                srcName = ssidValue2;
            }
            cachedWifiInfo = wifiInfo;
        } else if (cachedWifiInfo != null && cachedWifiInfo.size() != 0) {
            wifiInfo = cachedWifiInfo;
        }
        // buildWifiInfo sets state only on failure, so dropping it leaves only connection fields
        // in the Wifi block.
        wifiInfo.remove(STATE_KEY);
        tickCount += TICK_STEP;
        if (switching) {
            // Incremented before the result is built, so the first switch of a session is reported
            // with index 1.
            roamIndex++;
        }
        return buildRoamTestResult(bssid, ssidValue2, wifiInfo);
    }

    /**
     * Unlike resetRoamTest it leaves roamIndex unchanged.
     */
    public void resetRoamState() {
        srcMac = null;
        srcName = null;
        destMac = null;
        destName = null;
    }

    /**
     * Marks PingTracker as not roaming, then works like startRoamTest but reads Wi-Fi through
     * ConnectedWifiHelper and caches the reading before checking its state. When a stored setting
     * exists, the DHCP gateway address is pinged if known, else the stored target, else the
     * current pingTarget.
     */
    public JSONObject startWifiTest() {
        PingTracker.getInstance().setRunning(false);
        if (skipResult) {
            return buildDisconnectedState();
        }
        JSONObject wifiInfo = ConnectedWifiHelper.getInstance().getWifiInfo(context);
        String bssid = ParamUtils.getStringOrEmpty(wifiInfo, "BSSID");
        String ssidValue3 = ParamUtils.getStringOrEmpty(wifiInfo, "SSID");
        if (bssid != null && !"".equals(bssid) && !switching) {
            if (srcMac == null) {
                srcMac = bssid;
                srcName = ssidValue3;
            }
            cachedWifiInfo = wifiInfo;
        }
        if (wifiInfo.containsKey(STATE_KEY) && !wifiInfo.getBooleanValue(STATE_KEY)) {
            return buildStateError(wifiInfo);
        }
        wifiInfo.remove(STATE_KEY);
        if (this.testData != null && this.testData.containsKey(settingKey)) {
            try {
                JSONObject localSetting = this.testData.getJSONObject(settingKey);
                String localPingTarget = ParamUtils.getStringOrDefault(localSetting, PING_TARGET_KEY, this.pingTarget);
                // getGatewayIp also overwrites pingTarget, and returns the previous one when no
                // DHCP info is available.
                String gatewayIp = getInstance().getGatewayIp();
                PingTracker.getInstance().setPingTarget(StringUtils.isEmpty(gatewayIp) ? localPingTarget : gatewayIp);
            } catch (JSONException e) {
                Logger.error(TAG, "startWifiTest error");
            }
        }
        return buildTestResult(PingTracker.getInstance().getPingResult(), bssid, wifiInfo, ssidValue3);
    }

    /**
     * The build flavour decides the source: one branch refreshes keys and never writes, the other
     * creates and saves a missing list.
     */
    public JSONObject getAllResults() {
        if (BuildConfigHelper.isClaro()) {
            return getClaroResults();
        } else {
            return getAllResultList();
        }
    }

    /**
     * Re-reads the history file, appends the finished session under allResultKey with the 50-entry
     * bound, saves, and clears the access point fields; switching and skipResult are left as they
     * are.
     */
    public JSONObject stopRoamTest(JSONObject result) {
        JSONObject resultData = new JSONObject();
        roamIndex = 0;
        String fileContent = FileUtils.getFileContent(context, "wifiRoamTestData.json");
        try {
            if (TextUtils.isEmpty(fileContent)) {
                roamTestData = new JSONObject();
            } else {
                roamTestData = JsonParser.parseObject(fileContent);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "stopRoamTest failed, file error");
            roamTestData = new JSONObject();
        }
        try {
            if (!roamTestData.containsKey(allResultKey)) {
                roamTestData.put(allResultKey, new JSONArray());
            }
            JSONArray results = roamTestData.getJSONArray(allResultKey);
            if (results.size() >= MAX_HISTORY_SIZE) {
                results.remove(0);
            }
            results.add(result);
            if (FileUtils.saveContentToFile(context, "wifiRoamTestData.json", roamTestData)) {
                resultData.put(ERROR_CODE_KEY, SUCCESS_CODE);
            } else {
                resultData.put(ERROR_CODE_KEY, FAILURE_CODE);
                Logger.error(TAG, "stopRoamTest failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "stopRoamTest JSONException");
        }
        srcName = null;
        srcMac = null;
        destMac = null;
        destName = null;
        return resultData;
    }

    /**
     * Gets the test results list
     */
    public JSONObject getResultList(JSONObject param) {
        JSONObject res = new JSONObject();
        try {
            loadTestData();
            // Filtering is by saveType; a missing list is created and saved first, and its empty
            // content is returned filtered.
            String saveType = ParamUtils.getStringOrEmpty(param, SAVE_TYPE_KEY);
            JSONArray result;
            if (!testData.containsKey(keyPrefix)) {
                testData.put(keyPrefix, new JSONArray());
                if (FileUtils.saveContentToFile(context, "wifiTestData.json", testData)) {
                    result = testData.getJSONArray(keyPrefix);
                    res.put(ERROR_CODE_KEY, SUCCESS_CODE);
                    res.put(DATA_KEY, filterBySaveType(saveType, result));
                } else {
                    res.put(ERROR_CODE_KEY, FAILURE_CODE);
                    Logger.error(TAG, "getAllResultList failed");
                }
            } else {
                res.put(ERROR_CODE_KEY, SUCCESS_CODE);
                res.put(DATA_KEY, filterBySaveType(saveType, testData.getJSONArray(keyPrefix)));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getAllResultList JSONException");
        }
        return res;
    }

    /**
     * Starts a roaming session from scratch without touching the stored history.
     */
    public JSONObject resetRoamTest() {
        JSONObject result = new JSONObject();
        roamIndex = 0;
        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        srcName = null;
        srcMac = null;
        destMac = null;
        destName = null;
        return result;
    }

    public void resetDisconnected() {
        this.disconnected = false;
    }

    /**
     * Compares the current connection with the recorded source. An SSID equal to srcName marks
     * sameSsid and clears skipResult; otherwise skipResult is set. When the BSSID differs from
     * srcMac, a different SSID also marks disconnected, and a non-empty BSSID becomes the
     * destination with switching raised. Example: source Home on one BSSID, now Home on another,
     * gives a same-SSID switch reported by the next start call; now Guest gives a disconnected
     * state instead.
     */
    public void updateDestMac() {
        JSONObject wifiInfo = ConnectedWifiHelper.getInstance().getWifiInfo(context);
        String bssid = ParamUtils.getStringOrEmpty(wifiInfo, "BSSID");
        String ssidValue = ParamUtils.getStringOrEmpty(wifiInfo, "SSID");
        if (TextUtils.equals(srcName, ssidValue)) {
            skipResult = false;
            sameSsid = true;
        } else {
            sameSsid = false;
            skipResult = true;
        }
        boolean isMacSame = TextUtils.equals(srcMac, bssid);
        Logger.debug(TAG, "updateDestMac:isMacSame= %s", isMacSame);
        if (!isMacSame) {
            if (!sameSsid) {
                disconnected = true;
            }
            if (bssid != null && !"".equals(bssid)) {
                destMac = bssid;
                destName = ssidValue;
                setSwitching(true);
            }
        }
        Logger.debug(TAG, "updateDestMac:srcName= %s destName= %s isSwitch= %s isSsiSame= %s", srcName, destName, switching, sameSsid);
    }

    /**
     * Records the current access point as the source, or clears it when no BSSID is reported, so
     * startRoamTest seeds it again.
     */
    public void updateSourceMac() {
        JSONObject wifiInfo = ConnectedWifiHelper.getInstance().getWifiInfo(context);
        String bssid = ParamUtils.getStringOrEmpty(wifiInfo, "BSSID");
        String ssidValue = ParamUtils.getStringOrEmpty(wifiInfo, "SSID");
        if (bssid != null && !"".equals(bssid)) {
            srcMac = bssid;
            srcName = ssidValue;
        } else {
            srcMac = null;
            srcName = null;
        }
    }

    /**
     * Requires wifiManager to be set, since the BSSID is read from it directly rather than from
     * the helper's object. Frequencies strictly between 4900 and 5900 MHz are labelled 5G, so 5180
     * gives 5G and 2437 gives the wifi_24g string resource.
     */
    public JSONObject getConnectWiFi() {
        JSONObject result = new JSONObject();
        JSONObject wifiInfo = ConnectedWifiHelper.getInstance().getWifiInfo(CoreApplication.getInstance().getApplicationContext());
        if (wifiInfo.containsKey(STATE_KEY) && !wifiInfo.getBooleanValue(STATE_KEY)) {
            result.put(ERROR_CODE_KEY, "100105");
            Logger.error(TAG, "getConnectWiFi failed, no wifi");
            return result;
        }
        int frequency = wifiInfo.getIntValue(FREQUENCY_KEY);
        JSONObject resultData = new JSONObject();
        resultData.put(SSID_KEY, ParamUtils.getStringOrEmpty(wifiInfo, SSID_KEY));
        resultData.put(BSSID_KEY, wifiManager.getConnectionInfo().getBSSID());
        resultData.put("RadioType", frequency > 4900 && frequency < 5900 ? "5G" : context.getString(R.string.wifi_24g));
        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        result.put(DATA_KEY, resultData);
        return result;
    }

    /**
     * Copies each entry of the list under allResultKey into a new array, so the caller may add to
     * or remove from it without touching testData; a missing list gives an empty array.
     */
    public JSONArray getCurrentMacWifiTestData() {
        JSONArray resultArray = new JSONArray();
        try {
            loadTestData();
            JSONArray testDataResult = testData.getJSONArray(allResultKey);
            if (testDataResult != null) {
                for (int i = 0; i < testDataResult.size(); i++) {
                    resultArray.add(testDataResult.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getCurrentMacWifiTestData JSONException");
        }
        return resultArray;
    }

    public String getPingTarget() {
        return this.pingTarget;
    }

    /**
     * Pings the gateway on its own, beside the test's ping target, until stopWifiTest.
     */
    public synchronized void startWifiPing(String gatewayIp) {
        // Reuses a running tracker on repeat calls, only changing its target; stopWifiTest drops
        // it so the next call starts a new one.
        if (gatewayPing == null) {
            gatewayPing = new PingTracker();
        }
        gatewayPing.setPingTarget(gatewayIp);
        gatewayPing.start();
    }

    /**
     * Synchronized with startWifiPing so a stop cannot race with the tracker being created.
     */
    public synchronized void stopWifiTest() {
        if (gatewayPing != null) {
            gatewayPing.stop();
            gatewayPing = null;
        }
    }

    /**
     * A MAC matching the gateway gives the gateway's device name from OntService; otherwise the
     * value stored under the first matching key of the device info object, or "" when none
     * matches. mac must be non-null.
     */
    public String getDeviceName(String mac) throws JSONException {
        String sourceMac = mac.replaceAll(":", "");
        if (isSameMac(sourceMac, AppSharedPreferences.getString("mac"))) {
            return OntService.getInstance().getSystemInfo().getDevName();
        }
        JSONObject deviceInfo = JsonParser.parseObject(AppSharedPreferences.getString("message_device_info"));
        for (String key : deviceInfo.keySet()) {
            if (isSameMac(sourceMac, key)) {
                return ParamUtils.getStringOrEmpty(deviceInfo, key);
            }
        }
        return "";
    }

    /**
     * Converts the DHCP gateway address to dotted text and keeps it as pingTarget; without DHCP
     * info it returns whatever pingTarget already held.
     */
    public String getGatewayIp() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dh = wm.getDhcpInfo();
        if (dh != null) {
            this.pingTarget = IpUtils.intToIp(dh.gateway);
        }
        return pingTarget;
    }

    /**
     * Replies with the stored reports whose testType and userIdentity both equal the parameter's;
     * an empty store gives an empty array.
     */
    public JSONObject getReports(JSONObject param) {
        JSONObject rsp = new JSONObject();
        try {
            JSONArray report = JsonParser.parseArray(AppSharedPreferences.getString(EVALUATION_REPORT_KEY));
            rsp.put(ERROR_CODE_KEY, SUCCESS_CODE);
            if (report.size() == 0) {
                rsp.put(DATA_KEY, new JSONArray());
                return rsp;
            }
            String testType = ParamUtils.getStringOrEmpty(param, TEST_TYPE_KEY);
            String userIdentity = ParamUtils.getStringOrEmpty(param, USER_IDENTITY_KEY);
            JSONArray rptArray = new JSONArray();
            for (int i = 0; i < report.size(); i++) {
                String existType = ParamUtils.getStringOrEmpty(report.getJSONObject(i), TEST_TYPE_KEY);
                String existIdentity = ParamUtils.getStringOrEmpty(report.getJSONObject(i), USER_IDENTITY_KEY);
                if (testType.equals(existType) && userIdentity.equals(existIdentity)) {
                    rptArray.add(report.getJSONObject(i));
                }
            }
            rsp.put(DATA_KEY, rptArray);
        } catch (JSONException e) {
            Logger.error(TAG, "WifiTestService getReports JSONException", e);
        }
        return rsp;
    }

    /**
     * Loads the plugin's localized resource properties, falling back to the default resource file
     *
     */
    public JSONObject getResource() {
        JSONObject rsp = new JSONObject();
        // Strips the file scheme from the web view base URL prefix so it can be used as a local
        // path.
        String prefix = com.huawei.netopen.common.utils.tools.StringUtils.getUrlPrefix(PluginWebViewActivity.getBaseUrl())
                .replaceFirst("file://", "");
        String localizedPath = prefix + PluginLanguageUtil.getPluginResource(context, prefix);
        // Falls back to resource/resource.properties under the same prefix when the localized file
        // does not exist; a read failure replies 100101.
        String resourcePath = !new File(localizedPath).exists() ? prefix + "resource/resource.properties" : localizedPath;
        try {
            rsp.put(ERROR_CODE_KEY, SUCCESS_CODE);
            rsp.put(DATA_KEY, FileUtil.getPropertiesResourceJsonObject(resourcePath));
        } catch (IOException e) {
            Logger.error(TAG, "getResource IOException");
            rsp.put(ERROR_CODE_KEY, ERROR_CODE_NO_DATA);
        }
        return rsp;
    }
}
