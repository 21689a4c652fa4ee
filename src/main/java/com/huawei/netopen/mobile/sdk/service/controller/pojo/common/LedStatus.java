/*
 * Lists LED states and turns text into one of them by constant identifier, not by the stored
 * value.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import java.util.Locale;

import unnamed.StringUtils;

/**
 * Led指示灯状态
 */
public enum LedStatus {
    /**
     * 开
     */
    ON("ON"),

    /**
     * 关
     */
    OFF("OFF"),

    /**
     * 不支持
     */
    UN_SUPPORT("");

    private String value;

    LedStatus(String value) {
        this.value = value;
    }

    /**
     * 传枚举类型
     *
     * @param led 指示灯类型
     * @return 指示灯枚举
     */
    public static LedStatus getLedStatus(String led) {
        try {
            if (StringUtils.isEmpty(led)) {
                return null;
            }
            // Uppercases with a fixed English locale so matching does not depend on the device
            // locale; "on" gives ON, while unknown text makes valueOf throw, which the catch turns
            // into null.
            return valueOf(led.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /**
     * 获取指示灯值
     *
     * @return value
     */
    public String getValue() {
        return value;
    }
}
