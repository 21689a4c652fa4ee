/*
 * Carries two short matrices and a short vector along with the value n given to ScopedCounter; the
 * arrays are stored and returned as given, not copied.
 */
package unnamed;

public class ShortMatrixParams extends ScopedCounter {
    private short[][] matrixA;
    private short[][] matrixB;
    private short[] vector;

    public ShortMatrixParams(int n, short[][] a, short[][] b, short[] c) {
        super(false, n);
        matrixA = a;
        matrixB = b;
        vector = c;
    }

    public short[][] getMatrixA() {
        return matrixA;
    }

    public short[] getVector() {
        return vector;
    }

    public short[][] getMatrixB() {
        return matrixB;
    }
}
