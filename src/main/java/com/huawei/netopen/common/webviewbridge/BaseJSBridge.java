/*
 * Exposes native gateway, Wi-Fi and page functions to JavaScript running in a WebView, and answers
 * each call by running a named JavaScript function in that page. A call from the page names its
 * callback functions as strings; the method asks the injected delegate, a service fetched from
 * serviceLocator, or the host view (appViewInter), then builds a JSON string and hands it to
 * callBack. callBack posts a "javascript:" URL to the WebView, so every reply is delivered on the
 * WebView's thread. Errors go through handleExceptionCallback as {"errCode", "errMsg"}, and plain
 * successes go through handleSimpleCorrectCallback as {"errCode":"0"}. onDestroy and destroy clear
 * the WebView, host view and context, after which replies are dropped because callBack finds no
 * WebView.
 */
package com.huawei.netopen.common.webviewbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.Mode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import lombok.NonNull;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

import unnamed.ContextFactory;
import unnamed.DeviceControllerApi;
import unnamed.FilePathUtils;
import unnamed.GatewayApi;
import javax.inject.Inject;
import unnamed.JsonParser;
import unnamed.WebViewBridge;
import unnamed.WifiApi;
import unnamed.WifiJoinHelper;

/**
 * 网页js交互接口
 */
public class BaseJSBridge extends WebViewBridge {
    /**
     * 错误码
     */
    public static final String DEFAULT_ERR_CODE = "-1";
    
    /**
     * Log tag for every Logger call in this class.
     */
    private static final String TAG = BaseJSBridge.class.getName();

    /**
     * h5错误信息
     */
    private static final String ERROR_MSG = "errMsg";

    /**
     * JSON key for a device MAC in each queryLanDeviceList entry.
     */
    private static final String LAN_DEVICE_MAC = "lanDeviceMac";

    /**
     * Set by the constructor and cleared by destroy; getLocalHostIp and switchWifi build their
     * Wi-Fi helper from it.
     */
    @Setter
    protected Context context;

    /**
     * Injected delegate that runs the generic actions sent through applicationServiceDoAction.
     */
    @Setter
    @Inject
    protected JsBridgeDelegate jsBridgeDelegate;

    /**
     * Target of every reply; callBack returns early while it is null, so clearing it in onDestroy
     * silences all later callbacks.
     */
    @Setter
    protected WebView webview;

    /**
     * Builds the WifiJoinHelper that getLocalHostIp reads the local IP from.
     */
    @Setter
    @Inject
    protected ContextFactory wifiUtilFactory;

    /**
     * Host screen that performs UI work (title bar, images, video, styles). onDestroy sets it to
     * null; methods that check it answer with error "-5" or do nothing.
     */
    @Setter
    protected AppViewInterface appViewInter;

    /**
     * Cancelled by destroy.
     */
    @Setter
    private Timer timer;

    /**
     * The WebView and deviceId go to the superclass as well; deviceId is the gateway id that later
     * service calls pass on.
     */
    protected BaseJSBridge(Context context, @Nullable WebView webview, String deviceId, AppViewInterface appViewInter) {
        super(webview, deviceId);
        this.context = context;
        this.webview = webview;
        this.appViewInter = appViewInter;
    }

    /**
     * 获取应用服务列表,并请求执行
     *
     * @param action
     *            具体的action
     * @param params
     *            json字符串，不同的action，参数不同
     * @param frameName
     *            h5回调所在的frame
     * @param onSuccess
     *            成功与失败共用的回调js函数
     */
    @JavascriptInterface
    public void applicationServiceDoAction(@Nullable String action, @Nullable String params,
            @Nullable String frameName, @Nullable String onSuccess) {
        // Read before the async call so that the final value can be captured by the anonymous
        // callback below.
        final String finalCurrentTaskId;
        // A "checkTaskId" in params is echoed back in the reply so the page can match answers to
        // requests; a parse failure only loses the id, and the action is still sent.
        if (StringUtils.isNotEmpty(params)) {
            String tmpCheckTaskId;
            try {
                JSONObject paramObj = JsonParser.parseObject(params);
                tmpCheckTaskId = JsonUtil.optString(paramObj, "checkTaskId");
            } catch (JSONException e) {
                Logger.error(TAG, "parse checkTaskId error");
                tmpCheckTaskId = null;
            }
            finalCurrentTaskId = tmpCheckTaskId;
        } else {
            finalCurrentTaskId = null;
        }
        // The reply always goes to the one onSuccess function, for success and failure alike.
        // Example: params {"checkTaskId":"t1"} and result {"a":1} give
        // onSuccess({"a":1,"checkTaskId":"t1"}).
        jsBridgeDelegate.applicationDoAction(action, params, deviceId, new Callback<JSONObject>() {
            
            @Override
            public void handle(JSONObject result) {
                // A null result becomes an empty object so the id can still be attached and the
                // page still receives JSON.
                if (result == null) {
                    result = new JSONObject();
                }
                if (StringUtils.isNotEmpty(finalCurrentTaskId)) {
                    result.put("checkTaskId", finalCurrentTaskId);
                }
                BaseJSBridge.this.callBack(onSuccess, frameName, result.toString());
            }
            
            @Override
            public void exception(ActionException actionException) {
                handleExceptionCallback(onSuccess, frameName, actionException);
            }
        });
    }

