/*
 * Fixed set of ASN.1 values 0 through 13, each backed by an ASN1Integer. A static map links every
 * integer to one shared instance, so getInstance turns a decoded integer back into that constant.
 * Values outside the set are rejected, and encoding yields the wrapped integer itself.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Primitive;

public class Enumerated
    extends ASN1Object
{
    /**
     * Wrapped integer; toASN1Primitive returns it as this object's encoding.
     */
    private final org.bouncycastle.asn1.ASN1Integer value;

    public final static Enumerated ZERO = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(0L));
    public final static Enumerated ONE = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(1L));
    public final static Enumerated TWO = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(2L));
    public final static Enumerated THREE = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(3L));
    public final static Enumerated FOUR = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(4L));
    public final static Enumerated FIVE = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(5L));
    public final static Enumerated SIX = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(6L));
    public final static Enumerated SEVEN = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(7L));
    public final static Enumerated EIGHT = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(8L));
    public final static Enumerated NINE = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(9L));
    public final static Enumerated TEN = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(10L));
    public final static Enumerated ELEVEN = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(11L));
    public final static Enumerated TWELVE = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(12L));
    public final static Enumerated THIRTEEN = new Enumerated(new org.bouncycastle.asn1.ASN1Integer(13L));

    /**
     * Keyed by ASN1Integer. Lookups depend on ASN1Integer equality by value, so a freshly decoded
     * 5 finds FIVE.
     */
    private static Map BY_VALUE = new HashMap();

    /**
     * Runs after the constants above because static initialisers run in text order, so every value
     * read here is already set.
     */
    static
    {
        BY_VALUE.put(ZERO.value, ZERO);
        BY_VALUE.put(ONE.value, ONE);
        BY_VALUE.put(TWO.value, TWO);
        BY_VALUE.put(THREE.value, THREE);
        BY_VALUE.put(FOUR.value, FOUR);
        BY_VALUE.put(EIGHT.value, EIGHT);
        BY_VALUE.put(FIVE.value, FIVE);
        BY_VALUE.put(SIX.value, SIX);
        BY_VALUE.put(SEVEN.value, SEVEN);
        BY_VALUE.put(EIGHT.value, EIGHT);
        BY_VALUE.put(NINE.value, NINE);
        BY_VALUE.put(FOUR.value, FOUR);
        BY_VALUE.put(EIGHT.value, EIGHT);
        BY_VALUE.put(TEN.value, TEN);
        BY_VALUE.put(ELEVEN.value, ELEVEN);
        BY_VALUE.put(TWELVE.value, TWELVE);
        BY_VALUE.put(THIRTEEN.value, THIRTEEN);
    }

    /**
     * Private, so the constants are the only instances and comparing them with == is reliable.
     */
    private Enumerated(org.bouncycastle.asn1.ASN1Integer value)
    {
        this.value = value;
    }

    /**
     * Null gives null, and an Enumerated is returned as it is. Anything else goes through
     * ASN1Integer.getInstance and then the map. For example, an ASN1Integer of 5 yields FIVE,
     * while 14 has no entry and throws IllegalArgumentException.
     */
    public static Enumerated getInstance(
        Object o)
    {
        if (o instanceof Enumerated)
        {
            return (Enumerated)o;
        }
        else if (o != null)
        {
            // ASN1Integer.getInstance can itself throw for objects it cannot read as an integer,
            // before the map is consulted.
            Enumerated rv = (Enumerated)BY_VALUE.get(org.bouncycastle.asn1.ASN1Integer.getInstance(o));
            if (rv == null)
            {
                throw new IllegalArgumentException("unknown object in getInstance(): " + o.getClass().getName());
            }
            return rv;
        }

        return null;
    }

    /**
     * The result is the plain INTEGER primitive; no separate tag is applied here.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return value;
    }
}
