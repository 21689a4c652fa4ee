package unnamed;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

/**
 * Sequence of an optional version element followed by the content.
 */
public class OptionalVersionedSequence extends Asn1Object
{
    private r content;
    private org.bouncycastle.asn1.f0    version;

    public OptionalVersionedSequence(r content)
    {
        this.content = content;
        this.version = null;
    }

    public OptionalVersionedSequence(r content, org.bouncycastle.asn1.f0 version)
    {
        this.content = content;
        this.version = version;
    }

    /**
     * If the first element's primitive is an f0, it becomes the version and the second element is
     * the content. Otherwise the first element is the content.
     */
    private OptionalVersionedSequence(org.bouncycastle.asn1.x seq)
    {
        int count = 0;
        Asn1Value obj = seq.H(count++);

        if (obj.toASN1Primitive() instanceof org.bouncycastle.asn1.f0)
        {
            this.version = org.bouncycastle.asn1.f0.E(obj);
            obj = seq.H(count++);
        }

        this.content = r.J(obj);
    }

    /**
     * An existing instance is returned as is, and null gives null. Anything else is parsed as an x
     * sequence.
     */
    public static OptionalVersionedSequence getInstance(Object obj)
    {
        if (obj instanceof OptionalVersionedSequence)
        {
            return (OptionalVersionedSequence)obj;
        }
        else if (obj != null)
        {
            return new OptionalVersionedSequence(org.bouncycastle.asn1.x.F(obj));
        }

        return null;
    }

    /**
     * Encodes the optional version followed by the content as a sequence.
     */
    @Override
    public u toASN1Primitive()
    {
        // Capacity 2 because there are at most two elements: version and content.
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);
        // The version is written only when present, matching how the parsing constructor detects
        // it.
        if (version != null)
        {
            v.a(version);
        }
        v.a(content);
        return new r1(v);
    }

    /**
     * Returns null when there is no version. A w1 version is returned unchanged, and any other
     * version is rebuilt as a w1 from j().
     */
    public org.bouncycastle.asn1.w1 getVersionBitString()
    {
        if (version == null || version instanceof org.bouncycastle.asn1.w1)
        {
            return (org.bouncycastle.asn1.w1)version;
        }

        return new org.bouncycastle.asn1.w1(version.j());
    }

    public org.bouncycastle.asn1.f0 getVersion()
    {
        return version;
    }

    public r getContent()
    {
        return content;
    }
}
