/*
 * Records which app functions are used and periodically reports them through the SDK. Each use is
 * appended as a timestamped entry, together with the stored "mac" value, to a JSON list in shared
 * preferences. When that list reaches fifty entries, or a registered state listener fires, entries
 * from the last week are grouped into per-function use counts, plus an optional detail list, and
 * sent. On success, only the entries that were sent are removed from the cache. Function
 * definitions come from a lazily loaded assets properties file, with a plugin-supplied list as a
 * fallback; static flags stop overlapping reports and stop reporting after a 404 reply.
 */
package com.huawei.netopen.common.utils.app;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.AppRoleEnum;
import com.huawei.netopen.common.sdk.entry.CashedFunctionEntity;
import com.huawei.netopen.common.sdk.entry.DetailFunctionEntity;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.AppFunctionEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.JsonParser;
import unnamed.Analytics;
import unnamed.ReportEventDispatcher;
import unnamed.StateChangeListener;

/**
 * 统计某个App使用到的功能点
 *
 */
public final class ReportAppFunctionUtil {

    /**
     * Preference key for a JSON list of plugin function definitions, each in the same
     * "id&&scene&&zh&&en" form as the asset properties values; getPluginInfo matches on the first
     * part.
     */
    public static final String PLUGIN_USED_FUNC_CACHE = "plugin_used_func_cache";

    private static final String TAG = ReportAppFunctionUtil.class.getSimpleName();

    // 缓存50条信息后上报使用场景值
    private static final int CACHE_USED_FUNC_MAX_COUNT = 50;

    /**
     * One week in milliseconds: 7 × 24 × 3600 × 1000 = 604800000.
     */
    private static final int WEEK_MILL_SECONDS = 604800000;

    private static final String APP_USED_FUNC_CACHE_KEY = "app_used_function";

    /**
     * Replacement MAC used in detail records for the maintenance app when the cached MAC is not a
     * valid address.
     */
    private static final String MAC_ALL_F = "FFFFFFFFFFFF";

    // 数据格式为【功能点ID,使用场景，中文名称，英文名称】
    private static final int FUNCTION_INFO_LEN = 4;

    /**
     * Separator inside a definition; "F1&&s&&中文&&Name" splits into four parts, matching
     * FUNCTION_INFO_LEN.
     */
    private static final String APP_FUNC_SPLIT_TAG = "&&";

    private static final String APP_FUNC_PATH = "appfunction/appFunc.properties";

    private static final String EVENT_LIST = "eventList";

    private static final String DETAIL_LIST = "detailList";

    /**
     * Null means not yet loaded; lookups load it on first use, and clearAppFuncCache resets it so
     * the next lookup reloads.
     */
    private static Properties appFunctionMap;

    /**
     * Set just before the SDK call and cleared in both callbacks, so a second report cannot start
     * while one is in flight.
     */
    private static boolean isReporting = false;

    /**
     * Cleared when the server answers with error code "404"; after that, reports are skipped until
     * initSdkUtil sets it again.
     */
    private static boolean isNceSupportReportAppFunction = true;

    public static void reportAppUsedFunction() {
        reportAppUsedFunction(new CommonCallbackUtil.CommonCallback<Boolean>());
    }

    /**
     * The callback receives false whenever a report is skipped: one is already running, the login
     * is local, the server lacks support, or the cache is empty.
     */
    public static void reportAppUsedFunction(CommonCallbackUtil.CommonCallback<Boolean> callback) {
        if (isReporting || LoginUtil.isLocalLogin() || !isNceSupportReportAppFunction
                || TextUtils.isEmpty(AppSharedPreferences.getString(APP_USED_FUNC_CACHE_KEY))) {
            callback.handle(false);
            return;
        }

        Map<String, JSONArray> eventMap = getEventMap();
        // This parsed list is the set of entries being sent; the success handler removes exactly
        // these from the cache.
        List<CashedFunctionEntity> invalidAllFunction = JsonParser.parseList(
                AppSharedPreferences.getString(APP_USED_FUNC_CACHE_KEY), CashedFunctionEntity.class);
        // Text that is non-empty but yields no entries is wiped, so later calls do not keep
        // parsing it.
        if (invalidAllFunction.isEmpty()) {
            AppSharedPreferences.setString(APP_USED_FUNC_CACHE_KEY, "");
            callback.handle(false);
            return;
        }
        isReporting = true;

        ModuleFactory.getSDKService()
                .reportUsedFunction(packReportParam(eventMap), new Callback<BaseResult>() {
                    @Override
                    public void handle(BaseResult result) {
                        isReporting = false;
                        isNceSupportReportAppFunction = true;
                        Logger.info(TAG, "reportUsedFunction success");

                        // 上报成功不再缓存当前上报内容
                        List<CashedFunctionEntity> unreported = JsonParser.parseList(
                                AppSharedPreferences.getString(APP_USED_FUNC_CACHE_KEY), CashedFunctionEntity.class);
                        // Re-reading the cache before subtracting keeps entries added while the
                        // request was pending; removeAll matches entries by their equals method.
                        unreported.removeAll(invalidAllFunction);
                        AppSharedPreferences.setString(APP_USED_FUNC_CACHE_KEY,
                                unreported.isEmpty() ? "" : JSON.toJSONString(unreported));
                        callback.handle(true);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        isReporting = false;
                        // Only a "404" disables future reports; other errors leave reporting
                        // enabled for the next trigger.
                        if (exception.getErrorCode().equals("404")) {
                            isNceSupportReportAppFunction = false;
                        }
                        Logger.error(TAG, "reportUsedFunction exception: %s", exception.toString());
                        callback.exception(exception);
                    }
                });
    }

