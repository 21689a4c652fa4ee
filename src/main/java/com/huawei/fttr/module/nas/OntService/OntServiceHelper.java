/*
 * Builds JSON request envelopes for the gateway and passes each one, with the caller's callback,
 * to LinkHomeServiceHelper.sendRequest. Every envelope carries a method, a url, a header array
 * from getRequestHeaders and a data object that starts as a fresh parse of the shared request
 * head. The ONT commands (start NAS, STUN notify, samba user info, LAN IP) go through buildCmdJson
 * and then buildRequest, which POSTs a Base64-encoded command to the transmission URL. The
 * privacy-agreement and connection-status calls put their fields straight into the head instead. A
 * JSONException while building is only logged, so whatever was filled in up to that point is still
 * sent.
 */
package com.huawei.fttr.module.nas.OntService;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils;

/**
 * 获取ONT信息、samba信息 帮助类
 *
 */
public class OntServiceHelper {
    public static final String TAG = OntServiceHelper.class.getSimpleName();

    // 协议文本类型
    public static final String NAS_USER_AGREE_TYPE = "NasUserAgree";

    /// 发送命令中的字段
    public static final String USER_NAME = "UserName";
    public static final String STATUS = "status";
    public static final String HEARTBEAT_INTERVAL = "HeartbeatInterval";

    /// 发送命令字段值
    public static final String CMD_START_NAS = "START_NAS";
    public static final String CMD_GET_SSD_USER_INFO = "GET_SSD_USER_INFO";
    public static final String WITH_PASSWORD = "withPassword";

    /// 发送信息相关数据
    public static final int DEFAULT_HEARTBEAT_INTERVAL = 30;
    /**
     * buildRequest and getConnectionStatusPack copy this into the envelope as connectTimeout and
     * readTimeout; the privacy-agreement requests set no timeouts.
     */
    public static final int CONNECT_TIMEOUT = 10_000;
    public static final int READ_TIMEOUT = 15_000;

    /**
     * Target of every command built by buildRequest; the command itself travels Base64-encoded in
     * the Parameter field of the body.
     */
    public static final String TRANSMISSION_ONT_URL =
            "rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt";
    public static final String CONNECTION_STATUS_URL =
            "rest/consumerapp/1.0/smarthome/smartgateway/connection/status";
    /**
     * Shared by the get, update and cancel privacy-agreement requests, which differ only in method
     * and body: GET, POST with an expandProtocolList, and DELETE with an extra signedProtocolType
     * header.
     */
    public static final String EXPAND_PROTOCOL_URL =
            "rest/app/consumer/v1/expand/protocol";


    /**
     * 请求方法
     */
    public enum Method {
        /**
         * GET
         */
        GET,

        /**
         * POST
         */
        POST,

        /**
         * PUT
         */
        PUT,

        /**
         * TCP
         */
        TCP,

        /**
         * DELETE
         */
        DELETE;

        /**
         * allMethods
         *
         * @return Method[]
         */
        public static Method[] allMethods() {
            // Returns a new array on each call, so a caller may change it without affecting other
            // callers.
            return new Method[]{
                    GET, POST, PUT, TCP, DELETE
            };
        }
    }

    /**
     * Delegates to SingletonHolder; the helper keeps no instance fields, so each request reads the
     * head afresh from LinkHomeServiceHelper.
     */
    public static OntServiceHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    // 单例类
    public static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialised, which the JVM does once and under its
         * class-initialisation lock.
         */
        public static final OntServiceHelper INSTANCE = new OntServiceHelper();

        public static OntServiceHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Sends a DELETE to EXPAND_PROTOCOL_URL whose header array gains a third entry,
     * signedProtocolType=NasUserAgree, after clientId and token; the body is the request head
     * unchanged, with its MAC key left as it is.
     */
    public void cancelSignPrivacy(ICommonLinkHomeService.Callback<String> callBack) {
        JSONObject data = new JSONObject();
        try {
            JSONObject head = new JSONObject(LinkHomeServiceHelper.getInstance().getRequestHead());
            data.put("method", Method.DELETE);
            data.put("url", EXPAND_PROTOCOL_URL);
            JSONArray headers = getRequestHeaders();
            JSONObject signedProtocolType = new JSONObject();
            signedProtocolType.put("signedProtocolType", NAS_USER_AGREE_TYPE);
            headers.put(signedProtocolType);
            data.put("header", headers);
            data.put("data", head);
        } catch (JSONException e) {
            LogUtils.logInfo(TAG, "cancelSignPrivacyToNce parse json error");
        }

        LinkHomeServiceHelper.getInstance().sendRequest(data.toString(), callBack);
    }

    /**
     * 启动samba server
     *
     * @param userName 用户名
     * @param callback 回调函数
     */
    public void startNas(String userName, ICommonLinkHomeService.Callback<String> callback) {
        JSONObject data = getStartNasPack(userName);
        LinkHomeServiceHelper.getInstance().sendRequest(data.toString(), callback);
    }

