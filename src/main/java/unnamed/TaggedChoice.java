/*
 * ASN.1 CHOICE of two alternatives told apart by a context-specific tag: tag 0 holds a
 * PrimaryChoiceValue and tag 1 an AlgorithmId. Parsing reads the tag number to pick the decoder,
 * and encoding writes the stored tag around the value. ofFirst and ofSecond bind each tag number
 * to its value type.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Choice;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1TaggedObject;

public class TaggedChoice
    extends ASN1Object
    implements ASN1Choice
{
    public static final int CHOICE_FIRST = 0;
    public static final int CHOICE_SECOND = 1;

    private final int choice;
    private final ASN1Encodable value;

    public TaggedChoice(int choice, ASN1Encodable value)
    {
        this.choice = choice;
        this.value = value;
    }

    private TaggedChoice(ASN1TaggedObject taggedObject)
    {
        this.choice = taggedObject.getTagNo();
        // Any tag other than 0 or 1 is rejected; for example, [2] throws IllegalArgumentException.
        switch (choice)
        {
            case CHOICE_FIRST:
            {
                // Both alternatives are read as explicitly tagged, so the tag wraps a complete
                // inner encoding.
                value = PrimaryChoiceValue.getInstance(taggedObject.getExplicitBaseObject());
                break;
            }
            case CHOICE_SECOND:
            {
                value = AlgorithmId.getInstance(taggedObject.getExplicitBaseObject());
                break;
            }
            default:
            {
                throw new IllegalArgumentException("invalid choice value " + choice);
            }
        }
    }

    public static TaggedChoice getInstance(Object obj)
    {
        if (obj instanceof TaggedChoice)
        {
            return (TaggedChoice)obj;
        }
        else if (obj != null)
        {
            // 128: context-specific tag class
            return new TaggedChoice(ASN1TaggedObject.getInstance(obj, 128));
        }

        return null;
    }

    public static TaggedChoice ofSecond(AlgorithmId algorithmId)
    {
        return new TaggedChoice(CHOICE_SECOND, algorithmId);
    }

    public static TaggedChoice ofFirst(PrimaryChoiceValue firstValue)
    {
        return new TaggedChoice(CHOICE_FIRST, firstValue);
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // This DERTaggedObject constructor tags explicitly, matching the explicit reads in the
        // private constructor, so an encoded value parses back to the same choice.
        return new org.bouncycastle.asn1.DERTaggedObject(choice,  value);
    }

    public int getChoice()
    {
        return choice;
    }

    public ASN1Encodable getValue()
    {
        return value;
    }
}
