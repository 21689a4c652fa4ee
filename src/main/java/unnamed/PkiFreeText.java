package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.f0;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.w1;
import org.bouncycastle.asn1.x;

/**
 * PKIFreeText ASN.1 type: a sequence of UTF8 strings.
 */
public class PkiFreeText extends Asn1Object
{
    /**
     * Holds only f0 elements once construction succeeds.
     */
    x elements;

    public PkiFreeText(String string)
    {
        this(new w1(string));
    }

    private PkiFreeText(x elements)
    {
        Enumeration iter = elements.I();
        while (iter.hasMoreElements())
        {
            // Any element that is not an f0 rejects the whole input; an empty collection passes.
            if (!(iter.nextElement() instanceof f0))
            {
                throw new IllegalArgumentException("attempt to insert non UTF8 STRING into PKIFreeText");
            }
        }

        this.elements = elements;
    }

    public PkiFreeText(f0 stringVal)
    {
        elements = new r1(stringVal);
    }

    public PkiFreeText(String[] strings)
    {
        e v = new e(strings.length);
        // Strings keep their array order. A null array throws NullPointerException at
        // strings.length.
        for (int i = 0; i != strings.length; i++)
        {
            v.a(new w1(strings[i]));
        }
        elements = new r1(v);
    }

    public PkiFreeText(f0[] strings)
    {
        elements = new r1(strings);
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
            return new PkiFreeText(x.F(obj));
        }

        return null;
    }

    public static PkiFreeText fromTagged(c0 taggedObject, boolean inline)
    {
        return PkiFreeText.fromObject(x.G(taggedObject, inline));
    }

    /**
     * Returns the underlying sequence of strings.
     *
     * @return an ASN1Primitive
     */
    @Override
    public u toAsn1Primitive()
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
    public w1 getStringAt(int index)
    {
        f0 el = getElementAt(index);

        // A null element, or one that is already a w1, is returned unchanged. Any other f0 is
        // rebuilt as a new w1 from its j() value.
        if (el == null || el instanceof w1)
        {
            return (w1)el;
        }

        return new w1(el.j());
    }
    
    public f0 getElementAt(int index)
    {
        return (f0)elements.H(index);
    }
}
