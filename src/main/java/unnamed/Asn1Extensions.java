package unnamed;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;
import org.bouncycastle.asn1.y;

/**
 * Wraps a version number and an array of CertificateStructure entries, encoded as a two-element
 * sequence in that order.
 */
public class Asn1Extensions
    extends Asn1Object
{
    private n           version = new n(0L);
    private CertificateStructure[]  extensions;

    private Asn1Extensions(
        x seq)
    {
        // The null and empty checks come first so a null sequence gets this message instead of
        // failing on size().
        if (seq == null || seq.size() == 0)
        {
            throw new IllegalArgumentException("null or empty sequence passed.");
        }
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Incorrect sequence size: " + seq.size());
        }

        // Element 0 must be the version and element 1 a y holding the entries, matching the order
        // toASN1Primitive writes.
        this.version = n.E(seq.H(0));
        y extGroup = y.E(seq.H(1));

        extensions = new CertificateStructure[extGroup.size()];
        for (int i = 0; i!= extensions.length; i++)
        {
            extensions[i] = CertificateStructure.getInstance(extGroup.G(i));
        }
    }

    /**
     * The version stays at its default of 0 when built from templates.
     */
    public Asn1Extensions(
        CertificateStructure[] templates)
    {
        extensions = copyExtensions(templates);
    }

    /**
     * The new array holds the same element references, so callers cannot resize or reorder the
     * stored array, but the entries themselves are shared.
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

    /**
     * Returns the same instance when given one, null for null, and otherwise parses the object as
     * a sequence.
     */
    public static Asn1Extensions getInstance(
        Object  obj)
    {
        if (obj instanceof Asn1Extensions)
        {
            return (Asn1Extensions)obj;
        }
        else if (obj != null)
        {
            return new Asn1Extensions(x.F(obj));
        }

        return null;
    }

    @Override
    public u toASN1Primitive()
    {
        e    v = new e(2);

        v.a(version);
        v.a(new s1(extensions));

        return new r1(v);
    }

    public CertificateStructure[] getExtensions()
    {
        return copyExtensions(extensions);
    }

    public int getVersion() {
        return version.N();
    }
}
