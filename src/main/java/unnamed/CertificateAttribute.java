package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

public class CertificateAttribute
    extends t0
{
    /**
     * The identifier is xe5.o with ".1" appended.
     */
    public static final r OID = new r(xe5.o + ".1");

    private r oid;
    private String text;
    private zu2 qualifier;

    public CertificateAttribute(r oid, String text, zu2 qualifier)
    {
        this.oid = oid;
        this.text = text;
        this.qualifier = qualifier;
    }

    /**
     * Reads up to three optional elements whose kinds must appear in a fixed order: an r, then an
     * l, then an i1. A later position only accepts kinds that come after the earlier ones. For
     * example, an r in second place throws. Fields with no element stay null.
     */
    private CertificateAttribute(org.bouncycastle.asn1.x seq)
    {
        if (seq.size() > 3)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration<?> e = seq.I();

        if (e.hasMoreElements())
        {
            // The first element may be any of the three kinds, so a sequence can start directly
            // with text or a qualifier.
            l0 obj = (l0)e.nextElement();
            if (obj instanceof r)
            {
                oid = (r)obj;
            }
            else if (obj instanceof org.bouncycastle.asn1.l)
            {
                text = org.bouncycastle.asn1.l.E(obj).j();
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
            if (obj instanceof org.bouncycastle.asn1.l)
            {
                text = org.bouncycastle.asn1.l.E(obj).j();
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

    public static CertificateAttribute getInstance(
        Object obj)
    {
        // null is returned as null. Any type other than this class or an x throws.
        if (obj == null || obj instanceof CertificateAttribute)
        {
            return (CertificateAttribute)obj;
        }
        else if (obj instanceof org.bouncycastle.asn1.x)
        {
            return new CertificateAttribute((org.bouncycastle.asn1.x)obj);
        }

        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public static CertificateAttribute getInstance(
        org.bouncycastle.asn1.c0 obj,
        boolean explicit)
    {
        // Unwraps the tagged object, explicitly or implicitly, then parses it as a sequence.
        return getInstance(org.bouncycastle.asn1.x.G(obj, explicit));
    }

    @Override
    public u i()
    {
        // Writes only the non-null fields, in the same order the private constructor reads them,
        // so its own output always parses back.
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(3);
        if (oid != null)
        {
            v.a(oid);
        }
        if (text != null)
        {
            // Text is always written as k1, whichever string type it was decoded from.
            v.a(new org.bouncycastle.asn1.k1(text, true));
        }
        if (qualifier != null)
        {
            v.a(qualifier);
        }
        return new r1(v);
    }

    public r getOid()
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
