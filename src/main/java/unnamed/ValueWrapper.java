/*
 * Wraps an OffsetBigIntPair together with a boolean handed to FlagBase; equality and hashing
 * depend on the pair alone.
 */
package unnamed;

public class ValueWrapper extends FlagBase {
    private OffsetBigIntPair value;

    protected ValueWrapper(boolean z, OffsetBigIntPair offsetBigIntPair) {
        super(z);
        this.value = offsetBigIntPair;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // The flag is not compared, so wrappers with equal pairs but different flags are equal;
        // two null pairs are also equal.
        if (!(obj instanceof ValueWrapper)) {
            return false;
        }
        ValueWrapper valueWrapper = (ValueWrapper) obj;
        OffsetBigIntPair offsetBigIntPair = this.value;
        OffsetBigIntPair offsetBigIntPair2 = valueWrapper.getValue();
        if (offsetBigIntPair == null) {
            return offsetBigIntPair2 == null;
        }
        return offsetBigIntPair.equals(offsetBigIntPair2);
    }

    public OffsetBigIntPair getValue() {
        return this.value;
    }

    @Override // java.lang.Object
    public int hashCode() {
        OffsetBigIntPair offsetBigIntPair = this.value;
        // A null pair hashes to 0, matching equals treating two nulls as equal.
        return offsetBigIntPair != null ? offsetBigIntPair.hashCode() : 0;
    }
}
