/*
 * Wraps a DER sequence for an EC private key: INTEGER version 1, the key as an unsigned OCTET
 * STRING, then an optional explicit [0] parameters element and an optional explicit [1] public-key
 * BIT STRING. Constructors build that sequence from a BigInteger, while getInstance wraps a
 * sequence that was already parsed. Getters read the key at position 1 and find the tagged parts
 * by tag number, so encoding and decoding rely on the same layout.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class EcPrivateKeyStructure
        extends ASN1Object
{
    private org.bouncycastle.asn1.ASN1Sequence sequence;



    public EcPrivateKeyStructure(
            int    fieldBitLength,
            BigInteger order)
    {
        // The byte length rounds the field size up to whole bytes: 256 bits gives (256+7)/8 = 32,
        // and 521 gives 66. Shorter values are left-padded with zeros.
        byte[] bytes = org.bouncycastle.util.BigIntegers.asUnsignedByteArray((fieldBitLength + 7) / 8, order);

        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        v.add(new org.bouncycastle.asn1.ASN1Integer(1L));
        v.add(new org.bouncycastle.asn1.DEROctetString(bytes));

        this.sequence = new DERSequence(v);
    }

    public EcPrivateKeyStructure(
            int    fieldBitLength,
            BigInteger order,
            ASN1Encodable    parameters)
    {
        // Delegates with a null public key, so only the [0] element can be appended, and only when
        // parameters is non-null.
        this(fieldBitLength, order, null, parameters);
    }

    public EcPrivateKeyStructure(
            int    fieldBitLength,
            BigInteger order,
            org.bouncycastle.asn1.ASN1BitString publicKey,
            ASN1Encodable   parameters)
    {
        byte[] bytes = org.bouncycastle.util.BigIntegers.asUnsignedByteArray((fieldBitLength + 7) / 8, order);

        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(4);

        v.add(new org.bouncycastle.asn1.ASN1Integer(1L));
        v.add(new org.bouncycastle.asn1.DEROctetString(bytes));
        // Parameters are added before the public key, which keeps [0] ahead of [1] in the
        // sequence.
        if (parameters != null)
        {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(true, 0, parameters));
        }

        if (publicKey != null)
        {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(true, 1, publicKey));
        }

        this.sequence = new DERSequence(v);
    }

    public EcPrivateKeyStructure(
            BigInteger order)
    {
        // The length comes from the value itself. For example, 0x01FF has a bitLength of 9 and
        // encodes as 2 bytes, so a value with leading zero bits gets fewer bytes than its field
        // size.
        this(order.bitLength(), order);
    }


    public EcPrivateKeyStructure(
            BigInteger order,
            ASN1Encodable     parameters)
    {
        this(order, null, parameters);
    }

    public EcPrivateKeyStructure(
            BigInteger order,
            org.bouncycastle.asn1.ASN1BitString publicKey,
            ASN1Encodable   parameters)
    {
        this(order.bitLength(), order, publicKey, parameters);
    }
    private EcPrivateKeyStructure(
            org.bouncycastle.asn1.ASN1Sequence seq)
    {
        this.sequence = seq;
    }


    /**
     * Returns null for null and the same object for an instance of this class. Anything else is
     * wrapped as the result of ASN1Sequence.getInstance, without checking what the sequence
     * contains.
     */
    public static EcPrivateKeyStructure getInstance(
            Object  obj)
    {
        if (obj instanceof EcPrivateKeyStructure)
        {
            return (EcPrivateKeyStructure)obj;
        }
        else if (obj != null)
        {
            return new EcPrivateKeyStructure(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    private ASN1Object getTaggedObject(
            int    tagNo,
            int asn1Encoding)
    {
        Enumeration e = this.sequence.getObjects();

        while (e.hasMoreElements())
        {
            ASN1Encodable    obj = (ASN1Encodable)e.nextElement();

            if (obj instanceof org.bouncycastle.asn1.ASN1TaggedObject)
            {
                org.bouncycastle.asn1.ASN1TaggedObject tag = (org.bouncycastle.asn1.ASN1TaggedObject)obj;

                if (tag.hasContextTag(tagNo))
                {
                    // A negative encoding returns the explicitly tagged content as it is.
                    // Otherwise the content is read as the given universal type, such as 3 for BIT
                    // STRING in getPublicKey. Only the first element with the tag is used, and the
                    // method returns null when none matches.
                    if (asn1Encoding < 0)
                    {
                        return tag.getExplicitBaseObject().toASN1Primitive();
                    }

                    return tag.getBaseUniversal(true, asn1Encoding);
                }
            }
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return sequence;
    }

    public BigInteger getKey()
    {
        ASN1OctetString               octs = (ASN1OctetString)sequence.getObjectAt(1);

        // Signum 1 reads the octets as a non-negative number, so the zero padding added at
        // construction drops out of the value.
        return new BigInteger(1, octs.getOctets());
    }

    public ASN1Primitive getParametersPrimitive()
    {
        return getParametersTagged().toASN1Primitive();
    }

    public ASN1Object getParametersTagged()
    {
        return getTaggedObject(0, -1);
    }

    public org.bouncycastle.asn1.ASN1BitString getPublicKey()
    {
        return (org.bouncycastle.asn1.ASN1BitString)getTaggedObject(1, 3);
    }
}
