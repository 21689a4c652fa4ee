/*
 * Read-only list of elliptic-curve points copied from a range of a source array at construction,
 * so later writes to the source slots do not show here; the point objects themselves are shared.
 */
package unnamed;

import org.bouncycastle.math.ec.ECPoint;

public class SubArrayView extends AbstractIndexedList {
    private final ECPoint[] elements;

    /**
     * A range past the source end throws ArrayIndexOutOfBoundsException; a negative length throws
     * NegativeArraySizeException.
     */
    private static ECPoint[] copyRange(ECPoint[] source, int start, int length) {
        ECPoint[] result = new ECPoint[length];
        for (int index = 0; index < length; index++) {
            result[index] = source[start + index];
        }
        return result;
    }

    public SubArrayView(ECPoint[] elements, int start, int length) {
        this.elements = copyRange(elements, start, length);
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public ECPoint getFast(int index) {
        // Always throws; elements are reachable only through get.
        throw new UnsupportedOperationException("Constant-time lookup not supported");
    }

    @Override
    public ECPoint get(int index) {
        return elements[index];
    }
}
