package unnamed;

final class BitUnpacker {
  private static long readLe24(byte[] bitData, int offset) {
    return (bitData[offset] & 0xFFL) | ((bitData[offset + 1] & 0xFFL) << 8) | ((bitData[offset + 2] & 0xFFL) << 16);
  }

  private static long readLe32(byte[] bitData, int offset) {
    return (bitData[offset] & 0xFFL) | ((bitData[offset + 1] & 0xFFL) << 8) | ((bitData[offset + 2] & 0xFFL) << 16) | ((long) ((bitData[offset + 3] & 0xFF)) << 24);
  }

  /**
   * Fills 256 shorts; reads 192 bytes when positiveBits is 3, otherwise 128, so bitData must be at
   * least that long.
   */
  public static void unpackBits(ShortSink shortSink, byte[] bitData, int positiveBits) {
    if (positiveBits != 3) {
      for (int i = 0; i < 32; i++) {
        long XSum = readLe32(bitData, i * 4);

        // Adding the odd bits onto the even bits leaves each 2-bit field holding its own bit
        // count, 0 to 2.
        long X = XSum & 0x55555555L;
        long sum = XSum >> 1 & 0x55555555L;
        sum += X;

        for (int j = 0; j < Long.SIZE / 8; j++) {
          shortSink.put(i * Long.SIZE / 8 + j, (short) ((short) (sum >> (j * 4 /* 4 bits per thing*/) & 0b11L/*pick the 2 least significant bits*/) - (short) (sum >> (j * 4 /* 4 bits per thing*/ + positiveBits) & 0b11L/*pick the 2 least significant bits*/)));

        }
      }
    } else {
      for (int i = 0; i < 64; i++) {
        long XSum = readLe24(bitData, i * 3);

        // Every third bit; the three shifted sums leave each 3-bit field holding its bit count, 0
        // to 3.
        long X = XSum & 0x249249L;
        long sum = XSum >> 1 & 0x249249L;
        sum += X;
        sum += XSum >> 2 & 0x249249L;

        for (int j = 0; j < Long.SIZE / 8 / 2; j++) {
          // Low field minus high field: 0b001111 gives 3 - 1 = 2.
          shortSink.put(i * Long.SIZE / 8 / 2 + j, (short) ((short) (sum >> (j * 6 /* 6 bits per thing*/) & 0b111L/*pick the 3 least significant bits*/) - (short) (sum >> (j * 6 /* 6 bits per thing*/ + 3) & 0b111L/*pick the 3 least significant bits*/)));
        }
      }

    }
  }
}
