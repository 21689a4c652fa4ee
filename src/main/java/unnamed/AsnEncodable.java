package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.u;

/**
 * Implemented by types that can render themselves as an ASN.1 object.
 */
public interface AsnEncodable {
    u toAsn1Object() throws IOException;
}
