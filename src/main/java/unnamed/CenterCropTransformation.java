/*
 * Center-crops bitmaps for Glide by delegating to TransformationUtils.centerCrop, and makes every
 * instance interchangeable for caching. The disk-cache key is the fixed ID bytes, and equals and
 * hashCode treat all instances as equal, so Glide reuses cached results no matter which instance
 * was used.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterCropTransformation extends BitmapTransformation {

    /**
     * Changing this string changes the disk-cache key, so results cached under the old key will no
     * longer match.
     */
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    /**
     * 更新摘要内容
     *
     * @param messageDigest 消息摘要实例
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    protected Bitmap transform(
            @NonNull BitmapPool pool,
            @NonNull Bitmap toTransform,
            int outWidth,
            int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropTransformation;
    }

    @Override
    public int hashCode() {
        // A fixed value, because every instance is equal to every other and must therefore hash
        // the same.
        return -599754482;
    }
}
