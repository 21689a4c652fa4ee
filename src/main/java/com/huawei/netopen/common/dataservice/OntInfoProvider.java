/*
 * Collects gateway, access-point and station data for a web topology page and returns it to a
 * front-end CompletionHandler as one JSON result. loadTopo starts two chains at once. The first is
 * a system-info request that builds ontInfo and then sends four gateway queries. The second is a
 * LAN-device request whose result becomes per-MAC AP and station JSON maps, which three more
 * queries then enrich. Each of the seven leaf queries adds one to the shared pendingCount on
 * success or failure and calls tryCompleteRequest, which assembles the result only once seven
 * steps are counted; a failed chain adds the number of steps it skips. The class also forwards
 * navigation calls to the bound IWebView and serves plugin resource JSON chosen from the page URL.
 */
package com.huawei.netopen.common.dataservice;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.IWebView;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.OpticalModuleUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import unnamed.AbstractLanDeviceHandler;
import unnamed.ParamUtils;
import unnamed.PluginManager;
import unnamed.TopoDataUtils;
import unnamed.TopoDataService;
import unnamed.AccessModeResolver;
import unnamed.LanDeviceFilter;

/**
 * One shared instance, created lazily by getInstance. Its request state (counter, maps, ontInfo,
 * handler) belongs to one loadTopo run at a time, because loadTopo resets all of it.
 */
public final class OntInfoProvider extends AbstractLanDeviceHandler {
    private static final String TAG = OntInfoProvider.class.getName();

    private static OntInfoProvider instance;

    private static final String OPTICAL_TX_POWER = "txPower";

    private static final String OPTICAL_RX_POWER = "rxPower";

    private static final String OPTICAL_TXPOWER_MIN = "txPowerMin";

    private static final String OPTICAL_RXPOWER_MIN = "rxPowerMin";

    private static final String OPTICAL_TXPOWER_MAX = "txPowerMax";

    private static final String OPTICAL_RXPOWER_MAX = "rxPowerMax";

    private static final String PARAMETER_TYPE = "Type";

    private static final String ONT_MAC = "mac";

    private static final String ONT_NAME = "name";

    private static final String ONT_STATUS = "status";

    private static final String ONT_ONLINE = "online";

    private static final String ONT_OFFLINE = "offline";

    /**
     * Sole entry of the type filter that acquireLanPonInfo passes to queryLanPONPhysicalInfo.
     */
    private static final int PON_INFO_TYPE = 1;

    /**
     * Number of leaf queries per loadTopo: four from the system-info chain plus three from the
     * LAN-device chain. tryCompleteRequest waits until pendingCount reaches this value.
     */
    private static final int REQUIRED_STEPS = 7;

    /**
     * Credited at once when the system-info request fails, covering the name, traffic, LAN PON and
     * uplink optical queries that never start.
     */
    private static final int SYSTEM_INFO_FAILURE_STEPS = 4;

    /**
     * Credited at once when the LAN-device request fails in a loadTopo run, covering the device
     * traffic, AP uplink and edge ONT steps.
     */
    private static final int LAN_DEVICE_FAILURE_STEPS = 3;

    /**
     * Completed-step counter shared by all callbacks of a run. loadTopo and tryCompleteRequest
     * reset it to zero.
     */
    private int pendingCount;

    /**
     * AP JSON objects keyed by MAC. processLanDevices rebuilds it, and the traffic, uplink and
     * edge-ONT callbacks enrich it in place. It is null until processLanDevices runs, and
     * tryCompleteRequest treats that null as failure.
     */
    private Map<String, JSONObject> apDeviceMap;

    /**
     * Station JSON objects keyed by MAC, built by buildStaDeviceInfo. Only the traffic callback
     * writes speeds into them afterwards.
     */
    private Map<String, JSONObject> staDeviceMap;

    /**
     * Rebound by every getInstance call and cleared by destroy.
     */
    private IWebView webView;

    /**
     * Gateway JSON created afresh by the system-info callback and then filled in by its four
     * follow-up queries.
     */
    private JSONObject ontInfo;

    /**
     * Set by acquireLanEdgeOntInfo before the query is sent. The shared callback reads it to
     * decide whether results go through OpticalModuleUtils.handleOptimzeData.
     */
    private boolean useOptimizedEdgeQuery = false;

    private static final String DOWN_LINK_SPEED_KEY = "downLinkSpeed";

    private static final String UP_LINK_SPEED_KEY = "upLinkSpeed";

