/*
 * Downloads an application package from the URL in the start intent, shows its progress in a
 * notification, reports progress to the caller's ResultReceiver and opens the system installer
 * when the download completes. onStartCommand reads the "url" and "receiver" extras, builds a
 * time-stamped file name, posts the progress notification and then calls createThread, which hands
 * the download to ThreadUtils.execute. The worker fills one Message with DOWN_OK and the file, or
 * with DOWN_ERROR, and sends it to a BaseHandler built on this service, whose callBack then runs
 * the success or the failure path. The notification fields are shared by both threads, so
 * createNotification must run before the download starts; otherwise mNotification and
 * mNotificationManager are unset when the first progress update arrives.
 */
package com.huawei.netopen.module.upgrade.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.ResultReceiver;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.upgrade.AppUpgradeProvider;
import com.huawei.netopen.module.upgrade.R;
import com.huawei.netopen.module.upgrade.utils.UpdateAppUtils;
import com.huawei.netopen.support.ModuleManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import unnamed.FileStreams;

/**
 * 执行下载升级apk功能的相关操作
 */
public class UpdateService extends Service implements BaseHandler.BaseHandlerCallBack {
    /**
     * Result code for every ResultReceiver.send; the bundle carries a "state" string ("loading" or
     * "failed") and an int "progress" from 0 to 100.
     */
    public static final int UPDATE_PROGRESS = 8344;

    private static final String TAG = UpdateService.class.getName();

    private static final String APK_SUFFIX = ".apk";

    private static final String APK_NAME_FILE = "Apk";

    private static final String HTTPS = "https";

    /**
     * Milliseconds, used as both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 30000;

    private static final int DOWN_OK = 1;

    /**
     * InputStream.read returns -1 at end of stream, which ends the copy loop.
     */
    private static final int FILE_END = -1;

    /**
     * One id for every notify and cancel call, so the progress, success and failure notifications
     * each replace the one before.
     */
    private static final int NOTIFY_ID = 0;

    private static final String CHANNELID = BuildConfigHelper
            .getApplicationId() + ".channel_name";

    private static final int MAX_PROGRESS = 100;

    /**
     * Scales the byte count to a whole percentage, while MAX_PROGRESS is the maximum of the
     * notification's progress bar.
     */
    private static final int PERCENT = 100;

    private static final int BUFFER_SIZE = 1024;

    // 下载失败
    private static final int DOWN_ERROR = 0;

    /**
     * Set from the "url" extra in onStartCommand and read on the worker thread.
     */
    private String mAppDownLoadUrl;

    private Notification mNotification;

    private NotificationManager mNotificationManager;

    /**
     * Attached as the content intent by getNotification whenever it is non-null; on success it is
     * replaced by an intent that opens the installer.
     */
    private PendingIntent mPendingIntent;

    /**
     * May be null, in which case updateProgress sends nothing.
     */
    private ResultReceiver mReceiver;

    /**
     * Canonical path of the target file, assigned on the worker thread by createThread.
     */
    private String mPath;

    /**
     * Application label followed by a 14-digit yyyyMMddHHmmss timestamp, so each start gets its
     * own name.
     */
    private String mAppName;

    private Intent mUpdateIntent;

    /**
     * connect:(建立连接)
     *
     * @param connection connection
     * @throws IOException IOException
     */
    private void connect(HttpURLConnection connection)
            throws IOException {
        // Both limits are in milliseconds; connect throws IOException if the server cannot be
        // reached in time.
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.connect();
    }

