/*
 * Bridges a WebView page to native gateway, Wi-Fi, LAN-device and app-view operations. Each
 * @JavascriptInterface method takes the names of the JS functions to answer and starts the work
 * through the service locator, the injected delegate or the app view. It replies by loading
 * "javascript: name(data)" into the WebView. All replies pass through sendCallback; sendSuccess
 * and sendError wrap an errCode (and errMsg) object, and bad input gets code -5. Interface calls
 * arrive on a background thread, so app-view work is posted to the main looper, and those methods
 * do nothing if called on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.common.webviewbridge.JsBridgeDelegate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.Mode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioTypeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import javax.inject.Inject;

import lombok.NonNull;

/**
 * JSBridge（JavaScript交互基类）
 */
public class WebJsBridge extends WebViewBridge {
    /**
     * 错误码 -1
     */
    public static final String ERROR_CODE = "-1";

    /**
     * Log tag, also used by LocalNetworkCallback and RealTopoCallback for their failure logs.
     */
    static final String TAG = "bg0";

    /**
     * Key for the error message in the error replies built by sendError and queryLanDeviceList.
     */
    private static final String ERR_MSG_KEY = "errMsg";

    private static final String LAN_DEVICE_MAC_KEY = "lanDeviceMac";

    /**
     * Substring that getSystemInfo looks for in the backup uplink text to choose the WIFI up mode.
     */
    private static final String WIFI_LABEL = "Wi-Fi";

    /**
     * 上下文对象
     */
    protected Context context;

    /**
     * webView视图
     */
    protected WebView webView4;

    /**
     * appView对象
     */
    protected AppViewInterface appView;

    /**
     * In this class it is used only by applicationServiceDoAction, so it must be injected or set
     * through setBridgeDelegate before that method runs.
     */
    @Inject
    protected JsBridgeDelegate bridgeDelegate;

    /**
     * getLocalHostIp builds a helper from the current context with this on every call to read the
     * device IP.
     */
    @Inject
    protected ContextFactory ipHelper;

    /**
     * Held only so release can cancel it; it is supplied through setTimer.
     */
    private Timer timer;

    /**
     * WebJsBridge
     *
     * @param context    上下文环境
     * @param webView    交互bridge
     * @param deviceKey  设备标识
     * @param appView    应用View
     */
    protected WebJsBridge(Context context, @Nullable WebView webView, String deviceKey,
        AppViewInterface appView) {
        // The base class also receives the view; webView4 is the reference that sendCallback
        // checks and releaseViews clears.
        super(webView, deviceKey);
        this.context = context;
        this.webView4 = webView;
        this.appView = appView;
    }

    /**
     * 释放控件
     */
    public void release() {
        // A null timer is allowed. Because the context is cleared afterwards, later getLocalHostIp
        // and switchWifi calls hand null to their helpers.
        if (timer != null) {
            timer.cancel();
        }
        context = null;
    }

    /**
     * 回调错误码
     *
     * @param asyncGrpName 异步组名
     * @param callback 回调对象
     * @param errCode 错误码
     */
    public void replyWithErrCode(String asyncGrpName, String callback, String errCode) {
        // asyncGrpName is passed as the method, so it names the JS function called. For example,
        // errCode "-3" yields {"errCode":"-3"}.
        JSONObject replyJson = new JSONObject();
        replyJson.put("errCode", errCode);
        sendCallback(asyncGrpName, callback, replyJson.toString());
    }

    /**
     * 回调失败消息
     *
     * @param asyncGrpName 异步组名
     * @param callback 回调对象
     */
    public void replyFailure(String asyncGrpName, String callback) {
        JSONObject replyJson = new JSONObject();
        // Same as replyWithErrCode, with the fixed code -1.
        replyJson.put("errCode", ERROR_CODE);
        sendCallback(asyncGrpName, callback, replyJson.toString());
    }

    /**
     * 释放视图对象
     *
     */
    public void releaseViews() {
        // With webView4 null, sendCallback returns at once, so no reply of any kind reaches the
        // page afterwards.
        webView4 = null;
        appView = null;
    }

    @Keep
    public void setAppView(AppViewInterface appView) {
        this.appView = appView;
    }

    @Keep
    public void setContext(Context context) {
        this.context = context;
    }