    /**
     * Returned by openDevManagePage when the argument object is null.
     */
    private static final int ERROR_CODE_INVALID_ARGS = 10028;

    /**
     * Returned by openDevManagePage when MAC or Type is absent or empty.
     */
    private static final int ERROR_CODE_MISSING_ARGS = 10031;

    /**
     * Private, so instances come only from getInstance.
     */
    private OntInfoProvider() {
    }

    /**
     * Copies each AP's max bit rate into its apDeviceMap entry as uplinkMaxRate; APs not in the
     * map are ignored. The callback dereferences apDeviceMap directly, so processLanDevices must
     * create the map before this call. The call counts as one step whether it succeeds or fails.
     */
    private void acquireApUplinkInfo() {
        ModuleFactory.getSDKService()
                .queryApUplinkInfo(OntService.getInstance().getOntMac(),
                        null,
                        new Callback<List<ApUplinkInfo>>() {
                            @Override
                            public void handle(List<ApUplinkInfo> apUplinkInfo) {
                                // A null list still counts the step, so the run can finish.
                                if (apUplinkInfo != null) {
                                    for (ApUplinkInfo apInfo : apUplinkInfo) {
                                        JSONObject apJson = apDeviceMap.get(apInfo.getApMac());
                                        if (apJson != null) {
                                            apJson.put("uplinkMaxRate", apInfo.getMaxBitRate());
                                        }
                                    }
                                }
                                pendingCount++;
                                tryCompleteRequest();
                            }

                            @Override
                            public void exception(ActionException e) {
                                Logger.error(TAG, "acquireAPUplinkInfo, ", e);
                                pendingCount++;
                                tryCompleteRequest();
                            }
                        });
    }

