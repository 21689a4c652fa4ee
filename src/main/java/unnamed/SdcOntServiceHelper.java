/*
 * Builds JSON command messages for a device given by serial number and MAC and hands their text,
 * with the caller's callback, to the OntIpRequester singleton, which does the sending; this class
 * never calls the callback itself. Most commands share one shape,
 * {"CmdType":"SDC_TRANSMISSION","SerialNumber":...,"Mac":...,"CallFunction":...,"Input":{...}},
 * while status, NAS storage, start-NAS, STUN and user-status messages use flat or other layouts.
 * Each public method builds its message with a private builder or inline, then sends it. Builders
 * catch JSONException, log it and return whatever was put before the failure, and that partial
 * message is still sent.
 */
package unnamed;

import com.huawei.sdc.bean.FallDownConfig;
import com.huawei.sdc.bean.NasConfig;
import com.huawei.sdc.utils.MyLogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdcOntServiceHelper {
    private static final String TAG = "OntServiceHelper===";
    private static final String KEY_USER_ID = "UserId";
    private static final String KEY_USER_NAME = "UserName";
    private static final String KEY_STATUS = "status";
    private static final String CMD_GET_SSD_USER_INFO = "GET_SSD_USER_INFO";
    private static final String CMD_START_NAS = "START_NAS";
    private static final String CMD_GET_SDC_STATUS = "GET_SDC_STATUS";
    private static final String CMD_GET_SDC_NAS_STORAGE = "GET_SDC_NAS_STORAGE";
    private static final String FUNC_GET_RTSP_SERVER_TOKEN = "GetRtspServerToken";
    private static final String FUNC_RECORD_SECTION_QUERY = "RecordSectionQuery";
    private static final String FUNC_QUERY_RECORD_CALENDAR_VIEW = "QueryRecordCalendarView";
    private static final String CMD_SDC_TRANSMISSION = "SDC_TRANSMISSION";
    private static final String FUNC_SET_REC_PLAYBACK_CTL = "SetRecPlaybackCtl";
    private static final String KEY_SERIAL_NUMBER = "SerialNumber";
    private static final String KEY_MAC = "Mac";
    private static final String KEY_CALL_FUNCTION = "CallFunction";
    private static final String KEY_INPUT = "Input";
    private static final String KEY_PARA = "para";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PLAYBACK_CONTROL = "playbackControl";
    private static final String FUNC_CLEAR_RECORD = "ClearRecord";
    private static final String CMD_ADD_SDC_NAS_STORAGE = "ADD_SDC_NAS_STORAGE";
    private static final String KEY_HEARTBEAT_INTERVAL = "HeartbeatInterval";
    private static final String URL_TRANSMISSION_ONT = "rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt";
    private static final String URL_CONNECTION_STATUS = "rest/consumerapp/1.0/smarthome/smartgateway/connection/status";
    /**
     * Value that buildStunInfoCmd sends as HeartbeatInterval.
     */
    private static final int HEARTBEAT_INTERVAL_SECONDS = 30;

    /**
     * Initialization-on-demand holder: the JVM initializes InstanceHolder, and so creates
     * INSTANCE, on the first getInstance call, and class initialization makes that creation happen
     * once even across threads.
     */
    private static final class InstanceHolder {
        private static final SdcOntServiceHelper INSTANCE = new SdcOntServiceHelper();

        static SdcOntServiceHelper get() {
            return INSTANCE;
        }
    }

    /**
     * 获取ONTHelper实例
     *
     * @return ONTHelper实例
     */
    public static SdcOntServiceHelper getInstance() {
        // Every call returns the one holder instance, created on first use.
        return InstanceHolder.get();
    }

    /**
     * 发送已登陆用户信息
     *
     * @param status 用户状态
     */
    public void sendUserStatus(String status, ActionCallback.SdcCallback<String> callback) {
        // Sends {"data": <user info fields plus "status">}, not the SDC_TRANSMISSION shape.
        JSONObject jsonObject = buildStatusData(status);
        // getInstance is called again here and on the next line; when it returns null the message
        // is dropped and the callback is never called.
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(jsonObject.toString(), callback);
        }
    }

    /**
     * 读取告警信息
     */
    public void sendAlarmQuery(String mac, long startTime, long endTime,
                               ActionCallback.SdcCallback<String> callback) {
        // Three alarm entries share one time window; the array goes through sendAlarmRequest
        // rather than sendRequest, with no null check on the requester, so a null instance throws
        // NullPointerException.
        JSONArray alarmList = buildAlarmList(mac, startTime, endTime);
        OntIpRequester.getInstance().sendAlarmRequest(alarmList.toString(), callback);
    }

    /**
     * 发送录像查询
     */
    public void sendRecordCalendar(String serialNumber, String mac, long startTime, long endTime,
                                   ActionCallback.SdcCallback<String> callback) {
        // Same shape as the section query, differing only in CallFunction
        // (QueryRecordCalendarView).
        JSONObject json = buildRecordCalendarCmd(serialNumber, mac, startTime, endTime);
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }

    /**
     * 发送录像查询
     */
    public void sendRecordSection(String serialNumber, String mac, long startTime, long endTime,
                                  ActionCallback.SdcCallback<String> callback) {
        JSONObject json = buildRecordSectionCmd(serialNumber, mac, startTime, endTime);
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }

    public void setFallDownEventEnable(String mac, String serialNumber, FallDownConfig fallDownConfig,
                                       ActionCallback.SdcCallback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", CMD_SDC_TRANSMISSION);
            json.put(KEY_SERIAL_NUMBER, serialNumber);
            json.put(KEY_MAC, mac);
            json.put(KEY_CALL_FUNCTION, "SetFallDownParam");
            // The config becomes JSON text through fastjson2 and is reparsed by org.json, so Input
            // keys are whatever fastjson2 emits for the bean's properties; if that text is not a
            // JSON object, the JSONException is caught and the message goes out without Input.
            JSONObject jsonInput = new JSONObject(com.alibaba.fastjson2.JSON.toJSONString(fallDownConfig));
            json.put(KEY_INPUT, jsonInput);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        MyLogUtils.processLog(TAG + "SetFallDownEventEnable=" + json);
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }

    /**
     * 发送增加NAS盘数据
     */
    public void sendAddNasStorage(String mac, String serialNumber, NasConfig nasConfig,
                                  ActionCallback.SdcCallback<String> callback) {
        // The builder puts the NAS settings at the top level of the message, not under Input.
        JSONObject json = buildAddNasStorageCmd(serialNumber, mac, nasConfig);
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }


    /**
     * 设置NAS录制类型
     */
    public void setRecordType(String mac, String serialNumber, NasConfig nasConfig,
                              ActionCallback.SdcCallback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", CMD_SDC_TRANSMISSION);
            json.put(KEY_SERIAL_NUMBER, serialNumber);
            json.put(KEY_MAC, mac);
            json.put(KEY_CALL_FUNCTION, "SetRecordType");
            JSONObject jsonInput = new JSONObject();
            // Only recordType is taken from nasConfig, and a null nasConfig throws
            // NullPointerException, which the JSONException catch does not handle; channelId is
            // fixed at 101 here and in getRecordType.
            jsonInput.put("recordType", nasConfig.getRecordType());
            jsonInput.put("channelId", 101);
            json.put(KEY_INPUT, jsonInput);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        MyLogUtils.processLog("SetNasRecordType=" + json);
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }

    /**
     * 发送STUN信息
     */
    public void sendStunInfo(ActionCallback.SdcCallback<String> callback) {
        JSONObject json = buildStunInfoCmd();
        // No null check on the requester here; a null instance throws NullPointerException, as in
        // sendPlaybackControl and startNas.
        OntIpRequester.getInstance().sendRequest(json.toString(), callback);
    }

    /**
     * 摄像头视频回放控制
     */
    public void sendPlaybackControl(String serialNumber, String mac, String token, int ctrlCmd,
                                    long startTime, long endTime,
                                    ActionCallback.SdcCallback<String> callback) {
        JSONObject json = buildPlaybackControlCmd(serialNumber, mac, token, ctrlCmd, startTime,
                endTime);
        OntIpRequester.getInstance().sendRequest(json.toString(), callback);
    }

    /**
     * 获取摔倒参数
     */
    public void getFallDownParam(String mac, String serialNumber, ActionCallback.SdcCallback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", CMD_SDC_TRANSMISSION);
            json.put(KEY_SERIAL_NUMBER, serialNumber);
            json.put(KEY_MAC, mac);
            json.put(KEY_CALL_FUNCTION, "GetFallDownParam");
            JSONObject jsonInput = new JSONObject();
            // This method and getSdcAbility both send eventRecordAbility fixed at 101 and differ
            // only in CallFunction.
            jsonInput.put("eventRecordAbility", 101);
            json.put(KEY_INPUT, jsonInput);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }

        MyLogUtils.processLog("getFallDownPara:  " + json);
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }

    /**
     * 启动NAS
     *
     * @param userName 用户名
     * @param callback 回调
     */
    public void startNas(String userName, ActionCallback.SdcCallback<String> callback) {
        JSONObject json = buildStartNasCmd(userName);
        OntIpRequester.getInstance().sendRequest(json.toString(), callback);
    }

    /**
     * 获取NAS录制类型
     */
    public void getRecordType(String mac, String serialNumber, ActionCallback.SdcCallback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", CMD_SDC_TRANSMISSION);
            json.put(KEY_SERIAL_NUMBER, serialNumber);
            json.put(KEY_MAC, mac);
            json.put(KEY_CALL_FUNCTION, "GetRecordType");

            JSONObject jsonInput = new JSONObject();
            jsonInput.put("channelId", 101);
            json.put(KEY_INPUT, jsonInput);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        MyLogUtils.processLog("getNasRecordType:  " + json);
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }

    /**
     * 获取录制设备能力
     */
    public void getSdcAbility(String mac, String serialNumber, ActionCallback.SdcCallback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", CMD_SDC_TRANSMISSION);
            json.put(KEY_SERIAL_NUMBER, serialNumber);
            json.put(KEY_MAC, mac);
            json.put(KEY_CALL_FUNCTION, "GetSdcAbility");

            JSONObject jsonInput = new JSONObject();
            jsonInput.put("eventRecordAbility", 101);
            json.put(KEY_INPUT, jsonInput);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        MyLogUtils.processLog("GetSdcAbility:  " + json);
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }

    /**
     * 获取SDC状态
     *
     * @param mac      MAC地址
     * @param callback 回调
     */
    public void getSdcStatus(String mac, ActionCallback.SdcCallback<String> callback) {
        JSONObject json = buildSdcStatusCmd(mac);
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }

    /**
     * 查询SDC的NAS存储信息
     */
    public void getNasStorage(ActionCallback.SdcCallback<String> callback) {
        JSONObject json = buildGetNasStorageCmd();
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }

    /**
     * 获取RTSP服务器令牌
     *
     * @param serialNumber 序列号
     * @param mac          MAC地址
     * @param peerIp       对端IP
     * @param callback     回调
     */
    public void sendRtspToken(String serialNumber, String mac, String peerIp,
                              ActionCallback.SdcCallback<String> callback) {
        JSONObject json = buildRtspTokenCmd(serialNumber, mac, peerIp);
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }

    public void ptzControl(int opCode, int seqId, String serialNumber, String mac,
                           ActionCallback.SdcCallback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", CMD_SDC_TRANSMISSION);
            json.put(KEY_SERIAL_NUMBER, serialNumber);
            json.put(KEY_MAC, mac);
            json.put(KEY_CALL_FUNCTION, "setPTZCtrl");
            JSONObject jsonInput = new JSONObject();
            // opCode and seqId come from the caller, while param1 and param2 are always 2 and 5.
            jsonInput.put("opCode", opCode);
            jsonInput.put("seqId", seqId);
            jsonInput.put("param1", 2);
            jsonInput.put("param2", 5);
            json.put(KEY_INPUT, jsonInput);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        MyLogUtils.processLog("ptzControl=" + json);
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }

    public void clearRecord(String serialNumber, String mac, ActionCallback.SdcCallback<String> callback) {
        JSONObject json = buildClearRecordCmd(serialNumber, mac);
        if (OntIpRequester.getInstance() != null) {
            OntIpRequester.getInstance().sendRequest(json.toString(), callback);
        }
    }


    /**
     * A null mac, serialNumber or peerIp leaves that key out, since org.json's put with a null
     * value stores no mapping.
     */
    private JSONObject buildRtspTokenCmd(String serialNumber, String mac, String peerIp) {
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", CMD_SDC_TRANSMISSION);
            json.put(KEY_SERIAL_NUMBER, serialNumber);
            json.put(KEY_MAC, mac);
            json.put(KEY_CALL_FUNCTION, FUNC_GET_RTSP_SERVER_TOKEN);

            JSONObject jsonPara = new JSONObject();
            // Input carries only peerIp; serialNumber and mac sit at the top level as in every
            // transmission command.
            jsonPara.put("peerIp", peerIp);

            json.put(KEY_INPUT, jsonPara);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }

        return json;
    }

    /**
     * startTime and endTime are put as longs exactly as passed; no order between them is checked.
     */
    private JSONObject buildRecordSectionCmd(String serialNumber, String mac, long startTime, long endTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", CMD_SDC_TRANSMISSION);
            json.put(KEY_SERIAL_NUMBER, serialNumber);
            json.put(KEY_MAC, mac);
            json.put(KEY_CALL_FUNCTION, FUNC_RECORD_SECTION_QUERY);

            JSONObject jsonPara = new JSONObject();
            jsonPara.put("startTime", startTime);
            jsonPara.put("endTime", endTime);

            json.put(KEY_INPUT, jsonPara);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }

        return json;
    }

    private JSONObject buildClearRecordCmd(String serialNumber, String mac) {
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", CMD_SDC_TRANSMISSION);
            json.put(KEY_SERIAL_NUMBER, serialNumber);
            json.put(KEY_MAC, mac);
            json.put(KEY_CALL_FUNCTION, FUNC_CLEAR_RECORD);

            JSONObject jsonPara = new JSONObject();
            // TargetType is always 0; unlike the other builders, this one logs its own failure
            // message.
            jsonPara.put("TargetType", 0);
            json.put(KEY_INPUT, jsonPara);
        } catch (JSONException e) {
            MyLogUtils.processLog("delete nas video parse json error, exception: " + e.getMessage());
        }

        return json;
    }

    private JSONObject buildRecordCalendarCmd(String serialNumber, String mac, long startTime, long endTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", CMD_SDC_TRANSMISSION);
            json.put(KEY_SERIAL_NUMBER, serialNumber);
            json.put(KEY_MAC, mac);
            json.put(KEY_CALL_FUNCTION, FUNC_QUERY_RECORD_CALENDAR_VIEW);

            JSONObject jsonPara = new JSONObject();
            jsonPara.put("startTime", startTime);
            jsonPara.put("endTime", endTime);

            json.put(KEY_INPUT, jsonPara);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }

        return json;
    }

    private JSONArray buildAlarmList(String mac, long startTime, long endTime) {
        JSONArray alarmList = new JSONArray();
        try {

            JSONObject alarm1 = new JSONObject();
            alarm1.put("alarmMac", mac);
            alarm1.put("alarmName", "NOTIFY_WIFI_SENSE_SDC_DETECT");
            alarm1.put("startTime", startTime);
            alarm1.put("endTime", endTime);

            JSONObject alarm2 = new JSONObject();
            // The blind-detect entry carries an empty alarmMac instead of the passed mac; the
            // other two use mac.
            alarm2.put("alarmMac", "");
            alarm2.put("alarmName", "NOTIFY_WIFI_SENSE_BLIND_DETECT");
            alarm2.put("startTime", startTime);
            alarm2.put("endTime", endTime);

            JSONObject alarm3 = new JSONObject();
            alarm3.put("alarmMac", mac);
            alarm3.put("alarmName", "SDC_FALLGROUND_EVENT");
            alarm3.put("startTime", startTime);
            alarm3.put("endTime", endTime);

            // put returns the array, so the three calls chain; if any earlier put threw, the array
            // stays empty, because nothing is appended before this line.
            alarmList.put(alarm1).put(alarm2).put(alarm3);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        return alarmList;
    }

    /**
     * Appends one {"x":x,"y":y} object; JSONException propagates to the caller instead of being
     * logged here.
     */
    private void addPoint(JSONArray pointList, int x, int y) throws JSONException {
        JSONObject point = new JSONObject();
        point.put("x", x);
        point.put("y", y);
        pointList.put(point);
    }

    private JSONObject buildSdcStatusCmd(String mac) {
        JSONObject json = new JSONObject();
        try {
            // Flat message with no SerialNumber, CallFunction or Input.
            json.put("CmdType", CMD_GET_SDC_STATUS);
            json.put(KEY_MAC, mac);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        return json;
    }

    private JSONObject buildStartNasCmd(String userName) {
        JSONObject json = new JSONObject();
        try {

            json.put("CmdType", CMD_START_NAS);
            json.put(KEY_USER_NAME, userName);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        return json;
    }

    private JSONObject buildStatusData(String status) {
        JSONObject jsonData = new JSONObject();
        try {
            // getUserInfoJson must return JSON object text; otherwise the constructor throws
            // JSONException, the catch logs it and the empty jsonData, serialized as {}, is
            // returned. With user info {"UserId":"u"} and status "online" the result is
            // {"data":{"UserId":"u","status":"online"}}, and an existing status key is
            // overwritten.
            JSONObject json = new JSONObject(OntIpRequester.getInstance().getUserInfoJson());
            json.put(KEY_STATUS, status);
            jsonData.put("data", json);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        return jsonData;
    }

    private JSONObject buildStunInfoCmd() {
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", "NOTIFY_STUN_INFO");
            json.put(KEY_HEARTBEAT_INTERVAL, HEARTBEAT_INTERVAL_SECONDS);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        return json;
    }

    private JSONObject buildPlaybackControlCmd(String serialNumber, String mac, String token,
                                               int ctrlCmd, long startTime, long endTime) {
        // If a later put throws, the message keeps CmdType and whatever came before the failure
        // but lacks SerialNumber, Mac and CallFunction, which are put last here.
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", CMD_SDC_TRANSMISSION);

            JSONObject jsonPara = new JSONObject();
            JSONArray recTimeList = new JSONArray();
            JSONObject jsonRecTimeList = new JSONObject();

            // recTimeList gets one entry only when both times are non-zero: start 1000, end 2000
            // gives [{"startTime":1000,"endTime":2000}], while start 0 gives []. The array is sent
            // even when empty.
            if (startTime != 0 && endTime != 0) {
                jsonRecTimeList.put("startTime", startTime);
                jsonRecTimeList.put("endTime", endTime);
                recTimeList.put(jsonRecTimeList);
            }

            JSONObject jsonPlaybackControl = new JSONObject();
            jsonPlaybackControl.put("ctrlCmd", ctrlCmd);
            // speed is always 5, whatever ctrlCmd is.
            jsonPlaybackControl.put("speed", 5);
            jsonPlaybackControl.put("recTimeList", recTimeList);

            // The token sits inside Input next to playbackControl, not at the top level.
            jsonPara.put(KEY_TOKEN, token);
            jsonPara.put(KEY_PLAYBACK_CONTROL, jsonPlaybackControl);

            json.put(KEY_SERIAL_NUMBER, serialNumber);
            json.put(KEY_MAC, mac);
            json.put(KEY_CALL_FUNCTION, FUNC_SET_REC_PLAYBACK_CTL);
            json.put(KEY_INPUT, jsonPara);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        return json;
    }

    private JSONObject buildAddNasStorageCmd(String serialNumber, String mac, NasConfig nasConfig) {
        MyLogUtils.processLog("getLimitSize: getLimitSize ");
        JSONObject json = new JSONObject();
        try {
            json.put("CmdType", CMD_ADD_SDC_NAS_STORAGE);
            json.put(KEY_SERIAL_NUMBER, serialNumber);
            json.put(KEY_MAC, mac);
            // A null nasConfig throws NullPointerException here, which the JSONException catch
            // does not handle; the getter values are put as returned.
            json.put("recordType", nasConfig.getRecordType());
            json.put("LimitPeriod", nasConfig.getLimitPeriod());
            json.put("LimitSize", nasConfig.getLimitSize());
            json.put("EnableNas", nasConfig.getEnableNas());
            json.put("BindSsdSn", nasConfig.getmBindSsdSn());
            // SourceType is always 0.
            json.put("SourceType", 0);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        return json;
    }

    private JSONObject buildGetNasStorageCmd() {
        JSONObject json = new JSONObject();
        try {
            // Carries only CmdType, so the query names no device.
            json.put("CmdType", CMD_GET_SDC_NAS_STORAGE);
        } catch (JSONException e) {
            MyLogUtils.processLog("JSONException e: " + e.getMessage());
        }
        return json;
    }

}
