/*
 * Searches for a home gateway by a user keyword and then gathers that gateway's system info, LAN
 * devices, Wi-Fi quality, traffic and menus, turning each answer into calls on a HomeView. A
 * search first asks the access-side user lookup (unless the "HomeInsight" preference is set) and
 * then the gateway search, which uses a COMMON key or a PPPoE key with a MAC-key fallback. Every
 * successful path ends in onGatewayFound, which saves label info, search history and the manage
 * type before showing a SearchResultItem. Topology works as a two-part round: requestSystemInfo
 * and queryLanDeviceListEx each set their own ready flag and call handleData, which emits one topo
 * result only once both flags are set and then clears them. attach must come first because it
 * supplies the activity, the view and the label info, and it registers the LAN update listener
 * that release removes again.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.dataservice.UpdateDispatcher;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.menu.data.CommonServiceData;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.tools.ControlUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.home.ui.HomeContract;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.STADeviceType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.QueryType;
import com.huawei.netopen.module.home.entry.HistoryEntity;
import com.huawei.netopen.module.home.entry.SearchResultItem;
import com.huawei.netopen.module.home.entry.WiFiQuality;
import com.huawei.netopen.module.home.prosenter.WiFiQualityHelper;
import com.huawei.netopen.module.home.tools.MenuToolsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class GatewaySearchPresenter implements HomeContract.HomePresenter {
    /**
     * Besides tagging logs, the same string is handed to both cache request adapters and is looked
     * for in the update listener's updater list, where a match is taken as an update caused by
     * this presenter's own request.
     */
    private static final String LOG_TAG = "m38";

    /**
     * Retries after a traffic query failure: the counter goes 1, 2, 3, so one chain makes at most
     * four calls before it gives up.
     */
    private static final int MAX_QUERY_RETRY = 3;

    /**
     * Set only in attach; every callback dereferences it, so no query or search may run before
     * attach.
     */
    private HomeContract.HomeView view;

    /**
     * The four counts are copied from each non-null LanDeviceWrap and read by handleData; a null
     * result or an exception keeps the previous values, so a topo result can carry counts from an
     * earlier round.
     */
    private int apCount;

    private int staCount;

    private int onlineStaCount;

    private int onlineApCount;

    /**
     * Used for toasts, the local IP lookup and the liveness checks that stop late callbacks from
     * touching a finished or destroyed activity.
     */
    private FragmentActivity activity;

    /**
     * Created fresh by attach; searchFromAccessInsight marks it A before fillGatewayLabelInfo
     * turns that mark into ALL, and the filled object is published to BaseApplication.
     */
    private GatewayLabelInfo gatewayLabelInfo;

    /**
     * Last non-null LAN device wrap; reportLocalStaInfo and handleData read it, and both must cope
     * with null before the first answer.
     */
    private LanDeviceWrap lanDeviceWrap;

    private String apDeviceType;

    /**
     * Reset to 0 only by a successful traffic answer, so after a chain uses all retries, a later
     * failing chain starts at 3 and gets no retry until some call succeeds.
     */
    private int gatewayTrafficRetryCount;

    /**
     * Set by the system info callbacks and cleared by handleData, sendDisconnectErrorInfo and
     * resetLoadingFlags; volatile because the SDK callbacks and the clearing code may run on
     * different threads.
     */
    private volatile boolean systemInfoReady;

    /**
     * Counterpart of systemInfoReady for the LAN device query; a topo result is emitted only when
     * both are true.
     */
    private volatile boolean lanDeviceListReady;

    /**
     * Reset to true by search, so the special-device screen appears at most once per search even
     * if several mode 3 answers arrive.
     */
    private boolean isFirstDeviceModeCheck = true;

    /**
     * Null after an exception or a null answer; handleData then passes null to showTopoResult
     * instead of building JSON.
     */
    private SystemInfo systemInfo;

    /**
     * Stays at the previous map when a later answer is null, so updateLanDevices may receive stale
     * data or null before the first answer.
     */
    private Map<String, LanDevice> lanDeviceMap;

    /**
     * Refreshes both halves of the topo round when the LAN device cache reports an update; both
     * requests allow cached data, and since each sets its own flag, the pair yields a single
     * handleData output.
     */
    private final UpdateDispatcher.Listener<LanDeviceWrap, DataManager.UpdateReason> lanDeviceUpdateListener = (wrap, reason) -> {
        // Updates started by this presenter's own requests are skipped, otherwise each answer
        // would trigger another request and the refresh would loop.
        if (reason.getUpdaterList() != null && reason.getUpdaterList().contains(LOG_TAG)) {
            Logger.verbose(LOG_TAG, "Ignore update notify because of self call");
            return;
        }
        if (reason.getUpdaterList() != null && reason.getUpdaterList().contains("CommonServiceData")) {
            Logger.verbose(LOG_TAG, "Ignore update notify because of foot data refresh");
            return;
        }
        // Gateways whose manage type is "EMS" or not yet set, as before any search result, get no
        // automatic refresh from this listener.
        if ("EMS".equals(BaseApplication.getInstance().getManageType()) ||
                (StringUtils.isEmpty(BaseApplication.getInstance().getManageType()))) {
            Logger.verbose(LOG_TAG, "EMS Ignore update notify");
            return;
        }
        refreshSystemInfo(false);
        queryLanDeviceList(false);

    };

    /**
     * Copies the search outcome into the shared label info; isFound is false only on the
     * searchFromHome failure path, where gatewayDevice is null and the MAC is left empty.
     */
    private void fillGatewayLabelInfo(AccessUserInfo accessUserInfo, boolean isFound, GatewayDevice gatewayDevice,
            String transportName) {
        String bandAccount = accessUserInfo.getBandAccount();
        // PPPoE name rule: a non-empty band account wins; else the keyword is used when the input
        // type is "pppoeAccount" or empty, and "" for any other input type. Example: bandAccount
        // "" and userInputType "" with keyword "user01" gives "user01".
        gatewayLabelInfo.setPppoeName(!TextUtils.isEmpty(bandAccount) ? bandAccount :
                (TextUtils.equals("pppoeAccount", accessUserInfo.getUserInputType()) ||
                        TextUtils.isEmpty(accessUserInfo.getUserInputType())) ? transportName : "");
        if (!TextUtils.isEmpty(accessUserInfo.getSn())) {
            gatewayLabelInfo.setSn(accessUserInfo.getSn());
        } else {
            gatewayLabelInfo.setSn("");
        }
        gatewayLabelInfo.setMac(isFound && gatewayDevice != null ? gatewayDevice.getMac() : "");
        // When a gateway is found, A (set after a successful access lookup) becomes ALL and any
        // other value becomes H; when not found, the manage type is left as it was.
        gatewayLabelInfo
                .setManageType(isFound ? gatewayLabelInfo.getManageType() == GatewayLabelInfo.ManageType.A ?
                        GatewayLabelInfo.ManageType.ALL : GatewayLabelInfo.ManageType.H : gatewayLabelInfo.getManageType());
        gatewayLabelInfo.setUserTypeList(accessUserInfo.getUserTypeList());
        String managedStatusSet = accessUserInfo.getManagedStatusSet();
        gatewayLabelInfo.setManagedStatusSet(!TextUtils.isEmpty(managedStatusSet) ? managedStatusSet : "");
        BaseApplication.getInstance().setGatewayLabelInfo(gatewayLabelInfo);
    }

    /**
     * Reports this phone or tablet to the gateway as a local station, using the gateway MAC stored
     * under "mac" and the phone's own MAC found through its LAN IP.
     */
    private void reportLocalStaInfo() {
        if (lanDeviceWrap == null) {
            Logger.error(LOG_TAG, "lanWrap is null");
            return;
        }
        String ipAddress = IpUtils.getIpAddress(activity);
        // If the phone's IP matches no device in the wrap, the MAC is empty and nothing is
        // reported.
        String staMac = lanDeviceWrap.getCurrentDeviceMac(ipAddress);
        if (StringUtils.isEmpty(staMac)) {
            Logger.error(LOG_TAG, "staMac is null");
            return;
        }
        String ontMac = AppSharedPreferences.getString("mac");
        STADeviceType staDeviceType = ControlUtil.isPad(activity) ? STADeviceType.PAD : STADeviceType.PHONE;
        ModuleFactory.getSDKService().reportLocalSTA(ontMac, staMac, staDeviceType, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                Logger.info(LOG_TAG, "deviceInfoCollect status is %s", result.isSuccess());
                // Marked as reported on any reply, successful or not, so collectStaInfoIfNeeded
                // stops trying; an exception leaves the mark unset and the next topo round tries
                // again.
                BaseApplication.getInstance().setHasCollectReport(true);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "deviceInfoCollect error", e);
            }
        });
    }

    /**
     * Runs the menu services only while the activity is alive, since feature-query callbacks can
     * arrive after it has finished.
     */
    private void executeServiceIfAlive(CommonServiceData serviceData) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            serviceData.execService();
        }
    }

    /**
     * Used when the COMMON key is chosen; it has no fallback, so a failure ends the search with an
     * error toast.
     */
    private void searchGatewayByCommonKey(Map<String, String> serviceNoteField, final String transportName) {
        ModuleFactory.getMaintenanceSDKService().searchGatewayDevice(serviceNoteField, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice g) {
                Logger.debug(LOG_TAG, "find success.");
                // A fallback search has no access user info, so an empty AccessUserInfo stands in,
                // and onGatewayFound then takes the match type from its input type.
                onGatewayFound(transportName, new AccessUserInfo(), true, g, false);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "failed to find the gateway, ", e);
                showErrorMessage(e);
                view.hideLoading();
            }
        });
    }

    /**
     * Chooses the gateway search key: COMMON when isNceNewVersion or the "supportApFuzzySearch"
     * preference is true, otherwise PPPOE_ACCOUNT with a MAC fallback; searchFromHome makes the
     * same choice.
     */
    private void dispatchGatewaySearch(Map<String, String> serviceNoteField, final String transportName) {
        if (BaseApplication.getInstance().isNceNewVersion() ||
                AppSharedPreferences.isBoolean("supportApFuzzySearch")) {
            serviceNoteField.put("COMMON", transportName);
            searchGatewayByCommonKey(serviceNoteField, transportName);
        } else {
            serviceNoteField.put("PPPOE_ACCOUNT", transportName);
            searchGatewayByPppoe(serviceNoteField, transportName);
        }
    }

    /**
     * Last step of the PPPoE chain; the map it sends still holds the PPPOE_ACCOUNT entry alongside
     * the new MAC entry.
     */
    private void searchGatewayByMac(Map<String, String> serviceNoteField, final String transportName) {
        ModuleFactory.getMaintenanceSDKService().searchGatewayDevice(serviceNoteField, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice g) {
                Logger.debug(LOG_TAG, "findMac success.");
                onGatewayFound(transportName, new AccessUserInfo(), true, g, false);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "failed to search by MAC address, ", e);
                showErrorMessage(e);
                view.hideLoading();
            }
        });
    }

    private void searchGatewayByPppoe(Map<String, String> serviceNoteField, final String transportName) {
        ModuleFactory.getMaintenanceSDKService().searchGatewayDevice(serviceNoteField, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice g) {
                Logger.debug(LOG_TAG, "findPppoe success.");
                // isUsePppoe true makes onGatewayFound show a PPPOE result whose value is the
                // keyword, not the gateway's MAC.
                onGatewayFound(transportName, new AccessUserInfo(), true, g, true);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "failed to search in PPPoE, ", e);
                // The keyword is retried as a MAC in upper case; Locale.ENGLISH keeps the case
                // mapping the same on every device locale, so "a0:b1" always becomes "A0:B1".
                serviceNoteField.put("MAC", transportName.toUpperCase(Locale.ENGLISH));
                searchGatewayByMac(serviceNoteField, transportName);
            }
        });
    }

    /**
     * AP type of the first AP in the wrap, or "" for a null wrap, a null list or an empty list.
     */
    private String recognizeAPType(LanDeviceWrap lanDeviceWrap) {
        if (lanDeviceWrap == null) {
            return "";
        }
        List<LanDevice> allAPDeviceList = lanDeviceWrap.getAllApDevice();
        return allAPDeviceList == null || allAPDeviceList.isEmpty() ? "" : allAPDeviceList.get(0).getApDeviceType();
    }

    /**
     * Synchronized because both query callbacks call it; it does nothing until both flags are
     * true, and the two results may arrive in either order.
     */
    private synchronized void handleData() {
        Logger.info(LOG_TAG, "handleData:isGetSystemInfoFinish = %s isQueryDeviceListFinish = %s (mSystemInfo != null) = %s",
                systemInfoReady, lanDeviceListReady, systemInfo != null);
        if (systemInfoReady && lanDeviceListReady) {
            if (systemInfo != null) {
                long sysDuration = systemInfo.getSysDuration();
                String lanIPAddr = systemInfo.getLanIPAddr();
                String mac = systemInfo.getMAC();
                String devName = systemInfo.getDevName();
                String swVersion = systemInfo.getSwVersion();
                String productClass = systemInfo.getProductClass();
                String platConnStatus = systemInfo.getPlatConnStatus();
                String connFailReason = systemInfo.getConnFailReason();
                Logger.debug(LOG_TAG, "handleData:mSystemInfo.getPlatConnStatus():platConnStatus = %s connFailReason= %s",
                        platConnStatus, connFailReason);
                String initConfigStatus = systemInfo.getInitConfigStatus();
                Logger.debug(LOG_TAG, "handleData:mSystemInfo.getPlatConnStatus():initConfigStatus = %s", initConfigStatus);
                // Builds {"getTopoInfo": {"data": {...}, "errorCode": 0}} with errorCode as the
                // number 0, whereas the disconnect path puts a string error code straight under
                // getTopoInfo with no data object.
                JSONObject mainObject = new JSONObject();
                JSONObject targetObject = new JSONObject();
                JSONObject responseObject = new JSONObject();
                responseObject.put("PlatConnStatus", platConnStatus);
                responseObject.put("InitConfigStatus", initConfigStatus);
                responseObject.put("Status", "normal");
                responseObject.put("ApOnlineNum", onlineApCount);
                responseObject.put("DevOnlineNum", onlineStaCount);
                responseObject.put("ApNum", apCount);
                responseObject.put("DeviceNum", staCount);
                responseObject.put("IP", lanIPAddr);
                responseObject.put("MAC", mac);
                responseObject.put("OnlineTime", sysDuration);
                responseObject.put("Name", devName);
                responseObject.put("DevType", productClass);
                responseObject.put("Version", swVersion);
                responseObject.put("wifiBand", systemInfo.getWiFiBands());
                responseObject.put("apType", recognizeAPType(lanDeviceWrap));
                targetObject.put("data", responseObject);
                targetObject.put("errorCode", 0);
                mainObject.put("getTopoInfo", targetObject);
                view.showTopoResult(mainObject);
            } else {
                view.showTopoResult(null);
            }

            // Clearing both flags ends the round, so a single later callback cannot emit again;
            // the next result needs fresh answers from both queries.
            systemInfoReady = false;
            lanDeviceListReady = false;
            collectStaInfoIfNeeded();
        }
    }

    /**
     * Emits the disconnect error only when the other half is also done. Example: system info fails
     * with a disconnect code first, so nothing is sent; then the LAN list succeeds, and handleData
     * shows a null topo result because systemInfo is null. If both fail with disconnect codes, the
     * second call emits the error.
     */
    private synchronized void sendDisconnectErrorInfo(String errorCode, boolean isFromResume) {
        if (systemInfoReady && lanDeviceListReady) {
            JSONObject mainObject = new JSONObject();
            JSONObject responseObject = new JSONObject();
            responseObject.put("errorCode", errorCode);
            mainObject.put("getTopoInfo", responseObject);
            mainObject.put("IS_FROM_RESUME", isFromResume);
            view.showTopoResult(mainObject);
            systemInfoReady = false;
            lanDeviceListReady = false;
        }
    }

    /**
     * Shows a gateway in device mode 3 once per search.
     *
     * @param gatewayDevice gatewayDevice
     * @return whether the gateway is in device mode 3
     */
    private boolean handleSpecialDeviceMode(GatewayDevice gatewayDevice) {
        // Returns true for every mode 3 device, so onGatewayFound stops before saving anything;
        // loading is hidden only with the first such answer of a search.
        if (gatewayDevice != null && gatewayDevice.getDeviceMode() == 3) {
            if (isFirstDeviceModeCheck) {
                view.hideLoading();
                view.showSpecialDevice(gatewayDevice);
                isFirstDeviceModeCheck = false;
            }
            return true;
        }
        return false;
    }

    private void onGatewayFound(String transportName, AccessUserInfo userInfo, boolean isFound, GatewayDevice gatewayDevice,
            boolean isUsePppoe) {
        // Checked before any state is written, so a mode 3 gateway leaves preferences, history and
        // label info unchanged.
        if (handleSpecialDeviceMode(gatewayDevice)) {
            return;
        }
        saveOntTypeFromDevice(gatewayDevice);
        AppSharedPreferences.setString("transportName", transportName);
        SearchHistoryCache.saveUserInfo(userInfo);
        fillGatewayLabelInfo(userInfo, isFound, gatewayDevice, transportName);

        SearchResultItem srt = new SearchResultItem();
        // A null user info counts as a PPPoE match; otherwise the match type comes from the user's
        // input type.
        srt.setMatchType(userInfo == null ? SearchResultItem.TYPE.PPPOE
                : SearchResultItem.TYPE.getHistoryShowType(userInfo.getUserInputType()));
        if (isUsePppoe) {
            srt.setType(SearchResultItem.TYPE.PPPOE);
            srt.setResult(transportName);
            srt.setManagedType("");
        } else {
            // Not-PPPoE case: the type is MAC on new versions or when found. Example:
            // searchFromHome fails on an older version with user info, so isFound and isUsePppoe
            // are false, giving type PPPOE, the keyword as result and managed type "EMS".
            srt.setType((BaseApplication.getInstance().isNceNewVersion() ||
                    isFound) ? SearchResultItem.TYPE.MAC : SearchResultItem.TYPE.PPPOE);
            srt.setResult(isFound && gatewayDevice != null ? gatewayDevice.getMac() : transportName);
            srt.setManagedType(isFound && gatewayDevice != null ? gatewayDevice.getManageType() : "EMS");
        }
        // The manage type saved here is what the update listener and
        // refreshSceneDiagnosisAndServices read later; "" or "EMS" sends them down the traditional
        // path.
        BaseApplication.getInstance().setManageType(srt.getManagedType());
        // History stores the keyword, the match-type name and the shown result, so the result may
        // be the gateway MAC instead of the typed keyword.
        HistoryEntity historyEntity = new HistoryEntity(transportName, srt.getMatchType().getName(), srt.getResult());
        SearchHistoryCache.getInstance().add(historyEntity);
        view.hideLoading();
        view.showSearchResult(srt);
    }

    /**
     * Asynchronous; once the AP memos are updated, the AP type is recomputed from the wrap passed
     * in and pushed to the view only if system info has already arrived.
     */
    private void updateApMemo(List<String> apMacList, LanDeviceWrap lanDeviceWrap) {
        LanDeviceService.getInstance().updateApMemoByMacList(apMacList, () -> {
            apDeviceType = recognizeAPType(lanDeviceWrap);
            if (systemInfo != null) {
                view.updateApType(apDeviceType, systemInfo.getProductClass());
            }
        });
    }

    /**
     * Only for the LinkHomeAssistantCommon app; a failure stores false so a true value from an
     * earlier query does not remain.
     */
    private void queryManageAndControlFeature() {
        if (!AppIdUtil.isLinkHomeAssistantCommon()) {
            return;
        }
        ModuleFactory.getSDKService().getManageAndControlFeature(new Callback<Boolean>() {
            @Override
            public void handle(Boolean data) {
                Logger.info(LOG_TAG, "getManageAndControlFeature success: %s", data);
                AppSharedPreferences.setBoolean("isSupportManageControl", data);
            }

            @Override
            public void exception(ActionException e) {
                Logger.info(LOG_TAG, "getManageAndControlFeature failed, ", e);
                AppSharedPreferences.setBoolean("isSupportManageControl", false);
            }
        });
    }

    /**
     * 收集本地sta信息
     */
    private void collectStaInfoIfNeeded() {
        // Skips collection when the feature preference is off or a report was already made this
        // session.
        boolean isSupport = AppSharedPreferences.isBoolean("SUPPORT_COLLECT_STA_INFO");
        if (!isSupport || BaseApplication.getInstance().hasCollectReport()) {
            Logger.info(LOG_TAG, "support deviceInfoCollect = %s, hasCollectReport = %s",
                    isSupport, BaseApplication.getInstance().hasCollectReport());
            return;
        }
        // Wi-Fi only, because the phone's own MAC is found by matching its LAN IP address against
        // the gateway's device list.
        if (NetworkUtils.isWifiConnect(activity)) {
            Logger.info(LOG_TAG, "start deviceInfo collect");
            reportLocalStaInfo();
        }
    }

    /**
     * The cache adapter may answer from cache; each handle call sets the flag and calls
     * handleData, so a cached answer can complete a round.
     */
    private void requestSystemInfo(boolean isIgnoreCache, boolean isFromResume) {
        Logger.info(LOG_TAG, "Call requestSystemInfo ignoreCache=%s.", isIgnoreCache);
        SystemInfoManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<SystemInfo>(LOG_TAG) {
            @Override
            public void handle(SystemInfo systemInfoResult, boolean isFromCache, boolean isExpiredCache) {
                Logger.info(LOG_TAG, "Handle requestSystemInfo callback, %s ignoreCache=%s isFromCache=%s isExpiredCache=%s",
                        systemInfoResult == null, isIgnoreCache, isFromCache, isExpiredCache);
                OntService.getInstance().setSystemInfo(systemInfoResult);
                systemInfoReady = true;
                systemInfo = systemInfoResult;
                if (systemInfo != null) {
                    // Wi-Fi 6 support is true for a WefftrOrBpon device or a capability containing
                    // "11ax" or "11be"; Wi-Fi 7 needs "11be". Example: "11a/b/g/n/ac/ax" gives
                    // Wi-Fi 6 true and Wi-Fi 7 false.
                    AppSharedPreferences.setBoolean("isSupportWifi6",
                            DeviceUtil.isWefftrOrBponDevice() || (systemInfo.getStandardCapability() != null && (systemInfo.getStandardCapability().contains("11ax") || systemInfo.getStandardCapability().contains("11be"))));
                    AppSharedPreferences.setBoolean("isSupportWifi7",
                            systemInfo.getStandardCapability() != null && (systemInfo.getStandardCapability().contains("11be")));
                    DeviceUtil.saveOntType(systemInfo.getProductClass());
                    OntService.getInstance().setQuerySystemInfoSuccess(true);
                } else {
                    OntService.getInstance().setQuerySystemInfoSuccess(false);
                }
                handleData();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "requestSystemInfo, %s", e.toString());
                OntService.getInstance().setQuerySystemInfoSuccess(false);
                systemInfo = null;
                systemInfoReady = true;
                // Disconnect codes end the round with an error result; other errors finish it
                // through handleData with systemInfo null.
                if (NetworkUtils.isDisconnectOnt(e.getErrorCode())) {
                    sendDisconnectErrorInfo(e.getErrorCode(), isFromResume);
                } else {
                    handleData();
                }
            }
        }, isIgnoreCache);
    }

    /**
     * Only a non-empty model overwrites the stored gateway type; a null device or empty model
     * leaves it unchanged.
     */
    private void saveOntTypeFromDevice(GatewayDevice device) {
        if (device == null) {
            return;
        }
        if (!TextUtils.isEmpty(device.getModel())) {
            DeviceUtil.saveOntType(device.getModel());
        }
    }

    /**
     * 从AccessInsight查询用户信息
     *
     * @param params         请求参数
     * @param transportValue 搜索关键字
     */
    private void searchFromAccessInsight(Map<String, String> params, final String transportValue) {
        ModuleFactory.getMaintenanceSDKService().queryAccessUserInfo(transportValue, new Callback<AccessUserInfo>() {
            @Override
            public void handle(AccessUserInfo accessUserInfo) {
                Logger.debug(LOG_TAG, "searchFromAccess success.");
                // Marks the label info A so that fillGatewayLabelInfo later turns it into ALL if
                // the gateway search also succeeds.
                gatewayLabelInfo.setManageType(GatewayLabelInfo.ManageType.A);
                String ponType = accessUserInfo.getPonType();
                AppSharedPreferences.setString("ACCESS_PON_TYPE", TextUtils.isEmpty(ponType) ? "" : ponType);
                searchFromHome(params, transportValue, accessUserInfo);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "failed to find the gateway from AccessInsight, ", e);
                // On failure, the saved user info, the shared label's managed status and the
                // stored PON type are cleared so nothing from an earlier search remains, and the
                // same keyword goes on to the plain gateway search.
                SearchHistoryCache.saveUserInfo(null);
                GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
                if (gatewayLabelInfo != null) {
                    gatewayLabelInfo.setManagedStatusSet("");
                }
                AppSharedPreferences.remove("ACCESS_PON_TYPE");
                dispatchGatewaySearch(params, transportValue);
            }
        });
    }

    private void searchFromHome(Map<String, String> params, final String transportValue, final AccessUserInfo userInfo) {
        if (!BaseApplication.getInstance().isNceNewVersion() &&
                !AppSharedPreferences.isBoolean("supportApFuzzySearch")) {
            params.put("PPPOE_ACCOUNT", transportValue);
        } else {
            params.put("COMMON", transportValue);
            // The access record's SN is added only with the COMMON key, giving the gateway search
            // a second key besides the keyword.
            if (!TextUtils.isEmpty(userInfo.getSn())) {
                params.put("SN", userInfo.getSn());
            }
        }
        ModuleFactory.getMaintenanceSDKService().searchGatewayDevice(params, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice g) {
                Logger.debug(LOG_TAG, "searchFromHome success.");
                // On new versions a result without a manage type or MAC is rejected with a generic
                // error, and nothing is saved.
                if (BaseApplication.getInstance().isNceNewVersion() &&
                        (TextUtils.isEmpty(g.getManageType()) || TextUtils.isEmpty(g.getMac()))) {
                    ToastUtil.show(activity, activity.getString(R.string.error_999));
                    Logger.debug(LOG_TAG, " gatewayDevice Mac/ManageType is empty");
                    view.hideLoading();
                    return;
                }

                onGatewayFound(transportValue, userInfo, true, g, false);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "searchFromHome failed.", e);
                // Clears the current remote MAC so later gateway-MAC queries do not reuse the
                // previous gateway.
                BaseApplication.getInstance().setCurRemoteMac("");
                if (!BaseApplication.getInstance().isNceNewVersion() &&
                        userInfo == null) {
                    showErrorMessage(e);
                    view.hideLoading();
                } else {
                    // With user info, or on new versions, a failed gateway search still shows a
                    // not-found result: isFound false and a null device, with isUsePppoe true only
                    // on new versions.
                    onGatewayFound(transportValue, userInfo, false, null,
                            BaseApplication.getInstance().isNceNewVersion() && userInfo != null);
                    AppSharedPreferences.remove("currentOntType");
                }
            }
        });
    }

    private void showErrorMessage(ActionException e) {
        Logger.error(LOG_TAG, "showErrorMessage. ", e);
        // Error codes are matched as exact strings; "-2" and "-3" show ErrorCode's own text, and
        // any unlisted code shows the generic error.
        switch (e.getErrorCode()) {
            case "framwork.remote.SystemError":
            case "016":
                ToastUtil.show(activity, activity.getString(com.huawei.netopen.module.home.R.string.no_gateway_found));
                break;
            case "HomeGatewayService.homegateway.no_permission":
            case "050":
            case "189":
                ToastUtil.show(activity, activity.getString(com.huawei.netopen.module.home.R.string.account_not_exist));
                break;
            case "framwork.remote.Paramerror":
                ToastUtil.show(activity, activity.getString(com.huawei.netopen.module.home.R.string.incorrect_format));
                break;
            case "-2":
            case "-3":
                ToastUtil.show(activity, ErrorCode.getErrorMsg(e.getErrorCode()));
                break;
            default:
                ToastUtil.show(activity, activity.getString(R.string.error_999));
                break;
        }
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    /**
     * Plain refresh; a disconnect error here is reported with IS_FROM_RESUME false.
     */
    public void queryLanDeviceList(boolean isIgnoreCache) {
        queryLanDeviceListEx(isIgnoreCache, false);
    }

    @Override
    public void refreshSystemInfo(boolean isIgnoreCache) {
        requestSystemInfo(isIgnoreCache, false);
    }

    /**
     * Second half of a topo round; it calls handleData or sendDisconnectErrorInfo on every answer
     * or error, so the round can finish whichever half arrives last.
     */
    public void queryLanDeviceListEx(boolean isIgnoreCache, boolean isFromResume) {
        Logger.verbose(LOG_TAG, "Call queryLanDeviceListEx ignoreCache=%s.", isIgnoreCache);
        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(LOG_TAG) {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrapper, boolean isFromCache, boolean isExpiredCache) {
                Logger.verbose(LOG_TAG, "Handle queryLanDeviceListEx callback, %s, ignoreCache=%s, isFromCache=%s, isExpiredCache=%s",
                        lanDeviceWrapper == null, isIgnoreCache, isFromCache, isExpiredCache);
                if (lanDeviceWrapper != null) {
                    // Counts and fields are updated only for a non-null wrap; the station count is
                    // the size of its STA list and the AP count the size of its full AP list,
                    // online or not.
                    lanDeviceWrapper.saveDeviceInfo();
                    staCount = lanDeviceWrapper.getStaList().size();
                    onlineStaCount = lanDeviceWrapper.getOnlineStaNum();
                    lanDeviceMap = lanDeviceWrapper.getLanDeviceMap();
                    lanDeviceWrap = lanDeviceWrapper;
                    onlineApCount = lanDeviceWrapper.getOnlineApNum();
                    apCount = lanDeviceWrapper.getAllApDevice().size();
                    // Only the maintenance app refreshes AP memos, which later pushes an AP type
                    // to the view.
                    if (AppIdUtil.isMaintenance()) {
                        List<String> apMacs =
                                lanDeviceWrapper.getAllApDevice().stream().map(LanDevice::getMac).collect(Collectors.toList());
                        updateApMemo(apMacs, lanDeviceWrapper);
                    }
                }

                // Called even when the answer is null, in which case the previous map, or null, is
                // passed on.
                view.updateLanDevices(lanDeviceMap);

                if (lanDeviceMap != null) {
                    // Sets the menu flag when any online AP supports Wi-Fi AP; this loop only ever
                    // sets it to true.
                    for (Map.Entry<String, LanDevice> item : lanDeviceMap.entrySet()) {
                        if (item.getValue().isAp() && item.getValue().isOnline() &&
                                DeviceUtil.isSupportWifiAp(item.getValue().getApDeviceType())) {
                            MenuConditionCenter.getMenuConditionCenter().setExistSupportWifiAp(true);
                        }
                    }
                }

                // Set after the view and menu flag are updated, so handleData sees the new counts.
                lanDeviceListReady = true;
                handleData();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "Handle queryLanDeviceListEx exception, %s", e.getErrorMessage());
                lanDeviceListReady = true;
                if (NetworkUtils.isDisconnectOnt(e.getErrorCode())) {
                    sendDisconnectErrorInfo(e.getErrorCode(), isFromResume);
                } else {
                    handleData();
                }
            }
        }, isIgnoreCache);
    }

    /**
     * Removes the listener added by attach; release calls it, and without it the presenter would
     * keep receiving LAN updates.
     */
    public void unregisterLanDeviceListener() {
        LanDeviceManager.getInstance().removeUpdateListener(lanDeviceUpdateListener);
    }

    @Override
    public void queryWifiQuality(boolean isFromResume) {
        Logger.info(LOG_TAG, "queryNetWorkQuality");
        String mac = AppSharedPreferences.getString("mac");
        WiFiQualityHelper.getInstance().gatherWiFiQualityInfo(mac, DeviceUtil.isSupportWifi(),
                new CommonCallbackUtil.CommonCallback<WiFiQuality>() {
            @Override
            public void handle(WiFiQuality wiFiQuality) {
                view.showWifiQuality(wiFiQuality);
            }
        }, isFromResume);
    }

    @Override
    public void queryGatewayTraffic() {
        // Rechecked on every retry, so the retry chain stops once the activity is gone.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String lastCloudMac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().getGatewayTraffic(lastCloudMac, new Callback<GatewayTraffic>() {
            @Override
            public void handle(GatewayTraffic gatewayTraffic) {
                gatewayTrafficRetryCount = 0;
                view.showGatewayTraffic(gatewayTraffic);
            }

            @Override
            public void exception(ActionException e) {
                if (gatewayTrafficRetryCount < MAX_QUERY_RETRY) {
                    gatewayTrafficRetryCount++;
                    Logger.error(LOG_TAG, "queryGatewayTraffic exception %s, retry number = %s", e.toString(),
                            gatewayTrafficRetryCount);
                    // Retries immediately with no delay; see MAX_QUERY_RETRY for the limit.
                    queryGatewayTraffic();
                } else {
                    Logger.error(LOG_TAG, "queryGatewayTraffic, %s", e.toString());
                }
            }
        });
    }

    /**
     * Refreshes the scene diagnosis feature before running the menu services; apps other than
     * LinkHomeAssistant run the services at once without any query.
     */
    public void refreshSceneDiagnosisAndServices(CommonServiceData serviceData) {
        if (serviceData == null) {
            Logger.error(LOG_TAG, "serviceData is null");
            return;
        }
        if (!AppIdUtil.isLinkHomeAssistant()) {
            executeServiceIfAlive(serviceData);
            return;
        }

        QueryType queryType;
        String queryValue = "";
        // A non-empty manage type other than "EMS" means a remotely managed gateway, which is
        // looked up by the current remote MAC.
        boolean isNotTraditionalOnt = !"EMS".equals(BaseApplication.getInstance().getManageType())
                && !TextUtils.isEmpty(BaseApplication.getInstance().getManageType());
        if (isNotTraditionalOnt) {
            queryType = QueryType.GATEWAY_MAC;
            queryValue = BaseApplication.getInstance().getCurRemoteMac();
            Logger.info(LOG_TAG, "is not traditional ont");
        } else {
            GatewayLabelInfo labelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
            String sn = labelInfo == null ? "" : labelInfo.getSn();
            String pppoeAccount = labelInfo == null ? "" : labelInfo.getPppoeName();
            String mac = labelInfo == null ? "" : labelInfo.getMac();
            // From label info the priority is PPPoE name, then MAC, then SN. Example: PPPoE name
            // "" and MAC "AA:BB" give GATEWAY_MAC with "AA:BB"; the two chains use the same tests,
            // so type and value always match.
            if (!TextUtils.isEmpty(pppoeAccount)) {
                queryType = QueryType.PPPOE_ACCOUNT;
            } else if (!TextUtils.isEmpty(mac)) {
                queryType = QueryType.GATEWAY_MAC;
            } else {
                queryType = QueryType.SN;
            }
            Logger.info(LOG_TAG, "queryType is %s", queryType.getValue());
            if (!TextUtils.isEmpty(pppoeAccount)) {
                queryValue = pppoeAccount;
            } else if (!TextUtils.isEmpty(mac)) {
                queryValue = mac;
            } else {
                queryValue = sn;
            }
        }
        GetSceneDiagnosisFeatureParam param = new GetSceneDiagnosisFeatureParam();
        param.setQueryType(queryType);
        param.setQueryValue(queryValue);
        // Services run whether the feature query succeeds or fails; the result only affects what
        // the feature refresh itself stores.
        CloudFeatureUtil.getSceneDiagnosisFeature(param, new Callback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                Logger.info(LOG_TAG, "refresh feature = %s", result);
                executeServiceIfAlive(serviceData);
            }

            @Override
            public void exception(ActionException e) {
                Logger.info(LOG_TAG, "refresh feature failed", e);
                executeServiceIfAlive(serviceData);
            }
        });
        // Not chained to the feature query, so both requests are in flight at once.
        queryManageAndControlFeature();
    }

    @Override
    public void refreshSystemInfoEx(boolean isIgnoreCache, boolean isFromResume) {
        requestSystemInfo(isIgnoreCache, isFromResume);
    }

    @Override
    public void loadMenus(final boolean refresh) {
        HomeMenuParsingInstance.getHomeMenuParsingInstance().setContext(activity);
        MenuConditionCenter.getMenuConditionCenter().clearMenuCenter();
        final CommonServiceData serviceData = MenuConditionCenter.getMenuConditionCenter().menusDataParas();

        MenuConditionCenter.getMenuConditionCenter().setEndCallBack(new Callback<Boolean>() {
            @Override
            public void handle(Boolean isSuccess) {
                // Menus that finish loading after the activity has closed are dropped.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                view.showMainMenu(MenuToolsUtils.getMainMenuTools(refresh));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "load menus failed %s", e.getErrorMessage());
            }
        });

        refreshSceneDiagnosisAndServices(serviceData);
    }

    @Override
    public void attach(FragmentActivity activity, HomeContract.HomeView view) {
        this.activity = activity;
        this.view = view;
        LanDeviceManager.getInstance().addUpdateListener(lanDeviceUpdateListener);
        gatewayLabelInfo = new GatewayLabelInfo();
    }

    /**
     * Drops a half-finished round, so an answer still in flight from it cannot pair with one from
     * the next round.
     */
    public void resetLoadingFlags() {
        systemInfoReady = false;
        lanDeviceListReady = false;
    }

    /**
     * The home fragment's names for the calls above: it attaches as a HomeView.ViewCallback.
     */
    public void init(FragmentActivity activity, HomeView.ViewCallback callback) {
        attach(activity, callback);
    }

    /**
     * A new topo round starts or the old one is given up: either way, answers of the earlier round
     * no longer count toward the next topo result.
     */
    public void setLoading(boolean isLoading) {
        Logger.verbose(LOG_TAG, "setLoading %s", isLoading);
        resetLoadingFlags();
    }

    public void refreshDeviceInfo() {
        // Only gateway traffic is refreshed here.
        queryGatewayTraffic();
    }

    public void queryTerminalInfo(boolean isFromResume) {
        queryWifiQuality(isFromResume);
    }

    public void queryTopoInfo(boolean isIgnoreCache) {
        // Only system info is requested; a topo result also needs a LAN list answer, so the LAN
        // query has to run in the same round.
        refreshSystemInfo(isIgnoreCache);
    }

    public void queryTopoInfoOnResume(boolean isIgnoreCache, boolean isFromResume) {
        refreshSystemInfoEx(isIgnoreCache, isFromResume);
    }

    public void queryLanDeviceListOnResume(boolean isIgnoreCache, boolean isFromResume) {
        queryLanDeviceListEx(isIgnoreCache, isFromResume);
    }

    public void searchGateway(String transportValue) {
        // Same as search, including its loading view and 64-character limit.
        search(transportValue);
    }

    public void release() {
        unregisterLanDeviceListener();
    }

    /**
     * Searches the gateway by keyword, through AccessInsight unless HomeInsight is set.
     */
    @Override
    public void search(String transportValue) {
        // Clears the system-info success flag and re-arms the mode 3 check, so the new search
        // starts from a clean state.
        OntService.getInstance().setQuerySystemInfoSuccess(false);
        isFirstDeviceModeCheck = true;
        this.view.showLoading();

        // Keywords over 64 characters are rejected: 65 is refused, 64 is accepted.
        if (transportValue.length() > 64) {
            ToastUtil.show(activity, com.huawei.netopen.module.home.R.string.search_option_long);
            this.view.hideLoading();
            return;
        }

        // A new map per search keeps keys from the previous search out, while within one search
        // the same map is passed through every fallback.
        Map<String, String> params = new HashMap<>();
        if (AppSharedPreferences.getBoolean("HomeInsight", false)) {
            dispatchGatewaySearch(params, transportValue);
        } else {
            searchFromAccessInsight(params, transportValue);
        }
    }
}
