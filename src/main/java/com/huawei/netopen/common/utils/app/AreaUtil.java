/*
 * Splits phone numbers into an international dialing code and the local number, joins them back
 * with a space, and maps a stored code and server address to a region name. The known codes come
 * from the country_array resource: getAreaIdList keeps the part of each entry from "+" on and
 * orders the codes by numeric value, largest first. splitArea matches the start of the input
 * against that list. getAreaId, getPhone, the one-argument combineArea and isPositive all depend
 * on splitArea. When no known code matches, splitArea uses the code stored under "area_id" in
 * AppSharedPreferences, or "+86" if none is stored.
 */
package com.huawei.netopen.common.utils.app;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * area_code区号工具类
 *
 */
public final class AreaUtil {
    private static final String PLUS = "+";

    private static final String SPACE = " ";

    private static final int AREA_NAME_INDEX = 0;

    private static final int AREA_ID_INDEX = 1;

    /**
     * Region entries are split on "/", so an entry must have at least four parts before its fourth
     * part is read as a key into the server URL map; its third part is never read here.
     */
    private static final int CLOUD_IP_INDEX = 3;

    /**
     * Length of the array splitArea builds when no known code starts the input: slot 0 holds the
     * code and slot 1 the number.
     */
    private static final int AREA_ID_PHONE_LEN = 2;

    /**
     * Longest number part isPositive accepts when a known code is followed directly by the number.
     */
    private static final int PHONE_LEN = 11;

    /**
     * Read only by isAddArea; nothing in this class changes it, so it stays true.
     */
    private static boolean isAddAreaCode = true;

    private AreaUtil() {
    }

    /**
     * area_id + space + phone
     *
     * @param aid   加号+号码
     * @param phone 手机号
     * @return area_id + 空格 + phone
     */
    public static String combineArea(String aid, String phone) {
        // An empty number gives an empty string even when a code is given.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // A missing code falls back to the stored "area_id" as it is, without the "+86" default
        // that splitArea and getAreaId use.
        if (!TextUtils.isEmpty(aid)) {
            sb.append(aid);
            sb.append(SPACE);
        } else {
            sb.append(AppSharedPreferences.getString("area_id"));
            sb.append(SPACE);
        }
        sb.append(phone);
        if (sb.length() > 0) {
            return sb.toString();
        }
        return "";

    }

    /**
     * 合并区号
     *
     * @param src input
     * @return 区号 + 空格 + 号码
     */
    public static String combineArea(String src) {
        String plus = String.valueOf('+');
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        // Input with both a "+" and a space is taken as already formatted and returned unchanged.
        // With a "+" but no space it is split at a known code, e.g. "+86123" gives "+86 123" when
        // "+86" is in the code list.
        if (src.contains(plus)) {
            if (src.contains(SPACE)) {
                return src;
            } else {
                String areaId = getAreaId(src);
                String phone = getPhone(src);
                return combineArea(areaId, phone);
            }
        }
        // Without a "+", splitArea matches no code, so the stored code or "+86" is put in front of
        // the whole input once its spaces are removed, e.g. "138 000" becomes "+86 138000" when no
        // code is stored.
        if (src.contains(SPACE)) {
            src = src.replaceAll(SPACE, "");
        }
        String areaId = getAreaId(src);
        String phone = getPhone(src);
        return combineArea(areaId, phone);
    }

