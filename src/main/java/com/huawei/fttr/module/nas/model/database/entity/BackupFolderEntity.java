/*
 * Stores one local folder chosen for backup, along with the device mac and the owner id, as a Room
 * row, and carries it between components as a Parcelable. The four-argument constructor derives
 * the folder name from the last path segment and adds a trailing separator to the stored path.
 * backupFolderId is filled by Room's auto-generation when a row is inserted with id 0. isSelected
 * is only screen state: it is not stored as a column and is left out of equality, but it does
 * travel through the Parcel.
 */
package com.huawei.fttr.module.nas.model.database.entity;

import androidx.room.PrimaryKey;
import androidx.room.Ignore;
import androidx.room.Entity;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Objects;

import androidx.annotation.NonNull;

/**
 * 备份记录表
 */
@Entity
public class BackupFolderEntity implements Parcelable{
    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<BackupFolderEntity> CREATOR = new Parcelable.Creator<BackupFolderEntity>() {
        // Rebuilds an entity through the Parcel constructor, which reads fields in writeToParcel's
        // order.
        @Override
        public BackupFolderEntity createFromParcel(Parcel in) {
            return new BackupFolderEntity(in);
        }
        @Override
        public BackupFolderEntity[] newArray(int size) {
            return new BackupFolderEntity[size];
        }
    };

    /**
     * 备份文件夹ID
     */
    @PrimaryKey(autoGenerate = true)
    private long backupFolderId;

    /**
     * 文件夹名称
     */
    private String folderName;

    /**
     * 设备本地文件夹名称
     */
    private String backupFolderName;

    /**
     * 近期的最新修改时间
     */
    private long modifyTime;

    /**
     * 本地文件路径
     */
    private String originPath;

    /**
     * 文件ID
     */
    private long fid;

    /**
     * 设备MAC
     */
    private String mac;

    /**
     * 用户唯一标识
     */
    private int ownerId;

    @Ignore
    private boolean isSelected;

    /**
     * 无参构造函数
     */
    public BackupFolderEntity() {
    }

    /**
     * 带参构造函数
     *
     * @param modifyTime  近期的最新修改时间
     * @param originPath  本地文件路径
     * @param mac         设备mac
     * @param ownerId     用户id
     */
    @Ignore
    public BackupFolderEntity(long modifyTime, String originPath, String mac, int ownerId) {
        // Example: originPath "/storage/DCIM/Camera" gives folderName and backupFolderName
        // "Camera" and stored originPath "/storage/DCIM/Camera/"; with no slash, such as "Camera",
        // the whole string becomes the name.
        this.modifyTime = modifyTime;
        if (originPath != null) {
            int lastSlashIndex = originPath.lastIndexOf("/");
            // A path ending in "/" yields an empty folderName, because the substring starts after
            // the final character.
            if (lastSlashIndex > -1) {
                folderName = originPath.substring(lastSlashIndex + 1);
            } else {
                folderName = originPath;
            }
        }
        // Null input leaves originPath, folderName and backupFolderName all null; otherwise the
        // separator is appended so the stored path ends with one.
        this.originPath = originPath == null ? null : originPath + File.separator;
        // backupFolderName starts as a copy of the derived folder name and can diverge later only
        // through its setter.
        this.backupFolderName = folderName;
        this.mac = mac;
        this.ownerId = ownerId;
    }

