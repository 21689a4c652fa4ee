/*
 * Holds the integers of an RSA private key and converts them to and from an ASN.1 SEQUENCE in the
 * PKCS #1 RSAPrivateKey order: version, modulus, public and private exponents, the two primes,
 * exponent1, exponent2 and the coefficient, then an optional sequence of extra primes. The public
 * constructor always sets version 0 with no extra primes. The parsing constructor reads the fields
 * by position and keeps whatever version and extra primes it finds, and toASN1Primitive writes
 * them back in the same order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class RsaPrivateKeyStructure extends ASN1Object {
    /**
     * Stays null unless a parsed sequence had a tenth element, and only then is it written back.
     */
    private ASN1Sequence extraPrimes = null;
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
        // Keys built by this constructor are always version 0.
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

    private RsaPrivateKeyStructure(ASN1Sequence sequence) {
        // Elements are read strictly in order. A sequence with fewer than nine elements ends in
        // NoSuchElementException from nextElement, and a non-integer where an integer is expected
        // fails the cast.
        Enumeration elements = sequence.getObjects();
        ASN1Integer versionInteger = (ASN1Integer) elements.nextElement();
        // intValueExact throws for a version that does not fit in an int, so only int-sized values
        // reach the 0–1 range check.
        int versionNumber = versionInteger.intValueExact();
        if (versionNumber >= 0 && versionNumber <= 1) {
            this.version = versionInteger.getValue();
            this.modulus = ((ASN1Integer) elements.nextElement()).getValue();
            this.publicExponent = ((ASN1Integer) elements.nextElement()).getValue();
            this.privateExponent = ((ASN1Integer) elements.nextElement()).getValue();
            this.prime1 = ((ASN1Integer) elements.nextElement()).getValue();
            this.prime2 = ((ASN1Integer) elements.nextElement()).getValue();
            this.exponent1 = ((ASN1Integer) elements.nextElement()).getValue();
            this.exponent2 = ((ASN1Integer) elements.nextElement()).getValue();
            this.coefficient = ((ASN1Integer) elements.nextElement()).getValue();
            // An optional tenth element is taken as the extra-primes sequence and must be one;
            // anything after it is not read.
            if (elements.hasMoreElements()) {
                this.extraPrimes = (ASN1Sequence) elements.nextElement();
            }

        } else {
            throw new IllegalArgumentException("wrong version for RSA private key");
        }
    }

    public static RsaPrivateKeyStructure getInstance(Object obj) {
        if (obj instanceof RsaPrivateKeyStructure) {
            return (RsaPrivateKeyStructure) obj;
        } else {
            return obj != null ? new RsaPrivateKeyStructure(ASN1Sequence.getInstance(obj)) : null;
        }
    }

    /**
     * Unwraps an explicitly or implicitly tagged object into its sequence, then parses it as
     * usual.
     */
    public static RsaPrivateKeyStructure getInstance(ASN1TaggedObject taggedObject, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(taggedObject, explicit));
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
    public ASN1Primitive toASN1Primitive() {
        // Capacity 10 covers the nine integers plus the optional extra-primes sequence.
        ASN1EncodableVector vector = new ASN1EncodableVector(10);
        vector.add(new ASN1Integer(this.version));
        vector.add(new ASN1Integer(this.getModulus()));
        vector.add(new ASN1Integer(this.getPublicExponent()));
        vector.add(new ASN1Integer(this.getPrivateExponent()));
        vector.add(new ASN1Integer(this.getPrime1()));
        vector.add(new ASN1Integer(this.getPrime2()));
        vector.add(new ASN1Integer(this.getExponent1()));
        vector.add(new ASN1Integer(this.getExponent2()));
        vector.add(new ASN1Integer(this.getCoefficient()));
        if (this.extraPrimes != null) {
            vector.add(this.extraPrimes);
        }

        return new DERSequence(vector);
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
