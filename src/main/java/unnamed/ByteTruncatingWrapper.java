/*
 * Delegates to a CryptoKey but cuts its digest to the first length bytes, 28 unless another length
 * is given; the algorithm and the stream come unchanged from the wrapped key.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.OutputStream;

/**
 * Wrapper that truncates the output bytes of the wrapped instance to a fixed length (28 by default).
 *
 */
public class ByteTruncatingWrapper implements CryptoKey {

    private final CryptoKey key;

    private final int length;

    public ByteTruncatingWrapper(CryptoKey key) {
        this(key, 28);
    }

    public ByteTruncatingWrapper(CryptoKey key, int length) {
        this.key = key;
        this.length = length;
    }

    @Override
    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return key.getAlgorithmIdentifier();
    }

    @Override
    public OutputStream getOutputStream() {
        return key.getOutputStream();
    }

    @Override
    public byte[] getDigest() {
        // The wrapped digest must have at least length bytes, or arraycopy throws; a 32-byte
        // digest becomes its first 28 bytes.
        byte[] rv = new byte[length];
        System.arraycopy(key.getDigest(), 0, rv, 0, length);
        return rv;
    }
}
