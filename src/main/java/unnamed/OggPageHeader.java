/*
 * Parses and locates Ogg page headers from an ExtractorInput. populate fills the public fields
 * from the 27-byte fixed header and the segment table by peeking, so the read position stays put.
 * skipToPageHeaderLimit moves the read position forward until the capture pattern is at the front.
 * The same fields are refilled page after page, cleared by reset.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import androidx.media3.extractor.ExtractorInput;

import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.common.ParserException;

import java.io.IOException;

final class OggPageHeader {
    // "OggS" read as a big-endian unsigned int
    private static final int CAPTURE_PATTERN = 1332176723;
    /**
     * 255 segments of at most 255 bytes give 65025; adding the 27-byte fixed header and a full
     * 255-byte segment table gives MAX_PAGE_SIZE.
     */
    public static final int MAX_PAGE_PAYLOAD = 65025;
    public static final int MAX_PAGE_SIZE = 65307;
    public static final int MAX_SEGMENT_COUNT = 255;
    private static final int CAPTURE_PATTERN_SIZE = 4;
    public static final int EMPTY_PAGE_HEADER_SIZE = 27;

    private final ParsableByteArray scratch = new ParsableByteArray(255);
    public int revision;
    public int headerType;
    public long granulePosition;
    public long serialNumber;

    public long sequenceNumber;
    public long checksum;

    public int segmentCount;

    public int headerSize;

    public int bodySize;
    /**
     * Only the first segmentCount entries belong to the current page, because reset leaves older
     * values here.
     */
    public final int[] segmentSizes = new int[255];

    /**
     * Peeks only, so after a true return the caller still has to skip headerSize plus bodySize
     * bytes. quiet is passed to the peek helper and makes a nonzero revision return false instead
     * of throwing.
     */
    public boolean populate(ExtractorInput extractorInput, boolean quiet) throws IOException {
        reset();
        this.scratch.reset(27);
        if (ExtractorUtil.peekFullyQuietly(extractorInput, this.scratch.getData(), 0, 27, quiet) && this.scratch.readUnsignedInt() == CAPTURE_PATTERN) {
            int version = this.scratch.readUnsignedByte();
            this.revision = version;
            if (version == 0) {
                this.headerType = this.scratch.readUnsignedByte();
                this.granulePosition = this.scratch.readLittleEndianLong();
                this.serialNumber = this.scratch.readLittleEndianUnsignedInt();
                this.sequenceNumber = this.scratch.readLittleEndianUnsignedInt();
                this.checksum = this.scratch.readLittleEndianUnsignedInt();
                int count = this.scratch.readUnsignedByte();
                this.segmentCount = count;
                // For example, 3 segments of 255, 255 and 10 bytes give headerSize 30 and bodySize
                // 520.
                this.headerSize = count + EMPTY_PAGE_HEADER_SIZE;
                this.scratch.reset(count);
                if (!ExtractorUtil.peekFullyQuietly(extractorInput, this.scratch.getData(), 0, this.segmentCount, quiet)) {
                    return false;
                }
                for (int i = 0; i < this.segmentCount; i++) {
                    int segmentSize = this.scratch.readUnsignedByte();
                    this.segmentSizes[i] = segmentSize;
                    this.bodySize += segmentSize;
                }
                return true;
            } else if (quiet) {
                return false;
            } else {
                throw ParserException.createForUnsupportedContainerFeature("unsupported bit stream revision");
            }
        }
        return false;
    }

    public void reset() {
        this.revision = 0;
        this.headerType = 0;
        this.granulePosition = 0L;
        this.serialNumber = 0L;
        this.sequenceNumber = 0L;
        this.checksum = 0L;
        this.segmentCount = 0;
        this.headerSize = 0;
        this.bodySize = 0;
    }

    public boolean skipToPageHeader(ExtractorInput extractorInput) throws IOException {
        return skipToPageHeaderLimit(extractorInput, -1L);
    }

    public boolean skipToPageHeaderLimit(ExtractorInput extractorInput, long limit) throws IOException {
        // Requires no pending peek on entry.
        Assertions.checkArgument(extractorInput.getPosition() == extractorInput.getPeekPosition());
        this.scratch.reset(4);
        while (true) {
            // A 4-byte window is checked only while it ends before limit, where -1 means no limit.
            // A mismatch drops one byte and retries.
            if ((limit == -1 || extractorInput.getPosition() + 4 < limit) && ExtractorUtil.peekFullyQuietly(extractorInput, this.scratch.getData(), 0, 4, true)) {
                this.scratch.setPosition(0);
                if (this.scratch.readUnsignedInt() == CAPTURE_PATTERN) {
                    break;
                }
                extractorInput.skipFully(1);
            } else {
                // With no pattern found, the input is skipped byte by byte up to limit or the end
                // of input, then false is returned.
                while ((limit == -1 || extractorInput.getPosition() < limit) && extractorInput.skip(1) != -1) {
                }
                return false;
            }
        }
        // On success the read position sits on the first capture-pattern byte, and the peek
        // position is reset to match it.
        extractorInput.resetPeekPosition();
        return true;
    }
}
