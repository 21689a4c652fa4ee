/*
 * An ASN.1 INTEGER limited to 0 through 255, built from a long, a BigInteger, a byte array or
 * anything ASN1Integer.getInstance accepts, and encoded back as an ASN1Integer.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Primitive;

public class UnsignedByteValue extends ASN1Object {
    private static final BigInteger MAX_VALUE = BigInteger.valueOf(255L);
    private final BigInteger value;

    public UnsignedByteValue(long value) {
        this(BigInteger.valueOf(value));
    }

    public UnsignedByteValue(BigInteger value) {
        if (value.signum() >= 0 && value.compareTo(MAX_VALUE) <= 0) {
            this.value = value;
        } else {
            throw new IllegalArgumentException("value " + value + " outside of range 0...255");
        }
    }

    private UnsignedByteValue(org.bouncycastle.asn1.ASN1Integer value) {
        this(value.getValue());
    }

    /**
     * Bytes are read as signed two's complement, so {0xFF} is -1 and is rejected, while {0x00,
     * 0xFF} gives 255.
     */
    public UnsignedByteValue(byte[] bytes) {
        this(new BigInteger(bytes));
    }

    /**
     * Returns the same instance, null for null, or a range-checked new value.
     */
    public static UnsignedByteValue fromObject(Object obj) {
        if (obj instanceof UnsignedByteValue) {
            return (UnsignedByteValue) obj;
        } else {
            return obj != null ? new UnsignedByteValue(org.bouncycastle.asn1.ASN1Integer.getInstance(obj)) : null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new org.bouncycastle.asn1.ASN1Integer(this.value);
    }

    public BigInteger getValue() {
        return this.value;
    }
}
