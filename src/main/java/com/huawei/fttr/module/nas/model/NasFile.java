/*
 * Describes one file known to the app, whether it sits on the NAS SSD, is a local file, or lives
 * on a neighbor SMB share. It is stored as a Room table row, with @Ignore fields kept only in
 * memory, and it is passed between components as a Parcelable. Paths to the file and its thumbnail
 * are built from the SSD path of whichever serial getUsableSsdSn picks, while neighbor files
 * return smbPath directly. Equality and hashing switch on isNeighbor and isLocal. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order.
 */
package com.huawei.fttr.module.nas.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

import java.io.File;
import java.net.URLDecoder;
import java.util.Objects;

import unnamed.AppContextHolder;
import unnamed.DateHolder;
import unnamed.DeviceInfoModel;
import unnamed.StorageFileUtils;
import unnamed.NasListItem;
import unnamed.LogUtils;
import unnamed.NasPathProvider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.MediaFileUtil;
import unnamed.SmbTransfer;
import unnamed.BaseStringUtils;

/**
 * Description: describe the file in nas
 */
@Entity(
        indices = {
                @Index(value = "uploadTime", name = "idx_nasfile_uploadTime", orders = Index.Order.DESC),
                @Index(value = "modifyTime", name = "idx_nasfile_modifyTime", orders = Index.Order.DESC)
        })
public class NasFile extends DateHolder implements NasListItem, Parcelable {

    // Thumbnails sit in this directory directly under the SSD root; see getThumbPath.
    public static final String THUMB_DIR = "thumbs";
    // Required by Parcelable; each entry point delegates to the Parcel constructor or allocates an
    // empty array.
    public static final Creator<NasFile> CREATOR = new Creator<NasFile>() {
        @Override
        public NasFile createFromParcel(Parcel in) {
            return new NasFile(in);
        }

        @Override
        public NasFile[] newArray(int size) {
            return new NasFile[size];
        }
    };

    private static final String TAG = NasFile.class.getSimpleName();
    public static final int NOT_DELETE = 0;

    public static final int DELETED = 1;
    public static final int DELETE_FOREVER = 2;

    // type
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    // isPublicFile treats any nonzero isShared as public, not only this value.
    public static final int SHARED = 1;
    // Not a table column, but it is still written to and read from the parcel, so selection
    // survives being passed between components.
    @Ignore
    public boolean isSelected;
    // file id
    @PrimaryKey
    public long fid;
    @ColumnInfo(name = "ownerId")
    public int ownerId;
    //  whether local file or remote file
    @ColumnInfo(name = "isLocal")
    protected boolean isLocal;
    // file name
    @ColumnInfo(name = "fileName")
    @NonNull
    public String fileName;
    // local path
    @ColumnInfo(name = "originPath")
    public String originPath;
    // local upload state
    @ColumnInfo(name = "uploadState")
    public int uploadState;
    // remote path
    @ColumnInfo(name = "remotePath")
    public String remotePath;
    // file create time
    @ColumnInfo(name = "createTime")
    public long createTime;
    // Backed by the descending index idx_nasfile_modifyTime declared on the entity, as uploadTime
    // is by idx_nasfile_uploadTime.
    @ColumnInfo(name = "modifyTime")
    public long modifyTime;
    @ColumnInfo(name = "uploadTime")
    public long uploadTime;
    @ColumnInfo(name = "fileSize")
    public long fileSize;
    // Not stored in the table; lable() returns it as this item's list label, and it travels in the
    // parcel.
    @Ignore
    protected String lastModifyDate;
    // file type
    @ColumnInfo(name = "fileType")
    public int fileType;
    // file bucket
    @ColumnInfo(name = "bucketName")
    protected String bucketName;
    // file is favourite
    @ColumnInfo(name = "isFavor")
    public boolean isFavor;
    // file is shared
    @ColumnInfo(name = "isShared")
    public int isShared;

    @ColumnInfo(name = "duration")
    public long duration;

    // file is deleted 0 means not delete 1 means deleted 2 means deleted forever
    @ColumnInfo(name = "isDeleted")
    public int isDeleted;

    @Ignore
    public boolean isSecret;

    @ColumnInfo(name = "deleteTime")
    public long deleteTime;

    // ssd sn
    @ColumnInfo(name = "ssdSn")
    public String ssdSn;

    // Second SSD serial that getUsableSsdSn falls back to when the primary ssdSn has no SMB info.
    @ColumnInfo(name = "backSsdSn")
    public String backSsdSn;

    // Name of the file on the SSD; getNasPath and getThumbPath append it to the SSD directories,
    // unlike fileName, which is the name shown to the user.
    @ColumnInfo(name = "realName")
    protected String realName;

