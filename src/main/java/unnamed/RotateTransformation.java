/*
 * Glide bitmap transformation that rotates each image by a fixed number of degrees chosen at
 * construction. Its cache identity depends only on the degrees value, from which equals, hashCode
 * and the disk cache key are all derived.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Transformation that rotates an image a user-defined rotation degree.
 */
public class RotateTransformation extends BitmapTransformation {

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.Rotate";

    private static final byte[] ID_BYTES = ID.getBytes(com.bumptech.glide.load.Key.CHARSET);

    private final int degrees;

    public RotateTransformation(final int degrees) {
        super();
        this.degrees = degrees;
    }

    @Override
    public void updateDiskCacheKey(@NotNull final MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // The key is the ID bytes followed by degrees as four big-endian bytes. For example, 90
        // gives 00 00 00 5A, so different angles never share cached output.
        final byte[] radiusData = ByteBuffer.allocate(4).putInt(degrees).array();
        messageDigest.update(radiusData);
    }

    @Override
    protected Bitmap transform(@NotNull BitmapPool pool, @NotNull Bitmap toTransform,
        int outWidth, int outHeight) {
        // The pool and the target size are ignored, and the rotation itself is done by
        // TransformationUtils.rotateImage.
        return TransformationUtils.rotateImage(toTransform, degrees);
    }

    @Override
    public boolean equals(final Object object) {
        if (object instanceof RotateTransformation) {
            RotateTransformation other = (RotateTransformation) object;
            return degrees == other.degrees;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return com.bumptech.glide.util.Util.hashCode(-950519196, com.bumptech.glide.util.Util.hashCode(degrees));
    }
}
