package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

/**
 * Three-part structure whose encoding order is fixed: header, parameters, body.
 */
public class EncryptedBundle
        extends Asn1Object {
    BundleHeader header;
    AlgorithmDescriptor parameters;
    org.bouncycastle.asn1.c body;

    public EncryptedBundle(BundleHeader header, AlgorithmDescriptor parameters, org.bouncycastle.asn1.c body) {
        this.header = header;
        this.parameters = parameters;
        this.body = body;
    }

    private EncryptedBundle(org.bouncycastle.asn1.x seq) {
        // Exactly three elements are accepted; any other count fails with IllegalArgumentException
        // before any field is set.
        if (seq.size() != 3) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        this.header = BundleHeader.getInstance(seq.H(0));
        this.parameters = AlgorithmDescriptor.getInstance(seq.H(1));
        this.body = org.bouncycastle.asn1.c.G(seq.H(2));
    }

    /**
     * An existing instance is returned unchanged and null gives null; anything else is parsed.
     */
    public static EncryptedBundle getInstance(Object obj) {
        if (obj instanceof EncryptedBundle) {
            return (EncryptedBundle) obj;
        }
        if (obj != null) {
            return new EncryptedBundle(org.bouncycastle.asn1.x.F(obj));
        }
        return null;
    }

    @Override
    public u toASN1Primitive() {
        // Element order must match the indices 0, 1, 2 read by the parsing constructor.
        org.bouncycastle.asn1.e elements = new org.bouncycastle.asn1.e(3);
        elements.a(header);
        elements.a(parameters);
        elements.a(body);
        return new r1(elements);
    }

    public BundleHeader getHeader() {
        return header;
    }

    public AlgorithmDescriptor getParameters() {
        return parameters;
    }

    public org.bouncycastle.asn1.c getBody() {
        return body;
    }
}
