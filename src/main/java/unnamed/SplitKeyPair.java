/*
 * Holds an encoded key as two separate copies, a body and a fixed 32-byte trailer, and rejoins
 * them on request. The getters return copies of both parts.
 */
package unnamed;

public class SplitKeyPair extends KeyPairBase {
  final byte[] keyBody;
  final byte[] keyTrailer;

  public SplitKeyPair(KeyAlgorithmSpec spec, byte[] encoded) {
    super(false, spec);
    // The last 32 bytes become the trailer. For example, 96 bytes of input give a 64-byte body and
    // a 32-byte trailer.
    this.keyBody = ByteArrayUtil.copyRange(encoded, 0, encoded.length - 32);
    this.keyTrailer = ByteArrayUtil.copyRange(encoded, encoded.length - 32, encoded.length);
  }

  public SplitKeyPair(KeyAlgorithmSpec spec, byte[] body, byte[] trailer) {
    super(false, spec);
    this.keyBody = ByteArrayUtil.copy(body);
    this.keyTrailer = ByteArrayUtil.copy(trailer);
  }

  static byte[] concatBytes(byte[] first, byte[] second) {
    return ByteArrayUtil.concat(first, second);
  }

  public byte[] getEncoded() {
    // Rebuilds the original encoding by appending the trailer to the body.
    return concatBytes(this.keyBody, this.keyTrailer);
  }

  public byte[] getTrailer() {
    return ByteArrayUtil.copy(this.keyTrailer);
  }

  public byte[] getBody() {
    return ByteArrayUtil.copy(this.keyBody);
  }
}
