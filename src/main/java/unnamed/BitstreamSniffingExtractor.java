/*
 * Media3 extractor that reads the first page header of a stream and probes up to eight payload
 * bytes to choose a FLAC, Vorbis or Opus stream reader. After that it hands every read to the
 * chosen reader. The probe in sniffType stores its choice in reader, which b and a depend on. l
 * must supply the ExtractorOutput before b runs, and the first b call wires the chosen reader to a
 * single track of that output.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.util.Assertions;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.extractor.Extractor;

import androidx.media3.extractor.ExtractorOutput;

import androidx.media3.extractor.TrackOutput;

import androidx.media3.extractor.ExtractorInput;

import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.common.ParserException;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

/**
 * A stub extractor that sniffs the bitstream type and delegates extraction to a reader of the
 * respective type. If the bitstream type is unknown, a ParserException is thrown when reading.
 */
@Keep
public class BitstreamSniffingExtractor implements Extractor {


    /**
     * Each call yields a new one-element array holding a fresh instance, so extractor state is not
     * shared between streams.
     */
    public static final ExtractorsFactory FACTORY =
            () -> new Extractor[]{new BitstreamSniffingExtractor()};

    private static final int SNIFF_LENGTH = 8;
    private ExtractorOutput extractorOutput;
    // Initialized when sniffing succeeds.
    private StreamReader reader;
    /**
     * Set once the reader has been given the output and the track, so the setup in b happens only
     * on the first call.
     */
    private boolean outputInitialized;

    private static ParsableByteArray rewindBuffer(ParsableByteArray headerBuffer) {
        headerBuffer.Y(0);
        return headerBuffer;
    }

    @Override
    public boolean c(ExtractorInput input) throws IOException {
        try {
            return sniffType(input);
        } catch (ParserException e) {
            // A parse failure while probing counts as not recognized rather than as an error.
            return false;
        }
    }

    @Override
    public void l(ExtractorOutput extractorOutput) {
        this.extractorOutput = extractorOutput;
    }

    @Override
    public int b(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        Assertions.checkNotNull(extractorOutput);

        if (reader == null) {
            // Without a reader there is nothing to delegate to, so an unrecognized stream makes
            // reading fail with a ParserException.
            if (!sniffType(input)) {
                throw ParserException.createForMalformedContainer("Failed to determine bitstream type", /* cause= */
                        null);
            }
            input.h();
        }

        if (!outputInitialized) {
            TrackOutput trackOutput = extractorOutput.b(0, 1);
            extractorOutput.q();
            reader.d(extractorOutput, trackOutput);
            outputInitialized = true;
        }
        return reader.g(input, seekPosition);
    }

    @Override
    public void a(long position, long timeUs) {
        // Before a reader is chosen there is no reader state to reset, so the call is ignored.
        if (reader != null) {
            reader.m(position, timeUs);
        }
    }

    @Override
    public void release() {
        // Do nothing.
    }

    /**
     * Returns whether the bitstream type is recognized and if so initializes the reader for it.
     */
    @EnsuresNonNullIf(expression = "streamReader", result = true)
    private boolean sniffType(ExtractorInput input) throws IOException {
        OggPageHeader oggPageHeader = new OggPageHeader();
        if (!oggPageHeader.populate(input, /* quiet= */ true)
                || (oggPageHeader.headerType & 0x02) != 0x02) {
            return false;
        }

        // Reads min(payloadSize, 8) bytes: a 5-byte first payload yields a 5-byte buffer, and a
        // 300-byte one yields 8.
        int length = Math.min(oggPageHeader.payloadSize, SNIFF_LENGTH);
        ParsableByteArray headerBuffer = new ParsableByteArray(length);
        input.u(headerBuffer.e(), 0, length);
        // The probes run in the order FLAC, Vorbis, Opus and the first match wins; each probe gets
        // the same buffer object after a Y(0) call through rewindBuffer.
        if (FlacReader.p(rewindBuffer(headerBuffer))) {
            reader = new FlacReader();
        } else if (VorbisReader.r(rewindBuffer(headerBuffer))) {
            reader = new VorbisReader();
        } else if (OpusReader.o(rewindBuffer(headerBuffer))) {
            reader = new OpusReader();
        } else {
            return false;
        }

        return true;
    }
}
