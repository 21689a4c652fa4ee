/*
 * Moves files between local storage and an SMB disk share in both directions. Each transfer is
 * tracked through a TransItem, whose status gates every copy loop and whose progress value marks
 * resumable steps: 10 after the thumbnail, 20 after the recover config, 30 once all data is in
 * place, and 40 for a finished item. upload and download first get a connected share and check
 * their preconditions. They then take either a chunked path, which hands ChunkTasks to
 * TransferTaskDispatcher and waits on their futures, or a single-stream path that copies 1 MiB
 * blocks. Data lands under a ".temp" name and gets its final name only after every byte is in.
 * Open remote handles are kept in openFiles so cancelTransfer can close them under a running loop,
 * while startDownload and doDownload form a separate callback-driven download into the app's
 * download folder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.repo.ChunkItem;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;
import com.huawei.fttr.module.nas.network.NetWorkManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.common.SMBRuntimeException;
import com.hierynomus.smbj.share.DiskEntry;
import com.hierynomus.smbj.share.DiskShare;

/**
 * Implements the TaskPauseController hooks: upload, download, uploadChunk, downloadChunk and
 * cancelTransfer. The fields below are instance state shared by every transfer run through the
 * same object.
 */
public class SmbTransfer implements TaskPauseController {
    public static final String TAG;
    /**
     * 1 MiB. Used as the block size of every upload and download loop, and as the upper bound of
     * each chunk read.
     */
    public static final int MAX_TRANSFER_LENGTH = 1048576;
    public static final int INVALID_PROGRESS = -1;
    /**
     * 64 KiB. Used as the block size of the callback-driven doDownload.
     */
    public static final int MAX_IMAGE_LENGTH = 65536;
    /**
     * Extension added to thumbnail names; it matches the JPEG encoding in uploadThumbnail,
     * although getThumbnailName writes the literal itself.
     */
    public static final String THUMBNAIL_EXTENSION = ".jpg";
    public final SmbConnectionManager shareManager = SmbConnectionManager.getInstance();
    /**
     * Counts the timeout retries doDownload has made. A retry is allowed only while it is below 1,
     * and it is reset to 0 only when a download completes.
     */
    public int retryCount = 0;
    /**
     * Set through setCancelled and polled once per block by doDownload, which clears it again
     * after reporting the cancel.
     */
    public boolean cancelled = false;
    /**
     * Maps an item id to the remote handle its transfer currently holds. An entry is put right
     * after openFile and removed in that method's finally block, so cancelTransfer finds a handle
     * only while a copy can be running.
     */
    public final Map<String, com.hierynomus.smbj.share.File> openFiles = new HashMap<>();
    /**
     * Default open settings: full access, a normal file, and non-directory only. The download
     * paths pass all three; the uploads pass accessMask with either null or their own sets.
     */
    public Set<AccessMask> accessMask = EnumSet.of(AccessMask.GENERIC_ALL);
    public Set<FileAttributes> fileAttributes = EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL);
    public Set<SMB2CreateOptions> createOptions = EnumSet.of(SMB2CreateOptions.FILE_NON_DIRECTORY_FILE);
    /**
     * Record stores used to update or delete file rows as transfers end or fail.
     */
    public NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();
    public FileInfoDao fileInfoDao = NasModule.getInstance().getAppDatabase().fileInfoDao();

    static {
        // Used as the log tag only by cancelTransfer; the other log helpers build a per-thread
        // tag.
        TAG = "com.huawei.fttr.module.nas.model.transfer.protocal.smba.SmbTransfer";
    }

    /**
     * Tags each line with the current thread id, so lines written by concurrent chunk workers can
     * be told apart.
     */
    public static void logDebug(String msg) {
        LogUtils.debug("TransferModule" + Thread.currentThread().getId(), msg);
    }

    public static void logInfo(String msg) {
        LogUtils.info("TransferModule" + Thread.currentThread().getId(), msg);
    }

    public static void logWarn(String msg) {
        LogUtils.warn("TransferModule" + Thread.currentThread().getId(), msg);
    }

    /**
     * Task type 3 needs the strict usability check and type 4 the plain one; any other type always
     * returns false. On a break the item goes to status 2, the same status uploadChunk and
     * downloadChunk treat as a pause, and true tells the caller to leave its loop.
     */
    public static boolean isMobileNetworkBroken(TransItem item) {
        if (item.getTaskType() == 3 && !NetWorkManager.getInstance().isNetworkUsableStrict()
                || item.getTaskType() == 4 && !NetWorkManager.getInstance().isNetworkUsable()) {
            logDebug("backup mobile network break:" + BaseStringUtils.maskFileName(item.fileName));
            TransferService.getInstance().updateStatus(2, item);
            return true;
        }
        return false;
    }

    public static void logError(String msg, Throwable throwable) {
        LogUtils.error("TransferModule" + Thread.currentThread().getId(), msg, throwable);
    }

    /**
     * Drops the text after the last dot of the name that FileNameUtil returns and appends ".jpg",
     * so "clip.mp4" becomes "clip.jpg" and "notes" becomes "notes.jpg". A blank input gives "".
     */
    public static String getThumbnailName(String fileName) {
        if (BaseStringUtils.isBlank(fileName)) {
            return "";
        }
        String originFileName = FileNameUtil.getFileName(fileName);
        int dotIndex = originFileName.lastIndexOf(".");
        if (dotIndex == -1) {
            return originFileName + ".jpg";
        }
        return originFileName.substring(0, dotIndex) + ".jpg";
    }

    /**
     * Chunked upload into the remote "<url>.temp" file. Every chunk task writes through the single
     * handle opened here, at its own offsets, and this method blocks until all of them return
     * before deciding whether to rename or stop.
     */
    public final void uploadByChunk(DiskShare diskShare, TransItem item) {
        com.hierynomus.smbj.share.File remoteFile = null;
        try {
            // FILE_OPEN_IF reuses a partial temp file left by an earlier run, which keeps the
            // chunk offsets saved in the item valid on resume.
            remoteFile = diskShare.openFile(getTempPath(item.url), this.accessMask, EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL), SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN_IF, EnumSet.of(SMB2CreateOptions.FILE_NON_DIRECTORY_FILE));
            // Registered before any data moves, so cancelTransfer can close this shared handle and
            // make every chunk's next write throw.
            this.openFiles.put(item.getId(), remoteFile);
            logDebug("upload chunk file :" + item);
            // Progress 30 means an earlier run already sent every byte, so only the rename and
            // finish step remains.
            if (item.getProgress() >= 30) {
                renameAndFinish(diskShare, remoteFile, item);
            } else {
                // get() waits for each chunk task in turn. uploadChunk catches its own exceptions,
                // so an ExecutionException or an interruption here lands in the catch below.
                List<Future> futures = TransferTaskDispatcher.getInstance().submitChunks(item, remoteFile);
                for (int i = 0; i < futures.size(); i++) {
                    futures.get(i).get();
                    logDebug("future.get end:" + i);
                }
                // The count reaches 0 only when every chunk hit its end or EOF. A pause, network
                // break or failed chunk leaves it above 0, so the temp file and offsets stay as
                // they are for a later resume.
                if (item.getRemainingCount().get() == 0) {
                    // A chunk also ends on EOF, so a local file that shrank still drives the count
                    // to 0. For example, with fileSize 5 MiB but only 3 MiB readable, chunks past
                    // 3 MiB read -1 at once, the sum is 3 MiB, and the item goes to
                    // handleLocalFileMissing.
                    if (item.fileSize > item.getTransferredBytes()) {
                        handleLocalFileMissing(item);
                    } else {
                        logDebug("uploadFile chunk all finish upload:" + BaseStringUtils.maskFileName(item.fileName));
                        // Progress 30 is stored before the rename, so if the rename fails, the
                        // next run skips the data and retries only the rename.
                        TransferService.getInstance().updateProgress(30, item);
                        renameAndFinish(diskShare, remoteFile, item);
                    }
                } else {
                    logInfo("upload chunk loop break:" + BaseStringUtils.maskFileName(item.fileName) + " status:" + item.getStatus());
                }
            }
        } catch (Exception e) {
            logError("filename is " + BaseStringUtils.maskFileName(item.fileName) + ", realUploadChunk failed,", e);
        } finally {
            // Dropping the map entry first keeps cancelTransfer from closing a handle that is
            // being closed here. The copy into finalFile exists because the lambda cannot capture
            // the reassigned local variable.
            this.openFiles.remove(item.getId());
            if (remoteFile != null) {
                logWarn("upload close chunk filename:" + BaseStringUtils.maskFileName(item.fileName));
                final com.hierynomus.smbj.share.File finalFile = remoteFile;
                NasThreadUtil.executeQuietly(() -> finalFile.close());
            }
        }
    }

    /**
     * Single-stream upload into "<url>.temp". It resumes from transferredBytes on both sides,
     * because the local seek and the remote write offset use the same counter.
     */
    public final void uploadNormal(DiskShare diskShare, TransItem item) {
        com.hierynomus.smbj.share.File smbFile = null;
        try (RandomAccessFile randomRead = new RandomAccessFile(item.getLocalPath(), "r")) {
            smbFile = diskShare.openFile(getTempPath(item.url), this.accessMask, null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN_IF, null);
            this.openFiles.put(item.getId(), smbFile);
            if (item.getProgress() >= 30) {
                renameAndFinish(diskShare, smbFile, item);
            } else {
                // For example, after 3 MiB sent, the local read starts at 3 MiB and the first
                // remote write goes to offset 3 MiB, so a resumed file has no gaps or overlap.
                randomRead.seek(item.getTransferredBytes());
                byte[] data = new byte[MAX_TRANSFER_LENGTH];
                // The loop runs only while status is 0. A pause or removal set elsewhere stops it
                // at the next block, and a handle closed by cancelTransfer makes the write throw
                // into the catch.
                while (item.getStatus() == 0) {
                    int length = randomRead.read(data, 0, MAX_TRANSFER_LENGTH);
                    if (length == -1) {
                        break;
                    }
                    // The offset advances by the byte count the share reports as written, not by
                    // the length read.
                    long realLength = smbFile.write(data, item.getTransferredBytes(), 0, length);
                    item.setTransferredBytes(item.getTransferredBytes() + realLength);
                    // Checked after each block, so a network break is seen within one 1 MiB write.
                    if (isMobileNetworkBroken(item)) {
                        break;
                    }
                    logWarn("currentFileName:" + BaseStringUtils.maskFileName(item.fileName) + ",length:" + length + ",realLength:" + realLength + ",transferSize: " + item.getTransferredBytes());
                    // Stops once fileSize is reached even if more local data exists. For fileSize
                    // 2.5 MiB the blocks are 1, 1 and 0.5 MiB, and the total of 2.5 MiB ends the
                    // loop.
                    if (item.getTransferredBytes() >= item.fileSize) {
                        logWarn("transfer over, break loop,transferSize:" + item.getTransferredBytes() + ",fileSize:" + item.fileSize);
                        break;
                    }
                }
                // A status still 0 means the loop ended by EOF or by reaching the size, so the
                // byte count decides between a shrunken local file and completion.
                if (item.getStatus() == 0) {
                    if (item.fileSize > item.getTransferredBytes()) {
                        handleLocalFileMissing(item);
                    } else {
                        logWarn("start flush, filename is " + BaseStringUtils.maskFileName(item.fileName));
                        TransferService.getInstance().updateProgress(30, item);
                        renameAndFinish(diskShare, smbFile, item);
                    }
                } else {
                    logInfo("upload loop break status:" + item.getStatus());
                }
            }
        } catch (Exception e) {
            logError("filename is " + BaseStringUtils.maskFileName(item.fileName) + ", upload file failed, exception : ", e);
        } finally {
            this.openFiles.remove(item.getId());
            if (smbFile != null) {
                logInfo("upload close filename:" + BaseStringUtils.maskFileName(item.fileName));
                final com.hierynomus.smbj.share.File finalFile = smbFile;
                NasThreadUtil.executeQuietly(() -> finalFile.close());
            }
        }
    }

    /**
     * Stores the "file is broken" text on the item. Task type 3 is moved to status 5 and its
     * NasFile row is deleted with isDeleted set to 1; other types get error status 3. Either way
     * the item is saved through updateItem.
     */
    public final void markFileBroken(TransItem item) {
        item.reservedText = AppContextHolder.getContext().getString(R.string.file_is_broken);
        if (item.getTaskType() == 3) {
            item.setStatus(5);
            NasFile nf = new NasFile(item);
            nf.isDeleted = 1;
            this.nasFileDao.deleteFile(nf);
        } else {
            item.setStatus(3);
        }
        TransferService.getInstance().updateItem(item);
    }

    /**
     * Types other than 3 and 4 become error status 3 with bytes and speed reset to zero, so a
     * retry starts over, and their record is deleted by fid. Types 3 and 4 are set to status 5 and
     * removed from the transfer list.
     */
    public final void handleLocalFileMissing(TransItem item) {
        logDebug("uploadFile chunk file not exists:" + BaseStringUtils.maskFileName(item.fileName) + ",item.fileSize is " + item.fileSize + ", item.transferSize is" + item.getTransferredBytes());
        if (item.getTaskType() != 3 && item.getTaskType() != 4) {
            item.reservedText = AppContextHolder.getContext().getString(R.string.read_local_filestream_failed);
            item.setTransferredBytes(0L);
            item.resetSpeedInfo();
            item.setStatus(3);
            TransferService.getInstance().updateItem(item);
            NasFileService.getInstance().deleteByFid(item.getFid());
            return;
        }
        item.setStatus(5);
        TransferService.getInstance().deleteItem(item);
    }

    /**
     * Finds a free local path by appending "(n)" before the extension.
     */
    public final String getUniquePath(String originPath) {
        // The path is split at its last dot: "/sd/a.jpg" gives the prefix "/sd/a" and the type
        // "jpg". A path without a dot keeps the whole path as the prefix and gets no extension
        // back.
        String fileType;
        String filePrefix;
        if (originPath.contains(".")) {
            filePrefix = originPath.substring(0, originPath.lastIndexOf("."));
            fileType = originPath.substring(originPath.lastIndexOf(".") + 1);
        } else {
            filePrefix = originPath;
            fileType = "";
        }
        // Counts up from 1 and returns the first candidate that does not exist locally. If
        // "/sd/a(1).jpg" exists, "/sd/a(2).jpg" is returned. The empty result is reached only when
        // every counter is taken, and download then finishes the item.
        for (int i = 1; i < Integer.MAX_VALUE; i++) {
            String targetPath = filePrefix + "(" + i + ")";
            if (!TextUtils.isEmpty(fileType)) {
                targetPath = targetPath + "." + fileType;
            }
            File newFile = new File(targetPath);
            if (!newFile.exists()) {
                return targetPath;
            }
        }
        return "";
    }

    /**
     * Uploads apply it to the remote url and downloads to the local path, so a half-transferred
     * file never carries its final name.
     */
    public final String getTempPath(String localPath) {
        return localPath + ".temp";
    }

    /**
     * Copies the isShared value of the item's record onto the item, because getDiskShare and
     * uploadThumbnail choose a share from item.shared. Neighbor items and items with no record
     * keep their current value. Upload items are looked up through fileInfoDao, all others among
     * the active NasFile rows.
     */
    public final void updateSharedState(TransItem item) {
        NasFile entity;
        if (!item.neighbor) {
            if (item.isUploadFile()) {
                entity = this.fileInfoDao.getFileInfoByFid(item.fid);
            } else {
                entity = this.nasFileDao.getActiveFileById(item.fid);
            }
            if (entity != null) {
                item.shared = entity.isShared;
            }
        }
    }

    /**
     * Writes a ".config" file describing the upload next to the remote recover directory.
     */
    public final void uploadRecoverConfig(TransItem item) {
        // Runs only for non-neighbor items below progress 20. upload raises the progress to 20
        // right after this call whether or not the write succeeded, so a resumed item skips this
        // step.
        if (!item.neighbor && item.getProgress() < 20) {
            SmbConnectionManager manager = this.shareManager;
            // Takes its own share from the connection manager for the item's ssdSn instead of
            // using the share upload already holds.
            DiskShare diskShare = manager.getOrConnectShare(manager.buildDiskShareInfo(false, item.ssdSn, false));
            if (!isShareConnected(diskShare)) {
                logInfo("upload recover diskShare disconnect, filename is " + BaseStringUtils.maskFileName(item.fileName));
                return;
            }
            String target = item.url;
            // The config name is the last segment of the url plus ".config": "/photos/a.jpg" gives
            // "a.jpg.config".
            String target2 = target.substring(target.lastIndexOf("/") + 1) + ".config";
            String recoverPath = getRecoverPath(item.ssdSn, target2);
            logWarn("recoverPath:" + BaseStringUtils.maskFilePath(recoverPath));
            try {
                // An existing config is left untouched, and a failed existence check abandons the
                // step without writing.
                if (diskShare.fileExists(recoverPath)) {
                    logWarn("recover is exist: " + BaseStringUtils.maskFilePath(recoverPath));
                    return;
                }
            } catch (Exception e) {
                logError("upload recover check fail, filename is " + BaseStringUtils.maskFileName(item.fileName) + ", exception :", e);
                return;
            }
            // fastjson object holding the file name, the upload time in epoch milliseconds, the
            // modify time, the local origin path and the duration.
            JSONObject configContent = new JSONObject();
            configContent.put("fileName", item.fileName);
            configContent.put("uploadTime", Long.valueOf(System.currentTimeMillis()));
            configContent.put("modifyTime", Long.valueOf(item.modifyTime));
            configContent.put("originPath", item.getLocalPath());
            configContent.put("duration", Long.valueOf(item.duration));
            String configJsonString = configContent.toJSONString();
            // The JSON is first written to a local file in the app temp directory, and that file
            // is then copied block by block to the recover path.
            String targetPath = MediaFileUtil.getTempDirPath() + File.separator + target2;
            File file = new File(targetPath);
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(configJsonString.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                logError("upload recover fail, filename is " + BaseStringUtils.maskFileName(item.fileName) + ", exception :", e);
                return;
            }
            // The loop offset is transferSize, the byte count the share reports as written. It
            // stops once that count reaches the local file's length.
            try (com.hierynomus.smbj.share.File smbFile = diskShare.openFile(recoverPath, this.accessMask, null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN_IF, null);
                 RandomAccessFile randomRW = new RandomAccessFile(targetPath, "r")) {
                byte[] data = new byte[MAX_TRANSFER_LENGTH];
                long transferSize = 0;
                while (true) {
                    int length = randomRW.read(data, 0, MAX_TRANSFER_LENGTH);
                    if (length == -1) {
                        break;
                    }
                    transferSize += smbFile.write(data, transferSize, 0, length);
                    if (transferSize >= file.length()) {
                        logWarn("upload recover success:" + BaseStringUtils.maskFileName(item.fileName) + ",transferSize:" + transferSize);
                        break;
                    }
                }
            } catch (Exception e) {
                logError("upload recover error, filename is " + BaseStringUtils.maskFileName(item.fileName) + ", exception :", e);
            } finally {
                // The local staging file is deleted whether the remote copy succeeded or threw.
                file.delete();
            }
        }
    }

    @Override
    public void cancelTransfer(TransItem transItem) {
        // Does nothing when no handle is registered, i.e. before openFile or after the transfer's
        // finally block. The item status is not changed here; the running loops fail on their next
        // read or write and exit through their catch.
        DiskEntry remoteFile = this.openFiles.get(transItem.getId());
        if (remoteFile != null) {
            List<ChunkItem> chunks;
            int num;
            // num is only logged. It is the chunk count for a chunked item, otherwise 1, and all
            // chunks share the single handle that gets closed below.
            if (transItem.chunked && (chunks = transItem.chunks) != null) {
                num = chunks.size();
            } else {
                num = 1;
            }
            try {
                remoteFile.closeNoWait();
                logWarn("cancelTrans id:" + transItem.getId() + ",num " + num);
            } catch (Exception e) {
                LogUtils.error(TAG, "stopTask error:", e);
            }
        }
    }

    @Override
    public void upload(TransItemRunnable transItemRunnable) {
        // Entry point of an upload. The order is: status and local file check, share, neighbor
        // check, thumbnail, progress 10, recover config, progress 20, and then the data path.
        TransItem item = transItemRunnable.getItem();
        logDebug("uploadFile Normal start:" + BaseStringUtils.maskFileName(item.fileName));
        // Only status 0 or 1 may proceed; any higher status leaves the item untouched.
        if (item.getStatus() > 1) {
            logWarn("status is:" + item.getStatus() + ",name:" + BaseStringUtils.maskFileName(item.fileName));
            return;
        }
        if (!new File(item.getLocalPath()).exists()) {
            handleLocalFileMissing(item);
            return;
        }
        DiskShare diskShare = getDiskShare(item);
        // The && chain short-circuits: a neighbor file that already exists stops the upload before
        // the thumbnail is made, and a false from uploadThumbnail stops it before any data is
        // sent.
        if (diskShare != null && checkNeighborFile(item, diskShare) && uploadThumbnail(item, diskShare)) {
            TransferService.getInstance().updateProgress(10, item);
            uploadRecoverConfig(item);
            TransferService.getInstance().updateProgress(20, item);
            // Progress 40 or more means a completed item, so it is only finished again.
            if (item.getProgress() >= 40) {
                TransferService.getInstance().finishItem(item);
            } else if (item.chunked) {
                uploadByChunk(diskShare, item);
            } else {
                uploadNormal(diskShare, item);
            }
        }
    }

    @Override
    public void uploadChunk(ChunkTask chunkTask) {
        // Runs on a dispatcher worker for one byte range. It reads the local file from
        // chunk.current and writes the same offset of the shared remote handle, advancing
        // chunk.current so a restart resumes the range.
        logWarn("uploadFile chunk start,index:" + chunkTask.getIndex());
        TransItem item = chunkTask.getItem();
        ChunkItem chunk = chunkTask.getChunk();
        try (RandomAccessFile localRead = new RandomAccessFile(item.getLocalPath(), "r")) {
            localRead.seek(chunk.current);
            byte[] data = new byte[MAX_TRANSFER_LENGTH];
            while (item.getStatus() == 0) {
                // The read is capped to what is left of the range. For current 0 and end 2.5 MiB
                // the reads are 1, 1 and 0.5 MiB. With nothing left the cap is 0 and read returns
                // 0, not -1, so ending then relies on chunk.isFinished().
                int length = localRead.read(data, 0, Math.min(MAX_TRANSFER_LENGTH, (int) (chunk.end - chunk.current)));
                if (length == -1 || chunk.isFinished()) {
                    logWarn("upload chunk finish,current:" + chunk.current + ",chunk end:" + chunk.end + ",index:" + chunkTask.getIndex());
                    // Only this finish branch decrements the remaining count that uploadByChunk
                    // waits to see at 0; pause, network break and exceptions leave it untouched.
                    item.getRemainingCount().decrementAndGet();
                    TransferService.getInstance().updateItem(item);
                    break;
                }
                long realLength = chunkTask.getSmbFile().write(data, chunk.current, 0, length);
                chunk.current += realLength;
                // The item total grows by the bytes actually written, and uploadByChunk compares
                // it with fileSize once all chunks end.
                item.addTransferredBytes(realLength);
                if (isMobileNetworkBroken(item)) {
                    break;
                }
            }
        } catch (Exception e) {
            // Status 2 marks a pause. All exceptions stay inside this method, so the worker's
            // future completes normally either way.
            if (item.getStatus() == 2) {
                logWarn(chunkTask.getIndex() + " pause,upload filename is " + BaseStringUtils.maskFileName(item.fileName));
            } else {
                logError("filename is " + BaseStringUtils.maskFileName(item.fileName) + ", upload chunk file failed, exception: ", e);
            }
        } finally {
            logWarn("upload chunk end, current:" + chunk.current + ",end: " + chunk.end + ",index:" + chunkTask.getIndex());
        }
    }

    @Override
    public void downloadChunk(ChunkTask chunkTask) {
        logWarn("downloadFile chunk start,index:" + chunkTask.getIndex());
        TransItem item = chunkTask.getItem();
        String localTempFile = getTempPath(item.getLocalPath());
        // Mirror of uploadChunk: it reads the shared remote handle at chunk.current and writes the
        // local temp file at the same offset. "rwd" mode makes each write reach local storage
        // synchronously.
        ChunkItem chunk = chunkTask.chunk;
        try (RandomAccessFile randomRead = new RandomAccessFile(localTempFile, "rwd")) {
            randomRead.seek(chunk.current);
            byte[] data = new byte[MAX_TRANSFER_LENGTH];
            while (item.getStatus() == 0) {
                // Capped the same way as uploadChunk's reads, so the last read of a range never
                // goes past chunk.end.
                int maxLen = Math.min(MAX_TRANSFER_LENGTH, (int) (chunk.end - chunk.current));
                int length = chunkTask.getSmbFile().read(data, chunk.current, 0, maxLen);
                if (length == -1 || chunk.isFinished()) {
                    logWarn("download chunk finish, current:" + chunk.current + ", end:" + chunk.end + ",index:" + chunkTask.getIndex());
                    // Only a finished range decrements the count. The return leaves through
                    // try-with-resources, which still closes the local file.
                    item.getRemainingCount().decrementAndGet();
                    TransferService.getInstance().updateItem(item);
                    return;
                }
                randomRead.write(data, 0, length);
                chunk.current += length;
                item.addTransferredBytes(length);
            }
        } catch (Exception e) {
            if (item.getStatus() == 2) {
                logWarn(chunkTask.getIndex() + " pause,filename is " + BaseStringUtils.maskFileName(item.fileName));
            } else {
                logError(chunkTask.getIndex() + " filename is " + BaseStringUtils.maskFileName(item.fileName) + ", download chunk task failed, ", e);
            }
        }
    }

    @Override
    public void download(TransItemRunnable transItemRunnable) {
        // Entry point of a download. It gets the shared state, the share and the remote existence
        // check, then resolves local name clashes before picking the chunked or single-stream
        // copy.
        TransItem item = transItemRunnable.getItem();
        if (item.getStatus() > 1) {
            logWarn("downloadFile task is:" + item.getStatus() + ",name:" + BaseStringUtils.maskFileName(item.fileName));
            return;
        }
        // Must come before getDiskShare, which builds its connection info from item.shared.
        updateSharedState(item);
        DiskShare diskShare = getDiskShare(item);
        if (diskShare != null) {
            String localTempFile = getTempPath(item.getLocalPath());
            File file = new File(localTempFile);
            if (checkRemoteFileExists(transItemRunnable, diskShare, file)) {
                String newPath = item.getLocalPath();
                File newFile = new File(newPath);
                if (item.getProgress() >= 40) {
                    TransferService.getInstance().finishItem(item);
                    logWarn("download file finish  progress:" + item.getProgress());
                    return;
                }
                // The final local file already exists. For items not flagged as upload files, a
                // leftover temp file means a name clash and error status 3, while no temp file
                // means the existing file is taken as the finished download.
                if (newFile.exists()) {
                    if (!transItemRunnable.getItem().isUploadFile()) {
                        if (file.exists()) {
                            item.setStatus(3);
                            item.reservedText = AppContextHolder.getContext().getString(R.string.trans_error_same_name);
                            TransferService.getInstance().updateItem(item);
                            logWarn("download file local exist: " + BaseStringUtils.maskFilePath(newPath));
                            return;
                        }
                        TransferService.getInstance().finishItem(item);
                        return;
                    }
                    // Upload-file items instead move to a free name: "/sd/a.jpg" becomes
                    // "/sd/a(1).jpg". The old temp file is deleted because the temp name follows
                    // the new local path from now on.
                    String renamePath = getUniquePath(item.getLocalPath());
                    if (TextUtils.isEmpty(renamePath)) {
                        TransferService.getInstance().finishItem(item);
                        return;
                    } else {
                        item.setLocalPath(renamePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                if (item.chunked) {
                    downloadByChunk(diskShare, item);
                } else {
                    downloadNormal(diskShare, item);
                }
            }
        }
    }

    public final String removeLeadingSlash(String path) {
        // "/dir/a.jpg" becomes "dir/a.jpg"; renameTempFile renames to this form and checks it with
        // fileExists.
        if (path.startsWith("/")) {
            return path.substring(1);
        }
        return path;
    }

    public final String getRecoverPath(String ssdSn, String fileName) {
        // Joins the recover directory of the SSD path with the file name, using the platform
        // separator.
        return NasPathProvider.getInstance().getRecoverPath(DeviceInfoModel.getInstance().getSsdPath(ssdSn)) + File.separator + fileName;
    }

    public final void renameAndFinish(DiskShare diskShare, com.hierynomus.smbj.share.File remoteFile, TransItem item) {
        // The item is finished only on a successful rename. On failure it stays at progress 30, so
        // a later run retries just the rename.
        renameTempFile(diskShare, remoteFile, item, renamed -> {
            if (renamed) {
                TransferService.getInstance().finishItem(item);
                logWarn("current itemUrl: " + BaseStringUtils.maskFileName(item.url));
            }
        });
    }

    public final void renameTempFile(DiskShare diskShare, com.hierynomus.smbj.share.File smbfile, TransItem item, ThumbnailLoadUtil.ResultHandler<Boolean> callback) {
        try {
            // Each branch below ends by reporting a Boolean to the callback; a disconnected share
            // reports false without touching the file.
            if (!isShareConnected(diskShare)) {
                logInfo("rename diskShare disconnect" + BaseStringUtils.maskFileName(item.url));
                callback.handle(Boolean.FALSE);
                return;
            }
            // If the final name already exists, for example after an earlier run that renamed but
            // did not finish, success is reported without renaming.
            if (diskShare.fileExists(item.url)) {
                logInfo(BaseStringUtils.maskFileName(item.url) + " exists");
                callback.handle(Boolean.TRUE);
                return;
            }
            String newPath = removeLeadingSlash(item.url);
            smbfile.rename(newPath, false);
            // Success is decided by checking for the new name afterwards, not by the rename call
            // alone.
            if (diskShare.fileExists(newPath)) {
                callback.handle(Boolean.TRUE);
            } else {
                logInfo(BaseStringUtils.maskFileName(newPath) + " not exists");
                callback.handle(Boolean.FALSE);
            }
        } catch (Exception e) {
            logError("renameTempFile failed, ", e);
            callback.handle(Boolean.FALSE);
        }
    }

    public final void downloadByChunk(DiskShare diskShare, TransItem item) {
        // Chunked download into the local "<path>.temp". Its structure matches uploadByChunk, with
        // the chunk tasks reading from the handle opened here.
        String localTempFile = getTempPath(item.getLocalPath());
        com.hierynomus.smbj.share.File remoteFile = null;
        try {
            // FILE_OPEN fails when the remote file is missing instead of creating it.
            remoteFile = diskShare.openFile(item.url, this.accessMask, this.fileAttributes, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, this.createOptions);
            this.openFiles.put(item.getId(), remoteFile);
            if (item.getProgress() >= 30) {
                finishDownload(localTempFile, item);
            } else {
                List<Future> futures = TransferTaskDispatcher.getInstance().submitChunks(item, remoteFile);
                for (int i = 0; i < futures.size(); i++) {
                    futures.get(i).get();
                    logWarn("future.get end:" + i);
                }
                // A count of 0 means every range ended. Otherwise the chunks were paused or
                // failed, and only a status of 5 throws the partial temp file away; other statuses
                // keep it for resume.
                if (item.getRemainingCount().get() == 0) {
                    logDebug("download chunk all finish upload name:" + BaseStringUtils.maskFileName(item.fileName));
                    TransferService.getInstance().updateProgress(30, item);
                    finishDownload(localTempFile, item);
                } else {
                    logWarn("download chunk loop break:" + BaseStringUtils.maskFileName(item.fileName) + " status:" + item.getStatus());
                    if (item.getStatus() == 5) {
                        new File(localTempFile).delete();
                    }
                }
            }
        } catch (Exception e) {
            logError("filename is " + BaseStringUtils.maskFileName(item.fileName) + ", download chunk task failed, ", e);
        } finally {
            this.openFiles.remove(item.getId());
            if (remoteFile != null) {
                logWarn("download chunk close smbFile:" + BaseStringUtils.maskFileName(item.fileName));
                final com.hierynomus.smbj.share.File finalFile = remoteFile;
                NasThreadUtil.executeQuietly(() -> finalFile.close());
            }
        }
    }

    public final void updateOriginPath(NasFile remoteFile, File localFile) {
        // Media rows that are not FileInfo records store their local path through nasFileDao, all
        // others through fileInfoDao. The media scan then adds the file to the platform's media
        // index.
        boolean isFileInfo = remoteFile instanceof FileInfo;
        if (remoteFile.isVideoOrImage() && !isFileInfo) {
            this.nasFileDao.updateOriginPath(remoteFile.getFid(), localFile.getPath());
        } else {
            NasModule.getInstance().getAppDatabase().fileInfoDao().updateOriginPath(remoteFile.getFid(), localFile.getPath());
        }
        MediaScannerConnection.scanFile(AppContextHolder.getContext(), new String[]{localFile.getPath()}, null, null);
    }

    public void downloadFile(NasFile remoteFile, boolean isNeighbor, NasSmbFileManager.FileOperationCallback<Long, String> callback) {
        // Same as startDownload with isShared false.
        startDownload(remoteFile, isNeighbor, false, callback);
    }

    public void startDownload(NasFile remoteFile, boolean isNeighbor, boolean isShared, NasSmbFileManager.FileOperationCallback<Long, String> callback) {
        // Each failure path reports a reason string to the callback and returns. This method is
        // also re-entered by doDownload's timeout retry, which redoes every check.
        if (remoteFile == null) {
            callback.onFailure("downloadFile remoteFile invalid");
            logDebug("downloadFile remoteFile invalid");
            return;
        }
        String ip = DeviceInfoModel.getInstance().getSsdIp(remoteFile.getUsableSsdSn());
        // The connection is chosen by the SSD's IP for the file's usable ssdSn, whether the file
        // is public, and the neighbor flag.
        DiskShare diskShare = this.shareManager.getOrConnectShare(new ShareConnectionInfo(ip, remoteFile.isPublicFile(), isNeighbor));
        if (!isShareConnected(diskShare)) {
            logInfo("downloadFile failed no connection");
            callback.onFailure("downloadFile failed no connection");
            return;
        }
        if (TextUtils.isEmpty(StorageFileUtils.getStoragePath())) {
            callback.onFailure("localRootPath is empty");
            logInfo("localRootPath is empty");
            return;
        }
        String downloadPath = remoteFile.getNasPath();
        try {
            if (!diskShare.fileExists(downloadPath)) {
                callback.onFailure("downloadFile not exist");
                logInfo("downloadFile not exist:" + BaseStringUtils.maskFilePath(downloadPath));
                return;
            }
        } catch (Exception e) {
            callback.onFailure("downloadFile is not exist");
            logError("fileExists failed:", e);
            return;
        }
        doDownload(remoteFile, isNeighbor, isShared, callback, diskShare);
    }

    public final void doDownload(NasFile remoteFile, boolean isNeighbor, boolean isShared, NasSmbFileManager.FileOperationCallback<Long, String> callback, DiskShare diskShare) {
        // Copies the whole remote file in 64 KiB blocks into the download file, using
        // availableSize both as the remote read offset and as the running total.
        String nasPath = remoteFile.getNasPath();
        File localFile = MediaFileUtil.getDownloadFile(remoteFile.getFileName(), isShared);
        try (com.hierynomus.smbj.share.File remoteFile2 = diskShare.openFile(nasPath, this.accessMask, this.fileAttributes, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, this.createOptions);
             RandomAccessFile randomRead = new RandomAccessFile(localFile, "rwd")) {
            byte[] data = new byte[MAX_IMAGE_LENGTH];
            int availableSize = 0;
            while (true) {
                int length = remoteFile2.read(data, availableSize, 0, MAX_IMAGE_LENGTH);
                // The cancel flag is polled once per block, so a cancel takes effect after at most
                // one more 64 KiB read.
                if (length == -1 || this.cancelled) {
                    break;
                }
                availableSize += length;
                randomRead.write(data, 0, length);
                // onSuccess gets each block's size rather than a total, so the caller has to sum
                // the calls to follow progress.
                callback.onSuccess(Long.valueOf(length), localFile.getPath());
            }
            if (this.cancelled) {
                logDebug("download is cancel, filename: " + BaseStringUtils.maskFileName(remoteFile.getFileName()));
                callback.onFailure("download is cancel");
                // Clearing the flag here lets the next download on this instance run.
                this.cancelled = false;
            } else {
                // A zero-byte file never reaches onSuccess in the loop, so the path is reported
                // once with size 0 before onComplete.
                if (availableSize == 0) {
                    callback.onSuccess(Long.valueOf(0L), localFile.getPath());
                }
                callback.onComplete();
                if (!isShared) {
                    updateOriginPath(remoteFile, localFile);
                }
                this.retryCount = 0;
                logWarn("download finish path:" + BaseStringUtils.maskFilePath(localFile.getPath()));
            }
        } catch (SMBRuntimeException | IOException e) {
            // A single retry on timeout
            if (this.retryCount < 1 && e.getMessage() != null && e.getMessage().contains("Timeout expired")) {
                this.retryCount++;
                startDownload(remoteFile, isNeighbor, isShared, callback);
                return;
            }
            callback.onFailure("downloadFile not IOException");
            logError("download file exception,", e);
        } catch (IllegalStateException e) {
            logError("downloadFile failed no connection, exception : ", e);
            callback.onFailure("downloadFile IllegalStateException");
        } catch (Exception e) {
            logError("unknown error , exception : ", e);
            callback.onFailure("downloadFile Exception");
        }
    }

    public final void finishDownload(String path, TransItem item) {
        // Renames the local temp file to the final path and triggers a media scan. A missing temp
        // file, for example after a rename done in an earlier run, is only logged and the item is
        // still finished.
        File file = new File(path);
        if (file.exists()) {
            file.renameTo(new File(item.getLocalPath()));
            MediaScannerConnection.scanFile(AppContextHolder.getContext(), new String[]{item.getLocalPath()}, null, null);
        } else {
            logInfo("local temp file not exist: " + BaseStringUtils.maskFileName(path));
        }
        // Items not flagged as upload files get their file time set from item.modifyTime.
        if (!item.isUploadFile()) {
            FileViewUtil.setFileTime(item.getLocalPath(), item.modifyTime);
        }
        TransferService.getInstance().finishItem(item);
    }

    public void setCancelled(boolean isCancel) {
        this.cancelled = isCancel;
    }

    public final boolean isShareConnected(DiskShare diskShare) {
        // Checks the share, then the connection under its tree connect and session. A null share
        // short-circuits to false before any of them is touched.
        return diskShare != null && diskShare.isConnected() && diskShare.getTreeConnect().getSession().getConnection().isConnected();
    }

    public final boolean checkRemoteFileExists(TransItemRunnable transItemRunnable, DiskShare diskShare, File localTemp) {
        // Returns true only when the remote file exists. A missing file gets error status 3 with a
        // message, and any local temp file is deleted. An exception returns false without changing
        // the status.
        TransItem item = transItemRunnable.getItem();
        try {
            if (diskShare.fileExists(item.url)) {
                return true;
            }
            item.setStatus(3);
            item.reservedText = AppContextHolder.getContext().getString(R.string.remote_file_not_exist);
            TransferService.getInstance().updateItem(item);
            if (localTemp.exists()) {
                localTemp.delete();
            }
            logInfo("downloadFile not exist:" + BaseStringUtils.maskFileName(item.url) + ", isShared:" + item.shared);
        } catch (Exception e) {
            logInfo("filename is " + BaseStringUtils.maskFileName(item.fileName) + ", download normal task failed, file not exist, " + e);
        }
        return false;
    }

    public final boolean uploadThumbnail(TransItem item, DiskShare remoteShare) {
        // Runs only for non-neighbor media items below progress 10; every other case returns true
        // and skips the step.
        if (item.getProgress() < 10 && !item.neighbor && item.isMediaFile()) {
            Bitmap bitmap;
            // Type 2 is a video: its thumbnail is a frame; an image is decoded scaled down.
            if (item.fileType == 2) {
                bitmap = BitmapLoader.createThumbnail(item.getLocalPath());
            } else {
                bitmap = BitmapLoader.decodeThumbnail(item.getLocalPath());
            }
            // A non-video that cannot be decoded is marked broken and stops the upload, while a
            // video without a frame continues with no thumbnail.
            if (bitmap == null) {
                logDebug("image is broken,bitmap is null, fileType=" + item.fileType);
                if (item.fileType != 2) {
                    markFileBroken(item);
                    return false;
                }
                return true;
            }
            String targetPath = getThumbnailPath(item);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // JPEG at quality 100, encoded in memory before any remote handle is opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // An item with shared <= 0 gets its thumbnail written to a share built with the first
            // argument true; otherwise the upload's share is used.
            if (item.shared <= 0) {
                SmbConnectionManager manager = this.shareManager;
                remoteShare = manager.getOrConnectShare(manager.buildDiskShareInfo(true, item.ssdSn, false));
            }
            try (com.hierynomus.smbj.share.File remoteFile = remoteShare.openFile(targetPath, this.accessMask, null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN_IF, null);
                 InputStream is = new BufferedInputStream(new ByteArrayInputStream(outputStream.toByteArray()));
                 OutputStream bo = remoteFile.getOutputStream()) {
                byte[] data = new byte[MAX_TRANSFER_LENGTH];
                while (true) {
                    int length = is.read(data, 0, MAX_TRANSFER_LENGTH);
                    if (length == -1) {
                        break;
                    }
                    bo.write(data, 0, length);
                }
                logWarn("upload Thumbnail success, path is: " + BaseStringUtils.maskFilePath(targetPath));
            } catch (Exception e) {
                logInfo("upload Thumbnail file message: " + e.getMessage());
                // A failed thumbnail write returns false, which makes upload stop before progress
                // 10 without changing the item status.
                return false;
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    logInfo("upload thumbnail close stream error: " + e.getMessage());
                }
            }
        }
        return true;
    }

    public final DiskShare getDiskShare(TransItem item) {
        // The connection info is built from the SSD's IP, whether item.shared is 0, and the
        // neighbor flag.
        ShareConnectionInfo diskShareInfo = new ShareConnectionInfo(DeviceInfoModel.getInstance().getSsdIp(item.ssdSn), item.shared == 0, item.neighbor);
        if (BaseStringUtils.isBlank(diskShareInfo.getIp())) {
            logInfo("diskShareInfo ip is null:" + diskShareInfo + ",item:" + item.getId());
            // A blank IP is an error only for items not already at status 4. A share that fails to
            // connect returns null with the status unchanged, so upload and download simply
            // return.
            if (item.getStatus() != 4) {
                item.reservedText = AppContextHolder.getContext().getString(R.string.exceptions_red_invalid_memory_card_name);
                item.setStatus(3);
                TransferService.getInstance().updateItem(item);
            }
            return null;
        }
        DiskShare diskShare = this.shareManager.getOrConnectShare(diskShareInfo);
        if (!isShareConnected(diskShare)) {
            logInfo("disConnect exception:" + item.getStatus() + ",transferSize =" + item.getTransferredBytes() + ",fileSize =" + item.fileSize);
            return null;
        }
        return diskShare;
    }

    public final void downloadNormal(DiskShare diskShare, TransItem item) {
        // Single-stream download into "<path>.temp". "rw" mode, unlike the "rwd" of the chunk
        // path, leaves syncing to the file system.
        String localTempFile = getTempPath(item.getLocalPath());
        com.hierynomus.smbj.share.File remoteFile = null;
        try (RandomAccessFile randomWrite = new RandomAccessFile(localTempFile, "rw")) {
            remoteFile = diskShare.openFile(item.url, this.accessMask, this.fileAttributes, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, this.createOptions);
            this.openFiles.put(item.getId(), remoteFile);
            if (item.getProgress() >= 30) {
                finishDownload(localTempFile, item);
            } else {
                // Resumes at transferredBytes on both sides, since that counter is both the local
                // seek position and the remote read offset.
                randomWrite.seek(item.getTransferredBytes());
                byte[] data = new byte[MAX_TRANSFER_LENGTH];
                while (item.getStatus() == 0) {
                    int length = remoteFile.read(data, item.getTransferredBytes(), 0, MAX_TRANSFER_LENGTH);
                    if (length == -1) {
                        break;
                    }
                    randomWrite.write(data, 0, length);
                    item.setTransferredBytes(item.getTransferredBytes() + length);
                    long transferSize = item.getTransferredBytes();
                    long fileSize = item.fileSize;
                    // An overshoot is clamped to fileSize: for fileSize 1.5 MiB the reads are 1
                    // and 0.5 MiB, and any larger total is cut back to 1.5 MiB before the loop
                    // ends.
                    if (transferSize >= fileSize) {
                        item.setTransferredBytes(fileSize);
                        logWarn(BaseStringUtils.maskFileName(item.fileName) + " file download finish");
                        break;
                    }
                }
                // Unlike uploadNormal, a status of 0 after the loop is taken as complete without
                // comparing byte counts. A status of 5 deletes the partial temp file.
                if (item.getStatus() == 0) {
                    TransferService.getInstance().updateProgress(30, item);
                    finishDownload(localTempFile, item);
                    logDebug("download finish path:" + BaseStringUtils.maskFileName(item.url));
                } else {
                    logInfo("download file not finish status:" + item.getStatus());
                    if (item.getStatus() == 5) {
                        new File(localTempFile).delete();
                    }
                }
            }
        } catch (Exception e) {
            logError("filename is " + BaseStringUtils.maskFileName(item.fileName) + ", download failed, ", e);
        } finally {
            this.openFiles.remove(item.getId());
            if (remoteFile != null) {
                logWarn("download close smbFile filename:" + BaseStringUtils.maskFileName(item.fileName));
                final com.hierynomus.smbj.share.File finalFile = remoteFile;
                NasThreadUtil.executeQuietly(() -> finalFile.close());
            }
        }
    }

    public final boolean checkNeighborFile(TransItem item, DiskShare diskShare) {
        // Non-neighbor items always pass. For a neighbor item, a remote file that already exists
        // finishes the item and stops the upload, and a failed check also stops it.
        if (!item.neighbor) {
            return true;
        }
        try {
            if (diskShare.fileExists(item.url)) {
                logWarn("uploadFile chunk failed, file exist");
                TransferService.getInstance().finishItem(item);
                return false;
            }
            return true;
        } catch (Exception e) {
            logError("filename is " + BaseStringUtils.maskFileName(item.fileName) + ", chunk remote neighbor file not exist, ", e);
            return false;
        }
    }

    public final String getThumbnailPath(TransItem item) {
        // The path is the SSD path, then "thumbs", then a name derived from the item id rather
        // than from its file name.
        String ssdPath = DeviceInfoModel.getInstance().getSsdPath(item.getSsdSn());
        String separator = File.separator;
        return ssdPath + separator + "thumbs" + separator + getThumbnailName(item.getId());
    }
}
