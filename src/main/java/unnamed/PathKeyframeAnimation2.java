/*
 * Turns Lottie keyframes holding Event shapes into Android Paths. interpolate blends the
 * keyframe's start and end shapes into one reused shape, passes it through the modifiers set by
 * setShapeModifiers, and draws the result into one reused Path. When a value callback is set, it
 * instead receives the raw start and end as cached Paths.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.core.graphics.PathUtils;

import com.airbnb.lottie.value.Keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import android.graphics.Path;

import java.util.List;

public class PathKeyframeAnimation2 extends BaseKeyframeAnimation<Event, Path> {
  private final Event interpolatedShape = new Event();
  private final Path finalPath = new Path();

  private Path cachedStartPath;
  private Path cachedEndPath;
  private List<ShapeModifier> shapeModifiers;

  public PathKeyframeAnimation2(List<Keyframe<Event>> keyframes) {
    super(keyframes);
  }

  @Override protected boolean hasShapeModifiers() {
    return shapeModifiers != null && !shapeModifiers.isEmpty();
  }

  @Override
  public Path interpolate(Keyframe<Event> keyframe, float keyframeProgress) {
    Event startValue = keyframe.startValue;
    Event endValue = keyframe.endValue;

    // A missing end value holds the start shape for the whole keyframe.
    interpolatedShape.interpolateBetween(
        startValue, endValue == null ? startValue : endValue, keyframeProgress);
    Event shape = interpolatedShape;
    if (shapeModifiers != null) {
      // Modifiers run from last to first, each taking the previous one's output.
      for (int i = shapeModifiers.size() - 1; i >= 0; i--) {
        shape = shapeModifiers.get(i).transform(shape);
      }
    }
    PathUtils.toPath(shape, finalPath);

    if (valueCallback == null) {
      // The same finalPath object is returned on every call, so a caller that keeps it sees it
      // change on the next call.
      return finalPath;
    }

    if (cachedStartPath == null) {
      cachedStartPath = new Path();
      cachedEndPath = new Path();
    }

    PathUtils.toPath(startValue, cachedStartPath);
    if (endValue != null) {
      PathUtils.toPath(endValue, cachedEndPath);
    }

    return valueCallback.getInterpolatedValue(keyframe.startFrame, keyframe.endFrame, cachedStartPath,
        endValue == null ? cachedStartPath : cachedEndPath, keyframeProgress, getStartProgress(),
        getEndProgress());
  }

  public void setShapeModifiers(@Nullable List<ShapeModifier> shapeModifiers) {
    this.shapeModifiers = shapeModifiers;
  }
}
