/*
 * Contract for building an Animator for a view appearing in or disappearing from a root ViewGroup;
 * either method may return null instead.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AnimatorFactory {
  @Nullable
  Animator createAppearAnimator(@NonNull ViewGroup rootView, @NonNull View view);

  @Nullable
  Animator createDisappearAnimator(@NonNull ViewGroup rootView, @NonNull View view);
}
