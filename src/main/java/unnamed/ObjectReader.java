package unnamed;

import java.io.IOException;

/**
 * Both an Asn1Value itself and a source that yields further Asn1Value objects.
 */
public interface ObjectReader extends Asn1Value, AsnEncodable {
    Asn1Value readObject() throws IOException;
}
