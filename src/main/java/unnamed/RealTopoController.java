/*
 * Builds a live network topology for a web page: the gateway, its managed access points and its
 * online stations, each as JSON keyed by MAC, handed to the completion handler the page supplied.
 * A normal load starts eleven independent asynchronous queries: six come from the gateway
 * system-info reply and five from the LAN device list. Every callback, whether it succeeds or
 * fails, bumps the shared counter firstCount and calls completeIfReady, which goes on only once
 * the count reaches TASK_COUNT_DONE. Callbacks write into the shared apDeviceMap, staDeviceMap,
 * gatewayInfo and ont, so the final step sees whatever each query managed to add. When
 * MaintainBaseApplication is initialized and isNceNewVersion is false, or a new-version session is
 * cache-ready with no current device id, loadTopo instead returns user labels and access-insight
 * device data, without counting. The same singleton also serves localized plugin property files
 * and opens device management pages.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.dataservice.sdc.CameraStatus;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.IWebView;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.OpticalModuleUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.Period;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.support.ModuleManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 实时拓扑
 *
 */
public final class RealTopoController extends AbstractLanDeviceHandler {
    /**
     * TAG
     */
    private static final String TAG = "c27";

    /**
     * Label names matched against UserLabel.getLabelName in applyUserLabels; their values become
     * accessOntType, accessOntVendor and accessOntSn.
     */
    public static final String ONT_TYPE_LABEL = "ont_type";

    public static final String ONT_VENDOR_LABEL = "ont_vendor";

    public static final String ONT_SN_LABEL = "ont_sn";

    /**
     * Keys under which sendTopoResult places the AP and station arrays beside the gateway object.
     */
    private static final String AP_LIST_KEY = "APList";

    private static final String STA_LIST_KEY = "STAList";

    private static final String MAC_KEY = "mac";

    private static final String NAME_KEY = "name";

    private static final String DEVICE_TYPE_KEY = "deviceType";

    /**
     * Literal text treated like an empty parent MAC when buildApJson and buildStaJson choose
     * parentMac.
     */
    private static final String NULL_STRING = "null";

    private static final String STATUS_KEY = "status";

    private static final String ONLINE_VALUE = "online";

    private static final String OFFLINE_VALUE = "offline";

    /**
     * Starts false in every station JSON and becomes true only for MACs that appear in the
     * manufacturing info list.
     */
    private static final String SUPPORT_QUERY_DEV_MAN_INFO_KEY = "isSupportQueryDevManInfo";

    /**
     * Speed keys shared by the gateway JSON and the AP and station JSON, so the page reads traffic
     * the same way on every node.
     */
    private static final String UP_LINK_SPEED_KEY = "upLinkSpeed";

    private static final String DOWN_LINK_SPEED_KEY = "downLinkSpeed";

    private static final String TX_POWER_KEY = "txPower";

    /**
     * The min and max power keys are written both into the gateway's optical block and into edge
     * ONT entries of the AP map.
     */
    private static final String TX_POWER_MIN_KEY = "txPowerMin";

    private static final String RX_POWER_MIN_KEY = "rxPowerMin";

    private static final String TX_POWER_MAX_KEY = "txPowerMax";

    private static final String RX_POWER_MAX_KEY = "rxPowerMax";

    /**
     * Parameter names openDevManagePage requires, each present and non-empty, before it opens a
     * page.
     */
    private static final String DEVICE_MANAGE_PARAM_MAC = "MAC";

    private static final String DEVICE_MANAGE_PARAM_TYPE = "Type";

    /**
     * 所有查询完成时的计数
     */
    private static final int TASK_COUNT_DONE = 11;

    /**
     * The only PON port loadLanPonPhysicalInfo asks for; the extended query passes an empty list
     * instead.
     */
    private static final int PON_PORT_DEFAULT_INDEX = 1;

    /**
     * 接口返回错误码-空指针
     */
    private static final int ERROR_CODE_NULL_PARAM = 10028;

    /**
     * 接口返回错误码-无效参数
     */
    private static final int ERROR_CODE_INVALID_PARAM = 10031;

    /**
     * 接口返回json中固定的返回键值-网关
     */
    private static final String ONT_KEY = "ONT";

    /**
     * 最近七天
     */
    private static final int LAST_DAYS = 7;

    /**
     * 23时
     */
    private static final int LAST_HOUR = 23;

    /**
     * 59分
     */
    private static final int LAST_MINUTE = 59;

    /**
     * 59秒
     */
    private static final int LAST_SECOND = 59;

    /**
     * AP设备集合
     */
    private Map<String, JSONObject> apDeviceMap;

    /**
     * STA设备集合
     */
    private Map<String, JSONObject> staDeviceMap;

    /**
     * 网关信息
     */
    private JSONObject gatewayInfo;

    /**
     * 网关mac
     */
    private String gatewayMac;

    /**
     * ont信息
     */
    private Ont ont;

    /**
     * 接口查询数量
     */
    private int firstCount;

    /**
     * Rebuilt as a one-element list on each loadLanPonPhysicalInfo call, so no ports carry over
     * between loads.
     */
    private List<Integer> ponPortIndexList;

    /**
     * 是否是新接口
     */
    private boolean isNewEdgeOntSdk;

    /**
     * Holds the access-insight ONT label fields. loadTopo sets it to null, and loadUserLabels
     * recreates it just before the label query so both label callbacks have an object to write
     * into.
     */
    private JSONObject ontLabelInfo;

    /**
     * 实例
     */
    private static RealTopoController instance;

    /**
     * webView
     */
    private IWebView webView;

    /**
     * Private, so instances come only from getInstance, which keeps one controller shared by every
     * caller.
     */
    private RealTopoController() {
    }

    /**
     * getInstance
     *
     * @param webView webView
     * @return 实例
     */
    public static synchronized TopoDataService getInstance(IWebView webView) {
        // Created on first use only; later calls reuse the same object along with its maps and
        // counter.
        if (instance == null) {
            instance = new RealTopoController();
        }
        // The web view is replaced on every call, so back, refresh, reload and openDevManagePage
        // act on the page that asked last.
        instance.webView = webView;
        return instance;
    }


