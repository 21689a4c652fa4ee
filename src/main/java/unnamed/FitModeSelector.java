package unnamed;

import android.graphics.RectF;

/**
 * This class provides methods for selecting a {@link PathAdjuster} based on the specified fit
 * mode, orientation, and view bounds. It encapsulates the logic for determining the most suitable
 * path adjuster to use in different scenarios.
 *
 */
class FitModeSelector {

    // Private constructor to prevent instantiation
    private FitModeSelector() {
    }

    // PathAdjuster for vertical fit
    private static final PathAdjuster VERTICAL_FIT =
            new PathAdjuster() {

                // Scales the progress dimensions so both map onto one interpolated bound; the
                // shadow dimensions follow with the same per-axis factors.
                @Override
                public AdjustablePath createPath(
                        float outerRadius, float innerRadius, float dividerWidth,
                        float progressWidth, float shadowWidth,
                        float progressHeight, float shadowHeight) {
                    AdjustablePath path;
                    float dimenBounds =
                            Interpolation.interpolate(
                                    progressWidth, progressHeight, innerRadius, dividerWidth, outerRadius, true);
                    // A zero progress width or height gives an infinite or NaN factor rather than
                    // an exception. Example: bound 50, width 100, height 200 gives X 0.5 and Y
                    // 0.25.
                    float dimensionScaleFactorX = dimenBounds / progressWidth;
                    float dimensionScaleFactorY = dimenBounds / progressHeight;
                    path =
                            new AdjustablePath(
                                    /* gapExpandX= */ dimensionScaleFactorX,
                                    /* gapExpandY= */ dimensionScaleFactorY,
                                    /* firstA= */ dimenBounds,
                                    /* secondA= */ shadowWidth * dimensionScaleFactorX,
                                    /* firstB= */ dimenBounds,
                                    /* secondB= */ shadowHeight * dimensionScaleFactorY);
                    return path;
                }

                @Override
                public boolean isWithin(AdjustablePath adjustablePath) {
                    // Compares the scaled shadow width with the scaled shadow height.
                    return adjustablePath.secondA > adjustablePath.secondB;
                }

                @Override
                public void clampToBounds(RectF bounds, float size, AdjustablePath path) {
                    // Clamp the bottom of the clipping bounds against the y dimension of the
                    // view bounds.
                    float height = Math.abs(path.secondB - path.secondA);
                    // Math.abs makes the order of secondA and secondB irrelevant. Example: secondA
                    // 30, secondB 10, size 0.5 moves the bottom up by 10.
                    float clampToTopOrBottom = height * size;
                    bounds.bottom -= clampToTopOrBottom;
                }
            };

    // PathAdjuster for horizontal fit
    private static final PathAdjuster HORIZONTAL_FIT =
            new PathAdjuster() {

                // Mirror of the vertical fit: the shadow dimensions set the shared bound and the
                // progress dimensions are scaled by the same factors.
                @Override
                public AdjustablePath createPath(
                        float outerRadius, float innerRadius, float dividerWidth,
                        float progressWidth,
                        float shadowWidth, float progressHeight, float shadowHeight) {
                    AdjustablePath path;
                    float dimenBounds =
                            Interpolation.interpolate(
                                    shadowWidth, shadowHeight, innerRadius, dividerWidth, outerRadius, true);
                    float dimensionScaleFactorX = dimenBounds / shadowWidth;
                    float dimensionScaleFactorY = dimenBounds / shadowHeight;
                    path =
                            new AdjustablePath(
                                    /* gapExpandX= */ dimensionScaleFactorX,
                                    /* gapExpandY= */ dimensionScaleFactorY,
                                    /* firstA= */ progressWidth * dimensionScaleFactorX,
                                    /* secondA= */ dimenBounds,
                                    /* firstB= */ progressHeight * dimensionScaleFactorY,
                                    /* secondB= */ dimenBounds);
                    return path;
                }

                @Override
                public boolean isWithin(AdjustablePath adjustablePath) {
                    // Compares the scaled progress width with the scaled progress height.
                    return adjustablePath.firstA > adjustablePath.firstB;
                }

                @Override
                public void clampToBounds(RectF bounds, float dividerSize,
                                          AdjustablePath path) {
                    // Clamp the left and right of the clipping bounds against the x dimension of the
                    // view bounds.
                    float width = Math.abs(path.firstB - path.firstA);
                    // Half is taken from each side, so the total removed is width times
                    // dividerSize. Example: width 40, dividerSize 0.5 gives 10 per side, 20 in
                    // total.
                    float clampToLeftOrRight = width / 2f * dividerSize;
                    bounds.left += clampToLeftOrRight;
                    bounds.right -= clampToLeftOrRight;
                }
            };

    /**
     * Selects a {@link PathAdjuster} based on the specified fit mode, orientation, and view bounds.
     *
     * @param fitMode     The fit mode to use: 0 selects from the bounds, 1 selects
     *                    {@link #VERTICAL_FIT}, 2 selects {@link #HORIZONTAL_FIT}.
     * @param horizontal  Whether the orientation is horizontal.
     * @param viewBounds  The view bounds to use when determining the fit mode.
     * @param drawableBounds The drawable bounds to use when determining the fit mode.
     * @return The selected {@link PathAdjuster}.
     */
    static PathAdjuster selectFit(
            int fitMode, boolean horizontal, RectF viewBounds, RectF drawableBounds) {
        // Modes 1 and 2 ignore the bounds entirely; only mode 0 measures them.
        switch (fitMode) {
            case 1:
                return VERTICAL_FIT;
            case 2:
                return HORIZONTAL_FIT;
            case 0:
                return fitsWithinAspect(horizontal, viewBounds, drawableBounds)
                        ? VERTICAL_FIT
                        : HORIZONTAL_FIT;
            default:
                break;
        }

        // Any value other than 0, 1 or 2 ends here.
        throw new IllegalArgumentException("Invalid fit mode: " + fitMode);
    }

    /**
     * Determines if the specified view bounds will fit within the specified aspect.
     *
     * @param horizontal Whether the aspect is horizontal.
     * @param outerBounds The outer bounds of the view.
     * @param innerBounds The inner bounds of the view.
     * @return {@code true} if the view bounds will fit within the aspect, otherwise {@code false}.
     */
    private static boolean fitsWithinAspect(
            boolean horizontal, RectF outerBounds, RectF innerBounds) {
        float outerWidth = outerBounds.width();
        float outerHeight = outerBounds.height();
        float innerWidth = innerBounds.width();
        float innerHeight = innerBounds.height();
        // Zero widths make these infinite or NaN, and NaN compares false, which selects
        // HORIZONTAL_FIT. Example: outer 100x200, inner 50x50 gives 100 for both values.
        float scaledHeightAfterWidth = innerHeight * outerWidth / innerWidth;
        float scaledWidthAfterHeight = innerWidth * outerHeight / outerWidth;

        // With the example above, horizontal compares 100 >= 200 (false), and otherwise 100 >= 50
        // (true).
        return horizontal ? scaledHeightAfterWidth >= outerHeight : scaledWidthAfterHeight >= innerHeight;
    }
}
