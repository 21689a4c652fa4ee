/*
 * ASN.1 structure of exactly three elements in fixed order: a BundleHeader, an AlgorithmDescriptor
 * and a bit-string body. getInstance turns arbitrary input into this class through an
 * ASN1Sequence. toASN1Primitive writes the same three fields back as a DER sequence. Parsing and
 * encoding must keep the same element order for a round trip to reproduce the input.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class EncryptedBundle
        extends ASN1Object {
    BundleHeader header;
    AlgorithmDescriptor parameters;
    org.bouncycastle.asn1.ASN1BitString body;

    public EncryptedBundle(BundleHeader header, AlgorithmDescriptor parameters, org.bouncycastle.asn1.ASN1BitString body) {
        this.header = header;
        this.parameters = parameters;
        this.body = body;
    }

    private EncryptedBundle(org.bouncycastle.asn1.ASN1Sequence seq) {
        // A sequence of 2 or 4 elements is rejected before any element is parsed.
        if (seq.size() != 3) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        this.header = BundleHeader.getInstance(seq.getObjectAt(0));
        this.parameters = AlgorithmDescriptor.getInstance(seq.getObjectAt(1));
        this.body = org.bouncycastle.asn1.ASN1BitString.getInstance(seq.getObjectAt(2));
    }

    /**
     * Returns the argument unchanged if it is already an EncryptedBundle and returns null for
     * null. Any other input goes through ASN1Sequence.getInstance, which throws if the input is
     * not a sequence.
     */
    public static EncryptedBundle getInstance(Object obj) {
        if (obj instanceof EncryptedBundle) {
            return (EncryptedBundle) obj;
        }
        if (obj != null) {
            return new EncryptedBundle(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The capacity of 3 matches the element count, and the add order mirrors the indexes 0, 1
        // and 2 read by the sequence constructor.
        org.bouncycastle.asn1.ASN1EncodableVector elements = new org.bouncycastle.asn1.ASN1EncodableVector(3);
        elements.add(header);
        elements.add(parameters);
        elements.add(body);
        return new DERSequence(elements);
    }

    public BundleHeader getHeader() {
        return header;
    }

    public AlgorithmDescriptor getParameters() {
        return parameters;
    }

    public org.bouncycastle.asn1.ASN1BitString getBody() {
        return body;
    }
}
