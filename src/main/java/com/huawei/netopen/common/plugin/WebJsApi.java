/*
 * Exposes native functions to JavaScript running in a web view: each @JavascriptInterface method
 * receives the page's argument object and a CompletionHandler, and most replies carry an errorCode
 * of "0". The constructor picks one topology data service for the app type, and the topology calls
 * go to it. The web view reference is cleared by destroy, so the methods that reach it check it
 * for null. rotateScreen and setBarStyle complete the handler before acting, while back,
 * closePage, openUrl, openWebsiteUrl and reloadtopo never complete it.
 */
package com.huawei.netopen.common.plugin;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.dataservice.OntInfoProvider;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.IWebView;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.DeviceDiagnosticsManager;
import unnamed.DeviceSignalIconHelper;
import unnamed.ParamUtils;
import unnamed.PluginManager;
import unnamed.RealTopoController;
import unnamed.SensitiveLogger;
import unnamed.TopoDataService;
import unnamed.ConnectedWifiHelper;

/**
 * js给其他插件和主应用提供的接口
 *
 */
public class WebJsApi {
    public static final String DIRECTION_HORIZONTAL = "horizontal";

    private static final String TAG = "WebJsApi";

    private static final String PARAM_DIRECTION = "direction";

    /**
     * Suffix appended to the parent directory of the plugin path in getImgFileList to locate
     * topology images.
     */
    private static final String TOPO_IMAGE = "/com.huawei.ifield.topo.app/topo/image";

    /**
     * Reply key; "0" marks success, and "-1" is sent only by getAppStyle when the web view
     * reference is gone.
     */
    private static final String ERROR_CODE = "errorCode";

    private static final String ERROR_CODE_0 = "0";

    private static final String DEFAULT_ERROR_CODE = "-1";

    /**
     * Chosen once in the constructor and never replaced; destroy releases the service but keeps
     * the reference.
     */
    private final TopoDataService iTopoDataService;

    /**
     * Set to null by destroy, which is why every method below that uses it checks for null first.
     */
    private IWebView webActivity;

    public WebJsApi(IWebView webActivity) {
        this.webActivity = webActivity;
        // Maintenance builds read topology through RealTopoController, others through
        // OntInfoProvider; both instances are obtained with the web view.
        if (AppIdUtil.isMaintenance()) {
            iTopoDataService = RealTopoController.getInstance(this.webActivity);
        } else {
            iTopoDataService = OntInfoProvider.getInstance(this.webActivity);
        }
    }

    /**
     * 后退一步
     *
     */
    @JavascriptInterface
    public void back(Object args, CompletionHandler handler) {
        // Only delegates to the topology service; no completion is sent back to the page.
        iTopoDataService.back();
    }

    /**
     * 关闭页面
     *
     */
    @JavascriptInterface
    public void closePage(Object args, CompletionHandler handler) {
        if (null != webActivity) {
            webActivity.closePage();
        }
    }

    /**
     * destroy
     */
    public void destroy() {
        // Releases the topology service first, then drops the web view, so later calls that check
        // it become no-ops.
        iTopoDataService.destroy();
        this.webActivity = null;
    }

    /**
     * 下拉刷新结束
     *
     */
    @JavascriptInterface
    public void finishRefresh(Object args, CompletionHandler handler) {
        // The refresh result is not inspected; the reply is always {"errorCode":"0"}.
        iTopoDataService.refresh();
        Map<String, String> map = new HashMap<String, String>();
        map.put(ERROR_CODE, ERROR_CODE_0);
        handler.complete(JSON.toJSONString(map));
    }

    /**
     * 所有终端接口
     *
     */
    @JavascriptInterface
    public void getAllLanDeviceCache(Object args, CompletionHandler handler) {
        // The callback's error argument is discarded, so only the result reaches the page, even on
        // failure.
        DeviceDiagnosticsManager.getInstance().queryAllLanDevices((result, error) -> handler.complete(result));
    }

    /**
     * 获取Mesh列表
     *
     */
    @JavascriptInterface
    public void getApList(Object args, CompletionHandler handler) {
        // The handler is passed on, so the topology service is responsible for completing it.
        iTopoDataService.refreshTopo(handler);
    }

