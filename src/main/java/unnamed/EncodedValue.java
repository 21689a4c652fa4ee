/*
 * Declares a value that can be built from text, raw bytes, Base64, URL-safe Base64 or hex, and
 * read back as hex, Base64, bytes or text. Every method can throw CryptoException.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

public interface EncodedValue {
    String toHex() throws CryptoException;

    String toBase64() throws CryptoException;

    byte[] toBytes() throws CryptoException;

    String toText() throws CryptoException;

    EncodedValue from(String value) throws CryptoException;

    EncodedValue from(byte[] bytes) throws CryptoException;

    EncodedValue fromBase64(String value) throws CryptoException;

    EncodedValue fromBase64Url(String value) throws CryptoException;

    EncodedValue fromHex(String value) throws CryptoException;
}
