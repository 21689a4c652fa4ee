/*
 * Declares one method that returns the object's ASN.1 primitive form and may throw IOException.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Primitive;

public interface AsnEncodable {
    ASN1Primitive toAsn1Object() throws IOException;
}
