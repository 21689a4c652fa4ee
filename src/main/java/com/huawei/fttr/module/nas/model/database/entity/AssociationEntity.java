package com.huawei.fttr.module.nas.model.database.entity;

import androidx.room.PrimaryKey;
import androidx.room.Ignore;
import androidx.room.Entity;

/**
 * AssociationEntity
 * 关联关系实体
 */
@Entity
public class AssociationEntity {
    /** 关联关系ID */
    @PrimaryKey
    private long associationId;

    /** 文件fid */
    private long fid;

    /** 相册ID */
    private long albumId;

    /**
     * AssociationEntity
     * 构造函数
     */
    public AssociationEntity() {
    }

    /**
     * AssociationEntity
     * 构造函数
     *
     * @param associationId 关联关系ID
     * @param fid           文件fid
     * @param albumId       相册ID
     */
    @Ignore
    public AssociationEntity(long associationId, long fid, long albumId) {
        // Links one file fid to one album. associationId is the primary key without autoGenerate,
        // so the caller must supply a unique value. All three arguments are long, so the order is
        // not checked by the compiler.
        this.associationId = associationId;
        this.fid = fid;
        this.albumId = albumId;
    }

    /**
     * getAlbumId
     * 获取相册ID
     *
     * @return long
     */
    public long getAlbumId() {
        return this.albumId;
    }

    /**
     * getAssociationId
     * 获取关联关系ID
     *
     * @return long
     */
    public long getAssociationId() {
        return this.associationId;
    }

    /**
     * getFid
     * 获取文件fid
     *
     * @return long
     */
    public long getFid() {
        return this.fid;
    }

    /**
     * setAlbumId
     * 设置相册ID
     *
     * @param albumId 相册ID
     */
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    /**
     * setAssociationId
     * 设置关联关系ID
     *
     * @param associationId 关联关系ID
     */
    public void setAssociationId(long associationId) {
        this.associationId = associationId;
    }

    /**
     * setFid
     * 设置文件fid
     *
     * @param fid 文件fid
     */
    public void setFid(long fid) {
        this.fid = fid;
    }

    @Override
    public String toString() {
        return "AssociationEntity{"
                + "associationId=" + associationId
                + ", fid=" + fid
                + ", albumId=" + albumId
                + '}';
    }
}
