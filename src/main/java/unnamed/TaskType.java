package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

/**
 * Encrypts the sensitive values the SDK stores (tokens, passwords): AES-256-GCM with a random
 * IV per value; the key is made once per installation and kept in the app's private storage.
 * Text form: Base64 of IV followed by cipher text.
 */
public class TaskType {
    /**
     * Android keystore alias of the SDK's own key.
     */
    public static final String DEFAULT = "sdk_default";

    /**
     * Android keystore alias of the key made at init with the platform's auth.
     */
    public static final String HW_AUTH = "sdk_hw_auth";

    private static final String TAG = "TaskType";

    private static final String KEY_STORE_NAME = "sdk_value_key";

    private static final String KEY_NAME = "k";

    private static final int KEY_BYTES = 32;

    private static final int IV_BYTES = 12;

    private static final int TAG_BITS = 128;

    @NonNull
    private final SdkConfig config;

    private SecretKeySpec key;

    @Inject
    @Keep
    public TaskType(@NonNull SdkConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config is marked non-null but is null");
        }
        this.config = config;
    }

    private synchronized SecretKeySpec key() {
        if (key == null) {
            SharedPreferences store = config.getAppContext()
                .getSharedPreferences(KEY_STORE_NAME, Context.MODE_PRIVATE);
            String encoded = store.getString(KEY_NAME, null);
            byte[] bytes;
            if (encoded == null) {
                bytes = new byte[KEY_BYTES];
                new SecureRandom().nextBytes(bytes);
                store.edit().putString(KEY_NAME, Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
            } else {
                bytes = Base64.decode(encoded, Base64.NO_WRAP);
            }
            key = new SecretKeySpec(bytes, "AES");
        }
        return key;
    }

    /**
     * The encrypted text of value; null stays null, and "" is returned when encryption fails.
     */
    public String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_BYTES];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            SensitiveLogger.error(TAG, "encrypt failed");
            return "";
        }
    }

    /**
     * The plain text of a value encrypt made; null stays null, and "" is returned when the text
     * is not such a value.
     */
    public String decrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            if (in.length <= IV_BYTES) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, in, 0, IV_BYTES));
            return new String(cipher.doFinal(in, IV_BYTES, in.length - IV_BYTES), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            SensitiveLogger.error(TAG, "decrypt failed");
            return "";
        }
    }
}
