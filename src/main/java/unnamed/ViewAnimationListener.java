package unnamed;

import android.view.View;

/**
 * Each callback receives the animated child view, annotated as never null.
 */
public interface ViewAnimationListener {
    void onAnimationStart(@NonNullable View child);

    void onAnimationEnd(@NonNullable View child);

    void onAnimationCancel(@NonNullable View child);
}