    /**
     * Queries up and down speed for the given MACs and writes them into whichever AP or station
     * entry shares the MAC. A MAC found in both maps has both entries updated.
     */
    private void acquireDeviceTraffic(List<String> macList) {
        // With nothing to query, the step is counted immediately. This happens when
        // processLanDevices had no device wrap or no online MACs.
        if (macList == null || macList.isEmpty()) {
            pendingCount++;
            tryCompleteRequest();
            return;
        }
        String mac = OntService.getInstance().getOntMac();
        ModuleFactory.getSDKService().getDeviceTraffic(mac, macList, new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> deviceTrafficMap) {
                if (deviceTrafficMap == null) {
                    pendingCount++;
                    tryCompleteRequest();
                    return;
                }
                for (Map.Entry<String, LanDeviceTraffic> item : deviceTrafficMap.entrySet()) {
                    if (item.getKey() != null && item.getValue() != null) {
                        long upSpeed = item.getValue().getUpSpeed();
                        long downSpeed = item.getValue().getDownSpeed();
                        // Example: a key AA with up 100 and down 200 gives apDeviceMap[AA]
                        // upLinkSpeed 100 and downLinkSpeed 200. Keys not in either map are
                        // ignored.
                        if (apDeviceMap != null && apDeviceMap.containsKey(item.getKey())) {
                            apDeviceMap.get(item.getKey()).put(UP_LINK_SPEED_KEY, upSpeed);
                            apDeviceMap.get(item.getKey()).put(DOWN_LINK_SPEED_KEY, downSpeed);
                        }
                        if (staDeviceMap != null && staDeviceMap.containsKey(item.getKey())) {
                            staDeviceMap.get(item.getKey()).put(UP_LINK_SPEED_KEY, upSpeed);
                            staDeviceMap.get(item.getKey()).put(DOWN_LINK_SPEED_KEY, downSpeed);
                        }
                    }
                }
                pendingCount++;
                tryCompleteRequest();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "acquireDeviceTraffic getDeviceTraffic exception ", e);
                pendingCount++;
                tryCompleteRequest();
            }
        });
    }

    /**
     * Resolves the display name: a non-empty gateway name wins, otherwise the product class from
     * SystemInfo is used. The chosen value is stored in OntService and then copied into ontInfo,
     * replacing the name requestSystemInfo put there. On exception, ontInfo keeps that earlier
     * name.
     */
    private void acquireGatewayName(final SystemInfo info, String mac) {
        ModuleFactory.getSDKService().getGatewayName(mac, new Callback<String>() {
            @Override
            public void handle(String ontName) {
                if (TextUtils.isEmpty(ontName)) {
                    OntService.getInstance().setOntName(info.getProductClass());
                } else {
                    OntService.getInstance().setOntName(ontName);
                }
                ontInfo.put(ONT_NAME, OntService.getInstance().getOntName());
                pendingCount++;
                tryCompleteRequest();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "acquireGatewayName getGatewayName ActionException", e);
                pendingCount++;
                tryCompleteRequest();
            }
        });
    }

    /**
     * Puts gateway up and down speed into ontInfo. A null result or an exception leaves both keys
     * absent, and the step is still counted.
     */
    private void acquireGatewayTraffic(String mac) {
        ModuleFactory.getSDKService().getGatewayTraffic(mac, new Callback<GatewayTraffic>() {
            @Override
            public void handle(GatewayTraffic gatewayTraffic) {
                if (gatewayTraffic != null) {
                    ontInfo.put(UP_LINK_SPEED_KEY, gatewayTraffic.getUpSpeed());
                    ontInfo.put(DOWN_LINK_SPEED_KEY, gatewayTraffic.getDownSpeed());
                }
                pendingCount++;
                tryCompleteRequest();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "acquireGatewayTraffic ActionException ", e);
                pendingCount++;
                tryCompleteRequest();
            }
        });
    }

    /**
     * Queries LAN PON physical info filtered to PON_INFO_TYPE and stores the convertPonInfo output
     * under lanOptical.
     */
    private void acquireLanPonInfo(String mac) {
        final List<Integer> type = new ArrayList<>(Collections.singletonList(PON_INFO_TYPE));
        ModuleFactory.getSDKService().queryLanPONPhysicalInfo(mac, type, new Callback<List<LanPONPhysicalInfo>>() {
            @Override
            public void handle(List<LanPONPhysicalInfo> lanPonPhysicalInfo) {
                // Skipped when the list or ontInfo is null; the step is counted either way.
                if (lanPonPhysicalInfo != null && ontInfo != null) {
                    ontInfo.put("lanOptical", convertPonInfo(lanPonPhysicalInfo));
                }
                pendingCount++;
                tryCompleteRequest();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getLanPONPhysicalInfo, ", e);
                pendingCount++;
                tryCompleteRequest();
            }
        });
    }

    /**
     * Used instead of acquireLanPonInfo when the gateway supports SUPPORT_COMBO_DOWN_PON. It sends
     * an empty type list and writes the same lanOptical key. Only one of the two runs per request,
     * so the gateway side still totals four steps.
     */
    private void acquireLanPonInfoEx(String mac) {
        final List<Integer> type = Collections.emptyList();
        ModuleFactory.getSDKService()
                .queryLanPONPhysicalInfoEx(mac, type, new Callback<List<LanPONPhysicalInfo>>() {
                    @Override
                    public void handle(List<LanPONPhysicalInfo> lanPonPhysicalInfo) {
                        if (lanPonPhysicalInfo != null && ontInfo != null) {
                            ontInfo.put("lanOptical", convertPonInfo(lanPonPhysicalInfo));
                        }
                        pendingCount++;
                        tryCompleteRequest();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "queryLanPONPhysicalInfoEx, e=%s", e.toString());
                        pendingCount++;
                        tryCompleteRequest();
                    }
                });
    }

    /**
     * Reads the upstream optical module from the uplink info and stores its six power figures in a
     * nested optical object.
     */
    private void acquireOpticalModuleInfo(String mac) {
        ModuleFactory.getSDKService().getUplinkInfo(mac, new Callback<UpLinkInfo>() {
            @Override
            public void handle(UpLinkInfo uplinkInfo) {
                if (uplinkInfo != null && uplinkInfo.getOpticalModule() != null) {
                    JSONObject opticalJsonObject = new JSONObject();
                    String rxPower = uplinkInfo.getOpticalModule().getRXPower();
                    opticalJsonObject.put(OPTICAL_TX_POWER, uplinkInfo.getOpticalModule().getTxPower());
                    opticalJsonObject.put(OPTICAL_RX_POWER, uplinkInfo.getOpticalModule().getRxPower());
                    opticalJsonObject.put(OPTICAL_TXPOWER_MIN, uplinkInfo.getOpticalModule().getTxPowerMin());
                    opticalJsonObject.put(OPTICAL_RXPOWER_MIN, uplinkInfo.getOpticalModule().getRxPowerMin());
                    opticalJsonObject.put(OPTICAL_TXPOWER_MAX, uplinkInfo.getOpticalModule().getTxPowerMax());
                    opticalJsonObject.put(OPTICAL_RXPOWER_MAX, uplinkInfo.getOpticalModule().getRxPowerMax());
                    ontInfo.put("optical", opticalJsonObject);
                    // The value from getRXPower is also put at the top level as rtxPower, but only
                    // when non-empty.
                    if (!TextUtils.isEmpty(rxPower)) {
                        ontInfo.put("rtxPower", rxPower);
                    }
                }
                pendingCount++;
                tryCompleteRequest();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "acquireOpticalModuleInfo getUplinkInfo ActionException ", e);
                pendingCount++;
                tryCompleteRequest();
            }
        });
    }

    /**
     * Wraps the plugin properties JSON as errorCode "0" plus data. If reading throws IOException,
     * the code becomes "100101" and no data key is added, because the read fails before put runs.
     */
    private JSONObject loadResourceJson(String pluginDirectory) {
        JSONObject resourceObject = new JSONObject();
        try {
            resourceObject.put("errorCode", "0");
            resourceObject.put("data", FileUtil.getPropertiesResourceJsonObject(pluginDirectory));
        } catch (IOException e) {
            Logger.error(TAG, "getResource IOException ", e);
            resourceObject.put("errorCode", "100101");
        }
        return resourceObject;
    }

    /**
     * Lazily creates the single instance and rebinds it to the given web view on every call. The
     * most recent caller's view therefore receives back, refresh, reload and openPage. Being
     * synchronized, concurrent first calls still create one instance.
     */
    public static synchronized TopoDataService getInstance(IWebView jsBridgeActivity) {
        if (null == instance) {
            instance = new OntInfoProvider();
        }
        instance.webView = jsBridgeActivity;
        return instance;
    }

    /**
     * Builds one JSON object per network AP in apDeviceMap. It returns only the MACs of online
     * APs, which feed the traffic query.
     */
    private List<String> buildApDeviceInfo(List<LanDevice> apDeviceList) {
        List<String> macList = new ArrayList<>();
        for (LanDevice apDeviceInfo : apDeviceList) {
            JSONObject deviceJsonObject = new JSONObject();
            deviceJsonObject.put("mac", apDeviceInfo.getMac());
            deviceJsonObject.put("deviceType",
                    TextUtils.isEmpty(apDeviceInfo.getApDeviceType()) ? "" : apDeviceInfo.getApDeviceType());
            deviceJsonObject.put("apType", AccessModeResolver.getAccessMode(apDeviceInfo));
            deviceJsonObject.put("name", LanDeviceUtil.getDisplayDeviceName(apDeviceInfo));
            deviceJsonObject.put("isSupportQueryDevManInfo", Boolean.FALSE);
            deviceJsonObject.put("RSSI", apDeviceInfo.getPowerLevel());
            deviceJsonObject.put("accessMode", AccessModeResolver.getAccessMode(apDeviceInfo));
            deviceJsonObject.put(ONT_STATUS, apDeviceInfo.isOnline() ? ONT_ONLINE : ONT_OFFLINE);
            deviceJsonObject.put("isHwAp", apDeviceInfo.isAp() ? "hwAp" : "noHwAp");
            // The parent is the ONT when the AP reports no parent MAC or LanDeviceFilter says it
            // is connected to the ONT; otherwise it is the reported AP MAC.
            deviceJsonObject.put("parentMac",
                    TextUtils.isEmpty(apDeviceInfo.getApMac()) || LanDeviceFilter.isConnectedToOnt(apDeviceInfo)
                            ? OntService.getInstance().getOntMac()
                            : apDeviceInfo.getApMac());
            // "0" when DeviceUtil judges the connect interface's optical status normal, "1"
            // otherwise.
            deviceJsonObject.put("opticalStatus",
                    DeviceUtil.isOpticalStatusNormal(apDeviceInfo.getConnectInterface())
                            ? "0"
                            : "1");
            JSONObject linkRateObject = new JSONObject();
            linkRateObject.put("up", apDeviceInfo.getUpLinkNegotiationRate());
            linkRateObject.put("down", apDeviceInfo.getDownLinkNegotiationRate());
            deviceJsonObject.put("linkRate", linkRateObject);
            // MLO details, if present, are copied by serialising the MloStaInfo to JSON text and
            // parsing it back into a JSONObject.
            Map<String, MloStaInfo> mloStaInfo = LanDeviceManager.getInstance().getMloDeviceMap();
            if (mloStaInfo.containsKey(apDeviceInfo.getMac())) {
                deviceJsonObject.put("mloInfo",
                        JSONObject.parseObject(JSON.toJSONString(mloStaInfo.get(apDeviceInfo.getMac()))));
            }
            // A repeated MAC replaces the earlier entry.
            apDeviceMap.put(apDeviceInfo.getMac(), deviceJsonObject);
            if (apDeviceInfo.isOnline()) {
                macList.add(apDeviceInfo.getMac());
            }
        }
        return macList;
    }

    /**
     * Same pattern as for APs: one JSON entry per station in staDeviceMap, returning only online
     * MACs. Here the parent falls back to the ONT MAC only when apMac is empty, with no
     * LanDeviceFilter check.
     */
    private List<String> buildStaDeviceInfo(List<LanDevice> staDeviceInfoList) {
        List<String> staDeviceMacList = new ArrayList<>();
        for (LanDevice staDeviceInfo : staDeviceInfoList) {
            JSONObject deviceJsonObject = new JSONObject();
            deviceJsonObject.put("mac", staDeviceInfo.getMac());
            deviceJsonObject.put("name", LanDeviceUtil.getStaExternalDisplayName(staDeviceInfo));
            deviceJsonObject.put("accessMode", AccessModeResolver.getAccessMode(staDeviceInfo));
            deviceJsonObject.put("RSSI", staDeviceInfo.getPowerLevel());
            deviceJsonObject.put("isSupportQueryDevManInfo", Boolean.FALSE);
            deviceJsonObject.put(ONT_STATUS, staDeviceInfo.isOnline() ? ONT_ONLINE : ONT_OFFLINE);
            deviceJsonObject.put("IP", staDeviceInfo.getIp());
            deviceJsonObject.put("parentMac",
                    TextUtils.isEmpty(staDeviceInfo.getApMac()) ? OntService.getInstance().getOntMac()
                            : staDeviceInfo.getApMac());
            deviceJsonObject.put("model", staDeviceInfo.getModel());
            deviceJsonObject.put("upLinkNegotiationRate", staDeviceInfo.getUpLinkNegotiationRate());
            deviceJsonObject.put("downLinkNegotiationRate", staDeviceInfo.getDownLinkNegotiationRate());
            Map<String, MloStaInfo> mloStaInfo = LanDeviceManager.getInstance().getMloDeviceMap();
            if (mloStaInfo.containsKey(staDeviceInfo.getMac())) {
                deviceJsonObject.put("mloInfo",
                        JSONObject.parseObject(JSON.toJSONString(mloStaInfo.get(staDeviceInfo.getMac()))));
            }
            staDeviceMap.put(staDeviceInfo.getMac(), deviceJsonObject);
            if (staDeviceInfo.isOnline()) {
                staDeviceMacList.add(staDeviceInfo.getMac());
            }
        }
        return staDeviceMacList;
    }

    /**
     * isFromTopo selects the path. When true (refreshTopo), the wrap, or null on failure, goes to
     * handleDeviceWrap. When false (loadTopo), processLanDevices runs and the result joins the
     * seven-step count.
     */
    private void queryAllLanDevices(final boolean isFromTopo) {
        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap lanwrap, boolean isFromCache, boolean isExpireCached) {
                if (isFromTopo) {
                    handleDeviceWrap(lanwrap);
                } else {
                    processLanDevices(lanwrap);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryAllLanDevice getLanDeviceWrapNoCache ActionException ", e);
                if (isFromTopo) {
                    handleDeviceWrap(null);
                } else {
                    // The three LAN-side steps will never run, so they are credited together.
                    // apDeviceMap stays null, so the final result becomes error 10037.
                    pendingCount += LAN_DEVICE_FAILURE_STEPS;
                    tryCompleteRequest();
                }
            }
        });
    }

    /**
     * Fetches optical power for edge ONT devices on the wrap's PON ports. It writes six power
     * fields into matching apDeviceMap entries and skips MACs not in that map.
     */
    private void acquireLanEdgeOntInfo(final LanDeviceWrap lanDeviceWrap) {
        Callback<List<LanEdgeOntInfo>> lanEdgeOntInfoCallback = new Callback<List<LanEdgeOntInfo>>() {
            @Override
            public void handle(List<LanEdgeOntInfo> lanEdgeOntInfoList) {
                if (useOptimizedEdgeQuery) {
                    // Optimized results are post-processed before use. The flag was set when the
                    // query was sent.
                    OpticalModuleUtils.handleOptimzeData(lanEdgeOntInfoList);
                }
                // A null or empty list counts the step and leaves all entries untouched.
                if (lanEdgeOntInfoList == null || lanEdgeOntInfoList.isEmpty()) {
                    pendingCount++;
                    tryCompleteRequest();
                    return;
                }
                for (LanEdgeOntInfo lanInfo : lanEdgeOntInfoList) {
                    String lanMac = lanInfo.getMac();
                    if (apDeviceMap != null && lanMac != null) {
                        if (apDeviceMap.containsKey(lanMac)) {
                            // The first three values are stored as strings via String.valueOf; the
                            // remaining three are stored as returned.
                            apDeviceMap.get(lanMac).put(OPTICAL_TX_POWER, String.valueOf(lanInfo.getTxPower()));
                            apDeviceMap.get(lanMac).put(OPTICAL_RX_POWER, String.valueOf(lanInfo.getRxPower()));
                            apDeviceMap.get(lanMac).put(OPTICAL_TXPOWER_MIN, String.valueOf(lanInfo.getTxPowerMin()));
                            apDeviceMap.get(lanMac).put(OPTICAL_RXPOWER_MIN, lanInfo.getRxPowerMin());
                            apDeviceMap.get(lanMac).put(OPTICAL_TXPOWER_MAX, lanInfo.getTxPowerMax());
                            apDeviceMap.get(lanMac).put(OPTICAL_RXPOWER_MAX, lanInfo.getRxPowerMax());
                        }
                    }
                }
                pendingCount++;
                tryCompleteRequest();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryLanEdgeOntInfo exception");
                pendingCount++;
                tryCompleteRequest();
            }
        };
        // The optimized query needs both the gateway feature SUPPORT_GET_SINGLE_EDGE_ONT_OPTION
        // and cloud support for GET_LAN_EDGE_ONT_INFO_OPTION. If either is missing, the plain
        // getLanEdgeOntInfo query is used.
        if (FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_GET_SINGLE_EDGE_ONT_OPTION") &&
                CloudFeatureUtil.isCloudSupportCmd("GET_LAN_EDGE_ONT_INFO_OPTION")) {
            useOptimizedEdgeQuery = true;
            acquireLanEdgeOntInfoOptimized(lanDeviceWrap, lanEdgeOntInfoCallback);
        } else {
            useOptimizedEdgeQuery = false;
            // 获取edge ont信息
            String ontMac = OntService.getInstance().getOntMac();
            ModuleFactory.getSDKService()
                    .getLanEdgeOntInfo(ontMac, lanDeviceWrap.getPonPortIndexList(), lanEdgeOntInfoCallback);
        }
    }

    /**
     * Passes null as the second argument, along with the wrap's PON port indexes. It reuses the
     * caller's callback, so step counting matches the plain query.
     */
    private void acquireLanEdgeOntInfoOptimized(final LanDeviceWrap lanDeviceWrap,
            Callback<List<LanEdgeOntInfo>> lanEdgeOntInfoCallback) {
        String ontMac = OntService.getInstance().getOntMac();
        ModuleFactory.getSDKService()
                .getLanEdgeOntInfoOptimize(ontMac,
                        null,
                        lanDeviceWrap.getPonPortIndexList(),
                        lanEdgeOntInfoCallback);
    }

    /**
     * Starts the gateway side. It builds ontInfo from SystemInfo, then sends four queries that
     * each count one step.
     */
    private void requestSystemInfo() {
        Logger.verbose(TAG, "request ont info.");
        SystemInfoManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
            @Override
            public void handle(SystemInfo info, boolean isFromCache, boolean isExpireCached) {
                Logger.verbose(TAG, "handle ont info, isFromCache:%s, isExpireCached:%s", isFromCache, isExpireCached);
                // A SystemInfo delivered from cache is pushed into OntService.
                if (isFromCache) {
                    OntService.getInstance().setSystemInfo(info);
                }
                // A new object for each response; the follow-up queries started below write into
                // this one.
                ontInfo = new JSONObject();
                String mac = OntService.getInstance().getOntMac();
                ontInfo.put(ONT_MAC, mac);
                ontInfo.put(ONT_NAME, OntService.getInstance().getOntName());
                ontInfo.put("productClass", info.getProductClass());
                ontInfo.put(ONT_STATUS, ONT_ONLINE);
                UpLinkMode upLinkMode = info.getUpLinkMode();
                // upLink is an empty string when the mode is null.
                ontInfo.put("upLink", upLinkMode != null ? upLinkMode.getValue() : "");
                ontInfo.put("UPMode", DeviceUtil.getUPModeValue(info));
                ontInfo.put("UPLinkAll", info.getUpLinkAll());

                // 获取网关名称
                acquireGatewayName(info, mac);
                // 获取网关流量
                acquireGatewayTraffic(mac);
                // 获取lan PON口光模块信息
                if (FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_COMBO_DOWN_PON")) {
                    acquireLanPonInfoEx(mac);
                } else {
                    acquireLanPonInfo(mac);
                }
                // 获取UP光模块信息
                acquireOpticalModuleInfo(mac);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryOntInfo getSystemInfo ActionException ", e);
                // ontInfo stays null, so once the LAN side also finishes, the result is error
                // 10037.
                pendingCount += SYSTEM_INFO_FAILURE_STEPS;
                tryCompleteRequest();
            }
        }, true);
    }

    /**
     * ap/sta/ont 三种信息请求完成后会调用，完成信息拼接，并执行前端回调函数
     */
    protected void tryCompleteRequest() {
        // Example: four gateway steps plus two LAN steps make 6, so this returns early; the
        // seventh callback reaches 7 and continues.
        if (pendingCount < REQUIRED_STEPS) {
            return;
        }
        // Reset at once, so any later increments start a new count.
        pendingCount = 0;
        // Any missing part (system-info failure, LAN-device failure or an empty ontInfo) yields
        // only errorCode 10037 and no partial data.
        if (ontInfo == null || ontInfo.size() == 0 || apDeviceMap == null || staDeviceMap == null) {
            JSONObject result = new JSONObject();
            result.put("errorCode", 10037);
            // With no handler, for example after destroy, the result is dropped.
            if (completionHandler != null) {
                completionHandler.complete(result);
            }
            return;
        }
        if (completionHandler != null) {
            // Station entries get device-type details from TopoDataUtils before the three parts
            // are merged into the topology JSON.
            staDeviceMap = TopoDataUtils.attachDeviceTypeInfo(staDeviceMap);
            JSONObject result = TopoDataUtils.buildTopoData(apDeviceMap, staDeviceMap, ontInfo);
            completionHandler.complete(result);
        }
    }

    /**
     * 查询到下挂设备信息后会调用，获取设备流量、AP上行最大速率及边缘光模块信息
     */
    protected void processLanDevices(LanDeviceWrap lanDeviceWrap) {
        // New maps for each run, so entries from an earlier run never reach this result.
        apDeviceMap = new HashMap<>();
        staDeviceMap = new HashMap<>();
        List<String> allDeviceMacList = new ArrayList<>();
        List<String> apDeviceMacList = new ArrayList<>();

        if (lanDeviceWrap != null) {
            List<LanDevice> apDeviceList = new ArrayList<>();
            // Online AP-list devices that are not network devices are appended to this list.
            List<LanDevice> staDeviceList = lanDeviceWrap.getOnlineStaDevice();
            List<LanDevice> hwEquDeviceList = new ArrayList<>();
            List<LanDevice> apDevices = lanDeviceWrap.getAllApDevice();
            // 未识别为组网设备的在线设备，先归入sta中显示
            for (LanDevice item : apDevices) {
                // Offline devices of this kind are dropped entirely, appearing in neither map.
                if (!LanDeviceFilter.isNetworkDevice(item)) {
                    if (item.isOnline()) {
                        staDeviceList.add(item);
                    }
                    continue;
                }
                apDeviceList.add(item);
            }
            // Only online AP MACs come back, so traffic is never requested for offline APs.
            apDeviceMacList = buildApDeviceInfo(apDeviceList);
            allDeviceMacList.addAll(apDeviceMacList);
            // Wefttr应用额外查询华为摄像头和NVR的流量
            if (AppIdUtil.isWefttrApp()) {
                // Cameras and NVRs are picked from the station list after the unrecognised AP-list
                // devices were appended to it.
                hwEquDeviceList = staDeviceList.stream()
                        .filter(item -> LanDeviceUtil.isHwCamera(item) || LanDeviceUtil.isHwNvr(item))
                        .collect(Collectors.toList());
            }
            apDeviceMacList.addAll(buildStaDeviceInfo(staDeviceList));
            // Building the camera and NVR list again rebuilds their staDeviceMap entries and
            // supplies their MACs. Outside that app, only AP traffic is queried.
            allDeviceMacList.addAll(buildStaDeviceInfo(hwEquDeviceList));
        }
        // The maps above must exist before these three requests, because their callbacks write
        // into them.
        acquireDeviceTraffic(allDeviceMacList);
        // 获取AP上行最大连接速率
        acquireApUplinkInfo();
        if (lanDeviceWrap != null) {
            // 获取边缘光功率信息
            acquireLanEdgeOntInfo(lanDeviceWrap);
        } else {
            // Without a wrap there are no PON ports to query, so the edge step is credited
            // directly.
            pendingCount++;
            tryCompleteRequest();
        }
    }

    @Override
    public void back() {
        webView.back();
    }

    @Override
    public void destroy() {
        // Once cleared, back, refresh, reload, openDevManagePage and getPluginResource dereference a
        // null webView until getInstance binds a new one.
        webView = null;
        completionHandler = null;
    }

    @Override
    public void refresh() {
        webView.onRefresh();
    }

    /**
     * 触发主动查询
     *
     * @param completionHandler 前端回调
     */
    @Override
    public void loadTopo(CompletionHandler completionHandler) {
        // Clears everything from the previous run, so tryCompleteRequest waits for a full new set
        // of seven steps.
        pendingCount = 0;
        ontInfo = null;
        apDeviceMap = null;
        staDeviceMap = null;
        this.completionHandler = completionHandler;

        // Both chains start without waiting for each other; the order in which their callbacks
        // complete is not fixed here.
        requestSystemInfo();
        queryAllLanDevices(false);
    }

    /**
     * 首页默认从缓存查询
     *
     * @param completionHandler 前端回调
     */
    @Override
    public void refreshTopo(CompletionHandler completionHandler) {
        // Resets neither the counter nor the maps. The device wrap goes to handleDeviceWrap
        // instead of the seven-step count.
        this.completionHandler = completionHandler;
        queryAllLanDevices(true);
    }

    @Override
    public JSONObject openDevManagePage(JSONObject data) {
        if (data == null) {
            JSONObject resultObject = new JSONObject();
            resultObject.put("errorCode", ERROR_CODE_INVALID_ARGS);
            return resultObject;
        }
        JSONObject resultObject = new JSONObject();
        // MAC and Type must both be present and non-empty. For example, MAC "x" with Type ""
        // returns 10031 and opens nothing.
        if (!data.containsKey("MAC") || "".equals(ParamUtils.getStringOrEmpty(data, "MAC"))
                || !data.containsKey(PARAMETER_TYPE) || "".equals(
                ParamUtils.getStringOrEmpty(data, PARAMETER_TYPE))) {
            resultObject.put("errorCode", ERROR_CODE_MISSING_ARGS);
            return resultObject;
        }
        // The same two values checked above are passed to the bound view, and success is reported
        // as errorCode 0.
        webView.openPage(ParamUtils.getStringOrEmpty(data, "MAC"),
                ParamUtils.getStringOrEmpty(data, PARAMETER_TYPE));
        resultObject.put("errorCode", 0);
        return resultObject;
    }

    @Override
    public JSONObject getPluginResource() {
        JSONObject jsonObject = new JSONObject();
        // A missing URL gives the string code "100111", unlike the numeric codes in
        // openDevManagePage.
        String url = webView.getCurrentUrl();
        if (TextUtils.isEmpty(url)) {
            jsonObject.put("errorCode", "100111");
            return jsonObject;
        }
        String pageUrl;
        String smartGsoControl = "/com.huawei.ifield.apinstall.app/";
        String topoScript = "/com.huawei.ifield.topo.app/";
        String knowledgeScript = "/com.huawei.ifield.knowledge.app/";
        String pageFlag = "topo";
        // The plugin folder is chosen by substring: URLs containing topo use the topology plugin,
        // others the install plugin, and knowledge overrides both. A URL containing both topo and
        // knowledge resolves to the knowledge folder.
        if (url.contains(pageFlag)) {
            pageUrl = topoScript;
        } else {
            pageUrl = smartGsoControl;
        }

        String knowledgeFlag = "knowledge";
        if (url.contains(knowledgeFlag)) {
            pageUrl = knowledgeScript;
        }

        final PluginManager pluginManager = ModuleFactory.getSDKService()
                .getPluginManager();
        // Drops the last segment of the plugin path and appends the chosen folder. For example,
        // /data/plugins/current becomes /data/plugins/com.huawei.ifield.topo.app/.
        String pluginSDCardDirectory = pluginManager.getPluginPath()
                .substring(0, pluginManager.getPluginPath()
                        .lastIndexOf(File.separator)) + pageUrl;
        // The language-specific resource name from PluginLanguageUtil is appended to that folder,
        // forming the path that loadResourceJson reads.
        jsonObject = loadResourceJson(pluginSDCardDirectory + PluginLanguageUtil.getPluginResource(BaseApplication.getInstance()
                .getApplicationContext(), pluginSDCardDirectory));
        return jsonObject;
    }

    @Override
    public void reload() {
        webView.reload();
    }
}
