/*
 * Raises a value in a binary field to a long exponent by square-and-multiply. init converts the
 * input bytes to longs and starts the cache of repeated squares, keeping the existing cache when
 * the stored first entry matches. basisAt extends that cache on demand. init must run before
 * exponentiate, because basisAt reads the cache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class XorBasisAccumulator implements FieldExponentiator {
    // basis.get(i) holds the initial value raised to the power 2^i
    private List basis;

    /**
     * Example: with only entry 0 cached, index 3 squares three times, caching entries 1, 2 and 3
     * before returning entry 3; later calls with index 3 or lower read the cache directly.
     */
    private long[] basisAt(int index) {
        int pos = basis.size() - 1;
        if (pos < index) {
            long[] b = (long[])((long[])this.basis.get(pos));

            while (true) {
                ++pos;
                long[] peeked = new long[2];
                BinaryFieldMath.square(b, peeked);
                this.basis.add(peeked);
                if (pos >= index) {
                    return (long[]) basis.get(index);
                }

                b = peeked;
            }
        } else {
            return (long[])basis.get(index);
        }
    }

    @Override
    public void init(byte[] the) {
        // The cache is rebuilt when none exists or when areEqual returns 0 for the new value and
        // the stored entry 0, so repeated init calls with the same value reuse the computed
        // squares.
        long[] par = BinaryFieldMath.toLongs(the);
        if (basis == null || 0L == BinaryFieldMath.areEqual(par, (long[])basis.get(0))) {
            this.basis = new ArrayList(8);
            basis.add(par);
        }
    }

    @Override
    public void exponentiate(long cid, byte[] output) {
        // The product starts at the field's one, so cid of 0 or any negative cid skips the loop
        // and writes one.
        long[] tmp = BinaryFieldMath.one();

        // Example: cid 5 is binary 101, so the product is multiplied by cached entries 0 and 2,
        // giving x^1 * x^4 = x^5; each bit needs only that bit's entry.
        for (int idx = 0; cid > 0L; cid >>>= 1) {
            if ((cid & 1L) != 0L) {
                BinaryFieldMath.multiply(tmp, this.basisAt(idx));
            }

            ++idx;
        }

        BinaryFieldMath.toBytes(tmp, output);
    }
}
