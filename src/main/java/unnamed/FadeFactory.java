/*
 * Picks one of four colour functions by fade mode and direction. Each builds a ColorValue from
 * Interpolation.interpolate calls whose end values are 0 and 255, over the range from t0 to t1.
 */
package unnamed;

class FadeFactory {

    private FadeFactory() {
    }

    private static final RectFactory FADE_IN = new RectFactory() {
        @Override
        public ColorValue create(float colorEncoding, float t0, float t1, float duration) {
            return ColorValue.of(255, Interpolation.interpolate(0, 255, t0, t1, colorEncoding));
        }
    };

    private static final RectFactory FADE_OUT = new RectFactory() {
        @Override
        public ColorValue create(float colorEncoding, float t0, float t1, float duration) {
            return ColorValue.fromPair(Interpolation.interpolate(255, 0, t0, t1, colorEncoding), 255);
        }
    };

    private static final RectFactory CROSS_FADE = new RectFactory() {
        @Override
        public ColorValue create(float colorEncoding, float t0, float t1, float duration) {
            return ColorValue.fromPair(
                    Interpolation.interpolate(255, 0, t0, t1, colorEncoding),
                    Interpolation.interpolate(0, 255, t0, t1, colorEncoding));
        }
    };

    private static final RectFactory SPLIT_FADE = new RectFactory() {
        @Override
        public ColorValue create(float colorEncoding, float t0, float t1, float duration) {
            // The split point lies the fraction duration of the way from t0 to t1. For example, t0
            // = 0, t1 = 10 and duration = 0.3 give split = 3, so the first part goes 255 to 0 over
            // 0..3 and the second goes 0 to 255 over 3..10.
            float split = t0 + (t1 - t0) * duration;
            return ColorValue.fromPair(
                    Interpolation.interpolate(255, 0, t0, split, colorEncoding),
                    Interpolation.interpolate(0, 255, split, t1, colorEncoding));
        }
    };

    /**
     * Modes 0 and 1 pick fade-out or fade-in, swapped when reverse is true. Modes 2 and 3 ignore
     * reverse, and any other mode throws IllegalArgumentException.
     */
    static RectFactory getFadeFunction(int mode, boolean reverse) {
        switch (mode) {
            case 0:
                return reverse ? FADE_IN : FADE_OUT;
            case 1:
                return reverse ? FADE_OUT : FADE_IN;
            case 2:
                return CROSS_FADE;
            case 3:
                return SPLIT_FADE;
            default:
                throw new IllegalArgumentException("Invalid fade mode: " + mode);
        }
    }

}
