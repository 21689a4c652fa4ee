/*
 * Contract for starting an animation with an end listener, and for stopping it.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface AnimationController {
    void startAnimation(@NonNull AnimationEndListener listener);

    void stopAnimation();

    interface AnimationEndListener {
        void onAnimationEnd();
    }
}
