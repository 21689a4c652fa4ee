/*
 * Holds two byte arrays as a fixed pair of references; the getters return the stored arrays
 * themselves, not copies.
 */
package unnamed;

public class ByteArrayPair {

    private final byte[] first;
    private final byte[] second;

    public ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public byte[] getSecond() {
        return second;
    }

    public byte[] getFirst() {
        return first;
    }
}