    /**
     * Maps the page URL to a plugin folder and a localized properties file path. Later checks
     * override earlier ones: topo or else apinstall, then knowledge, quote and apSearch win in
     * that order when their words appear. Example: a quote URL under a French locale picks the
     * quote folder with language default and country FR. If that file is missing, the name is
     * looked up again with Locale.ENGLISH (language en, empty country), and that second path is
     * returned without being checked.
     */
    @NonNull
    private String resolvePluginResourcePath(String url) {
        // 获取系统默认语言
        Locale locale = LanguageUtils.getCurrentLocale();
        String defaultLanguage = "default";
        String language = locale.getLanguage();

        String currentUrl;
        if (url.contains("topo")) {
            currentUrl = "/com.huawei.ifield.topo/";
        } else {
            currentUrl = "/com.huawei.ifield.apinstall/";
        }
        if (url.contains("knowledge")) {
            currentUrl = "/com.huawei.ifield.knowledge/";
        }
        // For quote pages only non-Chinese locales switch to the default language folder; Chinese
        // keeps the locale language.
        boolean notChinese = !locale.getLanguage().equals("zh");
        if (url.contains("quote")) {
            if (notChinese) {
                // 国际化quote 用 default存储
                currentUrl = "/com.huawei.ifield.quote/";
                language = defaultLanguage;
            } else {
                currentUrl = "/com.huawei.ifield.quote/";
            }
        }

        // apSearch 中文用zh，其他用default
        if (url.contains("apSearch")) {
            currentUrl = "/com.huawei.ifield.apSearch/";
            if (!locale.getLanguage().equals("zh")) {
                language = defaultLanguage;
            }
        }

        String defaultCountry = locale.getCountry();

        PluginManager instance = ModuleFactory.getMaintenanceSDKService().getPluginManager();
        String pluginPath = instance.getPluginPath();
        // Plugin folders sit beside the plugin path, so its last segment is cut off before the
        // folder name is appended.
        String pluginParentPath = pluginPath.substring(0, pluginPath.lastIndexOf(File.separator));
        String pluginNamePath = pluginParentPath + currentUrl;

        // 获取语言资源文件名
        String resourceName = PluginLanguageUtil.getResource(pluginNamePath, language, defaultCountry);
        String tmp = pluginNamePath + resourceName;
        File file = new File(tmp);
        // Falls back to English resources when no file exists for the current locale.
        if (!file.exists()) {
            Locale defaultLocale = Locale.ENGLISH;
            language = defaultLocale.getLanguage();
            String country = defaultLocale.getCountry();
            resourceName = PluginLanguageUtil.getResource(pluginNamePath, language, country);
            tmp = pluginNamePath + resourceName;
        }
        return tmp;
    }

    /**
     * readResourceProperties
     *
     * @return readResourceProperties
     */
    @Override
    public JSONObject getPluginResource() {
        // Error codes here are strings: 100111 when the web view has no current URL, 100101 when
        // reading the file fails, and 0 with the properties under data on success.
        JSONObject result = new JSONObject();
        String currentUrl = webView.getCurrentUrl();
        if ((currentUrl == null) || (currentUrl.isEmpty())) {
            result.put("errorCode", "100111");
            return result;
        }
        String tmp = resolvePluginResourcePath(currentUrl);

        JSONObject data;

        Properties properties = new Properties();
        // The stream is decoded explicitly as UTF-8, because Properties.load on a raw InputStream
        // would assume ISO-8859-1 and garble non-Latin translations.
        try (InputStream inputStream = FileStreams.openStream(tmp);
             BufferedReader bufferedReader = new BufferedReader(
                     new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            properties.load(bufferedReader);

            Set<Object> keySet = properties.keySet();
            data = new JSONObject();
            // Each key becomes a string member of data; keys loaded by Properties from a reader
            // are strings, so the cast holds.
            for (Object key : keySet) {
                String propertyName = (String) key;
                String value = properties.getProperty(propertyName);
                data.put(propertyName, value);
            }
            result.put("errorCode", "0");
            result.put("data", data);
        } catch (IOException e) {
            SensitiveLogger.error(TAG, "getResource IOException");
            result.put("errorCode", "100101");
        }
        return result;
    }

    /**
     * Gate run after every finished query. Eleven completions are needed: six from the gateway
     * branch (memo name, name, traffic, uplink or its skipped slot, LAN PON, LAN ports) and five
     * from the device branch (the map build itself, memo names, traffic, AP uplink, edge ONT).
     * Each failure path adds its branch's six or five at once, so the total still reaches 11 when
     * a whole branch fails.
     */
    protected void completeIfReady() {
        SensitiveLogger.info(TAG, "handleRealTopo count:" + firstCount);
        if (firstCount >= TASK_COUNT_DONE) {
            // Resetting before the result is built lets the next loadTopo count from zero; calls
            // that arrive below the threshold return with no output.
            firstCount = 0;
        } else {
            return;
        }
        JSONObject realTopo = new JSONObject();
        // A missing piece, either no system info or no device list, gives error 10037 instead of a
        // partial topology; a failed system-info query leaves gatewayInfo null because loadTopo
        // cleared it.
        if ((gatewayInfo == null) || (gatewayInfo.size() == 0)
            || (apDeviceMap == null) || (staDeviceMap == null)) {
            realTopo.put("errorCode", 10037);
            if (completionHandler != null) {
                completionHandler.complete(realTopo);
            }
        } else if (MaintainBaseApplication.getInstance().isLocalLogin()) {
            applyCachedManufacturingInfo(realTopo);
        } else {
            queryManufacturingInfo(realTopo);
        }
    }

    /**
     * Memo names come only from the cloud; in a local login the slot is marked done at once, with
     * no query. Either callback counts exactly one completion.
     */
    private void loadDeviceMemoNames(List<String> macList) {
        if (MaintainBaseApplication.getInstance().isLocalLogin()) {
            markTaskDone();
            return;
        }
        ModuleFactory.getSDKService().getLanDeviceMemoName(gatewayMac, macList, new Callback<Map<String, LanDeviceMemo>>() {

            @Override
            public void handle(Map<String, LanDeviceMemo> data) {
                SensitiveLogger.info(TAG, "getLanDeviceMemoName success");
                applyDeviceMemoNames(data);
                markTaskDone();
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "getLanDeviceMemoName exception: %s", e.toString());
                markTaskDone();
            }
        });
    }

