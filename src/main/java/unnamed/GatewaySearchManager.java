/*
 * Turns a SearchInfoParam into a paged JSON query whose filter string joins a subnet path and
 * per-field match keys, sends it through the maintenance SDK service, and hands the gateway list
 * back as a MainThreadEventBus event while showing and hiding a waiting screen on the given
 * activity. loadSubnetInfo fills subnetLayerCount and subnetInfoMap, which updateSubnetInfo later
 * walks by subnet names. searchGateways snapshots the stoppedSearches counter before sending, so a
 * stopSearch call made before the answer arrives makes the callback only hide the waiting screen.
 * searchAuthFailed is written by each search answer that was not given up and read through
 * isSearchAuthFailed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewaySearchResult;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.adapter.SearchTypePopWindowAdapter;
import com.huawei.netopen.module.home.entry.SearchInfoParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Singleton holding the subnet tree loaded by loadSubnetInfo; search results and subnet changes go
 * out only as MainThreadEventBus events.
 */
public class GatewaySearchManager {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "jkc";

    /**
     * 模糊搜索结果过多的提示阈值
     */
    private static final int FUZZY_SEARCH_THRESHOLD = 100;

    private static final int MAX_SEARCH_LAYERS = 3;

    /**
     * 根目录
     */
    private static final String SUBNET_ROOT_PATH = "/0";

    /**
     * 分隔符
     */
    private static final String SEPARATOR = "|";

    /**
     * 子网ID关键字
     */
    private static final String SUBNET_ID_PATH_KEY = "subnetIdPath::";

    /**
     * mac的前缀
     */
    private static final String PRE_MAC_KEY = "pre-mac::";

    /**
     * mac的后缀
     */
    private static final String POST_MAC_KEY = "post-mac::";

    /**
     * 设备SN搜索的前缀
     */
    private static final String PRE_SN_KEY = "pre-sn::";

    /**
     * 设备SN搜索的后缀
     */
    private static final String POST_SN_KEY = "post-sn::";

    /**
     * AP的MAC搜索的前缀
     */
    private static final String PRE_AP_MAC_KEY = "pre-apMac::";

    /**
     * AP的MAC搜索的后缀
     */
    private static final String POST_AP_MAC_KEY = "post-apMac::";

    /**
     * AP的别名搜索的前缀
     */
    private static final String PRE_AP_MEMO_NAME_KEY = "pre-apMemoName::";

    /**
     * AP的别名搜索的后缀
     */
    private static final String POST_AP_MEMO_NAME_KEY = "post-apMemoName::";

    /**
     * AP的SN搜索的前缀
     */
    private static final String PRE_AP_SN_KEY = "pre-apSn::";

    /**
     * AP的SN搜索的后缀
     */
    private static final String POST_AP_SN_KEY = "post-apSn::";

    /**
     * 自定义的SN 前缀
     */
    private static final String PRE_CUSTOM_SN_KEY = "pre-customSn::";

    /**
     * 自定义的SN 后缀
     */
    private static final String POST_CUSTOM_SN_KEY = "post-customSn::";

    /**
     * 宽带账号前缀
     */
    private static final String PRE_BROADBAND_ACCOUNT_KEY = "pre-broadbandAccount::";

    /**
     * 宽带账号后缀
     */
    private static final String POST_BROADBAND_ACCOUNT_KEY = "post-broadbandAccount::";

    /**
     * 别名前缀
     */
    private static final String PRE_MEMO_NAME_KEY = "pre-memoName::";

    /**
     * 别名后缀
     */
    private static final String POST_MEMO_NAME_KEY = "post-memoName::";

    /**
     * 宽带账号
     */
    private static final String BROADBAND_ACCOUNT_KEY = "broadbandAccount::";

    /**
     * Key names of the query JSON built by buildQueryJson: page size, start offset and the filter
     * string.
     */
    private static final String PAGE_LIMIT_KEY = "limit";

    private static final String OFFSET_KEY = "offset";

    private static final String FILTER_KEY = "filter";

    /**
     * 已查询到的子网层级
     */
    private int subnetLayerCount = 0;

    /**
     * 子网信息
     */
    private Map<String, SubnetInfo> subnetInfoMap = new HashMap<>();

    /**
     * 搜索是否因错误码-2或-3失败
     */
    private boolean searchAuthFailed;

