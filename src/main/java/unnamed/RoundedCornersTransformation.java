/*
 * Glide bitmap transformation that rounds an image's corners by one fixed radius. The radius feeds
 * the disk cache key, equals and hashCode, so two instances with the same radius count as the same
 * transformation.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.RoundedCorners";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
    private final int roundingRadius;

    public RoundedCornersTransformation(int roundingRadius) {
        // A radius of zero or less fails here with an IllegalArgumentException.
        com.bumptech.glide.util.Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        digest.update(ID_BYTES);
        // ByteBuffer writes big-endian, so a radius of 16 adds the bytes 00 00 00 10 after the ID.
        byte[] radiusBytes = ByteBuffer.allocate(4).putInt(this.roundingRadius).array();
        digest.update(radiusBytes);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the radius is applied to the bitmap at its incoming
        // size.
        return TransformationUtils.roundedCorners(pool, toTransform, this.roundingRadius);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation other = (RoundedCornersTransformation)o;
            return this.roundingRadius == other.roundingRadius;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines a fixed seed with the hash of the radius, which matches equals comparing only
        // the radius.
        return com.bumptech.glide.util.Util.hashCode(-569625254, com.bumptech.glide.util.Util.hashCode(this.roundingRadius));
    }
}
