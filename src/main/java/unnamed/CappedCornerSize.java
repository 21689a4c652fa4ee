/*
 * Reports a corner radius that is the fixed requested size, clipped so it never exceeds half the
 * shorter side of the shape's bounds; two instances holding the same size compare equal and hash
 * alike.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.google.android.material.shape.CornerSize;

import android.graphics.RectF;

import androidx.annotation.RestrictTo;

import java.util.Arrays;

/**
 * CornerSize that caps of the desired size.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CappedCornerSize implements CornerSize {
    private final float size;

    public CappedCornerSize(float size) {
        this.size = size;
    }

    @NonNull
    public static CappedCornerSize fromAttributes(@NonNull AttributeSource source) {
        return new CappedCornerSize(source.getSize());
    }

    /**
     * Half the shorter side is the largest radius that still fits; a 30x100 rect gives min(15, 50)
     * = 15.
     */
    private static float getMaxCornerSize(@NonNull RectF rectF) {
        return Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f);
    }

    @Override
    public float getCornerSize(@NonNull RectF rectF) {
        // With that 30x100 rect, a size of 20 yields 15, while a size of 10 stays 10.
        return Math.min(size, getMaxCornerSize(rectF));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CappedCornerSize)) {
            return false;
        }
        return size == ((CappedCornerSize) obj).size;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(size)});
    }
}
