/*
 * Inserts a separator between every two characters of a bare address string, counting from the
 * end; a colon is the default separator.
 */
package com.huawei.netopen.common.utils.tools;

import android.text.TextUtils;

/**
 * 
 * MAC address formatter
 *  
 */
public final class MacFormatter {

    public final static String STR_COLON = ":";

    private final static int CHAR_COUNT = 2;

    /**
     * format mac address
     *
     * @param str
     *            MAC address content
     * @return formatted MAC address
     */
    public static String formatMacAddress(final String str) {
        return formatMacAddress(str, STR_COLON);
    }

    /**
     * Input that is null, empty or already contains the separator comes back unchanged.
     */
    public static String formatMacAddress(final String str, final String colon) {
        String result = str;
        if (TextUtils.isEmpty(str) || str.contains(colon)) {
            return result;
        }
        
        final StringBuilder sb = new StringBuilder(str);
        int index = sb.length();
        // Inserting from the rightmost position keeps the earlier indexes valid, so 001122AABBCC
        // becomes 00:11:22:AA:BB:CC and odd-length ABC becomes A:BC.
        for (int i = 1; index - CHAR_COUNT * i > 0; i++) {
            sb.insert(index - CHAR_COUNT * i, colon);
        }
        
        result = sb.toString();
        
        return result;
    }

    private MacFormatter() {}
}
