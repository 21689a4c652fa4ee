/*
 * Room entity for one transfer task, which also carries runtime state that is not persisted. The
 * NasFile constructor fills it for a task type, takes the SMB or NAS path by the neighbor flag,
 * and splits large non-secret files into byte-range ChunkItems that are saved as JSON through
 * ChunckConveter. During a transfer, addTransferredBytes grows transferredBytes and updateSpeed
 * turns it into the speed column, measured against speedInfo. speedInfo, speedSamples, selected
 * and remainingCount are @Ignore fields. Any taskType other than download counts as an upload for
 * chunk limits, remote paths and thumbnails.
 */
package com.huawei.fttr.module.nas.model.transfer.repo;

import androidx.room.TypeConverters;
import androidx.room.PrimaryKey;
import androidx.room.Ignore;
import androidx.room.Entity;
import androidx.room.ColumnInfo;
import androidx.room.Index;

import com.huawei.fttr.module.nas.model.NasFile;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AccountManager;
import unnamed.DeviceInfoModel;
import unnamed.FileNameUtil;
import unnamed.LogUtils;
import unnamed.SmbTransfer;

/**
 * The status, localPath and addTime indices cover columns that TransDao filters on, matches by
 * path, and orders by.
 */
@Entity(indices = {@Index("status"), @Index("localPath"), @Index(value = "addTime", name = "idx_transItem_addTime")})
@TypeConverters({ChunckConveter.class})
public class TransItem {
    public static final String TAG = "TransItem";
    //小于等于64M的文件不使用分片
    public static final int CHUNK_SIZE = 64 * 1024 * 1024;
    //最大上传分片数
    public static final int MAX_UPLOAD_CHUNKS = 10;
    //最大下载分片数
    public static final int MAX_DOWNLOAD_CHUNKS = 6;
    // Longest allowed chunk in bytes; when an even split would exceed it, splitIntoChunks uses
    // chunks of exactly this length, which can raise the count above MAX_UPLOAD_CHUNKS or
    // MAX_DOWNLOAD_CHUNKS.
    public static final long MAX_CHUNK_LENGTH = 2000L * 1000 * 1000;
    // 任务类型：上传
    public static final int TYPE_UPLOAD = 2;
    // 任务类型：下载
    public static final int TYPE_DOWNLOAD = 1;
    // 任务类型：备份
    public static final int TYPE_BACKUP = 3;
    // 任务类型：导出
    public static final int TYPE_EXPORT = 4;
    // 状态：等待中
    public static final int STATUS_PENDING = 0; // 待运行
    // 状态：运行中
    public static final int STATUS_ACTIVE = 1;  // 运行中
    // 状态：已暂停
    public static final int STATUS_PAUSED = 2;  // 已暂停
    // 状态：失败
    public static final int STATUS_FAILED = 3;  // 失败
    // 状态：已完成
    public static final int STATUS_FINISHED = 4; // 已完成
    // 状态：已取消
    public static final int STATUS_CANCELLED = 5; // 已取消
    // 进度标记：初始状态
    public static final int PROGRESS_MIN = 0;
    public static final int PROGRESS_10 = 10;
    public static final int PROGRESS_20 = 20;
    public static final int PROGRESS_30 = 30;
    public static final int PROGRESS_40 = 40;
    // 最小速度计算时间间隔（秒）
    public static final double MIN_SPEED_INTERVAL = 0.1;
    public String appOpId;
    @androidx.annotation.NonNull
    @PrimaryKey
    public String id;
    @androidx.annotation.NonNull
    public String fileName;
    @androidx.annotation.NonNull
    public String localPath;
    public String remotePath;
    public String url;
    public int fileType;
    @Ignore
    public boolean selected;
    public int ownerId;
    public long fileSize;
    public long modifyTime;
    public long duration;
    public int shared;
    @ColumnInfo(name = "mediaId", defaultValue = "0")
    public int mediaId;
    public int secret;
    public volatile int progress;
    public int taskType;
    public long fid;
    public String ssdSn;
    // Byte ranges of a split transfer, stored as one JSON column; after construction it is null,
    // and chunked is false, when the file is not split.
    public List<ChunkItem> chunks;
    public boolean chunked;
    public boolean isUploadFile;
    @Ignore
    public AtomicInteger remainingCount;
    @androidx.annotation.NonNull
    public long addTime;

