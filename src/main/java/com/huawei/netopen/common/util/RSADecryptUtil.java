/*
 * Decrypts Base64 text with an RSA private key kept in the key store under a given alias. It picks
 * padding per API level the same way RSAEncryptUtil does, so text produced there can be read back.
 * decryptString prepares the key store, fetches the private key entry, streams the decoded bytes
 * through the cipher and decodes the result as UTF-8. It returns an empty string for an empty
 * alias or text and for any listed failure, and returns the input unchanged when the alias has no
 * entry.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.utils.tools.Logger;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.spec.MGF1ParameterSpec;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * RSA 解密信息
 */
public final class RSADecryptUtil {

    private static final String CLASS_NAME = RSADecryptUtil.class.getName();

    /**
     * Created lazily by getInstance and never reset.
     */
    private static RSADecryptUtil instance;

    private RSADecryptUtil() {

    }

    /**
     * 描述 获取单例
     *
     * @return RSADecryptUtil instance
     */
    public static RSADecryptUtil getInstance() {
        // Each call takes the class lock, so concurrent first calls still create a single
        // instance.
        synchronized (RSADecryptUtil.class) {
            if (instance == null) {
                instance = new RSADecryptUtil();
            }
            return instance;
        }

    }

    /**
     * RSA 解密
     *
     * @param cipherText 加密信息
     * @param keyAlias 密钥别名
     * @return 解密后信息
     */
    public final String decryptString(String cipherText, String keyAlias) {
        byte[] vals = null;
        String decodeInfo = "";
        // Only exact empty strings return here; null is not matched by these checks.
        if ("".equals(keyAlias) || "".equals(cipherText)) {
            return "";
        }
        // On API 18 and later the key store is prepared for the alias before the entry is looked
        // up; below that it is used as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            KeyStoreUtil.getInstance().initKeyStore(keyAlias);
        }

        try {
            KeyStore.PrivateKeyEntry entry =
                    (KeyStore.PrivateKeyEntry) KeyStoreUtil.getInstance().getKeyStore().getEntry(keyAlias, null);
            if (entry == null) {
                // With no entry for the alias the text is passed back unchanged, unlike the
                // failure paths below, which return an empty string.
                return cipherText;
            }
            Cipher output = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                output = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            } else {
                output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            }
            // SHA-256 is the OAEP digest and SHA-1 the MGF1 digest; encryption builds the same
            // spec, and both sides must match for decryption to succeed. The spec is only applied
            // on API 23 and later.
            OAEPParameterSpec spec =
                    new OAEPParameterSpec("SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                output.init(Cipher.DECRYPT_MODE, entry.getPrivateKey(), spec);
            } else {
                output.init(Cipher.DECRYPT_MODE, entry.getPrivateKey());
            }
            CipherInputStream cipherInputStream =
                    new CipherInputStream(new ByteArrayInputStream(Base64.decode(cipherText, Base64.DEFAULT)), output);
            // The stream is read one byte at a time into a list, which is then copied into an
            // array of the same length.
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }
            vals = new byte[values.size()];
            for (int i = 0; i < vals.length; i++) {
                vals[i] = values.get(i).byteValue();
            }
            decodeInfo = new String(vals, 0, vals.length, "UTF-8");

        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | UnrecoverableEntryException | NoSuchPaddingException | KeyStoreException | InvalidAlgorithmParameterException e) {
            Logger.error(CLASS_NAME, "decryptString error", e);
            decodeInfo = "";
        }

        return decodeInfo;
    }

}
