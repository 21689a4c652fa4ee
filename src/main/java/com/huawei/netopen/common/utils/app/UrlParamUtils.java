/*
 * Builds the local URL that opens a plugin page, adding query parameters and fragments according
 * to the plugin name, the language and cached device data. formatParamUrl calls one helper per
 * parameter and joins their results in a fixed order. Each helper returns an empty string when the
 * URL already carries its marker or when the plugin does not need that parameter, so formatting an
 * already-formatted URL does not add duplicates. addRtl is a separate entry point that adds only
 * the right-to-left flag.
 */
package com.huawei.netopen.common.utils.app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.utils.common.IpUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UrlParamUtils {
    /**
     * Returned whenever a parameter is skipped, so concatenating it adds nothing.
     */
    private static final String DEFAULT_NOT_SUPPORT_PARAM = "";

    private static final String QUESTION_MARK = "?";

    /**
     * Plugins in this unmodifiable set receive both ontMac and mac, and both carry the same stored
     * "mac" value.
     */
    private static final Set<String> NEED_ONT_MAC_PARAM_PLUGIN_NAMES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("QUICK_SPEED_TEST", "segmentTestSpeed",
                    "HOME_REPORT_PLUGIN_NAME", "segmentTestSpeedv2",
                    "SUPPORT_GREENSURF", "faultdiagnosis",
                    "superUplink", "superVip",
                    "PLUGIN_KEY_MOTION_DETETION", "EAI_TUNNEL",
                    "SECURE_INTERNET_ACCESS", "SLICE_PLUGIN_NAME",
                    "IOT_BOX")));

    private UrlParamUtils() {

    }

    /**
     * 若是阿拉伯语环境，添加rtl参数
     *
     * @param url 网址
     * @return 添加rtl的url
     */
    public static String addRtl(String url) {
        if (TextUtils.isEmpty(url)) {
            return DEFAULT_NOT_SUPPORT_PARAM;
        }

        // The separator depends on whether a query already exists. In an Arabic locale, "a.html"
        // becomes "a.html?rtl=true" and "a.html?x=1" becomes "a.html?x=1&rtl=true". Other locales
        // leave the URL unchanged.
        return new StringBuilder(url).append(LanguageUtils.isArabic() ? (url.contains(QUESTION_MARK) ? "&rtl=true" : "?rtl=true") : DEFAULT_NOT_SUPPORT_PARAM)
                .toString();
    }

    /**
     * 根据插件的url的不同，拼接不同的参数
     *
     * @param context 上下文
     * @param pluginName 插件名
     * @param url 网址
     * @return 拼接不同参数后的url
     */
    public static String formatParamUrl(Context context, String pluginName, String url) {
        if (TextUtils.isEmpty(url)) {
            return DEFAULT_NOT_SUPPORT_PARAM;
        }

        String fileHead = getFileHead(url);
        String loginTypeParam = getLoginType(url);
        String rtl = getRtl(url);
        String staIp = getStaIp(pluginName, context, url);
        String staMac = getStaDeviceMac(pluginName, context, url);
        String familyName = getFamilyName(pluginName, url);
        String ontMac = getOntMac(pluginName, url);
        String newSegment = getSupportNewSegment(pluginName, url);
        String uplinkVip = getUplinkVip(pluginName, url);
        String greenB = getGreenSurfingB(pluginName, url);
        // 拼接参数
        return fileHead + url + loginTypeParam + rtl + staIp + staMac + familyName + ontMac + newSegment + uplinkVip + greenB;
    }

    private static String getFamilyName(String pluginName, String url) {
        if (url.contains("&familyName=")) {
            return DEFAULT_NOT_SUPPORT_PARAM;
        }
        // 家庭报告插件需要传入familyName参数
        if ("HOME_REPORT_PLUGIN_NAME".equals(pluginName)) {
            // The stored family name is URI-encoded because it is free text that may contain
            // spaces or reserved characters.
            return "&familyName=" + Uri.encode(AppSharedPreferences.getString("familyName"));
        }

        return DEFAULT_NOT_SUPPORT_PARAM;
    }

    private static String getFileHead(String url) {
        if (url.startsWith("file")) {
            return DEFAULT_NOT_SUPPORT_PARAM;
        }
        // 非file开头的url拼接上访问前缀
        return "file://";
    }

    private static String getGreenSurfingB(String pluginName, String url) {
        // Only "SUPPORT_GREENSURF" under the WeFttr app id gets this fragment. It is appended
        // after all query parameters.
        if (url.contains("#/indexB")) {
            return DEFAULT_NOT_SUPPORT_PARAM;
        }
        if ("SUPPORT_GREENSURF".equals(pluginName) && AppIdUtil.isWeFttr()) {
            return "#/indexB";
        }
        return DEFAULT_NOT_SUPPORT_PARAM;
    }

    private static String getLoginType(String url) {
        if (url.contains("loginMode=")) {
            return DEFAULT_NOT_SUPPORT_PARAM;
        }
        // 先从url中判断是否携带问号，若携带，则用&；若没有携带，则为第一个参数拼接问号
        return (url.contains(QUESTION_MARK) ? "&loginMode=" : "?loginMode=") + LoginUtil.getAccessString();
    }

    private static String getOntMac(String pluginName, String url) {
        if (url.contains("&ontMac=")) {
            return DEFAULT_NOT_SUPPORT_PARAM;
        }

        // 集合中的插件需要拼接上ontMac和mac
        return NEED_ONT_MAC_PARAM_PLUGIN_NAMES.contains(pluginName)
                ? "&ontMac=" + AppSharedPreferences.getString("mac") + "&mac=" + AppSharedPreferences.getString("mac")
                : DEFAULT_NOT_SUPPORT_PARAM;
    }

    private static String getRtl(String url) {
        if (url.contains("&rtl=")) {
            return DEFAULT_NOT_SUPPORT_PARAM;
        }

        return LanguageUtils.isArabic() ? "&rtl=true" : DEFAULT_NOT_SUPPORT_PARAM;
    }

    private static String getStaDeviceMac(String pluginName, Context context, String url) {
        if (url.contains("&staMac=")) {
            return DEFAULT_NOT_SUPPORT_PARAM;
        }

        // 测速插件需要将本设备的mac地址信息同时传到插件
        if ("QUICK_SPEED_TEST".equals(pluginName)
                || "segmentTestSpeedv2".equals(pluginName)) {
            LanDeviceWrap landDevices = LanDeviceManager.getInstance().getLanDeviceFromCache();
            // The staMac key is still added with an empty value when no LAN device list is cached.
            // Otherwise the device matching this phone's IP address supplies the MAC.
            return "&staMac=" + (landDevices == null ? "" : landDevices.getCurrentDeviceMac(IpUtils.getIpAddress(context)));
        }

        return DEFAULT_NOT_SUPPORT_PARAM;
    }

    private static String getStaIp(String pluginName, Context context, String url) {
        if (url.contains("&IP=")) {
            return DEFAULT_NOT_SUPPORT_PARAM;
        }

        return "WIFI_EVALUATION".equals(pluginName)
                || "segmentTestSpeed".equals(pluginName)
                || "QUICK_SPEED_TEST".equals(pluginName)
                || "segmentTestSpeedv2".equals(pluginName)
                ? "&IP=" + IpUtils.getIpAddress(context)
                : DEFAULT_NOT_SUPPORT_PARAM;
    }

    private static String getSupportNewSegment(String pluginName, String url) {
        if (url.contains("&supportNewSegmentTest=")) {
            return DEFAULT_NOT_SUPPORT_PARAM;
        }

        boolean supportSegmentSpeed = FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_SEGMENT_SPEED_EVENT");
        // Only "segmentTestSpeedv2" gets this flag: "1" if the gateway supports
        // SUPPORT_SEGMENT_SPEED_EVENT, otherwise "0".
        return ("segmentTestSpeedv2".equals(pluginName) ? "&supportNewSegmentTest=" + (supportSegmentSpeed ? "1" : "0")
                : DEFAULT_NOT_SUPPORT_PARAM);
    }

    private static String getUplinkVip(String pluginName, String url) {
        if (url.contains("#/indexUpload")) {
            return DEFAULT_NOT_SUPPORT_PARAM;
        }
        return "superUplink".equals(pluginName) ? "#/indexUpload" : DEFAULT_NOT_SUPPORT_PARAM;
    }
}
