/*
 * Lists the dial outcome codes a connection attempt can report, one constant per code, and turns
 * received text back into a constant. Each constant stores exactly its own identifier as its name,
 * so lookups go by identifier spelling. Callers must handle a null result, since unknown text
 * yields no constant rather than ERROR_UNKNOW.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import unnamed.StringUtils;

/**
 * 拨号原因
 */
public enum DialReason {
    /**
     * ERROR_NONE
     */
    ERROR_NONE("ERROR_NONE"),

    /**
     * ERROR_ISP_TIME_OUT
     */
    ERROR_ISP_TIME_OUT("ERROR_ISP_TIME_OUT"),

    /**
     * ERROR_COMMAND_ABORTED
     */
    ERROR_COMMAND_ABORTED("ERROR_COMMAND_ABORTED"),

    /**
     * ERROR_NOT_ENABLED_FOR_INTERNET
     */
    ERROR_NOT_ENABLED_FOR_INTERNET("ERROR_NOT_ENABLED_FOR_INTERNET"),

    /**
     * ERROR_BAD_PHONE_NUMBER
     */
    ERROR_BAD_PHONE_NUMBER("ERROR_BAD_PHONE_NUMBER"),

    /**
     * ERROR_USER_DISCONNECT
     */
    ERROR_USER_DISCONNECT("ERROR_USER_DISCONNECT"),

    /**
     * ERROR_ISP_DISCONNECT
     */
    ERROR_ISP_DISCONNECT("ERROR_ISP_DISCONNECT"),

    /**
     * ERROR_IDLE_DISCONNECT
     */
    ERROR_IDLE_DISCONNECT("ERROR_IDLE_DISCONNECT"),

    /**
     * ERROR_FORCED_DISCONNECT
     */
    ERROR_FORCED_DISCONNECT("ERROR_FORCED_DISCONNECT"),

    /**
     * ERROR_SERVER_OUT_OF_RESOURCES
     */
    ERROR_SERVER_OUT_OF_RESOURCES("ERROR_SERVER_OUT_OF_RESOURCES"),

    /**
     * ERROR_RESTRICTED_LOGON_HOURS
     */
    ERROR_RESTRICTED_LOGON_HOURS("ERROR_RESTRICTED_LOGON_HOURS"),

    /**
     * ERROR_ACCOUNT_DISABLED
     */
    ERROR_ACCOUNT_DISABLED("ERROR_ACCOUNT_DISABLED"),

    /**
     * ERRPR_ACCOUNT_EXPIRED
     */
    ERRPR_ACCOUNT_EXPIRED("ERRPR_ACCOUNT_EXPIRED"),

    /**
     * ERROR_PASSWORD_EXPIRED
     */
    ERROR_PASSWORD_EXPIRED("ERROR_PASSWORD_EXPIRED"),

    /**
     * ERROR_AUTHENTICATION_FAULURE
     */
    ERROR_AUTHENTICATION_FAULURE("ERROR_AUTHENTICATION_FAULURE"),

    /**
     * ERROR_NO_DIALTONE
     */
    ERROR_NO_DIALTONE("ERROR_NO_DIALTONE"),

    /**
     * ERROR_NO_CARRIER
     */
    ERROR_NO_CARRIER("ERROR_NO_CARRIER"),

    /**
     * ERROR_NO_ANSWER
     */
    ERROR_NO_ANSWER("ERROR_NO_ANSWER"),

    /**
     * ERROR_LINE_BUSY
     */
    ERROR_LINE_BUSY("ERROR_LINE_BUSY"),

    /**
     * ERROR_UNSUPPORTED_BITSPERSECOND
     */
    ERROR_UNSUPPORTED_BITSPERSECOND("ERROR_UNSUPPORTED_BITSPERSECOND"),

    /**
     * ERROR_TOO_MANY_LINE_ERRORS
     */
    ERROR_TOO_MANY_LINE_ERRORS("ERROR_TOO_MANY_LINE_ERRORS"),

    /**
     * ERROR_IP_CONFIGURATION
     */
    ERROR_IP_CONFIGURATION("ERROR_IP_CONFIGURATION"),

    /**
     * ERROR_UNKNOW
     */
    ERROR_UNKNOW("ERROR_UNKNOW"),

    /**
     * ERROR_NO_VALID_CONNECTION
     */
    ERROR_NO_VALID_CONNECTION("ERROR_NO_VALID_CONNECTION");

    /**
     * Text compared by createDialReason; identical to the constant identifier for every entry.
     */
    private String name;

    DialReason(String name) {
        this.name = name;
    }

    /**
     * 创建拨号原因
     *
     * @param name 名称
     * @return 拨号原因
     */
    public static DialReason createDialReason(String name) {
        // Text the emptiness check rejects skips the loop and returns null.
        if (StringUtils.isNotEmpty(name)) {
            // Walks all constants in declaration order and returns the first whose name equals the
            // input ignoring case; names are distinct, so at most one can match. For example
            // "error_line_busy" returns ERROR_LINE_BUSY.
            for (DialReason mode : DialReason.values()) {
                if (mode.getName().equalsIgnoreCase(name)) {
                    return mode;
                }
            }
        }
        // Reached when nothing matched, e.g. "LINE_BUSY" without its prefix; no fallback constant
        // is chosen, so unrecognised text gives the same result as empty input.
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