    /**
     * 上报内网穿透连接信息
     *
     * @param status   连接状态
     * @param callback 回调函数
     * @param detail   详情
     */
    public void reportConnectionStatus(String status, ICommonLinkHomeService.Callback<String> callback,
            String detail) {
        JSONObject data = getConnectionStatusPack(status, detail);
        LinkHomeServiceHelper.getInstance().sendRequest(data.toString(), callback);
    }

    /**
     * 通知内网穿透信息
     *
     * @param callback 回调
     */
    public void notifyStunInfo(ICommonLinkHomeService.Callback<String> callback) {
        JSONObject data = getStunInfoPack();
        LinkHomeServiceHelper.getInstance().sendRequest(data.toString(), callback);
    }

    /**
     * 获取samba信息
     *
     * @param callback 回调函数
     */
    public void getSambaUserInfo(ICommonLinkHomeService.Callback<String> callback) {
        // Always asks for the password along with the user info, because withPassword is passed as
        // true.
        JSONObject data = getSambaUserInfoPack(true);
        LinkHomeServiceHelper.getInstance().sendRequest(data.toString(), callback);
    }

    /**
     * 获取ONT ip地址
     *
     * @param callback 回调函数
     */
    public void queryLanIp(ICommonLinkHomeService.Callback<String> callback) {
        JSONObject data = getLanIpPack();
        LinkHomeServiceHelper.getInstance().sendRequest(data.toString(), callback);
    }

    /**
     * Same envelope as cancelSignPrivacy, but with GET, only the clientId and token headers, and
     * the head sent unchanged.
     */
    public void getSignPrivacyState(ICommonLinkHomeService.Callback<String> callBack) {
        JSONObject data = new JSONObject();
        try {
            JSONObject head = new JSONObject(LinkHomeServiceHelper.getInstance().getRequestHead());
            data.put("method", Method.GET);
            data.put("url", EXPAND_PROTOCOL_URL);
            data.put("header", getRequestHeaders());
            data.put("data", head);
        } catch (JSONException e) {
            LogUtils.logInfo(TAG, "getSignPrivacyStateFromNce parse json error");
        }

        LinkHomeServiceHelper.getInstance().sendRequest(data.toString(), callBack);
    }

    /**
     * POSTs consent to the NasUserAgree protocol at signed version 1.0.0; unlike the GET and
     * DELETE requests, it renames the head's MAC key to lowercase mac before sending.
     */
    public void updateSignPrivacyState(ICommonLinkHomeService.Callback<String> callback) {
        JSONObject data = new JSONObject();
        try {
            JSONObject head = new JSONObject(LinkHomeServiceHelper.getInstance().getRequestHead());

            data.put("method", Method.POST);
            data.put("url", EXPAND_PROTOCOL_URL);
            data.put("header", getRequestHeaders());
            String mac = head.optString("MAC");
            head.remove("MAC");
            head.put("mac", mac);
            JSONArray jsonArray = new JSONArray();
            JSONObject protocolObject = new JSONObject()
                    .put("signedVersion", "1.0.0")
                    .put("signedProtocolType", NAS_USER_AGREE_TYPE);
            jsonArray.put(protocolObject);
            head.put("expandProtocolList", jsonArray);
            data.put("data", head);
        } catch (JSONException e) {
            LogUtils.logErrorThrowable(TAG, "updateSignPrivacyStateToNce parse json error, exception: ", e);
        }
        LinkHomeServiceHelper.getInstance().sendRequest(data.toString(), callback);
    }

    /**
     * 连接状态上报请求参数
     *
     * @return JSONObject
     */
    public final JSONObject getConnectionStatusPack(String status, String detail) {
        JSONObject connectionStatusObject = new JSONObject();
        try {
            JSONObject head = new JSONObject(LinkHomeServiceHelper.getInstance().getRequestHead());

            connectionStatusObject.put("method", Method.PUT);
            connectionStatusObject.put("url", CONNECTION_STATUS_URL);
            connectionStatusObject.put("header", getRequestHeaders());
            // optString gives "" when the head has no "MAC", so "mac" is then sent empty.
            String mac = head.optString("MAC");
            head.remove("MAC");
            head.put("mac", mac);
            head.put(STATUS, status);
            head.put("detail", detail);
            connectionStatusObject.put("data", head);
            connectionStatusObject.put("connectTimeout", CONNECT_TIMEOUT);
            connectionStatusObject.put("readTimeout", READ_TIMEOUT);
        } catch (JSONException e) {
            LogUtils.logErrorThrowable(TAG, "getIpsecUserInfoPack parse json error, exception: ", e);
        }
        return connectionStatusObject;
    }

    /**
     * startNas 请求参数
     *
     * @param userName 用户名
     * @return JSONObject
     */
    public final JSONObject getStartNasPack(String userName) {
        // For userName user1 the command becomes {SequenceId, CmdType: START_NAS, UserName: user1}
        // before buildRequest encodes it.
        JSONObject startNasObject = new JSONObject();
        try {
            JSONObject cmdObject = buildCmdJson(CMD_START_NAS);
            cmdObject.put(USER_NAME, userName);
            buildRequest(startNasObject, cmdObject);
        } catch (JSONException e) {
            LogUtils.logErrorThrowable(TAG, "getIpsecUserInfoPack parse json error, exception: ", e);
        }
        return startNasObject;
    }