    private ReportAppFunctionUtil() {

    }

    /**
     * Accepts only ids defined in the asset properties, with no plugin fallback; empty ids are
     * ignored.
     */
    public static void cacheUsedFunctionInfo(String funcId) {
        if (TextUtils.isEmpty(funcId) || TextUtils.isEmpty(getAppFuncInfoAndroid(funcId))) {
            // 如果当前是apk,但不是app中定义的功能点,则不处理
            return;
        }
        cacheUsedFunctionInfoResult(funcId);
    }
    /**
     * Plugin variant: the id must appear in the plugin definition list instead.
     */
    public static void cacheUsedFunctionInfoPlugins(String funcId) {
        if (TextUtils.isEmpty(funcId) || TextUtils.isEmpty(getPluginInfo(funcId))) {
            // 如果当前是插件,但不是插件中定义的功能点,则不处理
            return;
        }
        cacheUsedFunctionInfoResult(funcId);
    }
    /**
     * Appends an entry and stores the list back, first dropping entries at least a week old from
     * the front. The loop stops at the first recent entry, relying on appends being in time order.
     */
    private static void cacheUsedFunctionInfoResult(String funcId){
        List<CashedFunctionEntity> allFunction = JsonParser.parseList(
                AppSharedPreferences.getString(APP_USED_FUNC_CACHE_KEY), CashedFunctionEntity.class);
        if (allFunction.isEmpty()) {
            allFunction = new ArrayList<>();
        }
        Iterator<CashedFunctionEntity> iterator = allFunction.iterator();

        while (iterator.hasNext()) {
            CashedFunctionEntity cacheUsedFunction = iterator.next();
            if (System.currentTimeMillis() - cacheUsedFunction.getTimeStamp() >= WEEK_MILL_SECONDS) {
                iterator.remove();
            } else {
                break;
            }
        }
        // The MAC is whatever is currently stored under the "mac" preference key.
        allFunction.add(new CashedFunctionEntity(funcId, System.currentTimeMillis(), AppSharedPreferences.getString("mac")));
        AppSharedPreferences.setString(APP_USED_FUNC_CACHE_KEY, JSON.toJSONString(allFunction));

        // 查询缓存的使用场景信息条数是否达到上限
        if (allFunction.size() >= CACHE_USED_FUNC_MAX_COUNT) {
            // Reaching fifty cached entries starts a report, which may still be skipped by the
            // checks in reportAppUsedFunction.
            reportAppUsedFunction();
        }
    }

    public static void clearAppFuncCache() {
        if (null == appFunctionMap) {
            return;
        }
        appFunctionMap = null;
    }

    /**
     * Checks the asset definitions first and falls back to the plugin list when the property is
     * missing or empty.
     */
    private static String getAppFuncInfo(String funcId) {
        if (null == appFunctionMap) {
            parseAppFunction();
        }
        if (TextUtils.isEmpty(appFunctionMap.getProperty(funcId))) {
            return getPluginInfo(funcId);
        }
        return appFunctionMap.getProperty(funcId);
    }
    private static String getAppFuncInfoAndroid(String funcId) {
        if (null == appFunctionMap) {
            parseAppFunction();
        }
        return appFunctionMap.getProperty(funcId);
    }

