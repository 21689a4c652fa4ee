package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.extractor.PositionHolder;

import androidx.media3.extractor.Extractor;

import androidx.media3.extractor.SeekMap;

import androidx.media3.extractor.ExtractorOutput;

import androidx.media3.extractor.TrackOutput;

import androidx.media3.common.util.Assertions;

import androidx.media3.extractor.ExtractorInput;

import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.common.Metadata;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Extracts audio samples from a stream. */
@Keep
public final class AudioStreamExtractor implements Extractor {
  /**
   * Sentinel -1: marks an unknown sample number and unknown input length, and is what
   * findFrameSample returns when no header is found.
   */
  private static final int UNSET_VALUE = -1;

  /** Flags controlling the behavior of the extractor. */
  @Documented
  @Target(ElementType.TYPE_USE)
  @Retention(RetentionPolicy.SOURCE)
  public @interface SourceRetainedTypeUse {}

  /** Flag to disable parsing of ID3 metadata. */
  public static final int FLAG_DISABLE_ID3_METADATA = 1;

  /** Factory for {@link AudioStreamExtractor} instances. */
  public static final ExtractorsFactory FACTORY =
      () -> new Extractor[] {new AudioStreamExtractor()};

  /**
   * State numbers do not follow read order. read() runs ID3, marker, seek-table skip, stream info,
   * seek map, then frames.
   */
  private static final int STATE_READ_ID3 = 0;
  private static final int STATE_READ_MARKER = 1;
  private static final int STATE_SKIP_SEEK_TABLE = 2;
  private static final int STATE_READ_STREAM_INFO = 3;
  private static final int STATE_OUTPUT_SEEK_MAP = 4;
  private static final int STATE_READ_FRAMES = 5;

  /** Size of the buffer that frame data is read into. */
  private static final int BUFFER_SIZE = 32768;

  /** Contains the stream marker. */
  private final byte[] markerBuffer;

  /** Whether ID3 metadata is disabled. */
  private final boolean id3MetadataDisabled;

  private final ParsableByteArray buffer; // 读缓存
  private final FrameHeaders.FrameInfoHolder frameInfo;// 用于缓存 FrameInfo 对象

  private int state;
  private ExtractorOutput output;
  private TrackOutput trackOutput;

  @Nullable private Metadata id3Metadata;
  private StreamInfo streamInfo;
  private FlacBinarySearchSeeker seeker;

  private int minFrameSize;
  private int firstFramePosition;
  private int frameBytes;
  private long sampleNumber;

  public AudioStreamExtractor() {
    this(/* flags= */ 0);
  }

  /**
   * Constructs an instance.
   *
   * @param flags Flags that control the extractor's behavior.
   */
  public AudioStreamExtractor(@SourceRetainedTypeUse int flags) {
    // Filled by one readFully call, so fewer than 42 bytes after the ID3 data ends parsing with an
    // IOException. Passed later to StreamInfo.toFormat.
    markerBuffer = new byte[42];
    // Starts empty (limit 0). readFrames appends after the limit, and the position marks the first
    // byte not yet written to the track.
    buffer = new ParsableByteArray(new byte[BUFFER_SIZE], /* limit= */ 0);
    id3MetadataDisabled = (flags & FLAG_DISABLE_ID3_METADATA) != 0;
    frameInfo = new FrameHeaders.FrameInfoHolder();
    state = STATE_READ_ID3;
  }

  /**
   * Finds the first frame's sample number within {@code data}.
   *
   * <p>If a frame is not found, the buffer's position is such that it can be called again with more
   * data. If a frame is found, the buffer's position is set to the start of the found data.
   *
   * <p>{@code allowEndOfInput} should be set to true when called at the end of the stream so that a
   * frame near the end of the stream can be found.
   */
  private long findFrameSample(ParsableByteArray data, boolean allowEndOfInput) {
    Assertions.checkNotNull(streamInfo);
    int frameOffset = data.getPosition();
    // A header is only tried where at least 16 bytes follow. Offsets nearer the limit are left for
    // the next call, once more data has arrived.
    while (frameOffset <= data.getLimit() - 16) {
      data.setPosition(frameOffset);
      // ！！！！判断当前帧是否是一个合法帧
      if (FrameHeaders.decodeHeader(data, streamInfo, firstFramePosition, frameInfo)) {
        data.setPosition(frameOffset);
        return frameInfo.position;
      }
      frameOffset++;
    }
    // At end of input, no more data will come, so the last offsets are tried too. decodeHeader may
    // read past the data here, so an IndexOutOfBoundsException counts as no match.
    if (allowEndOfInput) {
      while (frameOffset <= data.getLimit() - minFrameSize) {
        data.setPosition(frameOffset);
        boolean nextHeaderFound = false;
        try {
          nextHeaderFound = FrameHeaders.decodeHeader(data, streamInfo, firstFramePosition, frameInfo);
        } catch (IndexOutOfBoundsException e) {
          // Do nothing.
        }
        // Also rejects a match whose decode ran past the limit.
        if (data.getPosition() <= data.getLimit() && nextHeaderFound) {
          data.setPosition(frameOffset);
          return frameInfo.position;
        }
        frameOffset++;
      }
      // Nothing found at end of input, so every remaining byte belongs to the current frame.
      data.setPosition(data.getLimit());
    } else {
      // Resume from the first untried offset next time.
      data.setPosition(frameOffset);
    }
    return -1;
  }

