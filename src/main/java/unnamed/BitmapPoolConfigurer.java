/*
 * Splits the memory that is currently free for bitmaps among several bitmap specs by their
 * weights, works out how many bitmaps of each spec fit, and hands the counts to a BitmapPool2
 * task. configure fills in a missing bitmap config from the decode format, builds the specs, calls
 * computePoolSizes, and posts the task through PoolUtils. Each configure call cancels any task it
 * started before. The memory cache, bitmap pool and decode format are fixed at construction.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import androidx.annotation.VisibleForTesting;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;

import java.util.HashMap;
import java.util.Map;

public final class BitmapPoolConfigurer {
    private final CacheEvictionListener memoryCache;
    private final BitmapPool bitmapPool;
    private final DecodeFormat decodeFormat;
    private BitmapPool2 currentPool;

    public BitmapPoolConfigurer(final CacheEvictionListener memoryCache, final BitmapPool bitmapPool, final DecodeFormat decodeFormat) {
        super();
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }

    /**
     * Byte size of one bitmap of this spec, taken from its width, height and config.
     */
    private static int getSizeInBytes(final BitmapSpec bitmapSpec) {
        return PoolUtils.getBitmapByteSize(bitmapSpec.getWidth(), bitmapSpec.getHeight(), bitmapSpec.getConfig());
    }

    @VisibleForTesting
    PoolSizes computePoolSizes(final BitmapSpec... bitmapSpecs) {
        // Free space is the room left in the memory cache plus the whole pool capacity, e.g. cache
        // max 100, cache current 40, pool max 60 gives 120 bytes.
        final long memorySize = this.memoryCache.getMaxSize() - this.memoryCache.getCurrentSize() + this.bitmapPool.getMaxSize();
        int targetSize = 0;
        for (final BitmapSpec bitmapSpec : bitmapSpecs) {
            targetSize += bitmapSpec.getWeight();
        }
        // Bytes per unit of weight, e.g. 120 bytes over weights 1 and 2 (total 3) gives 40.0.
        final float memorySizeBytesPerByte = memorySize / (float)targetSize;
        final Map<BitmapSpec, Integer> specToCount = new HashMap<>();
        for (final BitmapSpec bitmapSpec2 : bitmapSpecs) {
            // Share of memory for this spec, e.g. weight 2 at 40.0 per unit gives round(80.0) = 80
            // bytes.
            final int specSizeBytes = Math.round(bitmapSpec2.getWeight() * memorySizeBytesPerByte);
            final int sizeInBytes = getSizeInBytes(bitmapSpec2);
            // Integer division leaves out any partial bitmap, e.g. 80 bytes with 16-byte bitmaps
            // gives 5, and 90 bytes would also give 5.
            final int specPoolSize = specSizeBytes / sizeInBytes;
            specToCount.put(bitmapSpec2, specPoolSize);
        }
        return new PoolSizes(specToCount);
    }

    public void configure(final BitmapSpec.Builder... bitmapBuilders) {
        // The earlier BitmapPool2 is cancelled before a new one replaces currentPool, so the old
        // sizes are not acted on alongside the new ones.
        if (this.currentPool != null) {
            this.currentPool.cancel();
        }
        final BitmapSpec[] specs = new BitmapSpec[bitmapBuilders.length];
        for (int i = 0; i < bitmapBuilders.length; ++i) {
            final BitmapSpec.Builder builder = bitmapBuilders[i];
            // Only builders without a config get one: PREFER_ARGB_8888 maps to ARGB_8888, and any
            // other decode format maps to RGB_565.
            if (builder.getConfig() == null) {
                builder.setConfig((this.decodeFormat == DecodeFormat.PREFER_ARGB_8888) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            }
            specs[i] = builder.build();
        }
        final PoolSizes poolSizes = this.computePoolSizes(specs);
        this.currentPool = new BitmapPool2(this.bitmapPool, this.memoryCache, poolSizes);
        // The work is posted rather than run on the calling thread.
        PoolUtils.post(this.currentPool);
    }
}
