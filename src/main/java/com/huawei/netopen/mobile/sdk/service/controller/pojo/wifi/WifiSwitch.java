/*
 * Maps the on and off switch states to the string codes "1" and "0", and maps those codes back to
 * the states.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

/**
 * WIFI开关枚举
 */
public enum WifiSwitch {
    /**
     * 开启
     */
    ENABLE("1"),

    /**
     * 关闭
     */
    DISABLE("0");

    private String value;

    private WifiSwitch(String value) {
        this.value = value;
    }

    /**
     * 创建WifiSwitch
     *
     * @param value 开关取值
     * @return 匹配的WifiSwitch，无匹配时返回null
     */
    public static WifiSwitch creatWifiSwitch(String value) {
        // Scans values() in declaration order and returns the first constant whose code equals the
        // input. "1" gives ENABLE and "0" gives DISABLE; any other input, null included, falls
        // through to null because equals(null) is false.
        for (WifiSwitch wifiSwitch : values()) {
            if (wifiSwitch.getValue().equals(value)) {
                return wifiSwitch;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
