/*
 * Copies an IA5 string into a DER IA5 string whose toString adds a class label before the text.
 */
package unnamed;

public class VerisignCzagExtension extends org.bouncycastle.asn1.DERIA5String {

    public VerisignCzagExtension(org.bouncycastle.asn1.ASN1IA5String base) {
        super(base.getString());
    }

    @Override
    public String toString() {
        return "VerisignCzagExtension: " + this.getString();
    }
}
