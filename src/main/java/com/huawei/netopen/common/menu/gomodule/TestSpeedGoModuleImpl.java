/*
 * Gates entry to the speed test. When the SUPPORT_SEGMENT_SPEED_EVENT capability is present it
 * goes straight to ModeItemUtil's location permission check. Otherwise
 * ActivityUtil.isConnectOntWifi must first report true, and a false result shows a mismatch toast.
 */
package com.huawei.netopen.common.menu.gomodule;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;

import unnamed.CustomToastUtils;

/**
 * speedtest module jump
 */
public class TestSpeedGoModuleImpl implements IgoModule {
    @Override
    public void goModule(UIActivity activity, ToolItem item, PermissionPresenter.PermissionResult callBack) {
        // With the capability no Wi-Fi check is made, so the permission flow starts without
        // waiting on a callback.
        if (FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_SEGMENT_SPEED_EVENT")) {
            ModeItemUtil.checkLocationPermission(activity, callBack);
        } else {
            ActivityUtil.isConnectOntWifi(activity, new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean b) {
                    if (b) {
                        ModeItemUtil.checkLocationPermission(activity, callBack);
                    } else {
                        // callBack is not passed on along this path.
                        CustomToastUtils.showToast(activity, activity.getString(R.string.claro_wifi_mac_not_match_tip));
                    }
                }
            });
        }
    }
}
