/*
 * Applies a Bitmap transformation to a GIF by transforming its first frame, then installing the
 * wrapped transformation and the transformed frame on the GifDrawable, which goes back as the same
 * resource. Equality, hash code and disk cache key all come from the wrapped transformation, so
 * wrappers of equal transformations count as equal and share cache keys.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public class GifDrawableTransformation implements Transformation<GifDrawable> {
  private final Transformation<Bitmap> wrappedTransformation;

  public GifDrawableTransformation(Transformation<Bitmap> wrapped) {
    // checkNotNull rejects a null wrapped transformation when the object is built.
    wrappedTransformation = com.bumptech.glide.util.Preconditions.checkNotNull(wrapped);
  }

  @NonNull
  @Override
  public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource, int outWidth, int outHeight) {
    GifDrawable gifDrawable = resource.get();
    BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
    Bitmap firstFrame = gifDrawable.getFirstFrame();
    BitmapResource firstFrameResource = new BitmapResource(firstFrame, bitmapPool);
    Resource<Bitmap> transformed = wrappedTransformation.transform(context, firstFrameResource, outWidth, outHeight);
    // The temporary first-frame resource is recycled only when the transformation returned a
    // different resource; if it returned the same one, it is kept because the transformed frame is
    // read from it next.
    if (!firstFrameResource.equals(transformed)) {
      firstFrameResource.recycle();
    }

    Bitmap transformedFrame = transformed.get();
    gifDrawable.setFrameTransformation(wrappedTransformation, transformedFrame);
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    wrappedTransformation.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GifDrawableTransformation) {
      GifDrawableTransformation that = (GifDrawableTransformation) o;
      return this.wrappedTransformation.equals(that.wrappedTransformation);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.wrappedTransformation.hashCode();
  }
}
