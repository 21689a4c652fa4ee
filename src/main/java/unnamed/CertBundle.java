package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.u1;
import org.bouncycastle.asn1.x;

public class CertBundle
        extends Asn1Object
{
    /**
     * Each of the three fields is optional; a null field is left out of the encoding.
     */
    private x certificates;
    private x crls;
    private BundleExtension extension;

    private CertBundle(x seq)
    {
        // More than three elements are rejected before parsing, matching the three possible tags.
        if (seq.size() > 3)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration en = seq.I();

        while (en.hasMoreElements())
        {
            // 128 is the context-specific tag class
            c0 tObj = c0.Q(en.nextElement(), 128);

            switch (tObj.g())
            {
                case 0:
                    x sq = (x)tObj.M();
                    Enumeration certEnum = sq.I();
                    while (certEnum.hasMoreElements())
                    {
                        // Each entry is converted and the result dropped, so a bad entry fails
                        // here. The original list is what gets stored.
                        CertificateEntry.getInstance(certEnum.nextElement());
                    }
                    certificates = sq;
                    break;
                case 1:
                    sq = (x)tObj.M();
                    Enumeration crlEnum = sq.I();
                    while (crlEnum.hasMoreElements())
                    {
                        RevocationEntry.getInstance(crlEnum.nextElement());
                    }
                    crls = sq;
                    break;
                case 2:
                    extension = BundleExtension.getInstance(tObj.M());
                    break;
                default:
                    // Unknown tags are rejected. A repeated known tag replaces the earlier value.
                    throw new IllegalArgumentException("invalid tag: " + tObj.g());
            }
        }
    }

    /**
     * Null arrays leave that field unset, so it is not encoded and its getter returns an empty
     * array.
     */
    public CertBundle(CertificateEntry[] certificates, RevocationEntry[] revocationLists, BundleExtension extension)
    {
        if (certificates != null)
        {
            this.certificates = new r1(certificates);
        }

        if (revocationLists != null)
        {
            this.crls = new r1(revocationLists);
        }

        this.extension = extension;
    }

    /**
     * Returns the same instance if obj is already a CertBundle, and null for null. Anything else
     * is parsed.
     */
    public static CertBundle fromObject(Object obj)
    {
        if (obj instanceof CertBundle)
        {
            return (CertBundle)obj;
        }
        else if (obj != null)
        {
            return new CertBundle(x.F(obj));
        }

        return null;
    }

    @Override
    public u i()
    {
        // Fields are added in tag order 0, 1, 2, and only when set.
        e v = new e(3);

        if (certificates != null)
        {
            v.a(new u1(true, 0, certificates));
        }

        if (crls != null)
        {
            v.a(new u1(true, 1, crls));
        }

        if (extension != null)
        {
            v.a(new u1(true, 2, extension.i()));
        }

        return new r1(v);
    }

    /**
     * Returns an empty array when no certificates are present. Entries are converted anew on each
     * call.
     */
    public CertificateEntry[] getCertificates()
    {
        if (certificates == null)
        {
            return new CertificateEntry[0];
        }

        CertificateEntry[] certs = new CertificateEntry[certificates.size()];
        for (int i = 0; i < certs.length; i++)
        {
            certs[i] = CertificateEntry.getInstance(certificates.H(i));
        }
        return certs;
    }

    /**
     * Returns an empty array when no revocation lists are present.
     */
    public RevocationEntry[] getRevocationLists()
    {
        if (crls == null)
        {
            return new RevocationEntry[0];
        }

        RevocationEntry[] lists = new RevocationEntry[crls.size()];
        for (int i = 0; i < lists.length; i++)
        {
            lists[i] = RevocationEntry.getInstance(crls.H(i));
        }
        return lists;
    }

    public BundleExtension getExtension()
    {
        return extension;
    }
}
