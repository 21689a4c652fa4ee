/*
 * Runs file downloads and uploads on background threads and offers helpers for local paths,
 * directories and recursive deletion. A download or upload call checks its arguments, then builds
 * a FileDownloadRequest carrying the URL, file, timeout, callback, optional headers and a
 * validator made for that file. It wraps the request in a thread from the matching factory and
 * hands it to ThreadUtils; results reach the caller only through the callback. Upload submission
 * is serialised on one class-wide lock, while downloads are submitted without locking. The
 * multipart constants are shared statics fixed once per class load.
 */
package unnamed;

import androidx.annotation.NonNull;
import javax.inject.Inject;

import androidx.annotation.Keep;

import com.huawei.netopen.common.util.ThreadUtils;

import lombok.Generated;

import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.mobile.sdk.Callback;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

public class FileTransferManager {
    public static final String CHARSET = "utf-8";
    public static final String ROOT_DIR_NAME = "linkhome";
    public static final String BOUNDARY_PREFIX = "--";
    /**
     * Generated once when the class loads, so every instance and every request in the process
     * shares the same boundary.
     */
    public static final String BOUNDARY_ID = UUID.randomUUID().toString();
    public static final String CRLF;
    private static final String TAG = FileTransferManager.class.getName();
    /**
     * Static, so it serialises upload submission across all instances, not just within one
     * manager.
     */
    private static final Object LOCK = new Object();
    @NonNull
    private final DownloadFileThreadFactory downloadFileThreadFactory;
    @NonNull
    private final UploadFileThreadFactory uploadFileThreadFactory;
    @NonNull
    private final ThreadUtils threadUtils;
    @NonNull
    private final DownloadFileValidatorFactory downloadFileValidatorFactory;
    @NonNull
    private final UploadFileValidatorFactory uploadFileValidatorFactory;

    /**
     * Null arguments are checked in parameter order, so the first null one is the one reported.
     */
    @Keep
    @Inject
    public FileTransferManager(@NonNull DownloadFileThreadFactory downloadFileThreadFactory, @NonNull UploadFileThreadFactory uploadFileThreadFactory, @NonNull ThreadUtils threadUtils, @NonNull DownloadFileValidatorFactory downloadFileValidatorFactory, @NonNull UploadFileValidatorFactory uploadFileValidatorFactory) {
        if (downloadFileThreadFactory == null) {
            throw new IllegalArgumentException("downloadFileThreadFactory is marked non-null but is null");
        } else if (uploadFileThreadFactory == null) {
            throw new IllegalArgumentException("uploadFileThreadFactory is marked non-null but is null");
        } else if (threadUtils == null) {
            throw new IllegalArgumentException("threadUtils is marked non-null but is null");
        } else if (downloadFileValidatorFactory == null) {
            throw new IllegalArgumentException("downloadFileValidatorFactory is marked non-null but is null");
        } else if (uploadFileValidatorFactory == null) {
            throw new IllegalArgumentException("uploadFileValidatorFactory is marked non-null but is null");
        } else {
            this.downloadFileThreadFactory = downloadFileThreadFactory;
            this.uploadFileThreadFactory = uploadFileThreadFactory;
            this.threadUtils = threadUtils;
            this.downloadFileValidatorFactory = downloadFileValidatorFactory;
            this.uploadFileValidatorFactory = uploadFileValidatorFactory;
        }
    }