  /** Outputs an appropriate SeekMap for the stream. */
  private void outputSeekMap(ExtractorInput input) throws IOException {
    // Sets the field that createSeekMap reads as this.firstFramePosition. There the parameter of
    // the same name is the current input position.
    firstFramePosition = StreamHeaders.getFirstFramePosition(input);
    Util.castNonNull(output).seekMap(createSeekMap(input.getPosition(), input.getLength()));
    state = STATE_READ_FRAMES;
  }

  private SeekMap createSeekMap(long firstFramePosition, long inputLength) {
    Assertions.checkNotNull(streamInfo);

    // A seek table from the stream takes priority over binary search.
    if (streamInfo.seekTable != null) {
      return new SeekTableSeekMap(streamInfo, firstFramePosition);
    }

    // Binary search needs a known input length and a positive sample count. Otherwise only the
    // duration is reported.
    if (inputLength != UNSET_VALUE && streamInfo.totalSamples > 0) {
      seeker = new FlacBinarySearchSeeker(
          streamInfo, this.firstFramePosition, firstFramePosition, inputLength);
      return seeker.getSeekMap();
    }

    return new SeekMap.Unseekable(streamInfo.getDurationUs());
  }

  /**
   * Peeks the stream marker and the following header bytes into {@link #markerBuffer}.
   */
  private void readStreamMarker(ExtractorInput input) throws IOException {
    byte[] header = markerBuffer;
    input.peekFully(header, 0, header.length);
    input.resetPeekPosition();
    state = STATE_SKIP_SEEK_TABLE;
  }

  /**
   * 一次 Frame 解析完成后才输出
   */
  private void outputFrame() {
    // Multiply before dividing to keep precision, e.g. sample 88200 at 44100 Hz gives 2000000 µs.
    // A sample rate of 0 throws ArithmeticException.
    long timeUs = sampleNumber * 1000000L / Util.castNonNull(streamInfo).sampleRate;
    Util.castNonNull(trackOutput)
        .sampleMetadata(timeUs, /* flags= */ 1, frameBytes, 0, null);
  }

  /** Reads frames from input for extraction. */
  private int readFrames(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    Assertions.checkNotNull(trackOutput);
    Assertions.checkNotNull(streamInfo);

    // While a seek is in progress, the seeker drives all reads until it reports done.
    if (seeker != null && seeker.isSeeking()) {
      return seeker.searchForPosition(input, seekPosition);
    }

    // After a seek to a nonzero time, the first frame's sample number is read before any frame
    // data. Returning 0 asks to be called again.
    if (sampleNumber == UNSET_VALUE) {
      sampleNumber = FrameHeaders.readFirstFrameSample(input, streamInfo); // 第一帧读取数据
      return 0;
    }

    // We're reading a frame.
    int bufferSize = buffer.getLimit();
    boolean dataEndingBeforeFrame = false;
    // Top up only when the buffer has room. A read of -1 means end of input.
    if (bufferSize < BUFFER_SIZE) {
      int read = input.read(buffer.getData(), bufferSize, BUFFER_SIZE - bufferSize);
      dataEndingBeforeFrame = read == -1;
      if (!dataEndingBeforeFrame) {
        buffer.setLimit(bufferSize + read);
      } else if (buffer.bytesLeft() == 0) {
        outputFrame();
        return -1; // end of input
      }
    }

    int dataProcessedBeforeFrame = buffer.getPosition();

    // These skipped bytes are not searched for a header, but they still go to the track as part of
    // the current frame, because the position is reset below.
    if (frameBytes < minFrameSize) {
      buffer.skipBytes(Math.min(minFrameSize - frameBytes, buffer.bytesLeft()));
    }

    long nextFrameSample = findFrameSample(buffer, dataEndingBeforeFrame);

    // All bytes from the old position up to the found header, or up to where the search stopped,
    // belong to the current frame.
    int dataProcessedAfterFrame = buffer.getPosition() - dataProcessedBeforeFrame;

    // Write the next frame bytes to the track.
    buffer.setPosition(dataProcessedBeforeFrame);
    trackOutput.sampleData(buffer, dataProcessedAfterFrame);
    frameBytes += dataProcessedAfterFrame;

    if (nextFrameSample != UNSET_VALUE) {
      // We found the start of the next frame. Output a sample for the current frame.
      outputFrame();
      frameBytes = 0;
      sampleNumber = nextFrameSample;
    }

    // With fewer than 16 bytes left, no header can be tried. Move the tail to the front so the
    // next read can fill the rest.
    if (buffer.bytesLeft() < 16) {
      // Shift the remaining data to the start of the buffer.
      int bytesLeft = buffer.bytesLeft();
      System.arraycopy(
          buffer.getData(), buffer.getPosition(), buffer.getData(), /* dstPos= */ 0, bytesLeft);
      buffer.setPosition(0);
      buffer.setLimit(bytesLeft);
    }

    return 0;
  }

