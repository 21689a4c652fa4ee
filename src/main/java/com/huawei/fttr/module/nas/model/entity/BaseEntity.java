/*
 * Base class that holds photo and video counts. The fields are protected so that subclasses can
 * set them directly. Both counts start at 0 and the setters take any int.
 */
package com.huawei.fttr.module.nas.model.entity;

public class BaseEntity {
    /**
     * 照片统计
     */
    protected int photoNum;

    /**
     * 视频数目统计
     */
    protected int videoNum;

    public int getPhotoNum() {
        return photoNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }
}