    /**
     * 获取AreaId
     *
     * @param src intput
     * @return string
     */
    public static String getAreaId(String src) {
        // splitArea returns an empty array only for empty input, so this default is returned only
        // then; any other input gets element 0 of the split.
        String areaId = AppSharedPreferences.getString("area_id");
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }
        String[] a = splitArea(src);
        if (a.length > 0) {
            return a[0];
        }
        return areaId;

    }

    /**
     * 获取所有区号，按数值从大到小排序
     *
     * @return 区号列表
     */
    private static List<String> getAreaIdList() {
        List<String> areaList = new ArrayList<>();
        Context context = CoreApplication.getInstance();
        Resources res = context.getResources();
        String[] areaArray = res.getStringArray(R.array.country_array);
        for (String s : areaArray) {
            if (s.contains(PLUS)) {
                areaList.add(s.substring(s.indexOf(PLUS)));
            }
        }
        // Ordering by value puts a code ahead of any shorter code it extends, e.g. "+852" (852)
        // before "+85" (85), so splitArea's prefix match takes the longer code.
        Collections.sort(areaList,
                (o1, o2) -> StringUtils.stringToInt(wipePlus(o2)) - StringUtils.stringToInt(wipePlus(o1)));
        return areaList;
    }

    /**
     * Removes everything up to and including the first "+", so "+86" gives "86". A string with no
     * "+", or one that ends in "+", is returned unchanged.
     */
    private static String wipePlus(String area) {
        if (TextUtils.isEmpty(area) || !area.contains(PLUS)) {
            return area;
        }
        int index = area.indexOf(PLUS) + 1;
        if (index < area.length()) {
            return area.substring(index);
        }
        return area;
    }

    /**
     * 根据区号获取地区名称
     *
     * @param area string
     * @return string
     */
    public static String getArea(String area) {
        // Returns the text before "+" in the first country_array entry that contains the argument
        // anywhere, or an empty string when no entry contains it.
        Context context = CoreApplication.getInstance();
        Resources res = context.getResources();
        String[] areaArray = res.getStringArray(R.array.country_array);
        for (String s : areaArray) {
            if (s.contains(area)) {
                return s.substring(0, s.indexOf(PLUS));
            }
        }
        return "";
    }

    /**
     * 获取AreaName
     *
     * @param context context
     * @return string
     */
    public static String getAreaName(Context context) {
        String areaId = AppSharedPreferences.getString("area_id");
        String cloudIp = AppSharedPreferences.getString("SERVERIP");
        // Without both a stored code and a stored "SERVERIP" the region is unknown, and a stored
        // "SERVER_NAME" takes priority over the lookup below.
        if (TextUtils.isEmpty(areaId) || TextUtils.isEmpty(cloudIp)) {
            return context.getString(R.string.str_unknown);
        }
        String serverName = AppSharedPreferences.getString("SERVER_NAME");
        if (!TextUtils.isEmpty(serverName)) {
            return serverName;
        }
        // Region entries hold the code without "+". An entry matches only when that code equals
        // the stored one and its fourth part maps, through the server URL map, to the stored
        // server IP.
        String areaCode = areaId.replace(PLUS, "");
        String[] areas = context.getResources().getStringArray(R.array.region_array);
        for (String area : areas) {
            String[] a = area.split("/");
            if (a.length > CLOUD_IP_INDEX) {
                String name = a[AREA_NAME_INDEX];
                String sAreaId = a[AREA_ID_INDEX];
                String sCloudIP = a[CLOUD_IP_INDEX];
                if (areaCode.equals(sAreaId) && cloudIp.equals(CommonServerIpUtil.getUrlMap().get(sCloudIP))) {
                    return name;
                }
            }
        }
        return context.getString(R.string.str_unknown);
    }

    /**
     * 获取默认AreaId
     *
     * @return String
     */
    public static String getDefAreaId() {
        // With nothing stored, the default depends on the plugin language: "+86" for "zh_CN",
        // otherwise "+" followed by the build-config default.
        String areaId = AppSharedPreferences.getString("area_id");
        if (TextUtils.isEmpty(areaId)) {
            if ("zh_CN".equals(PluginLanguageUtil.getPluginLanguageKeyValue())) {
                return "+86";
            }
            areaId = PLUS + BuildConfigHelper.getDefAreadId();
        }
        return areaId;
    }

    /**
     * 获取phone
     *
     * @param src input
     * @return string
     */
    public static String getPhone(String src) {
        String phone = "";
        if (!TextUtils.isEmpty(src)) {
            phone = src;
        }
        // splitArea returns two elements for any non-empty input, so element 1 is the result
        // whenever src is non-empty; empty input gives "".
        String[] a = splitArea(src);
        if (a.length > AREA_ID_INDEX) {
            return a[AREA_ID_INDEX];
        }
        return phone;
    }

    /**
     * 是否包含区号
     *
     * @param input string
     * @return boolean
     */
    public static boolean hasAreaCode(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        // Only checks that a "+" appears somewhere, not that the text starts with a known code.
        if (input.contains(PLUS)) {
            return true;
        }
        return false;
    }

    /**
     * 是否添加区号
     *
     * @return boolean
     */
    public static boolean isAddArea() {
        return isAddAreaCode;
    }

    /**
     * isPositive area test
     *
     * @param input string
     * @return boolean
     */
    public static boolean isPositive(String input) {
        if (!hasAreaCode(input)) {
            return false;
        }
        List<String> list = getAreaIdList();
        // With a space, splitArea removes the spaces and splits the input, and its code part must
        // equal a known code, e.g. "+86 123" passes when "+86" is known.
        if (input.contains(SPACE)) {
            String areaId = splitArea(input)[0];
            for (String s : list) {
                if (input.length() > s.length() && TextUtils.equals(areaId, s)) {
                    return true;
                }
            }
        }
        // Otherwise each known code is tried as a raw prefix, and the rest may be at most
        // PHONE_LEN characters, spaces included. For example, "+86" followed by 11 digits passes
        // and "+86" followed by 12 digits does not.
        for (String s : list) {
            if (input.length() > s.length()) {
                String areaId = input.substring(0, s.length());
                String phone = input.substring(s.length());
                if (phone.length() <= PHONE_LEN && TextUtils.equals(areaId, s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 分割area
     *
     * @param src area
     * @return String[]
     */
    public static String[] splitArea(String src) {
        // The empty array is what makes getAreaId and getPhone fall back to their own defaults.
        if (TextUtils.isEmpty(src)) {
            return new String[0];
        }
        if (src.contains(SPACE)) {
            src = src.replaceAll(SPACE, "");

        }
        // Known codes are tried largest value first, and codes not shorter than the input are
        // skipped.
        if (src.contains(PLUS)) {
            List<String> list = getAreaIdList();
            for (String s : list) {
                if (src.length() <= s.length()) {
                    continue;
                }
                String areaId = src.substring(0, s.length());
                if (areaId.equals(s)) {
                    return new String[] {areaId, src.substring(s.length())};
                }
            }
        }
        // Reached when the input has no "+" or no known code matched. The stored code or "+86" is
        // paired with the whole input without spaces, which may still contain a "+".
        String[] formatSrc = new String[AREA_ID_PHONE_LEN];
        String aid = AppSharedPreferences.getString("area_id");
        if (aid.isEmpty()) {
            formatSrc[AREA_NAME_INDEX] = "+86";
        } else {
            formatSrc[AREA_NAME_INDEX] = aid;
        }
        formatSrc[AREA_ID_INDEX] = src;
        return formatSrc;
    }
}
