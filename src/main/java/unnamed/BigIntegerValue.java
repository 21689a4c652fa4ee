/*
 * Wraps a BigInteger as a TypedNumber that reports type code 1, with equality and hashing taken
 * from the wrapped value.
 */
package unnamed;

import java.math.BigInteger;

class BigIntegerValue implements TypedNumber {
    protected final BigInteger value;

    BigIntegerValue(BigInteger v) {
        this.value = v;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public BigInteger getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so a subclass instance with an equal value also compares equal.
        if (!(o instanceof BigIntegerValue)) {
            return false;
        }
        return this.value.equals(((BigIntegerValue) o).value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }
}
