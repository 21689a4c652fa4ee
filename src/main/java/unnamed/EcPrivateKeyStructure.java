package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

public class EcPrivateKeyStructure
        extends Asn1Object
{
    private org.bouncycastle.asn1.x sequence;



    public EcPrivateKeyStructure(
            int    fieldBitLength,
            BigInteger order)
    {
        // The length is the field size rounded up to whole bytes: 256 bits gives (256+7)/8 = 32,
        // and 521 bits gives 66.
        byte[] bytes = BigIntegerBytes.toUnsignedBytes((fieldBitLength + 7) / 8, order);

        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);

        v.a(new org.bouncycastle.asn1.n(1L));
        v.a(new org.bouncycastle.asn1.n1(bytes));

        this.sequence = new r1(v);
    }

    public EcPrivateKeyStructure(
            int    fieldBitLength,
            BigInteger order,
            Asn1Value    parameters)
    {
        this(fieldBitLength, order, null, parameters);
    }

    public EcPrivateKeyStructure(
            int    fieldBitLength,
            BigInteger order,
            org.bouncycastle.asn1.c publicKey,
            Asn1Value   parameters)
    {
        byte[] bytes = BigIntegerBytes.toUnsignedBytes((fieldBitLength + 7) / 8, order);

        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(4);

        v.a(new org.bouncycastle.asn1.n(1L));
        v.a(new org.bouncycastle.asn1.n1(bytes));
        // Parameters use tag 0 and the public key tag 1. Each is added only when non-null, and the
        // getters look them up by these tag numbers.
        if (parameters != null)
        {
            v.a(new org.bouncycastle.asn1.u1(true, 0, parameters));
        }

        if (publicKey != null)
        {
            v.a(new org.bouncycastle.asn1.u1(true, 1, publicKey));
        }

        this.sequence = new r1(v);
    }

    public EcPrivateKeyStructure(
            BigInteger order)
    {
        // The bit length comes from the key value itself, so a small key yields fewer bytes. For
        // example, 255 has bitLength 8 and gives 1 byte.
        this(order.bitLength(), order);
    }


    public EcPrivateKeyStructure(
            BigInteger order,
            Asn1Value     parameters)
    {
        this(order, null, parameters);
    }

    public EcPrivateKeyStructure(
            BigInteger order,
            org.bouncycastle.asn1.c publicKey,
            Asn1Value   parameters)
    {
        this(order.bitLength(), order, publicKey, parameters);
    }
    private EcPrivateKeyStructure(
            org.bouncycastle.asn1.x seq)
    {
        this.sequence = seq;
    }


    /**
     * An existing instance is returned as is, null gives null, and anything else is parsed.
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
            return new EcPrivateKeyStructure(org.bouncycastle.asn1.x.F(obj));
        }

        return null;
    }

    /**
     * The first element carrying tagNo wins; returns null when the tag is absent.
     */
    private Asn1Object getTaggedObject(
            int    tagNo,
            int asn1Encoding)
    {
        Enumeration e = this.sequence.I();

        while (e.hasMoreElements())
        {
            Asn1Value    obj = (Asn1Value)e.nextElement();

            if (obj instanceof org.bouncycastle.asn1.c0)
            {
                org.bouncycastle.asn1.c0 tag = (org.bouncycastle.asn1.c0)obj;

                if (tag.p(tagNo))
                {
                    if (asn1Encoding < 0)
                    {
                        return tag.M().i();
                    }

                    return tag.K(true, asn1Encoding);
                }
            }
        }

        return null;
    }

    @Override
    public u i()
    {
        return sequence;
    }

    public BigInteger getKey()
    {
        s               octs = (s)sequence.H(1);

        // Signum 1 keeps the key non-negative even when the top bit of the first byte is set.
        return new BigInteger(1, octs.G());
    }

    public u getParametersPrimitive()
    {
        // Throws NullPointerException when no tag 0 element is present, because
        // getParametersTagged then returns null.
        return getParametersTagged().i();
    }

    public Asn1Object getParametersTagged()
    {
        return getTaggedObject(0, -1);
    }

    public org.bouncycastle.asn1.c getPublicKey()
    {
        // Returns null when no tag 1 element is present.
        return (org.bouncycastle.asn1.c)getTaggedObject(1, 3);
    }
}
