/*
 * Downloads one file over HTTP into the request's temporary file path and reports progress and the
 * outcome through the request's callback. run rewrites the URL host, runs the file validator, then
 * opens and configures a connection. On HTTP 200 it streams the body through downloadToFile; other
 * response codes and any exception become ActionException callbacks. While streaming, a Timer task
 * reads the shared DownloadProgress under that object's lock, computes a speed and reports it. The
 * finished flag, set under the same lock before the final report, stops those periodic reports,
 * and the timer is cancelled both after streaming and in run's finally block.
 */
package unnamed;

import dagger.assisted.Assisted;

import dagger.assisted.AssistedInject;

import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class HttpFileDownloadTask implements Runnable {
    private static final String TAG = "wy2";

    private static final int BUFFER_SIZE = 8192;
    private static final int KILOBYTE = 1024;
    /**
     * Period between progress reports, also used as the divisor that turns bytes per interval into
     * bytes per second.
     */
    private static final long PROGRESS_INTERVAL_MS = 500L;
    private static final long PROGRESS_DELAY_MS = 200L;
    private static final int MILLIS_PER_SECOND = 1000;

    private final FileDownloadRequest<DownloadProgress, DownloadFile> request;
    private final HttpConnector connector;
    private final BaseSharedPreferences preferences;

    /**
     * Shared by the download thread, which updates the current size, and the timer thread, which
     * reads it; it also serves as the lock guarding finished.
     */
    private final DownloadProgress progress;
    /**
     * 定时器
     */
    private final Timer timer;
    /**
     * 用于表示上报结束
     */
    private volatile boolean finished;
    /**
     * Supplies the host and port that replaceHost puts into the URL.
     */
    private final SdkConfig networkInfo;

    /**
     * The request comes from the assisted factory and the other arguments are injected; new
     * Timer() starts its background thread right away, and run's finally block cancels it.
     */
    @AssistedInject
    public HttpFileDownloadTask(HttpConnector connector, BaseSharedPreferences sharedPreferences, SdkConfig networkInfo,
                             @Assisted FileDownloadRequest<DownloadProgress, DownloadFile> request) {
        this.connector = connector;
        this.preferences = sharedPreferences;
        this.networkInfo = networkInfo;
        this.request = request;
        progress = new DownloadProgress(null, 0, 0, 0);
        timer = new Timer();
    }

    /**
     * Must run before connect(): it applies the request timeout again, adds Keep-Alive plus token
     * and clientId headers read from preferences, then lets the connector add the request
     * parameters.
     */
    private void configureConnection(HttpURLConnection conn) throws ProtocolException {
        conn.setConnectTimeout(request.getTimeOut());
        conn.setReadTimeout(request.getTimeOut());
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("token", preferences.getString2("token"));
        conn.setRequestProperty("clientId", preferences.getString2("clientId"));
        connector.applyParams(conn, request.getParams());
    }

    /**
     * A FileNotFoundException from opening the output is logged and swallowed, so the callback
     * still receives a result with success false; other IOExceptions propagate to run. Example:
     * 3,000,000 bytes received in 12,500 ms logs 2929 KB and 12 s, because both divisions
     * truncate.
     */
    private void downloadToFile(HttpURLConnection conn, long timeCount) throws IOException {
        File downloadFile = new File(request.getTmpFile().getFilePath());
        File downloadDir = new File(downloadFile.getParent());
        // Failure to create the directory or file is only logged, and the code goes on to open the
        // output stream.
        if (!downloadDir.exists() && !downloadDir.mkdirs()) {
            SensitiveLogger.error(TAG, "create new directory failed");
        }
        if (!downloadFile.exists() && !downloadFile.createNewFile()) {
            SensitiveLogger.error(TAG, "create new file failed");
        }
        boolean downLoadSuccess = false;
        byte[] temp = new byte[BUFFER_SIZE];
        scheduleProgressUpdates();

        long fileSize = 0L;
        try (FileOutputStream out = new FileOutputStream(downloadFile)) {
            try (InputStream in = conn.getInputStream()) {
                int readSize = in.read(temp);
                while (readSize != -1) {
                    fileSize += readSize;
                    // The size is updated after every read of up to 8192 bytes, so the timer sees
                    // progress at chunk granularity.
                    progress.setCurrentSize(fileSize);
                    out.write(temp, 0, readSize);
                    readSize = in.read(temp);
                }
            }
        } catch (FileNotFoundException e) {
            SensitiveLogger.error(TAG, "Save file to dest path failed.");
        }
        // 结束上报
        synchronized (progress) {
            finished = true;
        }
        timer.cancel();

        // Success means at least one byte was written.
        progress.setSuccess(fileSize > 0 || downLoadSuccess);
        request.getCallBack().handle(progress);
        long fileSizeKBytes = fileSize / KILOBYTE;
        long spendTime = (System.currentTimeMillis() - timeCount) / MILLIS_PER_SECOND;
        SensitiveLogger.infoFormat(TAG, " fileSize: %s k cost: %s s File", String.valueOf(fileSizeKBytes),
                String.valueOf(spendTime));
    }

    private String replaceHost(String strUrl) {
        String newUrl = strUrl;
        if (newUrl.contains("https://:")) {
            int startIndex = newUrl.indexOf("//") + 2;
            String subString = connector.extractHost(newUrl);
            int endIndex = newUrl.indexOf(subString) + subString.length();
            if (endIndex != -1 && endIndex > startIndex) {
                String subUrl = newUrl.substring(startIndex, endIndex);
                String newHost = networkInfo.getHost() + ":" + networkInfo.getPort();
                newUrl = newUrl.replace(subUrl, newHost);
            }
        }
        return newUrl;
    }

    /**
     * The first report comes after 200 ms and later reports every 500 ms. Example: current 150,000
     * and last 100,000 gives (50,000 × 1000) / 500 = 100,000 bytes per second. The callback runs
     * on the timer thread.
     */
    private void scheduleProgressUpdates() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (progress) {
                    if (finished) {
                        return;
                    }
                    long newProgress = progress.getCurrentSize();
                    progress.setSpeed(((newProgress - progress.getLastSize()) * MILLIS_PER_SECOND / PROGRESS_INTERVAL_MS));
                    progress.setLastSize(newProgress);
                    request.getCallBack().handle(progress);
                }
            }
        }, PROGRESS_DELAY_MS, PROGRESS_INTERVAL_MS);
    }

    /**
     * The validator runs before any network work, so its ActionException stops the download early.
     * Errors map to callback codes: a non-200 response sends the response code as text,
     * ActionException is passed through, IOException sends "-3" and anything else sends "-99999".
     */
    @Override
    public void run() {
        String urlNew = replaceHost(request.getUrl());
        HttpURLConnection conn = null;
        try {
            request.getFileValidator().execute();

            // A malformed URL throws MalformedURLException, an IOException, so it is reported as
            // "-3".
            URL url = new URL(urlNew);

            // Taken before connecting, so the logged cost includes connection setup.
            long timeCount = System.currentTimeMillis();

            conn = connector.openConnection(url, request.getTimeOut(), request.getTimeOut());
            configureConnection(conn);

            conn.connect();
            int responseCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                downloadToFile(conn, timeCount);
            } else {
                request.getCallBack().exception(new ActionException(String.valueOf(responseCode), "downLoadFileError"));
            }
        } catch (ActionException actionException) {
            SensitiveLogger.errorWithThrowable(TAG, "ActionException: ", actionException);
            request.getCallBack().exception(actionException);
        } catch (IOException ioException) {
            SensitiveLogger.error(TAG, "DownloadFileThread fail cause IOException");
            request.getCallBack().exception(new ActionException("-3", "Failed to download file."));
        } catch (Exception e) {
            SensitiveLogger.error(TAG, "Exception:DownloadFile Fail");
            request.getCallBack().exception(new ActionException("-99999", "Failed to download file."));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // 结束上报
            finished = true;
            timer.cancel();
        }
    }
}
