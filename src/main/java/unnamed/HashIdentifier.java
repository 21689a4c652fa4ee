/*
 * A fixed-size byte value that must be exactly 3 bytes long. getInstance reads it from an ASN.1
 * OCTET STRING and returns null for null.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1OctetString;

public class HashIdentifier extends FixedBytesPrimitive {
    public HashIdentifier(final byte[] value) {
        super(value);
        // The length is checked after super, so a 4-byte array throws here.
        if (value.length != 3) {
            throw new IllegalArgumentException("hash id not 3 bytes");
        }
    }

    /**
     * @param obj the object we want converted.
     * @return an HashIdentifier instance, or null.
     */
    public static HashIdentifier getInstance(final Object obj) {
        if (obj instanceof HashIdentifier) {
            return (HashIdentifier)obj;
        }

        if (obj != null) {
            final ASN1OctetString source = ASN1OctetString.getInstance(obj);
            return new HashIdentifier(source.getOctets());
        }

        return null;
    }

}
