/*
 * Glide bitmap transformation that rounds each of the four corners with its own radius. The disk
 * cache key, equals and hashCode are each built from the same four radii, so Glide can tell one
 * configuration from another.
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

/** Transforms an {@link Bitmap} to a {@link Bitmap} with rounded corners. */
public final class GranularRoundedCornersTransformation extends BitmapTransformation {
  private static final String ID = "com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners";
  private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

  private final float topLeft;
  private final float topRight;
  private final float bottomRight;
  private final float bottomLeft;

  public GranularRoundedCornersTransformation(
      float topLeft, float topRight, float bottomRight, float bottomLeft) {
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomRight = bottomRight;
    this.bottomLeft = bottomLeft;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
    // Four floats at four bytes each fill the 16-byte buffer exactly, in the order topLeft,
    // topRight, bottomRight, bottomLeft; changing that order or ID changes every cache key.
    byte[] radiusData =
        ByteBuffer.allocate(16)
            .putFloat(topLeft)
            .putFloat(topRight)
            .putFloat(bottomRight)
            .putFloat(bottomLeft)
            .array();
    messageDigest.update(radiusData);
  }

  @Override
  protected Bitmap transform(
      @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    // outWidth and outHeight are not used; only the four radii are passed to
    // TransformationUtils.roundedCorners.
    return TransformationUtils.roundedCorners(
        pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
  }

  @Override
  public boolean equals(Object o) {
    // Only another instance of this class can be equal; the class is final, so no subclass can
    // take part.
    if (o instanceof GranularRoundedCornersTransformation) {
      GranularRoundedCornersTransformation other = (GranularRoundedCornersTransformation) o;
      return topLeft == other.topLeft
          && topRight == other.topRight
          && bottomRight == other.bottomRight
          && bottomLeft == other.bottomLeft;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The fixed seed starts the fold, then each radius is folded in the same corner order as the
    // cache key.
    int result = com.bumptech.glide.util.Util.hashCode(-2013597734, com.bumptech.glide.util.Util.hashCode(topLeft));
    result = com.bumptech.glide.util.Util.hashCode(topRight, result);
    result = com.bumptech.glide.util.Util.hashCode(bottomRight, result);
    result = com.bumptech.glide.util.Util.hashCode(bottomLeft, result);
    return result;
  }
}
