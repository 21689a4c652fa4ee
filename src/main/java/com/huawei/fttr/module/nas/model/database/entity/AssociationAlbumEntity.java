package com.huawei.fttr.module.nas.model.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

/**
 * AssociationAlbumEntity
 * 相册关联信息实体
 */
public class AssociationAlbumEntity {
    /**
     * 相册ID
     */
    @ColumnInfo(name = "albumId")
    private long albumId;

    /**
     * 相册上次创建时间的fid
     */
    @ColumnInfo(name = "lastCreateTimeFid")
    private long lastCreateTimeFid;

    /**
     * 相册上次创建时间的原始路径
     */
    @ColumnInfo(name = "lastCreateTimeOriginPath")
    private String lastCreateTimeOriginPath;

    /**
     * 相册媒体资源数量
     */
    @ColumnInfo(name = "mediaCount")
    private int mediaCount;

    /**
     * AssociationAlbumEntity
     * 构造函数
     */
    public AssociationAlbumEntity() {
    }

    /**
     * AssociationAlbumEntity
     * 构造函数
     *
     * @param lastCreateTimeFid       相册上次创建时间的fid
     * @param lastCreateTimeOriginPath 相册上次创建时间的文件路径
     * @param mediaCount              相册媒体资源数量
     * @param albumId                 相册ID
     */
    @Ignore
    public AssociationAlbumEntity(long lastCreateTimeFid, String lastCreateTimeOriginPath, int mediaCount,
                                  long albumId) {
        // albumId is the last argument although it is the first field. lastCreateTimeFid and
        // albumId are both long, so swapping them still compiles.
        this.lastCreateTimeFid = lastCreateTimeFid;
        this.lastCreateTimeOriginPath = lastCreateTimeOriginPath;
        this.mediaCount = mediaCount;
        // Each field is bound to a column through its @ColumnInfo name. Changing that name changes
        // the mapping, but renaming the Java field does not.
        this.albumId = albumId;
    }

    /**
     * getAlbumId
     * 获取相册ID
     *
     * @return type: long
     */
    public long getAlbumId() {
        return albumId;
    }

    /**
     * getLastCreateTimeFid
     * 相册上次创建时间的fid
     *
     * @return long
     */
    public long getLastCreateTimeFid() {
        return lastCreateTimeFid;
    }

    /**
     * getLastCreateTimeOriginPath
     * 相册上次创建时间的文件路径
     *
     * @return String
     */
    public String getLastCreateTimeOriginPath() {
        return lastCreateTimeOriginPath;
    }

    /**
     * getMediaCount
     * 获取相册媒体资源数量
     *
     * @return int
     */
    public int getMediaCount() {
        return mediaCount;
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
     * setLastCreateTimeFid
     * 设置相册上次创建时间的fid
     *
     * @param lastCreateTimeFid 相册上次创建时间的fid
     */
    public void setLastCreateTimeFid(long lastCreateTimeFid) {
        this.lastCreateTimeFid = lastCreateTimeFid;
    }

    /**
     * setLastCreateTimeOriginPath
     * 设置相册上次创建时间的文件路径
     *
     * @param originPath 相册上次创建时间的文件路径
     */
    public void setLastCreateTimeOriginPath(String originPath) {
        this.lastCreateTimeOriginPath = originPath;
    }

    /**
     * setMediaCount
     * 设置相册媒体资源数量
     *
     * @param mediaCount 相册媒体资源数量
     */
    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    @Override
    public String toString() {
        return "AssociationAlbumEntity{"
                + "lastCreateTimeFid=" + lastCreateTimeFid
                + ", lastCreateTimeOriginPath='" + lastCreateTimeOriginPath + '\''
                + ", mediaCount=" + mediaCount
                + ", albumId=" + albumId
                + '}';
    }
}
