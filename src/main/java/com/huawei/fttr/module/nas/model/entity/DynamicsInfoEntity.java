/*
 * Pairs an OpInfo with a list of NasFile photos; both start null and are stored and returned by
 * reference through plain getters and setters.
 */
package com.huawei.fttr.module.nas.model.entity;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.List;

public class DynamicsInfoEntity {
    private OpInfo opInfo;

    private List<NasFile> photoList;

    public OpInfo getOpInfo() {
        return opInfo;
    }

    public List<NasFile> getPhotoList() {
        return photoList;
    }

    public void setOpInfo(OpInfo opInfo) {
        this.opInfo = opInfo;
    }

    public void setPhotoList(List<NasFile> photoList) {
        this.photoList = photoList;
    }
}