    /**
     * Runs methodName(jsonStr) in the page by loading a "javascript:" URL. Example: methodName
     * "onOk" and jsonStr {"errCode":"0"} load "javascript: onOk({"errCode":"0"})". jsonStr is
     * placed in the call unquoted, so it has to be a valid JavaScript expression such as a JSON
     * object, array or quoted string.
     */
    public void callBack(@Nullable String methodName, @Nullable String frameName, @Nullable String jsonStr) {
        if (webview == null) {
            return;
        }
        // With no function name there is nothing to call, so the reply is dropped.
        if (StringUtils.isEmpty(methodName)) {
            return;
        }
        // Posting moves loadUrl onto the WebView's thread, since bridge methods and service
        // callbacks may run on other threads.
        webview.post(() -> {
            // Checked again inside the posted task because onDestroy may clear webview after
            // posting and before the task runs.
            if (webview != null) {
                webview.loadUrl("javascript: " + methodName + "(" + jsonStr + ")");
            }
        });
    }

    /**
     * 选择相册图片
     *
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void chooseImages(String onSuccess, String onFail) {
        // The host view picks the images; the selected paths return as a JSON array of strings.
        appViewInter.chooseImages(new Callback<List<String>>() {
            @Override
            public void handle(List<String> result) {
                // Round-trips the list through JSON text to get a JSONArray whose toString is a
                // JSON array literal for the page.
                JSONArray jsonValue = JSON.parseArray(JSON.toJSONString(result));
                BaseJSBridge.this.callBack(onSuccess, "", jsonValue.toString());
            }

            @Override
            public void exception(ActionException e) {
                // The failure argument is the exception's toString text, not an errCode object.
                BaseJSBridge.this.callBack(onFail, "", e.toString());
            }
        });
    }

    /**
     * 关闭页面，释放定时器，上下文
     */
    public void destroy() {
        // Stops any scheduled timer work so it cannot run after the page closes.
        if (timer != null) {
            timer.cancel();
        }
        this.context = null;
    }

    /**
     * 处理h5请求的动作，目前仅支持exit关闭页面
     * 
     * @param action
     *            动作名
     * @param successId
     *            回调js函数
     */
    @JavascriptInterface
    public void doAction(@NonNull String action, @Nullable String successId) {
        // Trims and lower-cases with the English locale, so " EXIT " matches too. Any other
        // action, or a missing host view, replies with error "-5". A null action is rejected by
        // Lombok's @NonNull check before this line runs.
        if ("exit".equals(action.trim().toLowerCase(Locale.ENGLISH)) && appViewInter != null) {
            appViewInter.closeActivityPage();
            handleSimpleCorrectCallback(successId, "");
        }
        else {
            handleExceptionCallback(successId, "", new ActionException("-5"));
        }
    }

