package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

/**
 * Sequence of one octet string followed by three or four integers. The fourth integer, value4, is
 * optional and null when absent.
 */
public class ECPrivateKeyStructure extends Asn1Object {
    private final byte[] bytes;
    private final BigInteger value1;
    private final BigInteger value2;
    private final BigInteger value3;
    private final BigInteger value4;

    private ECPrivateKeyStructure(org.bouncycastle.asn1.x sequence) {
        // Only 4 or 5 elements are accepted; any other size throws IllegalArgumentException with
        // the size.
        if (sequence.size() != 4 && sequence.size() != 5) {
            throw new IllegalArgumentException("invalid sequence: size = " + sequence.size());
        } else {
            // Elements are read in a fixed order: octet string first, then integers; element 4 is
            // read only when present.
            byte[] tempBytes = s.E(sequence.H(0)).G();
            this.bytes = ByteArrayUtil.copy(tempBytes);
            BigInteger temp1 = org.bouncycastle.asn1.n.E(sequence.H(1)).H();
            this.value1 = temp1;
            BigInteger temp2 = org.bouncycastle.asn1.n.E(sequence.H(2)).H();
            this.value2 = temp2;
            BigInteger temp3 = org.bouncycastle.asn1.n.E(sequence.H(3)).H();
            this.value3 = temp3;
            this.value4 = sequence.size() == 5 ? org.bouncycastle.asn1.n.E(sequence.H(4)).H() : null;
        }
    }

    /**
     * This form leaves value4 null, so toASN1Primitive encodes four elements.
     */
    public ECPrivateKeyStructure(byte[] bytes, int value1, int value2, int value3) {
        this(bytes, BigInteger.valueOf(value1), BigInteger.valueOf(value2), BigInteger.valueOf(value3), null);
    }

    public ECPrivateKeyStructure(byte[] bytes, int value1, int value2, int value3, int value4) {
        this(bytes, BigInteger.valueOf(value1), BigInteger.valueOf(value2), BigInteger.valueOf(value3), BigInteger.valueOf(value4));
    }

    public ECPrivateKeyStructure(byte[] bytes, BigInteger value1, BigInteger value2, BigInteger value3, BigInteger value4) {
        this.bytes = ByteArrayUtil.copy(bytes);
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    /**
     * Returns an existing instance unchanged and null for null. Anything else is parsed as a
     * sequence.
     */
    public static ECPrivateKeyStructure getInstance(Object object) {
        if (object instanceof ECPrivateKeyStructure) {
            return (ECPrivateKeyStructure)object;
        } else {
            return object != null ? new ECPrivateKeyStructure(org.bouncycastle.asn1.x.F(object)) : null;
        }
    }

    @Override
    public u toASN1Primitive() {
        // Capacity 5 fits the optional last integer. The element order must match the parsing
        // constructor so that encoding and decoding round-trip.
        org.bouncycastle.asn1.e vector = new org.bouncycastle.asn1.e(5);
        org.bouncycastle.asn1.n1 octet = new org.bouncycastle.asn1.n1(this.bytes);
        vector.a(octet);
        org.bouncycastle.asn1.n integer = new org.bouncycastle.asn1.n(this.value1);
        vector.a(integer);
        integer = new org.bouncycastle.asn1.n(this.value2);
        vector.a(integer);
        integer = new org.bouncycastle.asn1.n(this.value3);
        vector.a(integer);
        // A null value4 is left out entirely rather than encoded.
        if (this.value4 != null) {
            integer = new org.bouncycastle.asn1.n(this.value4);
            vector.a(integer);
        }

        return new r1(vector);
    }

    public BigInteger getValue2() {
        return this.value2;
    }

    public BigInteger getValue1() {
        return this.value1;
    }

    public BigInteger getValue4() {
        return this.value4;
    }

    public BigInteger getValue3() {
        return this.value3;
    }

    public byte[] getBytes() {
        return ByteArrayUtil.copy(this.bytes);
    }
}
