/*
 * DER bit string that carries failure flags. It is built either from an existing ASN1BitString or
 * from an int whose set bits become the flags. toString prints the flags as that int value in hex.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.DERBitString;

public class PkiFailureInfo
    extends DERBitString
{
    // Failure bits; the ALT_ constants repeat values of BIT_ constants.
    public static final int BIT_16 = 1 << 16;

    /**
     * 1 << 31 overflows into the sign bit, so this constant is negative (0x80000000 as an int).
     */
    public static final int BIT_31 = 1 << 31;

    public static final int BIT_30 = 1 << 30;

    public static final int BIT_29 = 1 << 29;

    public static final int ALT_BIT_7 = 1 << 7;

    public static final int ALT_BIT_6 = 1 << 6;

    public static final int ALT_BIT_5 = 1 << 5;

    public static final int ALT_BIT_4 = 1 << 4;

    public static final int ALT_BIT_3 = 1 << 3;

    public static final int ALT_BIT_2 = 1 << 2;

    public static final int ALT_BIT_1 = 1 << 1;

    public static final int ALT_BIT_0 = 1;

    public static final int ALT_BIT_15 = 1 << 15;

    public static final int ALT_BIT_14 = 1 << 14;

    public static final int ALT_BIT_9 = 1 << 9;

    public static final int ALT_BIT_8 = 1 << 8;

    public static final int ALT_BIT_23 = 1 << 23;

    public static final int ALT_BIT_22 = 1 << 22;

    public static final int ALT_BIT_30 = 1 << 30;

    public static final int BIT_7 = 1 << 7;

    public static final int BIT_6 = 1 << 6;

    public static final int BIT_5 = 1 << 5;

    public static final int BIT_4 = 1 << 4;

    public static final int BIT_3 = 1 << 3;

    public static final int BIT_2 = 1 << 2;

    public static final int BIT_1 = 1 << 1;

    public static final int BIT_0 = 1;

    public static final int BIT_15 = 1 << 15;

    public static final int BIT_14 = 1 << 14;

    public static final int BIT_13 = 1 << 13;

    public static final int BIT_12 = 1 << 12;

    public static final int BIT_11 = 1 << 11;

    public static final int BIT_10 = 1 << 10;

    public static final int BIT_9 = 1 << 9;

    public static final int BIT_8 = 1 << 8;

    public static final int BIT_23 = 1 << 23;

    public static final int BIT_22 = 1 << 22;

    public static final int BIT_21 = 1 << 21;

    public static final int BIT_20 = 1 << 20;

    public static final int BIT_19 = 1 << 19;

    public static final int BIT_18 = 1 << 18;

    public static final int BIT_17 = 1 << 17;

    /**
     * Reuses the bytes and pad-bit count of the given bit string, so the flags keep their encoded
     * form.
     */
    public PkiFailureInfo(ASN1BitString value)
    {
        super(value.getBytes(), value.getPadBits());
    }

    public PkiFailureInfo(
        int value)
    {
        // ASN1BitString.getBytes and getPadBits turn the int into the bit string's byte form and
        // the count of unused trailing bits.
        super(ASN1BitString.getBytes(value), ASN1BitString.getPadBits(value));
    }

    @Override
    public String toString()
    {
        // intValue reads the flags back as an int, so a value built from BIT_2 | BIT_0 prints as
        // 0x5.
        return "PKIFailureInfo: 0x" + Integer.toHexString(this.intValue());
    }
}
