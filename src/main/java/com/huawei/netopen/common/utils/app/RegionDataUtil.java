/*
 * Builds the list of country and region entries for a region picker from string-array resources,
 * guesses the device's default region, and sorts entries by their index letter. `getRegionList`
 * pairs each `region_array` item with the item at the same index in `server_ip_array`, and under a
 * Chinese UI also with its zh-CN name, which is used for pinyin index letters. `getDefaultRegion`
 * guesses a country code by counting votes from the SIM, the network or CDMA operator, and the UI
 * locale, then matches it against the entries. The polyphonic prefix table is loaded in the static
 * initializer from `CoreApplication`, so that instance must exist before this class is first used.
 */
package com.huawei.netopen.common.utils.app;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.RegionEntry;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.common.PropertyUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import androidx.annotation.NonNull;
import unnamed.PinyinConverter;

//获取国家区号数据
public final class RegionDataUtil {
    /**
     * Items have the form "prefix/letter"; the first prefix that an area name starts with decides
     * its index letter.
     */
    private static final String[] POLYPHONIC_ARRAY;

    private static final int DATA_URL_INDEX = 2;

    private static final int AREA_ID_PHONE_LEN = 2;

    private static final int AREA_CODE_LEN = 3;

    private static final int FIRST_LETTER_INDEX = 1;

    /**
     * `matches()` requires the whole string to match, so only eight-digit numbers pass. For
     * example, "30123456" passes (3 then 0), while "31123456" fails because 1 is not allowed after
     * 3.
     */
    private static final String PHONE_NUMBER_973 = "^(3)(0|2|3|4|5|6|7|8|9)\\d{6}|^(6)(3|5|6|7|8|9)\\d{6}";

    private static final String TAG = RegionDataUtil.class.getSimpleName();

    private static final String QUOTATION_MARK = "\"";

    static {
        POLYPHONIC_ARRAY = CoreApplication.getInstance().getResources().getStringArray(R.array.region_polyphonic);
    }

    private RegionDataUtil() {

    }

    /**
     * 是否是973运营商
     *
     * @param areaID 区域ID
     * @return 是否973运营商
     */
    public static boolean areaIdIs973(String areaID) {
        return TextUtils.equals(areaID, "+973");
    }

    /**
     * The copy is marked as a first-letter row with the index letter "&", while keeping the source
     * entry's id, code, URL tag and selection state.
     */
    private static RegionEntry copyRegionEntry(RegionEntry regionEntry, String areaName) {
        RegionEntry entry = new RegionEntry();
        entry.setAreaName(areaName);
        entry.setUrlTag(regionEntry.getUrlTag());
        entry.setAreaId(regionEntry.getAreaId());
        entry.setCountryNum(regionEntry.getCountryNum());
        entry.setFirstLetter(true);
        entry.setSelected(regionEntry.isSelected());
        entry.setLetter("&");
        return entry;
    }

