package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

/**
 * ASN.1 structure for an RSA private key. Nine integers come in fixed order (version, modulus,
 * public and private exponent, two primes, two exponents, coefficient), optionally followed by a
 * sequence of extra primes.
 */
public class RsaPrivateKeyStructure extends Asn1Object {
    private x extraPrimes = null;
    private BigInteger version;
    private BigInteger modulus;
    private BigInteger publicExponent;
    private BigInteger privateExponent;
    private BigInteger prime1;
    private BigInteger prime2;
    private BigInteger exponent1;
    private BigInteger exponent2;
    private BigInteger coefficient;

    public RsaPrivateKeyStructure(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger prime1, BigInteger prime2, BigInteger exponent1, BigInteger exponent2, BigInteger coefficient) {
        // This constructor always records version 0 and never sets extra primes.
        this.version = BigInteger.valueOf(0L);
        this.modulus = modulus;
        this.publicExponent = publicExponent;
        this.privateExponent = privateExponent;
        this.prime1 = prime1;
        this.prime2 = prime2;
        this.exponent1 = exponent1;
        this.exponent2 = exponent2;
        this.coefficient = coefficient;
    }

    private RsaPrivateKeyStructure(x sequence) {
        Enumeration elements = sequence.I();
        n versionInteger = (n) elements.nextElement();
        int versionNumber = versionInteger.N();
        // Only versions 0 and 1 are accepted. A sequence with fewer than nine integers fails while
        // reading, and a non-integer element fails on the cast.
        if (versionNumber >= 0 && versionNumber <= 1) {
            this.version = versionInteger.H();
            this.modulus = ((n) elements.nextElement()).H();
            this.publicExponent = ((n) elements.nextElement()).H();
            this.privateExponent = ((n) elements.nextElement()).H();
            this.prime1 = ((n) elements.nextElement()).H();
            this.prime2 = ((n) elements.nextElement()).H();
            this.exponent1 = ((n) elements.nextElement()).H();
            this.exponent2 = ((n) elements.nextElement()).H();
            this.coefficient = ((n) elements.nextElement()).H();
            // A tenth element is kept as the extra-primes sequence and written back by i().
            // Anything after it is dropped.
            if (elements.hasMoreElements()) {
                this.extraPrimes = (x) elements.nextElement();
            }

        } else {
            throw new IllegalArgumentException("wrong version for RSA private key");
        }
    }

    /**
     * An existing instance is returned as is and null gives null. Anything else must convert to a
     * sequence.
     */
    public static RsaPrivateKeyStructure getInstance(Object obj) {
        if (obj instanceof RsaPrivateKeyStructure) {
            return (RsaPrivateKeyStructure) obj;
        } else {
            return obj != null ? new RsaPrivateKeyStructure(x.F(obj)) : null;
        }
    }

    public static RsaPrivateKeyStructure getInstance(c0 taggedObject, boolean explicit) {
        return getInstance(x.G(taggedObject, explicit));
    }

    public BigInteger getPrime1() {
        return this.prime1;
    }

    public BigInteger getPrime2() {
        return this.prime2;
    }

    public BigInteger getPrivateExponent() {
        return this.privateExponent;
    }

    public BigInteger getPublicExponent() {
        return this.publicExponent;
    }

    public BigInteger getVersion() {
        return this.version;
    }

    @Override
    public u i() {
        // Capacity 10 is the nine integers plus the optional extra-primes sequence. The order must
        // match the parsing constructor.
        e vector = new e(10);
        vector.a(new n(this.version));
        vector.a(new n(this.getModulus()));
        vector.a(new n(this.getPublicExponent()));
        vector.a(new n(this.getPrivateExponent()));
        vector.a(new n(this.getPrime1()));
        vector.a(new n(this.getPrime2()));
        vector.a(new n(this.getExponent1()));
        vector.a(new n(this.getExponent2()));
        vector.a(new n(this.getCoefficient()));
        if (this.extraPrimes != null) {
            vector.a(this.extraPrimes);
        }

        return new r1(vector);
    }

    public BigInteger getCoefficient() {
        return this.coefficient;
    }

    public BigInteger getExponent1() {
        return this.exponent1;
    }

    public BigInteger getExponent2() {
        return this.exponent2;
    }

    public BigInteger getModulus() {
        return this.modulus;
    }
}
