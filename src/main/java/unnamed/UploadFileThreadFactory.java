package unnamed;

import com.huawei.netopen.common.entity.UploadFile;

/**
 * Makes the task that uploads one file for a request.
 */
public interface UploadFileThreadFactory {
    Runnable create(FileDownloadRequest<String, UploadFile> request);
}
