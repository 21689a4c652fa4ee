/*
 * Media3 decoder input buffer with an extra public timestampUs field that callers set and read
 * directly.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.decoder.DecoderInputBuffer;

/**
 * 支持额外数据字段的{@link DecoderInputBuffer}。
 */
@Keep
public class ExtendedDecoderInputBuffer extends DecoderInputBuffer {
    public long timestampUs;


    public ExtendedDecoderInputBuffer() {
        super(1);
    }
}
