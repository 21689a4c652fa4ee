/*
 * Shares NAS files through the Android share sheet, downloading the ones not already on the device
 * first. shareFiles splits the selection into local paths and remote files. An all-local selection
 * goes straight to shareSingleFile or shareLocalFiles. Otherwise downloadAndShare opens a progress
 * dialog and fetches the remote files one after another through downloadFile and advanceOrShare,
 * then shares local and downloaded paths together. The chain keeps its progress in instance
 * fields, normally on the single instance from getInstance, and each call to downloadAndShare
 * resets them.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ShareModel {
    public static final String TAG = "ShareModel";

    /**
     * Position in the remote list of the file being downloaded; advanceOrShare increments it
     * before each next download.
     */
    public int downloadIndex;

    /**
     * Bytes received across all files of the current share, copied into summary.finishCount; only
     * downloadAndShare resets it.
     */
    public long transferredBytes;

    /**
     * Bytes received for the current file alone, reset by downloadFile and capped at that file's
     * size.
     */
    public long currentFileBytes;

    /**
     * Set by the dialog's cancel button; while it is true, the completion and failure callbacks
     * stop the chain instead of moving to the next file.
     */
    public boolean cancelled;

    public ShareModel() {
    }

    /**
     * functional description 获取ShareModel实例
     *
     * @return ShareModel实例
     */
    public static ShareModel getInstance() {
        return ShareModelHelper.get();
    }

    /**
     * Example: remote files of 100 and 300 bytes give a summary total of 400, against which
     * finishCount and failCount are shown. The first download runs off the main thread, and the
     * list must not be empty, since index 0 is read.
     */
    public void downloadAndShare(Context activityContext, final List<NasFile> fileList, final List<String> localFilePaths) {
        downloadIndex = 0;
        transferredBytes = 0L;
        final FragmentActivity activity = (FragmentActivity) activityContext;
        final MoveFileDialog mvfd = new MoveFileDialog(false, 10, true);
        mvfd.setShowCancelDialog(true);
        mvfd.showMoveDialog(activity, R.string.file_share);

        long fileDownloadSize = 0L;
        for (int i = 0; i < fileList.size(); i++) {
            fileDownloadSize += fileList.get(i).fileSize;
        }
        final TransferSummary summary = new TransferSummary(fileDownloadSize, 0L, 0L);

        cancelled = false;
        NasThreadUtil.runInBackground(() -> downloadFile(fileList.get(downloadIndex), fileList, localFilePaths, summary, mvfd, activity));
    }

    public final void shareLocalFiles(final Context activityContext, final List<String> filesList, final boolean imageOrVideo) {

        // Media files prefer a MediaStore content URI and fall back to a FileProvider URI when the
        // file is not indexed. Other files always use the FileProvider authority built from the
        // package name and getFileProviderSuffix.
        final ArrayList<Uri> fileUris = new ArrayList<>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

        if (imageOrVideo) {
            for (String filePath : filesList) {
                Uri fls = getMediaUriForPath(activityContext, filePath);
                if (fls == null) {
                    LogUtils.logVerbose(TAG, "getUriForFile:" + filePath);
                    Context context = activityContext;
                    fls = FileProvider.getUriForFile(context, context.getPackageName() + getFileProviderSuffix(), new File(filePath));
                }
                fileUris.add(fls);
            }
        } else {
            for (String filePath : filesList) {
                Uri fls = FileProvider.getUriForFile(activityContext, activityContext.getPackageName() + getFileProviderSuffix(),
                    new File(filePath));
                fileUris.add(fls);
            }
        }

        shareIntent.setType("*/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
        // setFlags replaces all flags, so the read grant must be added after it or it would be
        // cleared.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activityContext.startActivity(Intent.createChooser(shareIntent, "分享文件"));
    }

    /**
     * Fetches one file through a fresh SmbTransfer. The cancel listener is re-bound to that
     * transfer each time, so cancelling marks the current transfer cancelled, sets the shared flag
     * and closes the dialog.
     */
    public final void downloadFile(final NasFile downloadFile, final List<NasFile> fileList, final List<String> localFilePaths,
                              final TransferSummary summary, final MoveFileDialog mvfd, final Activity activity) {

        currentFileBytes = 0L;
        final SmbTransfer smbFileTransfer = new SmbTransfer();

        mvfd.setCancelClickListener(view -> {
            smbFileTransfer.setCancelled(true);
            cancelled = true;
            mvfd.dismissDialog();
        });

        smbFileTransfer.startDownload(downloadFile, downloadFile.isNeighbor, true,
            new NasSmbFileManager.FileOperationCallback<Long, String>() {

                @Override
                public void onSuccess(Long filePieceBytes, String savedPath) {
                    // Each piece adds to both counters. For a 300-byte file, pieces of 200 and 150
                    // cap currentFileBytes at 300, which marks the file complete, records
                    // savedPath and adds it to the share list.
                    if (filePieceBytes == null) {
                        return;
                    }
                    transferredBytes += filePieceBytes;
                    currentFileBytes += filePieceBytes;
                    if (currentFileBytes > downloadFile.getFileSize()) {
                        currentFileBytes = downloadFile.getFileSize();
                    }
                    if (currentFileBytes == downloadFile.getFileSize()) {
                        downloadFile.setOriginPath(savedPath);
                        FileNameUtil.notifyFileSaved(downloadFile.getOriginPath());
                        localFilePaths.add(savedPath);
                    }
                    // finishCount takes the running total over all files, not just this one, so
                    // the dialog shows overall progress.
                    summary.finishCount = transferredBytes;

                    // Dialog updates are posted to the UI thread because the chain starts on a
                    // background thread.
                    NasThreadUtil.runOnUiThread(() -> mvfd.updateProgressWithFile(summary, activity, false, 10, downloadFile));
                }

                @Override
                public void onComplete() {

                    if (!cancelled) {
                        advanceOrShare(fileList, localFilePaths, summary, mvfd, activity);
                        cancelled = false;
                    } else {
                        LogUtils.logDebug("Nas_Model", "share download is cancel, downloadNo is : " + downloadIndex + ", download file is: " + BaseStringUtils.maskFileName(downloadFile.getFileName()));
                    }
                }

                @Override
                public void onFailure(String e) {
                    // This adds the failed file's size to failCount. The failed file is not added
                    // to localFilePaths, so it is left out of the share.
                    summary.failCount += fileList.get(downloadIndex).getFileSize();

                    NasThreadUtil.runOnUiThread(() -> mvfd.updateProgressWithFile(summary, activity, false, 10, downloadFile));

                    // A failed file does not stop the chain: unless cancelled, the next file still
                    // downloads and the successful paths are still shared.
                    if (!cancelled) {
                        advanceOrShare(fileList, localFilePaths, summary, mvfd, activity);
                        cancelled = false;
                    } else {
                        LogUtils.logDebug("Nas_Model", "share download is cancel, downloadNo is : " + downloadIndex + ", download file is: " + BaseStringUtils.maskFileName(downloadFile.getFileName()));
                    }
                }
            });
    }

    /**
     * A file counts as local when its originPath exists on disk or LocalMediaRepository maps it to
     * a non-blank path; files with no originPath always go to the download list. Expects a
     * non-empty list, since the all-local branch reads the first file's media type.
     */
    public void shareFiles(List<NasFile> shareFiles, Context activityContext) {
        List<String> localPaths = new ArrayList<>();
        List<NasFile> shareRemotePaths = new ArrayList<>();
        for (int i = 0; i < shareFiles.size(); i++) {
            NasFile file = shareFiles.get(i);

            if (!TextUtils.isEmpty(file.originPath)) {
                File localOriginFile = new File(file.getOriginPath());
                if (localOriginFile.exists()) {
                    localPaths.add(file.originPath);
                    continue;
                }
                String localPath = LocalMediaRepository.getInstance().getLocalPath(file.getOriginPath());
                if (!BaseStringUtils.isBlank(localPath)) {
                    localPaths.add(localPath);
                } else {
                    shareRemotePaths.add(file);
                }
            } else {
                shareRemotePaths.add(file);
            }
        }
        if (shareRemotePaths.size() == 0) {
            if (localPaths.size() == 1) {
                shareSingleFile(activityContext, localPaths.get(0));
            } else {
                shareLocalFiles(activityContext, localPaths, shareFiles.get(0).isVideoOrImage());
            }
        } else {
            downloadAndShare(activityContext, shareRemotePaths, localPaths);
        }
    }

    /**
     * Example: with three files and downloadIndex 1, index 2 is downloaded next; at index 2 the
     * chain ends. It then shares what localFilePaths holds, one path alone or several together,
     * taking the media type from the first file. If nothing was local and no download completed,
     * nothing is shared.
     */
    public final void advanceOrShare(final List<NasFile> fileList, final List<String> localFilePaths, final TransferSummary transferSummary,
                                final MoveFileDialog mvfd, final Activity currentActivity) {
        if (downloadIndex + 1 < fileList.size()) {
            NasFile downloadFile = fileList.get(++downloadIndex);
            downloadFile(downloadFile, fileList, localFilePaths, transferSummary, mvfd, currentActivity);
        } else if (localFilePaths != null && localFilePaths.size() > 0) {
            if (localFilePaths.size() == 1) {
                shareSingleFile(currentActivity, localFilePaths.get(0));
            } else {
                shareLocalFiles(currentActivity, localFilePaths, fileList.get(0).isVideoOrImage());
            }
        }
    }

    public void shareSingleFile(Context activityContext, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtils.logInfo("Nas_Model", "shareFile not exist");
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String fileProviderSuffix = activityContext.getPackageName() + getFileProviderSuffix();
        Uri fileUri = FileProvider.getUriForFile(activityContext, fileProviderSuffix, file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

        List<ResolveInfo> resInfoList = activityContext.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activityContext.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        String mimetype = URLConnection.guessContentTypeFromName(filePath);
        if (mimetype != null && (mimetype.contains("image") || mimetype.contains("video"))) {
            shareIntent.setType(mimetype);
        } else {
            shareIntent.setType("*/*");
        }
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activityContext.startActivity(Intent.createChooser(shareIntent, "分享文件"));
    }

    /**
     * Looks up the row whose data column equals filePath and returns baseUri with its _id
     * appended, such as baseUri/42. No match, or any exception (which is logged), gives null. The
     * Images _ID constant is the shared "_id" column, so the same lookup also works for the video
     * table.
     */
    public static Uri queryMediaUri(ContentResolver contentResolver, Uri baseUri, String dataColumn, String filePath) {
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = dataColumn + " = ?";
        String[] selectionArgs = {filePath};

        // try-with-resources closes the cursor on every return path.
        try (Cursor cursor = contentResolver.query(baseUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(baseUri, String.valueOf(id));
            }
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "getMediaUriFromPath error:", e);
        }
        return null;
    }

    /**
     * Returns null for a path that is not an existing regular file, then tries the images table
     * before the videos table.
     */
    public static Uri getMediaUriForPath(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();

        Uri uri = queryMediaUri(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, filePath);
        if (uri != null) {
            return uri;
        }

        uri = queryMediaUri(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, filePath);
        if (uri != null) {
            return uri;
        }

        return null;
    }

    /**
     * The authority is the package name plus this suffix and must match a declared FileProvider,
     * or getUriForFile throws IllegalArgumentException. The suffix is empty when
     * ApModeChecker.hasNoProviderSuffix() holds, ".fileProvider" for either capital variant, and
     * ".fileprovider" otherwise.
     */
    public static String getFileProviderSuffix() {
        if (ApModeChecker.hasNoProviderSuffix()) {
            return "";
        }
        if (ApModeChecker.isCapitalProviderVariant() || ApModeChecker.isCapitalProviderBuild()) {
            return ".fileProvider";
        }
        return ".fileprovider";
    }

    /**
     * Holds the instance returned by getInstance, created when this class is first loaded.
     */
    public static final class ShareModelHelper {
        public static final ShareModel INSTANCE = new ShareModel();

        /**
         * get
         *
         * @return ShareModel
         */
        public static ShareModel get() {
            return INSTANCE;
        }
    }
}