    @JavascriptInterface
    public void getApTrafficInfo(String lanDeviceMac, @Nullable String frameName, @Nullable String onSuccess,
            @Nullable String onFail) {
        // Fetches per-radio traffic for the given device MAC and turns each ApTrafficInfo into
        // {currentChannel, radioType, enable, trafficInfoList}.
        serviceLocator.getService(DeviceControllerApi.class).getApTrafficInfo(deviceId, lanDeviceMac, new Callback<List<ApTrafficInfo>>() {
            @Override
            public void handle(List<ApTrafficInfo> result) {
                JSONArray apTrafficInfoArray = new JSONArray();

                for (ApTrafficInfo apTrafficInfo : result) {
                    // The enum constant name is sent, or "" when the radio type is absent.
                    String radioType;
                    if (apTrafficInfo.getRadioType() != null) {
                        radioType = apTrafficInfo.getRadioType().name();
                    }
                    else {
                        radioType = "";
                    }
                    // The page reads the status value under the key "enable"; it is "" when the
                    // status is absent.
                    String radioTypeStatus;
                    if (apTrafficInfo.getRadioTypeStatus() != null) {
                        radioTypeStatus = apTrafficInfo.getRadioTypeStatus().getValue();
                    }
                    else {
                        radioTypeStatus = "";
                    }
                    List<TrafficInfo> trafficInfoList = apTrafficInfo.getTrafficInfoList();

                    JSONArray trafficInfoArray = new JSONArray();

                    // Each channel/traffic pair becomes {"channel", "traffic"} in that radio's
                    // trafficInfoList.
                    for (TrafficInfo trafficInfo : trafficInfoList) {
                        JSONObject trafficInfoObject = new JSONObject();
                        trafficInfoObject.put("channel", trafficInfo.getChannel());
                        trafficInfoObject.put("traffic", trafficInfo.getTraffic());
                        trafficInfoArray.add(trafficInfoObject);
                    }

                    JSONObject apTrafficInfoObject = new JSONObject();
                    apTrafficInfoObject.put("currentChannel", apTrafficInfo.getCurrentChannel());
                    apTrafficInfoObject.put("radioType", radioType);
                    apTrafficInfoObject.put("enable", radioTypeStatus);
                    apTrafficInfoObject.put("trafficInfoList", trafficInfoArray);

                    apTrafficInfoArray.add(apTrafficInfoObject);
                }
                BaseJSBridge.this.callBack(onSuccess, frameName, apTrafficInfoArray.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * The parameter is the callback name, not a color; the host's app style is sent back under the
     * key "backgroundColor".
     */
    @JavascriptInterface
    public void getAppStyle(@Nullable String backgroundColor) {
        // The work is posted to the main thread for the host view. When called on the main thread
        // nothing is posted and no reply is sent; the other methods with this check behave the
        // same way.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                String appStyle = appViewInter.getAppStyle();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("backgroundColor", appStyle);
                callBack(backgroundColor, "", jsonObject.toString());
            });
        }
    }

    @JavascriptInterface
    public void getAppTarget(@Nullable String successId) {
        // Same as queryAppTarget.
        queryAppTarget(successId);
    }

    @JavascriptInterface
    public void getGatewayName(@Nullable String frameName, @Nullable String successID, @Nullable String failedID) {
        // The gateway name is serialized with JSON.toJSONString, so the page gets a quoted string
        // literal, e.g. "home" rather than home.
        serviceLocator.getService(GatewayApi.class).getGatewayName(deviceId, new Callback<String>() {
            
            @Override
            public void handle(String result) {
                BaseJSBridge.this.callBack(successID, frameName, JSON.toJSONString(result));
            }
            
            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(failedID, frameName, e);
            }
        });
    }

    @JavascriptInterface
    public void getLanDeviceName(@Nullable String macsString, @Nullable String frameName,
            @Nullable String frameSuccessFuncName, String frameErrorFuncName) {
        List<String> macList = new ArrayList<>();
        // Expects a JSON array of MAC strings. When parsing yields null, the error callback gets
        // "-5" and no request is sent.
        JSONArray macs = JSON.parseArray(macsString);
        if(macs== null){
            handleExceptionCallback(frameErrorFuncName, frameName, new ActionException("-5"));
            return;
        }
        for (int i = 0; i < macs.size(); ++i) {
            macList.add(macs.getString(i));
        }
        // The reply maps each MAC to its name, e.g. {"mac1":"name1"}.
        serviceLocator.getService(DeviceControllerApi.class).getLanDeviceName(deviceId, macList, new Callback<Map<String, LanDeviceName>>() {
            @Override
            public void handle(Map<String, LanDeviceName> result) {
                JSONObject object = new JSONObject();
                for (Map.Entry<String, LanDeviceName> lanDeviceNameEntry : result.entrySet()) {
                    object.put(lanDeviceNameEntry.getKey(), lanDeviceNameEntry.getValue().getName());
                }
                BaseJSBridge.this.callBack(frameSuccessFuncName, frameName, object.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(frameErrorFuncName, frameName, e);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void getLocalHostIp(@Nullable String successId, @Nullable String frameName) {
        // The helper comes from the injected factory for the current context; when no IP is found,
        // no reply is sent.
        WifiJoinHelper wu = wifiUtilFactory.create(context);
        String ip = wu.getIpAddress();
        if (StringUtils.isNotEmpty(ip)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("localHostIp", ip);
            // The reply is {"localHostIp": ip}.
            callBack(frameName, successId, jsonObject.toString());
        }
    }

    @JavascriptInterface
    public void getRealTopo(@Nullable String successId) {
        // Same as queryRealTopo.
        queryRealTopo(successId);
    }

    @JavascriptInterface
    public void getResource(String dir, @Nullable String successId, @Nullable String errorId) {
        if (!StringUtils.isEmpty(dir) && appViewInter != null) {
            dir = dir.replaceFirst("file://", "");
            String path = FilePathUtils.getRealPath(dir);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    String resourceStr = appViewInter.getPluginResource(path);
                    callBack(errorId, successId, resourceStr);
                });
            }
        }
        else {
            // An empty dir or a missing host view gives error "-5".
            handleExceptionCallback(errorId, successId, new ActionException("-5"));
        }

    }

    @JavascriptInterface
    public void getSystemInfo(@Nullable String frameName, @Nullable String onSuccess,
            @Nullable String onFail) {
        // The whole SystemInfo object is serialized as the reply.
        serviceLocator.getService(GatewayApi.class).getSystemInfo(deviceId, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo result) {
                BaseJSBridge.this.callBack(onSuccess, frameName, JSON.toJSONString(result));
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    @JavascriptInterface
    public void getWifiInfo(String radioType, @Nullable String frameName,  @Nullable String onSuccess,
            String onFail) {
        // radioType arrives as text; non-numeric input such as "abc" fails the parse and returns
        // "-5" without calling the service.
        final int radioTypeInt;
        try {
            radioTypeInt = Integer.parseInt(radioType);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "", e);
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            return;
        }
        serviceLocator.getService(WifiApi.class).getWifiInfo(deviceId, radioTypeInt, new Callback<WifiInfo>() {

            @Override
            public void handle(WifiInfo result) {
                // Booleans become "1"/"0" strings, power level and channel become strings, and
                // encryption is sent as its index.
                JSONObject json = new JSONObject();
                json.put("ssid", result.getSsid());
                json.put("password", result.getPassword());
                json.put("encrypt", result.getEncrypt().getIndex());
                json.put("powerLevel", String.valueOf(result.getPowerLevel()));
                json.put("channel", String.valueOf(result.getChannel()));
                json.put("enable", result.isEnable() ? "1" : "0");
                json.put("ssidAdvertisementEnabled", result.isSsidAdvertisementEnabled() ? "1" : "0");
                json.put("autoChannelEnable", result.isAutoChannelEnable() ? "1" : "0");
                json.put("frequencyWidth", result.getFrequencyWidth());
                json.put("standard", result.getStandard());
                BaseJSBridge.this.callBack(onSuccess, frameName, json.toString());
            }

            @Override
            public void exception(ActionException e) {
                BaseJSBridge.this.handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * Builds {"errCode": code, "errMsg": message} from the exception; the shared error shape for
     * the bridge.
     */
    public void handleExceptionCallback(@Nullable String methodName, @Nullable String frameName,
            @NonNull ActionException actionException) {
        JSONObject json = new JSONObject();
        json.put("errCode", actionException.getErrorCode());
        json.put(ERROR_MSG, actionException.getErrorMessage());
        callBack(methodName, frameName, json.toString());
    }

    /**
     * Success reply with only {"errCode":"0"} for calls that return no data.
     */
    public void handleSimpleCorrectCallback(@Nullable String methodName, @Nullable String frameName) {
        JSONObject json = new JSONObject();
        json.put("errCode", "0");
        callBack(methodName, frameName, json.toString());

    }

    /**
     * Sends {"errCode":"-1"}; the second argument fills callBack's frameName slot.
     */
    public void handleSimpleErrorCallback(String methodName, String nativeVersion) {
        JSONObject status = new JSONObject();
        status.put("errCode", DEFAULT_ERR_CODE);
        callBack(methodName, nativeVersion, status.toString());

    }

    @JavascriptInterface
    public void hideTitleBar() {
        // A missing host view makes this a silent no-op; showTitleBar does the same.
        if (appViewInter != null) {
            appViewInter.hideActivityTitleBar();
        }

    }

    @JavascriptInterface
    public void isBatelcoVersion(@Nullable String frameSuccessFuncName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // The host flag is sent as the string "true" or "false".
                boolean isBatelcoVersion = appViewInter.isBatelcoVersion();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isBatelcoVersion", String.valueOf(isBatelcoVersion));
                callBack(frameSuccessFuncName, "", jsonObject.toString());
            });
        }
    }

    /**
     * app 判断本地网络是否允许接入gw
     *
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void judgeLocalNetwork(@Nullable String frameName, @Nullable String onSuccess, @Nullable String onFail) {
        Logger.info(TAG, "judgeLocalNetwork -> start");
        // The JSON object is filled only when the host returns a non-null result; otherwise the
        // success call gets {}.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                JSONObject jsonValue = new JSONObject();
                appViewInter.judgeLocalNetwork(new Callback<LocalNetworkInfo>() {
                    @Override
                    public void handle(LocalNetworkInfo result) {
                        if (result != null) {
                            // The host's login-gateway status is sent under the key
                            // "needLoginGateway".
                            jsonValue.put("localNetworkStatus", result.getLocalNetworkStatus());
                            jsonValue.put("needLoginGateway", result.getLoginGatewayStatus());
                        }
                        BaseJSBridge.this.callBack(onSuccess, "", jsonValue.toString());
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "judgeLocalNetwork exception", e);
                        // Failures are logged and then sent with the frameName given by the
                        // caller.
                        handleExceptionCallback(onFail, frameName, e);
                    }
                });
            });
        }
    }

    /**
     * 页面关闭，需手动调用
     */
    public void onDestroy() {
        // Clears the two references that replies and UI calls depend on; callBack then drops every
        // later reply. It is separate from destroy, which stops the timer and releases the
        // context.
        this.webview = null;
        this.appViewInter = null;
    }

    /**
     * app 根据filePath打开视频
     *
     * @param filePath
     * @param mode
     * @param frameName
     * @param callbackName
     *            成功与失败共用的回调js函数
     */
    @JavascriptInterface
    public void openURL(String filePath, @Nullable String mode, @Nullable String frameName,
            @Nullable String callbackName) {
        // An empty path or a missing host view returns "-5" before anything is posted.
        if (StringUtils.isEmpty(filePath) || appViewInter == null) {
            handleExceptionCallback(callbackName, frameName, new ActionException("-5"));
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                String path = filePath;
                if (!path.startsWith("file://")) {
                    path = "file://" + path;
                }
                appViewInter.openVideoViewer(path, mode);
            });
        }
        // Success is reported right away, before the posted viewer opens.
        handleSimpleCorrectCallback(callbackName, frameName);
    }

    /**
     * 向app查询应用目标
     *
     * @param frameSuccessFuncName
     */
    @JavascriptInterface
    public void queryAppTarget(@Nullable String frameSuccessFuncName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // The host's target string goes to the page unquoted, as the raw argument of the
                // JavaScript call.
                String appTarget = appViewInter.getAppTarget();
                callBack(frameSuccessFuncName, "", appTarget);
            });
        }
    }

