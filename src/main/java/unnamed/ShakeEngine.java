/*
 * Groups the hashing operations that a caller needs on byte arrays behind one abstract type.
 * Shake128Engine backs them with four Bouncy Castle digests: SHA3-512 for hashTo, SHA3-256 for
 * hashWithOffset, SHAKE256 for the two MAC methods, and SHAKE128 for seeded output. The digests
 * are instance fields, so one engine's state is shared by every caller. Calls on the same engine
 * need outside coordination.
 */
package unnamed;

import org.bouncycastle.crypto.digests.SHAKEDigest;

import org.bouncycastle.crypto.digests.SHA3Digest;

abstract class ShakeEngine {
  /**
   * Block size in bytes. Shake128Engine sets it to 1344 / 8 = 168, the SHAKE128 rate.
   */
  final int rate;

  ShakeEngine(int rate) {
    this.rate = rate;
  }

  abstract void hashTo(byte[] output, byte[] input);

  abstract void hashWithOffset(byte[] output, byte[] input, int inputLen);

  abstract void macTo(byte[] output, byte[] input);

  abstract void macWithSuffix(byte[] output, byte[] input, byte suffix);

  abstract void seedWithBytes(byte[] seed, byte prefix, byte suffix);

  abstract void absorbRange(byte[] output, int output_loc, int len);

  static class Shake128Engine extends ShakeEngine {

    private final SHAKEDigest seedDigest;
    private final SHA3Digest xofSecond;
    private final SHAKEDigest macDigest;
    private final SHA3Digest xofFirst;

    Shake128Engine() {
      super(1344 / 8);
      this.seedDigest = new SHAKEDigest(128);
      this.macDigest = new SHAKEDigest(256);
      this.xofFirst = new SHA3Digest(256);
      this.xofSecond = new SHA3Digest(512);
    }

    @Override
    void hashTo(byte[] output, byte[] input) {
      xofSecond.update(input, 0, input.length);
      // Writes the 64-byte SHA3-512 digest at output[0], so output needs at least 64 bytes.
      // doFinal also resets the digest for the next call.
      xofSecond.doFinal(output, 0);
    }

    @Override
    void hashWithOffset(byte[] output, byte[] input, int inputOffset) {
      xofFirst.update(input, 0, input.length);
      // Writes the 32-byte SHA3-256 digest into output starting at the given offset. The whole
      // input array is hashed, and the output needs 32 bytes free from that offset.
      xofFirst.doFinal(output, inputOffset);
    }

    @Override
    void macTo(byte[] output, byte[] input) {
      macDigest.update(input, 0, input.length);
      // SHAKE256 produces as many bytes as output holds, so the caller chooses the length through
      // the array size.
      macDigest.doFinal(output, 0, output.length);
    }

    @Override
    void macWithSuffix(byte[] output, byte[] input, byte suffix) {
      // Copies the input into a new array with the suffix byte appended, leaving the caller's
      // array unchanged.
      byte[] tmp_input = new byte[input.length + 1];
      System.arraycopy(input, 0, tmp_input, 0, input.length);
      tmp_input[input.length] = suffix;
      macDigest.update(tmp_input, 0, tmp_input.length);
      macDigest.doFinal(output, 0, output.length);
    }

    // Restarts the seed digest and absorbs the seed followed by the two extra bytes.
    @Override
    void seedWithBytes(byte[] seed, byte prefix, byte suffix) {
      seedDigest.reset();
      byte[] tmp_input = new byte[seed.length + 2];
      System.arraycopy(seed, 0, tmp_input, 0, seed.length);
      tmp_input[seed.length] = prefix;
      tmp_input[seed.length + 1] = suffix;
      seedDigest.update(tmp_input, 0, tmp_input.length);
    }

    @Override
    void absorbRange(byte[] data, int input_loc, int len) {
      // Reads len bytes from the SHAKE128 output into data at input_loc. seedWithBytes must run
      // first, and repeated calls continue the same output stream rather than starting it over.
      seedDigest.doOutput(data, input_loc, len);
    }
  }
}
