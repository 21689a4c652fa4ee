/*
 * Turns a DownloadRequest into the media3 offline type h.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.exoplayer.offline.DownloadRequest;

@Keep
public interface DownloadRequestResolver {

  androidx.media3.exoplayer.offline.h resolve(DownloadRequest downloadRequest);
}
