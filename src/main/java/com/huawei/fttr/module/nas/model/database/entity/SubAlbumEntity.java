package com.huawei.fttr.module.nas.model.database.entity;

import androidx.room.Ignore;
import unnamed.ColumnName;

/**
 * Result row for a per-album summary. Each field is filled from the column named in its
 * ColumnName.
 */
public class SubAlbumEntity {
    @ColumnName(name = "lastCreateTimeFid")
    private long lastCreateTimeFid;

    @ColumnName(name = "lastCreateTimeOriginPath")
    private String lastCreateTimeOriginPath;

    @ColumnName(name = "mediaCount")
    private int mediaCount;

    @ColumnName(name = "albumId")
    private long albumId;

    @ColumnName(name = "createTime")
    private long createTime;

    public SubAlbumEntity() {
    }

    /**
     * Leaves lastCreateTimeOriginPath null; it is set only through its setter.
     */
    @Ignore
    public SubAlbumEntity(long lastCreateTimeFid, int mediaCount, long albumId, long createTime) {
        this.lastCreateTimeFid = lastCreateTimeFid;
        this.mediaCount = mediaCount;
        this.albumId = albumId;
        this.createTime = createTime;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastCreateTimeFid() {
        return lastCreateTimeFid;
    }

    public String getLastCreateTimeOriginPath() {
        return lastCreateTimeOriginPath;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLastCreateTimeFid(long lastCreateTimeFid) {
        this.lastCreateTimeFid = lastCreateTimeFid;
    }

    public void setLastCreateTimeOriginPath(String lastCreateTimeOriginPath) {
        this.lastCreateTimeOriginPath = lastCreateTimeOriginPath;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }
}
