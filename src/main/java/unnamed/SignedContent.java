package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

/**
 * Holds an algorithm identifier and its value.
 */
public class SignedContent
    extends Asn1Object
{
    private AlgorithmIdentifier algorithm;
    private org.bouncycastle.asn1.c value;


    public SignedContent(AlgorithmIdentifier algorithm, org.bouncycastle.asn1.c value)
    {
        this.algorithm = algorithm;
        this.value = value;
    }

    /**
     * Wraps the raw bytes as a d1 value.
     */
    public SignedContent(AlgorithmIdentifier algorithm, byte[] value)
    {
        this.algorithm = algorithm;
        this.value = new org.bouncycastle.asn1.d1(value);
    }

    /**
     * Reads element 0 as the algorithm and element 1 as the value, the order toASN1Primitive
     * writes. Element 1 must be a d1 or the cast fails.
     */
    private SignedContent(org.bouncycastle.asn1.x sequence)
    {
        this.algorithm = AlgorithmIdentifier.v(sequence.H(0));
        this.value = (org.bouncycastle.asn1.d1)sequence.H(1);
    }

    /**
     * Returns the argument itself if it is already a SignedContent, and null for null. Anything
     * else is parsed as a sequence.
     */
    public static SignedContent getInstance(Object obj)
    {
        if (obj instanceof SignedContent)
        {
            return (SignedContent)obj;
        }

        if (obj != null)
        {
            return new SignedContent(org.bouncycastle.asn1.x.F(obj));
        }

        return null;
    }

    public static SignedContent getInstance(org.bouncycastle.asn1.c0 obj, boolean explicit)
    {
        return new SignedContent(org.bouncycastle.asn1.x.G(obj, explicit));
    }

    @Override
    public u toASN1Primitive()
    {
        // Algorithm first, value second. Changing this order breaks reading by the sequence
        // constructor.
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);
        {
            v.a(algorithm);
            v.a(value);
        }
        return new r1(v);
    }

    public AlgorithmIdentifier getAlgorithm()
    {
        return algorithm;
    }

    public org.bouncycastle.asn1.d1 getOctetString()
    {
        return org.bouncycastle.asn1.d1.M(value);
    }

    public org.bouncycastle.asn1.c getRawValue()
    {
        return value;
    }
}
