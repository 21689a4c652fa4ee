/*
 * Kotlin-style extension helpers for Drawable. toBitmap renders a drawable into a bitmap of a
 * given size and config, or reuses a BitmapDrawable's own bitmap when possible. The $default and f
 * variants read a bit mask to decide which arguments fall back to the drawable's intrinsic size or
 * current bounds, then delegate to the full method. toBitmapOrNull returns null instead of
 * throwing when a BitmapDrawable has no bitmap.
 */
package unnamed;

import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

@SourceDebugExtension("SMAP\nDrawable.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Drawable.kt\nandroidx/core/graphics/drawable/DrawableKt\n+ 2 Rect.kt\nandroidx/core/graphics/RectKt\n*L\n1#1,118:1\n38#2:119\n49#2:120\n60#2:121\n71#2:122\n*S KotlinDebug\n*F\n+ 1 Drawable.kt\nandroidx/core/graphics/drawable/DrawableKt\n*L\n66#1:119\n66#1:120\n66#1:121\n66#1:122\n*E\n")
public final class DrawableKt {
    @NotNull
    public static final Bitmap toBitmap(@NotNull Drawable drawable, @PixelSize int width, @PixelSize int height, @Nullable Bitmap.Config config) {
        Bitmap.Config bitmapConfig;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() == null) {
                throw new IllegalArgumentException("bitmap is null");
            }
            // The drawable's own bitmap is reused only when no config is requested or its config
            // already matches. Otherwise the code falls through and draws into a new bitmap.
            if (config == null || bitmapDrawable.getBitmap().getConfig() == config) {
                // When the size already matches, the same Bitmap instance is returned, so the
                // caller shares it with the drawable. Any other size produces a filtered scaled
                // copy.
                return (width == bitmapDrawable.getBitmap().getWidth() && height == bitmapDrawable.getBitmap().getHeight()) ? bitmapDrawable.getBitmap() : Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);
            }
        }
        Rect bounds = drawable.getBounds();
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        if (config == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        } else {
            bitmapConfig = config;
        }
        // Bitmap.createBitmap throws for a width or height of 0 or less, which includes the -1
        // intrinsic size some drawables report.
        Bitmap bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
        // The bounds are set to fill the new bitmap before drawing and then restored. For example,
        // bounds (10,10,60,60) with a 100×100 target draw at (0,0,100,100) and end back at
        // (10,10,60,60).
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(left, top, right, bottom);
        return bitmap;
    }

    public static Bitmap toBitmap$default(Drawable drawable, int width, int height, Bitmap.Config config, int mask, Object marker) {
        // Each mask bit marks an argument the caller omitted: 1 is width, 2 is height, 4 is
        // config. For example, mask 5 uses the intrinsic width, the given height and a null
        // config.
        if ((mask & 1) != 0) {
            width = drawable.getIntrinsicWidth();
        }
        if ((mask & 2) != 0) {
            height = drawable.getIntrinsicHeight();
        }
        if ((mask & 4) != 0) {
            config = null;
        }
        return toBitmap(drawable, width, height, config);
    }

    @Nullable
    public static final Bitmap toBitmapOrNull(@NotNull Drawable drawable, @PixelSize int width, @PixelSize int height, @Nullable Bitmap.Config config) {
        // Only a BitmapDrawable without a bitmap gives null. Every other failure still propagates
        // from toBitmap.
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        return toBitmap(drawable, width, height, config);
    }

    public static Bitmap toBitmapOrNull$default(Drawable drawable, int width, int height, Bitmap.Config config, int mask, Object marker) {
        if ((mask & 1) != 0) {
            width = drawable.getIntrinsicWidth();
        }
        if ((mask & 2) != 0) {
            height = drawable.getIntrinsicHeight();
        }
        if ((mask & 4) != 0) {
            config = null;
        }
        return toBitmapOrNull(drawable, width, height, config);
    }

    public static final void e(@NotNull Drawable drawable, @PixelSize int left, @PixelSize int top, @PixelSize int right, @PixelSize int bottom) {
        drawable.setBounds(left, top, right, bottom);
    }

    public static void f(Drawable drawable, int left, int top, int right, int bottom, int mask, Object marker) {
        // The bits 1, 2, 4 and 8 keep the current left, top, right and bottom bounds for any edge
        // the caller omitted.
        if ((mask & 1) != 0) {
            left = drawable.getBounds().left;
        }
        if ((mask & 2) != 0) {
            top = drawable.getBounds().top;
        }
        if ((mask & 4) != 0) {
            right = drawable.getBounds().right;
        }
        if ((mask & 8) != 0) {
            bottom = drawable.getBounds().bottom;
        }
        e(drawable, left, top, right, bottom);
    }
}
