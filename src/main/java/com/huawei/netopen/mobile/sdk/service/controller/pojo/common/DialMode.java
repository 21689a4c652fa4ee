/*
 * Lists three dial modes and maps incoming text to them; each constant stores its own identifier
 * as its name, which createDialMode compares against.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import unnamed.StringUtils;

/**
 * 拨号模式枚举类
 */
public enum DialMode {
    /**
     * DIAL_ONDEMAND
     */
    DIAL_ONDEMAND("DIAL_ONDEMAND"),

    /**
     * DIAL_ALWAYSON
     */
    DIAL_ALWAYSON("DIAL_ALWAYSON"),

    /**
     * DIAL_MANUAL
     */
    DIAL_MANUAL("DIAL_MANUAL");

    private String name;

    DialMode(String name) {
        this.name = name;
    }

    /**
     * 创建拨号模式
     *
     * @param name 名称
     * @return 拨号模式
     */
    public static DialMode createDialMode(String name) {
        // Linear, case-insensitive search over values(); for example "dial_alwayson" gives
        // DIAL_ALWAYSON, while text matching no name, or text the emptiness check rejects, falls
        // through to null.
        if (StringUtils.isNotEmpty(name)) {
            for (DialMode mode : DialMode.values()) {
                if (mode.getName().equalsIgnoreCase(name)) {
                    return mode;
                }
            }
        }
        return null;
    }

    /**
     * 名称
     *
     * @return 名称
     */
    public String getName() {
        return name;
    }
}
