package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

/**
 * Holds four arrays in a fixed order: first, second and third section items, then key info items.
 * The field declaration order is different, so go by the constructor and toASN1Primitive when you
 * need the order.
 */
public class QuadArraySequence
    extends Asn1Object
{
    private final FirstSectionItem[] firstSectionItems;
    private final ThirdSectionItem[] thirdSectionItems;
    private final SecondSectionItem[] secondSectionItems;
    private final KeyInfoSequence[] keyInfoItems;

    private QuadArraySequence(x seq)
    {
        // Exactly four elements are required. Any other count is rejected before any element is
        // read.
        if (seq.size() != 4)
        {
            throw new IllegalArgumentException("Sequence not 4 elements.");
        }

        // Each of the four elements is cast to x, so an element of another type fails with
        // ClassCastException. An empty section gives an empty array, not null.
        x firstSection = (x)seq.H(0);
        firstSectionItems = new FirstSectionItem[firstSection.size()];
        for (int i = 0; i != firstSectionItems.length; i++)
        {
            firstSectionItems[i] = FirstSectionItem.fromAsn1(firstSection.H(i));
        }

        x secondSection = (x)seq.H(1);
        secondSectionItems = new SecondSectionItem[secondSection.size()];
        for (int i = 0; i != secondSectionItems.length; i++)
        {
            secondSectionItems[i] = SecondSectionItem.fromAsn1(secondSection.H(i));
        }

        x thirdSection = (x)seq.H(2);
        thirdSectionItems = new ThirdSectionItem[thirdSection.size()];
        for (int i = 0; i != thirdSectionItems.length; i++)
        {
            thirdSectionItems[i] = ThirdSectionItem.fromAsn1(thirdSection.H(i));
        }

        x keyInfoSection = (x)seq.H(3);
        keyInfoItems = new KeyInfoSequence[keyInfoSection.size()];
        for (int i = 0; i != keyInfoItems.length; i++)
        {
            // Key info items are built with KeyInfoSequence.fromObject, while the other three
            // sections use fromAsn1.
            keyInfoItems[i] = KeyInfoSequence.fromObject(keyInfoSection.H(i));
        }
    }

    /**
     * Each array is copied shallowly, so later changes to the caller's arrays do not show here.
     * The items themselves are shared. A null array throws NullPointerException when its length is
     * read.
     */
    public QuadArraySequence(FirstSectionItem[] firstSectionItems, SecondSectionItem[] secondSectionItems, ThirdSectionItem[] thirdSectionItems, KeyInfoSequence[] keyInfoItems)
    {
        this.firstSectionItems = copyFirstSectionItems(firstSectionItems);
        this.secondSectionItems = copySecondSectionItems(secondSectionItems);
        this.thirdSectionItems = copyThirdSectionItems(thirdSectionItems);
        this.keyInfoItems = copyKeyInfoItems(keyInfoItems);
    }

    /**
     * An existing instance is returned as is, and null gives null. Anything else is passed to x.F
     * and then to the four-element check, which throws on a wrong count.
     */
    public static QuadArraySequence fromObject(Object obj)
    {

        if (obj instanceof QuadArraySequence)
        {
            return (QuadArraySequence)obj;
        }
        else if (obj != null)
        {
            return new QuadArraySequence(x.F(obj));
        }
        return null;
    }

    /**
     * Shallow copy with the same length. A zero-length input gives a new zero-length array.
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
    public u toASN1Primitive()
    {
        // This order must match the parsing constructor (first, second, third, key info). Swapping
        // two entries would make encoded data parse into the wrong sections.
        return new r1(new Asn1Value[]{new r1(firstSectionItems), new r1(secondSectionItems), new r1(thirdSectionItems), new r1(keyInfoItems)});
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
