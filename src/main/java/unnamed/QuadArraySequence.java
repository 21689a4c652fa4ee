/*
 * Holds four ASN.1 item arrays in a fixed order: first-section, second-section, third-section and
 * key info items. It can be parsed from a four-element sequence or built from arrays, and is
 * encoded back as a DER sequence of four DER sequences. The arrays are copied on the way in and on
 * every read, so callers cannot change the held arrays, though the elements themselves are shared.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class QuadArraySequence
    extends ASN1Object
{
    private final FirstSectionItem[] firstSectionItems;
    private final ThirdSectionItem[] thirdSectionItems;
    private final SecondSectionItem[] secondSectionItems;
    private final KeyInfoSequence[] keyInfoItems;

    /**
     * Every top-level element must be a sequence, or the cast throws ClassCastException; its items
     * are converted one by one, in order, by that item type's factory.
     */
    private QuadArraySequence(ASN1Sequence seq)
    {
        // A sequence of any size other than four is rejected before anything is parsed.
        if (seq.size() != 4)
        {
            throw new IllegalArgumentException("Sequence not 4 elements.");
        }

        // Positions are fixed: index 1 holds second-section items and index 2 third-section items,
        // whatever the order the fields are declared in.
        ASN1Sequence firstSection = (ASN1Sequence)seq.getObjectAt(0);
        firstSectionItems = new FirstSectionItem[firstSection.size()];
        for (int i = 0; i != firstSectionItems.length; i++)
        {
            firstSectionItems[i] = FirstSectionItem.fromAsn1(firstSection.getObjectAt(i));
        }

        ASN1Sequence secondSection = (ASN1Sequence)seq.getObjectAt(1);
        secondSectionItems = new SecondSectionItem[secondSection.size()];
        for (int i = 0; i != secondSectionItems.length; i++)
        {
            secondSectionItems[i] = SecondSectionItem.fromAsn1(secondSection.getObjectAt(i));
        }

        ASN1Sequence thirdSection = (ASN1Sequence)seq.getObjectAt(2);
        thirdSectionItems = new ThirdSectionItem[thirdSection.size()];
        for (int i = 0; i != thirdSectionItems.length; i++)
        {
            thirdSectionItems[i] = ThirdSectionItem.fromAsn1(thirdSection.getObjectAt(i));
        }

        ASN1Sequence keyInfoSection = (ASN1Sequence)seq.getObjectAt(3);
        keyInfoItems = new KeyInfoSequence[keyInfoSection.size()];
        for (int i = 0; i != keyInfoItems.length; i++)
        {
            // Key info items are converted with fromObject rather than fromAsn1.
            keyInfoItems[i] = KeyInfoSequence.fromObject(keyInfoSection.getObjectAt(i));
        }
    }

    /**
     * The second-section array comes before the third-section array here; a null array throws
     * NullPointerException when its length is read during the copy.
     */
    public QuadArraySequence(FirstSectionItem[] firstSectionItems, SecondSectionItem[] secondSectionItems, ThirdSectionItem[] thirdSectionItems, KeyInfoSequence[] keyInfoItems)
    {
        this.firstSectionItems = copyFirstSectionItems(firstSectionItems);
        this.secondSectionItems = copySecondSectionItems(secondSectionItems);
        this.thirdSectionItems = copyThirdSectionItems(thirdSectionItems);
        this.keyInfoItems = copyKeyInfoItems(keyInfoItems);
    }

    /**
     * An existing instance is returned as is and null gives null; any other object is read as a
     * sequence and parsed.
     */
    public static QuadArraySequence fromObject(Object obj)
    {

        if (obj instanceof QuadArraySequence)
        {
            return (QuadArraySequence)obj;
        }
        else if (obj != null)
        {
            return new QuadArraySequence(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    /**
     * These copies are shallow: the new array holds the same element references.
     */
    private KeyInfoSequence[] copyKeyInfoItems(KeyInfoSequence[] keyInfoItems)
    {
        KeyInfoSequence[] rv = new KeyInfoSequence[keyInfoItems.length];

        System.arraycopy(keyInfoItems, 0, rv, 0, rv.length);

        return rv;
    }

    private FirstSectionItem[] copyFirstSectionItems(FirstSectionItem[] items)
    {
        FirstSectionItem[] rv = new FirstSectionItem[items.length];

        System.arraycopy(items, 0, rv, 0, rv.length);

        return rv;
    }

    private ThirdSectionItem[] copyThirdSectionItems(ThirdSectionItem[] items)
    {
        ThirdSectionItem[] rv = new ThirdSectionItem[items.length];

        System.arraycopy(items, 0, rv, 0, rv.length);

        return rv;
    }

    private SecondSectionItem[] copySecondSectionItems(SecondSectionItem[] items)
    {
        SecondSectionItem[] rv = new SecondSectionItem[items.length];

        System.arraycopy(items, 0, rv, 0, rv.length);

        return rv;
    }

    /**
     * Return a copy of the key info items (fourth element of the sequence).
     *
     * @return an array of key info items.
     */
    public KeyInfoSequence[] getKeyInfoItems()
    {
        return copyKeyInfoItems(keyInfoItems);
    }

    /**
     * Return a copy of the second section items.
     *
     * @return  an array of second section items.
     */
    public SecondSectionItem[] getSecondSectionItems()
    {
        return copySecondSectionItems(secondSectionItems);
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The encoding order matches the positions read by the parsing constructor, so an encoded
        // object parses back into the same arrays.
        return new DERSequence(new ASN1Encodable[]{new DERSequence(firstSectionItems), new DERSequence(secondSectionItems), new DERSequence(thirdSectionItems), new DERSequence(keyInfoItems)});
    }

    /**
     * Return a copy of the third section items.
     *
     * @return an array of third section items.
     */
    public ThirdSectionItem[] getThirdSectionItems()
    {
        return copyThirdSectionItems(thirdSectionItems);
    }

    /**
     * Return a copy of the first section items.
     *
     * @return an array of first section items.
     */
    public FirstSectionItem[] getFirstSectionItems()
    {
        return copyFirstSectionItems(firstSectionItems);
    }
}
