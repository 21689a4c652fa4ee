/*
 * Contract for a source of keyframes that reports whether it is static and supplies its keyframe
 * animation.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public interface KeyframeSource<K, A> {
    List<Keyframe<K>> getKeyframes();

    boolean isStatic();

    BaseKeyframeAnimation<K, A> getAnimation();
}
