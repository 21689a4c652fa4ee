/*
 * Holds a byte array together with a separate length value, both fixed at construction.
 */
package unnamed;

class ByteSegment {
    final byte[] data;
    final int length;

    ByteSegment(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
