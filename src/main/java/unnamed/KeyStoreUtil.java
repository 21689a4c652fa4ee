/*
 * Manages an AES key in the Android keystore under a caller-chosen alias. initKeyStore loads the
 * AndroidKeyStore once into the shared static field and then creates the key if the alias is
 * absent. createKey reads that field directly, so initKeyStore must have run successfully first.
 * Errors are only logged, which leaves the key store or the key missing without telling the
 * caller.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;

public class KeyStoreUtil {
    public static final String TAG = "NasKeyStoreUtil";
    public static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    public static KeyStore keyStore;

    public static synchronized KeyStore getKeyStore() {
        return keyStore;
    }

    /**
     * The generated key is for encryption and decryption in GCM mode without padding. An existing
     * alias is left untouched, and an empty alias does nothing.
     */
    public static void createKey(String keyAlias) {
        if(!TextUtils.isEmpty(keyAlias)){
            try {
                if (!keyStore.containsAlias(keyAlias)) {
                    KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
                    generator.init(new KeyGenParameterSpec.Builder(
                                    keyAlias,
                                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                                    .build());
                    generator.generateKey();
                }
            }catch (NoSuchAlgorithmException | KeyStoreException | InvalidAlgorithmParameterException | NoSuchProviderException e){
                LogUtils.logInfo(TAG,"createNewKeys error");
            }
        }
    }

    /**
     * 初始化keystore并创建密钥
     */
    public static synchronized void initKeyStore(String keyAlias){
        try {
            if(keyStore==null){
                KeyStore store = KeyStore.getInstance(ANDROID_KEY_STORE);
                store.load(null);
                // The field is set only after load succeeds, so a failed load keeps it null and
                // the next call tries again.
                keyStore = store;
                LogUtils.logVerbose(TAG,"init key store");
            }
            if(!keyStore.containsAlias(keyAlias)){
                createKey(keyAlias);
                LogUtils.logVerbose(TAG,"create new key");
            }
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            LogUtils.logVerbose(TAG,"initKeyStore error");
        }catch (IOException e) {
            LogUtils.logInfo(TAG,"initKeyStore fail cause IOException");
        }
    }
}
