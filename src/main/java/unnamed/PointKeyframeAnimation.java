/*
 * Holds PointF keyframes through BaseOperator, and on each createAnimation call wraps that
 * keyframe list in a new PointAnimation.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends BaseOperator<PointF, PointF> {
  public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    return new PointAnimation(keyframes);
  }
}
