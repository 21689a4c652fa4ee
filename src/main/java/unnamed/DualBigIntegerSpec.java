/*
 * Holds two BigInteger values as an algorithm parameter spec. They are set once in the constructor
 * and read back through the getters, and either may be null because nothing checks them.
 */
package unnamed;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public class DualBigIntegerSpec implements AlgorithmParameterSpec {
    private BigInteger left;
    private BigInteger right;


    public DualBigIntegerSpec(BigInteger left, BigInteger right) {
        this.left = left;
        this.right = right;
    }


    public BigInteger getRight() {
        return this.right;
    }


    public BigInteger getLeft() {
        return this.left;
    }
}
