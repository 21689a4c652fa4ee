package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import androidx.annotation.VisibleForTesting;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to its shape by means of a rounded rectangle outline
 */
@RequiresApi(22)
class RoundedCornerOutline extends OutlineStrategy {
    /**
     * Whether the path can be converted to something feasible for {@link ViewOutlineProvider}
     */
    private boolean canClipToOutline = false;
    /**
     * The target rounded corner radius by applying material shape
     */
    private float cornerRadius = 0.0f;

    RoundedCornerOutline(@NonNull View view) {
        setupOutlineProvider(view);
    }

    @Override
    boolean shouldSkipClip() {
        // Clipping is skipped when the shape can't be reduced to a single-radius round rect, or
        // when compat clipping is forced.
        return !canClipToOutline || forceCompatClip;
    }

    @Override
    void updateClipOutline(@NonNull View view) {
        // The radius must be computed first, because tryAdjustRectForEdges may replace it with the
        // radius of the remaining rounded side.
        cornerRadius = computeCornerRadius();
        // The edge adjustment runs only when the shape is not already a round rect. It may enlarge
        // maskBounds.
        canClipToOutline = isRectPath() || tryAdjustRectForEdges();
        view.setClipToOutline(!shouldSkipClip());
        // With outline clipping off, the whole view is invalidated. Otherwise only the outline is
        // recomputed.
        if (shouldSkipClip()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    private float computeCornerRadius() {
        if (shapeAppearance != null && maskBounds != null) {
            return shapeAppearance.cornerSize.getCornerSize(maskBounds);
        }
        return 0.0f;
    }

    @RequiresObjectArrayChecker
    private void setupOutlineProvider(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // With no shape or empty bounds, the outline is left unset. Bounds are cast to
                // int, so fractional edges are truncated toward zero.
                if (shapeAppearance != null && !maskBounds.isEmpty()) {
                    outline.setRoundRect(
                            (int) maskBounds.left,
                            (int) maskBounds.top,
                            (int) maskBounds.right,
                            (int) maskBounds.bottom,
                            cornerRadius);
                }
            }
        });
    }

    /**
     * Check if the shape is a round rect within {@link #maskBounds}
     *
     * @return true if the shape is a round rect otherwise false
     */
    private boolean isRectPath() {
        return !maskBounds.isEmpty() && shapeAppearance != null && shapeAppearance.isRoundRect(maskBounds);
    }

    /**
     * Try to push the square corners of one side out of the bounds, so that the remaining
     * corners form a round rect with a single radius
     *
     * @return true if the bounds were adjusted. Otherwise, false
     */
    private boolean tryAdjustRectForEdges() {
        // Adjusts only when offsetting is enabled, the shape is not already a plain round rect,
        // and all four corners are CurvedEdgeShape.
        if (maskBounds.isEmpty() || shapeAppearance == null
                || !offsetZeroCornerEdges
                || shapeAppearance.isRoundRect(maskBounds)
                || !isSupportedShape(shapeAppearance)) {
            return false;
        }

        float topLeft = shapeAppearance.getTopLeftCornerSize().getCornerSize(maskBounds);
        float topRight = shapeAppearance.getTopRightCornerSize().getCornerSize(maskBounds);
        float bottomLeft = shapeAppearance.getBottomLeftCornerSize().getCornerSize(maskBounds);
        float bottomRight = shapeAppearance.getBottomRightCornerSize().getCornerSize(maskBounds);

        // Square left corners: extend left
        if (topLeft == 0f && bottomLeft == 0f && topRight == bottomRight) {
            maskBounds.set(maskBounds.left - topRight, maskBounds.top, maskBounds.right,
                    maskBounds.bottom);
            cornerRadius = topRight;
            return true;
        }

        // Square top corners: extend top
        if (topLeft == 0f && topRight == 0f && bottomLeft == bottomRight) {
            maskBounds.set(maskBounds.left, maskBounds.top - bottomLeft, maskBounds.right,
                    maskBounds.bottom);
            cornerRadius = bottomLeft;
            return true;
        }

        // Square right corners: extend right
        if (topRight == 0f && bottomRight == 0f && topLeft == bottomLeft) {
            maskBounds.set(maskBounds.left, maskBounds.top, maskBounds.right + topLeft,
                    maskBounds.bottom);
            cornerRadius = topLeft;
            return true;
        }

        // Square bottom corners: extend bottom
        if (bottomLeft == 0f && bottomRight == 0f && topLeft == topRight) {
            maskBounds.set(maskBounds.left, maskBounds.top, maskBounds.right,
                    maskBounds.bottom + topLeft);
            cornerRadius = topLeft;
            return true;
        }

        // Any other mix of corners leaves maskBounds and cornerRadius unchanged.
        return false;
    }

    /**
     * examine if shape corners are all {@link CurvedEdgeShape}
     *
     * @param shapeCompat shape to be examined
     * @return true if all the corners are {@link CurvedEdgeShape}
     */
    private static boolean isSupportedShape(ShapeAppearance shapeCompat) {
        return shapeCompat.getTopLeftCorner() instanceof CurvedEdgeShape
                && shapeCompat.getTopRightCorner() instanceof CurvedEdgeShape
                && shapeCompat.getBottomLeftCorner() instanceof CurvedEdgeShape
                && shapeCompat.getBottomRightCorner() instanceof CurvedEdgeShape;
    }

    @VisibleForTesting
    float getCornerRadius() {
        return cornerRadius;
    }
}
