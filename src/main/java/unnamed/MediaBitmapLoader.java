/*
 * Declares asynchronous bitmap loading from a URI or raw bytes, plus a default that picks the
 * artwork source from media metadata.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.media3.common.MediaMetadata;

import com.google.common.util.concurrent.ListenableFuture;

@UnstableApi
public interface MediaBitmapLoader {

  boolean canLoad(String uri);

  ListenableFuture<Bitmap> loadFromUri(Uri uri);

  ListenableFuture<Bitmap> loadFromBytes(byte[] data);

  /**
   * Embedded artworkData wins when both sources are set; with neither, the result is null rather
   * than a future, and canLoad is never checked.
   */
  @Nullable
  default ListenableFuture<Bitmap> loadBitmap(MediaMetadata item) {
    if (item.artworkData != null) {
      return loadFromBytes(item.artworkData);
    }
    if (item.artworkUri != null) {
      return loadFromUri(item.artworkUri);
    }
    return null;
  }
}
