package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.u;

public class UnsignedShortAsn1 extends Asn1Object {
    private final BigInteger value;

    private UnsignedShortAsn1(n integer) {
        int intValue = BigIntegerUtil.intValueExact(integer.H());
        if (intValue >= 0 && intValue <= 65535) {
            this.value = integer.H();
        } else {
            throw new IllegalArgumentException("value out of range");
        }
    }

    public static UnsignedShortAsn1 fromObject(Object obj) {
        if (obj instanceof UnsignedShortAsn1) {
            return (UnsignedShortAsn1)obj;
        } else {
            return obj != null ? new UnsignedShortAsn1(n.E(obj)) : null;
        }
    }

    @Override
    public u i() {
        return new n(this.value);
    }

    public BigInteger getValue() {
        return this.value;
    }
}
