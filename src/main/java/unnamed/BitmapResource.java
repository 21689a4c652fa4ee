package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

public class BitmapResource implements SizedResource<Bitmap>, Preparable {

  private final Bitmap bitmap;
  private final BitmapPool bitmapPool;

  /**
   * A null bitmap gives null here, while the constructor throws on null.
   */
  @Nullable2
  public static BitmapResource obtain(
          @Nullable2 Bitmap bitmap, @NonNull3 BitmapPool bitmapPool) {
    if (bitmap == null) {
      return null;
    } else {
      return new BitmapResource(bitmap, bitmapPool);
    }
  }
  
  public BitmapResource(@NonNull3 Bitmap bitmap, @NonNull3 BitmapPool bitmapPool) {
    this.bitmap = ModelLoaderUtils.checkNotNull(bitmap, "Bitmap must not be null");
    this.bitmapPool = ModelLoaderUtils.checkNotNull(bitmapPool, "BitmapPool must not be null");
  }
  
  /**
   * Computed from the bitmap on every call.
   */
  @Override
  public int getSize() {
    return PoolUtils.getByteSize(bitmap);
  }
  
  @Override
  public void prepare() {
    bitmap.prepareToDraw();
  }
  
  /**
   * Hands the bitmap to the pool; get() still returns it afterwards.
   */
  @Override
  public void recycle() {
    bitmapPool.put(bitmap);
  }
  
  @Override
  @NonNull3
  public Bitmap get() {
    return bitmap;
  }
  
  @Override
  @NonNull3
  public Class<Bitmap> getResourceClass() {
    return Bitmap.class;
  }
}
