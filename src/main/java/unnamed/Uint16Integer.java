/*
 * An ASN.1 integer restricted to the range 0 to 0xFFFF, with range checking supplied by
 * validateRange.
 */
package unnamed;

import java.math.BigInteger;

/**
 * Represents an unsigned 16-bit integer.
 */
public class Uint16Integer extends BaseAsn1Integer {
    private static final BigInteger MAX_VALUE = BigInteger.valueOf(0xFFFF);

    protected Uint16Integer(org.bouncycastle.asn1.ASN1Integer integerPrimitive) {
        super(integerPrimitive);
    }

    public Uint16Integer(int value) {
        super(value);
    }

    public Uint16Integer(long value) {
        super(value);
    }

    public Uint16Integer(BigInteger value) {
        super(value);
    }

    /**
     * Returns the same object if it is already a Uint16Integer, wraps any other non-null object
     * through ASN1Integer.getInstance, and returns null for null.
     */
    public static Uint16Integer fromObject(Object obj) {
        if (obj instanceof Uint16Integer) {
            return (Uint16Integer) obj;
        } else if (obj != null) {
            return new Uint16Integer(org.bouncycastle.asn1.ASN1Integer.getInstance(obj));
        }
        return null;
    }

    public static Uint16Integer valueOf(int value) {
        return new Uint16Integer(value);
    }

    @Override
    protected void validateRange() {
        // Rejects negative values and anything above 65535; for example, 65536 fails with a
        // message that gives the limit in hex, "ffff".
        if (this.value.signum() < 0) {
            throw new IllegalArgumentException("value must not be negative");
        } else if (this.value.compareTo(MAX_VALUE) > 0) {
            throw new IllegalArgumentException("value must not exceed " + MAX_VALUE.toString(16));
        }
    }
}
