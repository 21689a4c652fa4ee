/*
 * Wraps a DisplayText as an ASN.1 object whose encoding is the DisplayText's own. getInstance
 * returns an existing holder unchanged, wraps anything DisplayText.getInstance accepts, and
 * returns null for null.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Primitive;

public class StringHolder
        extends ASN1Object {
    private DisplayText value;

    private StringHolder(
            DisplayText v
    ) {
        this.value = v;
    }

    public StringHolder(
            String v
    ) {
        // A plain string is wrapped in a new DisplayText first.
        this(new DisplayText(v));
    }

    public static StringHolder getInstance(
            Object o
    ) {
        if (o instanceof StringHolder) {
            return (StringHolder) o;
        } else if (o != null) {
            return new StringHolder(DisplayText.getInstance(o));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return value.toASN1Primitive();
    }

    public DisplayText getValue() {
        return value;
    }
}
