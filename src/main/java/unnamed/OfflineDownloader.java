/*
 * Queries downloads by any number of states, or looks one up by id, which may return null; both
 * calls may throw IOException.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import java.io.IOException;

@Keep
@UnstableApi
public interface OfflineDownloader {

    DownloadQueryResult queryStatuses(int... states) throws IOException;


    @Nullable
    androidx.media3.exoplayer.offline.b getDownloadRequest(String id) throws IOException;
}
