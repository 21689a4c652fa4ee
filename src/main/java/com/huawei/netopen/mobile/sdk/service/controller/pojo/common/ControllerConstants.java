/*
 * Holds WAN address-family labels in two forms: text (ipv4, ipv6, ipv4/ipv6) and string codes 1, 2
 * and 3, with each code constant named after its text counterpart.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

/**
 * 公共控制器对象
 */
public final class ControllerConstants {
    /**
     * ipv4
     */
    public static final String WAN_IPV4 = "ipv4";

    /**
     * ipv6
     */
    public static final String WAN_IPV6 = "ipv6";

    /**
     * ipv4/ipv6
     */
    public static final String WAN_IPV4_IPV6 = "ipv4/ipv6";

    /**
     * 1
     */
    public static final String WAN_IPV4_OSGI = "1";

    /**
     * 2
     */
    public static final String WAN_IPV6_OSGI = "2";

    /**
     * 3
     */
    public static final String WAN_IPV4_IPV6_OSGI = "3";


    private ControllerConstants() {
        // 公共控制器构造函数
    }
}
