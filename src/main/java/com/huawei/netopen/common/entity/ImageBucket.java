package com.huawei.netopen.common.entity;

import java.util.List;

/**
 * count is stored apart from imageList and is never derived from it, so the setters do not keep
 * the two in step. imageList is null until set.
 */
public class ImageBucket {

    /**
     * 图片文件夹名
     */
    private String bucketName;

    /**
     * 图片数量
     */
    private int count;

    /**
     * 图片列表
     */
    private List<ImageItem> imageList;

    /**
     * 获取图片文件夹名称
     *
     * @return 图片文件夹名称
     */
    public String getBucketName() {
        return bucketName;
    }

    /**
     * 获取图片数量
     *
     * @return 图片数量
     */
    public int getCount() {
        return count;
    }

    /**
     * 获取图片列表
     *
     * @return 图片列表
     */
    public List<ImageItem> getImageList() {
        return imageList;
    }

    /**
     * 设置图片文件夹名称
     *
     * @param bucketName 图片文件夹名称
     */
    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * 设置图片数量
     *
     * @param count 图片数量
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置图片列表
     *
     * @param imageList 图片列表
     */
    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }
}
