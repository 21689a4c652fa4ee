/*
 * Holds two BigInteger values and an int offset as a CipherParameters object. The values are set
 * once in a constructor, with the offset defaulting to 0, and are read through getters. Equality
 * and hashing compare all three parts.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

import java.math.BigInteger;

public class OffsetBigIntPair implements CipherParameters {

    private BigInteger secondValue;
    private BigInteger firstValue;
    private int offset;

    public OffsetBigIntPair(BigInteger firstValue, BigInteger secondValue) {
        this(firstValue, secondValue, 0);
    }

    public OffsetBigIntPair(BigInteger firstValue, BigInteger secondValue, int offset) {
        this.secondValue = secondValue;
        this.firstValue = firstValue;
        this.offset = offset;
    }

    public BigInteger getSecondValue() {
        return secondValue;
    }

    public int getOffset() {
        return offset;
    }

    public BigInteger getFirstValue() {
        return firstValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OffsetBigIntPair)) {
            return false;
        }
        OffsetBigIntPair oth = (OffsetBigIntPair) o;
        return oth.getFirstValue().equals(this.firstValue)
                && oth.getSecondValue().equals(this.secondValue)
                && oth.getOffset() == this.offset;
    }

    @Override
    public int hashCode() {
        // XOR of the two value hashes plus the offset, so swapping the two values gives the same
        // hash while equals still tells them apart.
        return (this.getFirstValue().hashCode() ^
                this.getSecondValue().hashCode()) + this.offset;
    }
}