    /**
     * parcelable构造
     *
     * @param in data
     */
    public BackupFolderEntity(Parcel in) {
        // The read order here must stay identical to writeToParcel; a field added or moved on one
        // side only shifts every later read.
        backupFolderId = in.readLong();
        folderName = in.readString();
        backupFolderName = in.readString();
        modifyTime = in.readLong();
        originPath = in.readString();
        fid = in.readLong();
        mac = in.readString();
        ownerId = in.readInt();
        isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BackupFolderEntity)) {
            return false;
        }
        BackupFolderEntity entity = (BackupFolderEntity) object;
        // Compares the eight persisted fields only, so two entries that differ just in isSelected
        // are equal; hashCode hashes the same set and must change together with this.
        return backupFolderId == entity.backupFolderId
            && modifyTime == entity.modifyTime
            && fid == entity.fid
            && ownerId == entity.ownerId
            && Objects.equals(folderName, entity.folderName)
            && Objects.equals(backupFolderName, entity.backupFolderName)
            && Objects.equals(originPath, entity.originPath)
            && Objects.equals(mac, entity.mac);
    }

    /**
     * 获取备份ID
     *
     * @return 备份ID backupFolderID
     */
    public long getBackupFolderId() {
        return backupFolderId;
    }

    /**
     * 获取备份文件夹名称
     *
     * @return 备份文件夹名称 backupFolderName
     */
    public String getBackupFolderName() {
        return backupFolderName;
    }

    /**
     * 获取文件ID
     *
     * @return 文件ID fid
     */
    public long getFid() {
        return fid;
    }

    /**
     * 获取备份文件夹名
     *
     * @return 备份文件夹名称 folderName
     */
    public String getFolderName() {
        return folderName;
    }

    /**
     * 获取设备mac地址
     *
     * @return 设备mac地址 mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * 获取近期的最新修改时间
     *
     * @return 近期的最新修改时间 modifyTime
     */
    public long getModifyTime() {
        return modifyTime;
    }

    /**
     * 获取本地文件地址
     *
     * @return 本地文件地址 originPath
     */
    public String getOriginPath() {
        return originPath;
    }

    /**
     * 获取用户ID
     *
     * @return 用户uid ownerId
     */
    public int getOwnerId() {
        return ownerId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(backupFolderId, folderName, backupFolderName, modifyTime, originPath, fid, mac, ownerId);
    }

    /**
     * 获取是否被选中
     *
     * @return 是否选中 boolean
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 设置备份文件夹ID
     *
     * @param backupFolderId 备份文件夹ID
     */
    public void setBackupFolderId(long backupFolderId) {
        this.backupFolderId = backupFolderId;
    }

    /**
     * 设置备份文件夹名称
     *
     * @param backupFolderName 备份文件夹名称
     */
    public void setBackupFolderName(String backupFolderName) {
        this.backupFolderName = backupFolderName;
    }

    /**
     * 设置文件ID
     *
     * @param fid 文件ID
     */
    public void setFid(long fid) {
        this.fid = fid;
    }

    /**
     * 设置文件夹名称
     *
     * @param folderName 文件夹名称
     */
    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * 设置mac地址
     *
     * @param mac 设备mac地址
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * 设置修改时间
     *
     * @param      modifyTime 最近更改时间
     */
    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * 设置路径位置
     *
     * @param originPath 本地文件路径
     */
    public void setOriginPath(String originPath) {
        // Unlike the constructor, this stores the path exactly as given, with no separator
        // appended.
        this.originPath = originPath;
    }

    /**
     * 设置用户id
     *
     * @param      ownerId 拥有者ID
     */
    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * set是否被选中
     *
     * @param      selected 选中状态Bool
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "BackupFolderEntity{"
            + "backupFolderId=" + backupFolderId
            + ", folderName='" + folderName + '\''
            + ", backupFolderName='" + backupFolderName + '\''
            + ", modifyTime=" + modifyTime
            + ", originPath='" + originPath + '\''
            + ", fid=" + fid
            + ", mac='" + mac + '\''
            + ", ownerId=" + ownerId
            + ", isSelected=" + isSelected
            + '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The write order mirrors the Parcel constructor; isSelected is sent as a byte, 1 or 0.
        parcel.writeLong(backupFolderId);
        parcel.writeString(folderName);
        parcel.writeString(backupFolderName);
        parcel.writeLong(modifyTime);
        parcel.writeString(originPath);
        parcel.writeLong(fid);
        parcel.writeString(mac);
        parcel.writeInt(ownerId);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }
}
