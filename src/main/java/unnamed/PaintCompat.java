package unnamed;

import androidx.annotation.DoNotInline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;

import androidx.core.graphics.BlendModeCompat;

/** Access to {@link Paint} methods from earlier OS versions. */
public final class PaintCompat {
  private static final String glyphProbe = "\uDB3F\uDFFD";
  private static final String sampleGlyph = "m";

  private static final ThreadLocal<Pair<Rect, Rect>> glyphPairCache = new ThreadLocal<>();

  private PaintCompat() {}

  /** See {@link Paint#hasGlyph(String)}. */
  public static boolean hasGlyph(@NonNull Paint paint, @NonNull String string) {
    if (Build.VERSION.SDK_INT >= 23) {
      return Api23Helper.hasGlyph(paint, string);
    }
    final int length = string.length();
    if (length == 1 && Character.isWhitespace(string.charAt(0))) {
      return true;
    }
    final float missingGlyphWidth = paint.measureText(glyphProbe);
    final float width = paint.measureText(string);
    if (width == 0f) {
      return false;
    }
    if (string.codePointCount(0, length) > 1) {
      float sumWidth = 0;
      int i = 0;
      while (i < length) {
        int charCount = Character.charCount(string.codePointAt(i));
        sumWidth += paint.measureText(string, i, i + charCount);
        i += charCount;
      }
      if (width >= sumWidth) {
        return false;
      }
    }
    if (width != missingGlyphWidth) {
      return true;
    }
    final Pair<Rect, Rect> rects = obtainRectPair();
    paint.getTextBounds(glyphProbe, 0, glyphProbe.length(), rects.first);
    paint.getTextBounds(string, 0, length, rects.second);
    return !rects.first.equals(rects.second);
  }

  private static Pair<Rect, Rect> obtainRectPair() {
    Pair<Rect, Rect> rectPair = glyphPairCache.get();
    if (rectPair == null) {
      rectPair = new Pair<>(new Rect(), new Rect());
      glyphPairCache.set(rectPair);
    } else {
      rectPair.first.setEmpty();
      rectPair.second.setEmpty();
    }
    return rectPair;
  }

  /**
   * Sets the {@link BlendModeCompat} to be used for compositing sources with the destination. When
   * null is passed in as an argument, the default blending is restored.
   *
   * <p>On API levels below 29 the blend mode is mapped to a {@link PorterDuff.Mode} and applied
   * as an xfermode.
   *
   * @return False if a {@link BlendModeCompat} without a {@link PorterDuff.Mode} equivalent is
   *     provided on API levels below 29, true otherwise.
   */
  public static boolean setBlendMode(@NonNull Paint paint, @Nullable BlendModeCompat blendModeCompat) {
    if (Build.VERSION.SDK_INT >= 29) {
      Object mode = null;
      if (blendModeCompat != null) {
        mode = BlendModeMapper.Api29.toBlendMode(blendModeCompat);
      }
      Api29Helper.setBlendMode(paint, mode);
      return true;
    } else if (blendModeCompat != null) {
      PorterDuff.Mode porterDuffMode = BlendModeMapper.toPorterDuffMode(blendModeCompat);
      paint.setXfermode(porterDuffMode != null ? new PorterDuffXfermode(porterDuffMode) : null);
      return porterDuffMode != null;
    } else {
      paint.setXfermode(null);
      return true;
    }
  }

  @RequiresApi(23)
  static class Api23Helper {
    @DoNotInline
    static boolean hasGlyph(Paint paint, String string) {
      return paint.hasGlyph(string);
    }

    private Api23Helper() {}
  }

  @RequiresApi(29)
  static class Api29Helper {
    @DoNotInline
    static void setBlendMode(Paint paint, Object blendMode) {
      paint.setBlendMode((BlendMode) blendMode);
    }

    private Api29Helper() {}
  }
}
