/*
 * Media3 Extractor that recognizes WebP by its RIFF header. init, read and seek are handed to a
 * MimeTypeExtractor built with -1, -1 and "image/webp". sniff only peeks at the input, and release
 * does nothing.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.extractor.PositionHolder;

import androidx.media3.extractor.Extractor;

import androidx.media3.extractor.ExtractorOutput;

import androidx.media3.extractor.ExtractorInput;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

/**
 * Extracts data from WebP container according to their chunk-based RIFF format.
 *
 */
@Keep
public final class WebpExtractor
        implements Extractor {

    private static final int RIFF_HEADER_SIZE = 4;
    /**
     * Packs four ASCII chars big-endian, so the tag can be compared with the value from
     * readUnsignedInt.
     */
    private static final int RIFF_TAG = ('R' << 24) | ('I' << 16) | ('F' << 8) | ('F');
    private static final int WEBP_TAG = ('W' << 24) | ('E' << 16) | ('B' << 8) | ('P');
    private final ParsableByteArray scratch = new ParsableByteArray(RIFF_HEADER_SIZE);
    private final MimeTypeExtractor webpReader =
            new MimeTypeExtractor(
                    -1, -1, "image/webp");

    @Override
    public boolean sniff(ExtractorInput input)
            throws IOException {
        // Check if this is a WEBP stream
        scratch.reset(RIFF_HEADER_SIZE);
        // peekFully does not move the read position, so a later read still starts at the beginning
        // of the input.
        input.peekFully(scratch.getData(), 0, RIFF_HEADER_SIZE);
        // readUnsignedInt returns a long, so the int tag is widened before the comparison.
        if ((long) RIFF_TAG != scratch.readUnsignedInt()) {
            return false;
        }
        // Skips the four-byte file size field; the WEBP tag then comes from bytes 8 to 11.
        input.advancePeekPosition(4 /* fileSize */);
        scratch.reset(RIFF_HEADER_SIZE);
        input.peekFully(scratch.getData(), 0, RIFF_HEADER_SIZE);
        return (long) WEBP_TAG == scratch.readUnsignedInt();
    }

    @Override
    public void init(ExtractorOutput output) {
        webpReader.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws IOException {

        return webpReader.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        webpReader.seek(position, timeUs);
    }

    @Override
    public void release() {
        // Do nothing
    }


}
