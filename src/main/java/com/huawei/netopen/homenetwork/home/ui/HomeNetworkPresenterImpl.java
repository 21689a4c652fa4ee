/*
 * Loads the gateway's system info and LAN device list for the home-network screen and merges them
 * into one "getTopoInfo" JSON object for the view. requestSystemInfo and requestLanDevices each
 * set a ready flag in their callbacks. sendTopoInfo and sendTopoError act only when both flags are
 * set, then clear them, so the view gets one combined report per pair of responses. loadTools has
 * to run first, because it supplies the context and view that every callback uses and registers
 * the LAN update listener that unregisterLanListener removes. After system info arrives,
 * initControlState marks menus as ready and queries parental-control state, and onPageResumed
 * rebuilds tool cards from per-gateway saved selections. Gateway traffic and Wi-Fi quality are
 * fetched separately.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.dataservice.UpdateDispatcher;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.menu.data.CommonServiceData;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.parentcontrol.ControlDeviceRepository;
import com.huawei.netopen.common.utils.parentcontrol.QueryControlDeviceCallBack;
import com.huawei.netopen.common.utils.tools.ControlUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.STADeviceType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.module.home.entry.WiFiQuality;
import com.huawei.netopen.module.home.prosenter.WiFiQualityHelper;
import com.huawei.netopen.module.home.tools.MenuToolsUtils;
import com.huawei.netopen.module.ont.devicelist.LanDeviceModelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * The type Home network presenter.
 */
public class HomeNetworkPresenterImpl implements HomeContract.HomeNetworkPresenter {
    /**
     * Serves as the log tag and as the caller name given to each CallbackAdapter. The LAN update
     * listener uses it to recognise updates caused by this presenter's own requests.
     */
    private static final String TAG = "o";

    /**
     * Number of extra gateway-traffic attempts made after the first failure.
     */
    private static final int MAX_RETRY_COUNT = 3;

    private static final int DEFAULT_SCAN_ROUNDS = 2;

    private HomeContract.HomeNetworkView view;

    /**
     * Gateway uptime from the latest successful system-info response, narrowed to int; it is
     * passed along with Wi-Fi quality results.
     */
    private int sysDuration;

    /**
     * Together with lanDeviceReady, this forms the gate for sendTopoInfo and sendTopoError; each
     * flag is set by its own callback, on success or failure, and cleared once a report is sent.
     */
    private boolean systemInfoReady;

    private boolean lanDeviceReady;

    private int deviceNum;

    private int devOnlineNum;

    private int apNum;

    private int apOnlineNum;

    /**
     * Device map from the latest non-null LAN response; a later null response keeps the previous
     * map, and the AP counts are recomputed from it.
     */
    private Map<String, LanDevice> deviceNameList;

    /**
     * Counts consecutive traffic failures. It is reset only on success, so once it reaches
     * MAX_RETRY_COUNT, later failures are logged without retrying until a request succeeds.
     */
    private int gatewayTrafficRetryCount;

    private boolean supportWifiAp;

    /**
     * Set by initControlState and never cleared. Once it is true, every report and every
     * control-device result reloads the menus through onPageResumed.
     */
    private boolean menuReady;

    /**
     * Incremented once for each report sent to the view, whether success or error.
     */
    private int refreshCount;

    /**
     * Null until loadTools runs; callbacks that read it before then would fail.
     */
    private Context context;

    private SystemInfo systemInfo;

    /**
     * Latest non-null LAN result, used by reportDeviceInfo to find this phone's MAC.
     */
    private LanDeviceWrap lanWrap;

    private LinkHomeNetworkActivity activity;

    /**
     * Instantiates a new Home network presenter.
     */
    public HomeNetworkPresenterImpl(LinkHomeNetworkActivity linkHomeNetworkActivity) {
        this.activity = linkHomeNetworkActivity;
    }

    /**
     * Skips updates whose updater list names the parental-control repository or this presenter's
     * TAG. This stops the presenter's own requests from triggering another round of requests. Any
     * other update re-requests system info and LAN devices with the cache allowed.
     */
    private final UpdateDispatcher.Listener<LanDeviceWrap, DataManager.UpdateReason> lanDeviceUpdateListener =
            (value, reason) -> {
                if (reason.getUpdaterList() != null && (reason.getUpdaterList().contains(
                        ControlDeviceRepository.class.getSimpleName()) || reason.getUpdaterList()
                        .contains(TAG))) {
                    Logger.verbose(TAG, "Ignore update notify because of self call");
                    return;
                }

                onLoadingStateChanged(false);
                requestLanDevices(false);
            };

