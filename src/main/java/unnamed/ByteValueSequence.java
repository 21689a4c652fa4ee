/*
 * Models an ASN.1 SEQUENCE of exactly two elements, an OCTET STRING followed by an INTEGER, in
 * Bouncy Castle's object model. getInstance parses encoded or sequence input through the private
 * constructor, and toASN1Primitive writes the same two fields back in the same order as a DER
 * sequence, so parsing and encoding round-trip. Byte arrays pass through ByteArrayUtil.copyOf on
 * the way in and on the way out.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;

public class ByteValueSequence extends ASN1Object {
    private final byte[] bytes;
    private final org.bouncycastle.asn1.ASN1Integer number;

    private ByteValueSequence(ASN1Sequence sequence) {
        // Any other element count, including an empty sequence, is rejected before either element
        // is read.
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("incorrect sequence size");
        }

        bytes = ByteArrayUtil.copyOf(ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets());
        number = org.bouncycastle.asn1.ASN1Integer.getInstance(sequence.getObjectAt(1));
    }

    public ByteValueSequence(byte[] bytes, org.bouncycastle.asn1.ASN1Integer number) {
        this.bytes = ByteArrayUtil.copyOf(bytes);
        this.number = number;
    }

    /**
     * Returns an existing instance unchanged, parses anything else through
     * ASN1Sequence.getInstance, and returns null for null input.
     */
    public static ByteValueSequence getInstance(Object inputObj) {
        if (inputObj instanceof ByteValueSequence) {
            return (ByteValueSequence) inputObj;
        } else if (inputObj != null) {
            return new ByteValueSequence(ASN1Sequence.getInstance(inputObj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector dataVector = new ASN1EncodableVector(2);
        dataVector.add(new org.bouncycastle.asn1.DEROctetString(bytes));
        dataVector.add(number);
        return new DERSequence(dataVector);
    }

    public org.bouncycastle.asn1.ASN1Integer getNumber() {
        return number;
    }

    public byte[] getBytes() {
        return ByteArrayUtil.copyOf(bytes);
    }
}
