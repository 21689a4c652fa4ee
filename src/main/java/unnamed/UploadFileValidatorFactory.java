package unnamed;

import com.huawei.netopen.common.entity.UploadFile;

/**
 * Makes the check a file to upload must pass before the upload starts.
 */
public interface UploadFileValidatorFactory {
    FileValidator create(UploadFile uploadFile);
}
