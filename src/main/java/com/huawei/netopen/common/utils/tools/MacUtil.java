/*
 * Checks whether strings look like MAC addresses, strictly or loosely.
 */
package com.huawei.netopen.common.utils.tools;

import android.text.TextUtils;

/**
 * 
 * MAC address utility  
 *
 */
public final class MacUtil {
    private static final String MAC_MATCHES_REGEX = "([A-Fa-f0-9]{2}){6}";

    private static final String STR_COLON = ":";

    private static final String MAC_STR_REGEX = "^[A-Fa-f0-9:]+$";

    private MacUtil() {}

    /**
     * Colons are stripped first, so 00:11:22:AA:BB:CC and 001122aabbcc both pass, while eleven or
     * thirteen hex digits fail.
     */
    public static boolean isMacAddress(final String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.replace(STR_COLON, "")
                .matches(MAC_MATCHES_REGEX);
    }

    /**
     * Accepts any non-empty mix of hex digits and colons, such as A or ::.
     */
    public static boolean isSuspectMac(final String str) {
        return str.matches(MAC_STR_REGEX);
    }

}
