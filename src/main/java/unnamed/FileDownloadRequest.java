/*
 * Holds the settings of one file download: source url, temporary file, validator, timeout, result
 * callback and optional string params. Instances are created through DownloadRequestBuilder, whose
 * build passes the builder's fields to the private constructor. Four fields are required, so build
 * throws IllegalArgumentException unless setUrl, setTmpFile, setFileValidator and setCallBack were
 * all called; timeOut stays 0 and params null when unset. @Keep marks members so code shrinking
 * keeps them.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.common.entity.FileInfo;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

public class FileDownloadRequest<T, V extends FileInfo> {
    /**
     * 文件最大值（15728640=15*1024*1024）
     */
    public static final long MAX_FILE_SIZE = 15728640;
    @NonNull
    private final String url;
    @NonNull
    private final V tmpFile;
    @NonNull
    private final FileValidator fileValidator;
    /**
     * No range check; 0 when setTimeOut was never called, and the unit is left to whoever reads
     * it.
     */
    private final int timeOut;
    @NonNull
    private final Callback<T> callBack;
    /**
     * The only optional field; the reference is stored as given, so later changes to the caller's
     * map show through.
     */
    private final Map<String, String> params;

    /**
     * Repeats the builder's null checks because builder fields start as null and build does no
     * checking of its own.
     */
    @Keep
    private FileDownloadRequest(@NonNull String url,
                             @NonNull V tmpFile,
                             @NonNull FileValidator fileValidator,
                             int timeOut,
                             @NonNull Callback<T> callBack,
                             Map<String, String> params) {
        if (url == null) {
            throw new IllegalArgumentException("url is marked non-null but is null");
        }
        if (tmpFile == null) {
            throw new IllegalArgumentException("tmpFile is marked non-null but is null");
        }
        if (fileValidator == null) {
            throw new IllegalArgumentException("fileValidator is marked non-null but is null");
        }
        if (callBack == null) {
            throw new IllegalArgumentException("callBack is marked non-null but is null");
        }
        this.url = url;
        this.tmpFile = tmpFile;
        this.fileValidator = fileValidator;
        this.timeOut = timeOut;
        this.callBack = callBack;
        this.params = params;
    }

    @NonNull
    @Keep
    public static <T, V extends FileInfo> DownloadRequestBuilder<T, V> builder() {
        return new DownloadRequestBuilder<>();
    }

    @NonNull
    @Keep
    public Callback<T> getCallBack() {
        return this.callBack;
    }

    @NonNull
    @Keep
    public FileValidator getFileValidator() {
        return this.fileValidator;
    }

    @Keep
    public Map<String, String> getParams() {
        return this.params;
    }

    @Keep
    public int getTimeOut() {
        return this.timeOut;
    }

    @NonNull
    @Keep
    public V getTmpFile() {
        return this.tmpFile;
    }

    @NonNull
    @Keep
    public String getUrl() {
        return this.url;
    }

    @Keep
    public static class DownloadRequestBuilder<T, V extends FileInfo> {
        @Keep
        private String url;
        @Keep
        private V tmpFile;
        @Keep
        private FileValidator fileValidator;
        @Keep
        private int timeOut;
        @Keep
        private Callback<T> callBack;
        @Keep
        private Map<String, String> params;

        /**
         * Package-private, so code in other packages starts from FileDownloadRequest.builder().
         */
        @Keep
        DownloadRequestBuilder() {
        }

        @NonNull
        @Keep
        public FileDownloadRequest<T, V> build() {
            // Can be called more than once; each call makes a new request sharing the same
            // callback and params map.
            return new FileDownloadRequest<>(this.url, this.tmpFile, this.fileValidator, this.timeOut, this.callBack, this.params);
        }

        @NonNull
        @Keep
        public DownloadRequestBuilder<T, V> setCallBack(@NonNull Callback<T> callBack) {
            // Each required setter throws IllegalArgumentException on null at once, so a bad value
            // fails where it is passed rather than at build.
            if (callBack == null) {
                throw new IllegalArgumentException("callBack is marked non-null but is null");
            }
            this.callBack = callBack;
            return this;
        }

        @NonNull
        @Keep
        public DownloadRequestBuilder<T, V> setFileValidator(@NonNull FileValidator fileValidator) {
            if (fileValidator == null) {
                throw new IllegalArgumentException("fileValidator is marked non-null but is null");
            }
            this.fileValidator = fileValidator;
            return this;
        }

        @NonNull
        @Keep
        public DownloadRequestBuilder<T, V> setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        @NonNull
        @Keep
        public DownloadRequestBuilder<T, V> setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        @NonNull
        @Keep
        public DownloadRequestBuilder<T, V> setTmpFile(@NonNull V tmpFile) {
            if (tmpFile == null) {
                throw new IllegalArgumentException("tmpFile is marked non-null but is null");
            }
            this.tmpFile = tmpFile;
            return this;
        }

        @NonNull
        @Keep
        public DownloadRequestBuilder<T, V> setUrl(@NonNull String url) {
            if (url == null) {
                throw new IllegalArgumentException("url is marked non-null but is null");
            }
            this.url = url;
            return this;
        }

        @Override
        @NonNull
        @Keep
        public String toString() {
            // Lists every field, printing null for those not yet set.
            return "Config.ConfigBuilder(url=" + url + ", tmpFile=" + tmpFile
                    + ", fileValidator=" + fileValidator + ", timeOut=" + timeOut + ", callBack="
                    + callBack + ", params=" + params + ")";
        }
    }
}
