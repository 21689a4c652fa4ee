package unnamed;

import com.huawei.netopen.common.entity.UploadFile;

/**
 * Makes the check a file to upload must pass before the upload starts.
 */
public interface UploadFileValidatorFactory {
    ActionCallback2 create(UploadFile uploadFile);
}