    /**
     * Reads the system property through reflection and maps its first three characters to a value
     * through `PropertyUtil`. A null or too-short value returns null, and a reflection failure
     * returns ""; the caller treats both as empty.
     */
    private static String getCdmaCountryIso() {
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class);
            String homeIso3166Code = (String)method.invoke(clz, "ro.cdma.home.operator.numeric");
            if (homeIso3166Code == null || homeIso3166Code.length() < AREA_CODE_LEN) {
                return null;
            }
            homeIso3166Code = homeIso3166Code.substring(0, AREA_CODE_LEN);
            return PropertyUtil.getPropertiesValue(BaseApplication.getInstance(), homeIso3166Code);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException
                | NumberFormatException e) {
            Logger.error(TAG, "getCDMACountryIso failed");
            return "";
        }
    }

    /**
     * A polyphonic table match wins; otherwise the result is the first letter of the pinyin of the
     * name's first character.
     */
    public static String getCnLetter(String areaName) {
        if (StringUtils.isEmpty(areaName)) {
            Logger.error(TAG, "areaName is empty");
            return "";
        }
        String polyphonicFirstLetter = getPolyphonicFirstLetter(areaName);
        if (StringUtils.isEmpty(polyphonicFirstLetter)) {
            return String.valueOf(PinyinConverter.getPinyin(areaName.charAt(0)).charAt(0));
        } else {
            return polyphonicFirstLetter;
        }
    }

    private static String getCountryCode(Context context) {
        String deviceCountryCode = getDeviceCountryCode(context);
        // With no telephony or locale vote, this uses the default `Locale` country.
        return TextUtils.isEmpty(deviceCountryCode) ? Locale.getDefault().getCountry() : deviceCountryCode;
    }

    /**
     * 获取默认区域
     *
     * @param context    上下文
     * @param regionList 区域
     * @return 区域入口
     */
    public static RegionEntry getDefaultRegion(Context context, List<RegionEntry> regionList) {
        // `regionList` must be non-empty: its first entry is copied and renamed "unknown" to serve
        // as the fallback.
        RegionEntry defaultRegionEntry = copyRegionEntry(regionList.get(0), context.getString(R.string.str_unknown));
        String countryCode = "";
        // Detection runs only when the "need_sign_privacy" flag is set. Otherwise `countryCode`
        // stays "" and matches only an entry whose country number is also "".
        if (AppSharedPreferences.isBoolean("need_sign_privacy")) {
            countryCode = getCountryCode(context);
        }
        // Quote characters are stripped before matching.
        if (countryCode.contains(QUOTATION_MARK)) {
            countryCode = countryCode.replaceAll(QUOTATION_MARK, "");
        }
        for (RegionEntry regionEntry : regionList) {
            // The comparison ignores case, so a detected "cn" matches a stored "CN".
            if (countryCode.equalsIgnoreCase(regionEntry.getCountryNum())) {
                return copyRegionEntry(regionEntry, regionEntry.getAreaName());
            }
        }
        return defaultRegionEntry;
    }

    /**
     * Each source adds one vote for its code. A SIM code counts only when it is exactly two
     * characters, and CDMA phones use the operator property instead of the network ISO. For
     * example, SIM "cn", network "cn" and locale "us" give cn=2 and us=1, so "cn" wins. On a tie,
     * the winner depends on `HashMap` iteration order.
     */
    private static String getDeviceCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        Map<String, Integer> map = new HashMap<>();
        if (tm != null) {
            final String simCountry = tm.getSimCountryIso();
            if (!TextUtils.isEmpty(simCountry)) {
                if (simCountry.length() == AREA_ID_PHONE_LEN) {
                    map = getIsoMap(map, simCountry);
                }
            }
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                String cdmaCountryIso = getCdmaCountryIso();
                if (!TextUtils.isEmpty(cdmaCountryIso)) {
                    map = getIsoMap(map, cdmaCountryIso);
                }
            } else {
                String networkCountry = tm.getNetworkCountryIso();
                if (!TextUtils.isEmpty(networkCountry)) {
                    map = getIsoMap(map, networkCountry);
                }
            }
        }
        // The locale country is lowercased so that it adds to the same key as the telephony codes.
        String localCountry = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        if (!TextUtils.isEmpty(localCountry)) {
            map = getIsoMap(map, localCountry.toLowerCase(Locale.ROOT));
        }
        if (map.isEmpty()) {
            return "";
        }
        Set set = map.entrySet();
        List list = new ArrayList(set);
        Collections
                .sort(list, (o1, o2) -> ((Map.Entry<String, Integer>)o2).getValue()
                        .compareTo(((Map.Entry<String, Integer>)o1).getValue()));
        return ((Map.Entry<String, Integer>)list.get(0)).getKey();
    }

    /**
     * Mutates and returns the same map, starting a new code at 1 and otherwise adding 1.
     */
    private static Map<String, Integer> getIsoMap(Map<String, Integer> map, String isoCountryCode) {
        Integer count = map.get(isoCountryCode);
        map.put(isoCountryCode, count != null ? ++count : 1);
        return map;
    }

    /**
     * 获取字母
     *
     * @param regionEntry regionEntry
     * @return 字母
     */
    public static String getLetter(RegionEntry regionEntry) {
        // A Chinese UI uses the polyphonic table or the pinyin of the simplified name. Any other
        // language takes the first character of the area name, so the name must not be empty.
        String langauge = AppSharedPreferences.getString("LanguageType");
        if (LanguageUtils.isChinaLanguage()) {
            String polyphonicFirstLetter = getPolyphonicFirstLetter(regionEntry.getAreaName());
            if (StringUtils.isEmpty(polyphonicFirstLetter)) {
                return String.valueOf(PinyinConverter.getPinyin(regionEntry.getSimplifiedAreaName().charAt(0)).charAt(0));
            } else {
                return polyphonicFirstLetter;
            }
        } else if (TextUtils.equals(langauge, "system")) {
            if (LanguageUtils.isChinaLanguage()) {
                String polyphonicFirstLetter = getPolyphonicFirstLetter(regionEntry.getAreaName());
                if (StringUtils.isEmpty(polyphonicFirstLetter)) {
                    return String.valueOf(PinyinConverter.getPinyin(regionEntry.getSimplifiedAreaName().charAt(0)).charAt(0));
                } else {
                    return polyphonicFirstLetter;
                }
            } else {
                return String.valueOf(regionEntry.getAreaName().charAt(0));
            }
        } else {
            return String.valueOf(regionEntry.getAreaName().charAt(0));
        }
    }

    private static String getPolyphonicFirstLetter(String areaName) {
        if (StringUtils.isEmpty(areaName)) {
            return "";
        }
        for (String tempStr : POLYPHONIC_ARRAY) {
            // Each item needs a '/' and a letter after it; otherwise index 1 is out of range.
            String[] tempArray = tempStr.split("/");
            if (areaName.startsWith(tempArray[0])) {
                return tempArray[FIRST_LETTER_INDEX];
            }
        }
        return "";
    }

    private static RegionEntry getRegionEntry(String[] regionArray, String[] serverIpArray, int index,
            String[] simpleRegionArray) {
        RegionEntry entry = new RegionEntry();
        // Only `regionArray` and `serverIpArray` are bounds-checked; `simpleRegionArray` must be
        // at least as long. An out-of-range index leaves the fields unset.
        if (index >= 0 && index < regionArray.length && index < serverIpArray.length) {
            String[] regionTemp = regionArray[index].split("/");
            // A server item "a/b/c" gives areaId "a", countryNum "b" and urlTag "c"; missing parts
            // leave those fields unset.
            String[] serverIpTemp = serverIpArray[index].split("/");
            String[] simpleRegionTemp = simpleRegionArray[index].split("/");
            if (regionTemp.length > 0) {
                entry.setAreaName(regionTemp[0]);
            }
            if (serverIpTemp.length > 0) {
                entry.setAreaId(serverIpTemp[0]);
            }
            if (serverIpTemp.length > FIRST_LETTER_INDEX) {
                entry.setCountryNum(serverIpTemp[FIRST_LETTER_INDEX]);
            }
            if (serverIpTemp.length > DATA_URL_INDEX) {
                entry.setUrlTag(serverIpTemp[DATA_URL_INDEX]);
            }
            // The simplified name is filled only for a Chinese UI, the only case in which
            // `getLetter` reads it.
            if (LanguageUtils.isChinaLanguage()) {
                entry.setSimplifiedAreaName(simpleRegionTemp[0]);
            }
        }
        entry.setLetter(getLetter(entry));
        return entry;
    }

    /**
     * 获取区域列表
     *
     * @param context context
     * @return 区域列表
     */
    public static List<RegionEntry> getRegionList(Context context) {
        List<RegionEntry> regionList = new ArrayList<>();
        String[] regionArray = context.getResources().getStringArray(R.array.region_array);
        String[] serverIpArray = context.getResources().getStringArray(R.array.server_ip_array);
        // A copy of the configuration forced to `Locale.CHINA` reads the same array in Chinese,
        // whatever the current locale, without changing the live configuration.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.CHINA);
        String[] simpleRegionArray = context.createConfigurationContext(configuration).getResources()
                .getStringArray(R.array.region_array);

        for (int i = 0; i < regionArray.length; i++) {
            regionList.add(getRegionEntry(regionArray, serverIpArray, i, simpleRegionArray));
        }
        return regionList;
    }

    /**
     * 获取区域名字
     *
     * @param areaId  区域ID
     * @param context 上下文
     * @return 区域名字
     */
    public static String getRegionName(@NonNull String areaId, @NonNull Context context) {
        // Rebuilds the whole list on every call and returns the name of the first entry with that
        // id.
        for (RegionEntry region : getRegionList(context)) {
            if (areaId.equals(region.getAreaId())) {
                return region.getAreaName();
            }
        }
        // 未找到
        return context.getString(R.string.str_unknown);
    }

    public static boolean isPhoneNuber973(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        return phoneNumber.matches(PHONE_NUMBER_973);
    }

    /**
     * 排序
     *
     * @param regionList 数据
     */
    public static void sortData(List<RegionEntry> regionList) {
        // "@" sorts before every other letter and "#" after, and other letters compare as strings.
        // For example, letters "B", "#", "A", "@" sort to "@", "A", "B", "#".
        Collections.sort(regionList, (RegionEntry o1, RegionEntry o2) -> {
            if (TextUtils.equals(o1.getLetter(), o2.getLetter())) {
                return 0;
            } else if ("@".equals(o1.getLetter()) || "#".equals(o2.getLetter())) {
                return -1;
            } else if ("#".equals(o1.getLetter()) || "@".equals(o2.getLetter())) {
                return 1;
            } else {
                return o1.getLetter().compareTo(o2.getLetter());
            }
        });
    }
}
