package unnamed;

import com.google.android.material.shape.ShapeAppearancePathProvider;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * {@link PathClipper} builds the clip path that masks a shape transition at a given progress.
 * The paths are reused between calls, so no new paths are allocated while animating.
 */
class PathClipper {

  private final Path clipPath = new Path();

  private final Path leftPath = new Path();

  private final Path rightPath = new Path();

  private final ShapeAppearancePathProvider pathProvider = ShapeAppearancePathProvider.getInstance();

  private ShapeAppearance shapeAppearance;

  /**
   * Uses the path from the latest calculatePath call; call that first.
   */
  void clipCanvas(Canvas canvas) {
    // Clip rectangle prior to calling original callback.
    canvas.clipPath(clipPath);
  }

  void calculatePath(
    float revealFraction,
    ShapeAppearance startShapeAppearance,
    ShapeAppearance endShapeAppearance,
    RectF startBounds,
    RectF endBounds,
    RectF currentBounds,
    ContainerTransform.ShapeParams shapeParams) {
    // The field and the local are the same object, so getShapeAppearance returns the shape
    // interpolated by the last call.
    ShapeAppearance fractionShapeAppearance =
      shapeAppearance =
      TransitionUtils.lerp(
        startShapeAppearance,
        endShapeAppearance,
        startBounds,
        currentBounds,
        shapeParams.getStartFraction(),
        shapeParams.getEndFraction(),
        revealFraction
      );

    // Fit the interpolated shape to the end bounds.
    pathProvider.calculatePath(fractionShapeAppearance, /*interpolation=*/ 1f, endBounds, leftPath);

    // Fit the interpolated shape to the current bounds.
    pathProvider.calculatePath(shapeAppearance, /*interpolation=*/ 1f, currentBounds, rightPath);

    // Put everything together into a final clip path used for clipping all shapes to the correct
    // dimensions.
    clipPath.op(leftPath, rightPath, Path.Op.UNION);
  }

  /**
   * Null until calculatePath has run once.
   */
  ShapeAppearance getShapeAppearance() {
    return shapeAppearance;
  }

  Path getPath() {
    return clipPath;
  }
}
