/*
 * Carries one album between Android components as a Parcelable. Besides the album's own id, names,
 * file count and cover fid, it carries the parent album's id and its Chinese and English names.
 * Unlike AIAlbumEntity, count travels in the parcel. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.huawei.fttr.module.nas.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;

@Entity
public class AiAlbum implements Parcelable {
    /**
     * 父相册id
     */
    private int parentId;

    /**
     * 父相册 中文 名称
     */
    private String parentName;

    /**
     * 父相册 英文 名称
     */
    private String parentENName;

    /**
     * 相册id
     */
    private int albumId;

    /**
     * 相册 中文 名称
     */
    private String albumCNName;

    /**
     * 相册 英文 名称
     */
    private String albumENName;

    /**
     * 相册中文件数量
     */
    private int count;

    /**
     * 相册封面文件fid
     */
    private long coverFid;

    /**
     * Rebuilds an AiAlbum through the Parcel constructor; newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<AiAlbum> CREATOR = new Creator<AiAlbum>() {
        @Override
        public AiAlbum createFromParcel(Parcel source) {
            return new AiAlbum(source);
        }

        @Override
        public AiAlbum[] newArray(int size) {
            return new AiAlbum[size];
        }
    };

    /**
     * Leaves every field at its default: ids, count and coverFid are 0, and the names are null.
     */
    public AiAlbum() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: parentId, parentName, parentENName, albumId, the two
     * album names, count, coverFid. Reordering either side shifts every later value.
     */
    @Ignore
    public AiAlbum(Parcel in) {
        this.parentId = in.readInt();
        this.parentName = in.readString();
        this.parentENName = in.readString();
        this.albumId = in.readInt();
        this.albumCNName = in.readString();
        this.albumENName = in.readString();
        this.count = in.readInt();
        this.coverFid = in.readLong();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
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

    public String getParentENName() {
        return this.parentENName;
    }

    public int getParentId() {
        return this.parentId;
    }

    public String getParentName() {
        return this.parentName;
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

    public void setParentENName(String parentENName) {
        this.parentENName = parentENName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * Prints parentName and albumCNName unmasked, and leaves out parentENName and albumENName.
     */
    @Override
    public String toString() {
        return "AiAlbum{" +
                "parentId=" + parentId +
                ", parentName='" + parentName + '\'' +
                ", albumId=" + albumId +
                ", albumCNName='" + albumCNName + '\'' +
                ", count=" + count +
                ", coverFid=" + coverFid +
                '}';
    }

    /**
     * Writes count, so the receiver gets the real file count. Strings may be null, and readString
     * on the other side returns null for them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.parentId);
        dest.writeString(this.parentName);
        dest.writeString(this.parentENName);
        dest.writeInt(this.albumId);
        dest.writeString(this.albumCNName);
        dest.writeString(this.albumENName);
        dest.writeInt(this.count);
        dest.writeLong(this.coverFid);
    }
}
