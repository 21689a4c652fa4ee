package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.Format;

import com.google.common.collect.ImmutableList;

/**
 * A parser to convert subtitle data to {@linkplain CuesWithTiming cues}.
 */
@Keep
public interface SubtitleParser {

  /** Parses {@code length} bytes of {@code data} from {@code offset}, handing the results to {@code output}. */
  void parse(
          byte[] data,
          int offset,
          int length,
          OutputOptions outputOptions,
          ValueConsumer<CuesWithTiming> output);

  /** Equivalent to {@link #parse}, with default values for optional fields. */
  default Subtitle parseToList(byte[] data, int offset, int length) {
    // Collects every cue that parse emits, in the order emitted, into the list that backs the
    // returned Subtitle.
    ImmutableList.Builder cues = ImmutableList.builder();
    parse(
            data,
            offset,
            length,
            OutputOptions.DEFAULT,
            cues::add);
    return new CuesWithTimingSubtitle(cues.build());
  }

  /** @see #parse(byte[], int, int, OutputOptions, ValueConsumer) */
  default void parseWithOptions(byte[] data, OutputOptions outputOptions, ValueConsumer<CuesWithTiming> cues) {
    // Always parses the whole array: offset 0 and length data.length.
    parse(data, /* offset= */ 0, data.length, outputOptions, cues);
  }

  default void reset() {}

  int getCueReplacementBehavior();

  class OutputOptions {
    public final long timeUs;
    public final boolean hasTimeUs;
    private OutputOptions(long timeUs, boolean hasTimeUs) {
      this.timeUs = timeUs;
      this.hasTimeUs = hasTimeUs;
    }

    public static OutputOptions getDefault() {
      return DEFAULT;
    }

    public static OutputOptions withTimeUs(long timeUs) {
      return new OutputOptions(timeUs, /* hasTimeUs= */ true);
    }

    /**
     * The given timeUs is kept but marked as unset, so callers must check hasTimeUs before reading
     * timeUs.
     */
    public static OutputOptions withoutTimeUs(long timeUs) {
      return new OutputOptions(timeUs, /* hasTimeUs= */ false);
    }
    /**
     * hasTimeUs is false, so this timeUs carries no start time and should not be read.
     */
    private static final OutputOptions DEFAULT =
            new OutputOptions(
                    /* timeUs= */ -9223372036854775807L, /* hasTimeUs= */ false);
  }

  interface ParserFactory {

    /**
     * A parser factory that {@linkplain #supportsFormat(Format) supports} no
     * {@link Format}.
     */
    ParserFactory UNSUPPORTED_FACTORY =
            new ParserFactory() {
              @Override
              public boolean supportsFormat(Format format) {
                return false;
              }

              @Override
              public int getCueReplacementBehavior(Format format) {
                return 1;
              }

              @Override
              public SubtitleParser createParser(Format format) {
                // supportsFormat is always false here, so callers are expected to check it first;
                // creating a parser always fails.
                throw new IllegalStateException(
                        "This SubtitleParser.Factory doesn't support any formats.");
              }
            };

    /** Returns whether the factory can create a parser for the given format. */
    boolean supportsFormat(Format format);

    /** Returns the cue replacement behavior for a parser of the given format. */
    int getCueReplacementBehavior(Format format);

    /** Returns a new {@linkplain #supportsFormat(Format) supported} parser. */
    SubtitleParser createParser(Format format);
  }
}