    /**
     * 查询下挂的AP设备对上网速率的影响
     */
    private void loadApUplinkInfo(List<String> wirelessMacList) {
        // Each reply entry is matched to an AP JSON by its AP MAC and adds uplinkMaxRate. Unknown
        // MACs or a null list change nothing but still count one completion.
        ModuleFactory.getSDKService().queryApUplinkInfo(gatewayMac, wirelessMacList, new Callback<List<ApUplinkInfo>>() {
            @Override
            public void handle(List<ApUplinkInfo> apUplinkInfoList) {
                SensitiveLogger.info(TAG, "queryApUplinkInfo success");
                if (apUplinkInfoList != null) {
                    for (ApUplinkInfo apUplinkInfo : apUplinkInfoList) {
                        JSONObject jsonObject = apDeviceMap.get(apUplinkInfo.getApMac());
                        if (jsonObject != null) {
                            jsonObject.put("uplinkMaxRate", apUplinkInfo.getMaxBitRate());
                        }
                    }
                }
                firstCount++;
                completeIfReady();
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "queryApUplinkInfo e=%s", e.toString());
                firstCount++;
                completeIfReady();
            }
        });
    }

    /**
     * Speeds are written into whichever map holds the MAC, so a MAC present in both maps is
     * updated in both. A null reply counts one completion through markTaskDone, like a normal
     * reply.
     */
    private void loadDeviceTraffic(List<String> macList) {
        ModuleFactory.getSDKService().getDeviceTraffic(gatewayMac, macList, new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> result) {
                SensitiveLogger.info(TAG, "getDeviceTraffic success");
                if (result == null) {
                    markTaskDone();
                    return;
                }
                for (Map.Entry<String, LanDeviceTraffic> entry : result.entrySet()) {
                    // Entries with a null MAC or null traffic are skipped.
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    long upLinkSpeed = entry.getValue().getUpSpeed();
                    long downLinkSpeed = entry.getValue().getDownSpeed();

                    if (apDeviceMap != null && apDeviceMap.containsKey(entry.getKey())) {
                        apDeviceMap.get(entry.getKey()).put(UP_LINK_SPEED_KEY, upLinkSpeed);
                        apDeviceMap.get(entry.getKey()).put(DOWN_LINK_SPEED_KEY, downLinkSpeed);
                    }

                    if (staDeviceMap != null && staDeviceMap.containsKey(entry.getKey())) {
                        staDeviceMap.get(entry.getKey()).put(UP_LINK_SPEED_KEY, upLinkSpeed);
                        staDeviceMap.get(entry.getKey()).put(DOWN_LINK_SPEED_KEY, downLinkSpeed);
                    }
                }
                firstCount++;
                completeIfReady();
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "getDeviceTraffic,e=%s", e.toString());
                firstCount++;
                completeIfReady();
            }
        });
    }

    /**
     * 查询lanPON
     */
    private void loadLanPonPhysicalInfo(String mac) {
        // Resets the port list to the single default port before each request.
        initPonPortIndexList();
        ModuleFactory.getSDKService().queryLanPONPhysicalInfo(mac, ponPortIndexList, new Callback<List<LanPONPhysicalInfo>>() {
            @Override
            public void handle(List<LanPONPhysicalInfo> data) {
                SensitiveLogger.info(TAG, "queryLanPONPhysicalInfo success");
                // The converted list is set as lanOptical only when both data and gatewayInfo
                // exist; otherwise the gateway JSON has no lanOptical key.
                if (data != null) {
                    if (gatewayInfo != null) {
                        gatewayInfo.put("lanOptical", convertPonInfo(data));
                    }
                }
                firstCount++;
                completeIfReady();
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "queryLanPONPhysicalInfo, e=%s", e.toString());
                firstCount++;
                completeIfReady();
            }
        });
    }

    /**
     * 查询lanPON port带宽
     */
    private void loadLanPonPhysicalInfoEx(String mac) {
        // Sends an empty port list instead of port 1. The reply goes through the same
        // convertPonInfo and lands under the same lanOptical key, so the page reads one format
        // whichever variant loadSystemInfo chose.
        ModuleFactory.getSDKService().queryLanPONPhysicalInfoEx(mac, Collections.emptyList(), new Callback<List<LanPONPhysicalInfo>>() {
            @Override
            public void handle(List<LanPONPhysicalInfo> data) {
                SensitiveLogger.info(TAG, "queryLanPONPhysicalInfoEx success");
                if (data != null) {
                    if (gatewayInfo != null) {
                        gatewayInfo.put("lanOptical", convertPonInfo(data));
                    }
                }
                firstCount++;
                completeIfReady();
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "queryLanPONPhysicalInfoEx, e=%s", e.toString());
                firstCount++;
                completeIfReady();
            }
        });
    }

    /**
     * Adds optical power readings for edge ONTs that appear in the AP map. A null device wrap
     * counts its slot at once and sends no request.
     */
    private void loadLanEdgeOntInfo(LanDeviceWrap lanDeviceWrap) {
        if (lanDeviceWrap == null) {
            markTaskDone();
            return;
        }

        Callback<List<LanEdgeOntInfo>> callback = new Callback<List<LanEdgeOntInfo>>() {
            @Override
            public void handle(List<LanEdgeOntInfo> lanEdgeOntInfoList) {
                SensitiveLogger.info(TAG, "acquireLanEdgeOntInfo success");
                // The flag is read when the reply arrives. It was set just before the request
                // below, so replies to the optimized request go through OpticalModuleUtils before
                // the empty check.
                if (isNewEdgeOntSdk) {
                    OpticalModuleUtils.handleOptimzeData(lanEdgeOntInfoList);
                }
                if (lanEdgeOntInfoList == null || lanEdgeOntInfoList.isEmpty()) {
                    markTaskDone();
                    return;
                }

                for (LanEdgeOntInfo lanEdgeOntInfo : lanEdgeOntInfoList) {
                    String ontMac = lanEdgeOntInfo.getMac();

                    // Only ONTs already in apDeviceMap are updated; an ONT MAC held only as a
                    // station gets no power values.
                    if (apDeviceMap == null || ontMac == null || !apDeviceMap.containsKey(ontMac)) {
                        continue;
                    }

                    // txPower, rxPower and txPowerMin are stored as their String.valueOf text,
                    // while rxPowerMin and the two max values are stored as returned.
                    apDeviceMap.get(ontMac).put("txPower", String.valueOf(lanEdgeOntInfo.getTxPower()));
                    apDeviceMap.get(ontMac).put("rxPower", String.valueOf(lanEdgeOntInfo.getRxPower()));
                    apDeviceMap.get(ontMac).put(TX_POWER_MIN_KEY, String.valueOf(lanEdgeOntInfo.getTxPowerMin()));
                    apDeviceMap.get(ontMac).put(RX_POWER_MIN_KEY, lanEdgeOntInfo.getRxPowerMin());
                    apDeviceMap.get(ontMac).put(TX_POWER_MAX_KEY, lanEdgeOntInfo.getTxPowerMax());
                    apDeviceMap.get(ontMac).put(RX_POWER_MAX_KEY, lanEdgeOntInfo.getRxPowerMax());
                }
                markTaskDone();
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "acquireLanEdgeOntInfo e=%s", e.toString());
                markTaskDone();
            }
        };

        // The optimized query needs both the gateway capability and cloud support for the command;
        // if either is missing, the plain query runs with the same callback.
        boolean isSupportGetLanEdgeOntInfo = FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_GET_SINGLE_EDGE_ONT_OPTION");
        if (isSupportGetLanEdgeOntInfo && CloudFeatureUtil.isCloudSupportCmd("GET_LAN_EDGE_ONT_INFO_OPTION")) {
            isNewEdgeOntSdk = true;
            loadLanEdgeOntInfoOptimized(lanDeviceWrap, callback);
            return;
        }

        isNewEdgeOntSdk = false;
        ModuleFactory.getSDKService().getLanEdgeOntInfo(gatewayMac,
                lanDeviceWrap.getPonPortIndexList(), callback);
    }

    /**
     * Sends the optimized request for the wrap's PON ports with null as the second argument. It
     * reuses the callback built in loadLanEdgeOntInfo, so completion is counted once on either
     * route.
     */
    private void loadLanEdgeOntInfoOptimized(LanDeviceWrap lanDeviceWrap, Callback<List<LanEdgeOntInfo>> callback) {
        ModuleFactory.getSDKService().getLanEdgeOntInfoOptimize(gatewayMac,
                null, lanDeviceWrap.getPonPortIndexList(), callback);
    }

    /**
     * Turns a managed AP into its topology node JSON; apType and accessMode get the same resolved
     * access mode. In link-firm apps the name is the formatted MAC, and applyDeviceMemoNames later
     * puts a memo name into deviceType instead.
     */
    private JSONObject buildApJson(LanDevice apDevice) {
        JSONObject info = new JSONObject();
        info.put("mac", apDevice.getMac());
        apDevice.getName();
        info.put(DEVICE_TYPE_KEY, apDevice.getApDeviceType());
        info.put("apType", AccessModeResolver.resolveAccessMode(apDevice));
        info.put(NAME_KEY, AppIdUtil.isLinkFirm() ? DeviceUtil.formatMacAddress(apDevice.getMac()) : DeviceUtil.getApName(apDevice, null, !LanDeviceFilter.isApLike(apDevice.isAp(), apDevice.getApDeviceType())));

        info.put("RSSI", apDevice.getPowerLevel());
        info.put("isHwAp", apDevice.isAp() ? "hwAp" : "noHwAp");
        info.put("accessMode", AccessModeResolver.resolveAccessMode(apDevice));
        info.put(STATUS_KEY, apDevice.isOnline() ? ONLINE_VALUE : OFFLINE_VALUE);
        String apMac = apDevice.getApMac();
        String tparentMac;
        // An empty apMac, the literal text null, or a parent that LanDeviceFilter flags as invalid
        // all attach the AP directly to the gateway MAC; stations use the same rule without the
        // invalid-parent check.
        if (TextUtils.isEmpty(apMac) || NULL_STRING.equals(apMac) || LanDeviceFilter.isInvalidParent(apDevice)) {
            tparentMac = gatewayMac;
        } else {
            tparentMac = apMac;
        }
        info.put("parentMac", tparentMac);
        // For APs the negotiated up and down rates are grouped under linkRate, while stations
        // carry them as two flat keys.
        JSONObject linkRateJson = new JSONObject();
        linkRateJson.put("up", apDevice.getUpLinkNegotiationRate());
        linkRateJson.put("down", apDevice.getDownLinkNegotiationRate());
        info.put("linkRate", linkRateJson);
        // For multi-link devices the MLO entry is serialized and parsed back, which gives a
        // fastjson JSONObject the page can read as plain fields.
        if (LanDeviceManager.getInstance().getMloDeviceMap().containsKey(apDevice.getMac())) {
            JSONObject mloJson = JSONObject.parseObject(JSON.toJSONString(LanDeviceManager.getInstance().getMloDeviceMap().get(apDevice.getMac())));
            info.put("mloInfo", mloJson);
        }
        return info;
    }

    /**
     * Station node JSON, also used for online unmanaged devices from the AP list.
     * isSupportQueryDevManInfo starts false until manufacturing info marks it.
     */
    private JSONObject buildStaJson(LanDevice staDevice) {
        JSONObject info = new JSONObject();
        info.put(MAC_KEY, staDevice.getMac());
        info.put(NAME_KEY, LanDeviceUtil.getStaExternalDisplayName(staDevice));
        info.put("accessMode", AccessModeResolver.resolveAccessMode(staDevice));
        info.put("RSSI", staDevice.getPowerLevel());
        info.put(SUPPORT_QUERY_DEV_MAN_INFO_KEY, false);
        String apMac = staDevice.getApMac();
        String staParenetMac;
        if (TextUtils.isEmpty(apMac) || NULL_STRING.equals(apMac)) {
            staParenetMac = gatewayMac;
        } else {
            staParenetMac = apMac;
        }
        info.put("parentMac", staParenetMac);
        info.put("IP", staDevice.getIp());
        info.put(STATUS_KEY, staDevice.isOnline() ? ONLINE_VALUE : OFFLINE_VALUE);
        info.put("upLinkNegotiationRate", staDevice.getUpLinkNegotiationRate());
        info.put("downLinkNegotiationRate", staDevice.getDownLinkNegotiationRate());

        info.put("model", staDevice.getModel());

        if (LanDeviceManager.getInstance().getMloDeviceMap().containsKey(staDevice.getMac())) {
            JSONObject mloJson = JSONObject.parseObject(JSON.toJSONString(LanDeviceManager.getInstance().getMloDeviceMap().get(staDevice.getMac())));
            info.put("mloInfo", mloJson);
        }

        // isAdded only in a local login and only for devices typed Camera. A missing camera status
        // counts as activated, and when the SDC deployment module is absent the key is left out.
        if (LoginUtil.isLocalLogin() && "Camera".equals(staDevice.getApDeviceType())) {
            NasNavigator nasModuleService = (NasNavigator) ModuleManager.getInstance()
                    .getProvider(ModuleName.SDC_DEPLOYMENT.getModuleName());
            if (nasModuleService != null) {
                CameraStatus cameraStatus = nasModuleService.getCameraStatus(staDevice.getMac());
                info.put("isActivated", cameraStatus == null || cameraStatus.isActivated());
            }
        }
        return info;
    }

    /**
     * Final step of a successful load. The map values become the APList and STAList arrays through
     * a serialize-and-parse round trip, and the gateway JSON goes under ONT. The title name is put
     * on gatewayInfo after it was placed in realTopo; put stores the same object, so the name
     * still appears in the result.
     */
    private void sendTopoResult(JSONObject realTopo) {
        SensitiveLogger.info(TAG, "handleDeviceInfoJson");
        JSONArray aps = JsonParser.toJsonArray(JSON.toJSONString(apDeviceMap.values()));
        JSONArray stas = JsonParser.toJsonArray(JSON.toJSONString(staDeviceMap.values()));
        realTopo.put(ONT_KEY, gatewayInfo);
        realTopo.put(AP_LIST_KEY, aps);
        realTopo.put(STA_LIST_KEY, stas);
        gatewayInfo.put("name", OntService.getInstance().getOntTitleName(ont));
        if (completionHandler != null) {
            completionHandler.complete(realTopo);
        }
    }

    /**
     * Merges memo names into the node JSON by MAC. For APs in a link-firm app a non-empty memo
     * replaces deviceType and keeps the MAC-style name; otherwise a non-empty memo replaces name,
     * and an empty one keeps the current name. Stations take only non-empty memos. Nothing is
     * applied unless both maps exist.
     */
    private void applyDeviceMemoNames(Map<String, LanDeviceMemo> result) {
        JSONObject ap;
        JSONObject staObj;
        if (apDeviceMap != null && staDeviceMap != null) {
            for (Map.Entry<String, LanDeviceMemo> entry : result.entrySet()) {
                String name = entry.getValue().getName();
                if (apDeviceMap.containsKey(entry.getKey())) {
                    ap = apDeviceMap.get(entry.getKey());
                    if (AppIdUtil.isLinkFirm() && !TextUtils.isEmpty(name)) {
                        ap.put(DEVICE_TYPE_KEY, name);
                    } else {
                        ap.put(NAME_KEY, TextUtils.isEmpty(name) ? ParamUtils.getStringOrEmpty(ap, NAME_KEY) : name);
                    }
                }
                if (staDeviceMap.containsKey(entry.getKey())) {
                    staObj = staDeviceMap.get(entry.getKey());
                    if (name != null && !"".equals(name)) {
                        staObj.put(NAME_KEY, name);
                    }
                }
            }
        } else {
            SensitiveLogger.error(TAG, "handleDeviceMemo ap or sta map is null");
        }

    }

    /**
     * Counts one finished query, the same as the inline increment-and-check in the callbacks, and
     * lets completeIfReady decide whether all eleven are in.
     */
    private void markTaskDone() {
        firstCount++;
        completeIfReady();
    }

    /**
     * Delegates to the web view most recently bound by getInstance.
     */
    @Override
    public void back() {
        webView.back();
    }

    /**
     * Drops the page references. Queries still in flight then find completionHandler null and
     * finish without sending anything, while the singleton keeps its maps until the next load.
     */
    @Override
    public void destroy() {
        webView = null;
        completionHandler = null;
    }

    @Override
    public void refresh() {
        webView.onRefresh();
    }

    /**
     * loadTopo
     *
     * @param completionHandler completionHandler
     */
    @Override
    public void loadTopo(CompletionHandler completionHandler) {
        // The handler is stored in the shared field, so a new load replaces the handler of any
        // load still running.
        this.completionHandler = completionHandler;
        // Two cases take the access-insight route: an initialized session on a non-new NCE
        // version, or a new-version session whose cache is ready while no device id is current.
        // That route answers with labels and device data instead of a topology.
        boolean utLogin = BaseApplication.getInstance().isNceNewVersion()
                && TextUtils.isEmpty(CoreApplication.getInstance().getCurrentDeviceId()) && MaintainBaseApplication.getInstance().isCacheReady();
        if ((MaintainBaseApplication.getInstance().isInitialized() && !BaseApplication.getInstance().isNceNewVersion()) || utLogin) {
            ontLabelInfo = null;
            loadUserLabels();
        } else {
            // The topology route clears gateway and device state first, so completeIfReady reports
            // 10037 if a branch fails instead of reusing data from an earlier load. The two
            // branches then run in parallel.
            gatewayInfo = null;
            ont = new Ont();
            apDeviceMap = null;
            staDeviceMap = null;

            gatewayMac = OntService.getInstance().getOntMac();
            loadSystemInfo();
            loadLanDeviceWrap(false);
        }
    }

    @Override
    public void refreshTopo(CompletionHandler completionHandler) {
        // Refresh queries only the device list and passes the reply to handleDeviceWrap in the
        // parent class; a failure is only logged, and nothing is counted.
        this.completionHandler = completionHandler;
        loadLanDeviceWrap(true);
    }

    /**
     * Stores the gateway name on ont for the title built in sendTopoResult. A failure leaves ont
     * without a name and still counts one completion.
     */
    private void loadGatewayName(String mac) {
        ModuleFactory.getSDKService().getGatewayName(mac, new Callback<String>() {
            @Override
            public void handle(String gatewayName) {
                SensitiveLogger.info(TAG, "getGatewayName success");
                ont.setName(gatewayName);
                firstCount++;
                completeIfReady();
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "getGatewayName exception: %s", e.toString());
                firstCount++;
                completeIfReady();
            }
        });
    }

    /**
     * Gateway optical readings: tx power and all four limits go into an optical object, and rx
     * power is copied to rtxPower only when present. Without an optical module or without
     * gatewayInfo nothing is written, but the slot is still counted.
     */
    private void loadUplinkInfo(String gatewayMac) {
        ModuleFactory.getSDKService().getUplinkInfo(gatewayMac, new Callback<UpLinkInfo>() {
            @Override
            public void handle(UpLinkInfo uplinkInfo) {
                SensitiveLogger.info(TAG, "getUplinkInfo success");
                if ((uplinkInfo != null) && (uplinkInfo.getOpticalModule() != null)) {
                    if (gatewayInfo != null) {
                        JSONObject optical = new JSONObject();
                        optical.put(TX_POWER_KEY, uplinkInfo.getOpticalModule().getTxPower());
                        optical.put(TX_POWER_MIN_KEY, uplinkInfo.getOpticalModule().getTxPowerMin());
                        optical.put(RX_POWER_MIN_KEY, uplinkInfo.getOpticalModule().getRxPowerMin());
                        optical.put(TX_POWER_MAX_KEY, uplinkInfo.getOpticalModule().getTxPowerMax());
                        optical.put(RX_POWER_MAX_KEY, uplinkInfo.getOpticalModule().getRxPowerMax());
                        gatewayInfo.put("optical", optical);
                        if (uplinkInfo.getOpticalModule().getRxPower() != null) {
                            gatewayInfo.put("rtxPower", uplinkInfo.getOpticalModule().getRxPower());
                        }
                    }
                }
                firstCount++;
                completeIfReady();
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "getUplinkInfo,e=%s", e.toString());
                firstCount++;
                completeIfReady();
            }
        });
    }

    /**
     * The gateway's up and down speeds go straight onto the gateway JSON, using the same keys as
     * APs and stations.
     */
    private void loadGatewayTraffic(String mac) {
        ModuleFactory.getSDKService().getGatewayTraffic(mac, new Callback<GatewayTraffic>() {
            @Override
            public void handle(GatewayTraffic data) {
                SensitiveLogger.info(TAG, "getGatewayTraffic success");
                if (data != null) {
                    if (gatewayInfo != null) {
                        gatewayInfo.put(UP_LINK_SPEED_KEY, data.getUpSpeed());
                        gatewayInfo.put(DOWN_LINK_SPEED_KEY, data.getDownSpeed());
                    }
                }
                firstCount++;
                completeIfReady();
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "getGatewayTraffic,e=%s", e.toString());
                firstCount++;
                completeIfReady();
            }
        });
    }

    /**
     * lanArray is created once per call and filled inside the callback, giving lanList entries of
     * port index and max rate; an empty reply still sets an empty lanList.
     */
    private void loadGatewayLanInfo(String mac) {
        JSONArray lanArray = new JSONArray();
        ModuleFactory.getSDKService().getGatewayLanInfo(mac, new Callback<List<LanInfo>>() {

            @Override
            public void handle(List<LanInfo> data) {
                SensitiveLogger.info(TAG, "acquireGatewayLanInfo success");
                if (data != null) {
                    if (gatewayInfo != null) {
                        JSONObject gatewayLanInfoJson;
                        for (LanInfo that : data) {
                            gatewayLanInfoJson = new JSONObject();
                            gatewayLanInfoJson.put("index", that.getPortIndex());
                            gatewayLanInfoJson.put("maxRate", that.getMaxBitRate());
                            lanArray.add(gatewayLanInfoJson);
                        }
                        gatewayInfo.put("lanList", lanArray);
                    }
                }
                firstCount++;
                completeIfReady();
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "acquireGatewayLanInfo e=%s", e.toString());
                firstCount++;
                completeIfReady();
            }
        });
    }

    /**
     * Last step of the access-insight route. The request window runs from now to one hour later
     * (60 * 60 * 1000 = 3,600,000 ms), with an empty MAC, and the user and source object ids come
     * from shared preferences. Success returns the device list as a JSON string under
     * accessDeviceInfo; failure returns the error code and message instead. Both carry the ONT
     * labels gathered before.
     */
    private void loadDeviceData() {
        String deviceUuid = AppSharedPreferences.getString("UserUuid");
        GetDeviceDataParam getDeviceDataParam = new GetDeviceDataParam();
        getDeviceDataParam.setStartTime(System.currentTimeMillis());
        getDeviceDataParam.setEndTime(System.currentTimeMillis() + 60 * 60 * 1000L);
        getDeviceDataParam.setMac("");
        getDeviceDataParam.setUserUuid(deviceUuid);
        getDeviceDataParam.setSourceObjUuid(AppSharedPreferences.getString("SourceObjectsUuid"));

        JSONObject labelObj = new JSONObject();
        ModuleFactory.getMaintenanceSDKService().getDeviceData(getDeviceDataParam, new Callback<List<DeviceData>>() {
            @Override
            public void handle(List<DeviceData> deviceDataList) {
                SensitiveLogger.info(TAG, "getDeviceData success");
                String deviceList = JSON.toJSONString(deviceDataList);

                labelObj.put("isAccessInsight", Boolean.TRUE);
                labelObj.put("accessOntLabel", ontLabelInfo);
                labelObj.put("accessDeviceInfo", deviceList);
                if (completionHandler != null) {
                    completionHandler.complete(labelObj);
                }
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorWithThrowable(TAG, "getDeviceData exception: %s", e);
                labelObj.put("isAccessInsight", Boolean.TRUE);
                labelObj.put("accessOntLabel", ontLabelInfo);
                labelObj.put("accessDeviceErrorCode", e.getErrorCode());
                labelObj.put("accessDeviceMessage", e.getErrorMessage());
                if (completionHandler != null) {
                    completionHandler.complete(labelObj);
                }
            }
        });
    }

    /**
     * Keeps the value of the last label with each of the three names and ignores other labels; a
     * name that never appears stays an empty string. An empty list leaves ontLabelInfo with no
     * fields.
     */
    private void applyUserLabels(List<UserLabel> data) {
        if (!data.isEmpty()) {
            String type = "";
            String sn = "";
            String vendor = "";
            for (UserLabel label : data) {
                if (TextUtils.equals(label.getLabelName(), ONT_TYPE_LABEL)) {
                    type = label.getLabelValue();
                } else if (TextUtils.equals(label.getLabelName(), ONT_SN_LABEL)) {
                    sn = label.getLabelValue();
                } else if (TextUtils.equals(label.getLabelName(), ONT_VENDOR_LABEL)) {
                    vendor = label.getLabelValue();
                }
            }
            ontLabelInfo.put("accessOntType", type);
            ontLabelInfo.put("accessOntSn", sn);
            ontLabelInfo.put("accessOntVendor", vendor);
        }

    }

    /**
     * Without stored source objects the access-insight route stops at once with error 10037, and
     * no label or device query is made.
     */
    private void loadUserLabels() {
        String location = AppSharedPreferences.getString("SourceObjects");
        if (TextUtils.isEmpty(location)) {
            SensitiveLogger.info(TAG, "sourceObj is empty");
            JSONObject result = new JSONObject();
            result.put("errorCode", 10037);
            if (completionHandler != null) {
                completionHandler.complete(result);
            }
            return;
        }

        UserLabelFilter userLabelFilter = new UserLabelFilter();
        userLabelFilter.setSourceObjects(location);
        // Calendar is lenient, so subtracting days rolls back across months. With day-of-month 3
        // the start day becomes -4, which lands on the 24th of the previous month when that month
        // has 28 days.
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);
        int currMon = calendar.get(Calendar.MONTH);
        int currday = calendar.get(Calendar.DATE);

        //7天前的0点
        calendar.set(currYear, currMon, currday - LAST_DAYS, 0, 0, 0);
        userLabelFilter.setStartTime(calendar.getTimeInMillis());
        //1天前的23:59:59
        calendar.set(currYear, currMon, currday - 1, LAST_HOUR, LAST_MINUTE, LAST_SECOND);
        userLabelFilter.setEndTime(calendar.getTimeInMillis());
        userLabelFilter.setPeriod(Period.WEEK);

        GatewayLabelInfo gatewayLabelInfo = MaintainBaseApplication.getInstance().getGatewayLabelInfo();
        // The gateway serial number narrows the filter only when one is known.
        if ((gatewayLabelInfo != null) && !TextUtils.isEmpty(gatewayLabelInfo.getSn())) {
            userLabelFilter.setSerialNumber(gatewayLabelInfo.getSn());
        }
        // Created before the query so both callbacks have an object to fill.
        ontLabelInfo = new JSONObject();
        ModuleFactory.getMaintenanceSDKService().queryUserLabels(new UserLabelQueryParam(userLabelFilter), new Callback<List<UserLabel>>() {
            @Override
            public void handle(List<UserLabel> data) {
                SensitiveLogger.info(TAG, "queryUserLabelListFromNorthBound success");
                applyUserLabels(data);
                loadDeviceData();
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorWithThrowable(TAG, "queryUserLabelListFromNorthBound exception: %s", e);
                ontLabelInfo.put("accessOntErrorCode", e.getErrorCode());
                ontLabelInfo.put("accessOntErrorMessage", e.getErrorMessage());
                loadDeviceData();
            }
        });

    }

    /**
     * On a first load the reply builds the maps. On failure the branch's five slots are added at
     * once so the load can still finish with error 10037; a failed refresh adds nothing.
     */
    private void loadLanDeviceWrap(final boolean isRefresh) {
        LanDeviceService.getInstance().queryMaintenanceLanDeviceWrap(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                SensitiveLogger.info(TAG, "queryMaintenanceLanDeviceWrap success");
                if (isRefresh) {
                    handleDeviceWrap(lanDeviceWrap);
                } else {
                    buildDeviceMaps(lanDeviceWrap);
                }
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "queryMaintenanceLanDeviceWrap exception: %s", e.toString());
                if (!isRefresh) {
                    firstCount += 5;
                    completeIfReady();
                }
            }
        });
    }

    private void queryManufacturingInfo(JSONObject topoInfo) {
        // Only non-empty replies overwrite the cached TopoManufacturingInfo that local logins
        // read. A failure sends the topology without manufacturing details.
        LanDeviceService.getInstance().queryLanDeviceManufacturingInfoList(staDeviceMap, new Callback<List<DeviceTypeInfo>>() {
            @Override
            public void handle(List<DeviceTypeInfo> mloList) {
                SensitiveLogger.info(TAG, "queryLanDeviceManufacturingInfoList success");
                if (mloList != null && !mloList.isEmpty()) {
                    AppSharedPreferences.setString("TopoManufacturingInfo", JSON.toJSONString(mloList));
                }
                applyManufacturingInfo(topoInfo, mloList);
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "queryLanDeviceManufacturingInfoList e=%s", e.toString());
                sendTopoResult(topoInfo);
            }
        });
    }

    private void initPonPortIndexList() {
        ponPortIndexList = new ArrayList<>();
        ponPortIndexList.add(PON_PORT_DEFAULT_INDEX);
    }

    /**
     * Head of the gateway branch: success creates gatewayInfo and starts the six gateway slots,
     * and failure adds all six at once.
     */
    private void loadSystemInfo() {
        OntService.getInstance().requestSystemInfo(new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo data) {
                gatewayInfo = new JSONObject();
                gatewayMac = OntService.getInstance().getOntMac();
                gatewayInfo.put(MAC_KEY, gatewayMac);
                gatewayInfo.put("productClass", data.getProductClass());
                gatewayInfo.put(STATUS_KEY, ONLINE_VALUE);
                UpLinkMode upLinkMode = data.getUpLinkMode();
                String upLinkModeValue = upLinkMode == null ? "" : upLinkMode.getValue();
                gatewayInfo.put("upLink", upLinkModeValue);
                gatewayInfo.put("UPMode", DeviceUtil.getUPModeValue(data));
                gatewayInfo.put("UPLinkAll", data.getUpLinkAll());
                ont.setType(data.getProductClass());

                loadGatewayMemoName(gatewayMac);
                loadGatewayName(gatewayMac);
                loadGatewayTraffic(gatewayMac);

                // Uplink optics are queried only when the uplink mode's numeric value is at least
                // that of EPON. Otherwise the slot is counted here without calling
                // completeIfReady, which is enough because the queries started below still report.
                if (data.getUpLinkMode() != null
                    && StringUtils.stringToInt(data.getUpLinkMode().getValue())
                    >= StringUtils.stringToInt(UpLinkMode.EPON.getValue())) {
                    loadUplinkInfo(gatewayMac);
                } else {
                    firstCount++;
                }
                // Gateways with combo downstream PON use the extended port query with an empty
                // port list; others ask for port 1.
                boolean isSupportFeatureCapability = FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_COMBO_DOWN_PON");
                if (isSupportFeatureCapability) {
                    loadLanPonPhysicalInfoEx(gatewayMac);
                } else {
                    loadLanPonPhysicalInfo(gatewayMac);
                }
                loadGatewayLanInfo(gatewayMac);
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "getSystemInfo exception: %s", e.toString());
                firstCount += 6;
                completeIfReady();
            }
        });
    }

    /**
     * Marks stations that have manufacturing data: isSupportQueryDevManInfo becomes true, and
     * brand, operating system and isAp are copied. deviceType is overwritten only by a non-empty
     * value other than AP. MACs missing from staDeviceMap are skipped, and a null or empty list
     * sends the topology unchanged.
     */
    private void applyManufacturingInfo(JSONObject info, List<DeviceTypeInfo> mloList) {
        if ((mloList == null) || mloList.isEmpty()) {
            sendTopoResult(info);
        } else {
            JSONObject mloDevInfo;
            for (DeviceTypeInfo that : mloList) {
                mloDevInfo = staDeviceMap.get(that.getMac());
                if (mloDevInfo == null) {
                    continue;
                }
                mloDevInfo.put(SUPPORT_QUERY_DEV_MAN_INFO_KEY, true);
                if (!TextUtils.isEmpty(that.getDeviceType()) && !"AP".equals(that.getDeviceType())) {
                    mloDevInfo.put(DEVICE_TYPE_KEY, that.getDeviceType());
                }
                mloDevInfo.put("brand", that.getBrand());
                mloDevInfo.put("operatingSystem", that.getOperatingSystem());
                mloDevInfo.put("isAp", that.isAp());
            }
            sendTopoResult(info);
        }
    }

    /**
     * Reads the cache written by queryManufacturingInfo and hands the parse result to
     * applyManufacturingInfo, which treats a null or empty list as nothing to add.
     */
    private void applyCachedManufacturingInfo(JSONObject info) {
        String manufacturingInfoString = AppSharedPreferences.getString("TopoManufacturingInfo");
        List<DeviceTypeInfo> mloList = JSONArray.parseArray(manufacturingInfoString, DeviceTypeInfo.class);
        applyManufacturingInfo(info, mloList);
    }

    /**
     * The gateway memo name is fetched only from the cloud; a local login counts the slot
     * immediately.
     */
    private void loadGatewayMemoName(String mac) {
        if (MaintainBaseApplication.getInstance().isLocalLogin()) {
            markTaskDone();
            return;
        }
        ModuleFactory.getSDKService().getGatewayMemoName(mac, new Callback<String>() {
            @Override
            public void handle(String result) {
                SensitiveLogger.info(TAG, "getGatewayMemoName success");
                ont.setMemoName(result);
                firstCount++;
                completeIfReady();
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "getGatewayMemoName exception: %s", e.toString());
                firstCount++;
                completeIfReady();
            }
        });
    }

    /**
     * Splits the device list into node JSON. APs that LanDeviceFilter treats as managed go to
     * apDeviceMap and to the memo and uplink MAC lists; other AP-list entries become station nodes
     * when online and are dropped when offline. Every online station is added afterwards, so a
     * station JSON replaces any entry the AP loop stored under the same MAC. A null wrap gives
     * empty maps rather than null ones, so completeIfReady can still build a topology.
     */
    private void buildDeviceMaps(LanDeviceWrap lanDeviceWrap) {
        apDeviceMap = new HashMap<>();
        staDeviceMap = new HashMap<>();
        List<String> canSetMemoMacList = new ArrayList<>();
        List<String> wirelessMacList = new ArrayList<>();
        List<String> getNetChannelMacList = new ArrayList<>();
        if (lanDeviceWrap != null) {
            List<LanDevice> allApDeviceList = lanDeviceWrap.getAllApDevice();
            List<LanDevice> onlineStaDeviceList = lanDeviceWrap.getOnlineStaDevice();

            for (LanDevice apDevice : allApDeviceList) {
                if (!LanDeviceFilter.isManagedDevice(apDevice)) {
                    if (apDevice.isOnline()) {
                        staDeviceMap.put(apDevice.getMac(), buildStaJson(apDevice));
                    }
                } else {
                    apDeviceMap.put(apDevice.getMac(), buildApJson(apDevice));
                    canSetMemoMacList.add(apDevice.getMac());
                    wirelessMacList.add(apDevice.getMac());
                    getNetChannelMacList.addAll(canSetMemoMacList);
                }
            }

            // 将onlineSta的数据保存在staDeviceMap中
            for (LanDevice staDevice : onlineStaDeviceList) {
                staDeviceMap.put(staDevice.getMac(), buildStaJson(staDevice));
                canSetMemoMacList.add(staDevice.getMac());
                // Only the Wefttr app adds cameras and NVRs, as identified by LanDeviceUtil, to
                // the traffic MAC list; in other apps stations are not added to it.
                if (AppIdUtil.isWefttrApp()
                    && (LanDeviceUtil.isHwCamera(staDevice) || LanDeviceUtil.isHwNvr(staDevice))) {
                    getNetChannelMacList.add(staDevice.getMac());
                }
            }
        }

        // Building the maps is itself one of the eleven slots, counted before the four queries
        // start.
        markTaskDone();
        // Memo names are requested for both APs and online stations, while the uplink query gets
        // managed APs only.
        loadDeviceMemoNames(canSetMemoMacList);
        loadDeviceTraffic(getNetChannelMacList);
        loadApUplinkInfo(wirelessMacList);
        loadLanEdgeOntInfo(lanDeviceWrap);
    }

    /**
     * openDevManagePage
     *
     * @param params params
     * @return openDevManagePage
     */
    @Override
    public JSONObject openDevManagePage(JSONObject params) {
        // Returns 10028 for null params and 10031 unless both MAC and Type are non-empty. When
        // both are present, the web view opens the page for that MAC and type and 0 is returned.
        if (params == null) {
            JSONObject result = new JSONObject();
            // 参数为空错误码为10028
            try {
                result.put("errorCode", ERROR_CODE_NULL_PARAM);
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "openDevManagePage JSONException");
            }
            return result;
        }

        JSONObject result = new JSONObject();
        try {
            if (params.containsKey(DEVICE_MANAGE_PARAM_MAC)
                && !"".equals(ParamUtils.getStringOrDefault(params, DEVICE_MANAGE_PARAM_MAC, ""))
                && params.containsKey(DEVICE_MANAGE_PARAM_TYPE)
                && !"".equals(ParamUtils.getStringOrDefault(params, DEVICE_MANAGE_PARAM_TYPE, ""))) {
                webView.openPage(ParamUtils.getStringOrEmpty(params, DEVICE_MANAGE_PARAM_MAC), ParamUtils.getStringOrEmpty(params, DEVICE_MANAGE_PARAM_TYPE));
                result.put("errorCode", 0);
            } else {
                result.put("errorCode", ERROR_CODE_INVALID_PARAM);
            }
            return result;
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "openDevManagePage JSONException");
            return result;
        }
    }

    @Override
    public void reload() {
        webView.reload();
    }
}
