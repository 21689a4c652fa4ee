/*
 * Static entry points for symmetric encryption and decryption of strings and byte arrays, each
 * forwarding straight to a library routine. Every operation comes as a pair of overloads: one
 * takes a RootKeyUtil and passes its getRootKey() bytes, and the other takes the key bytes
 * directly, so both share one code path. The Gcm-suffixed methods go to AesGcm and the others go
 * to class a. Byte-array methods carry AAD; string methods do not.
 */
package unnamed;

import com.huawei.secure.android.common.encrypt.aes.AesGcm;
import com.huawei.secure.android.common.encrypt.aes.a;

public class AesCryptoUtil {

    /**
     * Private so the class is used only through its static methods.
     */
    private AesCryptoUtil() {

    }

    /**
     * getRootKey() is called anew on each call and nothing is cached; a null rootKeyUtil throws
     * NullPointerException before any delegation.
     */
    public static String encryptString(String plain, RootKeyUtil rootKeyUtil) {
        return a.m(plain, rootKeyUtil.getRootKey());
    }

    public static String encryptString(String plain, byte[] rootKey) {
        return a.m(plain, rootKey);
    }

    public static byte[] encryptBytes(byte[] plain, RootKeyUtil rootKeyUtil, byte[] AAD) {
        return a.p(plain, rootKeyUtil.getRootKey(), AAD);
    }

    public static byte[] encryptBytes(byte[] plain, byte[] rootKey, byte[] AAD) {
        return a.p(plain, rootKey, AAD);
    }

    /**
     * With GCM, the AAD given here has to equal the one used at encryption, or authentication of
     * the cipher text fails.
     */
    public static byte[] decryptBytesGcm(byte[] cipher, RootKeyUtil rootKeyUtil, byte[] AAD) {
        return AesGcm.decrypt(cipher, rootKeyUtil.getRootKey(), AAD);
    }

    public static byte[] decryptBytesGcm(byte[] cipher, byte[] rootKey, byte[] AAD) {
        return AesGcm.decrypt(cipher, rootKey, AAD);
    }

    public static String decryptStringGcm(String cipher, RootKeyUtil rootKeyUtil) {
        return AesGcm.decrypt(cipher, rootKeyUtil.getRootKey());
    }

    public static String decryptStringGcm(String cipher, byte[] rootKey) {
        return AesGcm.decrypt(cipher, rootKey);
    }

    public static String decryptString(String cipher, RootKeyUtil rootKeyUtil) {
        return a.v(cipher, rootKeyUtil.getRootKey());
    }

    public static String decryptString(String cipher, byte[] rootKey) {
        return a.v(cipher, rootKey);
    }

    public static byte[] decryptBytes(byte[] cipher, RootKeyUtil rootKeyUtil, byte[] AAD) {
        return a.y(cipher, rootKeyUtil.getRootKey(), AAD);
    }

    public static byte[] decryptBytes(byte[] cipher, byte[] rootKey, byte[] AAD) {
        return a.y(cipher, rootKey, AAD);
    }

    public static byte[] encryptBytesGcm(byte[] plain, RootKeyUtil rootKeyUtil, byte[] AAD) {
        return AesGcm.encrypt(plain, rootKeyUtil.getRootKey(), AAD);
    }

    public static byte[] encryptBytesGcm(byte[] plain, byte[] rootKey, byte[] AAD) {
        return AesGcm.encrypt(plain, rootKey, AAD);
    }

    public static String encryptStringGcm(String plain, RootKeyUtil rootKeyUtil) {
        return AesGcm.encrypt(plain, rootKeyUtil.getRootKey());
    }

    public static String encryptStringGcm(String plain, byte[] rootKey) {
        return AesGcm.encrypt(plain, rootKey);
    }

}
