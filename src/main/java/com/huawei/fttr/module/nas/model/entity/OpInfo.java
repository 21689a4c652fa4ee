/*
 * Room entity describing one personal album: an id, a name, the owner's id and user name, a date
 * grouping tag, the cover file's id and the numbers of photos and videos in it. Every setter
 * stores its value as given, so counts are not checked against zero or negative values.
 */
package com.huawei.fttr.module.nas.model.entity;

import androidx.room.Entity;

/**
 * 个人相册实体
 *
 */
@Entity
public class OpInfo {
    /**
     * 操作ID
     */
    private long opId;

    /**
     * 相册名称
     */
    private String opDescription;

    /**
     * 操作人id
     */
    private long ownerId;

    /**
     * 日期分组标识
     */
    private long opTimeTag;

    /**
     * 封面文件ID
     */
    private long albumId;

    /**
     * 相册中照片数量
     */
    private int picCount;

    /**
     * 相册中用户名字
     */
    private String userName;

    /**
     * 相册中视频数量
     */
    private int videoCount;

    public long getAlbumId() {
        return albumId;
    }

    public String getOpDescription() {
        return opDescription;
    }

    public long getOpId() {
        return opId;
    }

    public long getOpTimeTag() {
        return opTimeTag;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public int getPicCount() {
        return picCount;
    }

    public String getUserName() {
        return userName;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setOpDescription(String opDescription) {
        this.opDescription = opDescription;
    }

    public void setOpId(long opId) {
        this.opId = opId;
    }

    public void setOpTimeTag(long opTimeTag) {
        this.opTimeTag = opTimeTag;
    }

    /**
     * ownerId is a long here while OpFile keeps its ownerId as an int, so moving an id between the
     * two needs a conversion, and values above the int range would not fit in OpFile.
     */
    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
