/*
 * Holds an object identifier paired with an arbitrary ASN.1 value, and converts the pair to and
 * from a two-element DER sequence in which the value is wrapped in a context tag 0. fromObject
 * parses raw input through the private sequence constructor, and toASN1Primitive writes the same
 * layout back, so a change to one side must be made on the other as well.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Sequence;

public class AlgorithmAndKey
        extends ASN1Object
{
    private ASN1ObjectIdentifier algorithm;
    private ASN1Encodable key;

    public AlgorithmAndKey(ASN1ObjectIdentifier algorithm, ASN1Encodable key)
    {
        this.algorithm = algorithm;
        this.key = key;
    }

    private AlgorithmAndKey(ASN1Sequence sequence)
    {
        this.algorithm = ASN1ObjectIdentifier.getInstance(sequence.getObjectAt(0));
        // Element 1 must be a tagged object. Its tag number is not checked here; only the explicit
        // inner object is kept.
        this.key = ASN1TaggedObject.getInstance(sequence.getObjectAt(1)).getExplicitBaseObject();
    }

    /**
     * Returns the same instance when the input is already decoded and null for null input;
     * anything else must parse as an ASN1Sequence.
     */
    public static AlgorithmAndKey fromObject(
            Object o)
    {
        if (o instanceof AlgorithmAndKey)
        {
            return (AlgorithmAndKey)o;
        }
        else if (o != null)
        {
            return new AlgorithmAndKey(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(algorithm);
        // This constructor form marks the tag explicit, which matches the getExplicitBaseObject
        // call used when parsing.
        v.add(new DERTaggedObject(0, key));

        return new DERSequence(v);
    }

    public ASN1ObjectIdentifier getAlgorithm()
    {
        return algorithm;
    }

    public ASN1Encodable getKey()
    {
        return key;
    }
}
