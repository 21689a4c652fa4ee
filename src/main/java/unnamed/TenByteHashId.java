/*
 * Octet value that must be exactly 10 bytes long. getInstance returns existing instances, maps
 * null to null, and otherwise extracts the octets through ASN1OctetString before the length check.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1OctetString;

public class TenByteHashId
        extends FixedBytesPrimitive {
    public TenByteHashId(byte[] bytes) {
        super(bytes);
        // The check runs after super because the parent call must come first; a 9-byte or 11-byte
        // array throws here.
        if (bytes.length != 10) {
            throw new IllegalArgumentException("hash id not 10 bytes");
        }
    }

    public static TenByteHashId getInstance(Object obj) {
        if (obj instanceof TenByteHashId) {
            return (TenByteHashId) obj;
        }
        if (obj != null) {
            byte[] octets = ASN1OctetString.getInstance(obj).getOctets();
            return new TenByteHashId(octets);
        }
        return null;
    }
}
