/*
 * Supplies animators for a view appearing in or disappearing from a container on API 21 and above;
 * either method may return null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

@RequiresApi(21)
public interface VisibilityAnimatorFactory {
  @Nullable
  Animator createAppearAnimator(
      @NonNull ViewGroup containerView, @NonNull View targetView
  );

  @Nullable
  Animator createDisappearAnimator(
      @NonNull ViewGroup containerView, @NonNull View targetView
  );
}
