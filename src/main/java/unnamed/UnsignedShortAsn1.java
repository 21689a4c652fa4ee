/*
 * Wraps an ASN.1 INTEGER limited to 0 to 65535, parsed by fromObject and written back by
 * toASN1Primitive.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;

public class UnsignedShortAsn1 extends ASN1Object {
    private final BigInteger value;

    private UnsignedShortAsn1(ASN1Integer integer) {
        int intValue = BigIntegerUtil.intValueExact(integer.getValue());
        // The range is inclusive: 65535 is accepted, while -1 or 65536 throw
        // IllegalArgumentException.
        if (intValue >= 0 && intValue <= 65535) {
            this.value = integer.getValue();
        } else {
            throw new IllegalArgumentException("value out of range");
        }
    }

    public static UnsignedShortAsn1 fromObject(Object obj) {
        if (obj instanceof UnsignedShortAsn1) {
            return (UnsignedShortAsn1)obj;
        } else {
            // An existing instance is returned as is and null yields null; other input is
            // converted by ASN1Integer.getInstance.
            return obj != null ? new UnsignedShortAsn1(ASN1Integer.getInstance(obj)) : null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new ASN1Integer(this.value);
    }

    public BigInteger getValue() {
        return this.value;
    }
}
