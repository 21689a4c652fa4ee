/*
 * Holds one row of a per-album query result: the album id, its media count, a creation time, and
 * the fid and origin path of the item with the latest creation time. It is not an Entity, so Room
 * maps it only as a query result, using the no-argument constructor and the setters.
 */
package com.huawei.fttr.module.nas.model.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

/**
 * Result row for a per-album summary. Each field is filled from the column named in its
 * ColumnInfo.
 */
public class SubAlbumEntity {
    @ColumnInfo(name = "lastCreateTimeFid")
    private long lastCreateTimeFid;

    @ColumnInfo(name = "lastCreateTimeOriginPath")
    private String lastCreateTimeOriginPath;

    @ColumnInfo(name = "mediaCount")
    private int mediaCount;

    @ColumnInfo(name = "albumId")
    private long albumId;

    @ColumnInfo(name = "createTime")
    private long createTime;

    public SubAlbumEntity() {
    }

    /**
     * Marked Ignore so Room does not pick it. It leaves lastCreateTimeOriginPath null, so callers
     * that need the path must set it.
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
