/*
 * Downloads an APK from the URL in the start intent, reports progress in an ongoing notification
 * and through an optional ResultReceiver, then posts a final notification and, on success, opens
 * the package installer. onStartCommand reads the extras and builds a timestamped file name. It
 * then calls showNotification, which sets up the shared notification, manager and PendingIntent
 * fields. Next it calls startDownload, which runs sendDownloadResult through ThreadUtils.execute.
 * That method calls downloadFile and hands a Message to a BaseHandler built with this service as
 * its callback, which leads to handleMessage. All notifications share id STATUS_DEFAULT, so each
 * notify replaces the previous one.
 */
package com.huawei.netopen.homenetwork.setting;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.ResultReceiver;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import unnamed.CallbackLogger;
import com.huawei.netopen.common.utils.file.FileUtils;
import com.huawei.netopen.module.home.activity.MainActivity;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketFactory;
import com.huawei.netopen.mobile.sdk.network.HTTPSTrustManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class UpdateService extends Service implements BaseHandler.BaseHandlerCallBack {
    private static final String TAG = UpdateService.class.getCanonicalName();
    private static final String PROTOCOL_HTTPS = "https";
    /**
     * Applied to both the connect and the read timeout, so each phase may take up to 30 seconds.
     */
    private static final int TIMEOUT_MS = 30000;
    /**
     * These are the Message.what codes passed from sendDownloadResult to handleMessage;
     * STATUS_FAILED has the same value 0 as STATUS_DEFAULT, which is also the notification id, the
     * PendingIntent request code and its flags.
     */
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAILED = 0;

    /**
     * Every receiver.send uses this result code, so the holder of the ResultReceiver can tell
     * these progress bundles apart from other results.
     */
    public static final int PROGRESS_CODE = 8344;
    private static final int STATUS_DEFAULT = 0;
    private final String channelId = "com.huawei.linkhome.channel_name";
    private final String channelName = "com.huawei.linkhome";
    private String downloadUrl;
    private String apkName;
    /**
     * Read and updated by downloadFile inside the task passed to ThreadUtils.execute, so
     * showNotification must have set it before the download starts.
     */
    private Notification notification;
    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;
    private Intent mainIntent;

    /**
     * Comes from the "receiver" extra and may be null, in which case sendProgress reports nothing.
     */
    ResultReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts nothing; super still receives a non-null Intent, and its return
        // value is passed back unchanged.
        if (intent != null) {
            downloadUrl = intent.getStringExtra("url");
            receiver = intent.getParcelableExtra("receiver");
            // The 14-digit yyyyMMddHHmmss stamp gives each start its own file name, app name
            // followed by the stamp, with ".apk" added later.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            apkName = getString(R.string.app_name) + df.format(new Date());
            FileUtils.cleanUpFile(apkName + ".apk");
            // The order matters: downloadFile writes into notification.contentView and calls
            // notificationManager, and both would still be null if the download started first.
            showNotification();
            startDownload();
        }
        return intent != null ? super.onStartCommand(intent, flags, startId) : super.onStartCommand(new Intent(), flags, startId);
    }

    private Notification buildNotification(String title, String content, RemoteViews notificationItem,
        NotificationManager notificationManager, PendingIntent pendingIntent, boolean isFinish) {
        Notification notification;
        // API 26 and above require a channel; the progress notification mutes the channel sound,
        // while the final one is auto-cancelled when tapped.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId).setSmallIcon(R.drawable.ic_launcher);
            if (!isFinish) {
                channel.setSound(null, null);
            } else {
                builder.setAutoCancel(true);

            }
            // The channel is re-registered with the same id on every call, and the platform keeps
            // a channel's sound setting from its first creation.
            notificationManager.createNotificationChannel(channel);
            // A custom view replaces the title and text, which is how the progress layout is
            // shown.
            if (notificationItem == null) {
                builder.setContentTitle(title).setContentText(content);
            } else {
                builder.setCustomContentView(notificationItem);
            }
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
            notification = builder.build();
        } else {
            // Below API 26, sound and auto-cancel are set on the builder instead of on a channel.
            Notification.Builder builder = new Notification.Builder(getApplicationContext()).setSmallIcon(R.drawable.ic_launcher);
            if (notificationItem == null) {
                builder.setContentTitle(title).setContentText(content);
            }
            if (!isFinish) {
                builder.setSound(null);
            } else {
                builder.setAutoCancel(true);

            }
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
            notification = builder.build();
            // The custom view is attached after build by assigning contentView directly, which
            // downloadFile later updates in place.
            if (notificationItem != null) {
                notification.contentView = notificationItem;
            }
        }

        return notification;
    }

    private void sendDownloadResult(Message msg, BaseHandler handler) {
        try {
            // The APK goes to the smartHome folder under external storage, under the timestamped
            // name from onStartCommand.
            String appStrPath = Environment.getExternalStorageDirectory() + File.separator + "smartHome" + File.separator + apkName + ".apk";
            File file = new File(appStrPath);
            // Any leftover file with the same name is removed so the download starts from an empty
            // file.
            if (file.exists()) {
                file.delete();
            }
            // Whether downloadFile returns a result or throws, exactly one message reaches the
            // handler, with the File attached only on success.
            if (downloadFile(downloadUrl, file)) {
                msg.what = STATUS_SUCCESS;
                msg.obj = file;
            } else {
                msg.what = STATUS_FAILED;
            }
            handler.sendMessage(msg);
        } catch (IOException | TimeoutException e) {
            CallbackLogger.error(TAG, "", e);
            msg.what = STATUS_FAILED;
            handler.sendMessage(msg);
        }
    }

    /**
     * 返回下载进度
     *
     * @param progress
     */
    private void sendProgress(String status, int progress) {
        // The bundle keys "state" and "progress" carry values such as "loading"/0-100 or
        // "failed"/0.
        Bundle bundle = new Bundle();
        bundle.putString("state", status);
        bundle.putInt("progress", progress);
        if (receiver != null) {
            receiver.send(PROGRESS_CODE, bundle);
        }
    }

    @SuppressLint("TrulyRandom")
    private boolean downloadFile(String downloadUrl, File file) throws IOException, TimeoutException {
        // If the file cannot be prepared or the URL is empty, the method returns false without
        // opening a connection.
        if (!FileUtils.prepareFile(file, false, false) || StringUtils.isEmpty(downloadUrl)) {
            CallbackLogger.warn(TAG, "App url is null.");
            return false;
        }

        HttpURLConnection httpUrlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(downloadUrl);
            // For https URLs a TLSv1.2 context is built with HTTPSTrustManager and wrapped in
            // CustomSslSocketFactory; other protocols use the default connection.
            if (PROTOCOL_HTTPS.equalsIgnoreCase(url.getProtocol())) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, new TrustManager[]{new HTTPSTrustManager()}, new SecureRandom());
                SSLSocketFactory sslSocketFactory = new CustomSslSocketFactory(sslContext.getSocketFactory());
                httpsConnection.setSSLSocketFactory(sslSocketFactory);
                httpUrlConnection = httpsConnection;
            } else {
                httpUrlConnection = (HttpURLConnection) url.openConnection();
            }

            if (httpUrlConnection == null) {
                CallbackLogger.warn(TAG, "HttpURLConnection is null.");
                return false;
            }

            // 通告连接属性配置
            httpUrlConnection.setConnectTimeout(TIMEOUT_MS);
            httpUrlConnection.setReadTimeout(TIMEOUT_MS);
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            // 通告连接发送请求
            httpUrlConnection.connect();
            int code = httpUrlConnection.getResponseCode();
            long downloadSize = 0;
            // getContentLength gives -1 when the length is unknown, and this check runs before the
            // response code is examined, so such a response returns false even for a 404.
            long fileSize = httpUrlConnection.getContentLength();
            if (fileSize <= 0) {
                CallbackLogger.warn(TAG, "fileSize is error");
                return false;
            }
            // 通告服务器异常，链接非法
            if (404 == code) {
                throw new TimeoutException("fail!");
            }
            // 通告已返回文件流
            else if (200 == code) {
                inputStream = httpUrlConnection.getInputStream();
                fileOutputStream = new FileOutputStream(file, false);
                byte[] buffer = new byte[1024];
                int len;
                // Holds the last percentage already reported, so updates fire only when the whole
                // percent rises.
                int nolifycount = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    // 通告已下载数据
                    downloadSize += len;
                    // Example: with fileSize 200000 and 1024-byte reads, one read gives
                    // 102400/200000 = 0, and two reads give 204800/200000 = 1, so the first update
                    // happens after the second read.
                    int currentPercent = (int) (downloadSize * 100 / fileSize);
                    if ((currentPercent - nolifycount) >= 1) {
                        notification.contentView.setTextViewText(R.id.notificationPercent, currentPercent + "%");
                        notification.contentView.setProgressBar(R.id.notificationProgress, 100, currentPercent, false);
                        notificationManager.notify(STATUS_DEFAULT, notification);
                        sendProgress("loading", currentPercent);
                        nolifycount = currentPercent;
                    }
                }

                // 100 is sent even if the stream ended early, but the result is true only when the
                // byte count equals the declared length.
                sendProgress("loading", 100);
                return fileSize == downloadSize;
            } else {
                CallbackLogger.info(TAG, "Response code is " + code);
                return false;
            }
        } catch (KeyManagementException e) {
            CallbackLogger.error(TAG, "KeyManagementException", e);
        } catch (NoSuchAlgorithmException e) {
            CallbackLogger.error(TAG, "NoSuchAlgorithmException", e);
        } catch (KeyStoreException e) {
            CallbackLogger.error(TAG, "KeyStoreException", e);
        } finally {
            // These run on every return path, including the early returns inside try, so the
            // streams and the connection are always released.
            FileUtils.closeQuietly(fileOutputStream);
            FileUtils.closeQuietly(inputStream);
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
        return false;
    }

    /**
     * 下载.
     *
     */
    @SuppressLint("HandlerLeak")
    public void startDownload() {
        // sendDownloadResult fills in and sends the Message, which reaches handleMessage through
        // this handler.
        BaseHandler handler = new BaseHandler<>(this);
        final Message msg = new Message();
        ThreadUtils.execute(() -> UpdateService.this.sendDownloadResult(msg, handler));
    }

    /**
     * 处理下载结果.
     *
     * @param msg download message
     */
    @Override
    @SuppressLint("NewApi")
    public void handleMessage(Message msg) {
        // The default branch covers any other what value; every value sent in this document is
        // STATUS_SUCCESS or STATUS_FAILED.
        switch (msg.what) {
            case STATUS_SUCCESS:
                stopService(mainIntent);
                File file = null;
                if (msg.obj != null) {
                    file = (File) msg.obj;
                }
                if (file == null) {
                    CallbackLogger.warn(TAG, "file is null.");
                    return;
                }
                // 安装应用
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the activity is started from a Service context, not
                // from an activity.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, "com.huawei.linkhome.fileprovider", file);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                // Replaces the MainActivity PendingIntent, so tapping the final notification opens
                // the installer.
                pendingIntent = PendingIntent.getActivity(this, STATUS_DEFAULT, installIntent, STATUS_DEFAULT);
                //下载结束通知
                notification = buildNotification(getString(R.string.app_name),
                    getString(R.string.download_successed),
                    null,
                    notificationManager,
                    pendingIntent, true);
                // Reuses id STATUS_DEFAULT, so the success notice replaces the progress
                // notification.
                notificationManager.notify(STATUS_DEFAULT, notification);
                startActivity(installIntent);
                break;
            case STATUS_FAILED:
                // Tells the receiver the download failed before the failure notice replaces the
                // progress notification.
                sendProgress("failed", 0);
                //下载结束通知
                notification = buildNotification(getString(R.string.app_name),
                    getString(R.string.download_failed),
                    null,
                    notificationManager, pendingIntent,
                    true);
                notificationManager.notify(STATUS_DEFAULT, notification);
                break;
            default:
                stopService(mainIntent);
                break;
        }
    }

    public void showNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the progress layout at 0% with a 0-100 bar, which downloadFile later updates via
        // notification.contentView.
        RemoteViews notificationItem = new RemoteViews(getPackageName(), R.layout.notification_item);
        notificationItem.setTextViewText(R.id.notificationTitle, getString(R.string.downloading));
        notificationItem.setTextViewText(R.id.notificationPercent, "0%");
        notificationItem.setProgressBar(R.id.notificationProgress, 100, 0, false);
        mainIntent = new Intent(this, MainActivity.class);
        pendingIntent = PendingIntent.getActivity(this, STATUS_DEFAULT, mainIntent, STATUS_DEFAULT);
        notification = buildNotification("", "", notificationItem, notificationManager, pendingIntent, false);
        notificationManager.notify(STATUS_DEFAULT, notification);

    }
}
