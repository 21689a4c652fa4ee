/*
 * Checks an injected download request before it is used. execute() throws ActionException with
 * code "-5" when the request or its file path is null or empty, or when the path contains "..".
 * Otherwise it returns normally and has no other effect.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.mobile.sdk.ActionException;

public class DownloadFileValidator implements FileValidator {

    @VisibleForTesting
    protected static final long MAX_FILE_SIZE = 15728640L;
    private final String logTag = DownloadFileValidator.class.getName();
    private final DownloadFile downloadFile;

    @AssistedInject
    protected DownloadFileValidator(@Assisted final DownloadFile downloadFile) {
        this.downloadFile = downloadFile;
    }

    @Override
    public void execute() throws ActionException {
        // Both failure cases throw the same code, so callers can't tell them apart by code; only
        // this first case writes a log line.
        if (downloadFile == null || SdkStringUtils.isEmpty(downloadFile.getFilePath())) {
            SensitiveLogger.error(logTag, "Empty input.");
            throw new ActionException("-5");
        }
        String filePath = downloadFile.getFilePath();
        if (filePath.contains("..")){
           throw new ActionException("-5");
        }
    }
}
