/*
 * Holds one Bitmap as a Glide resource. It reports the bitmap's byte size, prepares it for drawing
 * on initialize, and hands it back to a BitmapPool on recycle rather than freeing it.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.Initializable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

public class BitmapResource implements Resource<Bitmap>, Initializable {

  private final Bitmap bitmap;
  private final BitmapPool bitmapPool;

  @Nullable
  public static BitmapResource obtain(
          @Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
    if (bitmap == null) {
      return null;
    } else {
      return new BitmapResource(bitmap, bitmapPool);
    }
  }
  
  public BitmapResource(@NonNull Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
    // Both arguments are checked here, so a null bitmap or pool fails at construction; obtain is
    // the entry point that turns a null bitmap into a null result instead.
    this.bitmap = com.bumptech.glide.util.Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
    this.bitmapPool = com.bumptech.glide.util.Preconditions.checkNotNull(bitmapPool, "BitmapPool must not be null");
  }
  
  @Override
  public int getSize() {
    return com.bumptech.glide.util.Util.getBitmapByteSize(bitmap);
  }
  
  @Override
  public void initialize() {
    bitmap.prepareToDraw();
  }
  
  @Override
  public void recycle() {
    // The bitmap goes back to the pool for reuse, so it can be handed to other users after this
    // call.
    bitmapPool.put(bitmap);
  }
  
  @Override
  @NonNull
  public Bitmap get() {
    return bitmap;
  }
  
  @Override
  @NonNull
  public Class<Bitmap> getResourceClass() {
    return Bitmap.class;
  }
}