    /**
     * Counts the searches given up by stopSearch: an answer that arrives after its search was
     * given up is dropped.
     */
    private int stoppedSearches;

    /**
     * Private so the only instance is the one SingletonHolder creates.
     */
    private GatewaySearchManager() {
        // NO-OP
    }

    /**
     * 构造搜索字段：后缀关键字加原值，前缀关键字加反转后的值
     */
    private StringBuilder encodeSegment(String origin, String md5Preffix, String reverseStringPreffix) {
        StringBuilder stringBuilder = new StringBuilder();
        // Returns an empty builder for null or empty input, so callers can append the result
        // unconditionally and absent fields add nothing to the filter.
        if (TextUtils.isEmpty(origin)) {
            return stringBuilder;
        }
        // Example: origin "abc" with md5Preffix POST_SN_KEY and reverseStringPreffix PRE_SN_KEY
        // gives "|post-sn::abc|pre-sn::cba"; the first key takes the value as is, the second its
        // transformed form.
        stringBuilder.append(SEPARATOR).append(md5Preffix).append(origin).append(SEPARATOR).append(reverseStringPreffix);
        StringBuilder originStringBuilder = new StringBuilder(origin);
        // Only the AP MAC pair gets the incremented-then-reversed form from incrementHexMac; every
        // other field is plainly reversed.
        if (PRE_AP_MAC_KEY.equals(reverseStringPreffix)) {
            originStringBuilder = incrementHexMac(originStringBuilder);
        } else {
            originStringBuilder = originStringBuilder.reverse();
        }
        stringBuilder.append(originStringBuilder);
        return stringBuilder;
    }

    /**
     * Builds the filter as the subnet path followed by one encoded segment per non-empty field, in
     * a fixed order: device MAC, broadband account, device SN, AP SN, AP MAC, custom SN, alias.
     */
    private String buildSearchFilter(SearchInfoParam searchInfoParam, boolean hasNestedSubnet) {
        StringBuilder searchFilter = new StringBuilder();
        // When hasNestedSubnet is false, for example a path of "/0" (one slash, level count 0) or
        // an empty path, the filter is pinned to SUBNET_ROOT_PATH instead of the given path.
        searchFilter.append(SUBNET_ID_PATH_KEY).append(hasNestedSubnet ? searchInfoParam.getSubnetIdPath() : SUBNET_ROOT_PATH);
        searchFilter.append(encodeSegment(searchInfoParam.getDeviceMac(), POST_MAC_KEY, PRE_MAC_KEY));

        String broadBindAccount = searchInfoParam.getBroadBindAccount();
        if (!TextUtils.isEmpty(broadBindAccount)) {
            searchFilter.append(encodeSegment(broadBindAccount, POST_BROADBAND_ACCOUNT_KEY, PRE_BROADBAND_ACCOUNT_KEY));
            // The broadband account also gets a third, exact-value key besides its prefix and
            // suffix pair.
            searchFilter.append(SEPARATOR).append(BROADBAND_ACCOUNT_KEY).append(broadBindAccount);
        }

        searchFilter.append(encodeSegment(searchInfoParam.getDeviceSn(), POST_SN_KEY, PRE_SN_KEY));
        searchFilter.append(encodeSegment(searchInfoParam.getApSn(), POST_AP_SN_KEY, PRE_AP_SN_KEY));
        searchFilter.append(encodeSegment(searchInfoParam.getApMac(), POST_AP_MAC_KEY, PRE_AP_MAC_KEY));
        searchFilter.append(encodeSegment(searchInfoParam.getCustomSn(), POST_CUSTOM_SN_KEY, PRE_CUSTOM_SN_KEY));

        // The alias uses the AP memo-name keys for AP searches and the plain memo-name keys for
        // all other search types.
        if (SearchTypePopWindowAdapter.SearchTypeEnum.AP.equals(searchInfoParam.getSearchType())) {
            searchFilter.append(encodeSegment(searchInfoParam.getDeviceAlias(), POST_AP_MEMO_NAME_KEY, PRE_AP_MEMO_NAME_KEY));
        } else {
            searchFilter.append(encodeSegment(searchInfoParam.getDeviceAlias(), POST_MEMO_NAME_KEY, PRE_MEMO_NAME_KEY));
        }

        return searchFilter.toString();
    }

