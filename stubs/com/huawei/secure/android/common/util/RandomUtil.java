// Stand-in for the vendor's secure random helpers (not served).
package com.huawei.secure.android.common.util;

import java.security.SecureRandom;

public final class RandomUtil {
    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtil() {
    }

    public static SecureRandom getRandom() {
        return RANDOM;
    }

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[Math.max(length, 0)];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            builder.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return builder.toString();
    }
}