    @Ignore
    public boolean isNeighbor;

    // Full SMB location of a neighbor file; getNasPath and getThumbPath return it unchanged when
    // isNeighbor is set.
    @Ignore
    public String smbPath;

    @Ignore
    public long neighborFileCount;

    // recycle file number
    @ColumnInfo(name = "recycleCount", defaultValue = "0")
    protected int recycleCount;

    // cloud file status
    @ColumnInfo(name = "cloudStatus", defaultValue = "0")
    protected int cloudStatus;

    @ColumnInfo(name = "mediaId", defaultValue = "0")
    public int mediaId;

    @ColumnInfo(name = "copySrcId", defaultValue = "0")
    private long copySrcId;

    @ColumnInfo(name = "appOpId")
    protected String appOpId;

    // The only constructor not marked @Ignore, so Room uses it to build rows read from the table
    // and then fills the fields directly.
    public NasFile() {
    }

    @Ignore
    public NasFile(long fid) {
        this.fid = fid;
    }

    @Ignore
    public NasFile(String originPath, long modifyTime, long fileSize, long videoDuration) {
        this.originPath = originPath;
        this.modifyTime = modifyTime;
        this.fileSize = fileSize;
        this.duration = videoDuration;
    }

    @Ignore
    public NasFile(String originPath) {
        this.originPath = originPath;
    }

    // Reads fields in exactly the order writeToParcel writes them, with booleans stored as one
    // byte each (nonzero means true). A field added on one side must be added at the same position
    // on the other, or every later value shifts.
    @Ignore
    public NasFile(Parcel in) {
        isSelected = in.readByte() != 0;
        fid = in.readLong();
        ownerId = in.readInt();
        isLocal = in.readByte() != 0;
        fileName = in.readString();
        originPath = in.readString();
        uploadState = in.readInt();
        remotePath = in.readString();
        createTime = in.readLong();
        modifyTime = in.readLong();
        uploadTime = in.readLong();
        fileSize = in.readLong();
        lastModifyDate = in.readString();
        fileType = in.readInt();
        bucketName = in.readString();
        isFavor = in.readByte() != 0;
        isShared = in.readInt();
        duration = in.readLong();
        isDeleted = in.readInt();
        deleteTime = in.readLong();
        ssdSn = in.readString();
        backSsdSn = in.readString();
        realName = in.readString();
        isNeighbor = in.readByte() != 0;
        smbPath = in.readString();
        neighborFileCount = in.readLong();
        recycleCount = in.readInt();
        cloudStatus = in.readInt();
        mediaId = in.readInt();
        copySrcId = in.readLong();
    }

