package unnamed;

/**
 * Wrapper for an octet string.
 */
public class OctetStringValue extends Asn1OctetString {

    final byte[] octets;

    /**
     * Constructor from byte[].
     * @param ps {@link NtruParameterSet} type information.
     * @param value wrapped value.
     */
    public OctetStringValue(final NtruParameterSet ps, final byte[] value) {
        super(false, ps);
        // Stored and returned only through ByteArrayUtil.copyOf.
        octets = ByteArrayUtil.copyOf(value);
    }

    public byte[] copyOctets() {
        return ByteArrayUtil.copyOf(octets);
    }

    public byte[] getEncoded() {
        // Yields the same bytes as copyOctets, with nothing added around them.
        return copyOctets();
    }
}
