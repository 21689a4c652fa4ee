/*
 * Sequence wrapper over the Asn1SequenceHolder parent. getInstance returns an existing wrapper as
 * is, maps null to null, and otherwise parses the input as an ASN1Sequence for the protected
 * constructor.
 */
package unnamed;

public class ExtensionsWrapper
        extends Asn1SequenceHolder {
    public ExtensionsWrapper(Asn1Builder asn1Encodable) {
        super(asn1Encodable);
    }

    protected ExtensionsWrapper(org.bouncycastle.asn1.ASN1Sequence sequence) {
        super(sequence);
    }

    public static ExtensionsWrapper getInstance(Object object) {
        if (object instanceof ExtensionsWrapper) {
            return (ExtensionsWrapper) object;
        }
        if (object != null) {
            return new ExtensionsWrapper(org.bouncycastle.asn1.ASN1Sequence.getInstance(object));
        }
        return null;
    }
}
