package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DLSequence;
import org.bouncycastle.asn1.DLTaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.BERTaggedObject;

/**
 * Pairs a content type with optional content; der decides which sequence and tag classes
 * toAsn1Primitive writes.
 */
public class ContentInfo2
    extends ASN1Object
    implements org.bouncycastle.asn1.ASN1Encodable
{
    private final ASN1ObjectIdentifier contentType;
    private final ASN1Encodable      content;

    private final boolean der;

    public ContentInfo2(
        ASN1ObjectIdentifier contentType,
        ASN1Encodable        content)
    {
        this.contentType = contentType;
        this.content = content;

        if (content != null)
        {
            ASN1Primitive p = content.toASN1Primitive();

            // der is true only when content's primitive is a DEROctetString, DLSequence or DERSequence; a null content also
            // counts as der.
            this.der = (p instanceof DEROctetString || p instanceof DLSequence || p instanceof DERSequence);
        }
        else
        {
            der = true;
        }
    }

    private ContentInfo2(
        ASN1Sequence seq)
    {
        // Accepts one or two elements only; element 0 must cast to ASN1ObjectIdentifier or a ClassCastException is
        // thrown.
        if (seq.size() < 1 || seq.size() > 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        contentType = (ASN1ObjectIdentifier)seq.getObjectAt(0);

        if (seq.size() > 1)
        {
            ASN1TaggedObject tagObj = ASN1TaggedObject.getInstance(seq.getObjectAt(1), 128);
            // The second element must pass isExplicit() and carry tag number 0.
            if (!tagObj.isExplicit() || tagObj.getTagNo() != 0)
            {
                throw new IllegalArgumentException("Bad tag for 'content'");
            }
            content = tagObj.getExplicitBaseObject();
        }
        else
        {
            content = null;
        }

        // Parsed input is non-der only when it arrived as a BERSequence, so re-encoding keeps the input's
        // kind.
        der = !(seq instanceof BERSequence);
    }

    /**
     * Returns null for null and the same instance for a ContentInfo2, without copying.
     */
    public static ContentInfo2 getInstance(Object obj)
    {
        if (obj instanceof ContentInfo2)
        {
            return (ContentInfo2)obj;
        }
        else if (obj != null)
        {
            return new ContentInfo2(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public static ContentInfo2 getTagged(ASN1TaggedObject obj, boolean explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(contentType);

        if (content != null)
        {
            v.add(der ? new DLTaggedObject(0, content) : new BERTaggedObject(0, content));
        }

        return der ? new DLSequence(v) : new BERSequence(v);
    }

    public ASN1Encodable getContent()
    {
        return content;
    }

    public ASN1ObjectIdentifier getContentType()
    {
        return contentType;
    }

    public boolean isDer()
    {
        return der;
    }
}
