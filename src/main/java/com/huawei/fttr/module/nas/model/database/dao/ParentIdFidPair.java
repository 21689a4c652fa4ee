/*
 * Holds a parent id and an fid as two longs, set only by the constructor and read through getters.
 */
package com.huawei.fttr.module.nas.model.database.dao;

public class ParentIdFidPair {
    private long fid;
    private long parentId;

    public ParentIdFidPair(long parentId, long fid) {
        this.parentId = parentId;
        this.fid = fid;
    }

    public long getFid() {
        return this.fid;
    }

    public long getParentId() {
        return this.parentId;
    }
}
