/*
 * Detects and extracts a raw stream whose frames start with the sync words 0xAC40 or 0xAC41,
 * optionally preceded by ID3 tags. sniff skips the tags and accepts the input once four
 * consecutive frame headers chain together through their parsed sizes. init registers a single
 * track through the shared reader and declares the stream unseekable. read copies up to 16 KiB per
 * call into one reused buffer and hands it to the reader, opening a packet before the first chunk.
 * seek resets the reader so the next read opens a new packet.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.extractor.PositionHolder;

import androidx.media3.extractor.Extractor;

import androidx.media3.extractor.SeekMap;

import androidx.media3.extractor.ExtractorOutput;

import androidx.media3.extractor.ExtractorInput;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

@Keep
public final class Mp3Extractor implements Extractor {

    /**
     * Each call yields a one-element array holding a fresh extractor.
     */
    public static final ExtractorsFactory FACTORY = () -> new Extractor[] {new Mp3Extractor()};

    /**
     * Limits how far sniff slides past the ID3 tags looking for a sync word: 8192 bytes.
     */
    private static final int MAX_PROBE_BYTES = 8 * 1024;
    private static final int BUFFER_SIZE = 16 * 1024;

    /**
     * Number of bytes peeked for each candidate header, and the amount already consumed before
     * skipping to the next frame.
     */
    private static final int FRAME_HEADER_SIZE = 7;

    private final Ac4StreamReader output;
    private final ParsableByteArray buffer;

    /**
     * Stays false until the first read after construction or a seek, so startPacket runs once per
     * run of reads.
     */
    private boolean headerWritten;

    public Mp3Extractor() {
        output = new Ac4StreamReader();
        buffer = new ParsableByteArray(BUFFER_SIZE);
    }


    @Override
    public void seek(long position, long timeUs) {
        headerWritten = false;
        output.reset();
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // Fewer than BUFFER_SIZE bytes may arrive, so the limit below is set to bytesRead and
        // consume sees only fresh data; -1 ends extraction and 0 asks for another read.
        int bytesRead = input.read(buffer.getData(), 0, BUFFER_SIZE);
        if (bytesRead == -1) {
            return -1;
        }

        buffer.setPosition(0);
        buffer.setLimit(bytesRead);

        if (!headerWritten) {
            output.startPacket(0, 4);
            headerWritten = true;
        }

        output.consume(buffer);
        return 0;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Skip any ID3 headers.
        ParsableByteArray scratch = new ParsableByteArray(10);
        int startPosition = 0;

        for (; ; ) {
            input.peekFully(scratch.getData(), 0, 10);
            scratch.setPosition(0);
            // "ID3"
            if (scratch.readUnsignedInt24() != 0x494433) {
                break;
            }
            scratch.skipBytes(3);
            // The three skipped bytes follow the "ID3" marker, and the synchsafe size excludes the
            // 10-byte header, so a tag of size 100 moves the start by 110; peekFully has already
            // passed the header, so only length is skipped to reach the next tag.
            int length = scratch.readSynchSafeInt();
            startPosition += 10 + length;
            input.advancePeekPosition(length);
        }

        // Rewinds and re-advances so frame scanning starts at the byte after the last tag.
        input.resetPeekPosition();
        input.advancePeekPosition(startPosition);

        int validFramesCount = 0;
        int candidateStartPosition = startPosition;

        // Try to find four consecutive valid frame headers.
        for (; ; ) {
            input.peekFully(scratch.getData(), 0, FRAME_HEADER_SIZE);
            scratch.setPosition(0);
            int syncBytes2 = scratch.readUnsignedShort();
            // AC-4 sync words
            if (syncBytes2 == 0xAC40 || syncBytes2 == 0xAC41) {
                validFramesCount++;
                // The fourth consecutive match returns before its size is parsed.
                if (validFramesCount >= 4) {
                    return true;
                }
                int frameSize = Ac4FrameUtil.parseFrameSize(scratch.getData(), syncBytes2);
                if (frameSize == -1) {
                    return false;
                }
                // The 7 header bytes were already peeked, so only the rest of the frame is skipped
                // to land on the next header.
                input.advancePeekPosition(frameSize - FRAME_HEADER_SIZE);
            } else {
                // A mismatch restarts the count and tries the next byte offset; for example a
                // first header at startPosition + 3 is found on the fourth attempt.
                validFramesCount = 0;
                input.resetPeekPosition();
                candidateStartPosition++;
                if (candidateStartPosition - startPosition >= MAX_PROBE_BYTES) {
                    return false;
                }
                input.advancePeekPosition(candidateStartPosition);
            }
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        // The reader's track must be created before endTracks tells the output that no more tracks
        // follow.
        this.output.createTracks(output, new PayloadReaderFactory.TrackIdGenerator(0, 1));
        output.endTracks();
        // Duration is unknown.
        output.seekMap(new SeekMap.UnseekableSeekMap(-9223372036854775807L));
    }

    /**
     * Nothing is held that needs freeing.
     */
    @Override
    public void release() {

    }

}
