package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

public class RecipientInfoWrapper
    extends Asn1Object
{
    /**
     * Each public constructor sets exactly one of taggedIdentifier and identifier, and the other
     * stays null.
     */
    private DirectoryName taggedIdentifier;
    private RecipientIdentifier identifier;
    private AlgorithmParams2 algorithm;

    public RecipientInfoWrapper(
        DirectoryName taggedIdentifier,
        AlgorithmParams2 encryptedKey)
    {
        this.taggedIdentifier = taggedIdentifier;
        this.algorithm = encryptedKey;
    }

    public RecipientInfoWrapper(
        RecipientIdentifier identifier,
        AlgorithmParams2 encryptedKey)
    {
        this.identifier = identifier;
        this.algorithm = encryptedKey;
    }

    private RecipientInfoWrapper(
        org.bouncycastle.asn1.x  seq)
    {
        Asn1Value  tmp = seq.H(0);

        // A tagged first element is read as the directory name choice and any other element as a
        // RecipientIdentifier. Element 1 is always the algorithm.
        if (tmp instanceof org.bouncycastle.asn1.c0)
        {
            this.taggedIdentifier = DirectoryName.getInstance(
                org.bouncycastle.asn1.j0.n((org.bouncycastle.asn1.c0)tmp, 0));
        }
        else
        {
            this.identifier = RecipientIdentifier.getInstance(tmp);
        }

        this.algorithm = AlgorithmParams2.getInstance(seq.H(1));
    }

    /**
     * Returns obj itself if it is already a wrapper and null for null. Anything else is parsed as
     * a sequence.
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
            return new RecipientInfoWrapper(org.bouncycastle.asn1.x.F(obj));
        }

        return null;
    }

    @Override
    public u toASN1Primitive()
    {
        org.bouncycastle.asn1.e  v = new org.bouncycastle.asn1.e(2);

        // taggedIdentifier wins if both are set, and it is written under tag number 0.
        if (this.taggedIdentifier != null)
        {
            v.a(new org.bouncycastle.asn1.u1(false, 0, this.taggedIdentifier));
        }
        else
        {
            v.a(this.identifier);
        }

        v.a(this.algorithm);

        return new r1(v);
    }

    public AlgorithmParams2 getAlgorithm()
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
