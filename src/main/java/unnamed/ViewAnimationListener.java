/*
 * Callback for the start, end and cancellation of a child view's animation.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import android.view.View;

public interface ViewAnimationListener {
    void onAnimationStart(@NotNull View child);

    void onAnimationEnd(@NotNull View child);

    void onAnimationCancel(@NotNull View child);
}