    /**
     * 页面向app缓存的图片获取图片文件列表
     * 
     * @param srcPath
     * @param frameSuccessFuncName
     */
    @JavascriptInterface
    public void queryImgFileList(String srcPath, @Nullable String frameSuccessFuncName) {
        // Failure is reported through the same success function, as error "-5".
        if (StringUtils.isEmpty(srcPath) || appViewInter == null) {
            handleExceptionCallback(frameSuccessFuncName, "", new ActionException("-5"));
            return;
        }

        String path = srcPath.replaceFirst("file://", "");
        String photoListPath = FilePathUtils.getRealPath(path);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                JSONObject jsonObject = new JSONObject();
                String imgFileList = appViewInter.getImgFileList(photoListPath);
                // String.valueOf turns a null list into the text "null" rather than leaving the
                // key empty.
                jsonObject.put("imgFileList", String.valueOf(imgFileList));
                callBack(frameSuccessFuncName, "", jsonObject.toString());
            });
        }
    }

    /**
     * 查询网关下所有下挂设备
     * 
     * @param frameName
     * @param successId
     * @param errorId
     */
    @JavascriptInterface
    public void queryLanDeviceList(@Nullable String frameName, @Nullable String successId, @Nullable String errorId) {
        // Each LanDevice becomes one object with name, MAC, IP, interface, speed-up state, power
        // level, online time and AP MAC.
        serviceLocator.getService(DeviceControllerApi.class).queryLanDeviceList(deviceId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> result) {
                JSONArray lanDeviceArray = new JSONArray();
                for (LanDevice lanDevice : result) {
                    JSONObject lanDeviceJson = new JSONObject();
                    lanDeviceJson.put("lanDeviceName", lanDevice.getName());
                    lanDeviceJson.put(LAN_DEVICE_MAC, lanDevice.getMac());
                    lanDeviceJson.put("ip", lanDevice.getIp());
                    lanDeviceJson.put("connectInterface", lanDevice.getConnectInterface());
                    lanDeviceJson.put("speedupState", lanDevice.getSpeedupState());
                    lanDeviceJson.put("powerLevel", lanDevice.getPowerLevel());
                    lanDeviceJson.put("onlineTime", lanDevice.getOnlineTime());
                    lanDeviceJson.put("apMac", lanDevice.getApMac());
                    lanDeviceArray.add(lanDeviceJson);
                }

                BaseJSBridge.this.callBack(successId, frameName, lanDeviceArray.toString());
            }

            @Override
            public void exception(ActionException e) {
                // Builds the same {errCode, errMsg} shape as handleExceptionCallback, inline.
                JSONObject error = new JSONObject();
                error.put(ERROR_MSG, e.getErrorMessage());
                error.put("errCode", e.getErrorCode());
                BaseJSBridge.this.callBack(errorId, frameName, error.toString());
            }
        });
    }

    /**
     *  查询实时拓扑
     * 
     * @param frameSuccessFuncName
     */
    @JavascriptInterface
    public void queryRealTopo(@Nullable String frameSuccessFuncName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                JSONObject jsonObject = new JSONObject();
                // The host's topology is wrapped as {"realTopo": result}.
                appViewInter.queryRealTopo(new Callback<JSONObject>() {
                    @Override
                    public void exception(ActionException e) {
                        // Failures are only logged; the page gets no callback.
                        Logger.error(TAG, "getRealTopo exception", e);
                    }
                    
                    @Override
                    public void handle(JSONObject result) {
                        jsonObject.put("realTopo", result);
                        callBack(frameSuccessFuncName, "", jsonObject.toString());
                    }
                });
            });
        }
    }

    @JavascriptInterface
    public void rename(String newLabel, @Nullable String frameName, @Nullable String successName, String errorName) {
        // The RenameResult is not read; any success replies {"errCode":"0"}.
        serviceLocator.getService(GatewayApi.class).rename(deviceId, newLabel, new Callback<RenameResult>() {
            @Override
            public void handle(RenameResult result) {
                handleSimpleCorrectCallback(successName, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(errorName, frameName, e);
            }
        });
    }

    @JavascriptInterface
    public void sendDataBack(@Nullable String jsonStr) {
        // Passes the page's text to the host view unchanged.
        appViewInter.sendDataBack(jsonStr);
    }

    /**
     * 设置AP信道自动
     * 
     * @param jsonString
     * @param frameName
     * @param onSuccess
     * @param onError
     */
    @JavascriptInterface
    public void setApChannelAuto(String jsonString, @Nullable String frameName, @Nullable String onSuccess, @Nullable String onError) {
        // Builds ApChannelInfo from the JSON input: radioType and mode must exactly match enum
        // constant names (case-sensitive), and apMac is copied as given.
        ApChannelInfo apChannelInfo = new ApChannelInfo();

        try {
            JSONObject jsonInputs = JsonParser.parseObject(jsonString);

            String radioType = JsonUtil.optString(jsonInputs, "radioType");
            // A radioType that matches no RadioType name is not an error; the radio type is simply
            // left unset.
            for (RadioType r : RadioType.values()) {
                if (r.name().equals(radioType)) {
                    apChannelInfo.setRadioType(r);
                    break;
                }
            }

            String mode = JsonUtil.optString(jsonInputs, "mode");
            Mode apChannelScanMode = null;
            for (Mode m : Mode.values()) {
                if (m.name().equals(mode)) {
                    apChannelScanMode = m;
                    break;
                }
            }
            // Mode is required: a missing or unmatched mode returns "-5" with a message and sends
            // no request.
            if (apChannelScanMode == null) {
                Logger.error(TAG, "Parameter \"mode\" cannot be null.");
                handleExceptionCallback(onError, frameName, new ActionException("-5", "Parameter \"mode\" cannot be null."));
                return;
            }
            apChannelInfo.setMode(apChannelScanMode);

            String apMac = JsonUtil.optString(jsonInputs, "apMac");
            apChannelInfo.setApMac(apMac);
        } catch (JSONException e) {
            Logger.error(TAG, "Failed to parse inputs");
            handleExceptionCallback(onError, frameName, new ActionException("-5", "Failed to parse inputs"));
            return;
        }

        serviceLocator.getService(DeviceControllerApi.class).setApChannelAuto(deviceId, apChannelInfo, new Callback<SetApChannelAutoResult>() {
            @Override
            public void handle(SetApChannelAutoResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onError, frameName, e);
            }
        });
    }

    /**
     * 设置h5的titleBar样式，字体为白/黑色
     *
     * @param paramsJson
     *            包含barBackgroundColor(如黑色：#000000)与isBarFontBlackColor(true:titleBar字体为黑色，false：titleBar字体为白色)
     * @param callbackId
     */
    @JavascriptInterface
    public void setBarStyle(@Nullable String paramsJson, @Nullable String callbackId) {
        try {
            // The key isBarFontBlackColor reads as false when it is missing, giving a white font.
            JSONObject paramsObj = JsonParser.parseObject(paramsJson);
            String barBackgroundColor = JsonUtil.optString(paramsObj, "barBackgroundColor");
            boolean isBarFontBlackColor = paramsObj.getBooleanValue("isBarFontBlackColor");
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The host's boolean result chooses the reply: {"errCode":"0"} on true,
                    // otherwise errCode "-1" with errMsg from the exception.
                    if (appViewInter.setBarStyle(barBackgroundColor, isBarFontBlackColor)) {
                        handleSimpleCorrectCallback(callbackId, "");
                    }
                    else {
                        handleExceptionCallback(callbackId, "", new ActionException("-1"));
                    }
                });
            }
        } catch (JSONException e) {
            // A JSON parse error returns "-5" to the same callback.
            handleExceptionCallback(callbackId, "", new ActionException("-5"));
        }
    }

    /**
     * 设置activity标题
     * 
     * @param title
     * @param callbackId
     */
    @JavascriptInterface
    public void setTitleBar(@Nullable String title, @Nullable String callbackId) {
        // Only the missing-host case replies; a successful title change sends no callback.
        if (appViewInter == null) {
            handleExceptionCallback(callbackId, "", new ActionException("-5"));
        }
        else {
            appViewInter.setActivityTitleBar(title);
        }

    }

    @JavascriptInterface
    public void showTitleBar() {
        if (appViewInter != null) {
            appViewInter.showActivityTitleBar();
        }

    }

    /**
     * 请求app签名
     *
     * @param successId
     * @param errorId
     */
    @JavascriptInterface
    public void sign(String successId, String errorId) {
        // The host's signature string goes to the page unquoted as the call argument; a failure
        // sends the exception's toString text.
        appViewInter.sign(new Callback<String>() {
            @Override
            public void handle(String result) {
                BaseJSBridge.this.callBack(successId, "", result);
            }

            @Override
            public void exception(ActionException e) {
                BaseJSBridge.this.callBack(errorId, "", e.toString());
            }
        });
    }

    /**
     * 切换wifi
     */
    @JavascriptInterface
    public void switchWifi(String ssid, String successID, String frameName) {
        // The helper is built straight from the context rather than through wifiUtilFactory. The
        // ssid argument is parsed by joinWifiFromJson, and the boolean outcome becomes errCode "0"
        // or "-1".
        WifiJoinHelper wu = new WifiJoinHelper(context);
        boolean isSuccess = wu.joinWifiFromJson(ssid);
        JSONObject object = new JSONObject();
        object.put("errCode", isSuccess ? "0" : "-1");
        callBack(frameName, successID, object.toString());
    }
}
