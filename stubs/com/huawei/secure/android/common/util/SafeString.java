// Stand-in for the vendor's safe text helpers (not served): substring and replace that never throw.
package com.huawei.secure.android.common.util;

public final class SafeString {
    private SafeString() {
    }

    public static String substring(String text, int beginIndex) {
        if (text == null || beginIndex < 0 || beginIndex > text.length()) {
            return "";
        }
        return text.substring(beginIndex);
    }

    public static String substring(String text, int beginIndex, int endIndex) {
        if (text == null || beginIndex < 0 || endIndex > text.length() || beginIndex > endIndex) {
            return "";
        }
        return text.substring(beginIndex, endIndex);
    }

    public static String replace(String text, CharSequence target, CharSequence replacement) {
        if (text == null || target == null || replacement == null) {
            return text;
        }
        return text.replace(target, replacement);
    }
}
