/*
 * Gives streaming access to one NAS file over SMB. openSmbFile connects, authenticates, opens the
 * share and then opens the file read-only, and starts sending an echo every five seconds.
 * getInputStream and getFileLength open the file lazily on first use and reopen it after an SMB
 * runtime error, keeping the result in smbFile. The connection objects live in public fields
 * shared by these methods and by close. close tears them down on a worker thread and nulls them,
 * so a later call opens a fresh connection.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.NetNeighborModel;
import com.huawei.fttr.module.nas.network.NetworkReceiver;
import com.huawei.fttr.module.nas.ui.videoplay.VideoPlayActivity;

import java.io.File;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.fileinformation.FileStandardInformation;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2Dialect;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.mssmb2.messages.SMB2Echo;
import com.hierynomus.security.bc.BCSecurityProvider;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.common.SMBRuntimeException;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;

/**
 * smb 文件管理类
 *
 */
public class SmbFileManager {

    /**
     * Limit on retries; getInputStream below does not read it.
     */
    public static final int MAX_RETRY_COUNT = 5;

    public static final String TAG = "SmbFileManager";

    /**
     * The file being accessed; its getUsableSsdSn value, public flag and neighbor flag choose the
     * host, the credential source and the path.
     */
    public final NasFile nasFile;

    /**
     * Null until opened and again after close; the stream and length methods open the file on
     * demand while it is null.
     */
    public com.hierynomus.smbj.share.File smbFile = null;

    public DiskShare share;

    public Session smbSession;

    public Connection connection;

    public SMBClient client;

    /**
     * Replaced by each startKeepAlive call, which first stops the previous executor, so one echo
     * schedule is kept per instance.
     */
    public ScheduledExecutorService keepAliveExecutor;

    /**
     * One Runnable that is reused for every schedule.
     */
    public final Runnable keepAliveTask = this::keepAlive;

    /**
     * The last stream handed out, kept so that close can close it.
     */
    public InputStream inputStream;

    public SmbFileManager(NasFile nasFile) {
        this.nasFile = nasFile;
    }

    /**
     * 获取数据流
     *
     * @return 数据流
     */
    public InputStream getInputStream() {
        InputStream inputStream;
        try {
            // With no open file, the call returns null when NetworkReceiver.getStatusOrDefault()
            // gives -1; otherwise it opens the file and calls itself again to take the stream from
            // it.
            if (smbFile == null) {
                LogUtils.logInfo(TAG, "smb file is null");
                if (NetworkReceiver.getStatusOrDefault() == -1) {
                    return null;
                }
                smbFile = openSmbFile();
                return smbFile == null ? null : getInputStream();
            }
            inputStream = smbFile.getInputStream();
        } catch (SMBRuntimeException e) {
            // An SMB runtime error leads to a fresh open and a repeat of the whole method with the
            // new file; the result is null if opening fails or the same status check gives -1.
            LogUtils.logInfoThrowable(TAG, "get file stream error: ", e);
            if (NetworkReceiver.getStatusOrDefault() == -1) {
                return null;
            }
            com.hierynomus.smbj.share.File reopenedFile = openSmbFile();
            if (reopenedFile == null) {
                return null;
            }
            smbFile = reopenedFile;
            return getInputStream();
        } catch (Exception e) {
            // Any other exception ends with null and leaves smbFile as it was.
            LogUtils.logInfoThrowable(TAG, "get file stream error: ", e);
            return null;
        }
        // Only a stream obtained without error is recorded for close.
        this.inputStream = inputStream;
        return inputStream;
    }

    /**
     * 获取文件长度
     *
     * @return 文件长度
     */
    public long getFileLength() {
        return getFileLength(0);
    }

