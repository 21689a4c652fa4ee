/*
 * Models an ASN.1 two-element sequence whose first element is either a DirectoryName under
 * explicit tag [0] or a plain RecipientIdentifier, and whose second element is a
 * SubjectPublicKeyInfo. Objects come from the two public constructors, or from getInstance, which
 * parses a sequence through the private constructor. toASN1Primitive encodes the object back to a
 * DER sequence. Each constructor sets only one of taggedIdentifier and identifier, and encoding
 * checks taggedIdentifier first.
 */
package unnamed;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.cms.RecipientIdentifier;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class RecipientInfoWrapper
    extends ASN1Object
{
    private DirectoryName taggedIdentifier;
    private RecipientIdentifier identifier;
    /**
     * Holds the constructors' encryptedKey argument, or element 1 of a parsed sequence.
     */
    private SubjectPublicKeyInfo algorithm;

    public RecipientInfoWrapper(
        DirectoryName taggedIdentifier,
        SubjectPublicKeyInfo encryptedKey)
    {
        this.taggedIdentifier = taggedIdentifier;
        this.algorithm = encryptedKey;
    }

    public RecipientInfoWrapper(
        RecipientIdentifier identifier,
        SubjectPublicKeyInfo encryptedKey)
    {
        this.identifier = identifier;
        this.algorithm = encryptedKey;
    }

    /**
     * The sequence needs at least two elements, because element 1 is read whatever type element 0
     * has.
     */
    private RecipientInfoWrapper(
        org.bouncycastle.asn1.ASN1Sequence  seq)
    {
        ASN1Encodable  tmp = seq.getObjectAt(0);

        if (tmp instanceof org.bouncycastle.asn1.ASN1TaggedObject)
        {
            // Expects a context-specific tag 0 with explicit tagging, which matches what
            // toASN1Primitive writes, so encoding and parsing round-trip.
            this.taggedIdentifier = DirectoryName.getInstance(
                org.bouncycastle.asn1.ASN1Util.getExplicitContextBaseObject((org.bouncycastle.asn1.ASN1TaggedObject)tmp, 0));
        }
        else
        {
            this.identifier = RecipientIdentifier.getInstance(tmp);
        }

        this.algorithm = SubjectPublicKeyInfo.getInstance(seq.getObjectAt(1));
    }

    /**
     * Returns the argument itself if it is already this type and null for null; any other value is
     * parsed as a sequence.
     */
    public static RecipientInfoWrapper getInstance(
        Object obj)
    {
        if (obj instanceof RecipientInfoWrapper)
        {
            return (RecipientInfoWrapper)obj;
        }
        else if (obj != null)
        {
            return new RecipientInfoWrapper(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        org.bouncycastle.asn1.ASN1EncodableVector  v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        // A non-null taggedIdentifier takes precedence. An object built from the
        // RecipientIdentifier constructor therefore encodes its identifier untagged.
        if (this.taggedIdentifier != null)
        {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(true, 0, this.taggedIdentifier));
        }
        else
        {
            v.add(this.identifier);
        }

        v.add(this.algorithm);

        return new DERSequence(v);
    }

    public SubjectPublicKeyInfo getAlgorithm()
    {
        return algorithm;
    }

    public RecipientIdentifier getIdentifier()
    {
        return identifier;
    }

    public DirectoryName getTaggedIdentifier()
    {
        return taggedIdentifier;
    }
}
