/*
 * Holds one album row for the Room database and can also be passed between Android components as a
 * Parcelable. The primary key id is generated on insert, and the unique index on albumId lets only
 * one row hold any given albumId. writeToParcel and the Parcel constructor carry the same seven
 * stored fields in the same order. The count field is not stored in the table and is not written
 * to the parcel. equals and hashCode compare only albumId and ownerId, and toString masks both
 * album names before they reach a log.
 */
package com.huawei.fttr.module.nas.model.database.entity.AI;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Objects;

import unnamed.BaseStringUtils;

/**
 * AI 相册实体
 */
@Entity(indices = {@Index(value = "id"), @Index(value = "albumId", unique = true)})
public class AIAlbumEntity implements Parcelable {
    /**
     * 数据库索引
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * 普通相册id
     */
    private int albumId;

    /**
     * 相册的parentId
     */
    private int parentId;

    /**
     * 相册的ownerUserId
     */
    private int ownerId;

    /**
     * 相册名称中文
     */
    private String albumCNName;

    /**
     * 相册名称英文
     */
    private String albumENName;

    /**
     * 相册封面fid
     */
    private long coverFid;

    /**
     * 默认父相册id
     */
    @Ignore
    public static final int DEFAULT_PARENT_ID = -1000;

    /**
     * 数量，不入库
     */
    @Ignore
    private int count;

    // Rebuilds an entity from a parcel through the Parcel constructor; newArray returns an array
    // whose slots are all null.
    public static final Creator<AIAlbumEntity> CREATOR = new Creator<AIAlbumEntity>() {
        @Override
        public AIAlbumEntity createFromParcel(Parcel source) {
            return new AIAlbumEntity(source);
        }

        @Override
        public AIAlbumEntity[] newArray(int size) {
            return new AIAlbumEntity[size];
        }
    };

    // Room builds rows through this constructor, because the other two are marked @Ignore.
    public AIAlbumEntity() {

    }

    // id stays 0, so Room assigns a generated key when the row is inserted; count also stays 0.
    @Ignore
    public AIAlbumEntity(int albumId, int ownerId, String albumCNName, String albumENName, int parentId, long coverFid) {
        this.albumId = albumId;
        this.parentId = parentId;
        this.ownerId = ownerId;
        this.albumCNName = albumCNName;
        this.albumENName = albumENName;
        this.coverFid = coverFid;
    }

    // Reads in the exact order writeToParcel writes. Because count is never written, an entity
    // that crosses a parcel comes back with count 0.
    @Ignore
    public AIAlbumEntity(Parcel in) {
        this.id = in.readInt();
        this.albumId = in.readInt();
        this.parentId = in.readInt();
        this.ownerId = in.readInt();
        this.albumCNName = in.readString();
        this.albumENName = in.readString();
        this.coverFid = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlbumCNName() {
        return this.albumCNName;
    }

    public String getAlbumENName() {
        return this.albumENName;
    }

    public int getAlbumId() {
        return this.albumId;
    }

    public int getCount() {
        return this.count;
    }

    public long getCoverFid() {
        return this.coverFid;
    }

    public int getId() {
        return this.id;
    }

    public int getOwnerId() {
        return this.ownerId;
    }

    public int getParentId() {
        return this.parentId;
    }

    public void setAlbumCNName(String albumCNName) {
        this.albumCNName = albumCNName;
    }

    public void setAlbumENName(String albumENName) {
        this.albumENName = albumENName;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCoverFid(long coverFid) {
        this.coverFid = coverFid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    // Both names pass through maskFileName so that logging this object does not print them in
    // full; the numeric fields are printed as they are.
    @Override
    public String toString() {
        return "AIAlbumEntity{" +
                "id=" + id +
                ", albumId=" + albumId +
                ", parentId=" + parentId +
                ", ownerId=" + ownerId +
                ", albumCNName='" + BaseStringUtils.maskFileName(albumCNName) + '\'' +
                ", albumENName='" + BaseStringUtils.maskFileName(albumENName) + '\'' +
                ", coverFid=" + coverFid +
                ", count=" + count +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.albumId);
        dest.writeInt(this.parentId);
        dest.writeInt(this.ownerId);
        dest.writeString(this.albumCNName);
        dest.writeString(this.albumENName);
        dest.writeLong(this.coverFid);
    }

    // Two entities are equal when both albumId and ownerId match, whatever their id, names,
    // parentId, coverFid or count. For example, rows with id 1 and id 7 that both have albumId 5
    // and ownerId 2 are equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof AIAlbumEntity)) {
            return false;
        }

        AIAlbumEntity that = (AIAlbumEntity) o;
        return albumId == that.albumId && ownerId == that.ownerId;
    }

    // Hashes the same two fields that equals compares, so equal entities always give the same hash
    // and behave consistently in a HashSet or HashMap.
    @Override
    public int hashCode() {
        return Objects.hash(albumId, ownerId);
    }
}
