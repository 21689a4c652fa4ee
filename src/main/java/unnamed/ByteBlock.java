/*
 * Pairs a byte array, stored by reference, with an offset into it.
 */
package unnamed;

class ByteBlock {
  final byte[] data;

  final int offset;

  public ByteBlock(byte[] data, int offset) {
    this.data = data;
    this.offset = offset;
  }
}
