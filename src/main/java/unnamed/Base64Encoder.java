/*
 * Encodes bytes to standard Base64 and decodes Base64 from a byte array or a String, always
 * writing the result to an OutputStream. Encoding cuts the input into 54-byte chunks, and
 * encodeChunk turns each one into at most 72 characters in a scratch buffer. Decoding trims
 * trailing whitespace, decodes every full quad before the last four significant characters,
 * skipping whitespace and flushing output in 54-byte batches, then passes the final quad to
 * decodeQuad to handle padding. The constructor builds DECODE_TABLE from ENCODE_TABLE, and both
 * decode paths depend on it.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Implementation of the StreamCodec interface to provide Base64 streaming encoding and decoding.
 */
public class Base64Encoder implements StreamCodec {
    /**
     * Maps a 6-bit value from 0 to 63 onto its alphabet character; for example, 26 maps to 'a' and
     * 63 maps to '/'.
     */
    protected final byte[] ENCODE_TABLE = new byte[]{
            (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D',
            (byte) 'E', (byte) 'F', (byte) 'G', (byte) 'H',
            (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L',
            (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P',
            (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T',
            (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X',
            (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b',
            (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f',
            (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j',
            (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n',
            (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r',
            (byte) 's', (byte) 't', (byte) 'u', (byte) 'v',
            (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z',
            (byte) '0', (byte) '1', (byte) '2', (byte) '3',
            (byte) '4', (byte) '5', (byte) '6', (byte) '7',
            (byte) '8', (byte) '9', (byte) '+', (byte) '/'
    };

    /**
     * the decoding table.
     */
    protected final byte[] DECODE_TABLE = new byte[256];

    /**
     * Written to fill the last group when the input length is not a multiple of 3, and recognised
     * only in the final quad that decodeQuad handles.
     */
    protected byte padByte = (byte) '=';

    /**
     * Create a base 64 encoder.
     */
    public Base64Encoder() {
        // Must run before any decode call, because every lookup relies on the -1 markers and
        // reverse entries that it writes.
        this.initDecodeTable();
    }

    /**
     * Decodes the last group of four characters and returns the number of bytes it wrote: "xx=="
     * gives 1, "xxx=" gives 2 and four data characters give 3. For example, "QQ==" gives b1 = b2 =
     * 16, and (16 << 2 | 16 >> 4) = 65, which is one byte 'A'.
     */
    private int decodeQuad(OutputStream out, char final1, char final2, char final3, char final4) throws IOException {
        // A pad in the third position requires a pad in the fourth as well, so a group such as
        // "xx=y" is rejected.
        if (final3 == this.padByte) {
            if (final4 != this.padByte) {
                throw new IOException("invalid characters encountered at end of base64 data");
            } else {
                byte b1 = this.DECODE_TABLE[final1];
                byte b2 = this.DECODE_TABLE[final2];
                // Every valid table entry is 0 to 63, so the OR is negative only when some
                // character looked up as -1.
                if ((b1 | b2) < 0) {
                    throw new IOException("invalid characters encountered at end of base64 data");
                } else {
                    out.write((byte) (b1 << 2 | b2 >> 4));
                    return 1;
                }
            }
        } else if (final4 == this.padByte) {
            byte b1 = this.DECODE_TABLE[final1];
            byte b2 = this.DECODE_TABLE[final2];
            byte b3 = this.DECODE_TABLE[final3];
            if ((b1 | b2 | b3) < 0) {
                throw new IOException("invalid characters encountered at end of base64 data");
            } else {
                out.write((byte) (b1 << 2 | b2 >> 4));
                // The cast to byte keeps only the low four bits of b2 in the high half of the
                // second output byte.
                out.write((byte) (b2 << 4 | b3 >> 2));
                return 2;
            }
        } else {
            byte b1 = this.DECODE_TABLE[final1];
            byte b2 = this.DECODE_TABLE[final2];
            byte b3 = this.DECODE_TABLE[final3];
            byte b4 = this.DECODE_TABLE[final4];
            if ((b1 | b2 | b3 | b4) < 0) {
                throw new IOException("invalid characters encountered at end of base64 data");
            } else {
                out.write((byte) (b1 << 2 | b2 >> 4));
                out.write((byte) (b2 << 4 | b3 >> 2));
                out.write((byte) (b3 << 6 | b4));
                return 3;
            }
        }
    }

    private boolean isWhitespace(char ch) {
        // Only these four characters count as whitespace; any other control character is treated
        // as data and fails the table lookup.
        return ch == '\n' || ch == '\r' || ch == '\t' || ch == ' ';
    }

    /**
     * Returns the first index at or after index that holds a non-whitespace character, or length
     * if there is none.
     */
    private int skipWhitespace(String str, int index, int length) {
        while (index < length && this.isWhitespace(str.charAt(index))) {
            ++index;
        }

        return index;
    }

    private int skipWhitespace(byte[] buf, int index, int length) {
        while (index < length && this.isWhitespace((char) buf[index])) {
            ++index;
        }

        return index;
    }

    @Override
    public int getEncodedLength(int inputLength) {
        // Rounds up to whole 3-byte groups of four characters each; for example, 5 bytes give (7 /
        // 3) * 4 = 8, with no line breaks added.
        return (inputLength + 2) / 3 * 4;
    }

    @Override
    public int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
        // A negative length writes nothing and returns 0; a zero length also returns 0 because the
        // loop never runs.
        if (length < 0) {
            return 0;
        } else {
            // Because 54 is a multiple of 3, a 54-byte chunk encodes to exactly 54 / 3 * 4 = 72
            // characters, so no chunk can overflow this buffer.
            byte[] tmp = new byte[72];

            for (int remaining = length; remaining > 0; ) {
                // Only the last chunk can be a non-multiple of 3, so padding appears only at the
                // very end. For example, 100 bytes split into 54 and 46, which encode to 72 and 64
                // characters, 136 in total.
                int chunkLength = Math.min(54, remaining);
                out.write(tmp, 0, this.encodeChunk(data, off, chunkLength, tmp, 0));
                off += chunkLength;
                remaining -= chunkLength;
            }

            return (length + 2) / 3 * 4;
        }
    }

    @Override
    public int decode(byte[] data, int off, int length, OutputStream out) throws IOException {
        // The size 54 is a multiple of 3, so each decoded quad fits whole and the buffer fills
        // exactly after 18 quads.
        byte[] outBuf = new byte[54];
        int end = off + length;

        // Trailing whitespace is dropped first so that the scan below finds the real final quad.
        while (end > off && this.isWhitespace((char) data[end - 1])) {
            --end;
        }

        if (end == off) {
            return 0;
        } else {
            int endAdj;
            int i;
            // the last four significant characters are handled separately as the final quad
            int finish = end;
            // Walks back from the end until four non-whitespace characters have been counted,
            // which leaves finish at the first character of the final quad; with fewer than four
            // characters, finish stops at off.
            for (endAdj = 0; finish > off && endAdj != 0x04; --finish) {
                if (!this.isWhitespace((char) data[finish - 1])) {
                    ++endAdj;
                }
            }

            i = 0;
            int outLen = 0;
            // endAdj is reused here as the read cursor of the main loop.
            endAdj = this.skipWhitespace(data, off, finish);

            while (endAdj < finish) {
                // The mask turns a negative byte into a table index from 128 to 255, and those
                // entries are all -1.
                byte b1 = this.DECODE_TABLE[data[endAdj] & 0xFF];
                endAdj = this.skipWhitespace(data, endAdj + 1, finish);
                byte b2 = this.DECODE_TABLE[data[endAdj] & 0xFF];
                endAdj = this.skipWhitespace(data, endAdj + 1, finish);
                byte b3 = this.DECODE_TABLE[data[endAdj] & 0xFF];
                endAdj = this.skipWhitespace(data, endAdj + 1, finish);
                byte b4 = this.DECODE_TABLE[data[endAdj++] & 0xFF];
                if ((b1 | b2 | b3 | b4) < 0) {
                    throw new IOException("invalid characters encountered in base64 data");
                }

                outBuf[i++] = (byte) (b1 << 2 | b2 >> 4);
                outBuf[i++] = (byte) (b2 << 4 | b3 >> 2);
                outBuf[i++] = (byte) (b3 << 6 | b4);
                // Flushes the batch once it is full, so memory use stays fixed whatever the input
                // size.
                if (i == outBuf.length) {
                    out.write(outBuf);
                    i = 0;
                }

                outLen += 3;

                endAdj = this.skipWhitespace(data, endAdj, finish);
            }

            if (i > 0) {
                out.write(outBuf, 0, i);
            }

            // Finds the four significant characters of the final quad, skipping whitespace between
            // them. For example, "QUJD\nRA==" decodes to "ABC" in the loop, and then "RA==" adds
            // 'D', so the method returns 4.
            i = this.skipWhitespace(data, endAdj, end);
            endAdj = this.skipWhitespace(data, i + 1, end);
            int third = this.skipWhitespace(data, endAdj + 1, end);
            int fourth = this.skipWhitespace(data, third + 1, end);
            return outLen + this.decodeQuad(out, (char) (data[i] & 0xFF), (char) (data[endAdj] & 0xFF), (char) (data[third] & 0xFF), (char) (data[fourth] & 0xFF));
        }
    }

    @Override
    public int decode(String data, OutputStream out) throws IOException {
        byte[] outBuf = new byte[54];
        int length;
        // The loop has an empty body and only moves length back past trailing whitespace.
        for (length = data.length(); length > 0 && this.isWhitespace(data.charAt(length - 1)); --length) {
        }

        if (length == 0) {
            return 0;
        } else {
            int endAdj;
            int i;
            // the last four significant characters are handled separately as the final quad
            int finish = length;
            for (endAdj = 0; finish > 0 && endAdj != 0x04; --finish) {
                if (!this.isWhitespace(data.charAt(finish - 1))) {
                    ++endAdj;
                }
            }

            i = 0;
            int outLen = 0;
            endAdj = this.skipWhitespace(data, 0, finish);

            while (endAdj < finish) {
                // Unlike the byte variant, the char is used as the index directly, without a mask.
                byte b1 = this.DECODE_TABLE[data.charAt(endAdj)];
                endAdj = this.skipWhitespace(data, endAdj + 1, finish);
                byte b2 = this.DECODE_TABLE[data.charAt(endAdj)];
                endAdj = this.skipWhitespace(data, endAdj + 1, finish);
                byte b3 = this.DECODE_TABLE[data.charAt(endAdj)];
                endAdj = this.skipWhitespace(data, endAdj + 1, finish);
                byte b4 = this.DECODE_TABLE[data.charAt(endAdj++)];
                if ((b1 | b2 | b3 | b4) < 0) {
                    throw new IOException("invalid characters encountered in base64 data");
                }

                outBuf[i++] = (byte) (b1 << 2 | b2 >> 4);
                outBuf[i++] = (byte) (b2 << 4 | b3 >> 2);
                outBuf[i++] = (byte) (b3 << 6 | b4);
                // Here outLen is counted before the flush; the order does not change the result.
                outLen += 3;
                if (i == outBuf.length) {
                    out.write(outBuf);
                    i = 0;
                }

                endAdj = this.skipWhitespace(data, endAdj, finish);
            }

            if (i > 0) {
                out.write(outBuf, 0, i);
            }

            i = this.skipWhitespace(data, endAdj, length);
            endAdj = this.skipWhitespace(data, i + 1, length);
            int third = this.skipWhitespace(data, endAdj + 1, length);
            int fourth = this.skipWhitespace(data, third + 1, length);
            return outLen + this.decodeQuad(out, data.charAt(i), data.charAt(endAdj), data.charAt(third), data.charAt(fourth));
        }
    }

    @Override
    public int getDecodedLength(int encodedLength) {
        // Gives an upper bound that ignores padding; for example, "QQ==" gives 3 even though
        // decoding writes only 1 byte.
        return encodedLength / 4 * 3;
    }

    /**
     * Encodes length bytes from data into outBuf starting at outOffset and returns the number of
     * characters written. The caller must leave room for (length + 2) / 3 * 4 characters.
     */
    public int encodeChunk(byte[] data, int off, int length, byte[] outBuf, int outOffset) throws IOException {
        int dataLength = off + length;
        int i = off;

        int outIndex;
        for (outIndex = outOffset; i < dataLength - 2; i += 3) {
            byte d1 = data[i];
            byte d2 = data[i + 1];
            byte d3 = data[i + 2];
            // A byte is sign-extended when it is promoted to int, so & 0x3F is needed after the
            // shift; for example, 0xFF becomes -1, -1 >>> 2 & 0x3F = 63, and 63 encodes as '/'.
            outBuf[outIndex++] = this.ENCODE_TABLE[d1 >>> 2 & 0x3F];
            outBuf[outIndex++] = this.ENCODE_TABLE[(d1 << 4 | (d2 & 0xFF) >>> 4) & 0x3F];
            outBuf[outIndex++] = this.ENCODE_TABLE[(d2 << 2 | (d3 & 255) >>> 6) & 0x3F];
            outBuf[outIndex++] = this.ENCODE_TABLE[d3 & 0x3F];
        }

        // This holds the count of leftover bytes, 0, 1 or 2, that were not consumed as a full
        // triple.
        int outLength = length - (i - off);
        // One leftover byte gives two characters and two pads; for example, 65 gives 65 >>> 2 = 16
        // ('Q') and 65 << 4 & 0x3F = 16 ('Q'), so the output is "QQ==".
        if (outLength == 1) {
            int b1 = data[i] & 255;
            outBuf[outIndex++] = this.ENCODE_TABLE[b1 >>> 2 & 0x3F];
            outBuf[outIndex++] = this.ENCODE_TABLE[b1 << 4 & 0x3F];
            outBuf[outIndex++] = this.padByte;
            outBuf[outIndex++] = this.padByte;
        } else if (outLength == 2) {
            int b1 = data[i] & 255;
            int b2 = data[i + 1] & 255;
            outBuf[outIndex++] = this.ENCODE_TABLE[b1 >>> 2 & 0x3F];
            outBuf[outIndex++] = this.ENCODE_TABLE[(b1 << 4 | b2 >>> 4) & 0x3F];
            outBuf[outIndex++] = this.ENCODE_TABLE[b2 << 2 & 0x3F];
            outBuf[outIndex++] = this.padByte;
        }

        return outIndex - outOffset;
    }

    protected void initDecodeTable() {
        int i;
        // Every entry starts at -1, so any character outside the alphabet, including '=', is
        // flagged as invalid by the negative-OR checks.
        for (i = 0; i < this.DECODE_TABLE.length; ++i) {
            this.DECODE_TABLE[i] = -1;
        }

        for (i = 0; i < this.ENCODE_TABLE.length; ++i) {
            // Every alphabet character is below 128, so it is a valid index into the 256-entry
            // table.
            this.DECODE_TABLE[this.ENCODE_TABLE[i]] = (byte) i;
        }

    }
}
