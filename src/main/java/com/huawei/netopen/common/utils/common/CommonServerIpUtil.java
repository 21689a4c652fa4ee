/*
 * Maps cloud server addresses to region indexes and country codes, and classifies the stored
 * "SERVERIP" preference as China, another listed region, or manual. All addresses are read from
 * string resources and property files at class loading. BaseApplication and the SDK's initial
 * context must therefore be ready before the first use. There are two index-to-URL maps, a general
 * one and one for Shandong Unicom, and their keys overlap with different meanings. AREA_MAP shares
 * the general map's keys.
 */
package com.huawei.netopen.common.utils.common;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.maintenance.PropertiesUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommonServerIpUtil {
    public static final String CHINA_URL_INDEX = "1";

    public static final String MANUAL_REGION_TYPE = "2";

    public static final String CHINA_URL = BaseApplication.getInstance().getString(R.string.china_url);

    private static final String CHINA_REGION_TYPE = "0";

    private static final String NON_CHINA_REGION_TYPE = "1";

    /**
     * Indexes are meaningful only within one map. "3" is South Pacific in URL_MAP but Shandong
     * Unicom in UNICOM_URL_MAP, and "6" and "7" also differ between the two maps.
     */
    private static final String SOUTH_PACIFIC_URL_INDEX = "3";

    private static final String SHANDONG_UNICOM_URL_INDEX = "3";

    private static final String SHANXI_UNICOM_URL_INDEX = "2";

    private static final String BEIJING_UNICOM_URL_INDEX = "4";

    private static final String HEBEI_UNICOM_URL_INDEX = "5";

    private static final String TIANJIN_UNICOM_URL_INDEX = "6";

    private static final String XINJIANG_UNICOM_URL_INDEX = "7";

    private static final String LATIN_AMERICA_URL_INDEX = "6";

    private static final String SOUTH_AMERICA_URL_INDEX = "7";

    private static final String SOUTH_PACIFIC_URL = PropertiesUtil.getInstance().getPropertiesValue("SOUTHPACIFIC_URL");

    private static final String LATIN_AMERICA = PropertiesUtil.getInstance().getPropertiesValue("LATINAMERICA");

    private static final String SOUTH_AMERICA = PropertyUtil.getPropertiesValue(
                    ModuleFactory.getSDKService().getMobileSDKInitialCache().getContext(), "SOUTH_AMERICA");

    private static final String SHANXI_UNICOM_URL = PropertyUtil.getPropertiesValue(
                            ModuleFactory.getSDKService().getMobileSDKInitialCache().getContext(), "SHANXI_UNICOM_URL");

    private static final String SHANDONG_UNICOM_URL =
                    PropertyUtil.getPropertiesValue(ModuleFactory.getSDKService().getMobileSDKInitialCache().getContext(),
                                    "SHANDONG_UNICOM_URL");

    private static final String BEIJING_UNICOM_URL = PropertyUtil.getPropertiesValue(
                            ModuleFactory.getSDKService().getMobileSDKInitialCache().getContext(), "BEIJING_UNICOM_URL");

    private static final String HEBEI_UNICOM_URL = PropertyUtil.getPropertiesValue(
                            ModuleFactory.getSDKService().getMobileSDKInitialCache().getContext(), "HEBEI_UNICOM_URL");

    private static final String TIANJIN_UNICOM_URL = PropertyUtil.getPropertiesValue(
                        ModuleFactory.getSDKService().getMobileSDKInitialCache().getContext(), "TIANJIN_UNICOM_URL");

    private static final String XINJIANG_UNICOM_URL = PropertyUtil.getPropertiesValue(
                            ModuleFactory.getSDKService().getMobileSDKInitialCache().getContext(), "XINJIANG_UNICOM_URL");

    /**
     * Built from fields declared above it, so those must stay earlier in textual order. A static
     * field read before its initializer runs is still null.
     */
    private static final List<String> OPEN_LIFE_URL = Collections.unmodifiableList(new ArrayList<>(
                    Arrays.asList(CHINA_URL, SOUTH_PACIFIC_URL, LATIN_AMERICA, SOUTH_AMERICA)));

    private static final String CHINA_SAAS_REGEX = "^(portal\\.service-hub\\.example)|(cn.?-gateway\\.service-hub\\.example)$";

    private static final String COUNTRY_ARE_CHINA = "CH";

    private static final String COUNTRY_ARE_NT = "SP";

    private static final String COUNTRY_ARE_LM = "ME";

    private static final String COUNTRY_ARE_LSA = "LSA";

    private CommonServerIpUtil() {
    }

    public static boolean isChinaSaas() {
        return false;
    }

    /**
     * String.matches requires the whole input to match. Empty or null input returns false without
     * matching.
     */
    public static boolean isChinaSaas(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        } else {
            return str.matches(CHINA_SAAS_REGEX);
        }
    }

    /**
     * 获取当前位置的名称
     *
     */
    public static String getAreaName(Activity activity, String countryCode) {
        String countryArea;
        // Switching on a null String throws NullPointerException. Any code other than SP, ME or
        // LSA, including CH, falls to the Chinese mainland name.
        switch (countryCode) {
            case COUNTRY_ARE_NT:
                countryArea = activity.getString(R.string.singapore);
                break;
            case COUNTRY_ARE_LM:
                countryArea = activity.getString(R.string.mexico);
                break;
            case COUNTRY_ARE_LSA:
                countryArea = activity.getString(R.string.brazil);
                break;
            default:
                countryArea = activity.getString(R.string.chinese_mainland);
                break;
        }
        return countryArea;
    }

    /**
     * 获取当前云端环境
     *
     */
    public static String getServerType() {
        String currentServerIp = AppSharedPreferences.getString("SERVERIP");
        // CHINA_URL is checked first because URL_MAP also holds it under "1". The South Pacific
        // address yields "1", while a Unicom address that is not in URL_MAP, or a hand-entered
        // address, yields "2".
        if (CHINA_URL.equals(currentServerIp)) {
            return CHINA_REGION_TYPE;
        } else if (URL_MAP.containsValue(currentServerIp)) {
            return NON_CHINA_REGION_TYPE;
        } else {
            return MANUAL_REGION_TYPE;
        }
    }

    public static Map<String, String> getUrlMap() {
        // Shandong Unicom builds get the Unicom map, and every other build gets the general map.
        if (AppIdUtil.isShanDongUnicom()) {
            return UNICOM_URL_MAP;
        }
        return URL_MAP;
    }

    /**
     * 获取当前域名
     * 
     * @return 当前域名
     */
    public static String getUsingServerIp() {
        return AppSharedPreferences.getString("SERVERIP");
    }

    /**
     * 是否为中国站点
     *
     */
    public static boolean isChinaRegion() {
        // Also true whenever a non-empty "SERVER_NAME" preference is stored, whatever the address.
        return CHINA_URL.equals(AppSharedPreferences.getString("SERVERIP"))
                        || !TextUtils.isEmpty(AppSharedPreferences.getString("SERVER_NAME"));
    }

    public static boolean isChinaRegionCapability() {
        // Extends isChinaRegion to Shandong Unicom and Yunnan Telecom builds, regardless of the
        // stored address.
        return isChinaRegion() || AppIdUtil.isShanDongUnicom() || AppIdUtil.isYunnanTelecom();
    }
    /**
     * 中国大陆区域平台：中国站点，或手动配置地址且为中文语言
     *
     */
    public static boolean isChinaRegionPlatform() {
        // A manual address counts only with a Chinese language setting. A listed non-China address
        // never counts.
        return isChinaRegion() || (isManualRegion() && LanguageUtils.isChinaLanguage());
    }

    public static boolean isManualRegion() {
        return MANUAL_REGION_TYPE.equals(getServerType());
    }

    /**
     * 是否为OpenLife平台
     * 
     * @param url 目标URL
     * @return 是否为OpenLife平台
     */
    public static boolean isOpenLifeUrl(String url) {
        // Exact, case-sensitive comparison against the four region addresses.
        List<String> list = OPEN_LIFE_URL;
        return list != null && list.contains(url);
    }

    public static final Map<String, String> URL_MAP;

    public static final Map<String, String> AREA_MAP;

    public static final Map<String, String> UNICOM_URL_MAP;
    
    static {
        // Runs after the field initializers above, so every URL is already loaded. Each builder
        // map is wrapped as unmodifiable and not kept elsewhere, so callers cannot change the
        // published maps.
        Map<String, String> map = new HashMap<>();
        map.put(CHINA_URL_INDEX, CHINA_URL);
        map.put(SOUTH_PACIFIC_URL_INDEX, SOUTH_PACIFIC_URL);
        map.put(LATIN_AMERICA_URL_INDEX, LATIN_AMERICA);
        map.put(SOUTH_AMERICA_URL_INDEX, SOUTH_AMERICA);
        URL_MAP = Collections.unmodifiableMap(map);

        Map<String, String> unicomUrlMap = new HashMap<>();
        unicomUrlMap.put(CHINA_URL_INDEX, CHINA_URL);
        unicomUrlMap.put(SHANXI_UNICOM_URL_INDEX, SHANXI_UNICOM_URL);
        unicomUrlMap.put(SHANDONG_UNICOM_URL_INDEX, SHANDONG_UNICOM_URL);
        unicomUrlMap.put(BEIJING_UNICOM_URL_INDEX, BEIJING_UNICOM_URL);
        unicomUrlMap.put(HEBEI_UNICOM_URL_INDEX, HEBEI_UNICOM_URL);
        unicomUrlMap.put(TIANJIN_UNICOM_URL_INDEX, TIANJIN_UNICOM_URL);
        unicomUrlMap.put(XINJIANG_UNICOM_URL_INDEX, XINJIANG_UNICOM_URL);
        UNICOM_URL_MAP = Collections.unmodifiableMap(unicomUrlMap);

        // Gives the country code for each URL_MAP index. For example, "6" maps to "ME", which
        // getAreaName turns into the Mexico string.
        Map<String, String> areaMap = new HashMap<>();
        areaMap.put(CHINA_URL_INDEX, COUNTRY_ARE_CHINA);
        areaMap.put(SOUTH_PACIFIC_URL_INDEX, COUNTRY_ARE_NT);
        areaMap.put(LATIN_AMERICA_URL_INDEX, COUNTRY_ARE_LM);
        areaMap.put(SOUTH_AMERICA_URL_INDEX, COUNTRY_ARE_LSA);
        AREA_MAP = Collections.unmodifiableMap(areaMap);

    }

}
