package unnamed;

import com.huawei.netopen.common.entity.DownloadFile;

/**
 * Makes the check a file to download must pass before the download starts.
 */
public interface DownloadFileValidatorFactory {
    FileValidator create(DownloadFile downloadFile);
}
