/*
 * Encrypts UTF-8 text with the RSA public key from the certificate of the key store entry under an
 * alias, and returns the ciphertext as Base64. Padding is OAEP with SHA-256 on API 23 and later
 * and PKCS#1 below, matching RSADecryptUtil so that the private key of the same entry decrypts the
 * result. An empty text or alias, a missing entry and any listed exception all give an empty
 * string, so callers cannot tell these cases apart from the result.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.utils.tools.Logger;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * RSA 加密信息
 */
public final class RSAEncryptUtil {

    private static final String CLASS_NAME = RSAEncryptUtil.class.getName();

    private static RSAEncryptUtil instance;

    private RSAEncryptUtil() {

    }

    /**
     * 描述 获取单例
     *
     * @return RSAEncryptUtil instance
     */
    public static RSAEncryptUtil getInstance() {
        synchronized (RSAEncryptUtil.class) {
            if (instance == null) {
                instance = new RSAEncryptUtil();
            }
            return instance;
        }

    }

    /**
     * RSA 加密
     *
     * @param info 信息
     * @param keyAlias 密钥别名
     * @return Base64编码的加密信息，失败时返回空串
     */
    public final String encryptString(String info, String keyAlias) {
        byte[] vals = null;
        // Exact empty strings return at once; null is not matched here.
        if ("".equals(keyAlias) || "".equals(info)) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            KeyStoreUtil.getInstance().initKeyStore(keyAlias);
        }

        try {
            // The entry is read as a private key entry only to reach its certificate; its private
            // key is not used for encryption.
            KeyStore.PrivateKeyEntry entry =
                    (KeyStore.PrivateKeyEntry) KeyStoreUtil.getInstance().getKeyStore().getEntry(keyAlias, null);
            if (info.isEmpty()) {
                return "";
            }
            // When the alias has no entry, vals stays null and the method returns an empty string.
            if (entry != null) {
                Cipher input;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    input = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                } else {
                    input = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                }
                // SHA-256 as OAEP digest and SHA-1 as MGF1 digest, the same pair the decrypt side
                // uses.
                OAEPParameterSpec spec = new OAEPParameterSpec(
                        "SHA-256",
                        "MGF1",
                        new MGF1ParameterSpec("SHA-1"),
                        PSource.PSpecified.DEFAULT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    input.init(Cipher.ENCRYPT_MODE, entry.getCertificate().getPublicKey(), spec);
                } else {
                    input.init(Cipher.ENCRYPT_MODE, entry.getCertificate().getPublicKey());
                }
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, input);
                cipherOutputStream.write(info.getBytes("UTF-8"));
                // Closing the stream runs the cipher's final step and writes the encrypted block,
                // so it must happen before the bytes are read out of outputStream.
                cipherOutputStream.close();
                vals = outputStream.toByteArray();
            }
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | UnrecoverableEntryException | NoSuchPaddingException | KeyStoreException | InvalidAlgorithmParameterException e) {
            Logger.error(CLASS_NAME, "encryptString error", e);
            vals = null;
        }

        if (vals == null) {
            return "";
        } else {
            // Base64.DEFAULT wraps long output into lines and ends it with a newline; the decrypt
            // side decodes with the same flag.
            return Base64.encodeToString(vals, Base64.DEFAULT);
        }

    }

}
