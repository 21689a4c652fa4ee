package unnamed;

/**
 * Implementations define how bytes map to a DecodedObject, including what happens for empty input.
 */
public interface ByteArrayConverter {
    /**
     * Converts the given bytes into a DecodedObject.
     */
    DecodedObject convert(byte[] data);
}
