package com.huawei.fttr.module.nas.NasUtil.linkhomeUtil;

/**
 * 用于封装权限申请的信息
 *
 */
public class PermissionInfoBean {
    /**
     * 所申请的权限
     */
    public String[] permissions;

    /**
     * 权限申请弹窗标题文字描述
     */
    public String title;

    /**
     * 权限申请弹窗内容文字描述
     */
    public String requestDesc;

    /**
     * 权限被拒绝弹窗内容文字描述
     */
    public String denyDesc;

    /**
     * 权限申请的实体
     *
     * @param permissions 所申请的权限
     * @param title 权限申请弹窗标题文字描述
     * @param requestDesc 权限申请弹窗内容文字描述
     * @param denyDesc 权限被拒绝弹窗内容文字描述
     */
    public PermissionInfoBean(String[] permissions, String title, String requestDesc, String denyDesc) {
        // Stores the caller's array without copying, so later changes to that array show through
        // here.
        this.permissions = permissions;
        this.title = title;
        this.requestDesc = requestDesc;
        this.denyDesc = denyDesc;
    }
}
