/*
 * Builds and sends the app's requests to a remote REST service, and caches function-usage records
 * for batched upload. Transmission commands wrap an inner command object, encoded with
 * GatewayBase64Utils, in a Parameter field beside auth values read from PreferenceStore. Every
 * request is started on NasThreadUtil through ModuleServiceImpl.createNceRequest and subscribed by
 * a per-request observer class. That observer parses the reply, answers the caller's callback, and
 * registers its Disposable in the shared disposables field. Usage events accumulate in the cached
 * detailList and eventList, and are uploaded every BATCH_SIZE details or through
 * checkAndReportUsage. Helpers also parse LAN device strings and compress IPv6 text.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.IThirdCommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.NasUtil.wifihelper.LocalNetworkInfo;
import com.huawei.fttr.module.nas.NasUtil.wifihelper.NasWifiUtil;
import com.huawei.fttr.module.nas.model.entity.CashedDetailEntity;
import com.huawei.fttr.module.nas.model.entity.CashedEventEntity;
import com.huawei.fttr.module.nas.model.entity.FeedbackInfo;
import com.huawei.fttr.module.nas.model.entity.LanDevice;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 业务相关
 */
public class NceRequestModel {
    public static final String LOG_TAG = "NceRequestModel";

    /**
     * Reply key holding the encoded command result; each transmission observer reads it and
     * decodes it with GatewayBase64Utils.
     */
    public static final String RETURN_PARAMETER_KEY = "return_Parameter";

    /**
     * Keys of the inner command object that each transmission request serialises and encodes into
     * Parameter.
     */
    public static final String SEQUENCE_ID_KEY = "SequenceId";

    public static final String CMD_TYPE_KEY = "CmdType";

    public static final String WITH_PASSWORD_KEY = "withPassword";

    public static final String TRANSMISSION_ONT_PATH = "/rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt";

    public static final String FAMILY_LIST_PATH = "/rest/app/family/v1/familylstNew";

    public static final String FEEDBACK_INFO_PATH = "/rest/app/consumer/v1/user/feedback-info";

    public static final String CONNECTION_STATUS_PATH =
            "/rest/consumerapp/1.0/smarthome/smartgateway/connection/status";

    public static final String DEVICE_FEATURES_PATH = "/rest/consumerapp/1.0/gateway-devices/device-features-info";

    public static final String FUNCTION_STATISTICS_PATH =
            "/rest/userinsight-service/consumer/app/v1/function/statistics";

    public static final String FEATURE_PATH = "/rest/app/consumer/v1/feature";

    public static final String EXPAND_PROTOCOL_PATH = "/rest/app/consumer/v1/expand/protocol";

    /**
     * Number of characters generateSequenceId produces.
     */
    public static final int ID_LENGTH = 8;

    /**
     * Amount an event's use count is raised by, and the count given to the first event of an empty
     * list.
     */
    public static final int DEFAULT_COUNT = 1;

    /**
     * flushIfBatchFull uploads when the cached detail count is a multiple of this, e.g. at 50
     * entries.
     */
    public static final int BATCH_SIZE = 50;

    /**
     * Scales nextFloat in [0, 1) to whole values 0 to 15 for a hexadecimal sequence id.
     */
    public static final float HEX_RANGE = 16.0f;

    /**
     * Scales nextFloat to whole values 0 to 9 for a base-10 sequence id.
     */
    public static final float DECIMAL_RANGE = 10.0f;

    /**
     * Values above this become letters in a hex id; it also scales the replacement first digit of
     * a base-10 id to the range 1 to 9.
     */
    public static final float FIRST_DIGIT_RANGE = 9.0f;

    /**
     * Status string NasUsedRecordObserver expects back from the statistics upload.
     */
    public static final String SUCCESS_CODE = "200";

    /**
     * Matches runs of two or more zero slots in the one-character-per-group map that
     * compressZeroRuns scans; a lone zero group is never compressed.
     */
    public static final Pattern ZERO_RUN_PATTERN = Pattern.compile("0{2,}");

    /**
     * This is an optional minus sign followed by at least one digit. Blank input is rejected
     * before this pattern is used.
     */
    public static final Pattern INTEGER_PATTERN = Pattern.compile("-?[0-9]+");

    /**
     * Boxed true, used both as a JSON value and in addBaseInfo, where equals matches a Boolean
     * true but not the string "true".
     */
    public static final Boolean TRUE_VALUE = true;

