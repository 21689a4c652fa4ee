/*
 * Glide data fetcher that opens a thumbnail file over SMB through SmbConnectionManager and passes
 * its input stream to Glide's callback. The file stays in smbStream until cleanup() closes it.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.huawei.fttr.module.nas.model.transfer.glide.ThumbnailUrl;

import java.io.InputStream;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.smbj.share.File;

/**
 * 远程文件数据拉取器
 */
public class SmbStreamFetcher implements DataFetcher<InputStream> {
    public static final String TAG = "SmbStreamFetcher";

    public ThumbnailUrl thumbnailUrl;

    /**
     * Set by loadData() and released only by cleanup().
     */
    public File smbStream;

    /**
     * 标识是否已取消
     */
    public boolean cancelled;

    public SmbStreamFetcher(ThumbnailUrl thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * 获取数据类
     *
     * @return InputStream
     */
    @NotNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        // The null check makes repeated calls harmless, and finally clears the field even when
        // close() throws.
        if (smbStream != null) {
            try {
                smbStream.close();
            } catch (SMBApiException e) {
                LogUtils.logInfoThrowable(TAG, "clean up error:", e);
            } finally {
                smbStream = null;
            }
        }
    }

    @Override
    public void cancel() {
        cancelled = true; // cancel请求
    }

    @Override
    public void loadData(@NotNull Priority priority, @NotNull DataCallback<? super InputStream> callback) {
        // A missing file or stream reports failure with the masked file name; otherwise the open
        // stream is passed on.
        smbStream = SmbConnectionManager.getInstance().getThumbnailStream(thumbnailUrl);
        if (smbStream == null || smbStream.getInputStream() == null) {
            callback.onLoadFailed(new Exception("check connection or if file exist, file is " + BaseStringUtils.maskFileName(thumbnailUrl.getUri())));
        } else {
            callback.onDataReady(smbStream.getInputStream());
        }
    }

    @NotNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