    // Copies a transfer record into a file. transItem.url must be non-null because it is cut apart
    // here. For a url "share/photos/a.jpg", realName becomes "a.jpg" and the parent "share/photos"
    // goes to MediaFileUtil.getFileName for bucketName. With no slash, lastIndexOf gives -1, so
    // realName is the whole url and Math.max turns the parent into "".
    @Ignore
    public NasFile(TransItem transItem) {
        this.fid = transItem.fid;
        this.fileName = transItem.fileName;
        String smbPath = transItem.url;
        this.realName = smbPath.substring(smbPath.lastIndexOf("/") + 1);
        this.originPath = transItem.getLocalPath();
        this.modifyTime = transItem.modifyTime;
        this.uploadTime = transItem.addTime;
        this.fileSize = transItem.fileSize;
        this.fileType = transItem.fileType;
        this.isShared = transItem.shared;
        this.remotePath = transItem.getRemotePath();
        this.ssdSn = transItem.ssdSn;
        this.duration = transItem.duration;
        this.isNeighbor = transItem.neighbor;
        this.smbPath = transItem.url;
        this.bucketName = MediaFileUtil.getFileName(this.smbPath.substring(0, Math.max(0, this.smbPath.lastIndexOf('/'))));
        this.ownerId = transItem.getOwnerId();
        this.appOpId = transItem.getAppOpId();
        this.mediaId = transItem.getMediaId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isFooter() {
        return false;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    // The rule comes from this object's flags. Neighbor files match on smbPath plus a
    // null-tolerant originPath compare, and the argument's smbPath is dereferenced, so it must be
    // non-null. Local files match on fid and originPath, and the rest match on fid only.
    @Override
    public boolean equals(@Nullable Object o) {
        if (o == null || !(o instanceof NasFile)) {
            return false;
        }
        NasFile file = (NasFile) o;
        if (this.isNeighbor) {
            return file.smbPath.equals(this.smbPath) && BaseStringUtils.safeEquals(file.originPath, this.originPath);
        } else if (isLocal) {
            return file.fid == this.fid && file.originPath.equals(this.originPath);
        } else {
            return file.fid == this.fid;
        }
    }

    @Override
    public boolean isHasRecent() {
        return false;
    }

    // Neighbor files return smbPath. Images and videos, judged by fileType or by the fileName
    // extension, are placed under the media directory of the usable SSD, and everything else under
    // its file directory. For example, an image with realName "a.jpg" resolves to the media path
    // plus separator plus "a.jpg".
    public String getNasPath() {
        if (isNeighbor) {
            return smbPath;
        }
        if (isVideoOrImage()) {
            return NasPathProvider.getInstance().getMediaPath(DeviceInfoModel.getInstance().getSsdPath(getUsableSsdSn()))
                    + File.separator + realName;
        }
        return NasPathProvider.getInstance().getFilePath(DeviceInfoModel.getInstance().getSsdPath(getUsableSsdSn()))
                + File.separator + realName;
    }

    // Builds SSD path, then "thumbs", then the thumbnail name SmbTransfer derives from realName.
    // Returns "" rather than a path when realName is null, except for neighbor files, which return
    // smbPath.
    public String getThumbPath() {
        if (isNeighbor) {
            return smbPath;
        }
        if (realName == null) {
            return "";
        }
        return DeviceInfoModel.getInstance().getSsdPath(getUsableSsdSn()) +
                File.separator + THUMB_DIR + File.separator + SmbTransfer.getThumbnailName(realName);
    }

    // True if either the stored fileType or the type derived from the fileName extension is an
    // image; isVideo and isAudio follow the same two-way check.
    public boolean isImage() {
        return fileType == TYPE_IMAGE || TYPE_IMAGE == StorageFileUtils.getFileTypeFromExtension(fileName);
    }

    public boolean isVideo() {
        return fileType == TYPE_VIDEO || TYPE_VIDEO == StorageFileUtils.getFileTypeFromExtension(fileName);
    }

    public boolean isAudio() {
        return fileType == TYPE_AUDIO || TYPE_AUDIO == StorageFileUtils.getFileTypeFromExtension(fileName);
    }

    public boolean isVideoOrImage() {
        return isImage() || isVideo();
    }

    // Unlike the media checks, this uses only the stored fileType and never looks at the
    // extension.
    public boolean isFolder() {
        return fileType == 4 || fileType == 6;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long timeStamp) {
        this.modifyTime = timeStamp;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int type) {
        fileType = type;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public boolean isFavor() {
        return isFavor;
    }

    public void setFavor(boolean favor) {
        isFavor = favor;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public NasFile getNasFile() {
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public int getShared() {
        return isShared;
    }

    public void setShared(int shared) {
        isShared = shared;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(int deleted) {
        isDeleted = deleted;
    }

    public int isDeleted() {
        return isDeleted;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getSsdSn() {
        return ssdSn;
    }

    public void setSsdSn(String ssdSn) {
        this.ssdSn = ssdSn;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isNeighbor() {
        return isNeighbor;
    }

    public void setNeighbor(boolean isNeighbor) {
        this.isNeighbor = isNeighbor;
    }

    public String getSmbPath() {
        return smbPath;
    }

    public void setSmbPath(String smbPath) {
        this.smbPath = smbPath;
    }

    public long getNeighborFileCount() {
        return neighborFileCount;
    }

    public void setNeighborFileCount(long neighborFileCount) {
        this.neighborFileCount = neighborFileCount;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getRecycleCount() {
        return recycleCount;
    }

    public void setRecycleCount(int recycleCount) {
        this.recycleCount = recycleCount;
    }

    // Any nonzero isShared counts as public, matching SHARED and any other nonzero value.
    public boolean isPublicFile() {
        return isShared != 0;
    }

    public int getCloudStatus() {
        return cloudStatus;
    }

    public void setCloudStatus(int cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    public long getCopySrcId() {
        return copySrcId;
    }

    public void setCopySrcId(long copySrcId) {
        this.copySrcId = copySrcId;
    }

    public String getBackSsdSn() {
        return backSsdSn;
    }

    public void setBackSsdSn(String backSsdSn) {
        this.backSsdSn = backSsdSn;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    // Returns backSsdSn only when four things hold: backup is supported, the primary serial has no
    // SMB info, backSsdSn is non-null, and backSsdSn has SMB info. In every other case it returns
    // ssdSn, even if that serial lacks SMB info. getNasPath and getThumbPath resolve through this,
    // so paths follow the backup disk when only it is reachable.
    public String getUsableSsdSn() {
        if (OntAbilityModel.getInstance().isBackUpSupported()
            && !DeviceInfoModel.getInstance().hasSmbInfo(ssdSn)
            && backSsdSn != null
            && DeviceInfoModel.getInstance().hasSmbInfo(backSsdSn)) {
            return backSsdSn;
        } else {
            return ssdSn;
        }
    }

    public String getAppOpId() {
        return appOpId;
    }

    public void setAppOpId(String appOpId) {
        this.appOpId = appOpId;
    }

    // Supplies the list label, which is lastModifyDate as set by the caller and may be null.
    @Override
    public String lable() {
        return lastModifyDate;
    }

    // fileName must be non-null because it is trimmed first. A trimmed name found in the
    // folder-name map is swapped for its localized string resource. Otherwise every '%' and '+' is
    // escaped before URL decoding, so the characters stay literal: "50%+1" becomes "50%25%2B1" and
    // decodes back to "50%+1" instead of turning '+' into a space. If decoding throws, a masked
    // name is logged and the string built so far is returned.
    public String getDisplayName() {
        Context context = AppContextHolder.getContext();
        String displayName = getFileName().trim();
        if (FileManageModel.getInstance().getFolderNameResMap().containsKey(displayName)) {
            return context.getString(FileManageModel.getInstance().getFolderNameResMap().get(displayName));
        } else {
            try {
                displayName = displayName.replace("%", "%25");
                displayName = displayName.replace("+", "%2B");
                return URLDecoder.decode(displayName, "UTF-8");
            } catch (Exception e) {
                LogUtils.logInfoThrowable(TAG, "fileName is " + BaseStringUtils.maskFileName(displayName), e);
                return displayName;
            }
        }
    }

    // Stays consistent with equals: neighbor files hash the same two fields they are compared on,
    // and the other cases hash fid alone, which any two equal local or remote files share.
    @Override
    public int hashCode() {
        if (isNeighbor) {
            return Objects.hash(smbPath, originPath);
        }
        return Objects.hash(fid);
    }

    // File names, paths and the primary SSD serial pass through BaseStringUtils masking, so the
    // string can go into logs without exposing them in plain form.
    @Override
    public String toString() {
        return "NasFile{" +
                "isSelected=" + isSelected +
                ", fid=" + fid +
                ", ownerId=" + ownerId +
                ", isLocal=" + isLocal +
                ", fileName='" + BaseStringUtils.maskFileName(fileName) + '\'' +
                ", originPath='" + BaseStringUtils.maskFilePath(originPath) + '\'' +
                ", uploadState=" + uploadState +
                ", remotePath='" + BaseStringUtils.maskFilePath(remotePath) + '\'' +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", uploadTime=" + uploadTime +
                ", fileSize=" + fileSize +
                ", lastModifyDate='" + lastModifyDate + '\'' +
                ", fileType=" + fileType +
                ", bucketName='" + bucketName + '\'' +
                ", isFavor=" + isFavor +
                ", isShared=" + isShared +
                ", duration=" + duration +
                ", isDeleted=" + isDeleted +
                ", deleteTime=" + deleteTime +
                ", ssdSn='" + BaseStringUtils.maskFileName(ssdSn) + '\'' +
                ", realName='" + BaseStringUtils.maskFileName(realName) + '\'' +
                ", isNeighbor=" + isNeighbor +
                ", smbPath='" + BaseStringUtils.maskFilePath(smbPath) + '\'' +
                ", neighborFileCount=" + neighborFileCount +
                ", appOpId=" + appOpId +
                ", copySrcId=" + copySrcId +
                ", backSsdSn=" + backSsdSn +
                '}';
    }

    // Writes fields in exactly the order the Parcel constructor reads them, with booleans stored
    // as a 1 or 0 byte.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeLong(fid);
        dest.writeInt(ownerId);
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeString(fileName);
        dest.writeString(originPath);
        dest.writeInt(uploadState);
        dest.writeString(remotePath);
        dest.writeLong(createTime);
        dest.writeLong(modifyTime);
        dest.writeLong(uploadTime);
        dest.writeLong(fileSize);
        dest.writeString(lastModifyDate);
        dest.writeInt(fileType);
        dest.writeString(bucketName);
        dest.writeByte((byte) (isFavor ? 1 : 0));
        dest.writeInt(isShared);
        dest.writeLong(duration);
        dest.writeInt(isDeleted);
        dest.writeLong(deleteTime);
        dest.writeString(ssdSn);
        dest.writeString(backSsdSn);
        dest.writeString(realName);
        dest.writeByte((byte) (isNeighbor ? 1 : 0));
        dest.writeString(smbPath);
        dest.writeLong(neighborFileCount);
        dest.writeInt(recycleCount);
        dest.writeInt(cloudStatus);
        dest.writeInt(mediaId);
        dest.writeLong(copySrcId);
    }
}
