/*
 * Maps an ASN.1 SEQUENCE to and from Java fields: an optional [0] AlgorithmIdentifier with
 * explicit tagging, an optional [1] IssuerInfo with explicit tagging, and a final BIT STRING.
 * getInstance turns any input that converts to a sequence into this class through the private
 * parsing constructor. toASN1Primitive rebuilds the same layout, so a parse followed by an encode
 * gives back the same fields.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Util;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Sequence;

public class AttributeCertificateBody
    extends ASN1Object
{
    /**
     * Null when the [0] element is absent; toASN1Primitive then leaves it out of the encoding.
     */
    private final AlgorithmIdentifier holder;
    private final IssuerInfo             issuerInfo;
    private final ASN1BitString            signature;

    public AttributeCertificateBody(
        AlgorithmIdentifier holder,
        IssuerInfo             issuerInfo,
        DERBitString        signature)
    {
        this.holder = holder;
        this.issuerInfo = issuerInfo;
        this.signature = signature;
    }

    public AttributeCertificateBody(
        AlgorithmIdentifier holder,
        IssuerInfo             issuerInfo,
        byte[]        signature)
    {
        // The byte array becomes a DER BIT STRING with no pad bits.
        this(holder, issuerInfo, new DERBitString(signature));
    }

    private AttributeCertificateBody(ASN1Sequence seq)
    {
        int index = seq.size() - 1;

        // The last element must be the BIT STRING. On an empty sequence the index is -1 and
        // getObjectAt throws.
        this.signature = ASN1BitString.getInstance(seq.getObjectAt(index--));

        AlgorithmIdentifier holderValue = null;
        IssuerInfo     issuerValue = null;

        while (index >= 0)
        {
            // Every element before the last must be a tagged object, otherwise this cast throws
            // ClassCastException. Because the scan runs backwards, a repeated tag keeps its first
            // occurrence: for [ [0]A, [0]B, bits ], B is read first and then replaced by A.
            ASN1TaggedObject o = (ASN1TaggedObject)seq.getObjectAt(index--);

            if (o.hasContextTag(0))
            {
                holderValue = AlgorithmIdentifier.getInstance(o, true);
            }
            else if (o.hasContextTag(1))
            {
                issuerValue = IssuerInfo.getInstance(o, true);
            }
            else
            {
                throw new IllegalArgumentException("unknown tag " + ASN1Util.getTagText(o));
            }
        }

        this.holder = holderValue;
        this.issuerInfo = issuerValue;
    }

    private void addOptional(ASN1EncodableVector v, int tagNo, ASN1Encodable obj)
    {
        // Null fields are skipped, so absent elements are encoded as absent rather than as empty
        // tagged objects.
        if (obj != null)
        {
            v.add(new DERTaggedObject(true, tagNo, obj));
        }
    }

    public static AttributeCertificateBody getInstance(Object obj)
    {
        if (obj instanceof AttributeCertificateBody)
        {
            return (AttributeCertificateBody)obj;
        }
        else if (obj != null)
        {
            return new AttributeCertificateBody(ASN1Sequence.getInstance(obj));
        }

        // Null input gives null rather than an exception.
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Holder, issuer, then signature, which is the order the parsing constructor expects, with
        // the BIT STRING last.
        ASN1EncodableVector        v = new ASN1EncodableVector(3);

        addOptional(v, 0, holder);
        addOptional(v, 1, issuerInfo);

        v.add(signature);

        return new DERSequence(v);
    }

    public IssuerInfo getIssuerInfo()
    {
        return issuerInfo;
    }

    public AlgorithmIdentifier getHolder()
    {
        return holder;
    }

    public ASN1BitString getSignature()
    {
        return signature;
    }
}
