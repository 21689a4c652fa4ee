/*
 * Lets scroll code drive an android EdgeEffect the same way on every SDK level. The static helpers
 * check the running SDK: from API 31 they go through EdgeEffectApi31 for attribute-aware creation
 * and the distance-based stretch calls. Below API 31 they report zero distance and fall back to a
 * plain pull. The deprecated instance methods wrap one EdgeEffect made in the constructor and
 * forward to it.
 */
package unnamed;

import androidx.annotation.DoNotInline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {
  private final EdgeEffect edgeEffect;

  @Deprecated
  public EdgeEffectCompat(Context context) {
    edgeEffect = new EdgeEffect(context);
  }

  @NonNull
  public static EdgeEffect create(@NonNull Context context, @Nullable AttributeSet attrs) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return EdgeEffectApi31.create(context, attrs);
    } else {
      return new EdgeEffect(context);
    }
  }

  public static float getDistance(@NonNull EdgeEffect edgeEffect) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return EdgeEffectApi31.getDistance(edgeEffect);
    }
    // Before API 31 there is no stretch distance to report, so the result is 0.
    return 0.0f;
  }

  public static float onPullDistance(@NonNull EdgeEffect edgeEffect, float deltaDistance,
      float displacement) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement);
    } else {
      // Older versions only have the plain pull, and the whole delta is reported as consumed.
      onPull(edgeEffect, deltaDistance, displacement);
      return deltaDistance;
    }
  }

  public static void onPull(@NonNull EdgeEffect edgeEffect, float deltaDistance,
      float displacement) {
    EdgeEffectApi21.onPull(edgeEffect, deltaDistance, displacement);
  }

  @Deprecated
  public boolean draw(Canvas canvas) {
    return edgeEffect.draw(canvas);
  }

  @Deprecated
  public void finish() {
    edgeEffect.finish();
  }

  @Deprecated
  public boolean isFinished() {
    return edgeEffect.isFinished();
  }

  /**
   * Always returns true, whatever the wrapped effect does with the velocity.
   */
  @Deprecated
  public boolean onAbsorb(int velocity) {
    edgeEffect.onAbsorb(velocity);
    return true;
  }

  @Deprecated
  public boolean onPull(float deltaDistance) {
    edgeEffect.onPull(deltaDistance);
    return true;
  }

  @Deprecated
  public boolean onPullWithOffset(float deltaDistance, float displacement) {
    onPull(edgeEffect, deltaDistance, displacement);
    return true;
  }

  @Deprecated
  public boolean onRelease() {
    edgeEffect.onRelease();
    // Reports whether the effect is finished, read right after the release.
    return edgeEffect.isFinished();
  }

  @Deprecated
  public void setSize(int width, int height) {
    edgeEffect.setSize(width, height);
  }

  /**
   * Keeps the API 31 calls in their own DoNotInline methods so they are only reached behind the
   * SDK checks above.
   */
  @RequiresApi(31)
  static private class EdgeEffectApi31 {
    @DoNotInline
    public static EdgeEffect create(Context context, AttributeSet attrs) {
      try {
        return new EdgeEffect(context, attrs);
      } catch (Throwable t) {
        // fall back to an edge effect without custom attributes
        return new EdgeEffect(context);
      }
    }

    @DoNotInline
    public static float getDistance(EdgeEffect edgeEffect) {
      try {
        return edgeEffect.getDistance();
      } catch (Throwable t) {
        // A failing lookup is treated like the pre-31 case, with no stretch.
        return 0f;
      }
    }

    @DoNotInline
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
      try {
        // On failure the caller sees 0 here, whereas the pre-31 branch of onPullDistance returns
        // the full delta.
        return edgeEffect.onPullDistance(deltaDistance, displacement);
      } catch (Throwable t) {
        // fall back to a plain pull and report no consumed distance
        edgeEffect.onPull(deltaDistance, displacement);
        return 0f;
      }
    }
  }

  @RequiresApi(21)
  static class EdgeEffectApi21 {
    private EdgeEffectApi21() {
      // This class is not instantiable.
    }

    @DoNotInline
    static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
      edgeEffect.onPull(deltaDistance, displacement);
    }
  }
}
