/*
 * UTF-8 codec for the Utf8 base class that keeps one encoder, decoder and output buffer per
 * thread, so threads never share coder state. c encodes a sequence into the thread's buffer and
 * returns its byte length. b reuses that buffer when given the same sequence object that was last
 * encoded on this thread, otherwise it encodes again, and then copies the bytes out. a decodes a
 * byte range.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;

public class ThreadLocalUtf8Codec extends Utf8 {
    private static final ThreadLocal<CodecState> CODEC_CACHE = ThreadLocal.withInitial(CodecState::new);
    private static class CodecState {
        final CharsetEncoder encoder;
        final CharsetDecoder decoder;
        /**
         * Compared by reference in b, so an equal but different sequence object is encoded again.
         */
        CharSequence lastSequence = null;
        ByteBuffer encodedBuffer = null;

        CodecState() {
            Charset utf8 = StandardCharsets.UTF_8;
            encoder = utf8.newEncoder();
            decoder = utf8.newDecoder();
        }
    }

    @Override
    public String a(ByteBuffer buffer, int offset, int count) {
        CharsetDecoder decoder = CODEC_CACHE.get().decoder;
        decoder.reset();
        // A duplicate is decoded so the caller's buffer keeps its own position and limit.
        ByteBuffer tmpBuffer = buffer.duplicate();
        ((Buffer) tmpBuffer).position(offset);
        ((Buffer) tmpBuffer).limit(offset + count);
        try {
            return decoder.decode(tmpBuffer).toString();
        } catch (CharacterCodingException cce) {
            throw new IllegalArgumentException("Bad encoding", cce);
        }
    }

    @Override
    public void b(CharSequence sequence, ByteBuffer bb) {
        CodecState state = CODEC_CACHE.get();
        if (state.lastSequence != sequence) {
            c(sequence);
        }
        bb.put(state.encodedBuffer);
    }


    @Override
    public int c(CharSequence sequence) {
        CodecState state = CODEC_CACHE.get();

        // This is the worst-case size; the UTF-8 encoder allows 3 bytes per char, so 10 chars need
        // at most 30 bytes, and the buffer is never smaller than 128 bytes.
        int upperBound = (int) (sequence.length() * state.encoder.maxBytesPerChar());
        if (state.encodedBuffer == null || state.encodedBuffer.capacity() < upperBound) {
            state.encodedBuffer = ByteBuffer.allocate(Math.max(128, upperBound));
        }
        ((Buffer) state.encodedBuffer).clear();
        state.lastSequence = sequence;

        CharBuffer cb = sequence instanceof CharBuffer ? (CharBuffer)sequence : CharBuffer.wrap(sequence);
        CoderResult res = state.encoder.encode(cb, state.encodedBuffer, true);
        if (res.isError()) {
            try {
                res.throwException();
            } catch (CharacterCodingException cce) {
                throw new IllegalArgumentException("bad character encoding", cce);
            }
        }
        ((Buffer) state.encodedBuffer).flip();
        return state.encodedBuffer.remaining();
    }

}
