/*
 * Lets a Bitmap transformation run on BitmapDrawable resources by routing it through Glide's
 * Drawable transformation. transform widens the resource to a Drawable resource and runs the inner
 * transformation. It then checks that the result still holds a BitmapDrawable before narrowing it
 * back. Cache key, equality and hash all come from the inner transformation, so two instances that
 * wrap equal transformations are interchangeable.
 */
package unnamed;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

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
public class BitmapDrawableResourceTransform implements Transformation<BitmapDrawable> {
  /**
   * The only state, built once in the constructor; transform, updateDiskCacheKey, equals and
   * hashCode all read it.
   */
  private final Transformation<Drawable> transformation;

  public BitmapDrawableResourceTransform(Transformation<Bitmap> wrapped) {
    this.transformation = com.bumptech.glide.util.Preconditions.checkNotNull(new com.bumptech.glide.load.resource.bitmap.DrawableTransformation(wrapped, false));
  }

  @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
  private static Resource<BitmapDrawable> toBitmapDrawableResource(
          Resource<Drawable> drawableResource) {
    // The narrowing cast is unchecked, so this instanceof test is the only guard. A result holding
    // any other Drawable type fails here with an IllegalArgumentException that names that
    // drawable.
    if (drawableResource.get() instanceof BitmapDrawable) {
      return (Resource<BitmapDrawable>) (Resource<?>) drawableResource;
    } else {
      throw new IllegalArgumentException(
              "Wrapped transformation unexpectedly returned"
                      + " a non BitmapDrawable resource: "
                      + drawableResource.get());
    }
  }

  @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
  private static Resource<Drawable> toDrawableResource(
          Resource<BitmapDrawable> bitmapDrawableResource) {
    // A BitmapDrawable resource can always be used where a Drawable resource is expected.
    return (Resource<Drawable>) (Resource<?>) bitmapDrawableResource;
  }

  @NotNull
  @Override
  public Resource<BitmapDrawable> transform(
          @NotNull Context context, @NotNull Resource<BitmapDrawable> resource, int outWidth, int outHeight) {
    // Widening first is required because the inner transformation only accepts Drawable resources.
    // The result is narrowed again on the way out.
    Resource<Drawable> drawableResource = toDrawableResource(resource);
    Resource<Drawable> result =
            transformation.transform(context, drawableResource, outWidth, outHeight);
    return toBitmapDrawableResource(result);
  }

  @Override
  public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
    // No bytes of its own are added, so the cached output is keyed exactly as the inner
    // transformation's output would be.
    transformation.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof BitmapDrawableResourceTransform) {
      BitmapDrawableResourceTransform other = (BitmapDrawableResourceTransform) o;
      // Equal only to another instance of this class whose inner transformation is equal; hashCode
      // follows the same field.
      return transformation.equals(other.transformation);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformation.hashCode();
  }
}