    @Keep
    public void setBridgeDelegate(JsBridgeDelegate bridgeDelegate) {
        this.bridgeDelegate = bridgeDelegate;
    }

    @Keep
    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    @Keep
    public void setWebView(WebView webView) {
        this.webView4 = webView;
    }

    @Keep
    public void setIpHelper(ContextFactory ipHelper) {
        this.ipHelper = ipHelper;
    }

    /**
     * 新的交互方式，能返回给h5错误结果
     *
     * @param action 请求的方法
     * @param params 请求的参数
     * @param asyncGrpName js异步组名
     * @param asyncGrpNameError js回调方法
     */
    @JavascriptInterface
    public void applicationServiceDoAction(@Nullable String action, @Nullable String params, @Nullable String asyncGrpName,
        @Nullable String asyncGrpNameError) {
        // checkTaskId stays null when params is empty or fails to parse. A parse failure is only
        // logged, and the request is still forwarded unchanged.
        String checkTaskId = null;
        if (SdkStringUtils.isNotEmpty(params)) {
            try {
                checkTaskId = ParamUtils.getStringOrEmpty(JsonParser.parseObject(params), "checkTaskId");
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "parse checkTaskId error");
            }
        }
        // The anonymous callback needs an effectively final copy of the value.
        final String finalCheckTaskId = checkTaskId;
        bridgeDelegate.applicationDoAction(action, params, deviceId, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject json) {
                // A null result is answered as an empty object rather than the text null.
                if (json == null) {
                    json = new JSONObject();
                }
                // Echoes the task id so the page can match the reply; params {"checkTaskId":"t1"}
                // add "checkTaskId":"t1" to the reply.
                if (SdkStringUtils.isNotEmpty(finalCheckTaskId)) {
                    json.put("checkTaskId", finalCheckTaskId);
                }
                // asyncGrpNameError is passed as the method here and in the failure branch, so
                // success and failure reach the same JS function and differ only in content.
                sendCallback(asyncGrpNameError, asyncGrpName, json.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(asyncGrpNameError, asyncGrpName, e);
            }
        });
    }

    /**
     * 选择本地上传图片
     *
     * @param asyncGrpName 调用方法
     * @param asyncGrpNameError callback
     */
    @JavascriptInterface
    public void chooseImages(final String asyncGrpName, final String asyncGrpNameError) {
        appView.chooseImages(new Callback<List<String>>() {

            @Override
            public void handle(List<String> list) {
                // The path list is serialized and parsed back, so the page receives a JSON array
                // of strings.
                JSONArray jsonArray = JsonParser.parseArray(JSON.toJSONString(list));
                sendCallback(asyncGrpName, "", jsonArray.toString());
            }

            @Override
            public void exception(ActionException e) {
                // The exception's text is inserted as-is, not wrapped in an errCode object as
                // sendError does.
                sendCallback(asyncGrpNameError, "", e.toString());
            }
        });
    }


    /**
     * 退出页面
     *
     * @param action 动作
     * @param callback callBack
     */
    @JavascriptInterface
    public void doAction(@NonNull String action, @Nullable String callback) {
        // Only "exit", trimmed and case-insensitive (e.g. " Exit "), closes the page, and only
        // when appView is set. Lombok's @NonNull makes a null action throw NullPointerException
        // before this check.
        if ("exit".equals(action.trim().toLowerCase(Locale.ENGLISH))) {
            if (null != appView) {
                appView.closeActivityPage();
                sendSuccess(callback, "");
                return;
            }

        }
        // Any other action, or exit without an app view, is answered with -5.
        sendError(callback, "", new ActionException("-5"));
    }

    /**
     * 根据方法名调用js方法
     *
     * @param method 方法名
     * @param asyncGrpName 异步组名
     * @param replyData json对象结果
     */
    @Override
    public void sendCallback(@Nullable String method, @Nullable String asyncGrpName, @Nullable String replyData) {
        // Replies are dropped once the view is released or if it was never given.
        if (null == webView4) {
            return;
        }
        // An empty or null method name means no reply is sent.
        if (SdkStringUtils.isEmpty(method)) {
            return;
        }
        // loadUrl must run on the view's UI thread. The null check is repeated because
        // releaseViews may run between posting and running.
        webView4.post(() -> {
            if (null != webView4) {
                // replyData is inserted unescaped and must be a JS expression. Method "onOk" with
                // data {"errCode":"0"} gives "javascript: onOk({"errCode":"0"})", and asyncGrpName
                // is not part of it.
                String jsMethod = "javascript: " + method + "(" + replyData + ")";
                webView4.loadUrl(jsMethod);
            }
        });
    }

    /**
     * 获取AP流量信息，支持异步调用
     *
     * @param macAddress ap的mac地址
     * @param asyncGrpName 异步组名
     * @param replyData 回调方法
     * @param error 错误回调方法
     */
    @JavascriptInterface
    public void getApTrafficInfo(String macAddress, @Nullable String asyncGrpName,
        @Nullable final String replyData, @Nullable final String error) {
        serviceLocator.getService(DeviceControllerApi.class).getApTrafficInfo(deviceId, macAddress,
            new Callback<List<ApTrafficInfo>>() {
                @Override
                public void handle(List<ApTrafficInfo> list) {
                    // Each AP becomes one object holding its channel and traffic pairs; a missing
                    // radio type or status becomes an empty string.
                    JSONArray jsonArray = new JSONArray();
                    for (ApTrafficInfo apTrafficInfo : list) {
                        RadioType radioTypeObj = apTrafficInfo.getRadioType();
                        String radioTypeStr = radioTypeObj != null ? radioTypeObj.name() : "";
                        RadioTypeStatus radioTypeStatusObj = apTrafficInfo.getRadioTypeStatus();
                        String radioTypeStatusStr =
                            radioTypeStatusObj != null ? radioTypeStatusObj.getValue() : "";
                        List<TrafficInfo> trafficInfos = apTrafficInfo.getTrafficInfoList();
                        JSONArray trafficInfoJSONArray = new JSONArray();
                        for (TrafficInfo trafficInfo : trafficInfos) {
                            JSONObject trafficJson = new JSONObject();
                            trafficJson.put("channel", trafficInfo.getChannel());
                            trafficJson.put("traffic", trafficInfo.getTraffic());
                            trafficInfoJSONArray.add(trafficJson);
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("currentChannel", apTrafficInfo.getCurrentChannel());
                        jsonObject.put("radioType", radioTypeStr);
                        // The "enable" field carries the radio status value, not a boolean.
                        jsonObject.put("enable", radioTypeStatusStr);
                        jsonObject.put("trafficInfoList", trafficInfoJSONArray);
                        jsonArray.add(jsonObject);
                    }
                    // replyData names the success function and error names the failure one.
                    sendCallback(replyData, asyncGrpName, jsonArray.toString());
                }

                @Override
                public void exception(ActionException e) {
                    sendError(error, asyncGrpName, e);
                }
            });
    }

    /**
     *  获取app样式
     *
     * @param asyncGrpError 回调方法
     */
    @JavascriptInterface
    public void getAppStyle(@Nullable String asyncGrpError) {
        // The app style is read on the main thread; if this is called from the main thread itself,
        // nothing is sent.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                String backgroundColorStr = appView.getAppStyle();
                JSONObject replyJson = new JSONObject();
                replyJson.put("backgroundColor", backgroundColorStr);
                // Replies with {"backgroundColor": style} to the function named by asyncGrpError.
                sendCallback(asyncGrpError, "", replyJson.toString());
            });
        }
    }

    /**
     * 获取App的target
     *
     * @param asyncGrpError 回调方法
     */
    @JavascriptInterface
    public void getAppTarget(@Nullable String asyncGrpError) {
        // Same as queryAppTarget.
        queryAppTarget(asyncGrpError);
    }

    /**
     * 不需要登录获取网关名称
     *
     * @param asyncGrpName 异步组名
     * @param replyData 回调方法
     * @param error 错误回调方法
     */
    @JavascriptInterface
    public void getGatewayName(@Nullable final String asyncGrpName,
        @Nullable final String replyData, @Nullable final String error) {
        serviceLocator.getService(GatewayApi.class).getGatewayName(deviceId, new Callback<String>() {
            @Override
            public void handle(String s) {
                // The gateway name goes in as the call's argument with no JSON quoting, so the
                // page receives it as raw script text.
                sendCallback(replyData, asyncGrpName, s);
            }

            @Override
            public void exception(ActionException e) {
                sendError(error, asyncGrpName, e);
            }
        });
    }

    /**
     * 获取lan侧名称
     *
     * @param nameList 要查询lan侧名称的mac地址列表
     * @param asyncGrpName 异步组名
     * @param replyData 回调方法
     * @param error 错误回调方法
     */
    @JavascriptInterface
    public void getLanDeviceName(@Nullable String nameList, @Nullable final String asyncGrpName,
        @Nullable final String replyData, final String error) {
        // nameList must be a JSON array of MAC strings; malformed JSON is answered with -5 before
        // any request is made.
        List<String> macList = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = JsonParser.parseArray(nameList);
        } catch (JSONException exception) {
            sendError(error, asyncGrpName, new ActionException("-5"));
            return;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            macList.add(jsonArray.getString(i));
        }
        serviceLocator.getService(DeviceControllerApi.class).getLanDeviceName(deviceId, macList,
            new Callback<Map<String, LanDeviceName>>() {
                @Override
                public void handle(Map<String, LanDeviceName> lanDeviceNameMap) {
                    JSONObject lanDeviceJson = new JSONObject();
                    // 遍历Map
                    for (Map.Entry<String, LanDeviceName> lanDeviceNameEntry : lanDeviceNameMap.entrySet()) {
                        String lanDeviceMac = lanDeviceNameEntry.getKey();
                        LanDeviceName lanDeviceName = lanDeviceNameEntry.getValue();
                        // The reply maps each MAC to its name, e.g. {"mac1":"name1"}.
                        lanDeviceJson.put(lanDeviceMac, lanDeviceName.getName());
                    }
                    sendCallback(replyData, asyncGrpName, lanDeviceJson.toString());
                }

                @Override
                public void exception(ActionException e) {
                    sendError(error, asyncGrpName, e);
                }
            });
    }

    @Override
    @JavascriptInterface
    public void getLocalHostIp(@Nullable String asyncGrpName, @Nullable String replyData) {
        // No reply is sent when the address is empty, so the page gets no answer in that case.
        String localHost = ipHelper.create(context).getIpAddress();
        if (SdkStringUtils.isNotEmpty(localHost)) {
            JSONObject replyJson = new JSONObject();
            replyJson.put("localHostIp", localHost);
            sendCallback(replyData, asyncGrpName, replyJson.toString());
        }
    }

    /**
     * 获取App的RealTopo
     *
     * @param asyncGrpError 回调方法
     */
    @JavascriptInterface
    public void getRealTopo(@Nullable String asyncGrpError) {
        // Same as queryRealTopo.
        queryRealTopo(asyncGrpError);
    }

    /**
     * 读取本地图片
     *
     * @param filePath 本地图片
     * @param asyncGrpName 异步组名
     * @param replyData 回调方法
     */
    @JavascriptInterface
    public void getResource(String filePath, @Nullable String asyncGrpName, @Nullable String replyData) {
        // An empty path and a missing app view both answer -5 through the reply function, since
        // this method has no separate error function.
        if (SdkStringUtils.isEmpty(filePath)) {
            sendError(replyData, asyncGrpName, new ActionException("-5"));
        } else {
            if (null == appView) {
                sendError(replyData, asyncGrpName, new ActionException("-5"));
            } else {
                String realPath = FilePathUtils.getRealPath(filePath.replaceFirst("file://", ""));
                // The resource is fetched on the main thread and sent as the raw call argument; if
                // this is called from the main thread, nothing is sent.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper())
                        .post(() -> sendCallback(replyData, asyncGrpName, appView.getPluginResource(realPath)));
                }
            }
        }
    }

    /**
     * 获取网关系统信息
     *
     * @param asyncGrpName 异步方法组
     * @param replyData 回调方法
     * @param e 错误回调方法
     */
    @JavascriptInterface
    public void getSystemInfo(@Nullable final String asyncGrpName,
        @Nullable final String replyData, @Nullable final String e) {
        serviceLocator.getService(GatewayApi.class).getSystemInfo(deviceId, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                // upMode is taken from the current backup uplink only when backup is enabled.
                if (systemInfo.getBackupEnable() == 1) {
                    //判断备份状态
                    String upModeStr = systemInfo.getBackupCurUplink();
                    // Without uplink text the info is sent as received; returning here avoids a
                    // second reply below.
                    if (upModeStr == null) {
                        sendCallback(replyData, asyncGrpName, JSON.toJSONString(systemInfo));
                        return;
                    }
                    // The checks run in the order PON, LAN, Wi-Fi, so text containing both "PON"
                    // and "LAN" gives PON. Text matching none leaves upMode as received.
                    if (upModeStr.contains(UpMode.PON.name())) {
                        systemInfo.setUpMode(UpMode.PON.name());
                    } else if (upModeStr.contains(UpMode.LAN.name())) {
                        systemInfo.setUpMode(UpMode.LAN.name());
                    } else if (upModeStr.contains(WIFI_LABEL)) {
                        systemInfo.setUpMode(UpMode.WIFI.name());
                    }
                }
                // The whole SystemInfo, including any rewritten upMode, is serialized with
                // fastjson2.
                sendCallback(replyData, asyncGrpName, JSON.toJSONString(systemInfo));
            }

            @Override
            public void exception(ActionException ex) {
                sendError(e, asyncGrpName, ex);
            }
        });
    }

    @Override
    public void sendError(@Nullable String method, @Nullable String asyncGrpName,
            @NonNull ActionException actionException) {
        // The reply shape is {"errCode":code,"errMsg":message}, the same one queryLanDeviceList
        // builds by hand.
        JSONObject replyJson = new JSONObject();
        replyJson.put("errCode", actionException.getErrorCode());
        replyJson.put(ERR_MSG_KEY, actionException.getErrorMessage());
        sendCallback(method, asyncGrpName, replyJson.toString());
    }

    @Override
    public void sendSuccess(@Nullable String method, @Nullable String asyncGrpName) {
        JSONObject replyJson = new JSONObject();
        // Success is always the string code "0".
        replyJson.put("errCode", "0");
        sendCallback(method, asyncGrpName, replyJson.toString());
    }

    /**
     * 获取路由器信息
     *
     * @param inner 射频编号
     * @param asyncGrpName 异步方法组
     * @param replyData 回调方法，返回json格式： {"ssid","encrypt","password","powerLevel","channel","enable","ssidAdvertisementEnabled","autoChannelEnable","frequencyWidth","standard"}
     * @param e 错误回调方法
     */
    @JavascriptInterface
    public void getWifiInfo(String inner, @Nullable final String asyncGrpName, @Nullable final String replyData,
                            final String e) {
        // inner is the radio id as text; "1" becomes 1, while "abc" is logged and answered with -5
        // without a request.
        int radioId;
        try {
            radioId = Integer.parseInt(inner);
        } catch (NumberFormatException numberFormatException) {
            SensitiveLogger.errorWithThrowable(TAG, "", numberFormatException);

            sendError(e, asyncGrpName, new ActionException("-5"));
            return;
        }
        serviceLocator.getService(WifiApi.class).getWifiInfo(deviceId, radioId, new Callback<WifiInfo>() {
            @Override
            public void handle(WifiInfo wifiInfo) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ssid", wifiInfo.getSsid());
                jsonObject.put("password", wifiInfo.getPassword());
                // Encryption is sent as its index, power level and channel become strings, and
                // flags become "1" or "0".
                jsonObject.put("encrypt", wifiInfo.getEncrypt().getIndex());
                jsonObject.put("powerLevel", String.valueOf(wifiInfo.getPowerLevel()));
                jsonObject.put("channel", String.valueOf(wifiInfo.getChannel()));
                jsonObject.put("enable", wifiInfo.isEnable() ? "1" : "0");
                jsonObject.put("ssidAdvertisementEnabled", wifiInfo.isSsidAdvertisementEnabled() ? "1" : "0");
                jsonObject.put("autoChannelEnable", wifiInfo.isAutoChannelEnable() ? "1" : "0");
                jsonObject.put("frequencyWidth", wifiInfo.getFrequencyWidth());
                jsonObject.put("standard", wifiInfo.getStandard());
                sendCallback(replyData, asyncGrpName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException ex) {
                sendError(e, asyncGrpName, ex);
            }
        });
    }

    /**
     * 隐藏标题栏
     */
    @JavascriptInterface
    public void hideTitleBar() {
        // Without an app view this call is silently ignored.
        if (null != appView) {
            appView.hideActivityTitleBar();
        }
    }

    /**
     * 判断是否是电信版本
     *
     * @param asyncGrpError 回调方法
     */
    @JavascriptInterface
    public void isBatelcoVersion(@Nullable String asyncGrpError) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Replies with the app view's flag as the string "true" or "false"; this only happens
            // when called off the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                JSONObject replyJson = new JSONObject();
                replyJson.put("isBatelcoVersion", String.valueOf(appView.isBatelcoVersion()));
                sendCallback(asyncGrpError, "", replyJson.toString());
            });
        }

    }

    /**
     * 判断是否是局域网
     *
     * @param useless 错误回调的异步组名
     * @param asyncGrpName 回调方法
     * @param error 错误方法
     */
    @JavascriptInterface
    public void judgeLocalNetwork(@Nullable String useless, @Nullable String asyncGrpName,
        @Nullable String error) {
        SensitiveLogger.info(TAG, "judgeLocalNetwork -> start");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                JSONObject replyJson = new JSONObject();
                // useless becomes the group name of error replies, asyncGrpName the success
                // function and error the failure function. A fresh empty object receives the
                // status fields.
                appView.judgeLocalNetwork(new LocalNetworkCallback(this, replyJson, asyncGrpName, error,
                        useless));
            });
        }
    }

    /**
     * 打开第三方APP
     *
     * @param appUrl app url
     * @param appName 应用名称
     * @param param 异步组名
     * @param asyncGrpError 回调方法
     */
    @JavascriptInterface
    public void openURL(String appUrl, @Nullable String appName, @Nullable String param,
        @Nullable String asyncGrpError) {
        // An empty URL or a missing app view is rejected with -5 before anything is posted.
        if (SdkStringUtils.isEmpty(appUrl) || null == this.appView) {
            sendError(asyncGrpError, param, new ActionException("-5"));
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                String url = appUrl;
                if (!url.startsWith("file://")) {
                    url = "file://" + url;
                }
                appView.openVideoViewer(url, appName);
            });
        }
        // Success is sent without waiting for the viewer, including when this was called on the
        // main thread and nothing was posted.
        sendSuccess(asyncGrpError, param);
    }

    /**
     * 查询App的target
     *
     * @param asyncGrpError 回调方法
     */
    @JavascriptInterface
    public void queryAppTarget(@Nullable String asyncGrpError) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The target text is sent as the raw call argument; nothing happens when this is
            // called on the main thread.
            new Handler(Looper.getMainLooper()).post(
                    () -> sendCallback(asyncGrpError, "", appView.getAppTarget()));
        }
    }


    /**
     * 查询缓存图片文件
     *
     * @param filePathStr filePathStr
     * @param asyncGrpError 回调方法
     */
    @JavascriptInterface
    public void queryImgFileList(String filePathStr, @Nullable String asyncGrpError) {
        if (SdkStringUtils.isEmpty(filePathStr) || null == this.appView) {
            sendError(asyncGrpError, "", new ActionException("-5"));
            return;
        }
        String realPathStr = FilePathUtils.getRealPath(filePathStr.replaceFirst("file://", ""));
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                JSONObject replyJson = new JSONObject();
                // String.valueOf stores the result's text form (or "null"), so the page gets a
                // string rather than a JSON array.
                replyJson.put("imgFileList", String.valueOf(appView.getImgFileList(realPathStr)));
                sendCallback(asyncGrpError, "", replyJson.toString());
            });
        }
    }

    /**
     * 获取设备信息
     *
     * @param asyncGrpName 异步方法组
     * @param replyData 回调方法
     * @param error 错误回调方法
     */
    @JavascriptInterface
    public void queryLanDeviceList(@Nullable final String asyncGrpName,
                                   @Nullable final String replyData, @Nullable final String error) {
        serviceLocator.getService(DeviceControllerApi.class).queryLanDeviceList(deviceId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> lanDevices) {
                // Each device becomes one object with its name, MAC, IP, interface, speed-up
                // state, power, online time and AP MAC.
                JSONArray mainJson = new JSONArray();
                for (LanDevice lanDevice : lanDevices) {
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("lanDeviceName", lanDevice.getName());
                    jsonObject.put(LAN_DEVICE_MAC_KEY, lanDevice.getMac());
                    jsonObject.put("ip", lanDevice.getIp());
                    jsonObject.put("connectInterface", lanDevice.getConnectInterface());
                    jsonObject.put("speedupState", lanDevice.getSpeedupState());
                    jsonObject.put("powerLevel", lanDevice.getPowerLevel());
                    jsonObject.put("onlineTime", lanDevice.getOnlineTime());
                    jsonObject.put("apMac", lanDevice.getApMac());

                    mainJson.add(jsonObject);
                }

                sendCallback(replyData, asyncGrpName, mainJson.toString());
            }

            @Override
            public void exception(ActionException e) {
                // Builds the same errCode/errMsg object that sendError does.
                JSONObject errorJson = new JSONObject();
                errorJson.put(ERR_MSG_KEY, e.getErrorMessage());
                errorJson.put("errCode", e.getErrorCode());
                sendCallback(error, asyncGrpName, errorJson.toString());
            }
        });
    }

    /**
     * 查询实时拓扑
     *
     * @param asyncGrpError 回调方法
     */
    @JavascriptInterface
    public void queryRealTopo(@Nullable String asyncGrpError) {

        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // A fresh object is made per call, so the reply holds only "realTopo".
                JSONObject replyJson = new JSONObject();
                appView.queryRealTopo(new RealTopoCallback(this, replyJson, asyncGrpError));
            });
        }
    }

    /**
     * 网关重命名
     *
     * @param newName 新名称
     * @param asyncGrpName 异步方法组
     * @param callback 回调
     * @param error 异常
     */
    @JavascriptInterface
    public void rename(String newName, @Nullable final String asyncGrpName,
        @Nullable final String callback, final String error) {
        serviceLocator.getService(GatewayApi.class).rename(deviceId, newName, new Callback<RenameResult>() {
            @Override
            public void handle(RenameResult renameResult) {
                // The rename result is not inspected; any result counts as success.
                sendSuccess(callback, asyncGrpName);
            }

            @Override
            public void exception(ActionException e) {
                sendError(error, asyncGrpName, e);
            }
        });
    }

    /**
     * 向上一页面发送返回参数
     *
     * @param data json_string
     */
    @JavascriptInterface
    public void sendDataBack(@Nullable String data) {
        // The raw string is passed on unparsed.
        appView.sendDataBack(data);
    }

    /**
     * 信道调优--全自动
     *
     * @param radioParams  json 参数
     * @param asyncGrpName 异步组名
     * @param replyData    回调函数
     * @param error        错误回调函数
     */
    @JavascriptInterface
    public void setApChannelAuto(String radioParams, @Nullable final String asyncGrpName,
        @Nullable final String replyData, @Nullable final String error) {

        // Expects input like {"radioType":...,"mode":...,"apMac":...}; the request is only sent
        // once mode is valid.
        ApChannelInfo apChannelInfo = new ApChannelInfo();
        try {
            JSONObject paramJson = JsonParser.parseObject(radioParams);
            String radioTypeStr = ParamUtils.getStringOrEmpty(paramJson, "radioType");
            // An unknown or missing radioType leaves the radio type unset, with no error.
            for (RadioType type : RadioType.values()) {
                if (type.name().equals(radioTypeStr)) {
                    apChannelInfo.setRadioType(type);
                    break;
                }
            }
            String modeStr = ParamUtils.getStringOrEmpty(paramJson, "mode");
            Mode modeInfo = null;
            for (Mode mode : Mode.values()) {
                if (mode.name().equals(modeStr)) {
                    modeInfo = mode;
                    break;
                }
            }
            // mode must match a Mode name exactly; otherwise the call answers -5 with a message
            // and sends no request.
            if (modeInfo == null) {
                String err = "Parameter \"mode\" cannot be null.";
                SensitiveLogger.error(TAG, err);
                sendError(error, asyncGrpName, new ActionException("-5", err));
                return;
            }
            apChannelInfo.setApMac(ParamUtils.getStringOrEmpty(paramJson, "apMac"));
            apChannelInfo.setMode(modeInfo);
        } catch (JSONException exception) {
            // Malformed JSON also answers -5, with its own message.
            String err = "Failed to parse inputs";
            SensitiveLogger.error(TAG, err);
            sendError(error, asyncGrpName, new ActionException("-5", err));
            return;
        }
        serviceLocator.getService(DeviceControllerApi.class).setApChannelAuto(deviceId, apChannelInfo,
            new Callback<SetApChannelAutoResult>() {
                @Override
                public void handle(SetApChannelAutoResult setApChannelAutoResult1) {
                    // The result content is ignored; success is sent as {"errCode":"0"}.
                    sendSuccess(replyData, asyncGrpName);
                }

                @Override
                public void exception(ActionException e) {
                    sendError(error, asyncGrpName, e);
                }
            });
    }

    /**
     * 更改statuBar的颜色样式
     *
     * @param statuBarStyle 状态栏样式
     * @param asyncGrpName 请求方法
     */
    @JavascriptInterface
    public void setBarStyle(@Nullable String statuBarStyle, @Nullable String asyncGrpName) {
        try {
            // Input looks like {"barBackgroundColor":...,"isBarFontBlackColor":true}; a missing
            // flag reads as false.
            JSONObject jsonObject = JsonParser.parseObject(statuBarStyle);
            String backgroundColorStr = ParamUtils.getStringOrEmpty(jsonObject, "barBackgroundColor");
            boolean isBarFontBlack = jsonObject.getBooleanValue("isBarFontBlackColor");
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    // asyncGrpName is the reply function, and a false return from the app view
                    // becomes error -1.
                    if (appView.setBarStyle(backgroundColorStr, isBarFontBlack)) {
                        sendSuccess(asyncGrpName, "");
                    } else {
                        sendError(asyncGrpName, "", new ActionException("-1"));
                    }

                });
            }
        } catch (JSONException e) {
            // Malformed style JSON answers -5 at once.
            sendError(asyncGrpName, "", new ActionException("-5"));
        }

    }

    /**
     * 设置标题栏
     *
     * @param barTitle 标题
     * @param asyncGrpName 请求方法
     */
    @JavascriptInterface
    public void setTitleBar(@Nullable String barTitle, @Nullable String asyncGrpName) {
        if (null == appView) {
            sendError(asyncGrpName, "", new ActionException("-5"));
            return;
        }
        // A successful title change sends no reply.
        appView.setActivityTitleBar(barTitle);
    }

    /**
     * 展示标题栏
     */
    @JavascriptInterface
    public void showTitleBar() {
        if (null != appView) {
            appView.showActivityTitleBar();
        }
    }

    /**
     * sign
     *
     * @param asyncGrpName 成功回调方法
     * @param error 错误回调方法
     */
    @JavascriptInterface
    public void sign(String asyncGrpName, String error) {
        // Signing is done by the app view. The signed string is inserted unquoted as the call
        // argument, and a failure sends the exception text.
        appView.sign(new Callback<String>() {
            @Override
            public void handle(String s) {
                sendCallback(asyncGrpName, "", s);
            }

            @Override
            public void exception(ActionException e) {
                sendCallback(error, "", e.toString());
            }
        });
    }

    /**
     * 切换wifi
     *
     * @param wifiJson 要切换的wifi
     * @param inner 异步组名
     * @param asyncGrpName 回调方法
     */
    @JavascriptInterface
    public void switchWifi(String wifiJson, String inner, String asyncGrpName) {
        // The Wi-Fi join runs synchronously on the calling thread.
        WifiJoinHelper wifiHelper = new WifiJoinHelper(context);
        boolean isSwitchSuccess = wifiHelper.joinWifiFromJson(wifiJson);
        JSONObject replyJson = new JSONObject();
        if (isSwitchSuccess) {
            // Replies {"errCode":"0"} or {"errCode":"-1"} to the function named by asyncGrpName,
            // with inner passed as the group name.
            replyJson.put("errCode", "0");
        } else {
            replyJson.put("errCode", "-1");
        }
        sendCallback(asyncGrpName, inner, replyJson.toString());
    }
}
