/*
 * Wraps a byte array with an optional name, passing the array through ByteArrayUtil.copyOf both
 * when stored and when returned; the base always receives true.
 */
package unnamed;

public class EncodedBytes extends BaseValue {
    private final byte[] bytes;

    public EncodedBytes(byte[] bytes) {
        super(true, null);
        this.bytes = ByteArrayUtil.copyOf(bytes);
    }

    public EncodedBytes(byte[] bytes, String name) {
        super(true, name);
        this.bytes = ByteArrayUtil.copyOf(bytes);
    }

    public byte[] getBytes() {
        return ByteArrayUtil.copyOf(bytes);
    }
}
