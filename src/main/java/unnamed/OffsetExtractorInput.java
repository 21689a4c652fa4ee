/*
 * Wraps an ExtractorInput so that lengths and positions are reported relative to a fixed offset,
 * letting a consumer treat a later point of the stream as position zero.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import androidx.media3.extractor.ExtractorInput;

final class OffsetExtractorInput extends ForwardingExtractorInput {

    private final long offset;

    public OffsetExtractorInput(ExtractorInput input, long offset) {
        super(input);
        // Keeps getPosition nonnegative at the start: offset 100 with underlying position 150
        // reports 50.
        Assertions.checkArgument(input.getPosition() >= offset);
        this.offset = offset;
    }

    @Override
    public long getLength() {
        return super.getLength() - offset;
    }

    @Override
    public long getPosition() {
        return super.getPosition() - offset;
    }

    @Override
    public long getPeekPosition() {
        return super.getPeekPosition() - offset;
    }

    @Override
    public <E extends Throwable> void setRetryPosition(long bytesPeeked, E exception) throws E {
        // Adds offset back, reversing the subtraction done by the getters.
        super.setRetryPosition(bytesPeeked + offset, exception);
    }
}
