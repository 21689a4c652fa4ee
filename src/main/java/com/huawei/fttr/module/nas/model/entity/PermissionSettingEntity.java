package com.huawei.fttr.module.nas.model.entity;

import unnamed.ExtendedStringUtils;
import unnamed.BaseStringUtils;

/**
 * 权限请求授权用的实体类
 *
 */
public class PermissionSettingEntity {
    /**
     * desc takes priority. descResourceId is used only when desc is blank.
     */
    private String desc;
    private int imageResourceId;
    private int descResourceId;

    /**
     * 构造函数
     *
     * @param desc 权限描述
     * @param imageResourceId 权限图片id
     */
    public PermissionSettingEntity(String desc, int imageResourceId) {
        this.desc = desc;
        this.imageResourceId = imageResourceId;
    }

    /**
     * 构造函数
     *
     * @param descId 权限描述id
     * @param imageResourceId 权限图片id
     */
    public PermissionSettingEntity(int descId, int imageResourceId) {
        // desc stays null here, so getDesc resolves descId.
        this.descResourceId = descId;
        this.imageResourceId = imageResourceId;
    }

    /**
     * 获取权限描述
     *
     * @return 权限描述
     */
    public String getDesc() {
        // When the String constructor was used with a blank desc, descResourceId is 0.
        if (BaseStringUtils.isBlank(desc)) {
            return ExtendedStringUtils.getStringResource(descResourceId);
        }

        return desc;
    }

    /**
     * 获取权限图片id
     *
     * @return 权限图片id
     */
    public int getImageResourceId() {
        return imageResourceId;
    }

    /**
     * 设置权限描述
     *
     * @param desc 权限描述
     */
    public void setDesc(String desc) {
        // Setting a blank desc makes getDesc fall back to descResourceId again.
        this.desc = desc;
    }

    /**
     * 设置权限图片id
     *
     * @param imageResourceId 权限图片id
     */
    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }
}