    /**
     * Holder idiom: the JVM initialises this nested class once, on first use, so INSTANCE is built
     * lazily and only once.
     */
    public static final class InstanceHolder {
        public static final NceRequestModel INSTANCE = new NceRequestModel();

        public static NceRequestModel getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Shared by every observer the request methods create; each adds its subscription in
     * onSubscribe, and clearDisposables empties it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Accepts only a string shorter than 39 characters that contains a colon, neither starts nor
     * ends with one, and splits into exactly 8 groups of at most 4 characters. Empty groups
     * between adjacent colons still count, so a "::" form passes only if it still totals 8 groups.
     * A full 39-character form is rejected here, but compressIpv6 strips it to 32 characters
     * first.
     */
    public final boolean isValidIpv6(String resultIp) {
        if (!resultIp.contains(":") || resultIp.length() >= 39 || resultIp.startsWith(":") || resultIp.endsWith(":")) {
            return false;
        }
        String[] buf = resultIp.split(":");
        int count = 0;
        for (String temp : buf) {
            if (temp.length() > 4) {
                return false;
            }
            count += 1;
        }
        if (count != 8) {
            return false;
        }
        return true;
    }

    /**
     * 压缩Ipv6
     *
     * @param ip ip
     * @return String
     */
    public String compressIpv6(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return "";
        }
        // Turns a 39-character full colon form into 32 characters so that it takes the fixed-width
        // branch below.
        ip = stripColons(ip);
        String[] strs = new String[8];
        boolean validIpv6 = isValidIpv6(ip);
        if (validIpv6) {
            strs = ip.split(":");
        } else {
            if (ip.length() != 32) {
                return ip;
            }
            // Cuts the 32 characters into eight groups of 4.
            for (int i = 0; i < 8; i++) {
                strs[i] = ip.substring(i * 4, (i + 1) * 4);
            }
            for (int i = 0; i < 8; i++) {
                // Removes up to three leading zeros, so 0db8 becomes db8 and 0000 becomes 0; a
                // group is never emptied.
                strs[i] = strs[i].replaceAll("^0{1,3}", "");
            }
        }
        // cal marks each group with one character: a group that is exactly "0" stays "0", and
        // every other group becomes "-". In the colon branch groups are not trimmed, so a 0000
        // group there is marked "-".
        String[] cal = strs.clone();
        for (int i = 0; i < cal.length; i++) {
            if (!"0".equals(cal[i])) {
                cal[i] = "-";
            }
        }
        // Example: groups ab, cd, 0, 0, 0, 0, 0, 1 give the slot string --00000-; groups 2 to 6
        // are replaced, and the result is ab:cd::1.
        return compressZeroRuns(strs, cal);
    }

    /**
     * Each slot is one character, so match positions in the slot string equal group indices. The
     * longest zero run wins, and on a tie the first one stays because the comparison is strict.
     * The run's groups in strs are overwritten with ":" in place. After joining with ":", every
     * sequence of two or more colons collapses to "::", whether the run is at the start, middle or
     * end.
     */
    public final String compressZeroRuns(String[] strs, String[] cal) {
        String slotStr = joinWithDelimiter("", cal);
        Matcher matcher = ZERO_RUN_PATTERN.matcher(slotStr);
        String maxStr = "";
        int matchStart = -1;
        int matchEnd = -1;
        while (matcher.find()) {
            if (maxStr.length() < matcher.group().length()) {
                maxStr = matcher.group();
                matchStart = matcher.start();
                matchEnd = matcher.end();
            }
        }
        // Without a run of at least two zero groups, strs is joined unchanged.
        if (maxStr.length() > 0) {
            for (int i = matchStart; i < matchEnd; i++) {
                strs[i] = ":";
            }
        }
        return joinWithDelimiter(":", strs).replaceAll(":{2,}", "::");
    }

