/*
 * Acts as a singleton bridge that gives plugin code the host app's stored session values (client
 * id, token, gateway MAC, server IP, locale), plus AES and Base64 helpers, privacy-signature calls
 * to the user SDK, VPN state and gateway requests. Requests are routed by login mode. Local login
 * goes through the SDK's unified command call with the stored MAC; otherwise a POST with a
 * Base64-encoded parameter body is sent over HTTPS to port 30110. isConnectOntWifi decides whether
 * the phone reaches the gateway and caches the answer per MAC. It runs at most one background LAN
 * check at a time and queues extra callers until that check finishes. The gatewayMac field, when
 * set, replaces the stored MAC in request heads, remote bodies and IP lookups.
 */
package com.huawei.netopen.common.transInterface;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignatureStatusInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.stream.Collectors;

import unnamed.ApiRequest;
import unnamed.Base64Utils;
import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.JsonParser;
import unnamed.LanMacVerifier;
import unnamed.SensitiveLogger;
import unnamed.SequenceIds;
import unnamed.ServiceLocator;
import unnamed.VpnServerModule;

public class CommonTransmissionService {
    /**
     * Timeouts in milliseconds, applied only to remote requests: 20 seconds to read and 5 seconds
     * to connect.
     */
    private static final int READ_TIME_OUT = 20000;
    private static final int CONNECT_TIME_OUT = 5000;

    /**
     * Placed after the server IP and before the request path when a REST URL is built, so the port
     * and the path separator always come together.
     */
    private static final String REST_PORT = ":30110/";

    private static final String REST_URL_PRE = "https://";

    /**
     * Key for the plugin name, used in the getRequestHead output and in the remote request body.
     */
    private static final String HEAD_PARAM_PLUGIN_NAME = "PluginName";

