/*
 * Models an ASN.1 sequence of an octet string, three integers and an optional fourth integer, and
 * converts it to and from its DER form. getInstance parses any sequence-compatible object through
 * the private constructor, which reads the elements in order. The public constructors build the
 * object from values, widening ints to BigInteger. toASN1Primitive writes the fields back in the
 * same order, so a parsed 4-element sequence re-encodes with 4 elements and a 5-element one with
 * 5.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * KeyBlob sequence: an octet string followed by three integers and an optional fourth integer.
 *
 */
public class KeyBlobSequence extends ASN1Object {
    private final BigInteger secondValue;
    private final BigInteger firstValue;
    private final BigInteger fourthValue;
    private final BigInteger thirdValue;

    private final byte[] encodedKey;

    /**
     * Rejects any size other than 4 or 5 before reading. Each getInstance call below throws if the
     * element at that position is not of the expected ASN.1 type.
     */
    private KeyBlobSequence(org.bouncycastle.asn1.ASN1Sequence aSequence) {
        if ((aSequence.size() != 4) && (aSequence.size() != 5)) {
            throw new IllegalArgumentException("invalid sequence: size = " + aSequence.size());
        }
        encodedKey = ByteArrayUtil.copy(ASN1OctetString.getInstance(aSequence.getObjectAt(0)).getOctets());
        firstValue = org.bouncycastle.asn1.ASN1Integer.getInstance(aSequence.getObjectAt(1)).getValue();
        secondValue = org.bouncycastle.asn1.ASN1Integer.getInstance(aSequence.getObjectAt(2)).getValue();
        thirdValue = org.bouncycastle.asn1.ASN1Integer.getInstance(aSequence.getObjectAt(3)).getValue();

        // A missing fifth element is recorded as null, which toASN1Primitive checks to decide
        // whether to write it.
        fourthValue = aSequence.size() == 5
                ? org.bouncycastle.asn1.ASN1Integer.getInstance(aSequence.getObjectAt(4)).getValue() : null;
    }

    /**
     * KeyBlobSequence constructor
     *
     * @param encodedKey encodedKey
     * @param firstValue firstValue
     * @param secondValue secondValue
     * @param thirdValue thirdValue
     */

    public KeyBlobSequence(byte[] encodedKey, int firstValue, int secondValue, int thirdValue) {
        // Passes null for the fourth value, so this form encodes as a four-element sequence.
        this(encodedKey, BigInteger.valueOf(firstValue), BigInteger.valueOf(secondValue),
                BigInteger.valueOf(thirdValue), null);
    }

    /**
     * KeyBlobSequence constructor
     *
     * @param encodedKey encodedKey
     * @param firstValue firstValue
     * @param secondValue secondValue
     * @param thirdValue thirdValue
     * @param fourthValue fourthValue
     */
    public KeyBlobSequence(byte[] encodedKey, int firstValue, int secondValue, int thirdValue, int fourthValue) {
        this(encodedKey, BigInteger.valueOf(firstValue), BigInteger.valueOf(secondValue),
                BigInteger.valueOf(thirdValue), BigInteger.valueOf(fourthValue));
    }


    /**
     * KeyBlobSequence constructor
     *
     * @param encodedKey encodedKey
     * @param firstValue firstValue
     * @param secondValue secondValue
     * @param thirdValue thirdValue
     * @param fourthValue fourthValue
     */
    public KeyBlobSequence(byte[] encodedKey, BigInteger firstValue, BigInteger secondValue,
            BigInteger thirdValue, BigInteger fourthValue) {
        // The BigInteger values are stored as given, which is sound because BigInteger is
        // immutable; only the byte array passes through ByteArrayUtil.copy.
        this.encodedKey = ByteArrayUtil.copy(encodedKey);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }


    /**
     * getInstance
     *
     * @param obj Object.
     * @return KeyBlobSequence
     */
    public static KeyBlobSequence getInstance(Object obj) {
        // An existing instance is returned as is. Any other non-null object is first read by
        // ASN1Sequence.getInstance, which throws if it cannot be taken as a sequence. Null yields
        // null.
        if (obj instanceof KeyBlobSequence) {
            return (KeyBlobSequence) obj;
        }
        if (obj != null) {
            return new KeyBlobSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }


    @Override
    public ASN1Primitive toASN1Primitive() {
        // Capacity 5 leaves room for the optional fourth integer; elements are added in the same
        // order the parsing constructor reads them.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(5);
        v.add(new org.bouncycastle.asn1.DEROctetString(encodedKey));
        v.add(new org.bouncycastle.asn1.ASN1Integer(firstValue));
        v.add(new org.bouncycastle.asn1.ASN1Integer(secondValue));
        v.add(new org.bouncycastle.asn1.ASN1Integer(thirdValue));
        if (null != fourthValue) {
            v.add(new org.bouncycastle.asn1.ASN1Integer(fourthValue));
        }
        return new DERSequence(v);
    }

    /**
     * getSecondValue
     *
     * @return BigInteger
     */
    public BigInteger getSecondValue() {
        return secondValue;
    }

    /**
     * getFirstValue
     *
     * @return BigInteger
     */
    public BigInteger getFirstValue() {
        return firstValue;
    }

    /**
     * getFourthValue
     *
     * @return BigInteger
     */
    public BigInteger getFourthValue() {
        // Null when the sequence had four elements or was built without a fourth value.
        return fourthValue;
    }

    /**
     * getThirdValue
     *
     * @return BigInteger
     */
    public BigInteger getThirdValue() {
        return thirdValue;
    }

    /**
     * getEncodedKey
     *
     * @return byte[]
     */
    public byte[] getEncodedKey() {
        return ByteArrayUtil.copy(encodedKey);
    }
}
