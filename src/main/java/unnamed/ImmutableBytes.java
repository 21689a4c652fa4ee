/*
 * Immutable byte sequence: the factories copy the input into a private array, and toByteArray
 * hands out a fresh copy. equals and hashCode compare contents, so equal bytes give equal keys.
 */
package unnamed;

public final class ImmutableBytes {
    public static final ImmutableBytes EMPTY = new ImmutableBytes(new byte[0]);
    private final byte[] bytes;
    /**
     * Filled lazily by hashCode, where 0 means not yet computed; volatile, so a value one thread
     * stores is seen by the others.
     */
    private volatile int cachedHash = 0;

    private ImmutableBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ImmutableBytes of(byte[] data) {
        return copyOfRange(data, 0, data.length);
    }

    /**
     * Copies length bytes starting at from; out-of-range arguments make System.arraycopy throw
     * before any instance is built.
     */
    public static ImmutableBytes copyOfRange(byte[] original, int from, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(original, from, copy, 0, length);
        return new ImmutableBytes(copy);
    }

    public int size() {
        return this.bytes.length;
    }

    public byte[] toByteArray() {
        byte[] b = this.bytes;
        int len = b.length;
        byte[] copy = new byte[len];
        System.arraycopy(b, 0, copy, 0, len);
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ImmutableBytes)) {
            return false;
        } else {
            ImmutableBytes other = (ImmutableBytes) obj;
            if (this.bytes.length != other.bytes.length) {
                return false;
            } else {
                for (int i = 0; i < this.bytes.length; i++) {
                    if (this.bytes[i] != other.bytes[i]) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.cachedHash;
        if (result == 0) {
            // Seeds with the length, then folds in each signed byte: for {1, 2} this gives 2*31+1
            // = 63, then 63*31+2 = 1955.
            result = this.bytes.length;

            for (byte b : this.bytes) {
                result = result * 31 + b;
            }

            // A real result of 0 is stored as 1 so it is not mistaken for the not-yet-computed
            // marker.
            if (result == 0) {
                result = 1;
            }

            this.cachedHash = result;
        }

        return result;
    }
}
