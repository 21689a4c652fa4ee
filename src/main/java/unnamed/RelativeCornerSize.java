/*
 * Corner size expressed as a ratio of the smaller side of the bounds: getCornerSize multiplies the
 * ratio by that side, and convertFrom turns any CornerSize into such a ratio for given bounds.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

import android.graphics.RectF;

import androidx.annotation.RestrictTo;

import java.util.Arrays;

/**
 * A {@link CornerSize} given as a ratio of the smaller of the width and the height of the bounds.
 */
public final class RelativeCornerSize implements CornerSize {
  private final float ratio;

  public RelativeCornerSize(@androidx.annotation.FloatRange(from = 0.0, to = 1.0) float ratio) {
    this.ratio = ratio;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @androidx.annotation.NonNull
  public static RelativeCornerSize convertFrom(@androidx.annotation.NonNull RectF bounds, @androidx.annotation.NonNull CornerSize cornerSize) {
    // A relative input is returned as is, without using the bounds.
    if (cornerSize instanceof RelativeCornerSize) {
      return (RelativeCornerSize) cornerSize;
    }

    // Example: a size of 8 on 40 by 100 bounds gives 0.2, which later yields 2 on 10 by 50 bounds.
    return new RelativeCornerSize(cornerSize.getCornerSize(bounds) / getMinDimension(bounds));
  }

  private static float getMinDimension(@androidx.annotation.NonNull RectF bounds) {
    return Math.min(bounds.width(), bounds.height());
  }

  @Override
  public float getCornerSize(@androidx.annotation.NonNull RectF bounds) {
    return ratio * getMinDimension(bounds);
  }

  @androidx.annotation.FloatRange(from = 0.0, to = 1.0)
  public float getRatio() {
    return ratio;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RelativeCornerSize)) return false;
    RelativeCornerSize that = (RelativeCornerSize) o;
    return ratio == that.ratio;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {ratio});
  }
}
