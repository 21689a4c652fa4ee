/*
 * Room table row for a stored NAS file or folder. It extends the shared NasFile fields with the
 * containing folder id, a sub-file count, backup and coffer flags, and who last operated on the
 * row, when and how. Room builds rows through the no-argument constructor and setters. The other
 * constructors are marked Ignore: one fills a row from a finished transfer item and one restores
 * it from a Parcel. The Parcel constructor and writeToParcel must read and write the added fields
 * in the same order, after the superclass's own fields. getNasPath turns the coffer flag and the
 * SSD serial into an on-device path.
 */
package com.huawei.fttr.module.nas.model.database.entity;

import androidx.room.Ignore;
import androidx.room.Entity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Index;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

import java.io.File;
import java.util.Objects;

import unnamed.DeviceInfoModel;
import unnamed.NasPathProvider;

@Entity(indices = {
        @Index(name = "idx_fileinfo_modifyTime", value = "modifyTime"),
        @Index(name = "idx_fileinfo_fileName", value = "fileName"),
        @Index(name = "idx_fileinfo_fileSize", value = "fileSize")})
public class FileInfo extends NasFile {
    public static final String SECRET_BOX_NAME = "coffer";

    // Codes compared against fileType. isFolder matches only TYPE_FOLDER, so the secret and
    // network SSD folder codes do not count as folders there.
    public static final int TYPE_FILE = 0;

    public static final int TYPE_FOLDER = 4;

    public static final int TYPE_SECRET_FOLDER = 5;

    public static final int TYPE_NETWORK_SSD_FOLDER = 6;

    // Fixed negative ids for the personal, public and secret root folders.
    public static final int PERSONAL_ROOT_FOLDER_ID = -1;

    public static final int PUBLIC_ROOT_FOLDER_ID = -2;

    public static final int SECRET_ROOT_FOLDER_ID = -3;

    // Id of the containing folder; it is part of the identity used by equals and hashCode.
    private long parentId;

    private int subFileCount;

    private boolean isBackup;

    private boolean isCoffer;

    private long lastOpUser;

    private long lastOpTime;

    private int lastOpeType;

    // Not a table column, yet it is written to and read from a Parcel, so it survives passing
    // between components but not a database round trip.
    @Ignore
    private String migrationPath;

    // Room creates rows through this constructor; the others carry Ignore so Room does not choose
    // them.
    public FileInfo() {
    }

    @Ignore
    public FileInfo(int fid, int isShared, String remotePath) {
        this.fid = fid;
        this.isShared = isShared;
        this.remotePath = remotePath;
    }

    @Ignore
    public FileInfo(TransItem transItem) {
        this.fileName = transItem.fileName;
        // Takes the last segment of the transfer URL: for "a/b/c.jpg" lastIndexOf gives 3, so the
        // name is "c.jpg". A URL without '/' gives -1 + 1 = 0 and is kept whole.
        this.realName = transItem.url.substring(transItem.url.lastIndexOf("/") + 1);
        this.originPath = transItem.getLocalPath();
        this.modifyTime = transItem.modifyTime;
        this.uploadTime = System.currentTimeMillis();
        this.fileSize = transItem.fileSize;
        this.fileType = transItem.fileType;
        this.isShared = transItem.shared;
        // The item's reserved fields are reused here to carry the parent folder id and the coffer
        // flag.
        this.parentId = transItem.reservedTime;
        this.isCoffer = transItem.reservedFlag;
        this.ssdSn = transItem.ssdSn;
        this.isBackup = false;
        this.isDeleted = 0;
        this.deleteTime = 0;
        // The uploading owner is recorded as both owner and last operator, and lastOpTime reuses
        // uploadTime so both hold the same clock reading.
        this.lastOpUser = this.ownerId = transItem.getOwnerId();
        this.lastOpeType = 0;
        this.lastOpTime = uploadTime;
        this.appOpId = transItem.getAppOpId();
    }

    @Ignore
    public FileInfo(Parcel in) {
        // Superclass fields come first in the parcel. The reads below must follow writeToParcel
        // exactly, or every later field is misread.
        super(in);
        parentId = in.readLong();
        subFileCount = in.readInt();
        isBackup = in.readBoolean();
        isCoffer = in.readBoolean();
        lastOpUser = in.readLong();
        lastOpTime = in.readLong();
        lastOpeType = in.readInt();
        migrationPath = in.readString();
    }

    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    public long getLastOpTime() {
        return lastOpTime;
    }

    public long getLastOpUser() {
        return lastOpUser;
    }

    public int getLastOpeType() {
        return lastOpeType;
    }

    public String getMigrationPath() {
        return migrationPath;
    }

    @Override
    public String getNasPath() {
        // Both branches resolve the SSD base path from getUsableSsdSn and append realName; only
        // the choice of coffer or plain file directory under it differs.
        if (isCoffer) {
            return NasPathProvider.getInstance().getCofferPath(DeviceInfoModel.getInstance().getSsdPath(getUsableSsdSn()))
                    + File.separator + realName;
        } else {
            return NasPathProvider.getInstance().getFilePath(DeviceInfoModel.getInstance().getSsdPath(getUsableSsdSn()))
                    + File.separator + realName;
        }
    }

    public long getParentId() {
        return parentId;
    }

    public int getSubFileCount() {
        return subFileCount;
    }

    public boolean isBackup() {
        return isBackup;
    }

    public boolean isCoffer() {
        return isCoffer;
    }

    @Override
    public boolean isFolder() {
        return fileType == TYPE_FOLDER;
    }

    public void setBackup(boolean backup) {
        isBackup = backup;
    }

    public void setCoffer(boolean coffer) {
        isCoffer = coffer;
    }

    public void setLastOpTime(long lastOpTime) {
        this.lastOpTime = lastOpTime;
    }

    public void setLastOpUser(long lastOpUser) {
        this.lastOpUser = lastOpUser;
    }

    public void setLastOpeType(int lastOpeType) {
        this.lastOpeType = lastOpeType;
    }

    public void setMigrationPath(String migrationPath) {
        this.migrationPath = migrationPath;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setSubFileCount(int subFileCount) {
        this.subFileCount = subFileCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        FileInfo fileInfo = (FileInfo) obj;
        return parentId == fileInfo.parentId
                && fileName.equals(fileInfo.fileName)
                && fileType == fileInfo.fileType
                && ownerId == fileInfo.ownerId
                && isDeleted == fileInfo.isDeleted;
    }

    @Override
    public int hashCode() {
        return Objects.hash(parentId, fileName, fileType, ownerId);
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "parentId=" + parentId +
                ", isCoffer=" + isCoffer +
                ", subFileCount=" + subFileCount +
                ", " + super.toString() +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(parentId);
        dest.writeInt(subFileCount);
        dest.writeBoolean(isBackup);
        dest.writeBoolean(isCoffer);
        dest.writeLong(lastOpUser);
        dest.writeLong(lastOpTime);
        dest.writeInt(lastOpeType);
        dest.writeString(migrationPath);
    }
}
