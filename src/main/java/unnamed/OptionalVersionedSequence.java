package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Sequence of an optional version element followed by the content.
 */
public class OptionalVersionedSequence extends ASN1Object
{
    private ASN1ObjectIdentifier content;
    private org.bouncycastle.asn1.ASN1UTF8String    version;

    public OptionalVersionedSequence(ASN1ObjectIdentifier content)
    {
        this.content = content;
        this.version = null;
    }

    public OptionalVersionedSequence(ASN1ObjectIdentifier content, org.bouncycastle.asn1.ASN1UTF8String version)
    {
        this.content = content;
        this.version = version;
    }

    /**
     * If the first element's primitive is an ASN1UTF8String, it becomes the version and the second element is
     * the content. Otherwise the first element is the content.
     */
    private OptionalVersionedSequence(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        int count = 0;
        ASN1Encodable obj = seq.getObjectAt(count++);

        if (obj.toASN1Primitive() instanceof org.bouncycastle.asn1.ASN1UTF8String)
        {
            this.version = org.bouncycastle.asn1.ASN1UTF8String.getInstance(obj);
            obj = seq.getObjectAt(count++);
        }

        this.content = ASN1ObjectIdentifier.getInstance(obj);
    }

    /**
     * An existing instance is returned as is, and null gives null. Anything else is parsed as an
     * ASN1Sequence.
     */
    public static OptionalVersionedSequence getInstance(Object obj)
    {
        if (obj instanceof OptionalVersionedSequence)
        {
            return (OptionalVersionedSequence)obj;
        }
        else if (obj != null)
        {
            return new OptionalVersionedSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    /**
     * Encodes the optional version followed by the content as a sequence.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Capacity 2 because there are at most two elements: version and content.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        // The version is written only when present, matching how the parsing constructor detects
        // it.
        if (version != null)
        {
            v.add(version);
        }
        v.add(content);
        return new DERSequence(v);
    }

    /**
     * Returns null when there is no version. A DERUTF8String version is returned unchanged, and any other
     * version is rebuilt as a DERUTF8String from getString().
     */
    public org.bouncycastle.asn1.DERUTF8String getVersionBitString()
    {
        if (version == null || version instanceof org.bouncycastle.asn1.DERUTF8String)
        {
            return (org.bouncycastle.asn1.DERUTF8String)version;
        }

        return new org.bouncycastle.asn1.DERUTF8String(version.getString());
    }

    public org.bouncycastle.asn1.ASN1UTF8String getVersion()
    {
        return version;
    }

    public ASN1ObjectIdentifier getContent()
    {
        return content;
    }
}
