/*
 * Holds an ordered, read-only list of ItemEntry values and converts it to and from an ASN.1
 * SEQUENCE. The Builder or public constructor wraps a given list; getInstance parses other
 * non-null input as an ASN1Sequence, converting each element with ItemEntry.getInstance;
 * toASN1Primitive writes the entries back as a DER sequence in list order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Sequence;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.asn1.DERSequence;

public class ItemSequence2
        extends ASN1Object
{
    public static class Builder
    {

        private final List<ItemEntry> items = new ArrayList<ItemEntry>();

        public Builder addItems(ItemEntry... items)
        {
            this.items.addAll(Arrays.asList(items));
            return this;
        }

        public ItemSequence2 build()
        {
            return new ItemSequence2(items);
        }
    }

    /**
     * Returns an existing instance unchanged and null for null; input that
     * ASN1Sequence.getInstance cannot read makes it throw IllegalArgumentException.
     */
    public static ItemSequence2 getInstance(Object primitive)
    {
        if (primitive instanceof ItemSequence2)
        {
            return (ItemSequence2)primitive;
        }
        else if (primitive != null)
        {
            return new ItemSequence2(ASN1Sequence.getInstance(primitive));
        }
        else
        {
            return null;
        }
    }

    public static Builder builder()
    {
        return new Builder();
    }

    private final List<ItemEntry> items;

    public ItemSequence2(List<ItemEntry> items)
    {
        // unmodifiableList makes a view, not a copy, so later changes to the passed list,
        // including addItems on the same Builder after build, show in getItems.
        this.items = Collections.unmodifiableList(items);
    }

    private ItemSequence2(ASN1Sequence seq)
    {
        List<ItemEntry> items = new ArrayList<ItemEntry>();

        for (Object o : seq)
        {
            items.add(ItemEntry.getInstance(o));
        }

        this.items = Collections.unmodifiableList(items);
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return new DERSequence(items.toArray(new ASN1Encodable[]{}));
    }

    public List<ItemEntry> getItems()
    {
        return items;
    }

}