    /**
     * Does nothing when context is null; otherwise the context must be a UIActivity for the cast
     * to succeed.
     */
    private void hideWaiting(@androidx.annotation.Nullable Context context) {
        if (context != null) {
            ((UIActivity) context).dismissWaitingScreen();
        }
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and once,
     * under the JVM's class initialization rules.
     */
    public static GatewaySearchManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * True when the latest search answer that was not given up failed with code -2 or -3; a
     * success sets it back to false, and other failure codes leave it unchanged.
     */
    public boolean isSearchAuthFailed() {
        return searchAuthFailed;
    }

    /**
     * 12位十六进制MAC加1后反转，其他长度直接反转
     */
    private StringBuilder incrementHexMac(StringBuilder macSb) {
        // Any length other than 12 falls back to plain reversal, so such a value is never parsed
        // as hex.
        if (macSb.length() != 12) {
            return macSb.reverse();
        }
        StringBuilder hexReversedSubnet = new StringBuilder();
        // Example: "00000000000F" parses to 15, plus one is 16, formats as "000000000010" and
        // reverses to "010000000000"; output is uppercase whatever the input case, "FFFFFFFFFFFF"
        // grows to 13 digits since %012X sets only a minimum width, and a non-hex 12-character
        // string makes Long.parseLong throw NumberFormatException.
        hexReversedSubnet.append(String.format(Locale.ROOT, "%012X", Long.parseLong(macSb.toString(), 16) + 1));
        hexReversedSubnet.reverse();
        return hexReversedSubnet;
    }

    /**
     * True when the path has at least two slashes: "/0/3" gives level 1, while "/0" or an empty
     * path gives 0 and so false.
     */
    public boolean hasNestedSubnet(SearchInfoParam searchInfoParam) {
        return countSubnetLevels(searchInfoParam.getSubnetIdPath()) >= 1;
    }

    private JSONObject buildQueryJson(SearchInfoParam searchInfoParam) {
        JSONObject queryParam = new JSONObject();
        queryParam.put(PAGE_LIMIT_KEY, searchInfoParam.getPageLimitCount());
        // 偏移量按每页10条计算
        queryParam.put(OFFSET_KEY, searchInfoParam.getPageNumber() * 10);
        queryParam.put(FILTER_KEY, buildSearchFilter(searchInfoParam, hasNestedSubnet(searchInfoParam)));
        return queryParam;
    }

    private int countSubnetLevels(String subnetId) {
        // Returns 0 for null or empty ids; "/0/4/9" has three slashes and gives 2, "/0" gives 0,
        // and a non-empty string without slashes gives -1.
        if (TextUtils.isEmpty(subnetId)) {
            return 0;
        }
        int count = 0;
        // 子网ID中斜杠数量减一即为层级数量
        for (int i = 0; i < subnetId.length(); i++) {
            char c = subnetId.charAt(i);
            if (c == '/') {
                count++;
            }
        }
        return count - 1;
    }

    /**
     * 查询全部的子网
     */
    public void loadSubnetInfo() {
        // Both callbacks post SUBNET_LAYER_COUNT, so listeners hear back on success and on
        // failure.
        ModuleFactory.getMaintenanceSDKService().querySubnetInfo(new Callback<SubnetInfo>() {
            @Override
            public void handle(SubnetInfo subnetInfo) {
                if (subnetInfo != null) {
                    // The level reported by the service minus one is kept, e.g. level 3 gives 2.
                    subnetLayerCount = subnetInfo.getSubnetLevel() - 1;
                    subnetInfoMap = subnetInfo.getSubnetInfoMap();
                } else {
                    // A null answer clears the cached tree, so later resolveSubnetMap calls start
                    // from an empty map.
                    subnetLayerCount = 0;
                    subnetInfoMap = new HashMap<>();
                }
                Logger.info(TAG, "query subnet info success %s", subnetLayerCount);
                // 通知子网层级
                MainThreadEventBus.getInstance().post(EventId.SUBNET_LAYER_COUNT, subnetLayerCount);
            }

            @Override
            public void exception(ActionException actionException) {
                // On failure only 0 is posted; subnetLayerCount and subnetInfoMap keep whatever an
                // earlier load left.
                Logger.error(TAG, "query subnet info failed %s", actionException);
                // 通知子网层级
                MainThreadEventBus.getInstance().post(EventId.SUBNET_LAYER_COUNT, 0);
            }
        });
    }

    /**
     * Walks down the cached tree one name at a time from subnetInfoMap; a name missing at the
     * current level is skipped and the walk stays there, so ["a","x","b"] with x absent ends at
     * b's child map inside a, and an empty list returns the top-level map.
     */
    private Map<String, SubnetInfo> resolveSubnetMap(List<String> subnetNameList) {
        Map<String, SubnetInfo> rootSubnetInfoMap = subnetInfoMap;
        for (String subnetName : subnetNameList) {
            if (rootSubnetInfoMap.containsKey(subnetName)) {
                rootSubnetInfoMap = rootSubnetInfoMap.get(subnetName).getSubnetInfoMap();
            }
        }
        return rootSubnetInfoMap;
    }

    /**
     * Gives up the search in progress: its answer, when it comes, is not posted.
     */
    public void stopSearch() {
        // Only the change of value matters: each search callback compares this count with the one
        // it saw when its search began.
        stoppedSearches++;
    }

    /**
     * Posts the submap reached by resolveSubnetMap under UPDATE_SUBNET_INFO; no service query is
     * made here.
     */
    public void updateSubnetInfo(List<String> subnetNameList) {
        // 通知子网信息
        MainThreadEventBus.getInstance().post(EventId.UPDATE_SUBNET_INFO, resolveSubnetMap(subnetNameList));
    }

    /**
     * 查询网关
     */
    public void searchGateways(@androidx.annotation.Nullable final Context context, SearchInfoParam searchInfoParam, final boolean saveSearchHistory) {
        // A null param returns before the waiting screen is shown, so nothing has to be hidden.
        if (searchInfoParam == null) {
            Logger.info(TAG, "the param of searchInfoParam is null");
            return;
        }
        showWaiting(context);
        // Snapshot of the stop counter; if stopSearch runs before the answer, the counts differ
        // and the callback only hides the waiting screen, leaving searchAuthFailed and listeners
        // untouched.
        final int stoppedAtStart = stoppedSearches;
        ModuleFactory.getMaintenanceSDKService().searchGateways(buildQueryJson(searchInfoParam), new Callback<GatewaySearchResult>() {
            @Override
            public void handle(GatewaySearchResult searchResult) {
                if (stoppedAtStart != stoppedSearches) {
                    hideWaiting(context);
                    return;
                }
                // Each answer that was not given up clears the auth failure flag before its list
                // is posted.
                searchAuthFailed = false;
                // 网关列表
                List<GatewayDevice> gatewayList = searchResult.getGatewayList();
                // 总数
                int totalCount = searchResult.getTotalCount();
                Logger.info(TAG, "query searchResult totalCount %s", totalCount);
                // 查询到的网关超过一定数量时进行提示
                if (totalCount > FUZZY_SEARCH_THRESHOLD && context != null) {
                    ToastUtil.show(context, context.getString(R.string.fuzzy_search_too_many_result, totalCount));
                }

                // saveSearchHistory picks the event for the same list: UPDATE_HISTORY when true,
                // otherwise SEARCH_SUBNET_INFO.
                if (saveSearchHistory) {
                    MainThreadEventBus.getInstance().post(EventId.UPDATE_HISTORY, gatewayList);
                } else {
                    MainThreadEventBus.getInstance().post(EventId.SEARCH_SUBNET_INFO, gatewayList);
                }
                hideWaiting(context);
            }

            @Override
            public void exception(ActionException actionException) {
                if (stoppedAtStart != stoppedSearches) {
                    hideWaiting(context);
                    return;
                }
                // Only codes -2 and -3 set the flag; here nothing resets it.
                if (TextUtils.equals(actionException.getErrorCode(), "-2") || TextUtils.equals(actionException.getErrorCode(), "-3")) {
                    searchAuthFailed = true;
                }
                Logger.error(TAG, "query search result failed %s", actionException);
                ToastUtil.showLong(context, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                // An empty list is posted on SEARCH_SUBNET_INFO even when saveSearchHistory was
                // true.
                MainThreadEventBus.getInstance().post(EventId.SEARCH_SUBNET_INFO, new ArrayList<GatewayDevice>());
                hideWaiting(context);
            }
        });
    }

    /**
     * Paired with hideWaiting, which each callback path in searchGateways calls before returning.
     */
    private void showWaiting(@androidx.annotation.Nullable Context context) {
        if (context != null) {
            ((UIActivity) context).showWaitingScreen();
        }
    }

    private static class SingletonHolder {
        private static final GatewaySearchManager INSTANCE = new GatewaySearchManager();
    }

}
