/*
 * Abstract Asn1Element subtype whose content is exposed as a byte array.
 */
package unnamed;

public abstract class BinaryPayload extends Asn1Element {
    public abstract byte[] getBytes();
}
