/*
 * Holds a hash identifier of exactly eight bytes and can build one from an ASN.1 octet string.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1OctetString;

public class HashId
    extends FixedBytesPrimitive {
    public HashId(byte[] hashId) {
        super(hashId);

        if (hashId.length != 8) {
            throw new IllegalArgumentException("hash id not 8 bytes");
        }
    }

    /**
     * Returns a HashId unchanged and null for null; any other input is read as an octet string, so
     * a wrong length throws.
     */
    public static HashId fromAsn1Object(Object o) {
        if (o instanceof HashId) {
            return (HashId)o;
        } else if (o != null) {
            return new HashId(ASN1OctetString.getInstance(o).getOctets());
        } else {
            return null;
        }
    }
}
