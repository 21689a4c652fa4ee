/*
 * Holds one eight-long element used by both callbacks: input goes through Gf512Arithmetic.copy
 * with it, output through Gf512Arithmetic.multiply with out given twice.
 */
package unnamed;

public class FieldElementOps2 implements LongArrayCallback {

    private final long[] fieldElement = new long[8];

    @Override
    public void onInputLongs(long[] out) {
        Gf512Arithmetic.copy(out, fieldElement);
    }

    @Override
    public void onOutputLongs(long[] out) {
        Gf512Arithmetic.multiply(out, fieldElement, out);
    }
}
