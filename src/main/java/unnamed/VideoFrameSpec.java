/*
 * Describes a video frame with its size, color info, pixel ratio and duration, built through the
 * nested Builder. The private constructor rejects a width or height that is not positive, so
 * invalid sizes fail at build(), while the setters accept any value. A builder starts either from
 * color info and size or from a copy of an existing spec, so a few fields can be changed and a new
 * spec built.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.util.Assertions;

@Keep
public class VideoFrameSpec {
    public final int width;
    public final int height;
    public final ColorProfile colorInfo;
    public final float pixelRatio;
    public final long durationUs;

    private VideoFrameSpec(ColorProfile colorInfo, int width, int height, float pixelRatio, long durationUs) {
        // checkArgument throws IllegalArgumentException with this message; e.g. width 0 fails
        // here.
        Assertions.checkArgument(width > 0, "width must be positive, but is: " + width);
        Assertions.checkArgument(height > 0, "height must be positive, but is: " + height);
        this.colorInfo = colorInfo;
        this.width = width;
        this.height = height;
        this.pixelRatio = pixelRatio;
        this.durationUs = durationUs;
    }

    public static final class Builder {
        private ColorProfile colorInfo;
        private int width;
        private int height;
        private float pixelRatio;
        private long durationUs;

        /**
         * pixelRatio starts at 1.0 and durationUs at 0; colorInfo is not checked, so it may be
         * null.
         */
        public Builder(ColorProfile colorInfo, int width, int height) {
            this.colorInfo = colorInfo;
            this.width = width;
            this.height = height;
            this.pixelRatio = 1.0F;
        }

        /**
         * Copies all five fields, so build() with no setter calls gives a spec with the same
         * values.
         */
        public Builder(VideoFrameSpec videoFrameSpec) {
            this.colorInfo = videoFrameSpec.colorInfo;
            this.width = videoFrameSpec.width;
            this.height = videoFrameSpec.height;
            this.pixelRatio = videoFrameSpec.pixelRatio;
            this.durationUs = videoFrameSpec.durationUs;
        }

        /**
         * The size checks run only here, inside the constructor.
         */
        public VideoFrameSpec build() {
            return new VideoFrameSpec(this.colorInfo, this.width, this.height, this.pixelRatio, this.durationUs);
        }

        @Builder2
        public VideoFrameSpec.Builder setColorInfo(ColorProfile colorInfo) {
            this.colorInfo = colorInfo;
            return this;
        }

        @Builder2
        public VideoFrameSpec.Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        @Builder2
        public VideoFrameSpec.Builder setDurationUs(long durationUs) {
            this.durationUs = durationUs;
            return this;
        }

        @Builder2
        public VideoFrameSpec.Builder setPixelRatio(float pixelRatio) {
            this.pixelRatio = pixelRatio;
            return this;
        }

        @Builder2
        public VideoFrameSpec.Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
