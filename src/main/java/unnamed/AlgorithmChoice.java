/*
 * Represents an ASN.1 CHOICE with two alternatives, selected by a context-specific tag number: tag
 * 0 carries a FirstChoiceExtension and tag 1 a SecondChoiceExtension. getInstance parses tagged
 * input into the matching extension, and toASN1Primitive writes the stored value back under the
 * stored tag.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Choice;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Primitive;

public class AlgorithmChoice extends ASN1Object implements ASN1Choice {
    public static final int TAG_FIRST = 0;
    public static final int TAG_SECOND = 1;

    private final int choice;
    private final ASN1Encodable value;

    /**
     * No validation here: any tag number and value pair is kept as given and later encoded as is.
     */
    public AlgorithmChoice(int choice, ASN1Encodable value) {
        this.choice = choice;
        this.value = value;
    }

    /**
     * Reads the inner object from the explicit tag; any tag other than 0 or 1 throws
     * IllegalArgumentException.
     */
    private AlgorithmChoice(org.bouncycastle.asn1.ASN1TaggedObject contextSpecific) {
        this.choice = contextSpecific.getTagNo();
        Asn1Extension extension;
        switch (this.choice) {
            case TAG_FIRST:
                extension = FirstChoiceExtension.getInstance(contextSpecific.getExplicitBaseObject());
                break;
            case TAG_SECOND:
                extension = SecondChoiceExtension.getInstance(contextSpecific.getExplicitBaseObject());
                break;
            default:
                throw new IllegalArgumentException("invalid choice value " + this.choice);
        }
        this.value =  extension;
    }

    public static AlgorithmChoice getInstance(Object obj) {
        if (obj instanceof AlgorithmChoice) {
            return (AlgorithmChoice)obj;
        }
        // Null gives null; 128 is the context-specific tag class, so input of any other tag class
        // is rejected by ASN1TaggedObject.getInstance.
        return obj != null ? new AlgorithmChoice(org.bouncycastle.asn1.ASN1TaggedObject.getInstance(obj, 128)) : null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new org.bouncycastle.asn1.DERTaggedObject(choice, value);
    }

    public int getChoice() {
        return choice;
    }

    public ASN1Encodable getValue() {
        return value;
    }
}
