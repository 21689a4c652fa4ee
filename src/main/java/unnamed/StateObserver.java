/*
 * Declares a callback that takes an animation update listener, and a transform from Event to
 * Event, on top of Drawable2.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public interface StateObserver extends Drawable2 {

    void onStateChanged(BaseKeyframeAnimation.UpdateListener listener);

    Event transform(Event event);

}
