/*
 * Key parameter that keeps the given key bytes, passing them through ByteArrayUtil.copyOf when
 * stored and again when returned.
 */
package unnamed;

public class EncodedKeyData extends KeyParameterBase {

    private final byte[] keyBytes;

    public EncodedKeyData(KeyParameterSpec parameters, byte[] keyData) {
        super(true, parameters);

        this.keyBytes = ByteArrayUtil.copyOf(keyData);
    }


    public byte[] getEncoded() {
        return ByteArrayUtil.copyOf(this.keyBytes);
    }
}
