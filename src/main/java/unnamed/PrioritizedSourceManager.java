/*
 * Keeps media sources keyed by MediaItem, each with a priority key of type T, and loads them one
 * at a time in comparator order. refreshQueue rebuilds a PriorityQueue from the stored sources and
 * starts its head through the subclass's startLoading, dropping heads for which loaderFactory
 * yields null. When the subclass is done with the head, it calls removeAndLoadNext, which dequeues
 * the head on the handler thread and starts the next loadable source. The queue and pendingLoader
 * are guarded by lock, while pendingItems is used without it. Subclasses supply startLoading,
 * onSourceSkipped and onSourceRemoved, and may override wrapSource, isLoadAllowed and onReset.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Util;

import androidx.media3.common.util.Assertions;

import android.os.Handler;

import androidx.annotation.GuardedBy;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

@Keep
public abstract  class PrioritizedSourceManager<T>  {
  private final Object lock = new Object();
  protected final Comparator<T> comparator;
  private final TargetPreloadStatusControl<T> loaderFactory;
  private final MediaSource.Factory mediaSourceFactory;
  private final Map<MediaItem, PrioritizedSourceManager<T>.QueuedSource> pendingItems;
  /**
   * removeAndLoadNext posts its work here, so queue advancement runs on this handler's thread.
   */
  private final Handler handler;
  @GuardedBy("lock")
  private final PriorityQueue<PrioritizedSourceManager<T>.QueuedSource> queue;
  @Nullable
  @GuardedBy("lock")
  private TargetPreloadStatusControl.MappedValue pendingLoader;

  protected PrioritizedSourceManager(Comparator<T> comparator, TargetPreloadStatusControl<T> loaderFactory, MediaSource.Factory mediaSourceFactory) {
    this.comparator = comparator;
    this.loaderFactory = loaderFactory;
    this.mediaSourceFactory = mediaSourceFactory;
    this.pendingItems = new HashMap<>();
    this.handler = Util.createHandler();
    this.queue = new PriorityQueue<>();
  }

  // 尝试为队首的源开始加载；没有可用加载器时跳过该源
  @GuardedBy("lock")
  private boolean tryLoadHead() {
    // Requires a non-empty queue. Returns false when loading is disallowed, or when no loader
    // value maps to the head; the caller then polls that head.
    if (!this.isLoadAllowed()) {
      return false;
    } else {
      PrioritizedSourceManager<T>.QueuedSource head = Assertions.checkNotNull(this.queue.peek());
      this.pendingLoader = this.loaderFactory.map(head.item);
      if (this.pendingLoader != null) {
        // The head stays queued while it loads, so getCallbackFor can still match it.
        this.startLoading(head.source, head.startPositionUs);
        return true;
      } else {
        this.onSourceSkipped(head.source);
        return false;
      }
    }
  }

  public final void add(MediaItem mediaItem, T mapKey) {
    this.addMediaSource(this.mediaSourceFactory.createMediaSource(mediaItem), mapKey);
  }

  public final void addMediaSource(MediaSource mediaSource, T mapKey) {
    mediaSource = this.wrapSource(mediaSource);
    PrioritizedSourceManager<T>.QueuedSource QueuedSource = new QueuedSource(mediaSource, mapKey);
    // Keyed by the wrapped source's MediaItem. Adding an equal MediaItem again replaces the entry
    // without calling onSourceRemoved for the old source, and a new source is not queued until the
    // next refreshQueue.
    this.pendingItems.put(mediaSource.getMediaItem(), QueuedSource);
  }

  protected MediaSource wrapSource(MediaSource mediaSource) {
    return mediaSource;
  }

  @Nullable
  public final MediaSource getSource(MediaItem mediaItem) {
    // Returns null for a MediaItem that was never added or has been removed.
    return !this.pendingItems.containsKey(mediaItem) ? null : this.pendingItems.get(mediaItem).source;
  }

  public final int size() {
    return this.pendingItems.size();
  }

  @Nullable
  protected final TargetPreloadStatusControl.MappedValue getCallbackFor(MediaSource mediaSource) {
    synchronized(this.lock) {
      // Matches by reference against the current head; any other source, or an empty queue, gets
      // null.
      return this.queue.isEmpty() || Assertions.checkNotNull(this.queue.peek()).source != mediaSource ? null : this.pendingLoader;
    }
  }

  public final void refreshQueue() {
    synchronized(this.lock) {
      // The queue is rebuilt from scratch, so sources that were loaded before are offered again.
      // The loop stops at the first head that starts loading, or when nothing is left.
      this.queue.clear();
      this.queue.addAll(this.pendingItems.values());

      while(!this.queue.isEmpty() && !this.tryLoadHead()) {
        this.queue.poll();
      }

    }
  }

  // 若给定的源位于队首，则将其出队并继续加载下一个可加载的源
  protected final void removeAndLoadNext(MediaSource mediaSource) {
    // Runs later on the handler thread. If the source is no longer the head by then, for example
    // after refreshQueue or clear, nothing changes.
    this.handler.post(() -> {
      synchronized(this.lock) {
        if (!this.queue.isEmpty() && Assertions.checkNotNull(this.queue.peek()).source == mediaSource) {
          // The finished head is polled first, then further heads are dropped until one starts
          // loading.
          do {
            this.queue.poll();
          } while(!this.queue.isEmpty() && !this.tryLoadHead());

          return;
        }
      }
    });
  }

  protected abstract void startLoading(MediaSource mediaSource, long startPositionUs);

  public final void reset() {
    this.clear();
    this.onReset();
  }

  protected void onReset() {
  }

  protected abstract void onSourceSkipped(MediaSource mediaSource);

  protected abstract void onSourceRemoved(MediaSource mediaSource);

  /**
   * Only the map entry is removed; the queue is not touched, so a queued copy stays there until
   * refreshQueue or clear.
   */
  public final boolean remove(MediaItem mediaItem) {
    if (this.pendingItems.containsKey(mediaItem)) {
      MediaSource mediaSource = this.pendingItems.get(mediaItem).source;
      this.pendingItems.remove(mediaItem);
      this.onSourceRemoved(mediaSource);
      return true;
    } else {
      return false;
    }
  }

  public final boolean removeSource(MediaSource mediaSource) {
    MediaItem mediaItem = mediaSource.getMediaItem();
    // Removes the entry only when it holds this exact instance, so a different source stored under
    // the same MediaItem is left alone.
    if (this.pendingItems.containsKey(mediaItem) && mediaSource == this.pendingItems.get(mediaItem).source) {
      this.pendingItems.remove(mediaItem);
      this.onSourceRemoved(mediaSource);
      return true;
    } else {
      return false;
    }
  }

  public final void clear() {
    // onSourceRemoved runs for every stored source before the map is emptied; the queue and
    // pendingLoader are then cleared under the lock.
    for (PrioritizedSourceManager<T>.QueuedSource queued : this.pendingItems.values()) {
      this.onSourceRemoved(queued.source);
    }

    this.pendingItems.clear();
    synchronized(this.lock) {
      this.queue.clear();
      this.pendingLoader = null;
    }
  }

  /**
   * Checked before each head load. Returning false makes refreshQueue and removeAndLoadNext drop
   * every head in turn, draining the whole queue without loading.
   */
  protected boolean isLoadAllowed() {
    return true;
  }

  /**
   * Queue entry ordered by comparing its item with the outer comparator, so the PriorityQueue head
   * is the lowest-comparing item.
   */
  private final class QueuedSource implements Comparable<PrioritizedSourceManager<T>.QueuedSource> {
    public final MediaSource source;
    public final long startPositionUs;
    public final T item;

    // 起始位置未设置
    public QueuedSource(MediaSource source, T item) {
      this(source, item, -9223372036854775807L);
    }

    public QueuedSource(MediaSource source, T item, long startPositionUs) {
      this.source = source;
      this.item = item;
      this.startPositionUs = startPositionUs;
    }

    @Override
    public int compareTo(PrioritizedSourceManager<T>.QueuedSource other) {
      return PrioritizedSourceManager.this.comparator.compare(this.item, other.item);
    }
  }

  /**
   * Carries the three constructor arguments for subclasses that build managers in create.
   */
  protected abstract static class QueueFactory<T> {
    protected final Comparator<T> comparator;
    protected final TargetPreloadStatusControl<T> loaderFactory;
    protected final MediaSource.Factory mediaSourceFactory;

    public QueueFactory(Comparator<T> comparator, TargetPreloadStatusControl<T> loaderFactory, MediaSource.Factory mediaSourceFactory) {
      this.comparator = comparator;
      this.loaderFactory = loaderFactory;
      this.mediaSourceFactory = mediaSourceFactory;
    }

    public abstract PrioritizedSourceManager<T> create();
  }
}
