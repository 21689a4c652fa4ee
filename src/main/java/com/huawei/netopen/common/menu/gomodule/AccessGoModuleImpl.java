/*
 * Gates entry to the access module. When a SourceObjects preference is set and the current
 * gateway's manage type is A, it goes straight to ModeItemUtil's location permission check.
 * Otherwise it first asks ActivityUtil.isConnectOntWifi and runs the permission check only if that
 * reports true, else it shows a mismatch toast. The callBack is handed on to ModeItemUtil
 * unchanged.
 */
package com.huawei.netopen.common.menu.gomodule;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;

import unnamed.CustomToastUtils;

/**
 * access module jump
 */
public class AccessGoModuleImpl implements IgoModule {
    @Override
    public void goModule(UIActivity activity, ToolItem item, PermissionPresenter.PermissionResult callBack) {
        // The label info may be null; then the shortcut is not taken and the Wi-Fi check runs.
        GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabelInfo();

        // With source objects and a gateway of manage type A, the Wi-Fi check is skipped
        if (!StringUtils.isEmpty(AppSharedPreferences.getString("SourceObjects"))
            && gatewayLabelInfo != null
            && gatewayLabelInfo.getManageType() == GatewayLabelInfo.ManageType.A) {
            ModeItemUtil.checkLocationPermission(activity, callBack);
            // Returning here keeps the asynchronous Wi-Fi check from also being started.
            return;
        }

        ActivityUtil.isConnectOntWifi(activity, new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean b) {
                if (b) {
                    ModeItemUtil.checkLocationPermission(activity, callBack);
                } else {
                    // On a false result callBack is never passed on; the user only sees this
                    // toast.
                    CustomToastUtils.showToast(activity, activity.getString(R.string.claro_wifi_mac_not_match_tip));
                }
            }
        });
    }
}
