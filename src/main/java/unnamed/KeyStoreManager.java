/*
 * Manages AES keys kept in the Android keystore under caller-supplied aliases. initKeyStore loads
 * the AndroidKeyStore once, caches it in keyStore and creates the key when the alias is missing.
 * createKeyIfAbsent relies on that field already being set. Failures are only logged, so keyStore
 * stays null after a failed load.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.Keep;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.inject.Inject;

/**
 *  提供key store的管理功能
 *
 */
@Keep
public class KeyStoreManager {
    private static final String TAG = "g96";

    private static final String PROVIDER_NAME = "AndroidKeyStore";

    private KeyStore keyStore;

    @Inject
    @Keep
    public KeyStoreManager() {
    }

    /**
     * Generates an AES key for GCM with no padding, usable for both encryption and decryption. An
     * empty alias, or one already in the store, leaves the store unchanged.
     */
    private void createKeyIfAbsent(String keyNumber) {
        if (StringUtils.isEmpty(keyNumber)) {
            return;
        }
        try {
            if (keyStore.containsAlias(keyNumber)) {
                return;
            }
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER_NAME);

            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(keyNumber, (
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT))
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build();

            keyGenerator.init(keySpec);
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | KeyStoreException | InvalidAlgorithmParameterException
                | NoSuchProviderException e) {
            SensitiveLogger.error(TAG, "createNewKeys error");
        }
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    /**
     * 初始化 KeyStore
     *
     * @param keyNumber keyNumber
     */
    public synchronized void initKeyStore(String keyNumber) {
        try {
            if (keyStore == null) {
                KeyStore store = KeyStore.getInstance(PROVIDER_NAME);
                // Loading with null initialises the AndroidKeyStore without an input stream. The
                // store is assigned to the field only after this succeeds, so a failure leaves
                // keyStore null and the next call tries again.
                store.load(null);
                keyStore = store;
                SensitiveLogger.info(TAG, "init key store");
            }
            if (keyStore.containsAlias(keyNumber)) {
                return;
            }
            createKeyIfAbsent(keyNumber);
            SensitiveLogger.info(TAG, "create new key");
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            SensitiveLogger.info(TAG, "initKeyStore error");
        } catch (IOException e) {
            SensitiveLogger.error(TAG, "initKeyStore fail cause IOException");
        }
    }
}
