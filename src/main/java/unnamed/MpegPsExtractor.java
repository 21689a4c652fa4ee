/*
 * Reads an MPEG program stream one unit per read call. Pack and system headers are skipped, and
 * bytes before a start-code prefix are dropped one at a time. Each PES packet on a recognized
 * stream goes to a PesReader, which parses its timestamps and hands the payload to an elementary
 * stream reader. When the input length is known, ProgramScanner's duration read runs first; after
 * it, a seek map is published once. New stream ids get tracks until a search limit passes, and
 * then endTracks is called.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Assertions;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.extractor.Extractor;

import androidx.media3.extractor.SeekMap;

import androidx.media3.extractor.ExtractorOutput;

import androidx.media3.extractor.ExtractorInput;

import androidx.media3.common.util.ParsableByteArray;

import android.util.SparseArray;

import androidx.media3.common.ParserException;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

@Keep
public final class MpegPsExtractor implements Extractor {
    static final int PACK_START_CODE = 442;
    public static final int PRIVATE_STREAM_1_ID = 189;
    public static final int VIDEO_STREAM_MASK = 240;
    static final int SYSTEM_HEADER_START_CODE = 443;
    static final int PACKET_START_CODE_PREFIX = 1;
    static final int MPEG_PROGRAM_END_CODE = 441;
    private static final int MAX_STREAM_ID_PLUS_ONE = 256;
    private static final long MAX_SEARCH_LENGTH = 1048576L;
    private static final long MAX_SEARCH_LENGTH_AFTER_AUDIO_AND_VIDEO_FOUND = 8192L;
    public static final int AUDIO_STREAM = 192;
    public static final int AUDIO_STREAM_MASK = 224;
    public static final int VIDEO_STREAM = 224;
    public static final ExtractorsFactory FACTORY = () -> new Extractor[]{new MpegPsExtractor()};

    private final TimestampAdjuster timestampAdjuster;
    private final ParsableByteArray packetBuffer;
    private final ProgramScanner programScanner;
    private final SparseArray<PesReader> pesReaders;
    private boolean foundAllTracks;

    private boolean foundAudioTrack;
    private boolean foundVideoTrack;
    private boolean hasOutputSeekMap;
    private ExtractorOutput output;

    /**
     * Input position where the latest new audio or video reader was created; once both kinds
     * exist, it anchors the 8192-byte search limit.
     */
    private long lastTrackPosition;

    @Nullable
    private MpegPsSeeker seeker;

    private static final class PesReader {
        private static final int BUFFER_SIZE = 64;

        private final ElementaryStreamReader elementaryStreamReader;
        private final TimestampAdjuster timestampAdjuster;
        private final ParsableBitArray bitArray;
        private boolean ptsFlag;
        private boolean dtsFlag;

        private boolean seenFirstDts;
        private int extendedHeaderLength;

        private long timeUs;

        public PesReader(ElementaryStreamReader elementaryStreamReader, TimestampAdjuster timestampAdjuster) {
            this.elementaryStreamReader = elementaryStreamReader;
            this.timestampAdjuster = timestampAdjuster;
            this.bitArray = new ParsableBitArray(new byte[64]);
        }

        /**
         * Expects bitArray to hold the three bytes after the length field. It skips the first byte
         * and reads the PTS and DTS flags from the top of the second; the third byte counts the
         * header bytes that follow.
         */
        private void parseHeaderFlags() {
            this.bitArray.skipBits(8);
            this.ptsFlag = this.bitArray.readBit();
            this.dtsFlag = this.bitArray.readBit();
            this.bitArray.skipBits(6);
            this.extendedHeaderLength = this.bitArray.readBits(8);
        }

        private void parseTimestamps() {
            // A packet without a PTS flag is reported with time 0.
            this.timeUs = 0L;
            if (this.ptsFlag) {
                this.bitArray.skipBits(4);
                // A 33-bit timestamp is assembled from 3-, 15- and 15-bit fields, skipping the
                // single bit after each one.
                long pts = (long) this.bitArray.readBits(3) << 30;
                this.bitArray.skipBits(1);
                pts = pts | (this.bitArray.readBits(15) << 15);
                this.bitArray.skipBits(1);
                pts = pts | this.bitArray.readBits(15);
                this.bitArray.skipBits(1);
                // DTS is parsed only for the first packet after creation or a seek, and only to
                // seed the adjuster. Later packets leave it unread because nothing after it is
                // parsed.
                if (!this.seenFirstDts && this.dtsFlag) {
                    this.bitArray.skipBits(4);
                    long dts = (long) this.bitArray.readBits(3) << 30;
                    this.bitArray.skipBits(1);
                    dts = dts | (this.bitArray.readBits(15) << 15);
                    this.bitArray.skipBits(1);
                    dts = dts | this.bitArray.readBits(15);
                    this.bitArray.skipBits(1);
                    this.timestampAdjuster.adjustTsTimestamp(dts);
                    this.seenFirstDts = true;
                }
                this.timeUs = this.timestampAdjuster.adjustTsTimestamp(pts);
            }
        }

        public void consume(ParsableByteArray parsableByteArray) throws ParserException {
            // The buffer sits just past the start code and length, so these three bytes are the
            // flags and the header-length field. The next read overwrites them with the optional
            // header bytes and leaves the buffer at the payload.
            parsableByteArray.readBytes(this.bitArray.data, 0, 3);
            this.bitArray.setPosition(0);
            parseHeaderFlags();
            parsableByteArray.readBytes(this.bitArray.data, 0, this.extendedHeaderLength);
            this.bitArray.setPosition(0);
            parseTimestamps();
            this.elementaryStreamReader.packetStarted(this.timeUs, 4);
            this.elementaryStreamReader.consume(parsableByteArray);
            this.elementaryStreamReader.packetFinished(false);
        }

        public void seekReader() {
            // Clearing seenFirstDts lets the first packet after a seek re-seed the timestamp
            // adjuster from its DTS.
            this.seenFirstDts = false;
            this.elementaryStreamReader.seek();
        }
    }

    public MpegPsExtractor() {
        this(new TimestampAdjuster(0L));
    }

    public MpegPsExtractor(TimestampAdjuster timestampAdjuster) {
        this.timestampAdjuster = timestampAdjuster;
        this.packetBuffer = new ParsableByteArray(4096);
        this.pesReaders = new SparseArray<>();
        this.programScanner = new ProgramScanner();
    }

    @RequiresNonNull("output")
    private void maybeOutputSeekMap(long inputLength) {
        // Runs at most once per extractor. When the scanner's duration is -9223372036854775807, no
        // seeker is built and an unseekable map with that duration is published instead.
        if (!this.hasOutputSeekMap) {
            this.hasOutputSeekMap = true;
            if (this.programScanner.getDurationUs() != -9223372036854775807L) {
                // The seeker searches over inputLength bytes using the scanner's SCR timestamp
                // adjuster and duration; read hands control to it while a seek is pending.
                MpegPsSeeker mpegPsSeeker = this.seeker = new MpegPsSeeker(this.programScanner.getScrTimestampAdjuster(), this.programScanner.getDurationUs(), inputLength);
                this.output.seekMap(mpegPsSeeker.getSeekMap());
                return;
            }
            this.output.seekMap(new SeekMap.UnseekableSeekMap(this.programScanner.getDurationUs()));
        }
    }

    @Override
    public void init(ExtractorOutput extractorOutput) {
        this.output = extractorOutput;
    }

    @Override
    public int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        Assertions.checkStateNotNull(this.output);
        long length = extractorInput.getLength();
        // With a known length, the duration read runs first and may move the read position through
        // positionHolder; no packets are parsed until it finishes. A length of -1 skips it.
        if (length != -1 && !this.programScanner.isDurationReadFinished()) {
            return this.programScanner.readDuration(extractorInput, positionHolder);
        }
        maybeOutputSeekMap(length);
        BinarySearchSeeker binarySearchSeeker = this.seeker;
        if (binarySearchSeeker != null && binarySearchSeeker.isSeeking()) {
            return this.seeker.handlePendingSeek(extractorInput, positionHolder);
        }
        // Each pass peeks from the current read position, so peeks from earlier calls do not shift
        // it.
        extractorInput.resetPeekPosition();
        long bytesLeft = length != -1 ? length - extractorInput.getPeekPosition() : -1L;
        // Fewer than 4 bytes left, or end of input while peeking, ends extraction with -1, as does
        // the program end code below.
        if ((bytesLeft != -1 && bytesLeft < 4) || !extractorInput.peekFully(this.packetBuffer.getData(), 0, 4, true)) {
            return -1;
        }
        this.packetBuffer.setPosition(0);
        int startCode = this.packetBuffer.readInt();
        if (startCode == 441) {
            return -1;
        }
        if (startCode == PACK_START_CODE) {
            // These 10 bytes follow the 4-byte start code, so index 9 is byte 13 of the pack
            // header. Its low 3 bits count stuffing bytes, so low bits of 2 mean a skip of 16
            // bytes.
            extractorInput.peekFully(this.packetBuffer.getData(), 0, 10);
            this.packetBuffer.setPosition(9);
            extractorInput.skipFully((this.packetBuffer.readUnsignedByte() & 7) + 14);
            return 0;
        } else if (startCode == SYSTEM_HEADER_START_CODE) {
            // The 2 bytes after the start code give the header length; the skip adds the 6 bytes
            // of start code and length field.
            extractorInput.peekFully(this.packetBuffer.getData(), 0, 2);
            this.packetBuffer.setPosition(0);
            extractorInput.skipFully(this.packetBuffer.readUnsignedShort() + 6);
            return 0;
        } else if (((startCode & (-256)) >> 8) != 1) {
            extractorInput.skipFully(1);
            return 0;
        } else {
            int streamId = startCode & 255;
            PesReader pesReader = this.pesReaders.get(streamId);
            if (!this.foundAllTracks) {
                if (pesReader == null) {
                    ElementaryStreamReader elementaryStreamReader;
                    // Private stream 1 counts as audio. Otherwise the id's top bits pick audio or
                    // video, and any other id gets no reader, so its packets are skipped.
                    if (streamId == 189) {
                        elementaryStreamReader = new PrivateStreamReader();
                        this.foundAudioTrack = true;
                        this.lastTrackPosition = extractorInput.getPosition();
                    } else if ((startCode & 224) == 192) {
                        elementaryStreamReader = new AudioStreamReader();
                        this.foundAudioTrack = true;
                        this.lastTrackPosition = extractorInput.getPosition();
                    } else if ((startCode & VIDEO_STREAM_MASK) == 224) {
                        elementaryStreamReader = new VideoStreamReader();
                        this.foundVideoTrack = true;
                        this.lastTrackPosition = extractorInput.getPosition();
                    } else {
                        elementaryStreamReader = null;
                    }
                    if (elementaryStreamReader != null) {
                        elementaryStreamReader.createTracks(this.output, new PayloadReaderFactory.TrackIdGenerator(streamId, 256));
                        pesReader = new PesReader(elementaryStreamReader, this.timestampAdjuster);
                        this.pesReaders.put(streamId, pesReader);
                    }
                }
                // Until both audio and video appear, tracks are searched for up to 1048576 bytes.
                // Once both exist, the limit is 8192 bytes past the latest new track, so a track
                // found at 5000 ends the search after position 13192.
                long maxSearchPosition = this.foundAudioTrack && this.foundVideoTrack ? this.lastTrackPosition + 8192 : 1048576L;
                if (extractorInput.getPosition() > maxSearchPosition) {
                    this.foundAllTracks = true;
                    this.output.endTracks();
                }
            }
            extractorInput.peekFully(this.packetBuffer.getData(), 0, 2);
            this.packetBuffer.setPosition(0);
            // The length field excludes the 6 bytes of start code and length, so they are added
            // back to cover the whole packet.
            int payloadLength = this.packetBuffer.readUnsignedShort() + 6;
            if (pesReader == null) {
                extractorInput.skipFully(payloadLength);
            } else {
                // The whole packet is read and parsing starts at offset 6. Afterwards the limit is
                // set back to the full capacity, since this reset shrank it to this packet.
                this.packetBuffer.reset(payloadLength);
                extractorInput.readFully(this.packetBuffer.getData(), 0, payloadLength);
                this.packetBuffer.setPosition(6);
                pesReader.consume(this.packetBuffer);
                ParsableByteArray parsableByteArray = this.packetBuffer;
                parsableByteArray.setLimit(parsableByteArray.capacity());
            }
            return 0;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(long position, long timeUs) {
        // The adjuster is reset to timeUs when its offset is still unset. It is also reset when
        // its first sample timestamp is known, not 0, and differs from timeUs; a first sample at 0
        // keeps the existing offset.
        boolean resetTimestampAdjuster = this.timestampAdjuster.getTimestampOffsetUs() == -9223372036854775807L;
        if (!resetTimestampAdjuster) {
            long d = this.timestampAdjuster.getFirstSampleTimestampUs();
            resetTimestampAdjuster = (d == -9223372036854775807L || d == 0 || d == timeUs) ? false : true;
        }
        if (resetTimestampAdjuster) {
            this.timestampAdjuster.reset(timeUs);
        }
        BinarySearchSeeker binarySearchSeeker = this.seeker;
        if (binarySearchSeeker != null) {
            // The seeker exists only once a seek map with a known duration was built; it receives
            // the target for the next read.
            binarySearchSeeker.setSeekTargetUs(timeUs);
        }
        // Every reader clears its DTS state and calls seek on its stream reader.
        for (int i = 0; i < this.pesReaders.size(); i++) {
            this.pesReaders.valueAt(i).seekReader();
        }
    }

    @Override
    public boolean sniff(ExtractorInput extractorInput) throws IOException {
        // Peeks a pack header without consuming input. After the start code, fixed bits in bytes
        // 4, 6, 8, 9 and 12 must match; for example, byte 4 must have its top two bits 01 and bit
        // 2 set. The low 3 bits of byte 13 give the number of stuffing bytes to skip.
        byte[] header = new byte[14];
        extractorInput.peekFully(header, 0, 14);
        if (PACK_START_CODE == ((header[0] & 255) << 24) + ((header[1] & 255) << 16) + ((header[2] & 255) << 8) + (header[3] & 255)) {
            if ((header[4] & 196) != 68) {
                return false;
            }
            if ((header[6] & 4) != 4) {
                return false;
            }
            if ((header[8] & 4) != 4) {
                return false;
            }
            if ((header[9] & 1) != 1) {
                return false;
            }
            if ((header[12] & 3) != 3) {
                return false;
            }
            extractorInput.advancePeekPosition(header[13] & 7);
            extractorInput.peekFully(header, 0, 3);
            // Accepted only if the next three bytes form the 1 start-code prefix of the following
            // packet.
            return 1 == ((header[0] & 255) << 16) + ((header[1] & 255) << 8) + (header[2] & 255);
        }
        return false;
    }
}
