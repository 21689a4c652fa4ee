package com.huawei.netopen.common.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.huawei.netopen.common.utils.tools.Logger;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;

/**
 * The app's RSA key pairs in the Android key store, one per alias: {@link #initKeyStore} makes the
 * pair on first use, and {@link #getKeyStore} reads it back for RSA encryption (OAEP with SHA-256,
 * or PKCS#1 on old systems) and decryption.
 */
public final class KeyStoreUtil {
    private static final String TAG = "KeyStoreUtil";

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private static final int KEY_SIZE = 2048;

    private static final KeyStoreUtil INSTANCE = new KeyStoreUtil();

    private KeyStore keyStore;

    private KeyStoreUtil() {
    }

    public static KeyStoreUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the key store and makes the alias's key pair when there is none yet. Failures are
     * logged; getKeyStore then has no entry for the alias.
     */
    public synchronized void initKeyStore(String keyAlias) {
        try {
            KeyStore store = getKeyStore();
            if (store.containsAlias(keyAlias)) {
                return;
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
            generator.initialize(new KeyGenParameterSpec.Builder(keyAlias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(KEY_SIZE)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP,
                    KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build());
            generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            Logger.error(TAG, "initKeyStore error", e);
        }
    }

    /**
     * The loaded Android key store; a store that cannot be loaded is reported as a
     * KeyStoreException.
     */
    public synchronized KeyStore getKeyStore() throws KeyStoreException {
        if (keyStore == null) {
            KeyStore store = KeyStore.getInstance(ANDROID_KEY_STORE);
            try {
                store.load(null);
            } catch (GeneralSecurityException | IOException e) {
                throw new KeyStoreException("the key store cannot be loaded", e);
            }
            keyStore = store;
        }
        return keyStore;
    }
}
