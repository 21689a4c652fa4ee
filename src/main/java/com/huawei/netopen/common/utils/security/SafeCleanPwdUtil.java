package com.huawei.netopen.common.utils.security;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * 密码安全使用的工具类
 *
 */
public final class SafeCleanPwdUtil {
    private SafeCleanPwdUtil() { }

    public static void clearPwdChars(char[] pwd) {
        if (pwd == null) {
            return;
        }
        Arrays.fill(pwd, '\u0000');
    }

    /**
     * 复制密码成新的数组
     *
     * @param pwd password
     * @return char
     */
    public static char[] cloneChars(char[] pwd) {
        if (pwd == null || pwd.length == 0) {
            return pwd;
        }
        // 复制原始密码，用于做比较
        return pwd.clone();
    }

    public static boolean isEmpty(char[] password) {
        return password == null || password.length == 0;
    }

    public static char[] toChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str.toCharArray();
    }
}
