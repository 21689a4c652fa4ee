/*
 * Models an ASN.1 SEQUENCE of up to three optional, explicitly tagged fields: [0] a sequence of
 * certificate entries, [1] a sequence of revocation entries and [2] an extension. Parsing goes
 * through fromObject and the private constructor, which checks every entry but keeps the raw
 * sequences. The getters decode the entries again on each call, and toASN1Primitive writes the
 * present fields back in tag order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Sequence;

public class CertBundle
        extends ASN1Object
{
    private ASN1Sequence certificates;
    private ASN1Sequence crls;
    private BundleExtension extension;

    /**
     * Tags may come in any order. A repeated tag overwrites the earlier value, and any tag other
     * than 0, 1 or 2 throws.
     */
    private CertBundle(ASN1Sequence seq)
    {
        if (seq.size() > 3)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration en = seq.getObjects();

        while (en.hasMoreElements())
        {
            // 128 is the context-specific tag class
            ASN1TaggedObject tObj = ASN1TaggedObject.getInstance(en.nextElement(), 128);

            switch (tObj.getTagNo())
            {
                case 0:
                    // A body that is not a sequence fails this cast with ClassCastException.
                    ASN1Sequence sq = (ASN1Sequence)tObj.getExplicitBaseObject();
                    Enumeration certEnum = sq.getObjects();
                    while (certEnum.hasMoreElements())
                    {
                        // The result is discarded: the call only makes a malformed entry throw
                        // here, at parse time, rather than later in getCertificates.
                        CertificateEntry.getInstance(certEnum.nextElement());
                    }
                    certificates = sq;
                    break;
                case 1:
                    sq = (ASN1Sequence)tObj.getExplicitBaseObject();
                    Enumeration crlEnum = sq.getObjects();
                    while (crlEnum.hasMoreElements())
                    {
                        RevocationEntry.getInstance(crlEnum.nextElement());
                    }
                    crls = sq;
                    break;
                case 2:
                    extension = BundleExtension.getInstance(tObj.getExplicitBaseObject());
                    break;
                default:
                    throw new IllegalArgumentException("invalid tag: " + tObj.getTagNo());
            }
        }
    }

    /**
     * A null array leaves its field null, so that field is left out of the encoding. An empty
     * array yields an empty sequence, which is still encoded.
     */
    public CertBundle(CertificateEntry[] certificates, RevocationEntry[] revocationLists, BundleExtension extension)
    {
        if (certificates != null)
        {
            this.certificates = new DERSequence(certificates);
        }

        if (revocationLists != null)
        {
            this.crls = new DERSequence(revocationLists);
        }

        this.extension = extension;
    }

    /**
     * Returns null for null input and returns an existing CertBundle unchanged; anything else must
     * convert to an ASN1Sequence.
     */
    public static CertBundle fromObject(Object obj)
    {
        if (obj instanceof CertBundle)
        {
            return (CertBundle)obj;
        }
        else if (obj != null)
        {
            return new CertBundle(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Fields go out in tag order 0, 1, 2, each explicitly tagged, and absent ones are skipped.
        // A bundle holding only an extension therefore encodes as a one-element sequence.
        ASN1EncodableVector v = new ASN1EncodableVector(3);

        if (certificates != null)
        {
            v.add(new DERTaggedObject(true, 0, certificates));
        }

        if (crls != null)
        {
            v.add(new DERTaggedObject(true, 1, crls));
        }

        if (extension != null)
        {
            v.add(new DERTaggedObject(true, 2, extension.i()));
        }

        return new DERSequence(v);
    }

    /**
     * Absent certificates give an empty array, not null; each call builds fresh CertificateEntry
     * objects from the stored sequence.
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
            certs[i] = CertificateEntry.getInstance(certificates.getObjectAt(i));
        }
        return certs;
    }

    public RevocationEntry[] getRevocationLists()
    {
        if (crls == null)
        {
            return new RevocationEntry[0];
        }

        RevocationEntry[] lists = new RevocationEntry[crls.size()];
        for (int i = 0; i < lists.length; i++)
        {
            lists[i] = RevocationEntry.getInstance(crls.getObjectAt(i));
        }
        return lists;
    }

    public BundleExtension getExtension()
    {
        return extension;
    }
}
