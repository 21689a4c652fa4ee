/*
 * Combines two separately animated payloads, one per coordinate, into a point-valued keyframe
 * source. It counts as static only when both payloads do, and getAnimation pairs the animations
 * the payloads create into a SplitPointAnimation.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class AnimatablePointValue implements KeyframeSource<PointF, PointF> {
  private final Payload xValue;
  private final Payload yValue;

  public AnimatablePointValue(Payload xValue, Payload yValue) {
    this.xValue = xValue;
    this.yValue = yValue;
  }

  @Override
  public List<AnimationKeyframe<PointF>> getKeyframes() {
    // Keyframes live only inside the two payloads, so callers must use getAnimation instead.
    throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override
  public boolean isStatic() {
    return xValue.isStatic() && yValue.isStatic();
  }

  @Override
  public KeyframeAnimationBase<PointF, PointF> getAnimation() {
    return new SplitPointAnimation(xValue.createAnimation(), yValue.createAnimation());
  }
}
