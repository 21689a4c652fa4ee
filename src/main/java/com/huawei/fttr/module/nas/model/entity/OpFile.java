/*
 * Room entity that ties one file, by fid and its owner, to a related album or operation record
 * through opId, under its own opFilesId; every field is a plain value stored by its setter without
 * checks.
 */
package com.huawei.fttr.module.nas.model.entity;

import androidx.room.Entity;

@Entity
public class OpFile {
    // opfiles ID
    private long opFilesId;

    // 关联相册ID
    private long opId;

    // file id
    private long fid;

    // 文件所有者
    private int ownerId;

    public long getFid() {
        return fid;
    }

    public long getOpFilesId() {
        return opFilesId;
    }

    public long getOpId() {
        return opId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public void setOpFilesId(long opFilesId) {
        this.opFilesId = opFilesId;
    }

    public void setOpId(long opId) {
        this.opId = opId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }
}
