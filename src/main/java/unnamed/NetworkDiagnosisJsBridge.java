/*
 * Exposes network-diagnosis operations to a web page through JavascriptInterface methods, each
 * taking the page's argument object and a CompletionHandler for the reply. Most methods cast the
 * argument to a JSONObject, hand it to a singleton (WifiTestService, WifiTestReportHandler,
 * DeviceDiagnosticsManager, CopilotChatHistoryStore or the speed-test provider) and pass back the
 * JSON it yields, either at once or from a callback. The Wi-Fi and roaming tests run on scheduled
 * executors that poll the service every 300 or 400 ms and stream results through setProgressData
 * until the page stops them. The start, stop and destroy paths share the executor fields and the
 * stopped flags, and Wi-Fi change observing runs on a static Timer. destroy clears all of this and
 * drops the activity, so a poll tick that still runs afterwards takes its error branch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.OntInfoProvider;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.NetworkToolsUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.plugin.activity.PluginWebViewActivity;
import com.huawei.netopen.support.ModuleManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkDiagnosisJsBridge extends PrivacyBridge {
    private static final String TAG = "b27";

    /**
     * Result codes go into the "errorCode" key as strings, not numbers: "0" means success and "-1"
     * is the failure code used by buildStatusResult and the test error paths.
     */
    protected static final String FAILURE_CODE = "-1";

    protected static final String SUCCESS_CODE = "0";

    private static final String ERROR_CODE_KEY = "errorCode";

    private static final String ERROR_MESSAGE_KEY = "errorMessage";

    /**
     * Sent with "param is null" when a report method gets a null or empty argument, and with
     * "param error" when stopRoamTest gets null.
     */
    private static final String PARAM_ERROR_CODE = "-2";

    private static final String PARAM_NULL_MESSAGE = "param is null";

    private static final String DATA_KEY = "data";

    private static final String STATE_KEY = "state";

    private static final String PARAM_JOIN_SEPARATOR = "&&";

    private static final String URL_NAME_KEY = "urlName";

    private static final String BASE_URL_KEY = "baseUrl";

    private static final String URL_KEY = "url";

    private static final String HEADER_TITLE_KEY = "headerTitle";

    /**
     * The Wi-Fi change observer runs every 300 ms, the roam poll every 400 ms, and the Wi-Fi test
     * poll (PROGRESS_POLL_INTERVAL_MS) every 300 ms.
     */
    private static final int WIFI_POLL_INTERVAL_MS = 300;

    private static final int ROAM_POLL_INTERVAL_MS = 400;

    private static final int PROGRESS_POLL_INTERVAL_MS = 300;

    /**
     * Serves both as the zero initial delay for the observer timer and as the size that marks a
     * parameter object as empty.
     */
    private static final int INITIAL_ZERO = 0;

    private static final int ROAM_THREAD_POOL_SIZE = 2;

    /**
     * This field is static, so every bridge instance shares one observer timer.
     * startObservingWiFiChangeStatus replaces it with a new Timer because a cancelled
     * java.util.Timer rejects any further schedule call with IllegalStateException.
     */
    private static Timer WIFI_OBSERVE_TIMER = new Timer();

    /**
     * Holds the task that is being observed, or null when none is running; onVisibilityChanged
     * forwards visibility only while it is set.
     */
    private WifiChangeObserverTask wifiChangeObserver;

    private SpeedTestProvider speedTestProvider;

    private Handler uiHandler;

    /**
     * searchOnt calls dispatch on this callback without a null check, so setProgressCallback must
     * run before the page calls searchOnt.
     */
    private CommonCallbackUtil.CompletionCallback progressCallback;

    /**
     * The Wi-Fi test executor is replaced on every startWifiTest call. The roam executor is
     * created only when the field is null, and stopRoamTest, stopRoamTestWithoutSave or the poll
     * task itself set it back to null.
     */
    private ScheduledExecutorService wifiTestExecutor;

    private ScheduledExecutorService roamTestExecutor;

    /**
     * Once a stopped flag is true, the Wi-Fi poll stops sending progress and the roam poll sends
     * its next result through complete instead of setProgressData; destroy and the stop methods
     * set them.
     */
    private boolean wifiTestStopped;

    private boolean roamTestStopped;

    /**
     * Looks up the speed-test provider by module name and casts it, so the registered provider
     * must implement SpeedTestProvider or construction fails with ClassCastException.
     */
    public NetworkDiagnosisJsBridge(WebViewActivity webViewActivity) {
        super(webViewActivity);
        speedTestProvider = (SpeedTestProvider) ModuleManager.getInstance()
            .getProvider(ModuleName.SPEED_TEST.getModuleName());
    }

    private void stopWifiChangeObserver() {
        // Timer.cancel drops every scheduled task and makes this timer unusable; clearing the
        // observer field keeps onVisibilityChanged from reaching the dead task.
        WIFI_OBSERVE_TIMER.cancel();
        wifiChangeObserver = null;
    }

    /**
     * Failure here is "-1". Used for the camera-permission refusal.
     */
    private JSONObject buildStatusResult(boolean success, String data) {
        JSONObject result = new JSONObject();
        result.put(ERROR_CODE_KEY, success ? SUCCESS_CODE : FAILURE_CODE);
        result.put(DATA_KEY, data);
        return result;
    }

    /**
     * Same shape as buildStatusResult, but failure is "1" instead of "-1"; the screenshot path
     * uses this variant, so the page sees a different failure code for each method.
     */
    private JSONObject buildCodeResult(boolean success, String data) {
        JSONObject result = new JSONObject();
        result.put(ERROR_CODE_KEY, success ? SUCCESS_CODE : "1");
        result.put(DATA_KEY, data);
        return result;
    }

    /**
     * Blank identity fields with no repair task and a count of zero, used when the stored
     * "hbb_search_not_match" flag is set.
     */
    private void fillDefaultDeviceInfo(JSONObject data) {
        data.put("mac", "");
        data.put("serialNumber", "");
        data.put("pppoeAccount", "");
        data.put("hasDiagnosisTask", false);
        data.put("diagnosisNumber", INITIAL_ZERO);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Visibility changes before observing starts or after it ends are ignored.
        if (wifiChangeObserver == null) {
            return;
        }
        wifiChangeObserver.setVisible(isVisible);
    }

    @JavascriptInterface
    public void addRoom(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        // Synchronous pattern shared by the room, result and report methods: cast the argument,
        // let the service build the reply JSON, and complete at once. A null argument is passed
        // through to the service unchecked.
        completionHandler.complete(WifiTestService.getInstance().addRoom(param));
    }

    @JavascriptInterface
    public void clearCloudRecodList(Object object, CompletionHandler completionHandler) {
        // Shares the same remote delete path as delCloudRecodList; deleteRemoteReport takes the
        // raw argument and completes the handler itself.
        WifiTestReportHandler.getInstance().deleteRemoteReport(object, completionHandler);
    }

    @JavascriptInterface
    public void closePage(Object object, CompletionHandler completionHandler) {
        // Closes the page without completing the handler, so the page gets no reply.
        if (webViewActivity != null) {
            webViewActivity.closePage();
        }
    }

    @JavascriptInterface
    public void delAllReport(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        completionHandler.complete(WifiTestReportHandler.getInstance().removeReportsByType(param));
    }

    @JavascriptInterface
    public void delCloudRecodList(Object object, CompletionHandler completionHandler) {
        WifiTestReportHandler.getInstance().deleteRemoteReport(object, completionHandler);
    }

    @JavascriptInterface
    public void delReport(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        completionHandler.complete(WifiTestReportHandler.getInstance().deleteReport(param));
    }

    @JavascriptInterface
    public void delReports(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        completionHandler.complete(WifiTestReportHandler.getInstance().deleteReportList(param));
    }

    @JavascriptInterface
    public void deleteChatHistory(Object object, CompletionHandler completionHandler) {
        // The store reads the raw argument and completes the handler itself.
        CopilotChatHistoryStore.getInstance().deleteChatHistoryByPppoeAccountWithSql(object, completionHandler);
    }

    @JavascriptInterface
    public void deleteResultList(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        completionHandler.complete(WifiTestService.getInstance().deleteResultList(param));
    }

    @JavascriptInterface
    public void deleteRoamTestResultList(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        completionHandler.complete(WifiTestService.getInstance().deleteRoamTestResultList(param));
    }

    @JavascriptInterface
    public void deleteRoom(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        completionHandler.complete(WifiTestService.getInstance().deleteRoom(param));
    }

    @JavascriptInterface
    public void deleteTestReport(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        // Rejects null or empty arguments with code "-2" before reaching the report handler, which
        // otherwise completes asynchronously.
        if (param == null || param.size() == INITIAL_ZERO) {
            JSONObject result = new JSONObject();
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            result.put(ERROR_MESSAGE_KEY, PARAM_NULL_MESSAGE);
            SensitiveLogger.error(TAG, "deleteTestReport failed, param is null");
            completionHandler.complete(result);
            return;
        }
        WifiTestReportHandler.getInstance().deleteTestReports(param, completionHandler);
    }

    @Override
    public void destroy() {
        // Sets the stopped flags first so that a poll tick already running stops sending progress.
        // Then it clears the shared test timing and switching state and shuts down both executors.
        // The activity is nulled last, so any later tick takes its "interface error" branch.
        wifiTestStopped = true;
        roamTestStopped = true;
        WifiTestService.getInstance().setEndTime(0L);
        WifiTestService.getInstance().setStartTime(0L);
        WifiTestService.getInstance().setSwitching(false);
        // The speed-test provider is shut down only in the LinkHome assistant variant selected by
        // AppIdUtil.
        if (AppIdUtil.isLinkHomeAssistantCommon()) {
            speedTestProvider.shutdown();
        }
        if (wifiTestExecutor != null) {
            wifiTestExecutor.shutdown();
        }
        if (roamTestExecutor != null) {
            roamTestExecutor.shutdown();
        }
        // Unlike the Wi-Fi executor field, roamTestExecutor is not set back to null here;
        // resetting the roam state and cancelling the static observer timer finishes the teardown.
        WifiTestService.getInstance().resetRoamState();
        stopWifiChangeObserver();
        webViewActivity = null;
    }

    @JavascriptInterface
    public void downloadFile(Object object, CompletionHandler completionHandler) {
    }

    @JavascriptInterface
    public void endObservingWiFiChangeStatus(Object object, CompletionHandler completionHandler) {
        // Completes with no data. Calling this when nothing is observed is harmless, because
        // Timer.cancel may be repeated.
        stopWifiChangeObserver();
        completionHandler.complete();
        SensitiveLogger.info(TAG, "endObservingWiFiChangeStatus");
    }

    @JavascriptInterface
    public void getAccountSwitchHistoryCache(Object object, CompletionHandler completionHandler) {
        // Returns the home module's cached history of searched accounts without changing it.
        completionHandler.complete(ModuleFactory.getHomeModule().getHistorySearchOntInfo());
    }

    @JavascriptInterface
    public void getAllLanDeviceCache(Object object, CompletionHandler completionHandler) {
        // The diagnostics manager's callback provides data and a message; only the data goes back
        // to the page, so error text is dropped.
        DeviceDiagnosticsManager.getInstance()
            .queryAllLanDevices((data, msg) -> completionHandler.complete(data));
    }

    @JavascriptInterface
    public void getAllResultList(Object object, CompletionHandler completionHandler) {
        completionHandler.complete(WifiTestService.getInstance().getAllResults());
    }

    @JavascriptInterface
    public void getAppStyle(Object object, CompletionHandler completionHandler) {
        // Reads the theme colour from resources, converts it to a hex string and replies with a
        // serialized JSON string rather than a JSONObject, as setBarStyle also does.
        String colorStr = ColorUtils.intToHex(webViewActivity.getResources().getColor(R.color.theme_color));
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("backgroundColor", colorStr);
        resultMap.put(ERROR_CODE_KEY, SUCCESS_CODE);
        completionHandler.complete(com.alibaba.fastjson2.JSON.toJSONString(resultMap));
    }

    @JavascriptInterface
    public void getAppTarget(Object object, CompletionHandler completionHandler) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ERROR_CODE_KEY, SUCCESS_CODE);

        // The "target" value depends only on the app id check: "linkfirm" for that app and
        // "linkhome" for every other.
        if (AppIdUtil.isWefttrApp()) {
            jsonObject.put("target", "linkfirm");
        } else {
            jsonObject.put("target", "linkhome");
        }
        jsonObject.put("system", "andriod");
        jsonObject.put("version", Build.VERSION.SDK_INT);
        jsonObject.put("isAssistant", true);
        jsonObject.put("SUPPORT_GET_APP_CACHE", "1");
        // The SSID and radio type come from the same connected-Wi-Fi JSON that getConnectWiFi
        // returns, read through getStringOrEmpty.
        JSONObject wifiInfo = WifiTestService.getInstance().getConnectWiFi();
        jsonObject.put("wifiName", ParamUtils.getStringOrEmpty(wifiInfo, "SSID"));
        jsonObject.put("radioType", ParamUtils.getStringOrEmpty(wifiInfo, "RadioType"));
        completionHandler.complete(jsonObject);
    }

    @JavascriptInterface
    public void getBandWidthResult(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        // The segment speed-test result arrives through a callback; errorMsg is ignored and only
        // the JSON is returned.
        DeviceDiagnosticsManager.getInstance().querySegmentSpeedTestResult(param, new TaskResultCallback<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject, String errorMsg) {
                completionHandler.complete(jsonObject);
            }
        });
    }

    @JavascriptInterface
    public void getChatHistory(Object object, CompletionHandler completionHandler) {
        CopilotChatHistoryStore.getInstance().getChatHistoryByPppoeAccount(object, completionHandler);
    }

    @JavascriptInterface
    public void getCloudRecodDetail(Object object, CompletionHandler completionHandler) {
        WifiTestReportHandler.getInstance().getReportDetail(object, completionHandler);
    }

    @JavascriptInterface
    public void getCloudRecodList(Object param, CompletionHandler completionHandler) {
        WifiTestReportHandler.getInstance().getReportList(param, completionHandler);
    }

    @JavascriptInterface
    public void getCloudThresholdData(Object param, CompletionHandler completionHandler) {
        // The argument is not read; the threshold helper completes the handler itself.
        DeviceSignalIconHelper.getInstance().getThresholdData(completionHandler);
    }

    @JavascriptInterface
    public void getConnectWiFi(Object object, CompletionHandler completionHandler) {
        JSONObject result = WifiTestService.getInstance().getConnectWiFi();
        completionHandler.complete(result);
    }

    @JavascriptInterface
    public void getHwOntMac(Object object, CompletionHandler completionHandler) {
        WifiTestReportHandler.getInstance().getDeviceMac(completionHandler);
    }

    @JavascriptInterface
    public void getLanDeviceManufacturingInfoCache(Object object, CompletionHandler completionHandler) {
        DeviceDiagnosticsManager.getInstance()
            .queryDeviceTypes(object, (data, msg) -> completionHandler.complete(data));
    }

    /**
     * The maintenance app takes its topology from RealTopoController and other apps from
     * OntInfoProvider; both are built from the current activity, and loadTopo completes the
     * handler.
     */
    @JavascriptInterface
    public void getRealTopo(Object object, CompletionHandler completionHandler) {
        (AppIdUtil.isMaintenance() ? RealTopoController.getInstance(webViewActivity)
            : OntInfoProvider.getInstance(webViewActivity)).loadTopo(completionHandler);
    }

    @JavascriptInterface
    public void getReports(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        completionHandler.complete(WifiTestReportHandler.getInstance().getReports(param));
    }

    @JavascriptInterface
    public void getResource(Object object, CompletionHandler completionHandler) {
        completionHandler.complete(WifiTestService.getInstance().getResource());
    }

    @JavascriptInterface
    public void getRoamTestResultList(Object object, CompletionHandler completionHandler) {
        completionHandler.complete(WifiTestService.getInstance().getRoamTestResultList());
    }

    @JavascriptInterface
    public void getRoomList(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        completionHandler.complete(WifiTestService.getInstance().getRoomList(param));
    }

    @JavascriptInterface
    public void getServerInfo(Object object, CompletionHandler completionHandler) {
        // Packs the stored gateway MAC (as a MAC scope), client id and token from shared
        // preferences into "data" with persist true, and always reports success even when those
        // stored values are absent.
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("scopeName", "MAC");
        data.put("scopeValue", AppSharedPreferences.getString("mac"));
        data.put("clientId", AppSharedPreferences.getString("clientId"));
        data.put("token", AppSharedPreferences.getString("token"));
        data.put("persist", true);
        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        result.put(DATA_KEY, data);
        completionHandler.complete(result);
    }

    @JavascriptInterface
    public void getSetting(Object object, CompletionHandler completionHandler) {
        completionHandler.complete(WifiTestService.getInstance().getSetting());
    }

    @JavascriptInterface
    public void getSpecifiedAPList(Object object, CompletionHandler completionHandler) {
        // Returns the AP device list from the diagnostics manager, passing on only the data part
        // of its callback.
        DeviceDiagnosticsManager.getInstance().queryLanDeviceList((data, msg) -> completionHandler.complete(data));
    }

    @JavascriptInterface
    public void getSpeedTestHost(Object param, CompletionHandler completionHandler) {
        // Both host lookups hand the handler straight to the provider, which completes it.
        speedTestProvider.fetchSpeedTestHost(completionHandler);
    }

    @JavascriptInterface
    public void getSpeedTestHostList(Object param, CompletionHandler completionHandler) {
        speedTestProvider.fetchSpeedTestHostList(completionHandler);
    }

    @JavascriptInterface
    public void getSystemInfoCache(Object object, CompletionHandler completionHandler) {
        DeviceDiagnosticsManager.getInstance()
            .querySystemInfo((data, errorMessage) -> completionHandler.complete(data));
    }

    @JavascriptInterface
    public void getTestConfig(Object object, CompletionHandler completionHandler) {
        // Takes no input from the page; the test configuration comes back through the callback,
        // and errorMsg is dropped.
        DeviceDiagnosticsManager.getInstance().querySegmentSpeedTestConfig(new TaskResultCallback<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject, String errorMsg) {
                completionHandler.complete(jsonObject);
            }
        });
    }

    @JavascriptInterface
    public void getTestReportDetail(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        // Same empty-argument guard as deleteTestReport, with code "-2" and "param is null".
        if (param == null || param.size() == INITIAL_ZERO) {
            JSONObject result = new JSONObject();
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            result.put(ERROR_MESSAGE_KEY, PARAM_NULL_MESSAGE);
            SensitiveLogger.error(TAG, "queryTestReportDetail failed, param is null");
            completionHandler.complete(result);
            return;
        }
        WifiTestReportHandler.getInstance().getTestReportDetail(param, completionHandler);
    }

    @JavascriptInterface
    public void getTestReportList(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        if (param == null || param.size() == INITIAL_ZERO) {
            JSONObject result = new JSONObject();
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            result.put(ERROR_MESSAGE_KEY, PARAM_NULL_MESSAGE);
            SensitiveLogger.error(TAG, "queryTestReportList failed, param is null");
            completionHandler.complete(result);
            return;
        }
        WifiTestReportHandler.getInstance().queryTestReportList(param, completionHandler);
    }

    @JavascriptInterface
    public void getUserAccountInfo(Object object, CompletionHandler completionHandler) {
        SensitiveLogger.info(TAG, "getUserAccountInfo start.");
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        // Builds the identity JSON from several sources: the current device id as the gateway MAC,
        // the phone IP, the cached LAN device list and the gateway label info.
        String gatewayMac = BaseApplication.getInstance().getCurrentDeviceId();
        String phoneIp = IpUtils.getIpAddress(CoreApplication.getInstance().getApplicationContext());
        LanDeviceWrap lanDeviceWrap = LanDeviceManager.getInstance().getLanDeviceFromCache();
        GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
        SensitiveLogger.infoFormat(TAG, "Whether gatewayLabelInfo is null: %s", gatewayLabelInfo == null);

        // With no label info, the serial number, PPPoE account and manage type all fall back to
        // empty strings.
        String serialNumber = gatewayLabelInfo == null ? "" : gatewayLabelInfo.getSn();
        String pppoeAccount = gatewayLabelInfo == null ? "" : gatewayLabelInfo.getPppoeName();
        String manageType = (gatewayLabelInfo == null || gatewayLabelInfo.getManageType() == null) ? ""
            : gatewayLabelInfo.getManageType().getValue();

        // When this stored flag is set, the identity fields are replaced with blanks; isChina,
        // phone and manage-type fields are still added below.
        boolean searchNotMatch = AppSharedPreferences.getBoolean("hbb_search_not_match", false);
        SensitiveLogger.infoFormat(TAG, "the result of searchNotMatch is: %s", searchNotMatch);
        if (searchNotMatch) {
            fillDefaultDeviceInfo(data);
        } else {
            // EMS-managed gateways that report an SN or PPPoE account are sent without the gateway MAC
            boolean hideGatewayMac = "EMS".equals(BaseApplication.getInstance().getManageType())
                && !(StringUtils.isEmpty(pppoeAccount) && StringUtils.isEmpty(serialNumber));
            data.put("mac", hideGatewayMac ? "" : gatewayMac);
            // getSn and getPppoeName can still return null even when the label info exists, so
            // null is mapped to "" once more here.
            data.put("serialNumber", serialNumber == null ? "" : serialNumber);
            data.put("pppoeAccount", pppoeAccount == null ? "" : pppoeAccount);
            data.put("hasDiagnosisTask", AppSharedPreferences.getBoolean("hbb_handle_repair_task", false));
            data.put("diagnosisNumber", AppSharedPreferences.getInt("hbb_repair_task_count", 0));
        }

        boolean isChina = CommonServerIpUtil.isChinaRegionPlatform();
        data.put("isChina", isChina);

        // phoneMac is looked up in the LAN cache by the phone's IP and is left out when no cache
        // is present.
        if (lanDeviceWrap != null) {
            data.put("phoneMac", lanDeviceWrap.getCurrentDeviceMac(phoneIp));
        }
        data.put("phoneIp", phoneIp);
        data.put("manageType", manageType);

        if (gatewayLabelInfo != null) {
            // The managed-status string is converted with a default of -1, and the key is added
            // only for values of zero or more. For example, "2" is sent as 2, while a value that
            // converts to -1 leaves the key out.
            int managedStatusSet = StringUtils.stringToInt(gatewayLabelInfo.getManagedStatusSet(), -1);
            if (managedStatusSet >= INITIAL_ZERO) {
                data.put("managedStatusSet", managedStatusSet);
            }
        }
        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        result.put(DATA_KEY, data);
        completionHandler.complete(result);
    }

    @JavascriptInterface
    public void getWLANNeighbor(Object param, CompletionHandler completionHandler) {
        DeviceDiagnosticsManager.getInstance().queryApWlanNeighbors(new TaskResultCallback<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject, String errorMsg) {
                completionHandler.complete(jsonObject);
            }
        });
    }

    @JavascriptInterface
    public void goBack(Object object, CompletionHandler completionHandler) {
        // Navigates back without completing the handler.
        webViewActivity.back();
    }

    @JavascriptInterface
    public void isAssistant(Object object, CompletionHandler completionHandler) {
        JSONObject result = new JSONObject();
        // The flag is the string "true", not a boolean. applicationId is added only for custom
        // assistant builds with their own colour.
        result.put("isAssistantFlag", "true");
        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        if (AppIdUtil.isCustomAssistantWithColor()) {
            result.put("applicationId", BuildConfigHelper.getPluginApplicationId());
        }
        completionHandler.complete(result);
    }

    @JavascriptInterface
    public void isDirectConnected(Object param, CompletionHandler completionHandler) {
        JSONObject result = new JSONObject();
        // "0" means not connected directly; each check below that finds a match overwrites this
        // with "1" and replies at once.
        result.put("isDirectConnected", "0");

        // When there is no current device id, the phone is treated as directly connected without
        // looking at Wi-Fi.
        if (TextUtils.isEmpty(BaseApplication.getInstance().getCurrentDeviceId())) {
            result.put("isDirectConnected", "1");
            completionHandler.complete(result);
            return;
        }

        JSONObject wifiInfo = ConnectedWifiHelper.getInstance()
            .getWifiInfo(CoreApplication.getInstance().getApplicationContext());
        String ontMac = AppSharedPreferences.getString("mac");
        // Colons are stripped from the BSSID so it can be compared with stored MACs; for example
        // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". A missing BSSID becomes an empty string.
        String bssid = ParamUtils.getStringOrEmpty(wifiInfo, "BSSID").replaceAll(":", "");

        SensitiveLogger.info(TAG, "isDirectConnected judge ont mac");
        // The gateway MAC stored in preferences is checked first, then each AP in the LAN cache.
        if (WifiTestService.getInstance().isSameMac(bssid, ontMac)) {
            result.put("isDirectConnected", "1");
            completionHandler.complete(result);
            return;
        }

        LanDeviceWrap lanDeviceWrap = LanDeviceManager.getInstance().getLanDeviceFromCache();
        // Without a LAN cache or AP list, the reply keeps its default of "0".
        if (lanDeviceWrap == null || lanDeviceWrap.getAllApDevice() == null) {
            completionHandler.complete(result);
            return;
        }

        List<LanDevice> apDevices = lanDeviceWrap.getAllApDevice();
        SensitiveLogger.info(TAG, "isDirectConnected judge AP mac");
        for (LanDevice device : apDevices) {
            if (WifiTestService.getInstance().isSameMac(bssid, device.getMac())) {
                result.put("isDirectConnected", "1");
                completionHandler.complete(result);
                return;
            }
        }
        completionHandler.complete(result);
    }

    @JavascriptInterface
    public void isUploadEnable(Object param, CompletionHandler completionHandler) {
        // Answers with the same remote report list that getCloudRecodList returns.
        WifiTestReportHandler.getInstance().getReportList(param, completionHandler);
    }

    @JavascriptInterface
    public void modifyRoom(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        completionHandler.complete(WifiTestService.getInstance().modifyRoom(param));
    }

    @JavascriptInterface
    public void modifySetting(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        completionHandler.complete(WifiTestService.getInstance().modifySetting(param));
    }

    @JavascriptInterface
    public void openAppActivity(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        String pluginName = ParamUtils.getStringOrEmpty(param, "pluginName");
        // With no activity or a blank plugin name, it returns without completing the handler.
        // Names other than the two handled below are likewise ignored.
        if (webViewActivity == null || StringUtils.isBlank(pluginName)) {
            return;
        }

        if ("wifidisturbReport".equals(pluginName)) {
            // The disturbance report page opens only when its plugin metadata is present; the
            // module name, page name and request code are passed as they stand.
            if (NetworkToolsUtils.getAppMetaByName("wifidisturbReport") != null) {
                IntentUtil.gotoH5ChildModuleActivity(webViewActivity, "WIFI_MANAGE", "wifidisturbReport", 18);
            }
        } else if ("ONE_CLICK_OPTIMIZATION".equals(pluginName)) {
            // The optimization screen is started for a result, using the activity class and
            // request code supplied by the Wi-Fi manager module.
            Intent i = new Intent(webViewActivity,
                ModuleFactory.getWifiManagertModule().getOptimizationActivityClass());
            webViewActivity.startActivityForResult(i,
                ModuleFactory.getWifiManagertModule().getOptimizationRequestCode());
        }
    }

    @JavascriptInterface
    public void openCamera(Object object, CompletionHandler completionHandler) {
        // Needs both storage and camera permission; once accepted, the activity owns the handler
        // and completes it with the capture result.
        PermissionPresenter.getInstance().checkStorageAndCameraPermission(webViewActivity,
            new PermissionPresenter.CommonPermissionCallback() {
                @Override
                public void accept() {
                    webViewActivity.openCamera(completionHandler);
                }

                @Override
                public void refused() {
                    // A refusal completes with errorCode "-1" and empty data.
                    completionHandler.complete(buildStatusResult(false, ""));
                }
            });
    }

    @JavascriptInterface
    public void openSystemWifiSurface(Object object, CompletionHandler completionHandler) {
        // Opens the system Wi-Fi settings screen and sends no reply.
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        webViewActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void openUrl(Object object, CompletionHandler completionHandler) {
        JSONObject json = (JSONObject) object;
        // A missing "url" is passed on as an empty string, and no reply is sent.
        String url = ParamUtils.getStringOrEmpty(json, "url");
        webViewActivity.openUrl(url);
    }

    @JavascriptInterface
    public void openWebsiteUrl(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        String url = ParamUtils.getStringOrEmpty(param, URL_KEY);
        String headerTitle = ParamUtils.getStringOrEmpty(param, HEADER_TITLE_KEY);
        // The title overload is used only when "headerTitle" is non-empty.
        if (!TextUtils.isEmpty(headerTitle)) {
            webViewActivity.openWebsiteUrl(url, headerTitle);
        } else {
            webViewActivity.openWebsiteUrl(url);
        }
    }

    @JavascriptInterface
    public void queryAccessMode(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        String parent = ParamUtils.getStringOrEmpty(param, "parentMac");
        String ssId = ParamUtils.getStringOrEmpty(param, "SSID");

        Map<String, Object> resultMap = new JSONObject();
        resultMap.put(ERROR_CODE_KEY, SUCCESS_CODE);

        // Builds a temporary LanDevice whose connect interface is the SSID and whose AP MAC is the
        // parent MAC, so the shared resolver can work out the radio type from the page's values.
        LanDevice serviceGuideDevice = new LanDevice();
        serviceGuideDevice.setConnectInterface(ssId);
        serviceGuideDevice.setApMac(parent);
        resultMap.put("radioType", AccessModeResolver.resolveRadioType(serviceGuideDevice));
        completionHandler.complete(resultMap);
    }

    /**
     * Used by startChat; the host must set it before the page opens a chat.
     */
    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    @JavascriptInterface
    public void saveReport(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        // Saves a report locally and completes at once with the handler's result, unlike
        // saveTestReport, which completes asynchronously.
        completionHandler.complete(WifiTestReportHandler.getInstance().saveReport(param));
    }

    @JavascriptInterface
    public void saveResult(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        completionHandler.complete(WifiTestService.getInstance().saveResult(param));
    }

    @JavascriptInterface
    public void saveScreenShotPicture(Object object, CompletionHandler completionHandler) {
        PermissionPresenter.getInstance().checkStoragePermission(webViewActivity,
            new PermissionPresenter.CommonPermissionCallback() {
                @Override
                public void accept() {
                    // The argument is read only after storage permission is granted. Both
                    // "urlName" and "baseUrl" must be present and non-empty; otherwise the reply
                    // has code "1".
                    JSONObject param = (JSONObject) object;
                    try {
                        String urlName = ParamUtils.getRequiredParameter(param, URL_NAME_KEY);
                        String baseUrl = ParamUtils.getRequiredParameter(param, BASE_URL_KEY);
                        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(urlName)) {
                            completionHandler.complete(buildCodeResult(false, ""));
                            return;
                        }
                        String fileName = FileUtil.saveQuoteScreenShotPicture(baseUrl, urlName);
                        // A null file name means saving failed. On success the reply with the file
                        // name is sent first, and then the media database is told about the new
                        // file.
                        if (fileName != null) {
                            completionHandler.complete(buildCodeResult(true, fileName));
                            FileUtil.updateMediaDataBase(new File(fileName));
                        } else {
                            completionHandler.complete(buildCodeResult(false, ""));
                        }
                    } catch (JSONException e) {
                        SensitiveLogger.error(TAG, "saveScreenShotPicture JSONException");
                        completionHandler.complete(buildCodeResult(false, ""));
                    }
                }

                @Override
                public void refused() {
                    completionHandler.complete(buildCodeResult(false, ""));
                }
            });
    }

    @JavascriptInterface
    public void saveTestReport(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        // Same empty-argument guard as the other report methods; saving a report with no fields is
        // refused with "-2".
        if (param == null || param.size() == INITIAL_ZERO) {
            JSONObject result = new JSONObject();
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            result.put(ERROR_MESSAGE_KEY, PARAM_NULL_MESSAGE);
            SensitiveLogger.error(TAG, "saveTestReport failed, param is null");
            completionHandler.complete(result);
            return;
        }
        WifiTestReportHandler.getInstance().saveTestReport(param, completionHandler);
    }

    @JavascriptInterface
    public void searchOnt(Object object, CompletionHandler completionHandler) {
        JSONObject json = (JSONObject) object;
        // Casts without a null check and passes the account and handler to the registered progress
        // callback, which owns the reply.
        String account = json.getString("account");
        progressCallback.dispatch(account, completionHandler);
    }

    @JavascriptInterface
    public void selectPig(Object object, CompletionHandler completionHandler) {
        // The activity's picture picker completes the handler.
        webViewActivity.selectPicture(completionHandler);
    }

    @JavascriptInterface
    public void setBarStyle(Object object, CompletionHandler completionHandler) {
        // The success reply is sent before the bar style is applied, so the page gets "0" no
        // matter what the style call does. A missing "isBarFontBlackColor" reads as false.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put(ERROR_CODE_KEY, SUCCESS_CODE);
        completionHandler.complete(com.alibaba.fastjson2.JSON.toJSONString(resultMap));

        JSONObject json = (JSONObject) object;
        String bgColor = ParamUtils.getStringOrEmpty(json, "barBackgroundColor");
        boolean isFontBlack = json.getBooleanValue("isBarFontBlackColor");
        webViewActivity.setBarStyle(bgColor, isFontBlack);
    }

    @JavascriptInterface
    public void setChatHistory(Object object, CompletionHandler completionHandler) {
        // The chat history methods hand the raw argument to the store, keyed by PPPoE account by
        // the store's method names.
        CopilotChatHistoryStore.getInstance().setChatHistoryByPppoeAccount(object, completionHandler);
    }

    @JavascriptInterface
    public void startBandWidthTest(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        DeviceDiagnosticsManager.getInstance().startSegmentSpeedTest(param, new TaskResultCallback<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject, String errorMsg) {
                completionHandler.complete(jsonObject);
            }
        });
    }

    @JavascriptInterface
    public void startChat(Object object, CompletionHandler completionHandler) {
        // Uses the handler given through setUiHandler and never completes the handler itself.
        ChatController.getInstance().openChat(object, uiHandler, false);
    }

    @JavascriptInterface
    public void startObservingWiFiChangeStatus(Object object, CompletionHandler completionHandler) {
        // Any earlier observer is cancelled first, so only one observer task runs at a time.
        stopWifiChangeObserver();
        WIFI_OBSERVE_TIMER = new Timer();
        wifiChangeObserver = new WifiChangeObserverTask(completionHandler);
        // Runs the first check at once, then every 300 ms. The task keeps the handler for
        // streaming changes.
        WIFI_OBSERVE_TIMER.schedule(wifiChangeObserver, INITIAL_ZERO, WIFI_POLL_INTERVAL_MS);
        SensitiveLogger.info(TAG, "startObservingWiFiChangeStatus");
    }

    @JavascriptInterface
    public void startPing(Object object, CompletionHandler completionHandler) {
        // The result starts with errorCode "1", so every early return below reports failure
        // without data.
        Map<String, Object> result = new JSONObject();
        result.put(ERROR_CODE_KEY, "1");

        if (!(object instanceof JSONObject)) {
            SensitiveLogger.error(TAG, "Invalid parameter.");
            completionHandler.complete(result);
            return;
        }

        JSONObject json = (JSONObject) object;
        String address = ParamUtils.getStringOrEmpty(json, "address");
        if (TextUtils.isEmpty(address)) {
            SensitiveLogger.error(TAG, "The ping address is empty.");
            completionHandler.complete(result);
            return;
        }

        // An empty ping output means the ping failed.
        String delayInfo = PingParser.pingHost(address);
        if (TextUtils.isEmpty(delayInfo)) {
            SensitiveLogger.error(TAG, "Ping failed.");
            completionHandler.complete(result);
            return;
        }

        // Only a positive average round-trip time counts as success. For example, 23 gives
        // errorCode "0" with data "23", while 0 keeps errorCode "1" and adds no data.
        long latency = PingParser.parseAvgRtt(delayInfo);
        if (latency > 0) {
            result.put(ERROR_CODE_KEY, SUCCESS_CODE);
            result.put(DATA_KEY, String.valueOf(latency));
        }
        completionHandler.complete(result);
    }

    @JavascriptInterface
    public void startRoamTest(Object object, CompletionHandler completionHandler) {
        SensitiveLogger.info(TAG, "startRoamTest start");

        // Being on mobile data only shows a warning toast; the test still starts.
        ConnectivityManager cm = (ConnectivityManager) webViewActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            ToastUtil.show(webViewActivity, R.string.use_mobile_data_tip);
        }

        // Marks PingTracker as running for roaming and clears its samples. Together with the
        // service timing and skip state, this keeps a new run from reusing the last run's values.
        PingTracker.getInstance().setTestRunning(true);
        PingTracker.getInstance().reset();
        WifiTestService.getInstance().setSwitching(false);
        WifiTestService.getInstance().setStartTime(0L);
        WifiTestService.getInstance().setEndTime(0L);
        WifiTestService.getInstance().resetSkipFlag();
        if (webViewActivity instanceof PluginWebViewActivity) {
            ((PluginWebViewActivity) webViewActivity).setWifiDisconnected(false);
        }
        // Cleared before the executor is created, so the first tick sends progress rather than a
        // final result.
        roamTestStopped = false;

        // A new poll starts only when none exists; a repeated call during a run schedules nothing,
        // and its handler gets no reply.
        if (roamTestExecutor == null) {
            final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(ROAM_THREAD_POOL_SIZE);
            roamTestExecutor = executor;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (webViewActivity != null) {
                        JSONObject jsonObject = WifiTestService.getInstance().startRoamTest();
                        // A "state" of false ends the run: the key is removed from the JSON, the
                        // executor is shut down and the field is cleared, but this last result is
                        // still delivered below.
                        if (jsonObject.containsKey(STATE_KEY) && !jsonObject.getBooleanValue(STATE_KEY)) {
                            jsonObject.remove(STATE_KEY);
                            executor.shutdown();
                            roamTestExecutor = null;
                        }
                        // While the test is running, each result goes out as progress. Once
                        // stopRoamTest or destroy has set the flag, the next result completes the
                        // handler instead.
                        if (!roamTestStopped) {
                            SensitiveLogger.info(TAG, "startRoamTest progressData");
                            completionHandler.setProgressData(jsonObject);
                        } else {
                            SensitiveLogger.info(TAG, "startRoamTest result");
                            completionHandler.complete(jsonObject);
                        }
                    } else {
                        // The activity is gone because destroy has run, so the poll shuts itself
                        // down and reports "-1" with "interface error".
                        executor.shutdown();
                        JSONObject result = new JSONObject();
                        SensitiveLogger.error(TAG, "result error");
                        result.put(ERROR_CODE_KEY, FAILURE_CODE);
                        result.put(ERROR_MESSAGE_KEY, "interface error");
                        SensitiveLogger.info(TAG, "startRoamTest error result");
                        completionHandler.complete(result);
                        roamTestExecutor = null;
                    }
                }
            };
            // Two threads, no initial delay and a 400 ms period. Fixed-rate scheduling does not
            // overlap runs of the same task.
            roamTestExecutor.scheduleAtFixedRate(task, 0, ROAM_POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    @JavascriptInterface
    public void startSpeedTest(Object param, CompletionHandler completionHandler) {
        // The speed test starts only once location permission is granted.
        PermissionPresenter.getInstance().checkLocationPermission(webViewActivity,
            new PermissionPresenter.CommonPermissionCallback() {
                @Override
                public void accept() {
                    // The handler is registered with the provider before the run starts, so
                    // progress from the run can reach the page.
                    speedTestProvider.startSpeedTest(completionHandler);
                    speedTestProvider.runSpeedTest((JSONObject) param, null);
                }
            });
    }

    @JavascriptInterface
    public void startWifiTest(Object param, CompletionHandler completionHandler) {
        SensitiveLogger.error(TAG, "begin smartwifi test");

        try {
            // The ping target comes from the saved settings' "pingTarget", but a non-empty gateway
            // IP from the service overrides it. Settings without "data" leave the tracker's target
            // unchanged, and a JSON parse error is logged and ignored.
            JSONObject settingJson = WifiTestService.getInstance().getSetting();
            if (settingJson.containsKey(DATA_KEY)) {
                JSONObject jsonData = settingJson.getJSONObject(DATA_KEY);
                String pingTarget = jsonData.getString("pingTarget");
                String gatewayIp = WifiTestService.getInstance().getGatewayIp();
                if (!StringUtils.isEmpty(gatewayIp)) {
                    pingTarget = gatewayIp;
                }
                PingTracker.getInstance().setPingTarget(pingTarget);
            }
        } catch (JSONException t) {
            SensitiveLogger.error(TAG, "startWifiTest JSONException");
        }

        // Unlike startRoamTest, this marks PingTracker as not running before clearing its samples.
        PingTracker.getInstance().setTestRunning(false);
        PingTracker.getInstance().reset();

        wifiTestStopped = false;
        // Any earlier Wi-Fi poll is shut down, so a repeated start replaces the running test
        // instead of running two.
        if (wifiTestExecutor != null) {
            wifiTestExecutor.shutdown();
        }
        // A single thread runs the poll, every 300 ms with no initial delay.
        final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1);
        wifiTestExecutor = executor;
        Runnable task = () -> {
            if (webViewActivity != null) {
                JSONObject resultNew = WifiTestService.getInstance().startWifiTest();
                // A "state" of false ends the run: the key is removed, the disconnected flag is
                // cleared and the executor is shut down. The final JSON is still sent as progress
                // unless the test was stopped.
                if (resultNew.containsKey(STATE_KEY) && !resultNew.getBooleanValue(STATE_KEY)) {
                    resultNew.remove(STATE_KEY);
                    WifiTestService.getInstance().setDisconnected(false);
                    executor.shutdown();
                }
                // After stopWifiTest or destroy, ticks no longer send progress; the stop call
                // itself completes this test's handler.
                if (!wifiTestStopped) {
                    SensitiveLogger.info(TAG, "startWifiTest setProgressData");
                    completionHandler.setProgressData(resultNew);
                }
            } else {
                // The activity is gone because destroy has run, so the poll reports "-1" with
                // "interface error".
                executor.shutdown();
                JSONObject result = new JSONObject();
                result.put(ERROR_CODE_KEY, FAILURE_CODE);
                result.put(ERROR_MESSAGE_KEY, "interface error");
                SensitiveLogger.info(TAG, "startWifiTest result");
                completionHandler.complete(result);
            }
        };
        wifiTestExecutor.scheduleAtFixedRate(task, 0, PROGRESS_POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    @JavascriptInterface
    public void stopBandWidthTest(Object object, CompletionHandler completionHandler) {
        JSONObject param = (JSONObject) object;
        // Stopping the segment test completes through the manager's callback with its JSON;
        // errorMsg is not passed on.
        DeviceDiagnosticsManager.getInstance().stopSegmentSpeedTest(param, new TaskResultCallback<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject, String errorMsg) {
                completionHandler.complete(jsonObject);
            }
        });
    }

    @JavascriptInterface
    public void stopRoamTest(Object object, CompletionHandler completionHandler) {
        // Stops ping sampling and clears the timing and switching state before shutting down the
        // poll, so the service's stop call sees a settled state.
        PingTracker.getInstance().stop();
        WifiTestService.getInstance().setEndTime(0L);
        WifiTestService.getInstance().setStartTime(0L);
        WifiTestService.getInstance().setSwitching(false);
        // If a tick is already running, the flag makes it send its result through complete rather
        // than as progress.
        roamTestStopped = true;
        if (roamTestExecutor != null) {
            roamTestExecutor.shutdown();
            roamTestExecutor = null;
        }
        JSONObject result = new JSONObject();
        // With a non-null argument the service stops the test and builds the reply. A null
        // argument gets "-2" with "param error", although the test has already been stopped above.
        if (object != null) {
            JSONObject data = (JSONObject) object;
            result = WifiTestService.getInstance().stopRoamTest(data);
        } else {
            result.put(ERROR_CODE_KEY, PARAM_ERROR_CODE);
            result.put(ERROR_MESSAGE_KEY, "param error");
        }
        completionHandler.complete(result);
    }

    @JavascriptInterface
    public void stopRoamTestWithoutSave(Object object, CompletionHandler completionHandler) {
        // Performs the same teardown as stopRoamTest, but replies with the service's reset result
        // instead of stopping with page data.
        PingTracker.getInstance().stop();
        WifiTestService.getInstance().setEndTime(0L);
        WifiTestService.getInstance().setStartTime(0L);
        WifiTestService.getInstance().setSwitching(false);
        roamTestStopped = true;
        if (roamTestExecutor != null) {
            roamTestExecutor.shutdown();
            roamTestExecutor = null;
        }
        completionHandler.complete(WifiTestService.getInstance().resetRoamTest());
    }

    @JavascriptInterface
    public void stopSpeedTest(Object param, CompletionHandler completionHandler) {
        // The provider completes the stop reply.
        speedTestProvider.stopSpeedTest(completionHandler);
    }

    @JavascriptInterface
    public void stopWifiTest(Object param, CompletionHandler completionHandler) {
        // Sets the stopped flag and shuts down the poll but keeps the executor reference; the next
        // startWifiTest shuts it down again before replacing it.
        PingTracker.getInstance().stop();
        wifiTestStopped = true;
        if (wifiTestExecutor != null) {
            wifiTestExecutor.shutdown();
        }
        // Resets the service's disconnected state and always replies with success.
        WifiTestService.getInstance().resetDisconnected();
        JSONObject result = new JSONObject();
        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        completionHandler.complete(result);
    }

    /**
     * Must be set by the host before searchOnt is called.
     */
    public void setProgressCallback(CommonCallbackUtil.CompletionCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    @JavascriptInterface
    public void updateChatHistory(Object object, CompletionHandler completionHandler) {
        CopilotChatHistoryStore.getInstance().updateChatHistoryByPppoeAccount(object, completionHandler);
    }

    @JavascriptInterface
    public void uploadFile(Object param, CompletionHandler completionHandler) {
    }

    @JavascriptInterface
    public void uploadRecod(Object param, CompletionHandler completionHandler) {
        // Uploads the raw argument as a remote test report; the handler is completed by the report
        // handler.
        WifiTestReportHandler.getInstance().saveRemoteTestReport(param, completionHandler);
    }
}