    private void createNotification() {
        mNotificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.notification_item);
        contentView.setTextViewText(R.id.notificationTitle,
                getString(com.huawei.netopen.common.R.string.downloading));
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, MAX_PROGRESS, 0, false);
        AppUpgradeProvider upgradeProvider = (AppUpgradeProvider) ModuleManager
                .getInstance().getProvider("upgrade");
        // The notification's tap target is the activity supplied by the provider registered under
        // "upgrade".
        mUpdateIntent = new Intent(this, upgradeProvider.getNotificationEntry());
        // From Android 12 (API 31) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // passed there and no flags on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPendingIntent = PendingIntent.getActivity(this, 0, mUpdateIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            mPendingIntent = PendingIntent.getActivity(this, 0, mUpdateIntent, 0);
        }
        // Custom progress view, not cancelable, so getNotification clears the channel sound
        // instead of setting auto-cancel.
        mNotification = getNotification("", "", contentView, false);
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    private void downloadApkSuccess(Object ob) {
        stopService(mUpdateIntent);
        UpdateAppUtils.checkCertificateFingerprint(getApplicationContext(), mPath);
        File file = (File) ob;
        if (file == null) {
            Logger.error(TAG, "file is null.");
            return;
        }

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int sdkVersion = Build.VERSION.SDK_INT;
        // The authority is the package name plus ".fileprovider", which has to match a
        // FileProvider declared by the app; the read grant below lets the installer open the
        // content URI.
        Uri fileUri = FileProvider.getUriForFile(this,
                getPackageName() + ".fileprovider", file);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        if (sdkVersion >= Build.VERSION_CODES.S) {
            mPendingIntent = PendingIntent.getActivity(this, 0, installIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            mPendingIntent = PendingIntent.getActivity(this, 0, installIntent, 0);
        }
        mNotification = getNotification(getString(getApplicationInfo().labelRes),
                getString(R.string.download_successed), null, true);
        mNotificationManager.notify(NOTIFY_ID, mNotification);

        mNotificationManager.cancel(NOTIFY_ID);
        // If no activity can handle the package type, the error is logged and the service carries
        // on.
        try {
            startActivity(installIntent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException", e);
        }
    }

    /**
     * downloadUpdateFile: 下载apk.
     *
     * @param downloadUrl downloadUrl
     * @param saveFile    saveFile
     * @return boolean boolean
     * @throws IOException      IOException
     * @throws TimeoutException TimeoutException
     */
    @SuppressLint("TrulyRandom")
    private boolean downloadUpdateFile(String downloadUrl, File saveFile)
            throws IOException, TimeoutException {
        // Validation failures return false, which the worker turns into DOWN_ERROR.
        if (!FileUtil.checkFile(saveFile, false, false)) {
            Logger.error(TAG, "File path is not pass.");
            return false;
        }

        if (StringUtils.isEmpty(downloadUrl)) {
            Logger.error(TAG, "App url is null.");
            return false;
        }

        HttpURLConnection connection = null;
        try {
            URL url = new URL(downloadUrl);
            // 获取连接
            connection = (HttpURLConnection) (url.getProtocol().equalsIgnoreCase(HTTPS)
                    ? UpdateAppUtils.getHttpsConnection(url)
                    : url.openConnection());
            if (connection == null) {
                Logger.error(TAG, "HttpURLConnection is null.");
                return false;
            }

            connect(connection);
            int responseCode;
            // getContentLength is -1 when the length is unknown; such responses and empty ones are
            // rejected before the response code is read.
            long fileSize = connection.getContentLength();
            if (fileSize <= 0) {
                Logger.error(TAG, "fileSize is error");
                return false;
            } else {
                responseCode = connection.getResponseCode();
            }
            // A 404 is raised as TimeoutException, which the worker handles like any other failure
            // by sending DOWN_ERROR; other non-200 codes just return false.
            if (HttpURLConnection.HTTP_NOT_FOUND == responseCode) {
                throw new TimeoutException("fail!");
            } else if (HttpURLConnection.HTTP_OK != responseCode) {
                Logger.info(TAG, "Response code is %s", responseCode);
                return false;
            }

            // 文件长度
            long saveLength = saveHttpContentToFile(saveFile, connection, fileSize);
            updateProgress("loading", MAX_PROGRESS);
            // The caller is told 100 before the check, and a body shorter or longer than the
            // announced length still returns false.
            return fileSize == saveLength;
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            Logger.error(TAG, e.getClass().getSimpleName(), e);
        } finally {
            // Runs on every exit path, including the early returns and thrown exceptions.
            if (null != connection) {
                connection.disconnect();
            }
        }
        return false;
    }

    private String getFilePath() {
        String mPath;
        try {
            // Downloads go into an "Apk" folder under internal storage; an existing folder is
            // passed to FileUtil.deleteDirFile before mkdirs recreates it.
            File dirFile = new ContextWrapper(getApplicationContext()).getFilesDir();
            String sdCardDir = dirFile.getCanonicalPath() + File.separator + APK_NAME_FILE;
            File file = new File(sdCardDir);
            if (file.exists()) {
                FileUtil.deleteDirFile(file);
            }
            // The mkdirs result is only logged; a failure shows up later when the file is checked
            // or opened.
            boolean state = file.mkdirs();
            Logger.info(TAG, "getFilePath:state %s", state);
            File file1 = new File(file, mAppName + APK_SUFFIX);
            mPath = file1.getCanonicalPath();
        } catch (IOException e) {
            // An empty path makes the worker log and return without sending any handler message.
            mPath = "";
            Logger.error(TAG, "getFilePath IOException");
        }
        return mPath;
    }

    private Notification getNotification(String title, String message,
                                         RemoteViews views, boolean isCancelable) {
        NotificationChannel notificationChannel = new NotificationChannel(CHANNELID,
                BuildConfigHelper.getApplicationId(), NotificationManager.IMPORTANCE_HIGH);
        Notification.Builder notificationBuilder = new Notification.Builder(
                getApplicationContext(), CHANNELID).setSmallIcon(getApplicationInfo().icon);
        // Progress notifications get a silent channel; finished ones instead close themselves when
        // tapped.
        if (!isCancelable) {
            notificationChannel.setSound(null, null);
        } else {
            notificationBuilder.setAutoCancel(true);
        }
        mNotificationManager.createNotificationChannel(notificationChannel);
        // A custom view replaces the title and text, so the two strings are ignored when views is
        // given.
        if (views == null) {
            notificationBuilder.setContentTitle(title).setContentText(message);
        } else {
            notificationBuilder.setCustomContentView(views);
        }
        if (mPendingIntent != null) {
            notificationBuilder.setContentIntent(mPendingIntent);
        }
        return notificationBuilder.build();
    }

    private long saveHttpContentToFile(File saveFile, HttpURLConnection connection,
                                       long fileSize) throws IOException {
        long saveLength = 0;
        int progress = 0;
        int oldProgress = 0;
        // Try-with-resources closes both streams on every exit; an IOException propagates to the
        // worker, which sends DOWN_ERROR.
        try (InputStream stream = connection.getInputStream();
                OutputStream os = FileStreams.openOutputStream(saveFile.getCanonicalPath())) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int readLength = stream.read(buffer);
            while (readLength != FILE_END) {
                os.write(buffer, 0, readLength);
                saveLength += readLength;
                // Multiplying before dividing keeps precision in long arithmetic: with fileSize
                // 2,000,000 and saveLength 30,000, 100 * 30000 / 2000000 gives 1.
                progress = (int) (PERCENT * saveLength / fileSize);

                // The notification and receiver are updated only when the whole percentage rises,
                // which avoids one update per 1024-byte read.
                if (progress - oldProgress >= 1) {
                    oldProgress = progress;

                    Notification.Builder.recoverBuilder(getApplicationContext(), mNotification)
                            .createContentView();
                    // The shared notification's content view is changed in place and re-posted
                    // under the same id, replacing the visible one.
                    mNotification.contentView.setTextViewText(R.id.notificationPercent, progress + "%");
                    mNotification.contentView.setProgressBar(R.id.notificationProgress, MAX_PROGRESS, progress,
                            false);
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    updateProgress("loading", progress);
                }

                readLength = stream.read(buffer);
            }
        }
        return saveLength;
    }

    private void updateProgress(final String state, final int progress) {
        Bundle resultData = new Bundle();
        resultData.putString("state", state);
        resultData.putInt("progress", progress);
        if (mReceiver != null) {
            mReceiver.send(UPDATE_PROGRESS, resultData);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void callBack(Message msg) {

        // DOWN_OK carries the saved File in msg.obj; DOWN_ERROR carries nothing.
        switch (msg.what) {
            case DOWN_OK:
                downloadApkSuccess(msg.obj);
                break;
            case DOWN_ERROR:
                // The receiver gets state "failed" with progress 0, and the progress notification
                // is replaced by a tappable failure message.
                updateProgress("failed", 0);
                mNotification = getNotification(getString(getApplicationInfo().labelRes),
                        getString(com.huawei.netopen.common.R.string.download_failed), null, true);
                mNotificationManager.notify(NOTIFY_ID, mNotification);
                break;
            default:
                stopService(mUpdateIntent);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public void createThread() {
        BaseHandler handler = new BaseHandler(this);
        // One Message is reused, and each run sends it at most once, after what and obj are set.
        final Message message = new Message();
        ThreadUtils.execute(() -> {
            try {
                mPath = getFilePath();
                if (StringUtils.isEmpty(mPath)) {
                    Logger.error(TAG, "getFilePath is empty");
                    return;
                }
                File file = new File(mPath);
                // A leftover file at the path is removed so the download writes into a new file.
                if (file.exists()) {
                    file.delete();
                }
                if (downloadUpdateFile(mAppDownLoadUrl, file)) {
                    message.what = DOWN_OK;
                    message.obj = file;
                    handler.sendMessage(message);
                } else {
                    message.what = DOWN_ERROR;
                    handler.sendMessage(message);
                }
            } catch (IOException e) {
                Logger.error(TAG, "IOException", e);
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
            } catch (TimeoutException e) {
                Logger.error(TAG, "TimeoutException", e);
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only through startService and
        // onStartCommand.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent nothing is downloaded, and a blank Intent is passed to super instead
        // of null.
        if (intent != null) {
            mAppDownLoadUrl = intent.getStringExtra("url");
            mReceiver = intent.getParcelableExtra("receiver");
            @SuppressLint("SimpleDateFormat")
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            mAppName = getString(getApplicationInfo().labelRes) + df.format(new Date());
            FileUtil.createFile(mAppName + APK_SUFFIX);
            createNotification();
            createThread();
        }
        return super.onStartCommand(intent != null ? intent : new Intent(), flags, startId);
    }
}
