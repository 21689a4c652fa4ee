/*
 * Extends Bouncy Castle's RSA key parameters with the values used for Chinese-remainder
 * private-key operations: public exponent, primes p and q, dP, dQ and qInv. They are stored as
 * given and exposed through getters.
 */
package unnamed;

import java.math.BigInteger;

public class RsaPrivateCrtKeyParams
extends org.bouncycastle.crypto.params.RSAKeyParameters {
    private BigInteger publicExponent;
    private BigInteger p;
    private BigInteger q;
    private BigInteger dP;
    private BigInteger dQ;
    private BigInteger qInv;

    /**
     * Shorter form that passes isInternal as false.
     */
    public RsaPrivateCrtKeyParams(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger p, BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
        this(modulus, publicExponent, privateExponent, p, q, dP, dQ, qInv, false);
    }

    public RsaPrivateCrtKeyParams(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger p, BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv, boolean isInternal) {
        // Always marks the key as private and hands the private exponent to the base class as its
        // exponent. The CRT values are kept only in this subclass, and none is checked against the
        // modulus.
        super(true, modulus, privateExponent, isInternal);
        this.publicExponent = publicExponent;
        this.p = p;
        this.q = q;
        this.dP = dP;
        this.dQ = dQ;
        this.qInv = qInv;
    }

    public BigInteger getDP() {
        return this.dP;
    }

    public BigInteger getDQ() {
        return this.dQ;
    }

    public BigInteger getP() {
        return this.p;
    }

    public BigInteger getPublicExponent() {
        return this.publicExponent;
    }

    public BigInteger getQ() {
        return this.q;
    }

    public BigInteger getQInv() {
        return this.qInv;
    }
}