    private long getFileLength(int retryCount) {
        // Returns 0 both for an empty file and for any failure, so the two cannot be told apart.
        // Open and reopen behave as in getInputStream, except that reopening stops after
        // MAX_RETRY_COUNT attempts.
        long fileLength;
        try {
            if (smbFile == null) {
                LogUtils.logInfo(TAG, "smb file is null");
                if (NetworkReceiver.getStatusOrDefault() == -1) {
                    return 0;
                }
                smbFile = openSmbFile();
                return smbFile == null ? 0L : getFileLength(retryCount);
            }
            fileLength = smbFile.getFileInformation(FileStandardInformation.class).getEndOfFile();
        } catch (SMBRuntimeException e) {
            LogUtils.logInfoThrowable(TAG, "get file length error: ", e);
            if (NetworkReceiver.getStatusOrDefault() == -1 || retryCount >= MAX_RETRY_COUNT) {
                return 0;
            }
            com.hierynomus.smbj.share.File reopenedFile = openSmbFile();
            if (reopenedFile == null) {
                return 0L;
            }
            smbFile = reopenedFile;
            return getFileLength(retryCount + 1);
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "get file length error: ", e);
            return 0L;
        }
        return fileLength;
    }

    /**
     * 获取待扩展的后缀名
     *
     * @return 待扩展的后缀名
     */
    public String getFileExtension() {
        // Examples with '/' as separator: 'movies/clip.mp4' gives '.mp4' (dot at 11, separator at
        // 6); 'dir.v2/readme' gives an empty string because the last dot comes before the last
        // separator; 'a.' gives '.'.
        if (nasFile == null) {
            LogUtils.logInfo(TAG, "video info is null");
            return "";
        }
        String realName = nasFile.getRealName();
        if (TextUtils.isEmpty(realName)) {
            return "";
        }
        int dotIndex = realName.lastIndexOf(".");
        int sepIndex = realName.lastIndexOf(File.separator);
        if (dotIndex == -1 || sepIndex >= dotIndex) {
            return "";
        }
        return "." + realName.substring(dotIndex + 1);
    }

    public final String getFilePath() {
        // When VideoPlayActivity.getDataType() is "file", the path joins the directory that
        // NasPathProvider gives for the getSsdPath result with the real name; any other value uses
        // the NAS path stored on nasFile. openSmbFile opens this path on the share.
        if ("file".equals(VideoPlayActivity.getDataType())) {
            return NasPathProvider.getInstance()
                .getFilePath(DeviceInfoModel.getInstance().getSsdPath(nasFile.getUsableSsdSn()))
                + File.separator + nasFile.getRealName();
        } else {
            return nasFile.getNasPath();
        }
    }

    public final void keepAlive() {
        // Without a session there is nothing to ping; the echo uses the dialect the connection
        // negotiated.
        if (smbSession != null) {
            SMB2Dialect smbDialect = smbSession.getConnection().getNegotiatedProtocol().getDialect();
            SMB2Echo keepAlive = new SMB2Echo(smbDialect);
            try {
                // Waits at most five seconds per echo; a failure or timeout of the send is only
                // logged.
                smbSession.send(keepAlive).get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                LogUtils.logInfo(TAG, "video keepAlive fail");
            }
        }
    }

    /**
     * Synchronized so concurrent callers do not build connections at the same time. Each call
     * creates a new client, connection, session and share and stores them in the fields in place
     * of the earlier references. Returns null on an empty address or on any exception.
     */
    public final synchronized com.hierynomus.smbj.share.File openSmbFile() {
        LogUtils.logVerbose(TAG, "open smb file");
        String ip = DeviceInfoModel.getInstance().getSsdIp(nasFile.getUsableSsdSn());
        if (ip.isEmpty()) {
            LogUtils.logInfo(TAG, "ip is empty");
            return null;
        }
        ShareConnectionInfo shareConnect = new ShareConnectionInfo(ip, !nasFile.isPublicFile(), nasFile.isNeighbor);
        try {
            // Signing and encryption are required and DFS is off; dialects are offered from SMB
            // 3.0.2 down to 2.0.2, and the timeout is five seconds.
            var keyParams = SmbConfig.builder()
                .withSigningRequired(true)
                .withEncryptData(true)
                .withDfsEnabled(false)
                .withDialects(SMB2Dialect.SMB_3_0_2, SMB2Dialect.SMB_3_0, SMB2Dialect.SMB_2_1, SMB2Dialect.SMB_2_0_2)
                .withSecurityProvider(new BCSecurityProvider())
                .withTimeout(5, TimeUnit.SECONDS).build();
            client = new SMBClient(keyParams);
            connection = client.connect(shareConnect.getIp());
            AuthContext authContext = new AuthContext(
                NasPathProvider.getInstance().getSambName(),
                NasPathProvider.getInstance().getSambPassword().toCharArray(),
                "DOMAIN");
            // Neighbor files use the credentials from NetNeighborModel instead of those from
            // NasPathProvider.
            if (shareConnect.isNeighbor()) {
                NetNeighborModel.NetNeighborInfo neighborInfo = NetNeighborModel.getInstance().getNeighborInfo();
                authContext = new AuthContext(neighborInfo.getUserName(), neighborInfo.getPassword().toCharArray(),
                    "DOMAIN");
            }
            // Order matters: the session needs the authenticated connection, and the share needs
            // the session; the share name comes from ShareConnectionInfo.
            smbSession = connection.authenticate(authContext.forClient());
            share = (DiskShare) smbSession.connectShare(shareConnect.getShareName());
            // Opens for reading data only with FILE_OPEN, so a missing file fails rather than
            // being created; SMB2ShareAccess.ALL still lets other clients read, write or delete
            // it.
            com.hierynomus.smbj.share.File smbFile = share
                .openFile(getFilePath(), EnumSet.of(AccessMask.FILE_READ_DATA), null, SMB2ShareAccess.ALL,
                    SMB2CreateDisposition.FILE_OPEN, null);
            LogUtils.logVerbose(TAG, "open smb file success");
            // Started only after the file opened, so a failed open leaves any earlier schedule
            // running as it was.
            startKeepAlive();
            return smbFile;
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "open file failed: ", e);
            return null;
        }
    }

    public final void startKeepAlive() {
        ExecutorService executor = keepAliveExecutor;
        if (executor != null) {
            // shutdownNow cancels the old schedule and interrupts an echo in progress before the
            // new executor is created.
            executor.shutdownNow();
        }
        keepAliveExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first echo runs after five seconds, and each later one five seconds after the
        // previous one finishes.
        keepAliveExecutor.scheduleWithFixedDelay(keepAliveTask, 5, 5, TimeUnit.SECONDS);
    }

    public final void stopKeepAlive() {
        ExecutorService executor = keepAliveExecutor;
        if (executor != null) {
            // shutdown lets a running echo finish but starts no new ones; the field keeps the
            // stopped executor until the next startKeepAlive replaces it.
            executor.shutdown();
        }
    }

    /**
     * 关闭文件连接，释放资源
     */
    public void close() {
        // Runs off the calling thread. Resources close from innermost (file) to outermost
        // (client). An exception skips the remaining steps, except that the client is still closed.
        NasThreadUtil.execute(() -> {
            try {
                stopKeepAlive();
                if (inputStream != null) {
                    inputStream.close();
                }
                if (smbFile != null) {
                    smbFile.close();
                    // Nulling the fields makes the next getInputStream or getFileLength open a new
                    // connection once this task has run.
                    smbFile = null;
                }
                if (share != null) {
                    share.close();
                    share = null;
                }
                if (smbSession != null) {
                    smbSession.close();
                    smbSession = null;
                }
                if (connection != null) {
                    connection.close();
                    connection = null;
                }
            } catch (Exception e) {
                LogUtils.logInfoThrowable(TAG, "close error: ", e);
            } finally {
                if (client != null) {
                    client.close();
                    client = null;
                }
            }
        });
    }
}
