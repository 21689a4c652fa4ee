/*
 * A byte array and an integer tag, held by copy and compared by value.
 */
package unnamed;

public class KeyBlob {
    private byte[] bytes;
    private int tag;

    public KeyBlob(byte[] bytes, int tag) {
        // Cloned here and again in getBytes, so callers cannot change the stored bytes.
        this.bytes = org.bouncycastle.util.Arrays.clone(bytes);

        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public byte[] getBytes() {
        return org.bouncycastle.util.Arrays.clone(this.bytes);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeyBlob)) {
            return false;
        } else {
            KeyBlob k2 = (KeyBlob)o;
            if (k2.tag != this.tag) {
                return false;
            } else {
                return org.bouncycastle.util.Arrays.areEqual(this.bytes, k2.bytes);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the tag and the content hash with XOR; this is consistent with equals, which
        // requires both to match.
        return this.tag ^ org.bouncycastle.util.Arrays.hashCode(this.bytes);
    }
}
