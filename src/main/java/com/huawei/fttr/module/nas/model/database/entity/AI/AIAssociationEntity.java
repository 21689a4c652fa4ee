/*
 * Maps files to albums in Room: each row joins one file fid to one albumId. Deleting a NasFile row
 * or an AIAlbumEntity row also deletes, by cascade, every association row that points to it. Both
 * columns are indexed, so lookups by album or by file do not need a full table scan. albumId is a
 * long here and an int in AIAlbumEntity.
 */
package com.huawei.fttr.module.nas.model.database.entity.AI;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.huawei.fttr.module.nas.model.NasFile;

/**
 * AI 关联实体
 */
@Entity(foreignKeys = {
        @ForeignKey(entity = NasFile.class, parentColumns = "fid", childColumns = "fid", onDelete = ForeignKey.CASCADE),
        @ForeignKey(entity = AIAlbumEntity.class, parentColumns = "albumId", childColumns = "albumId", onDelete = ForeignKey.CASCADE)
}, indices = {@Index(value = "albumId"), @Index(value = "fid")})
public class AIAssociationEntity {
    /**
     * 关联表id
     */
    @PrimaryKey(autoGenerate = true)
    private long associationId;
    /**
     * 文件fid
     */
    private long fid;

    /**
     * 普通相册id
     */
    private long albumId;

    // Room builds rows through this constructor, because the three-argument constructor is marked
    // @Ignore.
    public AIAssociationEntity() {
    }

    // If associationId is 0, Room generates the key on insert. A non-zero value is used as given
    // and must not collide with an existing row.
    @Ignore
    public AIAssociationEntity(long associationId, long fid, long albumId) {
        this.associationId = associationId;
        this.fid = fid;
        this.albumId = albumId;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public long getAssociationId() {
        return this.associationId;
    }

    public long getFid() {
        return this.fid;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAssociationId(long associationId) {
        this.associationId = associationId;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    @Override
    public String toString() {
        return "AssociationEntity{" +
                "associationId=" + associationId +
                ", fid=" + fid +
                ", albumId=" + albumId +
                '}';
    }
}
