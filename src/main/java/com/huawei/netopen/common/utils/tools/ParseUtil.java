/*
 * Parses an "&"-separated list of key=value pairs into a GateWayModel. Each key is matched by
 * substring containment, so the order of the else-if chain decides which field a key lands in.
 * Pairs that match nothing are logged and skipped.
 */
package com.huawei.netopen.common.utils.tools;

import com.huawei.netopen.common.entity.GateWayModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 字符串解析
 */
public final class ParseUtil {
    private static final int PARSE_ITEM_NORMAL_LEN = 2;

    /**
     * 字段解析相关 用&分割
     */
    private static final String ONT_WIFI_SSID = "ssid";

    private static final String TAG = ParseUtil.class.getSimpleName();

    private static final String ONT_WIFI_SSID1 = "ssid1";

    private static final String ONT_WIFI_SSID5 = "ssid5";

    private static final String ONT_USER_NAME = "username";

    private static final List<String> WIFI_PAZZWORD_KEY_LIST = new ArrayList<>(Arrays.asList("wifipwd", "password"));

    private static final List<String> ONT_USER_PAZZWORD_KEY_LIST = new ArrayList<>(Arrays.asList("useradminpw", "userpwd", "pwd"));

    private ParseUtil() {

    }

    /**
     * 获取ONT信息
     *
     * @param beforeStr 字符串
     * @return GateWayModel 字符串解析模型
     */
    public static GateWayModel getOntModel(String beforeStr) {
        GateWayModel model = new GateWayModel();
        // Each pair is split on "=". item[1] is only the text up to the next "=", so "pwd=a=b"
        // yields "a". "key=" loses its trailing empty value in split, so it yields one item and is
        // skipped.
        String[] parseData = beforeStr.split("&");
        for (String data : parseData) {
            String[] item = data.split("=");
            if (item.length >= PARSE_ITEM_NORMAL_LEN) {
                // A plain "ssid" key always overwrites ssid1, while an "ssid1" key only fills
                // ssid1 when it is still empty. So both "ssid1=A&ssid=B" and "ssid=B&ssid1=A" give
                // ssid1 = B.
                if (item[0].contains(ONT_WIFI_SSID) && !item[0].contains(ONT_WIFI_SSID1)
                        && !item[0].contains(ONT_WIFI_SSID5)) {
                    model.setSsid1(item[1]);
                } else if (item[0].contains(ONT_WIFI_SSID1)) {
                    if (com.huawei.netopen.common.utils.common.StringUtils.isEmpty(model.getSsid1())) {
                        model.setSsid1(item[1]);
                    }
                } else if (item[0].contains(ONT_WIFI_SSID5)) {
                    model.setSsid5(item[1]);
                } else if (isContainsListStr(WIFI_PAZZWORD_KEY_LIST, item[0])) {
                    model.setWifiPazz(item[1]);
                } else if (item[0].contains(ONT_USER_NAME)) {
                    model.setUsername(item[1]);
                } else if (isContainsListStr(ONT_USER_PAZZWORD_KEY_LIST, item[0])) {
                    model.setUserPazz(item[1]);
                } else if (item[0].contains("model")) {
                    model.setModel(item[1]);
                } else if (item[0].contains("sn") || item[0].toLowerCase(Locale.ENGLISH).contains("serialnumber")) {
                    model.setSn(item[1]);
                } else if (item[0].contains("mac")) {
                    model.setMac(item[1]);
                } else {
                    Logger.error(TAG, "Unknown info not parse");
                }
            }
        }
        return model;
    }

    /**
     * True when str contains any list entry as a substring, not only when it equals one.
     */
    private static boolean isContainsListStr(List<String> listStr, String str) {
        for (String s : listStr) {
            if (str.contains(s)) {
                return true;
            }
        }
        return false;
    }

}
