/*
 * Combines ASN.1 encodability with a readObject method that may throw IOException.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import java.io.IOException;

public interface ObjectReader extends ASN1Encodable, AsnEncodable {
    ASN1Encodable readObject() throws IOException;
}
