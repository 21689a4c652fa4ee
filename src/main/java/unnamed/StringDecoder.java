package unnamed;

import android.util.Base64;

import com.huawei.wisesecurity.kfs.exception.CodecException;

import java.nio.charset.StandardCharsets;

public interface StringDecoder {
    /**
     * Platform Base64 errors are rethrown as CodecException with the original message, so callers
     * handle a single checked type.
     */
    StringDecoder BASE64_DEFAULT = new StringDecoder() {
        @Override
        public byte[] decode(String salt) throws CodecException {
            try {
                return Base64.decode(salt, Base64.DEFAULT);
            } catch (final Exception e) {
                throw new CodecException("Base64 decode fail : " + e.getMessage());
            }
        }
    };
    /**
     * Same wrapping, but with the URL-safe alphabet, which uses '-' and '_' in place of '+' and
     * '/'.
     */
    StringDecoder BASE64_URL_SAFE = new StringDecoder() {
        @Override
        public byte[] decode(String salt) throws CodecException {
            try {
                return Base64.decode(salt, Base64.URL_SAFE);
            } catch (final Exception e) {
                throw new CodecException("Base64 decode fail : " + e.getMessage());
            }
        }
    };

    StringDecoder DELEGATING = new StringDecoder() {
        @Override
        public byte[] decode(String salt) throws CodecException {
            // Hex parsing and its failures are left to HexCodec.
            return HexCodec.decode(salt);
        }
    };
    /**
     * This one encodes rather than decodes: it returns the UTF-8 bytes of the input and never
     * throws CodecException.
     */
    StringDecoder UTF8 = new StringDecoder() {
        @Override
        public byte[] decode(String salt) throws CodecException {
            return salt.getBytes(StandardCharsets.UTF_8);
        }
    };

    /**
     * Decodes a passed in string in byte array
     *
     * @param salt the encoded string to decode
     * @return byte[] the result of the decoded string in byte array
     * @throws CodecException if decode encounter a failure
     */
    byte[] decode(String salt) throws CodecException;
}
