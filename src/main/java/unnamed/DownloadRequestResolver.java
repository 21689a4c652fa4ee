package unnamed;

import androidx.media3.exoplayer.offline.DownloadRequest;

@Keep3
public interface DownloadRequestResolver {

  /**
   * Resolves one DownloadRequest to an androidx.media3.exoplayer.offline.h instance.
   */
  androidx.media3.exoplayer.offline.h resolve(DownloadRequest downloadRequest);
}