    /**
     * 获取APP的风格
     *
     */
    @JavascriptInterface
    public void getAppStyle(Object args, CompletionHandler handler) {
        Map<String, String> map = new HashMap<String, String>();
        // Without a web view the reply is {"errorCode":"-1"} and no style is read.
        if (null == webActivity) {
            map.put(ERROR_CODE, DEFAULT_ERROR_CODE);
            handler.complete(JSON.toJSONString(map));
            return;
        }
        String style = webActivity.getAppStyle();
        map.put("backgroundColor", style);
        map.put(ERROR_CODE, ERROR_CODE_0);
        handler.complete(JSON.toJSONString(map));
    }

    /**
     * 获取应用信息
     *
     */
    @JavascriptInterface
    public void getAppTarget(Object args, CompletionHandler handler) {
        JSONObject legacyResult = new JSONObject();
        legacyResult.put(ERROR_CODE, ERROR_CODE_0);
        legacyResult.put("target", AppIdUtil.isWefttrApp() ? "linkfirm" : "linkhome");
        legacyResult.put("system", "andriod");
        // Sends the numeric API level as an int, not a release name.
        legacyResult.put("version", Build.VERSION.SDK_INT);
        legacyResult.put("applicationId", BuildConfigHelper.getPluginApplicationId());
        legacyResult.put("isAssistant", AppIdUtil.isMaintenance());
        legacyResult.put("SUPPORT_GET_APP_CACHE", "1");
        // Wi-Fi name and radio type come from the same connected-Wi-Fi object that getConnectWiFi
        // returns whole.
        JSONObject legacy = ConnectedWifiHelper.getInstance().getConnectWifiInfo();
        legacyResult.put("wifiName", ParamUtils.getStringOrEmpty(legacy, "SSID"));
        legacyResult.put("radioType", ParamUtils.getStringOrEmpty(legacy, "RadioType"));
        String manufacture = Build.MANUFACTURER;
        // Locale.ROOT keeps the upper-casing independent of the device language, e.g. "abc" always
        // becomes "ABC".
        legacyResult.put("manufacture", manufacture.toUpperCase(Locale.ROOT));
        handler.complete(legacyResult);
    }

    /**
     * 获取信号强度门限值
     *
     */
    @JavascriptInterface
    public void getCloudThresholdData(Object args, CompletionHandler thresholdHandler) {
        DeviceSignalIconHelper.getInstance().getThresholdData(thresholdHandler);
    }

    /**
     * 获取连接家庭网络WIFI,名称+RadioType
     *
     */
    @JavascriptInterface
    public void getConnectWiFi(Object args, CompletionHandler handler) {
        handler.complete(ConnectedWifiHelper.getInstance().getConnectWifiInfo());
    }

    /**
     * 获取文件列表
     *
     */
    @JavascriptInterface
    public void getImgFileList(Object args, CompletionHandler handler) {
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        String dirbaseInfo = pluginManager.getPluginPath();
        // Keeps everything before the last separator: a plugin path "/data/plugins/topo" gives
        // "/data/plugins" plus TOPO_IMAGE; a path with no separator makes lastIndexOf return -1
        // and substring throw.
        String path1 = dirbaseInfo.substring(0, dirbaseInfo.lastIndexOf(File.separator));
        String path = path1 + TOPO_IMAGE;
        handler.complete(iTopoDataService.getImgFileList(path));
    }

    /**
     * 获取终端制造信息缓存
     *
     */
    @JavascriptInterface
    public void getLanDeviceManufacturingInfoCache(Object args, CompletionHandler handler) {
        // As with the other cache queries, the error is dropped and only the result is completed.
        DeviceDiagnosticsManager.getInstance().queryDeviceTypes(args, (result, error) -> handler.complete(result));
    }

    /**
     * 获取拓扑信息
     *
     */
    @JavascriptInterface
    public void getRealTopo(Object args, CompletionHandler handler) {
        iTopoDataService.loadTopo(handler);
    }

    /**
     * 获取资源
     *
     */
    @JavascriptInterface
    public void getResource(Object args, CompletionHandler handler) {
        handler.complete(iTopoDataService.getPluginResource());
    }

    /**
     * 获取当前环境是测试环境还是生产环境
     *
     */
    @JavascriptInterface
    public void getServerType(Object args, CompletionHandler handler) {
        JSONObject legacy = new JSONObject();
        legacy.put(ERROR_CODE, ERROR_CODE_0);
        legacy.put("serverType", CommonServerIpUtil.getServerType());
        handler.complete(legacy);
    }

