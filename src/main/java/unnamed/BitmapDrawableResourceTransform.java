package unnamed;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

/**
 * A {@link ResourceTransform} for {@link BitmapDrawable} resources that delegates to a wrapped
 * {@link Bitmap} transformation through a {@link DrawableResourceTransform}.
 */
@SuppressWarnings("deprecation")
@Deprecated
public class BitmapDrawableResourceTransform implements ResourceTransform<BitmapDrawable> {
  /**
   * Bitmap work is done by a Drawable transform; this class only narrows its input and output
   * types.
   */
  private final ResourceTransform<Drawable> transformation;

  public BitmapDrawableResourceTransform(ResourceTransform<Bitmap> wrapped) {
    this.transformation = ModelLoaderUtils.checkNotNull(new DrawableResourceTransform(wrapped, false));
  }

  @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
  private static SizedResource<BitmapDrawable> toBitmapDrawableResource(
          SizedResource<Drawable> drawableResource) {
    // The cast below is unchecked, so the runtime type is tested first. A wrapped transform that
    // returns another Drawable subtype fails here, not later at the caller.
    if (drawableResource.get() instanceof BitmapDrawable) {
      return (SizedResource<BitmapDrawable>) (SizedResource<?>) drawableResource;
    } else {
      throw new IllegalArgumentException(
              "Wrapped transformation unexpectedly returned"
                      + " a non BitmapDrawable resource: "
                      + drawableResource.get());
    }
  }

  @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
  private static SizedResource<Drawable> toDrawableResource(
          SizedResource<BitmapDrawable> bitmapDrawableResource) {
    // A BitmapDrawable resource can always be used where a Drawable resource is expected.
    return (SizedResource<Drawable>) (SizedResource<?>) bitmapDrawableResource;
  }

  @NotNull
  @Override
  public SizedResource<BitmapDrawable> transform(
          @NotNull Context context, @NotNull SizedResource<BitmapDrawable> resource, int outWidth, int outHeight) {
    SizedResource<Drawable> drawableResource = toDrawableResource(resource);
    SizedResource<Drawable> result =
            transformation.transform(context, drawableResource, outWidth, outHeight);
    // Throws IllegalArgumentException if the wrapped transform returned anything but a
    // BitmapDrawable.
    return toBitmapDrawableResource(result);
  }

  @Override
  public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
    // Adds nothing of its own, so the cache key equals the wrapped Drawable transform's key.
    transformation.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hashCode both rest only on the wrapped transform, which keeps them consistent.
    if (o instanceof BitmapDrawableResourceTransform) {
      BitmapDrawableResourceTransform other = (BitmapDrawableResourceTransform) o;
      return transformation.equals(other.transformation);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformation.hashCode();
  }
}
