/*
 * An ASN.1 ENUMERATED value that only accepts whole numbers from 0 to 14, with ready-made
 * constants VALUE_0 to VALUE_14. Every constructor first lets the superclass store the value and
 * then checks the range, so an out-of-range number fails with IllegalArgumentException.
 * getInstance returns an object that already has this type unchanged. It converts any other
 * non-null object through ASN1Enumerated.getInstance, and it returns null for null.
 */
package unnamed;

import java.math.BigInteger;

public class CrlReasonCode
        extends org.bouncycastle.asn1.ASN1Enumerated {

    /**
     * CrlReasonCode value: 0
     */
    public static final CrlReasonCode VALUE_0 = new CrlReasonCode(0);
    /**
     * CrlReasonCode value: 1
     */
    public static final CrlReasonCode VALUE_1 = new CrlReasonCode(1);
    /**
     * CrlReasonCode value: 2
     */
    public static final CrlReasonCode VALUE_2 = new CrlReasonCode(2);
    /**
     * CrlReasonCode value: 3
     */
    public static final CrlReasonCode VALUE_3 = new CrlReasonCode(3);
    /**
     * CrlReasonCode value: 4
     */
    public static final CrlReasonCode VALUE_4 = new CrlReasonCode(4);
    /**
     * CrlReasonCode value: 5
     */
    public static final CrlReasonCode VALUE_5 = new CrlReasonCode(5);
    /**
     * CrlReasonCode value: 6
     */
    public static final CrlReasonCode VALUE_6 = new CrlReasonCode(6);
    /**
     * CrlReasonCode value: 7
     */
    public static final CrlReasonCode VALUE_7 = new CrlReasonCode(7);
    /**
     * CrlReasonCode value: 8
     */
    public static final CrlReasonCode VALUE_8 = new CrlReasonCode(8);
    /**
     * CrlReasonCode value: 9
     */
    public static final CrlReasonCode VALUE_9 = new CrlReasonCode(9);
    /**
     * CrlReasonCode value: 10
     */
    public static final CrlReasonCode VALUE_10 = new CrlReasonCode(10);
    /**
     * CrlReasonCode value: 11
     */
    public static final CrlReasonCode VALUE_11 = new CrlReasonCode(11);
    /**
     * CrlReasonCode value: 12
     */
    public static final CrlReasonCode VALUE_12 = new CrlReasonCode(12);
    /**
     * CrlReasonCode value: 13
     */
    public static final CrlReasonCode VALUE_13 = new CrlReasonCode(13);
    /**
     * CrlReasonCode value: 14
     */
    public static final CrlReasonCode VALUE_14 = new CrlReasonCode(14);

    public CrlReasonCode(final int value) {
        super(value);
        // The check runs after super because getValue() can only read the value once the
        // superclass has stored it.
        this.validateValue();
    }

    public CrlReasonCode(final BigInteger value) {
        super(value);
        validateValue();
    }

    /**
     * Copies the number out of a generic ASN1Enumerated so it goes through the same range check as
     * the public constructors.
     */
    private CrlReasonCode(final org.bouncycastle.asn1.ASN1Enumerated value) {
        super(value.getValue());
        validateValue();
    }

    public CrlReasonCode(final byte[] value) {
        super(value);
        validateValue();
    }

    /**
     * @param obj the object we want converted.
     * @return an CrlReasonCode instance, or null.
     */
    public static CrlReasonCode getInstance(final Object obj) {
        if (obj instanceof CrlReasonCode) {
            return (CrlReasonCode) obj;
        }

        if (obj != null) {
            // An object that ASN1Enumerated.getInstance cannot convert fails there; a valid
            // enumerated outside 0..14 fails in validateValue.
            return new CrlReasonCode(org.bouncycastle.asn1.ASN1Enumerated.getInstance(obj));
        }

        return null;
    }

    protected void validateValue() {
        // Both bounds are inclusive: 14 passes, while 15 or -1 throws with the value shown in the
        // message.
        if (getValue().intValue() < 0 || getValue().intValue() > 14) {
            throw new IllegalArgumentException("invalid enumeration value " + getValue());
        }
    }
}
