package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Assertions;

import androidx.media3.extractor.metadata.MetadataDecoder;

import androidx.media3.common.Metadata;

import java.nio.ByteBuffer;

@Keep
public abstract class MetadataDecoderBase implements MetadataDecoder {

  @Override
  @Nullable
  public final Metadata decode(InputBuffer inputBuffer) {
    // Data must be present, start at position 0 and be backed by an array with offset 0, so
    // decodeBuffer implementations can index buffer.array() directly from 0.
    ByteBuffer inputBufferData = Assertions.checkNotNull(inputBuffer.data);
    Assertions.checkArgument(
        inputBufferData.position() == 0
            && inputBufferData.hasArray()
            && inputBufferData.arrayOffset() == 0);

    return decodeBuffer(inputBuffer, inputBufferData);
  }

  /**
   * Decode the buffer.
   *
   * @param inputBuffer The {@link InputBuffer} being decoded.
   * @param buffer The buffer to decode.
   * @return The decoded {@link Metadata} object, or {@code null} if a metadata object could not be
   *     decoded.
   */
  @Nullable
  protected abstract Metadata decodeBuffer(InputBuffer inputBuffer, ByteBuffer buffer);
}