  /** Reads ID3 metadata from the input. */
  private void readId3Metadata(ExtractorInput input) throws IOException {
    this.id3Metadata = StreamHeaders.readId3Metadata(input, !id3MetadataDisabled);
    state = STATE_READ_MARKER;
  }

  /**
   * 1.读取 InfoBlock 信息，并组织成一个 StreamInfo 对象
   * 2.FormatBuilder - Flac 格式
   */
  private void readStreamInfo(ExtractorInput input) throws IOException {
    StreamHeaders.StreamInfoBuilder blockBuilder = new StreamHeaders.StreamInfoBuilder(streamInfo);
    boolean lastBlock = false;
    // Blocks are read until one reports itself as last. streamInfo is refreshed after each block.
    while (!lastBlock) {
      lastBlock = StreamHeaders.readStreamInfoBlock(input, blockBuilder);
      streamInfo = Util.castNonNull(blockBuilder.info);
    }

    Assertions.checkNotNull(streamInfo);
    // Never below 6 bytes, whatever the stream declares.
    minFrameSize = Math.max(streamInfo.minFrameSize, 6);

    Util.castNonNull(trackOutput)
        .format( streamInfo.toFormat(markerBuffer, id3Metadata));
    state = STATE_OUTPUT_SEEK_MAP;
  }

  private void skipSeekTable(ExtractorInput input) throws IOException {
    StreamHeaders.skipSeekTable(input);
    state = STATE_READ_STREAM_INFO;
  }

  // Extractor implementation.

  /**
   * @param position The position in the stream to seek to.
   * @param timeUs The time to seek to within the stream.
   */
  @Override
  public void seek(long position, long timeUs) {
    // Seeking to 0 re-parses all headers from the start. Otherwise an existing seeker starts a
    // binary search for timeUs.
    if (position == 0) {
      state = STATE_READ_ID3;
    } else if (seeker != null) {
      seeker.startSeek(timeUs); // 设置要定位的时间
    }
    // Time 0 is known to be sample 0. Any other time reads the sample number from the first frame
    // found.
    sampleNumber = timeUs != 0 ? UNSET_VALUE : 0;
    frameBytes = 0;
    // Buffered bytes belong to the old position, so they are dropped.
    buffer.reset(/* limit= */ 0);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    switch (state) {
      case STATE_READ_ID3:
        readId3Metadata(input);
        return 0;
      case STATE_READ_MARKER:
        readStreamMarker(input);
        return 0;
      case STATE_READ_STREAM_INFO:
        readStreamInfo(input);
        return 0;
      case STATE_SKIP_SEEK_TABLE:
        skipSeekTable(input);
        return 0;
      case STATE_OUTPUT_SEEK_MAP:
        outputSeekMap(input);
        return 0;
      case STATE_READ_FRAMES:
        return readFrames(input, seekPosition);
      default:
        throw new IllegalStateException();
    }
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // ！！！！跳过 ID3 数据
    StreamHeaders.skipId3Metadata(input, /* parseData= */ false);
    // Any ID3 data is skipped first, so the marker check looks at the bytes after it.
    return StreamHeaders.isStreamMarker(input);
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
    // Exactly one track is created. endTracks declares that no more follow.
    this.trackOutput = output.track( 0, 1);
    output.endTracks();
  }

  @Override
  public void release() {
    // Do nothing
  }

}
