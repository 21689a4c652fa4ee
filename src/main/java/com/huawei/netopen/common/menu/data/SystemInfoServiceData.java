package com.huawei.netopen.common.menu.data;

import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;

/**
 * 首页-设备信息业务
 *
 */
public class SystemInfoServiceData extends CommonServiceData {
    /**
     * Requests the current device's SystemInfo through SystemInfoManager. On success it saves the
     * product class through DeviceUtil.saveOntType and stores the SystemInfo in
     * MenuConditionCenter, then reports true. On failure the stored SystemInfo is left unchanged
     * and the exception goes on to the chain.
     */
    @Override
    protected void execData(final Callback<Boolean> callback) {
        SystemInfoManager.getInstance().request(DeviceUtil.getDeviceId(), new SdkCacheCaller.CallbackAdapter<SystemInfo>("") {
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "get SystemInfoServiceData failed %s", e.getErrorMessage());
                callback.exception(e);
            }

            @Override
            public void handle(SystemInfo systemInfo, boolean arg1, boolean arg2) {
                // The product class is saved before the SystemInfo is published, so anything that
                // reads the center afterwards also sees the saved type.
                DeviceUtil.saveOntType(systemInfo.getProductClass());
                MenuConditionCenter.getMenuConditionCenter().setSystemInfo(systemInfo);
                callback.handle(true);
            }
        }, false);

    }

}
