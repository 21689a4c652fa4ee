package unnamed;

import com.huawei.netopen.common.entity.DownloadFile;

/**
 * Makes the task that downloads one file for a request.
 */
public interface DownloadFileThreadFactory {
    Runnable create(FileDownloadRequest<DownloadProgress, DownloadFile> request);
}
