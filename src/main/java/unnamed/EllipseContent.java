/*
 * Builds an ellipse Path from animated size and position values and caches it until a change is
 * reported. The constructor registers both animations with the layer and listens to their updates,
 * and simultaneous trim paths found in setContents get this as a listener too. onValueChanged
 * clears the cache and asks the drawable to redraw. The next getPath call then rebuilds the
 * four-curve outline, moves it to the position and applies the trims.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.airbnb.lottie.model.content.ShapeData;

import androidx.core.graphics.PathUtils;

import com.airbnb.lottie.model.KeyPath;

import com.airbnb.lottie.LottieProperty;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

/**
 * Represents the ellipse shape type.
 */
public class EllipseContent implements PathProvider, BaseKeyframeAnimation.UpdateListener, CombinedInterface {

  // Bezier constant for creating a circle
  private static final float KAPPA = 0.55228F;

  private final Path path = new Path();
  private final String name;
  private final LottieDrawable drawable;
  private final BaseKeyframeAnimation<?, PointF> sizeAnimation;
  private final BaseKeyframeAnimation<?, PointF> positionAnimation;
  private final ShapeData shapeData;

  private final TrimPaths trimPaths = new TrimPaths();
  /**
   * False after any reported change; getPath rebuilds only then.
   */
  private boolean pathCached;

  public EllipseContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeData shapeData) {
    name = shapeData.getName();
    this.drawable = lottieDrawable;
    sizeAnimation = shapeData.getSize().createAnimation();
    positionAnimation = shapeData.getPosition().createAnimation();
    this.shapeData = shapeData;

    layer.addAnimation(sizeAnimation);
    layer.addAnimation(positionAnimation);

    sizeAnimation.addUpdateListener(this);
    positionAnimation.addUpdateListener(this);
  }

  private void invalidate() {
    pathCached = false;
    drawable.invalidateSelf();
  }

  @Override
  public Path getPath() {
    if (pathCached) {
      return path;
    }

    path.reset();

    // A hidden shape yields an empty path, cached so it is not checked again until the next
    // change.
    if(shapeData.isHidden()) {
        pathCached = true;
        return path;
    }

    PointF size = sizeAnimation.getValue();
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;
    // Control-point offsets for four cubic quarter-arcs; a 100×60 size gives half sizes 50 and 30
    // and offsets of about 27.6 and 16.6.
    float cpW = KAPPA * halfWidth;
    float cpH = KAPPA * halfHeight;
    path.reset();

    // Both branches start at the top point (0, -halfHeight); the reversed path goes through
    // -halfWidth first and the other through +halfWidth, which flips the winding direction.
    if (shapeData.isReversed()) {
      path.moveTo(0, -halfHeight);
      path.cubicTo(0 - cpW, -halfHeight, -halfWidth, 0 - cpH, -halfWidth, 0);
      path.cubicTo(-halfWidth, 0 + cpH, 0 - cpW, halfHeight, 0, halfHeight);
      path.cubicTo(0 + cpW, halfHeight, halfWidth, 0 + cpH, halfWidth, 0);
      path.cubicTo(halfWidth, 0 - cpH, 0 + cpW, -halfHeight, 0, -halfHeight);
    } else {
      path.moveTo(0, -halfHeight);
      path.cubicTo(0 + cpW, -halfHeight, halfWidth, 0 - cpH, halfWidth, 0);
      path.cubicTo(halfWidth, 0 + cpH, 0 + cpW, halfHeight, 0, halfHeight);
      path.cubicTo(0 - cpW, halfHeight, -halfWidth, 0 + cpH, -halfWidth, 0);
      path.cubicTo(-halfWidth, 0 - cpH, 0 - cpW, -halfHeight, 0, -halfHeight);
    }

    // The outline is built around the origin, then moved so the position value becomes its centre.
    PointF position = positionAnimation.getValue();
    path.offset(position.x, position.y);

    path.close();

    // Trims apply to the finished, positioned outline.
    trimPaths.apply(path);

    pathCached = true;
    return path;
  }

  @Override
  public void onValueChanged() {
    invalidate();
  }

  @Override
  public void setContents(List<Drawable2> contentsBefore, List<Drawable2> contentsAfter) {
    // Keeps only trim contents listed before this shape with type SIMULTANEOUSLY; each is also
    // given this as a listener.
    for (int i = 0; i < contentsBefore.size(); i++) {
      if (!(contentsBefore.get(i) instanceof ShapeTrimContent)) {
        continue;
      }
      ShapeTrimContent trimPath = (ShapeTrimContent) contentsBefore.get(i);
      if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
        trimPaths.addTrimPath(trimPath);
        trimPath.addListener(this);
      }
    }
  }

  @Override
  public String getName() {
    return name;
  }

  // Animation
  @SuppressWarnings("unchecked")
  @Override
  public <T> void addValueCallback(T property, @Nullable ValueCallback3<T> callback) {
    // ELLIPSE_SIZE goes to the size animation and POSITION to the position animation; other
    // properties are ignored, and matching is by reference.
    if (property == LottieProperty.ELLIPSE_SIZE) {
      sizeAnimation.setValueCallback((ValueCallback3<PointF>) callback);
    } else if (property == LottieProperty.POSITION) {
      positionAnimation.setValueCallback((ValueCallback3<PointF>) callback);
    }
  }

  @Override
  public void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    PathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }
}