    /**
     * True for the empty string and for strings made only of Character.isWhitespace characters.
     */
    public final boolean isBlank(@NonNull String content) {
        for (int i = 0; i < content.length(); i++) {
            if (!Character.isWhitespace(content.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public final boolean isNullOrBlank(String str) {
        return str == null || isBlank(str);
    }

    /**
     * The whole string must match, so "1.5" and "+3" are rejected; length is not bounded.
     */
    public final boolean isNumeric(String string) {
        if (isNullOrBlank(string)) {
            return false;
        }
        return INTEGER_PATTERN.matcher(string).matches();
    }

    /**
     * Null or blank gives "". Otherwise every colon is removed and letters are upper-cased with
     * the default locale, e.g. "0a:1b" becomes "0A1B".
     */
    public final String normalizeMac(String srcMac) {
        if (isNullOrBlank(srcMac)) {
            return "";
        }
        return srcMac.replaceAll(":", "").toUpperCase(Locale.getDefault());
    }

    /**
     * Only a 39-character string containing a colon is changed, which is the length of eight
     * 4-character groups with seven colons; removing all colons leaves 32 characters.
     */
    public final String stripColons(String input) {
        return (input.contains(":") && input.length() == 39) ? input.replaceAll(":", "") : input;
    }

    /**
     * A null delimiter or array gives "", as does an empty array. The delimiter goes only between
     * elements, so {"a", "b"} with ":" gives "a:b".
     */
    public final String joinWithDelimiter(String delimiter, String[] array) {
        if (delimiter == null || array == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i != array.length - 1) {
                result.append(array[i]);
                result.append(delimiter);
            } else {
                result.append(array[i]);
            }
        }
        return result.toString();
    }

    /**
     * Null or empty input gives an empty list, never null. Records are separated by "/" and each
     * goes through parseLanDevice; any record it returns null for is skipped, so the list can be
     * shorter than the record count.
     */
    public final List<LanDevice> parseLanDeviceList(String attachDevList) {
        List<LanDevice> lanDevices = new ArrayList<>();
        if (!TextUtils.isEmpty(attachDevList)) {
            String[] attachDev = attachDevList.split("/");
            for (String s : attachDev) {
                LanDevice lanDevice = parseLanDevice(s);
                if (lanDevice != null) {
                    lanDevices.add(lanDevice);
                }
            }
        }
        return lanDevices;
    }

    /**
     * 解析linkhome需求要的接入设备字段
     *
     * @param attachDevInfo 接入设备字段
     * @return 设备信息
     */
    public LanDevice parseLanDevice(String attachDevInfo) {
        String[] devInfos = attachDevInfo.split(":", -1);
        if (devInfos.length < 8) {
            return null;
        }
        LanDevice lanDevice = new LanDevice();
        try {
            lanDevice.setName(devInfos[0]);
            // MACs are stored without colons and upper-cased. The IP goes through compressIpv6, so
            // a 32-hex-character value is stored in compressed colon form.
            lanDevice.setMac(normalizeMac(devInfos[1]));
            lanDevice.setIp(compressIpv6(devInfos[2]));
            lanDevice.setConnectInterface(devInfos[3]);
            String wifiMode;
            String powerLevel;
            wifiMode = devInfos[4];
            powerLevel = devInfos[5];
            // isNumeric lets a value too large for a long through. Long.parseLong then throws, and
            // the power level is left unset.
            if (!TextUtils.isEmpty(powerLevel) && isNumeric(powerLevel)) {
                try {
                    lanDevice.setPowerLevel(Long.parseLong(devInfos[5]));
                } catch (NumberFormatException e) {
                    LogUtils.logInfo(LOG_TAG, "parseLanDevice power level failed");
                }
            }
            // -1 is the default handed to parseIntOrDefault for this field.
            lanDevice.setOnlineTime(BaseStringUtils.parseIntOrDefault(devInfos[6], -1));
            lanDevice.setApMac(normalizeMac(devInfos[7]));
        } catch (NumberFormatException e) {
            LogUtils.logInfo(LOG_TAG, "parseLanDevice failed");
        }
        return lanDevice;
    }

    /**
     * 生成sequenceStr
     *
     * @param idType base-10或base-16
     * @return id
     */
    public static String generateSequenceId(String idType) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ID_LENGTH; i++) {
            int rid;
            if ("base-10".equals(idType)) {
                rid = (int) Math.floor(SecureRandomUtils.createStrongRandom().nextFloat() * DECIMAL_RANGE);
            } else {
                rid = (int) Math.floor(SecureRandomUtils.createStrongRandom().nextFloat() * HEX_RANGE);
            }
            String str = String.valueOf(rid);
            if (rid > FIRST_DIGIT_RANGE) {
                if (rid > HEX_RANGE) {
                    str = "0";
                } else {
                    str = String.valueOf((char) (rid + 'A' - 10));
                    Integer.toHexString(rid);
                }
            } else if (rid == 0 && "base-10".equals(idType) && sb.length() == 0) {
                str = String.valueOf((int) Math.floor(SecureRandomUtils.createStrongRandom().nextFloat() * FIRST_DIGIT_RANGE) + 1);
            }
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * 查询ONT的局域网IP
     *
     * @param callback handle结果处理
     */
    public void querySystemInfo(ICommonLinkHomeService.Callback<String> callback) {
        JSONObject parameters = new JSONObject();
        parameters.put(SEQUENCE_ID_KEY, generateSequenceId("base-16"));
        parameters.put(CMD_TYPE_KEY, "QUERY_SYSTEM_INFO");
        JSONObject object = new JSONObject();
        object.put("clientId", PreferenceStore.getAuthStore().getAuthValue("CLIENT_ID"));
        object.put("token", PreferenceStore.getAuthStore().getAuthValue("NCE_TOKEN"));
        object.put("deviceID", PreferenceStore.getDeviceStore().getDeviceValue("mac"));
        object.put("PluginName", "plugin_manage_huawei_ont");
        object.put("Parameter", GatewayBase64Utils.encodeString(parameters.toJSONString()));
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(TRANSMISSION_ONT_PATH).body(object).method(2)
                .build().asBodySingle().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OntIpObserver(this, callback)));
    }

    /**
     * 获取nas用户信息
     *
     * @param callback callback
     */
    public void getSsdUserInfo(ICommonLinkHomeService.Callback<String> callback) {
        JSONObject parameters = new JSONObject();
        parameters.put(SEQUENCE_ID_KEY, generateSequenceId("base-16"));
        parameters.put(CMD_TYPE_KEY, "GET_SSD_USER_INFO");
        parameters.put(WITH_PASSWORD_KEY, TRUE_VALUE);
        JSONObject object = new JSONObject();
        object.put("clientId", PreferenceStore.getAuthStore().getAuthValue("CLIENT_ID"));
        object.put("token", PreferenceStore.getAuthStore().getAuthValue("NCE_TOKEN"));
        object.put("deviceID", PreferenceStore.getDeviceStore().getDeviceValue("mac"));
        object.put("PluginName", "plugin_manage_huawei_ont");
        object.put("Parameter", GatewayBase64Utils.encodeString(parameters.toJSONString()));
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(TRANSMISSION_ONT_PATH).body(object).method(2)
                .build().asBodySingle().subscribe(new SambaUserInfoObserver(this, callback)));
    }

