package unnamed;

import androidx.media3.common.util.UnstableApi;

import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

/**
 * A set of utilities around {@link android.text.Spannable}s.
 */
@UnstableApi
public final class SpanUtils {

    private SpanUtils() {}

    /**
     * Sets a {@link RelativeSizeSpan} on the range [start, end) whose size is the specified {@code sizeChange}
     * multiplied by the sizes of the existing {@link RelativeSizeSpan}s covering that range. Existing
     * {@link RelativeSizeSpan}s with the same range and flags are removed.
     *
     * @param spannable spannable
     * @param sizeChange sizeChange
     * @param start start
     * @param end end
     * @param flags flags
     */
    public static void applyRelativeSize(Spannable spannable, float sizeChange, int start, int end, int flags) {
        // getSpans returns spans that merely overlap the range, as well as spans that cover it.
        RelativeSizeSpan[] spans = spannable.getSpans(start, end, RelativeSizeSpan.class);
        for (RelativeSizeSpan span : spans) {
            // Only spans covering the whole of [start, end) scale the new size. For example, an
            // existing 1.5 covering the range with sizeChange 2 gives 3.0. Partial overlaps are
            // ignored here.
            if (spannable.getSpanStart(span) <= start && spannable.getSpanEnd(span) >= end) {
                sizeChange *= span.getSizeChange();
            }
            // Removal still requires the exact same range and flags, so wider or partial spans
            // stay on the text.
            removeMatchingSpan(spannable, span, start, end, flags);
        }
        spannable.setSpan(new RelativeSizeSpan(sizeChange), start, end, flags);
    }

    /**
     * Apply the specified {@code span} to the specified {@code spannable} at the given range [start, end). All
     * already existing spans that are of the same class as the specified {@code span} and have the same range and
     * flags will be removed.
     *
     * @param spannable spannable
     * @param span span
     * @param start start
     * @param end end
     * @param flags flags
     */
    public static void applySpan(Spannable spannable, Object span, int start, int end, int flags) {
        // Only spans of the exact runtime class of span are candidates for removal.
        Object[] spans = spannable.getSpans(start, end, span.getClass());
        for (Object existingSpan : spans) {
            removeMatchingSpan(spannable, existingSpan, start, end, flags);
        }
        spannable.setSpan(span, start, end, flags);
    }

    private static void removeMatchingSpan(
        Spannable spannable,
        Object span,
        int start,
        int end,
        int flags
    ) {
        // A span is removed only when its start, end and flags all match; any difference leaves it
        // in place.
        if (spannable.getSpanStart(span) == start && spannable.getSpanEnd(span) == end && spannable.getSpanFlags(span) == flags) {
            spannable.removeSpan(span);
        }
    }
}
