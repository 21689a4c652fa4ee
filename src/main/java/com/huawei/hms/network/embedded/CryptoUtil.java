/*
 * Encrypts and decrypts strings through KeyStoreCipher, passing the same REST_CLIENT_KEY constant
 * every time, and hands out 16 fresh bytes from SecureRandomBytes.
 */
package com.huawei.hms.network.embedded;

import android.annotation.TargetApi;

import unnamed.KeyStoreCipher;
import unnamed.SecureRandomBytes;

public class CryptoUtil {
    public static final String KEY_GEN_NAME = "KeyGen";
    public static final String REST_CLIENT_KEY = "RestClient_6.0.0.300_apple";
    public static final int KEY_LENGTH = 16;

    /**
     * Uses the same key constant as encrypt, so the two methods form a matching pair.
     */
    public static String decrypt(String str) {
        return KeyStoreCipher.decrypt(REST_CLIENT_KEY, str);
    }

    public static String encrypt(String str) {
        return KeyStoreCipher.encrypt(REST_CLIENT_KEY, str);
    }

    @TargetApi(23)
    public static byte[] generateRandomBytes() {
        return SecureRandomBytes.generate(16);
    }
}
