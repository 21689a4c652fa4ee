/*
 * Supplies the GIF decoder with bitmaps and scratch arrays from Glide's pools, so frames can reuse
 * memory. Bitmaps are always obtained from and returned to the BitmapPool. Byte and int arrays are
 * pooled only when an ArrayPool was given.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.bumptech.glide.gifdecoder.GifDecoder;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

public final class PoolBackedBitmapAllocator implements GifDecoder.BitmapProvider {

    private final BitmapPool bitmapPool;

    @Nullable
    private final ArrayPool arrayPool;

    public PoolBackedBitmapAllocator(BitmapPool bitmapPool) {
        this(bitmapPool, null);
    }

    public PoolBackedBitmapAllocator(BitmapPool bitmapPool, @Nullable ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @NotNull
    @Override
    public Bitmap obtain(int width, int height, @NotNull Bitmap.Config config) {
        // getDirty can hand back a reused bitmap whose pixels still hold earlier content, so the
        // decoder has to overwrite every pixel it relies on.
        return bitmapPool.getDirty(width, height, config);
    }

    @Override
    public void release(@NotNull Bitmap bitmap) {
        bitmapPool.put(bitmap);
    }

    @NotNull
    @Override
    public byte[] obtainByteArray(int size) {
        return arrayPool == null ? new byte[size] : arrayPool.get(size, byte[].class);
    }

    @Override
    public void release(@NotNull byte[] bytes) {
        // With no ArrayPool, the arrays were freshly allocated and are simply left for garbage
        // collection.
        if (arrayPool == null) return;
        arrayPool.put(bytes);
    }

    @NotNull
    @Override
    public int[] obtainIntArray(int size) {
        return arrayPool == null ? new int[size] : arrayPool.get(size, int[].class);
    }

    @Override
    public void release(@NotNull int[] value) {
        if (arrayPool == null) return;
        arrayPool.put(value);
    }
}
