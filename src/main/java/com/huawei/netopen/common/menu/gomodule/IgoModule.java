package com.huawei.netopen.common.menu.gomodule;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.entity.ToolItem;

/**
 * jump module interface
 */
public interface IgoModule {
    /**
     * jump module methods
     *
     * @param activity activity
     * @param item tool item
     * @param callBack result
     */
    void goModule(UIActivity activity, ToolItem item, PermissionPresenter.PermissionResult callBack);
}
