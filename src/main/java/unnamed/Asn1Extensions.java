/*
 * Holds a version INTEGER and an array of CertificateStructure values, read from and written as a
 * two-element ASN.1 SEQUENCE whose second element is a SET. getInstance passes an existing
 * instance through or parses any other non-null object, and toASN1Primitive rebuilds the sequence
 * in DER form. The public constructor copies the array on the way in, and getExtensions copies it
 * on the way out.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;

public class Asn1Extensions
    extends ASN1Object
{
    /**
     * Starts at 0 so that an instance built from an array still encodes a version; the parsing
     * constructor overwrites it.
     */
    private ASN1Integer           version = new ASN1Integer(0L);
    private CertificateStructure[]  extensions;

    private Asn1Extensions(
        ASN1Sequence seq)
    {
        if (seq == null || seq.size() == 0)
        {
            throw new IllegalArgumentException("null or empty sequence passed.");
        }
        // An empty sequence is already rejected above, so only sizes such as 1 or 3 reach this
        // check.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Incorrect sequence size: " + seq.size());
        }

        this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
        ASN1Set extGroup = ASN1Set.getInstance(seq.getObjectAt(1));

        extensions = new CertificateStructure[extGroup.size()];
        for (int i = 0; i!= extensions.length; i++)
        {
            extensions[i] = CertificateStructure.getInstance(extGroup.getObjectAt(i));
        }
    }

    public Asn1Extensions(
        CertificateStructure[] templates)
    {
        extensions = copyExtensions(templates);
    }

    /**
     * Copies only the array, so both arrays share the same element objects; a null argument throws
     * NullPointerException when its length is read.
     */
    private CertificateStructure[] copyExtensions(
        CertificateStructure[] extTemplates)
    {
        CertificateStructure[]  rv = new CertificateStructure[extTemplates.length];

        for (int i = 0; i != rv.length; i++)
        {
            rv[i] = extTemplates[i];
        }

        return rv;
    }

    public static Asn1Extensions getInstance(
        Object  obj)
    {
        if (obj instanceof Asn1Extensions)
        {
            return (Asn1Extensions)obj;
        }
        else if (obj != null)
        {
            return new Asn1Extensions(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector    v = new ASN1EncodableVector(2);

        v.add(version);
        // A DER SET orders its elements by their encoding, so the encoded order may differ from
        // the array order.
        v.add(new DERSet(extensions));

        return new DERSequence(v);
    }

    public CertificateStructure[] getExtensions()
    {
        return copyExtensions(extensions);
    }

    public int getVersion() {
        return version.intValueExact();
    }
}
