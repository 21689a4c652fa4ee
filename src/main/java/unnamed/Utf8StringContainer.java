/*
 * ASN.1 wrapper around an object identifier. getInstance returns existing instances, maps null to
 * null, and otherwise converts the input with ASN1ObjectIdentifier.getInstance. toASN1Primitive
 * returns the identifier itself, and getStringValue returns its dotted text, such as "1.2.840".
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;

public class Utf8StringContainer
        extends ASN1Object {
    private ASN1ObjectIdentifier value;

    private Utf8StringContainer(ASN1ObjectIdentifier value) {
        this.value = value;
    }

    public static Utf8StringContainer getInstance(Object obj) {
        if (obj instanceof Utf8StringContainer) {
            return (Utf8StringContainer) obj;
        }
        if (obj != null) {
            return new Utf8StringContainer(ASN1ObjectIdentifier.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.value;
    }

    public String getStringValue() {
        return this.value.getId();
    }
}