    /**
     * 获取协议签署信息
     *
     * @param callback callback
     */
    public void getSignInfo(ICommonLinkHomeService.Callback<String> callback) {
        JSONObject object = new JSONObject();
        object.put("clientId", PreferenceStore.getAuthStore().getAuthValue("CLIENT_ID"));
        object.put("token", PreferenceStore.getAuthStore().getAuthValue("NCE_TOKEN"));
        object.put("mac", PreferenceStore.getDeviceStore().getDeviceValue("mac"));
        object.put("DeviceType", "ANDROID");
        object.put("HeartbeatInterval", 10);
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(EXPAND_PROTOCOL_PATH).body(object).method(1)
                .build().asBodySingle().subscribe(new SignInfoObserver(this, callback)));
    }

    /**
     * 获取家庭列表信息
     *
     * @param callback callback
     */
    public void getFamilyInfo(ICommonLinkHomeService.Callback<JSONObject> callback) {
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(FAMILY_LIST_PATH)
                .method(1).build().asBodySingle().subscribe(new FamilyInfoObserver(this, callback)));
    }

    /**
     * 上报协议签署状态
     *
     * @param callback callback
     */
    public void updateSignDisclaimer(ICommonLinkHomeService.Callback<String> callback) {
        JSONObject object = new JSONObject();
        object.put("clientId", PreferenceStore.getAuthStore().getAuthValue("CLIENT_ID"));
        object.put("token", PreferenceStore.getAuthStore().getAuthValue("NCE_TOKEN"));
        object.put("mac", PreferenceStore.getDeviceStore().getDeviceValue("mac"));
        object.put("PluginName", "plugin_manage_huawei_ont");
        object.put("DeviceType", "ANDROID");
        object.put("HeartbeatInterval", 10);
        HashMap<String, Object> signedInfo = new HashMap<>();
        signedInfo.put("signedVersion", "1.0.0");
        signedInfo.put("signedProtocolType", "NasUserAgree");
        JSONArray arr = new JSONArray();
        arr.add(signedInfo);
        object.put("expandProtocolList", arr);
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(EXPAND_PROTOCOL_PATH).body(object).method(2)
                .build().asBooleanSingle().subscribe(new SignDisclaimerUpdateObserver(this, callback)));
    }

    /**
     * 取消协议签署
     *
     * @param callback callback
     */
    public void cancelSignDisclaimer(ICommonLinkHomeService.Callback<String> callback) {
        JSONObject object = new JSONObject();
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(EXPAND_PROTOCOL_PATH).body(object).method(4)
                .build().asBooleanSingle().subscribe(new SignDisclaimerCancelObserver(this, callback)));
    }

    /**
     * 是否连接ONT网络
     *
     * @param callback callback
     */
    public void isConnectOntWifi(ICommonLinkHomeService.Callback<String> callback) {
        queryLanDeviceList(new ICommonLinkHomeService.Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> lanDevices) {
                if (NasWifiUtil.judgeLocalNetwork(lanDevices).getNetworkStatus() == LocalNetworkInfo.LocalNetworkStatus.YES) {
                    LogUtils.logVerbose(LOG_TAG, "judgeIsConnectOntWifi connect");
                    callback.handle("true");
                    return;
                }
                if (lanDevices == null) {
                    LogUtils.logInfo(LOG_TAG, "queryLanDeviceListEx fail. return null");
                    callback.handle("false");
                    return;
                }
                String localIp = InterfaceIpUtils.getActiveIpAddress();
                for (LanDevice lanDevice : lanDevices) {
                    if (localIp.equals(lanDevice.getIp())) {
                        callback.handle("true");
                        return;
                    }
                }
                callback.handle("false");
            }

            @Override
            public void exception(NasActionException e) {
                LogUtils.logInfoThrowable(LOG_TAG, "isConnectOntWifi failed, ", e);
                callback.handle("false");
            }
        });
    }

    /**
     * Sends GET_LAN_NET_INFO_EX2 with QueryType ALL and an empty MAC array. LanDeviceListObserver
     * decodes the reply and turns its AttachDevInfo into LanDevice objects for the callback.
     */
    public final void queryLanDeviceList(ICommonLinkHomeService.Callback<List<LanDevice>> callback) {
        JSONObject parameters = new JSONObject();
        parameters.put(SEQUENCE_ID_KEY, generateSequenceId("base-16"));
        parameters.put(CMD_TYPE_KEY, "GET_LAN_NET_INFO_EX2");
        parameters.put("QueryType", "ALL");
        parameters.put("MAC", new JSONArray());
        JSONObject object = new JSONObject();
        object.put("clientId", PreferenceStore.getAuthStore().getAuthValue("CLIENT_ID"));
        object.put("token", PreferenceStore.getAuthStore().getAuthValue("NCE_TOKEN"));
        object.put("deviceID", PreferenceStore.getDeviceStore().getDeviceValue("mac"));
        object.put("PluginName", "plugin_manage_huawei_ont");
        object.put("Parameter", GatewayBase64Utils.encodeString(parameters.toJSONString()));
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(TRANSMISSION_ONT_PATH).body(object).method(2)
                .build().asBodySingle().subscribe(new LanDeviceListObserver(this, callback)));
    }

    /**
     * 获取给第三方的STUN初始化信息
     *
     * @param callback callback
     */
    public void notifyStunInfo(IThirdCommonLinkHomeService.Callback<String> callback) {
        JSONObject parameters = new JSONObject();
        parameters.put(SEQUENCE_ID_KEY, generateSequenceId("base-16"));
        parameters.put(CMD_TYPE_KEY, "NOTIFY_STUN_INFO");
        parameters.put("HeartbeatInterval", 30);
        JSONObject object = new JSONObject();
        object.put("clientId", PreferenceStore.getAuthStore().getAuthValue("CLIENT_ID"));
        object.put("token", PreferenceStore.getAuthStore().getAuthValue("NCE_TOKEN"));
        object.put("deviceID", PreferenceStore.getDeviceStore().getDeviceValue("mac"));
        object.put("PluginName", "plugin_manage_huawei_ont");
        object.put("Parameter", GatewayBase64Utils.encodeString(parameters.toJSONString()));
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(TRANSMISSION_ONT_PATH).body(object).method(2)
                .build().asBodySingle().subscribe(new DeviceWanInfoObserver(this, callback)));
    }

    /**
     * 开启NAS
     *
     * @param uuid 用户名
     * @param callback callback
     */
    public void startNas(String uuid, IThirdCommonLinkHomeService.Callback<String> callback) {
        JSONObject parameters = new JSONObject();
        parameters.put(SEQUENCE_ID_KEY, generateSequenceId("base-16"));
        parameters.put(CMD_TYPE_KEY, "START_NAS");
        parameters.put("UserName", uuid);
        JSONObject object = new JSONObject();
        object.put("clientId", PreferenceStore.getAuthStore().getAuthValue("CLIENT_ID"));
        object.put("token", PreferenceStore.getAuthStore().getAuthValue("NCE_TOKEN"));
        object.put("deviceID", PreferenceStore.getDeviceStore().getDeviceValue("mac"));
        object.put("PluginName", "plugin_manage_huawei_ont");
        object.put("Parameter", GatewayBase64Utils.encodeString(parameters.toJSONString()));
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(TRANSMISSION_ONT_PATH).body(object).method(2)
                .build().asBodySingle().subscribe(new IpsecInfoObserver(this, callback)));
    }

    /**
     * 获取VPN的wan口信息
     *
     * @param callback callback
     */
    public void getVpnWanInfo(IThirdCommonLinkHomeService.Callback<JSONObject> callback) {
        JSONObject parameters = new JSONObject();
        parameters.put(SEQUENCE_ID_KEY, generateSequenceId("base-16"));
        parameters.put(CMD_TYPE_KEY, "GET_VPN_WAN_INFO");
        JSONObject object = new JSONObject();
        object.put("clientId", PreferenceStore.getAuthStore().getAuthValue("CLIENT_ID"));
        object.put("token", PreferenceStore.getAuthStore().getAuthValue("NCE_TOKEN"));
        object.put("deviceID", PreferenceStore.getDeviceStore().getDeviceValue("mac"));
        object.put("PluginName", "plugin_manage_huawei_ont");
        object.put("DeviceType", "ANDROID");
        object.put("Parameter", GatewayBase64Utils.encodeString(parameters.toJSONString()));
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(TRANSMISSION_ONT_PATH).body(object).method(2)
                .build().asBodySingle().subscribe(new VpnWanInfoObserver(this, callback)));
    }

    /**
     * 上报功能使用统计并清空本地缓存
     */
    public final void reportUsageStatistics() {
        JSONObject reqBody = new JSONObject();
        addBaseInfo(reqBody);
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(FUNCTION_STATISTICS_PATH).body(reqBody).method(2)
                .build().asCodeSingle().subscribe(new NasUsedRecordObserver(this)));
        PreferenceStore.getCacheStore().putCacheValue("detailList", "");
        PreferenceStore.getCacheStore().putCacheValue("eventList", "");
    }

    /**
     * appOs, appVersion and detailList are added only when the cached appCapability parses to JSON
     * whose supportFunctionDetail is Boolean true. appType, timeStamp, clientId, token and
     * eventList are always added.
     */
    public static void addBaseInfo(JSONObject reqBody) {
        String appCapability = PreferenceStore.getCacheStore().getCacheValue("appCapability");
        if (!TextUtils.isEmpty(appCapability)) {
            JSONObject appCapabilityJson = JSON.parseObject(appCapability);
            if (appCapabilityJson != null && appCapabilityJson.containsKey("supportFunctionDetail")) {
                if (TRUE_VALUE.equals(appCapabilityJson.get("supportFunctionDetail"))) {
                    reqBody.put("appOs", "Android");
                    reqBody.put("appVersion", CurrentAppInfo.getVersionName());
                    reqBody.put("detailList", JSON.parseArray(PreferenceStore.getCacheStore().getCacheValue("detailList")));
                }
            }
        }
        reqBody.put("appType", "1");
        reqBody.put("timeStamp", System.currentTimeMillis());
        reqBody.put("clientId", PreferenceStore.getAuthStore().getAuthValue("CLIENT_ID"));
        reqBody.put("token", PreferenceStore.getAuthStore().getAuthValue("NCE_TOKEN"));
        reqBody.put("eventList", JSON.parseArray(PreferenceStore.getCacheStore().getCacheValue("eventList")));
    }

    /**
     * 查询App能力集，完成后上报使用统计
     */
    public final void fetchAppCapability() {
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(FEATURE_PATH)
                .method(1).build().asBodySingle().subscribe(new AppCapabilityObserver(this)));
    }

    /**
     * 上报使用统计，未缓存App能力集时先查询能力集
     */
    public void checkAndReportUsage() {
        if (TextUtils.isEmpty(PreferenceStore.getCacheStore().getCacheValue("appCapability"))) {
            fetchAppCapability();
            return;
        }
        reportUsageStatistics();
    }

    /**
     * 查询功能集合
     *
     * @param keys 功能名称列表
     * @param callback callback
     */
    public void getAbilitySet(List<String> keys, ICommonLinkHomeService.Callback<JSONObject> callback) {
        long startTime = System.currentTimeMillis();
        StringBuilder featureNames = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i == 0) {
                featureNames.append(keys.get(i));
            } else {
                featureNames.append(",");
                featureNames.append(keys.get(i));
            }
        }
        JSONObject object = new JSONObject();
        object.put("clientId", PreferenceStore.getAuthStore().getAuthValue("CLIENT_ID"));
        object.put("token", PreferenceStore.getAuthStore().getAuthValue("NCE_TOKEN"));
        object.put("mac", PreferenceStore.getDeviceStore().getDeviceValue("mac"));
        object.put("featureName", featureNames.toString());
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(DEVICE_FEATURES_PATH).body(object)
                .method(2).build().asBodySingle().subscribe(new AbilitySetObserver(this, startTime, callback)));
    }

    /**
     * 记录功能使用事件
     *
     * @param cashedEventEntity entity
     */
    public void addTaskReport(CashedEventEntity cashedEventEntity) {
        saveEventAsync(cashedEventEntity);
    }

    /**
     * function and scene are read on the caller's thread. The worker then appends a detail record,
     * uploads if the detail count is now a multiple of BATCH_SIZE, and only after that counts the
     * event. So the event of the call that completes a batch lands in the lists started after that
     * upload. Each step takes the class lock on its own, so steps of concurrent calls can
     * interleave between them.
     */
    public final void saveEventAsync(CashedEventEntity cashedEventEntity) {
        String function = cashedEventEntity.getFunction();
        String scene = cashedEventEntity.getScene();
        NasThreadUtil.execute(() -> {
            cacheCallDetail(function, scene);
            flushIfBatchFull();
            cacheEventEntry(cashedEventEntity);
        });
    }

    /**
     * static synchronized, so it holds the NceRequestModel class lock, the same lock
     * flushIfBatchFull and cacheEventEntry use. It reads the whole detailList JSON, appends one
     * entry stamped with the stored MAC and the current millis, and writes the whole list back. A
     * null or empty cache starts a new list.
     */
    public static synchronized void cacheCallDetail(String function, String scene) {
        String mac = PreferenceStore.getDeviceStore().getDeviceValue("mac");
        long date = System.currentTimeMillis();
        CashedDetailEntity detailEntity = new CashedDetailEntity(mac, function, scene, date);
        List<CashedDetailEntity> pre;
        String cashedStr = PreferenceStore.getCacheStore().getCacheValue("detailList");
        if (cashedStr == null || cashedStr.isEmpty()) {
            pre = new ArrayList<>();
        } else {
            pre = JSON.parseArray(cashedStr, CashedDetailEntity.class);
        }
        pre.add(detailEntity);
        cashedStr = JSON.toJSONString(pre);
        PreferenceStore.getCacheStore().putCacheValue("detailList", cashedStr);
    }

    /**
     * Runs right after cacheCallDetail, so the list has at least one entry. Because the upload
     * clears detailList, the count normally starts over, and the next upload comes BATCH_SIZE
     * details later. The upload itself is queued on NasThreadUtil, not sent while the lock is
     * held.
     */
    public final void flushIfBatchFull() {
        synchronized (NceRequestModel.class) {
            List<CashedDetailEntity> detailList = JSON.parseArray(
                    PreferenceStore.getCacheStore().getCacheValue("detailList"), CashedDetailEntity.class);
            if (detailList != null && detailList.size() % BATCH_SIZE == 0) {
                reportUsageStatistics();
            }
        }
    }

    /**
     * Keeps one entry per function. The first cached entry with an equal function has its useTimes
     * raised by DEFAULT_COUNT, with null taken as 0; an unmatched function is appended. An empty
     * cache starts a list holding the entity with useTimes 1. Example: cached open with 2 uses
     * plus a new open event gives open with 3 uses.
     */
    public static synchronized void cacheEventEntry(CashedEventEntity eventEntity) {
        String eventStr = PreferenceStore.getCacheStore().getCacheValue("eventList");
        if (eventStr == null || eventStr.isEmpty()) {
            List<CashedEventEntity> pre = new ArrayList<>();
            eventEntity.setUseTimes(DEFAULT_COUNT);
            pre.add(eventEntity);
            PreferenceStore.getCacheStore().putCacheValue("eventList", JSON.toJSONString(pre));
            return;
        }
        List<CashedEventEntity> eventList = JSON.parseArray(eventStr, CashedEventEntity.class);
        boolean exist = false;
        for (CashedEventEntity event : eventList) {
            if (eventEntity.getFunction().equals(event.getFunction())) {
                Integer useTimes = event.getUseTimes();
                event.setUseTimes((useTimes == null ? 0 : useTimes) + DEFAULT_COUNT);
                exist = true;
                break;
            }
        }
        if (!exist) {
            eventList.add(eventEntity);
        }
        eventStr = JSON.toJSONString(eventList);
        PreferenceStore.getCacheStore().putCacheValue("eventList", eventStr);
    }

    /**
     * 获取实例
     *
     * @return NceRequestModel对象
     */
    public static NceRequestModel getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Called by every observer's onSubscribe to register its subscription.
     */
    public static CompositeDisposable getDisposables(NceRequestModel model) {
        return model.disposables;
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Bridge used by LanDeviceListObserver to reach parseLanDeviceList.
     */
    public static List<LanDevice> parseDevicesFrom(NceRequestModel model, String attachDevList) {
        return model.parseLanDeviceList(attachDevList);
    }

    /**
     * Bridge used by AppCapabilityObserver, which calls it after success and failure alike.
     */
    public static void runReport(NceRequestModel model) {
        model.reportUsageStatistics();
    }

    /**
     * 上报IPSec状态
     *
     * @param connState IPSec当前状态
     * @param detail 详细信息
     */
    public void reportIpsecConnStatus(String connState, String detail) {
        JSONObject object = new JSONObject();
        object.put("mac", PreferenceStore.getDeviceStore().getDeviceValue("mac"));
        object.put("status", connState);
        object.put("detail", detail);
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(CONNECTION_STATUS_PATH).body(object).method(3)
                .build().asBodySingle().subscribe(new IpsecConnStatusObserver(this)));
    }

    /**
     * 提交反馈
     *
     * @param feedbackInfo 反馈内容
     * @param callback callback
     */
    public void submitFeedback(FeedbackInfo feedbackInfo, ICommonLinkHomeService.Callback<String> callback) {
        JSONObject object = new JSONObject();
        String description = feedbackInfo.getDescription();
        String email = feedbackInfo.getEmail();
        object.put("token", PreferenceStore.getAuthStore().getAuthValue("NCE_TOKEN"));
        object.put("clientId", PreferenceStore.getAuthStore().getAuthValue("CLIENT_ID"));
        object.put("account", feedbackInfo.getUserAccount());
        object.put("feedbackContent", description);
        object.put("email", email);
        object.put("deviceId", PreferenceStore.getDeviceStore().getDeviceValue("mac"));
        object.put("userPhone", feedbackInfo.getPhone());
        if (feedbackInfo.getFeedbackCategory() != null) {
            object.put("type", feedbackInfo.getFeedbackCategory().getValue());
        }
        NasThreadUtil.execute(() -> ModuleServiceImpl.createNceRequest(FEEDBACK_INFO_PATH).body(object).method(2)
                .build().asBodySingle().subscribe(new FeedbackIdObserver(this, callback)));
    }

    /**
     * 清理所有订阅
     */
    public void clearDisposables() {
        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            disposables.clear();
        }
    }
}
