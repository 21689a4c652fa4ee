/*
 * Adapts a Bitmap decoder into a BitmapDrawable decoder. handles defers entirely to the wrapped
 * decoder. decode takes the wrapped decoder's Bitmap resource and wraps it, with the held
 * Resources, in a LazyBitmapDrawableResource.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class ResourceBitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    private final Resources resources;
    private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;

    /**
     * Takes the context's Resources, so the context itself must be non-null.
     */
    public ResourceBitmapDrawableDecoder(Context context, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        this(context.getResources(), bitmapDecoder);
    }

    /**
     * The BitmapPool argument is ignored; only the resources and the bitmap decoder are kept.
     */
    @Deprecated
    public ResourceBitmapDrawableDecoder(Resources resources, BitmapPool bitmapPool, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        this(resources, bitmapDecoder);
    }

    public ResourceBitmapDrawableDecoder(@NonNull Resources resources, @NonNull ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        // Preconditions.checkNotNull throws NullPointerException for a null argument, so a bad
        // instance fails at construction rather than later in decode.
        this.resources = com.bumptech.glide.util.Preconditions.checkNotNull(resources);
        this.bitmapDecoder = com.bumptech.glide.util.Preconditions.checkNotNull(bitmapDecoder);
    }

    @Override
    public boolean handles(@NonNull DataType source, @NonNull Options options) throws IOException {
        return this.bitmapDecoder.handles(source, options);
    }

    @Override
    public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height, @NonNull Options options) throws IOException {
        Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(source, width, height, options);
        // The drawable is built lazily from the bitmap resource, and Glide's obtain returns null
        // when the bitmap decoder yielded null.
        return com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(this.resources, bitmapResource);
    }
}
