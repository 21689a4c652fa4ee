/*
 * Holds an algorithm identifier, key bytes and optional tv5 attributes, and maps them to and from
 * an ASN.1 sequence. The algorithm slot is optional in the encoding. toASN1Primitive leaves it out
 * when it equals DEFAULT_ALGORITHM, and the sequence constructor restores that default when the
 * first element is an octet string, so both directions agree.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class EncryptedKeyBlock
    extends ASN1Object
{
    private static final ij DEFAULT_ALGORITHM = new ij(x58.c);

    private ij                  algorithm;
    private byte[]              keyData;
    private tv5                 attributes;

    public EncryptedKeyBlock(
        ij                  algorithm,
        byte[]              keyData)
    {
        this(algorithm, keyData, null);
    }

    public EncryptedKeyBlock(
        ij                  algorithm,
        byte[]              keyData,
        tv5                 attributes)
    {
        // A null algorithm becomes DEFAULT_ALGORITHM, so algorithm is never null and
        // toASN1Primitive can call equals on it.
        this.algorithm = (algorithm != null) ? algorithm : DEFAULT_ALGORITHM;
        this.keyData = d00.p(keyData);
        this.attributes = attributes;
    }

    private EncryptedKeyBlock(
        org.bouncycastle.asn1.ASN1Sequence sequence)
    {
        if (sequence.size() > 3)
        {
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        }

        int count = 0;

        // An octet string in the first slot means the algorithm was omitted, so count stays 0 and
        // the same element is read as key data. For example, [OCTET STRING, attrs] gives the
        // default algorithm, key bytes from index 0 and attributes from index 1.
        if (sequence.getObjectAt(0) instanceof ASN1OctetString)
        {
            this.algorithm = DEFAULT_ALGORITHM;
        }
        else
        {
            this.algorithm = ij.v(sequence.getObjectAt(count++).toASN1Primitive());
        }

        this.keyData = ASN1OctetString.getInstance(sequence.getObjectAt(count++).toASN1Primitive()).getOctets();

        // Attributes are read only when an element remains after the key data; otherwise they stay
        // null.
        if (sequence.size() > count)
        {
            this.attributes = tv5.u(sequence.getObjectAt(count++));
        }
    }

    public EncryptedKeyBlock(
        byte[] keyData)
    {
        this(null, keyData, null);
    }

    public EncryptedKeyBlock(
        byte[]      keyData,
        tv5         attributes)
    {
        this(null, keyData, attributes);
    }

    /**
     * Null gives null; any other input that is not already an instance must convert through
     * ASN1Sequence.getInstance.
     */
    public static EncryptedKeyBlock getInstance(Object o)
    {
        if (o instanceof EncryptedKeyBlock)
        {
            return (EncryptedKeyBlock)o;
        }
        else if (o != null)
        {
            return new EncryptedKeyBlock(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(3);

        // Compared with equals, so an algorithm equal to the default is omitted even when passed
        // explicitly, and it decodes back as DEFAULT_ALGORITHM.
        if (!algorithm.equals(DEFAULT_ALGORITHM))
        {
            v.add(algorithm);
        }

        v.add(new org.bouncycastle.asn1.DEROctetString(keyData).toASN1Primitive());

        if (attributes != null)
        {
            v.add(attributes);
        }

        return new DERSequence(v);
    }

    public byte[] getKeyData()
    {
        return d00.p(keyData);
    }

    public ij getAlgorithm()
    {
        return algorithm;
    }

    public tv5 getAttributes()
    {
        return attributes;
    }
}
