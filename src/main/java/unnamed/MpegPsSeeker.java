package unnamed;

import androidx.media3.extractor.ExtractorInput;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

/** MPEG-PS {@link BinarySearchSeeker}. */
final class MpegPsSeeker extends BinarySearchSeeker {

  private static final int PACKET_SIZE_HINT = 1000;
  private static final int SEARCH_BUFFER_SIZE = 20_000;
  /**
   * 100,000 us is 0.1 s, the tolerance used below.
   */
  private static final long MAX_SCAN_DISTANCE_US = 100_000;

  /**
   * Constructs an instance for a stream of known duration.
   *
   * @param timestampAdjuster For adjusting sample timestamps.
   * @param durationUs The duration in microseconds.
   * @param inputLength The length of the stream in bytes.
   */
  public MpegPsSeeker(TimestampAdjuster timestampAdjuster, long durationUs, long inputLength) {
    // Time and position map one to one. The ceiling is durationUs + 1 so that a target equal to
    // the duration is inside the range.
    super(
        new IdentityTimeConverter(),
        new PsTimestampSearcher(timestampAdjuster),
        durationUs,
        /* floorTimePosition= */ 0,
        /* ceilingTimePosition= */ durationUs + 1,
        /* floorBytePosition= */ 0,
        /* ceilingBytePosition= */ inputLength,
        /* approxBytesPerFrame= */ 188, // TS packet size
        /* minimumSearchRange= */ PACKET_SIZE_HINT);
  }

  private static final class PsTimestampSearcher implements BinarySearchSeeker.TimestampSearcher {
    private final TimestampAdjuster timestampAdjuster;
    private final ParsableByteArray packetBuffer;

    private PsTimestampSearcher(TimestampAdjuster timestampAdjuster) {
      this.timestampAdjuster = timestampAdjuster;
      packetBuffer = new ParsableByteArray();
    }

    @Override
    public SearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp)
        throws IOException {
      long inputPosition = input.getPosition();
      // At most 20,000 bytes are read. Near the end fewer are read: at position 995,000 of
      // 1,000,000, that is 5,000.
      int bytesToSearch = (int) Math.min(SEARCH_BUFFER_SIZE, input.getLength() - inputPosition);
      packetBuffer.U(bytesToSearch);
      input.u(packetBuffer.e(), 0, bytesToSearch);
      return searchForSeekPoint(packetBuffer, targetTimestamp, inputPosition);
    }

    @Override
    public void release() {
      packetBuffer.V(Util.EMPTY_BYTE_ARRAY);
    }

    /**
     * Searches {@code buffer} for a seek point. Timestamps found in the buffer are adjusted by
     * {@code timestampAdjuster}.
     *
     * @param buffer The buffer to search.
     * @param targetTimestamp The timestamp to seek.
     * @param inputPosition The position of {@code buffer} within the PS stream.
     * @return The result of the seek operation.
     */
    private SearchResult searchForSeekPoint(
        ParsableByteArray buffer, long targetTimestamp, long inputPosition) {
      // Timestamp ranges are based on the bytes read between the start of the buffer and the last
      // position in the buffer that might contain a timestamp packet header.
      int startOffset = -1;
      int endOffset = -1;

      // This marker means no timestamp has been seen yet. It decides the result at the end.
      long startTimestampUs = -9223372036854775807L;
      // readBigEndianInt reads four bytes from the current position.
      while (buffer.a() >= 4) {
        int position = buffer.f();
        int startCode = readBigEndianInt(buffer.e(), position);
        // Only start code 442 is treated as a pack. Any other value is stepped past one byte at a
        // time.
        if (startCode != 442) {
          buffer.Z(1);
          continue;
        }

        buffer.Z(4);
        long pesTimestampPts = PsTimestampReader.readTimestamp(buffer);
        if (pesTimestampPts != -9223372036854775807L) {
          long timestampUs = timestampAdjuster.b(pesTimestampPts);
          // The first timestamp above the target is an overestimate. A later one returns the
          // offset of the previous pack, which was still below the target.
          if (timestampUs > targetTimestamp) {
            if (startTimestampUs == -9223372036854775807L) {
              return SearchResult.overestimatedResult(timestampUs, inputPosition);
            }

            return SearchResult.foundResult(inputPosition + startOffset);
          } else if (timestampUs + MAX_SCAN_DISTANCE_US > targetTimestamp) {
            return SearchResult.foundResult(inputPosition + buffer.f());
          }

          // Remembers the last pack below the target.
          startOffset = buffer.f();
          startTimestampUs = timestampUs;
        }

        skipPackHeader(buffer);
        endOffset = buffer.f();
      }

      // If every timestamp was below the target, the search continues after the last parsed pack.
      return startTimestampUs != -9223372036854775807L
          ? SearchResult.underestimatedResult(startTimestampUs, inputPosition + endOffset)
          : SearchResult.NO_TIMESTAMP;
    }

    private static void skipPackHeader(ParsableByteArray packetBuffer) {
      // Every failed length check resets to this value with Y and returns.
      int startOfPacket = packetBuffer.g();

      if (packetBuffer.a() < 10) {
        packetBuffer.Y(startOfPacket);
        return;
      }

      packetBuffer.Z(9);
      // The mask keeps the stuffing length between 0 and 7.
      int stuffingLength = packetBuffer.L() & 0x07;

      if (packetBuffer.a() < stuffingLength) {
        packetBuffer.Y(startOfPacket);
        return;
      }
      packetBuffer.Z(stuffingLength);

      if (packetBuffer.a() < 4) {
        packetBuffer.Y(startOfPacket);
        return;
      }

      // An optional 443 header is skipped using its own 16-bit length.
      if (readBigEndianInt(packetBuffer.e(), packetBuffer.f()) == 443) {
        packetBuffer.Z(4);
        int systemHeaderLength = packetBuffer.R();
        if (packetBuffer.a() < systemHeaderLength) {
          packetBuffer.Y(startOfPacket);
          return;
        }
        packetBuffer.Z(systemHeaderLength);
      }

      while (packetBuffer.a() >= 4) {
        int startCode = readBigEndianInt(packetBuffer.e(), packetBuffer.f());
        // Stops at the next 442 or 441, or at any word whose top three bytes are not 00 00 01.
        if (startCode == 442
            || startCode == 441
            || startCode >>> 8 != 1) {
          break;
        }

        packetBuffer.Z(4);
        if (packetBuffer.a() < 2) {
          packetBuffer.Y(startOfPacket);
          return;
        }

        int pesPacketLength = packetBuffer.R();
        // Math.min keeps an oversized declared length from moving past g().
        packetBuffer.Y(Math.min(packetBuffer.g(), packetBuffer.f() + pesPacketLength));
      }
    }
  }

  /**
   * Masking with 0xFF stops negative bytes from sign-extending. For example, 00 00 01 BA gives
   * 442.
   */
  private static int readBigEndianInt(byte[] data, int offset) {
    return (data[offset] & 0xFF) << 24
        | (data[offset + 1] & 0xFF) << 16
        | (data[offset + 2] & 0xFF) << 8
        | (data[offset + 3] & 0xFF);
  }
}
