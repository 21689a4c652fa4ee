/*
 * Shared constants: three device-role strings and a URL pattern length limit of 500.
 */
package com.huawei.netopen.common.utils.tools;

/**
 * 常量
 *
 */
public final class Constants {

    public static final int MAX_URL_PATTERN_LENGTH = 500;

    public static final String AP = "AP";

    public static final String STA = "STA";

    public static final String ROUTER = "Router";

    private Constants() {
    }
}
