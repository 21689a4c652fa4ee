/*
 * Keeps Glide resources in a size-bounded LRU cache where each entry costs the resource's own
 * reported size. It shrinks or empties itself on memory-trim callbacks and hands each evicted
 * resource to the listener set through setEvictionListener.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.util.LruCache;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.Resource;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

public class ResourceLruCache extends LruCache<Key, Resource<?>>
    implements CacheEvictionListener {

  private EvictionCallback evictionListener;

  public ResourceLruCache(long size) {
    super(size);
  }

  @SuppressLint("InlinedApi")
  @Override
  public void onTrimMemory(int level) {
    // Background or higher levels drop everything; running-critical, or UI-hidden up to
    // background, passes half the maximum size to evict (e.g. 50 MB for 100 MB).
    if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
      clear();
    } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
        || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
      evict(getMaxSize() / 2);
    }
  }

  @Override
  public void setEvictionListener(@NonNull EvictionCallback callback) {
    evictionListener = callback;
  }

  @Override
  protected int getItemSize(@Nullable Resource<?> item) {
    return item == null ? super.getItemSize(null) : item.getSize();
  }

  @Override
  protected void onItemEvicted(@NonNull Key key,
      @Nullable Resource<?> item) {
    if (evictionListener != null && item != null) {
      evictionListener.onResourceEvicted(item);
    }
  }

}
