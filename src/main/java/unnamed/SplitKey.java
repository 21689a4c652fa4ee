/*
 * Holds a key as two byte arrays: a first part and the remainder after it.
 */
package unnamed;

public class SplitKey extends BaseKeyAgreement {
    final byte[] prefix;
    final byte[] suffix;

    /**
     * The first 32 bytes of encoded become prefix and the rest becomes suffix.
     */
    public SplitKey(KeyParams2 params, byte[] encoded) {
        super(false, params);

        this.prefix = ByteArrayUtil.copyRange(encoded, 0, 32);
        this.suffix = ByteArrayUtil.copyRange(encoded, 32, encoded.length);
    }

    public SplitKey(KeyParams2 params, byte[] prefix, byte[] suffix) {
        super(false, params);

        this.prefix = ByteArrayUtil.copyOf(prefix);
        this.suffix = ByteArrayUtil.copyOf(suffix);
    }

    /**
     * Joins the two parts in order, which getEncoded uses to rebuild the split layout.
     */
    static byte[] concatBytes(byte[] prefix, byte[] suffix) {
       return ByteArrayUtil.concat(prefix, suffix);
    }

    /**
     * Returns prefix followed by suffix, the form the first constructor splits.
     */
    public byte[] getEncoded() {
        return concatBytes(this.prefix, this.suffix);
    }

    public byte[] getPrefix() {
        return ByteArrayUtil.copyOf(prefix);
    }

    public byte[] getSuffix() {
        return ByteArrayUtil.copyOf(suffix);
    }
}