    /**
     * Finds this phone's MAC by looking up its IP address in the last LAN result and reports it as
     * a PAD or PHONE station of the stored gateway. Any handled result, even one whose isSuccess
     * is false, marks collection as done so collectDeviceInfoIfNeeded does not repeat it. After an
     * exception the mark stays unset, so a later report tries again.
     */
    private void reportDeviceInfo() {
        if (lanWrap == null) {
            Logger.error(TAG, "lanWrap is null");
            return;
        }

        String mac = lanWrap.getCurrentDeviceMac(IpUtils.getIpAddress(context));
        if (StringUtils.isEmpty(mac)) {
            Logger.error(TAG, "staMac is null");
            return;
        }

        String cloudId = AppSharedPreferences.getString("mac");
        STADeviceType deviceType = ControlUtil.isPad(context) ? STADeviceType.PAD : STADeviceType.PHONE;

        ModuleFactory.getSDKService().reportLocalSTA(cloudId, mac, deviceType, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                Logger.info(TAG, "deviceInfoCollect status is %s", result.isSuccess());
                BaseApplication.getInstance().setHasCollectReport(true);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "deviceInfoCollect error", actionException);
            }
        });
    }

    /**
     * Runs only after both responses have arrived, whichever comes first. The first caller returns
     * without effect, and the second builds the report.
     */
    private void sendTopoInfo() {
        if (systemInfoReady && lanDeviceReady) {
            if (systemInfo != null) {
                long onlineTime = systemInfo.getSysDuration();
                String lanIPAddr = systemInfo.getLanIPAddr();
                String mac = systemInfo.getMAC();
                String devName = systemInfo.getDevName();
                String swVersion = systemInfo.getSwVersion();
                String productClass = systemInfo.getProductClass();
                String platConnStatus = systemInfo.getPlatConnStatus();
                String connFailReason = systemInfo.getConnFailReason();
                Logger.debug(TAG,
                        "handleData:mSystemInfo.getPlatConnStatus():platConnStatus = "
                                + "%s connFailReason= %s",
                        platConnStatus,
                        connFailReason);

                String initConfigStatus = systemInfo.getInitConfigStatus();
                Logger.debug(TAG,
                        "handleData:mSystemInfo.getPlatConnStatus():initConfigStatus = "
                                + "%s",
                        initConfigStatus);

                // Result shape: {"getTopoInfo": {"data": {...}, "errorCode": 0}}. The device and
                // AP counts come from the latest LAN callback, and the remaining values come from
                // systemInfo.
                JSONObject result = new JSONObject();
                JSONObject resultData = new JSONObject();
                JSONObject data = new JSONObject();

                data.put("PlatConnStatus", platConnStatus);
                data.put("InitConfigStatus", initConfigStatus);
                data.put("Status", "normal");
                data.put("ApOnlineNum", apOnlineNum);
                data.put("DevOnlineNum", devOnlineNum);
                data.put("ApNum", apNum);
                data.put("DeviceNum", deviceNum);
                data.put("IP", lanIPAddr);
                data.put("MAC", mac);
                data.put("OnlineTime", onlineTime);
                data.put("Name", devName);
                data.put("DevType", productClass);
                data.put("Version", swVersion);
                data.put("wifiBand", systemInfo.getWiFiBands());
                resultData.put("data", data);
                resultData.put("errorCode", 0);
                result.put("getTopoInfo", resultData);
                view.onConfigLoaded(result);
            } else {
                // When the system-info request failed, the view receives null instead of a partial
                // object, even if LAN data arrived.
                view.onConfigLoaded(null);
            }

            // Clearing both flags means the next report waits for a fresh pair of responses;
            // counts and the device map are kept.
            systemInfoReady = false;
            lanDeviceReady = false;
            refreshCount++;
            refreshMenuIfReady();
            collectDeviceInfoIfNeeded();
        }
    }

    /**
     * Same two-flag gate as sendTopoInfo. The payload has no "data" and carries the SDK error code
     * as a string, and it is followed by initControlState instead of a menu refresh and
     * device-info collection.
     */
    private void sendTopoError(String errorCode) {
        if (systemInfoReady && lanDeviceReady) {
            JSONObject result = new JSONObject();
            JSONObject resultData = new JSONObject();

            resultData.put("errorCode", errorCode);
            result.put("getTopoInfo", resultData);
            view.onConfigLoaded(result);
            systemInfoReady = false;
            lanDeviceReady = false;
            refreshCount++;
            initControlState();
        }
    }

    /**
     * When isOpen is true, the parental-control repository reports the service type, and the
     * view's loading state is set to whether that type equals 2. Device detail success and failure
     * go to separate view callbacks. Both the enabled and disabled paths reload menus if they are
     * ready.
     */
    private void queryControlDevices(Boolean isOpen) {
        if (isOpen) {
            ControlDeviceRepository.getInstance()
                    .queryControlDeviceList(true,
                            false,
                            new QueryControlDeviceCallBack() {
                                @Override
                                public void onSuccess(int serviceType) {
                                    view.onLoadingChanged(serviceType == 2);
                                    refreshMenuIfReady();
                                }

                                @Override
                                public void onDeviceDetailSuccess(String device) {
                                    view.onControlDeviceLoaded(device);
                                }

                                @Override
                                public void onDeviceDetailFailed(String errorMessage) {
                                    view.onHostNameLoaded(errorMessage);
                                }
                            });
        } else {
            view.onLoadingChanged(false);
            refreshMenuIfReady();
        }
    }

    /**
     * Does nothing until initControlState has run at least once.
     */
    private void refreshMenuIfReady() {
        if (menuReady) {
            onPageResumed();
        }
    }

    /**
     * Collection runs only when the stored capability flag allows it, no report has succeeded yet
     * in this application instance, and the phone is on Wi-Fi; without Wi-Fi it returns silently
     * and is retried on the next report.
     */
    private void collectDeviceInfoIfNeeded() {
        boolean isSupportCollect = AppSharedPreferences.isBoolean("SUPPORT_COLLECT_STA_INFO");
        // 收集通知支持否 && 没有收集上报过
        if (isSupportCollect && !BaseApplication.getInstance().hasCollectReport()) {
            if (!NetworkUtils.isWifiConnect(context)) {
                return;
            }

            Logger.info(TAG, "start deviceInfo collect");
            reportDeviceInfo();
        } else {
            Logger.info(TAG,
                    "support deviceInfoCollect = %s, hasCollectReport = %s",
                    isSupportCollect,
                    BaseApplication.getInstance().hasCollectReport());
        }
    }

    /**
     * ignoreCache is handed to SystemInfoManager; when it is false, the callback may get cached
     * data, as the isFromCache and isExpiredCache values show.
     */
    private void requestSystemInfo(boolean ignoreCache) {
        Logger.info(TAG, "Call requestSystemInfo ignoreCache=%s.", ignoreCache);
        SystemInfoManager.getInstance()
                .request(new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
                    @Override
                    public void handle(SystemInfo values, boolean isFromCache, boolean isExpiredCache) {
                        Logger.info(TAG,
                                "Handle requestSystemInfo callback, %s ignoreCache=%s "
                                        + "isFromCache=%s isExpiredCache=%s",
                                values == null,
                                ignoreCache,
                                isFromCache,
                                isExpiredCache);
                        // The ready flag is set even when values is null, so a null result still
                        // completes the pair, and sendTopoInfo then reports null.
                        OntService.getInstance().setSystemInfo(values);
                        systemInfoReady = true;
                        systemInfo = values;
                        if (systemInfo != null) {
                            sysDuration = (int) systemInfo.getSysDuration();

                            // Wi-Fi 6 is assumed for the device types that DeviceUtil checks, or
                            // when the capability string contains "11ax" or "11be". For example,
                            // "11a/b/g/n/ac/ax" stores isSupportWifi6 = true and isSupportWifi7 =
                            // false.
                            boolean is6Supported = DeviceUtil.isWefftrOrBponDevice()
                                    || (systemInfo.getStandardCapability() != null && (systemInfo.getStandardCapability()
                                    .contains("11ax") || systemInfo.getStandardCapability().contains("11be")));
                            AppSharedPreferences.setBoolean("isSupportWifi6", is6Supported);

                            boolean is7Supported = systemInfo.getStandardCapability() != null && systemInfo.getStandardCapability()
                                    .contains("11be");
                            AppSharedPreferences.setBoolean("isSupportWifi7", is7Supported);

                            DeviceUtil.saveOntType(systemInfo.getProductClass());
                        }

                        activity.dismissWaitingScreen();
                        // The order matters: sendTopoInfo runs before initControlState, so the
                        // report is sent (if LAN data is ready) before menus are marked ready.
                        // initControlState runs on every system-info response, even before the LAN
                        // list arrives.
                        sendTopoInfo();
                        initControlState();
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        Logger.error(TAG, "requestSystemInfo, %s", actionException.toString());
                        systemInfo = null;
                        // Marked ready before branching, so either sendTopoError or sendTopoInfo
                        // can pass the gate if the LAN response already arrived.
                        systemInfoReady = true;

                        // A gateway-disconnect code produces an error report, error code "189"
                        // shows its message and closes the screen with RESULT_OK, and any other
                        // error falls through to a normal report with null systemInfo.
                        if (NetworkUtils.isDisconnectOnt(actionException.getErrorCode())) {
                            sendTopoError(actionException.getErrorCode());
                        } else if ("189".equals(actionException.getErrorCode())) {
                            ToastUtil.show(activity, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            sendTopoInfo();
                        }

                        activity.dismissWaitingScreen();
                    }
                }, ignoreCache);
    }

    /**
     * Null before the first response and after any failed request.
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    /**
     * Drops partial readiness, so a response that arrives later cannot complete a report on its
     * own.
     */
    public void resetFlags() {
        systemInfoReady = false;
        lanDeviceReady = false;
    }

    /**
     * Marks menus as ready first, so queryControlDevices and later reports can refresh them. Local
     * login on a device with the new parental-control capability queries control devices directly.
     * Otherwise the access layer is first asked, asynchronously, whether the enhanced control
     * service is supported, and its answer is passed to queryControlDevices.
     */
    protected void initControlState() {
        menuReady = true;
        refreshMenuIfReady();

        if (LoginUtil.isLocalLogin() && FeatureCapability.getInstance().isDeviceSupportNewParent()) {
            queryControlDevices(true);
        } else {
            // Provide the interface to get the value if the support enhance parent control service
            AccessUtil.getAccessClass()
                    .isSupportNewControl(context,
                            false,
                            new CommonCallbackUtil.CommonCallback<Boolean>() {
                                @Override
                                public void handle(Boolean equipmentRestrict) {
                                    queryControlDevices(equipmentRestrict);
                                }
                            });
        }
    }

    /**
     * Counterpart of the registration in loadTools.
     */
    public void unregisterLanListener() {
        LanDeviceManager.getInstance().removeUpdateListener(lanDeviceUpdateListener);
    }

    /**
     * A null result leaves the device count, online count, map and lanWrap from the previous
     * response untouched.
     */
    public void requestLanDevices(boolean ignoreCache) {
        Logger.verbose(TAG, "Call queryLanDeviceListEx ignoreCache=%s.", ignoreCache);
        LanDeviceManager.getInstance()
                .request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
                    @Override
                    public void handle(LanDeviceWrap values, boolean isFromCache, boolean isExpiredCache) {
                        Logger.verbose(TAG,
                                "Handle queryLanDeviceListEx callback, %s, ignoreCache=%s, "
                                        + "isFromCache=%s, isExpiredCache=%s",
                                values == null,
                                ignoreCache,
                                isFromCache,
                                isExpiredCache);
                        if (values != null) {
                            values.saveDeviceInfo();
                            deviceNum = values.getStaList().size();
                            devOnlineNum = values.getOnlineStaNum();
                            deviceNameList = values.getLanDeviceMap();
                            lanWrap = values;
                        }

                        // AP counters are rebuilt from zero on every response. For example, 3 AP
                        // entries with 2 online give apNum 3 and apOnlineNum 2. supportWifiAp
                        // becomes true only if an online AP has a supported AP device type.
                        apNum = 0;
                        apOnlineNum = 0;
                        supportWifiAp = false;
                        if (deviceNameList != null) {
                            view.onLanDevicesLoaded(deviceNameList);
                            for (Map.Entry<String, LanDevice> entry : deviceNameList.entrySet()) {
                                if (new LanDeviceModelView().isAp(entry.getValue())) {
                                    apNum++;
                                    if (entry.getValue().isOnline()) {
                                        apOnlineNum++;
                                        if (DeviceUtil.isSupportWifiAp(entry.getValue().getApDeviceType())) {
                                            supportWifiAp = true;
                                        }
                                    }
                                }
                            }
                        }

                        // Set in both the success and exception paths, so the pair always
                        // completes.
                        lanDeviceReady = true;
                        sendTopoInfo();
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        Logger.error(TAG,
                                "Handle queryLanDeviceListEx exception, %s",
                                actionException.getErrorMessage());
                        lanDeviceReady = true;
                        // A gateway-disconnect error produces an error report; other errors still
                        // produce a normal report with the last known counts.
                        if (NetworkUtils.isDisconnectOnt(actionException.getErrorCode())) {
                            sendTopoError(actionException.getErrorCode());
                        } else {
                            sendTopoInfo();
                        }
                    }
                }, ignoreCache);
    }

    @Override
    public void onLoadingStateChanged(boolean ignoreCache) {
        requestSystemInfo(ignoreCache);
    }

    @Override
    public void onEditModeChanged(boolean ignoreCache) {
        Logger.info(TAG, "queryNetWorkQuality");
        String deviceId = AppSharedPreferences.getString("mac");
        WiFiQualityHelper.getInstance()
                .gatherWiFiQualityInfo(deviceId,
                        DeviceUtil.isSupportWifi(),
                        new CommonCallbackUtil.CommonCallback<WiFiQuality>() {
                            @Override
                            public void handle(WiFiQuality data) {
                                view.onWifiQualityLoaded(data, sysDuration);
                            }
                        },
                        ignoreCache);
    }

    @Override
    public void onDataRefresh() {
        String cloudId = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().getGatewayTraffic(cloudId, new Callback<GatewayTraffic>() {
            @Override
            public void handle(GatewayTraffic deviceDetail) {
                gatewayTrafficRetryCount = 0;
                view.onTrafficLoaded(deviceDetail);
            }

            @Override
            public void exception(ActionException actionException) {
                if (gatewayTrafficRetryCount < MAX_RETRY_COUNT) {
                    gatewayTrafficRetryCount++;
                    Logger.error(TAG,
                            "queryGatewayTraffic exception %s, retry number = %s",
                            actionException.toString(),
                            gatewayTrafficRetryCount);
                    onDataRefresh();
                    return;
                }
                Logger.error(TAG, "queryGatewayTraffic, %s", actionException.toString());
            }
        });
    }

    @Override
    public void loadTools(final Context context, HomeContract.HomeNetworkView viewImpl) {
        this.context = context;
        this.view = viewImpl;
        LanDeviceManager.getInstance().addUpdateListener(lanDeviceUpdateListener);
    }

    @Override
    public void onPageResumed() {
        HomeMenuParsingInstance.getHomeMenuParsingInstance().setContext(context);
        MenuConditionCenter.getMenuConditionCenter().clearMenuCenter();
        CommonServiceData menuData = MenuConditionCenter.getMenuConditionCenter().menusDataParas();
        MenuConditionCenter.getMenuConditionCenter()
                .setEndCallBack(new Callback<Boolean>() {
                    @Override
                    public void handle(Boolean data) {
                        // The saved card selections are a JSON list under "editPuginCard", one
                        // entry per gateway MAC. When nothing is saved, the default tools are
                        // shown as groups.
                        List<EditToolKeys> savedEditKeys = JsonUtil.parseArray(AppSharedPreferences.getString(
                                "editPuginCard"), EditToolKeys.class);
                        List<ToolItem> selectedItems = new ArrayList<>();
                        List<ToolItem> originalItems = MenuToolsUtils.getMainMenuTools(true);
                        if (savedEditKeys == null) {
                            view.onToolGroupsLoaded(originalItems, false);
                            return;
                        }
                        // Default key count is 5, or the length of a string resource array under
                        // one build-configuration check. A saved entry for the current gateway
                        // replaces it with that entry's key count.
                        int keyCount = BuildConfigHelper.isMexicoTelmexApp() ? context.getResources()
                                .getStringArray(R.array.linkhome_main_plugins).length : 5;
                        for (EditToolKeys savedKeys : savedEditKeys) {
                            String deviceid = AppSharedPreferences.getString("mac");
                            if (savedKeys.getMac().equals(deviceid)) {
                                selectedItems = savedKeys.getToolItems(originalItems);
                                keyCount = savedKeys.getKeys().size();
                                break;
                            }
                        }

                        // No matching entry, or an entry that resolves to no tools, falls back to
                        // the default groups. Otherwise the saved tools are shown in edit mode
                        // with their key count.
                        if (selectedItems == null || selectedItems.size() <= 0) {
                            view.onToolGroupsLoaded(originalItems, false);
                        } else {
                            view.onToolsLoaded(selectedItems, true, keyCount);
                        }
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        Logger.error(TAG, "load menus failed %s", actionException.getErrorMessage());
                    }
                });
        menuData.execService();
    }
}