    /**
     * 内网穿透信息请求参数
     *
     * @return JSONObject
     */
    public final JSONObject getStunInfoPack() {
        JSONObject stunInfoObject = new JSONObject();
        try {
            // The STUN notification carries HeartbeatInterval 30 beside the sequence id and
            // command type.
            JSONObject cmdObject = buildCmdJson("NOTIFY_STUN_INFO");
            cmdObject.put(HEARTBEAT_INTERVAL, DEFAULT_HEARTBEAT_INTERVAL);
            buildRequest(stunInfoObject, cmdObject);
        } catch (JSONException e) {
            LogUtils.logErrorThrowable(TAG, "getIpsecUserInfoPack parse json error, exception: ", e);
        }
        return stunInfoObject;
    }

    /**
     * 拿ONT上samba用户信息请求参数
     *
     * @return JSONObject
     */
    public static JSONObject getSambaUserInfoPack(Boolean withPassword) {
        // Static, unlike the other pack builders, and takes a boxed Boolean; a null withPassword
        // leaves the key out of the command, since org.json drops null puts.
        JSONObject sambaUserInfoObject = new JSONObject();
        try {
            JSONObject cmdObject = buildCmdJson(CMD_GET_SSD_USER_INFO);
            cmdObject.put(WITH_PASSWORD, withPassword);
            buildRequest(sambaUserInfoObject, cmdObject);
        } catch (JSONException e) {
            LogUtils.logErrorThrowable(TAG, "getSambaUserInfoPack parse json error, exception: ", e);
        }
        return sambaUserInfoObject;
    }

    /**
     * 获取lan ip
     *
     * @return JSONObject
     */
    public final JSONObject getLanIpPack() {
        JSONObject lanIpObject = new JSONObject();
        try {
            // The LAN IP query carries nothing beyond SequenceId and CmdType.
            JSONObject cmdObject = buildCmdJson("QUERY_LAN_IPADDR");
            buildRequest(lanIpObject, cmdObject);
        } catch (JSONException e) {
            LogUtils.logErrorThrowable(TAG, "queryLanIp parse json error, exception: ", e);
        }
        return lanIpObject;
    }

    /**
     * 构建cmdType
     *
     * @param cmdType cmdType
     * @return JSONObject
     * @throws JSONException JSONException
     */
    public static JSONObject buildCmdJson(String cmdType) throws JSONException {
        // The sequence id is taken from LinkHomeServiceHelper when the pack is built, not when it
        // is sent.
        JSONObject cmdObject = new JSONObject();
        cmdObject.put("SequenceId", LinkHomeServiceHelper.getInstance().getRequestSequenceId());
        cmdObject.put("CmdType", cmdType);
        return cmdObject;
    }

    /**
     * 构建请求内容
     *
     * @param src    待填充的请求对象
     * @param cmd    cmd
     * @throws JSONException JSONException
     */
    public static void buildRequest(JSONObject src, JSONObject cmd) throws JSONException {
        // Parses a fresh head each time, so removing MAC here does not change the head that
        // LinkHomeServiceHelper hands out.
        JSONObject head = new JSONObject(LinkHomeServiceHelper.getInstance().getRequestHead());

        src.put("method", Method.POST);
        src.put("url", TRANSMISSION_ONT_URL);
        src.put("header", getRequestHeaders());
        String mac = head.optString("MAC");
        head.remove("MAC");
        // ONT commands send the MAC as deviceID, whereas the status and agreement requests send it
        // as mac.
        head.put("deviceID", mac);
        // The whole command JSON is serialized and then Base64-encoded into Parameter; for example
        // {"SequenceId":7,"CmdType":"QUERY_LAN_IPADDR"} becomes one encoded string.
        head.put("Parameter", LinkHomeServiceHelper.getInstance().getBase64EncodeString(cmd.toString()));
        src.put("data", head);
        src.put("connectTimeout", CONNECT_TIMEOUT);
        src.put("readTimeout", READ_TIMEOUT);
    }

    /**
     * Returns two one-key objects, [{clientId}, {token}], read from a fresh head. getString throws
     * when a key is absent, so a head with no token yields only the clientId entry and a head with
     * no clientId yields an empty array; in both cases the caller still sends the request.
     */
    public static JSONArray getRequestHeaders() {
        JSONArray headers = new JSONArray();
        try {
            JSONObject head = new JSONObject(LinkHomeServiceHelper.getInstance().getRequestHead());

            JSONObject clientId = new JSONObject();
            clientId.put("clientId", head.getString("clientId"));
            headers.put(clientId);

            JSONObject token = new JSONObject();
            token.put("token", head.getString("token"));
            headers.put(token);
        } catch (JSONException e) {
            LogUtils.logErrorThrowable(TAG, "head object failed", e);
        }
        return headers;
    }
}