    /**
     * 从DeviceDiagnosticsManager获取系统信息缓存
     *
     */
    @JavascriptInterface
    public void getSystemInfoCache(Object args, CompletionHandler handler) {
        // Only the result is forwarded; the error argument is ignored.
        DeviceDiagnosticsManager.getInstance().querySystemInfo((result, error) -> handler.complete(result));
    }

    /**
     * 是否是小助手
     *
     */
    @JavascriptInterface
    public void isAssistant(Object args, CompletionHandler handler) {
        JSONObject legacyResult = new JSONObject();
        // The flag is sent as the string "true" or "false", not as a boolean.
        legacyResult.put("isAssistantFlag", String.valueOf(AppIdUtil.isMaintenance()));
        // applicationId is added for apps that are neither maintenance nor WeFTTR, and also for
        // custom assistants with color; when both hold, the second put writes the same value
        // again.
        if (!AppIdUtil.isMaintenance() && !AppIdUtil.isWefttrApp()) {
            legacyResult.put("applicationId", BuildConfigHelper.getPluginApplicationId());
        }
        if (AppIdUtil.isCustomAssistantWithColor()) {
            legacyResult.put("applicationId", BuildConfigHelper.getPluginApplicationId());
        }
        legacyResult.put(ERROR_CODE, ERROR_CODE_0);
        handler.complete(legacyResult);
    }

    /**
     * 跳转网络管理界面
     *
     */
    @JavascriptInterface
    public void openDevManagePage(Object args, CompletionHandler handler) {
        // args must be a JSONObject or null; any other type throws ClassCastException before the
        // service is called.
        handler.complete(iTopoDataService.openDevManagePage((JSONObject) args));
    }

    /**
     * 打开一个新的页面
     *
     */
    @JavascriptInterface
    public void openUrl(Object args, CompletionHandler handler) {
        // Same cast rule as openDevManagePage; the handler is never completed here.
        String url = ParamUtils.getStringOrEmpty((JSONObject) args, "url");
        if (null != webActivity) {
            webActivity.openUrl(url);
        }
    }

    /**
     * 打开一个系统网页
     *
     */
    @JavascriptInterface
    public void openWebsiteUrl(Object args, CompletionHandler handler) {
        String url = ParamUtils.getStringOrEmpty((JSONObject) args, "url");
        if (null != webActivity) {
            webActivity.openWebsiteUrl(url);
        }
    }

    /**
     * 重新加载Topo
     *
     */
    @JavascriptInterface
    public void reloadtopo(Object args, CompletionHandler handler) {
        // Reloads the topology without completing the handler.
        iTopoDataService.reload();
    }

    /**
     * 屏幕旋转,horizontal为横向
     *
     */
    @JavascriptInterface
    public void rotateScreen(Object args, CompletionHandler handler) {
        // The page is answered before validation, so it gets an empty completion even when the
        // rotation is skipped.
        handler.complete(); // 先通知H5
        if (null == args) {
            SensitiveLogger.info(TAG, "rotateScreen args is null.");
            return;
        }
        JSONObject jsonParams = (JSONObject) args;
        String direction = ParamUtils.getStringOrEmpty(jsonParams, PARAM_DIRECTION);
        if (null == webActivity || StringUtils.isBlank(direction)) {
            SensitiveLogger.info(TAG, "mActivity is null or direction is empty.");
            return;
        }
        SensitiveLogger.infoFormat(TAG, "rotateScreen jsonParams: %s", jsonParams.toJSONString());
        webActivity.rotateScreen(direction);
    }

    /**
     * 设置状态栏的颜色
     *
     */
    @JavascriptInterface
    public void setBarStyle(Object args, CompletionHandler handler) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(ERROR_CODE, ERROR_CODE_0);
        // As in rotateScreen, success is reported before the arguments are checked, so null args
        // or a missing web view still yield errorCode "0".
        handler.complete(JSON.toJSONString(map));
        // Casting null succeeds, so the null check below still handles absent arguments.
        JSONObject jsonParams = (JSONObject) args;
        if (null == jsonParams || null == webActivity) {
            SensitiveLogger.info(TAG, "setBarStyle args or mActivity is null.");
            return;
        }

        // 状态栏背景颜色
        String color = ParamUtils.getStringOrEmpty(jsonParams, "barBackgroundColor");

        // 字体颜色true 设置为黑色,false 白色
        boolean isBarFontBlackColor = jsonParams.getBooleanValue("isBarFontBlackColor");

        // With fastjson2, getBooleanValue reads a missing key as false, which selects white text.
        webActivity.setBarStyle(color, isBarFontBlackColor);
    }
}
