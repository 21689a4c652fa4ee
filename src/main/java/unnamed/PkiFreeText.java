package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1UTF8String;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * PKIFreeText ASN.1 type: a sequence of UTF8 strings.
 */
public class PkiFreeText extends ASN1Object
{
    /**
     * Holds only ASN1UTF8String elements once construction succeeds.
     */
    ASN1Sequence elements;

    public PkiFreeText(String string)
    {
        this(new DERUTF8String(string));
    }

    private PkiFreeText(ASN1Sequence elements)
    {
        Enumeration iter = elements.getObjects();
        while (iter.hasMoreElements())
        {
            // Any element that is not an ASN1UTF8String rejects the whole input; an empty collection passes.
            if (!(iter.nextElement() instanceof ASN1UTF8String))
            {
                throw new IllegalArgumentException("attempt to insert non UTF8 STRING into PKIFreeText");
            }
        }

        this.elements = elements;
    }

    public PkiFreeText(ASN1UTF8String stringVal)
    {
        elements = new DERSequence(stringVal);
    }

    public PkiFreeText(String[] strings)
    {
        ASN1EncodableVector v = new ASN1EncodableVector(strings.length);
        // Strings keep their array order. A null array throws NullPointerException at
        // strings.length.
        for (int i = 0; i != strings.length; i++)
        {
            v.add(new DERUTF8String(strings[i]));
        }
        elements = new DERSequence(v);
    }

    public PkiFreeText(ASN1UTF8String[] strings)
    {
        elements = new DERSequence(strings);
    }

    /**
     * A null input gives null, and an existing instance is returned as is without rewrapping.
     */
    public static PkiFreeText fromObject(Object obj)
    {
        if (obj instanceof PkiFreeText)
        {
            return (PkiFreeText)obj;
        }
        else if (obj != null)
        {
            return new PkiFreeText(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public static PkiFreeText fromTagged(ASN1TaggedObject taggedObject, boolean inline)
    {
        return PkiFreeText.fromObject(ASN1Sequence.getInstance(taggedObject, inline));
    }

    /**
     * Returns the underlying sequence of strings.
     *
     * @return an ASN1Primitive
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return elements;
    }

    public int size()
    {
        return elements.size();
    }

    /**
     * Return the UTF8 string at index.
     *
     * @param index index of the string of interest
     * @return the string at index.
     */
    public DERUTF8String getStringAt(int index)
    {
        ASN1UTF8String el = getElementAt(index);

        // A null element, or one that is already a DERUTF8String, is returned unchanged. Any other ASN1UTF8String is
        // rebuilt as a new DERUTF8String from its getString() value.
        if (el == null || el instanceof DERUTF8String)
        {
            return (DERUTF8String)el;
        }

        return new DERUTF8String(el.getString());
    }
    
    public ASN1UTF8String getElementAt(int index)
    {
        return (ASN1UTF8String)elements.getObjectAt(index);
    }
}
