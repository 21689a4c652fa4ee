package unnamed;

import androidx.annotation.Keep;
import androidx.media3.exoplayer.source.chunk.ChunkHolder;

import androidx.media3.exoplayer.SeekParameters;

import androidx.media3.exoplayer.source.chunk.Chunk;

import java.io.IOException;
import java.util.List;

/**
 * Provides chunks to load in order to consume some media type.
 */
@Keep
public interface ChunkSource {

  /**
   * Adjusts a seek position given the specified {@link SeekParameters}.
   *
   * @param positionUs      The seek position in microseconds.
   * @param seekParameters  Parameters that control how the seek is performed.
   * @return The adjusted seek position, in microseconds.
   */
  long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);

  /**
   * 检查是否应取消正在进行的加载。
   *
   * @param playbackPositionUs  The current playback position.
   * @param loadingChunk        The currently loading chunk.
   * @param queue               The queue of buffered {@link IndexedMediaChunk}s.
   * @return True if the load should be canceled.
   */
  boolean shouldCancelLoad(long playbackPositionUs, Chunk loadingChunk,
      List<? extends IndexedMediaChunk> queue);

  /**
   * Called when an error occurs while loading a chunk.
   */
  boolean onLoadError(
      Chunk chunk,
      boolean cancelable,
      androidx.media3.exoplayer.upstream.b.d loadErrorInfo,
      androidx.media3.exoplayer.upstream.b loadErrorHandlingPolicy);

  /**
   * 返回当前首选队列大小。
   *
   * @param playbackPositionUs 当前回放位置。
   * @param queue
   *     已缓冲{@link IndexedMediaChunk}s的队列。
   * @return 首选队列大小。
   */
  int getPreferredQueueSize(long playbackPositionUs, List<? extends IndexedMediaChunk> queue);

  /**
   * Fills the given holder with the next {@link Chunk} to be loaded.
   *
   * @param loadingInfo Current loading info.
   * @param loadPositionUs The current load position, in microseconds.
   * @param queue A read only view of the currently buffered {@link IndexedMediaChunk}s. Must not be modified by
   *     the {@link ChunkSource}.
   * @param out A holder to populate.
   */
  void getNextChunk(
      androidx.media3.exoplayer.z0 loadingInfo, long loadPositionUs, List<? extends IndexedMediaChunk> queue,
      ChunkHolder out);

  /**
   * Called when a chunk load has completed.
   *
   * @param chunk The chunk whose load has completed.
   */
  void onChunkLoadCompleted(Chunk chunk);

  /**
   * Maybe throws an error that's preventing a chunk from being provided.
   *
   * @throws IOException The underlying error.
   */
  void maybeThrowError() throws IOException;

  /**
   * Releases any held resources.
   */
  void release();
}
