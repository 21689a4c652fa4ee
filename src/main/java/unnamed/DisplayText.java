package unnamed;

import org.bouncycastle.asn1.ASN1Choice;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Primitive;

public class DisplayText
    extends ASN1Object
    implements ASN1Choice, Asn1String
{
    private Asn1String value;

    /**
     * Creates a new <code>DisplayText</code> instance.
     * @param text the text to encapsulate
     */
    public DisplayText(String text)
    {
        // Text given as a String is always stored as w1. getInstance has no w1 branch, so it
        // rejects w1 objects.
        value = new org.bouncycastle.asn1.DERUTF8String(text);
    }

    private DisplayText(org.bouncycastle.asn1.b s)
    {
        value = s;
    }

    private DisplayText(org.bouncycastle.asn1.ASN1IA5String s)
    {
        value = s;
    }

    private DisplayText(org.bouncycastle.asn1.a0 s)
    {
        value = s;
    }

    private DisplayText(org.bouncycastle.asn1.ASN1UTF8String s)
    {
        value = s;
    }

    private DisplayText(org.bouncycastle.asn1.g0 s)
    {
        value = s;
    }

    /**
     * Returns a DisplayText instance.
     * @param obj a b, v, g0, f0, a0, or DisplayText instance
     * @return A DisplayText instance.
     */
    public static DisplayText getInstance(
        Object obj)
    {
        // Null returns null, and an existing DisplayText is reused rather than rewrapped.
        if (obj == null || obj instanceof DisplayText)
        {
            return (DisplayText)obj;
        }

        if (obj instanceof org.bouncycastle.asn1.a0)
        {
            return new DisplayText((org.bouncycastle.asn1.a0)obj);
        }

        if (obj instanceof org.bouncycastle.asn1.ASN1IA5String)
        {
            return new DisplayText((org.bouncycastle.asn1.ASN1IA5String)obj);
        }

        if (obj instanceof org.bouncycastle.asn1.g0)
        {
            return new DisplayText((org.bouncycastle.asn1.g0)obj);
        }

        if (obj instanceof org.bouncycastle.asn1.ASN1UTF8String)
        {
            return new DisplayText((org.bouncycastle.asn1.ASN1UTF8String)obj);
        }

        if (obj instanceof org.bouncycastle.asn1.b)
        {
            return new DisplayText((org.bouncycastle.asn1.b)obj);
        }

        // Any type other than the five listed, including w1, ends here. obj cannot be null at this
        // point.
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    /**
     * Returns a DisplayText instance from an explicitly tagged object.
     *
     * @param obj the tagged object holding the object we want
     * @param explicit must be true (implicit tagging is not allowed).
     * @return a <code>DisplayText</code> instance.
     * @throws IllegalArgumentException if the object is not explicitly tagged or cannot be converted.
     */
    public static DisplayText getTagged(
        org.bouncycastle.asn1.ASN1TaggedObject obj,
        boolean explicit)
    {
        // This is a CHOICE, so only explicit tagging can be unwrapped. Implicit tagging always
        // throws.
        if (explicit)
        {
            return getInstance(obj.getExplicitBaseObject());
        }
        else
        {
            throw new IllegalArgumentException("choice item must be explicitly tagged");
        }
    }

    /**
     * Returns the underlying  w1, v, a0, g0,
     * b or f0 structure.
     *
     * @return a <code>u</code> object.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The encoding is the wrapped string's own encoding, with no extra wrapper added.
        return ((ASN1Encodable)value).toASN1Primitive();
    }

    /**
     * Returns the Java <code>String</code> encapsulated.
     * @return a <code>String</code> instance.
     */
    @Override
    public String getString()
    {
        return value.getString();
    }

    /**
     * Returns the Java <code>String</code> encapsulated.
     * @return a <code>String</code> instance.
     */
    @Override
    public String toString()
    {
        // Gives the plain text, the same as getString(), not a debug form.
        return value.getString();
    }
}