    public boolean reservedFlag;

    public long reservedTime;

    public String reservedText;

    public long reservedLong;
    public String album;
    public int speed;
    public boolean neighbor;
    @Ignore
    public volatile SpeedInfo speedInfo;
    @Ignore
    public volatile ArrayDeque<Integer> speedSamples; // 用于保存最近的3个速度值（单位：Byte/s）
    // Volatile makes the latest value visible across threads, but += on it is not atomic, which is
    // why increments go through the synchronized addTransferredBytes.
    public volatile long transferredBytes;
    public volatile int status;

    public TransItem() {
    }

    public void setAppOpId(String appOpId) {
        this.appOpId = appOpId;
    }

    public void setId(@androidx.annotation.NonNull String id) {
        this.id = id;
    }

    public String getAppOpId() {
        return appOpId;
    }

    public List<ChunkItem> getChunks() {
        return chunks;
    }

    public void setSsdSn(String ssdSn) {
        this.ssdSn = ssdSn;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    @Ignore
    public TransItem(NasFile nasFile, int taskType) {
        this(nasFile, taskType, false);
    }

    public void setRemainingCount(AtomicInteger remainingCount) {
        this.remainingCount = remainingCount;
    }

    public void setTransferredBytes(long transferredBytes) {
        this.transferredBytes = transferredBytes;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setTaskType(int type) {
        this.taskType = type;
    }

    public long getFid() {
        return fid;
    }

    @Ignore
    public TransItem(NasFile nasFile, int taskType, boolean isNeighborTrans) {
        // With a null nasFile every field keeps its default, id included.
        if (nasFile == null) {
            return;
        }

        // A fresh id is generated on each call, so two items built from the same NasFile are
        // separate rows.
        this.id = FileNameUtil.generateId();
        this.neighbor = isNeighborTrans;
        this.fileName = nasFile.getFileName();
        this.album = nasFile.getBucketName();
        if (isNeighborTrans) {
            this.url = nasFile.getSmbPath();
        } else {
            this.url = nasFile.getNasPath();
        }

        this.localPath = nasFile.getOriginPath();
        this.fileSize = nasFile.getFileSize();
        this.fileType = nasFile.getFileType();
        this.modifyTime = nasFile.getModifyTime();
        this.duration = nasFile.getDuration();
        this.shared = nasFile.getShared();
        this.mediaId = nasFile.mediaId;
        // taskType and fileSize must be set before splitIntoChunks, which reads both to pick the
        // chunk limit and the ranges.
        this.taskType = taskType;
        // Secret files are never split, so their chunks stay null.
        if (nasFile.isSecret) {
            this.secret = 1;
            this.chunked = false;
        } else {
            this.secret = 0;
            splitIntoChunks();
        }
        this.ssdSn = nasFile.getUsableSsdSn();
        // Upload, backup and export tasks take the remote name from getRealName; only downloads
        // keep nasFile.remotePath.
        if (isUploadTask()) {
            this.remotePath = nasFile.getRealName();
        } else {
            this.remotePath = nasFile.remotePath;
        }
        this.fid = nasFile.getFid();
        // The owner is the user id from AccountManager at construction, the value the owner-scoped
        // TransDao queries filter on.
        this.ownerId = AccountManager.getInstance().getUserId();
        this.appOpId = nasFile.getAppOpId();
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public void setOwnerId(int userId) {
        this.ownerId = userId;
    }

    public synchronized void addTransferredBytes(long increase) {
        this.transferredBytes += increase;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // Files up to CHUNK_SIZE give 1; larger ones give ceil(fileSize / CHUNK_SIZE), capped at 10
    // for uploads or 6 for downloads. Example: 200 MiB is 3 full chunks plus 8 MiB, so 4; a 1 GiB
    // download would need 16 and is capped to 6. The remainder is below CHUNK_SIZE, so casting it
    // to int cannot overflow.
    public final int calculateChunkCount() {
        // 不超过分片大小的文件直接返回1个分片
        if (fileSize <= CHUNK_SIZE) {
            return 1;
        }
        // 根据任务类型选择最大分片数限制
        int maxLimit = isUploadTask() ? MAX_UPLOAD_CHUNKS : MAX_DOWNLOAD_CHUNKS;
        // 计算基础分片数，当文件大小就是分片大小整数倍时，最后一个分片是完整分片
        int chunkCount = (int) (fileSize / CHUNK_SIZE);
        // 当文件末尾不足以分满一片时，需要多一个分片
        if ((int) (fileSize % CHUNK_SIZE) != 0) {
            chunkCount++;
        }
        // 返回最终分片数
        return Math.min(chunkCount, maxLimit);
    }


    public void setNeighbor(boolean neighbor) {
        this.neighbor = neighbor;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLocalPath(@androidx.annotation.NonNull String localPath) {
        this.localPath = localPath;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    // With speedInfo null, the next updateSpeed reports -1 until a new SpeedInfo is assigned;
    // clearing the samples keeps old speeds out of the maximum.
    public void resetSpeedInfo() {
        speedInfo = null;
        if(speedSamples!=null){
            speedSamples.clear();
        }
    }

    public void setUploadFile(boolean uploadFile) {
        this.isUploadFile = uploadFile;
    }

    // Measures bytes per second since the last call, against speedInfo. Example: with lastTime
    // 1000 ms and lastSize 0, a call at 1500 ms with 500000 bytes gives a 0.5 s interval and a
    // 1000000 B/s sample, which is stored and used as speed. If the next call sees no new bytes,
    // speed becomes the largest of the last three samples rather than 0.
    public void updateSpeed() {
        long currentTime = System.currentTimeMillis();
        long transferredSize = transferredBytes;
        if(speedSamples==null){
            speedSamples = new ArrayDeque<>();
        }
        if (speedInfo != null) {
            double interval = (currentTime - speedInfo.lastTime) / 1000.0;
            double intervalSize = transferredSize - speedInfo.lastSize;
            int sampleSpeed = (int) (intervalSize/interval);
            // Intervals of 0.1 s or less are not stored as samples; the deque keeps at most three,
            // dropping the oldest.
            if(interval>MIN_SPEED_INTERVAL){
                if (speedSamples.size() == 3) {
                    speedSamples.remove();
                }
                speedSamples.add(sampleSpeed);
            }

            // Seeds a 0 so getFirst below has a value when no sample was ever stored.
            if(speedSamples.isEmpty()){
                speedSamples.add(0);
            }
            // The baseline moves forward on every call, even when this interval's sample was
            // skipped.
            speedInfo.lastSize = transferredSize;
            speedInfo.lastTime = currentTime;
            int maxSpeed = speedSamples.getFirst();
            for (Integer sample : speedSamples) {
                if (sample > maxSpeed) {
                    maxSpeed = sample;
                }
            }
            if(intervalSize>0&&interval>MIN_SPEED_INTERVAL){
                speed = sampleSpeed;
            }else{
                speed = maxSpeed;
            }
        } else {
            // Nothing in this method creates speedInfo, so speed stays -1 until one is assigned.
            LogUtils.logInfo("TransferModule", "calculateSpeed speedInfo not init");
            this.speed = -1;
        }
    }


    // Compares id, fileSize, transferredBytes, speed and status, so the same task with new
    // progress counts as unequal; hashCode uses only id and fileSize, which equal items always
    // share.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TransItem)) return false;
        TransItem item = (TransItem) o;
        return id.equals(item.id) &&
                fileSize == item.fileSize &&
                transferredBytes == item.transferredBytes &&
                speed == item.speed &&
                status == item.status;
    }

    @androidx.annotation.NonNull
    public String getId() {
        return id;
    }

    @androidx.annotation.NonNull
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, fileSize);
    }

    public int getMediaId() {
        return mediaId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getProgress() {
        return progress;
    }

    public AtomicInteger getRemainingCount() {
        return remainingCount;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getSsdSn() {
        return ssdSn;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskType() {
        return taskType;
    }

    public long getTransferredBytes() {
        return transferredBytes;
    }

    public String getUrl() {
        return url;
    }

    // Splits into calculateChunkCount ranges of fileSize / count bytes. Example: a 209715200-byte
    // upload gives 4 chunks of 52428800 bytes, ending at 52428800, 104857600, 157286400 and
    // 209715200. With a count of 1 nothing changes: chunks and chunked keep their current values.
    public void splitIntoChunks() {
        int chunkCount = calculateChunkCount();
        if (chunkCount > 1) {
            chunked = true;
            long chunkSize = fileSize / chunkCount;
            //分片过大时改用固定大小的分片
            if (chunkSize > MAX_CHUNK_LENGTH) {
                chunkSize = MAX_CHUNK_LENGTH;
                chunkCount = (int) Math.ceil((double) fileSize / chunkSize);
            }
            // Collections.synchronizedList locks each single call; iterating over it still needs a
            // lock on the list.
            chunks = Collections.synchronizedList(new ArrayList<>(chunkCount));

            for (int i = 0; i < chunkCount - 1; i++) {
                chunks.add(new ChunkItem(i * chunkSize, (i + 1) * chunkSize));
            }
            // The last range ends at fileSize, so the remainder of the integer division falls into
            // it.
            chunks.add(new ChunkItem(chunkSize * (chunkCount - 1), fileSize));
            LogUtils.logVerbose("TransferModule", "chunck count:" + chunkCount + " size:" + fileSize);
        }

    }

    // True only for fileType 2, when a non-download task is not yet finished or a download has
    // finished.
    public boolean isVideoIncomplete() {
        return (fileType == 2) && ((taskType > 1 && status != 4) || (taskType == 1 && status == 4));
    }

    public boolean isShared() {
        return shared != 0;
    }

    public boolean isSelected() {
        return selected;
    }

    // Type 1 is a download; every other type (upload, backup, export) sends a file.
    public boolean isDownloadTask() {
        return taskType == TYPE_DOWNLOAD;
    }

    public boolean isUploadTask() {
        return taskType != TYPE_DOWNLOAD;
    }

    public boolean isUploadFile() {
        return isUploadFile;
    }

    public boolean isMediaFile() {
        return (fileType == 2 || fileType == 1);
    }

    // Non-neighbor uploads and finished non-neighbor downloads point into the thumbs folder under
    // the SSD path for ssdSn, named from remotePath for uploads and from id for downloads.
    // Neighbor uploads use url, and finished neighbor downloads prefix url with '/'.
    public String getThumbPath() {
        if (isUploadTask()) {
            if (neighbor) {
                return url;
            } else {
                return DeviceInfoModel.getInstance().getSsdPath(ssdSn) + File.separator + "thumbs" + File.separator + SmbTransfer.getThumbnailName(remotePath);
            }
        } else {
            if (status == STATUS_FINISHED) {
                if (neighbor) {
                    return "/" + url;
                } else {
                    return (DeviceInfoModel.getInstance().getSsdPath(ssdSn) + File.separator + "thumbs" + File.separator + SmbTransfer.getThumbnailName(id));
                }
            } else {
                return "file://" + localPath;
            }
        }
    }
}
