package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Sequence of one octet string followed by three or four integers. The fourth integer, value4, is
 * optional and null when absent.
 */
public class EcPrivateKeyStructure3 extends ASN1Object {
    private final byte[] bytes;
    private final BigInteger value1;
    private final BigInteger value2;
    private final BigInteger value3;
    private final BigInteger value4;

    private EcPrivateKeyStructure3(org.bouncycastle.asn1.ASN1Sequence sequence) {
        // Only 4 or 5 elements are accepted; any other size throws IllegalArgumentException with
        // the size.
        if (sequence.size() != 4 && sequence.size() != 5) {
            throw new IllegalArgumentException("invalid sequence: size = " + sequence.size());
        } else {
            // Elements are read in a fixed order: octet string first, then integers; element 4 is
            // read only when present.
            byte[] tempBytes = ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets();
            this.bytes = ByteArrayUtil.copy(tempBytes);
            BigInteger temp1 = org.bouncycastle.asn1.ASN1Integer.getInstance(sequence.getObjectAt(1)).getValue();
            this.value1 = temp1;
            BigInteger temp2 = org.bouncycastle.asn1.ASN1Integer.getInstance(sequence.getObjectAt(2)).getValue();
            this.value2 = temp2;
            BigInteger temp3 = org.bouncycastle.asn1.ASN1Integer.getInstance(sequence.getObjectAt(3)).getValue();
            this.value3 = temp3;
            this.value4 = sequence.size() == 5 ? org.bouncycastle.asn1.ASN1Integer.getInstance(sequence.getObjectAt(4)).getValue() : null;
        }
    }

    /**
     * This form leaves value4 null, so toASN1Primitive encodes four elements.
     */
    public EcPrivateKeyStructure3(byte[] bytes, int value1, int value2, int value3) {
        this(bytes, BigInteger.valueOf(value1), BigInteger.valueOf(value2), BigInteger.valueOf(value3), null);
    }

    public EcPrivateKeyStructure3(byte[] bytes, int value1, int value2, int value3, int value4) {
        this(bytes, BigInteger.valueOf(value1), BigInteger.valueOf(value2), BigInteger.valueOf(value3), BigInteger.valueOf(value4));
    }

    public EcPrivateKeyStructure3(byte[] bytes, BigInteger value1, BigInteger value2, BigInteger value3, BigInteger value4) {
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
    public static EcPrivateKeyStructure3 getInstance(Object object) {
        if (object instanceof EcPrivateKeyStructure3) {
            return (EcPrivateKeyStructure3)object;
        } else {
            return object != null ? new EcPrivateKeyStructure3(org.bouncycastle.asn1.ASN1Sequence.getInstance(object)) : null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Capacity 5 fits the optional last integer. The element order must match the parsing
        // constructor so that encoding and decoding round-trip.
        org.bouncycastle.asn1.ASN1EncodableVector vector = new org.bouncycastle.asn1.ASN1EncodableVector(5);
        org.bouncycastle.asn1.DEROctetString octet = new org.bouncycastle.asn1.DEROctetString(this.bytes);
        vector.add(octet);
        org.bouncycastle.asn1.ASN1Integer integer = new org.bouncycastle.asn1.ASN1Integer(this.value1);
        vector.add(integer);
        integer = new org.bouncycastle.asn1.ASN1Integer(this.value2);
        vector.add(integer);
        integer = new org.bouncycastle.asn1.ASN1Integer(this.value3);
        vector.add(integer);
        // A null value4 is left out entirely rather than encoded.
        if (this.value4 != null) {
            integer = new org.bouncycastle.asn1.ASN1Integer(this.value4);
            vector.add(integer);
        }

        return new DERSequence(vector);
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
