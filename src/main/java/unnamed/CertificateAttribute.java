/*
 * Models an ASN.1 sequence of up to three optional parts (an object identifier, an IA5 text and a
 * zu2 qualifier) and converts it in both directions. getInstance sends raw sequences to the
 * private constructor, which reads the elements by position. toASN1Primitive writes back only the
 * non-null parts, always in the order identifier, text, qualifier.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class CertificateAttribute
    extends ASN1Object
{
    /**
     * Built once when the class loads, as xe5.o with ".1" appended.
     */
    public static final ASN1ObjectIdentifier OID = new ASN1ObjectIdentifier(xe5.o + ".1");

    private ASN1ObjectIdentifier oid;
    private String text;
    private zu2 qualifier;

    public CertificateAttribute(ASN1ObjectIdentifier oid, String text, zu2 qualifier)
    {
        this.oid = oid;
        this.text = text;
        this.qualifier = qualifier;
    }

    /**
     * Each later position accepts fewer kinds, so an identifier is taken only from the first
     * element and the third may only be an i1. For example, [IA5String, i1] sets text and
     * qualifier and leaves oid null, and an empty sequence leaves all three null.
     */
    private CertificateAttribute(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        if (seq.size() > 3)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration<?> e = seq.getObjects();

        if (e.hasMoreElements())
        {
            // Each element is cast to l0 before the type checks, so an element of another type
            // fails with ClassCastException rather than the IllegalArgumentException below.
            l0 obj = (l0)e.nextElement();
            if (obj instanceof ASN1ObjectIdentifier)
            {
                oid = (ASN1ObjectIdentifier)obj;
            }
            else if (obj instanceof org.bouncycastle.asn1.ASN1IA5String)
            {
                text = org.bouncycastle.asn1.ASN1IA5String.E(obj).j();
            }
            else if (obj instanceof i1)
            {
                qualifier = zu2.u(obj);
            }
            else
            {
                throw new IllegalArgumentException(
                    "Bad object encountered: " + obj.getClass());
            }
        }

        // A repeated kind overwrites the earlier value: [IA5String, IA5String] keeps the second
        // string as text.
        if (e.hasMoreElements())
        {
            l0 obj = (l0)e.nextElement();
            if (obj instanceof org.bouncycastle.asn1.ASN1IA5String)
            {
                text = org.bouncycastle.asn1.ASN1IA5String.E(obj).j();
            }
            else if (obj instanceof i1)
            {
                qualifier = zu2.u(obj);
            }
            else
            {
                throw new IllegalArgumentException(
                    "Bad object encountered: " + obj.getClass());
            }
        }

        if (e.hasMoreElements())
        {
            l0 obj = (l0)e.nextElement();
            if (obj instanceof i1)
            {
                qualifier = zu2.u(obj);
            }
            else
            {
                throw new IllegalArgumentException(
                    "Bad object encountered: " + obj.getClass());
            }
        }
    }

    /**
     * Null comes back as null and an existing instance as itself; any input other than an
     * ASN1Sequence throws.
     */
    public static CertificateAttribute getInstance(
        Object obj)
    {
        if (obj == null || obj instanceof CertificateAttribute)
        {
            return (CertificateAttribute)obj;
        }
        else if (obj instanceof org.bouncycastle.asn1.ASN1Sequence)
        {
            return new CertificateAttribute((org.bouncycastle.asn1.ASN1Sequence)obj);
        }

        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public static CertificateAttribute getInstance(
        org.bouncycastle.asn1.ASN1TaggedObject obj,
        boolean explicit)
    {
        // The explicit flag decides how the tagged object is unwrapped into a sequence, which is
        // then parsed like any other.
        return getInstance(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj, explicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Null fields are skipped, so an instance whose three fields are all null encodes as an
        // empty sequence, which the sequence constructor accepts back.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(3);
        if (oid != null)
        {
            v.add(oid);
        }
        if (text != null)
        {
            // The true argument makes DERIA5String validate the text, so characters outside IA5
            // throw here, at encoding time.
            v.add(new org.bouncycastle.asn1.DERIA5String(text, true));
        }
        if (qualifier != null)
        {
            v.add(qualifier);
        }
        return new DERSequence(v);
    }

    public ASN1ObjectIdentifier getOid()
    {
        return oid;
    }

    public zu2 getQualifier()
    {
        return qualifier;
    }

    public String getText()
    {
        return text;
    }
}
