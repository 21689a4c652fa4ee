/*
 * Wraps any Drawable as a Glide Resource. A null drawable gives a null resource. The size is
 * estimated from the intrinsic dimensions, and recycling releases nothing.
 */
package unnamed;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

import com.bumptech.glide.load.engine.Resource;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import android.graphics.drawable.Drawable;

final class SimpleDrawableResource extends DrawableResource<Drawable> {
  private SimpleDrawableResource(Drawable drawable) {
    super(drawable);
  }

  @Nullable
  static Resource<Drawable> of(@Nullable Drawable drawable) {
    if (drawable != null) {
      return new SimpleDrawableResource(drawable);
    } else {
      return null;
    }
  }

  /**
   * Example: 100 by 50 gives 20000. A drawable without an intrinsic width reports -1, so -1 by 50
   * gives -200, and the floor makes it 1.
   */
  @Override
  public int getSize() {
    // Estimated as four bytes per pixel of the intrinsic size, at least one.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() {
    // do nothing here
  }

  @NotNull
  @Override
  public Class<Drawable> getResourceClass() {
    // Reports the drawable's runtime class, for example BitmapDrawable, rather than Drawable
    // itself.
    return (Class<Drawable>) drawable.getClass();
  }
}
