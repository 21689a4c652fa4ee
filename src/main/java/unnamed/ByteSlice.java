/*
 * Pairs a byte array with a starting offset into it, keeping the array reference as given.
 */
package unnamed;

class ByteSlice {
  final byte[] data;
  
  final int offset;
  
  ByteSlice(byte[] data, int offset) {
    this.data = data;
    this.offset = offset;
  }
}
