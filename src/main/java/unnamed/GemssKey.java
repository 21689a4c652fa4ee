/*
 * Holds a GeMSS key as raw bytes together with its parameter object, taking a private copy of the
 * given array when constructed.
 */
package unnamed;

public class GemssKey
    extends GemssKeyParams {
    private final byte[] keyBytes;

    /**
     * Public key constructor.
     *
     * @param params   GeMSS parameters.
     * @param keyBytes Public key data.
     */
    public GemssKey(org.bouncycastle.pqc.crypto.gemss.c params,
                     byte[] keyBytes) {
        super(false,
              params);

        this.keyBytes = new byte[keyBytes.length];

        System.arraycopy(keyBytes,
                         0,
                         this.keyBytes,
                         0,
                         this.keyBytes.length);
    }

    public byte[] getKeyBytes() {
        // Returns the stored array itself, so writes by a caller change this key's bytes.
        return keyBytes;
    }

    public byte[] getEncoded() {
        return ByteArrayUtil.clone(keyBytes);
    }
}
