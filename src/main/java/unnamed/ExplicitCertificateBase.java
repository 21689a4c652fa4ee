/*
 * Certificate base tagged with the explicit certificate type; it can be built from its parts,
 * copied from another KeyBundleSequence, or parsed from an ASN.1 sequence.
 */
package unnamed;

public class ExplicitCertificateBase
        extends KeyBundleSequence {
    public ExplicitCertificateBase(KeyBundleSequence base) {
        this(base.getHeader(), base.getSignature(), base.getExtra(), base.getAttributes());
    }

    public ExplicitCertificateBase(KeyEncodingInfo header, SignatureInfo signature, ClientFactory extraData,
                                   AttributeInfo attributes) {
        super(header, CertificateTypes.EXPLICIT, signature, extraData, attributes);
    }

    protected ExplicitCertificateBase(org.bouncycastle.asn1.ASN1Sequence sequence) {
        super(sequence);
        // Parsing rejects a sequence whose type tag is not explicit by throwing
        // IllegalArgumentException.
        if (!getParameters().hasTag(CertificateTypes.EXPLICIT))
            throw new IllegalArgumentException("object was certificate base but the type was not explicit");
    }

    /**
     * Returns the object itself when it is already explicit, parses any other non-null value as an
     * ASN.1 sequence, and returns null for null.
     */
    public static ExplicitCertificateBase getInstance(Object o) {
        if (o instanceof ExplicitCertificateBase) return (ExplicitCertificateBase) o;
        if (o != null) return new ExplicitCertificateBase(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        return null;
    }
}
