/*
 * Pairs an AlgorithmIdentifier with a bit string and encodes them as a two-element DER SEQUENCE,
 * algorithm first, then value. getInstance returns an existing instance unchanged or parses a
 * sequence through the private constructor. That constructor reads the elements in the same order
 * toASN1Primitive writes them, so encoding then parsing gives back equal fields. getOctetString
 * converts the value to DERBitString on each call, while getRawValue returns the stored bit string
 * as it is.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Holds an algorithm identifier and its value.
 */
public class SignedContent
    extends ASN1Object
{
    /**
     * Never null after parsing, because AlgorithmIdentifier.getInstance only returns null for null
     * input and a sequence element is not null.
     */
    private AlgorithmIdentifier algorithm;
    /**
     * May be any ASN1BitString subclass when set through the first constructor; parsed and
     * byte-array instances always hold a DERBitString.
     */
    private org.bouncycastle.asn1.ASN1BitString value;


    /**
     * Stores both arguments as given, without converting the bit string.
     */
    public SignedContent(AlgorithmIdentifier algorithm, org.bouncycastle.asn1.ASN1BitString value)
    {
        this.algorithm = algorithm;
        this.value = value;
    }

    /**
     * Wraps the raw bytes as a DERBitString value.
     */
    public SignedContent(AlgorithmIdentifier algorithm, byte[] value)
    {
        this.algorithm = algorithm;
        this.value = new org.bouncycastle.asn1.DERBitString(value);
    }

    /**
     * Reads element 0 as the algorithm and element 1 as the value, the order toASN1Primitive
     * writes. Element 1 may be any bit string; it is converted to a DERBitString.
     */
    private SignedContent(org.bouncycastle.asn1.ASN1Sequence sequence)
    {
        // Elements after index 1 are ignored. A sequence with fewer than two elements makes
        // getObjectAt throw.
        this.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
        this.value = org.bouncycastle.asn1.DERBitString.convert(
                org.bouncycastle.asn1.ASN1BitString.getInstance(sequence.getObjectAt(1)));
    }

    public static SignedContent getInstance(Object obj)
    {
        if (obj instanceof SignedContent)
        {
            return (SignedContent)obj;
        }

        // Any other non-null input goes through ASN1Sequence.getInstance, which throws
        // IllegalArgumentException for objects it cannot read as a sequence.
        if (obj != null)
        {
            return new SignedContent(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        // Null input gives null output rather than an exception.
        return null;
    }

    public static SignedContent getInstance(org.bouncycastle.asn1.ASN1TaggedObject obj, boolean explicit)
    {
        // explicit tells whether the tag wraps the sequence explicitly or implicitly. Unlike the
        // other getInstance, there is no null or same-type shortcut here.
        return new SignedContent(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj, explicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Capacity 2 matches the two elements. Their order must stay in step with the private
        // constructor's indexes 0 and 1.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        {
            v.add(algorithm);
            v.add(value);
        }
        return new DERSequence(v);
    }

    public AlgorithmIdentifier getAlgorithm()
    {
        return algorithm;
    }

    public org.bouncycastle.asn1.DERBitString getOctetString()
    {
        // Converts on every call, so a DER form is returned even when the stored value was another
        // bit string type.
        return org.bouncycastle.asn1.DERBitString.convert(value);
    }

    public org.bouncycastle.asn1.ASN1BitString getRawValue()
    {
        return value;
    }
}
