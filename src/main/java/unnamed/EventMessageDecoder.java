/*
 * Decodes one event message from a metadata input buffer and returns it as the only entry of a
 * Metadata object. parseEventMessage reads the scheme URI, value, duration and id in that order
 * and treats every byte left after them as message data.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.util.Assertions;

import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

@Keep
public final class EventMessageDecoder extends MetadataDecoderBase {
    @Override
    protected Metadata decodeBuffer(MetadataDecoderInput inputBuffer, ByteBuffer buffer) {
        // Reads the buffer's backing array from index 0 up to its limit; the buffer's position is
        // not used, and a buffer without an accessible array makes array() throw.
        ParsableByteArray emsgData = new ParsableByteArray(buffer.array(), buffer.limit());
        EventMessage eventMessage = this.parseEventMessage(emsgData);
        Metadata.Entry[] entries = new Metadata.Entry[]{eventMessage};
        return new Metadata(entries);
    }

    public EventMessage parseEventMessage(ParsableByteArray emsgData) {
        // checkNotNull throws if either string read comes back null.
        String schemeIdUri = Assertions.checkNotNull(emsgData.readString());
        String value = Assertions.checkNotNull(emsgData.readString());
        long durationMs = emsgData.readLongValue();
        long id = emsgData.readLongValue();
        // Copies the remaining bytes, so the message does not share the buffer's array.
        byte[] messageData = Arrays.copyOfRange(emsgData.getData(), emsgData.getPosition(), emsgData.getLimit());
        return new EventMessage(schemeIdUri, value, durationMs, id, messageData);
    }
}