    /**
     * Returns a path ending in a separator; for example, a canonical cache dir /data/x/cache
     * becomes /data/x/cache/. On success this is the external cache directory itself; the linkhome
     * name appears only in the relative fallback.
     */
    public static String getDefaultRootPath(@NonNull SdkConfig mobileSDKInitialCache) {
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        } else {
            // Relative fallback, returned when there is no external cache directory or the
            // canonical path fails.
            String ext = "linkhome" + File.separator;
            File rootDirectory = mobileSDKInitialCache.getAppContext().getApplicationContext().getExternalCacheDir();
            if (rootDirectory == null) {
                return ext;
            }

            try {
                ext = rootDirectory.getCanonicalPath();
            } catch (IOException e) {
                // ext still holds the fallback here, because the assignment above did not
                // complete.
                SensitiveLogger.error(TAG, "defaultRootPathException");
                return ext;
            }

            // Add the separator only when it is missing, so a path such as / is not doubled.
            if (ext.endsWith(File.separator)) {
                return ext;
            } else {
                return ext + File.separator;
            }
        }
    }

    /**
     * Throws on null; callers check for empty paths or existence first.
     */
    private boolean isFile(@NonNull String filePath) {
        if (filePath == null) {
            throw new IllegalArgumentException("filePath is marked non-null but is null");
        } else {
            File file = new File(filePath);
            return file.isFile();
        }
    }

    /**
     * A failed delete is only logged, never thrown, so callers carry on.
     */
    private void deleteFile(File file) {
        if (!file.delete()) {
            SensitiveLogger.errorFormat(TAG, (file.isDirectory() ? "Directory " : "File ") + "%s file.delete()=false", file.getName());
        }

    }

    /**
     * Deletes depth-first. Null or missing input is a no-op, and failures are logged rather than
     * reported.
     */
    public void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (!file.isDirectory()) {
                this.deleteFile(file);
            } else {
                // listFiles returns null on an I/O error; that case is treated like an empty
                // directory, and a direct delete is attempted.
                File[] files = file.listFiles();
                if (files != null && files.length != 0) {
                    File[] tempArrayOfFile = files;
                    int length = files.length;

                    for (int i = 0; i < length; ++i) {
                        File each = tempArrayOfFile[i];
                        this.deleteRecursively(each);
                    }

                    // Relists after deleting the children: if any child survived, the directory is
                    // kept.
                    File[] filesAgain = file.listFiles();
                    if (filesAgain == null || filesAgain.length == 0) {
                        this.deleteFile(file);
                    }
                } else {
                    this.deleteFile(file);
                }
            }

        }
    }

    /**
     * A null or empty path returns false, and a path that does not exist counts as success and
     * returns true. A directory is removed only when it is already empty, as File.delete requires.
     */
    public boolean deleteFileByPath(String src) {
        if (StringUtils.isEmpty(src)) {
            SensitiveLogger.debug(TAG, "src is null");
            return false;
        } else {
            File file = new File(src);
            return file.exists() ? file.delete() : true;
        }
    }

    /**
     * Same as downloadFileWithHeaders with no headers.
     */
    public void downloadFile(String url, @NonNull DownloadFile downloadFile, int timout, Callback<DownloadProgress> callback) {
        if (downloadFile == null) {
            throw new IllegalArgumentException("downloadFile is marked non-null but is null");
        } else {
            this.downloadFileWithHeaders(url, downloadFile, timout, callback, null);
        }
    }

    public void downloadFileWithHeaders(String url, @NonNull DownloadFile downloadFile, int timout, Callback<DownloadProgress> callback, Map<String, String> headers) {
        if (downloadFile == null) {
            throw new IllegalArgumentException("downloadFile is marked non-null but is null");
        } else {
            SensitiveLogger.info(TAG, "downLoadFile tmpFile");
            // An empty URL fails at once on the calling thread: the callback, if any, gets a
            // progress of FALSE with zero sizes, and no thread is started.
            if (StringUtils.isEmpty(url)) {
                SensitiveLogger.error(TAG, "Download url is null.");
                if (callback != null) {
                    callback.handle(new DownloadProgress(Boolean.FALSE, 0L, 0L, 0L));
                }

            } else {
                // The validator is created per file, so each request checks its own target.
                FileDownloadRequest<DownloadProgress, DownloadFile> request = FileDownloadRequest.<DownloadProgress, DownloadFile>builder().setUrl(url).setTmpFile(downloadFile).setTimeOut(timout).setCallBack(callback).setParams(headers).setFileValidator(this.downloadFileValidatorFactory.create(downloadFile)).build();
                // Asynchronous: this returns after handing off the thread, and progress arrives
                // through the callback.
                this.threadUtils.execute(this.downloadFileThreadFactory.create(request));
            }
        }
    }

    /**
     * A null or empty path is reported as missing without touching the file system.
     */
    public boolean fileExists(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return false;
        } else {
            File file = new File(filePath);
            return file.exists();
        }
    }

    /**
     * True only for an existing path that is a regular file, not a directory.
     */
    public boolean isRegularFile(String filePath) {
        return !this.fileExists(filePath) ? false : this.isFile(filePath);
    }

    /**
     * False for null, for a non-directory, or when listing fails, since listFiles then returns
     * null.
     */
    public boolean hasChildren(File parent) {
        if (parent == null) {
            return false;
        } else {
            File[] children = parent.listFiles();
            return children == null ? false : children.length > 0;
        }
    }

    /**
     * Same as uploadFileWithHeaders with no headers.
     */
    public void uploadFile(String url, @NonNull UploadFile uploadFile, int timeout, Callback<String> callback) {
        if (uploadFile == null) {
            throw new IllegalArgumentException("uploadFile is marked non-null but is null");
        } else {
            this.uploadFileWithHeaders(url, uploadFile, timeout, callback, null);
        }
    }

    /**
     * Unlike downloads, the URL is not checked here; it goes straight into the request.
     */
    public void uploadFileWithHeaders(String url, @NonNull UploadFile uploadFile, int timeout, Callback<String> callback, Map<String, String> headers) {
        if (uploadFile == null) {
            throw new IllegalArgumentException("uploadFile is marked non-null but is null");
        } else {
            // The lock covers only building the request and handing it to the executor, one upload
            // at a time across all managers.
            synchronized(LOCK) {
                FileDownloadRequest<String, UploadFile> request = FileDownloadRequest.<String, UploadFile>builder().setUrl(url).setTmpFile(uploadFile).setTimeOut(timeout).setCallBack(callback).setParams(headers).setFileValidator(this.uploadFileValidatorFactory.create(uploadFile)).build();
                this.threadUtils.execute(this.uploadFileThreadFactory.create(request));
            }
        }
    }

    /**
     * An existing directory is a no-op, and a missing one is created with all its parents, with
     * IOException if mkdirs fails. An empty path or an existing regular file raises
     * IllegalArgumentException.
     */
    public void createDirectory(String dirPath) throws IllegalArgumentException, IOException {
        if (StringUtils.isEmpty(dirPath)) {
            throw new IllegalArgumentException("Empty directory pathname.");
        } else if (!this.fileExists(dirPath)) {
            File file = new File(dirPath);
            if (!file.mkdirs()) {
                throw new IOException("Failed to create directory cause IOException");
            }
        } else {
            if (this.isFile(dirPath)) {
                throw new IllegalArgumentException("dirPath is not a directory.");
            }

        }
    }

    static {
        // Where the line separator is "\n", as on Android, this yields "\r\n".
        CRLF = "\r" + System.lineSeparator();
    }
}
