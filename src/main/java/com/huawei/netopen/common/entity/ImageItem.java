/*
 * Serializable holder for one image's file path and its selected state.
 */
package com.huawei.netopen.common.entity;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /**
     * Fixed explicitly, so the JVM does not derive the id from the class shape, and member edits
     * alone do not change it.
     */
    private static final long serialVersionUID = -7469599467670778442L;

    private String mImagePath;

    private boolean isSelectedFlag;

    /**
     * 获取文件路径
     *
     * @return 文件路径
     */
    public String getImagePath() {
        return mImagePath;
    }

    /**
     * 是否已被选中
     *
     * @return 是否被选中
     */
    public boolean isSelected() {
        return isSelectedFlag;
    }

    /**
     * 设置图片文件路径
     *
     * @param imagePath 图片文件路径
     */
    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    /**
     * 设置图片被选中状态
     *
     * @param isSelected 是否选中
     */
    public void setSelected(boolean isSelected) {
        isSelectedFlag = isSelected;
    }

}
