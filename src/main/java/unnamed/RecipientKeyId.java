/*
 * Models an ASN.1 recipient key identifier: a required octet-string subject key identifier,
 * optionally followed by a generalized time and an other-key attribute. Instances come from the
 * public constructors or from getInstance, which parses a sequence of one to three elements.
 * toASN1Primitive writes the fields back as a DER sequence and leaves out absent optional fields.
 */
package unnamed;

import org.bouncycastle.asn1.cms.OtherKeyAttribute;

import org.bouncycastle.asn1.ASN1Sequence;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class RecipientKeyId
    extends ASN1Object
{

    private ASN1OctetString    subjectKeyIdentifier;

    private ASN1GeneralizedTime date;

    private OtherKeyAttribute           other;

    /**
     * Returns an existing instance unchanged, parses any other non-null object as a sequence, and
     * maps null to null.
     */
    public static RecipientKeyId getInstance(Object o)
    {
        if (o instanceof RecipientKeyId)
        {
            return (RecipientKeyId)o;
        }
        else if (o != null)
        {
            return new RecipientKeyId(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    /**
     * Reads the sequence from a tagged object; isExplicit selects whether the tag wraps the
     * sequence or replaces its own tag.
     */
    public static RecipientKeyId getTaggedInstance(ASN1TaggedObject obj, boolean isExplicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, isExplicit));
    }

    public RecipientKeyId(byte[] subjectKeyIdentifier)
    {
        this(subjectKeyIdentifier, null, null);
    }

    public RecipientKeyId(
        byte[] subjectKeyIdentifier,
        ASN1GeneralizedTime date,
        OtherKeyAttribute other)
    {
        // Wraps the raw bytes in a DER octet string; date and other may be null and are then
        // omitted from the encoding.
        this.subjectKeyIdentifier = new DEROctetString(subjectKeyIdentifier);
        this.date = date;
        this.other = other;
    }

    public RecipientKeyId(ASN1OctetString subjectKeyIdentifier, ASN1GeneralizedTime date,
                          OtherKeyAttribute other)
    {
        this.subjectKeyIdentifier = subjectKeyIdentifier;
        this.date = date;
        this.other = other;
    }

    private RecipientKeyId(ASN1Sequence seq)
    {
        this.subjectKeyIdentifier = ASN1OctetString.getInstance(seq.getObjectAt(0));

        // Element 0 is always the key identifier; the size decides how the rest is read, and a
        // size above three reaches the default branch and is rejected.
        switch (seq.size())
        {
        case 1:
            break;
        case 2:
            // With two elements the second one is ambiguous, so its runtime type decides: a
            // generalized time becomes the date, and anything else is parsed as an other-key
            // attribute.
            if (seq.getObjectAt(1) instanceof ASN1GeneralizedTime)
            {
                this.date = ASN1GeneralizedTime.getInstance(seq.getObjectAt(1));
            }
            else
            {
                this.other = OtherKeyAttribute.getInstance(seq.getObjectAt(1));
            }
            break;
        case 3:
            // With three elements the order is fixed: date first, then the other attribute.
            this.date = ASN1GeneralizedTime.getInstance(seq.getObjectAt(1));
            this.other = OtherKeyAttribute.getInstance(seq.getObjectAt(2));
            break;
        default:
            throw new IllegalArgumentException("Invalid RecipientKeyIdentifier");
        }
    }

    /**
     * Encodes the key identifier followed by the optional date and other attribute as a sequence.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(3);

        v.add(this.subjectKeyIdentifier);

        if (this.date != null)
        {
            v.add(this.date);
        }

        if (this.other != null)
        {
            v.add(this.other);
        }

        return new DERSequence(v);
    }

    public ASN1GeneralizedTime getDate()
    {
        return date;
    }

    public OtherKeyAttribute getOther()
    {
        return other;
    }

    public ASN1OctetString getSubjectKeyIdentifier()
    {
        return subjectKeyIdentifier;
    }
}
