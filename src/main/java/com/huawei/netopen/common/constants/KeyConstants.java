/*
 * String keys and login type codes, kept as compile-time constants in a class that cannot be
 * instantiated. The login types are the strings "1" to "4", not ints. USERNAME_LOGIN groups the
 * phone, email and account codes but not WE_CHAT_LOGIN_TYPE, and being unmodifiable it throws
 * UnsupportedOperationException on add or remove.
 */
package com.huawei.netopen.common.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * sharepreferences 存储时的key
 */
public final class KeyConstants {
    public static final String BIND_PHONE_TIPS = "BIND_PHONE_TIPS";

    /**
     * 允许在WiFi网络下下载
     */
    public static final String ALLOW_WIFI_NETWORK_DOWNLOAD = "ALLOW_WIFI_NETWORK_DOWNLOAD";

    /**
     * 允许在无线数据网络下下载
     */
    public static final String ALLOW_MOBILE_NETWORK_DOWNLOAD = "ALLOW_MOBILE_NETWORK_DOWNLOAD";

    /**
     * 手机号登录类型
     */
    public static final String PHONE_LOGIN_TYPE = "1";

    /**
     * 邮箱登录类型
     */
    public static final String EMAIL_LOGIN_TYPE = "2";

    /**
     * 账号登录类型
     */
    public static final String ACCOUNT_LOGIN_TYPE = "3";

    /**
     * 微信登录类型
     */
    public static final String WE_CHAT_LOGIN_TYPE = "4";

    /**
     * 用户名登录
     */
    public static final List<String> USERNAME_LOGIN = Collections.unmodifiableList(Arrays.asList(PHONE_LOGIN_TYPE,
            EMAIL_LOGIN_TYPE, ACCOUNT_LOGIN_TYPE));

    /**
     * 查询日志状态时存储的时间
     */
    public static final String KEY_QUERY_LOG_STATUS_START_TIME = "QUERY_LOG_STATUS_START_TIME";

    private KeyConstants() {

    }

}
