/*
 * Holds one BigInteger key value together with its DomainParameters, passing false as the first
 * argument to the SwitchWithConfig constructor.
 */
package unnamed;

import org.bouncycastle.asn1.x9.DomainParameters;

import java.math.BigInteger;

public class BigIntegerKeyParameters extends SwitchWithConfig {

    /**
     * Set once in the constructor; no setter exists.
     */
    private BigInteger value;

    public BigIntegerKeyParameters(BigInteger value, DomainParameters domainParameters) {
        super(false, domainParameters);
        this.value = value;
    }

    public BigInteger getValue() {
        return this.value;
    }
}
