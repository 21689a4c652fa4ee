/*
 * Certificate base tagged with the implicit certificate type; it can be built from its parts,
 * copied from another KeyBundleSequence, or parsed from an ASN.1 sequence.
 */
package unnamed;

public class ImplicitCertificateBase
        extends KeyBundleSequence {
    public ImplicitCertificateBase(KeyBundleSequence sequence) {
        this(sequence.getHeader(), sequence.getSignature(), sequence.getExtra(), sequence.getAttributes());
    }

    public ImplicitCertificateBase(KeyEncodingInfo algorithm, SignatureInfo signature, ClientFactory extraData,
                                   AttributeInfo attributes) {
        super(algorithm, CertificateTypes.IMPLICIT, signature, extraData, attributes);
    }

    private ImplicitCertificateBase(org.bouncycastle.asn1.ASN1Sequence sequence) {
        super(sequence);
        // Parsing rejects a sequence whose type tag is not implicit by throwing
        // IllegalArgumentException.
        if (!getParameters().hasTag(CertificateTypes.IMPLICIT))
            throw new IllegalArgumentException("object was certificate base but the type was not implicit");
    }

    /**
     * Returns the object itself when it is already implicit, parses any other non-null value as an
     * ASN.1 sequence, and returns null for null.
     */
    public static ImplicitCertificateBase getInstance(Object o) {
        if (o instanceof ImplicitCertificateBase) return (ImplicitCertificateBase) o;
        if (o != null) return new ImplicitCertificateBase(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        return null;
    }
}