    /**
     * Builds the report body from the cached entries. Entries older than a week, lacking an id,
     * lacking a definition, or with fewer than four definition parts are skipped. Each valid entry
     * adds one to its function's useTimes, so three uses of "F1" give one eventList item with
     * useTimes 3, and each entry also yields its own detail record. eventList keeps first-seen
     * order. detailList is included only when the "supportFunctionDetail" preference is true.
     */
    @NonNull
    private static Map<String, JSONArray> getEventMap() {
        List<CashedFunctionEntity> cachedFunctionInfos = JsonParser.parseList(
                AppSharedPreferences.getString(APP_USED_FUNC_CACHE_KEY), CashedFunctionEntity.class);
        Map<String, AppFunctionEntity> functionEntityHashMap = new HashMap<>();
        List<AppFunctionEntity> appFunctionEntityList = new ArrayList<>();
        List<DetailFunctionEntity> detailFunctionList = new ArrayList<>();

        for (CashedFunctionEntity cashedFunctionEntity : cachedFunctionInfos) {
            long timeStamp = cashedFunctionEntity.getTimeStamp();
            String funcId = cashedFunctionEntity.getFunction();

            if (System.currentTimeMillis() - timeStamp > WEEK_MILL_SECONDS || TextUtils.isEmpty(funcId)) {
                // 不处理一周之前缓存的信息
                continue;
            }
            String appFuncInfo = getAppFuncInfo(funcId);
            if (TextUtils.isEmpty(appFuncInfo)) {
                continue;
            }

            String[] infos = appFuncInfo.split(APP_FUNC_SPLIT_TAG);
            if (infos.length < FUNCTION_INFO_LEN) {
                continue;
            }

            // 功能点使用次数计数
            AppFunctionEntity appFunctionEntity = functionEntityHashMap.get(infos[0]);
            // The map gives lookup by function id, while the list keeps insertion order for
            // serialization; both hold the same entity objects.
            if (null == appFunctionEntity) {
                appFunctionEntity = new AppFunctionEntity();
                appFunctionEntity.setFunction(infos[0]);
                appFunctionEntity.setScene(infos[1]);
                appFunctionEntity.setResZh(infos[2]);
                appFunctionEntity.setResEn(infos[3]);
                functionEntityHashMap.put(infos[0], appFunctionEntity);
                appFunctionEntityList.add(appFunctionEntity);
            }
            appFunctionEntity.setUseTimes(appFunctionEntity.getUseTimes() + 1);

            // 组织功能点使用明细信息
            DetailFunctionEntity detailFunction = new DetailFunctionEntity();
            detailFunction.setFunction(infos[0]);
            detailFunction.setScene(infos[1]);
            detailFunction.setMac(cashedFunctionEntity.getMac());
            // The operation time is the cached use time, not the report time.
            detailFunction.setOperationTime(timeStamp);
            // Only the maintenance app masks invalid MACs; other apps send the cached value
            // unchanged, even if empty.
            if (AppIdUtil.isMaintenance() && !MacUtil.isMacAddress(cashedFunctionEntity.getMac())) {
                detailFunction.setMac(MAC_ALL_F);
            }
            detailFunctionList.add(detailFunction);
        }
        Map<String, JSONArray> eventMap = new HashMap<>();
        // Converts the entity list to a JSONArray via a JSON string round trip.
        eventMap.put(EVENT_LIST, JsonParser.parseArray(JSON.toJSONString(appFunctionEntityList)));
        if (AppSharedPreferences.getBoolean("supportFunctionDetail", false)) {
            eventMap.put(DETAIL_LIST, JsonParser.parseArray(JSON.toJSONString(detailFunctionList)));
        }

        return eventMap;
    }

    /**
     * Returns the whole matching definition string, or an empty string when no entry's first part
     * equals the tag.
     */
    private static String getPluginInfo(String funTag) {
        String cachedFunctionInfo = AppSharedPreferences.getString(PLUGIN_USED_FUNC_CACHE);
        List<String> cachedFunctionInfos = JsonParser.parseList(cachedFunctionInfo, String.class);
        String[] functionInfo;
        for (String cachedFunction : cachedFunctionInfos) {
            functionInfo = cachedFunction.split(APP_FUNC_SPLIT_TAG);
            if (TextUtils.equals(functionInfo[0], funTag)) {
                return cachedFunction;
            }
        }
        return "";
    }

    /**
     * Connects the Analytics function listener to cacheUsedFunctionInfo, which accepts
     * asset-defined ids only. It also registers a state listener that triggers a report, and
     * re-enables reporting after an earlier 404.
     */
    public static void initSdkUtil() {
        isNceSupportReportAppFunction = true;
        Analytics.getInstance()
                .setFunctionListener(ReportAppFunctionUtil::cacheUsedFunctionInfo);
        ReportEventDispatcher.getInstance()
                .addListener(new StateChangeListener() {
                    @Override
                    public void onStateChanged() {
                        super.onStateChanged();
                        ReportAppFunctionUtil.reportAppUsedFunction();
                    }
                });
    }

    /**
     * @param eventMap 使用场景汇总信息缓存列表
     * @return 使用场景值上报参数
     */
    private static JSONObject packReportParam(Map<String, JSONArray> eventMap) {
        // Adds the fixed app fields, then merges the event map, so "eventList" and optionally
        // "detailList" become top-level keys.
        JSONObject useFunctionParam = new JSONObject();
        useFunctionParam.put("appType", AppRoleEnum.LINK_HOME.fromAppNameAppId());
        useFunctionParam.put("timeStamp", System.currentTimeMillis());
        useFunctionParam.put("appOs", "Android");
        useFunctionParam.put("appVersion", VersionUtil.getVersionName());
        useFunctionParam.putAll(eventMap);
        return useFunctionParam;
    }

    public static void parseAppFunction() {
        // The map is created before loading, so if the asset cannot be read it stays empty rather
        // than null, and every lookup returns null.
        appFunctionMap = new Properties();
        try (InputStream inputStream = CoreApplication.getInstance()
                .getBaseContext()
                .getAssets()
                .open(APP_FUNC_PATH);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()))) {
            // Reads the asset as properties text using the platform default charset.
            appFunctionMap.load(bufferedReader);
        } catch (IOException e) {
            Logger.error(TAG, "parseAppFunction IOException");
        }
    }
}
