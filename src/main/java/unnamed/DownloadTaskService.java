/*
 * Declares download-task operations exposed under the RemoteService annotation and kept by @Keep;
 * every method may throw IOException to its caller.
 */
package unnamed;

import androidx.annotation.Keep;
import java.io.IOException;

import androidx.media3.exoplayer.offline.b;

@RemoteService
@Keep
public interface DownloadTaskService extends OfflineDownloader {

     void addTask(String name, int value) throws IOException;

     void startDownload(b request) throws IOException;

     void removeTask(String name) throws IOException;

     void setMaxConcurrent(int count) throws IOException;

     void pauseAll() throws IOException;

     void resumeAll() throws IOException;

}