    /**
     * Returned instead of null by the encoding helpers, getFamilyName and getOntIp when there is
     * nothing to give back.
     */
    private static final String EMPTY_STR = "";

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialisation
     * creates the single instance exactly once, even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final CommonTransmissionService instance = new CommonTransmissionService();
    }

    protected String tag = CommonTransmissionService.class.getSimpleName();

    /**
     * Optional override for the stored "mac" value; when it is null or empty, every reader falls
     * back to the stored MAC. The connection check, localRequest and getOntMac ignore it and
     * always use the stored value.
     */
    protected String gatewayMac;

    // 标识当前网络状态是否有变化
    private boolean networkChanged = true;

    // 记录最近一次判断的mac
    private String currentResultMac;

    // 标识最近一次判定结果
    private String connectOntWiFi;

    // 标识是否正在检测网络
    private boolean isCheckingNetwork;

    // 保存检测结果的等待回调
    private final ConcurrentLinkedDeque<Callback<Boolean>> waitCallbacks = new ConcurrentLinkedDeque<>();

    /**
     * Fetched once at construction; the vpn methods check it for null and then report 0 or false.
     */
    private final VpnServerModule vpnServerProvider = ModuleFactory.getVpnServerModule();

    public static CommonTransmissionService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Forwards the SDK outcome: a failure goes to exception, and a reply is reported as
     * BaseResult.isSuccess wrapped in a Boolean.
     */
    public void cancelSignature(String privacyType, Callback<Boolean> signatureCallback) {
        ModuleFactory.getUserSDKService().cancelSignatureByType(privacyType, new Callback<BaseResult>() {
            @Override
            public void exception(ActionException e) {
                signatureCallback.exception(e);
                SensitiveLogger.errorWithThrowable(tag, "cancelSignatureByType failed", e);
            }

            @Override
            public void handle(BaseResult result) {
                signatureCallback.handle(result.isSuccess());
                SensitiveLogger.infoFormat(tag, "cancelSignatureByType privacyType: %s, result: %s", privacyType, result.isSuccess());
            }
        });
    }

    /**
     * Null or empty input short-circuits to an empty string without calling the SDK AES helper;
     * encrypt and getBase64EncodeString use the same guard.
     */
    public String decrypt(String needDecryptWord) {
        if (StringUtils.isEmpty(needDecryptWord)) {
            SensitiveLogger.error(tag, "needDecryptWord is empty");
            return EMPTY_STR;
        }
        return ModuleFactory.getSDKService().getAesUtils().decrypt(needDecryptWord);
    }

    public String encrypt(String needEncryptWord) {
        if (StringUtils.isEmpty(needEncryptWord)) {
            SensitiveLogger.error(tag, "needEncryptWord is empty");
            return EMPTY_STR;
        }
        return ModuleFactory.getSDKService().getAesUtils().encrypt(needEncryptWord);
    }

    public String getBase64EncodeString(String before) {
        if (StringUtils.isEmpty(before)) {
            SensitiveLogger.error(tag, "Before base64Encode string is empty.");
            return EMPTY_STR;
        }

        return Base64Utils.encode(before);
    }

    public String getClientId() {
        return AppSharedPreferences.getString("clientId");
    }

    public Locale getCurrentLocale() {
        return LanguageUtils.getCurrentLocale(AppSharedPreferences.getString("LanguageType"));
    }

    /**
     * Finds the nickname of the bound gateway whose device id equals the stored MAC. The loop does
     * not stop at a match, so with duplicate ids the last one wins; with no match the result is
     * the empty string.
     */
    public String getFamilyName() {
        String gateWayName = EMPTY_STR;
        List<GatewayInfo> gatewayInfoList = JsonParser.parseArray(AppSharedPreferences.getString("bindFamilyList"), GatewayInfo.class);
        String ontID = AppSharedPreferences.getString("mac");
        for (GatewayInfo gatewayInfo : gatewayInfoList) {
            if (TextUtils.equals(gatewayInfo.getDeviceId(), ontID)) {
                gateWayName = gatewayInfo.getGatewayNickname();
            }
        }
        return gateWayName;
    }

    /**
     * Looks up the gateway's LAN IP through the system-info cache, using gatewayMac if it is set,
     * and passes needUpdateCache on to SystemInfoManager. A null SystemInfo is reported as an
     * empty string rather than as an error.
     */
    public void getOntIp(boolean needUpdateCache, Callback<String> callback) {
        String oltMac = StringUtils.isEmpty(this.gatewayMac) ? AppSharedPreferences.getString("mac") : this.gatewayMac;
        SystemInfoManager.getInstance().request(oltMac, new SdkCacheCaller.CallbackAdapter<SystemInfo>(tag) {
            @Override
            public void handle(SystemInfo systemInfo, boolean isChanged, boolean isPermissionErr) {
                if (systemInfo == null) {
                    SensitiveLogger.error(tag, "getOntIp getSystemInfo is null");
                    callback.handle(EMPTY_STR);
                    return;
                }
                SensitiveLogger.info(tag, "query systemInfo success");
                callback.handle(systemInfo.getLanIPAddr());
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorWithThrowable(tag, "getOntIp getSystemInfo ActionException ", e);
                callback.exception(e);
            }
        }, needUpdateCache);
    }

    public String getOntMac() {
        return AppSharedPreferences.getString("mac");
    }

    public String getPackageName() {
        String result = BuildConfigHelper.getApplicationId();
        SensitiveLogger.infoFormat(tag, "getPackageName result: %s", result);
        return result;
    }

    /**
     * Builds a JSON string with the client id, the token, the MAC (gatewayMac when set, else the
     * stored MAC) and the fixed plugin name. It reads the preferences on every call, so it
     * reflects the current login.
     */
    public String getRequestHead() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("clientId", AppSharedPreferences.getString("clientId"));
        jsonObject.put("token", AppSharedPreferences.getString("token"));
        jsonObject.put("MAC", StringUtils.isEmpty(this.gatewayMac) ? AppSharedPreferences.getString("mac") : this.gatewayMac);
        jsonObject.put(HEAD_PARAM_PLUGIN_NAME, "plugin_manage_huawei_ont");
        return jsonObject.toString();
    }

    public String getRequestSequenceId() {
        String sequenceId = SequenceIds.next();
        SensitiveLogger.infoFormat(tag, "getRequestSequenceId: %s", sequenceId);
        return sequenceId;
    }

    public String getServerIp() {
        return AppSharedPreferences.getString("SERVERIP");
    }

    public String getToken() {
        return AppSharedPreferences.getString("token");
    }

    /**
     * Returns the local class names of the activities tracked by UIActivity, in the order of that
     * list.
     */
    public List<String> getUserAppActivityList() {
        return UIActivity.getActivityList().stream().map(Activity::getLocalClassName).collect(Collectors.toList());
    }

    public boolean isLocalLogin() {
        SensitiveLogger.infoFormat(tag, "isLocalLogin: %s", LoginUtil.isLocalLogin());
        return LoginUtil.isLocalLogin();
    }

    /**
     * Decides whether the phone reaches the gateway and caches the answer in connectOntWiFi as
     * "true" or "false". Because this method is synchronized, it shares a monitor with the
     * completion handlers in checkLocalConnection. The cache, the in-progress flag and the queue
     * are therefore changed under one lock.
     */
    public synchronized void isConnectOntWifi(Callback<Boolean> callback) {
        String mac = AppSharedPreferences.getString("mac");
        // A different stored MAC clears the cached answer, so a result for one gateway is not
        // reused for another.
        if (!mac.equals(this.currentResultMac)) {
            this.connectOntWiFi = null;
        }
        this.currentResultMac = mac;
        // Without Wi-Fi the answer is false at once and is cached, with no LAN check.
        if (!BaseNetworkUtils.isWifiNetwork(BaseApplication.getInstance())) {
            callback.handle(Boolean.FALSE);
            this.connectOntWiFi = String.valueOf(Boolean.FALSE);
            return;
        }
        LocalNetworkInfo localNetworkInfo = WifiUtil.judgeIsConnectOntWifi();
        // 如果已经是连接到ont的wifi，则直接返回true，否则需要判断是否是连接到ont的有线组网
        if (localNetworkInfo.getLocalNetworkStatus() == LocalNetworkInfo.LocalNetworkStatus.YES) {
            SensitiveLogger.info(tag, "judgeIsConnectOntWifi connect");
            callback.handle(Boolean.TRUE);
            this.connectOntWiFi = String.valueOf(Boolean.TRUE);
            return;
        }

        // 如果网络没有变化，直接返回上次结果，同时再去检测当前网络是否能连接到ONT，刷新缓存结果
        if (!this.networkChanged && this.connectOntWiFi != null) {
            callback.handle(this.connectOntWiFi.equals(String.valueOf(Boolean.TRUE)));
            checkLocalConnection(new CommonCallbackUtil.CommonCallback<>());
            return;
        }

        // Reached when the network changed (setNetworkChanged(true), also the initial state) or
        // nothing is cached yet, so the caller waits for a real check.
        checkLocalConnection(callback);
    }

    /**
     * Runs the LAN MAC verification one at a time. Callers that arrive while a check runs are
     * queued in waitCallbacks and get the same result. The flag test here relies on being called
     * from the synchronized isConnectOntWifi.
     */
    private void checkLocalConnection(Callback<Boolean> callback) {
        if (this.isCheckingNetwork) {
            this.waitCallbacks.add(callback);
            SensitiveLogger.info(tag, "checkLocalConnection in progress, add waitCallbacks");
            return;
        }

        this.isCheckingNetwork = true;
        SensitiveLogger.info(tag, "start checkLocalConnection");
        // The verifier runs on a ThreadUtils thread and signals through the emitter; observeOn
        // moves the result to the main thread, so every callback is answered there.
        Single.create((SingleEmitter<Boolean> emitter) -> ThreadUtils.execute(() -> new LanMacVerifier().verifyMac(emitter)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // 不需要对接口取消订阅
                    }

                    // Stores the result, answers the caller that started the check, then the
                    // queued ones, and clears networkChanged. Later calls can then use the cache
                    // until setNetworkChanged(true) is called again.
                    @Override
                    public void onSuccess(@NonNull Boolean aBoolean) {
                        synchronized (CommonTransmissionService.this) {
                            SensitiveLogger.infoFormat(tag, "searchGateway judge wifi connect: %s", aBoolean);
                            connectOntWiFi = String.valueOf(aBoolean);
                            callback.handle(aBoolean);
                            networkChanged = false;
                            callbackWaitCallbacks(aBoolean);
                            isCheckingNetwork = false;
                        }
                    }

                    // A failure counts as not connected. Unlike onSuccess, it leaves
                    // networkChanged as it was, so after a network change the next call runs
                    // another check instead of reading the cached false.
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        synchronized (CommonTransmissionService.this) {
                            SensitiveLogger.errorWithThrowable(tag, "isConnectOntWifi search local failed", throwable);
                            callback.handle(Boolean.FALSE);
                            connectOntWiFi = String.valueOf(Boolean.FALSE);
                            callbackWaitCallbacks(Boolean.FALSE);
                            // The flag is cleared only after the queued callbacks have been answered.
                            // A callback queued during that loop is answered by the same loop.
                            isCheckingNetwork = false;
                        }
                    }
                });
    }

    /**
     * Drains the queue with poll until it is empty, so each waiting callback is answered once and
     * removed.
     */
    private void callbackWaitCallbacks(boolean isConnect) {
        Callback<Boolean> booleanCallback;
        while ((booleanCallback = this.waitCallbacks.poll()) != null) {
            booleanCallback.handle(isConnect);
        }
    }

    /**
     * Reports the signed version of the first status entry whose protocol type equals privacyType.
     * A null or empty list, or no match, gives the empty string.
     */
    public void querySignedPrivacyVersion(String privacyType, Callback<String> signatureCallback) {
        ModuleFactory.getUserSDKService().getSignatureStatus(new Callback<List<SignatureStatusInfo>>() {
            @Override
            public void exception(ActionException e) {
                signatureCallback.exception(e);
                SensitiveLogger.errorWithThrowable(tag, "querySignedPrivacyVersion failed", e);
            }

            @Override
            public void handle(List<SignatureStatusInfo> signatureStatusInfoList) {
                String signedVersion = EMPTY_STR;
                if (signatureStatusInfoList == null || signatureStatusInfoList.isEmpty()) {
                    SensitiveLogger.info(tag, "SignatureStatusInfo is null");
                    signatureCallback.handle(signedVersion);
                    return;
                }

                Optional<SignatureStatusInfo> signatureStatusInfo = signatureStatusInfoList.stream()
                        .filter(signatureInfo -> privacyType.equals(signatureInfo.getSignedProtocolType()))
                        .findFirst();
                if (signatureStatusInfo.isPresent()) {
                    signedVersion = signatureStatusInfo.get().getSignedVersion();
                }

                SensitiveLogger.infoFormat(tag, "queryPrivacyInfo privacyType: %s, signedVersion: %s", privacyType, signedVersion);
                signatureCallback.handle(signedVersion);
            }
        });
    }

    /**
     * Same forwarding pattern as cancelSignature: an SDK failure goes to exception, otherwise the
     * success flag is passed on.
     */
    public void savePrivacySignedStatus(String privacyType, String privacyVersion, Callback<Boolean> signatureCallback) {
        ModuleFactory.getUserSDKService().savePrivacySignedStatusByType(privacyType, privacyVersion, new Callback<BaseResult>() {
            @Override
            public void exception(ActionException e) {
                signatureCallback.exception(e);
                SensitiveLogger.errorWithThrowable(tag, "savePrivacySignedStatusByType failed", e);
            }

            @Override
            public void handle(BaseResult result) {
                signatureCallback.handle(result.isSuccess());
                SensitiveLogger.infoFormat(tag, "savePrivacySignedStatusByType privacyType: %s, privacyVersion: %s, result: %s",
                        privacyType, privacyVersion, result.isSuccess());
            }
        });
    }

    /**
     * Thin alias for sendRequest with the same routing.
     */
    public void sendDeviceMessage(String param, String command, Callback<String> callback) {
        sendRequest(param, command, callback);
    }

    /**
     * Routes by login mode. Under local login, param is sent to the gateway through the SDK and
     * command is ignored. Otherwise the request takes the remote REST path with command as the API
     * name.
     */
    public void sendRequest(String param, String command, Callback<String> callback) {
        if (LoginUtil.isLocalLogin()) {
            localRequest(param, callback);
            return;
        }
        remoteRequest(param, command, callback);
    }

    /**
     * The string is passed on as the request parameter with a null command, not used as a URL.
     */
    public void sendRequest(String url, Callback<String> callback) {
        sendRequest(url, null, callback);
    }

    public void sendRestRequest(String param, Callback<String> callback) {
        SensitiveLogger.info(tag, "sendRestRequest start");
        JSONObject jsonObject = JsonUtil.parseObject(param);
        ApiRequest apiRequest = new ApiRequest(jsonObject);
        String url = REST_URL_PRE + AppSharedPreferences.getString("SERVERIP") + REST_PORT + apiRequest.getPath();
        apiRequest.setPath(url);
        ModuleFactory.getSDKService().getRestClient().sendJsonRequest(apiRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                SensitiveLogger.info(tag, "sendRestRequest success");
                callback.handle(jsonObject.toJSONString());
            }

            @Override
            public void onError(ActionException e) {
                SensitiveLogger.info(tag, "sendRestRequest failed");
                callback.exception(e);
            }
        });
    }

    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }

    /**
     * Setting true makes the next isConnectOntWifi call on non-ONT Wi-Fi wait for a fresh check
     * instead of returning the cached answer.
     */
    public void setNetworkChanged(boolean networkChanged) {
        this.networkChanged = networkChanged;
    }

    /**
     * The state code comes straight from the VPN module; 0 is also returned when the module is
     * absent.
     */
    public int vpnGetServiceState() {
        int state = 0;
        if (this.vpnServerProvider != null) {
            state = this.vpnServerProvider.getVpnState();
            SensitiveLogger.infoFormat(tag, "vpnGetServiceState: %s", state);
        }
        return state;
    }

    public boolean vpnHaveService() {
        if (this.vpnServerProvider != null) {
            boolean result = this.vpnServerProvider.vpnHaveService();
            SensitiveLogger.infoFormat(tag, "vpnHaveService: %s", result);
            return result;
        }

        return false;
    }

    public boolean vpnIsConnected() {
        if (this.vpnServerProvider != null) {
            boolean result = this.vpnServerProvider.isConnectVpn();
            SensitiveLogger.infoFormat(tag, "vpnIsConnected: %s", result);
            return result;
        }

        return false;
    }

    /**
     * Reads only the cached result and starts no check; it is false while nothing is cached.
     */
    public boolean isConnectOntWifi() {
        return this.connectOntWiFi != null && this.connectOntWiFi.equals(String.valueOf(Boolean.TRUE));
    }

    /**
     * Sends the raw param through the SDK unified command call to the stored MAC, ignoring
     * gatewayMac, and forwards the result or error unchanged.
     */
    private void localRequest(String param, Callback<String> callback) {
        SensitiveLogger.info(tag, "localRequest start");
        ModuleFactory.getSDKService().cmdUnifyRequest(AppSharedPreferences.getString("mac"), param, new Callback<String>() {
            @Override
            public void handle(String result) {
                SensitiveLogger.info(tag, "localRequest success");
                callback.handle(result);
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(tag, "cmdUnifyRequest failed, %s", e.toString());
                callback.exception(e);
            }
        });
    }

    private void remoteRequest(String param, Callback<String> callback) {
        remoteRequest(param, null, callback);
    }

    /**
     * Builds a POST whose body carries the Base64 parameter plus session fields, and whose headers
     * carry the client id and token, then sends it through the SDK REST client.
     */
    private void remoteRequest(String param, String command, Callback<String> callback) {
        JSONObject jsonParam = createRestJsonParam(tag, param);
        Map<String, String> header = createRestHeader();
        String ontIp = AppSharedPreferences.getString("SERVERIP");
        // The stored SERVERIP wins; the manually entered server IP is used only when SERVERIP is
        // empty.
        String serverIp = TextUtils.isEmpty(ontIp) ? AppSharedPreferences.getString("INPUT_SERVER_IP") : ontIp;
        String url = REST_URL_PRE + serverIp + REST_PORT + ModuleFactory.getSDKService().getMobileSDKInitialCache().getRestPath();
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setHttpMethod(HttpMethod.POST);
        apiRequest.setPath(url);
        apiRequest.setData(jsonParam);
        apiRequest.setHeaders(header);
        apiRequest.setReadTimeout(READ_TIME_OUT);
        apiRequest.setConnectTimeout(CONNECT_TIME_OUT);
        apiRequest.setApiName(command);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The gateway's answer arrives Base64-encoded in return_Parameter; a missing or
                // empty field is reported as error code "-4" with an empty message.
                String returnParameter = result.getString("return_Parameter");
                if (StringUtils.isEmpty(returnParameter)) {
                    callback.exception(new ActionException("-4", ""));
                    return;
                }
                String response = Base64Utils.decodeToString(returnParameter);
                callback.handle(response);
            }

            @Override
            public void onError(ActionException e) {
                SensitiveLogger.errorFormat(tag, "sendRequest error: %s", e.toString());
                // Wraps the error again with the same code and message before handing it on.
                callback.exception(new ActionException(e.getErrorCode(), e.getErrorMessage()));
            }
        };
        ModuleFactory.getSDKService().getRestClient().sendJsonRequest(apiRequest, responseListener);
    }

    /**
     * The headers repeat the client id and token that the request body also carries.
     */
    private Map<String, String> createRestHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("clientId", AppSharedPreferences.getString("clientId"));
        header.put("token", AppSharedPreferences.getString("token"));
        return header;
    }

    /**
     * Wraps the caller's JSON in the request body. The param gets a SequenceId, is serialised
     * again and Base64-encoded into Parameter, next to the token, clientId, deviceID and plugin
     * name. Under local login, four RPC fields are added as well. If parseObject throws
     * JSONException, the error is logged and the still-empty object is returned.
     */
    private JSONObject createRestJsonParam(String tag, String param) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject requestParamObject = JSON.parseObject(param, JSONObject.class);
            // Each call takes a new id from SequenceIds, so two sends of the same param carry
            // different SequenceId values.
            requestParamObject.put("SequenceId", SequenceIds.next());
            String encodeParam = Base64Utils.encode(requestParamObject.toString());
            jsonObject.put("Parameter", encodeParam);
            jsonObject.put("token", AppSharedPreferences.getString("token"));
            jsonObject.put("clientId", AppSharedPreferences.getString("clientId"));
            String gatewayMac;
            if (StringUtils.isEmpty(this.gatewayMac)) {
                gatewayMac = AppSharedPreferences.getString("mac");
            } else {
                gatewayMac = this.gatewayMac;
            }
            jsonObject.put("deviceID", gatewayMac);
            jsonObject.put(HEAD_PARAM_PLUGIN_NAME, "plugin_manage_huawei_ont");
            if (LoginUtil.isLocalLogin()) {
                jsonObject.put("RPCMethod", "SetPlug-inParameterValues");
                jsonObject.put("ID", SequenceIds.nextId());
                jsonObject.put("Plugin_Name", "com.huawei.smarthome.kernel");
                jsonObject.put("Version", "1.0");
            }
        } catch (JSONException e) {
            SensitiveLogger.error(tag, "createJsonParam failed");
        }
        return jsonObject;
    }
}
