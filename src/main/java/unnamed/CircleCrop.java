/*
 * Glide bitmap transformation that hands circle cropping to TransformationUtils.circleCrop and
 * identifies itself to Glide's caches by a fixed string and a fixed hash, so every instance counts
 * as the same transformation.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * A {@link BitmapTransformation} that crops a {@link Bitmap} into a circle.
 */
public class CircleCrop extends BitmapTransformation {
    private static final int ID_VERSION = 1;

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every instance writes the same bytes, so a cached result from one CircleCrop can be
        // reused by any other; changing ID makes earlier disk cache entries miss.
        messageDigest.update(ID_BYTES);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                               int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth,
            outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCrop;
    }

    @Override
    public int hashCode() {
        return 1101716364;
    }
}
