/*
 * Immutable video dimensions with a rotation and a pixel aspect ratio, plus conversion to and from
 * a Bundle. toBundle stores every field under index-based keys. fromBundle reads them back and
 * substitutes defaults for missing keys: zero sizes, zero rotation and ratio 1. equals and
 * hashCode cover all four fields, and the float ratio must match exactly.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Util;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import android.os.Bundle;

public final class VideoSize {
    private static final int DEFAULT_WIDTH = 0;

    private static final int DEFAULT_HEIGHT = 0;

    private static final int DEFAULT_ROTATION = 0;

    private static final float DEFAULT_PIXEL_RATIO = 1;

    /**
     * Keys come from Util.fieldKey with fixed indexes; changing an index stops fromBundle reading
     * values written under the old key.
     */
    private static final String FIELD_WIDTH = Util.fieldKey(0);

    private static final String FIELD_HEIGHT = Util.fieldKey(1);

    private static final String FIELD_ROTATION = Util.fieldKey(2);

    private static final String FIELD_PIXEL_RATIO = Util.fieldKey(3);

    /**
     * 0×0 size with rotation 0 and ratio 1.
     */
    public static final VideoSize DEFAULT = new VideoSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

    @IntRange(from = 0)
    public final int width;

    @IntRange(from = 0)
    public final int height;

    @IntRange(from = 0, to = 359)
    public final int unappliedRotationDegrees;

    @FloatRange(from = 0, fromInclusive = false)
    public final float pixelWidthHeightRatio;

    @Keep
    public VideoSize(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
        // Defaults rotation to 0 and the pixel ratio to 1, meaning square pixels.
        this(width, height, 0, DEFAULT_PIXEL_RATIO);
    }

    @Keep
    public VideoSize(
        @IntRange(from = 0) int width,
        @IntRange(from = 0) int height,
        @IntRange(from = 0, to = 359) int unappliedRotationDegrees,
        @FloatRange(from = 0, fromInclusive = false) float pixelWidthHeightRatio) {
        // The ranges are annotations only, and no value is checked here.
        this.width = width;
        this.height = height;
        this.unappliedRotationDegrees = unappliedRotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    @Keep
    public static VideoSize fromBundle(Bundle bundle) {
        int width = bundle.getInt(FIELD_WIDTH, DEFAULT_WIDTH);
        int height = bundle.getInt(FIELD_HEIGHT, DEFAULT_HEIGHT);
        int unappliedRotationDegrees = bundle.getInt(FIELD_ROTATION, DEFAULT_ROTATION);
        // A bundle missing every key yields an object equal to DEFAULT.
        float pixelWidthHeightRatio = bundle.getFloat(FIELD_PIXEL_RATIO, DEFAULT_PIXEL_RATIO);
        return new VideoSize(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Keep
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(FIELD_WIDTH, width);
        bundle.putInt(FIELD_HEIGHT, height);
        bundle.putInt(FIELD_ROTATION, unappliedRotationDegrees);
        bundle.putFloat(FIELD_PIXEL_RATIO, pixelWidthHeightRatio);
        return bundle;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoSize)) {
            return false;
        }
        VideoSize other = (VideoSize) obj;
        // All four fields must match, and the ratio is compared with exact float equality.
        return width == other.width
            && height == other.height
            && unappliedRotationDegrees == other.unappliedRotationDegrees
            && pixelWidthHeightRatio == other.pixelWidthHeightRatio;
    }

    @Override
    public int hashCode() {
        // Hash with multiplier 31 seeded with 7; e.g. DEFAULT gives 7·31⁴ = 6464647 plus the raw
        // bits of 1.0f (1065353216), which is 1071817863.
        int result = 7;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + unappliedRotationDegrees;
        result = 31 * result + Float.floatToRawIntBits(pixelWidthHeightRatio);
        return result;
    }
}
